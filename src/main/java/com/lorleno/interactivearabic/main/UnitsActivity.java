/*
 * Shows a wheel of twelve unit buttons and opens LessonsList for the unit picked, either by
 * turning the wheel or by tapping a button. btns, normalBGs and coloredBGs are parallel arrays
 * sharing one index, and selected records which button currently has its colored background. Both
 * input paths clear the old highlight, color the new one, update selected and start LessonsList
 * with that index as "unitIndex" after a 150 ms delay.
 */
package com.lorleno.interactivearabic.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;
import com.lorleno.wheel.ClickWheel;
import com.lorleno.wheel.WheelModel;

public class UnitsActivity extends Activity {

	// index into btns; starts at R.id.button1
	int selected = 11;

	int[] btns = { R.id.button2, R.id.button3, R.id.button4, R.id.button5,
			R.id.button6, R.id.button7, R.id.button8, R.id.button9,
			R.id.button10, R.id.button11, R.id.button12, R.id.button1 };

	/**
	 * Position i here and in coloredBGs belongs to btns[i], so all three arrays must keep the same
	 * order and their length of 12.
	 */
	int[] normalBGs = {R.drawable.hand, R.drawable.teacher, R.drawable.people,
			R.drawable.food, R.drawable.house, R.drawable.bighouse,
			R.drawable.flower, R.drawable.een, R.drawable.doctors,
			R.drawable.cloud, R.drawable.plane, R.drawable.book };

	int[] coloredBGs = { R.drawable.handcolored, R.drawable.teachercolored,
			R.drawable.peoplecolored, R.drawable.foodcolored,
			R.drawable.housecolored, R.drawable.bighousecolored,
			R.drawable.flowercolored, R.drawable.eencolored,
			R.drawable.doctorscolored, R.drawable.cloudcolored,
			R.drawable.planecolored, R.drawable.bookcolored };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.units_wheel_view);
		((FooterView) findViewById(R.id.footerView)).setContents(this, this);
		new WebservicesUtils(this)
				.setMembersNum((TextView)findViewById(R.id.membersNum));

		final ClickWheel wheel = (ClickWheel) findViewById(R.id.clickWheel);
		WheelModel.Listener listener = new WheelModel.Listener() {

			@Override
			public void onDialPositionChanged(WheelModel sender,
					int dialPosition) {

				// dialPosition is used directly as an index into the three arrays, so it must lie
				// between 0 and 11; position 0 highlights button2 and opens unit index 0.
				findViewById(btns[selected]).setBackgroundResource(
						normalBGs[selected]);

				findViewById(btns[dialPosition]).setBackgroundResource(
						coloredBGs[dialPosition]);
				selected = dialPosition;
				final Intent intent = new Intent(UnitsActivity.this,
						LessonsList.class);
				intent.putExtra("unitIndex", selected);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startActivity(intent);

					}
				}, 150);
			}
		};
		wheel.getModel().setListener(listener);

		// Each listener captures its own copy x of the loop index, so a tap always refers to the
		// button it was attached to.
		for (int i = 0; i < btns.length; i++) {
			final int x = i;
			Button b = (Button) findViewById(btns[i]);
			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					findViewById(btns[selected]).setBackgroundResource(
							normalBGs[selected]);

					findViewById(btns[x]).setBackgroundResource(
							coloredBGs[x]);
					// Moves the wheel to the tapped position and redraws it, so the wheel and the
					// buttons show the same unit.
					wheel.getModel().setCurrentNick(x);
					wheel.invalidate();
					selected = x;
					final Intent intent = new Intent(UnitsActivity.this,
							LessonsList.class);
					intent.putExtra("unitIndex", x);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							startActivity(intent);

						}
					}, 150);
				}
			});
		}

		// Colors the starting selection before any input arrives, so the first change has a
		// highlighted button to clear.
		findViewById(btns[selected]).setBackgroundResource(
				coloredBGs[selected]);
		((Button)findViewById(R.id.signout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(UnitsActivity.this,Login.class);
				i.putExtra("restore", false);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		super.onCreate(savedInstanceState);
	
	}

}
