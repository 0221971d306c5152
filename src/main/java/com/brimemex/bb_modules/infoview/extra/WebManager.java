package com.brimemex.bb_modules.infoview.extra;

import android.content.Context;

/**
 * The network check under the name the calendar, news and dialog views use; see
 * {@link com.brimemex.supporting_modules.utils.network.NetworkManager#isConnected()}.
 */
public class WebManager extends NetworkManager {

    public WebManager(Context context) {
        super(context);
    }
}
