package com.lorleno.interactivearabic.main;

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
import com.lorleno.model.Exam;
import com.lorleno.model.ExamStep;
import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

import java.util.ArrayList;

/**
 * Walks through the steps of one exam from XMLParser.courseExams, chosen by the "index" extra
 * (default 0).
 */
public class ExamViewActivity extends Activity {

	Exam exam;
	TextView mainFromTitle,mainToTitle,subTitle;
	ExamStep currentStep;
	ArrayList<ExamStep> examSteps ;
	LinearLayout contentContainer;
	Button next;
	WebView web;
	/**
	 * -1 means no step is shown yet; the prepareNextStep call in onCreate moves it to 0, the
	 * first step.
	 */
	int currentStepIndex = -1;
	
	Utils viewsUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.exam_view);
		
		FooterView view = (FooterView) findViewById(R.id.footerView);
		view.setContents(this, this);
		
		WebservicesUtils utils = new WebservicesUtils(this);
		utils.setMembersNum((TextView) findViewById(R.id.membersNum));  
		
		mainFromTitle = (TextView)findViewById(R.id.fromUnit);
		mainToTitle = (TextView)findViewById(R.id.toUnit);
		subTitle = (TextView)findViewById(R.id.sumSubTitle);
		exam = XMLParser.courseExams.get(getIntent().getIntExtra("index",  0));
		mainFromTitle.setText(getResources().getString(R.string.fromUnit)+exam.getFromUnit());
		mainToTitle.setText(getResources().getString(R.string.toUnit)+exam.getToUnit());
		
		    examSteps = exam.getExamSteps();
			contentContainer = (LinearLayout)findViewById(R.id.contentCont);
			next = (Button)findViewById(R.id.next);
			next.setOnClickListener(nextClick);
			viewsUtils = new Utils(this);
			prepareNextStep();
			
			((Button) findViewById(R.id.signout))
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ExamViewActivity.this, Login.class);
					i.putExtra("restore", false);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * A click listener to move to the next step
	 */
	View.OnClickListener nextClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
				prepareNextStep();
		}
	};
	
	/**
	 * Preparing next step
	 */
	void prepareNextStep() {
		currentStepIndex ++ ;
			currentStep = examSteps.get(currentStepIndex);
			subTitle.setText(currentStep.getStepTitle());
				// Next is hidden on the last step. With 3 steps, index 2 gives 2 >= 3-1, so Next
				// disappears.
				if (currentStepIndex >= examSteps.size()-1){
					next.setVisibility(View.INVISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
				}
				// Exam steps always use the CHAT content type, so each one is shown in a web view.
				replaceCurrentPart(CONSTANT.TYPE.CHAT,currentStep.getStepURL());
	}
	
	/**
	 * Steps back one. onBackPressed only calls this when the index is above 0, so it never goes
	 * below step 0.
	 */
	void preparePrevStep() {
		currentStepIndex -- ;
			currentStep = examSteps.get(currentStepIndex);
			subTitle.setText(currentStep.getStepTitle());
				if (currentStepIndex >= examSteps.size()-1){
					next.setVisibility(View.INVISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
				}
				replaceCurrentPart(CONSTANT.TYPE.CHAT,currentStep.getStepURL());
	}
	
	/**
	 * Hides the web view while the activity is stopped.
	 */
	@Override
	protected void onStop() {
		try{
		web.setVisibility(View.GONE);
		}catch(Exception e){}
		super.onStop();
	}
	
	@Override
	protected void onStart() {
		try{
		web.setVisibility(View.VISIBLE);
		}catch(Exception e){}
		super.onStart();
	}
	
	/**
	 * The main method to replace the content of the step, 
	 * just pass the type of the content here
	 * @param type
	 * @param path
	 */
	private void replaceCurrentPart(int type , String path){
		// remove the current view if exist
		if (contentContainer.getChildCount()>1){
			try{
			contentContainer.removeViewAt(1);
			}catch(Exception e){
			}
		}
		// add the new view
		switch (type) {
		case CONSTANT.TYPE.VIDEO:
			contentContainer.addView(viewsUtils.getVideoView(path));				
			break;
		case CONSTANT.TYPE.IMAGE:
			contentContainer.addView(viewsUtils.getImageView(path));
			break;
		// Web content is kept in web so onStop and onStart can hide and show it.
		case CONSTANT.TYPE.CHAT:
			web = viewsUtils.getWebView(path,this);
			contentContainer.addView(web);
			break;
		case CONSTANT.TYPE.FORM:
			web = viewsUtils.getWebView(path,this);
			contentContainer.addView(web);
			break;
		case CONSTANT.TYPE.MIX:
			web = viewsUtils.getWebView(path,this);
			contentContainer.addView(web);
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the previous step; from the first step it closes the activity.
		if (currentStepIndex > 0) {
			preparePrevStep();
		} else {
			finish();
		}
	}

	
}
