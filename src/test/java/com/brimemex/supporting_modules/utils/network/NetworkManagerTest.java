/*
 * One NetworkManager is built, and the shadow's active network is then changed three times:
 * connected Wi-Fi, connecting mobile, and none. The manager's answers follow each change, so they
 * are read from the current active network at each call, not fixed when it was built.
 */
package com.brimemex.supporting_modules.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    /**
     * The Robolectric application's ConnectivityManager is the instance whose shadow the test
     * drives.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void answersFromTheActiveNetwork() {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkManager manager = new NetworkManager(context);
        assertTrue(manager.isConnectedToInternet());
        assertTrue(manager.isInternetConnectedThroughWifi());
        assertFalse(manager.isInternetConnectedThroughMobile());
        assertEquals(ConnectivityManager.TYPE_WIFI, manager.getConnectedNetworkType());

        // A mobile network still connecting counts for isConnected but not for
        // isConnectedToInternet, and getConnectedNetworkType then gives -1 instead of TYPE_MOBILE.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(manager.isConnectedToInternet());
        assertTrue(manager.isConnected());
        assertEquals(-1, manager.getConnectedNetworkType());

        // With no active network at all, the checks return false rather than failing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(manager.isConnected());
        assertFalse(manager.isInternetConnectedThroughMobile());
    }
}
