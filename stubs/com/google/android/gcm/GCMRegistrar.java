// Stand-in for the GCM client registrar (not served by any reachable registry): no push server
// is reached; the registration id is a random token made on the device the first time it is
// asked for and kept in SharedPreferences. The app's own ServerUtilities still sends it to the
// app's registration service.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "gcm_stand_in";
	private static final String REGISTRATION_ID = "registration_id";

	private GCMRegistrar() {
	}

	public static synchronized String getRegistrationId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String registrationId = preferences.getString(REGISTRATION_ID, null);
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString();
			preferences.edit().putString(REGISTRATION_ID, registrationId).commit();
		}
		return registrationId;
	}
}
