/*
 * Wraps an AsyncTask around three caller-supplied callbacks: an optional one run on the UI thread
 * before the work, a required one run on the worker thread with the execute arguments, and an
 * optional one that receives the background callback's return value. Constructors that take a
 * message also create a progress dialog, shown before the pre-work callback and dismissed after
 * the post-work callback; the other constructors leave it null, so no dialog appears.
 */
package com.brimemex.supporting_modules.utils.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.supporting_modules.dialog.Callback;

public class AsyncTaskDownloader extends AsyncTask<Object, Integer, Object> {


    private final Callback onPreExecute;
    private final Callback inBackground;
    private final Callback onPostExecute;
    /**
     * Null when the constructor takes no message, which is why every use checks it first.
     */
    private final ProgressDialog progressBar;

    public AsyncTaskDownloader(Context context, String progressBarMsg, Callback preExecute, Callback inBackground, Callback postExecute) {
        progressBar = new ProgressDialog(context);
        progressBar.setMessage(progressBarMsg);
        onPreExecute = preExecute;
        this.inBackground = inBackground;
        onPostExecute = postExecute;
    }

    public AsyncTaskDownloader(Context context, String progressBarMsg, Callback inBackground, Callback postExecute) {
        progressBar = new ProgressDialog(context);
        progressBar.setMessage(progressBarMsg);
        onPreExecute = null;
        this.inBackground = inBackground;
        onPostExecute = postExecute;
    }

    public AsyncTaskDownloader(Context context, String progressBarMsg, Callback inBackground) {
        progressBar = new ProgressDialog(context);
        progressBar.setMessage(progressBarMsg);
        onPreExecute = null;
        this.inBackground = inBackground;
        onPostExecute = null;
    }

    /**
     * Builds a task with no dialog and no pre- or post-work callbacks, so the background result
     * goes nowhere.
     */
    public AsyncTaskDownloader(Context context, Callback inBackground) {
        progressBar = null;
        onPreExecute = null;
        this.inBackground = inBackground;
        onPostExecute = null;
    }

    public AsyncTaskDownloader(Context context, Callback preExecute, Callback inBackground, Callback postExecute) {
        progressBar = null;
        onPreExecute = preExecute;
        this.inBackground = inBackground;
        onPostExecute = postExecute;
    }

    public AsyncTaskDownloader(Context context, Callback inBackground, Callback postExecute) {
        progressBar = null;
        onPreExecute = null;
        this.inBackground = inBackground;
        onPostExecute = postExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) progressBar.show();
        if (onPreExecute != null) onPreExecute.callback();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // This callback is not null-checked, so every constructor needs a non-null background
        // callback; whatever it returns becomes the argument of onPostExecute.
        return inBackground.callback(params);
    }


    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (onPostExecute != null) onPostExecute.callback(o);
        // The dialog is dismissed only after the post-work callback returns, so it stays visible
        // while that callback runs.
        if (progressBar != null) progressBar.dismiss();
    }
}
