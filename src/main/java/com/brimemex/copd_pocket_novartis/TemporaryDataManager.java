package com.brimemex.copd_pocket_novartis;

import android.content.Context;

/**
 * The same store as {@link com.brimemex.supporting_modules.utils.io.TemporaryDataManager}, under
 * the name this package's callers import.
 */
public class TemporaryDataManager extends com.brimemex.supporting_modules.utils.io.TemporaryDataManager {

    public TemporaryDataManager(Context context) {
        super(context);
    }
}
