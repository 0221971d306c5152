package com.brimemex.supporting_modules.utils.io;

import android.graphics.drawable.BitmapDrawable;

/**
 * A listener that leaves the decoding to {@link BitmapDecoderTask}, which then decodes the path
 * it was executed with.
 */
public abstract class BitmapDecoderAdapter<T> implements BitmapDecoderTask.BitmapDecodeListener<T> {

    @Override
    public BitmapDrawable onBitmapDecode(T data) {
        return null;
    }
}
