/*
 * Checks the login screen against the member service and the course data. Opening Login is
 * expected to parse the course into XMLParser's static lists. Valid credentials lead to
 * MainActivity, with only the email saved in the "InteractiveArabic" preferences. Blank, wrong or
 * unverifiable input shows an error. A stored isLoggedIn flag sends the screen straight to the
 * main menu unless restore is false.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorleno.control.XMLParser;
import com.lorleno.model.LessonStep;
import com.lorleno.model.SummaryUnit;
import com.lorleno.model.Unit;
import com.lorleno.model.UnitLesson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class LoginTest extends AppTestBase {

	/**
	 * Sets both fields and presses login; callers that need the service's answer wait for it with
	 * settle.
	 */
	private static void fill(Login login, String email, String password) {
		((EditText) login.findViewById(R.id.email)).setText(email);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("InteractiveArabic", Context.MODE_PRIVATE);
	}

	/**
	 * Sets the flag that a past login leaves behind, which Login reads to restore the session.
	 */
	private static void loggedIn() {
		prefs().edit().putBoolean("isLoggedIn", true).commit();
	}

	private static String error(Login login) {
		return ((TextView) login.findViewById(R.id.error)).getText().toString();
	}

	@Test
	public void startParsesTheCourse() {
		login();
		// The course lists are static fields of XMLParser, read right after login(), which this
		// test expects to have parsed 12 units.
		assertEquals(12, XMLParser.courseUnits.size());
		Unit unit = XMLParser.courseUnits.get(2);
		assertEquals("Unit 3", unit.getMainTitle());
		assertEquals("Family", unit.getSubTitle());
		for (Unit u : XMLParser.courseUnits) {
			assertEquals(7, u.getLessons().size());
			for (UnitLesson l : u.getLessons()) {
				assertFalse(l.getSteps().isEmpty());
			}
		}
		UnitLesson lesson = unit.getLessons().get(0);
		assertEquals("Lesson 1", lesson.getMainTitle());
		assertEquals(0, lesson.getImages().size());
		assertEquals(2, unit.getLessons().get(1).getImages().size());
		LessonStep step = lesson.getSteps().get(0);
		assertEquals(2, lesson.getSteps().size());
		// The first step's type starts {1, 3}, and its step URL is a video id, not an address;
		// LessonTest expects this kind of id to be looked up in the video feed.
		assertEquals(1, step.getType()[0]);
		assertEquals(3, step.getType()[1]);
		assertEquals("IAU03L1S1", step.getStepURL());
		assertEquals("http://lessons.example/Unit3/Lesson1/Chat.aspx", step.getChatUrl());

		// Exams cover ranges of units, and the second one spans units 5 to 8.
		assertEquals(3, XMLParser.courseExams.size());
		assertEquals(5, XMLParser.courseExams.get(1).getFromUnit());
		assertEquals(8, XMLParser.courseExams.get(1).getToUnit());
		assertEquals("http://lessons.example/Exam2/Part3.aspx",
				XMLParser.courseExams.get(1).getExamSteps().get(2).getStepURL());

		assertEquals(3, XMLParser.courseSummaries.size());
		assertEquals("Summary 2", XMLParser.courseSummaries.get(1).getTitle());
		SummaryUnit first = XMLParser.courseSummaries.get(1).getSummaryUnits().get(0);
		assertEquals("At home", first.getUnitTitle());
		assertEquals(3, first.getPageParts().size());
		assertEquals(2, first.getPageParts().get(2).getType());
		assertEquals(1, XMLParser.courseSummaries.get(1).getSummaryUnits().get(1).getPageParts().size());
	}

	@Test
	public void knownMemberLogsInToTheMainMenu() throws Exception {
		Login login = login();
		fill(login, EMAIL, PASSWORD);
		settle(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(prefs().getBoolean("isLoggedIn", false));
		assertEquals(EMAIL, prefs().getString("email", null));
		// Only the email is kept; the password must never reach the preferences.
		assertFalse(prefs().contains("password"));
	}

	@Test
	public void wrongPasswordShowsTheErrorAndTheFieldsAgain() throws Exception {
		Login login = login();
		fill(login, EMAIL, "wrong");
		settle(() -> error(login).length() > 0);
		assertEquals(login.getString(R.string.invalid_email_or_password), error(login));
		// After a refused login the fields are shown again and no activity is started.
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginFields).getVisibility());
		assertNull(next(login));
	}

	@Test
	public void emptyFieldShowsMissingFields() {
		Login login = login();
		// A password of a single space counts as missing, and the error is expected at once,
		// without settle, so no service answer is waited on.
		fill(login, EMAIL, " ");
		assertEquals(login.getString(R.string.missing_fields), error(login));
	}

	@Test
	public void memberCountComesFromTheService() throws Exception {
		Login login = login();
		TextView count = (TextView) login.findViewById(R.id.membersNum);
		// GetMembersCount answers with the size of the members map the service holds, so "1" means
		// it was given one member.
		settle(() -> count.getText().toString().equals("1"));
	}

	@Test
	public void unreachableServiceKeepsTheCachedCountAndRefusesLogin() throws Exception {
		// With the service stopped, the count falls back to 1111, and even the right password is
		// refused with the same message as a wrong one.
		service.stop();
		Login login = login();
		TextView count = (TextView) login.findViewById(R.id.membersNum);
		settle(() -> count.getText().toString().equals("1111"));
		fill(login, EMAIL, PASSWORD);
		settle(() -> error(login).length() > 0);
		assertEquals(login.getString(R.string.invalid_email_or_password), error(login));
		startService();
	}

	@Test
	public void loggedInMemberIsRestoredUntilBackOrSignedOut() {
		loggedIn();
		ActivityController<Login> restored = Robolectric.buildActivity(Login.class).setup();
		// setup() runs the whole start, and then the main looper is advanced 100 ms, since the
		// switch to MainActivity is not expected at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), next(restored.get()).getComponent().getClassName());
		assertTrue(prefs().getBoolean("isLoggedIn", false));
		// coming back from the main menu logs out
		restored.pause().resume();
		assertFalse(prefs().getBoolean("isLoggedIn", false));

		loggedIn();
		// With restore set to false, as the sign-out button sends it, the stored flag is cleared
		// and MainActivity does not start, even though isLoggedIn was true.
		Login signedOut = open(Login.class, intent(Login.class).putExtra("restore", false));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNull(next(signedOut));
		assertFalse(prefs().getBoolean("isLoggedIn", false));
	}
}
