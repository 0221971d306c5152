/*
 * Tests AppInfoManager's language history and saved app version under Robolectric, getting the
 * instance from the test application.
 */
package com.brimemex.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInfoManagerTest {

	@Test
	public void changingTheLanguageKeepsTheOldOneAsPrevious() {
		AppInfoManager appInfo = AppInfoManager.getInstance(RuntimeEnvironment.getApplication());
		appInfo.setCurrentLanguage("EN");
		appInfo.setCurrentLanguage("DE");
		// Setting the same language again must not make it its own previous language.
		appInfo.setCurrentLanguage("DE");

		assertEquals("DE", appInfo.getCurrentLanguage());
		// EN stays the previous language after DE is set twice, and a second getInstance call
		// reads the same stored state.
		assertEquals("EN", AppInfoManager.getInstance(RuntimeEnvironment.getApplication()).getPreviousLanguage());
	}

	@Test
	public void theAppCountsAsUpdatedUntilItsVersionIsSaved() {
		AppInfoManager appInfo = AppInfoManager.getInstance(RuntimeEnvironment.getApplication());
		// On a fresh test application no version has been saved yet, so the app counts as updated.
		assertTrue(appInfo.hasAppUpdated());

		appInfo.updateAppVersion();

		assertFalse(appInfo.hasAppUpdated());
		// updateAppVersion stores the running version code, 630 here, which is then read back as
		// the previous one.
		assertEquals(630, appInfo.getPreviousAppVesionCode());
	}
}
