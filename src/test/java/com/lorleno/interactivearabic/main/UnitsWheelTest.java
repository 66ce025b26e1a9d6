/*
 * Checks the units dial. A drag on the ClickWheel or a tap on a unit button moves the model's
 * current nick and swaps the matching button to its coloured image. After a short delay,
 * LessonsList opens for that unit. A move that ends on the same nick opens nothing.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorleno.wheel.ClickWheel;

import org.junit.Test;

import java.time.Duration;

public class UnitsWheelTest extends AppTestBase {

	/**
	 * Goes through dispatchTouchEvent so the wheel's own touch handling runs, with the down time
	 * and event time both set to now.
	 */
	private static void touch(ClickWheel wheel, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Drags from 12 o'clock to the given point, then lifts. */
	private static void drag(ClickWheel wheel, float x, float y) {
		touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, 5);
		touch(wheel, MotionEvent.ACTION_MOVE, x, y);
		touch(wheel, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * The resource the drawable was created from tells the coloured, highlighted image apart from
	 * the plain one.
	 */
	private static int background(UnitsActivity units, int button) {
		return shadowOf(units.findViewById(button).getBackground()).getCreatedFromResId();
	}

	/**
	 * Advances the main looper 200 ms before reading the next intent, as the unit is expected to
	 * open only after a delay.
	 */
	private static Intent opened(UnitsActivity units) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return next(units);
	}

	@Test
	public void turningTheWheelHighlightsAndOpensThatUnit() {
		login();
		UnitsActivity units = open(UnitsActivity.class, intent(UnitsActivity.class));
		ClickWheel wheel = (ClickWheel) units.findViewById(R.id.clickWheel);
		assertEquals(R.drawable.bookcolored, background(units, R.id.button1));
		// a quarter turn clockwise: from 12 to 3 o'clock, where button4 stands
		drag(wheel, wheel.getWidth() - 5, wheel.getHeight() / 2f);
		// The tests expect unitIndex to equal the nick and button numbers to run two ahead of it:
		// nick 2 is button4 here, and nick 5 is button7 below.
		assertEquals(2, wheel.getModel().getCurrentNick());
		assertEquals(R.drawable.peoplecolored, background(units, R.id.button4));
		assertEquals(R.drawable.book, background(units, R.id.button1));
		Intent lessons = opened(units);
		assertEquals(LessonsList.class.getName(), lessons.getComponent().getClassName());
		assertEquals(2, lessons.getIntExtra("unitIndex", -1));
	}

	@Test
	public void tappingAUnitMovesTheDialAndOpensItOnce() {
		login();
		UnitsActivity units = open(UnitsActivity.class, intent(UnitsActivity.class));
		ClickWheel wheel = (ClickWheel) units.findViewById(R.id.clickWheel);
		units.findViewById(R.id.button7).performClick();
		assertEquals(5, wheel.getModel().getCurrentNick());
		assertEquals(R.drawable.bighousecolored, background(units, R.id.button7));
		assertEquals(5, opened(units).getIntExtra("unitIndex", -1));
		// A second read finds no intent, so the tap opens the unit only once.
		assertNull(next(units));
	}

	@Test
	public void aTurnBackToTheSameNickOpensNothing() {
		UnitsActivity units = open(UnitsActivity.class, intent(UnitsActivity.class));
		ClickWheel wheel = (ClickWheel) units.findViewById(R.id.clickWheel);
		drag(wheel, wheel.getWidth() / 2f + 10, 5);
		// A 10 px move to the right of the top stays on nick 11, which the test takes as the
		// starting nick, so nothing opens.
		assertEquals(11, wheel.getModel().getCurrentNick());
		assertNull(opened(units));
	}
}
