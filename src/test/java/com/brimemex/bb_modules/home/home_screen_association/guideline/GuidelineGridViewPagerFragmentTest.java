package com.brimemex.bb_modules.home.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;

import com.brimemex.bb_modules.home.home_screen_association.HomeTestHost;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;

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
		assertTrue(host.imported);
		GuidelineGridViewPagerFragment home = new GuidelineGridViewPagerFragment();
		home.setArguments(new Bundle());
		host.getFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		// guideline 3 has home position 0 and guideline 1 position 1; guideline 2 is not downloaded
		assertEquals(1, GuidelineGridViewPagerFragment.fragmentsTemp.size());
		ListAdapter page = GuidelineGridViewPagerFragment.fragmentsTemp.get(0).getGridView().getAdapter();
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < page.getCount(); i++) {
			ids.add(((GridItem) page.getItem(i)).getItemRealID());
		}
		assertEquals(Arrays.asList("3", "1"), ids);
	}
}
