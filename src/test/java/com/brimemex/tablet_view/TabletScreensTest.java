/*
 * Each test runs on a sw720dp tablet and starts on the home screen. It calls onLoadFragment with
 * an id and its arguments, settles the app, and reads the Fragment class held by a pane:
 * frameTopContainer, frameTopContainerSlave or android.R.id.content. Other tests tap through the
 * UI by visible text with AppHost.perform and check AppHost.screen() lines. The SampleServer rule
 * is active for each test.
 */
package com.brimemex.tablet_view;

import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * TabletViewActivity's own dispatch: which ids open in the master pane, which in the slave pane
 * beside it, and which cover both panes, a group of ids a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp")
public class TabletScreensTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private TabletViewActivity activity;

	@Before
	public void startAtHome() {
		// Every test begins with the licence flag stored and the app walked to the home screen.
		activity = TabletStartTest.startAtHome();
	}

	/** Opens each view ({id, args...}); returns what the given pane shows after each. */
	private List<String> openAll(int pane, Object[]... views) {
		List<String> shown = new ArrayList<>();
		for (Object[] view : views) {
			// view[0] is the id; copyOfRange passes the remaining elements as arguments, so {3}
			// passes an empty array.
			activity.onLoadFragment((Integer) view[0], Arrays.copyOfRange(view, 1, view.length));
			// Settling first lets the fragment transaction and its posted work finish before the
			// pane is read.
			AppHost.settle();
			// One entry is added per view, so the returned list lines up index by index with the
			// ids given.
			shown.add(shown(pane));
		}
		return shown;
	}

	private String shown(int pane) {
		Fragment fragment = activity.getFragmentManager().findFragmentById(pane);
		// This gives null for an empty pane and a bare class name otherwise, so expectations need
		// no package names.
		return fragment == null ? null : fragment.getClass().getSimpleName();
	}

	private static boolean shows(String text) {
		// This is a substring match against any screen line, unlike screen().contains, which needs
		// a whole line to be equal.
		return AppHost.screen().stream().anyMatch(line -> line.contains(text));
	}

	@Test
	public void listsAndToolsOpenInTheMasterPane() {
		// The expected names are in the same order as the ids opened; id 30 takes true as its
		// argument.
		assertEquals(Arrays.asList("SearchViewFragment", "NotesViewFragment", "BookmarksViewFragment", "HowToUseFragment",
				"NewsToolFragment", "LibraryFragment", "VideoListView", "QuickDrugView", "VideoManager", "FAQTocView",
				"FachInfoTocView", "RatgeberMultiToc", "ClockDrawing"),
				openAll(R.id.frameTopContainer, new Object[]{3}, new Object[]{4}, new Object[]{5}, new Object[]{12},
						new Object[]{13}, new Object[]{23}, new Object[]{26}, new Object[]{29}, new Object[]{30, true},
						new Object[]{5001}, new Object[]{5002}, new Object[]{5003},
						new Object[]{3001, "Jane Doe$$$@@@2026-12-17 10:00", "0", "1_1.html"}));
	}

	/** The tool TOC without a guideline, and with the folder item that names its guideline. */
	@Test
	public void theToolTocOpensWithoutAGuidelineAndFromAFolderItem() {
		assertEquals(Arrays.asList("TocFragment", "TocFragment"), openAll(R.id.frameTopContainer, new Object[]{1017},
				new Object[]{1017, new GuidelineFolderItem("9", "1", "Tools", "Extra", 0, true, 1017, "", "")}));
		// After the second 1017 the guideline named by the folder item shows its content on
		// screen.
		assertTrue(AppHost.screen().toString(), shows("COPD Management"));
	}

	@Test
	public void pagesAndInfoScreensOpenInTheSlavePaneBesideTheMaster() {
		assertEquals(Arrays.asList("ContentView", "MultiPageImprint", "BBAppsFragment", "UserGuideFragment",
				"ESCCalendarFragment", "SupportFragment", "Member", "GlossarFragment", "SponsorFragment", "ValdoxanView",
				"ValdoxanExternalLinkView", "Production"),
				openAll(R.id.frameTopContainerSlave, new Object[]{9, "", "1", "1_1.html"}, new Object[]{24, "1.0.0.0"},
						new Object[]{15}, new Object[]{16}, new Object[]{1036}, new Object[]{18}, new Object[]{19},
						new Object[]{20}, new Object[]{21}, new Object[]{2010},
						new Object[]{1014, "https://www.example.org/study", "Study results"}, new Object[]{25, "1.0.0.0"}));
		// After the last view, the screen still shows text from the sample's content.
		assertTrue(AppHost.screen().toString(), shows("Inhaler overview"));
	}

	/** An extra page asked for by its path and title alone. */
	@Test
	public void anExtraPageOpensWithPathAndTitleAlone() {
		assertEquals(Arrays.asList("ExtraHtmlView"), openAll(R.id.frameTopContainerSlave,
				new Object[]{27, "Disclaimer/disclaimer.html", "Terms"}));
		assertTrue(AppHost.screen().toString(), shows("Terms"));
	}

	/** A support mail asked for by category and address goes to that address. */
	@Test
	public void aSupportMailGoesToTheAddressGiven() {
		AppHost.phoneAsUsersHaveIt();
		openAll(R.id.frameTopContainerSlave, new Object[]{1033, "Support", "help@example.org"});

		// The mail intent is taken as the last intent started outside the app.
		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		// EXTRA_EMAIL holds exactly the one address passed as the view's third element.
		assertEquals(Arrays.asList("help@example.org"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void tocItemsOpenTheirPagesInTheSlavePane() {
		openAll(R.id.frameTopContainer, new Object[]{5001});
		// The TOC entries are tapped by their visible text: a section first, then a question
		// inside it.
		AppHost.perform("Influenza");
		AppHost.perform("Who should be vaccinated against influenza?");
		// The master pane keeps the TOC while the chosen page opens beside it in the slave pane.
		assertEquals("FAQTocView", shown(R.id.frameTopContainer));
		assertEquals("ContentView", shown(R.id.frameTopContainerSlave));
		assertTrue(AppHost.screen().toString(), shows("Adults with chronic lung disease, every autumn."));

		openAll(R.id.frameTopContainer, new Object[]{5003});
		AppHost.perform("Living with COPD");
		AppHost.perform("Staying active");
		assertTrue(AppHost.screen().toString(), shows("Walk a little every day"));
	}

	/** The views the tablet puts into the detail pane without the slave pane's animations. */
	@Test
	public void detailPaneViewsShowBesideTheMaster() {
		assertEquals(Arrays.asList("LiefereFragment"), openAll(R.id.frameTopContainerSlave, new Object[]{5009}));
		// Lines marked [web] are how the screen shows web content, so this checks the supply page
		// loaded.
		assertTrue(AppHost.screen().toString(), shows("[web] Supply shortages"));

		assertEquals(Arrays.asList("ContentView"), openAll(R.id.frameTopContainerSlave, new Object[]{5011}));
		assertTrue(AppHost.screen().toString(), shows("[web] Vaccination check"));

		// ContentView's link to the guideline page: guideline, page, TOC type.
		openAll(R.id.frameTopContainerSlave, new Object[]{2008, "1", "1_1.html", "1"});
		assertTrue(AppHost.screen().toString(), shows("[web] Symptoms and spirometry"));
	}

	/** A volume key changes the volume and leaves the app open. */
	@Test
	public void aVolumeKeyLeavesTheAppOpen() {
		// Both the down and the up event are sent, so the activity sees a whole key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		AppHost.settle();
		assertFalse(activity.isFinishing());
	}

	/** GL2 downloaded from Get more (sign-in) leaves no "Please wait…" behind, and its tile opens it. */
	@Test
	public void aGuidelineDownloadedFromGetMoreLeavesTheScreenFreeAndOpens() {
		AppHost.phoneAsUsersHaveIt();
		// Each step is performed in order: choose the folder, pick the first available grid tile,
		// download, fill both sign-in fields, then log in.
		for (String step : new String[]{"1", "[availableGLGrid 1]", "Download", "userNameET=demo.user@example.org",
				"passwordET=demo-pass-1", "Log in"})
			AppHost.perform(step);
		// screen().contains needs a line equal to "No", so every such prompt is dismissed until
		// none is left.
		while (AppHost.screen().contains("No"))
			AppHost.perform("No");
		// After the prompts are gone, no wait message may remain on screen.
		assertFalse(AppHost.screen().toString(), shows("Please wait"));

		AppHost.perform("[Treatment]");
		AppHost.perform("[Pulmonary Rehabilitation]");
		AppHost.perform("[Pulmonary Rehabilitation]");
		assertTrue(AppHost.screen().toString(), shows("Programme"));
	}

	@Test
	public void videoAndHealthCheckCoverBothPanes() {
		// android.R.id.content is the activity's root view, so a fragment placed there covers both
		// panes.
		assertEquals(Arrays.asList("VideoPlayerFragment", "DebugFragment"),
				openAll(android.R.id.content, new Object[]{2001, "video.mp4"}, new Object[]{1035, 1}));
		assertTrue(AppHost.screen().toString(), shows("Check the content files"));
	}
}
