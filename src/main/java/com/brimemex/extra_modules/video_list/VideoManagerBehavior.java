/*
 * Loads the video module's settings once into a lazily created shared instance, exposing list-row
 * styling and a delete-confirmation dialog, and delivers a guideline's video list to a caller's
 * callback. getVideoList first filters the list stored on the device. It returns that list at once
 * when it is non-empty or the web service is disabled, and otherwise waits for the server. The
 * server check runs as an AsyncTask: its background step sends a SOAP counter request and stores
 * the reply in videoCounter, and its UI-thread step compares that counter with the stored one and
 * either downloads a fresh list or reports that nothing changed. The list, network manager,
 * progress dialog and counter are instance fields shared across these steps, and the task is only
 * ever started from getVideoList, which sets them first.
 */
package com.brimemex.extra_modules.video_list;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.infoview.extra.TemporaryDataManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.network.GeneralisedWebServiceSoap;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.utils.network.WebServiceInfoHolder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * <h1> Behavioural Object for VideoList Module </h1>
 */

public class VideoManagerBehavior extends HeaderBehavior {

    /**
     * Keys looked up in the VideoManager sections of the configuration JSON; the constructor fails
     * if any key it reads with a getter other than optString is missing.
     */
    private static final String VIDEO_MANAGER = "VideoManager";
    private static final String VIDEO_LIST_ITEMS = "listItems";
    private static final String VIDEO_ITEM_DISCRIPTION = "description";
    private static final String DOWNLOAD_ICON = "downloadIcon";
    private static final String VIDEO_DOWNLOADING_ICON = "videoIconDuringDownload";
    private static final String VIDEO_AVAIL_ICON = "videoAvailIcon";
    private static final String VIDEO_NOT_AVAIL_ICON = "videoNotAvailIcon";
    private static final String DELETE_ICON = "deleteIcon";
    private static final String NEXT_ICON = "nextArrowIcon";
    private static final String DELETE_VIDEO_DIALOG = "deleteVideoDialog";
    private static final String TEXT_COLOR_DURING_DOWNLOADING = "textColorDuringDownloadingVideo";
    private static final String TEXT_COLOR_FOR_NOT_DOWNLOADED = "textColorForNotDownloaded";
    private static final String VIDEO_LIST_FROM_WEBSERVICE = "videoListFromWebservice";
    private static final String VIDEOS_UPTO_DATE = "videosUpToDateMessage";
    /**
     * Keys for the web-service part of the videoListFromWebservice section and for the SOAP
     * request body.
     */
    public static final String WEB_SERVICES = "webServices";
    public static final String URL = "url";
    public static final String ENABLE = "enable";
    public static final String SOAP_ACTION = "soapAction";
    public static final String NAMESPACE = "Namespace";
    public static final String GET_METHOD_NAME = "getVideosMethodName";
    public static final String VIDEOS_URL = "videosURL";
    public static final String USER_DATA = "user_data";
    public static final String COUNTER = "counter";
    public static final String VIDEOS_UP_TO_DATE_MESSAGE = "videosUpToDateMessage";

    /**
     * Key of the array in the stored list file whose entries become list nodes; a file without it
     * yields an empty list.
     */
    public static final String ALL_VIDEOS = "All_Videos";

    private VideoManagerListItem listItem;
    private MessageDialog deleteVideoDialog;
    public static final String COUNTER_CHECK_WEB_SERVICE = "counterCheckWebService";
    /**
     * When false, getVideoList never contacts the server and only returns the list stored on the
     * device.
     */
    private boolean webserviceSupported;
    private WebserviceDetailsHolder webserviceDetailsHolder;
    /**
     * Update counter from the last server reply; set to 1 when the reply cannot be parsed, and
     * compared in onPostExecute with the value stored under the key video_manager.
     */
    private int videoCounter;
    private final String originalTitle;
    private ProgressDialog progressDialog;
    /**
     * Set to true whenever the server counter differs from the stored one, and back to false only
     * by a manual check that finds them equal; other paths leave it unchanged.
     */
    public static boolean anyUpdatesOnserver = false;
    private String videosUptoDate;
    private NetworkManager networkManager;
    /**
     * Shared object returned by getInstance; cleared by reset so the next call rebuilds it from
     * the configuration.
     */
    private static VideoManagerBehavior instance;
    /**
     * Last list delivered for the current guideline; set by getVideoList and on a SOAP fault, and
     * read by onPostExecute to decide on the up-to-date message and the empty-list callback.
     */
    private ArrayList<VideoManagerListAdapter.VideoManagerListNode> list;
    private TemporaryDataManager temporaryDataManager;

    private VideoManagerBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VIDEO_MANAGER);
        try {
            temporaryDataManager = new TemporaryDataManager(context);
            // Every styling value below comes from this one section, so one missing key aborts the
            // whole construction.
            JSONObject videoListJson = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_MANAGER);

            JSONObject videoListItem = videoListJson.getJSONObject(VIDEO_LIST_ITEMS);

            // The three video icons are passed as one array in the fixed order downloading,
            // available, not available, which the getters at the end of VideoManagerListItem rely
            // on.
            listItem = new VideoManagerListItem(new ViewBehavior(context, videoListItem)
                    , new TextViewBehavior(context, videoListItem.getJSONObject("title"))
                    , new TextViewBehavior(context, videoListItem.getJSONObject(VIDEO_ITEM_DISCRIPTION))
                    , videoListItem.getString(DOWNLOAD_ICON)
                    , new String[]{videoListItem.getString(VIDEO_DOWNLOADING_ICON)
                    , videoListItem.getString(VIDEO_AVAIL_ICON)
                    , videoListItem.getString(VIDEO_NOT_AVAIL_ICON)}
                    , videoListItem.getString(DELETE_ICON)
                    , videoListItem.optString(NEXT_ICON));

            // Only the first element of each colour array returned by getColors is kept.
            listItem.setTitleColorDuringDownloading(getColors(videoListItem.getJSONObject("title").getJSONArray(TEXT_COLOR_DURING_DOWNLOADING))[0]);
            listItem.setTitleColorForNotDownloaded(getColors(videoListItem.getJSONObject("title").getJSONArray(TEXT_COLOR_FOR_NOT_DOWNLOADED))[0]);
            listItem.setDescriptionColorDuringDownloading(getColors(videoListItem.getJSONObject(VIDEO_ITEM_DISCRIPTION).getJSONArray(TEXT_COLOR_DURING_DOWNLOADING))[0]);
            listItem.setDescriptionColorForNotDownloaded(getColors(videoListItem.getJSONObject(VIDEO_ITEM_DISCRIPTION).getJSONArray(TEXT_COLOR_FOR_NOT_DOWNLOADED))[0]);
            listItem.setDownloadingProgressColor(getColors(videoListItem.getJSONArray("circularProgressColor"))[0]);

            deleteVideoDialog = MessageDialogBehavior.init(context, videoListJson.getJSONObject(DELETE_VIDEO_DIALOG));

            // The web-service settings are read from a second configuration object, so both
            // objects need a VideoManager section.
            JSONObject webServiceobject = Constants.NewRequirementsBehaviouralAppModules.getJSONObject("VideoManager");
            JSONObject videoListFromWebservice= webServiceobject.getJSONObject(VIDEO_LIST_FROM_WEBSERVICE);
            webserviceSupported=videoListFromWebservice.getBoolean(ENABLE);
            videosUptoDate=videoListFromWebservice.getString(VIDEOS_UPTO_DATE);
            JSONObject webServices=videoListFromWebservice.getJSONObject(WEB_SERVICES);
            JSONObject webServiceCounterCheck=webServices.getJSONObject(COUNTER_CHECK_WEB_SERVICE);
            JSONObject videoURL=webServices.getJSONObject(VIDEOS_URL);

            // The counter-check entry supplies the SOAP action, method name, endpoint and
            // namespace, while the videosURL entry supplies only the address used later for the
            // list download.
            webserviceDetailsHolder = new WebserviceDetailsHolder(webServiceCounterCheck.getString(SOAP_ACTION)
                    ,webServiceCounterCheck.getString(GET_METHOD_NAME)
                    ,webServiceCounterCheck.getString(URL)
                    ,webServiceCounterCheck.getString(NAMESPACE)
                    ,videoURL.getString(URL));

            originalTitle = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_MANAGER)
                    .getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error is rethrown as the checked resource exception, so a half-built object
            // is never returned.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * <p>
     * returns VideoManagerBehavior object
     * </p>
     *
     * @return {@link VideoManagerBehavior}
     */
    public static VideoManagerBehavior getInstance(Context context) {
        // Only the first call builds the object; the context passed on later calls is ignored
        // while an instance exists.
        if (instance == null) {
            try {
                instance = new VideoManagerBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // getInstance turns a broken configuration into an unchecked exception, so callers
                // do not have to declare the checked one.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset(){
        instance = null;
    }

    public void getVideoList (AppCompatActivity appCompatActivity,final String guidelineId,final boolean manualUpdate, Callback<Void,ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback){
        final Callback<Void,ArrayList<VideoManagerListAdapter.VideoManagerListNode>> temp = callback;
        // Recreated on each call and bound to the given activity; onPostExecute uses this same
        // manager for its second connectivity check.
        networkManager=new NetworkManager(appCompatActivity);
        // An unreadable or missing file gives an empty JSON object, which in turn gives an empty
        // list here.
        list =videoListForIndividualGuideline(loadListFromDevice(appCompatActivity),guidelineId);
        if(list.isEmpty()){
            if(webserviceSupported){
                // A Handler built without a Looper argument binds to the calling thread's Looper,
                // so this method must be called on a thread that has one, such as the main thread.
                Handler checkNetworkAvailableHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        // A message code of 1 is read as network available; any other code shows
                        // the no-connection popup, and the callback is then not invoked in this
                        // branch.
                        if (msg.what!=1 ) {
                            showNoInternetConnectionPopUp(appCompatActivity);
                        } else {
                            FetchVideoListFromServer fetchVideoListFromServer = new VideoManagerBehavior.FetchVideoListFromServer(appCompatActivity,guidelineId,manualUpdate,temp);
                            fetchVideoListFromServer.execute();
                        }
                    }
                };
                networkManager.isNetworkAvailable(checkNetworkAvailableHandler,2000);
            }else{
                // With the web service disabled the caller receives the empty list directly.
                temp.callback(list);
            }


        }else{
            // The stored list is delivered first; the server check that follows may call the same
            // callback again with downloaded data.
            temp.callback(list);
            if(webserviceSupported){
                Handler checkNetworkAvailableHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        // Unlike the empty-list branch, an unavailable network here is ignored
                        // silently because the caller already has data.
                        if (msg.what==1 ) {
                                VideoManagerBehavior.FetchVideoListFromServer fetchVideoListFromServer = new VideoManagerBehavior.FetchVideoListFromServer(appCompatActivity,guidelineId,manualUpdate,temp);
                                fetchVideoListFromServer.execute();
                        }
                    }
                };
                networkManager.isNetworkAvailable(checkNetworkAvailableHandler,2000);
            }

        }

    }

    /*
    Fetches the update counter from the server.
     */
    private void getCounterForUpdates(final WebserviceDetailsHolder webserviceDetailsHolder, final AppCompatActivity appCompatActivity, final String guidelineId, final Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback) {
        // The request body is always the JSON object {"counter":"0"}, sent as a string property
        // named user_data.
        JSONObject counter = new JSONObject();
        try {
            counter.put(COUNTER,String.valueOf(0));
        } catch (JSONException e) {

        }
        PropertyInfo pi = new PropertyInfo();
        pi.setName(USER_DATA);
        pi.setValue(counter.toString());
        pi.setType(String.class);
        ArrayList<PropertyInfo> propertyInfo = new ArrayList<>();
        propertyInfo.add(pi);
        WebServiceInfoHolder webServiceInfoHolder = new WebServiceInfoHolder(webserviceDetailsHolder.getCounterUrl()
                ,webserviceDetailsHolder.getGetVideosMethodName()
                ,webserviceDetailsHolder.getNameSpace()
                ,webserviceDetailsHolder.getSoapAction()
                ,propertyInfo);
        // A ResultReceiver created with a null handler runs onReceiveResult on whichever thread
        // sends the result.
        ResultReceiver resultReceiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                if (resultCode == GeneralisedWebServiceSoap.RESPONSE_OK) {
                    if (resultData != null) {
                        String response = resultData.getString("Response");
                        if (response != null) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                if(responseJson.getString(COUNTER)!=null) {
                                    // For example a reply of {"counter":"7"} stores 7; a missing
                                    // counter key makes getString throw, which the catch below
                                    // handles.
                                    videoCounter = Integer.parseInt(responseJson.getString(COUNTER));
                                }
                            } catch (Exception e) {
                                // Any parse failure, such as a non-numeric counter, sets the
                                // counter to 1 instead of leaving the previous value.
                                videoCounter=1;
                            }
                        }
                    }
                }else if (resultCode == GeneralisedWebServiceSoap.RESPONSE_FAULT) {
                    // On a SOAP fault the stored file is read again and its filtered list is
                    // delivered, so the caller still gets a result.
                    try {
                        list = videoListForIndividualGuideline(JSONReader.readExternalJsonFileToObject(Constants.getVideoManagerListJsonFilePath(appCompatActivity)), guidelineId);
                        callback.callback(list);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        GeneralisedWebServiceSoap.fetchWebService(webServiceInfoHolder,resultReceiver);
    }


    public VideoManagerListItem getListItem() {
        return listItem;
    }

    public MessageDialog getDeleteVideoDialog() {
        return deleteVideoDialog;
    }

    /**
     * To get the video list JSON file from the device
     * @param appCompatActivity {@link AppCompatActivity}
     * @return {@link JSONObject}
     */
    public JSONObject loadListFromDevice(AppCompatActivity appCompatActivity){
        // Both read and parse failures fall through to the empty object below instead of
        // propagating.
        try {
            return JSONReader.readExternalJsonFileToObject(Constants.getVideoManagerListJsonFilePath(appCompatActivity));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * To filter the List of videos for Individual guidelines
     * @param guidelineJson {@link JSONObject}
     * @param guidelineId {@link String}
     * @return ArrayList
     */
    public ArrayList<VideoManagerListAdapter.VideoManagerListNode> videoListForIndividualGuideline(JSONObject guidelineJson, String guidelineId){
        // This local list shadows the field of the same name; callers assign the result to the
        // field themselves.
        ArrayList<VideoManagerListAdapter.VideoManagerListNode> list = new ArrayList<>();
        JSONArray listArray;
        {
            try {
                // getJSONArray throws when the key is absent; the catch then returns the nodes
                // collected so far, which is an empty list here.
                listArray = guidelineJson.getJSONArray(ALL_VIDEOS);
                if (listArray != null) {
                    JSONObject obj = null;
                    VideoManagerListAdapter.VideoManagerListNode videoNode;
                    int i = 0;
                    // The if plus do-while behaves like a plain while loop: an empty array adds
                    // nothing.
                    if (i < listArray.length()) {
                        do {
                            obj = listArray.getJSONObject(i);
                            videoNode = VideoManagerListAdapter.VideoManagerListNode.init(obj);
                            // With nodes for guidelines g1, g2, g1 and guidelineId g1, two nodes
                            // are kept; a null or empty guidelineId keeps all three.
                            if (guidelineId != null && guidelineId.length() > 0) {
                                if (videoNode.getGuidelineId().equals(guidelineId)) {
                                    list.add(videoNode);
                                }
                            } else {
                                list.add(videoNode);
                            }
                            i++;
                        } while (i < listArray.length());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @SuppressLint("CommitTransaction")
    private void showNoInternetConnectionPopUp(AppCompatActivity appCompatActivity) {
        // The dialog's callback does nothing, so pressing OK only closes the popup.
        final MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getInternetConnErrorMsg()
                ,new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {

                return null;
            }
        });
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        // The transaction is handed to the dialog's show method rather than committed here, which
        // is what the lint suppression covers.
        FragmentTransaction fragmentTransaction = appCompatActivity.getFragmentManager().beginTransaction();
        dialog.show(fragmentTransaction, "", true);
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    /**
     * <p>
     * AsyncTask to fetch a VideoList from the Server.
     * </p>
     *
     * @see AsyncTask
     */

    private class FetchVideoListFromServer extends AsyncTask<Void, Void, Void> {

        /**
         * Arguments copied from getVideoList so that onPostExecute can use them after the
         * background step.
         */
        AppCompatActivity appCompatActivity;
        String guidelineId;
        Callback<Void,ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback;
        boolean manualUpdate;

        FetchVideoListFromServer(AppCompatActivity appCompatActivity,final String guidelineId,final boolean manualUpdate, Callback<Void,ArrayList<VideoManagerListAdapter.VideoManagerListNode>> callback){
            this.appCompatActivity=appCompatActivity;
            this.guidelineId=guidelineId;
            this.callback=callback;
            this.manualUpdate=manualUpdate;
            // Each new task replaces the shared progress dialog on the outer object; this same
            // dialog is later shown and passed to the list download.
            progressDialog= new ProgressDialog(appCompatActivity,0,"", CommonStringBehavior.getInstance().getPleaseWaitMsg());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a worker thread and only sends the counter request; all UI work waits for
            // onPostExecute on the main thread.
            getCounterForUpdates(webserviceDetailsHolder,appCompatActivity,guidelineId,callback);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The database is opened for the counter comparison and closed at the end of this
            // method on every path.
            temporaryDataManager.connectDB();
            // For example, a server counter of 7 against a stored value of 5 starts a download,
            // while matching values take the no-update branch.
            if (videoCounter!=temporaryDataManager.getInt("video_manager")) {
                anyUpdatesOnserver = true;
                // Connectivity is checked again because the network may have dropped since the
                // handler approved the fetch.
                if (networkManager.isConnectedToInternet()) {
                    progressDialog.show();
                    VideoListFromWebService videoListFromWebService = new VideoListFromWebService(appCompatActivity);
                    // The new counter is passed along with the download, so the stored value can
                    // catch up with the server's.
                    videoListFromWebService.downloadVideoListFromServer(webserviceDetailsHolder.getVideosUrl(), callback, guidelineId,progressDialog,videoCounter);
                } else {
                    showNoInternetConnectionPopUp(appCompatActivity);
                }

            }else {
                // Only a check the user started gives feedback when nothing changed; automatic
                // checks stay silent.
                if(manualUpdate) {
                    anyUpdatesOnserver = false;
                    if (networkManager.isConnectedToInternet()) {
                        // The up-to-date message is shown only when there is a list to refer to.
                        if (list.size()>0) {
                            MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
                            messageAlertDialog.setMessage(videosUptoDate);
                            messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                            FragmentTransaction fragmentTransaction = appCompatActivity.getFragmentManager().beginTransaction();
                            messageAlertDialog.show(fragmentTransaction, CommonStringBehavior.getInstance().getNoUpdateAvailabale(), true);
                        }

                    }else{
                        showNoInternetConnectionPopUp(appCompatActivity);
                    }

                }
                // When nothing changed and the list is empty, the caller would otherwise get no
                // result at all, since getVideoList did not call back in that case.
                if(list.size() == 0){
                    callback.callback(list);
                }

            }
            temporaryDataManager.closeDB();
        }
    }

    /**
     * <p>
     * Object encapsulating the Video List Item view
     * </p>
     */

    public static class VideoManagerListItem {

        /**
         * Styling behaviours for a row's background, title and description, kept for the list
         * adapter.
         */
        final ViewBehavior backgroundBehavior;
        final TextViewBehavior titleBehavior;
        final TextViewBehavior descriptionBehavior;
        private final String downloadicon;
        /**
         * Holds exactly three base names: index 0 while downloading, 1 when the video is
         * available, 2 when it is not.
         */
        private final String[] videoIcon;
        private final String deleteIcon;
        /**
         * Read with optString in the constructor, so unlike the other icons it may be absent from
         * the configuration.
         */
        private final String nextIcon;

        /**
         * Colours are set after construction through the setters, each from the first entry of its
         * configured array.
         */
        private int titleColorDuringDownloading;
        private int descriptionColorDuringDownloading;
        private int titleColorForNotDownloaded;
        private int descriptionColorForNotDownloaded;
        private int downloadingProgressColor;

        public VideoManagerListItem(ViewBehavior backgroundBehavior, TextViewBehavior titleBehavior, TextViewBehavior descriptionBehavior,
                                    String downloadicon, String[] videoIcon, String deleteIcon, String nextIcon) {
            this.backgroundBehavior=backgroundBehavior;
            this.titleBehavior = titleBehavior;
            this.descriptionBehavior = descriptionBehavior;
            this.downloadicon = downloadicon;
            this.videoIcon = videoIcon;
            this.deleteIcon = deleteIcon;
            this.nextIcon = nextIcon;
        }

        public int getDownloadingProgressColor() {
            return downloadingProgressColor;
        }

        public void setDownloadingProgressColor(int downloadingProgressColor) {
            this.downloadingProgressColor = downloadingProgressColor;
        }

        public int getTitleColorForNotDownloaded() {
            return titleColorForNotDownloaded;
        }

        public void setTitleColorForNotDownloaded(int titleColorForNotDownloaded) {
            this.titleColorForNotDownloaded = titleColorForNotDownloaded;
        }

        public int getDescriptionColorForNotDownloaded() {
            return descriptionColorForNotDownloaded;
        }

        public void setDescriptionColorForNotDownloaded(int descriptionColorForNotDownloaded) {
            this.descriptionColorForNotDownloaded = descriptionColorForNotDownloaded;
        }

        public int getDescriptionColorDuringDownloading() {
            return descriptionColorDuringDownloading;
        }

        public void setDescriptionColorDuringDownloading(int descriptionColorDuringDownloading) {
            this.descriptionColorDuringDownloading = descriptionColorDuringDownloading;
        }

        public int getTitleColorDuringDownloading() {
            return titleColorDuringDownloading;
        }

        public void setTitleColorDuringDownloading(int titleColorDuringDownloading) {
            this.titleColorDuringDownloading = titleColorDuringDownloading;
        }

        public String getDownloadicon() {
            // Icon names are stored without an extension; each getter appends .png, so a
            // configured name of download becomes download.png.
            return downloadicon + ".png";
        }

        public String getVideoDownloadingIcon() {
            // Indexes match the order of the array built in the outer constructor.
            return videoIcon[0] + ".png";
        }

        public String getVideoAvailIcon() {
            return videoIcon[1] + ".png";
        }

        public String getVideoNotAvailIcon() {
            return videoIcon[2] + ".png";
        }

        public String getDeleteIcon() {
            return deleteIcon + ".png";
        }

        public String getNextIcon() {
            return nextIcon + ".png";
        }

    }

}
