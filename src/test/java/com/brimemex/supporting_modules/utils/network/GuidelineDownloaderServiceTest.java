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

import java.io.File;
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
	@Rule
	public final SampleServer server = new SampleServer();

	@Test
	public void guidelinePackageIsDownloadedAndInstalled() throws Exception {
		SampleApp.Host host = SampleApp.start();
		ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(HomeScreenDatabaseHandler.getInstance(host).isGuidelineDownloaded("2"));

		DownloadItem item = new DownloadItem();
		item.guidelineID = "2";
		item.guidelineName = "Pulmonary Rehabilitation";
		item.onlineDataDownloadPath = server.base() + "/content/EN/2.0.zip";
		ArrayList<DownloadItem> items = new ArrayList<>();
		items.add(item);
		final int[] code = new int[1];
		GuidelineDownloaderService.itemToDownload = 0;
		GuidelineDownloaderService.startAction(host, "", Constants.getBaseResoursePath(host), 1, items, new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				if (resultCode != 6) {
					code[0] = resultCode;
				}
			}
		});
		Intent intent = shadowOf(host).getNextStartedService();
		Robolectric.buildIntentService(GuidelineDownloaderService.class, intent).create().get().onHandleIntent(intent);

		assertEquals(GuidelineDownloaderService.RESULT_CODE_SUCCESS, code[0]);
		assertTrue(new File(host.getFilesDir(), "EN/TOCJson/GL2/TocTree_2.json").isFile());
		assertTrue(new File(host.getFilesDir(), "EN/Html/GL2/2_1.html").isFile());
		assertTrue(HomeScreenDatabaseHandler.getInstance(host).isGuidelineDownloaded("2"));
	}
}
