/*
 * Starts a MemberServiceStandIn with one account and points the two interactivearabic URL system
 * properties at it. It builds whatever activity the launch intent names and lets the main looper
 * run for a while. Then it draws the window's decor view into a PNG under target. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.lorleno.interactivearabic.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import memberservice.MemberServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * The app's start in Robolectric, its host here (run by the README's start command): starts the
 * member-service stand-in, opens the activity the manifest launches and saves a PNG of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		MemberServiceStandIn service = new MemberServiceStandIn(
				Collections.singletonMap("member@example.com", "arabic"));
		// Set before the activity is built, so the properties are in place while it sets up.
		System.setProperty("interactivearabic.service.url", service.serviceUrl());
		System.setProperty("interactivearabic.feed.url", service.feedUrl());

		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// 40 rounds of 50 ms give background work about two seconds. Each round idles the paused
		// main looper so results posted to it reach the views.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Resolved against the working directory and named after the activity's class.
		File png = new File("target", activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + png);
		service.stop();
	}
}
