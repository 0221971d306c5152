/*
 * Drives the RSS feed parser against the local sample server and records what its callback
 * delivers. setUp makes every AsyncTask run its background step on the calling thread, so execute
 * has fetched and parsed the feed before it returns. The completion is posted to the main looper,
 * so it only reaches the listener that onFinish registers once load idles that looper. The
 * callback then fills events or sets failed, and each test reads those fields after load returns.
 */
package com.brimemex.bb_modules.infoview.esc_calendar.model.parser.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimemex.bb_modules.infoview.esc_calendar.model.ESCCalendarListItem;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	@Rule
	public final SampleServer server = new SampleServer();
	private ArrayList<ESCCalendarListItem> events;
	private boolean failed;

	@Before
	public void setUp() throws Exception {
		// Runs each AsyncTask's background step at once on the calling thread instead of on a pool
		// thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private void load(String path) {
		Parser parser = new Parser(RuntimeEnvironment.getApplication());
		parser.execute(server.base() + path);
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
		// Delivers the posted completion. Idling must come after onFinish, so that the listener is
		// already set when the completion runs.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theFeedGivesOneEventPerItemWithItsFilterFields() {
		load("/esc/events.rss");
		// The sample feed has three items. Index 1 is the second one, the webinar.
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
		// The sample server has no file at this path. The parser reports onError and never calls
		// onTaskCompleted, so events stays null.
		load("/esc/missing.rss");
		assertTrue(failed);
		assertNull(events);
	}
}
