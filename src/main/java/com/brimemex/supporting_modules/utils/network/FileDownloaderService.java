/*
 * Each download runs on the IntentService's worker thread, one intent at a time: startAction packs
 * the URL, target path and receiver into an intent, and onHandleIntent unpacks them and calls
 * download, which streams the body into a ".part" file beside the target. Only after a complete
 * body is the old target deleted and the part file renamed over it; the part file is then removed
 * in every case. The static stopDownload flag is shared between callers and the worker: it is
 * cleared when each intent starts, polled per chunk in download, and checked again before the
 * final result is sent.
 */
package com.brimemex.supporting_modules.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file. The receiver gets RESULT_CODE_PROGRESS with the percentage done
 * (when the size is known) and at the end RESULT_CODE_FINISHED with the file's path under
 * "targetFilePath", or with no path when the download failed. A failed download leaves an
 * earlier file at the target as it was. Setting stopDownload ends the running download without
 * a result.
 */
public class FileDownloaderService extends IntentService {
    private static final String ARGUMENT_SOURCE_URL = "sourceUrl";
    private static final String ARGUMENT_TARGET_PATH = "targetFilePath";
    private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";

    public static final int RESULT_CODE_FINISHED = 100;
    public static final int RESULT_CODE_PROGRESS = 101;
    public static final String RESULT_TARGET_FILE_PATH = "targetFilePath";
    public static final String RESULT_DOWNLOAD_PROGRESS = "downloadProgress";

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Volatile so a value set on another thread is seen by the worker's per-chunk check.
     */
    public static volatile boolean stopDownload;

    public FileDownloaderService() {
        super("FileDownloader");
    }

    public static void startAction(Context context, String url, String targetFilePath, ResultReceiver receiver) {
        Intent intent = new Intent(context, FileDownloaderService.class);
        intent.putExtra(ARGUMENT_SOURCE_URL, url);
        intent.putExtra(ARGUMENT_TARGET_PATH, targetFilePath);
        intent.putExtra(ARGUMENT_RESULT_RECEIVER, receiver);
        context.startService(intent);
    }

    /**
     * @return the last segment of the URL's path, e.g. "a.png" for "http://host/img/a.png?v=2"
     */
    public static String getFileName(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        // With no '/', lastIndexOf gives -1 and the whole string is returned; a path ending in '/'
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(ARGUMENT_SOURCE_URL);
        String targetFilePath = intent.getStringExtra(ARGUMENT_TARGET_PATH);
        ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
        // Clearing here means a stop requested before this intent is picked up has no effect on
        // it.
        stopDownload = false;

        File target = new File(targetFilePath);
        // For example, target /sdcard/x.zip downloads to /sdcard/x.zip.part, so the target is
        // never half written.
        File part = new File(targetFilePath + ".part");
        boolean done = false;
        try {
            // Short-circuits: a failed download skips the delete and rename, and a target that
            // cannot be deleted keeps its old content with done false.
            done = download(url, part, receiver) && (!target.exists() || target.delete()) && part.renameTo(target);
        } catch (IOException e) {
            LogCatManager.printLog(e);
        } finally {
            // After a successful rename the part file no longer exists, so this only removes
            // leftovers of a failed or stopped download.
            part.delete();
        }
        // A stop requested at any point up to here, even after the file was moved into place,
        // suppresses the result and is cleared for the next intent.
        if (stopDownload) {
            stopDownload = false;
            return;
        }
        if (receiver != null) {
            Bundle result = new Bundle();
            result.putString(RESULT_TARGET_FILE_PATH, done ? target.getPath() : null);
            receiver.send(RESULT_CODE_FINISHED, result);
        }
    }

    /**
     * @return true when the whole body was written to the file; false when stopped or on an
     * HTTP error status
     */
    private boolean download(String url, File file, ResultReceiver receiver) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        try {
            // Any status but 200, such as 206 or 404, counts as failure; a connection failure
            // instead throws IOException to onHandleIntent, which logs it.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Is -1 when the server sends no length, which turns the progress reports below off.
            long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long written = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (stopDownload) {
                        // The chunk just read is dropped; the finally blocks close the streams and
                        // onHandleIntent deletes the part file.
                        return false;
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    if (total > 0 && receiver != null) {
                        // Computed in long so large files do not overflow; for example, 8192 of
                        // 50000 bytes gives 819200 / 50000 = 16.
                        int percent = (int) (written * 100 / total);
                        // lastPercent starts at -1 so the first chunk always reports; after that
                        // only changes are sent, at most 101 messages from 0 to 100.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            Bundle progress = new Bundle();
                            progress.putInt(RESULT_DOWNLOAD_PROGRESS, percent);
                            receiver.send(RESULT_CODE_PROGRESS, progress);
                        }
                    }
                }
                return true;
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
