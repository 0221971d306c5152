// Stand-in for Firebase Instance ID (not served by any reachable registry): no Firebase server
// is reached; the token is a random one made on the device on first use and kept for the life
// of the process (getInstance() is handed no Context to store it with). The app's own
// ServerUtilities sends it to the app's registration service.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

	private static FirebaseInstanceId instance;
	private final String token = UUID.randomUUID().toString();

	private FirebaseInstanceId() {
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	public String getToken() {
		return token;
	}
}
