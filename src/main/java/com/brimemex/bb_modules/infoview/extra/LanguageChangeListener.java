package com.brimemex.bb_modules.infoview.extra;

import android.content.Intent;

/**
 * Implemented by the host activity: the settings view asks it to switch the app's language.
 */
public interface LanguageChangeListener {

	/**
	 * Called before the switch, while the old language is still current.
	 */
	void beforeLanguageChange(Object... val);

	/**
	 * val[0] is the new language code; a second, non-null value sends the user back to settings.
	 */
	boolean onLanguageChange(Object... val);

	/**
	 * Called once the new language is in place.
	 */
	void afterLanguageChange(Object... val);

	/**
	 * val[0] is the error text to show.
	 */
	void onLanguageChangeError(Object... val);

	/**
	 * The language package download's result (request 500): result 1 once unpacked, 0 with "from_case".
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
