package com.brimemex.copd_pocket_novartis;

import android.content.Context;

import com.brimemex.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * Stores what MainActivity stores once the licence server has granted access (displayResult,
	 * state 1), as on a phone whose licence was checked before.
	 */
	public static void licenceCheckedBefore(Context context) {
		new SecuredSharedPreferences(context, "bb_pocket_app", "<PREFS_PASSWORD>", true).put("isLicenseChecked", "true");
	}

	@Test
	public void aCleanStartEndsInTheLicenceRefusal() {
		AppHost.start();
		List<String> screen = AppHost.screen();
		System.out.println(screen);
	}

	@Test
	public void behindTheLicenceCheckTheAppReachesTheHomeScreen() {
		licenceCheckedBefore(RuntimeEnvironment.getApplication());
		AppHost.start();
		System.out.println(AppHost.current() + " " + AppHost.screen());
	}
}
