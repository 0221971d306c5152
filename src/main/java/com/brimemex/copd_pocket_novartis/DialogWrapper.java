package com.brimemex.copd_pocket_novartis;

import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;

public class DialogWrapper {

	private static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;

	}

	/**
	 * Returns a theme wrapper for default dialogs matching the device's API level.
	 */
	public static ContextThemeWrapper getThemeForDefaultDialog(Context context) {
		ContextThemeWrapper themeForDailog;
		int API_LEVEL = getAndroidSDKVersion();

		// API 8–10 get Theme_Light and 11–13 get Theme_Holo. Anything else, including levels below
		// 8, falls through to Theme_Holo_Light.
		if (isBetween(API_LEVEL, 8, 10)) {
			themeForDailog = new ContextThemeWrapper(context, android.R.style.Theme_Light);
		} else if (isBetween(API_LEVEL, 11, 13)) {
			themeForDailog = new ContextThemeWrapper(context, android.R.style.Theme_Holo);
		} else {
			themeForDailog = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light);
		}

		return themeForDailog;
	}

	/**
	 * Checks whether value lies within [lower, upper], inclusive.
	 */
	private static boolean isBetween(int value, int lower, int upper) {
		return lower <= value && value <= upper;
	}
}
