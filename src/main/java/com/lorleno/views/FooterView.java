/*
 * Footer panel that inflates the footer_view layout into itself and connects four buttons to fixed
 * links. The constructors only build and inflate the layout. setContents must be called afterwards
 * to attach the click handlers and to store the activity that launches them. The first two buttons
 * open WebViewActivity with "title" and "url" extras, and the last two hand their URL to an
 * ACTION_VIEW intent.
 */
package com.lorleno.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorleno.interactivearabic.main.R;
import com.lorleno.interactivearabic.main.WebViewActivity;

public class FooterView extends LinearLayout {

	LayoutInflater inflater;
	View view;
	Context context;
	Activity activity;

	public FooterView(Context con) {
		this(con, null);
		// Only this one-argument constructor stores the context field; the other constructors
		// leave it unset, and the click handlers use the context passed to setContents instead.
		context = con;
	}

	public FooterView(Context con, AttributeSet attrs) {
		this(con, attrs, 0);
	}

	public FooterView(Context con, AttributeSet attrs, int defStyle) {
		super(con, attrs);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setScrollContainer(true);
		this.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With attachToRoot true, the layout's children are added to this LinearLayout and inflate
		// returns this view, which is later searched for the buttons.
		view = inflater.inflate(R.layout.footer_view, this, true);

	}

	public void setContents(Activity act, final Context con) {
		activity = act;
		// titles, btns and urls are parallel arrays read at the same index, so index 0 pairs the
		// about title, the about button and the first URL. urls must be at least as long as btns.
		// titles is only read for indices 0 and 1.
		final int[] titles = new int[] { R.string.about, R.string.contact_us,
				R.string.twitter, R.string.facebook };

		final int[] btns = new int[] { R.id.about, R.id.email, R.id.twitter,
				R.id.facebook };
		final String[] urls = new String[] {
				"http://learn.example/Intro/About.aspx",
				"http://learn.example/Account/ContactUsPage.aspx",
				"http://twitter.com/exampleapp",
				"http://www.facebook.com/profile.php?id=000000000000000" };

		for (int i = 0; i < btns.length; i++) {
			// Copies the loop index into a final local so that each anonymous listener captures
			// its own position.
			final int x = i;
			Button button = (Button) view.findViewById(btns[i]);
			button.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// the first two links open in-app, the rest in the browser
					if (x < 2) {
						Intent intent = new Intent(con, WebViewActivity.class);
						intent.putExtra("title", con.getResources().getString(
								titles[x]));
						intent.putExtra("url", urls[x]);
						activity.startActivity(intent);
					} else {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(urls[x]));
						activity.startActivity(browserIntent);
					}

				}
			});
		}

	}

}
