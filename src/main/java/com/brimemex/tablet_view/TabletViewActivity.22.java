package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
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
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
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

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {
    private int currentFragment;
    private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private TemporaryDataManager tempdataManager;
    private LoginPrefrencesHandler loginInfoManager;
    private boolean isclickingHistoryTab = false;

    private AppInfoManager appInfoManager;
    private BaseBehavior baseBehavior;
    private int current_view;
    private ArrayList<TocDataNode> allGLToc;
    private GuidelineGridViewPagerFragment gridFragment;

    private FileManager fileManager;
    private String guidelineID;
    private ArrayList<DownloadItem> downloadItemList;
    private AppCompatActivity mainCtx;

    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    /**
     * Replaces the current view with the new content view, titled from ClassicViewBehaviour.
     */
    private void loadClassicView() {
        hideHideView();

        // History is not saved when the switch comes from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2, 4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(), ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        onLoadSlaveView(customContentViewFragment, 22);
        // The tracking fields are set only after the view has been loaded.
        currentFragment = 155;
        current_view = 22;

    }

    /**
     * Background task that logs downloaded guidelines when download logging is enabled. isLogged
     * starts true and is never changed, so onPostExecute clears downloadItemList after every run,
     * even when logging is disabled.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));
            // Built on the UI thread so doInBackground can read the member ID and user name from
            // it.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
            boolean isLogged = true;

            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                ArrayList<DownloadItem> mDownloadItemList = params[0];
                String accessDate;

                // A null or empty list sends no log entries but still returns true.
                if (mDownloadItemList != null && mDownloadItemList.size() > 0) {
                    for (int downloadGLOrder = 0; downloadGLOrder < mDownloadItemList.size(); downloadGLOrder++) {
                        // Clears each item's temporary download record before its log entry is
                        // sent.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(mDownloadItemList.get(downloadGLOrder).guidelineID);
                        GregorianCalendar calendar = new GregorianCalendar();
                        // GregorianCalendar months are zero-based, so one is added (March gives 2,
                        // passed as 3). The arguments go as year, day, month and must keep that
                        // order.
                        accessDate = giveLogDate(calendar.get(GregorianCalendar.YEAR), calendar.get(GregorianCalendar.DAY_OF_MONTH), (calendar.get(GregorianCalendar.MONTH) + 1));
                        String glLanguage = mDownloadItemList.get(downloadGLOrder).glLanguage;
                        String glLogName = mDownloadItemList.get(downloadGLOrder).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);

                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(),
                                loginInfoManager.getUserName(), glLogName, accessDate, glLanguage, getAppCorrentVersion());

                    }
                }
            }

            return isLogged;
        }

        @Override
        protected void onPostExecute(Boolean isDownloaded) {
            super.onPostExecute(isDownloaded);
            if (isDownloaded) {
                downloadItemList = null;
            }
        }
    }


    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));

        }

        /**
         * params[0] is the guideline ID. The guideline and its history are removed from the home
         * screen database before the TOC flag is cleared.
         */
        @Override
        protected Integer doInBackground(String... params) {
            String glID = params[0];

            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuideline(glID);
            HomeScreenDatabaseHandler.getInstance(mainCtx).deleteGuidelineHistory(glID);

            // Mark the deleted guideline as no longer downloaded in the TOC list
            int tocLen = allGLToc.size();
            // Stops at the first match, so the flag is cleared on only one TOC entry per guideline
            // ID.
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

            // gridFragment can be null when the grid is not loaded. The count is refreshed on the
            // UI thread after the deletion has finished.
            if (gridFragment != null) {
                gridFragment.setAvailableGLCount();
            }

            hideProgress();


        }

    }

    /**
     * After a backup restore, rescans notes and bookmarks for the current language and stores
     * setNBA's result under "backup_restore".
     */
    private class RestoredDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean isglrestore = setNBA();
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanNotes(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolBookmarks(Constants.LANGUAGE_NAME);
            NotesBookmarksDatabaseHandler.getInstance(mainCtx).scanToolNotes(Constants.LANGUAGE_NAME);

            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();
            new ArrayList<>();
            // The database is reconnected here and stays open after the task returns.
            tempdataManager.connectDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    /**
     * Unzips the bundled resources.zip into the base resource path, going through a temporary copy
     * on external storage and reporting progress.
     */
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {
        @Override
        protected void onPreExecute() {

            // Created here on the UI thread before doInBackground uses it.
            fileManager = new FileManager(mainCtx);

            super.onPreExecute();
            // Uses the device language for the wait message if the app supports it, otherwise the
            // app's default language.
            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            } else {
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            fileManager.createFolderOnSdCard();

            DownloadedFileManager dfilemanger = new DownloadedFileManager(mainCtx);
            boolean downState = dfilemanger.unzipDataFromAsset("resources.zip", Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip", Constants.getBaseResoursePath(TabletViewActivity.this), new ProgressListener() {
                @Override
                public void onProgress(long progress, long total) {
                    publishProgress(progress, total);
                }
            });

            // The zip is deleted before its folder because File.delete removes only empty
            // directories. Both are removed whether or not the unzip succeeded.
            new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + "resources.zip").delete();
            new File(Environment.getExternalStorageDirectory() + File.separator + ".temp").delete();


            return downState;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            dismissProgress();
            // Runs whether or not the unzip succeeded. tempdataManager is assigned only after it
            // returns.
            onContinueButtonListener();
            tempdataManager = new TemporaryDataManager(mainCtx);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is the progress and values[1] the total, in the order the ProgressListener
            // publishes them.
            updateProgress(values[0], values[1]);
            super.onProgressUpdate(values);
        }

    }

    /**
     * Reassigns guideline IDs in the notes/bookmarks table for three named sections: Faq to "3",
     * FachInfo to "2" and Ratgeber to "4".
     */
    private void updateNBGLIDForSTIKO() {
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Faq", "3");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("FachInfo", "2");
        NotesBookmarksDatabaseHandler.getInstance(mainCtx).updateGuidelineIDINNBTable("Ratgeber", "4");
    }


    private void sendAdobeAnalyticsScreenState(int viewId) {

        AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(viewId));
        HashMap<String, Object> parameters = null;

        if (adobeLogDataItem != null) {
            String screenName = adobeLogDataItem.getViewName();
            String categoryName = null;
            parameters = new HashMap<>();
            categoryName = adobeLogDataItem.getCategoryName();
            parameters.put("@pageType", categoryName);
            parameters.put("@section", categoryName);

            adobeAnalyticsTracker.sendAnalyticsState(screenName, parameters);
            Log.d("Adobe Analytics", "Screen Name ->" + screenName + " Category Name ->" + parameters.get("@pageType"));

        }
    }

    /**
     * Callers must pass at least one action name. For viewId 2001 a second one, the video name, is
     * also read.
     */
    private void sendAdobeAnalyticsAction(int viewId, String... actionName) {

        AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(viewId));
        HashMap<String, Object> parameters = null;
        String eventName;
        String categoryName = null;

        if (adobeLogDataItem != null) {
            eventName = adobeLogDataItem.getEventName();

            if (actionName[0] != null && !actionName[0].isEmpty() && actionName[0].length() > 0) {
                if (eventName.length() > 0) {
                    // An event name that already contains a colon gets the action appended
                    // directly, otherwise with " : " between. For example, "Open:" with "PDF"
                    // gives "Open:PDF", and "Open" with "PDF" gives "Open : PDF".
                    if (eventName.contains(":")) {
                        eventName = eventName + actionName[0];
                    } else {
                        eventName = eventName + " : " + actionName[0];
                    }
                } else {
                    // An empty configured event name is replaced by the action name itself.
                    eventName = actionName[0];
                }

            }

            parameters = new HashMap<>();


            categoryName = adobeLogDataItem.getCategoryName();

            // If the event name is still empty after merging, nothing is sent.
            if (eventName.length() > 0) {
                if (viewId == 2001) {
                    parameters.put("@video", actionName[1]);
                    adobeAnalyticsTracker.sendAnalyticsEvent(eventName, parameters);
                    Log.d("Adobe Analytics : ", "Video-> " + parameters.get("@video") + " Action-> " + eventName);
                } else {
                    // @category is added only when the category is non-empty. Otherwise the event
                    // is sent with an empty parameter map.
                    if (categoryName != null && categoryName.length() > 0) {
                        parameters.put("@category", categoryName);
                        Log.d("Adobe Analytics : ", "Category-> " + parameters.get("@category") + " Action-> " + eventName);
                        adobeAnalyticsTracker.sendAnalyticsEvent(eventName, parameters);
                    } else {
                        adobeAnalyticsTracker.sendAnalyticsEvent(eventName, parameters);
                        Log.d("Adobe Analytics : ", " Action-> " + eventName);
                    }
                }

            }
        }
    }

}
