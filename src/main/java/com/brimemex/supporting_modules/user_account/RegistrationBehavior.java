/*
 * Holds the style and dialog settings for the registration screen, read from the RegistrationView
 * section of the user-account behaviour JSON and kept in a lazily built singleton. The six widget
 * styles come from the inherited secondryView object, while the two message dialogs come from the
 * section itself. When the secondary view is disabled, the background colour and each widget style
 * are taken from UserAccountCommonUI instead. Any missing or malformed key aborts construction;
 * getInstance turns that into an unchecked exception, and reset drops the instance so the next
 * call rebuilds it.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.CheckBoxBehavior;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationBehavior extends UserAccountBaseBehavior {

    /**
     * Key of this screen's section, passed to the base constructor and used again below to read
     * the dialogs.
     */
    private static final String REGISTRATION = "RegistrationView";

    private static final String EMAIL_ADDRESS_TEXT_BOX = "emailAddressTextBox";
    private static final String PASSWORD_TEXT_BOX = "passwordTextBox";
    private static final String RE_PASSWORD_TEXT_BOX = "RePasswordTextBox";
    private static final String LICENSE_AGREEMENT_CHECK_BOX = "licenseAgreementCheckBox";
    private static final String REGISTRATION_BUTTON = "registrationButton";
    private static final String ERROR_MESSAGE_LABEL = "errorMessageLabel";
    private static final String USER_NAME_ALREADY_EXISTS_DIALOG = "usernameAlreadyExistDialog";
    private static final String INACTIVE_ACCOUNT_DIALOG = "inactiveAccountDialog";

    public static final String VIEW_SECONDRY_COLOR = "viewSecondryColor";

    private EditTextBehavior emailAddressEditText;
    private EditTextBehavior passwordEditText;
    private EditTextBehavior rePasswordEditText;
    private CheckBoxBehavior agreementCheckbox;
    private ButtonBehavior registerButton;
    private TextViewBehavior errorMessageTextView;
    private MessageDialog emailAlreadyExistDialog;
    private MessageDialog inactiveAccountDialog;

    /**
     * Built by the first getInstance call and kept until reset.
     */
    private static RegistrationBehavior instance;

    private RegistrationBehavior(Context context) throws ResourceNotFoundOrCorruptException{
        // secondryView and backgroundColor are inherited fields; this constructor reads the first
        // and may overwrite the second.
        super(context,UserAccountBehavioralFile.getInstance(context), REGISTRATION);
        try{

            // The dialogs are read from the section directly rather than from secondryView, and
            // the common-style branch below leaves them as they are.
            JSONObject obj = UserAccountBehavioralFile.getInstance(context).getJSONObject(REGISTRATION);

            this.emailAddressEditText = new EditTextBehavior(context,
                    secondryView.getJSONObject(EMAIL_ADDRESS_TEXT_BOX));
            this.passwordEditText = new EditTextBehavior(context,
                    secondryView.getJSONObject(PASSWORD_TEXT_BOX));
            this.rePasswordEditText = new EditTextBehavior(context,
                    secondryView.getJSONObject(RE_PASSWORD_TEXT_BOX));

            this.agreementCheckbox = new CheckBoxBehavior(context, secondryView.getJSONObject(LICENSE_AGREEMENT_CHECK_BOX));
            this.registerButton = new ButtonBehavior(context, secondryView.getJSONObject(REGISTRATION_BUTTON));
            this.errorMessageTextView = new TextViewBehavior(context, secondryView.getJSONObject(ERROR_MESSAGE_LABEL));

            this.emailAlreadyExistDialog = MessageDialogBehavior.init(context,
                    obj.getJSONObject(USER_NAME_ALREADY_EXISTS_DIALOG));
            this.inactiveAccountDialog = MessageDialogBehavior.init(context,
                    obj.getJSONObject(INACTIVE_ACCOUNT_DIALOG));

            // With the secondary view disabled, copyStyle is applied to all six widget behaviours
            // from the shared common UI, so the three text boxes get one and the same edit-text
            // style.
            if(!isSecondryViewEnable()){
                UserAccountCommonUI common = UserAccountCommonUI.getInstance(context);
                this.backgroundColor = common.getBackgroundColor();
                this.emailAddressEditText.copyStyle(common.getEditText());
                this.passwordEditText.copyStyle(common.getEditText());
                this.rePasswordEditText.copyStyle(common.getEditText());
                this.agreementCheckbox.copyStyle(common.getCheckBox());
                this.registerButton.copyStyle(common.getButton());
                this.errorMessageTextView.copyStyle(common.getTextView());
            }

        }catch(JSONException ex){
            // A missing key or wrong value type anywhere above ends here; the cause is only
            // logged, and the caller receives a ResourceNotFoundOrCorruptException.
            LogCatManager.printLog(ex);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * The context is used only on the first call; later calls return the same object whatever
     * context is passed.
     */
    public static RegistrationBehavior getInstance(Context context){
        if(instance == null){
            try {
                instance = new RegistrationBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Turns the checked failure into an unchecked one so callers need no try block;
                // the details were logged in the constructor.
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance so the next getInstance call rebuilds it from the behaviour file.
     */
    public static void reset(){
        instance = null;
    }

    public EditTextBehavior getEmailAddressEditText() {
        return emailAddressEditText;
    }

    /**
     * Setters change the shared instance, so a replaced style is seen by every later getInstance
     * caller until reset.
     */
    public void setEmailAddressEditText(EditTextBehavior emailAddressEditText) {
        this.emailAddressEditText = emailAddressEditText;
    }

    public EditTextBehavior getPasswordEditText() {
        return passwordEditText;
    }

    public void setPasswordEditText(EditTextBehavior passwordEditText) {
        this.passwordEditText = passwordEditText;
    }

    public EditTextBehavior getRePasswordEditText() {
        return rePasswordEditText;
    }

    public void setRePasswordEditText(EditTextBehavior rePasswordEditText) {
        this.rePasswordEditText = rePasswordEditText;
    }

    public CheckBoxBehavior getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public void setAgreementCheckbox(CheckBoxBehavior agreementCheckbox) {
        this.agreementCheckbox = agreementCheckbox;
    }

    public ButtonBehavior getRegisterButton() {
        return registerButton;
    }

    public void setRegisterButton(ButtonBehavior registerButton) {
        this.registerButton = registerButton;
    }

    public TextViewBehavior getErrorMessageTextView() {
        return errorMessageTextView;
    }

    public void setErrorMessageTextView(TextViewBehavior errorMessageTextView) {
        this.errorMessageTextView = errorMessageTextView;
    }

    public MessageDialog getEmailAlreadyExistDialog() {
        return emailAlreadyExistDialog;
    }

    public void setEmailAlreadyExistDialog(MessageDialog emailAlreadyExistDialog) {
        this.emailAlreadyExistDialog = emailAlreadyExistDialog;
    }

    public MessageDialog getInactiveAccountDialog() {
        return inactiveAccountDialog;
    }

    public void setInactiveAccountDialog(MessageDialog inactiveAccountDialog) {
        this.inactiveAccountDialog = inactiveAccountDialog;
    }
}
