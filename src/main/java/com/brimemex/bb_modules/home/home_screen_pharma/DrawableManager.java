/*
 * Builds paths to icon PNG files and decodes home icons through the activity's BitmapsHolder. The
 * filestorage value fixed at construction picks the folder. 0 uses the image paths from Constants
 * for the activity. 1 uses a HomeIcons folder for Constants.LANGUAGE_NAME under the backup folder
 * on external storage.
 */
package com.brimemex.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.io.File;

// Manager to mange the storage fetch of  File Images Drawable
public class DrawableManager {
    private final BitmapsHolder bitmapsHolder;
    private final Context context;
    /**
     * Any value other than 0 or 1 matches no case and leaves the path null.
     */
    private int filestorage;

    public DrawableManager(Activity ctx, int filestorage) {
        this.filestorage = filestorage;
        this.context = ctx;
        // Obtained once per manager from BitmapsHolder.findOrCreateBitmapHolder for this activity.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(ctx);
    }

    public Bitmap setIconImage(String imgName) {
        return createIconBitmap(context, imgName);
    }

    private Bitmap createIconBitmap(Context mainCtx, String imgName) {

        Bitmap bitmap = null;
        // A null or empty name returns null without touching storage.
        if (imgName != null && !imgName.equals("")) {
            String file = null;
            switch (filestorage) {
                //0 is the app's view images path
                case 0:
                    // Case 0 casts the stored context to AppCompatActivity, so the activity given
                    // to the constructor must be one; name "home" gives <images path>/home.png.
                    file = Constants.getPharmaHomeViewImagesPath((AppCompatActivity) context) + File.separator + imgName + ".png";
                    break;
                //1 is the backup folder on external storage
                case 1:
                    // Example: name "home" gives <external storage>/<backup
                    // folder>/<LANGUAGE_NAME>/HomeIcons/home.png.
                    file = Environment.getExternalStorageDirectory()
                            + File.separator + mainCtx.
                            getString(R.string.backup_folder_name) + File.separator
                            + Constants.LANGUAGE_NAME + File.separator + "HomeIcons"
                            + File.separator + imgName + ".png";
                    break;

            }
            bitmap = bitmapsHolder.loadBitmapSynch(file).getBitmap();
        }
        return bitmap;
    }


    /**
     * Returns only the path, not a bitmap, and null for a null or empty name; with storage 1 it
     * uses the same HomeIcons folder as the home icons.
     */
    public String createSocialMediaIconBitmap(Context mainCtx, String imgName) {
        String file = null;
        if (imgName != null && !imgName.equals("")) {
            switch (filestorage) {
                //0 is the app's social media images path
                case 0:
                    file = Constants.getSocialMediaPopViewImagesPath((AppCompatActivity) context) + File.separator + imgName + ".png";
                    break;
                //1 is the backup folder on external storage
                case 1:
                    file = Environment.getExternalStorageDirectory()
                            + File.separator + mainCtx.
                            getString(R.string.backup_folder_name) + File.separator
                            + Constants.LANGUAGE_NAME + File.separator + "HomeIcons"
                            + File.separator + imgName + ".png";
                    break;

            }
        }
        return file;
    }


}
