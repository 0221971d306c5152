/*
 * Shows a text message as a separate non-focusable, non-touchable application window and removes
 * it after duration milliseconds. Both show overloads reuse the single TextView inflated in the
 * constructor. They add it to the WindowManager, then start a thread that waits and posts the
 * removal back through the view. Because the same view object is added each time, a new show
 * should only start after the previous message has been removed.
 */
package com.brimemex.supporting_modules.customview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

public class SimpleMessageView {

	/**
	 * Static, so every instance shares the context of the most recently constructed one; it is
	 * only written, never read, in this class.
	 */
	private static Context context;
	private WindowManager mWindowManager;
	/**
	 * Milliseconds the message stays visible. The timer thread reads it when it runs, so set it
	 * before calling show.
	 */
	private int duration;
	private TextView mDialogText;

	public SimpleMessageView(Context context) {
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		SimpleMessageView.context =context;
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);          
		// Inflated with no parent, so it has no layout params until addView supplies lp.
		mDialogText = (TextView) inflate.inflate(R.layout.list_position, null, false);
	}

	public SimpleMessageView(Context context,int backgroundColor) {
		// Delegates first so mDialogText exists before its background colour is set.
		this(context);
		SimpleMessageView.context =context;
		mDialogText.setBackgroundColor(backgroundColor);
	}

	public SimpleMessageView show(final String displayedText) {

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mDialogText.setText(displayedText);
		mWindowManager.addView(mDialogText, lp);


		// The wait runs on its own thread so show returns at once. The removal is posted back
		// through the view so that it runs on the view's own thread, not on this timer thread.
		Thread timer = new Thread(new Runnable() {        

			@Override
			public void run() {
				// wait() requires holding the monitor of this Runnable, or it throws
				// IllegalMonitorStateException. A duration of 0 or less removes the message at once.
				synchronized (this) {
					try {
						if (duration > 0)
							wait(duration);
					} catch (InterruptedException e) {
						// An interrupt is only logged; the code then falls through and removes the
						// message early.
						LogCatManager.printLog(e);
					}
					mDialogText.post(new Runnable() {
						@Override
						public void run() {
							cancel();
						}
					}); 
				}
			}
		});
		timer.start();

		return this;
	}

	/**
	 * Same flow as the String overload, but setText keeps any styling carried by the CharSequence,
	 * such as spans.
	 */
	public SimpleMessageView show(final CharSequence displayedText) {

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mDialogText.setText(displayedText);
		mWindowManager.addView(mDialogText, lp);


		Thread timer = new Thread(new Runnable() {        

			@Override
			public void run() {
				synchronized (this) {
					try {
						if (duration > 0)
							wait(duration);
					} catch (InterruptedException e) {
						LogCatManager.printLog(e);
					}
					mDialogText.post(new Runnable() {
						@Override
						public void run() {
							cancel();
						}
					}); 
				}
			}
		});
		timer.start();

		return this;
	}


	/**
	 * Reached only through the post in a show timer, so it runs on the view's thread.
	 */
	private void cancel() {
		mWindowManager.removeView(mDialogText);
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
