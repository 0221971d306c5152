/*
 * Swaps one view for another with animation. The two static methods flip the views: the outgoing
 * view turns about its vertical axis until it is edge-on, and then the incoming view turns back to
 * face-on. The two instance methods slide both views sideways at the same time, can fade them, and
 * use the screen width read in the constructor as the travel distance. prepareFlipOutView paints a
 * bitmap of one view onto another as that view's background. The flip and slide methods set the
 * views' visibility and alpha from animator listeners, so the outgoing view ends up GONE.
 */
package com.brimemex.supporting_modules.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brimemex.supporting_modules.utils.io.BitmapsManager;

class AnimationManager {
    /**
     * Display width in pixels, read once when the object is built. slideLeft and slideRight use it
     * as the travel distance, so a later rotation or resize is not picked up.
     */
    private final int screenWidth;

    public AnimationManager(Display display){
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    //flip out to right
    public static void doRightflipAnimation(final View out, final View in, int animDuration){
        // The swap runs in two halves of animDuration each, so it takes 2 × animDuration in all.
        // First, out turns from 0 to 90 degrees about its Y axis and becomes edge-on. Then in
        // turns from -90 to 0. Swapping views at the edge-on point hides the switch. Calling
        // setX(0) on both views first puts them back at x 0, so an offset left by an earlier slide
        // does not shift the flip.
        out.setX(0);
        in.setX(0);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "rotationY", 0, 90);
        final ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "rotationY", -90, 0);
        animIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                in.setAlpha(1);
                in.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // In is made transparent while out turns, so it cannot show behind out before its
                // own half begins. Out is forced visible at full alpha in case an earlier
                // animation hid it.
                out.setAlpha(1);
                out.setVisibility(View.VISIBLE);
                in.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Out leaves the layout once it is edge-on; in's own start listener then shows in.
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animIn.setDuration(animDuration);
        animOut.setDuration(animDuration);
        animIn.setInterpolator(new AccelerateDecelerateInterpolator());
        animOut.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // before() chains the two animators, so animIn starts only when animOut ends; for example,
        // an animDuration of 300 gives a 600 ms swap.
        animatorSet.play(animOut).before(animIn);
        animatorSet.start();
    }
    //flip out to left

    public static void doLeftflipAnimation(final View out, final View in, int animDuration){
        // Mirror of doRightflipAnimation: out turns to -90 and in comes from 90, so the turn goes
        // the other way. Listener order and timing are the same.
        out.setX(0);
        in.setX(0);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "rotationY", 0, -90);
        final ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "rotationY", 90, 0);
        animIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                in.setAlpha(1);
                in.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                out.setAlpha(1);
                out.setVisibility(View.VISIBLE);
                in.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animIn.setDuration(animDuration);
        animOut.setDuration(animDuration);
        animIn.setInterpolator(new AccelerateDecelerateInterpolator());
        animOut.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animOut).before(animIn);
        animatorSet.start();
    }

    //flip out
    @SuppressLint("NewApi")
    public static View prepareFlipOutView(Resources resources,View previousView, View currentView) {
        // The bitmap of previousView becomes currentView's background, so currentView shows a
        // still image of previousView. The same currentView object is returned.
        Bitmap bitmap = BitmapsManager.createBitmap(previousView);
        currentView.setVisibility(View.VISIBLE);
        // setBackground exists only from API level 16, so older devices use setBackgroundDrawable
        // instead. The SuppressLint annotation silences lint's new-API warning for the newer call,
        // which this check guards.
        if (Build.VERSION.SDK_INT < 16) {
            currentView.setBackgroundDrawable(new BitmapDrawable(resources,bitmap));
        } else {
            currentView.setBackground(new BitmapDrawable(resources,bitmap));
        }
        return currentView;
    }

    /**
     * Out moves from translationX 0 to -screenWidth while in moves from +screenWidth to 0. With a
     * width of 1080, in enters from the right at 1080 as out leaves to the left at -1080. The
     * method never changes in's visibility, so in must already be visible.
     */
    public void slideLeft(final View out, final View in, int animDuration, boolean isFading){
        in.setAlpha(0);
        AnimatorSet setIn = new AnimatorSet();
        AnimatorSet setOut = new AnimatorSet();
        out.setX(0);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "translationX", 0, -screenWidth);
        ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "translationX", screenWidth, 0);
        animIn.setDuration(animDuration);
        animOut.setDuration(animDuration);
        // With fading, out's alpha goes from 1 to 0.3 and in's alpha from 0.3 to 1. Each fade
        // lasts as long as the slide and plays together with its move.
        if (isFading){
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(out, "alpha", 1, 0.3f);
            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(in, "alpha", 0.3f, 1);
            fadeOutAnim.setDuration(animDuration);
            fadeInAnim.setDuration(animDuration);
            setOut.play(animOut).with(fadeOutAnim);
            setIn.play(animIn).with(fadeInAnim);
            out.setAlpha(0);
        } else {
            setOut.play(animOut);
            setIn.play(animIn);
        }
        // Out ends GONE at alpha 0 whether the slide finishes or is cancelled, so an interrupted
        // swap does not leave out showing over in.
        setOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                out.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                out.setAlpha(0);
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                out.setAlpha(0);
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                out.setVisibility(View.VISIBLE);
            }
        });
        // In's alpha is raised to 1 when its set starts. Without fading, this is the only step
        // that makes in show after the alpha 0 set at the top.
        setIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                in.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The two sets start one after the other without chaining and have equal durations, so
        // they run side by side.
        setOut.start();
        setIn.start();
    }

    /**
     * Mirror of slideLeft: out moves to +screenWidth and in enters from -screenWidth (for example,
     * -1080 to 0), so in comes from the left. Listeners and timing match.
     */
    public void slideRight(final View out, final View in, int animDuration, boolean isFading){
        in.setAlpha(0);
        AnimatorSet setIn = new AnimatorSet();
        AnimatorSet setOut = new AnimatorSet();
        out.setX(0);
        ObjectAnimator animOut = ObjectAnimator.ofFloat(out, "translationX", 0, screenWidth);
        ObjectAnimator animIn = ObjectAnimator.ofFloat(in, "translationX", -screenWidth, 0);
        animIn.setDuration(animDuration);
        animOut.setDuration(animDuration);
        if (isFading){
            ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(out, "alpha", 1, 0.3f);
            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(in, "alpha", 0.3f, 1);
            fadeOutAnim.setDuration(animDuration);
            fadeInAnim.setDuration(animDuration);
            setOut.play(animOut).with(fadeOutAnim);
            setIn.play(animIn).with(fadeInAnim);
            out.setAlpha(0);
        } else {
            setOut.play(animOut);
            setIn.play(animIn);
        }
        setOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                out.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                out.setAlpha(0);
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                out.setAlpha(0);
                out.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                out.setVisibility(View.VISIBLE);
            }
        });
        setIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                in.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setOut.start();
        setIn.start();
    }
}
