/*
 * Checks that each main-menu button starts the right screen. Course screens open directly, and web
 * pages open through WebViewActivity with a title and url. Sign-out goes back to Login, and the
 * twitter button goes to the browser.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

public class MainMenuTest extends AppTestBase {

	/**
	 * Clicks a button and returns the intent it started, as read through next.
	 */
	private static Intent click(MainActivity menu, int button) {
		menu.findViewById(button).performClick();
		return next(menu);
	}

	@Test
	public void screenButtonsOpenTheirScreens() {
		login();
		MainActivity menu = open(MainActivity.class, intent(MainActivity.class));
		assertEquals(UnitsActivity.class.getName(), click(menu, R.id.unitsButton).getComponent().getClassName());
		assertEquals(SummariesList.class.getName(),
				click(menu, R.id.summariesButton).getComponent().getClassName());
		assertEquals(ExamsList.class.getName(), click(menu, R.id.testsButton).getComponent().getClassName());
	}

	@Test
	public void pageButtonsOpenTheirPagesAndTheProfileThroughSSO() {
		MainActivity menu = open(MainActivity.class, intent(MainActivity.class));
		int[] buttons = { R.id.intro, R.id.profileButton, R.id.tutButton };
		int[] titles = { R.string.introTitle, R.string.profileTitle, R.string.tutVideoTitle };
		String[] urls = { "http://portal.example/Intro/Introduction.aspx",
				"http://portal.example/Account/ProfilePage.aspx",
				"http://portal.example/Intro/TutorialVideo.aspx" };
		for (int i = 0; i < buttons.length; i++) {
			Intent page = click(menu, buttons[i]);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(menu.getString(titles[i]), page.getStringExtra("title"));
			assertEquals(urls[i], page.getStringExtra("url"));
			// Only the profile page asks for SSO. A missing extra also reads as false, so the test
			// cannot tell an absent useSSO from false on the other two pages.
			assertEquals(buttons[i] == R.id.profileButton, page.getBooleanExtra("useSSO", false));
		}
	}

	@Test
	public void signOutReturnsToLoginWithoutRestoring() {
		MainActivity menu = open(MainActivity.class, intent(MainActivity.class));
		Intent signOut = click(menu, R.id.signout);
		assertEquals(Login.class.getName(), signOut.getComponent().getClassName());
		// The default of true means this check passes only if restore is present and false.
		assertFalse(signOut.getBooleanExtra("restore", true));
		// With FLAG_ACTIVITY_CLEAR_TOP, a Login already in the task is brought up and the
		// activities above it are finished.
		assertTrue((signOut.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void footerOpensTheInAppPagesAndTheBrowser() {
		MainActivity menu = open(MainActivity.class, intent(MainActivity.class));
		Intent about = click(menu, R.id.about);
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(menu.getString(R.string.about), about.getStringExtra("title"));
		assertEquals("http://learn.example/Intro/About.aspx", about.getStringExtra("url"));
		Intent twitter = click(menu, R.id.twitter);
		// The twitter button leaves the app as an ACTION_VIEW intent, unlike About, which opens in
		// WebViewActivity.
		assertEquals(Intent.ACTION_VIEW, twitter.getAction());
		assertEquals(Uri.parse("http://twitter.com/exampleapp"), twitter.getData());
	}
}
