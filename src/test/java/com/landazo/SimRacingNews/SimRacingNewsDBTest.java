/*
 * Checks that SimRacingNewsDB.insert stores a six-field article in the "articles" table and that
 * getFeeds("All") returns it as Feed objects, running on the application context that Robolectric
 * provides. The tests cover the stored fields, the reformatting of dates, the trimming of
 * descriptions, newest-first order, reading English dates under another default locale, and the
 * fallback for dates that cannot be read. Each test that compares times first sets the default
 * time zone to UTC.
 */
package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimRacingNewsDBTest {

	@Test
	public void storedArticleComesBackWithReadableDate() {
		// With UTC as the default zone, the "+0000" time 14:05 is shown unchanged, as 02:05 PM.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		SimRacingNewsDB db = new SimRacingNewsDB(RuntimeEnvironment.getApplication());
		db.insert(new String[] {"Title", "http://example.org/a", "Tue, 14 Dec 2010 14:05:00 +0000",
				"Short text", "Sim Racing News", "www.virtualr.net"}, "articles");
		ArrayList<Feed> feeds = db.getFeeds("All");
		assertEquals(1, feeds.size());
		assertEquals("Title", feeds.get(0).title);
		assertEquals("http://example.org/a", feeds.get(0).url.toString());
		assertEquals("Short text", feeds.get(0).description);
		assertEquals("www.virtualr.net", feeds.get(0).author);
		assertEquals("Tue, 14 Dec 2010 02:05 PM", feeds.get(0).date);
	}

	@Test
	public void listTrimsDescriptionsAndPutsNewestFirst() {
		SimRacingNewsDB db = new SimRacingNewsDB(RuntimeEnvironment.getApplication());
		// This builds a 100-character description, long enough to be cut.
		String longText = "0123456789".repeat(10);
		db.insert(new String[] {"Old", "http://example.org/old", "Mon, 13 Dec 2010 09:00:00 +0000",
				"<a href=\"http://example.org/old\"><img src=\"x.png\" /></a>Rest of the text", "Sim Racing News", "a"}, "articles");
		db.insert(new String[] {"New", "http://example.org/new", "Thu, 16 Dec 2010 09:00:00 +0000",
				longText, "Sim Racing News", "b"}, "articles");
		db.insert(new String[] {"Middle", "http://example.org/mid", "Wed, 15 Dec 2010 09:00:00 +0000",
				"<a href=\"http://example.org/mid\">link", "Sim Racing News", "c"}, "articles");
		ArrayList<Feed> feeds = db.getFeeds("All");
		// The rows come back ordered by date rather than by insertion: New (16 Dec), Middle (15
		// Dec), Old (13 Dec).
		assertEquals("New", feeds.get(0).title);
		// Of the 100 characters, only the first 81 are kept, followed by " [...]".
		assertEquals(longText.substring(0, 81) + " [...]", feeds.get(0).description);
		// With no "</a>", only the first three characters go.
		assertEquals("href=\"http://example.org/mid\">link", feeds.get(1).description);
		assertEquals("Old", feeds.get(2).title);
		// Everything up to and including the closing "</a>" of the wrapped image is dropped.
		assertEquals("Rest of the text", feeds.get(2).description);
	}

	@Test
	public void englishFeedDateIsReadOnADeviceInAnotherLanguage() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		SimRacingNewsDB db = new SimRacingNewsDB(RuntimeEnvironment.getApplication());
		// The locale is changed only around the insert, which shows that the date is parsed when
		// it is stored; the finally block puts US back so later tests are not affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			db.insert(new String[] {"Title", "http://example.org/a", "Tue, 14 Dec 2010 14:05:00 +0000",
					"Short text", "Sim Racing News", "a"}, "articles");
		} finally {
			Locale.setDefault(Locale.US);
		}
		assertEquals("Tue, 14 Dec 2010 02:05 PM", db.getFeeds("All").get(0).date);
	}

	@Test
	public void unreadableDatesAreStoredAsTheDefaultDate() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		SimRacingNewsDB db = new SimRacingNewsDB(RuntimeEnvironment.getApplication());
		// A leading part of a date is completed from the default date.
		db.insert(new String[] {"Partial", "http://example.org/p", "Tue, 14 Dec 2010", "", "Sim Racing News", "a"}, "articles");
		db.insert(new String[] {"Short", "http://example.org/s", "yesterday", "", "Sim Racing News", "a"}, "articles");
		db.insert(new String[] {"Long", "http://example.org/l", "Tuesday, 14 December 2010 at noon", "", "Sim Racing News", "a"}, "articles");
		ArrayList<Feed> feeds = db.getFeeds("All");
		assertEquals(3, feeds.size());
		// Dates that cannot be read sort ahead of the 2010 rows, so they take the first two
		// places.
		assertEquals("Sat, 01 Jan 2011 12:00 PM", feeds.get(0).date);
		assertEquals("Sat, 01 Jan 2011 12:00 PM", feeds.get(1).date);
		assertEquals("Partial", feeds.get(2).title);
		assertEquals("Tue, 14 Dec 2010 12:00 PM", feeds.get(2).date);
	}
}
