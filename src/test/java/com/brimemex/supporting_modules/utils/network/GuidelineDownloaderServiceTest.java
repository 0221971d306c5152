/*
 * These tests run GuidelineDownloaderService directly rather than through the system. Each test
 * starts SampleApp's host and makes a connected Wi-Fi network the active one through Robolectric's
 * ConnectivityManager shadow. It then calls startAction with one DownloadItem and a
 * ResultReceiver, takes the Intent that startAction started, and calls onHandleIntent on the test
 * thread. The first test gets the package from SampleServer and checks the unpacked files and the
 * database flag. The second serves the package from a raw socket that cuts off the first response
 * halfway, and checks that the partial .obb file survives until a second run completes it.
 */
package com.brimemex.supporting_modules.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.testing.SampleApp;
import com.brimemex.testing.SampleServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** "Get more": the sample's undownloaded guideline comes from the local server and is installed. */
@RunWith(RobolectricTestRunner.class)
public class GuidelineDownloaderServiceTest {
	/**
	 * The rule supplies base(), the root URL under which the sample content such as
	 * /content/EN/2.0.zip is served.
	 */
	@Rule
	public final SampleServer server = new SampleServer();

	@Test
	public void guidelinePackageIsDownloadedAndInstalled() throws Exception {
		// This resets the app's static state, unpacks the sample into filesDir and loads the
		// sample TOC before the test goes on.
		SampleApp.Host host = SampleApp.start();
		ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi NetworkInfo is the state that NetworkManagerTest shows makes
		// isConnectedToInternet and isInternetConnectedThroughWifi true.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// This is the precondition: the sample ships only guideline 1 as downloaded, so the
		// closing assertion on "2" proves the download, not the sample.
		assertFalse(HomeScreenDatabaseHandler.getInstance(host).isGuidelineDownloaded("2"));

		DownloadItem item = new DownloadItem();
		item.guidelineID = "2";
		item.guidelineName = "Pulmonary Rehabilitation";
		item.onlineDataDownloadPath = server.base() + "/content/EN/2.0.zip";
		ArrayList<DownloadItem> items = new ArrayList<>();
		items.add(item);
		// The anonymous receiver can only write to an effectively final local, so the code is
		// handed back through a one-element array.
		final int[] code = new int[1];
		// itemToDownload is static and outlives a test, so it is set to 0 before the service runs.
		GuidelineDownloaderService.itemToDownload = 0;
		// A ResultReceiver built with a null Handler calls onReceiveResult directly in the
		// sender's thread, which here is the test thread inside onHandleIntent.
		GuidelineDownloaderService.startAction(host, "", Constants.getBaseResoursePath(host), 1, items, new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				// Code 6 is skipped, so progress reports cannot overwrite the code the run ends
				// with.
				if (resultCode != 6) {
					code[0] = resultCode;
				}
			}
		});
		// Under Robolectric startService only records the Intent, so the test fetches it and runs
		// it itself.
		Intent intent = shadowOf(host).getNextStartedService();
		// onHandleIntent runs synchronously here, so the download and unpacking are finished
		// before the assertions below.
		Robolectric.buildIntentService(GuidelineDownloaderService.class, intent).create().get().onHandleIntent(intent);

		assertEquals(GuidelineDownloaderService.RESULT_CODE_SUCCESS, code[0]);
		// The package is unpacked under filesDir in per-language folders: the TOC JSON under
		// EN/TOCJson/GL2 and the pages under EN/Html/GL2.
		assertTrue(new File(host.getFilesDir(), "EN/TOCJson/GL2/TocTree_2.json").isFile());
		assertTrue(new File(host.getFilesDir(), "EN/Html/GL2/2_1.html").isFile());
		assertTrue(HomeScreenDatabaseHandler.getInstance(host).isGuidelineDownloaded("2"));
	}

	/** A download broken off stays for the next start, which finishes it although the server ignores the Range and sends it whole. */
	@Test
	public void aBrokenOffDownloadIsKeptAndFinishedNextTime() throws Exception {
		SampleApp.Host host = SampleApp.start();
		ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The whole package is read once from SampleServer, so the raw server can send exactly
		// these bytes and the test knows their length.
		byte[] zip;
		try (InputStream in = new URL(server.base() + "/content/EN/2.0.zip").openStream()) {
			zip = in.readAllBytes();
		}
		// Port 0 picks a free port, and the backlog of 2 covers the two connections the test
		// expects, accepted on loopback only.
		ServerSocket plainServer = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
		Thread serving = new Thread(() -> {
			// Connections are served in order: the first gets half the body (for example 1000 of
			// 2000 bytes), the second gets all of it.
			for (int part : new int[]{zip.length / 2, zip.length})
				try (Socket socket = plainServer.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// Request lines are read and dropped up to the blank line that ends the
					// headers, so any Range header the client sends is ignored.
					while (!request.readLine().isEmpty()) {
					}
					OutputStream out = socket.getOutputStream();
					// Every response is 200 with the full Content-Length, never 206, so on the
					// second connection the client gets the whole file from byte 0.
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + zip.length + "\r\n\r\n").getBytes());
					out.write(zip, 0, part);
					out.flush();
					// On the short first response, the pause lets the half already written reach
					// the client before SO_LINGER 0 makes the close at the end of try abort the
					// connection.
					if (part < zip.length) {
						Thread.sleep(100);
						socket.setSoLinger(true, 0); // the connection is reset
					}
				} catch (Exception e) {
					// Runnable cannot throw checked exceptions, so failures in the serving thread
					// are rethrown unchecked.
					throw new IllegalStateException(e);
				}
		});
		// The thread is a daemon, so one still blocked in accept cannot keep the JVM running after
		// the test.
		serving.setDaemon(true);
		serving.start();

		DownloadItem item = new DownloadItem();
		item.guidelineID = "2";
		item.onlineDataDownloadPath = "http://127.0.0.1:" + plainServer.getLocalPort() + "/2.0.zip";
		ArrayList<DownloadItem> items = new ArrayList<>();
		items.add(item);
		// The test expects the partial download under external files, named after the guideline id
		// with the .obb extension.
		File partial = new File(host.getExternalFilesDir(""), "2.obb");
		GuidelineDownloaderService.itemToDownload = 0;
		// The first run breaks off mid-body; its last non-progress result carries from_case 504.
		assertEquals(504, download(host, items).getInt("from_case"));
		// The partial file is kept after the failure, holding some but not all of the package's
		// bytes.
		assertTrue(partial.length() > 0 && partial.length() < zip.length);

		// The second run is served the whole body with status 200, and must still end with a
		// complete package.
		download(host, items);
		// The server socket is closed only after both expected connections have been served.
		plainServer.close();
		assertTrue(HomeScreenDatabaseHandler.getInstance(host).isGuidelineDownloaded("2"));
	}

	/** Runs the service on the items; its last result other than progress. */
	private static Bundle download(SampleApp.Host host, ArrayList<DownloadItem> items) {
		final Bundle[] result = new Bundle[1];
		GuidelineDownloaderService.startAction(host, "", Constants.getBaseResoursePath(host), 1, items, new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				if (resultCode != 6)
					result[0] = resultData;
			}
		});
		Intent intent = shadowOf(host).getNextStartedService();
		Robolectric.buildIntentService(GuidelineDownloaderService.class, intent).create().get().onHandleIntent(intent);
		// This is null if the service sent no result other than code 6.
		return result[0];
	}
}
