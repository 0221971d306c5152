package com.brimemex.bb_modules.content.content_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Button of a {@link NavigationBar}. With type {@link #TYPE_NEXT} or {@link #TYPE_BACK} it paints
 * its own arrow on the bar colour (the press colour while pressed); with {@link #TYPE_IMAGE} it
 * shows only the image or background it was given.
 */
public class NavigationButton extends ImageView {

    public static final int TYPE_IMAGE = -1, TYPE_NEXT = 0, TYPE_BACK = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private int type = TYPE_IMAGE;
    private int color = Color.TRANSPARENT;
    private int onPressColor = Color.TRANSPARENT;

    public NavigationButton(Context context) {
        super(context);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnPressColor(int onPressColor) {
        this.onPressColor = onPressColor;
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type == TYPE_NEXT || type == TYPE_BACK) {
            int background = isPressed() && onPressColor != Color.TRANSPARENT ? onPressColor : color;
            canvas.drawColor(background);
            drawArrow(canvas, background);
        }
        super.onDraw(canvas);
    }

    /**
     * A triangle a third of the button high, in black or white, whichever stands out on the
     * background.
     */
    private void drawArrow(Canvas canvas, int background) {
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float tip = type == TYPE_NEXT ? size / 2 : -size / 2;
        arrow.reset();
        arrow.moveTo(cx + tip, cy);
        arrow.lineTo(cx - tip, cy - size / 2);
        arrow.lineTo(cx - tip, cy + size / 2);
        arrow.close();
        int brightness = (Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114) / 1000;
        paint.setColor(brightness > 128 || Color.alpha(background) < 128 ? Color.BLACK : Color.WHITE);
        canvas.drawPath(arrow, paint);
    }
}
