/*
 * Builds four horizontal slide animations for swapping views. Each call returns a new
 * TranslateAnimation whose X offsets are fractions of the parent's width, with Y held at 0,
 * lasting 500 ms. Pair them to move one view off while the next comes on: out to left with in from
 * right, or out to right with in from left.
 */
package com.brimemex.bb_modules.infoview.extra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class CustomAnimation {

    public static Animation outtoLeftAnimation()
    {
        Animation outtoLeft;
        // X goes from 0 to -1 parent widths, so the view ends one full parent width to the left,
        // off screen.
        outtoLeft = new TranslateAnimation(	Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(500);
        return outtoLeft;
    }

    public static Animation infromRightAnimation()
    {
        Animation inFromRight;
        // Starts one parent width to the right (+1) and ends at its normal place (0), the mirror
        // of outtoLeftAnimation.
        inFromRight = new TranslateAnimation(	Animation.RELATIVE_TO_PARENT, +1.0f,Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        return inFromRight;
    }

    public static Animation outtoRightAnimation()
    {
        Animation outtoRight;
        outtoRight = new TranslateAnimation(	Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(500);
        return outtoRight;
    }

    public static Animation infromLeftAnimation()
    {
        Animation inFromLeft;
        // Starts at -1, one parent width to the left, so it pairs with outtoRightAnimation for a
        // backward slide.
        inFromLeft = new TranslateAnimation(	Animation.RELATIVE_TO_PARENT, -1.0f,Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(500);
        return inFromLeft;
    }
}
