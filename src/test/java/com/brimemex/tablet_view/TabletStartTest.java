/*
 * The tablet app is started with AppHost.walk under sw720dp. With no stored licence flag, the
 * start ends on the licence dialog, whose last four screen lines are LicenseDialogBehavior's
 * texts. With the flag stored by licenceCheckedBefore, startAtHome follows AppStartTest.TO_HOME to
 * the home screen; TabletScreensTest starts every test through it.
 */
package com.brimemex.tablet_view;

import android.app.Activity;
import android.content.Context;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.LicenseBehavior;
import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.bb_modules.infoview.settings.SettingFragment;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.SecuredSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp")
public class TabletStartTest {

	/**
	 * Stores what TabletViewActivity stores once the licence server has granted access
	 * (displayResult, state 1), as on a tablet whose licence was checked before.
	 */
	static void licenceCheckedBefore(Context context) {
		// The flag is stored as the string "true" under the key isLicenseChecked.
		new SecuredSharedPreferences(context, "bb_pocket_app", "YOUR_PREFERENCES_SECRET", true).put("isLicenseChecked", "true");
	}

	/** A tablet whose licence was checked before, started and taken to the home screen. */
	public static TabletViewActivity startAtHome() {
		licenceCheckedBefore(RuntimeEnvironment.getApplication());
		// The cast holds because sw720dp makes the start open TabletViewActivity, which the first
		// test asserts.
		return (TabletViewActivity) AppHost.walk(null, AppStartTest.TO_HOME);
	}

	@Test
	public void aCleanStartEndsInTheLicenceRefusal() {
		// Walking with no steps leaves the app wherever the start stops by itself.
		Activity activity = AppHost.walk(null);
		LicenseDialogBehavior texts = LicenseBehavior.getInstance(activity).getDialogBehavior();

		assertTrue(activity instanceof TabletViewActivity);
		List<String> screen = AppHost.screen();
		// The dialog's four texts must be the last four screen lines, in the order title, body,
		// quit, buy.
		assertEquals(Arrays.asList(texts.getTitle(), texts.getBody(), texts.getQuitText(), texts.getBuyText()),
				screen.subList(screen.size() - 4, screen.size()));
	}

	@Test
	public void behindTheLicenceCheckTheHomeScreenShowsTheGuidelinesAndThePanesOpenScreens() throws Exception {
		// The server is stopped in finally, so a failed assertion cannot leave it running for
		// later tests.
		LocalServer server = AppHost.startServer();
		try {
			TabletViewActivity activity = startAtHome();
			assertTrue(AppHost.screen().containsAll(Arrays.asList("COPD Pocket", "[Diagnosis]", "[Treatment]")));

			// Both views are opened before one settle; id 6 must land in the master pane and id 10
			// in the slave pane.
			activity.onLoadFragment(6);
			activity.onLoadFragment(10);
			AppHost.settle();

			assertTrue(activity.getFragmentManager().findFragmentById(R.id.frameTopContainer) instanceof InfoViewFragment);
			assertTrue(activity.getFragmentManager().findFragmentById(R.id.frameTopContainerSlave) instanceof SettingFragment);
		} finally {
			server.stop();
		}
	}
}
