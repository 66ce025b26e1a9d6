/*
 * Wires the main menu's buttons once, in onCreate. Two parallel-array loops bind screen buttons to
 * their activities, and page buttons to WebViewActivity with a title, a url and an SSO flag.
 * Sign-out goes back to Login. The footer and the members count are handed to FooterView and
 * WebservicesUtils.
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

/**
 * The main menu after login: units, summaries and exams, and the introduction, profile and
 * tutorial video pages.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_view);

		FooterView view = (FooterView) findViewById(R.id.footerView);
		view.setContents(this, this);

		WebservicesUtils utils = new WebservicesUtils(this);
		utils.setMembersNum((TextView) findViewById(R.id.membersNum));

		// Index i of screenBtns opens index i of screens, so the two arrays must stay in step.
		int screenBtns[] = { R.id.unitsButton, R.id.summariesButton, R.id.testsButton };
		final Class<?> screens[] = { UnitsActivity.class, SummariesList.class, ExamsList.class };
		for (int i = 0; i < screenBtns.length; i++) {
			// Copied to a final local because each listener runs after the loop ends and needs its
			// own index.
			final int x = i;
			((Button) findViewById(screenBtns[i])).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this, screens[x]));
				}
			});
		}

		// The profile is the member's own page, so it opens through SSO.
		int pageBtns[] = { R.id.intro, R.id.profileButton, R.id.tutButton };
		// titles, urls and pageBtns are matched by index, like the screen arrays above.
		final int titles[] = { R.string.introTitle, R.string.profileTitle, R.string.tutVideoTitle };
		final String urls[] = { "http://portal.example/Intro/Introduction.aspx",
				"http://portal.example/Account/ProfilePage.aspx",
				"http://portal.example/Intro/TutorialVideo.aspx" };
		for (int i = 0; i < pageBtns.length; i++) {
			final int x = i;
			((Button) findViewById(pageBtns[i])).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MainActivity.this, WebViewActivity.class);
					i.putExtra("title", getResources().getString(titles[x]));
					i.putExtra("url", urls[x]);
					// Compared by view id, so reordering the arrays keeps the flag on the right
					// page.
					i.putExtra("useSSO", pageBtns[x] == R.id.profileButton);
					startActivity(i);
				}
			});
		}

		((Button) findViewById(R.id.signout))
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, Login.class);
				i.putExtra("restore", false);
				// With CLEAR_TOP, a Login already in the task comes to the front and the screens
				// above it are closed, so back does not return to this menu.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		super.onCreate(savedInstanceState);
	}
}
