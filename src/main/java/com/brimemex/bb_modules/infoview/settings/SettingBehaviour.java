/*
 * Builds a single cached settings-screen style model from the shared configuration object, reading
 * its "Settings" section once, in the private constructor, into behaviour objects that the
 * screen's code reads back through getters. Each visual block (backup, language, font, analytics,
 * content update with network selection) is parsed in its own scope. A required key that is absent
 * or of the wrong type aborts the whole build. getInstance creates the object lazily on first use
 * and keeps it until reset() clears it, so configuration changes only show after a reset.
 * Analytics event names and log titles are read per block only when that block's event tracking is
 * enabled.
 */
package com.brimemex.bb_modules.infoview.settings;

import android.content.Context;

import com.brimemex.behavior.appbehavior.BackgroundViewHandler;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.SwitchBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingBehaviour extends HeaderBehavior {

    /**
     * Key of this section inside Constants.BehaviouralAppModuleObject; it is used both for the
     * superclass constructor and for the section lookup in this constructor.
     */
    private static final String SETTINGS = "Settings";

    public static final String BG_COLOR = "bgColor";
    private static final String HEADING = "heading";
    private static final String SUB_HEADING = "subHeading";
    private static final String ENABLE = "enable";

    /*Color property keys*/
    private static final String VIEW_PRIMARY_COLOR = "viewPrimaryColor";

    /*Layout properties keys*/
    private static final String SUB_VIEW_SEQUENCE_LIST = "subViewsList";
    private static final String MAIN_VIEW_BG_COLOR = "mainViewBgColor";
    private static final String MAIN_VIEW_STROKE_COLOR = "android_mainViewStrokeColor";
    private static final String MAIN_VIEW_STROKE_WIDTH = "android_mainViewStrokeWidth";

    /*Google Analytics event keys*/
    private static final String GOOGLE_ANALYTICS_EVENT = "googleAnalyticsEvent";
    private static final String EVENT_NAME = "viewName";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";

    private static final String BACKUP_VIEW = "backupView";
    private static final String BACKUP_FOLDER_NAME = "android_backupFolderName";
    private static final String OLD_BACKUP_FOLDER_NAME = "android_oldBackupFolderName";
    private static final String OLD_BACKUP_FILE_NAME = "android_oldBackupFileName";
    private static final String AUTO_BACKUP_VIEW = "autoBackupView";
    private static final String BACKUP_INFO_TEXT = "backupInfoText";
    private static final String LAST_BACKUP_TEXT = "lastBackupText";
    public static final String TEXT_COLOR = "textColor";
    private static final String MANUAL_BACKUP_BUTTON = "manuallyBackupButton";
    private static final String AUTO_BACKUP_SWITCH = "autoBackupSwitch";

    private static final String LANGUAGE_VIEW = "languageView";
    private static final String LANGUAGE_BUTTON = "lanagueButton";

    private static final String FONT_FEATURE = "fontView";
    /**
     * Lookups match these values against the configuration text character for character, so the
     * strings must stay exactly as they are written here.
     */
    private static final String SELECTED_BUTTON_PROPERTIES = "selectedButtonProperites";
    private static final String DESELECTED_BUTTON_PROPERTIES = "deSelectedButtonProperites";
    private static final String SMALL_BUTTON_TEXT = "smallButton";
    private static final String MEDIUM_BUTTON_TEXT = "mediumButton";
    private static final String LARGE_BUTTON_TEXT = "largeButton";

    private static final String GOOGLE_ANALYTICS_VIEW = "analyticsView";
    private static final String ANALYTICS_ACTIVE_VIEW = "activeView";
    private static final String ANALYTICS_ACTIVATION_SWITCH = "activationSwitch";
    private static final String ANALYTICS_DESC_TEXT = "analyticsInfoText";
    private static final String ANALYTICS_ENABLE_DESCRIPTION = "enableGADescription";

    private static final String CONTENT_UPDATE_VIEW = "contentUpdateView";
    private static final String AUTO_UPDATE_VIEW = "autoUpdateView";
    private static final String LAST_UPDATE_TEXT = "lastContentText";
    private static final String MANUALLY_UPDATE_BUTTON = "manuallyUpdateButton";
    private static final String UPDATE_INFO_TEXT = "updateInfoText";
    private static final String AUTO_UPDATE_SWITCH = "autoUpdateSwitch";

    private static final String GOOGLE_ANALYTICS = "GoogleAnalytics";
    private static final String GOOGLE_ANALYTICS_VIEW_GAI_TRACKING_ID = "GAItrackingId";
    private static final String ANDROID_VIEWS_DISPLAY_NAME = "viewsDisplayName";
    private static final String CELL_SEPARATOR_COLOR = "cellSeparatorColor";

    /**
     * Cached singleton, filled by getInstance and cleared by reset; it stays null after a failed
     * build, so the next getInstance call tries again.
     */
    private static SettingBehaviour instance;
    /**
     * Built from subViewsList in configuration order and handed out by reference through
     * getViewSequenceList.
     */
    private ArrayList<String> viewSequenceList;
    private CustomViewBehavior backgroundImage;
    /**
     * Holds whatever getColors returns for cellSeparatorColor; getCellSeparatorColor only ever
     * reads its first entry.
     */
    private int[] cellSeparatorColor;
    private boolean contentInteractiveNBShiftedToTool;

    /**
     * Parses every block of the settings section in turn, and any JSONException from a required
     * key is converted below into ResourceNotFoundOrCorruptException. Callers reach this only
     * through getInstance.
     */
    private SettingBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, SETTINGS);


        try {
            // getJSONObject throws when the section is missing, which ends construction before any
            // field is set.
            JSONObject scObject = Constants.BehaviouralAppModuleObject.getJSONObject(SETTINGS);

            backgroundImage = BackgroundViewHandler.init(scObject);

            {
                // getBoolean and getJSONObject throw JSONException on a missing or mistyped key,
                // so a settings section without viewPrimaryColor, its enable flag, heading and
                // subHeading fails construction.
                JSONObject objC = scObject.getJSONObject(VIEW_PRIMARY_COLOR);
                objC.getBoolean(ENABLE);
                new TextViewBehavior(context, objC.getJSONObject(HEADING));
                new TextViewBehavior(context, objC.getJSONObject(SUB_HEADING));
            }

            // The strings are copied into a mutable ArrayList, so the sequence can be changed
            // through getViewSequenceList and the change stays on the cached instance.
            String[] VIEW_NAMES_SEQUENCE = getStrings(scObject.getJSONArray(SUB_VIEW_SEQUENCE_LIST));
            cellSeparatorColor = getColors(scObject.getJSONArray(CELL_SEPARATOR_COLOR));
            viewSequenceList = new ArrayList<>();
            Collections.addAll(viewSequenceList, VIEW_NAMES_SEQUENCE);

            {
                JSONObject objBV = scObject.getJSONObject(BACKUP_VIEW);
                // optBoolean yields false when the key is absent, so older configurations without
                // this flag still load.
                contentInteractiveNBShiftedToTool = objBV.optBoolean("isContentInteractiveNBShiftedToTool");
                // The backup folder name is required, while the new and old backup file and folder
                // names below use optString, so their absence does not fail construction.
                backUpFolder = objBV.getString(BACKUP_FOLDER_NAME);
                newBackupFileName = objBV.optString("android_newBackupFileName");
                oldBackUpFolderName = objBV.optString(OLD_BACKUP_FOLDER_NAME);
                oldBackUpFileName = objBV.optString(OLD_BACKUP_FILE_NAME);
                // The block background colour array is required, while stroke colour and stroke
                // width use optJSONArray and may be absent; the same three-part pattern builds
                // each block's ViewBehavior below.
                backupBlockBehavior = new ViewBehavior(getColors(objBV.getJSONArray(MAIN_VIEW_BG_COLOR)), getColors(objBV.optJSONArray(MAIN_VIEW_STROKE_COLOR)), getInts(objBV.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
                backupMainHeadingTextView = new TextViewBehavior(context, objBV.getJSONObject(HEADING));
                backupSwitchBehavior = new SwitchBehavior(context, objBV.getJSONObject(AUTO_BACKUP_SWITCH));
                backupManualButton = new ButtonBehavior(context, objBV.getJSONObject(MANUAL_BACKUP_BUTTON));

                backupSubHeadingTextView = new TextViewBehavior(context, objBV.getJSONObject(AUTO_BACKUP_VIEW));
                backupDescriptionText = new TextViewBehavior(context, objBV.getJSONObject(BACKUP_INFO_TEXT));
                lastBackupTextBehavior = new TextViewBehavior(context, objBV.getJSONObject(LAST_BACKUP_TEXT));
                contentInteractiveNBShiftedToTool = objBV.optBoolean("isContentInteractiveNBShiftedToTool");
                // These two messages come from the shared CommonStringBehavior singleton, not from
                // the settings JSON, so they follow that object's state when this instance is
                // built.
                backupSuccessText = CommonStringBehavior.getInstance().getBackupSuccessText();
                backupFailedText = CommonStringBehavior.getInstance().getBackupFailedText();

                //Google Analytics event
                JSONObject objGAEvent = objBV.optJSONObject(GOOGLE_ANALYTICS_EVENT);
                if (objGAEvent != null) {
                    isEnableBackupSwitchEventTracking = objGAEvent.optBoolean(ENABLE);
                    if (isEnableBackupSwitchEventTracking) {
                        backupSwitchEventName = objGAEvent.getString(EVENT_NAME);
                        // The log titles are read from the switch and button configuration
                        // objects, not from the event object, so each tracked control must carry
                        // its own googleLogTitle.
                        backupSwitchButtonAnalyticsLog = objBV.getJSONObject(AUTO_BACKUP_SWITCH).getString(GOOGLE_LOG_TITLE);
                        manualBackupButtonAnalyticsLog = objBV.getJSONObject(MANUAL_BACKUP_BUTTON).getString(GOOGLE_LOG_TITLE);
                    }
                }

            }
            {
                // Language block: required background colours, heading and language button, with
                // no analytics event handling.
                JSONObject objLV = scObject.getJSONObject(LANGUAGE_VIEW);
                languageBlockBehavior = new ViewBehavior(getColors(objLV.getJSONArray(MAIN_VIEW_BG_COLOR)), getColors(objLV.optJSONArray(MAIN_VIEW_STROKE_COLOR)), getInts(objLV.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
                languageMainHeadingTextView = new TextViewBehavior(context, objLV.getJSONObject(HEADING));
                languageButtonBehavior = new ButtonBehavior(context, objLV.getJSONObject(LANGUAGE_BUTTON));
            }
            {
                // The selected and deselected entries hold the styles for the font-size buttons'
                // two states, next to the three size buttons read below.
                JSONObject fontFeature = scObject.getJSONObject(FONT_FEATURE);
                fontViewBlock = new ViewBehavior(getColors(fontFeature.getJSONArray(MAIN_VIEW_BG_COLOR)), getColors(fontFeature.optJSONArray(MAIN_VIEW_STROKE_COLOR)), getInts(fontFeature.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
                fontViewSelectedButtonProperties = new ButtonBehavior(context, fontFeature.getJSONObject(SELECTED_BUTTON_PROPERTIES));
                fontViewDeSelectedButtonProperties = new ButtonBehavior(context, fontFeature.getJSONObject(DESELECTED_BUTTON_PROPERTIES));
                fontViewMainHeadingTextView = new TextViewBehavior(context, fontFeature.getJSONObject(HEADING));
                fontViewSmallButtonButton = new ButtonBehavior(context, fontFeature.getJSONObject(SMALL_BUTTON_TEXT));
                fontViewMediumButtonButton = new ButtonBehavior(context, fontFeature.getJSONObject(MEDIUM_BUTTON_TEXT));
                fontViewLargeButtonButton = new ButtonBehavior(context, fontFeature.getJSONObject(LARGE_BUTTON_TEXT));

                //Google Analytics event
                JSONObject objGAEvent = fontFeature.optJSONObject(GOOGLE_ANALYTICS_EVENT);
                if (objGAEvent != null) {
                    isEnableFontEventTracking = objGAEvent.optBoolean(ENABLE);
                    if (isEnableFontEventTracking) {
                        fontEventName = objGAEvent.getString(EVENT_NAME);
                        smallButtonAnalyticsLog = fontFeature.getJSONObject(SMALL_BUTTON_TEXT).getString(GOOGLE_LOG_TITLE);
                        mediamButtonAnalyticsLog = fontFeature.getJSONObject(MEDIUM_BUTTON_TEXT).getString(GOOGLE_LOG_TITLE);
                        largeButtonAnalyticsLog = fontFeature.getJSONObject(LARGE_BUTTON_TEXT).getString(GOOGLE_LOG_TITLE);
                    }
                }
            }
            {
                JSONObject objAnalyticsView = scObject.getJSONObject(GOOGLE_ANALYTICS_VIEW);
                analyticsViewBlock = new ViewBehavior(getColors(objAnalyticsView.getJSONArray(MAIN_VIEW_BG_COLOR)), getColors(objAnalyticsView.optJSONArray(MAIN_VIEW_STROKE_COLOR)), getInts(objAnalyticsView.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
                analyticsMainHeadingTextView = new TextViewBehavior(context, objAnalyticsView.getJSONObject(HEADING));

                analyticsSubHeadingTextView = new TextViewBehavior(context, objAnalyticsView.getJSONObject(ANALYTICS_ACTIVE_VIEW));
                analyticsSwitchBehavior = new SwitchBehavior(context, objAnalyticsView.getJSONObject(ANALYTICS_ACTIVATION_SWITCH));
                // The value read from the configuration is inverted before it is stored. For
                // example, a switch configured with default on true reports isByDefaultOn false
                // after this line, and configured false it reports true.
                analyticsSwitchBehavior.setByDefaultOn(!analyticsSwitchBehavior.isByDefaultOn());
                analyticsDescTextView = new TextViewBehavior(context, objAnalyticsView.getJSONObject(ANALYTICS_DESC_TEXT));
                // enableGADescription is required; its boolean sets whether the description text
                // is visible.
                analyticsDescTextView.setVisible(objAnalyticsView.getBoolean(ANALYTICS_ENABLE_DESCRIPTION));
                // The tracking id is a required string inside analyticsView, so a block without it
                // fails construction.
                AnalyticsTrackingId = objAnalyticsView.getString(GOOGLE_ANALYTICS_VIEW_GAI_TRACKING_ID);
                // The screen-name list comes from the top-level GoogleAnalytics object, not from
                // the settings section; if either that object or its viewsDisplayName array is
                // absent, the field stays null.
                JSONObject objGA = Constants.BehaviouralAppModuleObject.optJSONObject(GOOGLE_ANALYTICS);
                analyticsScreenNameList = objGA != null ? objGA.optJSONArray(ANDROID_VIEWS_DISPLAY_NAME) : null;

                //Google Analytics event
                JSONObject objGAEvent = objAnalyticsView.optJSONObject(GOOGLE_ANALYTICS_EVENT);
                if (objGAEvent != null) {
                    isEnableAnalyticsSwitchEventTracking = objGAEvent.optBoolean(ENABLE);
                    if (isEnableAnalyticsSwitchEventTracking) {
                        analyticsEventName = objGAEvent.getString(EVENT_NAME);
                        analyticsSwitchButtonAnalyticsLog = objAnalyticsView.getJSONObject(ANALYTICS_ACTIVATION_SWITCH).getString(GOOGLE_LOG_TITLE);
                    }
                }
            }
            {
                // Content-update block, which also carries the network-selection heading and
                // switch; all of its listed child objects are required.
                JSONObject objCUV = scObject.getJSONObject(CONTENT_UPDATE_VIEW);
                contentUpdateViewBlock = new ViewBehavior(getColors(objCUV.getJSONArray(MAIN_VIEW_BG_COLOR)), getColors(objCUV.optJSONArray(MAIN_VIEW_STROKE_COLOR)), getInts(objCUV.optJSONArray(MAIN_VIEW_STROKE_WIDTH)));
                contentUpdateMainHeadingTextView = new TextViewBehavior(context, objCUV.getJSONObject(HEADING));
                contentUpdateSubHeadingTextView = new TextViewBehavior(context, objCUV.getJSONObject(AUTO_UPDATE_VIEW));
                contentUpdateLastUpdateTextView = new TextViewBehavior(context, objCUV.getJSONObject(LAST_UPDATE_TEXT));
                contentUpdateManualButton = new ButtonBehavior(context, objCUV.getJSONObject(MANUALLY_UPDATE_BUTTON));
                contentUpdateDescTextview = new TextViewBehavior(context, objCUV.getJSONObject(UPDATE_INFO_TEXT));
                contentUpdateSwitch = new SwitchBehavior(context, objCUV.getJSONObject(AUTO_UPDATE_SWITCH));

                // The network-selection key constants are declared near the end of the class, but
                // as compile-time constant strings they are already set when the constructor runs.
                networkSelectionSubHeadingTextView = new TextViewBehavior(context, objCUV.getJSONObject(NETWORK_SELECTION_SUB_HEADER));
                networkSelectionSwitch = new SwitchBehavior(context, objCUV.getJSONObject(NETWORK_SELECTION_SWITCH));

                //Google Analytics event
                JSONObject objGAEvent = objCUV.optJSONObject(GOOGLE_ANALYTICS_EVENT);
                if (objGAEvent != null) {
                    isEnableContentUpdateSwitchEventTracking = objGAEvent.optBoolean(ENABLE);
                    if (isEnableContentUpdateSwitchEventTracking) {
                        contentUpdateEventName = objGAEvent.getString(EVENT_NAME);
                        // With tracking enabled, the auto-update switch, the manual update button
                        // and the network-selection switch must each provide googleLogTitle, so
                        // all three log fields are set together.
                        contentUpdateSwitchButtonAnalyticsLog = objCUV.getJSONObject(AUTO_UPDATE_SWITCH).getString(GOOGLE_LOG_TITLE);
                        contentUpdateManualButtonAnalyticsLog = objCUV.getJSONObject(MANUALLY_UPDATE_BUTTON).getString(GOOGLE_LOG_TITLE);
                        networkSelectionSwitchButtonAnalyticsLog = objCUV.getJSONObject(NETWORK_SELECTION_SWITCH).getString(GOOGLE_LOG_TITLE);
                    }
                }
            }

            // Only when tablet mode is active is the inherited removeNavigationHomeBackObjects
            // called, after all blocks are parsed, so phone layouts keep whatever the superclass
            // set up.
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }

        } catch (JSONException e) {
            // The parse error is logged before being replaced, because the rethrown exception
            // carries no cause or message from it.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }

    }

    /**
     * The first call builds and caches the instance, and later calls return it without using the
     * context argument. A build failure is rethrown unchecked as RuntimeException, and the field
     * stays null so the next call retries.
     */
    public static SettingBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SettingBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }

        return instance;
    }

    /**
     * Drops the cached instance, so the next getInstance call parses the current
     * Constants.BehaviouralAppModuleObject again with the context it is given.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Taken from CommonStringBehavior when the instance is built, not from the settings JSON.
     */
    private String backupSuccessText;

    public String getBackupSuccessText() {
        return backupSuccessText;
    }

    private String backupFailedText;

    public String getBackupFailedText() {
        return backupFailedText;
    }


    //Back Up section properties
    private String backUpFolder;

    public String getBackUpFolder() {
        return backUpFolder;
    }

    private String oldBackUpFolderName;

    public String getOldBackUpFolderName() {
        return oldBackUpFolderName;
    }

    private String oldBackUpFileName;

    public String getOldBackUpFileName() {
        return oldBackUpFileName;
    }

    /**
     * Read with optString, so it is never null once construction has succeeded.
     */
    private String newBackupFileName;

    public String getNewBackupFileName() {
        return newBackupFileName;
    }

    /**
     * Styling for the backup block, built with the shared colour and stroke pattern from the
     * constructor.
     */
    private ViewBehavior backupBlockBehavior;

    private TextViewBehavior backupMainHeadingTextView;

    private SwitchBehavior backupSwitchBehavior;

    private ButtonBehavior backupManualButton;

    private TextViewBehavior backupSubHeadingTextView;

    private TextViewBehavior backupDescriptionText;

    private TextViewBehavior lastBackupTextBehavior;

    public ButtonBehavior getBackupManualButton() {
        return backupManualButton;
    }

    public TextViewBehavior getBackupDescriptionText() {
        return backupDescriptionText;
    }

    public TextViewBehavior getBackupSubHeadingTextView() {
        return backupSubHeadingTextView;
    }

    public TextViewBehavior getBackupMainHeadingTextView() {
        return backupMainHeadingTextView;
    }

    public ViewBehavior getBackupBlockBehavior() {
        return backupBlockBehavior;
    }

    public TextViewBehavior getLastBackupTextBehavior() {
        return lastBackupTextBehavior;
    }

    //Language properties
    private TextViewBehavior languageMainHeadingTextView;

    public TextViewBehavior getLanguageMainHeadingTextView() {
        return languageMainHeadingTextView;
    }

    private ViewBehavior languageBlockBehavior;

    public ViewBehavior getLanguageBlockBehavior() {
        return languageBlockBehavior;
    }

    private ButtonBehavior languageButtonBehavior;

    public ButtonBehavior getLanguageButtonBehavior() {
        return languageButtonBehavior;
    }

    //Font view properties
    private ViewBehavior fontViewBlock;

    public ViewBehavior getFontViewBlock() {
        return fontViewBlock;
    }

    private ButtonBehavior fontViewSelectedButtonProperties;

    /**
     * The stored value is a ButtonBehavior, so ButtonBehavior is a subtype of TextViewBehavior and
     * callers see it through the narrower type.
     */
    public TextViewBehavior getFontViewSelectedButtonProperties() {
        return fontViewSelectedButtonProperties;
    }

    private ButtonBehavior fontViewDeSelectedButtonProperties;

    public TextViewBehavior getFontViewDeSelectedButtonProperties() {
        return fontViewDeSelectedButtonProperties;
    }

    //Analytics view
    private ViewBehavior analyticsViewBlock;

    public ViewBehavior getAnalyticsViewBlock() {
        return analyticsViewBlock;
    }

    private TextViewBehavior analyticsMainHeadingTextView;

    public TextViewBehavior getAnalyticsMainHeadingTextView() {
        return analyticsMainHeadingTextView;
    }

    private TextViewBehavior analyticsSubHeadingTextView;

    public TextViewBehavior getAnalyticsSubHeadingTextView() {
        return analyticsSubHeadingTextView;
    }

    private SwitchBehavior analyticsSwitchBehavior;

    public SwitchBehavior getAnalyticsSwitchBehavior() {
        return analyticsSwitchBehavior;
    }

    private TextViewBehavior analyticsDescTextView;

    public TextViewBehavior getAnalyticsDescTextView() {
        return analyticsDescTextView;
    }

    /**
     * Required analyticsView value read in the constructor.
     */
    private String AnalyticsTrackingId;

    public String getAnalyticsTrackingId() {
        return AnalyticsTrackingId;
    }

    /**
     * Returns the stored list itself, so changes made by a caller affect every later reader until
     * reset.
     */
    public ArrayList<String> getViewSequenceList() {
        return viewSequenceList;
    }

    private ButtonBehavior fontViewSmallButtonButton;

    public ButtonBehavior getFontViewSmallButtonButton() {
        return fontViewSmallButtonButton;
    }

    private ButtonBehavior fontViewMediumButtonButton;

    public ButtonBehavior getFontViewMediumButtonButton() {
        return fontViewMediumButtonButton;
    }

    private ButtonBehavior fontViewLargeButtonButton;

    public ButtonBehavior getFontViewLargeButtonButton() {
        return fontViewLargeButtonButton;
    }

    private TextViewBehavior fontViewMainHeadingTextView;

    public TextViewBehavior getFontViewMainHeadingTextView() {
        return fontViewMainHeadingTextView;
    }

    //Content update view
    private ViewBehavior contentUpdateViewBlock;

    public ViewBehavior getContentUpdateViewBlock() {
        return contentUpdateViewBlock;
    }

    private TextViewBehavior contentUpdateMainHeadingTextView;

    public TextViewBehavior getContentUpdateMainHeadingTextView() {
        return contentUpdateMainHeadingTextView;
    }

    private TextViewBehavior contentUpdateSubHeadingTextView;

    public TextViewBehavior getContentUpdateSubHeadingTextView() {
        return contentUpdateSubHeadingTextView;
    }

    private SwitchBehavior contentUpdateSwitch;

    public SwitchBehavior getContentUpdateSwitch() {
        return contentUpdateSwitch;
    }

    private TextViewBehavior contentUpdateLastUpdateTextView;

    public TextViewBehavior getContentUpdateLastUpdateTextView() {
        return contentUpdateLastUpdateTextView;
    }

    private ButtonBehavior contentUpdateManualButton;

    public ButtonBehavior getContentUpdateManualButton() {
        return contentUpdateManualButton;
    }

    private TextViewBehavior contentUpdateDescTextview;

    public TextViewBehavior getContentUpdateDescTextview() {
        return contentUpdateDescTextview;
    }

    public SwitchBehavior getBackupSwitchBehavior() {
        return backupSwitchBehavior;
    }

    /**
     * May be null when the top-level GoogleAnalytics object or its viewsDisplayName array is
     * absent.
     */
    public JSONArray getAnalyticsScreenNameList() {
        return analyticsScreenNameList;
    }

    private JSONArray analyticsScreenNameList;

    /**
     * The tracking flag and the four strings below are set only when the font block's event object
     * exists; the strings stay null unless the flag is true.
     */
    private boolean isEnableFontEventTracking;
    private String fontEventName;
    private String smallButtonAnalyticsLog;
    private String mediamButtonAnalyticsLog;
    private String largeButtonAnalyticsLog;

    /**
     * False when the font block has no event object or its enable key is missing.
     */
    public boolean isEnableFontEventTracking() {
        return isEnableFontEventTracking;
    }

    public String getFontEventName() {
        return fontEventName;
    }

    public String getSmallButtonAnalyticsLog() {
        return smallButtonAnalyticsLog;
    }

    public String getMediamButtonAnalyticsLog() {
        return mediamButtonAnalyticsLog;
    }

    public String getLargeButtonAnalyticsLog() {
        return largeButtonAnalyticsLog;
    }

    /**
     * Set together with analyticsEventName and analyticsSwitchButtonAnalyticsLog; when false, both
     * strings stay null.
     */
    private boolean isEnableAnalyticsSwitchEventTracking;
    private String analyticsEventName;

    public boolean isEnableAnalyticsSwitchEventTracking() {
        return isEnableAnalyticsSwitchEventTracking;
    }

    public String getAnalyticsEventName() {
        return analyticsEventName;
    }

    public String getAnalyticsSwitchButtonAnalyticsLog() {
        return analyticsSwitchButtonAnalyticsLog;
    }

    private String analyticsSwitchButtonAnalyticsLog;

    /**
     * Content-update tracking also governs the manual button and network-selection log titles,
     * which are read under the same flag.
     */
    private boolean isEnableContentUpdateSwitchEventTracking;
    private String contentUpdateEventName;
    private String contentUpdateSwitchButtonAnalyticsLog;

    public boolean isEnableContentUpdateSwitchEventTracking() {
        return isEnableContentUpdateSwitchEventTracking;
    }

    public String getContentUpdateEventName() {
        return contentUpdateEventName;
    }

    public String getContentUpdateSwitchButtonAnalyticsLog() {
        return contentUpdateSwitchButtonAnalyticsLog;
    }

    /**
     * False unless the backup block's event object is present with enable true, and then the
     * backup event name and both backup log titles are non-null.
     */
    private boolean isEnableBackupSwitchEventTracking;

    public boolean isEnableBackupSwitchEventTracking() {
        return isEnableBackupSwitchEventTracking;
    }

    private String backupSwitchEventName;

    public String getBackupSwitchEventName() {
        return backupSwitchEventName;
    }

    private String backupSwitchButtonAnalyticsLog;
    private String manualBackupButtonAnalyticsLog;


    public String getBackupSwitchButtonAnalyticsLog() {
        return backupSwitchButtonAnalyticsLog;
    }

    public String getManualBackupButtonAnalyticsLog() {
        return manualBackupButtonAnalyticsLog;
    }

    public String getContentUpdateManualButtonAnalyticsLog() {
        return contentUpdateManualButtonAnalyticsLog;
    }

    /**
     * Overwrites the value parsed from configuration on the cached instance, and the change lasts
     * until reset rebuilds it.
     */
    public void setContentUpdateManualButtonAnalyticsLog(String contentUpdateManualButtonAnalyticsLog) {
        this.contentUpdateManualButtonAnalyticsLog = contentUpdateManualButtonAnalyticsLog;
    }

    private String contentUpdateManualButtonAnalyticsLog;

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * Replaces the background parsed by BackgroundViewHandler.init on the cached instance, and it
     * lasts until reset.
     */
    public void setBackgroundImage(CustomViewBehavior backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    //Network selection
    private static final String NETWORK_SELECTION_SUB_HEADER = "networkSelectionView";
    private static final String NETWORK_SELECTION_SWITCH = "networkSelectionSwitch";

    /**
     * Built from the networkSelectionView object inside contentUpdateView.
     */
    private TextViewBehavior networkSelectionSubHeadingTextView;

    public TextViewBehavior getNetworkSelectionSubHeadingTextView() {
        return networkSelectionSubHeadingTextView;
    }

    private SwitchBehavior networkSelectionSwitch;


    public SwitchBehavior getNetworkSelectionSwitch() {
        return networkSelectionSwitch;
    }

    /**
     * Set only when content-update tracking is enabled; it is then required in the
     * network-selection switch configuration.
     */
    private String networkSelectionSwitchButtonAnalyticsLog;


    public String getNetworkSelectionSwitchButtonAnalyticsLog() {
        return networkSelectionSwitchButtonAnalyticsLog;
    }

    private boolean isEnableNetworkSelectionSwitchEventTracking;
    private String networkSelectionEventName;

    /**
     * Reflects isContentInteractiveNBShiftedToTool in backupView, and is false when that key is
     * absent.
     */
    public boolean isContentInteractiveNBShiftedToTool() {
        return contentInteractiveNBShiftedToTool;
    }

    /**
     * Only the first colour of the configured array is returned; if the array is empty the index
     * access throws ArrayIndexOutOfBoundsException.
     */
    public int getCellSeparatorColor() {
        return cellSeparatorColor[0];
    }
}
