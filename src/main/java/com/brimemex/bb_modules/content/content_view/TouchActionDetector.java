package com.brimemex.bb_modules.content.content_view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brimemex.supporting_modules.dialog.Callback;

/**
 * Gesture listener that reports taps and horizontal flings to one callback: the first parameter
 * is {@link #SINGLE_TAP}, {@link #DOUBLE_TAP} or {@link #FLING}; a fling has a second parameter,
 * {@link #NEXT} for a swipe to the left or {@link #BACK} for a swipe to the right.
 */
public class TouchActionDetector extends GestureDetector.SimpleOnGestureListener {

    public static final int SINGLE_TAP = 100, DOUBLE_TAP = 101, FLING = 102, NEXT = 103, BACK = 104;

    /**
     * Shortest horizontal move, in pixels, that counts as a fling.
     */
    private static final int MIN_FLING_DISTANCE = 100;

    private Callback action;

    public void setAction(Callback action) {
        this.action = action;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        notifyAction(SINGLE_TAP);
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        notifyAction(DOUBLE_TAP);
        return false;
    }

    /**
     * Only a move that is wider than it is high and at least {@link #MIN_FLING_DISTANCE} wide is
     * reported; it is then consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < MIN_FLING_DISTANCE || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        notifyAction(FLING, dx < 0 ? NEXT : BACK);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void notifyAction(Object... params) {
        if (action != null) {
            action.callback(params);
        }
    }
}
