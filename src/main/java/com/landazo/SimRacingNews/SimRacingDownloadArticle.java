/*
 * Shows one download record from the local database, chosen by the id extra, with its title,
 * author, date, HTML description, underlined link and a reminder checkbox. onCreate reads the id
 * and category extras, loads the record, fills the widgets, and makes this activity the click
 * listener for the toolbar, the link and the checkbox. Every navigation path closes the database,
 * starts the next screen and then finishes this activity. Ticking or clearing the checkbox writes
 * the record's flag straight to the database.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SimRacingDownloadArticle extends Activity implements
		View.OnClickListener {

	private ArrayList<ArticleDOWNLOADS> _article = null;
	CheckBox chkBox;
	// UI widgets
	TextView title;
	TextView author;
	TextView date;
	WebView desc;
	TextView url;
	private String web;

	// Toolbar
	Button btnNews;
	Button btnDownload;
	Button btnPref;
	Button btnAbout;

	/**
	 * Stays 0 when the intent carries no extras, and is still used as the lookup key in that case.
	 */
	private long id = 0;
	private String category;

	// Database
	private SimRacingNewsDB droidDB;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.download_article);

		// Set the screen to always be portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Assign Toolbar
		btnNews = (Button) this.findViewById(R.id.btnNews);
		btnNews.setOnClickListener(this);
		btnDownload = (Button) this.findViewById(R.id.btnDownloads);
		btnDownload.setOnClickListener(this);
		btnPref = (Button) this.findViewById(R.id.btnPref);
		btnPref.setOnClickListener(this);
		btnAbout = (Button) this.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			id = extras.getLong("id");
			category = extras.getString("category");
		}

		_article = new ArrayList<ArticleDOWNLOADS>();

		droidDB = new SimRacingNewsDB(this);
		// method that returns the article records
		_article = droidDB.getDOWNLOADSArticles(id);

		// Expects the query to return at least one record for id; only the first record is shown.
		ArticleDOWNLOADS article = _article.get(0);

		// Assign the UI widgets to the underlying widgets
		title = (TextView) findViewById(R.id.txtArtTitle);
		author = (TextView) findViewById(R.id.txtArtAuthor);
		date = (TextView) findViewById(R.id.txtArtDate);
		url = (TextView) findViewById(R.id.txtArtURL);
		desc = (WebView) findViewById(R.id.txtArtDesc);

		// Assign the data members to the underlying widgets
		chkBox = (CheckBox) findViewById(R.id.ChkArticle);
		title.setText(article.title);
		author.setText(article.author);
		date.setText(article.pub_date);

		// getting url
		web = article.url.toString();
		// A null base URL with an explicit MIME type and encoding makes the description render as
		// HTML rather than as plain text.
		desc.loadDataWithBaseURL(null, article.description, "text/html", "utf-8", null);

		// click text
		SpannableString content = new SpannableString(article.url.toString());
		// Underlining the whole span, from 0 to its length, marks the address as clickable; the
		// click itself is handled in onClick under txtArtURL.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		url.setText(content);
		url.setOnClickListener(this);

		// A stored flag of 1 means the record is marked for a download reminder; any other value
		// shows the box cleared.
		if (article.flag != 1)
			chkBox.setChecked(false);
		else
			chkBox.setChecked(true);

		chkBox.setOnClickListener(this);
	}

	/**
	 * Returning to this stopped activity does not show the record again: it releases the database,
	 * ignoring any failure to close it, and restarts the app's main screen.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		try {
			droidDB.closeDB();
		} catch (Exception e) {

		}
		Intent i = new Intent(SimRacingDownloadArticle.this,
				SimRacingNews.class);
		startActivity(i);
		finish();
	}

	/** Create menu within the activity. */
	private void CreateMenu(Menu menu) {
		// Item ids 0 and 1 set here are the cases MenuChoice switches on.
		MenuItem mnu1 = menu.add(0, 0, 0, "Back");
		mnu1.setIcon(android.R.drawable.ic_menu_revert);
		MenuItem mnu2 = menu.add(0, 1, 1, "Main Menu");
		mnu2.setIcon(android.R.drawable.ic_menu_agenda);
	}

	/** Defines the menu actions. */
	private boolean MenuChoice(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case 0:
			
		   // Back returns to the download list and passes the category so that the list loads the
		   // same group again.
		   Intent in = new Intent(getApplicationContext(),
		   SimRacingDownloadFeed.class); 
		   in.putExtra("category", category); 
		   droidDB.closeDB();
		   startActivity(in);
		   finish();
		   flag = true;
			
			break;

		case 1:
			droidDB.closeDB();
			Intent intent = new Intent(this, SimRacingNewsMainDownloads.class);
			startActivity(intent);
			finish();
			flag = true;
			break;
		}
		return flag;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		CreateMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return MenuChoice(item);
	}

	/**
	 * Does the same as the Back menu item and does not call super, so this explicit navigation
	 * replaces the default finish.
	 */
	@Override
	public void onBackPressed() {

		 Intent in = new Intent(getApplicationContext(),
		 SimRacingDownloadFeed.class); 
		 in.putExtra("category", category); 
		 droidDB.closeDB();
		 startActivity(in);
		 finish();
	}

	public void onClick(View v) {

		{
			switch (v.getId()) {
			case R.id.btnNews: {
				Intent i1 = new Intent(SimRacingDownloadArticle.this,
						SimRacingNewsFeed.class);
				droidDB.closeDB();
				startActivity(i1);
				finish();
			}
				break;

			case R.id.btnDownloads: {
				Intent i1 = new Intent(SimRacingDownloadArticle.this,
						SimRacingNewsMainDownloads.class);
				droidDB.closeDB();
				startActivity(i1);
				finish();
			}
				break;

			case R.id.btnPref: {
				Intent in = new Intent(SimRacingDownloadArticle.this,
						SimRacingNewsPref.class);
				in.putExtra("activity", 5);
				in.putExtra("id", id);
				in.putExtra("category", category);
				droidDB.closeDB();
				startActivity(in);
				finish();

			}
				break;

			case R.id.btnAbout: {

				Intent intent = new Intent(SimRacingDownloadArticle.this,
						SimRacingNewsAbout.class);
				intent.putExtra("activity", 5);
				intent.putExtra("id", id);
				intent.putExtra("category", category);
				droidDB.closeDB();
				startActivity(intent);
				finish();
			}
				break;

			// Opens the record's address in the in-app browser, passing id and category along with
			// the url.
			case R.id.txtArtURL: {
				Intent i = new Intent(getApplicationContext(), SimRacingNewsBrowser.class);
				i.putExtra("activity", 1);
				i.putExtra("url", web);
				i.putExtra("id", id);
				i.putExtra("category", category);
				droidDB.closeDB();
				startActivity(i);
				finish();

			}
				break;

			case R.id.ChkArticle:

				// isChecked already holds the new state when the click arrives, so a cleared box
				// writes 0 and a ticked box writes 1.
				if (!chkBox.isChecked()) {

					droidDB.updateFlag(id, 0);
					Toast toast = Toast
							.makeText(this,
									"You have unselected this item for reminding to download.",
									Toast.LENGTH_SHORT);
					toast.show();

				} else {

					droidDB.updateFlag(id, 1);
					Toast toast = Toast.makeText(this,
							"This item is selected for a download reminder.",
							Toast.LENGTH_SHORT);
					toast.show();
				}
				break;

			}
		}

	}
}
