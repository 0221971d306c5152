/*
 * Builds the sponsor page's style objects once, in the same way LoginBehavior does for login. The
 * superclass runs with the SponsorView section name, and six widget styles come from secondryView.
 * The DocCheck dialog comes from the section itself. A disabled secondary view swaps in the shared
 * styles. Unlike LoginBehavior, it can drop its cached instance through reset, so the next
 * getInstance reads the file again.
 */
package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.MessageDialogBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.SwitchBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Styles and dialog of the sponsor content / DocCheck page, read from the "SponsorView" section
 * of the user account behavioral file. The widgets come from its secondaryView; when that view is
 * disabled the shared account styles replace them.
 */
public class UserAccountSponsorBehavior extends UserAccountBaseBehavior {

	private static final String SPONSOR_VIEW = "SponsorView";
	private static final String USERNAME_LABEL = "usernameLabel";
	private static final String SPONSOR_CONTENT_SUB_HEADING = "sponsorContentSubHeading";
	private static final String SPONSOR_TEXT_LABEL = "sponsorTextLabel";
	private static final String SPONSOR_CONTENT_SWITCH = "sponsorContentSwitch";
	private static final String DOC_CHECK_LOGIN_SWITCH = "docCheckLoginSwitch";
	private static final String NEXT_BUTTON = "nextButton";
	private static final String DOC_CHECK_DIALOG = "docCheckDialog";

	/**
	 * Null until the first successful getInstance, and again after reset.
	 */
	private static UserAccountSponsorBehavior instance;

	private TextViewBehavior usernameLabel, sponsorContentSubHeading, sponsorTextLabel;
	private SwitchBehavior sponsorContentSwitch, docCheckLoginSwitch;
	private ButtonBehavior nextButton;
	private MessageDialog docCheckDialog;

	private UserAccountSponsorBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, UserAccountBehavioralFile.getInstance(context), SPONSOR_VIEW);
		try {
			// Fetched separately because docCheckDialog lies directly in the section, not in
			// secondryView.
			JSONObject obj = UserAccountBehavioralFile.getInstance(context).getJSONObject(SPONSOR_VIEW);
			// All six keys must exist in secondryView whatever its enable flag; a missing one
			// throws JSONException here.
			usernameLabel = new TextViewBehavior(context, secondryView.getJSONObject(USERNAME_LABEL));
			sponsorContentSubHeading = new TextViewBehavior(context, secondryView.getJSONObject(SPONSOR_CONTENT_SUB_HEADING));
			sponsorTextLabel = new TextViewBehavior(context, secondryView.getJSONObject(SPONSOR_TEXT_LABEL));
			sponsorContentSwitch = new SwitchBehavior(context, secondryView.getJSONObject(SPONSOR_CONTENT_SWITCH));
			docCheckLoginSwitch = new SwitchBehavior(context, secondryView.getJSONObject(DOC_CHECK_LOGIN_SWITCH));
			nextButton = new ButtonBehavior(context, secondryView.getJSONObject(NEXT_BUTTON));
			docCheckDialog = MessageDialogBehavior.init(context, obj.getJSONObject(DOC_CHECK_DIALOG));

			if (!isSecondryViewEnable()) {
				UserAccountCommonUI common = UserAccountCommonUI.getInstance(context);
				// The inherited background colour is replaced as well as the widget styles.
				this.backgroundColor = common.getBackgroundColor();
				usernameLabel.copyStyle(common.getTextView());
				// The sub-heading takes the shared sub-header style and the next button the shared
				// button style; the other widgets take the shared text and switch styles.
				sponsorContentSubHeading.copyStyle(common.getSubHeaderTextView());
				sponsorTextLabel.copyStyle(common.getTextView());
				sponsorContentSwitch.copyStyle(common.getSwitchView());
				docCheckLoginSwitch.copyStyle(common.getSwitchView());
				nextButton.copyStyle(common.getButton());
			}
		} catch (JSONException e) {
			// Any JSON error, including one from the dialog, leaves construction unfinished and is
			// wrapped with its message only.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Cached until reset; a missing or corrupt section is rethrown unchecked.
	 */
	public static UserAccountSponsorBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				// Built with the first caller's Context; contexts passed later are ignored until
				// reset.
				instance = new UserAccountSponsorBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				// instance remains null, so a later call tries again.
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		// Only clears the cache; style objects already handed out keep their old values.
		instance = null;
	}

	public TextViewBehavior getUsernameLabel() {
		return usernameLabel;
	}

	public TextViewBehavior getSponsorContentSubHeading() {
		return sponsorContentSubHeading;
	}

	public TextViewBehavior getSponsorTextLabel() {
		return sponsorTextLabel;
	}

	/**
	 * Returns the sponsor content switch style.
	 */
	public SwitchBehavior getSponsroContentSwitch() {
		return sponsorContentSwitch;
	}

	public SwitchBehavior getDocCheckLoginSwitch() {
		return docCheckLoginSwitch;
	}

	public ButtonBehavior getNextButton() {
		return nextButton;
	}

	public MessageDialog getDocCheckDialog() {
		return docCheckDialog;
	}
}
