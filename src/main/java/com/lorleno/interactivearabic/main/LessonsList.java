/*
 * Lists the lessons of one unit, chosen from XMLParser.courseUnits by the "unitIndex" extra
 * (default 0). The unit's titles head the screen in the Fanan.ttf asset font. Each of seven fixed
 * buttons opens LessonViewActivity with the same unit index plus its own lesson position. Sign-out
 * returns to Login with "restore" set to false.
 */
package com.lorleno.interactivearabic.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorleno.control.XMLParser;
import com.lorleno.model.Unit;
import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

public class LessonsList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lessons_list_view);
		
		FooterView view = (FooterView) findViewById(R.id.footerView);
		view.setContents(this, this);
		
		WebservicesUtils utils = new WebservicesUtils(this);
		utils.setMembersNum((TextView) findViewById(R.id.membersNum));  		
		int btns[]={
				R.id.lesson1,R.id.lesson2,R.id.lesson3,R.id.lesson4,
				R.id.lesson5,R.id.lesson6,R.id.lesson7};
		// Declared final so the click listeners below can capture it and pass it along.
		final int unitIndex= getIntent().getIntExtra("unitIndex", 0);
		((TextView) findViewById(R.id.title)).setTypeface(Typeface.createFromAsset(getAssets(), "Fanan.ttf")); 
		Unit u = XMLParser.courseUnits.get(unitIndex);
		((TextView) findViewById(R.id.title)).setText(u.getMainTitle()+": "+u.getSubTitle());
		
		for(int i=0; i<btns.length; i++){
			// The button's order in btns is the lesson index it sends, so lesson1 sends 0 and
			// lesson7 sends 6. The unit needs at least that many lessons for LessonViewActivity's
			// lookup to find one.
			final int x=i;
			Button current = (Button) findViewById(btns[i]);
			current.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(LessonsList.this, LessonViewActivity.class);
					i.putExtra("unitIndex", unitIndex);
					i.putExtra("lessonIndex", x);
					startActivity(i);
					
				}
			});
		}
		
		((Button) findViewById(R.id.signout))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LessonsList.this, Login.class);
				i.putExtra("restore", false);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		
		super.onCreate(savedInstanceState);
	}
	
}
