/*
 * Inserts one article straight into SimRacingNewsDB, opens it from the news list, and checks the
 * article's fields, its web view content and its underlined link. The browser is then built
 * directly from an intent with fixed extras, so its loading title, its media hand-off and its back
 * navigation are checked without a refresh.
 */
package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3 and 4: a row of the news list opens its article, whose link opens the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent openFirstArticleFromList() {
		// Values go in the order title, link, date, description and two more fields, and the last
		// one is what the article shows as author; the description holds %, # and an accented
		// letter to show it is loaded as data.
		new SimRacingNewsDB(app).insert(new String[] {"Track news", "http://www.virtualr.net/track-news",
				"Thu, 16 Dec 2010 18:30:00 +0000", "<p>Three <b>new</b> tracks, 50% laser scanned, #1 é</p>", "Sim Racing News",
				"www.virtualr.net"}, "articles");
		SimRacingNewsFeed list = Start.openList(SimRacingNewsFeed.class, new Intent(app, SimRacingNewsFeed.class));
		ListView rows = list.getListView();
		// Builds the first row's view and clicks it; the started intent is returned without
		// anything being opened.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		return Start.nextStarted();
	}

	@Test
	public void rowOpensArticleWhoseLinkReachesTheBrowser() {
		Intent open = openFirstArticleFromList();
		SimRacingNewsArticle article = Robolectric.buildActivity(SimRacingNewsArticle.class, open).setup().get();

		assertEquals("Track news", Start.text(article.getWindow().getDecorView(), R.id.txtArtTitle));
		assertEquals("www.virtualr.net", Start.text(article.getWindow().getDecorView(), R.id.txtArtAuthor));
		// The stored date is expected reformatted to a 12-hour clock with AM or PM, without
		// seconds or zone.
		assertEquals("Thu, 16 Dec 2010 06:30 PM", Start.text(article.getWindow().getDecorView(), R.id.txtArtDate));
		WebView desc = (WebView) article.findViewById(R.id.txtArtDesc);
		// Loaded whole, with its "%", "#" and accent, not read as a URL.
		assertEquals("<p>Three <b>new</b> tracks, 50% laser scanned, #1 é</p>",
				shadowOf(desc).getLastLoadDataWithBaseURL().data);
		assertEquals("text/html", shadowOf(desc).getLastLoadDataWithBaseURL().mimeType);
		TextView url = (TextView) article.findViewById(R.id.txtArtURL);
		Spanned link = (Spanned) url.getText();
		assertEquals("http://www.virtualr.net/track-news", link.toString());
		// Exactly one underline span covers the link text, which is how the link is shown as
		// clickable.
		assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);

		url.performClick();
		Intent browser = Start.nextStarted();
		assertEquals(SimRacingNewsBrowser.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://www.virtualr.net/track-news", browser.getStringExtra("url"));
		// The browser gets the article's own id, category All and activity code 0, the code that
		// browserBackReturnsToTheArticleItCameFrom shows leads back to a news article.
		assertEquals(open.getLongExtra("id", -1), browser.getLongExtra("id", -2));
		assertEquals("All", browser.getStringExtra("category"));
		assertEquals(0, browser.getIntExtra("activity", -1));
	}

	private SimRacingNewsBrowser browser(int caller) {
		// The extras mimic an arrival from an article; caller sets the activity code, which
		// decides where back goes.
		Intent intent = new Intent(app, SimRacingNewsBrowser.class).putExtra("activity", caller)
				.putExtra("url", "http://www.virtualr.net/track-news").putExtra("id", 7L).putExtra("category", "GTR2");
		return Robolectric.buildActivity(SimRacingNewsBrowser.class, intent).setup().get();
	}

	@Test
	public void browserLoadsTheLinkAndShowsItsAddressWhenLoaded() {
		SimRacingNewsBrowser browser = browser(0);
		WebView page = (WebView) browser.findViewById(R.id.webBrowser);
		assertEquals("http://www.virtualr.net/track-news", shadowOf(page).getLastLoadedUrl());

		// The chrome client is driven by hand: below 100 the title is the loading text, and at 100
		// it becomes the page address.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
		assertEquals("Loading...", browser.getTitle().toString());
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals("http://www.virtualr.net/track-news", browser.getTitle().toString());

		// A resource ending in .3gp is handed to an outside viewer with ACTION_VIEW, while a
		// stylesheet load starts nothing.
		shadowOf(page).getWebViewClient().onLoadResource(page, "http://www.virtualr.net/clip.3gp");
		Intent viewer = Start.nextStarted();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("http://www.virtualr.net/clip.3gp", viewer.getDataString());
		shadowOf(page).getWebViewClient().onLoadResource(page, "http://www.virtualr.net/style.css");
		assertEquals(null, Start.nextStarted());
	}

	@Test
	public void browserBackReturnsToTheArticleItCameFrom() {
		// Code 0 leads back to the news article and code 1 to the download article, both with the
		// id and category the browser got; code 1 is reached through menu item 0 instead of back.
		browser(0).onBackPressed();
		Intent news = Start.nextStarted();
		assertEquals(SimRacingNewsArticle.class.getName(), news.getComponent().getClassName());
		assertEquals(7L, news.getLongExtra("id", 0));
		assertEquals("GTR2", news.getStringExtra("category"));

		assertTrue(shadowOf(browser(1)).clickMenuItem(0));
		Intent download = Start.nextStarted();
		assertEquals(SimRacingDownloadArticle.class.getName(), download.getComponent().getClassName());
		assertEquals(7L, download.getLongExtra("id", 0));
		assertEquals("GTR2", download.getStringExtra("category"));
	}
}
