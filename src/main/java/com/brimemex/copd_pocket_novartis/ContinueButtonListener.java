package com.brimemex.copd_pocket_novartis;

/**
 * This interface is used to listen the event when user clicks on Continue button
 */

public interface ContinueButtonListener {

	/**
	 * This method is the event triggered when onContinueButtonListener button is clicked by user
	 * @params extra - used to pass some extra data which will be useful
	 */
	void onContinueButtonListener(Object... extra);
}
