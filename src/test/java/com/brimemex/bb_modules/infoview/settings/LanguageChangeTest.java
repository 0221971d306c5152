package com.brimemex.bb_modules.infoview.settings;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimemex.AppHost;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.tablet_view.TabletStartTest;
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
		// the closed list shows the current language
		while (!AppHost.screen().contains("English") && !AppHost.screen().contains("Deutsch"))
			AppHost.perform(AppHost.screen().contains("1 An update is available.") ? "No" : AppHost.SCROLL); // the tablet's content update offer on Wi-Fi
		AppHost.perform(AppHost.screen().contains("English") ? "English" : "Deutsch");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("English", "Deutsch")));
		AppHost.perform(language);
	}

	/**
	 * English, Deutsch, English, Deutsch: each change shows that language on the home screen, in the
	 * TOC and in the settings, on the phone and on the tablet (its settings beside the home screen).
	 * The first change deletes the English package (the question after the change), so the change
	 * back downloads it from the local server; the next change downloads the German package again,
	 * as its TOC was used up by the first import.
	 */
	@Test
	public void changingBackAndForthShowsEachLanguage() throws InterruptedException {
		backAndForth(AppStartTest.startAtHome());
	}

	@Test
	@Config(qualifiers = "sw720dp")
	public void changingBackAndForthShowsEachLanguageOnTheTablet() throws InterruptedException {
		backAndForth(TabletStartTest.startAtHome());
	}

	private static void backAndForth(Activity activity) throws InterruptedException {
		AppHost.phoneAsUsersHaveIt();
		String[][] changes = {
				{"DE", "Deutsch", "Einstellungen", "Löschen", "[Diagnose]", "COPD-Management", "Die Inhalte der vorherigen Sprache löschen?"},
				{"EN", "English", "Settings", "Cancel", "[Diagnosis]", "COPD Management", "Delete the content of the previous language?"},
				{"DE", "Deutsch", "Einstellungen", "Abbrechen", "[Diagnose]", "COPD-Management", "Die Inhalte der vorherigen Sprache löschen?"}};
		for (String[] change : changes) {
			AppHost.perform("[imgTabIcon#6]"); // the info tab
			AppHost.perform("[infoViewGrid 1]"); // its settings tile
			pickInTheSettings(change[1]);
			if (AppHost.screen().contains("Die Inhalte dieser Sprache sind noch nicht auf dem Gerät. Jetzt herunterladen?"))
				AppHost.perform("Herunterladen"); // the package is not on the device: download it
			for (int i = 0; i < 200 && !AppHost.screen().contains(change[6]); i++) {
				Thread.sleep(50);
				AppHost.settle();
			}
			assertEquals(change[0], AppInfoManager.getInstance(activity).getCurrentLanguage());
			assertTrue(AppHost.screen().toString(), AppHost.screen().contains(change[2]));
			Spinner languages = (Spinner) activity.findViewById(R.id.spinnerLanguageDropdown);
			assertEquals(change[1], ((TextView) languages.getSelectedView().findViewById(R.id.txtContent)).getText().toString()); // the closed list
			AppHost.perform(change[3]); // the question after the change: delete the previous language's package?
			AppHost.perform("[imgTabIcon#1]"); // home
			assertTrue(AppHost.screen().toString(), AppHost.screen().contains(change[4]));
			AppHost.perform("[imgTabIcon#2]"); // the TOC
			assertTrue(AppHost.screen().toString(), AppHost.screen().contains(change[5]));
		}
	}
}
