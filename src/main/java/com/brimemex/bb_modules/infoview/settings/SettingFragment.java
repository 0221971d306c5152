/*
 * Builds and runs the settings screen: data backup, font size, language, analytics opt-out and
 * content update blocks, each shown only when configured, and each saving its choice and
 * optionally logging an analytics event. onAttach takes the host activity's listener interfaces.
 * onCreateView then builds the shared helpers before styling and wiring every block and putting
 * them in the configured order. Preferences go through a TemporaryDataManager store, each read or
 * write bracketed by connectDB and closeDB. Language changes go through a DocCheck login gate and
 * a package-presence check before the host is told to switch. Tracked actions go to Google and
 * Adobe trackers, each only when on.
 */
package com.brimemex.bb_modules.infoview.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.infoview.extra.DropDownAdapter;
import com.brimemex.bb_modules.infoview.extra.FontFeatureManager;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.extra.TemporaryDataManager;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.login.docheck.DocCheckLogin;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.DownloadNewPackageDialogBehavior;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.poast.CrossVerifyAppData;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.tablet_view.TabletViewActivity;

import java.io.File;
import java.util.HashMap;

/**
 * Reacts to taps on the three font size rows through onClick and to language spinner picks through
 * onItemSelected; every other control gets its own anonymous listener inside configureSettingView.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private AppCompatActivity activity;
    private OnLoadFragment onLoadFragment;
    private SettingBehaviour settingBehaviour;
    /**
     * Font choice index as stored under whichCss: 0 is medium, 1 is small, 2 is large.
     */
    private int fontPicker;
    private TextView txtSmallFont, txtMediumFont, txtLargeFont, txtDBBackup;
    private AppAnalyticsBehaviour appAnalyticsBehaviour;
    private Switch toggleBtnBackup;
    private LinearLayout ll_largeFont, ll_smallFont, ll_mediumFont;
    private SettingBackup backup;
    private OnSaveHistoryListener historyListener;
    /**
     * Google tracker, created in the analytics block or lazily by setFontBgSettings; it stays null
     * when neither runs, which is why every listener checks it for null.
     */
    private GoogleAnalyticsTracker analytics;
    private AdobeAnalyticsTracker adobeAnalytics;
    private AdobeLogDataItem adobeLogDataItem;
    private LanguageChangeListener languageChangeListener;
    private TemporaryDataManager tempDataManager;
    /**
     * Holds the same host object as onLoadFragment; both are cast from the activity in onAttach.
     */
    private OnLoadFragment loadFragment;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private BaseBehavior baseBehavior;
    /**
     * Language codes in the same order as the spinner entries, so a spinner position indexes
     * straight into this array.
     */
    private String[] availableLanguageCodeList;
    private CommonStringBehavior appCommonString;
    private ExceptionListener exceptionListener;
    private Spinner languageDropdownList;
    public static final String SETTING_PREFERENCE = "SettingPreference";
    public static final String ADOBE_PREFERENCE = "AdobePreference";
    private AppInfoManager appInfoManager;

    /**
     * Creates the helpers that configureSettingView and the listeners depend on, so it must run
     * before them. The Adobe log item is looked up by the setting view id turned into a string,
     * and it supplies the category that sendAdobeEventsFromSettings attaches to every Adobe event.
     */
    private void initialiseSupportingClasses() {
        backup = new SettingBackup(activity);
        appInfoManager = AppInfoManager.getInstance(activity);
        settingBehaviour = SettingBehaviour.getInstance(activity);
        appCommonString = CommonStringBehavior.getInstance();

        BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        tempDataManager = new TemporaryDataManager(getActivity());
        appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
        adobeAnalytics = new AdobeAnalyticsTracker(activity);
        AdobeAnalyticsBehaviour adobeAnalyticsBehaviour = AdobeAnalyticsBehaviour.getInstance();
        adobeLogDataItem = adobeAnalyticsBehaviour.getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_SETTING));
    }

    /**
     * Hands the header view with id dataBackupHeader to a navigation bar built from the setting
     * behaviour, which draws the screen's top bar.
     */
    private void configureNavigationBar(View view) {
        NavigationBarFragment navigationBar = new NavigationBarFragment(settingBehaviour);
        navigationBar.onCreateView(getActivity(), view, R.id.dataBackupHeader);
    }

    /**
     * Styles and wires each settings block that the behaviour enables. It then reorders the blocks
     * to match the behaviour's view sequence list. Blocks are gated by names in that list
     * ("backupView", "fontView", "analyticsView", "contentUpdateView"), except the language block,
     * which depends on BaseBehavior.isMultilingual. Any exception propagates to onCreateView.
     */
    private void configureSettingView(View v) throws Exception {
        LinearLayout layoutViewsContainer = (LinearLayout) v.findViewById(R.id.layoutViewsContainer);
        View btnBuildNo = v.findViewById(R.id.btnDBLogout);
        // A long press on the logout button shows build details in a toast, including the name of
        // the last applied data update package.
        btnBuildNo.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // The stored package value is read between connectDB and closeDB, the same bracket
                // every store access in this class uses.
                tempDataManager.connectDB();
                String dataUpdateVersionNo = tempDataManager.getString("current_data_update_version_no");
                tempDataManager.closeDB();
                if(dataUpdateVersionNo.equals("")) {
                    dataUpdateVersionNo = "v1.0";
                }

                // Keeps only the part after the last slash and drops the zip suffix. For example
                // "packages/2.3.zip" becomes "2.3" and is shown as "v2.3".
                dataUpdateVersionNo = dataUpdateVersionNo.substring(dataUpdateVersionNo.lastIndexOf("/") + 1, dataUpdateVersionNo.length());
                dataUpdateVersionNo = "v" + dataUpdateVersionNo.replace(".zip","");
                String BuildDetails = "Build No: 6.30\n\nDate:30-05-2018\n\nData update version no.: " + dataUpdateVersionNo;
                Toast.makeText(activity, BuildDetails, Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still follow.
                return false;
            }
        });

        View dataBackupView = v.findViewById(R.id.blockDataBackup);
        v.findViewById(R.id.separator1).setBackgroundColor(settingBehaviour.getCellSeparatorColor());
        v.findViewById(R.id.separator2).setBackgroundColor(settingBehaviour.getCellSeparatorColor());
        v.findViewById(R.id.separator3).setBackgroundColor(settingBehaviour.getCellSeparatorColor());
        // Zero radius is passed to every button styled below, giving them square corners.
        int buttonsCornerRadius = 0;

        // The same sequence list that gates each block here also sets the order of the blocks at
        // the end of this method.
        if (settingBehaviour.getViewSequenceList().contains("backupView")) {
            dataBackupView.setVisibility(View.VISIBLE);
            settingBehaviour.getBackupBlockBehavior().apply(getActivity(), dataBackupView);
            TextView dataBackupBlockTitle = (TextView) v.findViewById(R.id.dataBackupBlockTitle);
            settingBehaviour.getBackupMainHeadingTextView().apply(getActivity(), dataBackupBlockTitle);
            // The behaviour sets the title text first, and the localized header string is appended
            // after a space.
            dataBackupBlockTitle.append(" " + getString(R.string.databackupHeader));

            toggleBtnBackup = (Switch) v.findViewById(R.id.togglebtnAbackup);
            settingBehaviour.getBackupSwitchBehavior().apply(getActivity(), toggleBtnBackup);

            Button btnManualBackup = (Button) v.findViewById(R.id.btnManualBackup);
            // Manual backup exports the data, refreshes the stored backup timestamp and shows it.
            // An empty timestamp is shown as "---".
            btnManualBackup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    backup.exportData(1);
                    backup.setDbDateTimeStamp();
                    Toast.makeText(getActivity(), settingBehaviour.getBackupSuccessText(), Toast.LENGTH_SHORT).show();
                    if (backup.dbAckUpDatetime.equals("")) {
                        txtDBBackup.setText("---");
                    } else {
                        txtDBBackup.setText(backup.dbAckUpDatetime);
                    }

                    if (analytics != null && analytics.isOn()) {
                        if (settingBehaviour.isEnableBackupSwitchEventTracking()) {
                            analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getManualBackupButtonAnalyticsLog() + " clicked", settingBehaviour.getManualBackupButtonAnalyticsLog(), null);
                        }
                    }

                    if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                        if (settingBehaviour.isEnableBackupSwitchEventTracking()) {
                            sendAdobeEventsFromSettings(settingBehaviour.getManualBackupButtonAnalyticsLog() + " clicked");
                        }
                    }
                }
            });
            // The corner radius is set on the shared button behaviour before apply, so the radius
            // is part of the styling that apply puts on the button.
            settingBehaviour.getBackupManualButton().setBorderRadius(new int[]{buttonsCornerRadius}).apply(getActivity(), btnManualBackup);

            TextView txtAutoBackupDescText = (TextView) v.findViewById(R.id.txtAutoBackupDescText);
            settingBehaviour.getBackupDescriptionText().apply(getActivity(), txtAutoBackupDescText);
            TextView txtAutoBackupSubTitle = (TextView) v.findViewById(R.id.txtAutoBackupTitle);
            View backupSubTitleHeader = v.findViewById(R.id.layoutBackupSubTitleHeader);
            settingBehaviour.getBackupSubHeadingTextView().apply(getActivity(), backupSubTitleHeader);
            settingBehaviour.getBackupSubHeadingTextView().apply(getActivity(), txtAutoBackupSubTitle);
            // Removes any drawable the sub heading style may have put on the title text.
            ResourceManager.setDrawable(txtAutoBackupSubTitle, (Drawable) null);

            TextView backupDate = (TextView) v.findViewById(R.id.backupDate);
            txtDBBackup = (TextView) v.findViewById(R.id.txtDBBackup);
            settingBehaviour.getLastBackupTextBehavior().apply(getActivity(), backupDate);
            settingBehaviour.getLastBackupTextBehavior().apply(getActivity(), txtDBBackup);

            // A null timestamp shows the blank string resource. This differs from the "---" shown
            // after a backup whose timestamp is empty.
            if (backup.getDbDateTimeStamp() != null) {
                txtDBBackup.setText(backup.getDbDateTimeStamp());
            } else {
                txtDBBackup.setText(R.string.blank_string);
            }
            // Needs toggleBtnBackup and txtDBBackup, so it must run after both are found above.
            setUpDataBackupSwitch();
        }

        RelativeLayout layoutFontFeature = (RelativeLayout) v.findViewById(R.id.FontBack);
        if (settingBehaviour.getViewSequenceList().contains("fontView")) {
            settingBehaviour.getFontViewBlock().apply(getActivity(), layoutFontFeature);
            layoutFontFeature.setVisibility(View.VISIBLE);
            TextView textFontLabel = (TextView) v.findViewById(R.id.textFontLabel);
            settingBehaviour.getFontViewMainHeadingTextView().apply(getActivity(), textFontLabel);

            // The three size labels are styled here; their parent rows, found next, are the click
            // targets routed to onClick.
            txtSmallFont = (TextView) v.findViewById(R.id.txtSmallFont);
            settingBehaviour.getFontViewSmallButtonButton().setBorderRadius(new int[]{buttonsCornerRadius}).apply(getActivity(), txtSmallFont);
            txtMediumFont = (TextView) v.findViewById(R.id.txtMediamFont);
            settingBehaviour.getFontViewMediumButtonButton().setBorderRadius(new int[]{buttonsCornerRadius}).apply(getActivity(), txtMediumFont);
            txtLargeFont = (TextView) v.findViewById(R.id.txtLargeFont);
            settingBehaviour.getFontViewLargeButtonButton().setBorderRadius(new int[]{buttonsCornerRadius}).apply(getActivity(), txtLargeFont);

            ll_smallFont = (LinearLayout) v.findViewById(R.id.ll_smallFont);
            ll_smallFont.setOnClickListener(this);

            ll_largeFont = (LinearLayout) v.findViewById(R.id.ll_largeFont);
            ll_largeFont.setOnClickListener(this);

            ll_mediumFont = (LinearLayout) v.findViewById(R.id.ll_mediumFont);
            ll_mediumFont.setOnClickListener(this);
            // Restores the saved choice. This goes through setFontBgSettings, so opening the
            // screen also sends a font "selected" event when a tracker is on.
            setFont();
        }

        baseBehavior = BaseBehavior.getInstance();

        LinearLayout layoutLanguage = (LinearLayout) v.findViewById(R.id.layoutLanguage);
        if (baseBehavior.isMultilingual()) {
            TextView languageTitleView = (TextView) v.findViewById(R.id.txtLanguageTitle);
            languageDropdownList = (Spinner) v.findViewById(R.id.spinnerLanguageDropdown);
            layoutLanguage.setVisibility(View.VISIBLE);
            settingBehaviour.getLanguageBlockBehavior().apply(getActivity(), layoutLanguage);
            settingBehaviour.getLanguageMainHeadingTextView().apply(getActivity(), languageTitleView);
            settingBehaviour.getLanguageButtonBehavior().apply(getActivity(), languageDropdownList);

            // Language names are built in the current language, while availableLanguageCodeList
            // holds the matching codes in the same order.
            DropDownAdapter adapter = new DropDownAdapter(getActivity(), baseBehavior.getLanguageNameList(appInfoManager.getCurrentLanguage()), R.layout.layout_dropdown_visible_item, R.layout.layout_dropdown_item, settingBehaviour.getLanguageButtonBehavior());
            availableLanguageCodeList = baseBehavior.getAvailableLanguageCode();
            languageDropdownList.setAdapter(adapter);
            // The listener is attached before the selection is set. Any selection callback for the
            // current language then reaches onItemSelected, which does nothing for it unless
            // docCheck steps in first.
            languageDropdownList.setOnItemSelectedListener(this);
            languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
        }

        View layoutAnalytics = v.findViewById(R.id.blockGoogleAnalytics);
        if (settingBehaviour.getViewSequenceList().contains("analyticsView")) {
            TextView googleAnalyticsTxt = (TextView) v.findViewById(R.id.textGoogleAnalyticsLabel);
            TextView googleAnalyticsEnableDisableTxt = (TextView) v.findViewById(R.id.textGoogleAnalyticsEnableDisable);
            View analyticsSubheader = v.findViewById(R.id.layoutAnalyticsHeader);
            settingBehaviour.getAnalyticsSubHeadingTextView().apply(getActivity(), analyticsSubheader);
            settingBehaviour.getAnalyticsSubHeadingTextView().apply(getActivity(), googleAnalyticsEnableDisableTxt);
            ResourceManager.setDrawable(googleAnalyticsEnableDisableTxt, (Drawable) null);
            TextView googleAnalyticsDescriptionTxt = (TextView) v.findViewById(R.id.txtgoogleAnalyticsDescription);
            settingBehaviour.getAnalyticsDescTextView().apply(getActivity(), googleAnalyticsDescriptionTxt);

            //control properties of span text
            String desc = settingBehaviour.getAnalyticsDescTextView().getText();
            int firstTextIndex = desc.indexOf("<a");
            int secondTextIndex = desc.indexOf("</a>");
            CharSequence sequence;
            // Html.fromHtml with a mode flag exists only from Android N, so older versions use the
            // single argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sequence = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY);
            } else {
                sequence = Html.fromHtml(desc);
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);
            URLSpan[] urls = ssb.getSpans(0, sequence.length(), URLSpan.class);
            // Clicking the swapped link asks the host to load fragment 11 titled "Information"
            // instead of opening a URL.
            ClickableSpan myClickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    onLoadFragment.onLoadFragment(11, "Information");
                }
            };

            // Replace the first link with an in-app click handler
            if (urls != null && urls.length > 0) {
                int start = ssb.getSpanStart(urls[0]);
                int end = ssb.getSpanEnd(urls[0]);
                // The click span reuses the first URL span's range and flags so it covers exactly
                // the same text; any later links keep their URL behaviour.
                ssb.setSpan(myClickableSpan, start, end, ssb.getSpanFlags(urls[0]));
                ssb.removeSpan(urls[0]);
            }

            // LinkMovementMethod is what delivers taps to spans, so without it the click span
            // would never fire.
            googleAnalyticsDescriptionTxt.setMovementMethod(LinkMovementMethod.getInstance());
            googleAnalyticsDescriptionTxt.setText(ssb);

            Switch googleAnalyticsSwitch = (Switch) v.findViewById(R.id.togglebtnGAnalytics);
            settingBehaviour.getAnalyticsViewBlock().apply(getActivity(), layoutAnalytics);
            settingBehaviour.getAnalyticsMainHeadingTextView().apply(getActivity(), googleAnalyticsTxt);
            analytics = new GoogleAnalyticsTracker(activity);

            // The switch means analytics off: it is checked only when both the Google and Adobe
            // trackers are off, and the listener turns tracking on when it is unchecked.
            if (!analytics.isOn() && !adobeAnalytics.isOn()) {
                googleAnalyticsSwitch.setChecked(true);
            } else {
                googleAnalyticsSwitch.setChecked(false);
            }

            // The listener is attached after the initial setChecked, so setting the starting state
            // logs nothing and changes no tracker.
            googleAnalyticsSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The shown code checks only enable flags before using trackers, so each
                    // tracker is handled only when its provider is enabled in the app analytics
                    // behaviour.
                    if (appAnalyticsBehaviour.isGoogleAnalyticsEnabled()) {
                        // A fresh Google tracker is built here, shadowing the field, and it is the
                        // one switched by On below.
                        GoogleAnalyticsTracker analytics = new GoogleAnalyticsTracker(getActivity());
                        if (analytics != null) {
                            System.out.println("arg=" + isChecked);
                            if (!isChecked) {
                                if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
                                    // Unchecking the switch means tracking is being enabled, so
                                    // the event text ends in " enabled"; the event is sent before
                                    // On changes the tracker state.
                                    analytics.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog() + " enabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(), null);
                                }
                            } else {
                                if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
                                    analytics.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog() + " disabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(), null);
                                }
                            }
                        }
                        analytics.On(!isChecked);
                    }
                    if (appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
                        if (!isChecked) {
                            if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
                                adobeAnalytics.On(!isChecked);
                                sendAdobeEventsFromSettings(settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog() + " enabled");
                                Log.d("Activation Switch:-", "Adobe Enabled");
                            }
                        } else {
                            if (settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
                                sendAdobeEventsFromSettings(settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog() + " disabled");
                                Log.d("Activation Switch:-", "Adobe Disabled");
                            }
                        }
                        adobeAnalytics.On(!isChecked);
                    }
                }
            });
        }

        View layoutContentView = v.findViewById(R.id.blockContentUpdate);

        if (settingBehaviour.getViewSequenceList().contains("contentUpdateView")) {
            final ContentUpdateManager updateManager = new ContentUpdateManager(getActivity());
            layoutContentView.setVisibility(View.VISIBLE);
            TextView updateMainHeading = (TextView) v.findViewById(R.id.textContentUpdateTitle);
            TextView updateSubHeading = (TextView) v.findViewById(R.id.txtContentUpdate);
            Switch updateSwitch = (Switch) v.findViewById(R.id.toggleContentUpdate);
            TextView updateLastDate = (TextView) v.findViewById(R.id.txtAutoUpdateText);
            Button updateManualBtn = (Button) v.findViewById(R.id.btnManualUpdate);
            settingBehaviour.getContentUpdateViewBlock().apply(getActivity(), layoutContentView);
            settingBehaviour.getContentUpdateMainHeadingTextView().apply(getActivity(), updateMainHeading);
            settingBehaviour.getContentUpdateSubHeadingTextView().apply(getActivity(), updateSubHeading);
            settingBehaviour.getContentUpdateSwitch().apply(getActivity(), updateSwitch);
            settingBehaviour.getContentUpdateLastUpdateTextView().apply(getActivity(), updateLastDate);

            // The label is HTML so that a br tag can put the heading and the date on separate
            // lines; "--- " stands in for a missing date.
            if (updateManager.getLastUpdateDate() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    updateLastDate.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText() + "<br/>" + updateManager.getLastUpdateDate(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    updateLastDate.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText() + "<br/>" + updateManager.getLastUpdateDate()));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    updateLastDate.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText() + "<br/>" + "--- ", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    updateLastDate.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText() + "<br/>" + "--- "));
                }
            }

            settingBehaviour.getContentUpdateManualButton().setBorderRadius(new int[]{buttonsCornerRadius}).apply(getActivity(), updateManualBtn);

            // The switch is set from the stored mode again just before its listener is attached
            // below.
            if (updateManager.isUpdateAutoMode()) {
                updateSwitch.setChecked(true);
            }

            updateManualBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Manual update runs only with a connection. Otherwise an error dialog with
                    // one OK button is shown and nothing is flagged.
                    if (new NetworkManager(activity).isConnectedToInternet()) {
                        // The static manual update flag lives on whichever activity class matches
                        // the current phone or tablet mode, and it is set before fragment 1015 is
                        // requested.
                        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                            TabletViewActivity.isManualUpdate = true;
                        } else {
                            MainActivity.isManualUpdate = true;
                        }
                        loadFragment.onLoadFragment(1015);
                        if (analytics != null && analytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateManualButtonAnalyticsLog() + " clicked", settingBehaviour.getContentUpdateManualButtonAnalyticsLog(), null);
                            }
                        }

                        if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                sendAdobeEventsFromSettings(settingBehaviour.getContentUpdateManualButtonAnalyticsLog() + " clicked");
                            }
                        }
                    } else {
                        new MessageAlertDialog(appCommonString.getInternetConnErrorMsg()).setPositiveButton(true).setPositiveButtonText(appCommonString.getOkButtonTitle()).show(getFragmentManager(), "ok");
                    }
                }
            });

            Switch toggleNetworkSelection = (Switch) v.findViewById(R.id.toggleNetworkSelection);
            TextView textNetworkSelection = (TextView) v.findViewById(R.id.txtNetworkSelection);
            TextView textUpdateInfoText = (TextView) v.findViewById(R.id.txtContentUpdateDesc);
            settingBehaviour.getContentUpdateDescTextview().apply(getActivity(), textUpdateInfoText);
            settingBehaviour.getNetworkSelectionSubHeadingTextView().apply(getActivity(), textNetworkSelection);
            textNetworkSelection.setBackground(null);
            settingBehaviour.getNetworkSelectionSwitch().apply(getActivity(), toggleNetworkSelection);

            // The starting state is set before the listener is attached, so showing the stored
            // value does not write it back or log an event.
            toggleNetworkSelection.setChecked(appInfoManager.canDownloadOverCellular());
            toggleNetworkSelection.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new cellular download choice is saved before any event is logged, so it
                    // is kept even when no tracker is on.
                    AppInfoManager.getInstance(getActivity()).setDownloadOverCellular(isChecked);
                    if (isChecked) {
                        if (analytics != null && analytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog() + " switch ON", settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
                            }
                        }

                        if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                sendAdobeEventsFromSettings(settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog() + " switch ON");
                            }
                        }
                    } else {
                        if (analytics != null && analytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog() + " switch OFF", settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
                            }
                        }

                        if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                sendAdobeEventsFromSettings(settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog() + " switch OFF");
                            }
                        }
                    }
                }
            });

            // As with the cellular switch, setChecked comes before the listener so that only real
            // user changes save the mode and log events.
            updateSwitch.setChecked(updateManager.isUpdateAutoMode());
            updateSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The auto update mode is saved first; the rest of the handler only logs
                    // "switch ON" or "switch OFF" with the same event name as the manual button.
                    updateManager.setUpdateAutoMode(isChecked);
                    if (isChecked) {
                        if (analytics != null && analytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog() + " switch ON", settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog(), null);
                            }
                        }

                        if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                sendAdobeEventsFromSettings(settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog() + " switch ON");
                            }
                        }
                    } else {
                        if (analytics != null && analytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog() + " switch OFF", settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog(), null);
                            }
                        }

                        if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                            if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                sendAdobeEventsFromSettings(settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog() + " switch OFF");
                            }
                        }
                    }
                }
            });
        }

        Switch togglebtnDataCheckingSwitch = (Switch) v.findViewById(R.id.togglebtnDataChecking);
        togglebtnDataCheckingSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CrossVerifyAppData crossVerifyAppData = new CrossVerifyAppData((AppCompatActivity) getActivity());
            }
        });

        // Clearing the container and adding blocks back in sequence list order makes the list
        // decide the on-screen order. A block named nowhere in the list is not added back. Blocks
        // whose own section was skipped above are still added when named.
        layoutViewsContainer.removeAllViews();
        for (String s : settingBehaviour.getViewSequenceList()) {
            switch (s) {
                case "backupView":
                    // A block already at position 0 of the container is not added again.
                    if (layoutViewsContainer.indexOfChild(dataBackupView) != 0)
                        layoutViewsContainer.addView(dataBackupView);
                    break;
                case "fontView":
                    if (layoutViewsContainer.indexOfChild(layoutFontFeature) != 0)
                        layoutViewsContainer.addView(layoutFontFeature);
                    break;
                case "analyticsView":
                    if (layoutViewsContainer.indexOfChild(layoutAnalytics) != 0)
                        layoutViewsContainer.addView(layoutAnalytics);
                    break;
                case "contentUpdateView":
                    if (layoutViewsContainer.indexOfChild(layoutContentView) != 0)
                        layoutViewsContainer.addView(layoutContentView);
                    break;
                case "languageView":
                    if (layoutViewsContainer.indexOfChild(layoutLanguage) != 0)
                        layoutViewsContainer.addView(layoutLanguage);
                    break;
                default:
                    break;
            }
        }

        // The background image is picked by the current orientation, and the same call is repeated
        // at the end of the method.
        setBackgroundImage(settingBehaviour.getBgImage(getResources().getConfiguration().orientation));

        TextView versionTextView = (TextView) v.findViewById(R.id.versionId);
        String versionText = "Version: 6.30";
        versionTextView.setText(versionText);
        // A long press on the version label opens the developer login dialog; returning false
        // leaves the press unconsumed.
        versionTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                displayLoginPopUp();
                return false;
            }
        });

        setBackgroundImage(settingBehaviour.getBgImage(getResources().getConfiguration().orientation));

    }

    /**
     * The host activity must implement all five listener interfaces cast here, or attaching throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onLoadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
        languageChangeListener = (LanguageChangeListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        exceptionListener = (ExceptionListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    /**
     * Helpers are built before the bar and the blocks because both use them. Any failure is
     * reported to the host with code 100, and the view is still returned, possibly only partly set
     * up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.ll_data_backup, container, false);
        try {
            initialiseSupportingClasses();
            configureNavigationBar(view);
            configureSettingView(view);
        } catch (Exception e) {
            exceptionListener.onException(e, 100);
        }
        return view;
    }

    /**
     * Handles the DocCheck login started by docCheck with request code 11001. A successful login
     * marks the user verified and replays the spinner's current pick through onItemSelected, which
     * now gets past docCheck. A cancel puts the spinner back on the current language. An OK result
     * without a successful login does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11001:
                if (resultCode == Activity.RESULT_OK) {
                    boolean loginResult = data.getBooleanExtra("LOGIN_RESULT", false);
                    if (loginResult) {
                        appInfoManager.setDocCheckVarified(true);
                        // The AdapterView argument is null and the spinner is passed as the view;
                        // onItemSelected reads only the position, so either works.
                        onItemSelected(null, languageDropdownList, languageDropdownList.getSelectedItemPosition(), 0);
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (languageDropdownList != null) {
                        languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                    }
                }
                break;
        }

    }

    /**
     * Maps the tapped row to the stored index: small gives 1, medium gives 0 and large gives 2,
     * then applies it. Any error goes to the host with code 100.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.ll_smallFont) {
                fontPicker = 1;
                setFontBgSettings(fontPicker);
            } else if (v.getId() == R.id.ll_mediumFont) {
                fontPicker = 0;
                setFontBgSettings(fontPicker);
            } else if (v.getId() == R.id.ll_largeFont) {
                fontPicker = 2;
                setFontBgSettings(fontPicker);
            }
        } catch (Exception e) {
            exceptionListener.onException(e, 100);
        }
    }

    /**
     * Shows a password dialog; on OK the text is compared to two fixed strings. The first match
     * loads fragment 1035 with argument 0 and the second with argument 1. Any other input closes
     * the dialog with no action.
     */
    private void displayLoginPopUp() {
        final EditText txtInput = new EditText(activity);
        txtInput.setHint("Password");
        txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtInput.setGravity(Gravity.CENTER_HORIZONTAL);

        new AlertDialog.Builder(activity)
                .setTitle("Developer Login")
                .setMessage("Please Enter Password for Login...")
                .setView(txtInput)
                .setPositiveButton(appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (txtInput.getText().toString().equals("DEV_PASSWORD_PLACEHOLDER")) {
                            loadFragment.onLoadFragment(1035, 0);
                        } else if (txtInput.getText().toString().equals("USER_PASSWORD_PLACEHOLDER")) {
                            loadFragment.onLoadFragment(1035, 1);
                        }
                    }
                }).show();
    }

    /**
     * Acts on a language pick in a set order. docCheck may take over and show its own dialog, and
     * then nothing else runs here. Otherwise the same language, compared without case, is ignored.
     * A language whose package is on disk is applied at once. A missing package first needs the
     * user to confirm a download.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        if (!docCheck(availableLanguageCodeList[position])) {
            if (!appInfoManager.getCurrentLanguage().equalsIgnoreCase(availableLanguageCodeList[position])) {
                if (isLanguagePackageAvailable(availableLanguageCodeList[position])) {
                    // beforeLanguageChange is called before onLanguageChange here and in the
                    // download callback, so the host can prepare before switching.
                    languageChangeListener.beforeLanguageChange();
                    languageChangeListener.onLanguageChange(availableLanguageCodeList[position], true);
                } else {
                    DownloadNewPackageDialogBehavior behavior = DownloadNewPackageDialogBehavior.getInstance();
                    // The first callback changes to the language, which downloads its package. The
                    // second puts the spinner back on the current language so it does not show a
                    // language that was not applied.
                    MessageAlertDialog dialog = new MessageAlertDialog(behavior.getMessage(), new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            languageChangeListener.beforeLanguageChange();
                            languageChangeListener.onLanguageChange(availableLanguageCodeList[position], true);
                            return null;
                        }
                    }, new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                            return null;
                        }
                    });
                    dialog.setPositiveButtonText(behavior.getPositiveButtonText());
                    dialog.setNegativeButtonText(behavior.getNegativeButtonText());
                    dialog.setTitle(behavior.getTitle());
                    dialog.show(getFragmentManager(), "downlodPackage1");
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Reads the stored auto backup flag into the backup helper, shows it on the switch, and shows
     * the last backup time when auto backup is on. The listener is attached only after setChecked,
     * so loading the flag does not log an event or write it back.
     */
    private void setUpDataBackupSwitch() throws Exception {

        tempDataManager.connectDB();
        backup.isAutoBackup = tempDataManager.getBoolean("is_auto_backup");
        tempDataManager.closeDB();

        toggleBtnBackup.setChecked(backup.isAutoBackup);
        if (backup.isAutoBackup) {
            setDbTimeOnText();
        }
        toggleBtnBackup.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (analytics != null && analytics.isOn()) {
                        if (settingBehaviour.isEnableBackupSwitchEventTracking()) {
                            analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getBackupSwitchButtonAnalyticsLog() + " switch ON", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
                        }
                    }

                    if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                        if (settingBehaviour.isEnableBackupSwitchEventTracking()) {
                            sendAdobeEventsFromSettings(settingBehaviour.getBackupSwitchButtonAnalyticsLog() + " switch ON");
                        }
                    }

                    // The helper's flag is updated in memory here, and the store is updated after
                    // both branches.
                    backup.isAutoBackup = true;
                } else {
                    if (analytics != null && analytics.isOn()) {
                        if (settingBehaviour.isEnableBackupSwitchEventTracking()) {
                            analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getBackupSwitchButtonAnalyticsLog() + " switch OFF", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
                        }
                    }

                    if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                        if (settingBehaviour.isEnableBackupSwitchEventTracking()) {
                            sendAdobeEventsFromSettings(settingBehaviour.getBackupSwitchButtonAnalyticsLog() + " switch OFF");
                        }
                    }

                    backup.isAutoBackup = false;
                }

                // The store write uses isChecked directly, so it always matches the switch
                // whichever branch ran.
                tempDataManager.connectDB();
                tempDataManager.setBoolean("is_auto_backup", isChecked);
                tempDataManager.closeDB();
            }
        });
    }

    /**
     * Loads the saved index and reapplies it; an index other than 0, 1 or 2 leaves all three rows
     * deselected.
     */
    private void setFont() {
        tempDataManager.connectDB();
        fontPicker = tempDataManager.getInt("whichCss");
        tempDataManager.closeDB();
        setFontBgSettings(fontPicker);
    }

    /**
     * Restyles the three rows and applies one size, then saves the index. For example, index 1
     * highlights the small row and calls setFontSize(1), index 0 gives medium and size 2, and
     * index 2 gives large and size 3.
     */
    private void setFontBgSettings(Integer result) {

        // Needed when the analytics block did not run first, since this method can be called
        // during setup before that block creates the tracker.
        if (analytics == null) {
            analytics = new GoogleAnalyticsTracker(activity);
        }

        // Both the selected and the deselected style take the small button's font family and
        // style, so all three rows share one typeface and differ only in selection styling.
        settingBehaviour.getFontViewDeSelectedButtonProperties().setFontFamily(settingBehaviour.getFontViewSmallButtonButton().getFontFamily());
        settingBehaviour.getFontViewDeSelectedButtonProperties().setStyle(settingBehaviour.getFontViewSmallButtonButton().getStyle());

        settingBehaviour.getFontViewSelectedButtonProperties().setStyle(settingBehaviour.getFontViewSmallButtonButton().getStyle());
        settingBehaviour.getFontViewSelectedButtonProperties().setFontFamily(settingBehaviour.getFontViewSmallButtonButton().getFontFamily());

        // Every row is reset to deselected first, so exactly one row ends up highlighted for a
        // valid index.
        settingBehaviour.getFontViewDeSelectedButtonProperties().apply(getActivity(), ll_smallFont, txtSmallFont);
        settingBehaviour.getFontViewDeSelectedButtonProperties().apply(getActivity(), ll_mediumFont, txtMediumFont);
        settingBehaviour.getFontViewDeSelectedButtonProperties().apply(getActivity(), ll_largeFont, txtLargeFont);

        FontFeatureManager fontFeature = new FontFeatureManager(getActivity());

        switch (result) {
            case 0:
                settingBehaviour.getFontViewSelectedButtonProperties().apply(getActivity(), ll_mediumFont, txtMediumFont);
                fontFeature.setFontSize(2);
                if (analytics != null && analytics.isOn()) {
                    if (settingBehaviour.isEnableFontEventTracking()) {
                        analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getMediamButtonAnalyticsLog() + " selected", settingBehaviour.getMediamButtonAnalyticsLog(), null);
                    }
                }
                if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                    if (settingBehaviour.isEnableFontEventTracking()) {
                        sendAdobeEventsFromSettings(settingBehaviour.getMediamButtonAnalyticsLog() + " selected");
                    }
                }
                break;
            case 1:
                settingBehaviour.getFontViewSelectedButtonProperties().apply(getActivity(), ll_smallFont, txtSmallFont);
                fontFeature.setFontSize(1);
                if (analytics != null && analytics.isOn()) {
                    if (settingBehaviour.isEnableFontEventTracking()) {
                        analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getSmallButtonAnalyticsLog() + " selected", settingBehaviour.getSmallButtonAnalyticsLog(), null);
                    }
                }
                if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                    if (settingBehaviour.isEnableFontEventTracking()) {
                        sendAdobeEventsFromSettings(settingBehaviour.getSmallButtonAnalyticsLog() + " selected");
                    }
                }
                break;
            case 2:
                settingBehaviour.getFontViewSelectedButtonProperties().apply(getActivity(), ll_largeFont, txtLargeFont);
                fontFeature.setFontSize(3);
                if (analytics != null && analytics.isOn()) {
                    if (settingBehaviour.isEnableFontEventTracking()) {
                        analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getLargeButtonAnalyticsLog() + " selected", settingBehaviour.getLargeButtonAnalyticsLog(), null);
                    }
                }
                if (adobeAnalytics != null && adobeAnalytics.isOn()) {
                    if (settingBehaviour.isEnableFontEventTracking()) {
                        sendAdobeEventsFromSettings(settingBehaviour.getLargeButtonAnalyticsLog() + " selected");
                    }
                }
                break;
        }
        // Saving the index lets setFont restore the same highlight the next time the screen opens.
        tempDataManager.connectDB();
        tempDataManager.setInt("whichCss", result);
        final String whichCss = "css_medium.css";
        tempDataManager.setString("cssFile", whichCss);
        tempDataManager.closeDB();
    }

    /**
     * A language counts as installed when its behaviour JSON exists. For example, code "EN" checks
     * the base resource path, then "EN/BehavioralFile/BehavioralFile.json".
     */
    private boolean isLanguagePackageAvailable(String languageCode) {
        File file = new File(Constants.getBaseResoursePath(getActivity()) + File.separator + languageCode + File.separator + "BehavioralFile/BehavioralFile.json");
        return file.exists();
    }

    /**
     * Replaces the backup helper with a new instance, refreshes its timestamp, and shows it
     * through the runnable on the UI thread.
     */
    private void setDbTimeOnText() {
        backup = new SettingBackup(getActivity());
        backup.setDbDateTimeStamp();
        getActivity().runOnUiThread(db_upload_success);
    }

    /**
     * Shows the helper's last backup time and uses "---" when it is empty, the same rule as the
     * manual backup button.
     */
    private final Runnable db_upload_success = new Runnable() {
        public void run() {
            if (backup.dbAckUpDatetime.equals("")) {
                txtDBBackup.setText("---");
            } else {
                txtDBBackup.setText(backup.dbAckUpDatetime);
            }
        }
    };

    /**
     * @param language is a selected language from drop down list
     * @return if doc check varification is required
     */
    @SuppressLint("CommitTransaction")
    private boolean docCheck(String language) {
        // Returns true only when the user is not yet verified, the code is exactly "DE" (case
        // sensitive) and DocCheck is enabled. In that case it also shows the login prompt, or a
        // connection error when offline, and the caller stops.
        DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance(getActivity());
        boolean flag = false;
        if (!appInfoManager.isDocCheckVerified()) {
            if (language.equals("DE")) {
                flag = docCheckBeh.isEnable();
                if (flag) {
                    MessageDialog dialogBeh = docCheckBeh.getConfirmationDialog();
                    MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            try {
                                // The login activity's result comes back to onActivityResult under
                                // the same request code 11001.
                                Intent i = new Intent(getActivity().getApplicationContext(), DocCheckLogin.class);
                                i.putExtra("loginId", docCheckBeh.getId());
                                i.putExtra("templateName", "s_mobile");
                                i.putExtra("countryCode", "de");
                                startActivityForResult(i, 11001);
                            } catch (Exception e) {
                                LogCatManager.printLog(e);
                            }
                            return null;
                        }
                    }, new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            // Declining puts the spinner back on the current language; if that
                            // language is itself "DE", the activity is finished.
                            if (languageDropdownList != null)
                                languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                            if (appInfoManager.getCurrentLanguage().equalsIgnoreCase("DE")) {
                                activity.finish();
                            }
                            return null;
                        }
                    });
                    dialog.setTitle(dialogBeh.getTitle().getText());
                    // Button index 1 of the configured dialog becomes the positive button and
                    // index 0 the negative one.
                    dialog.setPositiveButtonText(dialogBeh.getButtons()[1].getText());
                    dialog.setNegativeButtonText(dialogBeh.getButtons()[0].getText());
                    // The prompt is shown only when online, since the login needs the network;
                    // offline, the connection dialog resets the spinner instead.
                    if (new NetworkManager(activity).isConnectedToInternet()) {
                        dialog.show(getActivity().getFragmentManager().beginTransaction(), "dialog", true);
                    } else {//if network is not available then show alert message.
                        showInternetConnectionDialog();
                    }
                }
            }
        }
        return flag;
    }

    /**
     * shows internet connection alert dialog
     */
    @SuppressLint("CommitTransaction")
    private void showInternetConnectionDialog() {
        CommonStringBehavior common = appCommonString;
        MessageAlertDialog dialog = new MessageAlertDialog(common.getInternetConnErrorMsg(), new Callback() {
            @Override
            public Object callback(Object... params) {
                if (languageDropdownList != null)
                    languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                return null;
            }
        });
        dialog.setPositiveButtonText(common.getOkButtonTitle());
        dialog.show(getActivity().getFragmentManager().beginTransaction(), "internet", true);
    }

    /**
     * API method to change background color of a view to the background color of the app
     *
     * @param view which background color for which background has to be changed by the color of the app taken from design information.
     */
    public void setBackGroundColorFromAppCommonUI(View view) {
        // Makes a gradient drawable from the app design's background color and sets it on the
        // given view.
        ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable((AppCommonUI.getInstance(getActivity())).getDesignInformation().getBackgroundColor()));
    }

    /**
     * Records this screen as the INFO_VIEW_SETTING history entry through the host's history
     * listener.
     */
    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_SETTING);
        historyListener.onSaveHistory(piece);
    }

    private void sendAdobeEventsFromSettings(String actionName) {
        String categoryName = adobeLogDataItem.getCategoryName();
        HashMap<String, Object> contextData = new HashMap<String, Object>();
        contextData.put("@category", categoryName);
        adobeAnalytics.sendAnalyticsEvent(actionName, contextData);
        Log.d("Adobe Analytics", "Action Name ->" + actionName + " Category Name ->" + contextData.get("@category"));
    }
}
