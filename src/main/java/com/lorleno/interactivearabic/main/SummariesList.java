/*
 * Lists three summaries and offers sign-out. Each summary button sends its position (0 to 2) as
 * "index" to SummaryViewActivity. Sign-out reopens Login with restore=false, so Login stores
 * isLoggedIn=false instead of forwarding to MainActivity.
 */
package com.lorleno.interactivearabic.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

public class SummariesList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.summaries_list_view);

		FooterView fw = (FooterView) findViewById(R.id.footerView);
		fw.setContents(this, this);
		WebservicesUtils webService = new WebservicesUtils(this);
		webService.setMembersNum((TextView) findViewById(R.id.membersNum));
		// The font comes from the "Fanan.ttf" asset and is applied only to the title.
		Typeface type = Typeface.createFromAsset(getAssets(), "Fanan.ttf");
		TextView tv = (TextView) findViewById(R.id.summariesTitle);
		tv.setTypeface(type);

		int buttonsID[] = { R.id.summary1Button,
				R.id.summary2Button, R.id.summary3Button };
		for (int i = 0; i < buttonsID.length; i++) {
			// The anonymous listener needs a final copy of the loop index, so each button keeps
			// its own value; summary2Button, for example, sends 1.
			final int x = i;
			Button b = (Button) findViewById(buttonsID[i]);
			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SummariesList.this,
							SummaryViewActivity.class);
					intent.putExtra("index", x);
					SummariesList.this.startActivity(intent);
					
				}
			});

		}
		Button signoutBtn = (Button) findViewById(R.id.signout);
		signoutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SummariesList.this, Login.class);
				// CLEAR_TOP removes the activities stacked above an existing Login in the task,
				// and restore=false keeps Login from sending the user back to MainActivity.
				intent.putExtra("restore", false);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SummariesList.this.startActivity(intent);
			}
		});

		super.onCreate(savedInstanceState);
	}
}
