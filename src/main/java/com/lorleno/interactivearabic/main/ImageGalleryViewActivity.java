/*
 * Shows the images of one lesson in a horizontal Gallery. onCreate reads the "unitIndex" and
 * "lessonIndex" extras (each defaulting to 0), looks the lesson up in XMLParser.courseUnits and
 * keeps its image list in images. The inner ImageAdapter reads that list and the shared utils, so
 * both must be set before setAdapter is called. A title string from the intent heads the screen,
 * and sign-out goes back to Login.
 */
package com.lorleno.interactivearabic.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleno.control.Utils;
import com.lorleno.control.XMLParser;
import com.lorleno.model.LessonImage;
import com.lorleno.views.FooterView;

import java.util.ArrayList;

public class ImageGalleryViewActivity extends Activity {

	Gallery gallery;
	LinearLayout progress;
	TextView title;
	ArrayList<LessonImage> images;
	Utils utils;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.galleryview);
		
		FooterView view = (FooterView) findViewById(R.id.footerView);
		view.setContents(this, this);
		
		utils = new Utils(this);
		gallery = (Gallery) findViewById(R.id.galleryView);
		progress = (LinearLayout)findViewById(R.id.progress);
		title = (TextView)findViewById(R.id.webTitle);
		
		Intent i = getIntent();
		
		title.setText(i.getStringExtra("title"));
		
		  // An absent extra means index 0, the first unit or the first lesson of that unit.
		  images= XMLParser.courseUnits.get(getIntent().getIntExtra("unitIndex", 0)).
		  getLessons().get(getIntent().getIntExtra("lessonIndex" , 0)).getImages();

		
		gallery.setAdapter(new ImageAdapter(this));
		
		((Button) findViewById(R.id.signout))
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ImageGalleryViewActivity.this, Login.class);
				i.putExtra("restore", false);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The adapter holds no state of its own; its count and views come from the enclosing
	 * activity's images list and utils fields.
	 */
	public class ImageAdapter extends BaseAdapter {
        public ImageAdapter(Context c) {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            // Item and id are both just the position, since the images are looked up by position
            // in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call builds a fresh view from the image's URL
            // through Utils.
            return utils.getGalleryImageView(images.get(position).getImageURL());
        }
    }
}
