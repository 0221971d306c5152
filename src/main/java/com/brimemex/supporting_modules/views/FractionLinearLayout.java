/*
 * LinearLayout that exposes its horizontal translation as a fraction of its current width,
 * converting both ways through getWidth.
 */
package com.brimemex.supporting_modules.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout whose horizontal translation can be read and set as a fraction of its width
 */
public class FractionLinearLayout extends LinearLayout {
    public FractionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FractionLinearLayout(Context context) {
        super(context);
    }

    public FractionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Divides translationX by width, e.g. a translation of 100 on a 400 px wide view gives 0.25.
     * When width is 0, as before layout, it returns 0 instead of dividing.
     */
    public float getFractionTranslationX() {
        float fractionTranslationX = 0.0f;
        int width = getWidth();

        if (width > 0) {
            fractionTranslationX = super.getTranslationX() / width;
        }

        return fractionTranslationX;
    }

    /**
     * Multiplies the fraction by width, e.g. 0.5 on 400 px gives 200. With width 0 the translation
     * is set to 0 whatever the fraction.
     */
    public void setFractionTranslationX(float fractionTranslationX) {
        float actualTxOffset = 0.0f;
        int width = getWidth();

        if (width > 0) {
            actualTxOffset = width * fractionTranslationX;
        }
        super.setTranslationX(actualTxOffset);
    }
}
