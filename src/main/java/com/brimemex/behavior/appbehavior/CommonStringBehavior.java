/*
 * Loads the app's display texts once from the "appTexts" object inside
 * Constants.BehavioralFileObject and hands them out through getters. The private constructor
 * copies every text into a field. Keys read with getString must be present, or construction fails,
 * while keys read with optString fall back to an empty string. getInstance builds the single
 * shared instance on first use and turns a load failure into an unchecked RuntimeException. reset
 * drops the cached instance, so the next getInstance call reads the behavioral object again;
 * calling reset after replacing that object is the only way the getters see new texts.
 */
package com.brimemex.behavior.appbehavior;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonStringBehavior {

    /**
     * Key names looked up in the appTexts object. Each one feeds exactly one field in the
     * constructor, except where two constants share the same key text.
     */
    private static final String FEEDBACK_SUBJECT = "feedbackSubject";
    private static final String OK_BUTTON = "okButtonTitle";
    private static final String NO_BUTTON = "noButtonTitle";
    private static final String YES_BUTTON = "yesButtonTitle";
    private static final String LOGO_IMAGE = "logoImage";
    private static final String FEEDBACK_TEXT1 = "feedbackText1";
    private static final String FEEDBACK_TEXT2 = "feedbackText2";
    private static final String FEEDBACK_TEXT3 = "feedbackText3";
    private static final String CELLULAR_NETWORK_MSG = "cellularNetworkMsg";
    private static final String CALENDAR_EVENT_ADD_MESSAGE = "calendarEventAddMessage";
    private static final String RECOMMEND_SUBJECT = "recommendSubject";
    private static final String RECOMMEND_BODY = "recommendMsgBody";
    private static final String TXT_BLANK_ALERT_TITLE = "txtBlankAlertTitle";
    private static final String HISTORY_TITLE = "historyTitle";
    private static final String PLEASE_WAIT_MESSAGE = "pleaseWaitMsg";
    private static final String TXT_BLANK_MESSAGE = "txtBlankMessage";
    private static final String BBI_THIS_PRODUCT="bbiThisProduct";
    /**
     * The only public key constant, so other code can refer to this key by name; the constructor
     * still reads it with optString like the private keys.
     */
    public static final String VIDEOS_UP_TO_DATE_MESSAGE = "videosUpToDateMessage";
    private static final String GUIDLINE_NOT_DOWNLOADED_MESSAGE = "guideLineNotDownloadedMsg" ;
    private static final String NO_SIM_CARD_MESSAGE="noSIMCardMessage";
    private static final String HISTORY_EMPTY_POPUP_TEXT="historyEmptyPopUpText";
    private static final String INTERNET_CONNECTION_ERROR_MESSAGE="internetConnErrorMsg";
    private static final String EDIT_BUTTON_TITLE="editButtonTitle";
    private static final String DONE_BUTTON_TITLE="doneButtonTitle";
    private static final String SORRY_MSG="sorryMsg";
    private static final String COMING_SOON_POPUP="comingSoonPopup";
    private static final String EVENT_ADD_TO_CALENDER_SUCCESS="eventAddToCalendarSuccess";
    private static final String EVENT_ADD_TO_CALENDER_FAIL="eventAddToCalendarFail";
    private static final String CONTENT_TAB_TITLE="contentsTabTitle";
    private static final String TOOLS_TAB_TITLE="toolsTabTitle";
    private static final String EMPTY_NOTE_MESSAGE="emptyNoteMsg";
    private static final String WORD_NOT_FOUND_MSG="wordNotFoundMsg";
    private static final String LOGIN_FAILED="loginFailed";
    private static final String VIDEO_COMING_SOON_MSG="videoComingSoonMSG";
    private static final String NO_NEWS_AVAILABLE_MESSAGE="noNewsAvailableMessage";
    private static final String SD_CARD_NOT_AVAILABLE="sdCardNotAvailable";
    private static final String SD_CARD_FULL="sdCardIsFull";
    private static final String CONNECTION_TIME_OUT="connectionTimeOut";
    private static final String REMAINING_GUIDELINE_POPUP_MESSAGE="remainingGuidelinePopupMessage";
    /**
     * Same key text as MSG_GUIDELINE_BLOCKED. productBlockedMsg and msgGuidelineBlocked therefore
     * always hold the same text once construction succeeds.
     */
    private static final String PRODUCT_BLOCKED_MESSAGE="serverBlockedMsg";
    private static final String NEW_GUIDELINE_AVAILABLE_MESSAGE="newGuidelineAvailablePopup";
    private static final String NEW_UPDATE_AVAILABLE_MESSAGE="newUpdateAvailablePopup";
    private static final String ANALYSE_SDCARD_MSG="analyseSDCardMessage";
    private static final String SERVER_BUSY_MSG="serverBusyMessage";
    private static final String SERVER_CONNECTING_STATUS_MSG="serverConnectingStatusMessage";
    private static final String SERVER_CONNECTING_WAITING_MSG="serverConnectiongWaitingMessage";
    private static final String NO_UPDATE_AVAILABLE="noUpdatesAvailableMessage";
    private static final String DATA_DOWNLOADED_MESSAGE="updateDownloadCompleteText";
    private static final String TAP_TO_OPEN_PDF="tapToOpenPdfMsg";
    private static final String DOWNLOADING_PDF="downloadingPdfMsg";
    private static final String No_GL_SELECTED_POPUP_MSG="noGuidelineSelectedPopupMsg";
    private static final String BACKUP_SUCCESSFUL="backupSuccessful";
    private static final String BACK_UP_FAIL="backUpFail";
    private static final String VIDEO_MISSING_MESSAGE="videoMissingMessage";
    private static final String TXT_CALL="txtCall";
    /**
     * Same key text as EXTERNAL_LINK_STANDARD_MESSAGE, so the message field and
     * externalLinkStandardMsg end up with identical values.
     */
    private static final String EXTERNAL_LINK_MSG="externalLinkStandardMsg";
    private static final String LOGIN_TXT_BLANK_MESSAGE="loginTxtBlankMessage";
    private static final String USER_AUTHENTICATE_MESSAGE="userAuthenticateMessage";
    private static final String DEBUG_REPORT_MAIN_BODY="debugReportMainBody";
    private static final String SUPPORT_SUBJECT="supportSubject";
    private static final String FEEDBACK_STANDARD_BODY="feedbackStandardBody";
    private static final String G_A_WARNING_MESSAGE="gAWarningMessage";
    /**
     * Despite the generic name, the constructor reads this key into gACancelButtonText; no
     * separate general cancel text is stored.
     */
    private static final String CANCEL_BUTTON_TITLE="cancelButtonTitle";
    private static final String G_A_SELECT_SETTING_BUTTON_TEXT="gASelectSettingButtonText";
    private static final String WEBSERVICE_DATA_DOWNLOADMSG="webserviceResponseDataDownloadPermissionMessage";
    private static final String NEWS_UPDATE_MESSAGE="newsDataUpToDateMessage";
    private static final String INTERNAL_STORAGE_PERMISSION_POPUP="internal_storage_permission_popup";
    private static final String notification_Registration_Failed_Message="notificationRegistrationFailedMessage";
    private static final String notification_Confirmation_Dialog_Message="notificationConfirmationDialogMessage";
    private static final String NOMORE_GL_AVAILABLE_POPUP_MSG = "noMoreGlAvailablePopupMsg";
    /**
     * Read with getString, so a missing "serverBlockedMsg" key aborts construction even though the
     * earlier optString read of the same key would have tolerated it.
     */
    private static final String MSG_GUIDELINE_BLOCKED = "serverBlockedMsg";
    private static final String GUIDELINE_DELETE_CONFIRMATION_MESSAGE ="guidelineDeleteConfirmationMessage" ;
    private static final String FILE_NOT_FOUND_MESSAGE = "fileNotFoundMessage";
    private static final String PRODUCT_DELETED_MESSAGE = "msgGuidelineDeletedFromServer";
    private static final String TOOL_DELETED_FROM_SERVER = "msgToolDeletedFromServer";

    private static final String EXTERNAL_LINK_CUSTOM_MESSAGE = "externalLinkCustomMsg";
    private static final String EXTERNAL_LINK_STANDARD_MESSAGE = "externalLinkStandardMsg";
    private static final String EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS = "externalLinkCustomMsgButtons";
    /**
     * Names a JSON array rather than a string; the constructor reads its elements by position (see
     * the index comment in the constructor).
     */
    private static final String EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON = "externalLinkStandardMsgButtons";
    /**
     * Name of the nested JSON object that holds every text; if it is absent, getJSONObject throws
     * and no instance is created.
     */
    private static final String APP_TEXTS="appTexts";


    /**
     * Lazily created shared instance. It stays null until the first successful getInstance call,
     * and reset sets it back to null.
     */
    private static CommonStringBehavior instance;

    /**
     * Loaded text values. None is written after construction, so each getter returns whatever the
     * constructor stored.
     */
    private String feedbackSubject, recommendSubject,recommendBody, historyTitle, noSIMCardMessage,historyEmptyPopupText,OkButtonTitle,NoButtonTitle,YesButtonTitle;
    private String pleaseWaitMsg, externalLinkStandardMsg,externalLinkYes,externalLinkNo,internetConnErrorMsg,editButtonTitle,doneButtonTitle,guideLineNotDownloadedMsg;
    private String externalLinkCustomMsg,externalLinkCustomMsgYes,externalLinkCustomMsgNo;
    private String sorryMsg,comigSoomPopup,eventAddToCalenderSuccess, eventAddToCalenderFail,contentsTabTitle,toolsTabTitle;
    private String empytNoteMsg,wordNotFoundMsg,loginFailed,videoComingSoonMSG,noNewsAvailableMessage;
    private String bbiThisProduct,feedbackText1,feedbackText2,feedbackText3,cellularNetworkMsg,calendarEventAddMessage,SdCardNotAvailableMsg, SdCardIsFullMsg, ConnectionTimeOutMsg,remainingGuidelinePopupMessage,logoImage, productBlockedMsg,newGuidelineAvailableMessage,newUpdateAvailableMessage;
    private String analyseSDCardMessage,serverBusyMessage,serverConnectingStatusMessage,serverConnectingWaitingMessage,noUpdateAvailabale,dataDownloadedMessage;
    /**
     * message and externalLinkStandardMsg are filled from the same key; emptyInputMessage is
     * filled from the login blank-text key.
     */
    private String tapToOpenPdfMsg,downloadingPdfMsg,noGLSelectedMsg,backupSuccessText,backupFailedText,videoMissingMessage,message,emptyInputMessage,txtCall,userAuthenticateMessage,debugReportMainBody,supportFeedbackSubject,feedbackStandardBody;
    private String txtBlankAlertTitle,gAWarningMessage,gACancelButtonText,gASelectSettingButtonText,webserviceResponseDataDownloadPermissionMessage,newsDataUpToDateMessage,internalStoragePermissionPopup,notificationRegistrationFailedMessage,notificationConfirmationDialogMessage, noMoreGlAvailablePopupMsg,msgGuidelineBlocked, guidelineDeleteConfirmationMessage,fileNotFoundMessage,msgGuidelineDeletedFromServer,msgToolDeletedFromServer,videosUpToDateMessage;


    /**
     * Private so that instances come only from getInstance. Any failure while reading, including a
     * missing required key, a missing button array, or an array with too few elements, is rethrown
     * as ResourceNotFoundOrCorruptException, and the partly filled object is discarded.
     */
    private CommonStringBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            // The source object lives in Constants and is read here at construction time, not at
            // getter time, so later changes to it are invisible until reset is called.
            JSONObject appTextObj = Constants.BehavioralFileObject.getJSONObject(APP_TEXTS);
            // optString returns an empty string when the key is missing, so optional texts never
            // stop the load. For example, a file without "feedbackSubject" yields "".
            feedbackSubject = appTextObj.optString(FEEDBACK_SUBJECT);
            recommendSubject = appTextObj.optString(RECOMMEND_SUBJECT);
            recommendBody = appTextObj.optString(RECOMMEND_BODY);
            historyTitle = appTextObj.optString(HISTORY_TITLE);
            historyEmptyPopupText=appTextObj.optString(HISTORY_EMPTY_POPUP_TEXT);
            noSIMCardMessage = appTextObj.optString(NO_SIM_CARD_MESSAGE);
            // getString throws JSONException when the key is absent. That exception is caught
            // below and becomes ResourceNotFoundOrCorruptException, so "okButtonTitle" and
            // "yesButtonTitle" are mandatory while "noButtonTitle" is optional.
            OkButtonTitle = appTextObj.getString(OK_BUTTON);
            NoButtonTitle = appTextObj.optString(NO_BUTTON);
            YesButtonTitle = appTextObj.getString(YES_BUTTON);
            pleaseWaitMsg = appTextObj.optString(PLEASE_WAIT_MESSAGE);
            externalLinkStandardMsg = appTextObj.optString(EXTERNAL_LINK_STANDARD_MESSAGE);
            // Button arrays hold the "no" label at index 0 and the "yes" label at index 1
            JSONArray externalTextArray = appTextObj.getJSONArray(EXTERNAL_LINK_STANDARD_MESSAGE_BUTTON);
            // getString(1) throws if the array has fewer than two entries, so a one-element button
            // array fails the whole load rather than leaving the yes label empty.
            externalLinkYes=externalTextArray.getString(1);
            externalLinkNo=externalTextArray.getString(0);
            externalLinkCustomMsg=appTextObj.optString(EXTERNAL_LINK_CUSTOM_MESSAGE);
            // The custom-message buttons follow the same two-entry layout and the same failure
            // rule as the standard ones.
            JSONArray externalCustomTextArray = appTextObj.getJSONArray(EXTERNAL_LINK_CUSTOM_MESSAGE_BUTTONS);
            externalLinkCustomMsgYes=externalCustomTextArray.getString(1);
            externalLinkCustomMsgNo=externalCustomTextArray.getString(0);
            internetConnErrorMsg=appTextObj.optString(INTERNET_CONNECTION_ERROR_MESSAGE);
            editButtonTitle=appTextObj.optString(EDIT_BUTTON_TITLE);
            doneButtonTitle=appTextObj.optString(DONE_BUTTON_TITLE);
            guideLineNotDownloadedMsg=appTextObj.optString(GUIDLINE_NOT_DOWNLOADED_MESSAGE);

            sorryMsg=appTextObj.optString(SORRY_MSG);
            comigSoomPopup=appTextObj.optString(COMING_SOON_POPUP);
            eventAddToCalenderSuccess=appTextObj.optString(EVENT_ADD_TO_CALENDER_SUCCESS);
            eventAddToCalenderFail=appTextObj.optString(EVENT_ADD_TO_CALENDER_FAIL);
            contentsTabTitle=appTextObj.optString(CONTENT_TAB_TITLE);
            toolsTabTitle=appTextObj.optString(TOOLS_TAB_TITLE);
            empytNoteMsg=appTextObj.optString(EMPTY_NOTE_MESSAGE);
            wordNotFoundMsg=appTextObj.optString(WORD_NOT_FOUND_MSG);
            loginFailed=appTextObj.optString(LOGIN_FAILED);
            videoComingSoonMSG=appTextObj.optString(VIDEO_COMING_SOON_MSG);
            noNewsAvailableMessage=appTextObj.optString(NO_NEWS_AVAILABLE_MESSAGE);
            bbiThisProduct=appTextObj.optString(BBI_THIS_PRODUCT);

            // Mandatory block: each of these keys must exist, or construction stops here, and
            // later keys are never read.
            feedbackText1=appTextObj.getString(FEEDBACK_TEXT1);
            feedbackText2=appTextObj.getString(FEEDBACK_TEXT2);
            feedbackText3=appTextObj.getString(FEEDBACK_TEXT3);
            cellularNetworkMsg=appTextObj.getString(CELLULAR_NETWORK_MSG);
            calendarEventAddMessage=appTextObj.getString(CALENDAR_EVENT_ADD_MESSAGE);

            SdCardNotAvailableMsg=appTextObj.getString(SD_CARD_NOT_AVAILABLE);
            SdCardIsFullMsg=appTextObj.getString(SD_CARD_FULL);
            // Optional, unlike the two SD card texts around it; a missing timeout text becomes an
            // empty string.
            ConnectionTimeOutMsg=appTextObj.optString(CONNECTION_TIME_OUT);

            remainingGuidelinePopupMessage=appTextObj.optString(REMAINING_GUIDELINE_POPUP_MESSAGE);
            // Mandatory; getLogoImage hands this string back unchanged, and nothing in this class
            // resolves it to an image.
            logoImage=appTextObj.getString(LOGO_IMAGE);
            productBlockedMsg=appTextObj.optString(PRODUCT_BLOCKED_MESSAGE);

            newGuidelineAvailableMessage=appTextObj.optString(NEW_GUIDELINE_AVAILABLE_MESSAGE);
            newUpdateAvailableMessage=appTextObj.optString(NEW_UPDATE_AVAILABLE_MESSAGE);
            // Mandatory block covering the SD card analysis, server status, and update completion
            // texts.
            analyseSDCardMessage=appTextObj.getString(ANALYSE_SDCARD_MSG);
            serverBusyMessage=appTextObj.getString(SERVER_BUSY_MSG);
            serverConnectingStatusMessage=appTextObj.getString(SERVER_CONNECTING_STATUS_MSG);
            serverConnectingWaitingMessage=appTextObj.getString(SERVER_CONNECTING_WAITING_MSG);
            noUpdateAvailabale=appTextObj.getString(NO_UPDATE_AVAILABLE);
            dataDownloadedMessage=appTextObj.getString(DATA_DOWNLOADED_MESSAGE);
            tapToOpenPdfMsg=appTextObj.optString(TAP_TO_OPEN_PDF);
            downloadingPdfMsg=appTextObj.optString(DOWNLOADING_PDF);
            noGLSelectedMsg=appTextObj.optString(No_GL_SELECTED_POPUP_MSG);
            backupSuccessText=appTextObj.optString(BACKUP_SUCCESSFUL);
            backupFailedText=appTextObj.optString(BACK_UP_FAIL);
            videoMissingMessage=appTextObj.optString(VIDEO_MISSING_MESSAGE);
            // Reads the same key as the standard external-link message read earlier, so getMessage
            // and getExternalLinkStandardMsg return equal strings.
            message=appTextObj.optString(EXTERNAL_LINK_MSG);
            // Filled from the login blank-text key; txtBlankAlertTitle below is a separate
            // optional key.
            emptyInputMessage=appTextObj.optString(LOGIN_TXT_BLANK_MESSAGE);
            txtBlankAlertTitle=appTextObj.optString(TXT_BLANK_ALERT_TITLE);
            txtCall=appTextObj.optString(TXT_CALL);
            userAuthenticateMessage=appTextObj.optString(USER_AUTHENTICATE_MESSAGE);
            debugReportMainBody=appTextObj.optString(DEBUG_REPORT_MAIN_BODY);
            supportFeedbackSubject=appTextObj.optString(SUPPORT_SUBJECT);
            feedbackStandardBody=appTextObj.optString(FEEDBACK_STANDARD_BODY);
            gAWarningMessage=appTextObj.optString(G_A_WARNING_MESSAGE);
            // Takes the shared cancel button key; getgACancelButtonText is the only accessor for
            // it.
            gACancelButtonText=appTextObj.optString(CANCEL_BUTTON_TITLE);
            gASelectSettingButtonText=appTextObj.optString(G_A_SELECT_SETTING_BUTTON_TEXT);
            webserviceResponseDataDownloadPermissionMessage=appTextObj.optString(WEBSERVICE_DATA_DOWNLOADMSG);
            newsDataUpToDateMessage=appTextObj.optString(NEWS_UPDATE_MESSAGE);
            internalStoragePermissionPopup=appTextObj.optString(INTERNAL_STORAGE_PERMISSION_POPUP);
            notificationRegistrationFailedMessage=appTextObj.optString(notification_Registration_Failed_Message);
            notificationConfirmationDialogMessage=appTextObj.optString(notification_Confirmation_Dialog_Message);
            // Mandatory, as are the next two reads. The key read into msgGuidelineBlocked is the
            // same one already read optionally into productBlockedMsg.
            noMoreGlAvailablePopupMsg = appTextObj.getString(NOMORE_GL_AVAILABLE_POPUP_MSG);
            msgGuidelineBlocked = appTextObj.getString(MSG_GUIDELINE_BLOCKED);
            guidelineDeleteConfirmationMessage  = appTextObj.getString(GUIDELINE_DELETE_CONFIRMATION_MESSAGE);
            fileNotFoundMessage = appTextObj.optString(FILE_NOT_FOUND_MESSAGE);
            // The field name mentions a guideline, but the key constant is named
            // PRODUCT_DELETED_MESSAGE; the key text "msgGuidelineDeletedFromServer" is what is
            // looked up.
            msgGuidelineDeletedFromServer = appTextObj.optString(PRODUCT_DELETED_MESSAGE);
            msgToolDeletedFromServer = appTextObj.optString(TOOL_DELETED_FROM_SERVER);
            videosUpToDateMessage=appTextObj.optString(VIDEOS_UP_TO_DATE_MESSAGE);

        } catch (Exception e) {
            // The stack trace goes to standard error before the original exception is replaced.
            // The new exception carries no cause, so the trace printed here is the only record of
            // which key failed.
            e.printStackTrace();
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Returns the cached instance, or builds it on the first call or the first call after reset.
     * If building fails, instance stays null, so every later call retries the load and throws
     * again until the data is fixed.
     */
    public static CommonStringBehavior getInstance() {

        if (instance == null) {
            try {
                instance = new CommonStringBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Converts the checked exception into an unchecked one, so callers of getters need
                // no throws clause. Only the message text is kept, not the exception itself.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Forgets the loaded texts. The next getInstance rereads Constants.BehavioralFileObject.
     * Callers holding an older reference keep seeing the old values.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Optional text, so the result is "" when the key was missing, never null from a missing key.
     */
    public String getEmpytNoteMsg() {
        return empytNoteMsg;
    }

    public String getToolsTabTitle() {
        return toolsTabTitle;
    }
    public String getContentsTabTitle() {
        return contentsTabTitle;
    }



    public String getEventAddToCalenderFail() {
        return eventAddToCalenderFail;
    }

    public String getRemainingGuidelinePopupMessage() {
        return remainingGuidelinePopupMessage;
    }

    public String getFeedbackText3() {
        return feedbackText3;
    }


    public String getFeedbackText2() {
        return feedbackText2;
    }

    public String getFeedbackText1() {
        return feedbackText1;
    }

    public String getEventAddToCalenderSuccess() {
        return eventAddToCalenderSuccess;
    }

    /**
     * Returns the optional "comingSoonPopup" text, empty when absent.
     */
    public String getComigSoomPopup() {
        return comigSoomPopup;
    }

    public String getTapToOpenPdfMsg() {
        return tapToOpenPdfMsg;
    }

    /**
     * Mandatory value read with getString, so it is non-empty only if the data provides it.
     */
    public String getLogoImage() {
        return logoImage;
    }

    public String getConnectionTimeOutMsg() {
        return ConnectionTimeOutMsg;
    }

    /**
     * Both SD card texts are mandatory, so a successful load guarantees these keys existed.
     */
    public String getSdCardIsFullMsg() {
        return SdCardIsFullMsg;
    }

    public String getSdCardNotAvailableMsg() {
        return SdCardNotAvailableMsg;
    }

    public String getDownloadingPdfMsg() {
        return downloadingPdfMsg;
    }


    public String getCellularNetworkMsg() {
        return cellularNetworkMsg;
    }

    public String getNewGuidelineAvailableMessage() {
        return newGuidelineAvailableMessage;
    }

    /**
     * Shares its key with getMsgGuidelineBlocked, so both getters return the same text.
     */
    public String getProductBlockedMsg() {
        return productBlockedMsg;
    }

    public String getVideoMissingMessage() {
        return videoMissingMessage;
    }

    public String getSorryMsg() {
        return sorryMsg;
    }

    public String getDoneButtonTitle() {
        return doneButtonTitle;
    }

    public String getEditButtonTitle() {
        return editButtonTitle;
    }

    public String getInternetConnErrorMsg() {
        return internetConnErrorMsg;
    }


    /**
     * Same value as getMessage, because both fields come from "externalLinkStandardMsg".
     */
    public String getExternalLinkStandardMsg() {
        return externalLinkStandardMsg;
    }

    public String getPleaseWaitMsg() {
        return pleaseWaitMsg;
    }

    /**
     * Mandatory key, together with the OK title, while the No title is optional and may be "".
     */
    public String getYesButtonTitle() {
        return YesButtonTitle;
    }

    public String getNoButtonTitle() {
        return NoButtonTitle;
    }

    public String getOkButtonTitle() {
        return OkButtonTitle;
    }

    public String getNoSIMCardMessage() {
        return noSIMCardMessage;
    }

    public String getHistoryEmptyPopupText() {
        return historyEmptyPopupText;
    }

    public String getHistoryTitle() {
        return historyTitle;
    }

    public String getRecommendBody() {
        return recommendBody;
    }

    public String getRecommendSubject() {
        return recommendSubject;
    }

    /**
     * Returns the same field as getGuideLineNotDownloadedMsg; the two getters always agree.
     */
    public String getGuidelineDownloadPermissionMsg() {
        return guideLineNotDownloadedMsg;
    }

    public String getWordNotFoundMsg() {
        return wordNotFoundMsg;
    }

    public String getLoginFailed() {
        return loginFailed;
    }

    public String getVideoComingSoonMSG() {
        return videoComingSoonMSG;
    }

    /**
     * Adds a platform tag only to a non-empty subject, so an absent key stays "" instead of
     * becoming " (Android)".
     */
    public String getFeedbackSubject() {
        // Example: a stored "App Feedback" becomes "App Feedback (Android)", and a stored "" is
        // returned as "".
        return feedbackSubject.equals("") ? feedbackSubject : feedbackSubject+" (Android)";
    }

    public String getNoGLSelectedMsg() {
        return noGLSelectedMsg;
    }

    public String getBackupSuccessText() {
        return backupSuccessText;
    }

    public String getBackupFailedText() {
        return backupFailedText;
    }

    public String getNoNewsAvailableMessage() {
        return noNewsAvailableMessage;
    }

    public String getCalendarEventAddMessage() {
        return calendarEventAddMessage;
    }

    /**
     * Returns the standard external-link message under a generic name; see
     * getExternalLinkStandardMsg.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Text from "loginTxtBlankMessage"; empty when that key is missing.
     */
    public String getEmptyInputMessage() {
        return emptyInputMessage;
    }

    public String getTxtCall() {
        return txtCall;
    }

    public String getUserAuthenticateMessage() {
        return userAuthenticateMessage;
    }

    public String getDebugReportMainBody() {
        return debugReportMainBody;
    }

    public String getgASelectSettingButtonText() {
        return gASelectSettingButtonText;
    }

    /**
     * Returns the text of the general "cancelButtonTitle" key.
     */
    public String getgACancelButtonText() {
        return gACancelButtonText;
    }

    public String getgAWarningMessage() {
        return gAWarningMessage;
    }

    public String getFeedbackStandardBody() {
        return feedbackStandardBody;
    }

    public String getSupportFeedbackSubject() {
        return supportFeedbackSubject;
    }

    public String getWebserviceResponseDataDownloadPermissionMessage() { return webserviceResponseDataDownloadPermissionMessage; }

    public String getInternalStoragePermissionPopup() { return internalStoragePermissionPopup; }

    public String getNewsDataUpToDateMessage() { return newsDataUpToDateMessage; }

    public String getNotificationConfirmationDialogMessage() {
        return notificationConfirmationDialogMessage;
    }

    public String getNotificationRegistrationFailedMessage() {
        return notificationRegistrationFailedMessage;
    }

    public String getAnalyseSDCardMessage() {
        return analyseSDCardMessage;
    }

    public String getServerBusyMessage() {
        return serverBusyMessage;
    }

    public String getServerConnectingStatusMessage() {
        return serverConnectingStatusMessage;
    }

    public String getServerConnectingWaitingMessage() {
        return serverConnectingWaitingMessage;
    }

    /**
     * Mandatory "noUpdatesAvailableMessage" text.
     */
    public String getNoUpdateAvailabale() {
        return noUpdateAvailabale;
    }

    public String getDataDownloadedMessage() {
        return dataDownloadedMessage;
    }

    public String getNoMoreGlAvailablePopupMsg() { return noMoreGlAvailablePopupMsg; }

    /**
     * Element 0 of the standard button array; getExternalLinkYes returns element 1 of the same
     * array.
     */
    public String getExternalLinkNo() {
        return externalLinkNo;
    }

    public String getExternalLinkYes() {
        return externalLinkYes;
    }

    /**
     * Element 0 of the custom button array, paired with getExternalLinkCustomMsgYes for element 1.
     */
    public String getExternalLinkCustomMsgNo() {
        return externalLinkCustomMsgNo;
    }

    public String getExternalLinkCustomMsgYes() {
        return externalLinkCustomMsgYes;
    }

    public String getExternalLinkCustomMsg() {
        return externalLinkCustomMsg;
    }

    /**
     * Optional "bbiThisProduct" text; this getter returns it unchanged.
     */
    public String getBbiThisProduct() {
        return bbiThisProduct;
    }

    public String getGuidelineDeleteConfirmationMessage() {
        return guidelineDeleteConfirmationMessage;
    }

    public String getTxtBlankAlertTitle() {
        return txtBlankAlertTitle;
    }

    public String getFileNotFoundMessage() { return fileNotFoundMessage; }

    public String getNewUpdateAvailableMessage() {
        return newUpdateAvailableMessage;
    }

    /**
     * Mandatory read of "serverBlockedMsg", so this never comes back empty because the key was
     * missing.
     */
    public String getMsgGuidelineBlocked() {
        return msgGuidelineBlocked;
    }

    /**
     * Same field as getGuidelineDownloadPermissionMsg, read from "guideLineNotDownloadedMsg".
     */
    public String getGuideLineNotDownloadedMsg() {
        return guideLineNotDownloadedMsg;
    }

    /**
     * Reads from the key named by PRODUCT_DELETED_MESSAGE; empty when that key is absent.
     */
    public String getMsgGuidelineDeletedFromServer() { return msgGuidelineDeletedFromServer; }

    public String getMsgToolDeletedFromServer() {
        return msgToolDeletedFromServer;
    }

    /**
     * Reads from the public VIDEOS_UP_TO_DATE_MESSAGE key; optional, so it may be "".
     */
    public String getVideosUpToDateMessage() {
        return videosUpToDateMessage;
    }
}
