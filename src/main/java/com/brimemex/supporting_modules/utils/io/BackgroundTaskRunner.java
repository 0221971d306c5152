package com.brimemex.supporting_modules.utils.io;

import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.utils.network.AsyncTaskDownloader;

/**
 * Runs inBackground off the UI thread, with preExecute before it and postExecute (given the
 * background result) after it on the UI thread, without a progress dialog.
 */
public class BackgroundTaskRunner extends AsyncTaskDownloader {

    public BackgroundTaskRunner(Callback preExecute, Callback inBackground, Callback postExecute) {
        super(null, preExecute, inBackground, postExecute);
    }
}
