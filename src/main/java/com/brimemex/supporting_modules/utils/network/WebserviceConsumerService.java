/*
 * Runs a REST GET off the main thread and reports the outcome through a ResultReceiver. Callers
 * use startRESTAction, which packs the receiver and the full URL into an intent; the IntentService
 * then hands each intent, one at a time, to onHandleIntent on its worker thread. There the
 * connectivity check from NetworkManager comes first, then get performs the request and reads the
 * whole body as text.
 */
package com.brimemex.supporting_modules.utils.network;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a REST GET to baseUrl + parameter. The receiver gets RESULT_CODE_SUCCESS with the reply
 * text under EXTRA_RESULT_JSON, or RESULT_CODE_FAILURE with EXTRA_FAILED_REASON:
 * REASON_NO_CONNECTION when the network is down, REASON_SERVER_ERROR when the request failed or
 * the server did not answer 200.
 */
public class WebserviceConsumerService extends IntentService {
    /**
     * Private extra keys, written only by startRESTAction and read only by onHandleIntent.
     */
    private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
    private static final String ARGUMENT_URL = "url";

    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_FAILURE = 2;
    public static final String EXTRA_RESULT_JSON = "com.brimemex.utils.network.result.json";
    public static final String EXTRA_FAILED_REASON = "com.brimemex.utils.network.extra.failed.reason";
    public static final int REASON_NO_CONNECTION = 1;
    public static final int REASON_SERVER_ERROR = 2;

    /**
     * Used for both the connect and the read timeout; a timeout surfaces as an IOException and so
     * as REASON_SERVER_ERROR.
     */
    private static final int TIMEOUT_MS = 15000;

    public WebserviceConsumerService() {
        super("WebserviceConsumer");
    }

    /**
     * @param parameter appended to baseUrl as given; null for none
     */
    public static void startRESTAction(Activity activity, ResultReceiver receiver, String baseUrl, String parameter) {
        Intent intent = new Intent(activity, WebserviceConsumerService.class);
        intent.putExtra(ARGUMENT_RESULT_RECEIVER, receiver);
        // Plain concatenation with no separator or encoding: baseUrl "items/" and parameter "7"
        // give "items/7".
        intent.putExtra(ARGUMENT_URL, parameter == null ? baseUrl : baseUrl + parameter);
        activity.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
        Bundle result = new Bundle();
        // Checked before any request, so an offline device gets REASON_NO_CONNECTION at once
        // instead of waiting out the timeouts.
        if (!new NetworkManager(this).isConnectedToInternet()) {
            result.putInt(EXTRA_FAILED_REASON, REASON_NO_CONNECTION);
            receiver.send(RESULT_CODE_FAILURE, result);
            return;
        }
        try {
            // If get throws, nothing is put under EXTRA_RESULT_JSON, so a failure bundle carries
            // only the reason.
            result.putString(EXTRA_RESULT_JSON, get(intent.getStringExtra(ARGUMENT_URL)));
            receiver.send(RESULT_CODE_SUCCESS, result);
        } catch (IOException e) {
            // Only IOException is caught; this covers a malformed URL, timeouts and the non-200
            // answer that get throws itself.
            LogCatManager.printLog(e);
            result.putInt(EXTRA_FAILED_REASON, REASON_SERVER_ERROR);
            receiver.send(RESULT_CODE_FAILURE, result);
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // getResponseCode sends the request and waits for the status line; any code other than
            // 200, redirects included, becomes an IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Copies the stream in 8 KB chunks until read returns -1 at end of stream, keeping
                // the whole body in memory.
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            } finally {
                // Closes the stream even when reading fails, before the outer finally disconnects.
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
