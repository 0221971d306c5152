package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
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
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.jumping.CrossAppManager;
import com.brimemex.bb_modules.infoview.jumping.EmailConfigurationBehaviour;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GoogleAnalyticsViewName;
import com.brimemex.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Activity that implements every module callback and routes navigation through loadView, so the
 * fields below hold the navigation state that all those callbacks share.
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
    /**
     * Compared against 480 in case 1015 to decide whether the update check runs.
     */
    private int lastRequestCode;

    private int animSlideIn;
    private int animSlideOut;
    private boolean postHistorytabClick;
    private SponsorImageBehaviour sponsor;
    private String languageBeingDownloaded;
    /**
     * Only case 3002 writes this; it is kept apart from current_view.
     */
    private int currentFragment;
    String landingGuidelineId;
    private AppCommonUI appCommonUI;
    private String contentGuidelineID;
    private String guidelineId;
    private AppCompatActivity mainCtx;
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    /**
     * Id of the view loadView last recorded. It starts at 0, and no case matches 0, so the first
     * request for any view always loads it.
     */
    private int current_view;

    /**
     * Central dispatcher. id picks the view, from is the id of the requester, and the layout of
     * intent depends on id. Most cases cast or parse its elements without checks, so a wrong
     * element count or type throws out of this method. Only cases 1 and 1016 catch anything.
     */
    private void loadView(int id, int from, Object... intent) {
        // Cleared on every navigation; the calendar cases set it again when they load.
        ESCCalendarFragment.isESCCalendarLoaded = false;
        animSlideIn = R.animator.slide_in_left;
        animSlideOut = R.animator.slide_out_left;
        hideKeyboard();
        // Portrait is forced before each view loads. A view that needs another orientation has to
        // change it after this call.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The screen name is looked up by the decimal form of id. If the map has no entry,
        // String.valueOf sends the text "null".
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnLoadedViewScreen(
                    String.valueOf(GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(id))));
            System.out.println("Analytics Screen Name:- "
                    + GoogleAnalyticsViewName.getInstance().getGetGANameKeyValuePairList().get(String.valueOf(id)));
        }

        // The content guideline id survives only while the content view (9) is current. Cases 2,
        // 50001 and 50002 can therefore reuse it only when navigating away from content.
        if (current_view != 9) {
            contentGuidelineID = null;
        }
        // Cases that set current_view skip the reload when the same view is requested again. Cases
        // that do not set it leave the previous view recorded, so requesting that previous view
        // next is skipped.
        switch (id) {
            case 1:
                try {
                    // Home is one of three kinds: subject-area home, guideline home or pharma
                    // home. A request from 1015 reloads guideline home even when it is already
                    // current, and then checks the requested download.
                    if (GuidelineHomeViewBehaviour.getInstance(mainCtx)
                            .isShowGuidelineHomeScreen()) {
                        if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable()) {
                            if (current_view != 1) {
                                loadSubjectAreaHomeView(1005, "");
                            }
                        } else {
                            if (current_view != 1 || from == 1015) {
                                loadHomeView(1005, "", "");

                                if (from == 1015) {
                                    checkRequestedGuidelineDownloadedStatus();
                                }
                            }
                        }
                    } else {
                        if (current_view != 1) {
                            loadHomeViewPharma();
                        }
                    }

                    // The user guide is only marked as shown when the start extra view is enabled
                    // and the guide is configured to come first.
                    if (appCommonUI.getDesignInformation().getExtraViewOnStart()
                            .isEnable()) {
                        if (UserGuideBehaviour.getInstance(mainCtx)
                                .isUserGuideAtFirst()) {
                            AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
                        }
                    }
                } catch (Exception e) {
                    // After a failure in home loading, the ad slider step below still runs.
                    LogCatManager.printLog(e);
                }
                break;
            case 2:
                // Without the guideline TOC, guidelineId is pinned to "1". An intent[0] equal to
                // "1" opens the tool TOC, and any other value is taken as the tree to open.
                if (!TocViewBehaviour.getInstance(mainCtx).isShowGuidelineTOC()) {
                    guidelineId = "" + 1;
                    if (current_view != 2) {
                        if (intent != null && intent.length > 0) {
                            String numTree = String.valueOf(intent[0]);
                            if (numTree.equalsIgnoreCase(String.valueOf(1))) {
                                loadToolToc();
                            } else {
                                loadGuidelineToc(numTree);
                            }
                        } else {
                            loadToc();
                        }
                    }
                } else {
                    if (current_view != 2) {
                        // Argument layouts are [x, guidelineId, tree] or [guidelineId, tree]. A
                        // single element leaves guidelineId unchanged and passes an empty tree.
                        if (intent != null && intent.length > 0) {
                            String numTree = "";
                            if (intent.length > 2) {
                                guidelineId = (String) intent[1];
                                numTree = (String) intent[2];
                            } else if (intent.length > 1) {
                                guidelineId = (String) intent[0];
                                numTree = (String) intent[1];
                            }
                            if (guidelineId != null && !guidelineId.equals("")) {
                                // The splash is skipped when the request comes from 1004.
                                if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                    if (from != 1004) {
                                        loadSplashView(guidelineId, 1);
                                    }
                                }
                                loadGuidelineToc(numTree);
                            } else {
                                guidelineId = null;
                                loadToc();
                            }
                        } else {
                            // Both branches load the plain TOC; the only difference is which
                            // guideline id is left in place for it.
                            if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                                guidelineId = contentGuidelineID;
                                loadToc();
                            } else {
                                loadToc();
                            }
                        }
                    }
                }
                // Runs even when the TOC was already current, so the landing id always matches
                // guidelineId after case 2.
                landingGuidelineId = guidelineId;
                current_view = id;

                break;
            case 3:
                if (current_view != 3) {
                    // intent[2] must be numeric. From 6002, intent[0] must be a
                    // GuidelineFolderItem whose extra parameter is numeric, otherwise parsing
                    // throws.
                    if (intent != null && intent.length > 2) {
                        loadSearch(from, Integer.parseInt(intent[2].toString()), "", 0);
                    } else {
                        if (from == 6002) {
                            GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                            loadSearch(from, Integer.parseInt(item.getExtraParameter()), "", 0);
                        } else {
                            loadSearch(from, 0, "", 0);
                        }
                    }
                }
                current_view = id;
                // Cleared so that a later TOC request does not reopen the previous guideline.
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case 4:
                if (current_view != 4) {
                    // The number comes from intent[2], else intent[1], else intent[0], with 1 as
                    // the default. For example, ("7") gives 7, (x, "3") gives 3, and ("Guideline")
                    // gives 1.
                    if (intent != null && intent.length > 2) {
                        loadNotesView(Integer.parseInt(intent[2].toString()));
                    } else if (intent != null && intent.length > 1) {
                        loadNotesView(Integer.parseInt(intent[1].toString()));
                    } else if (intent != null && intent.length > 0 && intent[0].toString().length() > 0) {
                        // The words GuidelineFolder, SubjectArea and Guideline are home-screen
                        // kinds, not numbers, so they fall back to 1 instead of reaching the
                        // parse.
                        if (!intent[0].toString().equalsIgnoreCase("GuidelineFolder") &&
                                !intent[0].toString().equalsIgnoreCase("SubjectArea") &&
                                !intent[0].toString().equalsIgnoreCase("Guideline")) {
                            if (from == 6002) {
                                GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                                loadNotesView(Integer.parseInt(item.getExtraParameter()));
                            } else {
                                loadNotesView(Integer.parseInt(intent[0].toString()));
                            }
                        } else {
                            loadNotesView(1);
                        }
                    } else {
                        loadNotesView(1);
                    }
                }
                current_view = id;
                id = 4;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case 5:
                if (current_view != 5) {
                    // Same selection rules as case 4, applied to bookmarks.
                    if (intent != null && intent.length > 2) {
                        loadBookmarksView(Integer.valueOf(intent[2].toString()));
                    } else if (intent != null && intent.length > 1) {
                        loadBookmarksView(Integer.valueOf(intent[1].toString()));
                    } else if (intent != null && intent.length > 0 && intent[0].toString().length() > 0) {
                        if (!intent[0].toString().equalsIgnoreCase("GuidelineFolder") &&
                                !intent[0].toString().equalsIgnoreCase("SubjectArea") &&
                                !intent[0].toString().equalsIgnoreCase("Guideline")) {
                            if (from == 6002) {
                                GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                                loadBookmarksView(Integer.parseInt(item.getExtraParameter()));
                            } else {
                                loadBookmarksView(Integer.valueOf(intent[0].toString()));
                            }
                        } else {
                            loadBookmarksView(1);
                        }
                    } else {
                        loadBookmarksView(1);
                    }
                }
                current_view = id;
                id = 5;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case 6:
                if (current_view != 6) {
                    loadInfoView(from);
                }
                current_view = id;
                landingGuidelineId = null;
                contentGuidelineID = null;
                break;

            case 7:
                if (intent != null && intent.length > 0) {
                    // Login is shown first only when it is enabled and remember-me is off.
                    // Otherwise the selected guidelines download at once. intent[0] must be an
                    // ArrayList of GuidelineFolderItem.
                    if (LoginBehaviour.getInstance(mainCtx).isEnableLogin()
                            && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                        loadLoginView((ArrayList<GuidelineFolderItem>) intent[0]);
                    } else {
                        downloadSelectedGuideline(
                                (ArrayList<GuidelineFolderItem>) intent[0]);
                    }
                } else {
                    loadLoginView();
                }
                break;

            case 8:
                // A non-null intent must hold at least one element. An element whose text is empty
                // passes null to the download view.
                if (intent != null && intent[0] != null && String.valueOf(intent[0]).length() > 0) {
                    loadAvailableGlDownloadView(
                            (ArrayList<GuidelineFolderItem>) intent[0]);
                } else {
                    loadAvailableGlDownloadView(null);
                }
                break;

            case 9:
                if (intent != null) {
                    if (!GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen()) {
                        // A bare html file name gets the default content path prefix
                        if (!intent[0].toString().contains("#") && intent[0].toString().contains(".html")) {
                            // For example, "page.html" becomes "1#3#0#page.html". Values that
                            // already contain '#', or no ".html", pass through unchanged.
                            intent[0] = "1" + "#" + "3" + "#" + "0" + "#"
                                    + intent[0].toString();
                        }

                        loadDirectContentFromPharmaHome(String.valueOf(intent[0]), from);
                    } else {
                        // The three-element form is [x, guidelineId, html]. "interactive" anywhere
                        // in the html reference selects type 2, otherwise type 3. Shorter forms
                        // expect a GuidelineFolderItem in intent[0].
                        if (intent != null && intent.length > 2) {
                            if (intent[2].toString().contains("interactive")) {
                                loadContentView(intent[1].toString(), null,
                                        intent[2].toString(), 2, 1, false);
                            } else {
                                loadContentView(intent[1].toString(), null,
                                        intent[2].toString(), 3, 1, false);
                            }
                        } else {
                            loadContentView(
                                    ((GuidelineFolderItem) intent[0]).getGuidelineID(),
                                    null,
                                    ((GuidelineFolderItem) intent[0]).getExtraParameter(),
                                    3, 1, false);
                        }
                    }
                }
                // Recorded even when intent is null, so the content guideline id is kept on the
                // next call.
                current_view = id;
                break;

            case 10:
                if (current_view != 10) {
                    loadSettingsView();
                }
                current_view = id;

                break;

            case 11:
                if (intent != null && intent.length != 0) {
                    if (String.valueOf(intent[0]).contains("Information")) {
                        loadImprint(String.valueOf(intent[0]));
                    } else {
                        loadImprint();
                    }
                } else {
                    loadImprint();
                }
                current_view = id;

                break;

            case 12:
                // Cases without a current_view assignment leave the previous view recorded; see
                // the note at the switch.
                loadHowToUse();
                break;

            case 13:
                current_view = id;
                loadNewsTool(0);
                break;

            case 15:
                if (current_view != 15) {
                    loadBBToolsView(null);
                }
                current_view = id;

                break;

            case 16:
                loadUserGuide();
                current_view = id;

                break;

            case 17:
                loadCalenderView();
                break;

            case 18:
                current_view = id;
                loadSupport();
                break;

            case 19:
                current_view = id;
                loadMember();
                break;

            case 20:
                loadGlossor();
                break;

            case 21:
                current_view = id;
                loadSponsor();
                break;

            case 22:
                loadClassicView();
                break;

            case 23:
                loadLibrary();
                break;

            case 24:
                if (intent != null) {
                    loadMultiPageImprint(String.valueOf(intent[0]));
                } else {
                    loadMultiPageImprint("1.0.0.0");
                }
                break;

            case 25:
                if (intent != null) {
                    loadProductPage(String.valueOf(intent[0]));
                }
                break;

            case 26:

                loadListVideoView(from);
                break;
            case 27:

                if (intent != null && intent.length > 1) {
                    // Passing more than one element reads intent[2] as well, so that form needs
                    // exactly three elements or more.
                    getExtraWebView(intent[0].toString(), intent[1].toString(), Boolean.parseBoolean(intent[2].toString()));
                } else if (intent != null && intent.length == 1) {
                    getExtraWebView(intent[0] != null
                            ? intent[0].toString() : "", "", false);
                } else {
                    getExtraWebView("", "", false);
                }
                break;
            case 28:
                // A folder item becomes the path "GL" + guideline id + separator + file. For
                // example, id 12 and "a.pdf" give "GL12/a.pdf". Any other object is used as a path
                // by its string form.
                if (intent != null && intent[0] != null
                        && intent[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                    String fileName = item.getExtraParameter();
                    openPdfFile("GL" + item.getGuidelineID() + File.separator + fileName);
                } else if (intent != null) {
                    openPdfFile(String.valueOf(intent[0]));
                }
                break;
            case 29:
                loadQuickDrugView();
                break;
            case 30:
                if (intent != null) {
                    // One element gives the flag, two give the flag and a name, and three give the
                    // flag and two strings. Any other shape reads the flag from intent[2].
                    if (intent.length == 1 && intent[0] != null) {
                        loadVideoManager(Boolean.parseBoolean(intent[0].toString()), null);
                    } else if (intent.length == 2) {
                        loadVideoManager(Boolean.parseBoolean(intent[0].toString()), intent[1].toString());
                    } else if (intent.length == 3 && intent[2] != null && intent[1] != null) {
                        loadVideoManager(Boolean.parseBoolean(intent[0].toString()), intent[1].toString(), intent[2].toString());
                    } else {
                        loadVideoManager(Boolean.parseBoolean(intent[2].toString()), null);
                    }
                } else {
                    loadVideoManager(true, null);
                }
                break;
            case 31:
                if (intent != null && intent.length > 0) {
                    if (intent.length == 1) {
                        // intent[0] must be a numeric video id; a second element is passed on as
                        // text.
                        loadVideoDetailsView(Integer.parseInt(intent[0].toString()), null);
                    } else {
                        loadVideoDetailsView(Integer.parseInt(intent[0].toString()), intent[1].toString());
                    }
                }
                break;

            case 32:
                if (intent != null && intent.length >= 3) {
                    // intent[2] must be the View the popup anchors to, and intent[0] is the key of
                    // the popup item.
                    socialMediaPopupView((View) intent[2],
                            SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(intent[0].toString()));
                }
                break;

            case 33:
                if (intent != null && intent.length > 0) {
                    getWebView(intent[0].toString());
                }
                break;
            case 92:
                if (intent != null) {
                    // The tool is found by the html number in the item's extra parameter. The view
                    // is then recorded as 9 so that it counts as content.
                    loadContentView(HomeScreenDatabaseHandler.getInstance(mainCtx)
                            .getToolByHTMLNumber(
                                    ((GuidelineFolderItem) intent[0])
                                            .getExtraParameter()).getGuidelineID(),
                            null, ((GuidelineFolderItem) intent[0])
                                    .getExtraParameter(), 2, 1, false);
                }
                current_view = 9;
                break;

            case 1000:
                // Cases 1000 to 1002 read only intent[1]; intent[0] is not used.
                if (intent != null && intent.length > 1 && intent[1] != null) {
                    doRate(intent[1].toString());
                } else {
                    doRate(null);
                }
                break;
            case 1001:
                if (intent != null && intent.length > 1 && intent[1] != null) {
                    doRecommend(intent[1].toString());
                } else {
                    doRecommend(null);
                }
                break;
            case 1002:
                if (intent != null && intent.length > 1 && intent[1] != null) {
                    doFeedback(intent[1].toString());
                } else {
                    doFeedback(null);
                }
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1004:
                if (intent != null && intent.length > 0) {
                    showPopUp(intent[0].toString());
                }
                break;
            case 1005:
                // From 3004, intent[0] is passed as text. Otherwise it must parse as an int.
                if (from == 3004) {
                    if (intent != null && intent.length > 1 && intent[1] != null) {
                        new CrossAppManager(mainCtx, intent[0].toString(), intent[1].toString());
                    } else {
                        new CrossAppManager(mainCtx, intent[0].toString(), "");
                    }

                } else {
                    if (intent != null && intent.length > 1 && intent[1] != null) {
                        new CrossAppManager(mainCtx, Integer.parseInt(intent[0].toString()), intent[1].toString());
                    } else {
                        new CrossAppManager(mainCtx, Integer.parseInt(intent[0].toString()));
                    }

                }
                current_view = id;
                break;
            case 1006:
                if (intent != null) {
                    if (intent != null && intent.length > 2) {
                        loadExternalLink(String.valueOf(intent[2]));
                    } else if (intent.length > 1 && intent[1] != null) {
                        loadExternalLink(String.valueOf(intent[0]), intent[1].toString());
                    } else {
                        loadExternalLink(String.valueOf(intent[0]));
                    }
                }
                break;
            case 1007:
                showComingSoonPopUp();
                break;
            case 1012:
                if (intent != null) {
                    loadExternalLinkHome(String.valueOf(intent[0]));
                }
                break;

            case 1014:
                // Connectivity is checked first, so without a network the external view is never
                // built.
                if (networkManager.isConnectedToInternet()) {
                    if (intent != null && intent.length > 1) {
                        loadValdoxanExternalView(String.valueOf(intent[0]),
                                String.valueOf(intent[1]));
                    } else if (intent != null && intent.length > 0) {

                        loadValdoxanExternalView(String.valueOf(intent[0]), null);
                    }

                } else {
                    showInternetErrorMsgDialog();
                }
                break;
            case 1015:
                // The language is recorded even when the update check is skipped for request code
                // 480.
                languageBeingDownloaded = Constants.LANGUAGE_NAME;

                if (lastRequestCode != 480) {
                    checkForUpdates();
                }

                break;

            case 1016:
                try {
                    if (intent != null && intent.length > 0) {
                        sendMail((EmailContentDataNode) intent[0]);
                    }
                } catch (Exception e) {
                    // The argument may be a 1-based index into the configured e-mails instead of a node
                    if (intent != null && intent.length > 0 && !intent[0].equals("")) {
                        EmailConfigurationBehaviour emailConfigurationBehaviour = EmailConfigurationBehaviour.getInstance(mainCtx);
                        // For example, "2" selects the second configured entry, index 1.
                        sendMail((EmailContentDataNode) emailConfigurationBehaviour.getEmailConfigurationList().get(Integer
                                .parseInt((String) intent[0]) - 1));
                    }
                }
                break;

            case 1017:
                // The guideline id is taken from intent[2] when there are three or more elements,
                // otherwise from intent[0].
                if (intent != null && intent.length > 2) {
                    guidelineId = intent[2].toString();
                } else if (intent != null && intent.length > 0) {
                    guidelineId = intent[0].toString();
                } else if (intent != null && intent[0] != null
                        && intent[0] instanceof GuidelineFolderItem) {
                    GuidelineFolderItem item = (GuidelineFolderItem) intent[0];
                    guidelineId = item.guidelineID;
                }
                loadToolToc();
                break;

            case 1018:
                loadToolToc();
                // Recorded as the TOC view, so an immediate TOC request is skipped.
                current_view = 2;
                break;

            case 1019:
                if (intent != null && intent.length > 2) {
                    // Full form is (kind, id, value). With two elements the kind defaults to
                    // "SubjectArea". With one it is ("SubjectArea", "0", intent[0]).
                    loadInteractiveToolsView((String) intent[0], (String) intent[1],
                            (String) intent[2]);
                } else if (intent != null && intent.length > 1) {
                    loadInteractiveToolsView("SubjectArea", (String) intent[0], (String) intent[1]);
                } else {
                    loadInteractiveToolsView("SubjectArea", "0", (String) intent[0]);
                }
                break;
            case 1020:
                // Reads intent[1], so at least two elements are required.
                loadCustomGridFolderview((String) intent[1]);
                break;
            case 1021:
                if (intent != null && intent.length > 1) {
                    generatePDF(intent[0].toString(), intent[1].toString());
                }
                break;
            case 1022:
                if (intent != null) {
                    loadCustomMessageDialog(String.valueOf(intent[0]));
                }
                break;
            case 1023:
                if (intent != null) {
                    showOneButtonAlert(mainCtx,
                            appCommonUI.getGeneralInformation().getAppName(),
                            intent[0].toString(), intent[1].toString());
                }
                break;
            case 1024:

                if (intent != null) {
                    if (intent != null && intent.length > 1 && intent[1] != null) {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(intent[0]),
                                intent[1].toString());
                    } else {
                        loadExternalLinkHomeUpdateNotification(String.valueOf(intent[0]));
                    }
                }
                break;
            case 1025:
                if (intent != null)
                    shareText(intent[0].toString());
                break;
            case 1027:
                if (intent != null)
                    showLegendeDialog();
                break;

            case 1028:

                if (intent != null)
                    sendPdfFile(intent[0].toString(), intent[1].toString(),
                            intent[2].toString(), intent[3].toString(), intent[4].toString());
                break;

            case 1030:
                finish();
                break;

            case 1032:
                doWebViewPrint(intent[0].toString());
                break;

            case 1033:
                // With three elements, intent[0] and intent[2] are used. With two, intent[0] is
                // passed for both arguments.
                if (intent.length > 2 && intent[2] != null && intent[2] != null && intent[0] != null && intent[0] != null) {
                    doTechnicalSupportEmail(intent[0].toString(), intent[2].toString());
                } else if (intent.length > 1 && intent[0] != null && intent[0] != null) {
                    doTechnicalSupportEmail(intent[0].toString(), intent[0].toString());
                }
                break;

            case 1034:
                finish();
                break;

            case 1035:
                loadHealthCheckup((Integer) intent[0]);
                break;

            case 1036:
                loadESCCalenderView();
                break;

            case 2001:
                if (intent != null && intent.length > 0) {
                    loadVideoView(String.valueOf(intent[0]), from);
                } else {
                    loadVideoView(null, from);
                }
                break;

            case 2002:
                if (intent != null && intent.length > 0) {
                    loadAudioView(String.valueOf(intent[0]), from);
                }
                break;

            case 2004:
                bottomBarItemClicked(200200);
                break;

            case 2005:
                // The flag is set before the click, so bottomBarItemClicked sees it. Case 100100
                // performs the same click with the flag true.
                postHistorytabClick = false;
                bottomBarItemClicked(100100);
                break;

            case 2008:
                // intent[2] must be numeric. This is the only content load that passes -1 instead
                // of 1.
                loadContentView(intent[0].toString(), null, intent[1].toString(),
                        Integer.parseInt(intent[2].toString()), -1, false);
                break;

            case 2009:
                current_view = id;
                if (intent != null && intent.length > 0) {
                    loadBBUpdateViews(Integer.valueOf(intent[0].toString()));
                } else {
                    loadBBUpdateViews(1);
                }
                break;

            case 2010:
                loadValdoxanView();
                break;

            case 3001:
                if (intent != null) {
                    // A non-null intent must hold three elements.
                    loadImagedrawingView(intent[0].toString(), intent[1].toString(), intent[2].toString());
                } else {
                    loadImagedrawingView("", " ", " ");
                }
                break;

            case 3002:
                showSubjectAreaPopup();
                // Recorded in currentFragment, not current_view, so the previous view stays
                // current.
                currentFragment = 3002;
                break;

            case 3003:
                if (current_view != 3003) {
                    loadSecondSearch(from, 0, "");
                }
                break;

            case 5001:
                loadFAQToc(-1, 0);
                break;

            case 5002:
                loadFachInfoToc(0, -1);
                break;

            case 5003:
                loadRatgeberMultiToc(-1, 0);
                break;

            case 5004:
                loadRatgeberHTMLContentView(intent[0].toString(), intent[1].toString(), (Integer) intent[2],
                        (Integer) intent[3]);
                break;

            case 5005:
                loadFAQContentView(intent[0].toString(), intent[1].toString(), (Integer) intent[2]);
                break;

            case 5006:
                loadFachInfoContentView(intent[0].toString(), intent[1].toString(), (Integer) intent[2]);
                break;

            case 5007:
                loadResourcesCenterContentView(intent[0].toString(), intent[1].toString(), intent[2].toString());
                break;

            case 5008:
                loadResoureCenterToc();
                break;

            case 5009:
                loadLiefere();
                break;

            case 5010:
                loadCustomContentView(intent[0].toString());
                break;

            case 5011:
                if (networkManager.isConnectedToInternet()) {
                    loadContentToolViewWithWebserviceResponse();
                } else {
                    showInternetErrorMsgDialog();
                }
                break;

            case 33333:
                showInitialViews();
                break;

            case 50001:
                // The check compares against 2, but the case records 50001. A repeated 50001
                // therefore reloads, while a request coming from the TOC view is skipped.
                if (current_view != 2) {
                    if (intent != null) {
                        String numTree = "";
                        if (intent.length > 2) {
                            guidelineId = (String) intent[1];
                            numTree = (String) intent[2];
                        } else if (intent.length > 1) {
                            guidelineId = (String) intent[0];
                            numTree = (String) intent[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            // Splash mode 2 is used only when a non-empty guideline id was passed.
                            // An empty id loads nothing.
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(numTree);
                        }
                    } else if (guidelineId == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            guidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = id;
                break;

            case 50002:
                if (current_view != 2) {
                    // Like 50001, but it uses splash mode 3, needs a non-empty intent, and also
                    // stores the content guideline as the landing id.
                    if (intent != null && intent.length > 0) {
                        String numTree = "";
                        if (intent.length > 2) {
                            guidelineId = (String) intent[1];
                            numTree = (String) intent[2];
                        } else if (intent.length > 1) {
                            guidelineId = (String) intent[0];
                            numTree = (String) intent[1];
                        }
                        if (guidelineId != null && !guidelineId.equals("")) {
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(numTree);
                        }
                    } else if (guidelineId == null && contentGuidelineID == null) {
                        loadToc();
                    } else {
                        if (contentGuidelineID != null && contentGuidelineID.length() > 0) {
                            guidelineId = contentGuidelineID;
                            landingGuidelineId = contentGuidelineID;
                        }
                        loadSplashView(guidelineId, 1);
                        loadToc();
                    }
                }
                current_view = id;
                break;

            case 100100:
                postHistorytabClick = true;
                bottomBarItemClicked(100100);
                break;

            default:
                break;
        }

        // Show the ad slider only on the views listed in the sponsor configuration
        try {
            // The configuration is read again on every call. A JSONException is only printed and
            // leaves the slider as it was.
            sponsor = SponsorImageBehaviour.init();
            boolean sponsorStart = false;
            String[] listOfView = sponsor.getListOfViews();
            if (listOfView != null && listOfView.length > 0) {
                for (int i = 0; i < listOfView.length; i++) {
                    // Matching uses the requested id; cases 4 and 5 reassign id to the same value.
                    if (String.valueOf(id).equalsIgnoreCase(listOfView[i])) {
                        sponsorStart = true;
                    }
                }
            }
            // A 1015 request never shows or hides the slider.
            if (id != 1015) {
                showAdSlider(sponsorStart);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
