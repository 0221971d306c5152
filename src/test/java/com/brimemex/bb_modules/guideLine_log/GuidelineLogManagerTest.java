/*
 * Drives GuidelineLogManager against the local SampleServer rule and checks both the replies and
 * what the server recorded. The sign-in test sets up the LoginBehaviour singleton with the
 * server's login URL, a security key, a SOAP namespace, method and action, and an XML template. It
 * then signs in three ways: the secret-key SOAP form, the simple SOAP form, and by membership
 * number. The log test adds a GuidelineLogs section to the shared configuration and re-reads it
 * through initializeGuidelineLogWebServiceConstants, once for SOAP and once with isRestWebService
 * set. records reads back what the server stored.
 */
package com.brimemex.bb_modules.guideLine_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimemex.bb_modules.login.AppUser;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.testing.SampleApp;
import com.brimemex.testing.SampleServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in and download-log services of the local server, through GuidelineLogManager. */
@RunWith(RobolectricTestRunner.class)
public class GuidelineLogManagerTest {
	@Rule
	public final SampleServer server = new SampleServer();
	private SampleApp.Host host;

	@Before
	public void start() throws Exception {
		host = SampleApp.start();
	}

	@After
	public void stop() {
		// LoginBehaviour is a singleton set up inside the test, so it is reset afterwards to keep
		// that setup from reaching the next test.
		LoginBehaviour.reset();
	}

	private JSONArray records(String kind) throws Exception {
		// Reads /records/<kind> as one JSON array; the \\A delimiter makes the whole body a single
		// Scanner token.
		try (InputStream in = new URL(server.base() + "/records/" + kind).openStream()) {
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	@Test
	public void soapSignInFormsCheckTheUserAndPassword() throws Exception {
		LoginBehaviour login = LoginBehaviour.getInstance(host);
		login.setLoginWebserviceUrl(server.base() + "/login?username=");
		login.setLoginWebServiceSecurityKey("local-login-secret");
		login.setNamespace("urn:LocalLogin");
		login.setAuthenticateMethodName("AuthenticateUser");
		login.setSoapActionAuthenticateUser("urn:LocalLogin#AuthenticateUser");
		// The template carries two %s slots for the values of a sign-in.
		login.setXmlStringInput("<Login><MemberNo>%s</MemberNo><Password>%s</Password></Login>");
		// The manager is created only after LoginBehaviour is set up; only AuthenticateUser needs
		// the instance, the two other forms are static.
		GuidelineLogManager manager = new GuidelineLogManager(host);

		AppUser secret = GuidelineLogManager.userAuthenticationSoapWithSecret("demo.user@example.org", "demo-pass-1");
		assertTrue(secret.loginStatus);
		// The server answers membership number 100000 for this user.
		assertEquals("100000", secret.membershipNo);
		assertFalse(GuidelineLogManager.userAuthenticationSoapWithSecret("demo.user@example.org", "wrong").loginStatus);
		assertTrue(GuidelineLogManager.userAuthenticationSimpleSoap("demo.user@example.org", "demo-pass-1").loginStatus);
		assertFalse(GuidelineLogManager.userAuthenticationSimpleSoap("demo.user@example.org", "wrong").loginStatus);
		// Signing in by membership number returns the user's email.
		AppUser member = manager.AuthenticateUser("100000", "demo-pass-1");
		assertTrue(member.loginStatus);
		assertEquals("demo.user@example.org", member.email);
		// Five sign-in calls were made above, and the server recorded each, the failed ones
		// included.
		assertEquals(5, records("login").length());
	}

	@Test
	public void guidelineDownloadIsLoggedBySoapAndRest() throws Exception {
		// The client URL and the BB URL both point at /gllog, so every log request ends up in the
		// same record list.
		JSONObject logs = new JSONObject().put("enable", true).put("secretKey", "log-key")
				.put("webServiceUrlClient", server.base() + "/gllog").put("webServiceUrlBB", server.base() + "/gllog")
				.put("restWebServiceURL", server.base() + "/gllog?").put("sendLogsToClientServer", true)
				.put("android", new JSONObject().put("soapAction", "urn:Log#LogDownload").put("nameSpace", "urn:Log")
						.put("methodName", "LogDownload").put("OSPlatform", "Android").put("soapActionBB", "urn:Log#LogDownloadBB")
						.put("nameSpaceBB", "urn:Log").put("methodNameBB", "LogDownloadBB").put("OSPlatformBB", "2"));
		Constants.BehaviouralAppModuleObject.put("GuidelineLogs", logs);
		// Re-run after each change to logs so the manager reads the section again.
		GuidelineLogManager.initializeGuidelineLogWebServiceConstants();

		String reply = GuidelineLogManager.AuthenticateLogDownloadMaker("7", "reader@example.org", "Pulmonary_Rehabilitation",
				"2024-03-01", "EN", "6.30");
		// Only the text up to the first } is parsed, and the whole reply is the failure message; a
		// reply with no } gives an empty substring and the parse throws.
		assertTrue(reply, new JSONObject(reply.substring(0, reply.indexOf('}') + 1)).getInt("QueryStatus") == 200);
		// The flag is set on the same object already placed in the configuration, so the next
		// initialize sees it.
		logs.put("isRestWebService", true);
		GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
		// The REST call is made with an empty id.
		GuidelineLogManager.AuthenticateLogDownloadMaker("", "reader@example.org", "Pulmonary_Rehabilitation", "2024-03-02", "EN", "6.30");

		JSONArray logged = records("gllog");
		// Three records: the first call produced two (index 0 with guideline_name, index 1 with
		// escID 7) and the REST call one, marked rest.
		assertEquals(3, logged.length());
		assertEquals("Pulmonary_Rehabilitation", logged.getJSONObject(0).getString("guideline_name"));
		assertEquals("7", logged.getJSONObject(1).getString("escID"));
		assertEquals("rest", logged.getJSONObject(2).getString("form"));
		assertEquals("Pulmonary_Rehabilitation", logged.getJSONObject(2).getString("guidelinename"));
	}
}
