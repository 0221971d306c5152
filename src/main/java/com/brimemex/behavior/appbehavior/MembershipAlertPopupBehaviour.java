/*
 * Reads the membershipAlertPopup section of the shared behavioural JSON held in
 * Constants.BehavioralFileObject, which must be loaded before construction. When the section is
 * present and enabled, it keeps a message and a button list for the membership alert, plus another
 * pair for the do-not-ask-again alert. Getters expose these to the code that shows the alerts.
 * Parse errors are logged rather than thrown, so a caller may get an object filled only up to the
 * failing key.
 */
package com.brimemex.behavior.appbehavior;

import com.brimemex.supporting_modules.utils.generalisedClasses.AlertButton;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembershipAlertPopupBehaviour {
    private static final String OBJ_ALERT_FOR_MEMBERSHIP = "alertForMemberShip";
    private static final String OBJ_ALERT_FOR_DONOT_ASK_AGAIN = "alertForDoNotAskAgain";
    private static final String ALERT_MSG = "message";
    private static final String BUTTONS = "buttons";
    private static final String TEXT = "text";
    private static final String ON_CLICK = "onClick";
    private static final String ENABLE = "enable";
    private static final String OBJ_MEMBERSHIP_ALERT_POPUP = "membershipAlertPopup";
    /**
     * Stays false when the section is absent, and in that case both messages and both button lists
     * stay null.
     */
    private boolean isEnableMembershipPopup;
    private String membershipAlertMessage;
    private ArrayList<AlertButton> membershipAlertButtons;

    private String doNotAskMeAgainAlertMessage;
    private ArrayList<AlertButton> doNotAskMeAgainAlertButtons;
    public MembershipAlertPopupBehaviour() {

        try {
            JSONObject objMembershipPop = Constants.BehavioralFileObject.optJSONObject(OBJ_MEMBERSHIP_ALERT_POPUP);
            // An absent section is not an error, because optJSONObject returns null and the object
            // keeps its defaults. A present section, however, must have an enable boolean.
            if (objMembershipPop!=null){
                isEnableMembershipPopup = objMembershipPop.getBoolean(ENABLE);
                // When disabled, neither alert is read, so their keys may be missing.
                if (isEnableMembershipPopup){
                    JSONObject ObjAlertForMembership = objMembershipPop.getJSONObject(OBJ_ALERT_FOR_MEMBERSHIP);
                    membershipAlertMessage = ObjAlertForMembership.getString(ALERT_MSG);
                    JSONArray buttonsArray = ObjAlertForMembership.getJSONArray(BUTTONS);
                    membershipAlertButtons = new ArrayList<>();
                    for (int i = 0; i< buttonsArray.length(); i++){
                        // text is required, but onClick is read with optInt, so a missing or
                        // non-numeric value becomes 0. For example, buttons
                        // [{"text":"OK","onClick":1},{"text":"Later"}] give two AlertButtons, (OK,
                        // 1) and (Later, 0), kept in array order.
                        membershipAlertButtons.add(new AlertButton(buttonsArray.getJSONObject(i).getString(TEXT), buttonsArray.getJSONObject(i).optInt(ON_CLICK)));
                    }
                    JSONObject objAlertForDonotAskAgain = objMembershipPop.getJSONObject(OBJ_ALERT_FOR_DONOT_ASK_AGAIN);
                    doNotAskMeAgainAlertMessage = objAlertForDonotAskAgain.getString(ALERT_MSG);
                    buttonsArray = objAlertForDonotAskAgain.getJSONArray(BUTTONS);
                    doNotAskMeAgainAlertButtons = new ArrayList<>();
                    for (int i = 0; i< buttonsArray.length(); i++){
                        doNotAskMeAgainAlertButtons.add(new AlertButton(buttonsArray.getJSONObject(i).getString(TEXT), buttonsArray.getJSONObject(i).optInt(ON_CLICK)));
                    }
                }
            }
        } catch (JSONException e) {
            // Fields assigned before the failure keep their values. For example, a bad
            // do-not-ask-again alert still leaves the membership message and buttons set, while
            // the second pair is null or partly filled.
            LogCatManager.printLog(e);
        }
    }

    public boolean isEnableMembershipPopup() {
        return isEnableMembershipPopup;
    }

    public void setEnableMembershipPopup(boolean enableMembershipPopup) {
        isEnableMembershipPopup = enableMembershipPopup;
    }

    public String getMembershipAlertMessage() {
        return membershipAlertMessage;
    }

    public void setMembershipAlertMessage(String membershipAlertMessage) {
        this.membershipAlertMessage = membershipAlertMessage;
    }

    public String getDoNotAskMeAgainAlertMessage() {
        return doNotAskMeAgainAlertMessage;
    }

    public void setDoNotAskMeAgainAlertMessage(String doNotAskMeAgainAlertMessage) {
        this.doNotAskMeAgainAlertMessage = doNotAskMeAgainAlertMessage;
    }

    public ArrayList<AlertButton> getMembershipAlertButtons() {
        return membershipAlertButtons;
    }

    public void setMembershipAlertButtons(ArrayList<AlertButton> membershipAlertButtons) {
        this.membershipAlertButtons = membershipAlertButtons;
    }

    public ArrayList<AlertButton> getDoNotAskMeAgainAlertButtons() {
        return doNotAskMeAgainAlertButtons;
    }

    public void setDoNotAskMeAgainAlertButtons(ArrayList<AlertButton> doNotAskMeAgainAlertButtons) {
        this.doNotAskMeAgainAlertButtons = doNotAskMeAgainAlertButtons;
    }
}
