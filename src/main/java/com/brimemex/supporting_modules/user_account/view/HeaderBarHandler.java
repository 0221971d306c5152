/*
 * Fills an existing header layout from a UserAccountHeaderBar description: it sets the title,
 * styles the bar, adds buttons and image buttons to left and right containers, then gives both
 * containers the same width. Clicks on the created views go to the HeaderBarEventListener if one
 * is set, or else to the activity as OnLoadFragment with the target's id and extras. The
 * constructor requires the activity to implement OnLoadFragment, and generateViews also casts it
 * to AppCompatActivity.
 */
package com.brimemex.supporting_modules.user_account.view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.ImageButtonBehavior;
import com.brimemex.behavior.viewBehavior.ViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.UserAccountHeaderBar;

import java.util.ArrayList;

public class HeaderBarHandler {

	private final Activity activity;
	private final UserAccountHeaderBar behavior;
	private final OnLoadFragment loadFragment;
	private final BitmapsHolder bitmapsHolder;
	/**
	 * Read at click time, so a listener set after generateViews still receives clicks.
	 */
	private HeaderBarEventListener eventListener;

	public HeaderBarHandler(final Activity activity, final UserAccountHeaderBar behavior) {
		this.activity = activity;
		this.behavior = behavior;
		loadFragment = (OnLoadFragment) activity;
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
	}

	public void generateViews(final ViewGroup parent, final String titleText) {
		final TextView titleView = (TextView) parent.findViewById(R.id.textHeader);

		// A null or empty argument falls back to the description's own title.
		if (titleText != null && !titleText.equals("")) {
			behavior.getNavigationBarTitle().setText(titleText).apply(activity, titleView);
		} else {
			behavior.getNavigationBarTitle().setText(behavior.getTitle()).apply(activity, titleView);
		}
		behavior.getMainNavBar().apply(activity, parent);

		final ViewGroup leftContainer = (ViewGroup) parent.findViewById(R.id.layoutNavLeft);
		final ViewGroup rightContainer = (ViewGroup) parent.findViewById(R.id.layoutNavRight);

		// Left items get a 5 dp left margin; a fresh params object is made for the right side so
		// its 5 dp right margin does not alter the left items.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = Constants.getDpValue((AppCompatActivity) activity, 5);
		createViews(leftContainer, behavior.getLeftViews(), param);

		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.rightMargin = Constants.getDpValue((AppCompatActivity) activity, 5);

		createViews(rightContainer, behavior.getRightViews(), param);

		// both side containers take the wider measured width so the title stays centred
		final int width;
		if (leftContainer.getMeasuredWidth() > rightContainer.getMeasuredWidth()) {
			width = leftContainer.getMeasuredWidth();
		} else {
			width = rightContainer.getMeasuredWidth();
		}
		// For example, a left side measuring 120 px and a right side measuring 80 px both get
		// width 120.
		leftContainer.getLayoutParams().width = width;
		rightContainer.getLayoutParams().width = width;
	}

	private void createViews(final ViewGroup parent, final ArrayList<ViewBehavior> viewList, final LinearLayout.LayoutParams param) {
		// Entries that are neither ButtonBehavior nor ImageButtonBehavior are skipped.
		for (int i = 0; i < viewList.size(); i++) {
			final ViewBehavior view = viewList.get(i);
			if (view instanceof ButtonBehavior) {
				parent.addView(createButton((ButtonBehavior) view), param);
			} else if (view instanceof ImageButtonBehavior) {
				parent.addView(createImageButton((ImageButtonBehavior) view), param);
			}
		}
		// A spec of 0 is UNSPECIFIED, so this gives the natural width that generateViews compares;
		// without it the measured width would still be 0 before layout.
		parent.measure(0, 0);
	}

	private Button createButton(final ButtonBehavior buttonBeh) {
		final Button button = new Button(activity);

		buttonBeh.apply(activity, button);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// A set listener takes precedence over loading the target fragment directly.
				if (eventListener != null) {
					eventListener.onItemClickListener(buttonBeh.getTarget());
				} else {
					loadFragment.onLoadFragment(buttonBeh.getTarget().getId(), buttonBeh.getTarget().getExtras());
				}
			}
		});
		// Clears any padding that apply may have set, so the text fills the button.
		button.setPadding(0, 0, 0, 0);
		return button;
	}

	private ImageView createImageButton(final ImageButtonBehavior buttonBeh) {
		final ImageView imageButton = new ImageView(activity);

		buttonBeh.apply(activity, bitmapsHolder, imageButton);

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (eventListener != null) {
					eventListener.onItemClickListener(buttonBeh.getTarget());
				} else {
					loadFragment.onLoadFragment(buttonBeh.getTarget().getId(), buttonBeh.getTarget().getExtras());
				}
			}
			
		});

		return imageButton;
	}

	public HeaderBarEventListener getEventListener() {
		return eventListener;
	}

	/**
	 * Passing null returns clicks to direct fragment loading.
	 */
	public void setEventListener(final HeaderBarEventListener eventListener) {
		this.eventListener = eventListener;
	}
}
