package com.brimemex.bb_modules.infoview.settings;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

	/**
	 * Opens the info screen (6), its settings entry (10), and picks the language by its name: one
	 * selection event, as a tap on the row gives (setSelection gives two here).
	 */
	private static void pickInTheSettings(Activity activity, String language) {
		for (int view : new int[]{6, 10}) {
			((OnLoadFragment) activity).onLoadFragment(view);
			AppHost.settle();
		}
		Spinner languages = (Spinner) activity.findViewById(R.id.spinnerLanguageDropdown);
		for (int i = 0; i < languages.getCount(); i++)
			if (language.equals(languages.getItemAtPosition(i)))
				languages.getOnItemSelectedListener().onItemSelected(languages, languages.getSelectedView(), i, i);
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

	/**
	 * English, Deutsch, English, Deutsch: each change shows that language on the home screen, in the
	 * TOC and in the settings. The first change deletes the English package (the question after the
	 * change), so the change back downloads it from the local server; the next change downloads
	 * the German package again, as its TOC was used up by the first import.
	 */
	@Test
	public void changingBackAndForthShowsEachLanguage() throws InterruptedException {
		backAndForth(AppStartTest.startAtHome());
	}

	private static void backAndForth(Activity activity) throws InterruptedException {
		storageAndNetwork(activity);
		String[][] changes = {
				{"DE", "Deutsch", "Einstellungen", "Löschen", "[Diagnose]", "COPD-Management", "Die Inhalte der vorherigen Sprache löschen?"},
				{"EN", "English", "Settings", "Cancel", "[Diagnosis]", "COPD Management", "Delete the content of the previous language?"},
				{"DE", "Deutsch", "Einstellungen", "Abbrechen", "[Diagnose]", "COPD-Management", "Die Inhalte der vorherigen Sprache löschen?"}};
		for (String[] change : changes) {
			pickInTheSettings(activity, change[1]);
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

	/** A mounted card with room and a Wi-Fi connection, as the download fragment checks them. */
	private static void storageAndNetwork(Activity activity) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}
}
