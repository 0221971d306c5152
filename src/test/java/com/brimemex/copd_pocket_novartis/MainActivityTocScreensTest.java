/*
 * Opens MainActivity's TOC-like screens and follows taps from each list down to the page or file
 * it leads to. Most tests start the home screen lazily on their first open. Tests that reset the
 * notes and bookmarks helper first, or that tap through the tabs, start it themselves. Results are
 * read from the fragment class in the main pane, from substrings of the screen lines, from the
 * last intent started outside the app, or from files the app wrote. The last test runs under a
 * large-screen qualifier and drives TabletViewActivity's own onLoadFragment instead of the phone
 * activity.
 */
package com.brimemex.copd_pocket_novartis;

import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.tablet_view.TabletStartTest;
import com.brimemex.tablet_view.TabletViewActivity;
import com.brimemex.testing.SampleServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The dispatcher's TOC-like screens (guideline and tool TOCs, notes, bookmarks, classic view, FAQ,
 * product information, guidebook, resource centre, vaccination check), opened through the
 * activity from the home screen, a group of ids a test; the TOC ids on the tablet too.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTocScreensTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private MainActivity activity;

	/** Opens the view with the dispatcher's id; returns the screen then in the main pane. */
	private String open(int id, Object... args) {
		// The activity is created on first use rather than in a before-step, so a test can reset
		// shared state, such as the notes database helper, before the app starts and reads it.
		if (activity == null)
			activity = AppStartTest.startAtHome();
		return AppStartTest.open(activity, id, args);
	}

	private static boolean shows(String text) {
		// Matches a substring of any line, not a whole line, so a web line such as "[web]
		// Pulmonary rehabilitation ..." counts for its title.
		return AppHost.screen().stream().anyMatch(line -> line.contains(text));
	}

	@Test
	public void guidelineAndToolTocs() {
		assertEquals("TocFragment", open(2));
		assertTrue(AppHost.screen().toString(), shows("COPD Management") && shows("Pulmonary Rehabilitation"));

		assertEquals("TocFragment", open(1018));
		assertTrue(AppHost.screen().toString(), shows("Symptom score"));
	}

	@Test
	public void notesAndBookmarks() {
		// The reset comes before open, so the activity that open creates is the one that builds a
		// new helper.
		NotesBookmarksDatabaseHandler.reset(); // an earlier test's helper would still hold that test's bookmarks
		assertEquals("NotesViewFragment", open(4));
		assertTrue(AppHost.screen().toString(), shows("You have no notes yet."));

		assertEquals("BookmarksViewFragment", open(5));
		assertTrue(AppHost.screen().toString(), shows("You have no bookmarks yet."));
	}

	@Test
	public void aNoteSavedOnAPageIsListedInTheNotesTab() {
		NotesBookmarksDatabaseHandler.reset(); // an earlier test's helper would still hold that test's notes
		// Started here, after the reset, because this test reaches its screens by tapping tabs
		// rather than through open.
		activity = AppStartTest.startAtHome();
		// Tabs are tapped by icon position: #2 leads into the guideline list here, and #4 leads to
		// the notes list, as the check further down asserts.
		AppHost.perform("[imgTabIcon#2]");
		AppHost.perform("COPD Management");
		AppHost.perform("Diagnosis");
		AppHost.perform("Symptoms and spirometry");
		AppHost.perform("[imgNotes]");
		Fragment page = activity.getFragmentManager().findFragmentById(R.id.frameTopContainer);
		((EditText) page.getView().findFocus()).setText("Repeat spirometry in spring"); // typed into the note pad
		AppHost.perform("[btnSaveNote]");

		// The saved note must show up when the notes tab is opened afterwards, not only on the
		// page it was written on.
		AppHost.perform("[imgTabIcon#4]");
		assertEquals("NotesViewFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), shows("Repeat spirometry in spring"));
	}

	@Test
	public void classicView() {
		assertEquals("ContentView", open(22));
		assertTrue(AppHost.screen().toString(), shows("Classic view") && shows("Spirometry confirms airflow limitation"));
	}

	@Test
	public void faqAndProductInformationOpenTheirPagesFromTheList() {
		assertEquals("FAQTocView", open(5001));
		AppHost.perform("Influenza");
		AppHost.perform("Who should be vaccinated against influenza?");
		assertEquals("ContentView", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), shows("Adults with chronic lung disease, every autumn."));

		assertEquals("FachInfoTocView", open(5002));
		AppHost.perform("Inhalo Forte");
		assertEquals("ContentView", AppStartTest.shown(activity));
		// Only the start of the link's text is matched, so the rest of that line may vary.
		assertTrue(AppHost.screen().toString(), shows("Open the product information (PDF"));
	}

	@Test
	public void theGuidebookListComesFromTheWebService() {
		assertEquals("RatgeberMultiToc", open(5003));
		AppHost.perform("Living with COPD");
		AppHost.perform("Staying active");

		assertEquals("ContentView", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), shows("Walk a little every day"));
	}

	@Test
	public void aResourceCentreItemOpensItsPdf() {
		assertEquals("ResourceCenterToc", open(5008));
		AppHost.perform("Inhaler technique (PDF)");

		List<Intent> started = AppHost.startedElsewhere();
		Intent pdf = started.get(started.size() - 1);
		assertEquals(Intent.ACTION_VIEW, pdf.getAction());
		// Only the tail of the file URI is fixed here; the part before PDF/resource_center is left
		// open.
		assertTrue(pdf.getDataString(), pdf.getDataString().endsWith("/PDF/resource_center/inhaler_technique.pdf"));
	}

	@Test
	public void theVaccinationCheckOpensOnceTheWebServiceAnswered() throws Exception {
		assertEquals("ContentView", open(5011));
		assertTrue(AppHost.screen().toString(), shows("[web] Vaccination check"));
		// The web service's answer is expected in Interactives/array.js under the app's HTML path,
		// written as a JavaScript array assignment whose first entry names the influenza vaccine.
		String algorithms = new String(Files.readAllBytes(Paths.get(Constants.getHtmlFilePhysicalPath(activity), "Interactives", "array.js")), StandardCharsets.UTF_8);
		assertTrue(algorithms, algorithms.startsWith("var text = [{\"vaccine\":\"Influenza\""));
	}

	@Test
	public void backClosesTheVisionTestOfItsPage() {
		activity = AppStartTest.startAtHome();
		AppHost.perform("[imgTabIcon#2]");
		AppHost.perform("COPD Management");
		AppHost.perform("Treatment");
		AppHost.perform("Stable disease");
		AppHost.perform("Pulmonary rehabilitation");
		// Tapping OK on this page brings up the vision test, which is then looked up by its tag in
		// the fragment manager.
		AppHost.perform("OK");
		assertTrue(activity.getFragmentManager().findFragmentByTag(ContentView.TAG_VISION_TEST_FRAGMENT) != null);

		// Back must remove the vision test only and leave the rehabilitation page showing in its
		// web view.
		AppHost.perform(AppHost.BACK);
		assertNull(activity.getFragmentManager().findFragmentByTag(ContentView.TAG_VISION_TEST_FRAGMENT));
		assertTrue(AppHost.screen().toString(), shows("[web] Pulmonary rehabilitation"));
	}

	/** On the tablet both TOC ids open the TOC in the master pane. */
	@Test
	@Config(qualifiers = "sw720dp")
	public void onTheTabletBothTocIdsOpenTheTocInTheMasterPane() {
		TabletViewActivity tablet = TabletStartTest.startAtHome();

		// Called on the tablet activity directly; settle lets the load finish before the pane is
		// read.
		tablet.onLoadFragment(2);
		AppHost.settle();
		Fragment toc = tablet.getFragmentManager().findFragmentById(R.id.frameTopContainer);
		assertTrue(String.valueOf(toc), toc instanceof TocFragment);
		assertTrue(AppHost.screen().toString(), shows("COPD Management") && shows("Pulmonary Rehabilitation"));

		tablet.onLoadFragment(1018);
		AppHost.settle();
		Fragment again = tablet.getFragmentManager().findFragmentById(R.id.frameTopContainer);
		// The second id must put a new TocFragment in the same pane rather than keep the first,
		// which shows that both ids load the TOC.
		assertTrue(String.valueOf(again), again instanceof TocFragment && again != toc);
	}
}
