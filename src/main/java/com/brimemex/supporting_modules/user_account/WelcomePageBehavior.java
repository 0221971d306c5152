/*
 * Builds one cached style description for the welcome page from the "welcomePageView" section of
 * the user-account behavior file: a message label plus a login and a registration button. The
 * constructor parses the three entries from secondryView and, when the secondary view is off,
 * replaces their styles and the background colour with the shared common UI styles. getInstance
 * creates the object on first use, and reset drops it so the next call parses again.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;

public class WelcomePageBehavior extends UserAccountBaseBehavior {

	private static final String WELCOME_PAGE_BEHAVIOR = "welcomePageView";
	private static final String MESSAGE_LABEL = "messageLabel";
	private static final String LOGIN_BUTTON = "loginButton";
	private static final String REGISTRATION_BUTTON = "registrationButton";

	private static WelcomePageBehavior instance;
	private TextViewBehavior messageTextView;
	private ButtonBehavior loginButton, registrationButton;

	/**
	 * Any missing or malformed key raises JSONException, which is rethrown as
	 * ResourceNotFoundOrCorruptException, so construction fails as a whole.
	 */
	private WelcomePageBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, UserAccountBehavioralFile.getInstance(context), WELCOME_PAGE_BEHAVIOR);

		try {
			messageTextView = new TextViewBehavior(context, secondryView.getJSONObject(MESSAGE_LABEL));
			loginButton = new ButtonBehavior(context, secondryView.getJSONObject(LOGIN_BUTTON));
			registrationButton = new ButtonBehavior(context, secondryView.getJSONObject(REGISTRATION_BUTTON));

			// All three keys must still parse before this branch; their styles are then
			// overwritten by the common ones.
			if (!isSecondryViewEnable()) {
				final UserAccountCommonUI common = UserAccountCommonUI.getInstance(context);
				this.backgroundColor = common.getBackgroundColor();
				messageTextView.copyStyle(common.getTextView());
				loginButton.copyStyle(common.getButton());
				registrationButton.copyStyle(common.getButton());

			}
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * The checked exception is wrapped in RuntimeException, so callers need no try block; after a
	 * failure instance stays null and the next call tries again.
	 */
	public static WelcomePageBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new WelcomePageBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	// ////////////////////////////////////// Getters//////////////////////////////////////
	public TextViewBehavior getMessageTextView() {
		return messageTextView;
	}

	public ButtonBehavior getLoginButton() {
		return loginButton;
	}

	public ButtonBehavior getRegistrationButton() {
		return registrationButton;
	}
}
