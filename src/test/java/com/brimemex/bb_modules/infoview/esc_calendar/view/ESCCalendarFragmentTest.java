package com.brimemex.bb_modules.infoview.esc_calendar.view;

import static org.junit.Assert.assertNull;

import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.testing.SampleApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ESCCalendarFragmentTest {

	@Test
	public void aFeedThatFailsAfterTheScreenWasLeftShowsNothing() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		// no server answers the feed
		ESCCalendarFragment calendar = new ESCCalendarFragment();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
		host.getFragmentManager().beginTransaction().remove(calendar).commitNow();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // its slide out

		host.settle();

		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aFeedWithoutEventsThatLoadsAfterTheScreenWasLeftShowsNothing() throws Exception {
		File data = Files.createTempDirectory("esc").toFile();
		SampleApp.Host.copy(new File("src/main/server-data/login"), new File(data, "login"));
		SampleApp.Host.copy(new File("src/main/server-data/useraccount"), new File(data, "useraccount"));
		new File(data, "esc").mkdirs();
		Files.write(new File(data, "esc/events.rss").toPath(), "<rss version=\"2.0\"><channel><title>Congress calendar</title></channel></rss>".getBytes("UTF-8"));
		LocalServer server = new LocalServer(data);
		server.start(8080);
		try {
			InfoTestHost host = InfoTestHost.start();
			ESCCalendarFragment calendar = new ESCCalendarFragment();
			host.getFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
			host.getFragmentManager().beginTransaction().remove(calendar).commitNow();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

			host.settle();

			assertNull(host.getFragmentManager().findFragmentByTag("no-events"));
		} finally {
			server.stop();
		}
	}
}
