package com.brimemex.supporting_modules.drag_drop_pager_home_screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Target for dropping an icon to delete it: a box with a cross, grey while an icon is dragged
 * elsewhere and red while the icon is over it.
 */
public class DeleteDropZoneView extends View {

    private static final int SMOTHERED_COLOR = Color.rgb(117, 117, 117);
    private static final int HIGHLIGHTED_COLOR = Color.rgb(211, 47, 47);

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean highlighted;

    public DeleteDropZoneView(Context context) {
        super(context);
        boxPaint.setColor(SMOTHERED_COLOR);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(4);
    }

    public void highlight() {
        setHighlighted(true);
    }

    public void smother() {
        setHighlighted(false);
    }

    private void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            boxPaint.setColor(highlighted ? HIGHLIGHTED_COLOR : SMOTHERED_COLOR);
            invalidate();
        }
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h, boxPaint);
        // The cross fills the middle third of the box's shorter side.
        float half = Math.min(w, h) / 6f;
        canvas.drawLine(w / 2f - half, h / 2f - half, w / 2f + half, h / 2f + half, crossPaint);
        canvas.drawLine(w / 2f - half, h / 2f + half, w / 2f + half, h / 2f - half, crossPaint);
    }
}
