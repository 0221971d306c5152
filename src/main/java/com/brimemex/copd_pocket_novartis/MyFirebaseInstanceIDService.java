/*
 * Handles Firebase instance ID token refreshes by deferring entirely to the base class.
 */
package com.brimemex.copd_pocket_novartis;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
    }
}
