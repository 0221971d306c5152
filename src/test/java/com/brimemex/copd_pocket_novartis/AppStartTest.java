package com.brimemex.copd_pocket_novartis;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.bottom_tab_bar.TabBarBehavior;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewBehaviour;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewProfile;
import com.brimemex.behavior.appbehavior.AppUpdateStatusBehaviour;
import com.brimemex.behavior.appbehavior.LicenseBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;
import com.brimemex.supporting_modules.expansion.ExpansionPathValidator;
import com.brimemex.testing.SampleServer;

import org.json.JSONObject;
import org.junit.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * From the storage notice to the home screen on a first start: storage access, the
	 * disclaimer, the push question, the subject-area survey and the app-update question (the
	 * server's version is newer) of the sample configuration.
	 */
	public static final String[] TO_HOME = {"Zustimmen", AppHost.ALLOW, "I have read and accept the disclaimer.",
			"Accept", "No", "I prefer not to say", "Submit", "OK", "No"};

	/**
	 * Stores what MainActivity stores once the licence server has granted access (displayResult,
	 * state 1), as on a phone whose licence was checked before.
	 */
	public static void licenceCheckedBefore(Context context) {
		new SecuredSharedPreferences(context, "bb_pocket_app", "<PREFS_PASSWORD>", true).put("isLicenseChecked", "true");
	}

	/** A phone whose licence was checked before, started and taken to the home screen. */
	public static MainActivity startAtHome() {
		licenceCheckedBefore(RuntimeEnvironment.getApplication());
		return (MainActivity) AppHost.walk(null, TO_HOME);
	}

	/** Opens the view with the dispatcher's id; returns the screen then in the main pane. */
	public static String open(MainActivity activity, int id, Object... args) {
		activity.onLoadFragment(id, args);
		AppHost.settle();
		return shown(activity);
	}

	/** The class name of the screen in the main pane, or null. */
	public static String shown(Activity activity) {
		Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.frameTopContainer);
		return fragment == null ? null : fragment.getClass().getSimpleName();
	}

	/** The screen line of the bottom bar tab with this id: the tabs are numbered icons in bar order. */
	public static String tab(MainActivity activity, int id) {
		List<TabBarBehavior.TabBarItem> items = TabBarBehavior.getInstance(activity).getItems();
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).Id == id)
				return "[imgTabIcon#" + (i + 1) + "]";
		throw new AssertionError("The phone bottom bar has no tab " + id);
	}

	/** The first shown view of this type under view, or null. */
	public static <T extends View> T shownIn(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown())
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = shownIn(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The Info tab, then the line of its tile that opens this view, scrolled into sight as a finger would. */
	public static String infoTile(MainActivity activity, int viewId) {
		AppHost.perform(tab(activity, 6));
		List<InfoViewProfile> items = InfoViewBehaviour.getInstance(activity).getInfoViewItemList();
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getId() == viewId) {
				String tile = "[infoViewGrid " + (i + 1) + "]";
				while (!AppHost.screen().contains(tile))
					AppHost.perform(AppHost.SCROLL);
				return tile;
			}
		throw new AssertionError("The Info screen has no tile for view " + viewId);
	}

	/** Info, settings, the version pressed long: the health check opens with this password. */
	public static void openTheHealthCheck(MainActivity activity, String password) {
		AppHost.perform(infoTile(activity, Constants.VIEWID_SETTING));
		String version;
		while ((version = AppHost.screen().stream().filter(line -> line.startsWith("Version: ")).findFirst().orElse(null)) == null)
			AppHost.perform(AppHost.SCROLL);
		AppHost.perform(AppHost.HOLD + version);
		AppHost.perform("Password=" + password);
		AppHost.perform("OK");
	}

	@Test
	public void aCleanStartEndsInTheLicenceRefusalAndQuitCloses() {
		Activity activity = AppHost.walk(null);
		LicenseDialogBehavior texts = LicenseBehavior.getInstance(activity).getDialogBehavior();

		assertTrue(activity instanceof MainActivity);
		assertEquals(Arrays.asList(texts.getTitle(), texts.getBody(), texts.getQuitText(), texts.getBuyText()),
				AppHost.screen());

		AppHost.perform(texts.getQuitText());
		assertNull(AppHost.current());
	}

	@Test
	public void behindTheLicenceCheckTheStartReachesTheHomeScreenWithTheSampleGuidelines() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			MainActivity activity = startAtHome();

			List<String> screen = AppHost.screen();
			assertTrue(screen.toString(), screen.containsAll(Arrays.asList("COPD Pocket", "Get more", "[Diagnosis]", "[Treatment]")));
			assertEquals(activity, AppHost.current());
		} finally {
			server.stop();
		}
	}

	/** The app-update check runs on the start and offers the server's newer version. */
	@Test
	public void theStartAsksToUpdateToTheServersNewerVersion() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			licenceCheckedBefore(RuntimeEnvironment.getApplication());
			AppHost.walk(null, Arrays.copyOf(TO_HOME, TO_HOME.length - 1));

			assertTrue(AppHost.screen().toString(),
					AppHost.screen().contains(AppUpdateStatusBehaviour.getInstance().getAppAlertUpdateMessge()));
		} finally {
			server.stop();
		}
	}

	/** An installed version of three parts does not end the start at the app-update check. */
	@Test
	public void theStartGoesOnWhenTheInstalledVersionHasThreeParts() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.30.1";
			licenceCheckedBefore(app);
			AppHost.walk(null, Arrays.copyOf(TO_HOME, TO_HOME.length - 1));

			assertTrue(AppHost.screen().toString(), AppHost.screen().contains("[Diagnosis]"));
		} finally {
			server.stop();
		}
	}

	/** The survey's "Remind me later" closes it until the configured interval has passed. */
	@Test
	public void remindMeLaterClosesTheSurvey() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			licenceCheckedBefore(RuntimeEnvironment.getApplication());
			AppHost.walk(null, "Zustimmen", AppHost.ALLOW, "I have read and accept the disclaimer.", "Accept", "No",
					"Remind me later");

			assertTrue(AppHost.screen().toString(), !AppHost.screen().contains("Remind me later")
					&& AppHost.screen().contains("[Diagnosis]"));
		} finally {
			server.stop();
		}
	}

	/** An app whose content is not in the app's own assets but in the main expansion file. */
	@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE, isInAndroidSdk = false)
	public static class ContentInTheExpansionFile extends ShadowArscAssetManager14 {
		@Implementation
		protected static String[] nativeList(long ptr, String path) throws IOException {
			List<String> names = new ArrayList<>(Arrays.asList(ShadowArscAssetManager14.nativeList(ptr, path)));
			names.remove("resources.zip");
			return names.toArray(new String[0]);
		}
	}

	/**
	 * The content is missing, "Download" starts the expansion download, which brings the expansion
	 * file and answers; the splash unpacks it and goes on to the disclaimer.
	 */
	@Test
	@Config(shadows = ContentInTheExpansionFile.class)
	public void theSplashGoesOnWhenTheExpansionDownloadAnswers() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			licenceCheckedBefore(app);
			AppHost.walk(null, TO_HOME[0]);
			Constants.BehaviouralAppModuleOtherObject.put("googleExpansion", new JSONObject().put("isExpansionEnable", true)
					.put("downloadPauseHeaderText", "").put("downloadResumeHeaderText", "").put("downloadPauseButtonText", "")
					.put("downloadResumeButtonText", "").put("downloadTimeRemainingText", ""));
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AppHost.perform(AppHost.ALLOW);
			// the download has brought the expansion file: its activity answers, and the system hands the
			// answer to the one that asked for it
			new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName()).mkdirs();
			try (ZipOutputStream obb = new ZipOutputStream(new FileOutputStream(new ExpansionPathValidator(app).getExpansionPath()));
					InputStream content = app.getAssets().open("resources.zip")) {
				obb.putNextEntry(new ZipEntry("resources.zip"));
				content.transferTo(obb);
			}
			AppHost.perform("Download");

			assertTrue(AppHost.screen().toString(), AppHost.screen().contains(TO_HOME[2]));
		} finally {
			server.stop();
		}
	}
}
