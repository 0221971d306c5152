/*
 * Shows a row of tappable social-media icons in a PopupWindow placed above or below an anchor
 * view, with a small arrow pointing at the anchor's centre. showPopup builds the icon row, sizes
 * and positions the window from the screen density and the configured layout position, colours the
 * row and arrow, and then shows it. Icon taps log an optional analytics event and pass the item's
 * id and extra to the activity through OnPopupViewClick. The static popup field holds the most
 * recent window, so dismissSocialMediaPopup and the anchor's detach listener both act on it.
 */
package com.brimemex.extra_modules.social_media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.home.home_screen_pharma.DrawableManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

public class SocialMediaPopupView implements OnClickListener {
	
	private final SocialMediaPopupViewBehavior socialMediaBehaviour = SocialMediaPopupViewBehavior.getInstance();
	/**
	 * Shared by all instances: each showPopup call replaces it, and it is cleared when the anchor
	 * of that same window detaches.
	 */
	public static PopupWindow popup;
	
	private ArrayList<SocialMediaItem> socialMediaItemList;
    private GoogleAnalyticsTracker analytics;
    private OnPopupViewClick popupInterface;
    private final BitmapsHolder bitmapHolder;

    public SocialMediaPopupView(Activity activity) {
		this.bitmapHolder = Constants.getBitmapsHolder(activity);
    }
	
	@SuppressLint("NewApi")
	public void showPopup(Activity context, View anchorView, ArrayList<SocialMediaItem> socialMediaList){		
		analytics = new GoogleAnalyticsTracker(context);

        try {
            // If the activity does not implement OnPopupViewClick, the stack trace is printed and
            // the field keeps whatever value it had before.
            this.popupInterface = (OnPopupViewClick) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

		popup = new PopupWindow(context);
		// The listener captures this local copy so it dismisses the window created in this call,
		// even if a later call has replaced the static field.
		final PopupWindow shown = popup;
		anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Removing itself first means the listener runs once per popup and never piles up
				// on the anchor.
				v.removeOnAttachStateChangeListener(this);
				shown.dismiss();
				// Clears the static field only if no newer popup has replaced it, so a later
				// window is not lost.
				if (popup == shown) popup = null;
			}
		});
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.dialog_fragment);		
		DrawableManager drManager =new DrawableManager(context, 0);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflate the popup layout
		View layout = inflater.inflate(R.layout.dialog_fragment, viewGroup);
		LinearLayout iconContainer =(LinearLayout) layout.findViewById(R.id.popup);
		iconContainer.setOrientation(LinearLayout.HORIZONTAL);
		socialMediaItemList =socialMediaList;
		LinearLayout.LayoutParams bgImgparams;
		for(int i =0;i<socialMediaItemList.size();i++){
			// Final copy of the index so each click listener reads its own list item.
			final int j = i;
			//Creating Image Views dynamically to show in popup
			ImageView imgDynaPopup = new ImageView(context);
			bgImgparams = new LinearLayout.LayoutParams(
					Constants.getDpValue((AppCompatActivity) context, 45),
					Constants.getDpValue((AppCompatActivity) context, 45));
			
			bgImgparams.setMargins(10, 15, 10, 15);
			imgDynaPopup.setPadding(5, 5, 5, 5);
			// The icon bitmap is built by DrawableManager from the item's image and passed on
			// together with the icon_height integer resource.
			this.bitmapHolder.setBitmap(imgDynaPopup,
					drManager.createSocialMediaIconBitmap(context, socialMediaItemList.get(j).image),
					context.getResources().getInteger(R.integer.icon_height));
			imgDynaPopup.setAdjustViewBounds(true);
			imgDynaPopup.setOnClickListener(new OnClickListener() {					
				@Override
				public void onClick(View v) {
					try {
						// The event is sent only when a tracker exists, the tracker is on and
						// social-media event tracking is enabled; the item callback runs in every
						// case.
						if(analytics !=null && analytics.isOn()
								&& socialMediaBehaviour.isEnableSocialMediaEventTracking())
							analytics.catchOnClickEvent(socialMediaBehaviour.getSocialMediaEventName(),
									socialMediaItemList.get(j).getGoogleAnalyticsLog() + " clicked",
									socialMediaItemList.get(j).extra,
									null);

						popupInterface.popUpItemClicked(socialMediaItemList.get(j).id, socialMediaItemList.get(j).extra);					
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			iconContainer.addView(imgDynaPopup,bgImgparams);
		}
		
		layout.measure(0, 0);
		//calculation width of dialog fragment
		int width 		  	=context.getResources().getDisplayMetrics().widthPixels-Constants.dpToPx(context, 8);
		int dialogWidth;		
		int dialogheight  	=0;
		int densityDpi		=context.getResources().getDisplayMetrics().densityDpi;
		// Each icon gets one slot, plus one extra slot. The slot is 44dp up to DENSITY_HIGH, 46dp
		// up to DENSITY_XHIGH and 53dp above that. With 4 items on an xhigh screen, the width is
		// dpToPx(46) × 5.
		if(densityDpi <=DisplayMetrics.DENSITY_MEDIUM){//Size for low device.
			dialogWidth  =Constants.dpToPx(context, 44)*(socialMediaItemList.size()+1);			
		}else if(densityDpi<=DisplayMetrics.DENSITY_HIGH){//Size for Normal device.
			dialogWidth  =Constants.dpToPx(context, 44)*(socialMediaItemList.size()+1);
		}else if(densityDpi<=DisplayMetrics.DENSITY_XHIGH){//Size for High device.
			dialogWidth  =Constants.dpToPx(context, 46)*(socialMediaItemList.size()+1);			
		}else if(densityDpi<=DisplayMetrics.DENSITY_XXHIGH){//Size for Extra High device.
			dialogWidth  =Constants.dpToPx(context, 53)*(socialMediaItemList.size()+1);
		}else if(densityDpi<=DisplayMetrics.DENSITY_XXXHIGH){//Size for Extra High device.
			dialogWidth  =Constants.dpToPx(context, 53)*(socialMediaItemList.size()+1);
		}else{//Size for Extra High device.
			dialogWidth  =Constants.dpToPx(context, 53)*(socialMediaItemList.size()+1);
		}

		//popup never gets wider than the screen
		int popupWidth =dialogWidth;
		// The usable width is the screen width minus 8dp, so a long icon list is clipped rather
		// than run off-screen.
		if(dialogWidth>width){
			popupWidth  =width;
		}
		
		System.out.println("dialog width:- "+dialogWidth);
		//if user has set layout position to top then we have to change the layout height

		if(socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top"))
			dialogheight =Constants.dpToPx(context, 70);
		else
			dialogheight =Constants.dpToPx(context,80);
		
				
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(dialogheight);
		popup.setFocusable(true);		
		//Desired position of popup window --> custom made
		Point p = new Point();
		Rect location = new Rect();
		
		anchorView.getGlobalVisibleRect(location);
		  //Left position of popup window --> custom made
		int leftPositionOfPopUp=location.centerX()-(popupWidth/2);
		
		int margin=3;
		
					
			if(socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")){
				// For "top" the window ends exactly at the anchor's top edge; otherwise it starts
				// 3px below the anchor's bottom.
				p.y = location.top-dialogheight;
			}
			else if(socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("bottom")){
				p.y = location.bottom+margin;
			}
			else //if anything is not set by user take by default bottom
				p.y = location.bottom+margin;
			
		
		
		// A negative left edge is clamped to 0. With a centre of 100 and a width of 400, the raw
		// value is -100, which becomes 0.
		final int OFFSET_X = leftPositionOfPopUp<0?0:leftPositionOfPopUp;
		final int OFFSET_Y = p.y;	
		
		//Setting colour to dialog according to user selection
		if(socialMediaBehaviour.isRoundedCorner())			
			iconContainer.setBackground(getShape(socialMediaBehaviour.getBgColor()[0], true));
		else
			iconContainer.setBackground(getShape(socialMediaBehaviour.getBgColor()[0], false));
			
		
		popup.setBackgroundDrawable(new BitmapDrawable());				
		popup.setAnimationStyle(R.style.PopupAnimation);

		View arrowView =null;
		LinearLayout.LayoutParams arrowParam;

		// The down arrow is used for "top" and the up arrow otherwise. Only the chosen arrow is
		// made visible.
		if(socialMediaBehaviour.getLayoutPosition().equalsIgnoreCase("top")){
			arrowView=layout.findViewById(R.id.popUpDownArrow);
			arrowView.setVisibility(View.VISIBLE);
 
			arrowParam	=(LinearLayout.LayoutParams) arrowView.getLayoutParams();
			// Puts the arrow under the anchor's centre, measured from the popup's clamped left
			// edge. Centre 540, offset 340 and arrow width 20 give a margin of 190. After clamping
			// at 0, centre 100 gives 90.
			arrowParam.leftMargin =location.centerX()-OFFSET_X-(arrowParam.width/2);
			arrowView.setLayoutParams(arrowParam);
        }else{
			arrowView=layout.findViewById(R.id.popUpArrow);
			arrowView.setVisibility(View.VISIBLE);

			arrowParam	=(LinearLayout.LayoutParams) arrowView.getLayoutParams();
			arrowParam.leftMargin =location.centerX()-OFFSET_X-(arrowParam.width/2);
			arrowView.setLayoutParams(arrowParam);
        }
		
		// The arrow background must be a LayerDrawable whose layer1 is a RotateDrawable wrapping a
		// GradientDrawable, or these casts throw.
		LayerDrawable ld = (LayerDrawable) arrowView.getBackground();
		RotateDrawable rotateDrawable = (RotateDrawable) ld.findDrawableByLayerId(R.id.layer1);
		GradientDrawable gradientDrawable = (GradientDrawable) rotateDrawable.getDrawable();

        // The arrow takes the same first background colour as the icon row, so the two look like
        // one shape.
        int color =socialMediaBehaviour.getBgColor()[0];
		gradientDrawable.setColor(color);
		
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, OFFSET_Y);		
	}

	
	public void dismissSocialMediaPopup(){
		if (popup != null)
			popup.dismiss();
	}
	
	
	
	/**
	 * Left empty: icon taps are handled by the per-icon listeners built in showPopup.
	 */
	@Override
	public void onClick(View v) {
	}
	

	public interface OnPopupViewClick {
		public void popUpItemClicked(int id, String extra);
	}

	
	/**
	 * All three gradient stops use the same colour, so the result is a solid fill. The eight radii
	 * are x/y pairs for the four corners: 15px each when rounded, 0 otherwise.
	 */
	private Drawable getShape(int dialogColor, boolean isRoundedCorner){
			
		//Code for simple rect shape
		int[] colors = new int[3];
		colors[0] = dialogColor;
		colors[1] = dialogColor;
		colors[2] = dialogColor;
		
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
		gd.setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT);
		if(isRoundedCorner)
			gd.setCornerRadii(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
		else
			gd.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
		gd.setGradientCenter(0f, 0.45f);
		
		return gd;
	}	
}
