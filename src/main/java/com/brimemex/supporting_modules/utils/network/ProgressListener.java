package com.brimemex.supporting_modules.utils.network;

/**
 * Told how much of a long job (a download or an unzip) is done.
 */
public interface ProgressListener {
    void onProgress(long progress, long total);
}
