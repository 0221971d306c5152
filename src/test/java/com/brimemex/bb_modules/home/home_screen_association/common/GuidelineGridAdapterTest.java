package com.brimemex.bb_modules.home.home_screen_association.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.brimemex.bb_modules.home.home_screen_association.HomeTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GuidelineGridAdapterTest {

	@Test
	public void showsTheDownloadedGuidelinesOfTheSampleInHomePositionOrder() throws Exception {
		HomeTestHost host = HomeTestHost.start();
		assertTrue(host.imported);

		GuidelineGridAdapter grid = new GuidelineGridAdapter(null, host, new LinearLayout(host), null, 12, "hdpi", true);

		// guideline 3 has home position 0 and guideline 1 position 1; guideline 2 is not downloaded
		assertEquals(1, grid.pageCount());
		assertEquals(2, grid.itemCountInPage(0));
		assertEquals(Arrays.asList("GuidelineFolder#3", "GuidelineFolder#1"),
				Arrays.asList(grid.view(0, 0).getTag(), grid.view(0, 1).getTag()));
	}
}
