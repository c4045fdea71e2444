/*
 * Shows a web page in an in-app WebView, with the URL, caller code, article id and category taken
 * from the launching intent. onCreate turns on the window progress bar, sets up JavaScript, zoom
 * and no-cache loading, and attaches a chrome client that drives the progress bar and title. It
 * also attaches a view client that hands .3gp resources to an external app. Every exit path clears
 * the WebView's history and cache, starts the next screen, and finishes this one. Back and "Back"
 * use the saved caller code to choose between the news article and download article screens.
 */
package com.landazo.SimRacingNews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class SimRacingNewsBrowser extends Activity implements OnClickListener
{   
	/**
	 * 0 means opened from a news article; any other value is treated as opened from a download
	 * article.
	 */
	private int				activity;
	private Long			id = 0L;
	private String			url, category;
    Button         			 btnNews, btnDownload, btnPref, btnAbout;
    WebView	desc;
    
	
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		
        //Progress Bar
		  getWindow().requestFeature(Window.FEATURE_PROGRESS);
		  // The progress feature has to be requested before setContentView, or Android throws when
		  // the content is set.
		  setContentView(R.layout.browser);
		  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		  
		  //Show progress bar
		  getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		  
		//Define buttons and what they do
		btnNews = (Button) findViewById(R.id.btnNews);
        btnNews.setOnClickListener(this);
        btnDownload = (Button) findViewById(R.id.btnDownloads);
        btnDownload.setOnClickListener(this);
        btnPref = (Button) findViewById(R.id.btnPref);
        btnPref.setOnClickListener(this);
        btnAbout = (Button) findViewById(R.id.btnAbout);
        btnAbout.setOnClickListener(this);
         
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
        	activity = extras.getInt("activity");
        	id = extras.getLong("id");
        	url = extras.getString("url");
        	category = extras.getString("category");
        }
        
        //Display the browser
        desc = (WebView)findViewById(R.id.webBrowser);
        
        // Plugin settings exist only from API level 8 (FROYO), so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        	desc.getSettings().setPluginState(PluginState.ON);
        desc.getSettings().setJavaScriptEnabled(true);
        desc.getSettings().setSupportZoom(true);
        desc.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE always fetches pages from the network instead of using stored copies.
        desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        desc.loadUrl(url);
        
        //Change URL in title bar as pages load.
        final SimRacingNewsBrowser browser = this;
        // The outer activity is captured as "browser" so the anonymous client can call its
        // setTitle and setProgress.
        desc.setWebChromeClient(new WebChromeClient()
        {
        	   @Override
        	   public void onProgressChanged(WebView view, int progress)
        	   {
        	     //Make the bar disappear after URL is loaded, and changes string to Loading
        		 browser.setTitle("Loading...");
        	     // The window progress bar runs from 0 to 10000 while WebView reports 0 to 100, so
        	     // 45% becomes 4500; at 10000 the bar hides itself.
        	     browser.setProgress(progress * 100); 

        	     if(progress == 100) 
        	     {
        	    	 // At 100% the title shows the URL from the intent (the field), not the
        	    	 // address of the page now displayed.
        	    	 browser.setTitle(url);
        	     }
        	   }
        });
        
        //Hand .3gp media off to an external viewer
        desc.setWebViewClient(new WebViewClient()
        {
        	@Override
        	public void onLoadResource (WebView view, String url) 
        	{
        	      // Every loaded resource is checked; a URL ending in ".3gp" is also sent as an
        	      // ACTION_VIEW intent to an external app.
        	      if (url.endsWith(".3gp")) 
        	      {
        	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        	        view.getContext().startActivity(intent);
        	      }
        	  }
        	});
	}
	
	/**
	 * Restarting activity
	 */
	@Override
    public void onRestart()
    {
    	super.onRestart();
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
            	Intent in;
            	// Same caller-code choice as in onBackPressed: 0 returns to a news article,
            	// anything else to a download article.
            	if (activity == 0) 
            	{
            		in = new Intent(getApplicationContext(), SimRacingNewsArticle.class);
            		}
            	else { 
            		in = new Intent(getApplicationContext(), SimRacingDownloadArticle.class);
            		}
            	// clearCache(true) also deletes cached files on disk, not only the in-memory
            	// cache.
            	desc.clearHistory();
            	desc.clearCache(true);
            	in.putExtra("id", id);
            	in.putExtra("category", category);
            	startActivity(in);
            	finish();
                return true;
            }
            case 1:
            {
            	desc.clearHistory();
            	desc.clearCache(true);
            	Intent i = new Intent(getApplicationContext(), SimRacingNewsFeed.class);
            	i.putExtra("category", category);
            	startActivity(i);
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
    	desc.clearHistory();
    	desc.clearCache(true);
    	Intent in;
    	// The id and category sent in by the caller are passed back so that article screen can
    	// reload the same row.
    	if (activity == 0) 
    	{
    		in = new Intent(getApplicationContext(), SimRacingNewsArticle.class);
    		}
    	else { 
    		in = new Intent(getApplicationContext(), SimRacingDownloadArticle.class);
    		}
    	in.putExtra("id", id);
    	in.putExtra("category", category);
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
				desc.clearHistory();
				desc.clearCache(true);
				Intent i = new Intent(this, SimRacingNewsFeed.class);
				startActivity(i);
				finish();
				break;
			}
			
			
			case R.id.btnDownloads:
			{
				desc.clearHistory();
				desc.clearCache(true);
				Intent i = new Intent(this, SimRacingNewsMainDownloads.class);
				startActivity(i);
				finish();
				break;
			}
			
			case R.id.btnPref:
			{
				desc.clearHistory();
				desc.clearCache(true);
				Intent in = new Intent(this, SimRacingNewsPref.class);
				// Code 3 plus url lets preferences and About reopen this browser on the same page.
				in.putExtra("activity", 3);
				in.putExtra("id", id);
				in.putExtra("url", url);
				in.putExtra("category", category);
				startActivity(in);
				finish();
				break;
			}
			
			case R.id.btnAbout:
			{
				desc.clearHistory();
				desc.clearCache(true);
				Intent i = new Intent(this, SimRacingNewsAbout.class);
				i.putExtra("activity", 3);
				i.putExtra("id", id);
				i.putExtra("url", url);
				i.putExtra("category", category);
				startActivity(i);
				finish();
				break;
			}
		}
	}
}
