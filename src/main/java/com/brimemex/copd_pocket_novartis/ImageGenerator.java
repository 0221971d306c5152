package com.brimemex.copd_pocket_novartis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

class ImageGenerator {

    // support generating both bitmap and drawable



    /**
     * Generate image drawable.
     *
     * @param actContext the act context
     * @param imageName  the image name
     * @return the drawable
     */
    public static Drawable generateImage(Context actContext,
                                         String imageName) {
        // getIdentifier returns 0 when no drawable has that name, and ContextCompat.getDrawable
        // then throws Resources.NotFoundException.
        int imageid = actContext.getResources().getIdentifier(imageName,
                "drawable", actContext.getPackageName());
        return ContextCompat.getDrawable(actContext, imageid);
    }

    /**
     * Generate image bitmap.
     *
     * @param actContext    the act context
     * @param imageName     the image name
     * @param folderDensity the folder density
     * @return the bitmap
     */
    public static Bitmap generateImageBitmap(Context actContext, String imageName,
                                             String folderDensity) {

        Bitmap b;
        // Path: external storage/backup_folder_name/info_icon/folderDensity/imageName.png. For
        // example, "hdpi" and "logo" end in info_icon/hdpi/logo.png. A missing or undecodable file
        // gives null.
        b = BitmapFactory
                .decodeFile(Environment.getExternalStorageDirectory()
                        + File.separator
                        + actContext.getString(R.string.backup_folder_name)
                        + File.separator + "info_icon" + File.separator
                        + folderDensity + File.separator + imageName + ".png");

        return b;
    }


}
