package com.brimemex.bb_modules.infoview.esc_calendar.model.parser.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimemex.bb_modules.infoview.esc_calendar.model.ESCCalendarListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	private LocalServer server;
	private ArrayList<ESCCalendarListItem> events;
	private boolean failed;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new LocalServer(new File("src/main/server-data"));
		server.start(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void load(String path) {
		Parser parser = new Parser(RuntimeEnvironment.getApplication());
		parser.execute("http://127.0.0.1:" + server.getPort() + path);
		parser.onFinish(new Parser.OnTaskCompleted() {
			@Override
			public void onTaskCompleted(ArrayList<ESCCalendarListItem> list) {
				events = list;
			}

			@Override
			public void onError() {
				failed = true;
			}
		});
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theFeedGivesOneEventPerItemWithItsFilterFields() {
		load("/esc/events.rss");
		assertEquals(3, events.size());
		ESCCalendarListItem webinar = events.get(1);
		assertEquals("502", webinar.getId());
		assertEquals("COPD in Primary Care", webinar.getTitle());
		assertEquals("Webinar", webinar.getCategory());
		assertEquals("France", webinar.country);
		assertEquals("05", webinar.getStartDate());
		assertEquals(2, webinar.getStartMonthNumber());
		// a one-day event starts and ends at the same midnight
		assertEquals(webinar.getStartTimeInMilliSecond(), webinar.getEndTimeInMilliSecond());
		// each event of a new month opens its month
		assertEquals(1, webinar.getMode());
	}

	@Test
	public void aFeedThatCannotBeLoadedReportsAnError() {
		load("/esc/missing.rss");
		assertTrue(failed);
		assertNull(events);
	}
}
