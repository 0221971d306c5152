/*
 * Shows a full-size splash image whose appearance and removal are animated by a LayoutTransition
 * on this layout. On each attach, make adds the image once and installs two animators: one slides
 * a child in by animating fractionTranslationX from 1 to 0 and calls the start callback, and one
 * slides it out from 0 to 1.1 and calls the end callback. The drawable, duration and both
 * callbacks are read in make, so they must be set before the view is attached. A boolean flag
 * tracks whether the image is shown and switches it between VISIBLE and GONE.
 */
package com.brimemex.supporting_modules.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.graphics.ResourceManager;

/**
 * This view adds a splash image that slides in and out through a layout transition.
 */
public class SplashScreenView extends FractionLinearLayout {

    //SplashScreen stuff
    private boolean visible;
    /**
     * Created in make on the first attach; null before that.
     */
    private ImageView splash;
    private Drawable splashImageDrawable;
    private LayoutTransition transition;
    private Callback animationStartListener;
    private Callback animationEndListener;
    private int animationDuration;

    public SplashScreenView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Created once per instance; make replaces only its animators.
        transition = new LayoutTransition();
        setLayoutTransition(transition);
    }

    /**
     * Runs on every attach. The splash view is added on the first attach only; both animators are
     * replaced each time.
     * The drawable, duration and listeners must be set before the view is attached.
     */
    private void make() {

        //Create the splash view
        LinearLayout.LayoutParams splashParam = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

        if (splash == null) {
            splash = new ImageView(getContext());
            // Uses whatever drawable was set before the first attach; a later setter call does not
            // change the image.
            ResourceManager.setDrawable(splash, splashImageDrawable);

            addView(splash, splashParam);
        }


        // The target is null because LayoutTransition sets the animated child as the target when
        // it runs the animator.
        ObjectAnimator appearingAnimator = ObjectAnimator.ofFloat(null, "fractionTranslationX", 1, 0);

        appearingAnimator.setDuration(animationDuration);

        appearingAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Runs when the slide-in starts; the start listener must be set, or this call
                // throws NullPointerException.
                animationStartListener.callback();
                super.onAnimationStart(animation);
            }
        });

        // Ending at 1.1 rather than 1 moves the child slightly past a full width.
        ObjectAnimator disappearingAnimator = ObjectAnimator.ofFloat(null, "fractionTranslationX", 0, 1.1f);

        disappearingAnimator.setDuration(animationDuration);

        disappearingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the slide-out finishes; the end listener must be set, or this call
                // throws NullPointerException.
                animationEndListener.callback();
                super.onAnimationEnd(animation);
            }
        });


        //Splash Animations: ViewGroup.LayoutTransition;
        transition.setAnimator(LayoutTransition.APPEARING, appearingAnimator);
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnimator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        make();

    }

    private void showSplash() {

        if (!visible) {
            splash.setVisibility(View.VISIBLE);
            visible = true;
        }
    }

    private void hideSplash() {

        if (visible) {
            splash.setVisibility(View.GONE);
            visible = false;
        }
    }

    private void triggerSplash() {

        // Toggles on the flag rather than the view's actual visibility, so the flag and the view
        // must stay in sync.
        if (visible)
            hideSplash();

        else
            showSplash();
    }

    public Drawable getSplashImageDrawable() {
        return splashImageDrawable;
    }

    public void setSplashImageDrawable(Drawable splashImageDrawable) {
        this.splashImageDrawable = splashImageDrawable;
    }

    public Callback getAnimationStartListener() {
        return animationStartListener;
    }

    public void setAnimationStartListener(Callback animationStartListener) {
        this.animationStartListener = animationStartListener;
    }

    public Callback getAnimationEndListener() {
        return animationEndListener;
    }

    public void setAnimationEndListener(Callback animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    /**
     * Milliseconds, passed to both animators; it defaults to 0 and only takes effect at the next
     * attach.
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }


}
