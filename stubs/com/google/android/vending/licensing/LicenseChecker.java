// Stand-in for the Google Play licence server (not served by any reachable registry): it holds
// no key and answers every check with dontAllow(Policy.NOT_LICENSED), posted on the main looper
// as a server's answer would arrive later.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public LicenseChecker(Context context, Policy policy, String publicKey) {
	}

	public void checkAccess(final LicenseCheckerCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow(Policy.NOT_LICENSED);
			}
		});
	}

	/** Answers not yet delivered are dropped. */
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
