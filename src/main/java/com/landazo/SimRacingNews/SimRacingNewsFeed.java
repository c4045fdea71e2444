/*
 * Shows stored news articles in a list, loading them from SimRacingNewsDB on a background thread
 * while a progress dialog is shown. onCreate binds an adapter to an empty list and starts the
 * thread. getFeeds then opens the database, queries by category and posts returnRes to the UI
 * thread, which copies the rows into the adapter and dismisses the dialog. Each navigation path
 * closes the database object set by that thread, starts another activity and finishes this one. A
 * "downloaded" extra below 4 first brings up a result dialog.
 */
package com.landazo.SimRacingNews;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SimRacingNewsFeed extends ListActivity implements View.OnClickListener {

	// These variables are the buttons located at the top of the NewsFeed
	// activity within the main button section.
	Button btnNews;
	Button btnDownload;
	Button btnPref;
	Button btnAbout;
	private ListView lstFeeds = null;
	
	// A progress dialog is always good to notify a user that something is
	// running in the background. :)
	private ProgressDialog m_ProgressDialog = null;
	
	// This class holds all the RSS feeds.
	private ArrayList<Feed> feeds = null;
	private ArrayList<Feed> _feeds = null;
	private Runnable viewFeeds;

	// we need a custom adapter for are feeds so we can
	// get the date, title, etc in the customized view
	// we created.
	// notes_row.xml contains the view used in this adapter.
	private FeedAdapter fadapter;
	
	private String category = "All";
	private SimRacingNewsDB droidDB;
	/**
	 * 4 is used when no "downloaded" extra arrives. Only smaller values produce the alert in
	 * onCreate.
	 */
	private int downloaded = 4;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.listactivity);
        
		ListView listview = getListView();
		listview.setOnItemClickListener(listListener);

		Bundle extras = getIntent().getExtras();
		if (extras != null){
	        downloaded = extras.getInt("downloaded", 4);
		}
		if(downloaded < 4) 
			showAlert();
		
		btnNews = (Button) findViewById(R.id.btnNews);
		// The News button is held pressed and unclickable while this screen is shown. The other
		// three buttons navigate away.
		btnNews.setPressed(true);
		btnNews.setClickable(false);
		btnDownload = (Button) findViewById(R.id.btnDownloads);
		btnDownload.setOnClickListener(this);
		btnPref = (Button) findViewById(R.id.btnPref);
		btnPref.setOnClickListener(this);
		btnAbout = (Button) findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(this);	
		
		// set the data to be displayed
		_feeds = new ArrayList<Feed>();
		// The adapter keeps a reference to this list, so later rows must be added through the
		// adapter; reassigning _feeds does not change what the list shows.
		this.fadapter = new FeedAdapter(this, R.layout.notes_row, _feeds);
		setListAdapter(this.fadapter);
		
		viewFeeds = new Runnable(){
			@Override
			public void run() {
				getFeeds();				
			}
		};
		// The query runs off the UI thread. The progress dialog shown next is dismissed in
		// returnRes.
		Thread thread =  new Thread(null, viewFeeds, "MagentoBackground");
    	thread.start();
    	m_ProgressDialog = ProgressDialog.show(this,    
                "Please wait...", "Retrieving data ...", true);
    }

	//report count of download to user. Enters this method if download
	//count < 4. Offers to try again if nothing was downloaded.
    private void showAlert() { 
    	AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
    	// A count from 1 to 3 is reported with a plain Ok. Zero offers Retry, which restarts
    	// SimRacingNews and finishes this screen, or Cancel, which only finishes it.
    	if(downloaded!=0) {
	        alertbox.setMessage(downloaded + " feed(s) were updated.");
	        alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
	            @Override
				public void onClick(DialogInterface arg0, int arg1) {
	            }
	        });    		
	        alertbox.show();
    	} else {
    		alertbox.setMessage("No RSS feeds were downloaded. Please make sure a connection is available and try again.");
	        alertbox.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
	            @Override
				public void onClick(DialogInterface arg0, int arg1) {
	            	Intent i = new Intent(getApplicationContext(), SimRacingNews.class);
	            	startActivity(i);		
	            	finish();
	            }
	        });    		
	        		
			alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            @Override
	        	public void onClick(DialogInterface arg0, int arg1) {
	        		finish();
	        	}
			});				
			alertbox.show();
		}	
    }
    	
	@Override
	public void onBackPressed() {
		// Like every other exit path, this releases the database connection before finish.
		droidDB.closeDB();
		finish();
	}
   
	@Override
	public void onRestart(){		
		super.onRestart();
		try{
			// Any exception from closing is ignored, so the relaunch below still runs. Returning
			// to this screen always goes through SimRacingNews again instead of reusing the loaded
			// list.
			droidDB.closeDB();
		} catch (Exception e){				
		}
    	Intent i = new Intent(this, SimRacingNews.class);
    	startActivity(i);		
    	finish();
	}
	
	private void getFeeds(){
		try{
			// Each load opens a new database object and stores it in droidDB, which the UI
			// handlers close later.
			droidDB = new SimRacingNewsDB(this);
			_feeds = droidDB.getFeeds(category);
			Log.i("ARRAY", ""+ _feeds.size());
    	} catch (Exception e) {
        	Log.e("Sim Racing News", e.toString());
    	}
		// Adapter changes have to run on the UI thread, so the result is handed over through
		// runOnUiThread.
		runOnUiThread(returnRes);
	}
    
	private Runnable returnRes = new Runnable() {
		@Override
		public void run() {
			// getFeeds gave _feeds a new list, so its items are copied one by one into the
			// adapter's own list with add. A null or empty result leaves the list blank.
			if(_feeds != null && _feeds.size() > 0){
				fadapter.notifyDataSetChanged();
				for (int i=0;i<_feeds.size();i++)
                	fadapter.add(_feeds.get(i));
			}
			m_ProgressDialog.dismiss();
			fadapter.notifyDataSetChanged(); 
		}
	};
	
	private void CreateMenu(Menu menu)
	{
		// Item id 0 is the only entry, and MenuChoice matches on that id.
		MenuItem mnuRefresh = menu.add(0, 0, 0, "Refresh data");
		{
			mnuRefresh.setIcon(android.R.drawable.ic_menu_rotate);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		CreateMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return MenuChoice(item);
		
	}


	private boolean MenuChoice(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Refresh works by relaunching SimRacingNews and finishing this activity. Other ids
			// return false so the framework handles them.
			droidDB.closeDB();
			Intent intent = new Intent(this, SimRacingNews.class);
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	public void onClick(View arg0) {
	    //retrieve feeds for particular feed/rss to pass to next view
	    switch(arg0.getId())
	    {
	    	case R.id.btnDownloads:
	    	{
				btnNews.setPressed(false);
				btnNews.setClickable(true);
		    	Intent i = new Intent(this, SimRacingNewsMainDownloads.class);		    	
				droidDB.closeDB();
		    	startActivity(i);		    	
		    	finish();		    	
	    		break;
	    	}	
	    	case R.id.btnPref:
	    	{
				btnNews.setPressed(false);
				btnNews.setClickable(true);
		    	Intent in = new Intent(this,SimRacingNewsPref.class);
		    	// Preferences and About both receive "activity" = 1. About also receives the
		    	// current category.
		    	in.putExtra("activity", 1);
				droidDB.closeDB();
		    	startActivity(in);
		    	finish();		    	
	    		break;
	    	}
	    	case R.id.btnAbout:
	    	{
				btnNews.setPressed(false);
				btnNews.setClickable(true);
		    	Intent intent = new Intent(this,SimRacingNewsAbout.class);
		    	intent.putExtra("activity", 1);
		    	intent.putExtra("category", category);
				droidDB.closeDB();
		    	startActivity(intent);
		    	finish();		    	
	    		break;
	    	}	    		
	    }
	}
    
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() { 
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
			Intent i = new Intent(getApplicationContext(), SimRacingNewsArticle.class);
			// The clicked row's articleId (its database id) and the current category are passed to
			// SimRacingNewsArticle.
			Feed o = (Feed) parent.getItemAtPosition(position);		
			i.putExtra("id", o.articleId);
			i.putExtra("category", category);
			droidDB.closeDB();
			startActivity(i);
			finish();
		} 
	}; 
    
	private class FeedAdapter extends ArrayAdapter<Feed> {

		private ArrayList<Feed> items;

		
		public FeedAdapter(Context context, int textViewResourceId, ArrayList<Feed> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			// convertView is a recycled row when not null. Only a null one causes notes_row to be
			// inflated afresh.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.notes_row, null);
			}
			
			Feed feed = items.get(position);
			if (feed != null) {
				TextView title = (TextView) v.findViewById(R.id.txtTitle);
				TextView desc = (TextView) v.findViewById(R.id.txtDesc);
				TextView author = (TextView) v.findViewById(R.id.txtAuthor);
				TextView date = (TextView) v.findViewById(R.id.txtDate);
				
				// Each field is set only if the row layout contains that view, so a layout missing
				// one of these ids still renders.
				if (title != null) {
					title.setText(feed.title);
				}
				if (desc != null) {
					desc.setText(feed.description);
				}
				if (author != null) {
					author.setText(feed.author);
				}
				if (date != null) {
					date.setText(feed.date.toString());
				}
				
			}
						
			return v;		
		}
		
		
	}
}
