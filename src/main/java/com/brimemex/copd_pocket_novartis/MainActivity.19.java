package com.brimemex.copd_pocket_novartis;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.app_start_modules.rate_pop_up.RateFragment;
import com.brimemex.app_start_modules.rate_pop_up.RatePopupBehavior;
import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopup;
import com.brimemex.app_start_modules.subject_area_popup.SubjectAreaPopupViewBehavior;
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
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolContentView;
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
import com.brimemex.extra_modules.clockDrawing.ClockDrawing;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;
import java.util.ArrayList;

/**
 * This activity is the single receiver for navigation, dialog, download and content callbacks. It
 * keeps the active screen in current_view and currentFragment.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {

    private static NewsToolContentView newsToolContentView;
    private AppCompatActivity mainCtx;
    private AppInfoManager appInfoManager;
    private ArrayList<DownloadItem> downloadItemList;
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private String guidelineId;
    private BaseBehavior baseBehavior;
    private BottomTabBarView bottomTabBarView;
    /**
     * When isclickingHistoryTab is set, history is not saved on view loads.
     */
    private boolean isclickingHistoryTab, postHistorytabClick;
    private GuidelineGridViewPagerFragment gridFragment;
    private ArrayList<ColorConfiguration> clrsList;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private TemporaryDataManager tempdataManager;
    com.brimemex.supporting_modules.utils.io.TemporaryDataManager tempDataManager;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private SubjectAreaPopup subjectAreaPopup;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private boolean nonHistoryButtonClick;
    /**
     * current_view is the id passed to the tab bar highlight; currentFragment tracks the loaded
     * screen kind.
     */
    private int current_view, currentFragment;
    String landingGuidelineId;
    private ArrayList<TocDataNode> allGLToc;
    private AppCommonUI appCommonUI;

    /**
     * The list and network manager are replaced on every call. A null or empty selection resets
     * them but starts no download.
     */
    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        downloadItemList = new ArrayList<>();
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();
        if (avalaibleGLDataSet != null && avalaibleGLDataSet.size() > 0) {
            downloadSelectedGuideline(avalaibleGLDataSet);
        }
    }

    private void restartAppAfterContentUpdate() {
        // Static behaviour data and the "clear_cache" preferences are cleared before the restart,
        // so the restarted app does not read the old values. apply() updates the in-memory
        // preferences at once, while the disk write happens later.
        Constants.clearBehaviorStaticData();
        SharedPreferences prefs = this.getSharedPreferences(
                "clear_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        restartApp();

    }

    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(Context context, String title, String message, String positivebuttonText) {

        MessageAlertDialog me = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // Confirming returns to the default view.
                loadView(1, 1015, (Object[]) null);
                return true;
            }
        });
        me.setTitle(title);
        me.setPositiveButtonText(positivebuttonText);
        me.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

    @SuppressLint("CommitTransaction")
    public void showResumeDownloadFailAlert(String title, String message, String positivebuttonText) {
        MessageAlertDialog me = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // Confirming discards all partially downloaded guidelines.
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                return true;
            }
        });
        me.setTitle(title);
        me.setPositiveButtonText(positivebuttonText);
        me.show(getFragmentManager().beginTransaction(), "dialog", true);

    }

    // load news content
    private void loadNewsContent(String toolId, int from, int type) {
        // History is recorded before the view is replaced, except when navigating from the history
        // tab, so history entries are not re-added.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // This is stored in a static field, so it outlives this activity instance.
        newsToolContentView = new NewsToolContentView();

        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("newsId", toolId);
        bundle.putInt("newsType", type);
        newsToolContentView.setArguments(bundle);
        loadFragment(newsToolContentView);
        currentFragment = 136;
        // current_view drives the tab highlight; currentFragment records the loaded screen kind.
        current_view = 14;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);


    }

    @SuppressLint("CommitTransaction")
    public void showTwoButtonCustomAlert(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final String tocSelectedGl) {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<Integer> list = new ArrayList<>();
                // tocSelectedGl must be a decimal integer string. parseInt throws otherwise,
                // inside the button callback.
                list.add(Integer.parseInt(tocSelectedGl));
                onLoadFragment(viewId, list);

                return null;
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        if (title != null) {
            messageAlertDialog.setTitle(title);
        }
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }


    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionPopup(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final GuidelineItem tocSelectedGl) {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<GuidelineItem> glItemList = new ArrayList<>();
                glItemList.add(tocSelectedGl);
                // The single chosen guideline is wrapped in a list because onLoadFragment takes a
                // list for this view id.
                onLoadFragment(viewId, glItemList);
                return null;
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        if (title != null) {
            messageAlertDialog.setTitle(title);
        }
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "");

    }

    @SuppressLint("CommitTransaction")
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                downloadRemainningGuidelines(selectedGuidelineListForDownload);
                return true;
            }
        }, new com.brimemex.supporting_modules.dialog.Callback() {
            @Override
            public Object callback(Object... params) {

                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                tempdataManager.closeDB();
                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                loadView(1, 1015, (Object[]) null);
                return true;
            }
        });
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    // Builds a yyyyMMdd string with zero-padded month and day
    private String giveLogDate(int year, int date, int month) {
        String mm = "0";
        String dd = "0";
        if (month < 10) {
            mm += month;
        } else {
            mm = String.valueOf(month);
        }
        if (date < 10) {
            dd += date;
        } else {
            dd = String.valueOf(date);
        }
        return year + mm + dd;
    }

    /**
     * The versionName from the installed package is preferred. The configured app version is used
     * only if the package lookup fails.
     */
    private String getAppCorrentVersion() {
        String versionName;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = appCommonUI.getGeneralInformation().getAppVersion();
        }
        return versionName;
    }

    @Override
    public void popUpItemClicked(int hashId, String extraInfo) {
        // These flags mark the load as ordinary navigation rather than a history-tab step.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        SocialMediaPopupView sMediaView = new SocialMediaPopupView(mainCtx);
        sMediaView.dismissSocialMediaPopup();
        loadView(hashId, -1, extraInfo);

    }

    private void showSubjectAreaPopup() {
        final SubjectAreaPopupViewBehavior subjectAreaBehaviour = SubjectAreaPopupViewBehavior.getInstance(mainCtx);
        if (subjectAreaBehaviour != null && subjectAreaBehaviour.isEnableSubjectAreaPopup()) {
            // The background flag is read once here and closed at once. Later checks use this
            // snapshot.
            tempdataManager.connectDB();
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            // This is a separate store from tempdataManager: it opens the "SubjectAreaPreference"
            // file and persists with commit(), whereas tempdataManager needs connectDB/closeDB
            // around each access.
            tempDataManager = new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
                final boolean isPopupNotLaunchFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");

                notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(this);
                subjectAreaPopup = new SubjectAreaPopup();
                subjectAreaPopup.setInstance(this);
                if (!notesBookmarksDatabaseHandler.isSubjectAreaRegistered()) {
                    final String subjectAreaSelectedJson = tempDataManager.getString("subject_area_selected_json");
                    if ((subjectAreaSelectedJson != null) && (!subjectAreaSelectedJson.isEmpty())) {
                        // A selection was stored but never registered, so it is resent instead of
                        // showing the popup. On success the "show" flag is set and the subject
                        // area registered, which keeps the popup from appearing again.
                        if (networkManager.isConnectedToInternet()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (SubjectAreaPopup.sendResponseInJSONObjectWithSOAPService(subjectAreaSelectedJson)) {

                                        tempDataManager.setBoolean("is_subject_area_popup_show", true);
                                        tempDataManager.commit();
                                        NotesBookmarksDatabaseHandler.getInstance(mainCtx).registerSubjectArea(1);

                                    }
                                }
                            }).start();
                        }
                    } else {
                        if (subjectAreaBehaviour.isEnableSubjectAreaLaunchTimeInterval()) {
                            if (isPopupNotLaunchFirstTime) {
                                if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                                    // The interval elapses before the popup check runs. appstate
                                    // and isPopupOpened were read before the wait, so changes made
                                    // during the interval are not seen.
                                    new CountDownTimer(subjectAreaBehaviour.getSubjectAreaViewLaunchIntervalTime(), 100) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!appstate && !isPopupOpened) {
                                                        subjectAreaPopup.show(getFragmentManager(), "popup");
                                                    }
                                                }

                                            }).start();
                                        }
                                    }.start();
                                }
                            } else {
                                if (!appstate && !isPopupOpened) {
                                    subjectAreaPopup.show(getFragmentManager(), "popup");
                                }
                            }
                        } else {
                            if (!appstate) {
                                subjectAreaPopup.show(getFragmentManager(), "popup");
                            }
                        }
                    }
                }
                // The screen hit is logged whenever the popup feature is enabled and not yet
                // completed, even on runs where no popup is shown.
                if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
                }
            }
        }
    }

    private void loadImagedrawingView(String patientData, String viewType, String htmlPage) {
        String pName = null;
        String dateAndTime = null;

        ClockDrawing clockDrawingFragment = new ClockDrawing();
        // Bundle send data
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 1);

        if (patientData != null && !(patientData.equalsIgnoreCase(""))) {
            try {
                // The "$$$@@@" separator is turned into "_" and the text is split on "_", so part
                // 0 is the name and part 1 the date and time. For example "X$$$@@@Y" gives name
                // "X" and date "Y". Any underscore already in patientData also splits, so the name
                // itself must not contain one.
                pName = patientData.replace("$$$@@@", "_").split("_")[0];
                dateAndTime = patientData.replace("$$$@@@", "_").split("_")[1];
            } catch (IndexOutOfBoundsException e) {

            }
        }
        // Both parts must be non-empty. A leading separator gives an empty name and also leads to
        // the alert.
        if ((pName != null && dateAndTime != null && pName.length() > 0 && dateAndTime.length() > 0)) {
            bundle.putString("patientName", pName);
            bundle.putString("dateAndTime", dateAndTime);
            bundle.putString("viewtype", viewType);
            bundle.putString("htmlPage", htmlPage);
            clockDrawingFragment.setArguments(bundle);
            loadFullFragment(clockDrawingFragment);
            saveHistory();
        } else {
            showAlert();
        }
        // These are set even when only the alert was shown and no fragment was loaded.
        currentFragment = 130;
        current_view = 2008;
    }

    @SuppressLint("CommitTransaction")
    private void showAlert() {

        MessageAlertDialog me = new MessageAlertDialog("No Values for Name and Date");
        me.show(mainCtx.getFragmentManager().beginTransaction(), "");
    }

    @Override
    public void handleHomeFolderIconsClick(String homeScreenItemPosName) {

        // The progress indicator spans the guideline load; currentFragment is set first so the
        // load sees the grid state.
        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        currentFragment = 100;
        loadOnGuidelineIconClick(homeScreenItemPosName);
        hideProgress();
    }

    private void showRatePopup() {
        RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance(mainCtx);
        // The popup shows only on open counts that are exact multiples of the occurrence, never on
        // count 0. With an occurrence of 5 it appears on opens 5, 10, 15 and so on, until the user
        // rates or declines.
        if (ratePopupBehavior.isEnable() && appInfoManager.getAppOpenCount() != 0 && appInfoManager.getAppOpenCount() % ratePopupBehavior.getOccurrence() == 0 && !appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks()) {
            RateFragment ratePopupFragment = RateFragment.newInstance();
            ratePopupFragment.show(getFragmentManager(), "ratePopup");
        }
    }

    private boolean loadSubjectAreaGLGrid(int fromWhere, String subjectAreaID, String glID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle args = new Bundle();
        // Only 1001 and 6001 fill the arguments; 6001 also passes the guideline id. Any other
        // value leaves args empty, with no requestView.
        switch (fromWhere) {
            case 1001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                break;
            case 6001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                args.putString("guidelineID", glID);
        }
        // The colour list is built once from allGLToc and then reused on later calls.
        clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(args);
        loadFragment(gridFragment);
        currentFragment = 100;
        current_view = 3004;
        postHistorytabClick = true;
        // Both guideline ids are cleared because the grid is now the current screen;
        // postHistorytabClick marks that a grid load happened.
        guidelineId = landingGuidelineId = null;
        return true;
    }

    /**
     * Shown as a dialog, so no history entry is saved. Only guidelineId is cleared here, and
     * landingGuidelineId is kept.
     */
    private boolean loadSubjectAreaDailogGLGrid(int fromWhere, String subjectAreaID, String glID) {
        Bundle args = new Bundle();
        switch (fromWhere) {
            case 1001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                break;
            case 6001:
                args.putInt("requestView", fromWhere);
                args.putString("subjectAreaID", subjectAreaID);
                args.putString("subjectAreaName", HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(subjectAreaID));
                args.putString("guidelineID", glID);
        }
        clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(args);
        subjectAreaDialogFolder.show(getFragmentManager(), "folder");
        guidelineId = null;
        return true;
    }

}
