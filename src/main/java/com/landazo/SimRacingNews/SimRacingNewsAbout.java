/*
 * Shows the static About screen and sends the user back to the screen that opened it. onCreate
 * reads the caller's code ("activity") plus any id, category and url extras into fields. getLast
 * uses those fields to rebuild the intent for that screen, and both the phone's back key and the
 * "Back" menu item call it. The bottom buttons and the donation text each start another activity
 * and then finish this one, so this screen never stays in the back stack.
 */
package com.landazo.SimRacingNews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class SimRacingNewsAbout extends Activity  implements OnClickListener
{   
    Button          btnNews, btnDownload, btnPref, btnAbout;
    /**
     * Code of the screen that opened this one: 0 main downloads, 1 news feed, 2 news article, 3
     * browser, 4 download feed, 5 download article, 6 preferences. It stays 0 when no extras
     * arrive, so back then leads to the downloads screen.
     */
    int             activity = 0;
    /**
     * Start as empty strings so that a missing category extra is passed on as "" rather than null.
     */
    String          category = "", url = "";
    Long            id = 0L;
    TextView        donate;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about); 
		// Locks the screen to portrait, so rotation does not recreate the activity and no saved
		// state needs handling.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		//Define buttons and what they do
        btnNews = (Button) findViewById(R.id.btnNews);
        btnNews.setOnClickListener(this);
        btnDownload = (Button) findViewById(R.id.btnDownloads);
        btnDownload.setOnClickListener(this);
        btnPref = (Button) findViewById(R.id.btnPref);
        btnPref.setOnClickListener(this);
        btnAbout = (Button) findViewById(R.id.btnAbout);
        // Shows the About tab as selected and ignores taps on it, since this is already the About
        // screen; no listener is set on it.
        btnAbout.setPressed(true);
        btnAbout.setClickable(false);
        
        
        //Get previous activity for back button
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
        	// getInt and getLong return 0 for a missing key, so a caller that sends only some
        	// extras still gets defined values.
        	activity = extras.getInt("activity");
        	// A null category is ignored here, so the field keeps "" instead of being overwritten.
        	if (extras.getString("category") != null) { category = extras.getString("category"); }
        	id = extras.getLong("id");
        	// getString returns null when "url" is absent; only getLast's browser case (activity
        	// 3) reads it.
        	url = extras.getString("url");
        }
        
        //Donation link
        donate = (TextView) findViewById(R.id.txtDonate);
		donate.setOnClickListener(this);
	}
	
	/**
	 * Handle back button on phone
	 */
    @Override
    public void onBackPressed() 
    {
    	// Replaces the default back behaviour, which would only close this activity, with an
    	// explicit jump to the caller's screen.
    	getLast();
    }
	
	/**
	 * Restarting activity
	 */
	@Override
    public void onRestart()
    {
    	super.onRestart();
    	// Whenever this activity is brought back after being stopped, the app restarts from its
    	// entry screen and this one is closed.
    	Intent i = new Intent(this, SimRacingNews.class);
    	startActivity(i);
    	finish();
    }
    
    /**
	 * Create Menu items
	 * @param menu
	 */
	private void CreateMenu(Menu menu)
    {
        // The item ids 0 and 1 given here are the values MenuChoice switches on.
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
                getLast();
                return true;
            }
            case 1:
            {
            	// "Main Menu" goes to the news feed list with no category extra.
            	startActivity(new Intent(this, SimRacingNewsFeed.class));
            	finish();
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
    
    
    /**
	 * Get called from back button
	 * Gets the last activity called and returns to it
	 */
    public void getLast()
    {
    	//Go back to download feeds
    	if (activity == 0)
    	{
    		// Each branch passes only the extras that screen needs; for example, activity 2 with
    		// id 7 reopens that news article with id 7 and the saved category.
    		Intent in = new Intent(getApplicationContext(), SimRacingNewsMainDownloads.class);
            startActivity(in);
            finish();
    	}
    	
    	//Go back to news feeds
    	else if (activity == 1)
    	{
    		Intent in = new Intent(getApplicationContext(), SimRacingNewsFeed.class);
    		in.putExtra("category", category);
            startActivity(in);
            finish();
    	}
    	
    	//Go back to article in News feeds
    	else if (activity == 2)
    	{
    		Intent in = new Intent(getApplicationContext(), SimRacingNewsArticle.class);
    		in.putExtra("id", id);
            in.putExtra("category", category);
            startActivity(in);
            finish();
    	}
    	
    	//Go back to browser in news feeds
    	else if (activity == 3)
    	{
    		Intent in = new Intent(getApplicationContext(), SimRacingNewsBrowser.class);
    		in.putExtra("id", id);
    		in.putExtra("url", url);
            in.putExtra("category", category);
            startActivity(in);
            finish();
    	}
    	
    	//Go back to download feed list
    	else if (activity == 4)
    	{
    		Intent in = new Intent(getApplicationContext(), SimRacingDownloadFeed.class);
			in.putExtra("category", category);
	        startActivity(in);
	        finish();
    	}
    	
    	//Go back to download article
    	else if (activity == 5)
    	{
    		Intent in = new Intent(getApplicationContext(), SimRacingDownloadArticle.class);
			in.putExtra("id", id);
			in.putExtra("category", category);
            startActivity(in);
            finish();
    	}
    	
    	//Go back to preferences
    	else if (activity == 6)
    	{
    		Intent in = new Intent(getApplicationContext(), SimRacingNewsPref.class);
    		// Sends code 6 on to preferences so that screen knows it was opened from its own tab
    		// bar, not from an article or browser.
    		in.putExtra("activity", 6);
            startActivity(in);
            finish();
    	}
    }

	@Override //handle button/link pushes
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.txtDonate:
			{
				// Opens the donation page in whatever app handles ACTION_VIEW for that URI, then
				// closes this screen.
				String url = "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				finish();
				break;
			}
			
			case R.id.btnNews:
			{
				// Releases the About tab's pressed look before leaving, although finish() closes
				// the screen right after.
				btnAbout.setPressed(false);
				btnAbout.setClickable(true);
				Intent i = new Intent(this, SimRacingNewsFeed.class);
				startActivity(i);
				finish();
				break;
			}
			
			case R.id.btnDownloads:
			{
				btnAbout.setPressed(false);
				btnAbout.setClickable(true);
				Intent i = new Intent(this, SimRacingNewsMainDownloads.class);
				startActivity(i);
				finish();
				break;
			}
			
			case R.id.btnPref:
			{
				btnAbout.setPressed(false);
				btnAbout.setClickable(true);
				Intent in = new Intent(this, SimRacingNewsPref.class);
				// Code 6 tells the preferences screen to return to itself, since no article
				// context is passed.
				in.putExtra("activity", 6);
				startActivity(in);
				finish();
				break;
			}
			
		}
	}
}
