package com.brimemex.behavior.viewBehavior;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.utils.io.BitmapDecoderTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CheckBoxBehavior.
 * <p/>
 * The CheckBoxBehavior extends the {@link TextViewBehavior}
 * to add features for implementing a CheckBox.
 */
public class CheckBoxBehavior extends TextViewBehavior {
    /** The Constant IMAGE. */
    private static final String IMAGE = "image";
    /** The images. */
    private String[] images;
    /** The parent path. */
    private String parentPath;

    /**
     * Instantiates a new check box behavior.
     *
     * @param text the text on CheckBox
     * @param textColor the text color arrgggbbbb
     * @param textSize the text size in SP.
     * @param bgColor the bgcolor arrgggbbbb
     * @param fontWeight the font weight
     * @param images the array of enabled and disabled images(Note:index 0 should represent disabled and index 1 should represent enabled)
     *              images should be png format and pre transparent
     */
    public CheckBoxBehavior(String text, Integer textColor, int textSize, int[] bgColor,int fontWeight,String[] images) {
        // Index 0 is used for the unchecked image and index 1 for the checked one.
        super(text, textColor, textSize, bgColor,fontWeight);
        this.images=images;
    }
    /**
     * Instantiates a new check box behavior.
     * @param json the json having check box details.
     *
     * @param context the context
     * @throws JSONException the jSON exception
     */
    public CheckBoxBehavior(Context context,JSONObject json) throws JSONException {
        super(context, json);
        images=getStrings(json.optJSONArray(IMAGE));
    }

    /**
     * Instantiates a new check box behavior.
     * @param text the text on CheckBox
     * @param textColor the text color arrgggbbbb
     * @param textSize the text size in SP.
     * @param bgColor the bgcolor
     */
    public CheckBoxBehavior(String text, Integer textColor, int textSize, int[] bgColor) {
        super(text, textColor, textSize, bgColor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean apply(final Context context, final View... arg){
        if(super.apply(context,arg))
        {
            for(final View v:arg)
            {
                if(v instanceof CheckBox) {
                    if (images != null) {
                        // The context is cast to Activity, so any other Context throws
                        // ClassCastException here.
                        BitmapsHolder bitmapsHolder = Constants.getBitmapsHolder((Activity) context);
                        bitmapsHolder.doBitmapTask(new BitmapDecoderTask.BitmapDecodeListener() {
                            // These fields carry the drawables from the decode step to the
                            // completion step, since onBitmapDecode returns null.
                            Drawable unChecked, checked;

                            @Override
                            public void onBitmapDecodeComplete(BitmapDrawable result) {
                                // Posting to the view runs setButtonDrawable on the UI thread,
                                // because the completion may arrive on another thread.
                                v.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Nothing is set unless both images loaded, so a missing
                                        // file leaves the current button drawable.
                                        if (unChecked != null && checked != null) {
                                            ((CheckBox) v).setButtonDrawable(ResourceManager.createCheckBoxSelectors(unChecked, checked));
                                        }
                                    }
                                });
                            }

                            @Override
                            public BitmapDrawable onBitmapDecode(Object caller) {
                                // With fewer than two names nothing is loaded and both drawables
                                // stay null.
                                if (images.length > 1) {
                                    // Names carry no extension, e.g. parentPath "skin/box" and
                                    // name "off" give "skin/box/off.png".
                                    unChecked = bitmapsHolder.loadBitmapSynch(parentPath + "/" + images[0] + ".png");
                                    checked = bitmapsHolder.loadBitmapSynch(parentPath + "/" + images[1] + ".png");
                                }
                                return null;
                            }
                        });
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Stylizing this object based on given behavior.
     *
     * @param arg behavior to which this object need to look like after stylizing.
     */
    public void copyStyle(CheckBoxBehavior arg) {
        super.copyStyle(arg);
        images = arg.images;
        // The images array and parent path are shared with arg.
        parentPath = arg.parentPath;
    }

    /**
     * Gets the parent path.
     *
     * @return the parent path
     */
    public String getParentPath() {
        return parentPath;
    }

    /**
     * Sets the parent path.
     *
     * @param parentPath the parent path
     * @return the check box behavior
     */
    public CheckBoxBehavior setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    /**
     * Gets the images.
     *
     * @return the images
     */
    public String[] getImages() {
        return images;
    }

    /**
     * Sets the images.
     *
     * @param images the new images
     */
    public void setImages(String[] images) {
        this.images = images;
    }
}
