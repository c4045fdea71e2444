/*
 * Checks the About screen. Reached from the news list's About button, its donate text must start a
 * view intent, and its back must start again the screen that its activity code names.
 * assertRebuilt holds the rule for which extras survive, and PrefTest reuses it for Preferences.
 */
package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the About screen's donate link, and its back rebuilding the screen that called it. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aboutFromTheNewsListOpensTheDonateLink() {
		// The button is clicked on a real news list, so the intent checked is the one the app
		// builds from that screen.
		Start.openList(SimRacingNewsFeed.class, new Intent(app, SimRacingNewsFeed.class)).findViewById(R.id.btnAbout).performClick();
		Intent about = Start.nextStarted();
		SimRacingNewsAbout screen = Robolectric.buildActivity(SimRacingNewsAbout.class, about).setup().get();
		screen.findViewById(R.id.txtDonate).performClick();
		Intent donate = Start.nextStarted();
		assertEquals(Intent.ACTION_VIEW, donate.getAction());
		assertEquals("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID",
				donate.getDataString());
	}

	@Test
	public void backRebuildsTheCallerOfEachCode() {
		// The index is the activity code, so the class at position code must be the screen that
		// code names; the order has to match the app's codes.
		Class<?>[] callers = {SimRacingNewsMainDownloads.class, SimRacingNewsFeed.class, SimRacingNewsArticle.class,
				SimRacingNewsBrowser.class, SimRacingDownloadFeed.class, SimRacingDownloadArticle.class,
				SimRacingNewsPref.class};
		for (int code = 0; code < callers.length; code++) {
			Intent intent = new Intent(app, SimRacingNewsAbout.class).putExtra("activity", code)
					.putExtra("id", 9L).putExtra("url", "http://example.org/page").putExtra("category", "WRC");
			// Every intent carries all four extras, so the asserts show which ones back drops.
			Robolectric.buildActivity(SimRacingNewsAbout.class, intent).setup().get().onBackPressed();
			assertRebuilt(callers[code], code, Start.nextStarted());
		}
	}

	/**
	 * back, from About or Preferences opened with caller code, id 9, a url and category "WRC",
	 * starts caller with just the extras that caller needs.
	 */
	static void assertRebuilt(Class<?> caller, int code, Intent back) {
		assertEquals(caller.getName(), back.getComponent().getClassName());
		// Only codes 2, 3 and 5 get the id back; for example code 3 keeps id 9 and the url, while
		// code 0 keeps neither.
		boolean article = code == 2 || code == 3 || code == 5;
		assertEquals(article ? 9L : 0L, back.getLongExtra("id", 0));
		assertEquals(code == 3 ? "http://example.org/page" : null, back.getStringExtra("url"));
		// Category is dropped only for codes 0 and 6; the activity extra is passed on only for
		// code 6, so every other code reads the default of -1.
		assertEquals(code == 0 || code == 6 ? null : "WRC", back.getStringExtra("category"));
		assertEquals(code == 6 ? 6 : -1, back.getIntExtra("activity", -1));
	}
}
