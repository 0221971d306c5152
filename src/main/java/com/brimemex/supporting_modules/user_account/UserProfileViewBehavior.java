package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Header bar and background of the profile edit page, read from the "UserProfileView" section of
 * the user account behavioral file.
 */
public class UserProfileViewBehavior extends UserAccountBaseBehavior {

	private static final String USER_PROFILE_VIEW = "UserProfileView";

	private static UserProfileViewBehavior instance;

	private UserProfileViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, UserAccountBehavioralFile.getInstance(context), USER_PROFILE_VIEW);
		if (!isSecondryViewEnable())
			this.backgroundColor = UserAccountCommonUI.getInstance(context).getBackgroundColor();
	}

	/**
	 * Cached until reset; a missing section is rethrown unchecked.
	 */
	public static UserProfileViewBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UserProfileViewBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}
}
