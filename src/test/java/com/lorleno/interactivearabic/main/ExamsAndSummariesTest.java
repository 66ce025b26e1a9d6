/*
 * Drives the exam and summary screens with the course parsed by login. The list screens only start
 * a viewer with a zero-based index. The viewers step through pages, swap page views in the content
 * container, and show or hide their buttons.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

public class ExamsAndSummariesTest extends AppTestBase {

	private static String text(Activity screen, int view) {
		return ((TextView) screen.findViewById(view)).getText().toString();
	}

	private static View content(Activity screen) {
		// The page view is the second child of contentCont; its type tells a web page from an
		// answer layout.
		return ((ViewGroup) screen.findViewById(R.id.contentCont)).getChildAt(1);
	}

	@Test
	public void examButtonsOpenTheirExams() {
		ExamsList list = open(ExamsList.class, intent(ExamsList.class));
		list.findViewById(R.id.test3Button).performClick();
		Intent exam = next(list);
		assertEquals(ExamViewActivity.class.getName(), exam.getComponent().getClassName());
		// The third button passes index 2, as indexes start at 0.
		assertEquals(2, exam.getIntExtra("index", -1));
	}

	@Test
	public void examStepsGoForwardAndBack() {
		// The viewer reads the course parsed here, so login must come first.
		login();
		ExamViewActivity exam = open(ExamViewActivity.class, intent(ExamViewActivity.class).putExtra("index", 1));
		assertEquals("From unit 5", text(exam, R.id.fromUnit));
		assertEquals("To unit 8", text(exam, R.id.toUnit));
		assertEquals("Part 1", text(exam, R.id.sumSubTitle));
		assertTrue(content(exam) instanceof WebView);
		exam.findViewById(R.id.next).performClick();
		exam.findViewById(R.id.next).performClick();
		assertEquals("Part 3", text(exam, R.id.sumSubTitle));
		assertEquals(View.INVISIBLE, exam.findViewById(R.id.next).getVisibility());
		// Still two children after two steps: each step replaces the page view instead of adding
		// one.
		assertEquals(2, ((ViewGroup) exam.findViewById(R.id.contentCont)).getChildCount());
		// Back steps to the previous part rather than closing the screen, and shows next again.
		exam.onBackPressed();
		assertEquals("Part 2", text(exam, R.id.sumSubTitle));
		assertEquals(View.VISIBLE, exam.findViewById(R.id.next).getVisibility());
	}

	@Test
	public void summaryButtonsOpenTheirSummaries() {
		SummariesList list = open(SummariesList.class, intent(SummariesList.class));
		list.findViewById(R.id.summary2Button).performClick();
		Intent summary = next(list);
		assertEquals(SummaryViewActivity.class.getName(), summary.getComponent().getClassName());
		// Second button, index 1.
		assertEquals(1, summary.getIntExtra("index", -1));
	}

	@Test
	public void summaryUnitsShowTheirParts() {
		login();
		SummaryViewActivity summary = open(SummaryViewActivity.class,
				intent(SummaryViewActivity.class).putExtra("index", 0));
		View sum = summary.findViewById(R.id.sumButton);
		View question = summary.findViewById(R.id.questionButton);
		assertEquals("Summary 1", text(summary, R.id.sumTitle));
		assertEquals("Greetings", text(summary, R.id.sumSubTitle));
		assertEquals(View.VISIBLE, question.getVisibility());
		// The button of the page on show is disabled, here the summary page.
		assertFalse(sum.isEnabled());

		summary.findViewById(R.id.answerButton).performClick();
		// The answer page is a layout, not a web view, and showing it re-enables the summary
		// button.
		assertTrue(content(summary) instanceof RelativeLayout);
		assertTrue(sum.isEnabled());
		sum.performClick();
		assertTrue(content(summary) instanceof WebView);
		assertFalse(sum.isEnabled());

		summary.findViewById(R.id.next).performClick();
		assertEquals("At school", text(summary, R.id.sumSubTitle));
		// This unit shows no question button, so it is hidden rather than left visible.
		assertEquals(View.INVISIBLE, question.getVisibility());
	}
}
