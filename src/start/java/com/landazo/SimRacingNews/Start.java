/*
 * The start: runs SimRacingNews, the manifest's launcher, in Robolectric (the app's host here) with
 * the feed-site stand-in serving stubs/feeds, lets the refresh finish, then prints what the splash
 * said and the news list that it lands on. Run it with: mvn -q test -Dtest=Start
 */
package com.landazo.SimRacingNews;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import feedsites.FeedSites;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The test runner gives the JVM Android classes, a main looper and shadows; this single test also
 * serves as the program's entry point.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** The sample feeds that the feed-site stand-in serves. */
	static final File SAMPLE_FEEDS = new File("stubs/feeds");

	@Test
	public void start() throws Exception {
		// The server is started before the app is launched, and the finally block stops it even
		// when an assertion or timeout throws.
		FeedSites sites = serve(SAMPLE_FEEDS);
		try {
			List<String> splash = new ArrayList<String>();
			// refresh fills splash while the launch runs, and the intent it returns is the one the
			// app itself started, so the list shown is the screen the app chose.
			SimRacingNewsFeed list = openList(SimRacingNewsFeed.class, refresh(splash));
			for (String line : splash)
				System.out.println("Splash: " + line);
			// alertDialogs leaves progress dialogs out, so this prints only messages such as a
			// failed-download warning.
			for (AlertDialog dialog : alertDialogs())
				System.out.println("Dialog: " + shadowOf(dialog).getMessage());
			ListAdapter rows = list.getListAdapter();
			System.out.println("News list: " + rows.getCount() + " article(s)");
			for (int i = 0; i < rows.getCount(); i++) {
				// Each row view is built fresh from the adapter, with no view to recycle, and its
				// fields are read by the row layout's ids.
				View row = rows.getView(i, null, list.getListView());
				System.out.println((i + 1) + ". " + text(row, R.id.txtTitle));
				System.out.println("   " + text(row, R.id.txtAuthor) + " | " + text(row, R.id.txtDate));
				System.out.println("   " + text(row, R.id.txtDesc));
			}
		} finally {
			sites.stop();
		}
	}

	/**
	 * Makes the app's folder, empty as on a new install (the device would), and serves the feed
	 * files of folder.
	 */
	static FeedSites serve(File folder) throws Exception {
		// The app's data folder for its package; deleting the files in it makes each run start as
		// a fresh install, so runs don't see each other's stored rows.
		File data = new File("/data/data/com.landazo.SimRacingNews");
		data.mkdirs();
		for (File old : data.listFiles())
			old.delete();
		FeedSites sites = new FeedSites(folder);
		// The server is returned still running; the caller must call stop on it, as start and the
		// test classes' After methods do.
		sites.useAsProxy();
		return sites;
	}

	/**
	 * Launches SimRacingNews, adds each text its splash shows to splash, and returns the intent
	 * that it starts once the refresh is done.
	 */
	static Intent refresh(final List<String> splash) {
		// create runs only onCreate, so the watcher is attached before idleUntil runs the main
		// looper, and every text set on txtverb during the refresh is caught.
		ActivityController<SimRacingNews> launch = Robolectric.buildActivity(SimRacingNews.class).create();
		TextView verb = (TextView) launch.get().findViewById(R.id.txtverb);
		verb.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			// Records the text after each change, giving one entry per change in order;
			// RefreshTest compares this list with the expected splash texts.
			public void afterTextChanged(Editable s) {
				splash.add(s.toString());
			}
		});
		// A one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		final Intent[] next = new Intent[1];
		// Each poll consumes the next started intent, and the loop stops on the first one that is
		// not null.
		idleUntil(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	/** The next screen or outside activity that the app asked to start, or null. */
	static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so the next call gives the
		// following intent or null; tests use this to check that nothing more was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens a list screen with intent and waits until it has read its rows from the database. */
	static <T extends ListActivity> T openList(Class<T> screen, Intent intent) {
		// setup runs create, start and resume; the cast expects the most recent dialog to be the
		// progress dialog the screen shows while it loads its rows.
		T list = Robolectric.buildActivity(screen, intent).setup().get();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog being dismissed is taken as the rows being loaded.
		idleUntil(() -> !progress.isShowing());
		return list;
	}

	/** The alert dialogs shown so far, progress dialogs left out. */
	static List<AlertDialog> alertDialogs() {
		List<AlertDialog> alerts = new ArrayList<AlertDialog>();
		// ProgressDialog extends AlertDialog, so the second check is what keeps progress dialogs
		// out of the list.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog))
				alerts.add((AlertDialog) dialog);
		return alerts;
	}

	/** Runs the main looper, as the device would, until done holds; gives up after a minute. */
	static void idleUntil(BooleanSupplier done) {
		// The deadline is 60000 ms of wall-clock time from the call, so a condition that never
		// comes true fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// idle runs every task already posted to the main looper; the short sleep gives
			// background threads time to post more before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Reads the text of the TextView with that id under parent; a missing id or a view that is not
	 * a TextView throws.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
