/*
 * Downloads guideline data packages one after another on the IntentService worker thread and
 * reports progress and outcome to a ResultReceiver supplied by the caller. Each request carries a
 * list of download items, and the static itemToDownload index picks the current one. Its file is
 * fetched over HTTP into an .obb file in the app's external files directory, and a byte Range
 * request resumes the download when that file already exists. A finished file is renamed to .zip,
 * unzipped into the destination path, marked downloaded in the item and in the home-screen
 * database, and then deleted. doInBackground records its outcome in the shared taskState code and
 * returns a flag, and onPostExecute turns the two into a success, response or failure message,
 * moving on to the next item after each completed one.
 */
package com.brimemex.supporting_modules.utils.network;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.guideline_update.DownloadedFileManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

/**
 * IntentService runs onHandleIntent on a single background thread, one intent at a time, so
 * requests queued through startAction are processed in order.
 */
public class GuidelineDownloaderService extends IntentService {
    /**
     * Intent extra keys; startAction writes them and onHandleIntent reads them, so both sides must
     * keep using these same constants.
     */
    private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
    private static final String ARGUMENT_SOURCE_URL = "sourceUrl";
    private static final String ARGUMENT_TARGET_PATH = "destinationFilePath";
    private static final String ARGUMENT_DOWNLOAD_TYPE = "downloadType";
    private static final String ARGUMENT_DOWNLOAD_ITEM_LIST = "itemList";

    /**
     * Result codes passed to receiver.send: 1 success, 2 response, 3 failure, 6 status or
     * progress; the response and failure bundles also carry the item list and a from_case code.
     */
    public static final int RESULT_CODE_SUCCESS = 1;
    public static final int RESULT_CODE_D_RESPONSE = 2;
    public static final int RESULT_CODE_FAILURE = 3;
    public static final int RESULT_CODE_LOG_STATUS = 6;

    /**
     * Code 4 carries a plain text message under RESULT_RESPONSE_DOWNLOAD_MESSAGE.
     */
    private static final int RESULT_CODE_MESSAGE = 4;
    private static final int RESULT_CODE_QUIT_PROGRESS = 5;

    public static final String RESULT_INTERNET_STATUS = "internetStatus";
    public static final String RESULT_RESPONSE_MODE = "mode";
    public static final String RESULT_RESPONSE_TASK_STATE = "taskState";
    public static final String RESULT_RESPONSE_FILE_SIZE = "fileSize";
    public static final String RESULT_RESPONSE_DOWNLOADED_BYTES = "downloadedBytes";
    public static final String RESULT_RESPONSE_DOWNLOAD_MESSAGE = "message";

    private int downloadType;
    private ArrayList<DownloadItem> downloadItemList;

    /**
     * Constant true, so the logStatus calls guarded by it in cases 83 and 85 always run.
     */
    private final boolean maintainLog = true;

    private boolean isliveconnection;
    /**
     * Not assigned anywhere in this class, so it keeps the default 0 and every "no_internet < 100"
     * test below is true.
     */
    int no_internet;

    /**
     * Static index of the item being downloaded; nothing in this class resets it, so it keeps its
     * value between requests.
     */
    public static int itemToDownload = 0;
    /**
     * Upper bound for no_retry_instances; retry() only increments that counter and starts no new
     * attempt.
     */
    private static final int RETRY = 10;

    private NetworkInfo nwInfo;

    private ConnectivityManager mConnectivityManager;

    private String downloadviewMessage;
    /**
     * Expected total size in bytes; on a resumed download it also includes the bytes already on
     * disk.
     */
    private long filesize;
    /**
     * Bytes of the current file written so far, reported as the downloaded count in every progress
     * bundle.
     */
    private int byteCount;
    private HttpURLConnection urlConnection;
    URL url;
    private String deviceDestinationFilePath;
    /**
     * Message of the last unexpected exception, sent by logStatus in cases 83 to 85; each attempt
     * clears it to "".
     */
    private String exception = "empty";
    public static final int MAX_DELAY = 20;
    private int no_retry_instances;
    private InputStream inputt;
    private int downloadResponse;
    private FileOutputStream fOut;
    private String urlString;
    private WifiManager wifiManager;
    private ResultReceiver receiver;
    private int responseStatus;
    /**
     * Static so other code can stop a running download; it is checked in checkConnection and
     * before and during the read loop, and onHandleIntent clears it.
     */
    public static boolean stopDownload;
    /**
     * Outcome code: 0 running, 90 no connection, 95 unzip failed, 100 item done, 101 nothing to
     * download, 400 stopped, 501 size too small, 502 no Content-Length, 504 exception.
     */
    private int taskState = 0;

    public GuidelineDownloaderService() {
        super("GuidelineDownloader");
    }

    public static void startAction(Activity activity, String urlString,
                                   String deviceDestinationFilePath, int downloadType, ArrayList<DownloadItem> downloadItemList,
                                   ResultReceiver resultReceiver) {
        Activity context = activity;
        // Without an activity the shared context from Constants starts the service, so that
        // context must be set whenever activity is null.
        if (context == null) {
            context = Constants.downloadingContext;
        }

        Intent intent = new Intent(context, GuidelineDownloaderService.class);
        intent.putExtra(ARGUMENT_RESULT_RECEIVER, resultReceiver);
        intent.putExtra(ARGUMENT_SOURCE_URL, urlString);
        intent.putExtra(ARGUMENT_TARGET_PATH, deviceDestinationFilePath);
        intent.putExtra(ARGUMENT_DOWNLOAD_TYPE, downloadType);
        // The list travels as parcels, so the service works on its own copy and the caller learns
        // the download flags only from the list returned in result bundles.
        intent.putParcelableArrayListExtra(ARGUMENT_DOWNLOAD_ITEM_LIST, downloadItemList);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
        this.urlString = intent.getStringExtra(ARGUMENT_SOURCE_URL);
        this.deviceDestinationFilePath = intent.getStringExtra(ARGUMENT_TARGET_PATH);
        // Defaults to -1 when absent; only type 1 changes behavior, by using the guideline name as
        // the progress message.
        this.downloadType = intent.getIntExtra(ARGUMENT_DOWNLOAD_TYPE, -1);
        this.downloadItemList = intent.getParcelableArrayListExtra(ARGUMENT_DOWNLOAD_ITEM_LIST);
        // Cleared here so a stop left over from an earlier request does not abort this one.
        stopDownload = false;
        // Runs synchronously on the worker thread; onPostExecute may call doInBackground again for
        // the next item within this same call.
        onPostExecute(doInBackground());
    }

    protected void onCancelled (){
        destroyDownloadTools();
    }

    /**
     * Downloads and installs the item at itemToDownload, leaving the outcome in taskState; true
     * means success or nothing to do, false means failure or stop.
     */
    private Boolean doInBackground(Void... params) {
        // onProgressUpdate reads only the first value, so this sends mode -1 together with the
        // current byte count and message.
        onProgressUpdate(-1, itemToDownload);
        this.onPreExecute();
        File obbFile = null;
        if (downloadItemList != null) {
            if (downloadItemList.size() > 0) {
                urlString = downloadItemList.get(itemToDownload).onlineDataDownloadPath;
                // If parsing fails, url keeps its earlier value (null for the first item); a null
                // url reaches openConnection, and the NullPointerException lands in the generic
                // catch as state 504.
                try {
                    url = new URL(urlString);
                } catch (MalformedURLException e2) {
                    e2.printStackTrace();
                }

                LogCatManager.printLog(urlString);
                if (downloadType == 1) {
                    downloadviewMessage = downloadItemList.get(itemToDownload).guidelineName;
                }

                checkConnection();
                // Resets taskState to 0 after checkConnection, so a 400 set here by a stop is
                // cleared; the later stopDownload checks still catch the stop.
                startDownload();
                this.exception = "";
                boolean isresume = true;
                String obbFileNamePath = "";
                try {
                    // Without a usable connection the attempt ends with state 90, which
                    // onPostExecute reports as a failure.
                    if (!isliveconnection) {
                        //handling of internet connection failure
                        destroyDownloadTools();
                        taskState = 90;
                        downloadviewMessage = "No Internet Connection";
                        onProgressUpdate(taskState);
                        if (no_retry_instances < RETRY) {
                            retry();
                        }

                        return false;
                    }

                    this.urlConnection = (HttpURLConnection) url.openConnection();
                    this.urlConnection.setRequestMethod("GET");
                    // The partial file is named after the guideline ID, so a later request for the
                    // same guideline finds and resumes it.
                    obbFileNamePath = this.getExternalFilesDir("") + File.separator + downloadItemList.get(itemToDownload).guidelineID + ".obb";
                    obbFile = new File(obbFileNamePath);

                    // an existing partial file is resumed with a range request
                    if (obbFile.exists()) {
                        // With 4096 bytes already on disk the header reads "bytes=4096-", asking
                        // only for the rest.
                        urlConnection.addRequestProperty("Range", "bytes=" + obbFile.length() + "-");
                        urlConnection.addRequestProperty("Keep-Alive", "timeout=3, max=3");
                        isresume = true;
                    } else {
                        // A fresh empty file; isresume false later forces a full overwrite even if
                        // the server answers 206.
                        obbFile.createNewFile();
                        isresume = false;
                    }
                    onProgressUpdate(0);
                    checkConnection();
                    if (!isliveconnection) {
                        destroyDownloadTools();
                        taskState = 90;
                        onProgressUpdate(taskState);
                        //handling of internet connection failure
                        if (this.no_internet < 100) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                    this.urlConnection.connect();

                    downloadResponse = urlConnection.getResponseCode();
                    checkConnection();
                    // Any other status returns false with taskState normally 0, so the failure
                    // message carries from_case 0.
                    if (downloadResponse == HttpURLConnection.HTTP_PARTIAL || downloadResponse == HttpURLConnection.HTTP_OK) {
                        if (!isliveconnection) {
                            destroyDownloadTools();
                            taskState = 90;
                            onProgressUpdate(taskState);
                            //handling of internet connection failure
                            if (this.no_internet < 100) {
                                return false;
                            } else {
                                return true;
                            }
                        }

                        // For a 206 answer this is the length of the remaining range, not of the
                        // whole file.
                        String strlenghtOfFile = urlConnection.getHeaderField("Content-Length");
                        if (strlenghtOfFile != null) {
                            filesize = Long.parseLong(strlenghtOfFile);
                        } else {
                            destroyDownloadTools();
                            taskState = 502;
                            onProgressUpdate(2);
                            if (this.no_retry_instances < RETRY) {
                                retry();
                            }
                            return false;
                        }
                        // A length of 0 or 1 byte is treated as an empty or bad file and reported
                        // as 501.
                        if (filesize <= 1L) {
                            destroyDownloadTools();
                            taskState = 501;
                            onProgressUpdate(2);
                            if (this.no_retry_instances < RETRY) {
                                retry();
                            }
                            return false;
                        }
                        checkConnection();
                        if (!isliveconnection) {
                            //handling of internet connection failure
                            destroyDownloadTools();
                            taskState = 90;
                            onProgressUpdate(taskState);
                            if (this.no_retry_instances < RETRY) {
                                retry();
                            }
                            return false;
                        }

                        this.inputt = urlConnection.getInputStream();
                        this.byteCount = 0;

                        // Append only when both sides agreed on a resume: 4096 bytes on disk plus
                        // a Content-Length of 6000 gives filesize 10096, with byteCount starting
                        // at 4096.
                        if (isresume && downloadResponse == HttpURLConnection.HTTP_PARTIAL) {
                            fOut = new FileOutputStream(obbFile, true);
                            filesize += obbFile.length();
                            byteCount += (int) obbFile.length();
                        } else {
                            // A 200 answer sends the whole file, so the existing content is
                            // truncated and written from the start.
                            fOut = new FileOutputStream(obbFile);
                        }
                        byte buffer[] = new byte[1024];
                        int dataz;
                        if (stopDownload) {
                            taskState = 400;
                            return false;
                        }
                        checkConnection();
                        if (!isliveconnection) {
                            destroyDownloadTools();
                            taskState = 90;
                            onProgressUpdate(taskState);
                            //handling of internet connection failure
                            if (this.no_retry_instances < RETRY) {
                                retry();
                            }
                            return false;
                        }
                        dataz = inputt.read(buffer);
                        // Reads 1024-byte chunks, sending progress and rechecking the connection
                        // and stop flag after each chunk, until end of stream.
                        while (!stopDownload && dataz != -1) {
                            fOut.write(buffer, 0, dataz);
                            byteCount += dataz;
                            onProgressUpdate(0);
                            checkConnection();
                            if (!isliveconnection) {
                                destroyDownloadTools();
                                taskState = 90;
                                onProgressUpdate(taskState);
                                //handling of internet connection failure
                                if (this.no_retry_instances < RETRY) {
                                    retry();
                                }
                                return false;
                            }
                            dataz = inputt.read(buffer, 0, buffer.length);
                        }
                        fOut.flush();
                        fOut.close();
                    } else {
                        return false;
                    }
                } catch (FileNotFoundException fe) {
                    fe.printStackTrace();
                    taskState = 504;
                    return false;
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    taskState = 504;
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    taskState = 504;
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.exception = e.getMessage();
                    destroyDownloadTools();
                    taskState = 504;
                    return false;
                } finally {
                    destroyDownloadTools();
                }
                // A stop during the loop leaves the loop normally, so it is turned into state 400
                // here.
                if (stopDownload) {
                    taskState = 400;
                    return false;
                }
            } else {
                // An empty list counts as success with nothing to download.
                taskState = 101;
                return true;
            }
        } else {
            taskState = 101;
            return true;
        }
        destroyDownloadTools();
        // Reached only after the whole body was written without a stop or error.
        taskState = 100;
        if (obbFile != null) {
            // A file ".../G.obb" becomes ".../G.zip"; replace removes every ".obb" in the path,
            // not only the extension.
            String ary = obbFile.getPath().replace(".obb", "") + ".zip";
            obbFile.renameTo(new File(ary));

            DownloadedFileManager fm = new DownloadedFileManager(this.getApplicationContext());

            // obbFile still holds the old .obb path, so the same replace rebuilds the .zip name
            // that was just created.
            boolean unzip = fm.unzipGuidelineData(obbFile.getPath().replace(".obb", "") + ".zip", this.deviceDestinationFilePath);
            if (!unzip) {
                // guideline data could not be unzipped
                downloadItemList.get(itemToDownload).setIsDownloaded(false);
                // Unzip failure reports 95 and removes the archive, so the next request starts a
                // fresh download.
                taskState = 95;
                new File(ary).delete();
                return false;
            } else {
                downloadItemList.get(itemToDownload).setIsDownloaded(true);
                // Only after a successful unzip is the guideline recorded as installed in the
                // database.
                installdownloadedGuideline(downloadItemList.get(itemToDownload).guidelineID);
                new File(ary).delete();
            }
        }
        return true;
    }

    private void startDownload() {
        this.resetDownload();
    }

    /**
     * Sets the guideline's download status to 1 and removes its temporary download record.
     */
    private void installdownloadedGuideline(String glNo) {
        HomeScreenDatabaseHandler.getInstance(this.getApplicationContext()).updateGuidelineDownloadStatus(String.valueOf(glNo), 1);
        HomeScreenDatabaseHandler.getInstance(this.getApplicationContext()).removeTempDownloadedGuideline(String.valueOf(glNo));
    }

    /**
     * Maps the result flag and taskState to a receiver message and, after each completed item,
     * moves to the next one by recursing.
     */
    private void onPostExecute(Boolean result) {
        try {
            if (fOut != null) {
                fOut.flush();
            }
            if (fOut != null) {
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A stop takes precedence over whatever taskState the attempt left.
        if (!result) {
            if (stopDownload) {
                sendDownloadFailed(400);
            } else {
                sendDownloadFailed(taskState);
            }
        } else {
            destroyDownloadTools();
            // A taskState that matches no case sends nothing to the receiver.
            switch (taskState) {
                case 82:
                    // Advances the shared index and downloads the next item; the last item ends
                    // with one success message.
                    if (itemToDownload < downloadItemList.size() - 1) {
                        itemToDownload++;
                        onPostExecute(doInBackground());
                    } else {
                        logStatus(downloadItemList.get(itemToDownload).guidelineName + " " + getString(R.string.data_downloaded));
                        sendDSuccess(taskState);
                    }
                    break;
                case 83:
                    if (maintainLog) {
                        logStatus(this.exception);
                    }
                    giveMessage(getString(R.string.server_busy_message));
                    sendDResponse(taskState);
                    break;
                case 84:
                    logStatus(this.exception);
                    sendDResponse(taskState);
                    break;
                case 85:
                    if (maintainLog) {
                        logStatus(this.exception);
                    }
                    giveMessage(getString(R.string.server_busy_message));
                    this.sendDResponse(taskState);
                    break;
                // With a true result this is reached only if no_internet is 100 or more.
                case 90:
                    this.sendDownloadFailed(taskState);
                    break;
                // The common path after a finished item: log it, then either recurse into the next
                // item or send the final success.
                case 100:
                    logStatus(downloadItemList.get(itemToDownload).guidelineName + " " + getString(R.string.data_downloaded));
                    if (itemToDownload < downloadItemList.size() - 1) {
                        itemToDownload++;
                        onPostExecute(doInBackground());
                    } else {
                        logStatus(getString(R.string.data_downloaded));
                        sendDSuccess(taskState);
                    }
                    break;
                // Nothing was downloaded, so only a generic status and a success message are sent.
                case 101:
                    logStatus(getString(R.string.data_downloaded));
                    sendDSuccess(taskState);
                    break;
                case 505:
                    this.sendDResponse(taskState);
                    break;
            }
        }
    }

    private void giveMessage(String message) {
        Bundle bundle = new Bundle();

        bundle.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
        this.receiver.send(RESULT_CODE_MESSAGE, bundle);
    }

    private void quitProgress() {
        receiver.send(RESULT_CODE_QUIT_PROGRESS, null);
    }

    private void logStatus(String message) {
        Bundle bundle = new Bundle();

        bundle.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
        bundle.putInt(RESULT_RESPONSE_TASK_STATE, this.taskState);
        receiver.send(RESULT_CODE_LOG_STATUS, bundle);
    }

    /**
     * Progress bundle sent with code 6 like logStatus, but it also carries mode, byte counts,
     * total size and connection state.
     */
    private void setDownloadUI(long currentBytes,
                               int code, String message) {

        Bundle bundle = new Bundle();

        bundle.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
        bundle.putInt(RESULT_RESPONSE_TASK_STATE, this.taskState);
        bundle.putLong(RESULT_RESPONSE_DOWNLOADED_BYTES, currentBytes);
        bundle.putLong(RESULT_RESPONSE_FILE_SIZE, this.filesize);
        bundle.putInt(RESULT_RESPONSE_MODE, code);
        bundle.putBoolean(RESULT_INTERNET_STATUS, this.isliveconnection);
        receiver.send(RESULT_CODE_LOG_STATUS, bundle);
    }

    private void onPreExecute() {

        resetDownload();
        this.taskState = 0;
        this.responseStatus = 0;
    }

    private void resetDownload() {
        this.responseStatus = 0;
        this.taskState = 0;
    }

    private void onProgressUpdate(Integer... progress) {
        setDownloadUI(this.byteCount, progress[0], this.downloadviewMessage);
    }

    /**
     * The path of the current item is included only when the index lies inside a non-null list,
     * otherwise null.
     */
    private void sendDSuccess(int from) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("guideline_download_item_list", downloadItemList);
        bundle.putString("latest_version_data_update", downloadItemList != null && itemToDownload < downloadItemList.size() ? downloadItemList.get(itemToDownload).onlineDataDownloadPath : null);
        receiver.send(RESULT_CODE_SUCCESS, bundle);
    }

    private void sendDResponse(int from) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("guideline_download_item_list", this.downloadItemList);
        bundle.putInt("from_case", from);
        receiver.send(RESULT_CODE_D_RESPONSE, bundle);
    }

    private void sendDownloadFailed(int from) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("guideline_download_item_list", this.downloadItemList);
        bundle.putInt("from_case", from);
        receiver.send(RESULT_CODE_FAILURE, bundle);
    }

    /**
     * Releases the connection and file stream; it runs many times per attempt, so each step must
     * tolerate already released resources.
     */
    private void destroyDownloadTools() {
        try {
            if (this.urlConnection != null) {
                urlConnection.disconnect();
            }
            this.urlConnection = null;
            if (this.inputt != null) {
                inputt = null;
            }

            // Clearing a 206 code means a later check of downloadResponse does not see a stale
            // partial answer.
            if (this.downloadResponse == HttpURLConnection.HTTP_PARTIAL) {
                this.downloadResponse = -1;
            }
            // fOut is not set to null, so later calls flush and close the same stream again.
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            this.sendDownloadFailed(200);
        }

    }

    /**
     * While a stop is pending the connection state is not refreshed and taskState becomes 400.
     */
    private void checkConnection(){
        if (stopDownload) {
            this.taskState = 400;
        }
        else {
            updateLiveConnection();
        }
    }

    private void updateLiveConnection() {
        if (stopDownload) {
            taskState = 400;
        }
        else {
            NetworkManager networkManager = new NetworkManager(getApplicationContext());
            // Live means Wi-Fi, or mobile data when the app's setting allows cellular downloads; a
            // mobile-only connection with that setting off counts as offline.
            this.isliveconnection = networkManager.isInternetConnectedThroughWifi() || (networkManager.isInternetConnectedThroughMobile() && AppInfoManager.getInstance(getApplicationContext()).canDownloadOverCellular());
        }
    }


    /**
     * Counts failed attempts; the callers stop counting once it reaches RETRY.
     */
    private void retry() {
        this.no_retry_instances ++;
    }

}
