package com.brimemex.copd_pocket_novartis;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.testing.SampleServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * More screens of MainActivity's dispatcher, opened through the activity from the home screen
 * with the arguments their callers pass, a group of ids a test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMoreScreensTest {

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

	private void assertShows(String... texts) {
		List<String> screen = AppHost.screen();
		assertTrue(screen.toString(), screen.containsAll(Arrays.asList(texts)));
	}

	/** With a card in the device, a bookmark saved and backed up with Settings' "Back up now". */
	private void backUpABookmark() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NotesBookmarksDatabaseHandler.reset(); // the helper of an earlier test's app writes to that test's files
		NotesBookmarksDatabaseHandler.getInstance(activity).addBookmark("1_1", "Symptoms and spirometry", "1", "1", "EN");
		open(10);
		AppHost.perform("Back up now");
	}

	@Test
	public void libraryAndUpdateScreens() {
		assertEquals("LibraryFragment", open(23));
		assertShows("Library", "Professional", "Patient", "COPD guideline summary");
		AppHost.perform("Patient");
		assertShows("Living with COPD");

		assertEquals("BBUpdateViews", open(2009, "0"));
		assertShows("BB updates", "News", "Tools");
	}

	@Test
	public void presentationAndItsLinkedPage() {
		assertEquals("ValdoxanView", open(2010));
		assertTrue(AppHost.screen().contains("[web] Product presentation Slides of the product, one a page. Study results"));

		// The presentation's links open with the page's address and title (ValdoxanView).
		assertEquals("ValdoxanExternalLinkView", open(1014, "https://www.example.org/study", "Study results"));
		assertShows("Study results", "[web] https://www.example.org/study");
	}

	@Test
	public void loginWithoutGuidelinesToDownload() {
		assertEquals("LoginFragment", open(7));
		assertShows("Login", "Log in");
	}

	@Test
	public void productsVideosAndClockDrawing() {
		assertEquals("Production", open(25, "1.0.0.0"));
		assertShows("Inhaler overview");

		// ContentView's clock drawing link: name and date, the kind, the page it came from.
		open(3001, "Jane Doe$$$@@@2026-12-17 10:00", "0", "1_1.html");
		assertShows("Reset", "Save", "Close");
	}

	@Test
	public void videoManagerAndADownloadedVideosDetails() throws Exception {
		assertEquals("VideoManager", open(30, true));
		assertShows("Videos", "Inhaler technique", "Breathing exercises");

		// A video downloaded before: its row opens the details.
		File video = new File(Constants.getVideoManagerViewVideoPath(activity), "inhaler_technique.mp4");
		assertTrue(video.getParentFile().mkdirs() && video.createNewFile());
		AppHost.perform("[imageVideoIcon#1]");
		assertEquals("VideoDetailsView", AppStartTest.shown(activity));
		assertShows("[web] Video Play the video");
	}

	@Test
	public void folderPartnerAppAndPdfExport() {
		open(1020, "", "tools");
		assertShows("Tools");

		open(1005, "0");
		Intent jump = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals("market://details?id=org.example.partner.pocket", jump.getDataString());

		// The export writes into the backup folder, which the first backup makes.
		backUpABookmark();
		open(1021, "report.pdf", "{\"interactive_name\":\"CAT score\",\"input\":[\"Cough: 2\"],\"output\":[\"Score 2\"]}");
		assertTrue(new File(Constants.getBackupPath() + "/pdfs/report.pdf").length() > 0);
	}

	@Test
	public void aBackupOnTheCardIsRestoredIntoAFreshInstall() {
		// A bookmark on the card; then the app's own database goes, as on a new install.
		backUpABookmark();
		NotesBookmarksDatabaseHandler.getInstance(activity).close();
		NotesBookmarksDatabaseHandler.reset();
		assertTrue(activity.deleteDatabase("NotesBookmarks"));

		activity.onBackupRestore();
		AppHost.settle();
		open(5);
		assertShows("Bookmarks", "Symptoms and spirometry");
	}

	@Test
	public void theHealthCheckReachedThroughTheSettingsPasswordDialogMailsItsReport() throws Exception {
		AppStartTest.openTheHealthCheck(activity, "USER_PASSWORD_PLACEHOLDER"); // the user report
		AppHost.perform(activity.getString(R.string.extra_debug_start));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "AppTestData/debugReport.txt").isFile());
		AppHost.perform(activity.getString(R.string.extra_email));

		Intent mail = AppHost.startedElsewhere().get(AppHost.startedElsewhere().size() - 1);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		File report = new File(mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).getPath());
		assertTrue(report.getPath(), new String(Files.readAllBytes(report.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
	}

	/** The phone turned while the health check runs: the run still ends and writes its report, and the app stays open. */
	@Test
	public void theHealthChecksRunEndsWhenItsActivityIsRecreatedMidway() {
		AppStartTest.openTheHealthCheck(activity, "USER_PASSWORD_PLACEHOLDER");
		DebugFragment debug = (DebugFragment) activity.getFragmentManager().findFragmentById(R.id.frameTopContainer);
		synchronized (HomeScreenDatabaseHandler.class) { // the run waits at its first look into the home database
			debug.doDebug();
			activity.recreate(); // as a turn of the phone does
		}
		AppHost.settle();

		assertNotNull(AppHost.current());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "AppTestData/debugReport.txt").isFile());
	}

	/** A tools file that repeats an id, reset: the new file keeps one entry an id, numbered 1 to n. */
	@Test
	public void theHealthChecksToolsResetEndsOnARepeatedId() throws Exception {
		AppStartTest.openTheHealthCheck(activity, "USER_PASSWORD_PLACEHOLDER");
		String tool = "{\"id\":%d,\"nametree\":\"Tool %d\",\"htmlpage\":\"interactive_1\",\"interactiveTypeIcon\":\"\",\"iconName\":\"tool_icon\","
				+ "\"emailContent\":true,\"isBlocked\":false,\"isDeleted\":false,\"haspdf\":true,\"isDownloaded\":true,\"isIslandView\":false,"
				+ "\"isFree\":true,\"interactiveType\":\"calculator\",\"googleAnalyticsName\":\"Tool\"}";
		File tools = new File(Constants.getJsonFilesPath(activity) + "/Tools/tools.json");
		tools.getParentFile().mkdirs();
		Files.write(tools.toPath(), ("[" + String.format(tool, 1, 1) + "," + String.format(tool, 2, 2) + "," + String.format(tool, 2, 3) + "]").getBytes(StandardCharsets.UTF_8));
		File newTools = new File(Environment.getExternalStorageDirectory(), "AppTestData/newTools.json");
		newTools.getParentFile().mkdirs();

		((DebugFragment) activity.getFragmentManager().findFragmentById(R.id.frameTopContainer)).askForResetTools();
		AppHost.settle();
		AppHost.perform("Reset");

		JSONArray reset = new JSONArray(new String(Files.readAllBytes(newTools.toPath()), StandardCharsets.UTF_8));
		assertEquals(2, reset.length());
		assertEquals("2.0.0.0", reset.getJSONObject(1).getString("numtree"));
	}

	@Test
	public void theHealthChecksLocalPathButtonShowsThePathDownloadsNowUse() {
		AppStartTest.openTheHealthCheck(activity, "USER_PASSWORD_PLACEHOLDER");
		AppHost.perform(activity.getString(R.string.extra_debug_base_path));
		assertShows(DownloadViewBehaviour.getInstance(activity).getBasePathLocal());
	}
}
