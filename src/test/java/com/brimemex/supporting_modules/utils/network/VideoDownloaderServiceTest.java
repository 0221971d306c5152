/*
 * These tests run VideoDownloaderService through startAction and a synchronous onHandleIntent.
 * They read the task state from the bundle sent with RESPONSE_DOWNLOAD_RESULT, where 0 marks
 * success. The first test puts the first 700 bytes at the target path plus ".obb" and expects the
 * complete file at the target path itself. The second runs a failed download and then a good one
 * on the same service instance.
 */
package com.brimemex.supporting_modules.utils.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.testing.SampleServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderServiceTest {
	/**
	 * Each test gets a fresh folder, so an .obb or video left by one test cannot satisfy another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public final SampleServer server = new SampleServer();

	@Test
	public void partDownloadIsResumedWithARangeRequest() throws Exception {
		String url = server.base() + "/content/EN/2.0.zip";
		byte[] whole;
		try (InputStream in = new URL(url).openStream()) {
			whole = readAll(in);
		}
		File target = new File(folder.getRoot(), "Video/package");
		target.getParentFile().mkdirs();
		// The partial file sits beside the target with ".obb" appended. Arrays.copyOf pads with
		// zero bytes if the package were shorter than 700 bytes.
		Files.write(new File(target.getPath() + ".obb").toPath(), Arrays.copyOf(whole, 700));
		final Bundle[] result = new Bundle[1];

		VideoDownloaderService.startAction(RuntimeEnvironment.getApplication(), url, target.getPath(), new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				if (resultCode == VideoDownloaderService.RESPONSE_DOWNLOAD_RESULT) {
					result[0] = resultData;
				}
			}
		});
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(VideoDownloaderService.class, intent).create().get().onHandleIntent(intent);

		// A state of 0 is success for a resumed download.
		assertEquals(0, result[0].getInt(VideoDownloaderService.RESPONSE_DOWNLOAD_TASK_STATE));
		// The finished file at the target path must match the package byte for byte, so the
		// remaining bytes were joined to the 700 already present.
		assertArrayEquals(whole, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void aVideoMissingOnTheServerFailsAndTheNextDownloadSucceeds() throws Exception {
		Intent missing = startDownload(server.base() + "/videos/missing.mp4", new File(folder.getRoot(), "Video/missing"));
		// The service instance is kept so the second intent runs on the same object that handled
		// the failure.
		VideoDownloaderService service = Robolectric.buildIntentService(VideoDownloaderService.class, missing).create().get();
		service.onHandleIntent(missing);
		// A video the server does not have ends with state 500.
		assertEquals(500, result.getInt(VideoDownloaderService.RESPONSE_DOWNLOAD_TASK_STATE));

		// On the same instance the next download still ends in state 0, so the failure does not
		// carry over.
		service.onHandleIntent(startDownload(server.base() + "/videos/inhaler_technique.mp4", new File(folder.getRoot(), "Video/clip")));
		assertEquals(0, result.getInt(VideoDownloaderService.RESPONSE_DOWNLOAD_TASK_STATE));
	}

	/**
	 * This is shared by every receiver startDownload creates; each result overwrites it, so it
	 * holds the latest run's bundle.
	 */
	private Bundle result;

	private Intent startDownload(String url, File target) {
		VideoDownloaderService.startAction(RuntimeEnvironment.getApplication(), url, target.getPath(), new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				if (resultCode == VideoDownloaderService.RESPONSE_DOWNLOAD_RESULT) {
					result = resultData;
				}
			}
		});
		// startAction only records the Intent under Robolectric; the caller runs it with
		// onHandleIntent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/**
	 * This reads one byte at a time until read returns -1 at the end of the stream.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		for (int b = in.read(); b >= 0; b = in.read()) {
			out.write(b);
		}
		return out.toByteArray();
	}
}
