/*
 * Holds the four strings of one news-feed item; the setters and getters are package-private, so
 * only this package builds or reads items.
 */
package com.landazo.SimRacingNews;

/**
 * One item of a news feed: title, link, publication date and description.
 */
public class RSSItem 
{
	/**
	 * All four start null and stay null until set, so a getter returns null for any field whose
	 * setter was never called.
	 */
	private String _title = null;
	private String _description = null;
	private String _link = null;
	private String _pubdate = null;
	
	void setTitle(String title)
	{
		_title = title;
	}
	
	void setDescription(String description)
	{
		_description = description;
	}
	
	void setLink(String link)
	{
		_link = link;
	}
	
	void setPubDate(String pubdate)
	{
		_pubdate = pubdate;
	}
	
	String getTitle()
	{
		return _title;
	}
	
	String getDescription()
	{
		return _description;
	}
	
	String getLink()
	{
		return _link;
	}
	
	String getPubDate()
	{
		return _pubdate;
	}
}
