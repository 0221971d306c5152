/*
 * Checks that the subject-area home shows the sample's subject areas. It starts a HomeTestHost and
 * adds the pager fragment with a request view and an empty subject-area id. It then idles the main
 * looper and reads item names from the first page's grid adapter.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

import static org.junit.Assert.assertEquals;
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
public class SubjectAreaGridViewPagerFragmentTest {

	@Test
	public void theSubjectAreaHomeListsTheSubjectAreasOfTheSample() throws Exception {
		HomeTestHost host = HomeTestHost.start();
		SubjectAreaGridViewPagerFragment home = new SubjectAreaGridViewPagerFragment();
		Bundle args = new Bundle();
		args.putInt("requestView", 1005);
		args.putString("subjectAreaID", "");
		home.setArguments(args);
		host.getFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		// Both areas fit on one page, so exactly one grid fragment is created; the names come back
		// in grid order.
		assertEquals(1, SubjectAreaGridViewPagerFragment.fragmentsTemp.size());
		ListAdapter page = SubjectAreaGridViewPagerFragment.fragmentsTemp.get(0).getGridView().getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < page.getCount(); i++) {
			names.add(((GridItem) page.getItem(i)).getName());
		}
		assertEquals(Arrays.asList("Diagnosis", "Treatment"), names);
	}
}
