/*
 * Builds and caches the styling of the account activation page from the user account behavioral
 * file. After the base constructor has loaded the section, the widget behaviors are built from
 * secondryView and the invalid-code message is read from the section object. When
 * isSecondryViewEnable is false, the background and all four widget styles are replaced from
 * UserAccountCommonUI. getInstance builds the object on first use and keeps it until reset clears
 * the static field.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.EditTextBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Styles and texts of the account activation page, read from the "ActivationView" section of the
 * user account behavioral file. The widgets come from its secondaryView; when that view is
 * disabled the shared account styles replace them.
 */
public class UserActivationBehavior extends UserAccountBaseBehavior {

	private static final String ACTIVATION_VIEW = "ActivationView";
	private static final String MESSAGE_LABEL = "messageLabel";
	private static final String ACTIVATION_CODE_TEXT_BOX = "activationCodeTextBox";
	private static final String NEXT_BUTTON = "nextButton";
	private static final String RESEND_BUTTON = "resendButton";
	private static final String INVALID_ACTIVATION_CODE_MESSAGE = "invalidActivationCodeMessage";

	/**
	 * Null until the first getInstance and again after reset, which makes the next call build a
	 * new object.
	 */
	private static UserActivationBehavior instance;

	private TextViewBehavior messageLabel;
	private EditTextBehavior activationCodeTextBox;
	private ButtonBehavior nextButton, resendButton;
	private String invalidActivationCodeMessage;

	private UserActivationBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, UserAccountBehavioralFile.getInstance(context), ACTIVATION_VIEW);
		try {
			JSONObject obj = UserAccountBehavioralFile.getInstance(context).getJSONObject(ACTIVATION_VIEW);
			// getJSONObject throws JSONException for a missing entry, so all four entries must
			// exist even when secondryView is disabled.
			messageLabel = new TextViewBehavior(context, secondryView.getJSONObject(MESSAGE_LABEL));
			activationCodeTextBox = new EditTextBehavior(context, secondryView.getJSONObject(ACTIVATION_CODE_TEXT_BOX));
			nextButton = new ButtonBehavior(context, secondryView.getJSONObject(NEXT_BUTTON));
			resendButton = new ButtonBehavior(context, secondryView.getJSONObject(RESEND_BUTTON));
			// Read from the section object, not from secondryView, so disabling that view does not
			// change it.
			invalidActivationCodeMessage = obj.getString(INVALID_ACTIVATION_CODE_MESSAGE);

			// The objects built above are kept and restyled in place, so the getters return the
			// same objects in both cases.
			if (!isSecondryViewEnable()) {
				UserAccountCommonUI common = UserAccountCommonUI.getInstance(context);
				this.backgroundColor = common.getBackgroundColor();
				messageLabel.copyStyle(common.getTextView());
				activationCodeTextBox.copyStyle(common.getEditText());
				nextButton.copyStyle(common.getButton());
				resendButton.copyStyle(common.getButton());
			}
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Cached until reset; a missing or corrupt section is rethrown unchecked.
	 */
	public static UserActivationBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UserActivationBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// instance stays null when construction fails, so a later call tries again.
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public TextViewBehavior getMessageLabel() {
		return messageLabel;
	}

	public EditTextBehavior getActivationCodeTextBox() {
		return activationCodeTextBox;
	}

	public ButtonBehavior getNextButton() {
		return nextButton;
	}

	public ButtonBehavior getResendButton() {
		return resendButton;
	}

	public String getInvalidActivationCodeMessage() {
		return invalidActivationCodeMessage;
	}
}
