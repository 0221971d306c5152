package com.brimemex.copd_pocket_novartis;

import com.brimemex.AppHost;
import com.brimemex.testing.SampleServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Screens a user reaches by tapping from the home screen, as the start command's walk does.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWalkTest {

	@Rule
	public final SampleServer server = SampleServer.atAppPort();
	private MainActivity activity;

	@Before
	public void startAtHome() {
		activity = AppStartTest.startAtHome();
	}

	@Test
	public void theInfoTabOpensTheInfoScreenAndItsCalendar() {
		AppHost.perform(AppStartTest.tab(activity, 6));

		assertEquals("InfoViewFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Information and services"));

		// the calendar tile: the server's counter says there is a calendar, which is downloaded and listed
		AppHost.perform("[infoViewGrid 6]");
		assertTrue(AppHost.screen().toString(), AppHost.screen().containsAll(Arrays.asList("Calendar", "Spirometry Update")));
	}

	@Test
	public void anIndexRowOfTheSearchTabOpensItsPage() {
		AppHost.perform(AppStartTest.tab(activity, 3));
		AppHost.perform("Airflow limitation");

		assertEquals("ContentView", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(),
				AppHost.screen().stream().anyMatch(line -> line.startsWith("[web] Symptoms and spirometry")));
	}

	@Test
	public void aWordTypedIntoTheSearchFieldIsSearchedInTheFullTextWithTheKeyboardsSearchKey() {
		AppHost.perform("[edittextHomeSearch]");
		AppHost.perform("Full text");
		AppHost.perform("search_bar_edit_text=spirometry");
		AppHost.perform(AppHost.ENTER);

		assertEquals("SearchViewFragment", AppStartTest.shown(activity));
		assertTrue(AppHost.screen().toString(), AppHost.screen().contains("Symptoms and spirometry"));
	}
}
