/*
 * Holds download items in order of addition, plus a feed title and publication date that stay null
 * until set.
 */
package com.landazo.SimRacingNews;

import java.util.List;
import java.util.Vector;

public class DOWNLOADFeed 
{	
	private String _title = null;
	private String _pubdate = null;
	private int _itemCount = 0;
	private List<DOWNLOADItem> _itemList;
	
	DOWNLOADFeed()
	{
		_itemList = new Vector<DOWNLOADItem>(0);
	}
	
	int DOWNLOADaddItem(DOWNLOADItem item)
	{		
		// Count and list grow together, so the first add returns 1.
		_itemList.add(item);
		_itemCount++;
		return _itemCount;
	}
	
	DOWNLOADItem DOWNLOADgetItem(int location)
	{
		return _itemList.get(location);
	}
	
	List DOWNLOADgetAllItems()
	{
		// Hands back the live list, not a copy.
		return _itemList;
	}
	
	int DOWNLOADgetItemCount()
	{
		return _itemCount;
	}
	
	void DOWNLOADsetTitle(String title)
	{
		_title = title;
	}

	void DOWNLOADsetPubDate(String pubdate)
	{
		_pubdate = pubdate;
	}
	
	String DOWNLOADgetTitle()
	{
		return _title;
	}
	
	String DOWNLOADgetPubDate()
	{
		return _pubdate;
	}
	
	
}
