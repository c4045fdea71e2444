/*
 * Shows one stored article read from the local database by the id in the launching intent.
 * onCreate opens SimRacingNewsDB, reads the article, and fills the title, author, date, link text
 * and an HTML body view. Every navigation path (tab buttons, menu, back key, link tap) calls
 * closeDB on the shared droidDB before starting the next screen. The preferences, About and
 * browser screens get this article's id and category so they can bring the user back here.
 */
package com.landazo.SimRacingNews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class SimRacingNewsArticle extends Activity implements OnClickListener 
{
	private SimRacingNewsDB	droidDB;
	Button          		btnNews, btnDownload, btnPref, btnAbout;
	/**
	 * The database returns a list; only the first element is shown.
	 */
	private ArrayList<Article> _article = null;
	/**
	 * Row id of the article; it stays 0 if the intent has no extras.
	 */
	private long			id = 0;
	private String			category, web;
	TextView				title, author, date, url;
	WebView					desc;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.article);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		//Define buttons and what they do
		btnNews = (Button) findViewById(R.id.btnNews);
        btnNews.setOnClickListener(this);
        btnDownload = (Button) findViewById(R.id.btnDownloads);
        btnDownload.setOnClickListener(this);
        btnPref = (Button) findViewById(R.id.btnPref);
        btnPref.setOnClickListener(this);
        btnAbout = (Button) findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(this);
        
        
        //Get the category and id of the feed for sending back to main list
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
        	id = extras.getLong("id");
        	category = extras.getString("category");
        }
        
        //Get the article from the database
        _article = new ArrayList<Article>();
        droidDB = new SimRacingNewsDB(this);
		// Assumes at least one row matches id; an empty list makes get(0) below throw
		// IndexOutOfBoundsException.
		_article = droidDB.getArticles(id);
        Article article = _article.get(0);
		
		//Define the elements from the xml
        title = (TextView) findViewById(R.id.txtArtTitle);
        author = (TextView) findViewById(R.id.txtArtAuthor);
        date = (TextView) findViewById(R.id.txtArtDate);
        url = (TextView) findViewById(R.id.txtArtURL);
        desc = (WebView) findViewById(R.id.txtArtDesc);
        
        //Display the article from the database
        title.setText(article.title);
        author.setText(article.author);
        date.setText(article.pub_date);
        // Kept so the link tap in onClick can hand the plain URL string to the browser screen.
        web = article.url.toString();
        // The description is HTML; a null base URL means relative links in it are not resolved
        // against the article's site.
        desc.loadDataWithBaseURL(null, article.description, "text/html", "utf-8", null);  
        
        //display the url for the site with underline
        SpannableString content = new SpannableString(article.url.toString());
        // Underlines the whole URL text, from index 0 to its length, so the TextView looks like a
        // link; the listener set below does the navigation.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        url.setText(content);
        url.setOnClickListener(this);
	}
	
	/**
	 * Restarting activity
	 */
	@Override
    public void onRestart()
    {
    	super.onRestart();
    	try
    	{
    		// Any error from closing the database here is ignored, so the restart always goes on
    		// to the entry screen.
    		droidDB.closeDB();
    	}
		catch(Exception e) { }

    	Intent i = new Intent(this, SimRacingNews.class);
    	startActivity(i);
    	finish();
    }
    
    /**
	 * Create menu items
	 * @param menu
	 */
	private void CreateMenu(Menu menu)
    {
        MenuItem mnu1 = menu.add(0, 0, 0, "Back");
        mnu1.setIcon(android.R.drawable.ic_menu_revert);
        
        MenuItem mnu2 = menu.add(0, 1, 1, "Main Menu");
        mnu2.setIcon(android.R.drawable.ic_menu_agenda);
   }
    
	/**
	 * Handle what to do when menu items clicked
	 * @param item
	 * @return
	 */
    private boolean MenuChoice(MenuItem item) 
    {
        switch (item.getItemId()) 
        {
            case 0:
            {
            	Intent in = new Intent(getApplicationContext(), SimRacingNewsFeed.class);
    			// "Back" opens the news feed without a category and does not finish this activity,
    			// unlike "Main Menu".
    			droidDB.closeDB();
                startActivity(in);
                return true;
            }
            case 1:
            {
            	droidDB.closeDB();
            	startActivity(new Intent(this, SimRacingNewsFeed.class));
            	finish();
            	return true;
            }
        }
        return false;
    }
    
    /**
	 * Display menu items
	 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        super.onCreateOptionsMenu(menu);
        CreateMenu(menu);
        return true;
    }
 
    /**
	 * Get menu item to select
	 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        return MenuChoice(item);
    }
    
    
    @Override
    /**
	 * Sets functionality when clicking back arrow on the phone
	 */
    public void onBackPressed()
    {
    	// The back key always returns to the news feed list, whatever screen opened this article,
    	// and passes no category.
    	Intent in = new Intent(getApplicationContext(), SimRacingNewsFeed.class);
        droidDB.closeDB();
        startActivity(in);
        finish();
    }

	@Override //handle button pushes
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btnNews:
		{
			
			Intent i = new Intent(this, SimRacingNewsFeed.class);
			droidDB.closeDB();
			startActivity(i);
			finish();
			break;
		}
		
		
		case R.id.btnDownloads:
		{
			Intent i = new Intent(this, SimRacingNewsMainDownloads.class);
			droidDB.closeDB();
			startActivity(i);
			finish();
			break;
		}
		
		case R.id.btnPref:
		{
			Intent in = new Intent(this, SimRacingNewsPref.class);
			// Code 2 lets preferences and About rebuild this article from id and category when the
			// user goes back.
			in.putExtra("activity", 2);
			in.putExtra("id", id);
			in.putExtra("category", category);
			droidDB.closeDB();
			startActivity(in);
			finish();
			break;
		}
		
		case R.id.btnAbout:
		{
			Intent i = new Intent(this, SimRacingNewsAbout.class);
			i.putExtra("activity", 2);
			i.putExtra("id", id);
			i.putExtra("category", category);
			droidDB.closeDB();
			startActivity(i);
			finish();
			break;
		}
		
		case R.id.txtArtURL:
		{
			Intent i = new Intent(getApplicationContext(), SimRacingNewsBrowser.class);
	        // Activity 0 tells the browser that back should return to a news article, not a
	        // download article.
	        i.putExtra("activity", 0);
			i.putExtra("url", web);
			i.putExtra("id", id);
			i.putExtra("category", category);
			// Closes the database before leaving, because finish() ends this screen and droidDB is
			// not reused.
			droidDB.closeDB();
			startActivity(i);
			finish();
			break;
		}
		
		}
	}
	
}
