/*
 * Opens many of MainActivity's dispatcher screens from a fresh home screen. Each is checked by the
 * class name of the fragment then in the main pane, as AppStartTest.open returns it. openAll runs
 * a batch of ids in order against the same activity, so each screen opens over whatever the one
 * before left. Intents that leave the app are read from AppHost.startedElsewhere in the order they
 * were started. Popups, permission requests and confirmations show up as lines in AppHost.screen
 * and are answered through AppHost.perform.
 */
package com.brimemex.copd_pocket_novartis;

import android.content.Intent;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The screens of MainActivity's dispatcher (onLoadFragment / loadView), opened through the
 * activity from the home screen, a group of ids a test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityScreensTest {

	/** The app's settings point at the local server; without it screens that load data close the app. */
	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private MainActivity activity;

	@Before
	public void startAtHome() {
		activity = AppStartTest.startAtHome();
	}

	/** Opens the view with the dispatcher's id; returns the screen then in the main pane. */
	private String open(int id, Object... args) {
		return AppStartTest.open(activity, id, args);
	}

	/**
	 * Each array holds the id first and that view's arguments after it, and the first element must
	 * be an Integer or the cast fails. For example, {1019, "SubjectArea", "0", "1"} opens id 1019
	 * with three arguments, while {3} opens id 3 with none. The names come back in the order
	 * given.
	 */
	private List<String> openAll(Object[]... views) {
		List<String> shown = new ArrayList<>();
		for (Object[] view : views)
			shown.add(open((Integer) view[0], Arrays.copyOfRange(view, 1, view.length)));
		return shown;
	}

	@Test
	public void guidelineScreens() {
		assertEquals("ContentView", open(9, "", "1", "1_1.html"));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Diagnosis"));
		assertTrue(AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Symptoms and spirometry")));

		assertEquals(Arrays.asList("SearchViewFragment", "TocFragment", "AllInteractiveLandingPageGridViewFragment",
				"SubjectAreaGridViewPagerFragment"),
				openAll(new Object[]{3}, new Object[]{1017, "1"}, new Object[]{1019, "SubjectArea", "0", "1"},
						new Object[]{1}));
	}

	/** The tool TOC without a guideline, and with the folder item that names its guideline. */
	@Test
	public void theToolTocOpensWithoutAGuidelineAndFromAFolderItem() {
		assertEquals("TocFragment", open(1017));
		// The folder item passed as the argument also carries 1017, and the TOC opened from it
		// must show the guideline's title.
		assertEquals("TocFragment", open(1017, new GuidelineFolderItem("9", "1", "Tools", "Extra", 0, true, 1017, "", "")));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("COPD Management"));
	}

	@Test
	public void infoScreens() {
		assertEquals(Arrays.asList("InfoViewFragment", "SettingFragment", "ImprintToc", "MultiPageImprint",
				"HowToUseFragment", "UserGuideFragment", "NewsToolFragment", "BBAppsFragment"),
				openAll(new Object[]{6}, new Object[]{10}, new Object[]{11}, new Object[]{24, "1.0.0.0"},
						new Object[]{12}, new Object[]{16}, new Object[]{13}, new Object[]{15}));
	}

	@Test
	public void extraScreens() {
		assertEquals(Arrays.asList("CalendarFragment", "ESCCalendarFragment", "SupportFragment", "Member",
				"GlossarFragment", "SponsorFragment", "QuickDrugView", "ExtraHtmlView", "LiefereFragment",
				"VideoListView"),
				openAll(new Object[]{17}, new Object[]{1036}, new Object[]{18}, new Object[]{19}, new Object[]{20},
						new Object[]{21}, new Object[]{29}, new Object[]{27, "Disclaimer"}, new Object[]{5009},
						new Object[]{26}));

		// an extra page, as the library opens its HTML items: the page under its title
		assertEquals("ExtraHtmlView", open(27, "Disclaimer/disclaimer.html", "Terms", false));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Terms")
				&& AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Disclaimer")));
	}

	/** An extra page asked for by its path and title alone. */
	@Test
	public void anExtraPageOpensWithPathAndTitleAlone() {
		assertEquals("ExtraHtmlView", open(27, "Disclaimer/disclaimer.html", "Terms"));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Terms"));
	}

	@Test
	public void getMoreScreen() {
		// {8, null} is copied into a one-element array holding null, so the screen gets one
		// argument that is null rather than no arguments.
		assertEquals(Arrays.asList("AvailableGuidelineScreen"), openAll(new Object[]{8, null}));
	}

	@Test
	public void popupsOpenOverTheHomeScreen() {
		// Each popup opens over the home screen without closing the one before, so all three
		// messages are on screen together.
		open(1007);
		open(1022, "A message of the app");
		open(1006, "https://www.example.org/");

		List<String> screen = AppHost.screen();
		assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Coming soon.", "A message of the app",
				"This link opens a page outside the app. Continue?")));
	}

	@Test
	public void intentsLeaveTheApp() {
		// The whole list is compared below, so these six ids must start exactly these intents in
		// this order and nothing else may be started.
		openAll(new Object[]{1000}, new Object[]{1001}, new Object[]{1002}, new Object[]{1025, "Shared text"},
				new Object[]{28, "leaflet.pdf"}, new Object[]{2002, "cough.mp3"});

		List<String> actions = new ArrayList<>();
		for (Intent intent : AppHost.startedElsewhere())
			actions.add(intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData().getScheme()
					+ "://" + intent.getData().getAuthority()));
		// The two file ids hand their files over through the app's own content provider, whose
		// authority is the package name followed by ".FileContentProvider".
		assertEquals(Arrays.asList(Intent.ACTION_VIEW + " market://details", Intent.ACTION_SEND, Intent.ACTION_SEND,
				Intent.ACTION_CHOOSER, Intent.ACTION_VIEW + " content://" + activity.getPackageName() + ".FileContentProvider",
				Intent.ACTION_VIEW + " content://" + activity.getPackageName() + ".FileContentProvider"), actions);
	}

	/** A support mail asked for by category and address goes to that address. */
	@Test
	public void aSupportMailGoesToTheAddressGiven() {
		AppHost.phoneAsUsersHaveIt();
		open(1033, "Support", "help@example.org");

		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		// The recipients must be exactly the one address passed as the second argument.
		assertEquals(Arrays.asList("help@example.org"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void aPhoneCallAsksForThePermissionThenConfirms() {
		open(1031, "tel:0123456789");
		// The call first shows a CALL_PHONE permission request; the call intent is expected only
		// after it is allowed and the call confirmed.
		assertTrue(AppHost.screen().contains("[permission] android.permission.CALL_PHONE"));

		AppHost.perform(AppHost.ALLOW);
		// The confirm label is read from CommonStringBehavior, so the tap follows whatever text
		// the app uses.
		AppHost.perform(CommonStringBehavior.getInstance().getTxtCall());

		Intent call = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0123456789", call.getDataString());
	}
}
