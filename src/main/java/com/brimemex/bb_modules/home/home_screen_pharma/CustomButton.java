/*
 * Builds a composite button at runtime from behavior objects: an optional image, an optional
 * title, a background and an optional notification badge. Callers configure it through the setters
 * and then call make() or make(String). Each call creates fresh image and text views, arranges
 * them in a new RelativeLayout according to the image behavior's gravity, and adds that container
 * as a child of this LinearLayout. The badge is squared, painted and optionally set blinking in a
 * Runnable posted to run once it has a laid-out size.
 */
package com.brimemex.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ImageViewBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;

/**
 * A LinearLayout whose orientation and gravity make() may change depending on the image gravity;
 * its direct children are the RelativeLayout containers that make() adds.
 */
public class CustomButton extends LinearLayout {
    // Align
    public static final int ALIGN_BOTTOM = 0x00000004;
    private static final int ALIGN_LEFT = 0x00000001;
    public static final int ALIGN_RIGHT = 0x00000002;
    public static final int ALIGN_TOP = 0x00000003;
    public static final String NOTIFICATION_NEWS = "notification_news";

    private int imageAlign = ALIGN_LEFT;
    private int textGravity = Gravity.CENTER;
    private int imageGravity = Gravity.CENTER;
    /**
     * Running id counter for child containers: each make() call takes two consecutive values, so
     * the first call gives the image container 256 and the text container 257, and a second call
     * gives 258 and 259. The RIGHT_OF and LEFT_OF rules in make() need the image container to have
     * an id.
     */
    private int id = 0x000100;

    /**
     * make() reads the title, image and background behaviors directly, including their gravities,
     * so all three are expected to be set before it runs.
     */
    private TextViewBehavior titleBehavior;
    private ImageViewBehavior imageViewBehavior;
    private ViewBehavior backgroundBehavior;

    private String text;
    /**
     * Kept separately from getContext() and passed to the tablet check in make().
     */
    Context context;
    private TextView textView;
    private ImageView image;
    /**
     * Invoked by createImageContainer with each new ImageView and its behavior, before make()
     * places the image.
     */
    private ImageAttachListener onImageAttach;
    private TextView notificationView;
    private boolean notificationEnabled;
    private int notificationGravity;
    private String notificationText;
    private String notificationBgImage;
    /**
     * Fill color for the badge rectangle, used only when no badge image is set; red unless changed
     * through the setter.
     */
    private int newsNotificationBgColor = Color.RED;

    /**
     * When true, the posted badge Runnable starts the blink animation after painting the badge.
     */
    private boolean isEnableAnimation;


    /**
     * Only stores the context; no children exist until make() runs.
     */
    public CustomButton(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Layout-inflation constructor; like the other, it builds nothing until make() is called.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds the view tree and returns this for chaining. It creates the two containers and the
     * image and text views, then picks one of three layouts: image with text arranged by image
     * gravity, image alone, or text alone. With neither, the container holds only the badge, if
     * any. Vertical centering, the badge and the background follow, and the container is added as
     * a new child. Calling make() twice therefore stacks two containers.
     */
    public CustomButton make() {


        RelativeLayout container = new RelativeLayout(getContext());
        LayoutParams paramContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(paramContainer);


        LinearLayout imageContainer = new LinearLayout(getContext());
        // Ids are taken here so that later position rules can refer to the image container.
        imageContainer.setId(id++);
        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setId(id++);
        // These must run before the layout code: they set the image and textView fields used
        // below, replacing any views left from an earlier call.
        createImageContainer();
        createTextContainer();

        // Image branch: entered when the image behavior has a non-empty image path.
        if (imageViewBehavior != null && imageViewBehavior.getImage() != null
                && imageViewBehavior.getImage().length() >= 1) {
            // Image and text together. The text container is always WRAP_CONTENT wide and
            // MATCH_PARENT high, while each case sets the image container's size, the order of
            // adding, and this layout's orientation and gravity.
            if (titleBehavior != null && titleBehavior.getText() != null && (titleBehavior.getText().length() >= 1)) {
                RelativeLayout.LayoutParams imageParam;
                RelativeLayout.LayoutParams textParam;
                int textContainerWidth = LayoutParams.WRAP_CONTENT;
                int textContainerHeight = LayoutParams.MATCH_PARENT;
                switch (imageViewBehavior.getGravity()) {
                    // The image spans the full width and is added before the text; no position
                    // rules are set, so both children start at the container's top-left.
                    case Gravity.TOP:
                        int imageContainerWidth = LayoutParams.MATCH_PARENT;
                        int imageContainerHeight = LayoutParams.WRAP_CONTENT;
                        this.setOrientation(VERTICAL);
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        container.addView(imageContainer, imageParam);
                        container.addView(textContainer, textParam);
                        break;
                    // Same sizes as TOP, but the text is added first and this layout is
                    // bottom-gravitied.
                    case Gravity.BOTTOM:
                        imageContainerWidth = LayoutParams.MATCH_PARENT;
                        imageContainerHeight = LayoutParams.WRAP_CONTENT;
                        this.setOrientation(VERTICAL);
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        container.addView(textContainer, textParam);
                        container.addView(imageContainer, imageParam);
                        this.setGravity(Gravity.BOTTOM);
                        break;

                    // The image is pinned left. The text has both ALIGN_PARENT_RIGHT and RIGHT_OF,
                    // so it stretches from the image's right edge to the container's right edge.
                    case Gravity.LEFT:
                    case Gravity.START:
                        imageContainerWidth = LayoutParams.WRAP_CONTENT;
                        imageContainerHeight = LayoutParams.MATCH_PARENT;
                        this.setOrientation(HORIZONTAL);
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        textParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        textParam.addRule(RelativeLayout.RIGHT_OF, imageContainer.getId());
                        container.addView(imageContainer, imageParam);
                        container.addView(textContainer, textParam);
                        break;

                    // Mirror of the START case, with the image pinned right and the text running
                    // from the left edge up to it. Orientation is not set here, so it keeps its
                    // current value, which is horizontal for a new LinearLayout.
                    case Gravity.END:
                        imageContainerWidth = LayoutParams.WRAP_CONTENT;
                        imageContainerHeight = LayoutParams.MATCH_PARENT;
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        textParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        textParam.addRule(RelativeLayout.LEFT_OF, imageContainer.getId());
                        container.addView(textContainer, textParam);
                        container.addView(imageContainer, imageParam);
                        this.setGravity(Gravity.END);
                        break;

                    // Any other gravity, for example CENTER or RIGHT, adds no position rules, so
                    // both children sit at the top-left. This layout itself takes the image
                    // gravity and is set horizontal.
                    default:
                        imageContainerWidth = LayoutParams.WRAP_CONTENT;
                        imageContainerHeight = LayoutParams.MATCH_PARENT;
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        container.addView(textContainer, textParam);
                        container.addView(imageContainer, imageParam);
                        this.setGravity(imageViewBehavior.getGravity());
                        this.setOrientation(HORIZONTAL);
                        break;


                }
                // textView exists here because the title text is non-empty. The padding array is
                // read as left, top, right, bottom.
                textContainer.addView(textView);
                imageContainer.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
                imageContainer.addView(image);
            } else if (imageViewBehavior != null && imageViewBehavior.getImage() != null
                    && imageViewBehavior.getImage().length() > 0) {
                // Image-only branch: the repeated test matches the outer one, so this is reached
                // whenever the title is missing or empty. The image fills the container when the
                // fragment's static LAST_ROW flag is set, and wraps otherwise.
                RelativeLayout.LayoutParams imageParam = null;
                if (PharmaHomeViewFragment.LAST_ROW)
                    imageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                else
                    imageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                // Screen density in dpi, compared below with the 560 dpi bucket.
                int type = this.getResources().getDisplayMetrics().densityDpi;

                // LEFT and RIGHT pin the image to that side. CENTER, and every other value
                // including START, END, TOP and BOTTOM, centers it both ways.
                switch (imageViewBehavior.getGravity()) {
                    case Gravity.LEFT:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case Gravity.RIGHT:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case Gravity.CENTER:
                        imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                    default:
                        imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                }
                // Padding is skipped only on a tablet with tablet mode off and a CENTER image.
                // Phones, activated tablet mode and any other gravity get padding.
                if (!AppViewType.getInstance(getContext()).isTablet(context) || (AppViewType.getInstance(getContext()).isTabletModeActivated() || (imageViewBehavior.getGravity() != Gravity.CENTER))) {
                    // At exactly 560 dpi the horizontal padding grows by 10 px and the vertical
                    // padding shrinks by 10, so {20,20,20,20} becomes left 30, top 10, right 30,
                    // bottom 10.
                    if (type == DisplayMetrics.DENSITY_560)
                        imageContainer.setPadding(imageViewBehavior.getPadding()[0] + 10, imageViewBehavior.getPadding()[1] - 10
                                , imageViewBehavior.getPadding()[2] + 10, imageViewBehavior.getPadding()[3] - 10);
                    else
                        imageContainer.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
                }
                // The same params object is used twice. The image's LinearLayout parent converts
                // it to its own params, keeping size and margins, while the RelativeLayout
                // container also applies the position rules.
                imageContainer.addView(image, imageParam);
                container.addView(imageContainer, imageParam);
            }
        } else if (titleBehavior != null && titleBehavior.getText() != null && (titleBehavior.getText().length() > 0)) {
            // Text only: both the text and its container fill the container.
            RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textContainer.addView(textView, textParam);
            container.addView(textContainer, textParam);
        }

        // This runs after every branch. The title's gravity decides centering of the image
        // container, and the image's gravity decides centering of the text container; for example,
        // image gravity TOP leaves the text container's gravity unchanged.
        if (titleBehavior.getGravity() != Gravity.TOP && titleBehavior.getGravity() != Gravity.BOTTOM)
            imageContainer.setGravity(Gravity.CENTER_VERTICAL);
        if (imageViewBehavior.getGravity() != Gravity.TOP && imageViewBehavior.getGravity() != Gravity.BOTTOM)
            textContainer.setGravity(Gravity.CENTER_VERTICAL);


        // The badge is a TextView overlaid on the container; it is created even with empty text,
        // and then only sized and painted.
        if (notificationEnabled == true) {

            notificationView = new TextView(getContext());

            // Text is treated as HTML and shown in white only when non-empty.
            if (notificationText != null && !notificationText.equals("")) {
                notificationView.setTextColor(Color.WHITE);
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY is used from API 24 (N) on,
                // and the one-argument form below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    notificationView.setText(Html.fromHtml(notificationText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    notificationView.setText(Html.fromHtml(notificationText));
                }
            }
            // 5 px side padding is set before measuring, so the laid-out width that decides the
            // square size includes it.
            notificationView.setPadding(5, 0, 5, 0);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            notificationView.setGravity(Gravity.CENTER);

            // START pins the badge top-left. END and every other value, including the default 0,
            // pin it top-right; each gets 2 dp side and top margins. getContext() must be an
            // AppCompatActivity for these casts.
            if (notificationGravity == Gravity.END) {
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.rightMargin = param.topMargin = Constants.getDpValue((AppCompatActivity) getContext(), 2);

            } else if (notificationGravity == Gravity.START) {
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.leftMargin = param.topMargin = Constants.getDpValue((AppCompatActivity) getContext(), 2);

            } else {
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.rightMargin = param.topMargin = Constants.getDpValue((AppCompatActivity) getContext(), 2);
            }

            // Posted so that it reads the badge's laid-out size. It squares the badge to the
            // larger side, paints its background, and then optionally starts the blink.
            notificationView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) notificationView.getLayoutParams();
                    // For example, a 40x24 badge becomes 40x40, and a 20x30 badge becomes 30x30,
                    // so short text gives a square that the background can round off.
                    param.height = (notificationView.getWidth() > notificationView.getHeight()) ? notificationView.getWidth() : notificationView.getHeight();
                    param.width = (notificationView.getWidth() > notificationView.getHeight()) ? notificationView.getWidth() : notificationView.getHeight();

                    // Any non-empty notificationBgImage selects the fixed
                    // home_notification_white.png file from the pharma home images folder; the
                    // field's own value is not part of the path. getContext() must be an Activity
                    // here.
                    if (notificationBgImage != null && !notificationBgImage.equals("")) {
                        Constants.getBitmapsHolder((Activity) getContext()).setBitmap(notificationView, Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getContext()) + File.separator + "home_notification_white.png");
                    } else {
                        // Otherwise a rectangle in newsNotificationBgColor is drawn, with the
                        // third argument 10 less than the square side (40 gives 30).
                        Drawable d = ResourceManager.createRectangleShape(new int[]{newsNotificationBgColor}, null, param.width - 10);
                        ResourceManager.setDrawable(notificationView, d);
                    }
                    if (isEnableAnimation) {
                        CustomButton.this.setBlinkAnimation(notificationView);
                    }
                }
            });
            // The badge is added with default params first; setLayoutParams then swaps in the
            // positioned params and requests a new layout.
            container.addView(notificationView);
            notificationView.setLayoutParams(param);
        }

        // The background is applied to the container, not to this view. The container then fills
        // this layout.
        backgroundBehavior.apply(getContext(), container);
        addView(container, paramContainer);

        return this;
    }

    /**
     * Builds exactly as make() does, with two differences. The badge view is tagged with
     * notificationTextTag so callers can find it by tag. Gravity.LEFT is not among the
     * image-and-text cases, so it falls to the default layout there.
     */
    public CustomButton make(final String notificationTextTag) {


        RelativeLayout container = new RelativeLayout(getContext());
        LayoutParams paramContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(paramContainer);


        LinearLayout imageContainer = new LinearLayout(getContext());
        // Each call takes two more ids from the shared counter, as in make().
        imageContainer.setId(id++);
        LinearLayout textContainer = new LinearLayout(getContext());
        textContainer.setId(id++);
        createImageContainer();
        createTextContainer();

        if (imageViewBehavior != null && imageViewBehavior.getImage() != null
                && imageViewBehavior.getImage().length() >= 1) {
            if (titleBehavior != null && titleBehavior.getText() != null && (titleBehavior.getText().length() >= 1)) {
                RelativeLayout.LayoutParams imageParam;
                RelativeLayout.LayoutParams textParam;
                int textContainerWidth = LayoutParams.WRAP_CONTENT;
                int textContainerHeight = LayoutParams.MATCH_PARENT;
                switch (imageViewBehavior.getGravity()) {
                    case Gravity.TOP:
                        int imageContainerWidth = LayoutParams.MATCH_PARENT;
                        int imageContainerHeight = LayoutParams.WRAP_CONTENT;
                        this.setOrientation(VERTICAL);
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        container.addView(imageContainer, imageParam);
                        container.addView(textContainer, textParam);
                        break;
                    case Gravity.BOTTOM:
                        imageContainerWidth = LayoutParams.MATCH_PARENT;
                        imageContainerHeight = LayoutParams.WRAP_CONTENT;
                        this.setOrientation(VERTICAL);
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        container.addView(textContainer, textParam);
                        container.addView(imageContainer, imageParam);
                        this.setGravity(Gravity.BOTTOM);
                        break;

                    // Only START is matched; Gravity.LEFT, a different constant, goes to the
                    // default case.
                    case Gravity.START:
                        imageContainerWidth = LayoutParams.WRAP_CONTENT;
                        imageContainerHeight = LayoutParams.MATCH_PARENT;
                        this.setOrientation(HORIZONTAL);
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        textParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        textParam.addRule(RelativeLayout.RIGHT_OF, imageContainer.getId());
                        container.addView(imageContainer, imageParam);
                        container.addView(textContainer, textParam);
                        break;

                    case Gravity.END:
                        imageContainerWidth = LayoutParams.WRAP_CONTENT;
                        imageContainerHeight = LayoutParams.MATCH_PARENT;
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        textParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        textParam.addRule(RelativeLayout.LEFT_OF, imageContainer.getId());
                        container.addView(textContainer, textParam);
                        container.addView(imageContainer, imageParam);
                        this.setGravity(Gravity.END);
                        break;

                    default:
                        imageContainerWidth = LayoutParams.WRAP_CONTENT;
                        imageContainerHeight = LayoutParams.MATCH_PARENT;
                        imageParam = new RelativeLayout.LayoutParams(imageContainerWidth, imageContainerHeight);
                        textParam = new RelativeLayout.LayoutParams(textContainerWidth, textContainerHeight);
                        container.addView(textContainer, textParam);
                        container.addView(imageContainer, imageParam);
                        this.setGravity(imageViewBehavior.getGravity());
                        this.setOrientation(HORIZONTAL);
                        break;


                }
                textContainer.addView(textView);
                imageContainer.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
                imageContainer.addView(image);
            } else if (imageViewBehavior != null && imageViewBehavior.getImage() != null
                    && imageViewBehavior.getImage().length() > 0) {
                RelativeLayout.LayoutParams imageParam = null;
                // Image-only sizing follows the static LAST_ROW flag here too, read at the moment
                // this method runs.
                if (PharmaHomeViewFragment.LAST_ROW)
                    imageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                else
                    imageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                int type = this.getResources().getDisplayMetrics().densityDpi;

                switch (imageViewBehavior.getGravity()) {
                    case Gravity.LEFT:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        break;
                    case Gravity.RIGHT:
                        imageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        break;
                    case Gravity.CENTER:
                        imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                    default:
                        imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        imageParam.addRule(RelativeLayout.CENTER_VERTICAL);
                        break;
                }
                // The same padding rule as make(): only a tablet with tablet mode off and a CENTER
                // image skips padding.
                if (!AppViewType.getInstance(getContext()).isTablet(context) || (AppViewType.getInstance(getContext()).isTabletModeActivated() || (imageViewBehavior.getGravity() != Gravity.CENTER))) {
                    if (type == DisplayMetrics.DENSITY_560)
                        imageContainer.setPadding(imageViewBehavior.getPadding()[0] + 10, imageViewBehavior.getPadding()[1] - 10
                                , imageViewBehavior.getPadding()[2] + 10, imageViewBehavior.getPadding()[3] - 10);
                    else
                        imageContainer.setPadding(imageViewBehavior.getPadding()[0], imageViewBehavior.getPadding()[1], imageViewBehavior.getPadding()[2], imageViewBehavior.getPadding()[3]);
                }
                imageContainer.addView(image, imageParam);
                container.addView(imageContainer, imageParam);
            }
        } else if (titleBehavior != null && titleBehavior.getText() != null && (titleBehavior.getText().length() > 0)) {
            RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textContainer.addView(textView, textParam);
            container.addView(textContainer, textParam);
        }

        if (titleBehavior.getGravity() != Gravity.TOP && titleBehavior.getGravity() != Gravity.BOTTOM)
            imageContainer.setGravity(Gravity.CENTER_VERTICAL);
        if (imageViewBehavior.getGravity() != Gravity.TOP && imageViewBehavior.getGravity() != Gravity.BOTTOM)
            textContainer.setGravity(Gravity.CENTER_VERTICAL);


        if (notificationEnabled == true) {

            notificationView = new TextView(getContext());

            // The tag is set before any text or layout, so the badge can be found by tag as soon
            // as it is added.
            notificationView.setTag(notificationTextTag);
            if (notificationText != null && !notificationText.equals("")) {
                notificationView.setTextColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    notificationView.setText(Html.fromHtml(notificationText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    notificationView.setText(Html.fromHtml(notificationText));
                }
            }
            notificationView.setPadding(5, 0, 5, 0);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            notificationView.setGravity(Gravity.CENTER);

            if (notificationGravity == Gravity.END) {
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.rightMargin = param.topMargin = Constants.getDpValue((AppCompatActivity) getContext(), 2);

            } else if (notificationGravity == Gravity.START) {
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param.leftMargin = param.topMargin = Constants.getDpValue((AppCompatActivity) getContext(), 2);

            } else {
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param.rightMargin = param.topMargin = Constants.getDpValue((AppCompatActivity) getContext(), 2);
            }

            // As in make(): square the badge to its larger laid-out side, paint it, and blink it
            // if enabled.
            notificationView.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) notificationView.getLayoutParams();
                    param.height = (notificationView.getWidth() > notificationView.getHeight()) ? notificationView.getWidth() : notificationView.getHeight();
                    param.width = (notificationView.getWidth() > notificationView.getHeight()) ? notificationView.getWidth() : notificationView.getHeight();

                    if (notificationBgImage != null && !notificationBgImage.equals("")) {
                        Constants.getBitmapsHolder((Activity) getContext()).setBitmap(notificationView, Constants.getPharmaHomeViewImagesPath((AppCompatActivity) getContext()) + File.separator + "home_notification_white.png");
                    } else {
                        Drawable d = ResourceManager.createRectangleShape(new int[]{newsNotificationBgColor}, null, param.width - 10);
                        ResourceManager.setDrawable(notificationView, d);
                    }
                    if (isEnableAnimation) {
                        CustomButton.this.setBlinkAnimation(notificationView);
                    }
                }
            });
            container.addView(notificationView);
            notificationView.setLayoutParams(param);
        }

        // The background is applied to the new container, which is then added as a further child
        // of this layout.
        backgroundBehavior.apply(getContext(), container);
        addView(container, paramContainer);

        return this;
    }

    /**
     * Creates the ImageView only when an image behavior is set, and otherwise resets image to
     * null. With tablet view enabled the image is fixed at 30x30 dp; otherwise it wraps its
     * content. The listener sees the view with these params, although the image-only layout in
     * make() then adds it with params of its own.
     */
    private void createImageContainer() {
        RelativeLayout.LayoutParams imageParam;
        if (AppViewType.getInstance(getContext()).isEnableTabletView()) {
            imageParam = new RelativeLayout.LayoutParams(Constants.getDpValue((AppCompatActivity) getContext(), 30), Constants.getDpValue((AppCompatActivity) getContext(), 30));
        } else
            imageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (imageViewBehavior != null) {
            image = new ImageView(getContext());
            image.setLayoutParams(imageParam);
            if (onImageAttach != null)
                onImageAttach.onImageAttach(image, imageViewBehavior);
        } else
            image = null;
    }

    // Add and return textView view with attached textBehavior
    private View createTextContainer() {
        // Builds textView only for a non-empty title and applies the title behavior to it,
        // returning it or null. make() uses the textView field rather than this return value, and
        // the field keeps its previous view when the title is empty.
        TextView view = null;
        if (titleBehavior != null && titleBehavior.getText() != null
                && !titleBehavior.getText().equals("")) {
            textView = new TextView(getContext());
            // Filling params for textView, which make() later places inside the text container.
            LayoutParams imageParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(imageParam);
            titleBehavior.apply(getContext(), textView);
            view = textView;
        }
        return view;
    }

    public int getImageAlign() {
        return imageAlign;
    }

    public void setImageAlign(int imageAlign) {
        this.imageAlign = imageAlign;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public TextViewBehavior getTitleBehavior() {
        return titleBehavior;
    }

    public void setTitleBehavior(TextViewBehavior titleBehavior) {
        this.titleBehavior = titleBehavior;
    }

    public int getImageGravity() {
        return imageGravity;
    }

    public void setImageGravity(int imageGravity) {
        this.imageGravity = imageGravity;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    /**
     * Read only while make() runs, so it must be true before make() for a badge to be built.
     */
    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public int getNotificationGravity() {
        return notificationGravity;
    }

    /**
     * Compared against Gravity.START and Gravity.END; any other value puts the badge top-right.
     */
    public void setNotificationGravity(int notificationGravity) {
        this.notificationGravity = notificationGravity;
    }

    public String getNotificationText() {
        return notificationText;
    }

    /**
     * Parsed as HTML when the badge is built.
     */
    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationBgImage() {
        return notificationBgImage;
    }

    /**
     * Only emptiness matters: a non-empty value switches the badge from a colored rectangle to the
     * fixed badge image.
     */
    public void setNotificationBgImage(String notificationBgImage) {
        this.notificationBgImage = notificationBgImage;
    }

    public boolean isEnableAnimation() {
        return isEnableAnimation;
    }

    /**
     * Read inside the posted badge Runnable, so a change made before that Runnable runs still
     * takes effect.
     */
    public void setEnableAnimation(boolean enableAnimation) {
        isEnableAnimation = enableAnimation;
    }

    /**
     * Each fade lasts 500 ms, and REVERSE plays the next one back, so a full fade out and back in
     * takes one second and repeats until the animation is cleared.
     */
    private void setBlinkAnimation(View v) {
        Animation animation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
        animation.setDuration(500); //half-second duration for each animation cycle
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
        v.startAnimation(animation); //to start animation
    }

    public ImageViewBehavior getImageViewBehavior() {
        return imageViewBehavior;
    }

    /**
     * Must be set before make(): its image path picks the layout, and createImageContainer builds
     * the ImageView only when this is non-null.
     */
    public void setImageViewBehavior(ImageViewBehavior imageViewBehavior) {
        this.imageViewBehavior = imageViewBehavior;
    }

    public ViewBehavior getBackgroundBehavior() {
        return backgroundBehavior;
    }

    /**
     * Applied by make() to each container it builds.
     */
    public void setBackgroundBehavior(ViewBehavior backgroundBehavior) {
        this.backgroundBehavior = backgroundBehavior;
    }

    public ImageAttachListener getOnImageAttach() {
        return onImageAttach;
    }

    /**
     * Must be set before make(), since the listener is called only while the image is being
     * created.
     */
    public void setOnImageAttach(ImageAttachListener onImageAttach) {
        this.onImageAttach = onImageAttach;
    }

    /**
     * Takes effect for badges painted after this call, and only when no badge image is set.
     */
    public void setNewsNotificationBgColor(int newsNotificationBgColor) {
        this.newsNotificationBgColor = newsNotificationBgColor;
    }
}
