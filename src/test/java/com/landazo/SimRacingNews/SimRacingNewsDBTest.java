package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimRacingNewsDBTest {

	@Test
	public void storedArticleComesBackWithReadableDate() {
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
}
