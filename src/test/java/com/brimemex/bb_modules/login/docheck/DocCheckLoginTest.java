/*
 * Runs the sign-in activity against the sample server and follows each step of the sign-in. It
 * checks the page the activity's WebView loads, and posts the sign-in form to get a redirect that
 * carries a token. It validates that token through the check endpoint, parsed by XMLHandler.
 * Finally it checks the activity's result once its WebView client has handled the redirect. start
 * swaps Constants.BehaviouralAppModuleObject for a config that enables the login module with the
 * server's /doccheck URL. stop puts the saved object back, so later tests see the app's own
 * config.
 */
package com.brimemex.bb_modules.login.docheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.XMLHandler;
import com.brimemex.testing.SampleServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The DocCheck sign-in against the local stand-in: its page, and the token check. */
@RunWith(RobolectricTestRunner.class)
public class DocCheckLoginTest {
	@Rule
	public final SampleServer server = new SampleServer();
	/**
	 * The config object replaced in start and restored in stop.
	 */
	private JSONObject modules;

	@Before
	public void start() throws Exception {
		modules = Constants.BehaviouralAppModuleObject;
		Constants.BehaviouralAppModuleObject = new JSONObject().put("Login",
				new JSONObject().put("DocCheckLogin", new JSONObject().put("enable", true).put("serverUrl", server.base() + "/doccheck")));
	}

	@After
	public void stop() {
		Constants.BehaviouralAppModuleObject = modules;
	}

	/**
	 * Opens the token-check URL for the given token and parses its XML answer with a SAX reader.
	 * It returns the value XMLHandler collected under boolvalid: "1" for a token the sign-in
	 * issued, "0" for an unknown one.
	 */
	private String checkToken(String token) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		XMLHandler handler = new XMLHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new URL(server.base() + "/doccheck/soap/token/checkToken.php?REST=1&strToken=" + token).openStream()));
		return handler.getXMLInformation().get("boolvalid");
	}

	@Test
	public void signInPageIssuesATokenThatChecksValid() throws Exception {
		Intent intent = new Intent().putExtra("loginId", "2000000012345").putExtra("templateName", "s_mobile").putExtra("countryCode", "de");
		DocCheckLogin activity = Robolectric.buildActivity(DocCheckLogin.class, intent).setup().get();
		String page = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
		// The page path is made of the configured server URL, /code, then the country code, login
		// id and template name taken from the intent's extras.
		assertEquals(server.base() + "/doccheck/code/de/2000000012345/s_mobile", page);

		HttpURLConnection signIn = (HttpURLConnection) new URL(page).openConnection();
		// Redirects are not followed, so the 302 response itself, whose Location header carries
		// the token, can be read.
		signIn.setInstanceFollowRedirects(false);
		signIn.setDoOutput(true);
		try (OutputStream out = signIn.getOutputStream()) {
			// The form body is URL-encoded, so the "@" of the username is sent as %40.
			out.write("username=demo.user%40example.org&password=demo-pass-1".getBytes("UTF-8"));
		}
		assertEquals(302, signIn.getResponseCode());
		String returnUrl = signIn.getHeaderField("Location");
		// The return address uses the doccheck scheme and names the app's package as appid before
		// the token parameter.
		assertTrue(returnUrl, returnUrl.startsWith("doccheck://login?appid=" + activity.getPackageName() + "&dc_token="));
		// The regex keeps the dc_token value up to the next "&" or the end of the address.
		String token = returnUrl.replaceAll(".*dc_token=([^&]*).*", "$1");

		assertEquals("1", checkToken(token));
		// Appending one character turns the token into one the server never issued, so the check
		// returns "0".
		assertEquals("0", checkToken(token + "0"));
	}

	/** The sign-in page's return address with a valid token ends the activity with OK. */
	@Test
	public void aValidTokenEndsTheSignInWithOk() throws Exception {
		Intent intent = new Intent().putExtra("loginId", "2000000012345").putExtra("templateName", "s_mobile").putExtra("countryCode", "de");
		DocCheckLogin activity = Robolectric.buildActivity(DocCheckLogin.class, intent).setup().get();
		WebView view = (WebView) activity.findViewById(R.id.webview);
		HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
		signIn.setInstanceFollowRedirects(false);
		signIn.setDoOutput(true);
		try (OutputStream out = signIn.getOutputStream()) {
			out.write("username=demo.user%40example.org&password=demo-pass-1".getBytes("UTF-8"));
		}
		// Passes the redirect address to the activity's WebView client, as a page load would,
		// which starts the token check.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, signIn.getHeaderField("Location"));
		// Polls up to 100 times at 50 ms intervals, about five seconds in all, idling the main
		// looper each time. Finishing depends on work that is not done when
		// shouldOverrideUrlLoading returns.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("OK", shadowOf(activity).getResultIntent().getStringExtra("RESPONSE"));
	}
}
