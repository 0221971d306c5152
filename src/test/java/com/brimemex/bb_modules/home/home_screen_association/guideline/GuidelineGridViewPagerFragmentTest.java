/*
 * Checks how the guideline home and a tool landing page divide their items into pages. Each test
 * starts a HomeTestHost and adds the fragment to the content view with commitNow. It then idles
 * the main looper so work the fragment posted completes. Finally it inspects the static
 * fragmentsTemp list of per-page grid fragments.
 */
package com.brimemex.bb_modules.home.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;

import com.brimemex.bb_modules.home.home_screen_association.HomeTestHost;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidelineGridViewPagerFragmentTest {

	@Test
	public void theGuidelineGridShowsTheDownloadedGuidelinesOfTheSampleInHomePositionOrder() throws Exception {
		HomeTestHost host = HomeTestHost.start();
		// The grid reads the home database, so the import must have finished first.
		assertTrue(host.imported);
		GuidelineGridViewPagerFragment home = new GuidelineGridViewPagerFragment();
		home.setArguments(new Bundle());
		host.getFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		// guideline 3 has home position 0 and guideline 1 position 1; guideline 2 is not downloaded
		assertEquals(1, GuidelineGridViewPagerFragment.fragmentsTemp.size());
		// The first page's grid adapter holds GridItem objects; their real ids are the guideline
		// ids in display order.
		ListAdapter page = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView().getAdapter();
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < page.getCount(); i++) {
			ids.add(((GridItem) page.getItem(i)).getItemRealID());
		}
		assertEquals(Arrays.asList("3", "1"), ids);
	}

	/** A landing page cuts its pages by list index, so an entry not downloaded at a page's end still closes it. */
	@Test
	public void aLandingPageClosesAPageAtItsLastIndexWhenThatEntryIsNotDownloaded() throws Exception {
		HomeTestHost host = HomeTestHost.start();
		// Items per landing page, read from the behaviour so the test follows whatever page size
		// is configured.
		int perPage = LandingPageBehavior.getInstance(host).getItemsInPage();
		// Adds 2·perPage+1 tool entries to folder 9 at positions 0 upward. Only index perPage−1
		// gets false for the boolean argument, marking it not downloaded. With perPage 6 the
		// indices run 0 to 12, and index 5 is the excluded one.
		for (int i = 0; i <= 2 * perPage; i++)
			HomeScreenDatabaseHandler.getInstance(host).addGuidelineFolderConfig("Tool_" + i, "9", "Tool " + i, "icon", "Tool", i, i != perPage - 1, -1, null, null);
		LandingPageGridViewTablet landing = new LandingPageGridViewTablet();
		Bundle args = new Bundle();
		// Points the landing page at folder 9, where the tools were added.
		args.putString("ID", "9");
		landing.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, landing).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		List<Integer> sizes = new ArrayList<>();
		for (LandingPageGridFragment page : LandingPageGridViewTablet.fragmentsTemp)
			sizes.add(page.getArguments().getParcelableArrayList("arrayList").size());
		// With perPage 6, indices 0–5 form page one minus index 5, giving 5; indices 6–11 give 6;
		// index 12 alone gives 1.
		assertEquals(Arrays.asList(perPage - 1, perPage, 1), sizes);
	}
}
