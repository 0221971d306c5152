package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationBar;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnBarClickListener;
import com.brimemex.bb_modules.content.content_view.OnFlipPdfClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.login.docheck.DocCheckLogin;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.faq_toc.FAQDataNode;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GoogleAnalyticsViewName;
import com.brimemex.behavior.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_detail.VideoDetailsView;
import com.brimemex.extra_modules.video_list.VideoManager;
import com.brimemex.extra_modules.video_list.VideoManagerBehavior;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.app_update.CheckForAppUpdate;
import com.brimemex.supporting_modules.bb_update_views.BBUpdateViews;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity that swaps feature fragments into the main container and receives their callbacks.
 * Each load method sets currentFragment and current_view to a numeric screen code and highlights
 * the bottom tab bar, so these fields always describe the screen that was loaded last.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
        ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {

    private static BufferedWriter out;

    private GoogleAnalyticsTracker objGoogleAnalytics;
    private TemporaryDataManager tempdataManager;

    private String guidelineId;
    /**
     * When true, history is loaded and saved per language, using
     * appInfoManager.getCurrentLanguage(); when false, the language-free storage is used.
     */
    private boolean historyChangeFlag;

    private AppInfoManager appInfoManager;

    private boolean appRestart;

    private HistoryManager historyManager;

    /**
     * While true, the load methods skip saveHistory(), so showing a screen from history does not
     * add a new entry. onResume sets it to true and onPause sets it to false.
     */
    private boolean isclickingHistoryTab;

    private boolean nonHistoryButtonClick;
    /**
     * When true, onPause skips the final saveHistory() call but still writes the stored history to
     * the database.
     */
    private boolean postHistorytabClick;

    private BottomTabBarView bottomTabBarView;
    private int currentFragment;

    private BaseBehavior baseBehavior;

    VideoManagerListAdapter.VideoManagerListNode node;

    private AppCompatActivity mainCtx;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;

    private CheckForAppUpdate checkForAppUpdateStatus;

    private boolean userAuthenticationCompleted;

    private boolean isSearchClick;

    private ContentView contentView;

    private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;

    private String contentGuidelineID;

    private int current_view;

    private NewsToolFragment newsToolFragment;
    private BBUpdateViews bbUpdateViewsFragment;



    private void loadCustomContentView(String htmlPage) {
        try {
            JSONObject jo = new JSONObject(htmlPage);
            // History is saved before the new fragment replaces the current one, so the entry
            // records the outgoing screen. getString throws JSONException when "title" or
            // "htmlPage" is missing. That happens after the history save, so the entry is kept but
            // no fragment is loaded.
            if (!isclickingHistoryTab)
                saveHistory();
             customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(jo.getString("title"),
                    jo.getString("htmlPage"), true);
            loadFragment(customContentViewFragment);
            currentFragment = 155;
            current_view = 5010;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + jo.getString("title"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCustomContentViewFromHistory(String header, String htmlPage) {
        if (!isclickingHistoryTab)
            saveHistory();
         customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(header, htmlPage, true);
        loadFragment(customContentViewFragment);
        if (objGoogleAnalytics != null) {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnLoadedContentPageReport("Interactive_" + header);
            }
        }
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadNewCustomContentView(NewContentViewHistoryDataNode node) {
        if (!isclickingHistoryTab)
            saveHistory();
        // The HTML listener casts every node to FAQDataNode, so this view only works for FAQ
        // content. Any other ContentNode type throws ClassCastException when its page is built.
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceFromHistory(node);
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.bb_modules.content.new_content_view.ContentView
                .LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }
        });
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5010;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadContentToolViewWithWebserviceResponse() {
        // Nothing loads, and no history is saved, when the Impfcheck behaviour has no instance.
        if (ImpfcheckModuleBehavior.getInstance(getApplicationContext()) != null) {
            ImpfcheckModuleBehavior objImpfcheckBehav = ImpfcheckModuleBehavior.getInstance(getApplicationContext());


            if (!isclickingHistoryTab)
                saveHistory();

            // This local variable shadows the field, so customContentViewFragment keeps pointing
            // at the previously loaded custom view.
            com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment =
                    com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForIlandHtmlPage(objImpfcheckBehav.getTitle(),
                    objImpfcheckBehav.getHtmlPage(), objImpfcheckBehav.getWebservice(), objImpfcheckBehav.isEmail(),
                    objImpfcheckBehav.getVaccinationResult(), true);
            currentFragment = 155;
            // Unlike the other custom content views, which use 5010, this screen highlights tab
            // code 155.
            current_view = 155;
            loadFragment(customContentViewFragment);
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(current_view);

            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnLoadedContentPageReport(Constants.TOOL_CONTENT_SCREEN + "_" + objImpfcheckBehav.getTitle());
                }
            }
        }
    }

    private void loadVideoManager(boolean from, String guidelineId) {
        if (!isclickingHistoryTab)
            saveHistory();
        // This overload also reports screen state 30 to Adobe Analytics. The three-argument
        // overload does not.
        VideoManager videoManager = VideoManager.newInstance(from, guidelineId);
        loadFragment(videoManager);
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(30);
        }
        currentFragment = 141;
        current_view = 26;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);


    }

    private void loadVideoManager(boolean from, String guidelineId, String guideLineName) {
        if (!isclickingHistoryTab)
            saveHistory();
        VideoManager videoManager = VideoManager.newInstance(from, guidelineId, guideLineName);
        loadFragment(videoManager);
        currentFragment = 141;
        current_view = 26;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    private void loadVideoDetailsView(final int positionInList, final String iguidelineId) {
        // The video list arrives through a callback. The details view opens only if positionInList
        // is inside the list and the video file already exists on disk. Otherwise nothing is
        // loaded, but the screen codes and tab highlight below still change.
        VideoManagerBehavior.getInstance(mainCtx).getVideoList(mainCtx, iguidelineId, false,
                new com.brimemex.supporting_modules.dialog.Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        if (positionInList < (params[0].size())) {
                            node = params[0].get(positionInList);
                            File file = new File(Constants.getVideoManagerViewVideoPath(MainActivity.this) + "/" + node.getVideoFileName());
                            if (file.exists()) {
                                VideoDetailsView videoDetailsView = VideoDetailsView.newInstance(positionInList, iguidelineId);
                                loadFragment(videoDetailsView);
                            }
                        }
                        return null;
                    }


                }

        );
        currentFragment = 156;
        current_view = 31;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
        // Here history is saved after the list request has been issued, not before loading as in
        // the other load methods.
        if (!isclickingHistoryTab)
            saveHistory();

    }

    private void loadContentView(String guidelineName, String numTree, String htmlPage, int type, int crud_id, boolean pdfVisible) {

        System.out.println("Analytics Screen Name:- "
                + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get("9"));

        contentGuidelineID = guidelineName;
        // A guideline that is blocked, not downloaded or deleted clears both contentGuidelineID
        // and guidelineId. After that, only pages whose HtmlPage contains "interactive" still
        // open.
        if (HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isBlocked()
                || !HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded()
                || HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDeleted()) {
            contentGuidelineID = null;
            guidelineId = null;
        }
        if (htmlPage.contains("interactive") || (contentGuidelineID != null &&
                HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(contentGuidelineID).isDownloaded())) {
            // During history navigation, an entry is saved only when the request came from search.
            // Both flags are reset so the next load behaves normally.
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else {
                if (isSearchClick) {
                    postHistorytabClick = false;
                    saveHistory();
                    isSearchClick = false;
                    postHistorytabClick = false;
                }
            }
            Bundle args = new Bundle();
            args.putString("Guideline", guidelineName);
            args.putInt("WhichToc", type);
            args.putString("NumTree", numTree);
            args.putInt("requestFrom", crud_id);
            args.putString("HtmlPage", htmlPage);
            ContentView frag = new ContentView();
            args.putBoolean("PdfVisible", pdfVisible);
            frag.setBarClickListener(new OnBarClickListener() {
                @Override
                public void onBarClickListener(TreeViewNode node, NavigationBar view) {
                    // Bar taps on interactive pages are ignored. Otherwise the TOC opens at the
                    // tapped node, with the history flags set as for a normal button tap.
                    if (!node.getHtmlPage().contains("interactive")) {
                        String numTree = node.getNumTree();
                        String currLevel = String.valueOf(node.getLevel() + 1);
                        nonHistoryButtonClick = true;
                        postHistorytabClick = false;
                        guidelineId = node.getGuidelineId();
                        loadGuidelineToc(numTree);
                    }
                }
            });
            frag.setOnHomeButtonClickListener(this);
            frag.setArguments(args);
            // Flipping to the PDF clears the history-tab flags, so the next navigation and the
            // next onPause save history again.
            frag.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
                @Override
                public void onFlipPdfClickListener() {
                    isclickingHistoryTab = false;
                    postHistorytabClick = false;
                }
            });
            loadFragment(frag);
            this.contentView =frag;
            currentFragment = 130;
            current_view = 9;
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(6004);
        }
    }

    private void shareText(String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // shareText is appended directly after the "?", so it must already be URL-encoded query
        // parameters.
        String sampleDomain = "www.content-share.example/sharedcontent?";
        sendIntent.putExtra(Intent.EXTRA_TEXT, sampleDomain + shareText);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    private boolean handleShareEvent(Uri uriId) {
        boolean isShareEvent = false;
        if (uriId != null) {


            // A missing or non-numeric "v" parameter makes parseInt throw NumberFormatException,
            // which propagates to the caller. Only value 2008 counts as a share event.
            int viewFlag = Integer.parseInt(uriId.getQueryParameter("v"));
            switch (viewFlag) {
                case 2008:
                    isShareEvent = true;
                    break;
            }
        }
        return isShareEvent;
    }

    private void loadNewsTool(int newsType) {
        if (!isclickingHistoryTab)
            saveHistory();
        newsToolFragment = new NewsToolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", newsType);
        newsToolFragment.setArguments(bundle);
        loadFragment(newsToolFragment);
        currentFragment = 135;
        current_view = 13;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadBBUpdateViews(int position) {
        if (!isclickingHistoryTab)
            saveHistory();
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", position);
        bbUpdateViewsFragment.setArguments(bundle);
        loadFragment(bbUpdateViewsFragment);
        currentFragment = 147;
        current_view = 2009;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);

    }

    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }

    private void initializeMain() {

        loadBottomBar();


        appInfoManager.setModularBuildUpdateNumber(600);

        DynamicTocLoader dynamicTocLoader = new DynamicTocLoader(this, tempdataManager);
        // Each tempdataManager read or write is wrapped in connectDB and closeDB.
        tempdataManager.connectDB();
        boolean isAppOnDebuggingMode = tempdataManager.getBoolean("appDebugging");
        tempdataManager.closeDB();
    }

    private void updateConfiguration() {
        Configuration config = getResources().getConfiguration();

        // API 24 and later use setLocale. Older versions set the locale field directly. The
        // language code is lowercased first, so "DE" becomes Locale "de".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        else
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    //On Start
    @Override
    protected void onStart() {
        super.onStart();
        // Analytics, the update check and the background flag run only after user authentication.
        // The update checker is created on the first start and then reused.
        if (userAuthenticationCompleted) {
            if (objGoogleAnalytics != null) {
                if (objGoogleAnalytics.isOn()) {
                    objGoogleAnalytics.catchOnstart();
                }
            }
            if (checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            } else {
                checkForAppUpdateStatus = new CheckForAppUpdate(MainActivity.this);
                if (checkForAppUpdateStatus.isUpdate()) {
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }
            tempdataManager.connectDB();
            // Marks the app as being in the foreground.
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

        }
    }

    /*
     *App Restart
     */
    private void restartApp() {

        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(mStartActivity);

    }


    /**
     * Starts the launch intent like restartApp and always returns true.
     */
    boolean restartsApp() {
        Intent mStartActivity = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(mStartActivity);

        return true;

    }

    /**
     * Returns true only when a login screen was opened. That is either the DocCheck activity, for
     * unverified users with country code "DE" when DocCheck is enabled, or the Stark view, when
     * Stark login is enabled and not yet verified. The result comes back under request code 11001.
     * A null countryCode throws NullPointerException.
     */
    private boolean docCheckLogin(String countryCode) {
        boolean status = false;
        DocCheckBehavior docObject = DocCheckBehavior.getInstance(getApplicationContext());
        if (!appInfoManager.isDocCheckVerified() && countryCode.equals("DE")) {
            status = docObject.isEnable();
            if (status) {
                Intent docCheckIntent = new Intent(mainCtx, DocCheckLogin.class);
                docCheckIntent.putExtra("loginId", docObject.getId());
                docCheckIntent.putExtra("templateName", "s_mobile");
                docCheckIntent.putExtra("countryCode", "de");
                startActivityForResult(docCheckIntent, 11001);
            }
        } else {
            if (DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable()
                    && !appInfoManager.isStarkLoginVarified()) {
                status = DocCheckBehavior.getInstance(getApplicationContext()).isStarkLoginEnable();
                loadStarkView();
            }
        }

        return status;
    }

    //On Resume
    @Override
    protected void onResume() {
        super.onResume();
        historyChangeFlag = false;
        // Set to true so that loads triggered while resuming do not add history entries.
        isclickingHistoryTab = true;
        // History is loaded only once per activity instance, the first time the activity resumes.
        if (historyManager == null) {
            if (historyChangeFlag) {
                historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            } else {
                historyManager = HistoryManager.getInstance(mainCtx, false);
                historyManager.loadHistory();
            }

        }

        GuidelineGridViewPagerFragment.firstLoad = true;
        if (!appRestart)
            showRatePopup();
        hideKeyboard();

    }

    //On Pause
    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab = false;
        // The current screen is added to history on every pause unless a history-tab click is
        // still pending.
        if (!postHistorytabClick) {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }
        try {
            // EmptyHistoryException only means there was nothing to write, so it is logged and the
            // pause continues.
            if (historyChangeFlag)
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            else
                historyManager.saveHistoryInDatabase();
            Log.i("History", "Saved");
        } catch (EmptyHistoryException e) {
            e.printStackTrace();
        }

        // The open count goes up on every pause, not only when the app is launched.
        appInfoManager.incrementAppOpenCount();

    }
}
/*
 * -------------------------------------------- End MainActivity.java
 * ----------------------------------------
 */
