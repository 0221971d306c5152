// Stand-in for the Google Analytics v3 EasyTracker (not served by any reachable registry): it
// records the hits it is sent, each with the fields set on the tracker, and sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;
	private final Context context;
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	private EasyTracker(Context context) {
		this.context = context;
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void send(Map<String, String> hit) {
		if (GoogleAnalytics.getInstance(context).appOptOut) {
			return;
		}
		Map<String, String> recorded = new HashMap<String, String>(fields);
		recorded.putAll(hit);
		hits.add(recorded);
	}

	/** No session is reported anywhere, so starting and stopping an activity records nothing. */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
