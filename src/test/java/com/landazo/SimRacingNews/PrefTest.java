/*
 * Tests the Preferences screen, which stores the reminder addresses in SimRacingNewsEmail. save
 * sets the checkbox and the address field, then presses save, and the stored preferences are read
 * back directly. When the box is checked, the device account's address becomes email and the typed
 * one becomes cc; when it is unchecked, the typed one is the email and cc is empty.
 */
package com.landazo.SimRacingNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 8: the reminder e-mail settings. */
@RunWith(RobolectricTestRunner.class)
public class PrefTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 is MODE_PRIVATE, the app's own preferences file, so reads here see whatever the
	 * screen committed.
	 */
	private final SharedPreferences saved = app.getSharedPreferences("SimRacingNewsEmail", 0);

	private SimRacingNewsPref open(Intent intent) {
		return Robolectric.buildActivity(SimRacingNewsPref.class, intent).setup().get();
	}

	private void save(SimRacingNewsPref pref, boolean deviceAccount, String address) {
		((CheckBox) pref.findViewById(R.id.chkPref)).setChecked(deviceAccount);
		((EditText) pref.findViewById(R.id.etxtPref)).setText(address);
		// Nothing is stored until this click; setting the views alone changes no preference.
		pref.findViewById(R.id.btnPreferences).performClick();
	}

	@Test
	public void deviceAccountPlusCcFromTheNewsListThenOwnAddress() {
		// A com.google account gives the checked box an address to store as email.
		shadowOf(AccountManager.get(app)).addAccount(new Account("driver@example.org", "com.google"));
		Start.openList(SimRacingNewsFeed.class, new Intent(app, SimRacingNewsFeed.class))
				.findViewById(R.id.btnPref).performClick();
		save(open(Start.nextStarted()), true, "team@example.org");
		assertTrue(saved.getBoolean("useSystem", false));
		assertEquals("driver@example.org", saved.getString("email", ""));
		assertEquals("team@example.org", saved.getString("cc", ""));
		// Opened from the news list, saving returns to the news list.
		assertEquals(SimRacingNewsFeed.class.getName(), Start.nextStarted().getComponent().getClassName());

		// Reopening shows the stored state: the box checked and the cc address in the field.
		SimRacingNewsPref pref = open(new Intent(app, SimRacingNewsPref.class).putExtra("activity", 1));
		assertTrue(((CheckBox) pref.findViewById(R.id.chkPref)).isChecked());
		assertEquals("team@example.org", ((EditText) pref.findViewById(R.id.etxtPref)).getText().toString());
		save(pref, false, "me@example.org");
		assertFalse(saved.getBoolean("useSystem", true));
		assertEquals("me@example.org", saved.getString("email", ""));
		// With the box unchecked, cc is stored as an empty string; the default x shows that the
		// key is present rather than missing.
		assertEquals("", saved.getString("cc", "x"));
	}

	@Test
	public void emptyOwnAddressIsRefusedAndNothingIsSaved() {
		// An earlier own address is stored first, so the test can show that a refusal leaves it
		// untouched.
		saved.edit().putBoolean("useSystem", false).putString("email", "me@example.org").commit();
		SimRacingNewsPref pref = open(new Intent(app, SimRacingNewsPref.class).putExtra("activity", 1));
		save(pref, false, "");
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You need to have a least one email address to send reminders to.",
				shadowOf(refused).getMessage().toString());
		assertEquals("me@example.org", saved.getString("email", ""));
		// No intent is started and the screen stays open, so the user remains on Preferences to
		// correct the address.
		assertNull(Start.nextStarted());
		assertFalse(pref.isFinishing());
	}

	@Test
	public void savingReturnsToTheCallerOfEachCode() {
		Class<?>[] callers = {SimRacingNewsMainDownloads.class, SimRacingNewsFeed.class, SimRacingNewsArticle.class,
				SimRacingNewsBrowser.class, SimRacingDownloadFeed.class, SimRacingDownloadArticle.class,
				SimRacingNewsAbout.class};
		for (int code = 0; code < callers.length; code++) {
			// With the box checked, an empty field is not refused, so each save goes through;
			// assertRebuilt then checks the caller and extras for each code, including 6 for
			// About.
			save(open(new Intent(app, SimRacingNewsPref.class).putExtra("activity", code).putExtra("id", 9L)
					.putExtra("url", "http://example.org/page").putExtra("category", "WRC")), true, "");
			AboutTest.assertRebuilt(callers[code], code, Start.nextStarted());
		}
	}
}
