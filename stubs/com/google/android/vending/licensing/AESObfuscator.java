// Stand-in for the Google Play licensing AESObfuscator (not served by any reachable registry):
// the refusing LicenseChecker stores no licence answers, so there is nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
