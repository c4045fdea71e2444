/*
 * Lists the download records of one category in a custom row layout, and lets the user tick
 * records for a reminder, open one, or mail the ticked ones. onCreate binds an adapter to an empty
 * list, starts a background thread that queries the database, and shows a progress dialog. The
 * thread then posts returnRes to the UI thread, which copies the results into the adapter and
 * dismisses the dialog. The shared droidDB field is created on that thread, and navigation
 * handlers close it before they start another screen and finish this one. Row checkboxes write
 * flags through their own short-lived database connection.
 */
package com.landazo.SimRacingNews;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fetches all downloads of a category from the database, stores the info in
 * FeedDOWNLOADS objects and displays the objects in the custom Listview.
 */
public class SimRacingDownloadFeed extends ListActivity implements
		View.OnClickListener {

	/**
	 * Wraps the list created in onCreate, not the list that getFeeds later assigns to _feeds, so
	 * rows reach the screen only through add.
	 */
	private FeedAdapter fadapter;
	private ListView lstFeeds = null;
	private ProgressDialog m_ProgressDialog = null;
	private ArrayList<FeedDOWNLOADS> feeds = null;
	/**
	 * Starts as the empty list handed to the adapter; getFeeds replaces it with the query result.
	 */
	private ArrayList<FeedDOWNLOADS> _feeds = null;
	private Runnable viewFeeds;

	// Database
	private SimRacingNewsDB droidDB;

	private String category;

	// Toolbar
	Button btnNews;
	Button btnDownload;
	Button btnPref;
	Button btnAbout;

	/**
	 * Kept so that the anonymous listeners inside the adapter can open a database with this
	 * activity as context.
	 */
	Context ctx = this;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Set the activity content from a layout resource.
		setContentView(R.layout.listactivity);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			category = extras.getString("category");

		}

		// Assign Toolbar
		btnNews = (Button) this.findViewById(R.id.btnNews);
		btnNews.setOnClickListener(this);
		btnDownload = (Button) this.findViewById(R.id.btnDownloads);
		btnDownload.setOnClickListener(this);
		btnPref = (Button) this.findViewById(R.id.btnPref);
		btnPref.setOnClickListener(this);
		btnAbout = (Button) this.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(this);

		// Create the ArrayList and associate the Adapter here.

		_feeds = new ArrayList<FeedDOWNLOADS>();
		this.fadapter = new FeedAdapter(this, R.layout.downloads_row, _feeds);
		setListAdapter(this.fadapter);

		viewFeeds = new Runnable() {
			public void run() {
				getFeeds();
			}
		};
		// The query runs off the UI thread so that the progress dialog can show while the records
		// load.
		Thread thread = new Thread(null, viewFeeds, "MagentoBackground");
		thread.start();
		m_ProgressDialog = ProgressDialog.show(SimRacingDownloadFeed.this,
				"Please wait...", "Retrieving data ...", true);

	}

	@Override
	public void onBackPressed() {
		droidDB.closeDB();
		Intent intent = new Intent(this, SimRacingNewsMainDownloads.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		try {
			droidDB.closeDB();
		} catch (Exception e) {

		}
		Intent i = new Intent(SimRacingDownloadFeed.this, SimRacingNews.class);
		startActivity(i);
		finish();
	}

	/**
	 * Runs on the UI thread. Because getFeeds swapped _feeds for a new list, each record has to be
	 * added to the adapter one by one; with an empty or null result nothing is added, but the
	 * dialog is still dismissed.
	 */
	private Runnable returnRes = new Runnable() {
		public void run() {
			if (_feeds != null && _feeds.size() > 0) {

				fadapter.notifyDataSetChanged();
				for (int i = 0; i < _feeds.size(); i++)
					fadapter.add(_feeds.get(i));
			}

			m_ProgressDialog.dismiss();
			fadapter.notifyDataSetChanged();
		}
	};

	private void getFeeds() {
		try {
			// Opened here on the background thread, so droidDB is null until this line has run.
			droidDB = new SimRacingNewsDB(this);
			_feeds = droidDB.getDOWNLOADFeeds(category);

			Log.i("ARRAY", "" + _feeds.size());

		} catch (Exception e) {

			// Logged by toString, since the message of an exception may be null.
			Log.e("Sim Racing News", e.toString());
		}
		// Posted even after a failed query, so the progress dialog is dismissed either way.
		runOnUiThread(returnRes);
	}

	/** Define single row */
	private class FeedAdapter extends ArrayAdapter<FeedDOWNLOADS> {

		private ArrayList<FeedDOWNLOADS> items;

		public FeedAdapter(Context context, int textViewResourceId,
				ArrayList<FeedDOWNLOADS> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			View v = convertView;
			// A recycled row keeps its widgets; only a null convertView needs a fresh inflate.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.downloads_row, null);
			}
			final FeedDOWNLOADS feed = items.get(position);
			if (feed != null) {
				TextView title = (TextView) v.findViewById(R.id.txtTitle);
				TextView desc = (TextView) v.findViewById(R.id.txtDesc);
				TextView author = (TextView) v.findViewById(R.id.txtAuthor);
				TextView date = (TextView) v.findViewById(R.id.txtDate);

				final CheckBox chk = (CheckBox) v
						.findViewById(R.id.CheckBox01);

				if (title != null) {

					// Assign data
					title.setText(feed.title);
				}
				if (desc != null) {

					// Assign data
					desc.setText(feed.description);
				}
				if (author != null) {

					// Assign data
					author.setText(feed.author);
				}

				if (date != null) {

					// Assign data
					date.setText(feed.date.toString());
				}

				// Flag 1 shows the box ticked and any other value shows it cleared, the same rule
				// the article screen uses.
				if (chk != null) {

					// Assign data
					if (feed.flag != 1)

						chk.setChecked(false);

					else
						chk.setChecked(true);

				}

				// Listeners are set again on every bind, because a recycled row may now stand for
				// a different position.
				v.setOnClickListener(new View.OnClickListener() {

					private int pos = position;
					private ViewGroup par = parent;

					@Override
					public void onClick(View v) {

						Intent in = new Intent(getApplicationContext(),
								SimRacingDownloadArticle.class);
						// Passes the record's articleId, which the article screen reads under id
						// to load that record.
						in.putExtra("id", items.get(pos).articleId);
						in.putExtra("category", category);
						droidDB.closeDB();
						startActivity(in);
						finish();

					}
				});

				chk.setOnClickListener(new View.OnClickListener() {

					private int pos = position;

					@Override
					public void onClick(View v) {

						FeedDOWNLOADS tfeed = items.get(pos);
						// Opens and closes its own connection on each click, so the flag write
						// does not go through droidDB.
						SimRacingNewsDB td = new SimRacingNewsDB(ctx);
						if (chk.isChecked())

							td.updateFlag(tfeed.articleId, 1);

						else

							td.updateFlag(tfeed.articleId, 0);
						td.closeDB();

					}

				});
			}
			return v;
		}
	}

	/**
	 * Row clicks are handled by the listener set in getView, so this override adds nothing to the
	 * default.
	 */
	@Override
	protected void onListItemClick(ListView lv, View v, int position, long id) {
		super.onListItemClick(lv, v, position, id);

	}

	/** Create menu within the activity. */
	private void CreateMenu(Menu menu) {
		// Ids 0 and 1 set here match the cases in MenuChoice.
		MenuItem mnu1 = menu.add(0, 0, 0, "Back");
		mnu1.setIcon(android.R.drawable.ic_menu_revert);
		MenuItem mnu2 = menu.add(0, 1, 1, "Reminder");
		mnu2.setIcon(android.R.drawable.ic_menu_send);

	}

	/** Defines the menu actions. */
	private boolean MenuChoice(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case 0:
			droidDB.closeDB();
			Intent intent = new Intent(this, SimRacingNewsMainDownloads.class);
			startActivity(intent);
			finish();
			flag = true;
			break;

		case 1:
			sendMail();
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

	// Send e-mail message item to the device's e-mail program.
	public void sendMail() {

		// The mail body is whatever getFlagged returns for the records flagged at this moment.
		String mailMessage = droidDB.getFlagged();
		SharedPreferences prefs = getSharedPreferences("SimRacingNewsEmail", MODE_PRIVATE);
		// Both addresses default to empty strings when no preference has been saved.
		String email = prefs.getString("email", "");
		String cc = prefs.getString("cc", "");

		Intent sendMail = new Intent(android.content.Intent.ACTION_SEND);
		String[] to = new String[] { email };
		String[] ccs = new String[] { cc };
		// Set the recipients, subject and the flagged items as the body.
		sendMail.putExtra(android.content.Intent.EXTRA_EMAIL, to);
		sendMail.putExtra(android.content.Intent.EXTRA_CC, ccs);
		sendMail.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Sim Racing News Email Reminder");
		sendMail.putExtra(android.content.Intent.EXTRA_TEXT, mailMessage);
		sendMail.setType("message/rfc822");
		// Flags are cleared as soon as the intent is built, before the chooser opens, whatever the
		// user then picks.
		droidDB.clearFlags();
		startActivity(Intent.createChooser(sendMail, "Email"));
	}

	/**
	 * Each toolbar button closes droidDB, starts its screen and finishes this one; the preferences
	 * and about screens also receive the value 4 under activity, plus the category.
	 */
	public void onClick(View v) {

		{
			switch (v.getId()) {
			case R.id.btnNews: {
				Intent i1 = new Intent(SimRacingDownloadFeed.this,
						SimRacingNewsFeed.class);
				droidDB.closeDB();
				startActivity(i1);
				finish();
			}
				break;

			case R.id.btnDownloads: {
				Intent i = new Intent(SimRacingDownloadFeed.this,
						SimRacingNewsMainDownloads.class);
				droidDB.closeDB();
				startActivity(i);
				finish();
			}
				break;

			case R.id.btnPref: {
				Intent in = new Intent(SimRacingDownloadFeed.this,
						SimRacingNewsPref.class);
				in.putExtra("activity", 4);
				in.putExtra("category", category);
				droidDB.closeDB();
				startActivity(in);
				finish();

			}
				break;

			case R.id.btnAbout: {

				Intent intent = new Intent(SimRacingDownloadFeed.this,
						SimRacingNewsAbout.class);

				intent.putExtra("activity", 4);
				intent.putExtra("category", category);
				droidDB.closeDB();
				startActivity(intent);
				finish();
			}
				break;

			}
		}

	}
}
