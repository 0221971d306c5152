// Stand-in for Google Analytics v3 (not served by any reachable registry): keeps the app's
// opt-out choice; EasyTracker records no hits while it is set.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	boolean appOptOut;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}
}
