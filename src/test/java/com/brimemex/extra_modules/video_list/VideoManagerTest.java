/*
 * Runs the video manager fragment in edit mode against a LocalServer that serves a copy of
 * src/main/server-data. Services that the fragment starts are only recorded by Robolectric, so
 * each test first polls until one is queued, then runs it by hand through runService. AsyncTask
 * work runs inline on the calling thread, because the executor is overridden in setup. The three
 * tests cover listing the two videos and downloading one into the video folder, removing the
 * fragment before the list arrives, and one of two downloads failing while the other is still in
 * progress.
 */
package com.brimemex.extra_modules.video_list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.utils.network.FileDownloaderService;
import com.brimemex.supporting_modules.utils.network.VideoDownloaderService;
import com.brimemex.testing.ExtraTestHost;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The video manager in edit mode against the local server: the list comes from the server's
 * video list, whose links are moved to the server's port.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
	/**
	 * A fresh folder is made for each test and removed after it, so the file one test deletes is
	 * back for the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private LocalServer server;

	@Before
	public void startServer() throws Exception {
		// Tests work on a copy, so deleting a video from the served files never touches the source
		// tree.
		ExtraTestHost.copy(new File("src/main/server-data"), folder.getRoot());
		server = new LocalServer(folder.getRoot());
		// The server is started with port 0, and the port is then read back with getPort for the
		// host and the video list, so no fixed port is assumed.
		server.start(0);
		ExtraTestHost.useServerPort(new File(folder.getRoot(), "videos"), server.getPort());
		// Each AsyncTask now runs at once on the thread that executes it, so its background work
		// and result are done when execute returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		// Runs after every test, failed or not, so the server is stopped each time.
		server.stop();
	}

	@Test
	public void listsTheServersVideosAndDownloadsOneIntoTheVideoFolder() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(server.getPort());
		VideoManager manager = VideoManager.newInstance(true, null);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, manager).commitNow();
		// the network check answers from a thread of its own, then the counter and the list are fetched
		for (int wait = 0; wait < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; wait++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The first service started is the file download that brings the video list.
		runService(FileDownloaderService.class);
		ListView list = (ListView) manager.getView().findViewById(R.id.listVideo);
		// The served list holds two videos, and the first is titled Inhaler technique.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Inhaler technique", ((VideoManagerListAdapter.VideoManagerListNode) list.getAdapter().getItem(0)).getTitle());

		// A row is built from the adapter with no view to reuse, and a click on its icon opens a
		// dialog that the next lines confirm.
		list.getAdapter().getView(0, null, list).findViewById(R.id.imageOpeIcon).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog starts the video download service, which runService then handles.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runService(VideoDownloaderService.class);

		File video = new File(Constants.getVideoManagerViewVideoPath(host), "inhaler_technique.mp4");
		// The downloaded file must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "videos/inhaler_technique.mp4").toPath()),
				Files.readAllBytes(video.toPath()));
	}

	@Test
	public void leavingTheScreenBeforeTheListArrivesDoesNotCrash() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(server.getPort());
		VideoManager manager = VideoManager.newInstance(true, null);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, manager).commitNow();
		for (int wait = 0; wait < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; wait++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The fragment is removed before the list service has run, so the list result comes back
		// to a fragment without an activity.
		host.getFragmentManager().beginTransaction().remove(manager).commitNow();

		// the list arrives for a screen that is gone: nothing is shown, nothing crashes
		runService(FileDownloaderService.class);
		// A null activity shows that the fragment really was detached when the result arrived.
		assertNull(manager.getActivity());
	}

	@Test
	public void aFailedDownloadLeavesTheOtherVideoDownloading() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(server.getPort());
		VideoManager manager = VideoManager.newInstance(true, null);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, manager).commitNow();
		for (int wait = 0; wait < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null; wait++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		runService(FileDownloaderService.class);
		ListView list = (ListView) manager.getView().findViewById(R.id.listVideo);
		// the first video is no longer on the server; both videos are downloaded at once
		new File(folder.getRoot(), "videos/inhaler_technique.mp4").delete();
		// Rows 0 and 1 are each clicked and confirmed in turn, so a download is asked for each of
		// the two videos before any service runs.
		for (int row = 0; row < 2; row++) {
			list.getAdapter().getView(row, null, list).findViewById(R.id.imageOpeIcon).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		// runService handles only the next queued intent.
		runService(VideoDownloaderService.class);

		// the second row still shows its download's progress
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.circularProgressVideoContainer).getVisibility());
	}

	/**
	 * Takes the next started-service intent, which getNextStartedService removes from the queue,
	 * then creates the IntentService and handles that intent on the test thread. Idling the main
	 * looper afterwards delivers what the service posted back to the fragment. A service must
	 * already have been started before this is called.
	 */
	private static void runService(Class<? extends android.app.IntentService> service) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(service, intent).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
