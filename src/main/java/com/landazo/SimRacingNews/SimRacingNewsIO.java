/*
 * Downloads RSS feeds to files in the app's data directory, naming each file after the feed's
 * host. For each URL, RSSIO gets a host string from findAuthor, turns it into a file name with
 * setFileName, and passes both to downloadRSS. downloadRSS reads the whole response into memory
 * before writing the file.
 */
package com.landazo.SimRacingNews;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class SimRacingNewsIO {
	
	private void RSSIO(String[] feeds) {
		int i;
		for (i=0; i<feeds.length; i++ ) {
			String author = findAuthor(feeds[i]);
			String filename = setFileName(author);
			downloadRSS(feeds[i], filename);
		}
	}

	private String findAuthor(String url) {
		String author = url;
		int pos;
		if(author.contains(".com")) {
			pos = author.indexOf(".com");
			pos+=4;
			author = author.subSequence(0, pos).toString();	
		} else if(author.contains(".net")) {
			pos = author.indexOf(".net");
			pos+=4;
			author = author.subSequence(0, pos).toString();
		}
		if(author.contains("http://"))
			author = author.replace("http://","");
		else if(author.contains("https://"))
			author = author.replace("https://","");
		return author;
	}
	
	private String setFileName(String author) {
		String filename = author.startsWith("www.") ? author.substring(4) : author;
		if (filename.contains("com"))
			filename = filename.replace(".com", "");
		else if (filename.contains("net"))
			filename = filename.replace(".net", "");
		filename = filename.concat(".xml");
		return filename;
		
	}
	
	@SuppressWarnings("deprecation")
	private void downloadRSS(String link, String filename) {
		URL url = null;
        try {
        	url = new URL(link);
        }
        catch (MalformedURLException e1) {
        	e1.printStackTrace();
        }

		try {
		    File file = new File("/data/data/com.landazo.SimRacingNews/" + filename);
		    long startTime = System.currentTimeMillis();
		    Log.d("downloadRSS", "download beginning");
		    Log.d("downloadRSS", "download RSS from:"+ url);
		    Log.d("downloadRSS", filename + "downloaded");
		    URLConnection ucon = url.openConnection();
		    InputStream is = ucon.getInputStream();
		    BufferedInputStream bis = new BufferedInputStream(is);
		    // The buffer starts at 50 bytes and grows as bytes are appended one at a time, so the
		    // whole feed is held in memory before the file is written.
		    ByteArrayBuffer baf = new ByteArrayBuffer(50);
		    int current = 0;
		    while ((current = bis.read()) != -1) {
		    	baf.append((byte) current);
		    }
		    FileOutputStream fos = new FileOutputStream(file);
		    fos.write(baf.toByteArray());
		    fos.close();
		    Log.d("downloadRSS", "download ready in"	+ ((System.currentTimeMillis() - startTime) / 1000) + " sec");
		} catch (IOException e) {
			// An IO error is only logged, and the file may be left unwritten. RSSIO then moves on
			// to the next feed.
			Log.d("ImageManager", "Error: " + e);
		}
	}
}
