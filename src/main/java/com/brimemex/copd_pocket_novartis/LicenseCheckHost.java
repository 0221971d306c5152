package com.brimemex.copd_pocket_novartis;

import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;

/**
 * The activity that runs the licence check and shows its outcome: the phone's MainActivity and
 * the tablet's TabletViewActivity. MyLicenseCheckerCallback hands the licence server's answer to it.
 */
public interface LicenseCheckHost {

	boolean isFinishing();

	LicenseDialogBehavior getLicenseDialogBehavior();

	/**
	 * State 1: access granted; other states only report.
	 */
	void displayResult(String result, int state);

	/**
	 * Shows the refusal dialog, with a Retry button when showRetry is set and a Buy button otherwise.
	 */
	void displayDialog(boolean showRetry);
}
