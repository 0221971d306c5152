package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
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
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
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
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.LicensingConstants;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.SecuredSharedPreferences;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.DownloadItem;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Tablet host activity that receives callbacks from home, TOC, content, notes, bookmarks, search,
 * imprint and download views. It tracks the visible screen in currentFragment and
 * currentMasterView and decides when to record history.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
        OnGridItemDeletedInterface,PagerAdapterData,OnTabletViewInterface,onRefreshContentWebView,
        NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger,DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender,ContentView.NoteBookmarkInteface,OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment,
        OnSaveHistoryListener,Animator.AnimatorListener,OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick,SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick,OnUpdateContentListener,ResourceNotFoundOrCorruptListener,
        ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,
        ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,
        pdfViewer,onBackupRestoreCall,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
        TocFragment.TocItemClickListener,TakeScreenShots,DebugFragment.DebugDataPassingInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {
    private ArrayList<TocDataNode> allGLToc;
    private int animSlideIn;
    private int animSlideOut;
    private BottomTabBarView bottomTabBarView;
    private ArrayList<ColorConfiguration> clrsList;
    private GuidelineGridViewPagerFragment gridFragment;
    private String guidelineId;
    private HistoryManager historyManager;
    private boolean isclickingHistoryTab;
    private String landingGuidelineId;
    private AppCompatActivity mainCtx;
    private NetworkManager networkManager;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;
    private SecuredSharedPreferences securedSharedPreferences;
    private int currentMasterView;
    private int currentFragment;

    private CustomFolderViewDialogFragment customFolderViewDialogFragment;

    private boolean historyChangeFlag;

    /**
     * This method will manage the download all gl dialog
     * e.g. download sucessful or not.
     */
    private void onDownloadError(final Intent dataIntent, final Object... msg) {

        // msg must hold at least one non-null element, because msg[0] is dereferenced. Temporary
        // downloads are cleared and the install is retried only when the positive button is
        // pressed.
        final MessageAlertDialog progressDialog = new MessageAlertDialog(msg[0].toString(), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... object) {
                if (HomeScreenDatabaseHandler.getInstance(TabletViewActivity.this.mainCtx) != null) {
                    HomeScreenDatabaseHandler.getInstance(TabletViewActivity.this.mainCtx).removeAllTempDownloadedGuidelines();
                }
                installGuideline(dataIntent);
                return true;
            }
        });
        progressDialog.setPositiveButton(true);
        progressDialog.show(getFragmentManager(), "downloadDialog1");
        // This reload runs as soon as the dialog is shown, without waiting for the user's answer.
        if (historyChangeFlag)
            historyManager.loadHistory();
    }

    private static boolean closeApp;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // KeyEvent.KEYCODE_BACK is 4. While the splash is visible, a back press is consumed here
        // (result stays true) and super is not called. Any other key event arms a delayed
        // finish().
        if (!(Constants.splashVisible && (keyCode == 4))) {
            // closeApp is static, so every instance of this activity shares it. A back key-up
            // clears it through onKeyUp.
            closeApp = true;
            // The activity finishes 1000 ms after this key-down unless a back key-up has reset
            // closeApp in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeApp) {
                        finish();
                    }
                }
            }, 1000);
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // To differentiate between BACK- and HOME button
        if ((keyCode == 4))
            closeApp = false;

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onException(Exception ex, int taskToDo) {
        LogCatManager.printLog(ex.getMessage());
        // Every code logs the message. Codes 100 and 102 also log the exception, and only 102
        // closes the activity. Other codes stop after the message.
        switch (taskToDo) {
            case 100:
                LogCatManager.printLog(ex);
                break;
            case 102:
                LogCatManager.printLog(ex);
                finish();
                break;
        }
    }

    @Override
    public void onPageChanged(boolean isNonHistoryButton) {
        nonHistoryButtonClick = true;
        // postHistorytabClick is always the inverse of isNonHistoryButton.
        postHistorytabClick = !isNonHistoryButton ? true : false;
        updateHistoryButton();
    }

    @Override
    public void onAppResume() {
    }

    private LicenseDialogBehavior licenseDialogBehavior;
    private LicensingConstants licConstants;
    private ProgressDialog proDialog;
    private void doCheck() {
    }

    private Handler mHandler;
    void displayResult(final String result, final int state) {
        // Runs on mHandler, which must be set before this call. Only state 1 stores the license
        // flag and starts the app; every other state does nothing.
        mHandler.post(new Runnable() {
            public void run() {

                switch (state) {
                    case 1:
                        proDialog.dismiss();
                        securedSharedPreferences.put("isLicenseChecked", "true");
                        triggerAppStart();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 builds the retry dialog and any other id builds the buy dialog; displayDialog maps
        // showRetry to 1 or 0. proDialog must already exist because it is dismissed before the
        // dialog is built.
        boolean retry = id == 1;
        proDialog.dismiss();
        return new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(licenseDialogBehavior.getTitle())
                .setMessage(retry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody())
                .setPositiveButton(retry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText(),
                        new DialogInterface.OnClickListener() {
                            boolean mRetry;

                            // Copies the outer retry value into the listener so onClick can branch
                            // on it.
                            DialogInterface.OnClickListener init(boolean retry) {
                                mRetry = retry;
                                return this;
                            }

                            public void onClick(DialogInterface dialog, int which) {
                                // Retry shows a fresh progress dialog and checks again. Otherwise
                                // the store page for this package opens and the activity closes.
                                if (mRetry) {
                                    proDialog = ProgressDialog.show(TabletViewActivity.this, "", licenseDialogBehavior.getCheckingLicense());
                                    doCheck();
                                } else {
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=" + getPackageName()));
                                    startActivity(marketIntent);
                                    finish();
                                }
                            }
                        }.init(retry))
                .setNegativeButton(licenseDialogBehavior.getQuitText(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
    }

    void displayDialog(final boolean showRetry) {
        mHandler.post(new Runnable() {
            public void run() {
                setProgressBarIndeterminateVisibility(false);
                // The int passed here selects the dialog variant in onCreateDialog.
                showDialog(showRetry ? 1 : 0);
            }
        });
    }

    @Override
    public void onImprintTocItemClick(Target target) {
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        loadView(target.getId(), 24, (Object[]) target.getExtras());
    }

    private MultiPageImprint multipageImprintFragment;

    private Fragment getMultiPageImprintFragment(String fileName) {

        // Navigation that comes from the history tab must not push a new history entry, so the
        // save is skipped then.
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        multipageImprintFragment = new MultiPageImprint();
        Bundle data = new Bundle();
        data.putString("NumTree", fileName);
        multipageImprintFragment.setArguments(data);
        // The fragment is only created here. The caller is responsible for committing it.
        currentFragment = 24;
        return multipageImprintFragment;
    }

    private ImprintToc imprintTocFragment;

    private void loadImprintToc() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        imprintTocFragment = new ImprintToc();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut);
        // commitAllowingStateLoss lets this run after onSaveInstanceState, but the transaction can
        // be lost if the activity is restored. addToBackStack lets back return to the previous
        // view.
        transaction.replace(com.brimemex.copd_pocket_novartis.R.id.frameTopContainer, imprintTocFragment).addToBackStack(null).commitAllowingStateLoss();
        currentFragment = 120;
        currentMasterView = 24;
        // The tab bar may not exist yet, so highlighting is skipped in that case.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(24);
    }

    @Override
    public void onFragmentStop() {
        nonHistoryButtonClick = true;
    }

    @Override
    public void dropdownItemClicked(final String hashId, int requestedFragment, String
            additionalInfo) {
        // Only ids containing "#View" load a fragment. All other ids are ignored.
        if (hashId.contains("#View")) {
            isclickingHistoryTab = false;
            onLoadFragment(requestedFragment, additionalInfo);
        }
    }


    @Override
    public void openPdfFile(String paramString) {
        Intent localIntent = new Intent("android.intent.action.VIEW");

        File internalFile;
        if (paramString.contains("http://")) {
            localIntent.setData(Uri.parse(paramString));
        } else {
            // Bare names are resolved inside the PDF directory. Paths that already contain the
            // package name are used as given.
            if (!paramString.contains(getPackageName())) {
                internalFile = new File(Constants.getPDFFilePath(TabletViewActivity.this) + File.separator + paramString);
                localIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
            } else {
                internalFile = new File(paramString);
                localIntent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + internalFile), "application/pdf");
            }
        }

        // NO_HISTORY keeps the launched viewer out of the back stack once the user leaves it.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(mainCtx);
            localBuilder.setTitle("App not found!");
            localBuilder.setMessage("Download app");
            localBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent localIntent = new Intent("android.intent.action.VIEW");
                    localIntent.setData(Uri.parse("market://search?q=pdf"));
                    try {
                        TabletViewActivity.this.startActivity(localIntent);
                    } catch (ActivityNotFoundException localActivityNotFoundException) {
                    }
                }
            });
            localBuilder.setNegativeButton("Cancel", null);
            localBuilder.create().show();
        }
    }

    private void sendPdfFile(String filePath, String recieverEmail, String CClist, String subject, String emailText) {
        // Sharing needs connectivity. Without it, only the internet error dialog is shown.
        if (networkManager.isConnectedToInternet()) {
            File internalFile;
            if (!filePath.contains(getPackageName())) {
                internalFile = new File(Constants.getPDFFilePath(TabletViewActivity.this) + File.separator + filePath);
            } else {
                internalFile = new File(filePath);
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("plain/text");


            // Each address string is wrapped in a one-element array, so recieverEmail and CClist
            // each count as a single entry.
            sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recieverEmail});
            sharingIntent.putExtra(Intent.EXTRA_CC, new String[]{CClist});
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, emailText);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(internalFile));
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(TabletViewActivity.this);
                localBuilder.setTitle("App not found!");
                localBuilder.setMessage("Download app");

                localBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent localIntent = new Intent("android.intent.action.VIEW");
                        localIntent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            TabletViewActivity.this.startActivity(localIntent);
                        } catch (ActivityNotFoundException localActivityNotFoundException) {
                        }

                    }
                });

                localBuilder.setNegativeButton("Cancel", null);
                localBuilder.create().show();

            }
        } else {
            showInternetErrorMsgDialog();
        }
    }


    public void sendPdfFile(String paramString) {
        if (networkManager.isConnectedToInternet()) {
            File internalFile;
            internalFile = new File(Constants.getPDFFilePath(TabletViewActivity.this) + File.separator + paramString);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("plain/text");
            sharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"recipient@mail.example"});
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "this is test");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Test email");
            // The attachment uses the "<package>.provider" authority, and the file path is
            // appended directly.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + getPackageName() + ".provider/" + internalFile));
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(sharingIntent);
            } catch (ActivityNotFoundException e) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(TabletViewActivity.this);
                localBuilder.setTitle("App not found!");
                localBuilder.setMessage("Download app");

                localBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        Intent localIntent = new Intent("android.intent.action.VIEW");
                        localIntent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            TabletViewActivity.this.startActivity(localIntent);
                        } catch (ActivityNotFoundException localActivityNotFoundException) {
                        }

                    }
                });

                localBuilder.setNegativeButton("Cancel", null);
                localBuilder.create().show();

            }
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private ArrayList<DownloadItem> downloadItemList;

    private void installGuideline(Intent data) {
        System.out.println("");
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        // Nothing happens when the intent has no download list.
        if (downloadItemList != null) {
            addDownloadedGlToHomeScreen(data);
        }
    }


    private int downloadItemLength;

    private void addDownloadedGlToHomeScreen(Intent data) {
        // The list is read again from the intent and assumed non-null, so this must only be
        // reached after the check in installGuideline.
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        // The item count is stored before the asynchronous task starts working on the list.
        downloadItemLength = downloadItemList.size();
        new LogDownloadedGuideline().execute(downloadItemList);
    }

    private SubjectAreaDialogFolder subjectAreaDialogFolder;

    // Opens the content view of the given guideline on the given page.
    public void onHomeInteractiveClick(String glId, int whichToc, String fileName) {
        // guidelineId is set before the content fragment is built.
        guidelineId = glId;
        onLoadSlaveView(getContentViewFragment(String.valueOf(glId), null, fileName, whichToc, 2, false), 2008);
    }

    //method to handle the home item click.
    @Override
    public void onHomeItemClick(String requestedFragment, String additionalInfo) {
        onItemClicked(requestedFragment, additionalInfo);
    }

    @Override
    public void handleHomeFolderIconsClick(String homeScreenItemPosName) {
        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        loadOnGuidelineIconClick(homeScreenItemPosName);
        // The progress dialog is hidden as soon as loadOnGuidelineIconClick returns.
        hideProgress();
    }

    private boolean loadSubjectAreaGLGrid(int guidelineGridView, String areaId, String areaName) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle data = new Bundle();
        switch (guidelineGridView) {

            case 1001:
                data.putInt("requestView", guidelineGridView);
                data.putString("subjectAreaID", areaId);
                data.putString("subjectAreaName", areaName);
                break;
            default:
                break;
        }
        // Colors are computed once from allGLToc and reused on later calls.
        clrsList = (clrsList == null) ? getColorsList(allGLToc) : clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(data);
        loadFragment(gridFragment);
        postHistorytabClick = true;
        currentFragment = 100;
        currentMasterView = 3004;
        // The grid is not a single-guideline view, so both guideline ids are cleared.
        guidelineId = null;
        landingGuidelineId = null;
        // Always returns true.
        return true;
    }

    /**
     * Like loadSubjectAreaGLGrid, but shown as a dialog. No history is saved and
     * landingGuidelineId is left unchanged.
     */
    private boolean loadSubjectAreaDailogGLGrid(int guidelineGridView, String areaId, String areaName) {
        Bundle data = new Bundle();

        switch (guidelineGridView) {

            case 1001:
                data.putInt("requestView", guidelineGridView);
                data.putString("subjectAreaID", areaId);
                data.putString("subjectAreaName", areaName);
                break;
            default:
                break;
        }
        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(data);
        subjectAreaDialogFolder.show(getFragmentManager(), "folder");
        guidelineId = null;
        return true;
    }

    private void loadCustomGridFolderview(String listName) {
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // show(ft, tag) commits the transaction itself.
        customFolderViewDialogFragment.show(ft, "Dialog");
    }
}
