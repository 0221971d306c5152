package com.brimemex.supporting_modules.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Answers from the ConnectivityManager's active network.
 */
public class NetworkManager {
    private static final int POLL_INTERVAL_MS = 250;

    private final ConnectivityManager connectivityManager;

    public NetworkManager(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private NetworkInfo getActiveNetwork() {
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    public boolean isConnectedToInternet() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * Also true while the active network is still connecting.
     */
    public boolean isConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnectedOrConnecting();
    }

    public boolean isInternetConnectedThroughWifi() {
        return isConnectedToInternet() && getActiveNetwork().getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isInternetConnectedThroughMobile() {
        return isConnectedToInternet() && getActiveNetwork().getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * @return the ConnectivityManager type of the connected network, or -1 when offline
     */
    public int getConnectedNetworkType() {
        return isConnectedToInternet() ? getActiveNetwork().getType() : -1;
    }

    /**
     * Waits on a background thread up to waitMs for a connection, then sends what = 1 to the
     * handler when connected and what = 0 when not.
     */
    public void isNetworkAvailable(final Handler handler, final int waitMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long end = SystemClock.uptimeMillis() + waitMs;
                boolean connected = isConnectedToInternet();
                while (!connected && SystemClock.uptimeMillis() < end) {
                    SystemClock.sleep(POLL_INTERVAL_MS);
                    connected = isConnectedToInternet();
                }
                handler.sendEmptyMessage(connected ? 1 : 0);
            }
        }).start();
    }
}
