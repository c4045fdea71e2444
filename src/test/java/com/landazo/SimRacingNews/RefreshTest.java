/*
 * Runs the launch refresh against different served folders and checks the splash texts, the news
 * list and the database. Each test sets sites itself before launching, and After stops it. Each
 * serve also empties the app's data folder, so every test starts as a fresh install, except where
 * a test refreshes twice on purpose.
 */
package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import feedsites.FeedSites;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, the refresh at launch, and the news list it opens (job 2). */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

	private FeedSites sites;

	@After
	public void stopSites() {
		sites.stop();
	}

	@Test
	public void allFeedsServedFillNewsListDownloadsAndReminderAddress() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The expected address is the second account's, the com.google one, so the first account
		// added is not simply taken.
		shadowOf(AccountManager.get(app)).addAccount(new Account("driver", "local"));
		shadowOf(AccountManager.get(app)).addAccount(new Account("driver@example.org", "com.google"));
		sites = Start.serve(Start.SAMPLE_FEEDS);

		List<String> splash = new ArrayList<String>();
		SimRacingNewsFeed list = Start.openList(SimRacingNewsFeed.class, Start.refresh(splash));

		// The splash shows these five texts in this order, each caught by the watcher in refresh;
		// 4 is the number of sample feeds downloaded.
		assertEquals(Arrays.asList("Beginning download...", "4 feed(s) downloaded", "Checking for updates",
				"News feeds updated", "Downloads updated"), splash);
		// Five news items in all: row 0 is the newest, with its date shown in 12-hour form, and
		// row 4 is the oldest.
		assertEquals(5, list.getListAdapter().getCount());
		Feed newest = (Feed) list.getListAdapter().getItem(0);
		assertEquals("Endurance league opens its winter season", newest.title);
		assertEquals("Thu, 16 Dec 2010 06:30 PM", newest.date);
		assertEquals("Track pack preview video", ((Feed) list.getListAdapter().getItem(4)).title);

		SimRacingNewsDB db = new SimRacingNewsDB(app);
		// Each download is filed under one game, and items that name no game are filed under
		// Other.
		assertEquals(2, db.getDOWNLOADFeeds("rFactor").size());
		assertEquals("GTR2 skin pack for the 2010 season", db.getDOWNLOADFeeds("GTR2").get(0).title);
		assertEquals("WRC gravel setups", db.getDOWNLOADFeeds("WRC").get(0).title);
		assertEquals("GT Legends sound mod", db.getDOWNLOADFeeds("GT Legends").get(0).title);
		assertEquals("Karting helmet template", db.getDOWNLOADFeeds("Other").get(0).title);

		assertEquals("driver@example.org",
				app.getSharedPreferences("SimRacingNewsEmail", 0).getString("email", ""));
	}

	@Test
	public void noSiteAnsweringOffersRetryThatRelaunches() throws Exception {
		// An empty temporary folder serves no feeds, so nothing downloads.
		sites = Start.serve(Files.createTempDirectory("nosites").toFile());

		List<String> splash = new ArrayList<String>();
		Start.openList(SimRacingNewsFeed.class, Start.refresh(splash));

		assertEquals("No feeds downloaded, check connection", splash.get(splash.size() - 1));
		AlertDialog dialog = Start.alertDialogs().get(0);
		assertEquals("No RSS feeds were downloaded. Please make sure a connection is available and try again.",
				shadowOf(dialog).getMessage().toString());
		assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Retry is expected to relaunch the splash screen; idle runs the work the click posted
		// before the started intent is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent retry = Start.nextStarted();
		assertEquals(SimRacingNews.class.getName(), retry.getComponent().getClassName());
	}

	@Test
	public void itemWithAnEmptyElementDoesNotDropTheRestOfItsFeed() throws Exception {
		File folder = Files.createTempDirectory("emptyelement").toFile();
		// The three items have an empty description tag, an empty title, and full fields, showing
		// that an empty element drops neither its own item nor the ones after it.
		Files.writeString(new File(folder, "feeds.feedburner.com.xml").toPath(), "<rss><channel>"
				+ "<item><title>Photo gallery</title><link>http://www.virtualr.net/gallery</link>"
				+ "<pubDate>Thu, 16 Dec 2010 18:30:00 +0000</pubDate><description/></item>"
				+ "<item><title></title><link>http://www.virtualr.net/untitled</link>"
				+ "<pubDate>Wed, 15 Dec 2010 18:30:00 +0000</pubDate><description>No title</description></item>"
				+ "<item><title>Track news</title><link>http://www.virtualr.net/track-news</link>"
				+ "<pubDate>Tue, 14 Dec 2010 18:30:00 +0000</pubDate><description>Three new tracks</description></item>"
				+ "</channel></rss>");
		sites = Start.serve(folder);

		SimRacingNewsFeed list = Start.openList(SimRacingNewsFeed.class, Start.refresh(new ArrayList<String>()));

		assertEquals(3, list.getListAdapter().getCount());
		// Empty elements come out as empty strings, not null, and the rows still run newest first.
		assertEquals("", ((Feed) list.getListAdapter().getItem(0)).description);
		assertEquals("", ((Feed) list.getListAdapter().getItem(1)).title);
		assertEquals("Track news", ((Feed) list.getListAdapter().getItem(2)).title);
	}

	@Test
	public void secondLaunchWithUnchangedFeedsSaysNoUpdatesAndKeepsTheList() throws Exception {
		sites = Start.serve(Start.SAMPLE_FEEDS);
		// The first refresh fills the database; the second, against the same server, finds nothing
		// new.
		Start.refresh(new ArrayList<String>());

		List<String> splash = new ArrayList<String>();
		Intent second = Start.refresh(splash);
		SimRacingNewsFeed list = Start.openList(SimRacingNewsFeed.class, second);

		assertEquals("No updates", splash.get(splash.size() - 1));
		// The second launch still passes 4, the count of feeds downloaded, as the downloaded
		// extra, but it shows no alert and keeps all five rows.
		assertEquals(4, second.getIntExtra("downloaded", -1));
		assertTrue(Start.alertDialogs().isEmpty());
		assertEquals(5, list.getListAdapter().getCount());
	}
}
