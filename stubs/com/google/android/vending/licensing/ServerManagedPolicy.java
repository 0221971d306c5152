// Stand-in for the Google Play licensing ServerManagedPolicy (not served by any reachable
// registry): the refusing LicenseChecker takes no advice from a policy.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
