/*
 * Lets the user choose where reminder emails go and stores the choice in the "SimRacingNewsEmail"
 * shared preferences under "useSystem", "email" and "cc". When the checkbox is on, the main
 * address comes from the first device account whose name contains "@" and the text field holds an
 * optional cc address; when off, the typed address is the only one. The OK button saves and then
 * returns to the calling screen picked by the "activity" extra, while back returns without saving.
 * The "category", "id" and "url" extras are kept only to rebuild the calling screen in getLast.
 */
package com.landazo.SimRacingNews;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

public class SimRacingNewsPref extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	Button btnOK;
	EditText Etxt;
	CheckBox chk;
	/**
	 * Code of the calling screen, 0 to 6, read by getLast; it stays 0, the downloads menu, when no
	 * extras arrive.
	 */
	int activity = 0;
	String category = "";
	String url = "";
	Long id = 0L;
	/**
	 * sysE follows the checkbox while editing; useS is the stored setting and is only overwritten
	 * on a successful save.
	 */
	boolean sysE = false;
	boolean useS = true;
	String email;
	String cc;
	SharedPreferences emails;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		btnOK = (Button) findViewById(R.id.btnPreferences);
		Etxt = (EditText) findViewById(R.id.etxtPref);
		chk = (CheckBox) findViewById(R.id.chkPref);
		
		Bundle extras = getIntent().getExtras(); 
		if (extras != null) 
		{
			// A missing "activity" key gives 0, and a missing "url" gives null, which is passed on
			// unchanged.
			activity = extras.getInt("activity");
			// Category keeps its default "" when the extra is absent, so later putExtra calls
			// never send a null category.
			if (extras.getString("category") != null)
				category = extras.getString("category");
			id = extras.getLong("id");
			url = extras.getString("url");
		}	      
		
		emails = getSharedPreferences("SimRacingNewsEmail", MODE_PRIVATE);
		
		useS = emails.getBoolean("useSystem", true);
		email = emails.getString("email", "");
		cc = emails.getString("cc", "");
		
		// With the system account the text field holds the cc address, otherwise the main address
		if (!useS)
		{
			chk.setChecked(false);
			sysE = false;
			Etxt.setText(email);
		}
		else
		{
			chk.setChecked(true);
			sysE = true;
			Etxt.setText(cc);
		}			
		
		// The listener is attached after setChecked so the initial state does not trigger
		// onCheckedChanged.
		chk.setOnCheckedChangeListener(this);
		
		btnOK.setOnClickListener(this);
	}
	
	private boolean saveEmails() 
	{
		boolean done = false;
		
		if (sysE)
		{
			useS = true;
			// Take the first device account that looks like an email address
			Account[] accounts = AccountManager.get(this).getAccounts();
            Account acct;
            String userEmail;
            for (int i = 0, l = accounts.length; i < l; i++)
            {
                acct = accounts[i];
                userEmail = acct.name;
                if (userEmail.contains("@"))
                {
                	email = userEmail;
                	break;
                }
            }						
			// In system mode the field is the cc address and may be empty.
			cc = Etxt.getText().toString();
			done = true;
		}
		else if (Etxt.getText().toString().length() > 0)
		{
			useS = false;
			email = Etxt.getText().toString();
			// A typed main address clears any stored cc.
			cc = "";
			done = true;
		}
		else
		{
			AlertDialog.Builder alertbox = new AlertDialog.Builder (this);
			alertbox.setMessage("You need to have a least one email address to send reminders to.");
			alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                	Toast.makeText(getApplicationContext(),"OK button clicked", Toast.LENGTH_LONG).show();
                }
            });

            alertbox.show();
		}
		
		if (done)
		{
			SharedPreferences.Editor prefEditor = emails.edit();
	        prefEditor.putBoolean("useSystem", useS);
	        prefEditor.putString("email", email);
	        prefEditor.putString("cc", cc);
	        // commit writes synchronously, so the values are stored before getLast starts the next
	        // screen.
	        prefEditor.commit();
		}
		
		return done;
	}
	
	@Override
	public void onBackPressed() 
	{		
		getLast();
	}
	
	@Override
	public void onRestart() 
	{
		super.onRestart();		
		
		Intent i = new Intent(this, SimRacingNews.class);		
		startActivity (i);
		finish();
	}
	
	// Returns to the screen that opened the preferences
	public void getLast()
	{
		if (activity == 0)
        {
        	Intent in = new Intent(getApplicationContext(), SimRacingNewsMainDownloads.class);
        	startActivity (in);
			finish();
        }
        else if (activity == 1)
        {
        	Intent in = new Intent(getApplicationContext(), SimRacingNewsFeed.class);
        	in.putExtra("category", category);
        	startActivity (in);
			finish();
        }
        else if (activity == 2)
        {
        	Intent in = new Intent(getApplicationContext(), SimRacingNewsArticle.class);
        	in.putExtra("id", id);
        	in.putExtra("category", category);
        	startActivity (in);
			finish();
        }
        else if (activity == 3)
        {
        	Intent in = new Intent(getApplicationContext(), SimRacingNewsBrowser.class);
        	in.putExtra("id", id);
        	in.putExtra("url", url);
        	in.putExtra("category", category);
        	startActivity (in);
			finish();
        }
        else if (activity == 4)
        {
        	Intent in = new Intent(getApplicationContext(), SimRacingDownloadFeed.class);
        	in.putExtra("category", category);
        	startActivity (in);
			finish();
        }
        else if (activity == 5)
        {
        	Intent in = new Intent(getApplicationContext(), SimRacingDownloadArticle.class);
        	in.putExtra("id", id);
        	in.putExtra("category", category);
        	startActivity (in);
			finish();
        }
        else if (activity == 6)
        {
        	Intent in = new Intent(getApplicationContext(), SimRacingNewsAbout.class);
        	in.putExtra("activity", 6);
        	startActivity (in);
			finish();
        }
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btnPreferences:
			// Navigation happens only after a successful save, so the dialog case keeps the user
			// here to correct the field.
			if (saveEmails())
				getLast();
			
			break;
		default:
			break;
		}
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		// Only the mode flag changes; the field text is not swapped, so on save the same text is
		// read as the cc or as the main address depending on this flag.
		if (chk.isChecked())	sysE = true;
		else					sysE = false;
	}

}
