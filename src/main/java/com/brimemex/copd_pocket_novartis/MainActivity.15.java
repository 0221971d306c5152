package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideFragment;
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
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.RepeatedEntryException;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.how_to_use.HowToUseFragment;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.email_handler.MailManager;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.SdCardManager;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {
    private HistoryManager historyManager;
    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private int currentFragment;
    private HowToUseFragment howToUseFragment;
    private UserGuideFragment userGuideFragment;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private int animSlideIn;
    private int animSlideOut;
    private CommonStringBehavior appCommonString;
    private int current_view;

    private GoogleAnalyticsTracker objGoogleAnalytics;

    private void loadHowToUse() {
        // The screen being left is saved to history before the replace, except when the history
        // tab is driving the navigation.
        if (!isclickingHistoryTab)
            saveHistory();
        howToUseFragment = new HowToUseFragment();
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.setCustomAnimations(animSlideIn, animSlideOut);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the replace can then be lost when the activity is restored.
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, howToUseFragment).commitAllowingStateLoss();
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(12);


        // The number in current_view is the same one sent as the screen state above.
        currentFragment = 129;
        current_view = 12;
    }

    private void loadUserGuide() {
        // The screen being left is saved to history before the replace, except when the history
        // tab is driving the navigation.
        if (!isclickingHistoryTab)
            saveHistory();
        userGuideFragment = new UserGuideFragment();
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.setCustomAnimations(animSlideIn, animSlideOut);
        // The "tag.user.guide" tag lets the fragment manager find this fragment later by tag.
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frameTopContainer, userGuideFragment, "tag.user.guide")
                .commitAllowingStateLoss();

        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(16);


        // The number in current_view is the same one sent as the screen state above.
        currentFragment = 113;
        current_view = 16;
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    /**
     * The popup has just an OK button and is shown under the tag "popUp".
     */
    private void showPopUp(String message) {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message);
        messageAlertDialog.setPositiveButton(true);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.show(getFragmentManager(), "popUp");
    }

    /**
     * technical support email
     *
     * @param category
     * @param toEmailId
     */
    private void doTechnicalSupportEmail(String category, String toEmailId) {
        // A null category skips only the Google Analytics click event. The Adobe state and the
        // mail still go ahead.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Feedback Email Clicked", "Feedback Email", null);
        }
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(1033);


        // A new NetworkManager is made on each call, so the connection is checked at the time of
        // the click.
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.sendSupportEmail(toEmailId);
        } else
            showInternetErrorMsgDialog();
    }


    private void sendMail(EmailContentDataNode emailContentDataNode) {
        // Any IOException in this block ends the method. No mail app is started and no analytics
        // state is sent.
        try {
            networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
            Intent emailIntent;
            if (networkManager.isConnectedToInternet()) {
                SdCardManager mSdCardManager = new SdCardManager(this);
                // The file is copied into the backup "pdfs" folder under its own file name. The
                // attachment below points at that copy, so both paths must build the same name.
                if (emailContentDataNode.getFilePath() != null && !emailContentDataNode.getFilePath()
                        .equals("null"))
                    mSdCardManager.writeOnSdCard(emailContentDataNode.getFilePath(), Constants.getBackupPath() + "/pdfs/" + new File(emailContentDataNode.getFilePath()).getName());

                emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/html");

                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailContentDataNode.getToEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_CC, emailContentDataNode.getCcEmailId());
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailContentDataNode.getSubjectText());
                // From API 24 (N), Html.fromHtml takes a mode flag. FROM_HTML_MODE_LEGACY keeps
                // the parsing of the older one-argument call used below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailContentDataNode.getBodyText(),
                            Html.FROM_HTML_MODE_LEGACY));
                else

                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailContentDataNode.getBodyText()));
                if (emailContentDataNode.getFilePath() != null && !emailContentDataNode.getFilePath().equals(""))
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Constants.getBackupPath()
                            + "/pdfs/" + new File(emailContentDataNode.getFilePath()).getName()));
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    // If no app can handle ACTION_SEND, the user is offered a store search
                    // instead.
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ex) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getApplicationContext());
                    alertDialog.setTitle("App not found!");
                    alertDialog.setMessage("Download app");
                    alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.setData(Uri.parse("market://search?q=pdf"));
                            // If no store app is installed either, the click does nothing.
                            try {
                                startActivity(intent1);
                            } catch (ActivityNotFoundException ex) {
                            }

                        }
                    });

                    alertDialog.setNegativeButton("Cancel", null);
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
                AdobeAnalyticsTracker mAdobeAnalatics = new AdobeAnalyticsTracker(MainActivity.this);
                // The entry is looked up by the string "1016", not by a number. Without an entry,
                // mData stays empty and the view name falls back to "Email".
                AdobeLogDataItem mAdobeLogObject =
                        AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1016));
                if (mAdobeAnalatics.isOn()) {
                    HashMap<String, Object> mData = new HashMap<String, Object>();
                    String mViewValue;
                    if (mAdobeLogObject != null) {
                        mData.put("@pageType", mAdobeLogObject.getCategoryName());
                        mData.put("@section", mAdobeLogObject.getCategoryName());
                        mViewValue = mAdobeLogObject.getViewName();
                        // The email subject is added to the view name, so a view name "Mail " with
                        // subject "Asthma" is sent as "Mail Asthma".
                        mViewValue = mViewValue + emailContentDataNode.getSubjectText();
                    } else
                        mViewValue = "Email";
                    mAdobeAnalatics.sendAnalyticsState(mViewValue, mData);
                }
            } else {
                showInternetErrorMsgDialog();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * send email
     *
     * @param category
     */
    private void doFeedback(String category) {
        // A null category skips only the Google Analytics click event.
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Feedback Button Clicked", "Feedback", null);
        }
        networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.sendFeedbackMail();
        } else
            showInternetErrorMsgDialog();
        /////////////////////Adobe Analytics///////////////////////////
        AdobeAnalyticsTracker mAdobeAnalatics = new AdobeAnalyticsTracker(MainActivity.this);
        AdobeLogDataItem mAdobeLogObject =
                AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1002));
        if (mAdobeAnalatics.isOn()) {
            HashMap<String, Object> mData = new HashMap<String, Object>();
            String mViewValue;
            if (mAdobeLogObject != null) {
                mData.put("@pageType", mAdobeLogObject.getCategoryName());
                mData.put("@section", mAdobeLogObject.getCategoryName());
                mViewValue = mAdobeLogObject.getViewName();
            } else
                mViewValue = "Email";
            mAdobeAnalatics.sendAnalyticsState(mViewValue, mData);
        }
    }

    /**
     * recommend email
     *
     * @param category
     */
    private void doRecommend(String category) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Recommend Button Clicked", "Recommend", null);
        }
        // This screen state is sent before the connection check, so offline clicks are counted
        // too.
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(1001);


        com.brimemex.supporting_modules.utils.network.NetworkManager networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.sendRecommendMail();
        } else
            showInternetErrorMsgDialog();
        //////////////Adobe analytics/////
        AdobeAnalyticsTracker mAdobeAnalatics = new AdobeAnalyticsTracker(MainActivity.this);
        // A missing entry for "1001" sends an empty map with the view name "Email".
        AdobeLogDataItem mAdobeLogObject =
                AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(1001));
        if (mAdobeAnalatics.isOn()) {
            HashMap<String, Object> mData = new HashMap<String, Object>();
            String mViewValue;
            if (mAdobeLogObject != null) {
                mData.put("@pageType", mAdobeLogObject.getCategoryName());
                mData.put("@section", mAdobeLogObject.getCategoryName());
                mViewValue = mAdobeLogObject.getViewName();
            } else
                mViewValue = "Email";
            mAdobeAnalatics.sendAnalyticsState(mViewValue, mData);
        }
    }


    /**
     * * rate this application
     *
     * @param category
     */
    private void doRate(String category) {
        if (objGoogleAnalytics != null && objGoogleAnalytics.isOn() && category != null) {
            objGoogleAnalytics.catchOnClickEvent(category,
                    "Rate Button Clicked", "Rate", null);
        }
        // The rate click is logged before the connection check. When offline, only the error popup
        // follows.
        if (adobeAnalyticsTracker.isOn())
    		sendAdobeAnalyticsScreenState(1000);


        com.brimemex.supporting_modules.utils.network.NetworkManager networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager objmail = new MailManager(
                    MainActivity.this);
            objmail.rateFunction();
        } else
            showInternetErrorMsgDialog();
    }

    @Override
    public void onSaveHistory(HistoryBase piece) {
        try {

            // Only the call right after a history-tab navigation is skipped. Each call passes
            // isclickingHistoryTab on to postHistorytabClick and then clears it, so the skip
            // covers that one call and is not repeated.
            if (postHistorytabClick) {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(piece);
            }
        } catch (RepeatedEntryException e) {
        }
    }

}
