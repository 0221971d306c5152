/*
 * Drives ServerUtilities against a fresh SampleServer: the GCMConstants fields are pointed at the
 * server's push endpoint and SOAP names, two devices are registered, one by form POST and one by
 * SOAP, and the first is then unregistered. The server's push record is read back as a JSON array
 * in call order.
 */
package com.brimemex.copd_pocket_novartis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brimemex.testing.SampleServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration against the local server, by form POST and by SOAP. */
@RunWith(RobolectricTestRunner.class)
public class ServerUtilitiesTest {
	@Rule
	public final SampleServer server = new SampleServer();

	@Test
	public void registrationsAreKeptUntilUnregistered() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = server.base() + "/push";
		GCMConstants.NAME_SPACE = "urn:Push";
		GCMConstants.METHOD_NAME = "RegisterDevice";
		GCMConstants.SOAP_ACTION = "urn:Push#RegisterDevice";

		ServerUtilities.register(context, "reader", "reader@example.org", "device-1", "Registered");
		// The SOAP call answers true once the server accepts the registration.
		assertTrue(ServerUtilities.registerUserBySOAPWebService(context, "device-2", "second@example.org"));
		ServerUtilities.unregister(context, "device-1", "reader");

		JSONArray events;
		try (InputStream in = new URL(server.base() + "/records/push").openStream()) {
			// The "\A" delimiter makes the Scanner return the whole body as one token.
			events = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
		assertEquals(3, events.length());
		assertEquals("reader@example.org", events.getJSONObject(0).getString("email"));
		// The registered count reads 2 after the second registration and 1 once device-1 is gone,
		// so earlier registrations are kept until removed.
		assertEquals(2, events.getJSONObject(1).getInt("registered"));
		assertEquals("unregister", events.getJSONObject(2).getString("action"));
		assertEquals(1, events.getJSONObject(2).getInt("registered"));
	}
}
