package com.brimemex.bb_modules.infoview.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view that fills the whole space its parent gives it instead of keeping the video's aspect
 * ratio, so the tutorial video covers the screen.
 */
public class Video extends VideoView {

	public Video(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
