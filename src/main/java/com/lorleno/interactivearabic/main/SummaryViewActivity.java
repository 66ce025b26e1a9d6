/*
 * Shows one course summary from XMLParser.courseSummaries, chosen by the "index" intent extra, as
 * a sequence of units with one content part visible at a time. onCreate binds the views and
 * listeners, then calls prepareNextUnit to show unit 0. The next button and the back key step
 * between units, and the summary, question and answer buttons switch among parts 0, 1 and 2 of the
 * current unit. Every switch goes through replaceCurrentPart, which keeps the shown part at child
 * index 1 of contentContainer. currentUnitIndex, currentUnit and unitPageParts are updated
 * together by the two unit-stepping methods.
 */
package com.lorleno.interactivearabic.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleno.control.CONSTANT;
import com.lorleno.control.Utils;
import com.lorleno.control.XMLParser;
import com.lorleno.model.PagePart;
import com.lorleno.model.Summary;
import com.lorleno.model.SummaryUnit;
import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class SummaryViewActivity extends Activity {
	
	/**
	 * Starts at -1 so the first prepareNextUnit call in onCreate moves it to unit 0.
	 */
	int currentUnitIndex = -1;
	SummaryUnit currentUnit;
	Summary summary;
	ArrayList<PagePart> unitPageParts;
	ArrayList<SummaryUnit> summaryUnits;
	LinearLayout contentContainer;
	TextView mainTitle, subTitle;
	Button next;
	/**
	 * Set only when a CHAT, FORM or MIX part is shown, so it stays null while only video or image
	 * parts have appeared, and it keeps pointing at the last web view after that view is replaced.
	 */
	WebView web;
	Utils viewsUtils;
	Button question,answer,sumButton; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.summary_view);
		((FooterView) findViewById(R.id.footerView)).setContents(this, this);
		new WebservicesUtils(this).setMembersNum((TextView)findViewById(R.id.membersNum));

		mainTitle = (TextView) findViewById(R.id.sumTitle);
		subTitle = (TextView) findViewById(R.id.sumSubTitle);
		// The summary list must already be filled before this activity starts; a missing "index"
		// extra falls back to summary 0.
		summary = XMLParser.courseSummaries.get(getIntent().getIntExtra("index",0));
		summaryUnits = summary.getSummaryUnits();

		contentContainer = (LinearLayout) findViewById(R.id.contentCont);
		next = (Button) findViewById(R.id.next);
		question = (Button) findViewById(R.id.questionButton);
		answer = (Button) findViewById(R.id.answerButton);
		sumButton = (Button) findViewById(R.id.sumButton);
		next.setOnClickListener(nextClick);
		question.setOnClickListener(questionClick);
		answer.setOnClickListener(answerClick);
		sumButton.setOnClickListener(sumClick);
		mainTitle.setText(summary.getTitle());

		viewsUtils = new Utils(this);

		// Must run after every button and viewsUtils are assigned, since it disables sumButton,
		// toggles the other buttons and builds the first part view.
		prepareNextUnit();
		((Button)findViewById(R.id.signout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SummaryViewActivity.this,Login.class);
				i.putExtra("restore", false);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		super.onCreate(savedInstanceState);
	}

	View.OnClickListener nextClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			prepareNextUnit();
		}
	};
		
	View.OnClickListener questionClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			sumButton.setEnabled(true);
			// Re-enabling sumButton lets the user return to part 0 after viewing the question.
			replaceCurrentPart(unitPageParts.get(1).getType(),unitPageParts.get(1).getUrl());
		}
	};
	View.OnClickListener answerClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			sumButton.setEnabled(true);
			replaceCurrentPart(unitPageParts.get(2).getType(),unitPageParts.get(2).getUrl());
		}
	};
	View.OnClickListener sumClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			sumButton.setEnabled(false);
			replaceCurrentPart(unitPageParts.get(0).getType(),unitPageParts.get(0).getUrl());
		}
	};

	/**
	 * Advances to the following unit and shows its part 0. The next button is hidden once the
	 * index reaches the last unit (with 3 units it disappears at index 2), so a click never steps
	 * past the end; with no units at all, the first call's get(0) throws.
	 */
	void prepareNextUnit(){
		sumButton.setEnabled(false);
		currentUnitIndex++;
		currentUnit = summaryUnits.get(currentUnitIndex);
		unitPageParts = currentUnit.getPageParts();

		subTitle.setText(currentUnit.getUnitTitle());
		if(currentUnitIndex>= summaryUnits.size()-1){
			next.setVisibility(View.INVISIBLE);
		}else{
			next.setVisibility(View.VISIBLE);
		}
		// Question and answer appear only when the unit has more than its summary part.
		if(unitPageParts.size() >1){
			question.setVisibility(View.VISIBLE);
			answer.setVisibility(View.VISIBLE);
		}
		else{
			question.setVisibility(View.INVISIBLE);
			answer.setVisibility(View.INVISIBLE);
		}
		replaceCurrentPart(unitPageParts.get(0).getType(),unitPageParts.get(0).getUrl());
	}
	
	/**
	 * Steps one unit back and otherwise repeats prepareNextUnit. onBackPressed calls it only when
	 * the index is above 0, so the index never goes below 0. Leaving the last unit makes next
	 * visible again, e.g. going from index 2 to 1 of 3 units.
	 */
	void preparePrevUnit(){
		sumButton.setEnabled(false);
		currentUnitIndex--;
		currentUnit = summaryUnits.get(currentUnitIndex);
		unitPageParts = currentUnit.getPageParts();

		subTitle.setText(currentUnit.getUnitTitle());
		if(currentUnitIndex>= summaryUnits.size()-1){
			next.setVisibility(View.INVISIBLE);
		}else{
			next.setVisibility(View.VISIBLE);
		}
		if(unitPageParts.size() >1){
			question.setVisibility(View.VISIBLE);
			answer.setVisibility(View.VISIBLE);
		}
		else{
			question.setVisibility(View.INVISIBLE);
			answer.setVisibility(View.INVISIBLE);
		}
		replaceCurrentPart(unitPageParts.get(0).getType(),unitPageParts.get(0).getUrl());
	}

	@Override
	protected void onStop() {
		// web is null until a web-based part has been shown, so the NullPointerException from that
		// case is swallowed here and in onStart.
		try{
			web.setVisibility(View.GONE);
		}catch (Exception e) {
		}
		super.onStop();
	}
	@Override
	protected void onStart() {
		try{
			web.setVisibility(View.VISIBLE);
		}catch (Exception e) {
		}
		super.onStart();
	}

	/**
	 * contentContainer keeps a fixed child at index 0 and the current part at index 1, so the old
	 * part is removed first and only one part is displayed. An unknown type leaves the container
	 * with no part after the removal.
	 */
	private void replaceCurrentPart(int type, String url) {
		if (contentContainer.getChildCount() > 1)
			try {
				contentContainer.removeViewAt(1);
			} catch (Exception e) {
			}

		switch (type) {
		case CONSTANT.TYPE.VIDEO:
			contentContainer.addView(viewsUtils.getVideoView(url));
			break;
		case CONSTANT.TYPE.IMAGE:
			contentContainer.addView(viewsUtils.getImageView(url));
			break;
		case CONSTANT.TYPE.CHAT:
			web = viewsUtils.getWebView(url,this);
			contentContainer.addView(web);
			break;
		case CONSTANT.TYPE.FORM:
			web = viewsUtils.getWebView(url,this);
			contentContainer.addView(web);
			break;
		case CONSTANT.TYPE.MIX:
			web = viewsUtils.getWebView(url,this);
			contentContainer.addView(web);
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back moves to the previous unit, and only from unit 0 does it leave the activity.
		if(currentUnitIndex > 0){
			preparePrevUnit();
		}else
			finish();
	}
}
