/*
 * Runs one MemberServiceStandIn per test class with a single account, started before the first
 * test and stopped after the last. Subclasses open activities through Robolectric's full setup and
 * call settle to wait for background work that posts to the main looper.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import memberservice.MemberServiceStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Runs the app against the member-service stand-in, with the course parsed as Login does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String EMAIL = "member@example.com";
	static final String PASSWORD = "arabic";
	static MemberServiceStandIn service;

	@BeforeClass
	public static void startService() throws Exception {
		service = new MemberServiceStandIn(Collections.singletonMap(EMAIL, PASSWORD));
		// Set before any activity starts, so every screen built in the class sees this service.
		System.setProperty("interactivearabic.service.url", service.serviceUrl());
		System.setProperty("interactivearabic.feed.url", service.feedUrl());
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	/** Opens the login screen, which parses the course, and returns it. */
	static Login login() {
		return Robolectric.buildActivity(Login.class).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume, so its listeners are wired
		// before a test clicks.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** Runs the main looper while background work goes on, until done holds. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of 10 ms, about five seconds. The check comes first, so a condition
		// that already holds returns at once.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("background work did not finish", done.getAsBoolean());
	}

	static Intent next(Activity activity) {
		// Takes the next started intent Robolectric recorded for this activity, or null when none
		// is left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
