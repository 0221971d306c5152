/*
 * Reads one header bar's settings from Constants.BehaviouralAppModuleObject under headerBarName
 * and turns them into an ordered list of TopHeaderBarItem for TopHeaderBar. Left views become
 * start-aligned image items, right views become end-aligned image items, and the navigation title
 * text item from the shared design information is appended last. Each item holds an image or a
 * text behavior plus its click target.
 */
package com.brimemex.supporting_modules.headerbar;

import android.content.Context;
import android.view.Gravity;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HeaderBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.behavior.viewBehavior.ImageViewBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TopHeaderBehavior extends HeaderBehavior {

    protected static final String HEADER_BAR_CONTAINS = "navigationBarContains";
    protected static final String LEFT_VIEWS = "leftViews";
    protected static final String RIGHT_VIEWES = "rightViews";
    protected static final String IMAGE = "image";
    protected static final String TEXT = "text";


    protected JSONObject rootJsonObject;
    private String title;
    private ArrayList<TopHeaderBarItem> topHeaderBarItemList;
    private AppCommonUI commonUI;

    protected TopHeaderBehavior(Context context, String headerBarName) throws JSONException, ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, headerBarName);

        rootJsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(headerBarName);
        // getString throws JSONException when "title" is missing, so construction fails.
        title = rootJsonObject.getString("title");
        topHeaderBarItemList = new ArrayList<>();
        commonUI = AppCommonUI.getInstance(context);

        // Left items go in before right items and the title comes last; TopHeaderBar adds views in
        // this order. leftViews and rightViews are not declared here, so they come from
        // HeaderBehavior, whose constructor has already run.
        extractHeaderBarContainsObj(leftViews, Gravity.START);
        extractHeaderBarContainsObj(rightViews, Gravity.END);

        // add navigation bar title, target id 5005
        topHeaderBarItemList.add(new TopHeaderBarItem(commonUI.getDesignInformation().getNavigationTitleBar(), new Target(Constants.TAG_TITLE_CODE, "")));
    }

    private void extractHeaderBarContainsObj(ArrayList<ViewBehavior> views, int gravity) {
        for (int i = 0; i < views.size(); i++) {

            // Every entry must be an ImageButtonBehavior, or the cast throws ClassCastException.
            ImageButtonBehavior buttonBehavior = (ImageButtonBehavior) views.get(i);
            ImageViewBehavior imageViewBehavior = new ImageViewBehavior(buttonBehavior);
            // The side's gravity replaces whatever gravity the button had, and the button's image
            // path becomes the image parent path.
            imageViewBehavior.setGravity(gravity);
            imageViewBehavior.setImageParentPath(buttonBehavior.getImagePath());
            topHeaderBarItemList.add(new TopHeaderBarItem(imageViewBehavior, buttonBehavior.getTarget()));
        }
    }

    public ArrayList<TopHeaderBarItem> getTopHeaderBarItemList() {
        return topHeaderBarItemList;
    }

    public void setTopHeaderBarItemList(ArrayList<TopHeaderBarItem> topHeaderBarItemList) {
        this.topHeaderBarItemList = topHeaderBarItemList;
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Each constructor sets one behavior and leaves the other null; TopHeaderBar checks the image
     * behavior first, so an item given both through the setters shows as an image.
     */
    public static class TopHeaderBarItem {

        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_TEXT = 2;
        private ImageViewBehavior imageViewBehavior;
        private TextViewBehavior textViewBehavior;
        private Target target;


        public TopHeaderBarItem(ImageViewBehavior imageViewBehavior, Target target) {
            this.imageViewBehavior = imageViewBehavior;
            this.target = target;
        }

        public TopHeaderBarItem(TextViewBehavior textViewBehavior, Target target) {
            this.textViewBehavior = textViewBehavior;
            this.target = target;
        }

        public TextViewBehavior getTextViewBehavior() {
            return textViewBehavior;
        }

        public void setTextViewBehavior(TextViewBehavior textViewBehavior) {
            this.textViewBehavior = textViewBehavior;
        }

        public ImageViewBehavior getImageViewBehavior() {
            return imageViewBehavior;
        }

        public void setImageViewBehavior(ImageViewBehavior imageViewBehavior) {
            this.imageViewBehavior = imageViewBehavior;
        }

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }
    }
}
