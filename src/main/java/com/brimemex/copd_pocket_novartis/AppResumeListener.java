package com.brimemex.copd_pocket_novartis;

/**
 * Interface which will be notified whenever Activity reaches onResume()
 */

public interface AppResumeListener {

	/**
	 * This method is to be triggered when Activity reaches onResume()
	 */
	void onAppResume();
}
