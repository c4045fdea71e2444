/*
 * Drives the downloads screens after a real refresh. Before serves the sample feeds and runs the
 * launch refresh to fill the database, and After stops the server. openGame walks from the news
 * list through the downloads menu and a game button to a download list, and flag reads one
 * article's stored reminder tick back from SimRacingNewsDB.
 */
package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import feedsites.FeedSites;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 6 and 7: downloads menu, a game's download list with reminders, a download's article. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private FeedSites sites;

	@Before
	public void refresh() throws Exception {
		sites = Start.serve(Start.SAMPLE_FEEDS);
		// The splash texts are not checked here, only the database that the refresh leaves behind.
		Start.refresh(new ArrayList<String>());
	}

	@After
	public void stopSites() {
		sites.stop();
	}

	/** From the news list: Downloads, then the game's button on the downloads menu. */
	private SimRacingDownloadFeed openGame(int button) {
		Start.openList(SimRacingNewsFeed.class, new Intent(app, SimRacingNewsFeed.class))
				.findViewById(R.id.btnDownloads).performClick();
		Robolectric.buildActivity(SimRacingNewsMainDownloads.class, Start.nextStarted()).setup().get()
				.findViewById(button).performClick();
		return Start.openList(SimRacingDownloadFeed.class, Start.nextStarted());
	}

	private View row(SimRacingDownloadFeed list, int position) {
		return list.getListAdapter().getView(position, null, list.getListView());
	}

	private int flag(long id) {
		// A new SimRacingNewsDB on each call reads what was actually stored; the first row
		// returned for the id is taken.
		return new SimRacingNewsDB(app).getDOWNLOADSArticles(id).get(0).flag;
	}

	@Test
	public void gameButtonListsOnlyThatGamesDownloadsNewestFirst() {
		// The sample feeds hold two items for this game, and index 0 must be the newer one, so the
		// list runs newest first.
		ListAdapter rows = openGame(R.id.btnrFactor).getListAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("Historic sports car mod 1.2", ((FeedDOWNLOADS) rows.getItem(0)).title);
		assertEquals("Club circuit track", ((FeedDOWNLOADS) rows.getItem(1)).title);

		// A second openGame starts again from the news list, showing that each button filters to
		// its own game.
		rows = openGame(R.id.btnGTR2).getListAdapter();
		assertEquals(1, rows.getCount());
		assertEquals("GTR2 skin pack for the 2010 season", ((FeedDOWNLOADS) rows.getItem(0)).title);
	}

	@Test
	public void tickOnTheListAndOnTheArticleStoresTheFlag() {
		SimRacingDownloadFeed list = openGame(R.id.btnrFactor);
		long id = ((FeedDOWNLOADS) list.getListAdapter().getItem(0)).articleId;
		View row = row(list, 0);
		// Ticking the row's checkbox stores flag 1 at once, before any article is opened.
		row.findViewById(R.id.CheckBox01).performClick();
		assertEquals(1, flag(id));

		// The row click starts the article with the row's own id as its extra.
		row.performClick();
		Intent open = Start.nextStarted();
		assertEquals(id, open.getLongExtra("id", 0));
		SimRacingDownloadArticle article = Robolectric.buildActivity(SimRacingDownloadArticle.class, open).setup().get();
		assertEquals("Historic sports car mod 1.2", Start.text(article.getWindow().getDecorView(), R.id.txtArtTitle));
		// The description is checked as data loaded into the web view, not as plain text.
		assertEquals("Version 1.2 of the historic sports car mod with new physics.",
				shadowOf((WebView) article.findViewById(R.id.txtArtDesc)).getLastLoadDataWithBaseURL().data);
		View tick = article.findViewById(R.id.ChkArticle);
		// Each tap toggles the stored flag and shows a matching toast: from 1 to 0 with the
		// unselected message, then back to 1.
		tick.performClick();
		assertEquals(0, flag(id));
		assertEquals("You have unselected this item for reminding to download.", ShadowToast.getTextOfLatestToast());
		tick.performClick();
		assertEquals(1, flag(id));
		assertEquals("This item is selected for a download reminder.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reminderMailsTheTickedItemsToTheSavedAddressesAndClearsTheTicks() {
		// The addresses go into the same preferences file the Preferences screen writes, so the
		// reminder can read them without that screen being opened.
		app.getSharedPreferences("SimRacingNewsEmail", 0).edit().putString("email", "driver@example.org")
				.putString("cc", "team@example.org").commit();
		SimRacingDownloadFeed list = openGame(R.id.btnAll);
		// Rows 0 and 2 are ticked and row 1 is left unticked, so the body check below shows that
		// only ticked items are sent.
		row(list, 0).findViewById(R.id.CheckBox01).performClick();
		row(list, 2).findViewById(R.id.CheckBox01).performClick();

		// Menu item 1 is the reminder, and the click is expected to be handled.
		assertTrue(shadowOf(list).clickMenuItem(1));
		Intent chooser = Start.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("driver@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("team@example.org", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			FeedDOWNLOADS item = (FeedDOWNLOADS) list.getListAdapter().getItem(i);
			// Each ticked item appears as one line of title, a dash and its url; unticked
			// positions must not appear.
			assertEquals(i == 0 || i == 2, body.contains(item.title + " - " + item.url + "\n"));
		}
		// After sending, every flag in All is back to 0, and getFlagged no longer lists any
		// title-and-url line.
		for (FeedDOWNLOADS item : new SimRacingNewsDB(app).getDOWNLOADFeeds("All"))
			assertEquals(0, item.flag);
		assertFalse(new SimRacingNewsDB(app).getFlagged().contains(" - http"));
	}
}
