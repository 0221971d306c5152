package com.brimemex.extra_modules.ad_slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.supporting_modules.dialog.Callback;

/**
 * A slider laid over the bottom of a screen: an open/close button (its position set with
 * setGravity) above a content area that shows a sponsor image or, for content type 3, an HTML
 * page. It starts closed. loadAdSlider opens it at once when automatic opening is on;
 * openAdSliderForGuideline opens it unconditionally. While automatic opening or closing is on and
 * a counter is set, an opened slider closes by itself after the counter's milliseconds.
 */
public class OverlaySponsorView extends LinearLayout {

	public static final int CONTENT_TYPE_IMAGE = 1;
	public static final int CONTENT_TYPE_HTML = 3;

	private final ImageView openCloseButton;
	private final FrameLayout contentContainer;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable automaticCloseTask = new Runnable() {
		@Override
		public void run() {
			close();
		}
	};

	private Drawable contentImageDrawable;
	private Drawable openSliderImageDrawable;
	private Drawable closeSliderImageDrawable;
	private int counter;
	private boolean automaticOpen;
	private boolean automaticClose;
	private boolean automaticOpenAndCloseWithNoneDuration;
	private boolean manualOpen;
	private int contentType = CONTENT_TYPE_IMAGE;
	private String htmlUrl;
	private Callback onViewOpenListener;
	private Callback onViewCloseListener;
	private boolean opened;

	public OverlaySponsorView(Context context) {
		this(context, null);
	}

	public OverlaySponsorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		openCloseButton = new ImageView(context);
		openCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		openCloseButton.setAdjustViewBounds(true);
		openCloseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (opened) {
					close();
				} else if (manualOpen) {
					open();
				}
			}
		});
		addView(openCloseButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentContainer = new FrameLayout(context);
		contentContainer.setVisibility(View.GONE);
		addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setContentImageDrawable(Drawable contentImageDrawable) {
		this.contentImageDrawable = contentImageDrawable;
	}

	public void setOpenSliderImageDrawable(Drawable openSliderImageDrawable) {
		this.openSliderImageDrawable = openSliderImageDrawable;
		showButtonImage();
	}

	public void setCloseSliderImageDrawable(Drawable closeSliderImageDrawable) {
		this.closeSliderImageDrawable = closeSliderImageDrawable;
		showButtonImage();
	}

	/**
	 * The height of the open/close button in pixels.
	 */
	public void setOpenCloseButtonHeight(int openCloseButtonHeight) {
		openCloseButton.getLayoutParams().height = openCloseButtonHeight;
		openCloseButton.requestLayout();
	}

	/**
	 * How long, in milliseconds, an opened slider stays open before closing by itself. 0 means no
	 * automatic close.
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	public void setAutomaticOpen(boolean automaticOpen) {
		this.automaticOpen = automaticOpen;
	}

	public void setAutomaticClose(boolean automaticClose) {
		this.automaticClose = automaticClose;
	}

	/**
	 * Opens on load without a counter: the slider then stays open until it is closed by hand.
	 */
	public void setAutomaticOpenAndCloseWithNoneDuration(boolean automaticOpenAndCloseWithNoneDuration) {
		this.automaticOpenAndCloseWithNoneDuration = automaticOpenAndCloseWithNoneDuration;
	}

	/**
	 * Whether the button opens a closed slider. An opened slider can always be closed with it.
	 */
	public void setManualOpen(boolean manualOpen) {
		this.manualOpen = manualOpen;
	}

	/**
	 * CONTENT_TYPE_HTML shows the page of setHtmlUrl; any other type shows the content image.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * A URL, or a file path, which is loaded as a file URL.
	 */
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	/**
	 * Called on the UI thread right after the slider opened.
	 */
	public void setOnViewOpenListener(Callback onViewOpenListener) {
		this.onViewOpenListener = onViewOpenListener;
	}

	/**
	 * Called after the slider closed, on a worker thread of its own, so the listener may wait
	 * before it posts its work back to the UI thread.
	 */
	public void setOnViewCloseListener(Callback onViewCloseListener) {
		this.onViewCloseListener = onViewCloseListener;
	}

	/**
	 * Shows the slider closed with the settings made so far, and opens it when automatic opening
	 * (with or without a counter) is on.
	 */
	public void loadAdSlider() {
		handler.removeCallbacks(automaticCloseTask);
		contentContainer.setVisibility(View.GONE);
		opened = false;
		showButtonImage();
		if (automaticOpen || automaticOpenAndCloseWithNoneDuration) {
			open();
		}
	}

	/**
	 * Opens the slider whatever the automatic and manual settings say, e.g. over a guideline's
	 * splash screen.
	 */
	public void openAdSliderForGuideline() {
		open();
	}

	private void open() {
		contentContainer.removeAllViews();
		if (contentType == CONTENT_TYPE_HTML) {
			WebView webView = new WebView(getContext());
			contentContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (htmlUrl != null) {
				webView.loadUrl(htmlUrl.contains("://") ? htmlUrl : "file://" + htmlUrl);
			}
		} else {
			ImageView imageView = new ImageView(getContext());
			imageView.setAdjustViewBounds(true);
			imageView.setImageDrawable(contentImageDrawable);
			contentContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		contentContainer.setVisibility(View.VISIBLE);
		opened = true;
		showButtonImage();
		if (onViewOpenListener != null) {
			onViewOpenListener.callback();
		}
		// The listener may have changed the counter or switched the automatic modes off.
		handler.removeCallbacks(automaticCloseTask);
		if ((automaticOpen || automaticClose) && !automaticOpenAndCloseWithNoneDuration && counter > 0) {
			handler.postDelayed(automaticCloseTask, counter);
		}
	}

	private void close() {
		handler.removeCallbacks(automaticCloseTask);
		contentContainer.setVisibility(View.GONE);
		contentContainer.removeAllViews();
		opened = false;
		showButtonImage();
		final Callback listener = onViewCloseListener;
		if (listener != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					listener.callback();
				}
			}).start();
		}
	}

	private void showButtonImage() {
		openCloseButton.setImageDrawable(opened ? closeSliderImageDrawable : openSliderImageDrawable);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(automaticCloseTask);
		super.onDetachedFromWindow();
	}
}
