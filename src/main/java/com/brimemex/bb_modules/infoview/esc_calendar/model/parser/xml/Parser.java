/*
 * Runs as an AsyncTask and observes an XMLParser. doInBackground reads the whole response into
 * memory, decodes it as UTF-8 and calls parseXML, and the parser's notification arrives in update,
 * which stores the list in items. onPostExecute then hands either that list or null, after any
 * exception, to the listener on the UI thread.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.model.parser.xml;

import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.bb_modules.infoview.esc_calendar.model.ESCCalendarListItem;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Downloads the RSS feed given to execute(url) and parses it with XMLParser in the background. The
 * listener set with onFinish gets the items, or onError when the feed could not be read or parsed.
 */
public class Parser extends AsyncTask<String, Void, ArrayList<ESCCalendarListItem>> implements Observer {

	private ArrayList<ESCCalendarListItem> items;
	private OnTaskCompleted onTaskCompleted;

	/**
	 * The context is not kept.
	 */
	public Parser(Context context) {
		super();
	}

	/**
	 * Must be set before the task finishes; with no listener, onPostExecute drops the result.
	 */
	public void onFinish(OnTaskCompleted onTaskCompleted) {
		this.onTaskCompleted = onTaskCompleted;
	}

	@Override
	protected ArrayList<ESCCalendarListItem> doInBackground(String... urls) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			// Each timeout is 10 × 1000 = 10,000 ms; when one runs out, the exception is caught
			// below and the task yields null.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			XMLParser xmlParser = new XMLParser();
			xmlParser.addObserver(this);
			xmlParser.parseXML(out.toString("UTF-8"));
			// Returns whatever update last stored; if no notification has arrived by now, this is
			// null and the listener gets onError.
			return items;
		} catch (Exception e) {
			LogCatManager.printLog(e);
			return null;
		} finally {
			// Runs on success and failure alike; connection is still null when the URL or
			// openConnection failed.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void update(Observable observable, Object data) {
		items = (ArrayList<ESCCalendarListItem>) data;
	}

	@Override
	protected void onPostExecute(ArrayList<ESCCalendarListItem> result) {
		if (onTaskCompleted == null) {
			return;
		}
		if (result == null) {
			onTaskCompleted.onError();
		} else {
			onTaskCompleted.onTaskCompleted(result);
		}
	}

	public interface OnTaskCompleted {
		void onTaskCompleted(ArrayList<ESCCalendarListItem> list);

		void onError();
	}
}
