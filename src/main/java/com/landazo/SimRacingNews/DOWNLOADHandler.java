/*
 * Builds a DOWNLOADFeed from an RSS document as a SAX content handler. startDocument makes a fresh
 * feed and a placeholder item, and startElement picks a state from the element name. characters
 * then copies the text gathered so far into the matching field of the current item, and endElement
 * clears the state and appends each finished item. sortCatDOWNLOAD names a game from the last
 * title and description seen.
 */
package com.landazo.SimRacingNews;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class DOWNLOADHandler implements ContentHandler {
	
	boolean bFoundChannel = false;
	boolean bFoundCategory = false;
	DOWNLOADFeed _feed;
	DOWNLOADItem _item;
	String _lastElementName="";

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
	String[] categorys = {"rFactor","GT Legends", "GTR2", "F1 2010", "NFS","Rally Trophy", "WRC","GTR Evo"};
	

	DOWNLOADFeed getDOWNLOADFeed() {		
		return _feed;
	}

	@Override
	public void startDocument() throws SAXException {		
		_feed = new DOWNLOADFeed();
		// Placeholder item takes any title, link, date or description text that appears before the
		// first item begins.
		_item = new DOWNLOADItem();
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
			_item = new DOWNLOADItem();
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
		// Resetting the state here sends the whitespace between tags, which reaches characters
		// after this call, to the default case.
		currentstate = 0;
		
		if (localName.equals("item")) {			
			_feed.DOWNLOADaddItem(_item);
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		
		// The setter runs on every chunk with the whole text so far, so the last call leaves the
		// full value.
		String theString = _text += new String(ch, start, length);
		
		Log.i("DOWNLOADReader","characters[" + theString + "]");
		
		// SAX may deliver one element's text in several calls; the pieces are joined in _text, and
		// the state holds until the element ends.
		switch (currentstate) {
			case RSS_TITLE:
				_lastTitle = theString;
				_item.DOWNLOADsetTitle(theString);
				break;
			case RSS_LINK:				
				_item.DOWNLOADsetLink(theString);
				break;
			case RSS_PUBDATE:
				_item.DOWNLOADsetPubDate(theString);
				break;
			case RSS_DESCRIPTION:
				_lastDesc = theString;
				_item.DOWNLOADsetDescription(theString);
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

	public String sortCatDOWNLOAD(String theString)
	{
		
		
		// Each entry is checked against the title and then the description before the next entry
		// is tried, so list order decides ties: a title with gtr2 and a description with rfactor
		// gives rFactor. With no match across all eight entries the result is Other, so the
		// argument's value is never returned.
		String title = _lastTitle.toLowerCase();
		String desc = _lastDesc.toLowerCase();
		
		for(int i = 0; i < categorys.length; i++)
		{	
		
		if(title.contains(categorys[i].toLowerCase()))
		{			
			
			theString = categorys[i];
			bFoundCategory = true;
			break;
		}
		else if(desc.contains(categorys[i].toLowerCase()))
		{			
			
			theString = categorys[i];
			bFoundCategory = true;			
			break;
		}
		else
		{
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
