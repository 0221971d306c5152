package com.brimemex.behavior.viewBehavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ImageViewBehavior.
 * <p/>
 * The ImageViewBehavior extends the {@link ViewBehavior}
 * to add features for implementing a ImageView.
 */
public class ImageViewBehavior extends ViewBehavior{
    /** IMAGE Tag. */
    private static final String IMAGE = "image";
    /** NAME Tag. */
    private static final String NAME = "name";
    /** The image name. */
    private String image;
    /** The image path. */
    private String imagePath;
    /** The gravity. */
    private int gravity=-1;

    /** GRAVITY Tag. */
    private static final String GRAVITY = "gravity";
    /** The match parent. */
    private boolean matchParent;


    /**
     * Creates the instance of {@link ImageViewBehavior} from given J son object.
     *
     * @param context the context
     * @param json the json having details of imageview
     * @throws JSONException the JSON exception
     */
    public ImageViewBehavior(Context context,JSONObject json) throws JSONException {

        // The superclass is parsed from the nested "image" object, not from the outer JSON.
        super(context, json.getJSONObject(IMAGE));
        image = json.getJSONObject(IMAGE).getString(NAME);

        try {
            // A missing gravity leaves -1, meaning none.
            gravity = convertGravity(json.getJSONObject(IMAGE).getString(GRAVITY));
        } catch (JSONException e) {
           gravity=-1;
        }

    }


    /**
     * Instantiates a new image view behavior from the given view behavior.
     *
     * @param viewBehavior the view behavior to copy from
     */
    public ImageViewBehavior(ViewBehavior viewBehavior) {
        super(viewBehavior);

    }

    /**
     * If behavior return success in super.apply(), applying behavior to given views.
     *
     * @param context the context
     * @param bitmapsHolder the bitmaps holder
     * @param arg the arg
     * @return true, if successful
     */
    public boolean apply(Context context, final BitmapsHolder bitmapsHolder, View... arg) {
        for (final View v : arg)
        {
            if(super.apply(context, arg))
            {
                // Without setImageParentPath no bitmap is set.
                if(imagePath!=null) {
                    bitmapsHolder.setBitmap(v, getImagePath());
                }
            }
        }
        return true;
    }
    /**
     * If behavior return success in super.apply(), applying behavior to given views.
     *
     * @param context the context
     * @param bitmapsHolder the bitmaps holder
     * @param scaled whether the bitmap is set with bounds
     * @param arg the arg
     * @return true, if successful
     */
    public boolean apply(Context context, final BitmapsHolder bitmapsHolder, boolean scaled, View... arg) {
        for (final View v : arg)
        {
            if(super.apply(context, arg))
            {
                if(image!=null && imagePath!=null) {
                    // scaled picks a bounded bitmap; otherwise the bitmap is set without bounds.
                    if(scaled) {
                        bitmapsHolder.setBitmap(v, getImagePath());
                    }else {
                        bitmapsHolder.setBitmapWithoutBound(v, getImagePath());
                    }
                    ViewGroup.LayoutParams params=v.getLayoutParams();
                    // Only with matchParent are layout params touched: existing ones get both
                    // sides set to MATCH_PARENT, and missing ones are created.
                    if(params!=null && matchParent){
                        params.height=ViewGroup.LayoutParams.MATCH_PARENT;
                        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                        v.setLayoutParams(params);
                    }else if(params==null && matchParent){
                        params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        v.setLayoutParams(params);

                    }

                }
            }
        }
        // Returns true even when super.apply fails.
        return true;
    }



    /**
     * Gets the image name.
     *
     * @return the image name
     */
    public String getImage() {
        // An empty name gives null; a null name throws NullPointerException.
        if(!image.equals("")) {
            return image.contains(".png") ? image : image+".png";
        }

        return null;
    }

    /**
     * Sets the image name.
     *
     * @param image the new name of the image
     */
    public void setImage(String image) {
        this.image=image;
    }

    /**
     * Gets the image path.
     *
     * @return the image path
     */
    private String getImagePath() {
        return imagePath.contains(".png")?imagePath:imagePath+".png";
    }

    /**
     * Sets the parent path of image
     * @param imageParentPath the new parent path of image
     */
    public void setImageParentPath(String imageParentPath) {
        // Unlike ImageButtonBehavior, the image name is not joined here: the value is the full
        // path, e.g. "icons/home" is read back as "icons/home.png".
        this.imagePath=imageParentPath;
    }
    /**
     * Gets the gravity.
     *
     * @return the gravity
     */
    public int getGravity() {
        return gravity;
    }

    /**
     * Sets the gravity.
     *
     * @param gravity the new gravity
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Checks if is match parent.
     *
     * @return true, if is match parent
     */
    public boolean isMatchParent() {
        return matchParent;
    }

    /**
     * Sets the match parent.
     *
     * @param matchParent the new match parent
     */
    public void setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
    }
}
