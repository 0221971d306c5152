package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.bb_modules.imprint.multipage.ImprintNode;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.imprint.singlepage.SinglePageImprint;
import com.brimemex.bb_modules.infoview.calendar.CalendarFragment;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.login.LoginFragment;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.drug_view.QuickDrugView;
import com.brimemex.extra_modules.member.Member;
import com.brimemex.extra_modules.product.Production;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.support.SupportFragment;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;

/**
 * TabletViewActivity class is used to view home,content,search,toc ,calendar,settings,social media popup view,
 * dynamic dropdown,member view,search view,product view,login view,pdf view,support view,bookmark view,news view, notes view, imprint view, history view etc
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
        DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
        OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
        DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

    private TemporaryDataManager tempdataManager;
    private int animSlideIn;
    private int animSlideOut;
    /**
     * Each loader below overwrites this only after its saveHistory call, so history is saved while
     * it still holds the view being left.
     */
    private int currentFragment;
    private int currentMasterView;
    private CommonStringBehavior appCommonString;
    private AppCommonUI appCommonUI;
    private Production ProductPageFragment;
    private CalendarFragment calendarFragment;
    ESCCalendarFragment escCalendarFragment;
    private AppCompatActivity mainCtx;
    private SinglePageImprint imprintFragment;
    private HistoryManager historyManager;
    /**
     * When true, the loaders skip saveHistory; loadLoginView instead moves the history manager to
     * its end.
     */
    private boolean isclickingHistoryTab;
    private BottomTabBarView bottomTabBarView;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private Member memeberFragment;
    private LoginFragment loginFragment;
    private SupportFragment supportFragmentFragment;
    private NetworkManager networkManager;
    private int current_view;
    private GoogleAnalyticsTracker objGoogleAnalytics;

    /**
     * Shows the login view in the top container with the list of available guideline items as its
     * argument.
     */
    private void loadLoginView(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        // History is saved before currentMasterView and currentFragment are overwritten below, so
        // it still sees the view being left.
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            historyManager.goToEnd();
        }
        loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        // The fragment's arguments carry the list under this key, so any change to the key must be
        // made wherever those arguments are read.
        bundle.putParcelableArrayList("GLItem", avalaibleGLDataSet);
        loginFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, at the cost of that change being lost if the state is restored.
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
        currentMasterView = 7;
        currentFragment = 138;
    }

    /**
     * Gets the CalenderViewFragment fragment.
     */

    private Fragment getCalenderViewFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Fragment frag = null;
        // Opens if a cached calendar.json exists in the hidden backup folder on external storage,
        // or if the device is online. With a backup folder "Backup" the file is <external
        // storage>/.Backup/calendar.json.
        if (new File(Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator + "calendar.json").exists() || networkManager.isConnectedToInternet()) {

            calendarFragment = new CalendarFragment();
            frag = calendarFragment;
            currentFragment = 134;
            if (adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsScreenState(17);
            }
        } else {
            showInternetErrorMsgDialog();
        }
        return frag;
    }

    /**
     * Gets the ESCCalenderViewFragment fragment.
     */

    private Fragment getESCCalenderViewFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        escCalendarFragment = new ESCCalendarFragment();
        currentFragment = 167;
        return escCalendarFragment;
    }

    /**
     * Creates the member view fragment.
     */
    private Fragment getMemberFragment() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        memeberFragment = new Member();

        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(19);
        }
        currentFragment = 133;
        return memeberFragment;
    }

    /**
     * Asks before opening the client website; nothing is opened without a connection or if the
     * user declines.
     */
    private void goToClientWebsite() {

        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {

                    // The address is read when the user confirms, not when the dialog is built.
                    String url = appCommonUI.getGeneralInformation().getClientWebSite();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://" + url.substring(url.indexOf("www."))));
                    startActivity(intent);
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the positive button title
            msgDialog.setPositiveButtonText(exter.getPositiveButtonText());
            // sets the negative button title
            msgDialog.setNegativeButtonText(exter.getNegativeButtonText());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager(), "externalLink");
            // The analytics action is sent when the dialog is shown, whether or not the user
            // confirms.
            if (adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsAction(1003, appCommonUI.getGeneralInformation().getClientWebSite());
            }
        }

    }


    @SuppressLint("CommitTransaction")
    private void loadCustomMessageDialog(String text) {

        // A null text shows no dialog.
        if (text != null) {
            MessageAlertDialog msgDialog = new MessageAlertDialog(text);

            // sets the positive button title
            msgDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());

            msgDialog.setPositiveButton(true);
            msgDialog.show(getFragmentManager().beginTransaction(),
                    "customMsgDialog", true);
        }

    }

    /**
     * Asks before opening an external link; without a connection only the internet error dialog
     * appears.
     */
    private void loadExternalLink(String url) {

        if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
            final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {

                    if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(URL));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the positive button title
            msgDialog.setPositiveButtonText(exter.getPositiveButtonText());
            // sets the negative button title
            msgDialog.setNegativeButtonText(exter.getNegativeButtonText());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager(), "externalLink");
            if (adobeAnalyticsTracker.isOn()) {
                // Logs the normalized link at display time, not on confirmation.
                sendAdobeAnalyticsAction(1006, URL);
            }
        }

    }

    /**
     * Unlike the single-argument version, this has no connectivity check and sends no Adobe
     * action; the Google Analytics event fires only when a valid link is confirmed.
     */
    private void loadExternalLink(String url, final String catagory) {

        final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);

        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
        MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

            @Override
            public Object callback(Object... params) {

                if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {
                    // Tracked before the browser is launched, so the event is recorded even if no
                    // app handles the link.
                    objGoogleAnalytics.catchOnClickEvent(catagory, "External link clicked", URL, null);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(URL));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {

            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        // sets the positive button title
        msgDialog.setPositiveButtonText(exter.getPositiveButtonText());
        // sets the negative button title
        msgDialog.setNegativeButtonText(exter.getNegativeButtonText());
        // shows the above configured dialog
        msgDialog.show(getFragmentManager(), "externalLink");


    }

    /**
     * Load external link home.
     *
     * @param url the url
     */
    private void loadExternalLinkHome(String url) {

        final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);

        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
        MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getHomeAlertMessage(), new Callback() {

            @Override
            public Object callback(Object... params) {

                if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(URL));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {

            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        // sets the positive button title
        msgDialog.setPositiveButtonText(exter.getHomeAlertPositiveButtonText());
        // sets the negative button title
        msgDialog.setNegativeButtonText(exter.getHomeAlertNegativeButtonText());
        // shows the above configured dialog
        msgDialog.show(getFragmentManager(), "externalLink");
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsAction(1012, URL);
        }
    }

    /**
     * For a multi-page imprint, loads the imprint view itself and returns null. Otherwise, or if
     * the imprint resources cannot be read, it returns a single-page imprint.
     */
    private Fragment getImprintFragment(String url) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
            if (imprintBehaviour.isMultiPages()) {
                ArrayList<ImprintNode> imprintToc = imprintBehaviour.getTocList();
                // The loop does not stop at a match, so the last node whose name contains
                // "Information" wins; with no match the passed url is kept.
                for (int item = 0; item < imprintToc.size(); item++) {
                    if (imprintToc.get(item).getNameTree().contains("Information")) {
                        url = imprintToc.get(item).getNumTree();
                    }
                }
                loadView(24, 6, url);
                if (adobeAnalyticsTracker.isOn()) {

                    sendAdobeAnalyticsScreenState(11);
                }
                return null;
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            // After reporting the exception, falls through to the single-page imprint.
            onException(e, 100);
        }
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // The single-page imprint always receives this JavaScript call as its KEY argument,
        // whatever url was passed in.
        url = "javascript:expandInformation()";
        Bundle bundle = new Bundle();
        bundle.putString("KEY", url);

        imprintFragment = new SinglePageImprint();
        imprintFragment.setArguments(bundle);
        currentFragment = 111;
        return imprintFragment;
    }

    /**
     * Asks before opening the data update link; on confirmation marks the update as done,
     * reloads the home view and opens the link.
     */
    @SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(String url, final String catagory) {

        // Created on demand so the connectivity check below never runs on a null manager.
        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {

            final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(),
                    new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            // On confirmation the online data version becomes the local version
                            // and the update flag is cleared, then the home view is reloaded and
                            // the link opened.
                            if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {

                                objGoogleAnalytics.catchOnClickEvent(catagory, "External link clicked", URL, null);
                                // These writes come before startActivity, so they are not skipped
                                // if launching the link fails.
                                tempdataManager.connectDB();
                                tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                                tempdataManager.setBoolean("isDataUpdateAvailable", false);
                                tempdataManager.closeDB();
                                current_view = -1;
                                onLoadFragment(1, "");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(URL));
                                startActivity(intent);

                            }
                            return true;
                        }
                    }, new Callback() {
                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the dialog title and the positive button title
            msgDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            // This dialog uses the app name as its title and the Yes/No titles instead of the
            // external link button texts.
            msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            // sets the negative button title
            msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }


    /**
     * Asks before opening the data update link; on confirmation marks the update as done,
     * reloads the home view and opens the link.
     */
    @SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(String url) {

        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {

            final String URL = (!(url.startsWith("http://") || url.startsWith("https://")) && (url.startsWith("www.")) ? ("https://" + url) : url);
            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog msgDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {
                    if (URL.length() > 0 && URL != null && (URL.contains("http://") || URL.contains("https://"))) {
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(1, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(URL));
                        startActivity(intent);

                    }
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    return true;
                }
            });
            // sets the dialog title and the positive button title
            msgDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            // sets the negative button title
            msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            // shows the above configured dialog
            msgDialog.show(getFragmentManager().beginTransaction(),
                    "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Gets the single page imprint fragment, or loads the imprint toc for a multi page imprint.
     */
    private Fragment getImprintFragment() {
        // Here the Adobe screen state is sent before history is saved and even for a multi-page
        // imprint.
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(11);
        }
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Fragment frag = null;
        ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);

        // A multi-page imprint loads its table of contents instead and the method returns null;
        // callers must handle a null fragment.
        if (imprintBehaviour.isMultiPages()) {
            loadImprintToc();
        } else {
            if (!isclickingHistoryTab) {
                saveHistory();
            }

            imprintFragment = new SinglePageImprint();
            frag = imprintFragment;
            currentFragment = 111;
        }
        return frag;
    }

    /**
     * Load quick drug.
     */
    private void loadQuickDrugView() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        QuickDrugView quickdrugView = new QuickDrugView();
        // 0x0B is 11.
        currentMasterView = 0x0B;
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, quickdrugView).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(29);
        }
        currentFragment = 143;
        bottomTabBarView.highLightTabBar(29);
    }

    /**
     * Unlike the other loaders, this replaces the slave container rather than the top one, after
     * hiding the hide view. url is passed to the fragment as its NumTree argument.
     */
    private void loadProductPage(String url) {

        hideHideView();
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree", url);
        ProductPageFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainerSlave, ProductPageFragment).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsScreenState(25);
        }
        currentFragment = 137;
    }

    /**
     * Returns a new support fragment on every call; history is saved before currentFragment
     * changes.
     */
    private Fragment getSupportFragmentFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        supportFragmentFragment = new SupportFragment();

        if (adobeAnalyticsTracker.isOn()) {

            sendAdobeAnalyticsScreenState(18);
        }
        currentFragment = 114;
        return supportFragmentFragment;
    }

}
