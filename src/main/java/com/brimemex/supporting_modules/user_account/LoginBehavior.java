/*
 * Builds the login screen's style objects once and hands them out through getters. The superclass
 * constructor runs first with the LoginView section name, and secondryView and
 * isSecondryViewEnable come from it. The constructor then builds six widget styles from
 * secondryView and the dialog from the section itself. When the secondary view is disabled, it
 * overwrites those styles with the shared account styles. Any JSON error becomes
 * ResourceNotFoundOrCorruptException, which getInstance turns into an unchecked exception.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Styles and dialog of the login credentials, including the change password dialog, read from
 * the "LoginView" section of the user account behavioral file. The widgets come from its
 * secondaryView; when that view is disabled the shared account styles replace them.
 */
public class LoginBehavior extends UserAccountBaseBehavior {

	private static final String LOGIN_VIEW = "LoginView";
	private static final String OLD_PASSWORD_LABEL = "oldPasswordLabel";
	private static final String OLD_PASSWORD_TEXT_BOX = "oldPasswordTextBox";
	private static final String NEW_PASSWORD_LABEL = "newPasswordLabel";
	private static final String NEW_PASSWORD_TEXT_BOX = "newPasswordTextBox";
	private static final String RE_NEW_PASSWORD_LABEL = "reNewPasswordLabel";
	private static final String RE_NEW_PASSWORD_TEXT_BOX = "reNewPasswordTextBox";
	private static final String CHANGE_PASSWORD_DIALOG = "changePasswordDialog";

	/**
	 * Set on the first successful getInstance; this class has no way to clear it.
	 */
	private static LoginBehavior instance;

	private TextViewBehavior oldPasswordLabel, newPasswordLabel, reNewPasswordLabel;
	private EditTextBehavior oldPasswordTextBox, newPasswordTextBox, reNewPasswordTextBox;
	private MessageDialog changePasswordDialog;

	private LoginBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		// A failure in the superclass constructor propagates as it is, before any field here is
		// set.
		super(context, UserAccountBehavioralFile.getInstance(context), LOGIN_VIEW);
		try {
			// The dialog sits directly in the LoginView section, not in secondryView, so the
			// section is fetched again here.
			JSONObject obj = UserAccountBehavioralFile.getInstance(context).getJSONObject(LOGIN_VIEW);
			// Each key must be present in secondryView even when that view is disabled, since
			// getJSONObject throws on a missing key before the flag is checked.
			oldPasswordLabel = new TextViewBehavior(context, secondryView.getJSONObject(OLD_PASSWORD_LABEL));
			oldPasswordTextBox = new EditTextBehavior(context, secondryView.getJSONObject(OLD_PASSWORD_TEXT_BOX));
			newPasswordLabel = new TextViewBehavior(context, secondryView.getJSONObject(NEW_PASSWORD_LABEL));
			newPasswordTextBox = new EditTextBehavior(context, secondryView.getJSONObject(NEW_PASSWORD_TEXT_BOX));
			reNewPasswordLabel = new TextViewBehavior(context, secondryView.getJSONObject(RE_NEW_PASSWORD_LABEL));
			reNewPasswordTextBox = new EditTextBehavior(context, secondryView.getJSONObject(RE_NEW_PASSWORD_TEXT_BOX));
			changePasswordDialog = MessageDialogBehavior.init(context, obj.getJSONObject(CHANGE_PASSWORD_DIALOG));

			if (!isSecondryViewEnable()) {
				UserAccountCommonUI common = UserAccountCommonUI.getInstance(context);
				// The inherited background colour is replaced too, not only the widget styles.
				this.backgroundColor = common.getBackgroundColor();
				oldPasswordLabel.copyStyle(common.getTextView());
				oldPasswordTextBox.copyStyle(common.getEditText());
				newPasswordLabel.copyStyle(common.getTextView());
				newPasswordTextBox.copyStyle(common.getEditText());
				reNewPasswordLabel.copyStyle(common.getTextView());
				reNewPasswordTextBox.copyStyle(common.getEditText());
			}
		} catch (JSONException e) {
			// Only the message text of the JSONException is carried into the new exception.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Cached for the process; a missing or corrupt section is rethrown unchecked.
	 */
	public static LoginBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				// The Context of the first caller builds the instance; contexts passed in later
				// calls are ignored.
				instance = new LoginBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// instance stays null after a failure, so the next call tries again.
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public TextViewBehavior getOldPasswordLabel() {
		return oldPasswordLabel;
	}

	public EditTextBehavior getOldPasswordTextBox() {
		return oldPasswordTextBox;
	}

	public TextViewBehavior getNewPasswordLabel() {
		return newPasswordLabel;
	}

	public EditTextBehavior getNewPasswordTextBox() {
		return newPasswordTextBox;
	}

	public TextViewBehavior getReNewPasswordLabel() {
		return reNewPasswordLabel;
	}

	public EditTextBehavior getReNewPasswordTextBox() {
		return reNewPasswordTextBox;
	}

	public MessageDialog getChangePasswordDialog() {
		return changePasswordDialog;
	}
}
