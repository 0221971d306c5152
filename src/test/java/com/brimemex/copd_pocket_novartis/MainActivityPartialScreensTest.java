/*
 * Runs four Robolectric tests against MainActivity. Each test starts from a home screen built
 * fresh in the before-step, with data served by the local sample server rule. Screens are reached
 * either by a dispatcher id through AppStartTest.open or by tapping an Info tile found with
 * AppStartTest.infoTile. Taps go through AppHost.perform, by visible text or by a bracketed icon
 * name. Results are read from the name of the screen then shown, from the stored font size, or
 * from the last intent started outside the app.
 */
package com.brimemex.copd_pocket_novartis;

import android.content.Intent;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The all-tools grid, the settings' font rows, the apps list and the BB update views' tools (the
 * last two from their Info tiles): what each shows and, but for the apps list, what a tap does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPartialScreensTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	/**
	 * Reassigned before every test, so each test taps through its own activity.
	 */
	private MainActivity activity;

	@Before
	public void startAtHome() {
		activity = AppStartTest.startAtHome();
	}

	@Test
	public void theAllToolsGridShowsTheSampleToolAndOpensIt() {
		assertEquals("AllInteractiveLandingPageGridViewFragment", AppStartTest.open(activity, Constants.VIEWID_INTERACTIVE_TOOLS_VIEW, "SubjectArea", "0", "1"));
		// The bracketed name is how the screen list shows the tool's icon, and the same text is
		// the tap target below.
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("[tool_icon]"));

		AppHost.perform("[tool_icon]");
		assertEquals("ContentView", AppStartTest.shown(activity));
		// The tool page's web view is listed as "[web] " followed by its text, so only the start
		// of a line is matched.
		assertTrue(AppHost.screen().toString(), AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Symptom score")));
	}

	@Test
	public void theFontRowsShowTheirSizesAndATapStoresTheSize() {
		AppStartTest.open(activity, Constants.VIEWID_SETTING);
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Small", "Medium", "Large")));

		AppHost.perform("Large");
		// The size is read back through a new FontFeatureManager, so the tap must have stored it,
		// not just shown it.
		assertEquals(130, new FontFeatureManager(activity).getNewFontSize());
	}

	@Test
	public void theAppsListShowsItsGroups() {
		AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_BBAPPS));
		assertEquals("BBAppsFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("News", "Guideline apps")));
	}

	@Test
	public void theBbUpdateToolsTabListsTheServedToolsAndATapOpensTheStore() {
		// the served tools list (de/android/bbi_lists/), without its news group
		AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_BB_UPDATE_VIEW));
		assertEquals("BBUpdateViews", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Tools"));

		AppHost.perform("Tools");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("CAT questionnaire", "Inhaler finder")));
		AppHost.perform("CAT questionnaire");
		List<Intent> started = AppHost.startedElsewhere();
		// Earlier intents of the run stay in the list, so the last one is the one this tap
		// started.
		Intent store = started.get(started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=org.example.cat.questionnaire", store.getDataString());
	}
}
