/*
 * Checks that AppViewType reports both a tablet and tablet mode under the sw720dp qualifier, and
 * neither under Robolectric's default configuration.
 */
package com.brimemex.tablet_view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppViewTypeTest {

	@Test
	@Config(qualifiers = "sw720dp")
	public void aTabletUsesTheTabletView() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(AppViewType.getInstance(context).isTablet(context));
		assertTrue(AppViewType.getInstance(context).isTabletModeActivated());
	}

	@Test
	public void aPhoneDoesNot() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(AppViewType.getInstance(context).isTablet(context));
		assertFalse(AppViewType.getInstance(context).isTabletModeActivated());
	}
}
