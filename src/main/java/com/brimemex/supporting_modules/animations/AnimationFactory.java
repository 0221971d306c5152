package com.brimemex.supporting_modules.animations;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Card-flip transitions between the children of a ViewAnimator.
 */
public class AnimationFactory {
    private static final int FLIP_DURATION_MS = 300;

    /**
     * The way the card turns: LEFT_RIGHT turns the current child away to the right, RIGHT_LEFT to
     * the left.
     */
    public enum FlipDirection {
        LEFT_RIGHT, RIGHT_LEFT;

        float getEndDegrees() {
            return this == LEFT_RIGHT ? 90 : -90;
        }
    }

    /**
     * Flips the animator to its next child: the current child turns edge-on, then the next one
     * turns in from the other edge.
     */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        Animation out = new FlipAnimation(0, direction.getEndDegrees());
        out.setDuration(FLIP_DURATION_MS);
        out.setInterpolator(new AccelerateInterpolator());
        Animation in = new FlipAnimation(-direction.getEndDegrees(), 0);
        in.setDuration(FLIP_DURATION_MS);
        in.setStartOffset(FLIP_DURATION_MS);
        in.setInterpolator(new DecelerateInterpolator());
        viewAnimator.setOutAnimation(out);
        viewAnimator.setInAnimation(in);
        viewAnimator.showNext();
    }

    /**
     * Turns a view about its vertical centre line from one angle to another.
     */
    private static class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final Camera camera = new Camera();
        private float centerX;
        private float centerY;

        FlipAnimation(float fromDegrees, float toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            setFillAfter(false);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
