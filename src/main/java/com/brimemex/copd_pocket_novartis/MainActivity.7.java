package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.faq_toc.FAQDataNode;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocDataNode;
import com.brimemex.bb_modules.toc.resource_center_toc.ResourceCenterToc;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.OverlaySponsorView;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.extra_modules.liefere.LiefereFragment;
import com.brimemex.extra_modules.social_media.SocialMediaItem;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.library.LibraryFragment;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.io.pdf.DROID_TEXT.PDFGenerator;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Main Activity class Starting activity
 */

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface
        , FragmentChange
        , ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener,
        DebugFragment.DebugDataPassingInterface, TakeScreenShots {

    /**
     * current_view is the code handed to highLightTabBar and is updated by each loader after its
     * fragment is loaded. currentFragment is a separate code that the loaders set alongside it.
     */
    private int current_view;

    private AppCompatActivity mainCtx;

    private SponsorImageBehaviour sponsor;
    private OverlaySponsorView overlaySponsorView;

    private BottomTabBarView bottomTabBarView;
    private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private LibraryFragment libraryFragment;
    private LiefereFragment liefereFragment;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private boolean isclickingHistoryTab;
    private String activeItemNumTree;
    private int currentFragment;

    VideoManagerListAdapter.VideoManagerListNode node;
    private com.brimemex.bb_modules.content.new_content_view.ContentView customContentViewFragment;
    private BitmapsHolder bitmapsHolder;

    /**
     * Dialog popup that appears for Coming soon
     */
    @SuppressLint("CommitTransaction")
    private void showComingSoonPopUp() {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "", true);
    }

    private void showAdSlider(boolean show) {
        try {
            Log.v("AdSlider", "" + show);
            // The view and the sponsor configuration are looked up again on every call, so the
            // slider always reflects the current SponsorImageBehaviour state.
            overlaySponsorView = (OverlaySponsorView) findViewById(R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();
            // A null sponsor, a disabled sponsor, or show == false all hide the slider. INVISIBLE
            // hides it but still keeps its layout space.
            if (sponsor != null && sponsor.isEnable() && show) {
                overlaySponsorView.setVisibility(View.VISIBLE);
                String path = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";
                String c = "";
                if (new File(path).exists()) {
                    c += "";
                } else {
                    c += "-";
                }
                Drawable d = Drawable.createFromPath(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(d);
                path = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow();
                if (new File(path).exists()) {
                    c += "";
                } else {
                    c += "-";
                }
                // The button size is in dp and is converted to pixels for this screen. For
                // example, 30 dp at density 2.0 gives 60 px, and the int cast drops any fraction.
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                // bitmapsHolder must already be set before this method runs, because it is
                // dereferenced here.
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getDownArrow()));
                path = Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow();
                if (new File(path).exists()) {
                    c += "";
                } else {
                    c += "-";
                }
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(MainActivity.this) + "/" + sponsor.getUpArrow()));
                overlaySponsorView.setManualOpen(true);
                overlaySponsorView.setAutomaticOpen(false);
                overlaySponsorView.setCounter(0);
                // The duration only sets a default here. When an occurrence is configured, the
                // block below overrides the automatic-open setting.
                if (sponsor.getDuration() > 0) {
                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }
                if (sponsor.getShowOnOccurrence() != 0) {
                    // && binds tighter than ||, so automatic opening is skipped if the open state
                    // is anything other than 0 or 100, if it already auto-opened after an
                    // occurrence, or if this launch is not on the occurrence cycle. With an
                    // occurrence of 3, launch counts 1, 4 and 7 give (count - 1) % 3 == 0 and
                    // open; counts 2, 3, 5 and 6 do not.
                    if (Constants.homeSponsorOpenState != 0 && Constants.homeSponsorOpenState != 100 ||
                            Constants.ishomeSponsorAutomicOpenAfterOccurance ||
                            (AppInfoManager.getInstance(this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() != 0) {
                        Log.v("Adslider", "already initialised" + Constants.homeSponsorOpenState + "homesponsorautomic" + Constants.ishomeSponsorAutomicOpenAfterOccurance + "count " + AppInfoManager.getInstance(this).getAppOpenCount() + "Occurance" + sponsor.getShowOnOccurrence());
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    } else {
                        Log.v("AdSlider", "Come here");
                        overlaySponsorView.setAutomaticOpen(true);
                        overlaySponsorView.setCounter(sponsor.getDuration());
                        // A zero duration still opens automatically on an occurrence launch,
                        // through the no-duration mode instead of a countdown.
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(sponsor.getDuration() == 0);
                        // Setting the flag makes every later call take the first branch, so the
                        // occurrence-based opening happens at most once while the flag stays true.
                        Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                    }
                }
                overlaySponsorView.setOnViewOpenListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // Each open restarts the countdown from the configured duration. A zero
                        // duration turns off every automatic open and close behaviour instead.
                        if (sponsor.getDuration() > 0) {
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        } else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        // 100 marks the slider as opened. The occurrence check still accepts 100
                        // and 0, so being opened does not block automatic opening.
                        Constants.homeSponsorOpenState = 100;
                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // 101 marks the slider as closed by its close callback. The occurrence
                        // check rejects any value other than 0 and 100, so after a close it will
                        // not auto-open again until the state is reset.
                        Constants.homeSponsorOpenState = 101;
                        return null;
                    }
                });
                overlaySponsorView.setGravity(Gravity.END);
                overlaySponsorView.loadAdSlider();
            } else {
                overlaySponsorView.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadResourcesCenterContentView(String product_id, String name_tree, String path) {
        // The analytics event is sent only when a tracker exists and is switched on. Its screen
        // name joins the two ids with "_", so "12" and "3.1" become "12_3.1".
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn())
            objGoogleAnalytics.catchOnLoadedViewScreen(product_id + "_" + name_tree);

        openPdfFile(path);
    }

    private void loadResoureCenterToc() {
        // History is saved before the fragment is replaced and before current_view and
        // currentFragment are overwritten. It is skipped while isclickingHistoryTab is true.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ResourceCenterToc resourceCenterTocFragment = ResourceCenterToc.newInstance();
        loadFragment(resourceCenterTocFragment);
        currentFragment = 163;
        current_view = 5008;
    }

    private void loadLiefere() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        liefereFragment = new LiefereFragment();
        loadFragment(liefereFragment);
        currentFragment = 162;
    }

    private void loadLibrary() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        libraryFragment = LibraryFragment.newInstance();
        loadFragment(libraryFragment);
        currentFragment = 161;
        current_view = 23;
        // The tab bar is highlighted only after current_view holds the new code. The bar may be
        // null, so it is checked first.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    private void socialMediaPopupView(View v, ArrayList<SocialMediaItem> items) {
        // A new popup is created for every call, anchored to the view passed in as v.
        SocialMediaPopupView dynaPopup = new SocialMediaPopupView(mainCtx);
        dynaPopup.showPopup(mainCtx, v, items);
    }

    private void loadHealthCheckup(int reportType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        DebugFragment debugFragment = new DebugFragment();
        debugFragment.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("reportType", reportType);
        debugFragment.setArguments(bundle);
        loadFragment(debugFragment);
        current_view = 1035;
    }

    private void loadToolContent(String toolID) {
        // This history piece only supplies the tocType and workspace that are passed on to
        // onSingleTocItemClick.
        TocHistoryPiece tocHistoryPiece = new TocHistoryPiece(null, 1, 106, null);
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(this).getToolByID(toolID);
        // toolInfo and product must both be found, since each one is dereferenced without a null
        // check.
        GuidelineItem product = HomeScreenDatabaseHandler.getInstance(this).getGuidelineItemFromID(toolInfo.guidelineID);

        // A blocked guideline stops the tool from opening, whatever its download state.
        if (product.isBlocked()) {
            showGuidelineBlockingMsg(product.getGuidelineName());
        } else {
            // When tools may be opened from guidelines that are not downloaded, the download check
            // is skipped and the tool opens directly.
            if (!ToolsViewBehaviour.getInstance(this).isAccessToolsFromNonDownloadedGLs()) {
                if (product.isDownloaded) {
                    activeItemNumTree = toolInfo.getNumTree();
                    TocDataItemNode tocDataItemNode = new TocDataItemNode(toolInfo.getNumTree(),
                            toolInfo.getHtmlPage(), "");
                    onSingleTocItemClick(tocDataItemNode, tocHistoryPiece.tocType, tocHistoryPiece.workspace,
                            toolInfo.getGuidelineID());
                } else {
                    ArrayList<GuidelineItem> products = new ArrayList<>();
                    // The guideline is marked as selected so it is already chosen in the
                    // single-item list given to the download prompt.
                    product.isSelected = true;
                    products.add(product);
                    showGuidelineDownloadPermissionMsg(product.getGuidelineName(), products);
                }
            } else {
                activeItemNumTree = toolInfo.getNumTree();
                TocDataItemNode tocDataItemNode = new TocDataItemNode(toolInfo.getNumTree(),
                        toolInfo.getHtmlPage(), "");
                onSingleTocItemClick(tocDataItemNode, tocHistoryPiece.tocType, tocHistoryPiece.workspace,
                        toolInfo.getGuidelineID());
            }
        }
    }

    private void loadClassicView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment =
                com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2,
                        4, ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;
    }

    /**
     * This overload does not save history, so a caller that needs an entry must save it first.
     */
    void loadClassicView(String numTree, String guidelineID) {
        customContentViewFragment =
                com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance(numTree, guidelineID,
                        2, 4,
                        ClassicViewBehaviour.getInstance(mainCtx).getTitle(),
                        ClassicViewBehaviour.getInstance(mainCtx).isShowTileNavigationBar());
        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 22;
    }

    private void generatePDF(String title, String jsonObj) {
        // The PDFGenerator constructor does all the work, so no reference to it is kept.
        new PDFGenerator(this, title, jsonObj);
    }

    private void loadInteractiveToolsView(String from, String ID, String type) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // Both references are cleared so that only the view created below stays non-null.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;
        String name;
        // from and type must not be null. Their matches are case-insensitive, and any value other
        // than "SubjectArea" is looked up as a guideline ID.
        if (from.equalsIgnoreCase("SubjectArea")) {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getDownloadedSANameByID(ID);
        } else {
            name = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineName(ID);
        }
        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        bundle.putString("NAME", name);
        bundle.putString("from", from);
        // "FolderView" opens as a dialog on top of the current screen. Every other type replaces
        // the current fragment.
        if (type.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();
            allInteractiveDialogFolder.setArguments(bundle);
            allInteractiveDialogFolder.show(getFragmentManager(), "folder");
        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            allInteractiveLandingPageGridViewFragment.setArguments(bundle);
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }
        currentFragment = 159;
        current_view = 1019;
    }

    private void loadNewContentView(String treeNum, String guidelineID, int workspace) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        com.brimemex.bb_modules.content.new_content_view.ContentView objNewContentView =
                com.brimemex.bb_modules.content.new_content_view.ContentView.newInstance(treeNum, guidelineID, workspace);
        loadFragment(objNewContentView);
    }

    private void loadRatgeberHTMLContentView(String tocItem, String htmlName, int workspace, int TYPE_LIST) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(tocItem, htmlName, RatgeberMultiTocBehavior.getInstance(getApplicationContext()).getTitle(), true, workspace, true);

        // The listener is set before loadFragment so the fragment already has it when it first
        // builds its page.
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                LogCatManager.printLog("printing html");
                // Every node passed to this listener must be a RatgeberMultiTocDataNode, or the
                // cast throws ClassCastException.
                RatgeberMultiTocDataNode faqDataNode = (RatgeberMultiTocDataNode) contentNode;
                return Constants.wrapHtmlData(faqDataNode.makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5004;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFAQContentView(String tocItem, String htmlName, int workspace) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(tocItem, htmlName, FAQTocBehavior.getInstance(getApplicationContext()).getTitle(), true, true, workspace);

        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.bb_modules.content.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {

            @Override
            public String getHtmlDataToLoadInWebView(ContentNode contentNode) {
                // Every node passed to this listener must be a FAQDataNode, or the cast throws
                // ClassCastException.
                FAQDataNode faqDataNode = (FAQDataNode) contentNode;
                return Constants.wrapHtmlData(faqDataNode.makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5005;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFachInfoContentView(String tocItemNumtree, String htmlName, int workspace) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        customContentViewFragment = com.brimemex.bb_modules.content.new_content_view.ContentView.newInstanceForRaw(tocItemNumtree, htmlName, FachInfoTocBehavior.getInstance(getApplicationContext()).getTitle(), "open_pdf", workspace, true);

        loadFragment(customContentViewFragment);
        currentFragment = 155;
        current_view = 5006;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

}
