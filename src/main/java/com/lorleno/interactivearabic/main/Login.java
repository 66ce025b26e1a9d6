/*
 * Shows a sign-in form, checks the email and password against a web service off the UI thread, and
 * opens MainActivity on success. onCreate sets up the widgets, the "InteractiveArabic" preferences
 * and the web service, then restores the saved email. If the preferences say the user is logged in
 * and the launching intent does not pass restore=false, it forwards straight to MainActivity. The
 * isBackAction flag then makes the next onResume clear the logged-in state when the user comes
 * back. The remaining buttons open WebViewActivity with a title and a url extra.
 */
package com.lorleno.interactivearabic.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ia.custom.control.adapter.imageview.core.ImageLoaderConfiguration;
import com.lorleno.control.CONSTANT;
import com.lorleno.control.XMLParser;
import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

import org.ksoap2.serialization.SoapObject;

public class Login extends Activity {

	/** Add widgets. */
	EditText email, password;
	Button loginButton, registerButton, forgetPasswordButton,
			howToRegisterButton;
	TextView membersNum, errorText;
	/**
	 * Holds "email", "password" and "isLoggedIn"; the single editor below is reused for every
	 * write, and each write is followed by commit.
	 */
	SharedPreferences appPreference;
	SharedPreferences.Editor appPreferenceEdit;
	LinearLayout loginFields,progress;
	/** Define WebService object. */
	WebservicesUtils webService;
	/**
	 * Set once the activity has forwarded a logged-in user to MainActivity, so
	 * that coming back here logs the user out.
	 */
	boolean isBackAction = false;

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, when this is still false, so a first display
		// never clears the flag; it only becomes true once the delayed forward to MainActivity has
		// run.
		if (isBackAction) {
			Log.d("Here", "Back");
			appPreferenceEdit.putBoolean("isLoggedIn", false);
			appPreferenceEdit.commit();
		}
		// loginFields may have been hidden by the login task's onPreExecute and stays hidden after
		// a successful login, so it is shown again whenever the screen returns.
		try {
			loginFields.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the shared loader that onCreate initialises.
		CONSTANT.imageLoader.stop();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		FooterView fw = (FooterView) findViewById(R.id.footerView);
		fw.setContents(this, this);
		// imageLoader is a static field of CONSTANT, so the default configuration set here is the
		// one other screens see.
		CONSTANT.imageLoader.init(ImageLoaderConfiguration
				.createDefault(getApplicationContext()));
		// Parse data XML file.
		new XMLParser().parseDataXML(Login.this);
		// Add Widgets.
		email = (EditText) findViewById(R.id.email);
		password = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.loginButton);
		registerButton = (Button) findViewById(R.id.registerButton);
		forgetPasswordButton = (Button) findViewById(R.id.forgetPasswordButton);
		howToRegisterButton = (Button) findViewById(R.id.howToRegisterButton);
		loginFields = (LinearLayout) findViewById(R.id.loginFields);
		progress = (LinearLayout) findViewById(R.id.progress);
		membersNum = (TextView) findViewById(R.id.membersNum);
		errorText = (TextView) findViewById(R.id.error);
		appPreference = getSharedPreferences("InteractiveArabic",
				Context.MODE_PRIVATE);
		appPreferenceEdit = appPreference.edit();
		// Prefills both fields from preferences and puts the cursor at the end of each text.
		email.setText(appPreference.getString("email", ""));
		email.setSelection(email.length());
		password.setText(appPreference.getString("password", ""));
		password.setSelection(password.length());
		/** Define WebService object. */
		webService = new WebservicesUtils(this);
		// Hands the web service the TextView it fills with the member count.
		webService.setMembersNum(membersNum);
		loginButton.setOnClickListener(loginClick);

		registerButton.setOnClickListener(registerClick);
		forgetPasswordButton.setOnClickListener(forgetPwClick);
		howToRegisterButton.setOnClickListener(howToRegisterClick);

		// The extra defaults to true, so an intent without it restores the session; only an
		// explicit restore=false, as sent by sign-out, takes the else branch.
		if (appPreference.getBoolean("isLoggedIn", false)
				&& getIntent().getBooleanExtra("restore", true)) {
			isBackAction = false;
			// The forward runs 50 ms later on the main thread, and isBackAction is set only after
			// startActivity has been called.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					startActivity(new Intent(Login.this, MainActivity.class));
					isBackAction = true;
				}
			}, 50);
		} else {
			// Not restored: signed out, or never logged in.
			appPreferenceEdit.putBoolean("isLoggedIn", false).commit();
		}
	}

	View.OnClickListener loginClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			errorText.setText("");
			// Whitespace-only input counts as empty, so "  " in either field gives the
			// missing_fields error.
			if (email.getText().toString().trim().length() > 0
					&& password.getText().toString().trim().length() > 0) {
				// The trimmed email is saved before the connection check, so it is prefilled next
				// time even if the login fails.
				appPreferenceEdit
						.putString("email", email.getText().toString().trim());
				// The password is not kept; one saved before is removed.
				appPreferenceEdit.remove("password");
				appPreferenceEdit.commit();
				if (webService.isConnected()) {
					// Log User In.
					new AsyncTask<Void, Void, SoapObject>() {

						@Override
						protected void onPreExecute() {
							progress.setVisibility(View.VISIBLE);
							loginFields.setVisibility(View.INVISIBLE);
						}

						@Override
						protected SoapObject doInBackground(Void... arg0) {
							// The email is trimmed but the password is sent exactly as typed, so
							// spaces around it change what the server receives.
							return webService.logIn(
									email.getText().toString().trim(), password
											.getText().toString());
						}

						@Override
						protected void onPostExecute(SoapObject result) {
							progress.setVisibility(View.INVISIBLE);
							// A null result is treated as a wrong email or password; the form is
							// shown again with the error, while success marks the user as logged
							// in for later launches.
							if (result != null) {
								appPreferenceEdit.putBoolean("isLoggedIn",
										true);
								appPreferenceEdit.commit();
								startActivity(new Intent(Login.this,
										MainActivity.class));
							} else {
								loginFields.setVisibility(View.VISIBLE);
								errorText
										.setText(getResources()
												.getString(
														R.string.invalid_email_or_password));
							}
						}

					}.execute(null, null);
				} else {
					errorText.setText(getResources().getString(
							R.string.network_connection));
				}
			} else {
				errorText.setText(getResources().getString(
						R.string.missing_fields));
			}
		}
	};

	View.OnClickListener registerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each of the three web buttons follows the same pattern: WebViewActivity reads the
			// "title" and "url" extras.
			Intent intent = new Intent(Login.this, WebViewActivity.class);
			intent.putExtra("title", getResources()
					.getString(R.string.sign_up_title));
			intent.putExtra("url",
					"https://portal.example/Account/EnRegistrationPage.aspx");
			startActivity(intent);
		}
	};
	View.OnClickListener forgetPwClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Login.this, WebViewActivity.class);
			intent.putExtra("title", getResources()
					.getString(R.string.forget_pw_title));
			intent.putExtra("url",
					"https://portal.example/Account/PasswordResetPage.aspx");
			startActivity(intent);
		}
	};
	View.OnClickListener howToRegisterClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Login.this, WebViewActivity.class);
			intent.putExtra("title", getResources()
					.getString(R.string.how_to_register_title));
			intent.putExtra("url",
					"http://portal.example/Intro/RegistrationTutorial.aspx");
			startActivity(intent);
		}
	};
}
