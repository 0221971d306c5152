package com.brimemex.copd_pocket_novartis;

import android.os.Handler;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

public class MyLicenseCheckerCallback implements LicenseCheckerCallback {
    Handler mHandler;
    private final LicenseCheckHost mainActivity;

    public MyLicenseCheckerCallback(LicenseCheckHost mainActivity) {
        this.mainActivity = mainActivity;
        // The instance is discarded, so only what its constructor does takes effect.
        new LicensingConstants();
    }

    @Override
    public void allow(int reason) {
        if (mainActivity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }

        mainActivity.displayResult("Access granted!", 1);
    }

    @Override
    public void dontAllow(int reason) {
        if (mainActivity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }

        // Should not allow access; the dialog offers a retry when the reason is RETRY.
        mainActivity.displayDialog(reason == Policy.RETRY);
    }

    @Override
    public void applicationError(int errorCode) {
        if (mainActivity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
        // The license checker library was set up or called incorrectly.
        String result = String.format(mainActivity.getLicenseDialogBehavior().getErrorMsg(), errorCode);
        mainActivity.displayResult(result, 2);

        mainActivity.displayDialog(errorCode == Policy.RETRY);
    }
}
