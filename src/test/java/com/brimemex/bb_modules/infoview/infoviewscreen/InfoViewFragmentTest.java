/*
 * Checks that the info grid's adapter lists the items from InfoViewBehaviour in the same order and
 * with the same ids. It also checks that tapping an item makes the host record a load of that
 * item's view. host.loaded collects each request as an {id, extra} array, and the test compares
 * the newest entry.
 */
package com.brimemex.bb_modules.infoview.infoviewscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.brimemex.bb_modules.infoview.InfoTestHost;
import com.brimemex.copd_pocket_novartis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InfoViewFragmentTest {

	@Test
	public void theGridShowsTheConfiguredItemsAndATapOpensItsTarget() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		host.show(new InfoViewFragment());
		GridView grid = (GridView) host.findViewById(R.id.infoViewGrid);

		ArrayList<InfoViewProfile> items = InfoViewBehaviour.getInstance(host).getInfoViewItemList();
		// Row count and per-row ids must match the configured list position by position.
		assertEquals(items.size(), grid.getAdapter().getCount());
		for (int i = 0; i < items.size(); i++) {
			assertEquals(items.get(i).getId(), grid.getAdapter().getItemId(i));
		}

		// the legal pages item passes its extra, the first page of the multi-page imprint
		int legalPages = indexOf(items, 24);
		// The row position comes from indexOf, so the test does not depend on where the item sits
		// in the grid. The item id is passed as the click's id.
		grid.performItemClick(grid.getAdapter().getView(legalPages, null, grid), legalPages, 24);
		assertArrayEquals(new Object[]{24, "1.0.0.0"}, host.loaded.get(host.loaded.size() - 1));
		// an item without extra asks for its view alone
		int settings = indexOf(items, 10);
		grid.performItemClick(grid.getAdapter().getView(settings, null, grid), settings, 10);
		assertArrayEquals(new Object[]{10, null}, host.loaded.get(host.loaded.size() - 1));
	}

	/**
	 * Linear search by id. It throws an AssertionError naming the id when the configured list
	 * lacks it, so a missing item fails the test clearly.
	 */
	private static int indexOf(ArrayList<InfoViewProfile> items, int id) {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getId() == id)
				return i;
		throw new AssertionError("no item " + id);
	}
}
