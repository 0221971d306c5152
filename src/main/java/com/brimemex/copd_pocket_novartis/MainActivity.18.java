package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintToc;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.imprint.multipage.MultiPageImprint;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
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
import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.GuidelineDownloadManager;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import java.io.File;
import java.util.ArrayList;

/**
 * This activity receives the callbacks of the app's modules and switches the screens and the
 * bottom tab bar to match. JavaScript is enabled in its WebViews.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {

    private AppCommonUI appCommonUI;
    private CommonStringBehavior appCommonString;
    private AppInfoManager appInfoManager;
    private BaseBehavior baseBehavior;
    private BottomTabBarView bottomTabBarView;
    private ArrayList<DownloadItem> downloadItemList;
    private ImprintToc imprintTocFragment;
    private LandingPageGridViewTablet landingPageGridFragment;
    private LicensingConstants licConstants;
    LicenseDialogBehavior licenseDialogBehavior;
    private Handler mHandler;
    private WebView mWebView;
    private AppCompatActivity mainCtx;
    private MultiPageImprint multipageImprintFragment;
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private ProgressDialog proDialog;
    private SecuredSharedPreferences securedSharedPreferences;


    /**
     * tocLen holds the number of items in the last installed download list.
     */
    private int tocLen;
    /**
     * isclickingHistoryTab is set while a history entry is replayed, and saveHistory is skipped
     * then.
     */
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private HomeScreenDialogFolder homeScreenFolder;
    /**
     * current_view is the view or tab id of the open screen. currentFragment is the finer fragment
     * id, for example 24 with 120 or 121 for the imprint screens.
     */
    private int current_view;

    private int currentFragment;

    private void addDownloadedGlToHomeScreen(Intent data) {

        // The list comes back from the download screen under the same key that
        // downloadSelectedGuideline used to send it.
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        int downloadItemSize = downloadItemList.size();

        LogDownloadedGuideline logDownloadedGuideline = new LogDownloadedGuideline();
        logDownloadedGuideline.execute(downloadItemList);

    }

    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        showAdSlider(false);
        downloadItemList = new ArrayList<>();
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(mainCtx);
        // The ad slider is hidden and the downloading context is set before any download starts.
        Constants.downloadingContext = mainCtx;

        baseBehavior = BaseBehavior.getInstance();

        // Without a connection no download fragment is loaded and only an alert is shown.
        // current_view and currentFragment are still set to 1015 in both branches.
        if (networkManager.isConnectedToInternet()) {

            Bundle args = new Bundle();

            GuidelineDownloadManager glDownloadFragment = new GuidelineDownloadManager();

            int tocLength = avalaibleGLDataSet.size();

            // Only items marked isSelected are queued. Each queued item starts with its downloaded
            // flag set to false.
            for (int gl = 0; gl < tocLength; gl++) {
                if (avalaibleGLDataSet.get(gl).isSelected) {

                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);
                    downloadItem.guidelineName = avalaibleGLDataSet.get(gl).guidelineName;
                    downloadItem.guidelineLogName = avalaibleGLDataSet.get(gl).getLogName();
                    downloadItem.glLanguage = avalaibleGLDataSet.get(gl).getLanguage();
                    downloadItem.guidelineID = avalaibleGLDataSet.get(gl).getGuidelineID();
                    // The download path is the server URL, then the current language, a separator
                    // and the guideline id with ".0.zip". For example, "en" and id "12" give
                    // SERVER_CONTENT_URL + "en/12.0.zip".
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet.get(gl).getGuidelineID() + ".0.zip";
                    downloadItemList.add(downloadItem);
                }
            }

            args.putParcelableArrayList("guideline_download_item_list", downloadItemList);
            args.putString("device_destination_file_path", Constants.getBaseResoursePath(this));
            args.putInt("download_view_type", 1);
            args.putInt("download_view_type", 1);
            args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            glDownloadFragment.setArguments(args);
            loadFragment(glDownloadFragment);
        } else {
            showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));
        }
        current_view = 1015;
        currentFragment = 1015;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 selects the retry texts and button; any other id shows the buy variant. The
        // progress dialog is dismissed first so the two dialogs never stack, and
        // setCancelable(false) makes the user pick a button.
        final boolean bRetry = (id == 1);

        proDialog.dismiss();
        return new AlertDialog.Builder(this).setCancelable(false).setTitle(licenseDialogBehavior.getTitle()).setMessage(bRetry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody()).setPositiveButton(bRetry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(), new DialogInterface.OnClickListener() {


            final boolean mRetry = bRetry;

            public void onClick(DialogInterface dialog, int which) {
                if (mRetry) {
                    // Retry shows the checking message again and reruns doCheck. The new progress
                    // dialog is dismissed either by displayResult state 1 or by the next
                    // onCreateDialog.
                    proDialog = ProgressDialog.show(MainActivity.this, "", licenseDialogBehavior.getCheckingLicense());
                    doCheck();
                } else {
                    // The buy path opens the store page for this package and then finishes the
                    // activity, so the app does not continue unlicensed.
                    final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(marketIntent);
                    finish();
                }
            }

        }).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }

        }).create();
    }

    void displayDialog(final boolean showRetry) {
        // Posted through mHandler so the dialog is shown on the handler's thread rather than on
        // the caller's.
        mHandler.post(new Runnable() {
            public void run() {

                setProgressBarIndeterminateVisibility(false);
                // The framework calls onCreateDialog only the first time an id is shown and reuses
                // that dialog afterwards. Id 1 is the retry dialog and id 0 is the buy dialog.
                showDialog(showRetry ? 1 : 0);
            }
        });
    }

    void displayResult(final String result, final int state) {

        // Only state 1 does anything. It closes the progress dialog, stores the flag as the string
        // "true", checks storage permission, and only then starts the app. Every other state is
        // ignored.
        mHandler.post(new Runnable() {
            public void run() {
                switch (state) {
                    case 1:
                        proDialog.dismiss();
                        securedSharedPreferences.put("isLicenseChecked", "true");
                        checkStoragePermission();
                        triggerAppStart();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onImprintTocItemClick(Target data) {
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        // Both history flags are cleared so the target view is recorded as a new step. 24 is the
        // same id that loadImprintToc and loadMultiPageImprint highlight in the tab bar.
        loadView(data.getId(), 24, (Object[]) data.getExtras());
    }

    private void loadMultiPageImprint(String numTree) {
        // History is saved only when the screen is not being opened from the history tab.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        multipageImprintFragment = new MultiPageImprint();
        Bundle args = new Bundle();
        args.putString("NumTree", numTree);
        multipageImprintFragment.setArguments(args);
        loadFragment(multipageImprintFragment);

        // Both imprint screens share current_view 24. currentFragment tells them apart: 121 here
        // and 120 for the table of contents.
        current_view = 24;
        currentFragment = 121;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(24);
        }
    }

    private void loadImprintToc() {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        imprintTocFragment = new ImprintToc();
        loadFragment(imprintTocFragment);

        currentFragment = 120;
        current_view = 24;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(24);
        }
    }

    @Override
    public void onFragmentStop() {
    }

    @Override
    public void dropdownItemClicked(String hashId, int tabname, String category) {
        // Only hash ids containing "#View" load a fragment, and they are recorded as new history
        // steps.
        if (hashId.contains("#View")) {
            isclickingHistoryTab = false;
            onLoadFragment(tabname, category);
        }
    }

    /**
     * Opens the given PDF (a URL, a file name in the PDF folder or a path inside the app)
     * with an available PDF viewer on the device.
     *
     * @param fileName
     */
    @Override
    public void openPdfFile(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (fileName.contains("http://")) {
            intent.setData(Uri.parse(fileName));
        } else if (!fileName.contains(getPackageName())) {
            File internalFile = new File(Constants.getPDFFilePath(this) + File.separator + fileName);
            intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
        } else {
            File internalFile = new File(fileName);
            intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
        }

        // NO_HISTORY keeps the viewer activity out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException a) {
            // With no PDF viewer installed, the user is offered a store search. If no store app
            // exists either, the click does nothing.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mainCtx);
            alertDialog.setTitle("App not found!");
            alertDialog.setMessage("Download app");
            alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    //to download pdf viewer from play store
                    intent.setData(Uri.parse("market://search?q=pdf"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //no store app available
                    }
                }
            });

            alertDialog.setNegativeButton("Cancel", null);
            alertDialog.create().show();

        }
    }

    /**
     * For create print job in PRINT Manager while printing via Webview
     *
     * @param webView
     */
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) mainCtx
                .getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter;

        // From Lollipop on, the adapter takes the job name. For example, app name "X" gives the
        // job name "X Document".
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            printAdapter = webView.createPrintDocumentAdapter(jobName);
        } else {
            printAdapter = webView.createPrintDocumentAdapter();
        }

        // Create a print job with name and adapter instance
        printManager.print(jobName, printAdapter, null);
    }

    /**
     * This way of printing is possible only from Android API 19 on.
     *
     * @param printContent html content in string
     */
    private void doWebViewPrint(String printContent) {
        // The WebView print framework needs API 19. Older devices only get a message.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView webView = new WebView(mainCtx);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView itself load any link in the content.
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Printing starts only after the page has finished loading, so the adapter
                    // sees the rendered content. The kept reference is then released.
                    createWebPrintJob(view);
                    mWebView = null;
                }
            });


            // The caller's HTML fragment is wrapped in a minimal html/body document and loaded as
            // UTF-8 with no base URL.
            String htmlDocument = "<html><body>" + printContent + "</body></html>";
            webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8",
                    null);

            // Keep a reference to WebView object until you pass the PrintDocumentAdapter
            // to the PrintManager
            mWebView = webView;
        } else {
            Constants.showOkButtonText(this, "Your device is not supported for printing the documents from your device!!!");
        }
    }

    /**
     * @param fileName PDF file name in the PDF folder or a path inside the app
     * @param to,      email address of the recipient
     * @param cc,      email address of the cc recipient
     * @param subject, subject of the email
     * @param body,    body of the email
     */
    private void sendPdfFile(String fileName, String to, String cc, String subject,
                             String body) {
        // Sending needs a connection. Without one, only the internet error dialog is shown.
        if (networkManager.isConnectedToInternet()) {
            File internalFile;
            // This uses the same file lookup as openPdfFile. The file is attached by a file URI,
            // and to and cc are each sent as a one-address array.
            if (!fileName.contains(getPackageName())) {
                internalFile = new File(Constants.getPDFFilePath(this) + File.separator + fileName);
            } else {
                internalFile = new File(fileName);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(internalFile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException a) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getApplicationContext());
                alertDialog.setTitle("App not found!");
                alertDialog.setMessage("Download app");
                alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        //to download pdf viewer from play store
                        intent.setData(Uri.parse("market://search?q=pdf"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            //no store app available
                        }
                    }
                });

                alertDialog.setNegativeButton("Cancel", null);
                alertDialog.create().show();

            }
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void installGuideline(Intent data) {

        System.out.println("");
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");

        // A missing list extra is ignored. Otherwise tocLen holds the number of items before they
        // are logged.
        if (downloadItemList != null) {
            tocLen = downloadItemList.size();
            addDownloadedGlToHomeScreen(data);
        }

    }

    private void loadOnGuidelineIconClick(String guidelineID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        // Blocked guidelines only show a message. Guidelines that are not downloaded ask for
        // permission, using popup type 8 when showGetMoreGL is set and type 7 otherwise.
        if (!glItem.isBlocked()) {
            if (glItem.isDownloaded()) {
                // A positive view id wins over the folder and landing flags. Those flags are still
                // passed as extraParameter, and view 30 is loaded with a single true argument
                // instead.
                if (glItem.getViewID() > 0) {

                    if (glItem.isFolderView) {
                        glItem.extraParameter = "FolderView";
                    } else if (glItem.isLandingPageView) {
                        glItem.extraParameter = "LandingView";
                    }

                    if (glItem.getViewID() == 30) {
                        loadView(30, 1001, true);
                    } else {
                        loadView(glItem.getViewID(), 1001, "GuidelineFolder", guidelineID, glItem.getExtraParameter());
                    }
                } else if (glItem.isFolderView) {
                    loadFolderView(guidelineID);
                } else if (glItem.isLandingPageView()) {
                    loadLandingPageView(guidelineID);
                }

            } else {
                if (GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                    showGuidelineDownloadPermissionPopup(8, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                } else {
                    showGuidelineDownloadPermissionPopup(7, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                }

            }
        } else {
            showContentBlockedMessage(glItem.getGuidelineName() + " guideline");
        }

    }

    private void loadFolderView(String guidelineID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            // When replaying history, view 1 is loaded first so the folder dialog opens on top of
            // it.
            loadView(1, -1, (Object[]) null);
        }


        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());

        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        // The folder opens as a dialog tagged "folder" over the current screen, with tab 1
        // highlighted.
        homeScreenFolder.show(getFragmentManager(), "folder");

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }
        current_view = 6002;
        currentFragment = 142;
    }

    private void loadFolderView(String guidelineID, String subjectAreaID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        } else {
            // When replaying history, the subject area's folder icons are rebuilt before the
            // folder dialog opens.
            handleSubjectAreaFolderIconsClick(subjectAreaID);
        }


        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());

        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getFragmentManager(), "folder");

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(1);
        }
        current_view = 6002;
        currentFragment = 142;
    }

    private void loadLandingPageView(String guidelineID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

        // Only downloaded guidelines open the landing page. Otherwise neither the screen nor the
        // view ids change.
        if (glItem.isDownloaded) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", guidelineID);
            bundle.putString("NAME", glItem.getProductName());
            if (!isclickingHistoryTab) {
                saveHistory();
            }
            landingPageGridFragment = new LandingPageGridViewTablet();
            landingPageGridFragment.setArguments(bundle);
            loadFragment(landingPageGridFragment);

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(1);
            }
            current_view = 3004;
            currentFragment = 158;
        }
    }

}
