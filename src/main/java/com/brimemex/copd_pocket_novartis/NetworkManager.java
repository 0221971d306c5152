package com.brimemex.copd_pocket_novartis;

import android.content.Context;

/**
 * The same checks as {@link com.brimemex.supporting_modules.utils.network.NetworkManager}, under
 * the name this package's callers import.
 */
public class NetworkManager extends com.brimemex.supporting_modules.utils.network.NetworkManager {

    public NetworkManager(Context context) {
        super(context);
    }
}
