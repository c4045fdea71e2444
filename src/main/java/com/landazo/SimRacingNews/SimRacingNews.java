/*
 * Downloads four feeds into the app's private data directory on a background task. It then
 * compares the first item's pubDate in each saved file with dates kept in SharedPreferences. Only
 * when a group's date changed and that group got at least one file is the matching table
 * ("articles" or "downloads") wiped and refilled. Shared fields (feed, dfeed, droidDB, downloaded)
 * carry state between steps, so each parse must be followed directly by its store call before the
 * next parse overwrites the field. Progress codes drive the splash text, and at the end
 * SimRacingNewsFeed is started with the downloaded value as an extra.
 */
package com.landazo.SimRacingNews;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/* Sim Racing News - update/download RSS feed
* 
* Startup class for Sim Racing News which loads RSS feeds
* Downloads the current feed(s) using an AsyncTask and publishes progress to the screen
* Checks each downloaded feed for new content before reloading it into the database (e.g. if RSC doesn't change RSC isn't reloaded)
* Afterwards launches SimRacingNewsFeed
*/

public class SimRacingNews extends Activity {
	// url to make request
	private static final String[] RSSFEEDS = {"http://feeds.feedburner.com/virtualr",
											"http://www.racesimcentral.com/news/feed/"};
												  
	/**
	 * Index order matters in both arrays: getRSSdata, getDOWNLOADdata and testDate map index 0 and
	 * 1 to fixed authors and preference keys, so reordering or adding URLs needs matching changes
	 * there.
	 */
	private static final String[] DOWNLOADFEEDS = {"http://www.rfactorcentral.com/feeds/rss.xml",
													"http://www.nogripracing.com/rss/news.xml"};
	
	int downloads;
	/**
	 * Replaced by clearDB on every refill, so it stays null when no table was reloaded;
	 * onPostExecute relies on catching that case.
	 */
	private SimRacingNewsDB droidDB;
    private SimRacingNewsIO droidIO;
	/**
	 * Holds the item list of whichever feed is being stored at the moment; storeRSS and
	 * storeDownloads both overwrite it.
	 */
	private List feeds;
	TextView txtVerb;
	boolean loading = false;
	private boolean reload = false;
	private RSSFeed feed = null;
	private DOWNLOADFeed dfeed = null;
	private RSSDate rssDate = null;
    /**
     * Checked in this order by sortCatsearch and the first match wins, so earlier entries take
     * priority over later ones.
     */
    String[] categorys = {"rFactor", "GT Legends", "GTR2", "F1 2010", "NFS", "Rally Trophy", "WRC", "GTR Evo"};
	Context ctx = this;
	Activity activity = new Activity();
	/**
	 * Counts successfully downloaded files, but error paths in the SAX parsers overwrite it with
	 * 2, 3 or 4, and doInBackground sets 4 when nothing changed. The final value is passed on to
	 * SimRacingNewsFeed as is.
	 */
	int downloaded = 0;
	private String exception = "";
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        txtVerb = (TextView)findViewById(R.id.txtverb);
		
		// Work runs off the UI thread; the task itself finishes this activity when done.
		new getInfo().execute(this);
		
          
    } //End onCreate method
    
    // DOM Parsing 
    private RSSFeed getFeed_DOM(String filename) {
		// Always returns a feed object, never null: if parsing fails partway, the items added
		// before the failure are kept and only a log line records the error.
		RSSFeed feed = new RSSFeed();
		
    	try {
	    	//Create RSS Reader
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		
    		// Reads the file written by downloadRSS, so the filename must come from setFileName
    		// for the same author.
    		Document doc = db.parse(new InputSource(new FileInputStream("/data/data/com.landazo.SimRacingNews/" + filename)));
    		doc.getDocumentElement().normalize();
    		
    		//Get all items
    		NodeList nodeList = doc.getElementsByTagName("item");
    		//Iterate the items
    		for (int i = 0; i < nodeList.getLength(); i++) {
    			
    			RSSItem item = new RSSItem();
    			
    			Node node = nodeList.item(i);
    			NodeList itemList = node.getChildNodes();
    			
    			//Item Children
    			for (int j = 0; j < itemList.getLength(); j++) {
    				Node itemNode = itemList.item(j);
    				
    				// Child names are matched case-insensitively and any other child (for example
    				// text whitespace nodes or guid) is ignored, so an item lacking a tag simply
    				// leaves that field unset.
    				String nodeName = itemNode.getNodeName();
    				
    				if (nodeName.equalsIgnoreCase("title")) {
    					item.setTitle(itemNode.getTextContent());
    				} else if (nodeName.equalsIgnoreCase("description")) {
    					item.setDescription(itemNode.getTextContent());
    				} else if (nodeName.equalsIgnoreCase("link")) {
    					item.setLink(itemNode.getTextContent());
    				} else if (nodeName.equalsIgnoreCase("pubDate")) {
    					item.setPubDate(itemNode.getTextContent());
    				} 
    			}
    			//End item children
    			feed.addItem(item);
    		}
    		
    		
    	} catch(Exception e) {
    		Log.e("RSS DOM Parser", e.toString());
    	}
    	
    	return feed;
    } //End getFeed_DOM()
    
    // DOM Parsing for newest date 
    public String getLatestDate(String filename)
    {
		// Returns "" when the file is missing, unparsable or has no item. With an empty item list,
		// nodeList.item(0) is null, and the resulting exception is caught here, so the caller only
		// ever sees a string.
		String _pubDate = "";
    	try {
	    	//Create RSS Reader
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		
    		Document doc = db.parse(new InputSource(new FileInputStream("/data/data/com.landazo.SimRacingNews/" + filename)));
    		doc.getDocumentElement().normalize();
    		
    		//Get all items
    		NodeList nodeList = doc.getElementsByTagName("item");
    		//Only the first item is checked
    		for (int i = 0; i < 1; i++) {
    			
    			Node node = nodeList.item(i);
    			NodeList itemList = node.getChildNodes();
    			
    			//Item Children
    			for (int j = 0; j < itemList.getLength(); j++) {
    				Node itemNode = itemList.item(j);
    				
    				String nodeName = itemNode.getNodeName();
    				
    				// If the first item has several pubDate children, the last one wins.
    				if (nodeName.equalsIgnoreCase("pubDate")) {
    					_pubDate = itemNode.getTextContent();
    				} 
    			}
    			//End item children
    		}
    		
    		
    	} catch(Exception e) {
    		Log.e("RSS Test date Parser", e.toString());
    	}
    	
    	return _pubDate;
    } //End getLatestdate()
    
 // DOM Parsing 
    private DOWNLOADFeed getDOWNLOADFeed_DOM(String filename) {
		// Same walk as getFeed_DOM but fills DOWNLOAD types; on failure it keeps the items parsed
		// so far and never returns null.
		DOWNLOADFeed dfeed = new DOWNLOADFeed();
		
    	try {
	    	//Create RSS Reader
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    		DocumentBuilder db = dbf.newDocumentBuilder();
    		
    		Document doc = db.parse(new InputSource(new FileInputStream("/data/data/com.landazo.SimRacingNews/" + filename)));
    		doc.getDocumentElement().normalize();
    		
    		//Get all items
    		NodeList nodeList = doc.getElementsByTagName("item");
    		//Iterate the items
    		for (int i = 0; i < nodeList.getLength(); i++) {
    			
    			DOWNLOADItem item = new DOWNLOADItem();
    			
    			Node node = nodeList.item(i);
    			NodeList itemList = node.getChildNodes();
    			
    			//Item Children
    			for (int j = 0; j < itemList.getLength(); j++) {
    				Node itemNode = itemList.item(j);
    				
    				String nodeName = itemNode.getNodeName();
    				
    				if (nodeName.equalsIgnoreCase("title")) {
    					item.DOWNLOADsetTitle(itemNode.getTextContent());
    				} else if (nodeName.equalsIgnoreCase("description")) {
    					item.DOWNLOADsetDescription(itemNode.getTextContent());
    				} else if (nodeName.equalsIgnoreCase("link")) {
    					item.DOWNLOADsetLink(itemNode.getTextContent());
    				} else if (nodeName.equalsIgnoreCase("pubDate")) {
    					item.DOWNLOADsetPubDate(itemNode.getTextContent());
    				} 
    			}
    			//End item children
    			dfeed.DOWNLOADaddItem(item);
    		}
    		
    		
    	} catch(Exception e) {
    		Log.e("RSS DOWNLOAD DOM Parser", e.toString());
    	}
    	
    	return dfeed;
    } //End getDOWNLOADFeed_DOM()
    
  //SAX Parsing
    private RSSFeed getFeed(String filename) {
    	// Unlike the DOM parsers, this returns null on any caught error and records an error code
    	// in downloaded: 2 for I/O, 3 for malformed XML, 4 for parser setup or parse failures.
    	RSSFeed feed = null;
    	
    	try {
    		//Get our factory and Parser
    		SAXParserFactory factory = SAXParserFactory.newInstance();
    		SAXParser parser = factory.newSAXParser();
    		XMLReader xmlreader = parser.getXMLReader();
    		//Create handler to handle XML Tags signalled by the reader
    		RSSHandler theRssHandler = new RSSHandler();
    		//Give the Reader the handler
    		xmlreader.setContentHandler(theRssHandler);
    		//Create an InputSource from the downloaded file and have the handler parse it
    		xmlreader.parse(new InputSource(new FileInputStream("/data/data/com.landazo.SimRacingNews/" + filename)));
    		//Store the RSSFeed which the handler has built
    		feed = theRssHandler.getFeed();		
    	} catch(IOException ee) {
    		exception = ee.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 2;
    		feed = null;
    	} catch(SAXException e) {
    		exception = e.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 3;
    		feed = null;
    	} catch(ParserConfigurationException t) {
    		exception = t.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 4;
    		feed = null;
    	} catch(ParseException pe) {
    		exception = pe.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 4;
    		feed = null;
    	}
    	//Return the completed feed from downloaded XML file (RSSFeed class)
    	return feed;
    } //End getFeed()
    
  //SAX Parsing
    private DOWNLOADFeed getDOWNLOADFeed(String filename) {
		// Mirrors getFeed, with the same error codes written to downloaded and a null result on
		// failure.
		DOWNLOADFeed dfeed = null;
    	
    	try {
    		//Get our factory and Parser
    		SAXParserFactory factory = SAXParserFactory.newInstance();
    		SAXParser parser = factory.newSAXParser();
    		XMLReader xmlreader = parser.getXMLReader();
    		//Create handler to handle XML Tags signalled by the reader
    		DOWNLOADHandler theRssHandler = new DOWNLOADHandler();
    		//Give the Reader the handler
    		xmlreader.setContentHandler(theRssHandler);
    		//Create an InputSource from the downloaded file and have the handler parse it
    		xmlreader.parse(new InputSource(new FileInputStream("/data/data/com.landazo.SimRacingNews/" + filename)));
    		//Store the DOWNLOADFeed which the handler has built
    		dfeed = theRssHandler.getDOWNLOADFeed();		
    	} catch(IOException ee) {
    		exception = ee.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 2;
    		dfeed = null;
    	} catch(SAXException e) {
    		exception = e.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 3;
    		dfeed = null;
    	} catch(ParserConfigurationException t) {
    		exception = t.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 4;
    		dfeed = null;
    	} catch(ParseException pe) {
    		exception = pe.toString();
    		Log.e("Sim Racing News", exception);
    		downloaded = 4;
    		dfeed = null;
    	}
    	
    	//Return the completed feed from downloaded XML file (DOWNLOADFeed class)
    	return dfeed;
    } //End getDOWNLOADFeed()
    
    private void clearDB(String dbName)
    {
    	// A new database helper is made for each table refill, and every refill ends with closeDB
    	// on this same instance.
    	droidDB = new SimRacingNewsDB(this);
		droidDB.deleteAll(dbName);
    }
    
    private void getRSSdata()
    {	
    	// The whole table is emptied before reinsertion, so if parsing yields nothing for both
    	// feeds the articles table ends up empty.
    	clearDB("articles");
    	for (int i=0; i < RSSFEEDS.length; i++)
    	{
    		String author = null;
    		if(i == 0)
    		{
    			author = "www.virtualr.net";
    		}
    		else if(i == 1)
    		{
    			author = "www.racesimcentral.com";
    		}
    		String filename = setFileName(author);
    		feed = getFeed_DOM(filename);
	    	
			// Must follow the parse directly, since storeRSS reads the shared feed field rather
			// than a parameter.
			storeRSS(author);
    	}
    	closeDB();
    }
    
    private void storeRSS(String author)
    {
    	if(feed != null)
		{
			feeds = feed.getAllItems();
			
			for (int j = 0; j < feeds.size(); j++)
			{
				// Column order for the articles table is title, link, pubDate, description, a
				// fixed "Sim Racing News" label, then author.
				String[] items = {feed.getItem(j).getTitle(), feed.getItem(j).getLink(), feed.getItem(j).getPubDate(), feed.getItem(j).getDescription(), "Sim Racing News", author};
				droidDB.insert(items, "articles");
			}
			
		}
    }
    
    private void getDOWNLOADdata()
    {	
    	// Empties the downloads table first, so rows from both download sources are always rebuilt
    	// together.
    	clearDB("downloads");
    	for (int i=0; i < DOWNLOADFEEDS.length; i++)
    	{
    		String author;
    		if(i == 0)
    		{
    			author = "www.rfactorcentral.com";
    		}
    		else
    		{
    			author = "www.nogripracing.com";
    		}
    		String filename = setFileName(author);
    		dfeed = getDOWNLOADFeed_DOM(filename);

			storeDownloads(author);
    	}
    	closeDB();
    }
    
    private void storeDownloads(String author)
    {
    	if(dfeed != null)
		{
			feeds = dfeed.DOWNLOADgetAllItems();
			
			for (int j = 0; j < feeds.size(); j++)
			{
				String[] items = new String[6];
								
				items[0] = dfeed.DOWNLOADgetItem(j).DOWNLOADgetTitle();
				items[1] = dfeed.DOWNLOADgetItem(j).DOWNLOADgetLink();
				items[2] = dfeed.DOWNLOADgetItem(j).DOWNLOADgetPubDate();
				items[3] = dfeed.DOWNLOADgetItem(j).DOWNLOADgetDescription();
				// Every rfactorcentral item is filed as "rFactor"; other sources get a category
				// guessed from the title, falling back to "Other".
				if(author.equals("www.rfactorcentral.com"))
				{
					items[4] = "rFactor";
				}
				else
				{
					items[4] = sortCatsearch(items[0]);
				}
				items[5] = author;
				droidDB.insert(items, "downloads");
			}
		}
    }
    
    private void closeDB()
    {
    	droidDB.closeDB();
    }
    
    /* 
	 * Download the RSS data specified in the string array feeds and return the number of downloaded files
	 */
    private int RSSstore(String[] feeds) {
    	// Returns how many of the given URLs were saved; a failed download leaves any earlier file
    	// with that name in place.
    	int count = 0;
    	
		for (int i=0; i < feeds.length; i++)
    	{			
			// Any URL not matching the three known hosts is treated as rfactorcentral.
			String author = findAuthor(feeds[i]);
			String filename = setFileName(author);
				
    		if(downloadRSS(feeds[i], filename))
    		{
    			count++;
    		}
    	}
		return count;
    } //End RSSstore()
    
    /*
	 * Set the file name by using the author (site host) to identify the source
	 */
    private String setFileName(String author) {
    	String filename;
		filename = author.substring(4);
		if(filename.contains("com"))
		{
			filename = filename.replace(".com", "");
		}
		else if(filename.contains("net"))
		{
			filename = filename.replace(".net", "");
		}
		filename = filename.concat(".xml");
		return filename;
    } //End setFileName()
    
 // Download RSS file
    private boolean downloadRSS(String link, String filename) {
                    // Create a URL for the desired page
                    URL url = null;
					// This local flag shadows the downloaded field; it only reports success of
					// this one file to RSSstore.
					boolean downloaded = true;
					
                    try {
                            url = new URL(link);
                    } catch (MalformedURLException e) {
                            e.printStackTrace();
                            downloaded = false;
                    }
					
					try {
						File file = new File("/data/data/com.landazo.SimRacingNews/"+ filename);
                    long startTime = System.currentTimeMillis();
					Log.d("downloadRSS", "download beginning");
					Log.d("downloadRSS", "download RSS from:" + url);
                            
                    Log.d("downloadRSS", filename + "downloaded");
                    
                    
                    /* Open a connection to that URL. */
                    URLConnection ucon = url.openConnection();

                    /*
                    * Define InputStreams to read from the URLConnection.
                    */
                    InputStream is = ucon.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);

                    /*
                    * Read bytes to the Buffer until there is nothing more to read(-1).
                    */
                    ByteArrayBuffer baf = new ByteArrayBuffer(50);
                    int current = 0;
                    // The whole response is buffered in memory before anything is written, so the
                    // file is only replaced once the read finished without an IOException.
                    while ((current = bis.read()) != -1) {
                            baf.append((byte) current);
                    }
					
					/* Write the bytes read to the file. */
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(baf.toByteArray());
                    fos.close(); 

                    Log.d("downloadRSS", "download ready in"
                                    + ((System.currentTimeMillis() - startTime) / 1000)
                                    + " sec");
					
                    } catch (IOException e) {
                            Log.d("downloadRSS", "Error: " + e);
							downloaded = false;
                    }

                    
					return downloaded;
    } //End downloadRSS()
    
    @Override
    public void onRestart()
    {
    	super.onRestart();
    	// Returning to this activity reruns the full startup sequence by restarting it with its
    	// own intent.
    	Intent intent = getIntent();
    	finish();
    	startActivity(intent);
    } //End onRestart() method
    
    public void setEmailSystem()
    {
    	// An email address already stored in preferences is left alone; only when none is stored
    	// are the device accounts scanned.
    	SharedPreferences email = getSharedPreferences("SimRacingNewsEmail", MODE_PRIVATE);
    	SharedPreferences.Editor prefEditor = email.edit();
    	
    	if(!(email.getString("email", "").equals("")) && (email.getString("email", "") != null))
    	{
    		//Do Nothing
    		
    	}
    	else
    	{
    		//Begin code for pulling device address to use for email 
    		Account[] account = AccountManager.get(SimRacingNews.this).getAccounts();
    		for (Account acct : account) {
    			String email_user = acct.name;
    			// The first account whose name contains "@" is taken, and the loop stops so later
    			// accounts are ignored.
    			if(email_user.contains("@"))//possible gmail
    			{
    				prefEditor.putBoolean("useSystem", true);
    				prefEditor.putString("email", email_user);
    				prefEditor.putString("cc", "");
    				prefEditor.commit();
    				break;
    			}
    		}
    		//End code for pulling device email address
    	}
    }
    
    private String findAuthor(String url)
    {
    	String author = url;
		if(author.contains("virtualr"))
		{
			author = "www.virtualr.net";
		}
		else if(author.contains("racesimcentral"))
		{
			author = "www.racesimcentral.com";
		}
		else if(author.contains("nogripracing"))
		{
			author = "www.nogripracing.com";
		}
		else
		{
			author = "www.rfactorcentral.com";
		}
    	return author;
    }
    
    public String sortCatsearch(String title)
    {
    		// Matching is case-insensitive and by substring. Example: "New GTR2 Mod" lowercases to
    		// "new gtr2 mod", which contains "gtr2", so "GTR2" is returned; "rFactor GTR2 skin"
    		// returns "rFactor" because it comes first.
    		String s = title.toLowerCase();
    		
    		String theString="Other";
    		
    		for(int i=0; i < categorys.length; ++i)
    		{
    			if(s.contains(categorys[i].toLowerCase()))
    			{
    				theString=categorys[i];
    				break;
    			}
    		}
    		
    		return theString;
    }
    
    public boolean[] testDate()
    {
    	// Slots 0–1 are the news feeds (Virtualr, RSC) and slots 2–3 the download feeds (RFC,
    	// NGR); a true slot means that feed's newest date differs from the saved one.
    	boolean[] reload = new boolean[4];
    	SharedPreferences dates = getSharedPreferences("SimRacingNewsDates", MODE_PRIVATE);
    	SharedPreferences.Editor prefEditorDate1 = dates.edit();
    	
    	for (int i=0; i < RSSFEEDS.length; i++)
    	{
    		String author = null;
    		if(i == 0)
    		{
    			author = "www.virtualr.net";
    		}
    		else if(i == 1)
    		{
    			author = "www.racesimcentral.com";
    		}
    		String filename = setFileName(author);

	    	String pub_date;
	    	String savedDate;
	    	try
	    	{
		    	pub_date = getLatestDate(filename);
		    	if(i==0)
		    	{
		    		savedDate = dates.getString("Virtualr", "");
		    		// A changed date is saved right away, before any table is refilled. If the
		    		// saved date and the parsed date are both "", they count as equal and no
		    		// reload is flagged.
		    		if(!(pub_date.equals(savedDate)))
					{
		    			reload[0] = true;
		    			prefEditorDate1.putString("Virtualr", pub_date);
		    			prefEditorDate1.commit();
					}
		    		
		    	}
		    	else
		    	{
		    		savedDate = dates.getString("RSC", "");
		    		if(!(pub_date.equals(savedDate)))
					{
		    			reload[1] = true;
		    			prefEditorDate1.putString("RSC", pub_date);
		    			prefEditorDate1.commit();
					}
		    	}
	    	}
	    	catch(Exception e)
	    	{
	    		// Any failure marks both feeds of the pair as changed, so the whole group is
	    		// reloaded.
	    		reload[0] = true;
	    		reload[1] = true;
	    	}
    	}
    	
    	for (int i=0; i < DOWNLOADFEEDS.length; i++)
    	{
    		String author;
    		if(i == 0)
    		{
    			author = "www.rfactorcentral.com";
    		}
    		else
    		{
    			author = "www.nogripracing.com";
    		}
    		
    		String filename = setFileName(author);

	    	String pub_date;
	    	String savedDate;
	    	try
	    	{
		    	pub_date = getLatestDate(filename);
		    	if(i==0)
		    	{
		    		savedDate = dates.getString("RFC", "");
		    		if(!(pub_date.equals(savedDate)))
					{
		    			reload[2] = true;
		    			prefEditorDate1.putString("RFC", pub_date);
		    			prefEditorDate1.commit();
					}
		    		
		    	}
		    	else
		    	{
		    		savedDate = dates.getString("NGR", "");
		    		if(!(pub_date.equals(savedDate)))
					{
		    			reload[3] = true;
		    			prefEditorDate1.putString("NGR", pub_date);
		    			prefEditorDate1.commit();
					}
		    	}
	    	}
	    	catch(Exception e)
	    	{
	    		reload[2] = true;
	    		reload[3] = true;
	    	}
    	}
    	return reload;
    }
    
    private void storeDate()
    {
    	SharedPreferences dates = getSharedPreferences("SimRacingNewsDates", MODE_PRIVATE);
    	SharedPreferences.Editor prefEditorDate = dates.edit();
    	for (int i=0; i < RSSFEEDS.length; i++)
    	{
	    	// Writes one preference key per array index, in the same key order as testDate.
	    	String pub_date = getLatestDate(RSSFEEDS[i]);
	    	if(i==0)
	    	{
	    		prefEditorDate.putString("Virtualr", pub_date);
	    		prefEditorDate.commit();
	    	}
	    	else
	    	{
	    		prefEditorDate.putString("RSC", pub_date);
	    		prefEditorDate.commit();
	    	}
    	}
    	for (int i=0; i < DOWNLOADFEEDS.length; i++)
    	{
	    	String pub_date = getLatestDate(DOWNLOADFEEDS[i]);
	    	if(i==0)
	    	{
	    		prefEditorDate.putString("RFC", pub_date);
	    		prefEditorDate.commit();
	    	}
	    	else
	    	{
	    		prefEditorDate.putString("NGR", pub_date);
	    		prefEditorDate.commit();
	    	}
    	}
    }
    
    private boolean isNetworkAvailable() 
    { 
    	ConnectivityManager connectivityManager  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
		// Any active network counts, whether or not it is connected.
		return activeNetworkInfo != null; 
    }
    
    private class getInfo extends AsyncTask<Context, Integer, String> 
	{
		
       @Override
       protected String doInBackground(Context... args) 
    	{
    	   // Progress codes map to texts in onProgressUpdate: 0 checking, 1 beginning, 2 news
    	   // updated, 3 downloads updated, 4 nothing downloaded, 5 count shown, and anything else
    	   // (6) "No updates".
    	   publishProgress(1);
    	   
    	   //Execute RSSstore to download data and count the files downloaded
    	   int RSSdownloads = RSSstore(RSSFEEDS);
    	   downloaded += RSSdownloads;
    	   int Ddownloads = RSSstore(DOWNLOADFEEDS);
    	   downloaded += Ddownloads;
    	   
    	   publishProgress(5);    

    	   publishProgress(0);
    	   
    	   //find out if anything is downloaded and successful, then test if new content from downloaded feed
    	   //if no new data, escape
    	   boolean[] reload = testDate();
    	   if(downloaded>0)
    	   {
	    	   if(reload[0] || reload[1] || reload[2] || reload[3])
	    	   {
	    		  // A group is rebuilt only if its date changed and at least one of its own files
	    		  // arrived. Example: news downloads of 0 with reload[0] true skips getRSSdata.
	    		  if((reload[0]||reload[1]) && (RSSdownloads > 0))
	    		  {
	    			  getRSSdata();
	    			  publishProgress(2);
	    		  }
	    		  if((reload[2]||reload[3]) && (Ddownloads > 0))
	    		  {
	    			  getDOWNLOADdata();
	    			  publishProgress(3);
	    		  }
	    		  
	    	   }
	    	   else
	    	   {
	    		   publishProgress(6);
	    		   // Overwrites the file count with 4 for the next screen; the count already shown
	    		   // by code 5 is unaffected.
	    		   downloaded = 4;
	    	   }
    	   }
    	   else
    	   {
    		   publishProgress(4);    		   
    	   }
    	   
    	   setEmailSystem();
    	   
    	   return null;
       }
       
       @Override
       protected void onProgressUpdate(Integer... results)
       {
    	   super.onProgressUpdate(results);
    	   
    	   if(results[0]==0)
     	   {
     		   txtVerb.setText("Checking for updates");
     	   }
    	   else if(results[0]==1)
     	   {
     		   txtVerb.setText("Beginning download...");
     	   }
     	   else if(results[0]==2)
     	   {
     		   txtVerb.setText("News feeds updated");
     	   }
     	   else if(results[0]==3)
     	   {
     		   txtVerb.setText("Downloads updated");
     	   }
     	   else if(results[0]==4)
     	   {
     		   txtVerb.setText("No feeds downloaded, check connection");
     	   }
     	   else if(results[0]==5)
     	   {
     		   txtVerb.setText(downloaded + " feed(s) downloaded");
     	   }
     	   else
     	   {
     		   txtVerb.setText("No updates");
     	   }   	   
       }

       @Override
       protected void onCancelled()
       {
       
       }

       @Override
       protected void onPostExecute(String args) 
       {
           try
           {
        	   // droidDB is null when no table was refilled, so the resulting exception is
        	   // swallowed here.
        	   droidDB.closeDB();
           }
           catch(Exception e)
           {
        	   //Do Nothing
           }
           
    	   Intent i = new Intent(getApplicationContext(), SimRacingNewsFeed.class);
    	   // Passes the final value of downloaded, which may be a file count or one of the codes
    	   // set above.
    	   i.putExtra("downloaded", downloaded);
           startActivity(i);
           // Finishing removes the splash from the back stack, so returning from the feed screen
           // does not land here.
           finish();
       }
   }
} //End SimRacingNews class
