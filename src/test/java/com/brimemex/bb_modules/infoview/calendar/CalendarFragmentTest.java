/*
 * Covers where the calendar screen gets its events and what its actions do. The sources are a
 * stored calendar.json when offline or when the counter check fails, and the served calendar when
 * a LocalServer runs. The tests also check the stored event counter, external-link confirmation,
 * an event spanning a year end, and adding a served event to the device calendar through the full
 * app. Most tests write a calendar file into the backup path before showing CalendarFragment on an
 * InfoTestHost. Tests that start a server stop it in finally, so it cannot stay up for later
 * tests.
 */
package com.brimemex.bb_modules.infoview.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.AppHost;
import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppStartTest;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

	@Test
	public void theListShowsTheEventsOfTheCalendarFile() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		// offline the calendar shows the copy downloaded before
		File stored = new File(Constants.getBackupPath(), "calendar.json");
		// The backup directory may not exist yet on the freshly mounted storage.
		stored.getParentFile().mkdirs();
		// REPLACE_EXISTING lets the copy overwrite a calendar file already at that path.
		Files.copy(new File("src/main/server-data/calendar/calendar.json").toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// A null active network makes the device appear offline.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		CalendarFragment calendar = new CalendarFragment();
		host.show(calendar);

		ListView list = (ListView) calendar.getView().findViewById(R.id.listviewCalendarEvent);
		// The file's three events give one list row each.
		assertEquals(3, list.getAdapter().getCount());
		// the file lists the latest event first; the list starts with the earliest
		CalendarListItem first = (CalendarListItem) list.getAdapter().getItem(0);
		assertEquals("Spirometry Update", first.title);
		// Day, month name and year are separate strings on the item.
		assertEquals("18", first.startDate);
		assertEquals("March", first.startMonth);
		assertEquals("2030", first.startYear);
		assertEquals("Respiratory Care Congress", ((CalendarListItem) list.getAdapter().getItem(2)).title);
	}

	@Test
	public void aCounterCheckThatReachesNoServerShowsTheStoredCalendar() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		File stored = new File(Constants.getBackupPath(), "calendar.json");
		stored.getParentFile().mkdirs();
		Files.copy(new File("src/main/server-data/calendar/calendar.json").toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// connected, but no server answers the counter check

		CalendarFragment calendar = new CalendarFragment();
		// Without a network override the device seems connected, so the counter check is attempted
		// and fails.
		host.show(calendar);

		ListView list = (ListView) calendar.getView().findViewById(R.id.listviewCalendarEvent);
		assertEquals(3, list.getAdapter().getCount());
	}

	/** The counter service answers "<1 if newer>_<count>"; the count is what the next check sends as the last one seen. */
	@Test
	public void theCounterCheckKeepsTheServedEventCount() throws Exception {
		// Started before the host, so the fragment's counter check and download reach it.
		LocalServer server = AppHost.startServer();
		try {
			InfoTestHost host = InfoTestHost.start();
			CalendarFragment calendar = new CalendarFragment();
			host.show(calendar);

			assertEquals(3, ((ListView) calendar.getView().findViewById(R.id.listviewCalendarEvent)).getAdapter().getCount());
			TemporaryDataManager stored = new TemporaryDataManager(host);
			stored.connectDB();
			// The counter is read from the host's temporary data store after the screen has
			// settled; three matches the three served events.
			assertEquals(3, stored.getInt("eventCounter"));
			stored.closeDB();
		} finally {
			server.stop();
		}
	}

	@Test
	public void anEventLinkWithoutHttpOrWwwOpensNothing() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CalendarFragment calendar = new CalendarFragment();
		host.show(calendar);

		calendar.linkClicked(101, "example.org/events");
		// Settling shows the confirmation dialog tagged externalLink, whose positive button is
		// pressed next.
		host.settle();
		((AlertDialog) ((MessageAlertDialog) host.getFragmentManager().findFragmentByTag("externalLink")).getDialog())
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Even after confirming, no activity was started for the link.
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void anEventIntoTheNextYearShowsItsEndYear() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		File stored = new File(Constants.getBackupPath(), "calendar.json");
		stored.getParentFile().mkdirs();
		// A single event whose end date falls in the year after its start, written in the file's
		// All_News format.
		Files.write(stored.toPath(), ("{\"All_News\": [{\"id\": \"1\", \"start_date\": \"20301230\", \"end_date\": \"20310102\","
				+ " \"start_time\": \"10:00\", \"end_time\": \"16:00\", \"title\": \"Winter School\", \"place\": \"Online\","
				+ " \"content\": \"\", \"website\": \"\"}]}").getBytes("UTF-8"));
		// Offline, so the screen reads this written file.
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		CalendarFragment calendar = new CalendarFragment();
		host.show(calendar);

		ListView list = (ListView) calendar.getView().findViewById(R.id.listviewCalendarEvent);
		// The row view is built straight from the adapter, so no list layout is needed.
		TextView endMonth = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.endMonth);
		assertTrue(endMonth.getText().toString(), endMonth.getText().toString().endsWith("2031"));
	}

	/** On Wi-Fi the Calendar tile lists the served events, and an event's add icon puts it into the device calendar. */
	@Test
	public void onWiFiTheCalendarTileListsTheServedEventsAndAddsOneToTheCalendar() throws Exception {
		LocalServer server = AppHost.startServer();
		try {
			AppHost.phoneAsUsersHaveIt();
			MainActivity activity = AppStartTest.startAtHome();
			AppHost.perform("No"); // the served GL1 update
			AppHost.perform(AppStartTest.infoTile(activity, Constants.VIEWID_CALENDAR));
			assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Spirometry Update"));

			// Taps the add icon of event 1, then grants the system permission and confirms the
			// dialog.
			AppHost.perform("[Event Not Added#1]");
			AppHost.perform(AppHost.ALLOW);
			AppHost.perform("Yes");
			assertTrue(AppHost.screen().toString(), AppHost.screen().contains("The event was added to your calendar."));
			// The first insert through the content resolver is the new calendar event.
			ContentValues event = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
			assertEquals("Spirometry Update", event.getAsString(CalendarContract.Events.TITLE));
		} finally {
			server.stop();
		}
	}
}
