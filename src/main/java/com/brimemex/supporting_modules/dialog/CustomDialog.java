/*
 * Builds an AlertDialog whose body is assembled at show time from its flags: an HTML page in a
 * WebView, a styled text message, or the plain AlertDialog content. The setters only store
 * settings. show() reads them on every call, reuses one LinearLayout container and clears it
 * before rebuilding, then optionally adds a checkbox styled by a CheckBoxBehavior and an extra
 * view. dismiss() detaches the extra view so it can be attached again on the next show. Settings
 * must be in place before show() runs, and update() rebuilds the content by calling show() again.
 */
package com.brimemex.supporting_modules.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.CheckBoxBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

public class CustomDialog extends AlertDialog implements View.OnClickListener {

	private final Context context;
	private LinearLayout container;
	private boolean contentAsHtml;
	private boolean contentAsText;
	private boolean showContinueText;
	/**
	 * Set to true by setCheckBoxBehavior with a non-null behaviour, or set directly by
	 * setCheckBox; show() adds a checkbox only while this is true.
	 */
	private boolean checkBox;
	private int[] bgColor;
	private String htmlPage;
	private int[] dialogRadius;
	private CheckBoxBehavior checkBoxBehavior;
	private CompoundButton.OnCheckedChangeListener checkedChangedListener;
	private CheckBox checkBoxView;
	private View additionalView;
	private TextView continueTextView;
	private TextViewBehavior messageBehaviour;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
		// Touches outside the dialog do not close it, so it closes only through back press or
		// dismiss().
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		// HTML mode wins: when both contentAsHtml and contentAsText are true, only this branch
		// runs.
		if (contentAsHtml) {
			// Clears any plain AlertDialog message so that only the custom container is shown.
			this.setMessage(null);
			if (container == null) {
				container = new LinearLayout(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				container.setGravity(Gravity.CENTER);
				container.setLayoutParams(param);
				container.setOrientation(LinearLayout.VERTICAL);
			} else {
				// On a repeated show() or update(), the old children are removed so that views are
				// not stacked twice.
				container.removeAllViews();
			}

			if (contentAsHtml) {
				// A weight of 5 lets the WebView take most of the vertical space that the checkbox
				// and extra view leave free.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, 5.0f);
				WebView webview = new WebView(context);
				webview.setLayoutParams(param);
				// htmlPage is passed to the WebView as a URL.
				webview.loadUrl(htmlPage);
				container.addView(webview);
				if (checkBox) {
					LinearLayout.LayoutParams checkBoxParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// A new checkbox is created on every show, so getCheckBoxView returns the
					// latest one and an earlier checked state is not carried over.
					checkBoxView = new CheckBox(context);
					checkBoxView.setLayoutParams(checkBoxParam);
					if (checkBoxBehavior != null) {
						checkBoxBehavior.apply(context, checkBoxView);
					}
					if (checkedChangedListener != null) {
						checkBoxView.setOnCheckedChangeListener(checkedChangedListener);
					}
					container.addView(checkBoxView);
				}
			}
			// The extra view is added last, below the web view and checkbox, and it also turns the
			// container background black; only the HTML branch adds it here.
			if (additionalView != null) {
				container.addView(additionalView);
				container.setBackgroundColor(Color.BLACK);

			}
			this.setView(container);
			super.show();

		} else {
			if (contentAsText) {
				if (container == null) {
					container = new LinearLayout(context);
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					container.setGravity(Gravity.CENTER);
					container.setLayoutParams(param);
					container.setOrientation(LinearLayout.VERTICAL);
				} else {
					container.removeAllViews();
				}
				TextView textView = new TextView(context);
				// Text mode needs setMessageBehaviour to have been called, because apply is
				// invoked here without a null check to style the message view.
				messageBehaviour.apply(context, textView);
				container.addView(textView);
				if (checkBox) {
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					checkBoxView = new CheckBox(context);
					checkBoxView.setLayoutParams(param);
					if (checkBoxBehavior != null) {
						checkBoxBehavior.apply(context, checkBoxView);
					}
					if (checkedChangedListener != null) {
						checkBoxView.setOnCheckedChangeListener(checkedChangedListener);
					}
					container.addView(checkBoxView);
				}
				this.setView(container);
				super.show();
			} else {
				// With neither HTML nor text mode set, the standard AlertDialog content is shown
				// unchanged.
				super.show();
			}
		}
	}

	/**
	 * Rebuilds the dialog content from the current settings by running show() again.
	 */
	public void update() {
		show();
	}

	@Override
	public void onClick(View v) {
	}

	public boolean isContentAsHtml() {
		return contentAsHtml;
	}

	public void setContentAsHtml(boolean contentAsHtml) {
		this.contentAsHtml = contentAsHtml;
	}

	public int[] getBgColor() {
		return bgColor;
	}

	public void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}

	public String getHtmlPage() {
		return htmlPage;
	}

	public void setHtmlPage(String htmlPage) {
		this.htmlPage = htmlPage;
	}

	public CheckBoxBehavior getCheckBoxBehavior() {
		return checkBoxBehavior;
	}

	public void setCheckBoxBehavior(CheckBoxBehavior checkBoxBehavior) {
		// Passing null also switches the checkbox off.
		this.checkBox = checkBoxBehavior != null;
		this.checkBoxBehavior = checkBoxBehavior;
	}

	public CheckBox getCheckBoxView() {
		return checkBoxView;
	}

	public void setCheckBoxView(CheckBox checkBoxView) {
		this.checkBoxView = checkBoxView;
	}

	public CompoundButton.OnCheckedChangeListener getCheckedChangedListener() {
		return checkedChangedListener;
	}

	public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener checkedChangedListener) {
		this.checkedChangedListener = checkedChangedListener;
	}

	public View getAdditionalView() {
		return additionalView;
	}

	public void setAdditionalView(View additionalView) {
		// If a container already exists from an earlier show, the view is attached at once with 5
		// dp side margins and 5 px top and bottom margins; this path casts the context to
		// AppCompatActivity.
		if (container != null) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			param.setMargins(Constants.getDpValue((AppCompatActivity) context, 5), 5,
					Constants.getDpValue((AppCompatActivity) context, 5), 5);
			container.addView(additionalView, param);
		}
		this.additionalView = additionalView;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The explicit dismiss runs this class's override, which detaches the extra view.
		this.dismiss();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Detaching the extra view leaves it without a parent, so the next show or
		// setAdditionalView can add it to the container again.
		if (this.additionalView != null) {
			if (this.container != null) {
				this.container.removeView(this.additionalView);
			}
		}
	}

	public void setMessageBehaviour(TextViewBehavior messageBehaviour) {
		this.messageBehaviour = messageBehaviour;
	}

	public void setContentAsText(boolean contentAsText) {
		this.contentAsText = contentAsText;
	}

	public TextView getContinueTextView() {
		return continueTextView;
	}

	public void setCheckBox(boolean checkBox) {
		this.checkBox = checkBox;
	}

}
