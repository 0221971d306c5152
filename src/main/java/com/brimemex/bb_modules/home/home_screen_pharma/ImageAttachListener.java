package com.brimemex.bb_modules.home.home_screen_pharma;

import android.widget.ImageView;

import com.brimemex.behavior.viewBehavior.ImageViewBehavior;

/**
 * Told by a CustomButton when it has built its image view, so the caller can load the image.
 */
interface ImageAttachListener {
    void onImageAttach(ImageView image, ImageViewBehavior behavior);
}
