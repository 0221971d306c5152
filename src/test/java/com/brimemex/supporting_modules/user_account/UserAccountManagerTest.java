/*
 * Runs the account life cycle against the local server through one UserAccountManager, with a
 * single callback that stores each reply's JSON in the reply field. Every manager call is followed
 * by status(), which reads that field right away, so each call is expected to have delivered its
 * reply by the time it returns. setUp copies the account behavioural file from the assets into the
 * files directory for language EN and points its web-service URL at the test server.
 */
package com.brimemex.supporting_modules.user_account;

import static org.junit.Assert.assertEquals;

import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.supporting_modules.utils.network.OnSoapResponse;
import com.brimemex.testing.SampleApp;
import com.brimemex.testing.SampleServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account life cycle against the local server: register, activate, log in, change password. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountManagerTest {

	/**
	 * The same address is used for every call and for the activation-key query.
	 */
	private static final String EMAIL = "new.user@mail.example";
	@Rule
	public final SampleServer server = new SampleServer();
	private final UserAccountManager manager = new UserAccountManager();
	/**
	 * Written by keepReply and read by status; status may only run after a manager call has
	 * delivered a reply, since the field starts as null.
	 */
	private JSONObject reply;

	@Before
	public void setUp() throws Exception {
		SampleApp.Host host = Robolectric.buildActivity(SampleApp.Host.class).setup().get();
		// The copied file below sits under the EN folder, matching the language set here.
		AppInfoManager.getInstance(host).setCurrentLanguage("EN");
		File file = new File(host.getFilesDir(), "EN/BehavioralFile/UserAccountBehavioralFile.json");
		// Files.copy does not create parent directories, so they are made first.
		file.getParentFile().mkdirs();
		// REPLACE_EXISTING lets the copy overwrite an existing file instead of throwing
		// FileAlreadyExistsException.
		Files.copy(new File("src/main/assets/resource/EN/BehavioralFile/UserAccountBehavioralFile.json").toPath(), file.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		UserAccountBehavioralFile.getInstance(host).put("webServiceUrl", server.base() + "/useraccount/UserAccountRequestHandler.php");
	}

	/** The reply's QueryStatus; the reply itself stays in the field reply. */
	private int status() throws JSONException {
		return reply.getInt(UserAccountManager.RESULT_QUERY_STATUS);
	}

	/**
	 * Takes the first property of the SOAP body as a JSON string. A parse error becomes an
	 * AssertionError, so the test fails with its cause without a checked exception in the lambda.
	 * Nothing else needs the return value, hence null.
	 */
	private final OnSoapResponse<Object> keepReply = envelope -> {
		try {
			reply = new JSONObject(((SoapObject) envelope.bodyIn).getPropertyAsString(0));
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
		return null;
	};

	@Test
	public void registeredAccountLogsInOnceActivatedAndChangesItsPassword() throws Exception {
		manager.registerAccount(EMAIL, "first-pass1", keepReply);
		assertEquals(200, status());
		manager.doLogin(EMAIL, "first-pass1", keepReply);
		// Logging in before activation is refused with 403.
		assertEquals(403, status());

		// The activation key is fetched from a server endpoint by e-mail address; Scanner.next
		// returns its first whitespace-delimited token, dropping any trailing newline.
		try (InputStream in = new URL(server.base() + "/useraccount/activation-key?email=" + EMAIL).openStream()) {
			manager.activateAccount(EMAIL, new Scanner(in, "UTF-8").next(), keepReply);
		}
		assertEquals(200, status());
		manager.doLogin(EMAIL, "first-pass1", keepReply);
		assertEquals(200, status());
		// A successful login carries a Details object that decodes into a profile with the
		// registered e-mail.
		assertEquals(EMAIL, manager.decodeProfileInfo(reply.getJSONObject("Details")).getEmailId());

		// A wrong old password gets 401 and leaves the password unchanged; after the real change,
		// the old password gets 401 and the new one 200.
		manager.changePassword(EMAIL, "not-my-pass", "second-pass2", keepReply);
		assertEquals(401, status());
		manager.changePassword(EMAIL, "first-pass1", "second-pass2", keepReply);
		assertEquals(200, status());
		manager.doLogin(EMAIL, "first-pass1", keepReply);
		assertEquals(401, status());
		manager.doLogin(EMAIL, "second-pass2", keepReply);
		assertEquals(200, status());
	}
}
