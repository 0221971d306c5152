package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.guideLine_log.GuidelineLogManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.guideline_update.DownloadedFileManager;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.FileManager;
import com.brimemex.supporting_modules.utils.network.ProgressListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {

    String logDate;
    private AppCompatActivity mainCtx;
    private BaseBehavior baseBehavior;
    private BottomTabBarView bottomTabBarView;
    private int current_view;


    private CommonStringBehavior appCommonString;
    private AppInfoManager appInfoManager;

    private FileManager fileManager;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private ArrayList<TocDataNode> allGLToc;
    private ArrayList<DownloadItem> downloadItemList;
    private TemporaryDataManager tempdataManager;
    private LoginPrefrencesHandler loginInfoManager;
    private GuidelineGridViewPagerFragment gridFragment;
    File file;
    String glLanguage;
    String glLogName;
    private static BufferedWriter out;
    private GregorianCalendar calendar;
    private int tocLen;

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String glNo, List<AllInteractiveLandingPageGridAdapter> gridFragments) {

    }


    @Override
    public void setOnItemDeleted(GridItem item) {
        String homeScreenItemPosNo = item.getItemRealID();
        new DeleteHomeScreenItem().execute(homeScreenItemPosNo);
    }

    /**
     * Highlights the current tab and refreshes the history button once the bottom tab bar is updated.
     */
    @Override
    public void onBottomBarUpdated(Object... val) {
        // The tab bar can still be null here, so only the history button is refreshed in that
        // case.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
        updateHistoryButton();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The history button is refreshed only once the animation has finished.
        updateHistoryButton();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void takeScreenShots(boolean isViewVisible, View view) {
        if (isViewVisible) {
            Date now = new Date();
            android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            // The drawing cache exists only while enabled, so the bitmap copy is made before it is
            // disabled again.
            view.setDrawingCacheEnabled(true);

            //create a bitmap from the view
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());


            view.setDrawingCacheEnabled(false);

            Calendar c = Calendar.getInstance();

            // The fields are not zero-padded, HOUR is on the 12-hour clock and MONTH is
            // zero-based. So 15:07:09 on the 5th of March yields hour "3", minute "7", second "9",
            // day "5" and month "2".
            String TimeStamp = "" + c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.DATE) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);

            File file = new File(Constants.getBackupPath(), "ScreenShots");
            if (!file.exists()) {
                file.mkdirs();
            }

            String reportName = "ScreenShots_" + TimeStamp + ".jpg";
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file.getPath() + File.separator + reportName);
                int quality = 100;
                // 100 is the highest JPEG quality the compressor accepts.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Throwable e) {
                // Several error may come out with file handling or OOM
                e.printStackTrace();
            }
        }
    }

    @Override
    public void transferData(boolean errorOccured) {
        if (errorOccured) {
            // A red main bar marks that the debug data reported an error.
            AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{Color.RED});
        }
        // This flag is set whether or not an error occurred. The store is closed afterwards, so
        // later users of tempdataManager must reconnect it.
        tempdataManager.setBoolean("appDebugging", true);
        tempdataManager.closeDB();
    }

    /**
     * Rescans notes and bookmarks after a backup restore and records whether the guideline restore
     * succeeded.
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // setNBA runs before the four scans, and its result is stored as "backup_restore". The
            // database is connected and closed around that write.
            boolean isglrestore = setNBA();
            //scanning for Bookmarks in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            //scanning for Notes in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            //scanning for tool Bookmarks in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            //scanning for tool Notes in new db
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();
            // This writes the tocLen field from the background thread, so allGLToc must already be
            // set when the task runs.
            tocLen = allGLToc.size();
            new ArrayList<>();
            // This reconnect leaves the temporary data store open after the task ends.
            tempdataManager.connectDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Unpacks the bundled resources.zip with a progress dialog, then continues app start-up.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // The FileManager is created on the UI thread before doInBackground, which uses it.
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();
            // The device language is used when the app supports it; otherwise the app default
            // supplies the wait message.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            } else {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            fileManager.createFolderOnSdCard();
            DownloadedFileManager downloadedFileManager = new DownloadedFileManager(mainCtx);


            // The asset is staged as a temporary zip under ".temp" on external storage, then
            // unpacked into the base resource path. Progress goes through publishProgress so that
            // updates reach the UI thread.
            boolean downState = downloadedFileManager.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(MainActivity.this), new ProgressListener() {
                @Override
                public void onProgress(long progress, long total) {
                    publishProgress(progress, total);
                }
            });

            // The zip is deleted before its folder because File.delete() removes a directory only
            // when it is empty. Both calls ignore their results, so a leftover file keeps the
            // folder in place.
            File deleteFile = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip");
            deleteFile.delete();
            File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp");
            tempFile.delete();

            return downState;


        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            onContinueButtonListener();
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is bytes done and values[1] is the total, in the order passed to
            // publishProgress.
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);

        }
    }

    private String getPleaseWaitMsg(String languageCode) {
        String pleaseWaitMSG = "";

        // Only "EN" and "DE" have their own string. Any other code, including lowercase, gets
        // English. languageCode must not be null.
        if (languageCode.equals("EN")) {
            pleaseWaitMSG = getResources().getString(R.string.EN_please_wait);
        } else if (languageCode.equals("DE")) {
            pleaseWaitMSG = getResources().getString(R.string.DE_please_wait);
        } else {
            pleaseWaitMSG = getResources().getString(R.string.EN_please_wait);
        }
        return pleaseWaitMSG;
    }

    /**
     * Removes the temporary record for each downloaded guideline and logs the download for the
     * current user.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));


            // The login handler and the web service constants are set up on the UI thread before
            // the background loop reads them.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
            // With download logging disabled, no temporary entries are removed, yet the task still
            // reports success.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {

                ArrayList<DownloadItem> downloadItemArrayList = params[0];
                if (downloadItemArrayList != null && downloadItemArrayList.size() > 0) {
                    for (int downloadGLOrder = 0; downloadGLOrder < downloadItemArrayList.size(); downloadGLOrder++) {
                        // Each item's temporary download record is removed before its download is
                        // logged.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(downloadItemArrayList.get(downloadGLOrder).guidelineID);
                        GregorianCalendar calendar = new GregorianCalendar();
                        // The local calendar, logDate, glLanguage and glLogName shadow the fields
                        // of the same names, so the fields are left untouched. Calendar.MONTH is
                        // zero-based, hence the +1: March gives 2 + 1 = 3. The order passed is
                        // year, day, month.
                        String logDate = giveLogDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH) + 1);

                        String glLanguage = downloadItemArrayList.get(downloadGLOrder).glLanguage;
                        String glLogName = downloadItemArrayList.get(downloadGLOrder).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);

                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, logDate, glLanguage, getAppCorrentVersion());
                    }
                }
            }
            // This is always true, so onPostExecute always clears the list and hides the progress.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {

                // Clearing the list here means a finished batch is not logged twice.
                downloadItemList = null;
                hideProgress();
            }
        }
    }

    @SuppressLint("CommitTransaction")
    private void showDownloadWebserviceResponseData(final com.brimemex.supporting_modules.dialog.Callback callback) {
        // "Yes" runs the caller's callback without arguments and returns its result. "No" only
        // dismisses the dialog.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return callback.callback();
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
        // The tag "wsDataNoDownloaded" identifies this dialog in the fragment manager.
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);
    }

    /**
     * Asks the user to close other applications when the device runs low on memory.
     */
    @Override
    public void onLowMemory() {
        Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running low on memory. Please close some of the running applications.");
        super.onLowMemory();
    }

    /**
     * Asks the user to close other applications depending on the memory trim level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_BACKGROUND shows the "low" text. COMPLETE and the three RUNNING_* levels
        // show the "critically low" text. Any other level shows nothing.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                Constants.showOkButtonText(MainActivity.this, "Dear User, Your device is running critically low on memory. Please close some of the running applications.");
                break;
            default:
                break;
        }
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    private void sendAdobeAnalyticsScreenState(int id) {
        AdobeAnalyticsBehaviour adobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
        // Entries are keyed by the decimal string of the id, so 2001 looks up "2001". An id with
        // no entry sends nothing.
        AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) adobeAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(id));
        if (adobeLogDataItem != null) {


            String viewName = adobeLogDataItem.getViewName();
            HashMap<String, Object> contextData = new HashMap<>();
            contextData.put("@pageType", adobeLogDataItem.getCategoryName());
            // The same category name is sent as both page type and section.
            contextData.put("@section", adobeLogDataItem.getCategoryName());
            adobeAnalyticsTracker.sendAnalyticsState(viewName, contextData);
            Log.d("Adobe Analytics", "Screen Name ->" + viewName + " Category Name ->" + contextData.get("@pageType"));


        }
    }

    /**
     * This method should call to tag the Action taken
     *
     * @param id             id of the event data object to track
     * @param additionalText the first value, if any, is added to the event name;
     *                       for the video event the second value is the video name
     */
    private void sendAdobeAnalyticsAction(int id, String... additionalText) {
        AdobeAnalyticsBehaviour adobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
        AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) adobeAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(id));
        if (adobeLogDataItem != null) {

            String eventName = adobeLogDataItem.getEventName();

            // Callers must pass at least one additionalText value, even if it is null or empty. A
            // name that already contains ":" gets the text appended directly ("Menu:" + "Dosing"
            // gives "Menu:Dosing"). Otherwise " : " is inserted ("Open" + "Dosing" gives "Open :
            // Dosing"). An empty event name takes the text alone.
            if (additionalText[0] != null && !additionalText[0].isEmpty()) {
                if (additionalText[0].length() > 0) {
                    if (eventName.length() > 0) {
                        if (eventName.contains(":")) {
                            eventName = eventName + additionalText[0];
                        } else {
                            eventName = eventName + " : " + additionalText[0];
                        }
                    } else {
                        eventName = additionalText[0];
                    }
                }
            }
            HashMap<String, Object> contextData = new HashMap<>();

            String categoryName = adobeLogDataItem.getCategoryName();
            // An event name that is still empty after appending sends no event at all.
            if (eventName.length() > 0) {
                // Event 2001 reads a second additionalText value as the video name, so its callers
                // must pass two values.
                if (id == 2001) {
                    contextData.put("@video", additionalText[1]);
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, contextData);
                    Log.d("Adobe Analytics : ", "Video-> " + contextData.get("@video") + " Action-> " + eventName);
                } else if (categoryName != null && categoryName.length() > 0) {
                    contextData.put("@category", categoryName);
                    Log.d("Adobe Analytics : ", "Category-> " + contextData.get("@category") + " Action-> " + eventName);
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, contextData);
                } else {
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, contextData);
                    Log.d("Adobe Analytics : ", " Action-> " + eventName);
                }
            }
        }
    }

    /**
     * Deletes one guideline and its history off the UI thread, then refreshes the available count.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            // params[0] is the item's real ID from getItemRealID, and it is used as the guideline
            // ID.
            String glID = params[0];
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(glID);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(glID);
            // mark the deleted guideline as no longer downloaded in the TOC
            int tocLen = allGLToc.size();
            for (int tc = 0; tc < tocLen; tc++) {
                if (allGLToc.get(tc).guidelineID.equals(glID)) {
                    allGLToc.get(tc).isdownloaded = false;
                    break;
                }
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The grid fragment may not exist yet, in which case the count is not refreshed.
            if (gridFragment != null)
                gridFragment.setAvailableGLCount();
            hideProgress();
        }
    }
}
