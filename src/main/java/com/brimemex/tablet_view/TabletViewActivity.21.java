package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.OverlaySponsorView;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

/**
 * Tablet screen host. It receives the callbacks of the fragments and views it shows and loads them
 * into a master pane, whose id is kept in currentMasterView, or into a slave pane.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

    private AppCompatActivity mainCtx;
    private int currentMasterView;
    private String landingGuidelineId;
    private String guidelineId;
    private boolean isSubjecctArea;
    private boolean fromContentView;
    private AppCommonUI appCommonUI;
    private BottomTabBarView bottomTabBarView;
    private TemporaryDataManager tempdataManager;

    @Override
    public boolean addNote(String chapterNumber, String chaptername, String noteText, String guidelineID,
                           String tableName, String languageCode) {
        fromContentView = true;
        // View 4 is the notes list. When it is already shown it is reloaded without animation;
        // otherwise it is brought in with the usual transition. tableName must be numeric, or
        // parseInt throws before the note is stored.
        if (currentMasterView != 4) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(tableName)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(tableName)), 4);
        }
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).addNote(chapterNumber, chaptername, noteText, guidelineID, tableName, languageCode);
    }

    @Override
    public boolean isBookmark(String chapterNumber, String guidelineID,
                              String tableName, String languageCode) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isBookMark(chapterNumber, guidelineID, tableName, languageCode);
    }

    @Override
    public int deleteNote(String chapterNumber, String guidelineID, String tableName, String currentLanguageCode) {
        // Same view handling as in addNote. The reload happens before the row is deleted.
        if (currentMasterView != 4) {
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(tableName)), 4);
        } else {
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(tableName)), 4);
        }
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).deleteNote(chapterNumber, guidelineID, tableName, currentLanguageCode);
    }

    @Override
    public boolean isNoted(String chapterNumber, String guidelineID, String tableName, String languageCode) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).isNoted(chapterNumber, guidelineID, tableName, languageCode);
    }

    @Override
    public String getNotedText(String chapterNumber, String guidelineID,
                               String tableName, String languageCode) {
        return NotesBookmarksDatabaseHandler.getInstance(mainCtx).getNoteText(chapterNumber, guidelineID, tableName, languageCode);
    }

    @Override
    public void onNewsItemClick(String htmlPage, int newsType) {
        // A news click is not a history-tab action, so both history flags are cleared before the
        // content loads.
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        loadNewsContent(htmlPage, 3, newsType);
    }

    private boolean isclickingHistoryTab = false;

    private String getGuidelineIDFromInteractive(String htmlPage) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getGuidelineIDFromToolHtmlPage(htmlPage));
    }

    private String getguidelineIDFromIdentifier(String tabIdentifier) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance(mainCtx).getProductsItemNumber(tabIdentifier));
    }

    private boolean postHistorytabClick = false;
    private boolean nonHistoryButtonClick = false;

    @SuppressLint("CommitTransaction")
    private void showGuidelineDownloadPermissionPopup(final int viewId, String msgTitle, String msg, String msgPositiveBtnText, String msgNegativeBtnText, final GuidelineItem selectedGl) {
        MessageAlertDialog messageAlertDialog =
                new MessageAlertDialog(msg, new com.brimemex.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        // The download loader takes a list, so the single chosen guideline is
                        // wrapped in one.
                        ArrayList<GuidelineItem> selectedGuidelineListForDownload = new ArrayList<GuidelineItem>();
                        selectedGuidelineListForDownload.add(selectedGl);
                        TabletViewActivity.this.onLoadFragment(viewId, selectedGuidelineListForDownload);
                        return true;
                    }
                },
                        new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                return true;
                            }
                        });
        // The title is optional; without one the dialog keeps its default.
        if (msgTitle != null)
            messageAlertDialog.setTitle(msgTitle);
        messageAlertDialog.setPositiveButtonText(msgPositiveBtnText);
        messageAlertDialog.setNegativeButtonText(msgNegativeBtnText);
        // Both download dialogs use the same fragment tag.
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    @SuppressLint("CommitTransaction")
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
        MessageAlertDialog messageAlertDialog =
                new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainingGuidelinePopupMessage(), new com.brimemex.supporting_modules.dialog.Callback() {
                    @Override
                    public Object callback(Object... params) {
                        TabletViewActivity.this.downloadRemainningGuidelines(selectedGuidelineListForDownload);
                        return null;
                    }
                },
                        new com.brimemex.supporting_modules.dialog.Callback() {
                            @Override
                            public Object callback(Object... params) {
                                // Declining resets the pending-download flag and discards the
                                // temporarily downloaded guidelines. The connection is opened only
                                // around the single write.
                                tempdataManager.connectDB();
                                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                                tempdataManager.closeDB();
                                HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();
                                return true;
                            }
                        });
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    private void restartAppAfterContentUpdate() {
        // Static behaviour data and the "clear_cache" preferences are cleared before the restart,
        // so the restarted app builds its state from the updated content. apply() updates the
        // in-memory preferences at once and writes to disk in the background.
        Constants.clearBehaviorStaticData();
        SharedPreferences.Editor clearCache = getSharedPreferences("clear_cache", 0).edit();
        clearCache.clear();
        clearCache.apply();
        restartApp();
    }

    @Override
    public void onItemDeleted(String guidelineId, GuidelineGridAdapter adapter) {

    }

    @Override
    public void onBottomBarUpdated(Object... tabIdentifier) {
        // View 10 has its tab highlighted again after the bar is rebuilt. The history button is
        // refreshed in every case.
        if (currentMasterView == 10) {
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(10);
        }
        updateHistoryButton();
    }

    @Override
    public void onSingleTocItemClick(TocDataItemNode node, int viewId, int activityId, String guidelineID) {
        // Marks this as a normal navigation and clears the history-tab flags before loading.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        landingGuidelineId = guidelineID;
        guidelineId = guidelineID;
        // View 1 opens content in mode 2 unless tool navigation is enabled. Every other view
        // always opens in mode 3.
        if (viewId == 1) {
            if (ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation()) {
                onLoadSlaveView(getContentViewFragment(guidelineID, node.toString(),
                        node.getHtmlPage(), 3, 3, false)
                        , 9);
            } else {
                onLoadSlaveView(getContentViewFragment(guidelineID, node.toString(),
                        node.getHtmlPage(), 2, 2, false)
                        , 9);
            }
        } else {
            onLoadSlaveView(getContentViewFragment(guidelineID, node.toString(),
                    node.getHtmlPage(), 3, 3, false)
                    , 9);
        }
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem selectedItem, int viewId, int activityId) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        guidelineId = selectedItem.id;
        isSubjecctArea = selectedItem.isSubjectArea;

        // A subject area opens its own TOC instead of a guideline TOC, and the flag is kept for
        // later checks.
        if (selectedItem.isSubjectArea) {
            loadSubjectAreaToc();
        } else {
            // The splash is loaded before the TOC so it is shown ahead of the guideline's
            // contents.
            if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                loadSplashView(guidelineId,-1);
            }
            onLoadMasterView(getGuidelineTocFragment(null), 2);
        }
    }

    @Override
    public void takeScreenShots(boolean isTrue, View webview) {
        if (isTrue) {


            Date now = new Date();
            DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

            // The drawing cache is switched on only long enough to copy it into a separate bitmap.
            webview.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(webview.getDrawingCache());
            webview.setDrawingCacheEnabled(false);

            Calendar c = Calendar.getInstance();
            // The fields are not zero-padded, Calendar.HOUR runs 0 to 11 and Calendar.MONTH starts
            // at 0, so March appears as 2. Two shots taken in the same second get the same name,
            // and the later file replaces the earlier one.
            String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND)
                    + "_" + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);

            File screenShotFolder = new File(Constants.getBackupPath(), "ScreenShots");
            if (!screenShotFolder.exists())
                screenShotFolder.mkdirs();
            String reportName = "ScreenShots_" + TimeStamp + ".jpg";
            // Any failure while writing is printed and dropped, so the caller never learns whether
            // the file was written.
            try {
                FileOutputStream fos = new FileOutputStream(screenShotFolder.getPath() + File.separator + reportName);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void transferData(boolean isError) {
        if (isError) {
            AppCommonUI.getInstance(mainCtx).getDesignInformation().getMainBar().setBgColor(new int[]{-65536});
        }
        tempdataManager.setBoolean("appDebugging", true);
        tempdataManager.closeDB();
    }

    @Override
    public TreeView<ContentNode> populateTreeView(int populatingFor, String guidelineId, Object... data) {
        TreeView<ContentNode> treeView = null;
        switch (populatingFor) {
            // The tests run in the order 4, 3, 2, so an id holding several of these digits takes
            // the first match; "32" gives an FAQ tree. An id with none of them, or a tocType other
            // than 0 or 1, returns null. data[0] must hold an Integer here, because data is not
            // checked for null or length in this case.
            case 1: {
                // The kind of tree depends on the digits found in the guideline id
                if (guidelineId.contains("4")) {

                    treeView = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
                } else if (guidelineId.contains("3")) {
                    int tocType = (int) data[0];
                    if (tocType == 1) {
                        treeView = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
                    } else if (tocType == 0) {
                        treeView = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
                    }
                } else if (guidelineId.contains("2")) {
                    int tocType = (int) data[0];
                    if (tocType == 0) {
                        treeView = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
                    } else if (tocType == 1) {
                        treeView = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
                    }
                }
                break;
            }
            case 2: {
                // A first value of 4 selects the classic-view tree. A missing or empty data array
                // falls through to the guideline's own content tree.
                if (data != null && data.length > 0 && (int) data[0] == 4) {
                    treeView = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
                } else {
                    treeView = ContentViewBehavior.loadTreeViewToc(mainCtx, guidelineId);
                }
                break;
            }
        }
        return treeView;
    }

    private OverlaySponsorView overlaySponsorView;
    private SponsorImageBehaviour sponsor;
    private BitmapsHolder bitmapsHolder;

    private void showAdSlider(boolean IsvisAdSlider) {

        try {

            overlaySponsorView = (OverlaySponsorView) findViewById(com.brimemex.copd_pocket_novartis.R.id.ovrelaySponsor);
            sponsor = SponsorImageBehaviour.init();
            // The slider shows only when a sponsor exists, is enabled and the caller asks for it.
            // Otherwise it is made INVISIBLE, which keeps its layout space.
            if (sponsor != null && sponsor.isEnable() && IsvisAdSlider) {
                overlaySponsorView.setVisibility(View.VISIBLE);
                String sponsorImagePath = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png";

                if (!new File(sponsorImagePath).exists()) {
                }
                Drawable ContentImageDrawable = Drawable.createFromPath(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getSponsorImage(mainCtx) + ".png");
                overlaySponsorView.setContentImageDrawable(ContentImageDrawable);
                String downArrowpath = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow();
                if (!new File(downArrowpath).exists()) {
                }
                // image height set
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setCloseSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getDownArrow()));

                String upArrowString = Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow();
                if (!new File(upArrowString).exists()) {
                }

                // image height set
                overlaySponsorView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
                overlaySponsorView.setOpenSliderImageDrawable(bitmapsHolder.loadBitmapSynch(Constants.getAdSliderImagesPath(this) + "/" + sponsor.getUpArrow()));
                overlaySponsorView.setManualOpen(true);
                overlaySponsorView.setAutomaticOpen(false);
                /*
                 *  setting counter and auto close for sponsor
                 */

                overlaySponsorView.setCounter(0);
                // A positive duration enables automatic opening with that countdown. Zero or less
                // leaves the counter at 0 and opening manual.
                if (sponsor.getDuration() > 0) {

                    overlaySponsorView.setCounter(sponsor.getDuration());
                    overlaySponsorView.setAutomaticOpen(true);
                } else {
                    overlaySponsorView.setAutomaticOpen(false);
                }
                // This block runs after the duration settings above and overrides them. When an
                // occurrence is configured, automatic opening depends only on this rule.
                if (sponsor.getShowOnOccurrence() != 0) {
                    /*
                     * open automatically on every n-th app start, once per run,
                     * unless the slider was closed before
                     */
                    if ((Constants.homeSponsorOpenState == 0 || Constants.homeSponsorOpenState == 100) && !Constants.ishomeSponsorAutomicOpenAfterOccurance && ((AppInfoManager.getInstance(this).getAppOpenCount() - 1) % sponsor.getShowOnOccurrence() == 0)) {
                        overlaySponsorView.setAutomaticOpen(true);
                        overlaySponsorView.setCounter(sponsor.getDuration());
                        // A zero duration with an occurrence match uses the open-and-close mode
                        // that has no countdown.
                        if (sponsor.getDuration() == 0)
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(true);
                        else
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        Constants.ishomeSponsorAutomicOpenAfterOccurance = true;
                    } else {
                        overlaySponsorView.setAutomaticOpen(false);
                        overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                    }
                }

                overlaySponsorView.setOnViewOpenListener(new com.brimemex.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... params) {
                        // Opening resets the countdown to the configured duration. With no
                        // duration, every automatic open and close mode is switched off so the
                        // slider stays under manual control. State 100 still allows the occurrence
                        // rule.
                        if (sponsor.getDuration() > 0)
                            overlaySponsorView.setCounter(sponsor.getDuration());
                        else {
                            overlaySponsorView.setCounter(0);
                            overlaySponsorView.setAutomaticOpen(false);
                            overlaySponsorView.setAutomaticClose(false);
                            overlaySponsorView.setAutomaticOpenAndCloseWithNoneDuration(false);
                        }
                        Constants.homeSponsorOpenState = 100;
                        return null;
                    }
                });
                overlaySponsorView.setOnViewCloseListener(new com.brimemex.supporting_modules.dialog.Callback() {

                    @Override
                    public Object callback(Object... params) {
                        // State 101 marks a closed slider. From then on the occurrence rule no
                        // longer opens it automatically for the rest of the process.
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

}
