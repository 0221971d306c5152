/*
 * Downloads one remote file per queued intent into local storage, resuming a partial file with an
 * HTTP Range request, and reports to the caller's ResultReceiver. startAction packs the URL,
 * target path and receiver into the intent, and onHandleIntent runs downloadVideo on the service's
 * worker thread and then sends a final result carrying taskState. Progress, connection state and
 * stream handles live in fields that downloadVideo, publishProgress, checkConnection and
 * destroyDownloadTools all read and write. Data is written to the target path plus ".obb" and
 * renamed to the bare path only after the stream ends.
 */
package com.brimemex.supporting_modules.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloaderService extends IntentService {
	private static final String ARGUMENT_FILE_URL = "sourceFileUrl";
	private static final String ARGUMENT_TARGET_FILE = "targetFilePath";
	private static final String ARGUMENT_RESUTL_RECIEVER = "resultReceiver";

	/** This will send download response over to caller using the result receiver */
	public static final int RESPONSE_DOWNLOAD_RESULT = 100;
	/** This will contain download task state (Failiure or success) */
	public static final String RESPONSE_DOWNLOAD_TASK_STATE = "downloadTaskState";
	/** Will recieve path of target file w.r.t. device storage / SD card */
	private static final String RESPONSE_TARGET_FILE = "targetFilePath";

	/** This will send download progress as a response during a download task */
	public static final int RESPONSE_DOWNLOAD_PROGRESS = 101;
	/** This will contain download progress of currently executing task */
	public static final String RESPONSE_TARGET_FILE_DOWNLOAD_PROGRESS = "targetFileDownloadProgress";

	private ResultReceiver receiver;
	private HttpURLConnection urlConnection;
	private InputStream input;
	private FileOutputStream fOut;
	/**
	 * Content-Length of the current response, used as the progress denominator; on a 206 this
	 * counts only the remaining bytes.
	 */
	private long filesize;
	/**
	 * Bytes written during the current intent, not counting bytes already on disk from an earlier
	 * attempt.
	 */
	private long byteCount;
	private int downloadResponse;
	private boolean isliveconnection;
	/**
	 * Code sent in the final result: 0 when no failure was recorded, 90 when connectivity was
	 * lost, and 500 for a response other than 200/206, a missing Content-Length or an I/O error.
	 */
	private int taskState;
	/**
	 * Checked against 100 on connectivity loss: below 100 the download tools are torn down and
	 * downloadVideo returns false; otherwise it returns true and leaves them open.
	 */
	private int no_internet;

	public VideoDownloaderService() {
		super("ImageDownloader");
	}

	/**
	 * The receiver must not be null, because both progress and the final result are sent through
	 * it without a check.
	 */
	public static void startAction(Context activity, String fileUrl, String targetFile, ResultReceiver receiver) {
		Intent intent = new Intent(activity, VideoDownloaderService.class);
		Bundle extras = new Bundle();
		extras.putString(ARGUMENT_FILE_URL, fileUrl);
		extras.putString(ARGUMENT_TARGET_FILE, targetFile);
		extras.putParcelable(ARGUMENT_RESUTL_RECIEVER, receiver);
		intent.putExtras(extras);
		activity.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String fileUrl = intent.getStringExtra(ARGUMENT_FILE_URL);
		String targetFilePath = intent.getStringExtra(ARGUMENT_TARGET_FILE);
		receiver = intent.getParcelableExtra(ARGUMENT_RESUTL_RECIEVER);
		String outputFilePath = null;
		// The boolean returned here is not used; the outcome reaches the caller only through
		// taskState in publishResponse.
		downloadVideo(fileUrl, targetFilePath);

		publishResponse(outputFilePath);
		// Reset so the next queued download counts its progress from zero and starts with no failure state.
		byteCount = 0;
		taskState = 0;
	}

	private Boolean downloadVideo(String fileUrl, String targetFilePath) {

		try {
			// Because data always goes to the ".obb" name first, an existing file at that name
			// holds bytes from an earlier attempt that stopped partway.
			File file = new File(targetFilePath + ".obb");

			URL url_obj = new URL(fileUrl);

			urlConnection = (HttpURLConnection) url_obj.openConnection();

			// Resume a partial download from where the existing file ends
			if (file.exists()) {
				// With 5000 bytes already on disk this asks for "bytes=5000-". A 206 answer below is
				// appended to those earlier bytes; a 200 answer (full body) replaces them.
				urlConnection.setRequestProperty("Range", "bytes="
						+ (file.length()) + "-");
			} else {
				// mkdirs creates the whole missing directory chain so that createNewFile has a
				// directory to create the file in.
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
			}

			// Connectivity is checked before connecting, after the response code, before reading
			// and after every buffer, so a dropped network is noticed between blocking steps.
			checkConnection();
			if (isliveconnection) {
				urlConnection.connect(); // Long Running Blocking IO operation
				downloadResponse = urlConnection.getResponseCode();
				checkConnection();

				if ((downloadResponse == HttpURLConnection.HTTP_OK)
						|| (downloadResponse == HttpURLConnection.HTTP_PARTIAL)) {
					if (isliveconnection) {

						String fileLength = urlConnection
								.getHeaderField("Content-Length");

						if (fileLength != null) {
							checkConnection();
							if (isliveconnection) {

								filesize = Long.parseLong(fileLength);
								input = urlConnection.getInputStream();

								byte[] buffer = new byte[1024];
								int len = 0;

								try {

									// Append only on 206. A server that ignores Range answers 200
									// with the whole body, which then overwrites the partial file
									// instead of following it.
									fOut = new FileOutputStream(file,
											downloadResponse == HttpURLConnection.HTTP_PARTIAL);
									while ((len = input.read(buffer)) != -1) {
										checkConnection();

										if (isliveconnection) {
											fOut.write(buffer, 0, len);

											byteCount = byteCount + len;

											publishProgress();

											fOut.flush();

										} else {
											taskState = 90;

											// To excute no internet.
											publishProgress();
											if (no_internet < 100)
											{
												destroyDownloadTools();
												return false;
											}
											else
											{
												return true;
											}
										}

									}

									// Only a stream read to its end reaches this rename, which
									// strips ".obb" to give the path the caller asked for.
									file.renameTo(new File(file.getPath().replace(".obb", "")));

									return true;
								} catch (Exception e) {
									destroyDownloadTools();
									taskState = 500;
									publishProgress();
									return false;

								} finally {

									// This finally block runs on every exit from the read loop,
									// including the early returns on lost connectivity and the
									// catch above.
									if (input != null) {
										input.close();
									}

									if (fOut != null) {
										fOut.flush();
										fOut.close();
									}

								}
							} else {
								taskState = 90;

								publishProgress();
								if (no_internet < 100) {
									destroyDownloadTools();
									return false;
								} else {
									return true;
								}
							}
						} else {
							// Without Content-Length there is no progress denominator, so the
							// download stops with state 500 before any data is read.
							destroyDownloadTools();
							taskState = 500;
							return false;
						}
					} else {
						taskState = 90;

						publishProgress();
						if (no_internet < 100)
						{
							destroyDownloadTools();
							return false;
						}
						else
						{

							return true;
						}
					}
				} else {
					taskState = 500;
					return false;
				}
			} else {
				taskState = 90;
				publishProgress();
				if (no_internet < 100) {
					destroyDownloadTools();
					return false;
				} else {

					return true;
				}
			}

		} catch (IOException e) {
			destroyDownloadTools();
			taskState = 500;
			e.printStackTrace();

			return false;
		} catch (Exception e) {
			destroyDownloadTools();
			e.printStackTrace();
		}
		return false;
	}


	private void publishProgress() {
		// Gives a percentage of this response's bytes: 512 bytes written of a 2048-byte
		// Content-Length gives 25.0.
		float progress = byteCount * 100.0F / filesize;
		Bundle bundle = new Bundle();
		bundle.putFloat(RESPONSE_TARGET_FILE_DOWNLOAD_PROGRESS, progress);
		receiver.send(RESPONSE_DOWNLOAD_PROGRESS, bundle);
		System.out.println(String.valueOf(progress));
	}

	private void publishResponse(String targetFilePath) {
		Bundle bundle = new Bundle();
		// The caller tells success from failure by reading this state under result code
		// RESPONSE_DOWNLOAD_RESULT.
		bundle.putInt(RESPONSE_DOWNLOAD_TASK_STATE, taskState);
		bundle.putString(RESPONSE_TARGET_FILE, targetFilePath);
		receiver.send(RESPONSE_DOWNLOAD_RESULT, bundle);
	}

	/**
	 * Sets isliveconnection instead of returning a value. Only a connected Wi-Fi or mobile active
	 * network counts as live; any other type, or no active network, counts as down.
	 */
	private void checkConnection() {

		ConnectivityManager mConnectivityManager;
		NetworkInfo nwInfo;

		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		isliveconnection = false;

		if (mConnectivityManager == null) {
			isliveconnection = false;
		} else {

			nwInfo = mConnectivityManager.getActiveNetworkInfo();

			if (nwInfo != null) {
				if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					isliveconnection = nwInfo.isConnected();
				} else if (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					isliveconnection = (nwInfo.isConnected()) ? true : false;
				} else
					isliveconnection = false;
			} else {
				isliveconnection = false;
			}
		}

	}

	/**
	 * Disconnects and drops the connection so the next intent opens a fresh one. The output file
	 * is flushed and closed, but the input stream is only dereferenced here.
	 */
	private void destroyDownloadTools() {
		if (urlConnection != null) {
			urlConnection.disconnect();
			urlConnection = null;
		}

		if (input != null) {
			input = null;
		}
		// A 200 or 206 code is cleared to 0; any other code is kept.
		if (downloadResponse == HttpURLConnection.HTTP_OK
				|| (downloadResponse == HttpURLConnection.HTTP_PARTIAL)) {
			downloadResponse = 0;
		}

		if (fOut != null) {
			try {
				fOut.flush();
				fOut.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
