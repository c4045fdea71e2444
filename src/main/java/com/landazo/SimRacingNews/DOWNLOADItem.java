/*
 * Holds the four strings of one downloads-feed item behind package-private setters and getters, so
 * only classes in this package can fill or read it.
 */
package com.landazo.SimRacingNews;

/**
 * One item of a downloads feed: title, link, publication date and description.
 */
public class DOWNLOADItem 
{
	/**
	 * Each field starts null, and its getter returns null until the matching setter runs; a later
	 * setter call overwrites, so the last value set wins.
	 */
	private String _title = null;
	private String _description = null;
	private String _link = null;
	private String _pubdate = null;
	
	void DOWNLOADsetTitle(String title)
	{
		_title = title;
	}
	
	void DOWNLOADsetDescription(String description)
	{
		_description = description;
	}
	
	void DOWNLOADsetLink(String link)
	{
		_link = link;
	}
	
	void DOWNLOADsetPubDate(String pubdate)
	{
		_pubdate = pubdate;
	}
	
	String DOWNLOADgetTitle()
	{
		return _title;
	}
	
	String DOWNLOADgetDescription()
	{
		return _description;
	}
	
	String DOWNLOADgetLink()
	{
		return _link;
	}
	
	String DOWNLOADgetPubDate()
	{
		return _pubdate;
	}
}
