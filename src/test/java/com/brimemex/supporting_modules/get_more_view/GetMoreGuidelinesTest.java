/*
 * Tests the "Get more" flow on the sample app. A Host activity records the guideline selection the
 * screens hand over and whether the download screen reports continue. One test lists the guideline
 * not yet downloaded, asks for it, and runs GuidelineDownloaderService by hand against a
 * SampleServer, then checks the installed files and database. Other tests tap select all while the
 * list is still loading, go through the app's own screens with no storage card, and let a download
 * fail while the activity is paused. showDownloadScreen builds the download fragment the way the
 * activity does.
 */
package com.brimemex.supporting_modules.get_more_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.utils.network.GuidelineDownloaderService;
import com.brimemex.testing.SampleApp;
import com.brimemex.testing.SampleServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** "Get more": the screen lists the guideline not downloaded yet, which is then downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class GetMoreGuidelinesTest {

	/** The sample app's host, also the one the get-more and download screens report to. */
	public static class Host extends SampleApp.Host implements OnSelectedGLDownload, ContinueButtonListener {
		/**
		 * Set by either callback below and null until one of them fires; the tests read the first
		 * item.
		 */
		ArrayList<GuidelineItem> requested;
		/**
		 * Becomes true once the download screen reports continue, whether the download succeeded
		 * or failed.
		 */
		boolean continued;

		@Override
		public void downloadSelectedGuideline(ArrayList<GuidelineItem> guidelines) {
			requested = guidelines;
		}

		/** The sample asks for the guideline login (view 7) before it downloads the selection. */
		@Override
		@SuppressWarnings("unchecked")
		public void onLoadFragment(int view, Object... extras) {
			// Calls for any other view are ignored, and extras[0] must be the selection list, as
			// the unchecked cast assumes.
			if (view == 7)
				requested = (ArrayList<GuidelineItem>) extras[0];
		}

		@Override
		public void onContinueButtonListener(Object... extra) {
			continued = true;
		}
	}

	@Rule
	public final SampleServer server = new SampleServer();

	@Test
	public void undownloadedGuidelineIsListedDownloadedAndInstalled() throws Exception {
		SampleApp.start();
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		// A static setting, pointed at the sample server so the download URL below is built from
		// it.
		Constants.SERVER_CONTENT_URL = server.base() + "/content/";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks with 50000 free and 50000 available for the storage path, so a
		// free-space check finds room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
		ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is set as the active network, so the network checks pass.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		AvailableGuidelineScreen screen = new AvailableGuidelineScreen();
		Bundle args = new Bundle();
		// Only guideline 2 is passed, and the grid shows exactly that one.
		args.putStringArrayList(AvailableGuidelineScreen.SELECTED_GUIDELINES_IDS_KEY, new ArrayList<>(Arrays.asList("2")));
		screen.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
		// Runs the background work that reads the list before the grid is checked.
		SampleApp.settle();
		GridView grid = (GridView) screen.getView().findViewById(R.id.availableGLGrid);
		assertEquals(1, grid.getAdapter().getCount());

		screen.getView().findViewById(R.id.btnDownload).performClick();
		// The download button hands over the selection with its guideline marked as selected.
		assertTrue(host.requested.get(0).isSelected());
		assertEquals("2", host.requested.get(0).getGuidelineID());

		// what the app's activity does with the selection
		DownloadItem item = new DownloadItem();
		item.guidelineID = "2";
		item.guidelineName = host.requested.get(0).guidelineName;
		item.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + "EN/2.0.zip";
		showDownloadScreen(host, item);

		// The service reads this static index to pick which item of the list to download; 0 is the
		// only item here.
		GuidelineDownloaderService.itemToDownload = 0;
		// The download screen started the service, and its queued intent is taken and handled on
		// the test thread.
		Robolectric.buildIntentService(GuidelineDownloaderService.class, shadowOf(host.getApplication()).getNextStartedService())
				.handleIntent();
		ShadowLooper.idleMainLooper();

		assertTrue(host.continued);
		assertTrue(new File(host.getFilesDir(), "EN/Html/GL2/2_1.html").exists());
		assertTrue(HomeScreenDatabaseHandler.getInstance(host).isGuidelineDownloaded("2"));
		// After installing, the guideline's files are in the files folder, the database marks it
		// downloaded, and no 2.obb file is left in the external files folder.
		assertFalse(new File(host.getExternalFilesDir(""), "2.obb").exists());
	}

	@Test
	public void selectAllTappedWhileTheListLoadsThenSelectsTheListedGuideline() throws Exception {
		SampleApp.start();
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		AvailableGuidelineScreen screen = new AvailableGuidelineScreen();
		screen.setArguments(new Bundle());
		// Background work is held back, so the list is still unread when select all is tapped the
		// first time.
		SampleApp.queueBackgroundWork();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
		// the list is still being read
		screen.getView().findViewById(R.id.btnSelectAll).performClick();

		SampleApp.settle();
		// Once the list has settled, select all is tapped again, and the listed guideline is now
		// the one the download asks for.
		screen.getView().findViewById(R.id.btnSelectAll).performClick();
		screen.getView().findViewById(R.id.btnDownload).performClick();
		assertEquals("2", host.requested.get(0).getGuidelineID());
		assertTrue(host.requested.get(0).isSelected());
	}

	/** On Wi-Fi without a storage card the download screen closes again, as where the card lacks room. */
	@Test
	public void withoutAStorageCardTheDownloadScreenCloses() throws Exception {
		// The server serves the app's own screens, and finally stops it even when an assertion
		// fails.
		LocalServer appServer = AppHost.startServer();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			AppStartTest.startAtHome();
			// AppHost performs each step in turn, ending with the login that starts the download.
			for (String step : new String[]{"No", "1", "[availableGLGrid 1]", "Download", "userNameET=demo.user@example.org",
					"passwordET=demo-pass-1", "Log in"})
				AppHost.perform(step);
			// The screen text is given as the failure message. No pause button means the download
			// screen has closed, and "Get more" shows again.
			assertFalse(AppHost.screen().toString(), AppHost.screen().contains("[btnPause]"));
			assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Get more"));
		} finally {
			appServer.stop();
		}
	}

	/** A download that fails while the app is in the background (the server lacks the package) leaves its screen once the app is back. */
	@Test
	public void aDownloadFailingInTheBackgroundLeavesItsScreenOnReturn() throws Exception {
		SampleApp.start();
		// The controller is kept so the test can pause and resume the activity.
		ActivityController<Host> app = Robolectric.buildActivity(Host.class).setup();
		Host host = app.get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
		ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		DownloadItem item = new DownloadItem();
		item.guidelineID = "2";
		item.onlineDataDownloadPath = server.base() + "/content/EN/9.0.zip";
		showDownloadScreen(host, item);

		// The activity is paused first, so the failure result arrives while the app is in the
		// background.
		app.pause();
		GuidelineDownloaderService.itemToDownload = 0;
		Robolectric.buildIntentService(GuidelineDownloaderService.class, shadowOf(host.getApplication()).getNextStartedService())
				.handleIntent();
		ShadowLooper.idleMainLooper();
		// On resume the screen reports continue and so leaves.
		app.resume();
		assertTrue(host.continued);
	}

	/** What the app's activity does with the selection: the download screen for that item. */
	private static void showDownloadScreen(Host host, DownloadItem item) throws Exception {
		Bundle download = new Bundle();
		// The list holds one item, along with the files folder path it installs into and the
		// get-more view type.
		download.putParcelableArrayList(GuidelineDownloadManager.GUIDELINE_DOWNLOAD_ITEM_LIST, new ArrayList<>(Arrays.asList(item)));
		download.putString(GuidelineDownloadManager.DEVICE_DESTINATION_FILE_PATH, Constants.getBaseResoursePath(host));
		download.putInt(GuidelineDownloadManager.DOWNLOAD_VIEW_TYPE, GuidelineDownloadManager.DOWNLOAD_FROM_GETMORE);
		// the activity the app's splash screen keeps for leaving full screen
		Field splashActivity = SplashScreenFragment.class.getDeclaredField("context");
		splashActivity.setAccessible(true);
		// A static field, set with a null receiver to the host activity.
		splashActivity.set(null, host);
		GuidelineDownloadManager manager = new GuidelineDownloadManager();
		manager.setArguments(download);
		// replace puts the download screen in the place of whatever fragment the content area
		// held.
		host.getFragmentManager().beginTransaction().replace(android.R.id.content, manager).commitNow();
	}
}
