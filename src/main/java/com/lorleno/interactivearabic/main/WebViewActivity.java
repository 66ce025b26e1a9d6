/*
 * Shows one web page in a full-screen WebView, taking the title and address from the "title" and
 * "url" intent extras. When "useSSO" is set, an AsyncTask fetches a key from WebservicesUtils off
 * the main thread. The page then opens through an SSO URL that carries the key and the target
 * address as its return URL. A progress overlay is hidden once loading reaches 100 and shown again
 * whenever a link is reloaded inside the view.
 */
package com.lorleno.interactivearabic.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleno.views.FooterView;
import com.lorleno.webservices.WebservicesUtils;

public class WebViewActivity extends Activity {

	WebView web;
	LinearLayout progress;
	TextView title;

	@Override
	protected void onStop() {
		// Hides the WebView while the activity is stopped, and onStart shows it again; web is
		// assigned in onCreate, which runs before onStart.
		web.setVisibility(View.GONE);
		super.onStop();
	}

	@Override
	protected void onStart() {
		web.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.full_webview);
		((FooterView) findViewById(R.id.footerView)).setContents(this, this);
		web = (WebView) findViewById(R.id.webView);
		progress = (LinearLayout) findViewById(R.id.progress);
		title = (TextView) findViewById(R.id.webTitle);
		final Intent i = getIntent();
		title.setText(i.getStringExtra("title"));

		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setLoadsImagesAutomatically(true);
		web.getSettings().setPluginsEnabled(true);
		web.getSettings().setPluginState(WebSettings.PluginState.ON);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setUseWideViewPort(true);

		if (i.getBooleanExtra("useSSO", false)) {
			new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					return new WebservicesUtils(WebViewActivity.this).getSSO();
				}

				@Override
				protected void onPostExecute(String result) {
					// Both the key and the return address are URI-encoded, so characters such as &
					// or = inside them cannot split the query string.
					web.loadUrl("https://lessons.example/SSOKey.aspx?ssokey="
							+ Uri.encode(result)
							+ "&ReturnURL=" + Uri.encode(i.getStringExtra("url")));

					super.onPostExecute(result);
				}

			}.execute(null, null);
		} else
			web.loadUrl(i.getStringExtra("url"));

		web.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100)
					progress.setVisibility(View.INVISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});

		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					final String url) {
				// mailto links go to an external app, everything else loads here
				try {
					// A null or empty url returns false so the WebView handles it itself. Any
					// other url that is not mailto throws on purpose to reach the catch block,
					// which clears the view, shows the progress overlay, loads the url here and
					// returns true. A failing startActivity for a mailto link lands in the same
					// block.
					if (url != null && url.length() > 0) {
						if (url.contains("mailto:")) {
							final Intent intent = new Intent(
									Intent.ACTION_VIEW);
							Uri mailToUri = Uri.parse(url);
							intent.setData(mailToUri);
							startActivity(intent);
						} else {
							throw (new Exception());
						}
					} else {
						return false;
					}
				} catch (Exception e) {
					view.clearView();
					progress.setVisibility(View.VISIBLE);
					web.loadUrl(url);

				}
				return true;

			}
		});

		((Button) findViewById(R.id.signout)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(WebViewActivity.this,Login.class);
				i.putExtra("restore", false);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		super.onCreate(savedInstanceState);
	}

}
