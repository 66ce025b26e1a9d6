/*
 * Checks WebViewActivity. The login screen's page buttons open it with their titles. It loads the
 * url it is given and shows progress until loading reaches 100. It loads http links in place and
 * hands mailto links out.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

public class WebPageTest extends AppTestBase {

	@Test
	public void loginPagesOpenWithTheirTitles() {
		Login login = login();
		int[] buttons = { R.id.registerButton, R.id.forgetPasswordButton, R.id.howToRegisterButton };
		int[] titles = { R.string.sign_up_title, R.string.forget_pw_title, R.string.how_to_register_title };
		for (int i = 0; i < buttons.length; i++) {
			login.findViewById(buttons[i]).performClick();
			Intent page = next(login);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(login.getString(titles[i]), page.getStringExtra("title"));
			// the account forms go over https
			assertEquals(i < 2, page.getStringExtra("url").startsWith("https://"));
		}
	}

	@Test
	public void pageLoadsInPlaceAndSendsMailOut() {
		String url = "http://portal.example/Account/EnRegistrationPage.aspx";
		WebViewActivity page = open(WebViewActivity.class,
				intent(WebViewActivity.class).putExtra("title", "Sign up").putExtra("url", url));
		WebView web = (WebView) page.findViewById(R.id.webView);
		View progress = page.findViewById(R.id.progress);
		assertEquals("Sign up", ((TextView) page.findViewById(R.id.webTitle)).getText().toString());
		// Without useSSO, the given url is loaded as it is, with no SSO page in front.
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, progress.getVisibility());
		// The client callbacks are called by hand here, and a progress of 100 hides the indicator.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.INVISIBLE, progress.getVisibility());

		String link = "http://portal.example/Intro/About.aspx";
		// An http link stays in this WebView and shows the progress indicator again.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, progress.getVisibility());

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:info@example.com");
		// A mailto link is not loaded; it goes out as an ACTION_VIEW intent, and the last loaded
		// page stays the About link.
		Intent mail = next(page);
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals(Uri.parse("mailto:info@example.com"), mail.getData());
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}
}
