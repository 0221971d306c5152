/*
 * Downloads a list of zip packages one after another into external app storage, unpacks each into
 * a resource folder, and then either hands a result back to the host activity or relaunches the
 * app. onCreateView builds the item list from the pending updates in the home-screen database, or
 * from package links passed in the arguments. A background thread then checks storage and posts
 * the start to the UI thread, which takes a wake lock, creates an HTTP client and runs
 * ResourceDownloadManager. Each task run fetches the item at itemToDownload, resuming a partial
 * file with a Range header, and records its outcome in taskState; onPostExecute uses that code to
 * retry, move to the next item or finish through cancelDownload. A connectivity receiver keeps
 * isliveconnection current for the copy loop and restarts a task when taskState shows a lost
 * connection.
 */
package com.brimemex.supporting_modules.guideline_update;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * The host activity must implement OnLoadFragment and ContinueButtonListener, because onAttach
 * casts to both, and LanguageChangeListener when package links are passed. Arguments must be set,
 * because onCreateView reads getArguments() without a null check.
 */
public class UpdateDownloadManager extends Fragment {
    /**
     * Used as the tag of the partial wake lock taken in startDownload.
     */
    String tag ="BASE_APP_GUIDELINES" ;
    /**
     * Cap on the waits done by retry(): once no_retry_instances reaches 10, the failure paths
     * return without sleeping. resetDownload does not reset that counter.
     */
    private static final int RETRY=10;
    /**
     * Seconds slept per retry; retry() multiplies this by 1000 for Thread.sleep, giving 20 000 ms.
     */
    private static final int MAX_DELAY = 20;
    /**
     * Limit on restarts scheduled by onPostExecute: when instances reaches 150 after failed runs,
     * the download ends with code 505.
     */
    private static final int MAX_RETRIES = 150;
    /**
     * Argument key for the text copied into the updateText of every item built from package links;
     * it is shown as the chapter name while that item downloads.
     */
    public static final String DOWNLOAD_VIEW_USER_MESSAGE ="download_view_user_message";
    /**
     * Argument key choosing VIEW_TYPE_ONLY_PROGRESS (the default) or VIEW_TYPE_WHOLE_VIEW; it is
     * read into downloadviewType.
     */
    public static final String DOWNLOAD_VIEW_TYPE ="download_view_type";
    int progressViewType = 0;
    public static final int  VIEW_TYPE_ONLY_PROGRESS=0;
    public static final int VIEW_TYPE_WHOLE_VIEW = 1;
    /**
     * Incremented by setDownloadUI each time a code-90 progress update is handled; the worker
     * returns true once it reaches 100, so onPostExecute takes its success branch for code 90.
     */
    private int no_internet =0;

    /**
     * Holds the HTTP reason phrase of the last answer, or an exception message; it is shown as
     * status text for 3xx, 4xx and 5xx answers.
     */
    private String exception = "empty";
    /**
     * Counts task restarts from onPostExecute and pollNetworkState; resetDownload sets it back to
     * 0 and MAX_RETRIES bounds it.
     */
    private int instances = 0;
    private int no_retry_instances;
    /**
     * 52428800 is 50 × 1024 × 1024 bytes; analyseSDCard needs strictly more free bytes than this.
     */
    private static final long minimumSize = 52428800l; //Minimum Size 50 MB

    private String url;
    /**
     * Outcome code of the latest run: 81, 82, 83, 84 and 85 for 1xx to 5xx answers; 90 no
     * connection; 100 file fetched and handed to unzip; 101 empty item list; 404 no storage; 405
     * too little space; 500 read or write failure; 501 Content-Length at most 1; 502 no
     * Content-Length; 503 null response; 504 other exception; 505 connect timeout or retry limit.
     */
    private int taskState=0;

    /**
     * Partial or complete download on disk, updated_content.obb in the external files directory;
     * its length decides whether the next request asks for a byte range.
     */
    private File output;

    private HttpGet httpgetRequest;

    private InputStream inputt;

    private HttpResponse downloadResponse;

    private FileOutputStream fOut;
    /**
     * Total bytes expected, used as the divisor for the progress percentage: Content-Length, plus
     * the bytes already on disk when a 206 answer resumes the file.
     */
    private long filesize;
    /**
     * Bytes of the current file written so far, including the earlier part when resuming; it is
     * written on the worker thread and read on the UI thread by onProgressUpdate.
     */
    private int byteCount;
    private int responseStatus;

    private ConnectivityManager mConnectivityManager;
    private NetworkInfo nwInfo ;
    /**
     * Written by checkConnection on the worker thread and by pollNetworkState on the main thread;
     * the copy loop reads it on every chunk, so a broadcast reporting lost connectivity stops the
     * copy.
     */
    private boolean isliveconnection;

    private AndroidHttpClient client;
    boolean glshown;
    int unZipAttempts;

    private ProgressDialog progressdialog;
    private float progress;
    private String appLanguage;
    private DownloadedFileManager fileManager;
    private Activity mActivity;
    private NetworkMonitor networkMonitor;
    private WifiManager wifiManager;
    private PowerManager.WakeLock wakeLock;
    /**
     * isInFront is true between onResume and onPause. isCancelDownloading records a cancel
     * requested while the fragment was paused, so that onResume can replay it.
     */
    private boolean isInFront,isCancelDownloading;
    /**
     * Posted to the UI thread by analyseSDCard when storage is fine; it closes the analysing
     * dialog before startDownload begins the first task.
     */
    private final Runnable fireDownload = new Runnable() {

        @Override
        public void run() {

            quitProgress();

            startDownload();

        }
    };
    /**
     * Posted when no SD card is available; the download ends with code 404.
     */
    private final Runnable abortDownload = new Runnable() {

        @Override
        public void run() {
            quitProgress();

            sendDownloadFailed(404);

        }
    };
    /**
     * Posted when free space is not above minimumSize; the download ends with code 405.
     */
    private final Runnable cancelDownload = new Runnable() {

        @Override
        public void run() {
            quitProgress();

            sendDownloadFailed(405);

        }
    };
    /**
     * Cancel download
     */
    private void cancelDownload() {
        // Falls back to the shared downloading context when no activity has been stored yet.
        if (mActivity== null)
            mActivity =Constants.downloadingContext;
        // Stops connectivity broadcasts first, so that pollNetworkState cannot start another task
        // once the outcome has been reported.
        unregisterNetWorkMonitor();
        // Acts only while the fragment is resumed; when it is paused, the else branch sets
        // isCancelDownloading and onResume calls this method again.
        if (isInFront && packageLinks != null) {
            // The language package's result goes where request 500 is handled: 1 when unpacked, else 0 with the failing state.
            quitProgress();
            // commitAllowingStateLoss lets the removal go through even if the activity has already
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            ((LanguageChangeListener) mActivity).onActivityResult(Constants.NEW_DOWNLOAD_MANAGER_REQUEST_CODE, taskState == 100 ? 1 : 0, new Intent().putExtra("from_case", taskState));
        } else if (isInFront) {
            // Without package links, the static behavior data is cleared before the app is
            // relaunched, so the new launch does not reuse it.
            Constants.clearBehaviorStaticData();
            restartApp();
        } else
           isCancelDownloading=true;
    }

    /**
     * Restart App
     */
    private void restartApp() {
        if (mActivity== null)
            mActivity =Constants.downloadingContext;
        // Builds the package's own launch intent; CLEAR_TOP and CLEAR_TASK replace the current
        // activity stack with a fresh start.
        Intent mStartActivity = mActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(mStartActivity);
    }

    public static final String CONTENT_DOWNLOAD_URL_LIST="content_download_url_list";
    public static final String CONTENT_DOWNLOAD_URL="content_download_url";
    public static final String DEVICE_DESTINATION_FILE_PATH="device_destination_file_path";
    /**
     * Items to fetch, in order; replaced by one item per package link when
     * CONTENT_DOWNLOAD_URL_LIST is given.
     */
    private ArrayList<UpdateItem> contentUpdateItemList;
    /**
     * Non-null only for a package-link download; cancelDownload uses it to choose between
     * returning a result and relaunching the app.
     */
    private ArrayList<String> packageLinks;
    /**
     * Index of the item being fetched; it only moves forward after a run ends with code 82 or 100,
     * and resetDownload does not reset it.
     */
    private int itemToDownload;

    private DownloadViewBehaviour contentUpdateBehavior;
    private DownloadViewBehaviour downloadViewBehaviour;
    private String downloadingchapter;
    public static final String contentExtension =".zip";
    private LinearLayout llDownloadView;
    private TextView txtDownloadState;
    private TextView txtDCName;
    private TextView txtDPercentage;
    private TextView txtDCDataTran;
    private TextView txtDCDatasize;
    private ProgressBar pbarDProgress;
    private TextView textViewInternet;
    private TextView txtFilesCount;
    private String datasize;
    private String datatransferred;
    /**
     * Layout mode from the arguments; it decides whether logStatus writes to the progress dialog
     * or to the full download view.
     */
    private  int downloadviewType;
    private ResourceDownloadManager resourceDownloadManager;


    @Override
    public void onDestroy() {

        // Releases the wake lock taken in startDownload and closes the HTTP client, so neither
        // outlives the fragment.
        if(wakeLock!=null)
            wakeLock.release();
        if (client != null)
            client.close();
        SplashScreenFragment.disableFullScreen(getActivity());

        super.onDestroy();
    }

    /**
     * Show Progress Dialog
     *
     * @param messageId
     */
    public void showProgress(int messageId) {

        progressdialog = ProgressDialog.show(getActivity(), "", getString(messageId));
    }

    /**
     * Show Progress Dialog
     *
     * @param message
     */
    private void showProgress(String message) {

        progressdialog = ProgressDialog.show(mActivity, "", message);
    }

    /**
     * Close progress dialog
     */
    private void quitProgress() {
        // Does nothing when no dialog exists or the dialog has already been dismissed.
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
    }

    /**
     * Analyze SD Card for avaliable space and status
     */
    private void analyseSDCard() {
        // Runs on the plain thread started in onCreateView. The results go back through
        // runOnUiThread because startDownload starts an AsyncTask and all three runnables touch
        // dialogs.
        fileManager = new DownloadedFileManager(getActivity());
        if (fileManager.isHavingSDCard()) {

            // Strictly greater: exactly 52428800 free bytes still counts as too little and leads
            // to code 405.
            if (fileManager.getAvailableBytes() > minimumSize) {
                // Enough free space, start the download
                mActivity.runOnUiThread(fireDownload);
            } else {
                // Not enough free space to download
                mActivity.runOnUiThread(cancelDownload);
            }
        } else {
            // Unable to access the SD card
            mActivity.runOnUiThread(abortDownload);
        }
    }

    private void initializeViews(View view) {
        contentUpdateBehavior = DownloadViewBehaviour.getInstance(getActivity());
        llDownloadView =(LinearLayout) view.findViewById(R.id.llDownloadView);
        // Pausing cancels the running task; the partial file stays on disk for resumeDownload.
        Button  btnPause =(Button) view.findViewById(R.id.btnPause);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseDownload();
            }
        });
        txtDownloadState =(TextView) view.findViewById(R.id.txtDownload);
        txtDCName =(TextView) view.findViewById(R.id.txtDCName);
        txtDCDatasize =(TextView) view.findViewById(R.id.txtTotalDataTransferSize);
        txtDCDataTran =(TextView)view.findViewById(R.id.txtCurrentDataTransferredSize);
        txtDPercentage =(TextView)  view.findViewById(R.id.txtDTPercentage);
        pbarDProgress =(ProgressBar) view.findViewById(R.id.pbarDProgress);
        textViewInternet = (TextView) view.findViewById(R.id.txtInternet);

        // Only the whole-view mode shows and styles the detailed panel; any other value leaves it
        // as inflated.
        switch (downloadviewType) {
            case VIEW_TYPE_ONLY_PROGRESS:
                llDownloadView.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_WHOLE_VIEW:
                llDownloadView.setVisibility(View.VISIBLE);
                loadGuidelineDownloadview(view);
                break;
        }

    }

    private void loadGuidelineDownloadview(View view) {
        try {
            // If construction throws, the stack trace is printed and downloadViewBehaviour stays
            // as it was.
            downloadViewBehaviour=new DownloadViewBehaviour(getActivity());
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        // The background uses the first entry of the configured color array.
        llDownloadView.setBackgroundColor(downloadViewBehaviour.getDownloadViewBackgroundColor()[0]);
        RelativeLayout rl_downloadViewTopBar= (RelativeLayout) view.findViewById(R.id.rl_downloadViewTopBar);
        TextView txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(getActivity(),txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(getActivity(),rl_downloadViewTopBar);
        // The two-argument fromHtml needs API 24 (N); older devices use the single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txtHeader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), Html.FROM_HTML_MODE_LEGACY));
        else
            txtHeader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName()));

        //txtDownloadState
        txtDownloadState.setVisibility(View.VISIBLE);
        downloadViewBehaviour.getStatusTextBehavior().apply(getActivity(),txtDownloadState);
        //Progress bar
        pbarDProgress=(ProgressBar) view.findViewById(R.id.pbarDProgress);
        // Both the progress and secondaryProgress layers get the progress color with SRC_IN, which
        // keeps each layer's shape and replaces its color.
        LayerDrawable layerList = (LayerDrawable)  ContextCompat.getDrawable(mActivity,R.drawable.pro_bar);
        ClipDrawable secPogressColor = (ClipDrawable) layerList.findDrawableByLayerId(android.R.id.secondaryProgress);
        secPogressColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
        ClipDrawable progressColor= (ClipDrawable) layerList.findDrawableByLayerId(android.R.id.progress);
        progressColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
        Drawable bgColor = layerList.findDrawableByLayerId(android.R.id.background);
        // The background layer is tinted only when a background color array is configured;
        // otherwise it keeps the drawable's own color.
        if (downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()!=null) {
            bgColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0], PorterDuff.Mode.SRC_IN);
        }


        pbarDProgress.setProgressDrawable(layerList);

        //Progress Percentage
        txtDPercentage=(TextView) view.findViewById(R.id.txtDTPercentage);
        downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(getActivity(),txtDPercentage);

        //Current Transfer size in MB
        TextView txtCurrentDataTransferHeader = (TextView) view.findViewById(R.id.txtCurrentDataTransferHeader);
        txtDCDataTran =(TextView) view.findViewById(R.id.txtCurrentDataTransferredSize);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(),txtCurrentDataTransferHeader,txtDCDataTran);


        //Total Transfer size in MB
        txtDCDatasize =(TextView) view.findViewById(R.id.txtTotalDataTransferSize);
        TextView txtTotalDataTransferHeader = (TextView) view.findViewById(R.id.txtTotalDataTransferHeader);
        downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(),txtTotalDataTransferHeader,txtDCDatasize);



        //Internet connection Header
        TextView internetConnectionHeader = (TextView)view.findViewById(R.id.txtInternetConectionHeader);
        downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(),internetConnectionHeader);

        //Internet connection Status
        textViewInternet = (TextView) view.findViewById(R.id.txtInternet);
        downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(),textViewInternet);
        // Initial value only; logStatus later switches it between Available and Not Available
        // according to isliveconnection.
        textViewInternet.setText("Available");
        textViewInternet.setGravity(Gravity.END);
        // Total Files Header
        TextView txtTotalFiles =(TextView) view.findViewById(R.id.txtTotalFiles);


        // Total downloaded files Count
        txtFilesCount =(TextView) view.findViewById(R.id.txtFilesCount);
       // The count value and its header share one text style.
       downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(),txtFilesCount);
       downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(),txtTotalFiles);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mActivity== null)
            mActivity =Constants.downloadingContext;

        // inflate with attachToRoot false leaves adding the view to the fragment machinery.
        final View v = inflater.inflate(R.layout.download_view_manager, container, false);
        // setOnClickListener marks the root as clickable even with a null listener, so taps on
        // this screen are consumed instead of reaching views underneath.
        v.setOnClickListener(null);
        SplashScreenFragment.fullScreen(getActivity());
        // Default item list: updates the database reports as not yet downloaded.
        contentUpdateItemList = HomeScreenDatabaseHandler.getInstance(mActivity).getUndownloadedUpdates();
        // A language package download (request 500) gives its package links instead of the listed updates.
        packageLinks = getArguments().getStringArrayList(CONTENT_DOWNLOAD_URL_LIST);
        // For package links, each link becomes both the ID and the zip path of its item, so the
        // database status calls in cases 84 and 100 receive the link as the update ID.
        if (packageLinks != null) {
            contentUpdateItemList = new ArrayList<>();
            for (String packageLink : packageLinks) {
                UpdateItem packageItem = new UpdateItem();
                packageItem.updateID = packageItem.zipPath = packageLink;
                packageItem.updateText = getArguments().getString(DOWNLOAD_VIEW_USER_MESSAGE);
                contentUpdateItemList.add(packageItem);
            }
        }
        // Missing key means VIEW_TYPE_ONLY_PROGRESS.
        downloadviewType = getArguments().getInt(DOWNLOAD_VIEW_TYPE,VIEW_TYPE_ONLY_PROGRESS);
        getArguments().getString(DOWNLOAD_VIEW_USER_MESSAGE);
        // The language code picks the decimal separator in setDownloadUI.
        appLanguage = AppInfoManager.getInstance(mActivity).getCurrentLanguage();
        initializeViews(v);
        // Shown before the thread starts, so progressdialog is already set when logStatus first
        // reads it.
        showProgress(CommonStringBehavior.getInstance().getAnalyseSDCardMessage());
        final Thread asyncTask = new Thread() {

            @Override
            public void run() {

                analyseSDCard();

            }
        };

        // Storage analysis runs off the UI thread; the onCreateView result does not wait for it.
        asyncTask.start();


      return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, cancelDownload only records the request instead of touching the fragment
        // manager or relaunching the app.
        isInFront=false;
        unregisterNetWorkMonitor();
    }

    /**
     * Start the download
     */
    private void startDownload() {
              // Clears the attempt counter and state codes so that a new start gets the full
              // MAX_RETRIES budget.
              resetDownload();
        registerNetworkMonitor();
        PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen is off; it is released in
        // onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire();
        // Closes any client left from an earlier start before a new one replaces it.
        if (client != null)
            client.close();
        client = AndroidHttpClient.newInstance("Android", mActivity);
         resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.execute();
    }

    /**
     * itemToDownload and no_retry_instances are left unchanged here.
     */
    private void resetDownload() {

        instances = 0;
        responseStatus = 0;
        taskState = 0;

    }

    private void pauseDownload() {

        // cancel(true) interrupts the worker. AsyncTask then calls onCancelled instead of
        // onPostExecute, and destroyDownloadTools aborts the request there.
        if(resourceDownloadManager!=null)
        resourceDownloadManager.cancel(true);
    }

    public void resumeDownload() {

        // Starts a fresh run on the current item; because updated_content.obb still exists, the
        // request asks for the remaining byte range.
        resourceDownloadManager = new ResourceDownloadManager();
        resourceDownloadManager.execute();
    }

    /**
     * Reseting all downloading tools
     */
    private void destroyDownloadTools() {

        // Aborting the request also ends a read blocked on its stream.
        if (httpgetRequest != null) {
             // Called from every exit of doInBackground, including the finally block, so it can
             // run several times per attempt.
             httpgetRequest.abort();
        }
        httpgetRequest = null;
        if (inputt != null) {
            inputt = null;
        }
        if (downloadResponse != null) {
            downloadResponse = null;
        }
        if (fOut != null) {
            // Flushes and closes the file so that the bytes written so far stay on disk for a
            // later resume.
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException ioe) {
                LogCatManager.printLog(ioe);
            }
        }
    }

    private void retry() {
        // Runs on the worker thread, so the failed result reaches onPostExecute only after the
        // sleep.
        no_retry_instances++;
        try {
            Thread.sleep(MAX_DELAY * 1000);
        } catch (InterruptedException ie) {
            LogCatManager.printLog(ie);
        }
    }

    /**
     * Encode url
     *
     * @param string
     * @return
     */
    private String encodedUrl(String string) {
        // Only spaces are encoded: a path like a b.zip becomes a%20b.zip, and all other characters
        // are left as given.
        return string.replace(" ", "%20");
    }


    //region NETWORK MONITOR

    /**
     * Register network monitor
     */
    private void registerNetworkMonitor() {
        // One receiver is kept and reused; it listens for both general connectivity changes and
        // Wi-Fi state changes.
        if (networkMonitor == null)
            networkMonitor = new NetworkMonitor();
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registration happens in both startDownload and onResume.
        mActivity.registerReceiver(networkMonitor, filter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration comes before isInFront and the pending-cancel check, so a replayed
        // cancelDownload unregisters it again.
        registerNetworkMonitor();
        isInFront=true;
        SplashScreenFragment.fullScreen(getActivity());
        if (isCancelDownloading)
            cancelDownload();
    }

    /**
     * Unregister Network Monitor
     */
    private void unregisterNetWorkMonitor() {
        if (networkMonitor != null) {
            // Setting the field to null afterwards lets a second call skip unregisterReceiver,
            // which throws for a receiver that is not registered.
            mActivity.unregisterReceiver(networkMonitor);
            networkMonitor = null;
        }
    }


    /**
     * Network Monitor that can will be checking the network state while download is inprogress it also monitors for the state of connectivity and notifies the download manager
     */
    public class NetworkMonitor extends BroadcastReceiver {

        /**
         * A receiver registered through registerReceiver without a handler runs on the main
         * thread.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            pollNetworkState();
        }
    }

    /**
     * Polling Network State
     */
    private void pollNetworkState() {
        // Refreshes isliveconnection for the copy loop. It also restarts the download when the
        // last run stopped on a lost connection (90) or on 91.
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        isliveconnection = false;
        if (mConnectivityManager == null) {
            isliveconnection = false;
        } else {

            nwInfo = mConnectivityManager.getActiveNetworkInfo();
            if (nwInfo != null) {
                if (nwInfo.isConnected()) {
                    isliveconnection = true;
                    if ((taskState == 90 || taskState == 91)) {
                        // A restart made here counts toward MAX_RETRIES just like one from
                        // onPostExecute.
                        instances++;
                        taskState = 0;
                        resourceDownloadManager = new ResourceDownloadManager();
                        resourceDownloadManager.execute();
                    }
                } else {
                    isliveconnection = false;
                }
            } else {
                isliveconnection = false;
            }


        }

    }

    /**
     * Check network connection
     */
    private void checkConnection() {
        // Check availability and stability of network connection
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Unlike pollNetworkState, this only updates isliveconnection and never starts a task; the
        // worker calls it before each network step.
        isliveconnection = false;
        if (mConnectivityManager == null) {
            isliveconnection = false;
        } else {

            nwInfo = mConnectivityManager.getActiveNetworkInfo();
            if (nwInfo == null || !nwInfo.isConnected()) {

                isliveconnection = false;
            } else {
                isliveconnection = true;

            }

        }


    }
    //endregion

    /**
     * Code to be executed when the download fails
     *
     * @param code
     */
    private void sendDownloadFailed(int code) {
        // The code stays in taskState, so cancelDownload can report it as the from_case extra and
        // choose result 0.
        taskState = code;
        cancelDownload();
    }

    public void cleanData() {
        // Deletes the current download file if one has been set.
        if (output != null)
            output.delete();
    }

    /**
     * Each execution fetches and unpacks one item, at itemToDownload. onPostExecute starts a new
     * instance for the next item or for a retry, since an AsyncTask runs only once.
     */
    public class ResourceDownloadManager extends AsyncTask<Void, Integer, Boolean> {
        private byte[] buffer;
        private int bytesRead;


        @Override
        protected void onCancelled() {
            super.onCancelled();
            destroyDownloadTools();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // -1 shows the waiting-for-server message before any check.
            publishProgress(-1);

            // A null or empty list ends at once with code 101, which onPostExecute reports as
            // fully downloaded.
            if (contentUpdateItemList==null) {
                taskState = 101;
                return true;
            }
            if (contentUpdateItemList.size() == 0) {
                taskState = 101;
                return true;
            }
            // The list is non-empty here; itemToDownload only advances while it is below size
            // minus one.
            UpdateItem updateItem=contentUpdateItemList.get(itemToDownload);
            if (updateItem != null) {


                url = updateItem.getZipPath();
                downloadingchapter = updateItem.getUpdateText();
            }

            url = encodedUrl(url);
            checkConnection();
            exception = "";
            try {

                // Returns false until 100 no-connection updates have been counted. In either case
                // onPostExecute ends with cancelDownload for code 90, and pollNetworkState can
                // start again later.
                if (!isliveconnection) {
                    // Check availability and stability of network connection before initiating request, if no network, change the downloading state and exit the process.
                    destroyDownloadTools();
                    taskState = 90;
                    publishProgress(taskState);
                    return no_internet >= 100;
                } else {


                    httpgetRequest = new HttpGet(url);
                    // Every item uses the same file name; after a successful item it is renamed to
                    // .zip, so the next item starts without a Range header.
                    output = new File(mActivity.getExternalFilesDir("") + File.separator + "updated_content.obb");
                    boolean resumeddownload;
                    if (output.exists()) { // check whether file exist or not. if file is already downloaded then resume download (a 206 answer is appended to the file, a 200 answer replaces it), else download the whole file.
                        // With 1048576 bytes already on disk the header reads bytes=1048576-,
                        // asking only for the remainder.
                        httpgetRequest.addHeader("Range", "bytes=" + (output.length()) + "-");
                        resumeddownload = true;
                    } else {

                        output.createNewFile();
                        resumeddownload = false;
                    }

                    // -2 switches the status text to the connecting message.
                    publishProgress(-2);
                    // Check availability and stability of network connection before initiating request, if no network, change the downloading state and exit the process.
                    checkConnection();
                    if (!isliveconnection) {
                        destroyDownloadTools();
                        taskState = 90;

                        publishProgress(taskState);
                        return no_internet >= 100;
                    } else {


                        // Runs while the other steps of this method still check the connection;
                        // the copy loop also relies on pollNetworkState updates.
                        downloadResponse = client.execute(httpgetRequest);

                        // 503 and the other codes published as 2 match no case in setDownloadUI,
                        // so the display stays unchanged; the false result makes onPostExecute
                        // retry.
                        if (downloadResponse == null) {
                            destroyDownloadTools();
                            taskState = 503;
                            publishProgress(2);
                            if (no_retry_instances < RETRY)
                                retry();
                            return false;
                        } else {


                            StatusLine responseStatusLine = downloadResponse.getStatusLine();
                            // Integer division gives the status class: 206 becomes 2 and 404
                            // becomes 4.
                            responseStatus = responseStatusLine.getStatusCode() / 100;
                            exception = responseStatusLine.getReasonPhrase();

                            switch (responseStatus) {
                                case 1:

                                    // 1xx ends the run with code 81.
                                    destroyDownloadTools();
                                    taskState = 81;
                                    return true;
                                case 2:
                                    taskState = 82;
                                    break;
                                case 3:

                                    destroyDownloadTools();
                                    // 3xx answers are not followed; onPostExecute shows the
                                    // server-busy message and finishes.
                                    taskState = 83;
                                    return true;
                                case 4:

                                    // The requested item was not found on the server
                                    if (output!=null)
                                        output.delete();
                                    // Removes the partial file and writes an empty download status
                                    // for this item's ID.
                                    HomeScreenDatabaseHandler.getInstance(mActivity).changeUpdateDownloadStatus(contentUpdateItemList.get(itemToDownload).getUpdateID(),"");

                                    destroyDownloadTools();
                                    taskState = 84;


                                    return true;
                                case 5:


                                    destroyDownloadTools();
                                    // 5xx ends the run; onPostExecute shows the server-busy
                                    // message and finishes without retrying.
                                    taskState = 85;
                                    return true;

                            }


                            checkConnection();

                            if (!isliveconnection) {
                                destroyDownloadTools();
                                taskState = 90;
                                publishProgress(taskState);
                                return no_internet >= 100;
                            } else {

                                // The size must be present to compute progress; without it the run
                                // counts as a retryable failure (502).
                                Header size = downloadResponse.getFirstHeader("Content-Length");
                                if (size == null) {
                                    destroyDownloadTools();
                                    taskState = 502;
                                    publishProgress(2);
                                    if (no_retry_instances < RETRY)
                                        retry();
                                    return false;
                                } else {

                                    // A non-numeric value throws NumberFormatException, which the
                                    // outer catch turns into code 504.
                                    filesize = Long.parseLong(size.getValue());
                                    if (filesize <= 1) {
                                        destroyDownloadTools();
                                        taskState = 501;
                                        publishProgress(2);

                                        if (no_retry_instances < RETRY)
                                            retry();
                                        return false;
                                    } else {
                                        checkConnection();

                                        if (!isliveconnection) {
                                            destroyDownloadTools();

                                            taskState = 90;
                                            publishProgress(taskState);
                                            return no_internet >= 100;
                                        } else {

                                            inputt = downloadResponse.getEntity().getContent();
                                            byteCount = 0;
                                            // A 206 answer's Content-Length covers only the
                                            // remainder. With 10 MB on disk and 30 MB still to
                                            // send, filesize becomes 40 MB and byteCount starts at
                                            // 10 MB, so progress opens at 25%.
                                            if (resumeddownload && responseStatusLine.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT) {
                                                fOut = new FileOutputStream(output, true);
                                                filesize = filesize + output.length();
                                                byteCount = (int) (byteCount + output.length());
                                            } else
                                                fOut = new FileOutputStream(output);


                                            // Reads in 4 KB chunks and publishes one progress
                                            // update per chunk.
                                            buffer = new byte[1024 * 4];
                                            bytesRead = -1;
                                            try {
                                                checkConnection();

                                                // isliveconnection is not re-checked inside the
                                                // loop; only a broadcast handled by pollNetworkState
                                                // can change it mid-copy.
                                                while ((bytesRead = inputt.read(buffer)) != -1) {
                                                    if (!isliveconnection) {
                                                        destroyDownloadTools();
                                                        taskState = 90;
                                                        publishProgress(taskState);
                                                        return no_internet>=100;
                                                    } else {

                                                        fOut.write(buffer, 0, bytesRead);

                                                        byteCount = byteCount + bytesRead;
                                                        publishProgress(0);
                                                    }
                                                }
                                                fOut.flush();
                                                fOut.close();
                                            } catch (Exception ex) {

                                                // A failed read or write gives code 500 and a false
                                                // result, so onPostExecute schedules another
                                                // attempt, which resumes from the bytes already
                                                // flushed.
                                                destroyDownloadTools();
                                                taskState = 500;
                                                publishProgress(taskState);
                                                return false;
                                            }


                                        }

                                    }
                                }
                            }


                    }
                    }

                }
            } catch (ConnectTimeoutException e) {

                // A connect timeout returns true with code 505, so onPostExecute finishes through
                // cancelDownload instead of retrying.
                taskState = 505;
                destroyDownloadTools();
                return true;
            } catch (Exception e) {

                // Any other failure gives code 504 and a false result, which onPostExecute retries
                // while below MAX_RETRIES.
                exception = e.getMessage();

                destroyDownloadTools();
                taskState = 504;
                return false;
            } finally {
                // finally runs after every return inside the try, so the tools are released on
                // each exit path.
                destroyDownloadTools();
            }

            destroyDownloadTools();
            // Set before unpacking: if unzip fails, the run returns false with code 100 and
            // onPostExecute starts another attempt.
            taskState = 100;

            // renameTo does not change the output object, which still names the .obb path; the zip
            // path is rebuilt from it by swapping the extension.
            output.renameTo(new File(output.getPath().replace(".obb","") + ".zip"));
            // Unpacks into the destination given in the arguments, or the app's base resource path
            // when none is given.
            boolean isUpdated = fileManager.unzipStartData(output.getPath().replace(".obb","") + ".zip",getArguments().getString(DEVICE_DESTINATION_FILE_PATH, Constants.getBaseResoursePath(getActivity())));
            if (!isUpdated)
            {
                return false;
            }

            // Deletes the .obb only if a file still exists under that name.
            if (output.exists())
                output.delete();
            return true;

        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);

            // Failed runs are retried only below MAX_RETRIES; a failure on a lost connection (90)
            // finishes instead.
            if (!b) {

                if (instances < MAX_RETRIES) {
                    if (taskState != 90) {
                        instances++;

                         resourceDownloadManager = new ResourceDownloadManager();
                        resourceDownloadManager.execute();

                    } else {
                        cancelDownload();
                    }
                } else {
                    // The retry budget is used up, so the download is reported as failed with code
                    // 505.
                    giveMessage(CommonStringBehavior.getInstance().getServerBusyMessage());
                    sendDownloadFailed(505);
                }
            } else {
                // Releases the tools again before acting on the code; calls after the first find
                // nothing left to release except the file stream.
                destroyDownloadTools();
                switch (taskState) {
                    case 0:
                        break;
                    // Moves to the next item while one remains; after the last, it shows the
                    // completion message and finishes.
                    case 82:


                        quitProgress();

                                    if (itemToDownload < contentUpdateItemList.size()-1) {
                                        itemToDownload++;
                                        resourceDownloadManager = new ResourceDownloadManager();
                                        resourceDownloadManager.execute();
                                    } else {
                                        logStatus(CommonStringBehavior.getInstance().getDataDownloadedMessage());
                                        cancelDownload();
                                    }

                        break;
                    // 3xx answer: shows the reason phrase, then the server-busy message, then
                    // finishes.
                    case 83:
                        logStatus(exception);
                        giveMessage(CommonStringBehavior.getInstance().getServerBusyMessage());
                        cancelDownload();
                        break;
                    // 4xx answer: shows the reason phrase and finishes; the database status was
                    // already cleared in the worker.
                    case 84:
                        logStatus(exception);
                        cancelDownload();
                        break;
                    case 85:
                        logStatus(exception);
                        giveMessage(CommonStringBehavior.getInstance().getServerBusyMessage());
                        cancelDownload();
                        break;
                    case 90:
                        cancelDownload();
                        break;
                    // Downloaded and unpacked: the item is marked with today's date and the next
                    // item starts, or the download finishes after the last one.
                    case 100:



                        quitProgress();
                        Calendar c = Calendar.getInstance();
                        // Built in the device's default time zone as day/month/year without zero
                        // padding, adding 1 because Calendar.MONTH counts from 0.
                        String gmtDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);

                        HomeScreenDatabaseHandler.getInstance(mActivity).changeUpdateDownloadStatus(contentUpdateItemList.get(itemToDownload).getUpdateID(), gmtDate);
                                if (itemToDownload < contentUpdateItemList.size()-1) {
                                    itemToDownload++;
                                    resourceDownloadManager = new ResourceDownloadManager();
                                    resourceDownloadManager.execute();
                                } else {
                                    logStatus(CommonStringBehavior.getInstance().getDataDownloadedMessage());
                                    quitProgress();
                                    cancelDownload();
                                }


                        break;
                    // Nothing was listed to download, so the download is reported as complete
                    // straight away.
                    case 101:
                        quitProgress();

                        logStatus(CommonStringBehavior.getInstance().getDataDownloadedMessage());
                        cancelDownload();
                        break;
                    // A connect timeout finishes the download without a retry.
                    case 505:
                        cancelDownload();
                        break;
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before each task, so every run starts from state 0.
            taskState = 0;
            responseStatus = 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // byteCount is read when the UI thread handles the update, so it may already be ahead
            // of the chunk that published it.
            setDownloadUI(byteCount, values[0]);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity for the callbacks that use mActivity.
        mActivity = getActivity();
        // The casts throw ClassCastException if the host does not implement both interfaces; the
        // results themselves are not kept.
        OnLoadFragment onLoadFragment = (OnLoadFragment) activity;
        ContinueButtonListener continueButtonListener = ((ContinueButtonListener) activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same setup for the Context variant of onAttach.
        mActivity = getActivity();
        OnLoadFragment onLoadFragment = (OnLoadFragment) context;
        ContinueButtonListener continueButtonListener = ((ContinueButtonListener) context);
    }

    private void giveMessage(String message) {


    }

    /**
     * type is either a published marker (-2, -1 or 0) or a state code; unmatched values such as 2
     * and 500 leave the display unchanged.
     */
    private void setDownloadUI(int recievedBytes, int type) {
        switch (type) {
            case -2:

                logStatus(CommonStringBehavior.getInstance().getServerConnectingStatusMessage());
                break;
            case -1:
                logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());

                break;
            case 0:

                switch (downloadviewType) {
                    case VIEW_TYPE_ONLY_PROGRESS:

                        break;
                    case VIEW_TYPE_WHOLE_VIEW:
                        // 5242880 bytes divided by 1048576 gives 5.00 MB; the English locale fixes
                        // the dot as decimal separator.
                        datatransferred = String.format(Locale.ENGLISH, "%s MB", String.format(Locale.ENGLISH, "%.2f", recievedBytes / 1048576f));
                        // File size formatter for display

                        datasize = String.format(Locale.ENGLISH, "%s MB", String.format(Locale.ENGLISH, "%.2f", filesize / 1048576f));
                        // For DE the dot becomes a comma, giving 5,00 MB; EN and all other
                        // languages keep the dot.
                        switch (appLanguage) {
                            case "EN":
                                break;
                            case "DE":
                                datatransferred = datatransferred.replace(".", ",");
                                datasize = datasize.replace(".", ",");
                                break;
                        }

                        // Percentage of filesize: 10 MB received of 40 MB gives 25.0. In
                        // progress-only mode this stays at its last value.
                        progress = ((recievedBytes * 100f) / filesize);
                        break;
                }

                // show downloaded chapter
                logStatus(downloadingchapter);

                break;
            case 3:
                logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());


                break;
            case 90:
                // Each no-connection update also counts toward the 100 that make the worker return
                // true.
                logStatus(CommonStringBehavior.getInstance().getInternetConnErrorMsg());

                no_internet++;


                break;

            default:


                break;
        }
    }

    private void logStatus(String message)  {

        // The connection label follows the last value of isliveconnection, whichever method set
        // it.
        if(!isliveconnection){
            textViewInternet.setText("Not Available");
        }else{
            textViewInternet.setText("Available");
        }

        switch (downloadviewType){

            case VIEW_TYPE_ONLY_PROGRESS:
                // Requires progressdialog to be set, as onCreateView does; if the dialog has been
                // dismissed, a new one is shown with this message.
                if(progressdialog.isShowing())
                progressdialog.setMessage(message);
                else {
                    showProgress(message);
                }

                break;
            case VIEW_TYPE_WHOLE_VIEW:
                boolean status;
                // Set to false to hide the percentage progress
                status = true;
                if (status) {
                    // %.0f rounds the percentage, so 25.4 shows as 25%; %% prints the percent
                    // sign.
                    txtDPercentage.setText(String.format(Locale.ENGLISH, "%s%%", String.format(Locale.ENGLISH, "%.0f", progress)));
                    pbarDProgress.setProgress((int) progress);
                }
                txtDownloadState.setText(message);
                txtDownloadState.setVisibility(View.VISIBLE);
                txtDPercentage.setText(String.format(Locale.ENGLISH, "%s%%", String.format(Locale.ENGLISH, "%.0f", progress)));
                txtDCDataTran.setText(datatransferred);
                txtDCDatasize.setText(datasize);
                txtDCName.setText(downloadingchapter);
                pbarDProgress.setProgress((int) progress);
                // Remaining number of updates to download
                txtFilesCount.setText(String.valueOf(contentUpdateItemList.size()-itemToDownload));
                break;
        }


    }

}
