/*
 * Shows three exam buttons and opens ExamViewActivity for the one tapped. The button's position is
 * passed as the "index" extra, which that activity uses to pick an entry from
 * XMLParser.courseExams. A sign-out button starts Login with "restore" set to false and
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lorleno.interactivearabic.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

public class ExamsList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tests_list_view);

		FooterView view = (FooterView) findViewById(R.id.footerView);
		view.setContents(this, this);
		
		WebservicesUtils utils = new WebservicesUtils(this);
		utils.setMembersNum((TextView) findViewById(R.id.membersNum));  
		
		
		int btns[]={R.id.test1Button,R.id.test2Button,R.id.test3Button};
		
		for(int i=0; i<btns.length; i++){
			// x is a final copy of i, so each listener keeps its own button position: the first
			// button sends 0 and the third sends 2.
			final int x=i;
			Button current = (Button) findViewById(btns[i]);
			current.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ExamsList.this, ExamViewActivity.class);
					i.putExtra("index", x);
					startActivity(i);
					
				}
			});
		}
		
		((Button) findViewById(R.id.signout))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ExamsList.this, Login.class);
				i.putExtra("restore", false);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		super.onCreate(savedInstanceState);
	}
}
