// Stand-in for the Google Analytics v3 StandardExceptionParser (not served by any reachable
// registry): describes an exception for an exception hit.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

	public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
	}

	public String getDescription(String threadName, Throwable throwable) {
		return throwable + " {" + threadName + "}";
	}
}
