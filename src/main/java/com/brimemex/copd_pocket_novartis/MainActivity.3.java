package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
        DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,  FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {
    /**
     * Static, so the edit-mode flag is shared by every instance of this activity. It is re-read
     * from a folder before each use in onItemClicked.
     */
    private static boolean isGLEdit = false;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private String guidelineId;
    String landingGuidelineId;
    private AppCompatActivity mainCtx;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private boolean isclickingHistoryTab;
    private HomeScreenDialogFolder homeScreenFolder;

    @Override
    public void onItemClicked(String itemType, String itemId) {
        // Any grid item click clears the history-tab flag, whatever its type.
        isclickingHistoryTab = false;
        try {
            // The ad slider is hidden before dispatch, including for types that match no case.
            showAdSlider(false);
            // A null itemType throws NullPointerException here. That exception, and any thrown by
            // the handlers below, is reported through onException with code 100.
            switch (itemType) {
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(itemId);
                    break;
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(itemId);
                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null)  {
                        customFolderViewDialogFragment.dismiss();
                        // item id has the form "<viewId>/<extra>"
                        String[] idAndExtra = itemId.split("/");
                        // For example, "12/abc" loads view 12 with source -1 and extra "abc". An
                        // id without "/" or with a non-numeric first part throws, and the catch
                        // below reports it.
                        loadView(Integer.parseInt(idAndExtra[0]), -1, idAndExtra[1]);
                    }
                    break;
                case "Guideline":
                    if(homeScreenFolder != null) {
                        // While the home folder grid is in edit mode, a tap leaves edit mode and
                        // no guideline is opened.
                        isGLEdit =  HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                        } else {
                            guidelineId = itemId;
                            landingGuidelineId = itemId;
                            // Guideline items are stored under the key "Guideline_" plus the id,
                            // so id "7" is looked up as "Guideline_7".
                            GuidelineFolderItem _guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + itemId);

                            // The splash is loaded first when the behaviour asks for it. The table
                            // of contents below is still loaded either way.
                            if(TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                loadSplashView(guidelineId, 1);
                            }
                            // A non-empty extra parameter selects the guideline-specific table of
                            // contents. A missing item, or a null or empty parameter, falls back
                            // to loadToc.
                            if(_guidelineFolderItem !=null && _guidelineFolderItem.getExtraParameter() != null && _guidelineFolderItem.getExtraParameter().length() > 0) {
                                loadGuidelineToc(_guidelineFolderItem.getExtraParameter());
                            }
                            else{
                                loadToc();
                            }
                        }
                    } else {
                        // With no home folder there is no edit mode to check, so the guideline
                        // opens directly.
                        guidelineId = itemId;
                        landingGuidelineId = itemId;
                        GuidelineFolderItem _guidelineFolderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + itemId);
                        if(TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                            loadSplashView(guidelineId, 1);
                        }
                        if(_guidelineFolderItem !=null && _guidelineFolderItem.getExtraParameter() != null && _guidelineFolderItem.getExtraParameter().length() > 0) {
                            loadGuidelineToc(_guidelineFolderItem.getExtraParameter());
                        }
                        else{
                            loadToc();
                        }
                    }
                    break;
                case "Tool":
                    // while a folder grid is in edit mode, a tap leaves edit mode instead of opening the tool
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit =  allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            break;
                        }
                    }
                    // The interactive folder is checked before the home folder. Either one being
                    // in edit mode consumes the tap, and break leaves the switch before the tool
                    // loads.
                    if (homeScreenFolder != null) {
                        isGLEdit =  HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false, true);
                            break;
                        }
                    }
                    loadToolContent(itemId);
                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        isGLEdit =  HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false, true);
                        } else {
                            LoadExtraView(itemId);
                        }
                    } else {
                        LoadExtraView(itemId);
                    }
                    break;
            }
        } catch (Exception e) {
            onException(e, 100);
        }

    }

    /**
     * Extra items are stored under the key "Extra_" plus the id. If no item is found, the call
     * below throws, and onItemClicked reports it through onException.
     */
    private boolean LoadExtraView(final String itemID) {
        GuidelineFolderItem folderItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + itemID);
        // each extra view id is opened with its own source id and arguments
        if (folderItem.getViewID() == 2001 || folderItem.getViewID() == 2002) {

            // Ids 2001, 2002 and 1006 all use source 1 and only the extra parameter.
            loadView(folderItem.getViewID(), 1, folderItem.getExtraParameter());

        } else if (folderItem.getViewID() == 1006) {
            loadView(folderItem.getViewID(), 1, folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 2) {
            // Ids 2, 50001 and 50002 also pass the guideline id before the extra parameter.
            loadView(folderItem.getViewID(), 1004, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 50001) {
            loadView(folderItem.getViewID(), 50001, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        } else if (folderItem.getViewID() == 50002) {
            loadView(folderItem.getViewID(), 50002, folderItem.getGuidelineID(), folderItem.getExtraParameter());
        }
        else if (folderItem.getViewID() == 1005) {
            loadView(folderItem.getViewID(), 3004, folderItem.getExtraParameter(), folderItem.getGoogleAnalyticsName());
        } else if (folderItem.getViewID() == 30) {
            loadView(folderItem.getViewID(), 30,folderItem.getExtraParameter(),folderItem.getGuidelineID(),folderItem.getItemName());
        }
        else {
            // Any view id not listed above is passed with source 6002 and the whole folder item.
            loadView(folderItem.getViewID(), 6002, folderItem);
        }
        // Always returns true. Failures surface as exceptions, not as the return value.
        return  true;
    }
    @Override
    public void onParentClicked(int whichadapter) {
        // Parent clicks do nothing unless a grid is in edit mode.
        if (isGLEdit){
            switch (whichadapter) {
                // Only adapter 0 is handled. It clears the flag and takes both the home and
                // subject area grids out of edit mode.
                case 0:
                    isGLEdit = false;
                    if (homeScreenFolder != null)
                        homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter,
                                homeScreenFolder.homeIconsGrid, false, true);
                    if (subjectAreaDialogFolder != null) {
                        subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void prepareLayout() {
        // Puts an empty fragment into the top container.
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.add(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, new Fragment());
        // commitAllowingStateLoss lets this commit run even after the activity state is saved. If
        // the activity is then restored, this change can be lost.
        trans.commitAllowingStateLoss();
    }
}
