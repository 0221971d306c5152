/*
 * Checks how the calendar screen handles event links, and that a feed which finishes after the
 * fragment has been removed shows neither a toast nor a dialog. Each test starts an InfoTestHost,
 * shows or adds the fragment, and drives it. It then settles the host so pending work runs before
 * the assertions. The last two tests add and remove the fragment in synchronous commits before any
 * feed result arrives, so the load completes against a detached fragment.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.view;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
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
	public void anEventLinkWithoutHttpOrWwwOpensNothing() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		ESCCalendarFragment calendar = new ESCCalendarFragment();
		host.show(calendar);
		// With activity checking on, Robolectric fails a started intent that no activity resolves
		// instead of just recording it. The final assertion can then only pass if nothing was
		// started.
		shadowOf(host.getApplication()).checkActivities(true); // as a device: an intent no app takes fails

		// This link has neither an http scheme nor a www prefix. Even after the user confirms the
		// externalLink dialog's positive button, no activity may start.
		calendar.ESClinkClicked(1, "example.org/events");
		host.settle();
		((AlertDialog) ((MessageAlertDialog) host.getFragmentManager().findFragmentByTag("externalLink")).getDialog())
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void theTitleOfAnEventWithoutLinkOpensNothing() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		ESCCalendarFragment calendar = new ESCCalendarFragment();
		host.show(calendar);

		// A null link must not even open the externalLink confirmation dialog.
		calendar.ESClinkClicked(1, null); // a feed item without <link>
		host.settle();

		assertNull(host.getFragmentManager().findFragmentByTag("externalLink"));
	}

	@Test
	public void aFeedThatFailsAfterTheScreenWasLeftShowsNothing() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		// no server answers the feed
		ESCCalendarFragment calendar = new ESCCalendarFragment();
		// commitNow adds and then removes the fragment synchronously, so it is gone before its
		// feed request can finish.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
		host.getFragmentManager().beginTransaction().remove(calendar).commitNow();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // its slide out

		// Settling lets the failed load complete after the removal. No toast may appear for a
		// screen that is no longer shown.
		host.settle();

		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aFeedWithoutEventsThatLoadsAfterTheScreenWasLeftShowsNothing() throws Exception {
		// A temporary data directory holds copies of the sample login and useraccount data. It
		// also holds an events.rss whose channel has no items.
		File data = Files.createTempDirectory("esc").toFile();
		SampleApp.Host.copy(new File("src/main/server-data/login"), new File(data, "login"));
		SampleApp.Host.copy(new File("src/main/server-data/useraccount"), new File(data, "useraccount"));
		new File(data, "esc").mkdirs();
		Files.write(new File(data, "esc/events.rss").toPath(), "<rss version=\"2.0\"><channel><title>Congress calendar</title></channel></rss>".getBytes("UTF-8"));
		LocalServer server = new LocalServer(data);
		server.start(8080);
		// The server is stopped in finally, so a failing assertion does not leave it running for
		// later tests.
		try {
			InfoTestHost host = InfoTestHost.start();
			ESCCalendarFragment calendar = new ESCCalendarFragment();
			host.getFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
			host.getFragmentManager().beginTransaction().remove(calendar).commitNow();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

			host.settle();

			// A feed without events would show the no-events fragment, but not once the screen has
			// been left.
			assertNull(host.getFragmentManager().findFragmentByTag("no-events"));
		} finally {
			server.stop();
		}
	}
}
