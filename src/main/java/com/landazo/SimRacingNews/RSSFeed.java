/*
 * Collects news items in order of addition, with a feed title and publication date that remain
 * null until set.
 */
package com.landazo.SimRacingNews;

import java.util.List;
import java.util.Vector;

public class RSSFeed 
{	
	private String _title = null;
	private String _pubdate = null;
	private int _itemCount = 0;
	private List<RSSItem> _itemList;
	
	RSSFeed()
	{
		_itemList = new Vector<RSSItem>(0);
	}
	
	int addItem(RSSItem item)
	{		
		_itemList.add(item);
		// Kept in step with the list, so the count returned after the first add is 1.
		_itemCount++;
		return _itemCount;
	}
	
	RSSItem getItem(int location)
	{
		return _itemList.get(location);
	}
	
	List getAllItems()
	{
		return _itemList;
	}
	
	int getItemCount()
	{
		return _itemCount;
	}
	
	void setTitle(String title)
	{
		_title = title;
	}

	void setPubDate(String pubdate)
	{
		_pubdate = pubdate;
	}
	
	String getTitle()
	{
		return _title;
	}
	
	String getPubDate()
	{
		return _pubdate;
	}
	
	
}
