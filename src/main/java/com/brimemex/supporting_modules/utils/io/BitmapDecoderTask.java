package com.brimemex.supporting_modules.utils.io;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

/**
 * Decodes a bitmap off the UI thread and hands it to the listener on the UI thread. The
 * listener's onBitmapDecode runs first, with the data given to the constructor; when it returns
 * null and the task was executed with a path (and optionally a height in dp), the image file at
 * that path is decoded instead.
 */
public class BitmapDecoderTask<T> extends AsyncTask<String, Void, BitmapDrawable> {

    public interface BitmapDecodeListener<T> {
        BitmapDrawable onBitmapDecode(T data);

        void onBitmapDecodeComplete(BitmapDrawable drawable);
    }

    private final Activity activity;
    private final T data;
    private final BitmapDecodeListener<T> listener;

    public BitmapDecoderTask(Activity activity, BitmapDecodeListener<T> listener) {
        this(activity, null, listener);
    }

    public BitmapDecoderTask(Activity activity, T data, BitmapDecodeListener<T> listener) {
        this.activity = activity;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected BitmapDrawable doInBackground(String... params) {
        BitmapDrawable drawable = listener.onBitmapDecode(data);
        if (drawable == null && params.length > 0 && params[0] != null) {
            if (params.length > 1) {
                drawable = BitmapsManager.decodeSampledBitmapDrawableInDp(activity.getResources(),
                        params[0], Integer.parseInt(params[1]));
            } else {
                drawable = BitmapsManager.decodeBitmapDrawable(activity.getResources(), params[0]);
            }
            if (drawable != null && drawable.getBitmap() == null) {
                drawable = null;
            }
        }
        return drawable;
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        listener.onBitmapDecodeComplete(drawable);
    }
}
