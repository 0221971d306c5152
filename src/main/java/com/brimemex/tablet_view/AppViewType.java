package com.brimemex.tablet_view;

import android.content.Context;

import com.brimemex.copd_pocket_novartis.R;

/**
 * Tells the phone and the tablet apart. isTablet is a property of the device (smallest width of
 * 600dp or more); isEnableTabletView says whether this app ships its tablet view (resource
 * enable_tablet_view); tablet mode is on when both hold.
 */
public class AppViewType {

	private static final int TABLET_SMALLEST_WIDTH_DP = 600;

	private final Context context;

	private AppViewType(Context context) {
		this.context = context;
	}

	/**
	 * The answers come from the context's current resources, so each call gives a light view on
	 * them.
	 */
	public static AppViewType getInstance(Context context) {
		return new AppViewType(context);
	}

	public boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
	}

	public boolean isEnableTabletView() {
		return context.getResources().getBoolean(R.bool.enable_tablet_view);
	}

	public boolean isTabletModeActivated() {
		return isEnableTabletView() && isTablet(context);
	}
}
