package com.brimemex.supporting_modules.dialog;

import android.content.Context;

/**
 * Progress dialog with default params:
 * not cancelable and not canceled on touch outside.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    Context context;
    private static final int PROGRESS_MIN = 0;
    private static final int PROGRESS_MAX = 100;

    public ProgressDialog(Context context, String title) {
        super(context);
        this.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        this.setTitle(title);
        this.setMax(PROGRESS_MAX);
        this.setProgress(PROGRESS_MIN);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public ProgressDialog(Context context,int progressStyle, String title, String message) {
        super(context);
        this.setProgressStyle(progressStyle);
        this.setTitle(title);
        this.setMessage(message);
        this.setMax(PROGRESS_MAX);
        this.setProgress(PROGRESS_MIN);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Use to update progress when downloading a file, the progress value will be in the range
     * 0 between 100
     * @param progress the values to check the progress of.
     * @param total the total number to be scaled down to 100
     */
    public void UpdateProgress(long progress,long total){
        // Computed in long before narrowing, so large byte counts do not overflow int. Example:
        // 512 of 2048 gives 25. A total of 0 throws ArithmeticException.
        this.setProgress((int)(progress * 100/total));
    }
}
