package com.brimemex.supporting_modules.utils.io;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Decodes image files, scaled down on decoding where a size is given.
 */
public class BitmapsManager {

    /**
     * @return the full-size image, or null when the file cannot be decoded
     */
    public static BitmapDrawable decodeBitmapDrawable(Resources resources, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    /**
     * Decodes the file with the largest power-of-two reduction that keeps it at least
     * reqHeight x reqWidth pixels.
     *
     * @return the bitmap, or null when the file cannot be decoded
     */
    public static Bitmap decodeSampledBitmap(String path, int reqHeight, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outHeight, options.outWidth, reqHeight, reqWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file scaled to heightDp (in dp of these resources), keeping its aspect ratio.
     *
     * @return a drawable that holds a null bitmap when the file cannot be decoded
     */
    public static BitmapDrawable decodeSampledBitmapDrawableInDp(Resources resources, String path, int heightDp) {
        int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                resources.getDisplayMetrics()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap = null;
        if (options.outHeight > 0 && height > 0) {
            options.inSampleSize = sampleSize(options.outHeight, 0, height, 0);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null && bitmap.getHeight() != height) {
                int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * @return a nine-patch drawable when the bitmap carries nine-patch data, else a plain one
     */
    public static Drawable getNinePatchDrawable(Resources resources, Bitmap bitmap) {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(resources, bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * @return what the view shows now, drawn at its current size
     */
    public static Bitmap createBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int sampleSize(int height, int width, int reqHeight, int reqWidth) {
        int sample = 1;
        while (height / (sample * 2) >= reqHeight && width / (sample * 2) >= reqWidth
                && (reqHeight > 0 || reqWidth > 0)) {
            sample *= 2;
        }
        return sample;
    }
}
