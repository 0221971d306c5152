package com.brimemex.copd_pocket_novartis;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Patterns;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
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
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.LicenseBehavior;
import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.user_account.UserAccountActivity;
import com.brimemex.supporting_modules.utils.io.AssetsManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Main screen of the app: it runs the licence check, requests runtime permissions, copies and
 * extracts bundled resources and registers for push notifications.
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
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots
{

    // instance of Behavior
    private LicensingConstants licConstants;
    private BaseBehavior baseBehavior;
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private TemporaryDataManager tempdataManager;

    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private SecuredSharedPreferences securedSharedPreferences;

    LicenseDialogBehavior licenseDialogBehavior;
    private ProgressDialog proDialog;
    private LicenseChecker mChecker;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private Handler mHandler;
    private String gcm_email;
    private static BufferedWriter out;
    private AppInfoManager appInfoManager;
    private AppCompatActivity mainCtx;
    //Google cloud messaging
    private AsyncTask<Void, Void, Void> mRegisterTask;

    private boolean isRegistered;

    private String telUri;

    /**
     * On Android 6.0 (M) and later, asks for write access to external storage, showing a one-time
     * disclaimer first; once access is granted, it loads the splash view.
     */
    private boolean checkStoragePermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            boolean permissiondisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // The dialog callback runs from the OK button, not here, so it writes its outcome into
            // this array; result below reflects it only if the callback has already run by then.
            final boolean[] value = new boolean[1];
            if (!permissiondisclaimerShown) {

                // Html.fromHtml with a flags argument exists only from Android 7.0 (N); the
                // single-argument form is used below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup(), 0)), MainActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            tempdataManager.connectDB();
                            // The disclaimer flag is saved before the permission check, so the
                            // disclaimer is shown once even if the user then denies the
                            // permission.
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();

                            // Whichever branch is taken, the request uses code 111, which
                            // onRequestPermissionsResult handles.
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // Should we show an explanation?
                                if (shouldShowRequestPermissionRationale(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            111);

                                } else {

                                    // No explanation needed, we can request the permission.
                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            111);
                                }
                                value[0] = false;
                            } else {
                                // Permission has already been granted
                                loadSplashViewFragment(null, -1);
                                value[0] = true;
                            }
                            return null;
                        }
                    });
                } else {
                    Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(CommonStringBehavior.getInstance().getInternalStoragePermissionPopup())), MainActivity.this, new Callback<Boolean, Object>() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public Boolean callback(Object... params) {
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                            tempdataManager.closeDB();

                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                // Should we show an explanation?
                                if (shouldShowRequestPermissionRationale(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            111);

                                } else {

                                    // No explanation needed, we can request the permission.
                                    requestPermissions(
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            111);
                                }
                                value[0] = false;
                            } else {
                                // Permission has already been granted
                                loadSplashViewFragment(null, -1);
                                value[0] = true;
                            }
                            return null;
                        }
                    });
                }

                // Until the user answers, this is false, so callers cannot treat false as a
                // denial.
                result = value[0];

            } else {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (shouldShowRequestPermissionRationale(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                111);

                    } else {

                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                111);
                    }
                } else {
                    // Permission has already been granted
                    loadSplashViewFragment(null, -1);
                    result = true;
                }

            }
        } else {
            // Below M, permissions are granted at install time, so the splash view loads directly.
            loadSplashViewFragment(null, -1);
            result = true;
        }
        return result;
    }

    /**
     * Same flow as checkStoragePermission, but for GET_ACCOUNTS; once it is granted, the app
     * registers for push notifications.
     */
    private boolean checkContactsPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            boolean permissiondisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            final boolean[] value = new boolean[1];
            if (!permissiondisclaimerShown) {
                // This disclaimer text comes from app resources, not from CommonStringBehavior.
                Constants.showOkForPermissions(mainCtx, this.getResources().getString(R.string.contact_permission_popup), MainActivity.this, new Callback<Boolean, Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();

                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (shouldShowRequestPermissionRationale(
                                    Manifest.permission.GET_ACCOUNTS)) {

                                requestPermissions(
                                        new String[]{Manifest.permission.GET_ACCOUNTS},
                                        112);

                            } else {

                                // No explanation needed, we can request the permission.
                                requestPermissions(
                                        new String[]{Manifest.permission.GET_ACCOUNTS},
                                        112);
                            }
                            value[0] = false;
                        } else {
                            // Permission has already been granted
                            registerGCM();
                            value[0] = true;
                        }
                        return null;
                    }
                });


                result = value[0];

            } else {

                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (shouldShowRequestPermissionRationale(
                            Manifest.permission.GET_ACCOUNTS)) {

                        requestPermissions(
                                new String[]{Manifest.permission.GET_ACCOUNTS},
                                112);

                    } else {

                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{Manifest.permission.GET_ACCOUNTS},
                                112);
                    }
                } else {
                    // Permission has already been granted
                    registerGCM();
                    result = true;
                }

            }
        } else {
            registerGCM();
            result = true;
        }
        return result;
    }

    /**
     * No disclaimer is shown here, and nothing is persisted. telUri must be set before this call,
     * because it is read both here and after the permission result.
     */
    private boolean checkCallPermission() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.CALL_PHONE)) {

                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            101);

                } else {

                    // No explanation needed, we can request the permission.
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            101);
                }
            } else {
                // Permission has already been granted
                showAlertForCall(telUri);
                result = true;
            }

        } else {
            showAlertForCall(telUri);
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The request codes must match those used in the check methods: 101 for CALL_PHONE, 111
        // for WRITE_EXTERNAL_STORAGE and 112 for GET_ACCOUNTS.
        switch (requestCode) {

            // call phone
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    showAlertForCall(telUri);

                }
                return;
            }
            // write external storage
            case 111: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSplashViewFragment(null, -1);

                } else {
                    // Without storage access the app cannot continue, so once the message is
                    // confirmed the activity finishes.
                    Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... params) {
                            finish();
                            return null;
                        }
                    });
                }
                return;
            }

            // get accounts
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerGCM();

                } else {
                    // Notifications are optional: a denial only shows a message and the app
                    // carries on.
                    Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... params) {
                            return null;
                        }
                    });
                }
                return;
            }
        }
    }

    //This method is used for copying file from assets to internal storage
    private void copyAssetFilesToInternalStorage() {
        AssetsManager assetsManager = new AssetsManager(mainCtx);

        // The copy runs only while the first-open status is false, so the bundled files do not
        // overwrite local copies on later starts.
        if (!appInfoManager.getFirstOpenStatus())
            try {
                //copy home database schema from assets to  internal storage
                copyfileFromAssets(
                        "resource/DataBaseSchema/HomeDBStructure.json",
                        Constants.getBaseResoursePath(this) + File.separator + "HomeDBStructure.json"
                );

                //copy bookmark and note database schema from assets to  internal storage
                copyfileFromAssets(
                        "resource/DataBaseSchema/NotesBookmarkDBStructure.json",
                        Constants.getBaseResoursePath(this) + File.separator + "NotesBookmarkDBStructure.json"
                );

                //copy the resource folder from assets to  internal storage.
                assetsManager.copyfilesFromAssets("resource",
                        this.getResources().getAssets().list("resource"),
                        Constants.getBaseResoursePath(this),
                        false);

            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
    }

    private void licenseCheckAndAppTrigger() {
        // licensing
        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new GoogleAnalyticsTracker(this);
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
        appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();

        //Init the APP's shared preferences with the help of Secured Shared Preferences.
        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "<PREFS_PASSWORD>", true);

        licConstants = new LicensingConstants();
        // The licence check runs only for a paid app that has no stored licence result; otherwise
        // the app starts straight away.
        if (securedSharedPreferences.getString(licConstants.isLicenseChecked) == null && baseBehavior.isPaidApp()) {

            LicenseBehavior licenseBehavior;
            licenseBehavior = LicenseBehavior.getInstance(mainCtx);

            licenseDialogBehavior = licenseBehavior.getDialogBehavior();

            proDialog = ProgressDialog.show(MainActivity.this, "",
                    licenseDialogBehavior.getCheckingLicense());

            // The progress dialog cannot be cancelled, so the user cannot skip past the licence
            // check while it runs.
            proDialog.setCancelable(false);
            mHandler = new Handler();
            // Construct the LicenseCheckerCallback. The library calls this when done.
            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);

            // Construct the LicenseChecker with a Policy.

            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            mHandler = new Handler();
            mChecker = new LicenseChecker(
                    this, new ServerManagedPolicy(
                    this, new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),
                    licenseBehavior.getPublicKey());


            doCheck();
        } else {
            // Both calls run in order: the storage check may load the splash view, and
            // triggerAppStart then may extract package data.
            checkStoragePermission();
            triggerAppStart();
        }
    }

    /**
     * Registers for push notifications; this does nothing unless GET_ACCOUNTS has been granted and
     * the device is online.
     */
    private void registerGCM() {

        //Register with GCM

        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        // This call can be reached from the pre-M path of checkContactsPermission, so the
        // permission is checked again here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            AccountManager manager = AccountManager.get(MainActivity.this);
            Account[] accounts = manager.getAccounts();

            if (accounts != null) {
                for (Account account : accounts) {
                    // The first account whose name is an email address is used; if none matches,
                    // gcm_email keeps its earlier value, which may be null.
                    if (emailPattern.matcher(account.name).matches()) {
                        gcm_email = account.name;

                        break;
                    }
                }
            } else {
                // With no account list, the stored confirmation flag is reset so registration is
                // not treated as done.
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isGCMConfirmationAsked", false);
                tempdataManager.closeDB();
            }

            if (networkManager.isConnectedToInternet()) {
                // The email is published before the background task starts, so it is in place when
                // the server call runs.
                GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
                String regId = FirebaseInstanceId.getInstance().getToken();
                // FirebaseInstanceId can return null before a token has been generated; nothing is
                // registered in that case.
                if (regId != null && !regId.equals("")) {
                    //register
                    final String finalRegId = regId;

                    final Context colsedContext = this;
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            // On the REST path registration is recorded as successful once the
                            // call returns; on the SOAP path the service's result decides.
                            if (GCMConstants.isRestWebService) {
                                ServerUtilities.register(colsedContext, gcm_email, gcm_email, finalRegId, "Registered");
                                isRegistered = true;
                            } else {
                                isRegistered = ServerUtilities.registerUserBySOAPWebService(colsedContext, finalRegId, gcm_email);

                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // onPostExecute runs on the UI thread after doInBackground, so
                            // isRegistered is read only after the background call has set it.
                            mRegisterTask = null;

                            // Remember that the registration succeeded.
                            if (gcm_email != null && !gcm_email.equals("") && finalRegId != null && finalRegId.length() > 1 && isRegistered) {
                                tempdataManager.connectDB();
                                tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                tempdataManager.closeDB();
                            }
                        }

                    };
                    mRegisterTask.execute(null, null, null);
                }
            }
        }
    }

    private void triggerAppStart() {
        boolean userAccount = false;
        if (userAccount) {
            Intent intent = new Intent(mainCtx, UserAccountActivity.class);
            this.startActivityForResult(intent, 11002);
        } else {
            // Package data is extracted here only when the splash screen is turned off.
            if (!baseBehavior.isLoadSplashScreen()) {
                extractPackageData();
            }
        }

    }

    /**
     * Copies one asset to a file in 1024-byte chunks; any IOException is logged and reported as a
     * missing or corrupt resource.
     */
    private void copyfileFromAssets(String assetFilePath, String outputFilePath) {

        try {
            InputStream reader = getResources().getAssets().open(assetFilePath);
            // This local out hides the static field of the same name; the static writer is not
            // used here.
            FileOutputStream out = new FileOutputStream(outputFilePath);

            int read;
            byte[] buffer = new byte[1024];

            // read returns -1 at the end of the asset; a short final chunk is written using its
            // actual length.
            while ((read = reader.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.close();

            reader.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            onResourceNotFoundOrCorrupt();
        }
    }

    //Extract package data to the app's base directory unless the behavioral file already exists.
    private void extractPackageData() {
        // An existing behavioural file marks the package data as already extracted, so extraction
        // is skipped and the app continues.
        File resourceFile = new File(Constants.getBehavioralFilePath(this));

        if (!resourceFile.exists()) {
            new UnzipExeternalData().execute(0);
        } else {
            onContinueButtonListener();
        }
    }

}
