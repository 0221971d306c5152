/*
 * Draws a round progress ring on a View. Each setter stores its value and calls invalidate, so the
 * next onDraw uses the new state. onDraw fits a square into the smaller side of the view, paints
 * the full ring, then paints the finished arc over it with the same Paint, switching only its
 * colour.
 */
package com.brimemex.supporting_modules.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Round progress indicator: a full ring in the unfinished colour with an arc in the finished
 * colour drawn clockwise from the top, covering progress / max of the circle.
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int finishedProgressColor = Color.BLUE;
    private int unFinishedProgressColor = Color.LTGRAY;
    private float progress;
    private int max = 100;

    public CircularProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        // A 4dp stroke converted to pixels: at density 2 the stroke is 8 px wide.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setFinishedProgressColor(int finishedProgressColor) {
        this.finishedProgressColor = finishedProgressColor;
        invalidate();
    }

    public void setUnFinishedProgressColor(int unFinishedProgressColor) {
        this.unFinishedProgressColor = unFinishedProgressColor;
        invalidate();
    }

    /**
     * Values above the maximum draw a full circle.
     */
    public void setProgress(float progress) {
        // Clamped against the max set at the time of this call.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, keeping the divisor in onDraw positive.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the ring inside the view: an 8 px stroke in a 100x80
        // view gives size 80 and bounds 4..76.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        paint.setColor(unFinishedProgressColor);
        // The ring must be drawn first so the finished arc lands on top of it.
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(finishedProgressColor);
        // Angle -90 is the top of the circle; progress 25 of max 100 sweeps 90 degrees clockwise.
        canvas.drawArc(bounds, -90, 360 * progress / max, false, paint);
    }
}
