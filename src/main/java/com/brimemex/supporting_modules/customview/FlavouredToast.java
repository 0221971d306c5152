/*
 * Shows a rounded, semi-transparent text banner inside the activity's content view, as wide as a
 * given parent view. The first call to show builds the layout and attaches it. Later calls only
 * re-apply the text and make it visible again. dismiss hides it with GONE instead of detaching it,
 * so one attached banner is reused. The text and background colours are read once, while the
 * banner is built, so setters called after the first show change nothing that is drawn.
 */
package com.brimemex.supporting_modules.customview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.behavior.viewBehavior.TextViewBehavior;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.tablet_view.AppViewType;

public class FlavouredToast extends RelativeLayout{

	/**
	 * Used to create the TextView and to look up the content root in make.
	 */
	private final Activity context;
	private TextView textView;
	private int backgroundColor;
	/**
	 * Set once make has attached the view; show checks it so the layout is built and added only
	 * once.
	 */
	private boolean initialized;
	private int textColor;
	/**
	 * Only its width is read, in make, to size the banner, so it should already be laid out; an
	 * unmeasured view reports width 0.
	 */
	private View parentView;

	public FlavouredToast(Activity context,View parentView) {
		super(context);
		this.context = context;
		this.parentView=parentView;
		init();
	}

	private void init() {
		textView=new TextView(context);	
		// Initialized to the default color.It may be changed by the setBackgroundColor(int) method.
		backgroundColor=Color.BLACK; 
		textColor=Color.WHITE;
	}

	/**
	 * Builds the banner's inner layout and background, then attaches it to the topmost child of
	 * the activity's content frame, using topMargin as the banner's top margin.
	 */
	private void make(int topMargin){

		//Setting the parameters. ATTENTION: Never change the RelativeLayoutParams value to LinearLayoutParams,cause the showing won't have any effect
		//----------------------------------------------------------------------------------------------------------------------------------------------------
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT); //Placing the textview in the center
		// Converts 5 dp to pixels; at density 2.0 this gives 10 px of margin on every side of the
		// text.
		int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		param.setMargins(margin, margin, margin, margin);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(textView,param);
		
		//Creating the background using the programmable api
		Drawable d=ResourceManager.createRectangleShape(new int[]{backgroundColor}, new int[]{3,Color.parseColor("#333343")}, 30);
		ResourceManager.setDrawable(this, d);
		setAlpha(0.9f);

		ViewGroup group=(ViewGroup) context.findViewById(android.R.id.content);
		RelativeLayout.LayoutParams toastParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The banner goes into the last child of the content frame, which must be a ViewGroup or
		// the cast throws.
		ViewGroup container=(ViewGroup) group.getChildAt(group.getChildCount()-1);

		// In tablet mode the banner sits against the right edge; otherwise it is centred
		// horizontally.
		if(AppViewType.getInstance(context).isTabletModeActivated()) {
			toastParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			toastParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		toastParams.addRule(RelativeLayout.CENTER_VERTICAL);
		toastParams.topMargin=topMargin;
		toastParams.width=parentView.getWidth();
		container.addView(this,toastParams);
		bringToFront();
		textView.setTextColor(textColor);
		initialized=true;
	}


	public void setTextSize(int textSize) {
		textView.setTextSize(textSize);
		
	}


	@SuppressWarnings("deprecation")
	public void show(TextViewBehavior text, int lastTop) {
		// The text and style are applied before the first-time build, so make lays out a TextView
		// that already has its content.
		text.apply(context, textView);
		if(!initialized){
			make(lastTop);
			setVisibility(View.VISIBLE);
		}
		else
			setVisibility(View.VISIBLE);
	}

	public void setTextGravity(int gravity) {
		textView.setGravity(gravity);
	}

	public void dismiss() {
		setVisibility(View.GONE);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

    /**
     * Overrides the View method so it only stores the colour for make instead of painting this
     * view now.
     */
    @Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}


	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
