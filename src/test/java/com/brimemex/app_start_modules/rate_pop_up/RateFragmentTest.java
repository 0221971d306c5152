/*
 * Tests the rate popup on a host started with ExtraTestHost.start(0). Each test shows the dialog
 * fragment, idles the main looper so its view exists, and clicks one button. It then checks the
 * flags AppInfoManager keeps for that host. The rate button is also expected to make the host
 * record 1000 as the first entry of loadedViews.
 */
package com.brimemex.app_start_modules.rate_pop_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.testing.ExtraTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateFragmentTest {

	@Test
	public void ratingIsRememberedAndOpensTheStore() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(0);
		View popup = show(host);
		assertEquals("Do you like the app?", ((TextView) popup.findViewById(R.id.textRatePopupTitle)).getText().toString());

		popup.findViewById(R.id.btnRate).performClick();

		assertTrue(AppInfoManager.getInstance(host).hasUserRatedApp());
		// The host keeps each view it is asked to load in order, so index 0 is the first load
		// after the rate click.
		assertEquals(Integer.valueOf(1000), host.loadedViews.get(0));
	}

	@Test
	public void remindMeLaterStoresNothing() throws Exception {
		ExtraTestHost host = ExtraTestHost.start(0);
		show(host).findViewById(R.id.btnRemindMeLater).performClick();

		assertFalse(AppInfoManager.getInstance(host).hasUserRatedApp());
		// Remind me later must leave both flags false: the rated flag and the no-thanks flag.
		assertFalse(AppInfoManager.getInstance(host).isRateNoThanks());
	}

	private static View show(ExtraTestHost host) {
		RateFragment fragment = RateFragment.newInstance();
		fragment.show(host.getFragmentManager(), RateFragment.TAG);
		// show only schedules the fragment transaction on the main looper, so idling it runs the
		// commit and getView then returns the popup's view.
		shadowOf(Looper.getMainLooper()).idle();
		return fragment.getView();
	}
}
