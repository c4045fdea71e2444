/*
 * Turns an RSS document into an RSSFeed of RSSItem objects as a SAX content handler. The element
 * callbacks set a state that tells characters which item field gets the gathered text, and
 * endElement clears that state and appends each finished item. Two flags confine titles to the
 * inside of an item and to one per item. getFeed returns the feed after parsing, and sortCat maps
 * a category string to a game name, or uses the last title and description when the string is
 * null.
 */
package com.landazo.SimRacingNews;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class RSSHandler implements ContentHandler {
	
	boolean bFoundChannel = false;
	boolean bFoundCategory = false;
	RSSFeed _feed;
	RSSItem _item;
	String _lastElementName="";
	
	/**
	 * True between an item's start and end tags, so title text outside any item is ignored.
	 */
	boolean itemFound = false;
	/**
	 * Set when a title element ends inside an item whose getTitle is non-null; later title text in
	 * that item is then skipped.
	 */
	boolean titleFound = false;
	
	final int RSS_TITLE = 1;
	final int RSS_LINK = 2;
	final int RSS_DESCRIPTION = 3;
	final int RSS_CATEGORY = 4;
	final int RSS_PUBDATE = 5;

	int depth = 0;
	int currentstate = 0;
	String _lastTitle = "";
	String _lastDesc = "";
	String _text = "";
	String[] categorys = {"rFactor","Simbin", "GTR", "GTL", "iRacing","NetKar Pro"};
	
	
	

	RSSFeed getFeed() {		
		return _feed;
	}

	@Override
	public void startDocument() throws SAXException {		
		_feed = new RSSFeed();
		// Placeholder that takes link, date and description text seen before the first item.
		_item = new RSSItem();
	}

	@Override
	public void endDocument() throws SAXException {		
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		
		depth++;
		_text = "";
		
	  	if (localName.equals("channel")) {
			currentstate = 0;	  	
		} else if (localName.equals("item")) {			
			itemFound = true;
			_item = new RSSItem();
		} else if (localName.equals("title")) {
			currentstate = RSS_TITLE;
		} else if (localName.equals("description")) {
			currentstate = RSS_DESCRIPTION; 				
		} else if (localName.equals("link")) {
			currentstate = RSS_LINK;
		} else if (localName.equals("pubDate")) {
			currentstate = RSS_PUBDATE;			
		} else {
			currentstate = 0;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		
		depth--;
		currentstate = 0;
		// The first title with text kept ends the search for this item's title.
		if (localName.equals("title") && itemFound && _item.getTitle() != null)
			titleFound = true;
		 	
		if (localName.equals("item")) {
			// Clearing both flags lets the next item take its own title.
			itemFound = false;
			titleFound = false;
			_feed.addItem(_item);
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		
		String theString = _text += new String(ch, start, length);		
		
		Log.i("RSSReader","characters[" + theString + "]");
		
		// SAX may deliver one element's text in several calls; the pieces are joined in _text, and
		// the state holds until the element ends.
		switch (currentstate) {
			case RSS_TITLE:
			  // Only the first title text longer than four characters is kept per item; "News" (4)
			  // is skipped and a later title element can still be taken.
			  if(itemFound && !titleFound){
				// Text accumulates across chunks: the pieces Ne and ws update are tested first as
				// 2 characters and skipped, then as 11 characters and kept.
				if(theString.length() > 4){
				_lastTitle = theString;
				_item.setTitle(theString);				
				}
				}
				break;
			case RSS_LINK:				
				_item.setLink(theString);
				break;
			case RSS_PUBDATE:
				_item.setPubDate(theString);
				break;
			case RSS_DESCRIPTION:
				// Every description updates _lastDesc, including one outside any item, and sortCat
				// later reads it.
				_lastDesc = theString;
				_item.setDescription(theString);
				break;
			default:
				return;
		}
	
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {

	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {

		
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
		
		
	}

	@Override
	public void setDocumentLocator(Locator locator) {
	
		
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		
		
	}

	public String sortCat(String theString)
	{	
		String title;
		String desc;
	
		if (theString != null)
		{
		// The string is lowercased once, and branch order matters, so a category naming both
		// rfactor and gtr becomes rFactor.
		theString = theString.toLowerCase();
		
		if(theString.contains("rfactor"))
		{
			theString = "rFactor";		
			bFoundCategory = true;
		}
		
		else if(theString.contains("other sim racing") || theString.contains("need for speed")||theString.contains("console")|| theString.contains("hardware"))
		{
			// Only other sim racing looks further. Need for speed, console and hardware return the
			// lowercased input as is (for example, hardware), and bFoundCategory is not set in
			// this branch.
			if(theString.contains("other sim racing"))
			{
				title = _lastTitle.toLowerCase();
				desc = _lastDesc.toLowerCase();
			
				// The title is checked before the description for gtr, gtl or simbin, and netkar
				// is looked for only after both miss.
				if(title.contains("gtr") || title.contains("gtl") || title.contains("simbin"))
				{
				theString = "Simbin";								
				}
				else if(desc.contains("gtr") || desc.contains("gtl") || desc.contains("simbin"))
				{
				theString = "Simbin";								
				}
				else if(title.contains("netkar") || desc.contains("netkar"))
				{
				theString = "netKar";								
				}
				else
				{
				theString = "Other";		
				}
			}
		}
		
		else if(theString.contains("gtr") || theString.contains("gtl") || theString.contains("simbin"))
		{
			// A category GTR2 Mods lowercases to gtr2 mods, which contains gtr, giving Simbin.
			theString = "Simbin";			
			bFoundCategory = true;
		}
		
		else if(theString.contains("iracing"))
		{
			theString = "iRacing";
			bFoundCategory = true;
		}		

		else if(theString.contains("netkar"))
		{
			theString = "netkar";
			bFoundCategory = true;
		}		
		
		else if(theString.contains("lfs") || theString.contains("live for speed"))
		{
			theString = "lfs";
			bFoundCategory = true;
		}		
		
		else
		{
			theString = "Other";
		}		
		
		}
		else
		{
			// With a null category, the first game of the list found in the last title or
			// description names it; otherwise "Other".
			title = _lastTitle.toLowerCase();
			desc = _lastDesc.toLowerCase();
			
			// Each list entry is tried on the title and then the description, and the matching
			// entry itself is returned, so a title gtr mod gives GTR, not Simbin.
			for(int i = 0; i < categorys.length; i++)
			{	
			
				if(title.contains(categorys[i].toLowerCase()))
				{
					theString = categorys[i];
					break;
				}
				else if(desc.contains(categorys[i].toLowerCase()))
				{		
					theString = categorys[i];					
					break;
				}
				else
					theString = "Other";
			} 
		}	
		return theString;
	}
	
	
	
	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		
		
	}

}
