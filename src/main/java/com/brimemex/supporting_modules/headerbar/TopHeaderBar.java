/*
 * Turns a list of header items into the views of an app toolbar: items with an image behavior
 * become ImageViews, the rest become TextViews, and the centered text item can take a
 * caller-supplied title. Each view is added to the toolbar in list order, kept in
 * topNavigationButtons and tagged with its target's id, and a click hands the view and target to
 * the listener. initHeaderBar must run before findViewByTargetId, which otherwise finds nothing
 * and returns null.
 */
package com.brimemex.supporting_modules.headerbar;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.ImageViewBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class TopHeaderBar {

    private final BitmapsHolder bitmapsHolder;
    private static final boolean enableToolBarCollapse = true;
    private final AppCompatActivity activity;
    private final ArrayList<TopHeaderBehavior.TopHeaderBarItem> topHeaderBarItemList;
    private final ArrayList<View> topNavigationButtons = new ArrayList<>();

    public TopHeaderBar(AppCompatActivity activity, ArrayList<TopHeaderBehavior.TopHeaderBarItem> topHeaderBarItemList) {
        this.activity = activity;
        this.topHeaderBarItemList = topHeaderBarItemList;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    public interface TopHeaderBarItemClickListener {
        void onHeaderBarItemClick(final View view, Target target);
    }

    public void initHeaderBar(Toolbar toolbar, TopHeaderBarItemClickListener listener) {
        initHeaderBar(toolbar, null, listener);
    }

    public void initHeaderBar(Toolbar toolbar, String title, TopHeaderBarItemClickListener listener) {

        // Clearing both the toolbar and the list first lets initHeaderBar run again without
        // duplicating views or leaving lookups pointing at removed ones.
        toolbar.removeAllViews();
        topNavigationButtons.clear();
        activity.setSupportActionBar(toolbar);
        // The built-in title is hidden, so any title text comes only from the item views.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        for (Iterator<TopHeaderBehavior.TopHeaderBarItem> ite = topHeaderBarItemList.iterator(); ite.hasNext(); ) {

            TopHeaderBehavior.TopHeaderBarItem item = ite.next();

            View view;

            // An item with an image behavior always becomes an ImageView; otherwise its text
            // behavior must be non-null.
            if (item.getImageViewBehavior() != null) {
                view = generateImage(item.getImageViewBehavior(), listener, item.getTarget());
            } else {
                // the centered text item shows the title
                if (item.getTextViewBehavior().getGravity() == Gravity.CENTER) {
                    // A null title leaves the behavior's own text, and the match needs a gravity
                    // exactly equal to CENTER, not CENTER combined with other flags.
                    if (title != null) {
                        item.getTextViewBehavior().setText(title);
                    }
                }
                view = generateTextView(item.getTextViewBehavior(), listener, item.getTarget());
            }

            toolbar.addView(view);
            topNavigationButtons.add(view);
        }

        // Zeroing the insets lets the items reach the toolbar edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        AppCommonUI.getInstance(activity).getDesignInformation().getMainBar().apply(activity, toolbar);
    }

    private ImageView generateImage(ImageViewBehavior imageViewBehavior, final TopHeaderBarItemClickListener listener, final Target target) {


        ImageView image = new ImageView(activity);

        Toolbar.LayoutParams param = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        param.gravity = imageViewBehavior.getGravity();
        // A fixed 20-pixel left margin, not scaled by density, is set on every image whatever its
        // gravity.
        param.setMargins(20, 0, 0, 0);
        image.setLayoutParams(param);

        imageViewBehavior.apply(activity, bitmapsHolder, new View[]{image});

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks are then ignored.
                if (listener != null) {
                    listener.onHeaderBarItemClick(v, target);
                }
            }
        });
        // A null target leaves the view untagged, so findViewByTargetId can never return it.
        if (target != null) {
            image.setTag(target.getId());
        }
        return image;
    }

    private TextView generateTextView(TextViewBehavior textViewBehavior, final TopHeaderBarItemClickListener listener, final Target target) {
        TextView textView = new TextView(activity);
        Toolbar.LayoutParams param = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        param.gravity = textViewBehavior.getGravity();
        textView.setLayoutParams(param);
        textViewBehavior.apply(activity, textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderBarItemClick(v, target);
                }
            }
        });
        if (target != null) {
            textView.setTag(target.getId());
        }
        return textView;
    }

    /**
     * Compares each tag's toString with targetId and returns the first match in item order, or
     * null if none match.
     */
    public View findViewByTargetId(String targetId) {
        View view = null;
        for (View v : topNavigationButtons) {
            if (v.getTag() != null && v.getTag().toString().equals(targetId)) {
                view = v;
                break;
            }
        }
        return view;
    }
}
