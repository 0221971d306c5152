package com.brimemex.bb_modules.infoview.settings;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.tablet_view.TabletStartTest;
import com.brimemex.tablet_view.TabletViewActivity;
import com.brimemex.testing.SampleServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The language picked in the settings' spinner: the app reloads with that language's package. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChangeTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	/** A new process starts in the default language; later tests in this one must too. */
	@After
	public void backToEnglish() {
		Constants.LANGUAGE_NAME = "EN";
		Constants.clearBehaviorStaticData();
	}

	/** Picks the language in the settings' list as a finger does: scrolls down to the list, opens it and taps the language's row. */
	private static void pickInTheSettings(String language) {
		while (!AppHost.screen().contains("Language"))
			AppHost.perform(AppHost.SCROLL);
		// the closed list shows the current language; where that text is blank, the list's line
		AppHost.perform(AppHost.screen().contains("English") ? "English" : "[spinnerLanguageDropdown 1]");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("English", "Deutsch")));
		AppHost.perform(language);
	}

	@Test
	public void deutschReloadsThePhoneInGerman() {
		MainActivity activity = AppStartTest.startAtHome();
		AppHost.perform("[imgTabIcon#6]"); // the info tab
		AppHost.perform("[infoViewGrid 1]"); // its settings tile
		pickInTheSettings("Deutsch");

		assertEquals("DE", AppInfoManager.getInstance(activity).getCurrentLanguage());
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Einstellungen"));
		AppHost.perform("[imgTabIcon#1]"); // the home tab
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("[Diagnose]", "[Behandlung]")));
	}

	@Test
	@Config(qualifiers = "sw720dp")
	public void deutschReloadsTheTabletInGerman() {
		TabletViewActivity activity = TabletStartTest.startAtHome();
		for (int view : new int[]{6, 10}) { // the info screen and its settings entry
			activity.onLoadFragment(view);
			AppHost.settle();
		}
		pickInTheSettings("Deutsch");

		AppHost.perform("[imgTabIcon#1]");
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("[Diagnose]"));
	}
}
