/*
 * Stores RSS articles and download entries in a local SQLite database and reads them back for the
 * list and detail screens. The constructor opens a writable connection through the nested
 * OpenHelper, which creates both tables on first use and drops and recreates them on a version
 * change. insert turns each feed date into sortable "yyyy-MM-dd HH:mm:ss" text. The list queries
 * sort on that text and pass it through dateToHuman for display. Download rows also carry a flag
 * column that updateFlag, clearFlags and getFlagged write and read. Every method shares the single
 * connection in db until closeDB is called.
 */
package com.landazo.SimRacingNews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SimRacingNewsDB {

	private static final String DATABASE_NAME = "simracingnews.db";
	private static final String TABLE_NAME = "articles";
	private static final String DOWNLOAD_TABLE = "downloads";
	private static final int DATABASE_VERSION = 2;
	/**
	 * Only checkExists reads DB_PATH. It opens the file directly by this path instead of going
	 * through OpenHelper.
	 */
	private static String DB_PATH = "/data/data/com.landazo.SimRacingNews/databases/";
	private static final String INSERT = "insert into articles(id, title, url, pub_date, description, category, author) values (null, ?,?,?,?,?,?)"; 
	private Context context;        
	private SQLiteDatabase db;      
	private SQLiteStatement insertStmt;

	public SimRacingNewsDB(Context context){     
		this.context = context;         
		OpenHelper openHelper = new OpenHelper(this.context);         
		// getWritableDatabase runs OpenHelper.onCreate when the file is new and onUpgrade when the
		// stored version is lower than DATABASE_VERSION, so both tables exist once the constructor
		// returns.
		this.db = openHelper.getWritableDatabase(); 
	}
	
	/**
	 * items must hold at least six entries in this order: title, url, feed date, description,
	 * category, author. The result is the new row id, or -1 if SQLite rejects the insert. The id
	 * column is not supplied, so SQLite assigns it.
	 */
	public long insert (String[] items , String table_name) {
		// Variables
	    Date tmp_date = null;
	    String tmp_date2 = null;
	    // Input and output date formats
	    // Feed dates use English day and month names, whatever the device's language.
	    SimpleDateFormat RSSdate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
	    // This output format uses the device's default zone, so the stored text is the parsed
	    // instant in local time. Its zero-padded, most-significant-first fields make string order
	    // match time order.
	    SimpleDateFormat SQLdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // Set input date time zone to UTC
	    RSSdate.setTimeZone(TimeZone.getTimeZone("UTC"));
	    // Try to parse xml input date
	    try {
	    	// If parsing fails, tmp_date stays null, and the fallback branch below runs instead.
	    	tmp_date = RSSdate.parse(items[2]);
	    } catch (ParseException ex) {}
	    // If tmp date is not empty format for output
	    if(tmp_date != null) {
            tmp_date2 = SQLdate.format(tmp_date);
	    } else {
	    	// if the date parse fails, pad the partial date with the rest of a fixed default date;
	    	// a date that still can't be read is stored as the default date itself
	        String fdateTo = "Sun, 01 Jan 2011 12:00:00 +0000"; 
	        String fdate = fdateTo;
	        // Example: a 16-character input holding only weekday, day, month and year takes
	        // characters 16 onward of the 31-character default string (its time and offset),
	        // giving a complete string. An input of 31 or more characters gets nothing appended.
	        int datelen = Math.min(items[2].length(), fdateTo.length());
	        fdateTo = fdateTo.substring(datelen);
	        tmp_date2 = items[2].concat(fdateTo);
	        try {
				tmp_date = RSSdate.parse(tmp_date2);
			} catch (ParseException e) {
				e.printStackTrace();
				// The ParsePosition overload throws no checked exception, and the default string
				// fits the pattern, so tmp_date is set when it reaches the format call below.
				tmp_date = RSSdate.parse(fdate, new ParsePosition(0));
			}
	        tmp_date2 = SQLdate.format(tmp_date);
	    }
        // Keys match the column names in OpenHelper.onCreate, so table_name may name either table.
        // On the downloads table the flag column is left unset.
        ContentValues values = new ContentValues();
        values.put("title", items[0]);
        values.put("url", items[1]);
        values.put("pub_date", tmp_date2);
        values.put("description", items[3]);
        values.put("category", items[4]);
        values.put("author", items[5]);
        return db.insert(table_name, null, values);
	}
	
	public void deleteAll(String table_name){ 
		// With a null where-clause, every row of the named table is removed.
		this.db.delete(table_name, null, null); 
	}
	
	public void closeDB(){
		// db is never reopened, so later calls on this instance throw. Callers close it just
		// before leaving a screen.
		this.db.close();
	}

	public List<String> selectAll(){
		List<String> list = new ArrayList<String>();       
		// Only the title (column 0) is collected. Rows come back oldest first, because pub_date
		// text sorts by time and no DESC is given.
		Cursor cursor = this.db.query(TABLE_NAME, new String[] {"title", "url", "pub_date", "description","category", "author"}, null, null, null, null, "pub_date");
		if (cursor.moveToFirst()) {             
			do {                 
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());         
		}         
		if (cursor != null && !cursor.isClosed()) {             
			cursor.close();         
		}         
		return list; 
	}
	
	/**
	 * Turns the stored SQL date text back into a display string in the same default zone, so the
	 * hour is not shifted again. "hh" is a 12-hour value followed by an AM/PM marker.
	 */
	public String dateToHuman(String inputDate){
		Date date = null;
		// This formatter uses the default locale, so weekday and month names follow the device
		// language, unlike the US-locale parser in insert.
		SimpleDateFormat Humandate = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a");
		SimpleDateFormat SQLdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    try {
	    	date = SQLdate.parse(inputDate);
	        }
	    catch (ParseException e) {
	    	e.printStackTrace();
	        }
		return Humandate.format(date);
	}

	//Feed list used by ListActivity to display articles from the database
	

public ArrayList<Feed> getFeeds(String category) {
String tquery;
String[] args = null;
ArrayList<Feed> feeds = new ArrayList<Feed>();//temp array list
	// "All" means no filter. Any other value is bound as a parameter and must equal the stored
	// category exactly.
	if(category.equals("All"))
		tquery = "SELECT id,title,url,pub_date,description,author FROM articles order by pub_date DESC;";		
	else {
		tquery = "SELECT id,title,url,pub_date,description,author FROM articles WHERE category = ? order by pub_date DESC;";
		args = new String[] {category};
	}
  try {
	  //Run select query
		Cursor c = this.db.rawQuery(tquery, args);				
		//Number of rows returns
		int numRows = c.getCount();		
		//Move to first row
		c.moveToFirst();				
		// The loop is driven by getCount rather than by moveToNext's result. With zero rows the
		// body never runs.
		for (int i = 0; i < numRows; ++i) {
			String temp = c.getString(4);	
			// A description that opens with a link loses everything up to and including the first
			// "</a>". The rest is cut to 81 characters plus " [...]", so a 100-character text
			// becomes 87 characters.
			if (temp.length() > 1){
				if (temp.startsWith("<a href="))
				{				
					int endCH = temp.indexOf("</a>");				
					temp = temp.substring(endCH+4);	
				}
				if (temp.length() > 81)				
					temp = temp.substring(0,81).concat(" [...]");					
			}
			// pub_date is column 3 in this select list; it is turned from the stored SQL text into
			// display form.
			String date = dateToHuman(c.getString(3));				
		    Feed tmpFeed = new Feed();
		    tmpFeed.articleId = c.getLong(0);
		    tmpFeed.title = c.getString(1);
			tmpFeed.url = new URL(c.getString(2));
		    tmpFeed.date = date;
		    tmpFeed.description = temp;
		    tmpFeed.author = c.getString(5);
		    feeds.add(tmpFeed);
			c.moveToNext();			
		  }
			c.close();
	}
		 catch (SQLException e) { 
			 Log.e("Sim Racing News", e.toString()); 
		 } catch (MalformedURLException e) {
			 Log.e("Sim Racing News", e.toString()); 
		}
		return feeds;	 
}

public ArrayList<Article> getArticles(Long id) {
ArrayList<Article> articles = new ArrayList<Article>();//temp array list
	try {
		
		// id is the primary key, so the list holds at most one article. SELECT * returns the
		// columns in table order, which the indices below follow: 5 is category and 6 is author.
		String tquery = "SELECT * FROM articles WHERE id = " + id + ";";					
	  //Run select query
		Cursor c = this.db.rawQuery(tquery, null);				
		//Number of rows returns
		int numRows = c.getCount();		
		//Move to first row
		c.moveToFirst();	
		//Loop through the rows
		for (int i = 0; i < numRows; ++i) {
			String date = dateToHuman(c.getString(3));
		    Article tmpFeed = new Article();
		    tmpFeed.title = c.getString(1);
			tmpFeed.url = new URL(c.getString(2));
		    tmpFeed.pub_date = date;
		    tmpFeed.description = c.getString(4);
		    tmpFeed.category = c.getString(5);
		    tmpFeed.author = c.getString(6);
		    articles.add(tmpFeed);
			c.moveToNext();			
		  }
			c.close();
	}
		 catch (SQLException e) { 
			 Log.e("Sim Racing News", e.toString()); 
		 } catch (MalformedURLException e) {
			 Log.e("Sim Racing News", e.toString()); 
		}
		return articles;	 
}

/**
 * This follows the same steps as getFeeds on the downloads table, and also copies the flag column
 * (index 6 here) into each entry.
 */
public ArrayList<FeedDOWNLOADS> getDOWNLOADFeeds(String category) {
String tquery;
String[] args = null;
ArrayList<FeedDOWNLOADS> feeds = new ArrayList<FeedDOWNLOADS>();//temp array list
	if(category.equals("All"))
		tquery = "SELECT id,title,url,pub_date,description,author,flag FROM downloads order by pub_date DESC;";		
	else {
		tquery = "SELECT id,title,url,pub_date,description,author,flag FROM downloads WHERE category = ? order by pub_date DESC;";
		args = new String[] {category};
	}
  try {
	  //Run select query
		Cursor c = this.db.rawQuery(tquery, args);				
		//Number of rows returns
		int numRows = c.getCount();		
		//Move to first row
		c.moveToFirst();				
		for (int i = 0; i < numRows; ++i) {
			String temp = c.getString(4);	
			if (temp.length() > 1){
				if (temp.startsWith("<a href="))
				{				
					int endCH = temp.indexOf("</a>");				
					temp = temp.substring(endCH+4);	
				}
				if (temp.length() > 81)				
					temp = temp.substring(0,81).concat(" [...]");					
			}
			String date = dateToHuman(c.getString(3));				
		    FeedDOWNLOADS tmpFeed = new FeedDOWNLOADS();
		    tmpFeed.articleId = c.getLong(0);
		    tmpFeed.title = c.getString(1);
			tmpFeed.url = new URL(c.getString(2));
		    tmpFeed.date = date;
		    tmpFeed.description = temp;
		    tmpFeed.author = c.getString(5);
		    tmpFeed.flag = c.getInt(6);
		    feeds.add(tmpFeed);
			c.moveToNext();			
		  }
			c.close();
	}
		 catch (SQLException e) { 
			 Log.e("Sim Racing News", e.toString()); 
		 } catch (MalformedURLException e) {
			 Log.e("Sim Racing News", e.toString()); 
		}
		return feeds;	 
}

public ArrayList<ArticleDOWNLOADS> getDOWNLOADSArticles(Long id) {
ArrayList<ArticleDOWNLOADS> articles = new ArrayList<ArticleDOWNLOADS>();//temp array list
	try {
		
		// With SELECT * on downloads, flag sits at index 7, after author.
		String tquery = "SELECT * FROM downloads WHERE id = " + id + ";";					
	  //Run select query
		Cursor c = this.db.rawQuery(tquery, null);				
		//Number of rows returns
		int numRows = c.getCount();		
		//Move to first row
		c.moveToFirst();	
		//Loop through the rows
		for (int i = 0; i < numRows; ++i) {
			String date = dateToHuman(c.getString(3));
		    ArticleDOWNLOADS tmpFeed = new ArticleDOWNLOADS();
		    tmpFeed.title = c.getString(1);
			tmpFeed.url = new URL(c.getString(2));
		    tmpFeed.pub_date = date;
		    tmpFeed.description = c.getString(4);
		    tmpFeed.category = c.getString(5);
		    tmpFeed.author = c.getString(6);
		    tmpFeed.flag = c.getInt(7);
		    articles.add(tmpFeed);
			c.moveToNext();			
		  }
			c.close();
	}
		 catch (SQLException e) { 
			 Log.e("Sim Racing News", e.toString()); 
		 } catch (MalformedURLException e) {
			 Log.e("Sim Racing News", e.toString()); 
		}
		return articles;	 
}

public void updateFlag(long id, int flag){
	// getFlagged lists only rows whose flag is 1, so any other value here leaves the row out of
	// its message.
	this.db.execSQL("UPDATE downloads SET flag=" + flag + " WHERE id=" + id + ";");
}

public void clearFlags(){
	int flag=0;
	// With no where-clause, every download row's flag is reset to 0.
	this.db.execSQL("UPDATE downloads SET flag=" + flag + ";");
}
/**
 * Builds a plain-text message from a fixed header, one "title - url" line per download with flag 1
 * (each followed by a blank line), and a fixed footer. With no flagged rows, only the header and
 * footer remain.
 */
public String getFlagged(){
	String body = "Sim Racing News is sending you this information to remind you to download these items at a later date...\n\n";
	String tquery = "SELECT title, url FROM downloads WHERE flag = 1;";
	Cursor c = this.db.rawQuery(tquery, null);
	int numRows = c.getCount();
	c.moveToFirst();
	for (int i = 0; i < numRows; ++i) {
	    String title = c.getString(0);
	    String url = c.getString(1);
	    body = body.concat(title + " - " + url + "\n\n");
		c.moveToNext();			
	 }
	c.close();
	body = body.concat("Thanks for using the Sim Racing News App.\n\nIf you find this app useful and would like to show your support you can donate to me using the following link.\nhttps://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID\n\nExample Apps");
	return body;
}
/******************************************************************************
 *	Opens the database read-only and selects all rows from the articles and
 *	downloads tables to test whether the database exists.
 *****************************************************************************/
public boolean checkExists() {
	boolean exists = false;
	SQLiteDatabase checkDB = null;
	String myPath = DB_PATH + DATABASE_NAME;	
	try{
		// If the file is missing, the read-only open throws SQLiteException; checkDB then stays
		// null and the result is false.
		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	} catch (SQLiteException e){		
	}	
	if(checkDB != null){
		// Once the file opens, the result stays true unless a table query returns a null cursor. A
		// caught exception from a query leaves it unchanged.
		exists = true;		
		try {
			Cursor cur = checkDB.rawQuery("SELECT * FROM articles;", null);
			if (cur == null)
				exists = false;
		} catch (SQLiteException se) {
		}
		try {
			Cursor cur = checkDB.rawQuery("SELECT * FROM downloads;", null);
			if (cur == null)
				exists = false;			
			} catch (SQLiteException se) {
		}
		checkDB.close();	        
	}
	return exists;    
}
 
	/**
	 * onUpgrade drops both tables, so all stored rows are lost whenever DATABASE_VERSION is
	 * raised.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {
	    public OpenHelper(Context context) { 
	    	super(context, DATABASE_NAME, null, DATABASE_VERSION); }
 
	    @Override 
	    public void onCreate(SQLiteDatabase db) {  
	    	String mainDB = "CREATE TABLE articles(id INTEGER PRIMARY KEY, title TEXT, url TEXT, pub_date TEXT, description TEXT, category TEXT, author TEXT);";	    	
			db.execSQL(mainDB);
			// downloads repeats the articles columns and adds flag. The download methods read flag
			// at index 6 or 7, depending on the select list.
			String downDB = "CREATE TABLE downloads(id INTEGER PRIMARY KEY, title TEXT, url TEXT, pub_date TEXT, description TEXT, category TEXT, author TEXT, flag TINYINT);";
	    	db.execSQL(downDB);
	    }
	    
		@Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//Drop the old tables and recreate them
	        Log.w("Sim Racing News", "Upgrading database");
		    db.execSQL("DROP TABLE IF EXISTS articles");
		    db.execSQL("DROP TABLE IF EXISTS downloads");
		    onCreate(db);
	    }
	}
}
