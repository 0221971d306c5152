package com.brimemex.bb_modules.infoview.jumping;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

/**
 * Jumps to another app: the constructor starts the app when it is installed, otherwise its store
 * page. The app is given by package name or by its position in the InfoView "jumpingAppDetails"
 * list. A non-empty extra is handed to the started app under EXTRA.
 */
public class CrossAppManager {
	public static final String EXTRA = "extra";

	public CrossAppManager(Context context, int appIndex) {
		this(context, appIndex, "");
	}

	public CrossAppManager(Context context, int appIndex, String extra) {
		this(context, CrossAppBehaviour.getInstance().getCrossAppItemlist().get(appIndex).getPackageName(), extra);
	}

	public CrossAppManager(Context context, String packageName, String extra) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		} else if (extra != null && extra.length() > 0) {
			intent.putExtra(EXTRA, extra);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no store app either: the web page of the store listing
			LogCatManager.printLog(e);
			Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			if (!(context instanceof Activity)) {
				web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(web);
		}
	}
}
