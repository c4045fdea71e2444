/*
 * Shows the downloads menu: a row of tab buttons (news, downloads, preferences, about) and a set
 * of category buttons. Every click, and the refresh menu item, starts another screen and then
 * finishes this one, so this screen does not stay behind in the back stack. The downloads tab is
 * drawn pressed and made unclickable to mark it as the current tab. Each category button opens the
 * download feed with a fixed "category" string extra, and the preference and about screens get
 * "activity" 0 so they can find their way back here.
 */
package com.landazo.SimRacingNews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class SimRacingNewsMainDownloads extends Activity implements View.OnClickListener {

	Button btnNews;
	Button btnAbout;
	Button btnPref;
	Button btnDownload;
	
	private Button btnAll;
	private Button btnrFactor;
	private Button btnGTL;
	private Button btnGTR2;
	private Button btnGTREvo;
	private Button btnF12010;
	private Button btnNFS;
	private Button btnRT;
	private Button btnWRC;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindownloads);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		btnNews = (Button) findViewById(R.id.btnNews);
		btnNews.setOnClickListener(this);
		
		btnDownload = (Button) findViewById(R.id.btnDownloads);
		// Setting the pressed state alone would not stop clicks; making it unclickable keeps the
		// current tab from reopening this screen.
		btnDownload.setPressed(true);		
		btnDownload.setClickable(false);
		
		btnPref = (Button) findViewById(R.id.btnPref);
		btnPref.setOnClickListener(this);
		
		btnAbout = (Button) findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(this);	
		
		btnAll = (Button) findViewById(R.id.btnAll);
		btnrFactor = (Button) findViewById(R.id.btnrFactor);
		btnGTL = (Button) findViewById(R.id.btnGTL);
		btnGTR2 = (Button) findViewById(R.id.btnGTR2);
		btnGTREvo = (Button) findViewById(R.id.btnGTRevo);
		btnF12010 = (Button) findViewById(R.id.btnF12010);
		btnNFS = (Button) findViewById(R.id.btnNFS);
		btnRT = (Button) findViewById(R.id.btnRT);
		btnWRC = (Button) findViewById(R.id.btnWRC);
		
		// All nine category buttons share this activity as listener, so onClick tells them apart
		// by view id.
		btnAll.setOnClickListener(this);
		btnrFactor.setOnClickListener(this);
		btnGTL.setOnClickListener(this);
		btnGTR2.setOnClickListener(this);
		btnGTREvo.setOnClickListener(this);
		btnF12010.setOnClickListener(this);
		btnNFS.setOnClickListener(this);
		btnRT.setOnClickListener(this);
		btnWRC.setOnClickListener(this);		
		
	}
	
	@Override
	public void onBackPressed() {		
		// Ends this screen without starting another, which is the only exit here that opens no new
		// screen.
		finish();
	}
	
	@Override
	public void onRestart() {
		// Runs when the screen comes back from being stopped, for example after returning from the
		// home screen; it restarts at the app's entry screen instead of showing this menu again.
		super.onRestart();		
		
		Intent i = new Intent(this, SimRacingNews.class);		
		startActivity (i);
		finish();
	}
	
	private void CreateMenu(Menu menu)
    {
        // Item id 0 is the value MenuChoice matches, so the two must change together.
        MenuItem mnu1 = menu.add(0, 0, 0, "Refresh data");
        {
            mnu1.setIcon(android.R.drawable.ic_menu_rotate);        
        }
    }
	
	/**
	 * Handles the refresh item the same way as onRestart: it starts the entry screen and finishes
	 * this one; any other id returns false so the system handles it.
	 */
	private boolean MenuChoice(MenuItem item)
    {	
        switch (item.getItemId())
        {
        case 0:                	            	        	        		
          	Intent in = new Intent(this, SimRacingNews.class);
        	startActivity (in);
        	finish();
        		        		        	
            return true;       
        }
        return false;
    }
	
	public boolean onCreateOptionsMenu(Menu menu)
    {                
        // Returning true makes the menu with the single refresh item visible.
        super.onCreateOptionsMenu(menu);
        CreateMenu(menu);
        return true;
    }
	
	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		return MenuChoice(item);
	}
	
	public void onClick(View v)
	{
		Intent i;
		// Each branch starts its target screen before finish(), so the new screen is already
		// queued when this one closes.
		switch (v.getId())
		{
		
		case R.id.btnNews:
			i = new Intent(this, SimRacingNewsFeed.class);
			startActivity (i);
			finish();
			break;
		case R.id.btnPref:
			// The pressed look of the downloads tab is cleared before leaving.
			btnDownload.setPressed(false);		
	        btnDownload.setClickable(true);			
			
			Intent in = new Intent(this, SimRacingNewsPref.class);
			// Code 0 is the value SimRacingNewsPref.getLast maps back to this downloads menu.
			in.putExtra("activity", 0);
			startActivity (in);
			finish();
			break;
		case R.id.btnAbout:
			btnDownload.setPressed(false);		
	        btnDownload.setClickable(true);
	        
			Intent intent = new Intent(this, SimRacingNewsAbout.class);
			intent.putExtra("activity", 0);
			startActivity (intent);
			finish();
			break;
			
		case R.id.btnAll:
			i = new Intent(this, SimRacingDownloadFeed.class);
			// The download feed reads this "category" extra to choose which downloads to list; the
			// category branches below differ only in this string.
			i.putExtra("category", "All");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnrFactor:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "rFactor");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnGTL:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "GT Legends");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnGTR2:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "GTR2");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnGTRevo:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "GTR Evo");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnF12010:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "F1 2010");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnNFS:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "NFS");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnRT:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "Rally Trophy");
			startActivity (i);
			finish();
			break;
			
		case R.id.btnWRC:
			i = new Intent(this, SimRacingDownloadFeed.class);
			i.putExtra("category", "WRC");
			startActivity (i);
			finish();
			break;
			
		}
	}

}
