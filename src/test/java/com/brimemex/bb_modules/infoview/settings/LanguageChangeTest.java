package com.brimemex.bb_modules.infoview.settings;

import android.app.Activity;
import android.widget.Spinner;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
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

	/** Opens the info screen (6), its settings entry (10), and picks the language by its name. */
	private static void pickInTheSettings(Activity activity, String language) {
		for (int view : new int[]{6, 10}) {
			((OnLoadFragment) activity).onLoadFragment(view);
			AppHost.settle();
		}
		Spinner languages = (Spinner) activity.findViewById(R.id.spinnerLanguageDropdown);
		for (int i = 0; i < languages.getCount(); i++)
			if (language.equals(languages.getItemAtPosition(i)))
				languages.setSelection(i);
		AppHost.settle();
	}

	@Test
	public void deutschReloadsThePhoneInGerman() {
		MainActivity activity = AppStartTest.startAtHome();
		pickInTheSettings(activity, "Deutsch");

		assertEquals("DE", AppInfoManager.getInstance(activity).getCurrentLanguage());
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Einstellungen"));
		AppHost.perform("[imgTabIcon#1]"); // the home tab
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("[Diagnose]", "[Behandlung]")));
	}

	@Test
	@Config(qualifiers = "sw720dp")
	public void deutschReloadsTheTabletInGerman() {
		TabletViewActivity activity = TabletStartTest.startAtHome();
		pickInTheSettings(activity, "Deutsch");

		AppHost.perform("[imgTabIcon#1]");
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("[Diagnose]"));
	}
}
