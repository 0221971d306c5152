/*
 * Tests the bottom tab bar fragment inside a minimal host activity that implements the bar's
 * callback interfaces and records clicked tab ids. Setup writes a bar configuration with four
 * phone tabs into the shared Constants.BehaviouralAppModuleObject and resets TabBarBehavior. It
 * also swaps the AsyncTask executor for one that drops every task, then adds the bar to the
 * activity and keeps its tab row. The tests check which tab child is selected, which ids clicks
 * report and which history buttons stay enabled.
 */
package com.brimemex.bb_modules.bottom_tab_bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class BottomTabBarViewTest {

	/**
	 * The bar calls back into its activity through these interfaces; only item clicks are kept,
	 * the other callbacks do nothing.
	 */
	public static class HostActivity extends AppCompatActivity implements OnBottomTabBarUpdatedinterface,
			AppResumeListener, BottomTabBarView.OnBottomBarItemClickInterface {
		/**
		 * Tab ids in click order, read by the tests.
		 */
		final ArrayList<Integer> clickedTabs = new ArrayList<>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setTheme(R.style.AppTheme);
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onBottomBarUpdated(Object... val) {
		}

		@Override
		public void onAppResume() {
		}

		@Override
		public void bottomBarItemClicked(int tabId) {
			clickedTabs.add(tabId);
		}
	}

	private HostActivity activity;
	private BottomTabBarView bar;
	private ViewGroup tabs;

	@Before
	public void setUp() throws Exception {
		// The four phone tabs become children 0 to 3 with ids 1, 3, 100100 and 200200; the tests
		// index the tab row by this order.
		Constants.BehaviouralAppModuleObject = new JSONObject("{\"BottomBar\": {"
				+ "\"backgroundColor\": [\"#F5F5F5\", \"#BBDEFB\"], \"bottomBarSepratorlineColor\": [\"#9E9E9E\"],"
				+ "\"bottomStrip\": {\"enable\": true, \"color\": [\"#1565C0\"]},"
				+ "\"phone\": [{\"id\": 1, \"image\": \"tab_home.png\"}, {\"id\": 3, \"image\": \"tab_search.png\"},"
				+ " {\"id\": 100100, \"image\": \"tab_history_back.png\"}, {\"id\": 200200, \"image\": \"tab_history_next.png\"}]}}");
		// The reset comes after the configuration is replaced and before the bar is built, so the
		// bar is created against this JSON.
		TabBarBehavior.reset();
		// the tab icons are decoded in background work, which these tests leave out
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
			}
		});
		activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		bar = new BottomTabBarView();
		// commitNow adds the fragment at once so getView is ready, and idling the looper then runs
		// any work it posted.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
		ShadowLooper.idleMainLooper();
		tabs = (ViewGroup) bar.getView().findViewById(R.id.llBottomBarTabs);
	}

	@Test
	public void highlightsTheGivenTabAndReportsClicksById() {
		// Id 3 belongs to the second tab, child 1.
		bar.highLightTabBar(3);
		assertFalse(tabs.getChildAt(0).isSelected());
		assertTrue(tabs.getChildAt(1).isSelected());

		tabs.getChildAt(1).performClick();
		// Child 3 is the tab with id 200200, so the two clicks report 3 then 200200.
		tabs.getChildAt(3).performClick();
		assertEquals(Arrays.asList(3, 200200), activity.clickedTabs);
	}

	@Test
	public void homeHighlightStandsInForId22222AndHistoryButtonsFollowTheList() {
		// 22222 matches no configured tab id, yet child 0, the tab with id 1, is selected.
		bar.highLightTabBar(22222);
		assertTrue(tabs.getChildAt(0).isSelected());

		// Only 200200 is listed, so child 3 is disabled while child 2, id 100100, stays enabled.
		bar.disableHistoryBtn(new ArrayList<>(Arrays.asList(200200)));
		assertTrue(tabs.getChildAt(2).isEnabled());
		assertFalse(tabs.getChildAt(3).isEnabled());
	}
}
