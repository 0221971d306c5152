// Stand-in for the GCM client's broadcast receiver (not served by any reachable registry): the
// system delivers the push intents (RECEIVE, REGISTRATION) here, and the receiver starts the app's
// <package>.GCMIntentService with the intent, which GCMBaseIntentService hands on.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	/** The service the intents go to: GCMIntentService in the app's package. */
	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
