/*
 * Feeds hand-written RSS strings to RSSHandler and DOWNLOADHandler through one SAX parser setup,
 * then reads back the feed each one built. One pair of tests checks item order and the four
 * fields, one checks that text split by an entity arrives whole, and the last pair checks which
 * game name each handler picks when no category is given.
 */
package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** Job 10: the SAX handlers build a feed, and name a game from a feed's last item. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

	/**
	 * Two full items plus a channel title outside any item; the expected count of 2 shows the
	 * channel title does not become an item.
	 */
	private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Channel title</title>"
			+ "<item><title>First item</title><link>http://example.org/1</link>"
			+ "<pubDate>Thu, 16 Dec 2010 18:30:00 +0000</pubDate><description>First text</description></item>"
			+ "<item><title>Second item</title><link>http://example.org/2</link>"
			+ "<pubDate>Wed, 15 Dec 2010 09:15:00 +0000</pubDate><description>Second text</description></item>"
			+ "</channel></rss>";

	/** Parses xml with a namespace-aware SAX parser, as Android's default one is. */
	private static void parse(ContentHandler handler, String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With namespaces on, startElement and endElement receive the local name as well as the
		// qualified name, so the handlers are tested with the same arguments a device parser gives
		// them.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * Wraps a single item holding only a title and a description, which is enough for the
	 * game-name tests.
	 */
	private static String item(String title, String description) {
		return "<rss><channel><item><title>" + title + "</title><description>" + description
				+ "</description></item></channel></rss>";
	}

	@Test
	public void rssHandlerBuildsTheFeedInOrder() throws Exception {
		RSSHandler handler = new RSSHandler();
		parse(handler, FEED);
		RSSFeed feed = handler.getFeed();
		// A count of 2, with item 0 being the first item in the document, shows that items are
		// kept in document order.
		assertEquals(2, feed.getItemCount());
		assertEquals("First item", feed.getItem(0).getTitle());
		assertEquals("http://example.org/1", feed.getItem(0).getLink());
		assertEquals("Thu, 16 Dec 2010 18:30:00 +0000", feed.getItem(0).getPubDate());
		assertEquals("First text", feed.getItem(0).getDescription());
		assertEquals("Second item", feed.getItem(1).getTitle());
	}

	@Test
	public void downloadHandlerBuildsTheFeedInOrder() throws Exception {
		DOWNLOADHandler handler = new DOWNLOADHandler();
		parse(handler, FEED);
		DOWNLOADFeed feed = handler.getDOWNLOADFeed();
		// The download handler builds the same shape under its own names; item 1's description is
		// checked as well, so values cannot carry over from one item to the next.
		assertEquals(2, feed.DOWNLOADgetItemCount());
		assertEquals("First item", feed.DOWNLOADgetItem(0).DOWNLOADgetTitle());
		assertEquals("http://example.org/1", feed.DOWNLOADgetItem(0).DOWNLOADgetLink());
		assertEquals("Thu, 16 Dec 2010 18:30:00 +0000", feed.DOWNLOADgetItem(0).DOWNLOADgetPubDate());
		assertEquals("First text", feed.DOWNLOADgetItem(0).DOWNLOADgetDescription());
		assertEquals("Second text", feed.DOWNLOADgetItem(1).DOWNLOADgetDescription());
	}

	/** The parser hands text with an entity reference over in several pieces. */
	private static final String PIECES = "<rss><channel><item><title>Tom &amp; Jerry</title>"
			+ "<link>http://example.org/?a=1&amp;b=2</link><description>Fast &amp; free</description></item></channel></rss>";

	@Test
	public void textInSeveralPiecesIsKeptWhole() throws Exception {
		DOWNLOADHandler downloads = new DOWNLOADHandler();
		// The parser may call characters several times for one element around an entity, so the
		// whole title, link and description must still come back joined.
		parse(downloads, PIECES);
		DOWNLOADItem download = downloads.getDOWNLOADFeed().DOWNLOADgetItem(0);
		assertEquals("Tom & Jerry", download.DOWNLOADgetTitle());
		assertEquals("http://example.org/?a=1&b=2", download.DOWNLOADgetLink());
		assertEquals("Fast & free", download.DOWNLOADgetDescription());

		// The same string goes through the news handler, so both handlers are held to the same
		// rule.
		RSSHandler news = new RSSHandler();
		parse(news, PIECES);
		RSSItem item = news.getFeed().getItem(0);
		assertEquals("Tom & Jerry", item.getTitle());
		assertEquals("http://example.org/?a=1&b=2", item.getLink());
		assertEquals("Fast & free", item.getDescription());
	}

	@Test
	public void sortCatDownloadNamesAGameFromTitleOrDescription() throws Exception {
		DOWNLOADHandler handler = new DOWNLOADHandler();
		// One handler is reused for each parse, so the answer must follow the latest item: a name
		// in the title, a name only in the description, and neither, which gives Other.
		parse(handler, item("GTR2 skin pack", "Forty skins"));
		assertEquals("GTR2", handler.sortCatDOWNLOAD(null));
		parse(handler, item("Gravel setups", "For every WRC stage"));
		assertEquals("WRC", handler.sortCatDOWNLOAD(null));
		parse(handler, item("Helmet template", "A paint template"));
		assertEquals("Other", handler.sortCatDOWNLOAD(null));
	}

	@Test
	public void sortCatWithoutCategoryNamesAGameFromTitleOrDescription() throws Exception {
		RSSHandler handler = new RSSHandler();
		// The same three cases for the news handler with a null category: a name in the title, a
		// name only in the description, and no name, which gives Other.
		parse(handler, item("iRacing season opener", "Race report"));
		assertEquals("iRacing", handler.sortCat(null));
		parse(handler, item("Physics update", "New tyres for NetKar Pro"));
		assertEquals("NetKar Pro", handler.sortCat(null));
		parse(handler, item("Helmet template", "A paint template"));
		assertEquals("Other", handler.sortCat(null));
	}
}
