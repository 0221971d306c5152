/*
 * Checks under Robolectric that the app's package name and app name resource are loaded, then that
 * isNumber accepts an all-digit string and rejects one with a letter inside as well as the empty
 * string, and that isAlphabate accepts letters with a space but rejects a digit.
 */
package com.brimemex.supporting_modules.user_account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brimemex.copd_pocket_novartis.R;

@RunWith(RobolectricTestRunner.class)
public class ValidationHandlerTest {

	@Test
	public void registrationFieldsAreValidatedInTheAppsHost() {
		assertEquals("com.brimemex.copd_pocket_novartis", RuntimeEnvironment.getApplication().getPackageName());
		assertEquals("COPD Pocket", RuntimeEnvironment.getApplication().getString(R.string.app_name));
		assertTrue(ValidationHandler.isNumber("10115"));
		assertFalse(ValidationHandler.isNumber("10a15"));
		assertFalse(ValidationHandler.isNumber(""));
		assertTrue(ValidationHandler.isAlphabate("Anna Maria"));
		assertFalse(ValidationHandler.isAlphabate("Anna1"));
	}
}
