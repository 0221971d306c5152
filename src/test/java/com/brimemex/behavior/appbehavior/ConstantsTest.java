/*
 * Tests that the configuration shipped in the assets is read into the app's static behaviour
 * objects. Setup clears static data and licence state left by earlier tests, creates a plain
 * activity and copies the assets' resource folder to the base resource path. Only then does it
 * call Constants.initInitialData, which reads those files. The tests read values from the objects
 * built from that data: language, server address, app flags, button texts, language lookups and
 * the tablet navigation change.
 */
package com.brimemex.behavior.appbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.supporting_modules.utils.io.AssetsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Loads the shipped configuration the way MainActivity does on its first open: the assets'
 * "resource" folder is copied into filesDir, then Constants.initInitialData reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

	private AppCompatActivity activity;

	@Before
	public void loadShippedConfiguration() throws Exception {
		// Statics outlive a test in the same process, so a value left by another test could decide
		// these asserts if it were not cleared here.
		Constants.clearBehaviorStaticData();
		LicenseBehavior.reset();
		activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
		// The copy must finish before initInitialData, which reads the configuration from this
		// path.
		new AssetsManager(activity).copyfilesFromAssets("resource", activity.getAssets().list("resource"),
				Constants.getBaseResoursePath(activity), false);
		Constants.initInitialData(activity);
	}

	@Test
	public void theStartReadsTheShippedConfiguration() {
		assertEquals("EN", AppInfoManager.getInstance(activity).getCurrentLanguage());
		assertEquals("http://127.0.0.1:8080/content/", Constants.SERVER_CONTENT_URL);
		assertTrue(BaseBehavior.getInstance().isPaidApp());
		assertTrue(AppCommonUI.getInstance(activity).getGeneralInformation().isAssociationApp());
		assertEquals("OK", CommonStringBehavior.getInstance().getOkButtonTitle());
		assertEquals("Settings", SettingBehaviour.getInstance(activity).getTitle());
		assertEquals("Checking license...", LicenseBehavior.getInstance(activity).getDialogBehavior().getCheckingLicense());
	}

	@Test
	public void languagesAreFoundWhateverTheirCase() throws Exception {
		BaseBehavior baseBehavior = BaseBehavior.getInstance();
		// The lookup ignores case: lower-case "en" finds the first offered language at position 0.
		assertEquals(0, baseBehavior.getPositinoOfLanguageCode("en"));
		// Index 1 is the English language dialog's second button.
		assertEquals("Yes", baseBehavior.getLanguageDialogBehaviorFromLanguageCode("en").getButtons()[1].getText());
		// A language the app does not offer has no package and no dialog.
		assertEquals(-1, baseBehavior.getPositinoOfLanguageCode("FR"));
		assertNull(baseBehavior.getPackageLinkFromLanguageCode("FR"));
		assertNull(baseBehavior.getLanguageDialogBehaviorFromLanguageCode("fr"));
	}

	@Test
	public void theTabletMasterViewDropsHomeAndBack() {
		CustomContentBehavior behavior = CustomContentBehavior.getInstance(activity);
		assertEquals(NavigationButtonBehavior.LEFT_BUTTON_HOME, behavior.getNavigationLeftButtonType());

		// Before this call the left button is home; the call must reset that type as well as empty
		// the list of left view names.
		behavior.removeNavigationHomeBackObjects();

		assertTrue(behavior.getLeftViewsNames().isEmpty());
		assertEquals(NavigationButtonBehavior.LEFT_BUTTON_NONE, behavior.getNavigationLeftButtonType());
	}
}
