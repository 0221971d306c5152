/*
 * Parses the SubjectAreaPopupView section of the shared Constants.BehaviouralAppModuleExtraObject
 * JSON and keeps the result in a process-wide singleton, which the popup adapter and other callers
 * read through getters. getInstance builds the singleton lazily; reset drops it, so the next
 * getInstance parses the JSON again. When the section's enable flag is false, parsing stops there
 * and every other field keeps its Java default (false, 0 or null), so callers should check
 * isEnableSubjectAreaPopup first. A required key that is missing or of the wrong type raises
 * JSONException, which is rewrapped as ResourceNotFoundOrCorruptException and then as
 * RuntimeException by getInstance.
 */
package com.brimemex.app_start_modules.subject_area_popup;

import android.content.Context;

import com.brimemex.behavior.appbehavior.Behavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.TimeIntervalBehaviour;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used for getting all configuration details of SubjectArea popup from BehaviouralAppModuleExtra file.
 */
public class SubjectAreaPopupViewBehavior extends Behavior {
    /**
     * These are the keys read from the JSON and must match the config file exactly, including the
     * spelling slectedImage.
     */
    private static final String SUBJECT_AREA_POPUP_VIEW = "SubjectAreaPopupView";
    private static final String ENABLE = "enable";
    private static final String HEADER = "header";
    private static final String REMEMBER_ME = "rememberMe";
    private static final String REMIND_LATER_BUTTON = "remindLaterButton";
    private static final String SUBJECT_AREA_LIST_VIEW = "subjectAreaListView";
    private static final String SUBMIT_BUTTON = "submitButton";
    private static final String THANK_YOU_POPUP = "thankYouPopup";
    private static final String BG_COLOR = "bgColor";
    private static final String ITEM_STYLE = "itemStyle";
    private static final String SELECTE_IMAGE = "slectedImage";
    private static final String UN_SELECTED_IMAGE = "unSelectedImage";
    private static final String TEXT = "text";
    private static final String ROUNDED_CORNER = "isRoundedCorner";
    private static final String ANDROID = "android";
    private static final String WEBSERVICE_URL = "webServiceURL";
    private static final String WEBSERVICE_SOAP_ACTON = "webServiceSoapAction";
    private static final String OBJ_WEBSERVICE = "webService";
    private static final String NAMESPACE = "namespace";
    private static final String AUTHENTICATE_METHOD_NAME = "authenticateMethodName";
    private static final String OBJ_NO_SELECTION_MESSAGE = "noSelectionMessage";
    private static final String ALIGN_CHECK_BOX = "alignCheckBox";
    private static final String AUTO_LAUNCH_TIME_INTERVAL = "autoLaunchTimeInterval";
    private static final String CONTENT_TYPE = "contentType";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String VALUE = "value";
    /**
     * The single shared instance; it is null until the first getInstance call and again after
     * reset.
     */
    private static SubjectAreaPopupViewBehavior instance;
    private boolean isEnableSubjectAreaPopup;
    private boolean isEnableHeader;
    private TextViewBehavior headerBarTextBehaviour;
    private int[] listViewBgColor;
    private String slectedImageName;
    private String unSelectedImageName;
    private int[] listItemBgColor;
    private TextViewBehavior listItemTextBehaviour;
    private TextViewBehavior rememberMeTextBehaviour;
    private int[] bgColor;
    private ButtonBehavior btnSubmiteBehaviour;
    private ButtonBehavior btnRemindMeLaterBehaviour;
    private boolean isEnableThankYouPopup;
    private String thankYouText;
    private boolean rememberMeEnable;
    private boolean isEnableRemindMeLater;
    private ArrayList<SubjectAreaItem> subjectAreaItemlist;
    /**
     * Used as a loop temporary; after parsing it refers to the last item built.
     */
    private SubjectAreaItem subjectAreaItem;
    private boolean isroundedCornerListItem;
    private boolean isSOAPBasedWebService;
    private String WebserviceUrl;
    private String soapActionName, namespace, authenticateMethodName;
    private TextViewBehavior noSelectionTextBehaviour;
    private boolean isEnableNoSectionTextView;
    private String alignCheckBox;
    private boolean isEnableSubjectAreaPopupLaunchTimeInterval;
    private int subjectAreaViewLaunchIntervalTime;
    private String contentType;
    private String htmlPageName;

    private SubjectAreaPopupViewBehavior(Context context) throws
            ResourceNotFoundOrCorruptException {
        try {
            JSONObject obj = Constants.BehaviouralAppModuleExtraObject;
            // SubjectAreaPopupView and its enable flag are required: getJSONObject and getBoolean
            // throw JSONException when either is absent.
            JSONObject objSubjectAreaPopup = obj.getJSONObject(SUBJECT_AREA_POPUP_VIEW);
            isEnableSubjectAreaPopup = objSubjectAreaPopup.getBoolean(ENABLE);
            if (isEnableSubjectAreaPopup) {
                // This section is optional. When it is absent or its enable flag is false, the
                // interval flag stays false and the interval time stays 0.
                JSONObject objAutoLaunchTimeInterval = objSubjectAreaPopup.optJSONObject(AUTO_LAUNCH_TIME_INTERVAL);
                if (objAutoLaunchTimeInterval != null) {
                    isEnableSubjectAreaPopupLaunchTimeInterval = objAutoLaunchTimeInterval.optBoolean(ENABLE);
                    if (isEnableSubjectAreaPopupLaunchTimeInterval) {
                        subjectAreaViewLaunchIntervalTime = (new TimeIntervalBehaviour(
                                objAutoLaunchTimeInterval)).getIntervalTime();
                    }
                }

                // The header is optional, but when present its enable key is required; the text
                // behavior is built only when that flag is true.
                JSONObject objHeader = objSubjectAreaPopup.optJSONObject(HEADER);
                if (objHeader != null) {
                    isEnableHeader = objHeader.getBoolean(ENABLE);
                    if (isEnableHeader) {
                        headerBarTextBehaviour = new TextViewBehavior(context, objHeader);
                    }
                }

                // Without subjectAreaListView the item list stays null. When the section is
                // present, bgColor, itemStyle (with its two image names, corner flag, bgColor and
                // textView) and listItems are all required.
                JSONObject objListView = objSubjectAreaPopup.optJSONObject(SUBJECT_AREA_LIST_VIEW);
                if (objListView != null) {
                    listViewBgColor = getColors(objListView.getJSONArray(BG_COLOR));
                    JSONObject objListItemStyle = objListView.getJSONObject(ITEM_STYLE);
                    slectedImageName = objListItemStyle.getString(SELECTE_IMAGE);
                    unSelectedImageName = objListItemStyle.getString(UN_SELECTED_IMAGE);
                    isroundedCornerListItem = objListItemStyle.getBoolean(ROUNDED_CORNER);
                    listItemBgColor = getColors(objListItemStyle.getJSONArray(BG_COLOR));
                    listItemTextBehaviour = new TextViewBehavior(context, objListItemStyle.getJSONObject("textView"));
                    JSONArray arrListItems = objListView.getJSONArray("listItems");
                    subjectAreaItemlist = new ArrayList<>();
                    // Each entry needs an integer id, an integer value and a string name. Items
                    // start unselected and keep the JSON array's order, so list position i maps to
                    // listItems[i].
                    for (int j = 0; j < arrListItems.length(); j++) {
                        JSONObject objListItem = arrListItems.getJSONObject(j);
                        subjectAreaItem = new SubjectAreaItem(false, objListItem.getInt(ID), objListItem.getString(NAME), objListItem.getInt(VALUE));
                        subjectAreaItemlist.add(subjectAreaItem);
                    }
                }

                JSONObject objRememberMe = objSubjectAreaPopup.optJSONObject(REMEMBER_ME);
                if (objRememberMe != null) {
                    rememberMeEnable = objRememberMe.getBoolean(ENABLE);
                    if (rememberMeEnable) {
                        rememberMeTextBehaviour = new TextViewBehavior(context, objRememberMe);
                    }
                }

                // submitButton is required, unlike remindLaterButton below.
                JSONObject objSubmitButton = objSubjectAreaPopup.getJSONObject(SUBMIT_BUTTON);
                btnSubmiteBehaviour = new ButtonBehavior(context, objSubmitButton);

                JSONObject objRemindLaterButton = objSubjectAreaPopup.optJSONObject(REMIND_LATER_BUTTON);
                if (objRemindLaterButton != null) {
                    isEnableRemindMeLater = objRemindLaterButton.getBoolean(ENABLE);
                    if (isEnableRemindMeLater) {
                        btnRemindMeLaterBehaviour = new ButtonBehavior(context, objRemindLaterButton);
                    }
                }

                // thankYouPopup and its enable key are required; its text is optional and is read
                // only when the popup is enabled.
                JSONObject objThankYouPopup = objSubjectAreaPopup.getJSONObject(THANK_YOU_POPUP);
                isEnableThankYouPopup = objThankYouPopup.getBoolean(ENABLE);
                if (isEnableThankYouPopup) {
                    thankYouText = objThankYouPopup.optString(TEXT);
                }
                // webService is required. Its android sub-object is fetched with optJSONObject,
                // but its fields are read straight away, so it must be present along with
                // webServiceURL, webServiceSoapAction, namespace and authenticateMethodName.
                // isSOAPBasedWebService is false when missing.
                JSONObject objWebService = objSubjectAreaPopup.getJSONObject(OBJ_WEBSERVICE).optJSONObject(ANDROID);
                isSOAPBasedWebService = objWebService.optBoolean("isSOAPBasedWebService");
                WebserviceUrl = objWebService.getString(WEBSERVICE_URL);
                soapActionName = objWebService.getString(WEBSERVICE_SOAP_ACTON);
                namespace = objWebService.getString(NAMESPACE);
                authenticateMethodName = objWebService.getString(AUTHENTICATE_METHOD_NAME);

                // noSelectionMessage and its enable key are required.
                JSONObject objNoSelectionMessage = objSubjectAreaPopup.getJSONObject(OBJ_NO_SELECTION_MESSAGE);
                isEnableNoSectionTextView = objNoSelectionMessage.getBoolean(ENABLE);
                if (isEnableNoSectionTextView) {
                    noSelectionTextBehaviour = new TextViewBehavior(context, objNoSelectionMessage);
                }
                // These three keys are optional. alignCheckBox chooses the row layout in the
                // adapter, where only "right", in any case, selects subject_area_popup_list_item.
                alignCheckBox = objSubjectAreaPopup.optString(ALIGN_CHECK_BOX);
                contentType = objSubjectAreaPopup.optString(CONTENT_TYPE);
                htmlPageName=objSubjectAreaPopup.optString(HTML_PAGE_NAME);
            }

        } catch (JSONException e) {
            // Logs the parse failure, then rethrows with only the message, so callers see one
            // checked exception type for any config error.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on the first call using that call's context; later calls return the same
     * instance and ignore their context until reset. A config error surfaces here as an unchecked
     * RuntimeException.
     */
    public static SubjectAreaPopupViewBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SubjectAreaPopupViewBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Makes the next getInstance parse the JSON again, so a changed Constants object is picked up.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Returns the live list, not a copy: the adapter holds this same reference, so selection
     * changes on its items are shared. It is null when the popup is disabled or the list view
     * section is absent.
     */
    public ArrayList<SubjectAreaItem> getSubjectAreaItemlist() {
        return this.subjectAreaItemlist;
    }

    public boolean isEnableSubjectAreaPopup() {
        return isEnableSubjectAreaPopup;
    }

    public boolean isEnableHeader() {
        return isEnableHeader;
    }

    public String getSlectedImageName() {
        return slectedImageName;
    }

    public String getUnSelectedImageName() {
        return unSelectedImageName;
    }

    public int[] getListViewBgColor() {
        return listViewBgColor;
    }

    public boolean isRememberMeEnable() {
        return rememberMeEnable;
    }

    public boolean isEnableRemindMeLater() {
        return isEnableRemindMeLater;
    }

    public TextViewBehavior getHeaderBarTextBehaviour() {
        return headerBarTextBehaviour;
    }

    /**
     * Holds the colors read from itemStyle.bgColor; the adapter uses index 1 for selected rows
     * when it exists and index 0 otherwise.
     */
    public int[] getListItemBgColor() {
        return listItemBgColor;
    }

    public boolean isroundedCornerListItem() {
        return isroundedCornerListItem;
    }

    public TextViewBehavior getListItemTextBehaviour() {
        return listItemTextBehaviour;
    }

    public TextViewBehavior getRememberMeTextBehaviour() {
        return rememberMeTextBehaviour;
    }

    public ButtonBehavior getBtnSubmiteBehaviour() {
        return btnSubmiteBehaviour;
    }

    public ButtonBehavior getBtnRemindMeLaterBehaviour() {
        return btnRemindMeLaterBehaviour;
    }

    /**
     * Required whenever the popup is enabled; null only when it is disabled.
     */
    public String getWebserviceUrl() {
        return WebserviceUrl;
    }

    public String getsoapActionName() {
        return soapActionName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getAuthenticateMethodName() {
        return authenticateMethodName;
    }

    public TextViewBehavior getNoSelectionTextBehaviour() {
        return noSelectionTextBehaviour;
    }

    public boolean isEnableNoSectionTextView() {
        return isEnableNoSectionTextView;
    }

    /**
     * Stays 0 unless autoLaunchTimeInterval is present and enabled; the unit is whatever
     * TimeIntervalBehaviour returns.
     */
    public int getSubjectAreaViewLaunchIntervalTime() {
        return subjectAreaViewLaunchIntervalTime;
    }

    public boolean isEnableThankYouPopup() {
        return isEnableThankYouPopup;
    }

    public String getAlignCheckBox() {
        return alignCheckBox;
    }

    public boolean isSOAPBasedWebService() {
        return isSOAPBasedWebService;
    }

    public String getContentType() {
        return contentType;
    }
    public String getHtmlPageName(){
        return htmlPageName;
    }

    public boolean isEnableSubjectAreaLaunchTimeInterval() {
        return isEnableSubjectAreaPopupLaunchTimeInterval;
    }

    /**
     * Set only when the thank-you popup is enabled; otherwise null.
     */
    public String getThankYouText() {
        return thankYouText;
    }
}
