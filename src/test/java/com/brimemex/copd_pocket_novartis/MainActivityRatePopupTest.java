package com.brimemex.copd_pocket_novartis;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.brimemex.app_start_modules.rate_pop_up.RateFragment;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.testing.ExtraTestHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MainActivity started as on a device where the app has been used before (content unpacked,
 * licence checked, storage allowed, disclaimer accepted): after the splash it asks for a rating
 * on every fifth opening, as the shipped configuration sets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRatePopupTest {

	@Test
	public void theRatePopupAppearsOnTheConfiguredOpening() throws Exception {
		assertNotNull(startAfterOpenings(5).getFragmentManager().findFragmentByTag(RateFragment.TAG));
	}

	@Test
	public void otherOpeningsDoNotAskForARating() throws Exception {
		assertNull(startAfterOpenings(4).getFragmentManager().findFragmentByTag(RateFragment.TAG));
	}

	private static MainActivity startAfterOpenings(int openCount) throws Exception {
		Constants.clearBehaviorStaticData();
		Application app = RuntimeEnvironment.getApplication();
		ExtraTestHost.copy(new File("src/main/content"), app.getFilesDir());
		AppInfoManager info = AppInfoManager.getInstance(app);
		info.setDataExtracted(true);
		info.updateAppVersion();
		info.setLicenseAgreement(true);
		info.setAppOpenCount(openCount);
		AppStartTest.licenceCheckedBefore(app);
		TemporaryDataManager store = new TemporaryDataManager(app);
		store.connectDB();
		store.setBoolean("storagePermissionDisclaimerShown", true);
		store.closeDB();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the splash moves on after the configured two seconds, on a thread of its own; the start
		// screens then come up together with the subject-area survey ("popup")
		for (int wait = 0; wait < 60 && activity.getFragmentManager().findFragmentByTag("popup") == null; wait++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}
}
