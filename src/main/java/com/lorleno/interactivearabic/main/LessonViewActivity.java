/*
 * Steps through the ordered steps of one lesson, picked from XMLParser.courseUnits by the
 * "unitIndex" and "lessonIndex" extras. currentStepIndex tracks the shown step. prepareNextStep
 * and preparePrevStep move it by one, refresh the subtitle and the next and chat buttons, then
 * hand the step's first type and URL to replaceCurrentPart, which swaps the view after the
 * container's first child. Back walks backwards to the first step and then closes the screen. Side
 * buttons open the lesson's gallery, open the current step's chat page in WebViewActivity, or
 * close the screen.
 */
package com.lorleno.interactivearabic.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleno.control.CONSTANT;
import com.lorleno.control.Utils;
import com.lorleno.control.XMLParser;
import com.lorleno.model.LessonImage;
import com.lorleno.model.LessonStep;
import com.lorleno.model.Unit;
import com.lorleno.model.UnitLesson;
import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class LessonViewActivity extends Activity {

	Unit unit ;
	UnitLesson lesson ;
	TextView mainTitle,subTitle;
	LessonStep currentStep;
	ArrayList<LessonImage> lessonImages;
	ArrayList<LessonStep> lessonSteps;
	LinearLayout contentContainer;
	Button next,gallery,chat,unitButton;
	/**
	 * Holds the most recent web view built by replaceCurrentPart. It is null until a CHAT, FORM or
	 * MIX step is shown, and a later video or image step leaves it pointing at the removed view.
	 */
	WebView web;
	/**
	 * -1 means no step is shown yet; the prepareNextStep call in onCreate moves it to 0.
	 */
	int currentStepIndex = -1;
	/**
	 * Kept as fields so galleryClick can pass the same indexes on to the gallery screen.
	 */
	int unitIndex = 0 ;
	int lessonIndex = 0 ;
	Utils viewsUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lesson_view);
		
		FooterView view = (FooterView) findViewById(R.id.footerView);
		view.setContents(this, this);
	
		WebservicesUtils utils = new WebservicesUtils(this);
		utils.setMembersNum((TextView) findViewById(R.id.membersNum));  
		
		mainTitle = (TextView)findViewById(R.id.sumTitle);
		mainTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Fanan.ttf"));
		subTitle = (TextView)findViewById(R.id.sumSubTitle);
		subTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Fanan.ttf"));
		
		unitIndex = getIntent().getIntExtra("unitIndex", 0);
		lessonIndex=getIntent().getIntExtra("lessonIndex", 0);
		
		unit = XMLParser.courseUnits.get(unitIndex);
		lesson = unit.getLessons().get(lessonIndex);
		    lessonImages = lesson.getImages();
		    lessonSteps = lesson.getSteps();
			contentContainer = (LinearLayout)findViewById(R.id.contentCont);
			next = (Button)findViewById(R.id.next);
			gallery = (Button)findViewById(R.id.galleryButton);
			chat = (Button)findViewById(R.id.chatButton);
			unitButton = (Button)findViewById(R.id.sumButton);
			next.setOnClickListener(nextClick);
			gallery.setOnClickListener(galleryClick);
			chat.setOnClickListener(chatClick);
			unitButton.setTypeface(Typeface.createFromAsset(getAssets(), "Fanan.ttf"));
			unitButton.setText(unit.getMainTitle()+": "+unit.getSubTitle());
			unitButton.setOnClickListener(unitClick);
			mainTitle.setText(lesson.getMainTitle()+": "+lesson.getSubTitle());
			
			viewsUtils = new Utils(this);
			// The gallery button is shown only when the lesson has at least one image.
			if (lessonImages.size()>0){
				gallery.setVisibility(View.VISIBLE);
			} else {
				gallery.setVisibility(View.INVISIBLE);
			}
			// This first call moves currentStepIndex from -1 to 0 and shows step 0. It needs
			// contentContainer, next, chat and viewsUtils to be set above it.
			prepareNextStep();
			
			((Button) findViewById(R.id.signout))
			.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(LessonViewActivity.this, Login.class);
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
	
	View.OnClickListener galleryClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent galleryIntent = new Intent(LessonViewActivity.this, ImageGalleryViewActivity.class);
			galleryIntent.putExtra("title", "Image");
			galleryIntent.putExtra("unitIndex", unitIndex);
			galleryIntent.putExtra("lessonIndex", lessonIndex);
			startActivity(galleryIntent);
		}
	};
	
	View.OnClickListener chatClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent chatIntent = new Intent(LessonViewActivity.this, WebViewActivity.class);
			// Reads currentStep at click time, so the chat page belongs to whichever step is on
			// screen.
			chatIntent.putExtra("url", currentStep.getChatUrl());
			chatIntent.putExtra("useSSO", true);
			chatIntent.putExtra("title", "Chat");
			startActivity(chatIntent);
		}
	};
	
	View.OnClickListener unitClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes this screen, returning to the activity below it in the back stack.
			finish();
		}
	};
	
	/**
	 * Preparing next step
	 */
	void prepareNextStep(){
		currentStepIndex ++ ;
			currentStep = lessonSteps.get(currentStepIndex);
			subTitle.setText(currentStep.getStepTitle());
				// With 3 steps, the next button is hidden at index 2 (size-1) and visible at index
				// 0 or 1.
				if (currentStepIndex >= lessonSteps.size()-1){
					next.setVisibility(View.INVISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
				}
				// A step with more than one type shows the chat button, but only type element 0
				// decides which view is displayed.
				if (currentStep.getType().length>1) {
					chat.setVisibility(View.VISIBLE);
				} else {
					chat.setVisibility(View.INVISIBLE);
				}
				replaceCurrentPart(currentStep.getType()[0],currentStep.getStepURL());
	}
	
	void preparePrevStep() {
		// Called only from onBackPressed when the index is above 0, so the index never drops below
		// 0.
		currentStepIndex -- ;
			currentStep = lessonSteps.get(currentStepIndex);
			subTitle.setText(currentStep.getStepTitle());
				if (currentStepIndex >= lessonSteps.size()-1){
					next.setVisibility(View.INVISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
				}
				if (currentStep.getType().length>1) {
					chat.setVisibility(View.VISIBLE);
				} else {
					chat.setVisibility(View.INVISIBLE);
				}
				replaceCurrentPart(currentStep.getType()[0],currentStep.getStepURL());
	}
	
	/**
	 * Hides the web view while the activity is stopped.
	 */
	@Override
	protected void onStop() {
		try{
		// The try absorbs the NullPointerException thrown while no web-based step has been shown
		// and web is still null.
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
		// At step 0, back closes the screen. For example, from index 2 back shows step 1, then
		// step 0, then finishes.
		if (currentStepIndex > 0) {
			preparePrevStep();
		} else {
			finish();
		}
	}

	
}
