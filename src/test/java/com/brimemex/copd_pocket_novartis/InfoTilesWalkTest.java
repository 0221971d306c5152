/*
 * Walks the info screen's tiles from a started app while the sample server runs for each test.
 * Before each test the app is taken to the home screen. tapTile goes back to the first tab and
 * then opens the Info tab's tile for a view id, so every tap starts from the same place.
 * Assertions read the screen as lines of text through AppHost, and intents that left the app
 * through AppHost.startedElsewhere. Web pages are driven by handing a link straight to the shown
 * WebView's client. Two tests point the apps list at a local HTTP server that breaks off or never
 * answers.
 */
package com.brimemex.copd_pocket_novartis;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.testing.SampleServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info screen's tiles of the shipped configuration, tapped from the home screen: each opens its
 * screen with its real content, or leaves the app as its job does.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTilesWalkTest {

	/**
	 * As a JUnit rule, the server is set up around each test in this class.
	 */
	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private MainActivity activity;

	@Before
	public void startAtHome() {
		// Each test gets a freshly started app on the home screen, with the licence stored as
		// checked.
		activity = AppStartTest.startAtHome();
	}

	/** Home, the info tab, then the tile of that view id, scrolled into sight as a finger would. */
	private void tapTile(int id) {
		// Tapping the first tab before each tile brings the walk back to a known screen, so tiles
		// can be tapped one after another.
		AppHost.perform("[imgTabIcon#1]");
		AppHost.perform(AppStartTest.infoTile(activity, id));
	}

	/**
	 * A prefix match, because a screen line may carry more text after the expected start.
	 */
	private static boolean shows(String start) {
		return AppHost.screen().stream().anyMatch(line -> line.startsWith(start));
	}

	@Test
	public void eachScreenTileOpensItsScreen() {
		// Each pair holds a view id and the start of a line its screen must show, written the way
		// the screen lines read.
		Object[][] tiles = {{5001, "Influenza"}, {5002, "Inhalo Forte"}, {5003, "Living with COPD"},
				{5008, "Inhaler technique (PDF)"}, {22, "[web] Diagnosis"}, {5011, "[web] Vaccination check"},
				{19, "[web] Membership"}, {20, "[web] Glossary"}, {29, "[web] Drugs at a glance"}, {18, "[web] Support"},
				{21, "[web] Sponsor"}, {5009, "[web] Supply shortages"}, {25, "[web] Inhaler overview"},
				{2010, "[web] Product presentation"}, {27, "[web] Disclaimer"}, {30, "Breathing exercises"},
				{23, "COPD guideline summary"}, {2009, "BB updates"}};
		for (Object[] tile : tiles) {
			tapTile((Integer) tile[0]);
			// The message names the view id and the whole screen, so a failing tile shows at once.
			assertTrue(tile[0] + ": " + AppHost.screen(), shows((String) tile[1]));
		}

		// the resource centre's item opens its PDF
		tapTile(5008);
		AppHost.perform("Inhaler technique (PDF)");
		// The last intent that left the app is the one this tap caused.
		Intent pdf = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertTrue(pdf.getDataString(), pdf.getDataString().endsWith("/PDF/resource_center/inhaler_technique.pdf"));
	}

	@Test
	public void theMailShareAndWebsiteTilesLeaveTheApp() {
		// The ids are tapped in this order, which the asserted list below follows: two sends, then
		// a chooser.
		for (int id : new int[]{1002, 1001, 1025})
			tapTile(id);
		// the client website asks first, then opens the configured address in the browser
		tapTile(1003);
		// The website tile asks first, and only the positive answer starts the browser intent.
		AppHost.perform(ExternalLinkBehavior.getInstance().getPositiveButtonText());

		// Each intent is reduced to its action plus its data when present, so the list compares as
		// plain strings.
		List<String> left = new ArrayList<>();
		for (Intent intent : AppHost.startedElsewhere())
			left.add(intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
		assertEquals(List.of(Intent.ACTION_SEND, Intent.ACTION_SEND, Intent.ACTION_CHOOSER,
				Intent.ACTION_VIEW + " https://www.example.org/"), left);
		// the feedback mail: the user's place, then each detail after its label
		String body = AppHost.startedElsewhere().get(0).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The body holds empty lines after the feedback label, then the OS version, the app
		// version and the upper-cased manufacturer, in that order.
		assertTrue(body, body.contains("Your feedback:\n\n\n\nOS version: " + Build.VERSION.RELEASE
				+ "\nApp version: 6.30\nDevice: " + Build.MANUFACTURER.toUpperCase()));
	}

	@Test
	public void thePhoneLinkOfTheSupportPageAsksToCall() {
		// The SIM is marked ready before the page opens, so the device reports a usable SIM when
		// the tel link is handled.
		shadowOf((TelephonyManager) activity.getSystemService(android.content.Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_READY);
		tapTile(18);
		assertTrue(AppHost.screen().toString(), shows("[web] Support") && AppHost.screen().toString().contains("0123 456789"));

		// the page's link, as the web view hands a tapped link to its client
		WebView page = AppStartTest.shownIn(activity.findViewById(R.id.frameTopContainer), WebView.class);
		// The client is called directly, as the web view would call it for a tapped link; settle
		// then runs the work it posted.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:0123456789");
		AppHost.settle();
		// Handling the tel link leads to a request for the CALL_PHONE permission, which the screen
		// shows.
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("[permission] android.permission.CALL_PHONE"));
	}

	@Test
	public void aMailLinkOfTheDrugPageWritesToItsAddress() {
		tapTile(29);
		WebView page = AppStartTest.shownIn(activity.findViewById(R.id.frameTopContainer), WebView.class);
		// The mailto link carries a subject after the address, and only the address must reach
		// EXTRA_EMAIL.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:drugs@example.org?subject=Drugs");
		AppHost.settle();

		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(List.of("drugs@example.org"), List.of(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void theWordsToRecallLinkOfTheSupplyShortagesPageOpensItsDialog() {
		tapTile(5009);
		WebView page = AppStartTest.shownIn(activity.findViewById(R.id.frameTopContainer), WebView.class);
		// WordToRecall is not an address; the client still handles it, and the dialog's three
		// choices appear.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "WordToRecall");
		AppHost.settle();

		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(List.of("Email", "Print", "Cancel")));
	}

	@Test
	public void aWebLinkOfTheSupportPageWithTelInItsAddressOpensThePage() {
		tapTile(18);
		WebView page = AppStartTest.shownIn(activity.findViewById(R.id.frameTopContainer), WebView.class);
		// The address contains "tel" inside "hotels", yet it must be handled as a web link.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:8080/hotels/");
		AppHost.settle();

		// the page's web link asks before it leaves the app, as a web link does; no call is offered
		assertTrue(AppHost.screen().toString(), shows("This link opens a page outside the app."));
	}

	/** A download of the apps list that breaks off midway leaves the list stored before it. */
	@Test
	public void anAppsListDownloadThatBreaksOffKeepsTheStoredList() throws Exception {
		// A list stored earlier is put where the app keeps it, so a broken download has a stored
		// list to leave in place.
		Files.copy(Paths.get("src/main/server-data/de/android/lists/android_app_en_list.xml"),
				new File(Environment.getExternalStorageDirectory(), "android_app_en_list.xml").toPath());
		// Port 0 takes any free loopback port; the port is read back below to point the app at
		// this server.
		HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		broken.createContext("/", exchange -> {
			// Length 0 means a chunked response of no fixed size, so throwing after the start of
			// an XML file ends the response partway.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<?xml".getBytes());
			exchange.getResponseBody().flush();
			throw new IOException("the connection breaks off");
		});
		broken.start();
		try {
			// Changing the loaded configuration points this download at the broken server; the tap
			// must come before the server stops.
			Constants.BehaviouralAppModuleObject.getJSONObject("BBApps").put("appsListServer", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
			tapTile(15);
		} finally {
			broken.stop(0);
		}
		assertTrue(AppHost.screen().toString(), shows("Guideline apps"));
	}

	/** An apps-list server that does not answer in time gets the network message. */
	@Test
	public void anAppsListServerThatDoesNotAnswerShowsTheNetworkMessage() throws Exception {
		HttpServer silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The handler never sends headers, so the request is left open until the app gives up
		// waiting.
		silent.createContext("/", exchange -> {
		});
		silent.start();
		try {
			Constants.BehaviouralAppModuleObject.getJSONObject("BBApps").put("appsListServer", "http://127.0.0.1:" + silent.getAddress().getPort() + "/");
			tapTile(15);
		} finally {
			silent.stop(0);
		}
		// The expected text is the app's own network_problem string, read from resources.
		assertTrue(AppHost.screen().toString(), shows(activity.getString(R.string.network_problem)));
	}

	@Test
	public void anAppOfTheAppsListOpensItsStorePage() {
		tapTile(15);
		// This opens the group; the line right after its title is then tapped.
		AppHost.perform("Guideline apps");
		List<String> screen = AppHost.screen();
		AppHost.perform(screen.get(screen.indexOf("Guideline apps") + 1));

		Intent store = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
		// The store page opens outside the app, so the apps list stays in the main pane.
		assertEquals("BBAppsFragment", AppStartTest.shown(activity));
	}
}
