package com.brimemex.copd_pocket_novartis;

import android.os.Environment;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.testing.SampleServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A device set to German: Constants.initInitialData takes the device language, as the app offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class GermanStartTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();

	/** AppStartTest.TO_HOME as the German package words it. */
	private static final String[] TO_HOME = {"Zustimmen", AppHost.ALLOW,
			"Ich habe den Haftungsausschluss gelesen und akzeptiere ihn.", "Akzeptieren", "Nein", "Keine Angabe", "Senden", "OK"};

	/** Later tests in this process start in the default language. */
	@After
	public void backToTheDefaultLanguage() {
		Constants.LANGUAGE_NAME = "EN";
		Constants.clearBehaviorStaticData();
	}

	@Test
	public void aGermanDeviceStartsInGermanAndReachesTheHomeScreen() {
		AppStartTest.licenceCheckedBefore(RuntimeEnvironment.getApplication());
		MainActivity activity = (MainActivity) AppHost.walk(null, TO_HOME);

		assertEquals("DE", AppInfoManager.getInstance(activity).getCurrentLanguage());
		List<String> screen = AppHost.screen();
		assertTrue(screen.toString(), screen.containsAll(Arrays.asList("[Diagnose]", "[Behandlung]")));
	}

	/** Without flag images the German apps list shows a news entry's title, not its "G#" marker and link. */
	@Test
	public void theGermanAppsListWithoutFlagImagesShowsTheNewsTitles() throws Exception {
		AppStartTest.licenceCheckedBefore(RuntimeEnvironment.getApplication());
		MainActivity activity = (MainActivity) AppHost.walk(null, TO_HOME);
		Constants.BehaviouralAppModuleObject.getJSONObject("BBApps").put("flagImages", false);
		BBAppsBehaviour.reset();
		// the list kept from an earlier download
		Files.writeString(new File(Environment.getExternalStorageDirectory(), "android_app_de_list.xml").toPath(),
				"<appslist><group name=\"Neuigkeiten\"><entry>G#Neu: Asthma Pocket#org.example.asthma.pocket</entry></group></appslist>");

		AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_BBAPPS));
		AppHost.perform("Neuigkeiten");
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Neu: Asthma Pocket"));
	}
}
