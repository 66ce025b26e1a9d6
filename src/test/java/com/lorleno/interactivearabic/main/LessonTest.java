/*
 * Checks the lesson screens in Robolectric. The lessons list passes zero-based unit and lesson
 * indices to LessonViewActivity, which shows one step at a time with chat and gallery buttons.
 * Videos are expected to come from the member service's video feed. Chat and web pages are
 * expected to pass through the SSO key page, with their address kept whole in ReturnURL.
 */
package com.lorleno.interactivearabic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorleno.control.Utils;

import memberservice.MemberServiceStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LessonTest extends AppTestBase {

	/**
	 * Both indices are zero-based, so lesson(0, 0) is expected to be "Lesson 1: Greetings 1".
	 */
	private static LessonViewActivity lesson(int unitIndex, int lessonIndex) {
		return open(LessonViewActivity.class, intent(LessonViewActivity.class)
				.putExtra("unitIndex", unitIndex).putExtra("lessonIndex", lessonIndex));
	}

	/**
	 * The current step's view sits at child index 1 of contentCont, and the tests tell steps apart
	 * by its class, VideoView or WebView.
	 */
	private static View content(LessonViewActivity lesson) {
		return ((ViewGroup) lesson.findViewById(R.id.contentCont)).getChildAt(1);
	}

	private static int visibility(LessonViewActivity lesson, int view) {
		return lesson.findViewById(view).getVisibility();
	}

	@Test
	public void lessonButtonsOpenTheUnitsLessons() {
		login();
		LessonsList list = open(LessonsList.class, intent(LessonsList.class).putExtra("unitIndex", 2));
		assertEquals("Unit 3: Family", ((TextView) list.findViewById(R.id.title)).getText().toString());
		list.findViewById(R.id.lesson5).performClick();
		Intent lesson = next(list);
		assertEquals(LessonViewActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals(2, lesson.getIntExtra("unitIndex", -1));
		assertEquals(4, lesson.getIntExtra("lessonIndex", -1));
	}

	@Test
	public void stepsGoForwardAndBackWithTheirContent() throws Exception {
		login();
		LessonViewActivity lesson = lesson(0, 0);
		assertEquals("Lesson 1: Greetings 1", ((TextView) lesson.findViewById(R.id.sumTitle)).getText().toString());
		assertEquals(View.VISIBLE, visibility(lesson, R.id.chatButton));
		assertEquals(View.INVISIBLE, visibility(lesson, R.id.galleryButton));
		assertEquals(View.VISIBLE, visibility(lesson, R.id.next));
		VideoView video = (VideoView) content(lesson);
		// the video id goes through the feed, whose format-1 entry gives the stream
		String stream = service.feedUrl().replaceFirst("http://([^:/]+).*", "rtsp://$1/video/IAU01L1S1/1.3gp");
		// The expected stream keeps only the host of feedUrl(), because the feed builds its rtsp
		// urls from the host address alone, with no port. The feed also lists formats 5 and 6,
		// which the lesson must pass over. The URI waits on the feed's HTTP reply, so it is
		// checked through settle instead of being asserted at once.
		settle(() -> stream.equals(shadowOf(video).getVideoURIString()));

		lesson.findViewById(R.id.next).performClick();
		assertTrue(content(lesson) instanceof WebView);
		assertEquals(View.INVISIBLE, visibility(lesson, R.id.chatButton));
		assertEquals(View.INVISIBLE, visibility(lesson, R.id.next));

		// Back returns to the previous step, and only on the first step does it finish the
		// activity.
		lesson.onBackPressed();
		assertTrue(content(lesson) instanceof VideoView);
		lesson.onBackPressed();
		assertTrue(lesson.isFinishing());
	}

	@Test
	public void chatOpensTheStepsChatThroughTheSSOPage() throws Exception {
		login();
		// The key is derived from the email stored here, so this email must equal EMAIL for
		// ssoKey(EMAIL) below to match.
		RuntimeEnvironment.getApplication().getSharedPreferences("InteractiveArabic", Context.MODE_PRIVATE).edit().putString("email", EMAIL).commit();
		LessonViewActivity lesson = lesson(0, 0);
		lesson.findViewById(R.id.chatButton).performClick();
		Intent chat = next(lesson);
		String chatUrl = "http://lessons.example/Unit1/Lesson1/Chat.aspx";
		assertEquals(chatUrl, chat.getStringExtra("url"));

		WebViewActivity page = open(WebViewActivity.class, chat);
		WebView web = (WebView) page.findViewById(R.id.webView);
		settle(() -> shadowOf(web).getLastLoadedUrl() != null);
		// ReturnURL carries the chat address after Uri.encode, which turns each ':' and '/' into
		// %3A and %2F.
		assertEquals("https://lessons.example/SSOKey.aspx?ssokey=" + MemberServiceStandIn.ssoKey(EMAIL)
				+ "&ReturnURL=" + Uri.encode(chatUrl), shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void webStepKeepsItsWholeAddressThroughTheSSOPage() throws Exception {
		Login login = login();
		String step = "http://lessons.example/Step.aspx?part=2&lang=ar#top";
		// Decoding ReturnURL must give back the whole address, so its '&', '=' and '#' have to be
		// encoded. Left raw, "lang=ar" would become a parameter of the SSO page and "#top" would
		// become its fragment.
		WebView web = new Utils(login).getWebView(step, login);
		settle(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(step, Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("ReturnURL"));
	}

	@Test
	public void galleryShowsTheLessonsImages() {
		login();
		LessonViewActivity lesson = lesson(3, 1);
		assertEquals(View.VISIBLE, visibility(lesson, R.id.galleryButton));
		lesson.findViewById(R.id.galleryButton).performClick();
		Intent galleryIntent = next(lesson);
		assertEquals(3, galleryIntent.getIntExtra("unitIndex", -1));
		assertEquals(1, galleryIntent.getIntExtra("lessonIndex", -1));
		ImageGalleryViewActivity gallery = open(ImageGalleryViewActivity.class, galleryIntent);
		assertEquals(2, ((Gallery) gallery.findViewById(R.id.galleryView)).getAdapter().getCount());
	}
}
