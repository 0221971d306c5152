package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.brimemex.app_start_modules.video_tutorial.VideoPlayerFragment;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.VideoViewBehaviour;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.liefere.LiefereFragment;
import com.brimemex.extra_modules.social_media.SocialMediaItem;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_detail.VideoDetailsView;
import com.brimemex.extra_modules.video_detail.VideoListItem;
import com.brimemex.extra_modules.video_list.VideoListView;
import com.brimemex.extra_modules.video_list.VideoManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.app_update.CheckForAppUpdate;
import com.brimemex.supporting_modules.bb_update_views.BBUpdateViews;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.library.LibraryFragment;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.PDFGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Tablet host activity that loads the master, detail, full-screen and bottom-bar fragments. It
 * tracks the current view in int ids and acts as the listener for the many fragment callbacks.
 */
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface,
        onRefreshContentWebView, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
        PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>


{
    private FrameLayout containerMaster;
    private FrameLayout fullScreenFrame;
    private ImageView screenMovingDirectionImage;
    private LinearLayout lltopview;
    private HistoryManager historyManager;
    private TemporaryDataManager tempdataManager;
    private int currentFragment,previousFragment,currentDetailFragment, currentMasterFragment;
    private int current_view;
    private BottomTabBarView bottomTabBarView;
    private String guidelineId = null;
    private String contentGuidelineID = null;
    private boolean nonHistoryButtonClick = false;
    private boolean fromContentView = false;
    private boolean isclickingHistoryTab = false;
    private boolean postHistorytabClick = false;
    private int animSlideIn, animSlideOut;
    private boolean userAuthenticationCompleted=false;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private CheckForAppUpdate checkForAppUpdateStatus;

    //Fragments
    private VideoPlayerFragment videoFragment;
    private ContentView contentView;
    private NewsToolFragment newsToolFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private LiefereFragment liefereFragment;
    private LinearLayout hideView;
    private FrameLayout masterViewFragment;
    private int currentMasterView;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private boolean isSearchClick = false;

    private VideoListView videoListViewFragment;
    private VideoManager videoManagerFragment;
    private LibraryFragment libraryFragment;


    private AppInfoManager appInfoManager;
    private AppCompatActivity mainCtx;
    @Override
    protected void onStart() {
        super.onStart();



        // Everything below runs only once authentication has completed. Earlier starts do nothing
        // beyond super.onStart().
        if(userAuthenticationCompleted){

            if(objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }
            // The update checker is created on the first authenticated start and reused after
            // that. In both branches the status check runs only when isUpdate() is true.
            if (checkForAppUpdateStatus != null) {
                if (checkForAppUpdateStatus.isUpdate())
                    checkForAppUpdateStatus.checkAppUpdateStatus();
            } else {

                checkForAppUpdateStatus = new CheckForAppUpdate(mainCtx);
                if (checkForAppUpdateStatus.isUpdate())
                    checkForAppUpdateStatus.checkAppUpdateStatus();
            }
            // The store is opened only for this one write and closed right after it.
            tempdataManager.connectDB();
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

            com.brimemex.supporting_modules.utils.io.TemporaryDataManager tDM =
                    new com.brimemex.supporting_modules.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            // The popup is shown only when the first-time flag is set and the popup has not been
            // opened yet. tDM is committed before the popup is shown.
            if (tDM.getBoolean("is_subject_area_popup_show_first_time")) {
                if (!tDM.getBoolean("is_subject_area_popup_opend")) {
                    tDM.commit();
                    showSubjectAreaPopup();

                }
            }
        }
    }

    /**
     * Loads the fragment into the detail pane and records 162 as both the current and the current
     * detail fragment.
     */
    private void loadLiefereFragment() {

        // History is saved before currentFragment and currentDetailFragment change, so it still
        // sees the values of the view being left. It is skipped while isclickingHistoryTab is set.
        if(!isclickingHistoryTab)
            saveHistory();
        liefereFragment = new LiefereFragment();
        loadFragmentOnDetailView(liefereFragment);




        currentFragment = 162;
        currentDetailFragment = 162;
    }

    private void generatePDF(String fileName,String jsonObject) {

        new PDFGenerator(this,fileName,jsonObject);

    }


    /**
     * The transaction is handed to show() instead of being committed here, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("CommitTransaction")
    private void showComingSoonPopUp() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Creates the library fragment without loading it; the caller places it. The view state is
     * updated before the fragment is returned.
     */
    private Fragment getLibraryFragment() {
        if(!isclickingHistoryTab)
            saveHistory();
        libraryFragment = LibraryFragment.newInstance();
        currentFragment = 161;
        current_view = 23;
        return libraryFragment;
    }

    private void loadHealthCheckup(int reportType){
        if(!isclickingHistoryTab)
            saveHistory();
        DebugFragment debugFragment = new DebugFragment();
        // The fragment receives this activity through getInstance before it is loaded.
        debugFragment.getInstance(this);

        Bundle mArgs = new Bundle();
        // The report type reaches the fragment only through this argument.
        mArgs.putInt("reportType", reportType);

        debugFragment.setArguments(mArgs);

        loadFullFragment(debugFragment);
        current_view = 1035;
    }

    /**
     * Creates the video manager without loading it; the caller places it. The overload below also
     * passes a guideline title.
     */
    private Fragment getVideoManagerFragment(boolean fromQuiz, String gID) {
        if (!isclickingHistoryTab)
            saveHistory();
        videoManagerFragment = VideoManager.newInstance(fromQuiz, gID);
        currentFragment = 141;

        return videoManagerFragment;
    }

    private Fragment getVideoManagerFragment(boolean fromQuiz, String gID, String guidelineTitle) {
        if (!isclickingHistoryTab)
            saveHistory();
        videoManagerFragment = VideoManager.newInstance(fromQuiz, gID, guidelineTitle);
        currentFragment = 141;

        return videoManagerFragment;
    }

    /**
     * Creates the video details fragment for one sequence id without loading it.
     */
    private Fragment getVideoDetailsViewFragment(int seqID, String gID) {
        if (!isclickingHistoryTab)
            saveHistory();
        VideoDetailsView videoDetailsViewFragment = VideoDetailsView.newInstance(seqID, gID);
        currentFragment = 156;

        return videoDetailsViewFragment;
    }


    private void socialMediaPopupView(View view,ArrayList<SocialMediaItem> arrayItems){
        SocialMediaPopupView dynaPopup = new SocialMediaPopupView(mainCtx);
        dynaPopup.showPopup(mainCtx,view,arrayItems);
    }




    private void loadAudioView(String videoURL, int requestFrom) {
        File internalFile= new File(Constants.getAudioFilePath(this)+File.separator+videoURL);
        internalFile.exists();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The content URI is the package name plus ".FileContentProvider" followed by the file's
        // path.
        intent.setDataAndType(Uri.parse("content://"+getPackageName()+".FileContentProvider"+internalFile),"audio/*");
        // With NO_HISTORY the player activity is not kept in the back stack once the user leaves
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);


    }

    private void loadListVideoView(int request_from) {
        String videoPath = null;
        if (!isclickingHistoryTab)
            saveHistory();

        VideoViewBehaviour videoViewBehaviourObject = VideoViewBehaviour.getInstance(mainCtx);
        ArrayList<VideoListItem> videoListItems = videoViewBehaviourObject.getVideoItemList();

        // A list is shown only for two or more items.
        if (videoListItems.size() > 1) {
            videoListViewFragment = new VideoListView();
            videoListViewFragment.setInstance(videoViewBehaviourObject, videoListItems);
            Bundle args = new Bundle();
            // current_view is read into the arguments before it is overwritten with the list's own
            // view id, so the list gets the view it was opened from.
            args.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(args);
            onLoadMasterView(videoListViewFragment, current_view);
            currentFragment = 141;
            current_view = 26;
        } else {
            // a single video is played directly instead of showing the list
            videoPath = videoListItems.get(0).getVideoFileName();
            loadVideoView(videoPath, request_from);
        }
    }


    private void loadVideoView(String videoURL, int requestFrom) {
        // Unlike the other loaders, this one always saves history, even while the history tab is
        // active. Saving on history back is turned off first.
        postHistorytabClick = false;
        historyManager.setSaveOnHistoryBack(false);
        saveHistory();
        videoFragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("videoPath", videoURL);
        args.putInt("requstFrom", requestFrom);
        videoFragment.setArguments(args);
        loadFragment(videoFragment);
        if (adobeAnalyticsTracker.isOn())
            sendAdobeAnalyticsScreenState(2001);
        currentFragment = 112;
        current_view = 2001;
    }


    private void loadInteractiveToolsView(String type, String itemID,String folderView) {
        if(!isclickingHistoryTab)
            saveHistory();

        // Both references are cleared first, so afterwards only the one created in this call is
        // non-null.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;

        String name;
        // The type is compared without regard to case. "SubjectArea" looks up a subject-area name;
        // any other value looks up a guideline name.
        if (type.equalsIgnoreCase("SubjectArea")) {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(itemID);
        } else {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(itemID);
        }

        Bundle args = new Bundle();
        args.putString("ID", itemID);
        args.putString("NAME", name);
        args.putString("from", type);
        // "FolderView", in any case, opens a dialog. Any other value replaces the main content
        // with the landing-page grid.
        if (folderView.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();
            allInteractiveDialogFolder.setArguments(args);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");
        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            allInteractiveLandingPageGridViewFragment.setArguments(args);
            loadFragment(allInteractiveLandingPageGridViewFragment);

        }

        currentFragment = 159;
        current_view = 1019;

    }





    /**
     * Builds the content fragment and wires its bar, home and PDF listeners. The caller loads it.
     */
    private Fragment getContentViewFragment(String guideline, String numtree, String html, int selectedToc, int from, boolean isNeedToOpenPdf) {

        // Normally history is saved and any pending search flag is cleared. When the history tab
        // is active, history is saved only if a search click is pending, with postHistorytabClick
        // cleared before and after. isSearchClick ends false on every path.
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
        args.putString("Guideline", guideline);
        args.putInt("WhichToc", selectedToc);
        args.putString("NumTree", numtree);
        args.putInt("requestFrom", from);
        args.putString("HtmlPage", html);
        contentView = new ContentView();
        // pdf visible
        args.putBoolean("PdfVisible", isNeedToOpenPdf);
        contentView.setBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarClickListener(TreeViewNode clickedNode, NavigationBar bar) {
                // Only pages whose HTML path does not contain "interactive" change the guideline
                // ids and the navigation flags. Interactive pages leave them as they are.
                if (!clickedNode.getHtmlPage().contains("interactive")) {
                    nonHistoryButtonClick = true;
                    postHistorytabClick = false;

                    guidelineId = clickedNode.getGuidelineId();
                    contentGuidelineID = clickedNode.getGuidelineId();
                    fromContentView = true;
                }
            }
        });
        contentView.setOnHomeButtonClickListener(this);
        contentView.setArguments(args);
        contentView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {
            @Override
            public void onFlipPdfClickListener() {
                // Flipping to the PDF clears both history-tab flags, so the next navigation saves
                // history again.
                isclickingHistoryTab = false;
                postHistorytabClick = false;
            }
        });

        currentFragment = 130;
        fromContentView = true;

        // This runs after currentFragment is set to 130, so previousFragment is also 130 here.
        previousFragment = currentFragment;
        return contentView;
    }

    private void shareText(String queryParams) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String deepBaseLink = "www.share-link.example/sharedcontent?";
        // queryParams is appended directly after the trailing '?'. It must not start with '?'
        // itself; for example, "v=2008&id=5" yields the base followed by v=2008&id=5.
        String mediaLink = deepBaseLink + queryParams;
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mediaLink);
        // A chooser is shown, so the user picks the target app every time instead of a stored
        // default.
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    // Returns true when the link's view id is the share view.
    private boolean handleShareEvent(Uri uri) {
        boolean isHandled = false;
        // A null uri is never handled and returns false.
        if(uri!=null){
            int viewId = Integer.parseInt(uri.getQueryParameter("v"));
            switch (viewId) {
                case 2008:
                    isHandled = true;
                    break;
            }
        }
        return isHandled;
    }

    private void loadNewsTool(int request_from) {
        if (!isclickingHistoryTab)
            saveHistory();
        // Nothing is reloaded when currentMasterView is already 13, so a repeated tap keeps the
        // current fragment. History is still saved before this check.
        if (currentMasterView != 13) {
            newsToolFragment = new NewsToolFragment();
            Bundle args = new Bundle();
            args.putInt("newsType", request_from);
            newsToolFragment.setArguments(args);
            // commitAllowingStateLoss does not throw when the state has already been saved. In
            // that case the transaction can be lost if the activity is restored.
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, newsToolFragment)
                    .commitAllowingStateLoss();
            currentFragment = 135;
            currentMasterFragment = 135;
            currentMasterView = 13;
        }

    }

    /**
     * Always replaces the top container, with no check for a view that is already shown, and then
     * highlights the matching tab.
     */
    private void loadBBUpdateViews(int request_from) {
        if (!isclickingHistoryTab)
            saveHistory();
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle args = new Bundle();
        args.putInt("newsType", request_from);
        bbUpdateViewsFragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, bbUpdateViewsFragment)
                .commitAllowingStateLoss();

        currentFragment = 147;
        current_view = 2009;



        // The tab is highlighted only once the bottom bar exists.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }


    private void loadBottomBar() {
        bottomTabBarView = new BottomTabBarView();
        Fragment pageloader = new Fragment();
        // The empty placeholder and the bottom bar go in two separate transactions, committed in
        // this order. The placeholder is added first and then replaced by the bar.
        getFragmentManager().beginTransaction()
                .add(com.brimemex.copd_pocket_novartis.R.id.frameBottomContainer, pageloader)
                .commitAllowingStateLoss();
        getFragmentManager().beginTransaction()
                .replace(com.brimemex.copd_pocket_novartis.R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }

    private void initializeMain() {

        lltopview = (LinearLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.lltopView);

        containerMaster = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer);
        masterViewFragment = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.masterViewFragment);


        HomeScreenDatabaseHandler.getInstance(mainCtx);
        hideView = (LinearLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.hideView);
        // Tapping the overlay hides it; it stays GONE until something else shows it again.
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView.setVisibility(View.GONE);
            }
        });

        FrameLayout containerDetail = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameTopContainerSlave);
        fullScreenFrame = (FrameLayout) findViewById(com.brimemex.copd_pocket_novartis.R.id.frameFullScreen);
        screenMovingDirectionImage = (ImageView) findViewById(com.brimemex.copd_pocket_novartis.R.id.screenMovingDirectionImage);
        screenMovingDirectionImage.setImageResource(com.brimemex.copd_pocket_novartis.R.drawable.pre_arrow);
        // Tapping the full-screen frame toggles full-screen mode through fullScreenMode().
        fullScreenFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenMode();
            }
        });

        // The language is applied to the resource configuration before the bottom bar is loaded,
        // so views inflated later use it. The language code is lowercased before it is turned into
        // a Locale.
        Configuration config = getResources().getConfiguration();

        // From API 24 setLocale is used; older versions assign the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(new Locale(appInfoManager.getCurrentLanguage().toLowerCase()));
        } else {
            config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        }

        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // The master panel is 35% of the screen width, using integer division. For example, 1280
        // px gives 448 px and 1366 px gives 478 px.
        masterViewFragment.getLayoutParams().width = (getResources().getDisplayMetrics().widthPixels * 35) / 100;

        loadBottomBar();
        appInfoManager.setModularBuildUpdateNumber(600);


        DynamicTocLoader tocLoader = new DynamicTocLoader(this, tempdataManager);

        getFragmentManager().beginTransaction();
        getFragmentManager().beginTransaction();

    }
}
