package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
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
import com.brimemex.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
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
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.guideline_update.UpdateDownloadManager;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Hosts the tablet screens and receives callbacks from the home grids, content, search, history,
 * language and download modules. Most callbacks either load a view by numeric id or update the
 * history buttons and app-wide Constants.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface,
        PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

    private static ArrayList<String> modulesArrayList;
    private static ArrayList<String> modulesImageMissing;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private AppInfoManager appInfoManager;
    private com.brimemex.supporting_modules.dialog.ProgressDialog progressDiag;
    private android.app.ProgressDialog progressDialog;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private BaseBehavior baseBehavior;
    private TemporaryDataManager tempdataManager;
    private boolean goToSettingView;
    /**
     * isclickingHistoryTab is cleared on a home item click and set after a language switch that
     * completes locally.
     */
    private boolean isclickingHistoryTab, postHistorytabClick;
    private CommonStringBehavior appCommonString;
    private boolean historyChangeFlag;
    private HistoryManager historyManager;
    /**
     * Set by home item clicks and cleared by every updateHistoryButton call, so it affects only
     * the next refresh of the history buttons.
     */
    private boolean nonHistoryButtonClick;
    private AppCompatActivity mainCtx;
    private BottomTabBarView bottomTabBarView;
    private int animSlideIn, animSlideOut;
    /**
     * Holds the code most recently requested through onLanguageChange, whether it was found on
     * disk or sent for download.
     */
    private String languageBeingDownloaded;
    private AppCommonUI appCommonUI;
    private ContentUpdateManager contentUpdateManager;

    /**
     * Refreshes the disabled state of the history buttons. 200200 is added when there is no next
     * entry and 100100 when there is no previous one.
     */
    private void updateHistoryButton() {
        try {
            if (historyManager != null && bottomTabBarView != null) {
                // After a non-history click, the first test below is always true, so 200200 is
                // always disabled. The second test reduces to hasPrevious, so 100100 follows the
                // history as usual.
                if (nonHistoryButtonClick) {
                    ArrayList<Integer> disableButton = new ArrayList<Integer>();
                    if (!historyManager.hasNext() || nonHistoryButtonClick) {
                        disableButton.add(200200);
                    }
                    if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
                        disableButton.add(100100);
                    }
                    bottomTabBarView.disableHistoryBtn(disableButton);
                    nonHistoryButtonClick = false;
                } else {
                    ArrayList<Integer> disableButton = new ArrayList<Integer>();
                    if (!historyManager.hasNext()) {
                        disableButton.add(200200);
                    }
                    if (!historyManager.hasPrevious()) {
                        disableButton.add(100100);
                    }
                    bottomTabBarView.disableHistoryBtn(disableButton);
                    nonHistoryButtonClick = false;
                }

            }

        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    private void loadAppInitialPackageData() {
        // Static data is cleared before it is rebuilt, so values from an earlier language package
        // do not remain. APP_NAME is read only after appCommonUI is created from the fresh data.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(mainCtx);
        SettingBehaviour setting = SettingBehaviour.getInstance(getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();
        appCommonUI = AppCommonUI.getInstance(mainCtx);
        Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = setting.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        prepareLayout();
        initializeMain();
        new Thread(new Runnable() {

            @Override
            public void run() {
                View v = findViewById(com.brimemex.copd_pocket_novartis.R.id.layoutMain);
                // Posting to the main layout runs removeWelcomeSplash on the UI thread after the
                // work already queued for that view.
                v.post(new Runnable() {

                    @Override
                    public void run() {
                        removeWelcomeSplash();

                    }
                });

            }
        }).start();

        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // A false first-open status means this is the first launch. The switch defaults from the
        // behaviour file are applied here, and status is set to true at the end of this method, so
        // later calls take the else branch.
        if (!(appInfoManager.getFirstOpenStatus())) {
            SettingBehaviour settingBeh = SettingBehaviour.getInstance(getApplicationContext());

            contentUpdateManager.setUpdateAutoMode(
                    settingBeh.getContentUpdateSwitch().isByDefaultOn());

            if (settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled()) {
                    if (objGoogleAnalytics != null)
                        objGoogleAnalytics.catchOnstart();
                    objGoogleAnalytics.On();
                }
                if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
                    adobeAnalyticsTracker.On();
                }
            }
        } else {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }
        }

        // Defaults are also applied when DocCheck is verified but settings have not yet come from
        // the behaviour file.
        if (!(appInfoManager.getFirstOpenStatus()) || (appInfoManager.isDocCheckVerified() && (!appInfoManager.isSettingsConfiguredFromBehavioural()))) {
            appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance
                    (getApplicationContext()).getNetworkSelectionSwitch()
                    .isByDefaultOn());

            tempdataManager.setBoolean(
                    "is_auto_backup",
                    SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior()
                            .isByDefaultOn());
            // The temporary store is closed right after the backup flag is written.
            tempdataManager.closeDB();

            contentUpdateManager.setUpdateAutoMode(
                    SettingBehaviour.getInstance(getApplicationContext())
                            .getContentUpdateSwitch().isByDefaultOn());

            objGoogleAnalytics
                    .On(SettingBehaviour
                            .getInstance(getApplicationContext())
                            .getAnalyticsSwitchBehavior().isByDefaultOn()
                            && appAnalyticsBehaviour
                            .isGoogleAnalyticsEnabled());
            adobeAnalyticsTracker
                    .On(SettingBehaviour
                            .getInstance(getApplicationContext())
                            .getAnalyticsSwitchBehavior().isByDefaultOn()
                            && appAnalyticsBehaviour
                            .isAdobeAnalyticsEnabled());
        }


        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * Deletes depth first and throws if the path is missing. Once one child fails, ret stays
     * false, the && skips the remaining siblings, and the directory itself is kept.
     */
    private boolean deleteRecursive(File path) throws FileNotFoundException {
        boolean result = true;
        if (!path.exists())
            throw new FileNotFoundException(path.getAbsolutePath());
        boolean ret = true;
        if (path.isDirectory())
            for (File f : path.listFiles())
                if (ret && deleteRecursive(f))
                    ret = true;
                else
                    ret = false;
        if (ret)
            return path.delete();

        return ret ? result : false;
    }

    /**
     * Indeterminate system dialog for short waits. Each call replaces the reference, so
     * hideProgress dismisses only the latest one.
     */
    private void showProgress(String message) {
        progressDialog = android.app.ProgressDialog.show(mainCtx, "",
                message);
    }

    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Separate dialog that shows byte progress through updateProgress. It is independent of
     * progressDialog.
     */
    private void showProgressDialog(String title) {
        progressDiag = new com.brimemex.supporting_modules.dialog.ProgressDialog(mainCtx, title);
        progressDiag.show();

    }

    private void updateProgress(long progress, long total) {
        if (progressDiag != null)
            progressDiag.UpdateProgress(progress, total);
    }

    private void dismissProgress() {
        if (progressDiag != null)
            progressDiag.dismiss();
    }

    /**
     * target must parse as an int or this throws NumberFormatException. Every home click counts as
     * a non-history click for the next button refresh.
     */
    @Override
    public void homeItemClicked(String hashId, String target, String catagory, String... extraInfo) {
        animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
        animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        hideHideView();
        // For target 1014, a single extra string is split on '#', so "a#b#c" reaches loadView as
        // three values.
        if (Integer.parseInt(target) == 1014) {
            String extra[] = extraInfo;
            if (extraInfo != null && extraInfo.length == 1) {
                extra = extraInfo[0].split("#");
            }
            loadView(Integer.parseInt(target), 1, (Object[]) extra);
        } else {
            loadView(Integer.parseInt(target), 1, (Object[]) extraInfo);
        }
    }

    /**
     * Expects "glno#toc#pdfFlag#htmlFile". For example, "12#0#1#page.html" opens guideline "12",
     * TOC 0 and page.html with the PDF shown. Fewer than four fields throws, and an empty string
     * does nothing.
     */
    private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom) {
        if (!ExtraString.equals("")) {
            String[] homeTocPatternValues = ExtraString.split("#");

            String glno;
            int whichToc;
            boolean isPdfVisible = false;
            String htmlFileName;

            // Only a flag of exactly 1 shows the PDF. Any other number hides it, and a non-number
            // throws.
            if (Integer.valueOf(homeTocPatternValues[2]) == 1) {
                isPdfVisible = true;
            }

            glno = homeTocPatternValues[0];
            whichToc = Integer.valueOf(homeTocPatternValues[1]);
            htmlFileName = homeTocPatternValues[3];

            onLoadSlaveView(getContentViewFragment(glno, null, htmlFileName, whichToc, requestFrom, isPdfVisible), 9);

        }
    }


    @Override
    public void onUpdateContentListener() {
        postHistorytabClick = false;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onContinueButtonListener(Object... val) {
        // The splash counts as visible unless Stark login is enabled and not yet verified.
        Constants.splashVisible = (DocCheckBehavior.getInstance(mainCtx)
                .isStarkLoginEnable() && !appInfoManager.isStarkLoginVarified()) ? false : true;
        Constants.isMultilingual = baseBehavior.isMultilingual();
        if (Constants.splashVisible) {
            removeWelcomeSplash();
        }

        // With no stored language, the device locale code is upper-cased and used for the DocCheck
        // login. When login returns true, this method does nothing further.
        boolean login = appInfoManager.getCurrentLanguage().equals("") ? docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()) : docCheckLogin(appInfoManager.getCurrentLanguage());
        if (!login) {
            if (Constants.isMultilingual) {
                boolean firstTime = false;
                firstTime = (!appInfoManager
                        .getFirstOpenStatus()) ? true : false;

                // The language dialog appears only on the first launch, and only once per process
                // through Constants.appFirstDialogStatus.
                if (firstTime && (!Constants.appFirstDialogStatus)) {
                    goToSettingView = false;
                    MessageDialog dialogBehavior = null;
                    try {
                        dialogBehavior = baseBehavior
                                .getLanguageDialogBehaviorFromLanguageCode(Locale
                                        .getDefault().getLanguage());
                        // Falls back to the package default language when the device locale has no
                        // dialog text.
                        if(dialogBehavior==null){
                            dialogBehavior = baseBehavior
                                    .getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        LogCatManager.printLog(e);
                        onResourceNotFoundOrCorrupt();
                    }

                    MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage()
                            .getText().replace(
                                    "@language", Locale
                                            .getDefault().getDisplayLanguage()),
                            new Callback() {

                                @Override
                                public Object callback(Object... params) {
                                    // Positive answer: switch to the device language when the
                                    // package has it, otherwise to the default. Also mark that the
                                    // settings view should follow.
                                    goToSettingView = true;
                                    Constants.appFirstDialogStatus = true;
                                    if (baseBehavior
                                            .isLanguageAvailable(Locale.getDefault().getLanguage())) {
                                        onLanguageChange(Locale
                                                .getDefault().getLanguage()
                                                .toUpperCase());
                                    } else {
                                        onLanguageChange(baseBehavior
                                                .getDefaultLanguage());
                                    }
                                    return null;
                                }
                            }, new Callback() {

                        @Override
                        public Object callback(Object... params) {
                            // Negative answer: switch only when the device language is available,
                            // and otherwise keep the current language.
                            goToSettingView = false;
                            Constants.appFirstDialogStatus = true;
                            if (baseBehavior
                                    .isLanguageAvailable(Locale
                                            .getDefault().getLanguage())) {
                                onLanguageChange(Locale
                                        .getDefault().getLanguage()
                                        .toUpperCase());
                            }
                            return true;
                        }
                    });
                    dialog.setTitle(dialogBehavior.getTitle().getText());
                    // Button 1 of the behaviour is used as positive and button 0 as negative.
                    dialog.setPositiveButtonText(dialogBehavior.getButtons()[1]
                            .getText());
                    dialog.setNegativeButtonText(dialogBehavior.getButtons()[0]
                            .getText());
                    dialog.show(getFragmentManager().beginTransaction(),
                            "languageDialog1", true);

                } else {
                    loadAppInitialPackageData();
                }
            } else {
                if (!appInfoManager.getCurrentLanguage().equals("")){
                    loadAppInitialPackageData();
                }
                else {
                    // A single-language app with no stored language re-enters this method, passing
                    // the default language code as the argument.
                    onContinueButtonListener(baseBehavior.getDefaultLanguage());
                }
            }
        }

    }

    @SuppressLint("CommitTransaction")
    public void deleteOtherLanguageData() {

        // The flag is cleared before the dialog opens, so the prompt appears once per language
        // change.
        if (appInfoManager.isLanguageJustChanged()) {
            appInfoManager.setLanguageJustchanged(false);
            DeleteLangDataDialogBehavior data = DeleteLangDataDialogBehavior.getInstance();
            MessageAlertDialog dialog = new MessageAlertDialog(data.getMessage(), new Callback() {

                @Override
                public Object callback(Object... params) {
                    try {
                        // Removes the files of the previous language package. A missing folder is
                        // logged, and the dialog still closes.
                        deleteRecursive(
                                new File(
                                        Constants
                                                .getPreviousResoursePath(getApplicationContext())));
                        appInfoManager.setLanguageJustchanged(false);
                    } catch (FileNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                    return true;
                }
            }, new Callback() {

                @Override
                public Object callback(Object... params) {
                    appInfoManager.setLanguageJustchanged(false);
                    return true;
                }
            });
            dialog.setTitle(data.getTitle());
            dialog.setPositiveButtonText(data.getPositiveButtonText());
            dialog.setNegativeButtonText(data.getNegativeButtonText());
            dialog.show(getFragmentManager().beginTransaction(),
                    "deleteLanguageTag1", true);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onResourceNotFoundOrCorrupt(String... val) {

        try {
            if (val != null && val.length > 0)
                LogCatManager.printLog(val[0]);
            // Falls back to view 1 with request -1. Any failure there is printed and swallowed, so
            // this callback never throws.
            loadView(1, -1, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("Show", modulesArrayList + " " + modulesImageMissing);

    }

    @Override
    public boolean onLanguageChange(Object... val) {
        // val[0] is the language code. An optional non-null val[1] also marks that the settings
        // view should be shown, and a missing val[1] is tolerated.
        languageBeingDownloaded = (String) val[0];
        try {
            if (val[1] != null)
                goToSettingView = true;
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // A package already on disk is switched to immediately and the continue flow is run again.
        // Otherwise a download starts and false is returned.
        if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
            afterLanguageChange();
            appInfoManager.setCurrentLanguage(languageBeingDownloaded);
            appInfoManager.setLanguageJustchanged(true);
            onContinueButtonListener();
            isclickingHistoryTab = true;
            return true;
        } else {
            downloadLanguagePackage(languageBeingDownloaded);
        }
        return false;
    }

    private void downloadLanguagePackage(String language) {

        Intent intent = new Intent(this, UpdateDownloadManager.class);
        ArrayList<String> urlsList = new ArrayList<String>();
        // The same package link is passed both as a one-item list and as a single URL. The result
        // comes back to this activity under request code 500.
        urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));
        intent.putExtra("content_download_url_list", urlsList);
        intent.putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(language));
        intent.putExtra("device_destination_file_path", Constants.getBaseResoursePath(getApplicationContext()));
        intent.putExtra("download_view_type", 0);
        intent.putExtra("download_view_user_message", "Downloading Package...");
        startActivityForResult(intent, 500);

    }

    private boolean isCurrentLanguagePackageAvailable(String languageCode) {
        // A language counts as installed when its behaviour file exists. For example, "EN" is
        // checked at <base>/EN/BehavioralFile/BehavioralFile.json.
        File file = new File(Constants.getBaseResoursePath(getApplicationContext()) + File.separator + languageCode + "/BehavioralFile/BehavioralFile.json");
        if (file.exists())
            return true;
        else
            return false;
    }

    @Override
    public void beforeLanguageChange(Object... val) {
        if (historyChangeFlag) {
            try {
                // The history is saved under the current language before it is cleared. An empty
                // history throws, is logged, and skips the clear.
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
                historyManager.clear();
            } catch (EmptyHistoryException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    @Override
    public void afterLanguageChange(Object... val) {
        // With history kept per language, the saved list is reloaded. Otherwise the in-memory
        // history is flushed.
        if (historyChangeFlag) {
            historyManager.loadHistory(appInfoManager.getCurrentLanguage());
        } else {
            historyManager.flush();
        }
    }

    @Override
    public void onLanguageChangeError(Object... val) {
        MessageAlertDialog dialog = new MessageAlertDialog();
        dialog.setPositiveButton(true);
        // val[0] holds the error text. It must be present, or this throws before the dialog shows.
        dialog.setMessage(val[0].toString());
        dialog.show(getFragmentManager(), "downloadDialog1");
        if (historyChangeFlag) {
            // Reloads the history without a language code, since the switch did not complete.
            historyManager.loadHistory();
        }
    }

}
