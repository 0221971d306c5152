package com.brimemex.supporting_modules.user_account;

import android.content.Context;

import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Header bar of the account settings page, read from the "AccountSettingView" section of the
 * user account behavioral file.
 */
public class UserAccountSettingBehavior extends UserAccountHeaderBar {

	private static final String ACCOUNT_SETTING = "AccountSettingView";

	private static UserAccountSettingBehavior instance;

	private UserAccountSettingBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		super(context, UserAccountBehavioralFile.getInstance(context), ACCOUNT_SETTING);
	}

	/**
	 * Cached until reset; a missing section is rethrown unchecked.
	 */
	public static UserAccountSettingBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UserAccountSettingBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
}
