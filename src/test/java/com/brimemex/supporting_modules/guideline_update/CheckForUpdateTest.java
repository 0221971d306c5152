/*
 * Drives an update check against the local test server and checks its result in the home-screen
 * database and the files directory. The first test builds a host activity, fakes mounted external
 * storage with free space and a connected Wi-Fi network, and points a static field of the splash
 * screen class at the host. It then constructs CheckForUpdate, waits for the server's update to be
 * listed as undownloaded, and confirms the offer dialog. It polls until the update counts as
 * downloaded and compares an installed page with the server's copy. The second test checks
 * isTimeForUpdate under a German device locale.
 */
package com.brimemex.supporting_modules.guideline_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.get_more_view.GetMoreGuidelinesTest;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.testing.SampleApp;
import com.brimemex.testing.SampleServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** A content update the server lists is offered, downloaded and installed. */
@RunWith(RobolectricTestRunner.class)
public class CheckForUpdateTest {

	/**
	 * JUnit applies this rule around each test; base() gives the address that the content path
	 * below is built on.
	 */
	@Rule
	public final SampleServer server = new SampleServer();

	@Test
	public void updateOnServerIsDownloadedAndInstalled() throws Exception {
		SampleApp.start();
		GetMoreGuidelinesTest.Host host = Robolectric.buildActivity(GetMoreGuidelinesTest.Host.class).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100,000 blocks with 50,000 free and 50,000 available for the external storage
		// directory, so a StatFs query there finds half the space free.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
		ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports an active, connected Wi-Fi network through this ConnectivityManager, so a
		// connectivity query made with the host sees the device online.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The field is static, which is why set receives null as its target object; after this it
		// refers to the host activity.
		Field splashActivity = Class.forName("com.brimemex.copd_pocket_novartis.SplashScreenFragment").getDeclaredField("context");
		splashActivity.setAccessible(true);
		splashActivity.set(null, host);

		// Only the constructor is called and the object is dropped, so the check it starts has to
		// reach the database on its own by the time settle returns.
		new CheckForUpdate(host, host, new TemporaryDataManager(host), new NetworkManager(host),
				server.base() + "/content/", true);
		SampleApp.settle();
		// The database is where the result is observed: the update the server lists must appear
		// here as not yet downloaded.
		ArrayList<UpdateItem> offered = HomeScreenDatabaseHandler.getInstance(host).getUndownloadedUpdates();
		assertEquals("1.1", offered.get(0).getUpdateID());

		// The offer dialog is found among the host's fragments by its type, and pressing its
		// positive button is the step that starts the download.
		for (Fragment fragment : host.getFragmentManager().getFragments())
			if (fragment instanceof MessageAlertDialog)
				((AlertDialog) ((MessageAlertDialog) fragment).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Up to 100 rounds of 50 ms give the download about 5 seconds; the loop stops as soon as a
		// downloaded update is listed, and the assertion below fails if none appears.
		for (int i = 0; i < 100 && HomeScreenDatabaseHandler.getInstance(host).getDownloadedUpdates().isEmpty(); i++) {
			Thread.sleep(50);
			SampleApp.settle();
		}

		assertEquals("1.1", HomeScreenDatabaseHandler.getInstance(host).getDownloadedUpdates().get(0).getUpdateID());
		assertEquals(new String(Files.readAllBytes(new File("src/main/server-data/content/EN/1.1/EN/Html/GL1/1_6.html").toPath())),
				new String(Files.readAllBytes(new File(host.getFilesDir(), "EN/Html/GL1/1_6.html").toPath())));
		// Once installed, the update is no longer offered.
		assertTrue(HomeScreenDatabaseHandler.getInstance(host).getUndownloadedUpdates().isEmpty());
	}

	/** On a German device an entry whose update time has passed is due, and one still to come is not. */
	@Test
	@Config(qualifiers = "de-rDE")
	public void anUpdateTimeIsReadOnAGermanDevice() throws Exception {
		// The German qualifier sets the device locale; the time strings below use an English month
		// abbreviation, so their parsing must not depend on that locale.
		SampleApp.start();
		GetMoreGuidelinesTest.Host host = Robolectric.buildActivity(GetMoreGuidelinesTest.Host.class).setup().get();
		CheckForUpdate check = new CheckForUpdate(host, host, new TemporaryDataManager(host), new NetworkManager(host),
				server.base() + "/content/", false);

		// A time already passed counts as due, and one a century ahead does not.
		assertTrue(check.isTimeForUpdate("1 Mar 2024 10:00:00 GMT"));
		assertFalse(check.isTimeForUpdate("1 Mar 2124 10:00:00 GMT"));
	}
}
