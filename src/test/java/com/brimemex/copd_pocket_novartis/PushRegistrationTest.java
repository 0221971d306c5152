/*
 * Checks that answering yes to notifications ends in a device registration at the local app
 * server: the app starts with its licence check marked done and is walked to the first-start
 * prompts, and the server's push record is then read back over HTTP.
 */
package com.brimemex.copd_pocket_novartis;

import com.brimemex.AppHost;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	@Test
	public void yesToNotificationsRegistersTheDeviceTokenAtTheAppServer() throws Exception {
		AppStartTest.licenceCheckedBefore(RuntimeEnvironment.getApplication());
		AppHost.walk(null, "Zustimmen", AppHost.ALLOW, "I have read and accept the disclaimer.", "Accept", "Yes");
		// After the walk, "Zustimmen" must still be on screen, so the next two taps answer it and
		// the permission prompt.
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Zustimmen"));

		AppHost.perform("Zustimmen");
		AppHost.perform(AppHost.ALLOW);

		// Only a register action in the server's push record is checked, not how many there are.
		try (InputStream records = new URL("http://127.0.0.1:8080/records/push").openStream()) {
			String pushes = new String(records.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(pushes, pushes.contains("\"action\":\"register\""));
		}
	}
}
