package com.brimemex.behavior.viewBehavior;

import android.content.Context;
import android.view.View;

import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ImageButtonBehavior.
 * <p/>
 * The ImageButtonBehavior extends the {@link ViewBehavior}
 * to add features for implementing an image button.
 */
public class ImageButtonBehavior extends ViewBehavior{
    /** IMAGE Tag. */
    private static final String IMAGE = "image";
    /** NAME Tag. */
    private static final String NAME = "name";
    /** The image name. */
    private String image;

    /** The image path. */
    private String imagePath;
    /** The target. */
    private Target target;

    /**
     * Creates the instance of {@link ImageButtonBehavior} from given J son object.
     *
     * @param context the context
     * @param json the json having details of imagebutton
     * @throws JSONException the JSON exception
     */
    public ImageButtonBehavior(Context context, JSONObject json) throws JSONException {
        super(context, json);
        // The "image" object and its "name" are required; a missing one throws JSONException.
        image = json.getJSONObject(IMAGE).getString(NAME);
    }


    /**
     * If behavior return success in super.apply(), applying behavior to given views.
     *
     * @param context the context
     * @param bitmapsHolder the bitmaps holder
     * @param loadFragment the load fragment
     * @param arg the arg
     * @return true, if successful
     */
    public boolean apply(Context context, final BitmapsHolder bitmapsHolder,final OnLoadFragment loadFragment, View... arg) {
        for (final View v : arg)
        {
            // super.apply gets the whole arg array on each pass, so with n views it runs n times.
            if(super.apply(context, arg))
            {
                if(image!=null) {
                    // setImageParentPath must be called first; imagePath is null until then and
                    // getImagePath would throw NullPointerException.
                    bitmapsHolder.setBitmap(v,getImagePath());
                }
                if(target!=null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            loadFragment.onLoadFragment(target.getId(),target.getExtras());
                        }
                    });
                }

            }
        }
        // Returns true even when super.apply fails.
        return true;
    }

    /**
     * If behavior return success in super.apply(), applying behavior to given views.
     *
     * @param context the context
     * @param bitmapsHolder the bitmaps holder
     * @param arg the arg
     * @return true, if successful
     */
    public boolean apply(Context context, final BitmapsHolder bitmapsHolder,View... arg) {
        for (final View v : arg)
        {
            if(super.apply(context, arg))
            {
                if(image!=null) {
                    bitmapsHolder.setBitmap(v,getImagePath());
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
     * @param loadFragment the load fragment
     * @param height the height
     * @param arg the arg
     * @return true, if successful
     */
    public boolean apply(Context context, final BitmapsHolder bitmapsHolder,final OnLoadFragment loadFragment,int height, View... arg) {
        for (final View v : arg)
        {
            if(super.apply(context, arg))
            {
                if(image!=null) {
                    // The requested height is passed on with the path.
                    bitmapsHolder.setBitmap(v,getImagePath(),height);
                }
                if(target!=null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            loadFragment.onLoadFragment(target.getId(),target.getExtras());
                        }
                    });
                }

            }
        }
        return true;
    }

    /**
     * Gets the image name.
     *
     * @return the image
     */
    public String getImage() {
        // ".png" is appended unless the name already contains it, e.g. "logo" gives "logo.png" and
        // "logo.png" stays as is.
        return image.contains(".png")?image:image+".png";
    }

    /**
     * Sets the image name.
     *
     * @param image the new image
     */
    public void setImage(String image) {
        this.image=image;
    }

    /**
     * Gets the image path.
     *
     * @return the image path
     */
    public String getImagePath() {
        return imagePath.contains(".png")?imagePath:imagePath+".png";
    }

    /**
     * Sets the parent path of the image and set the image path
     * @param imageParentPath the new image path
     */
    public void setImageParentPath(String imageParentPath) {
        // The current image name is joined here, so set the image first; a later setImage does not
        // change this path. E.g. "icons" and "home" give "icons/home", read back as
        // "icons/home.png".
        this.imagePath=imageParentPath+"/"+image;
    }
    /**
     * Gets the target.
     *
     * @return the target
     */
    public Target getTarget() {
        return target;
    }

    /**
     * Sets the target.
     *
     * @param target the target
     */
    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * Returns a click listener that loads the target fragment, if a target is set.
     *
     * @param loadFragment the load fragment
     * @return the click listener
     */
    public View.OnClickListener getClickListener(final OnLoadFragment loadFragment){
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Without a target the click does nothing; the target is read when clicked, not
                // when the listener is made.
                if(target!=null) {
                    loadFragment.onLoadFragment(target.getId(),target.getExtras());
                }
            }
        };
    }
}
