package com.brimemex.bb_modules.infoview.esc_calendar.view;

import static org.junit.Assert.assertNull;

import com.brimemex.bb_modules.infoview.InfoTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ESCCalendarFragmentTest {

	@Test
	public void aFeedThatFailsAfterTheScreenWasLeftShowsNothing() throws Exception {
		InfoTestHost host = InfoTestHost.start();
		// no server answers the feed
		ESCCalendarFragment calendar = new ESCCalendarFragment();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, calendar).commitNow();
		host.getFragmentManager().beginTransaction().remove(calendar).commitNow();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // its slide out

		host.settle();

		assertNull(ShadowToast.getLatestToast());
	}
}
