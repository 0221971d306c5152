/*
 * Each test starts a host on the port of the SampleServer rule, shows the subject-area popup, taps
 * the third row of its list and submits. It then polls the notes and bookmarks database until the
 * subject area is registered, giving up after 100 checks 50 ms apart (about five seconds).
 * Afterwards it reads back what the local server recorded under /records/survey. The second test
 * ticks the remember checkbox before tapping the row, and shows that the row still decides the
 * value sent.
 */
package com.brimemex.app_start_modules.subject_area_popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;
import com.brimemex.testing.ExtraTestHost;
import com.brimemex.testing.SampleServer;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The subject-area survey of the shipped configuration: a list answered by SOAP to the survey
 * service of the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectAreaPopupTest {

	/**
	 * A JUnit rule on an instance field gives each test its own server, whose port is passed to
	 * the host so the popup's request lands on it.
	 */
	@Rule
	public final SampleServer server = new SampleServer();

	@Test
	public void theChosenSubjectAreaIsSentAndTheAnswerRecorded() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(server.getPort());
		// as MainActivity does before it shows the popup
		SubjectAreaPopupViewBehavior.getInstance(host);
		SubjectAreaPopup popup = new SubjectAreaPopup();
		popup.setInstance(host);
		popup.show(host.getFragmentManager(), "popup");
		shadowOf(Looper.getMainLooper()).idle();
		// The popup's views are reached through the root view of its dialog, found from the submit
		// button.
		View dialog = popup.getDialog().findViewById(R.id.btnSubmit).getRootView();

		ListView list = (ListView) dialog.findViewById(R.id.subjectAreaList);
		// Position 2 and id 2 are the third row, counted from 0.
		list.performItemClick(null, 2, 2);
		dialog.findViewById(R.id.btnSubmit).performClick();

		// The store named by SUBJECT_AREA_PREFERENCE is where the popup's alert flag is expected
		// after submitting.
		TemporaryDataManager answers = new TemporaryDataManager(host, SubjectAreaPopup.SUBJECT_AREA_PREFERENCE);
		// The loop ends as soon as registration shows, or after 100 waits; the asserts below then
		// fail if it never came.
		for (int wait = 0; wait < 100 && !NotesBookmarksDatabaseHandler.getInstance(host).isSubjectAreaRegistered(); wait++)
			Thread.sleep(50);
		assertTrue(NotesBookmarksDatabaseHandler.getInstance(host).isSubjectAreaRegistered());
		assertTrue(answers.getBoolean(SubjectAreaPopup.SUBJECT_AREA_ALERT_POPUP_KEY));

		JSONArray received;
		try (InputStream in = new URL(server.base() + "/records/survey").openStream()) {
			// The \\A delimiter makes Scanner return the whole response body as one token, parsed
			// as the JSON array of recorded requests; an empty body would make next throw
			// NoSuchElementException.
			received = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
		// Exactly one survey request must have reached the server.
		assertEquals(1, received.length());
		// the third subject area of the list, "Internal medicine", has the value 3
		assertEquals("3", received.getJSONObject(0).getString("preferance"));
	}

	@Test
	public void aRowTappedAfterPreferNotToSayIsTheAnswerSent() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(server.getPort());
		SubjectAreaPopupViewBehavior.getInstance(host);
		SubjectAreaPopup popup = new SubjectAreaPopup();
		popup.setInstance(host);
		popup.show(host.getFragmentManager(), "popup");
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = popup.getDialog().findViewById(R.id.btnSubmit).getRootView();

		// "I prefer not to say", then the user picks a subject area after all
		dialog.findViewById(R.id.chkboxRemember).performClick();
		((ListView) dialog.findViewById(R.id.subjectAreaList)).performItemClick(null, 2, 2);
		dialog.findViewById(R.id.btnSubmit).performClick();

		for (int wait = 0; wait < 100 && !NotesBookmarksDatabaseHandler.getInstance(host).isSubjectAreaRegistered(); wait++)
			Thread.sleep(50);
		assertTrue(NotesBookmarksDatabaseHandler.getInstance(host).isSubjectAreaRegistered());
		JSONArray received;
		try (InputStream in = new URL(server.base() + "/records/survey").openStream()) {
			received = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
		// Despite the earlier checkbox tap, the later row tap decides the answer: the same value 3
		// as in the first test is sent.
		assertEquals("3", received.getJSONObject(0).getString("preferance"));
	}
}
