package com.brimemex.copd_pocket_novartis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.supporting_modules.dialog.CustomDialog;
import com.brimemex.testing.ExtraTestHost;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app-start splash with the resources already unpacked: it moves on by itself after the
 * configured seconds, through the disclaimer of the shipped configuration until it is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashDisclaimerTest {

	public static class Host extends ExtraTestHost implements ContinueButtonListener {
		int continued;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_main_mobile);
		}

		@Override
		public void onContinueButtonListener(Object... extras) {
			continued++;
		}
	}

	@Test
	public void theDisclaimerShowsAtFirstStartAndItsAcceptanceIsKept() throws Exception {
		final Host host = ExtraTestHost.start(Host.class, 0);
		AppInfoManager.getInstance(host).setDataExtracted(true);
		AppInfoManager.getInstance(host).updateAppVersion();

		showSplash(host);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		CustomDialog disclaimer = (CustomDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0, host.continued);
		disclaimer.getCheckBoxView().setChecked(true);
		disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppInfoManager.getInstance(host).isLicenseAgreed());
		idleUntil(() -> host.continued == 1);
		assertEquals(1, host.continued);

		// the next start goes on without asking again
		showSplash(host);
		idleUntil(() -> host.continued == 2);
		assertEquals(2, host.continued);
		assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aTapOnTheSplashGoesOnOnce() throws Exception {
		final Host host = ExtraTestHost.start(Host.class, 0);
		AppInfoManager.getInstance(host).setDataExtracted(true);
		AppInfoManager.getInstance(host).updateAppVersion();
		AppInfoManager.getInstance(host).setLicenseAgreement(true);

		showSplash(host);
		host.findViewById(R.id.webviewSplash).performClick();
		assertEquals(1, host.continued);
		// past the splash's own time, it does not go on a second time
		idleUntil(() -> host.continued > 1);
		assertEquals(1, host.continued);
	}

	private static void showSplash(Host host) {
		SplashScreenFragment splash = new SplashScreenFragment();
		splash.setArguments(new Bundle());
		host.getFragmentManager().beginTransaction().replace(R.id.layoutSplashContainer, splash).commitNow();
	}

	/** The splash waits on threads of its own before it posts its next step. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
