/*
 * Shows a tutorial made of numbered PNG images read from a folder, either as one static picture or
 * as a swipeable carousel with page indicator dots and configurable buttons. onCreateView calls
 * configureNavigationBar and then checkAndLoadUserGuide. That method builds the image list,
 * ordered by the names UserGuideBehaviour supplies, and picks single or multi mode. In multi mode
 * the counter field holds the current page. Every swipe or button press moves the ViewAnimator,
 * updates counter and the indicator dots, and loads one neighbouring image off the UI thread into
 * the ImageView slot that the next or previous page will use. A configuration change clears the
 * root view and runs the same build steps again on the layout for the new orientation.
 */
package com.brimemex.app_start_modules.user_guide_tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.infoview.extra.CustomAnimation;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExtraViewOnStart;
import com.brimemex.behavior.appbehavior.Target;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.BitmapsManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;

public class UserGuideFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * A fling counts as a page turn only if it moves more than 270 px horizontally, drifts no more
	 * than 250 px vertically, and has a horizontal speed above 200 px/s.
	 */
	private static final int SWIPE_MIN_DISTANCE = 270;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Three reusable image slots: page n is drawn in slot n % 3, so only the current page and its
	 * neighbours need a bitmap.
	 */
	private final ImageView[] imageViews = new ImageView[3];
	private OnLoadFragment onLoadFragment;
	private OnSaveHistoryListener historyListener;
	private ExtraViewOnStart extraViewOnStart;
	private RelativeLayout navigationBarHeader;
	private LinearLayout layoutAdditionalButton;
	private LinearLayout layoutAdditionalButton2;
	/**
	 * Number of pages found; counter must stay in 0..noOfImages-1.
	 */
	private int noOfImages;
	private GestureDetector gestureDetector;
	private View.OnTouchListener gestureListener;
	/**
	 * Zero-based index of the page currently shown, used for the animator, the indicator array and
	 * choosing which image to preload.
	 */
	private int counter;
	private ViewAnimator viewAnimatorUser;
	private UserGuideBehaviour userGuideBehaviour;
	private Context mainCtx;
	private ArrayList<File> userGuideImagesList;
	private BitmapsHolder bitmapsHolder;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	/**
	 * Requested width and height passed to every bitmap decode, so images are sampled down rather
	 * than loaded at full size.
	 */
	private final int x = 500;
	private final int y = 500;
	/**
	 * One indicator view per image; index 0 comes from the layout, the rest are inflated at
	 * runtime into the pager row.
	 */
	private View[] currentPointer;
	/**
	 * These values match the android.view.View visibility constants VISIBLE, INVISIBLE and GONE.
	 */
	public static final int VISIBLE = 0;
	public static final int INVISIBLE = 4;
	public static final int GONE = 8;
	private NavigationBarFragment navigationBar;


	/**
	 * The host activity must implement OnLoadFragment, OnSaveHistoryListener and
	 * ResourceNotFoundOrCorruptListener, or these casts throw ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.onLoadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
	}

	/**
	 * Makes the same three casts from the Context overload, so if both overloads run, the fields
	 * end up in the same state.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.onLoadFragment = (OnLoadFragment) context;
		historyListener = (OnSaveHistoryListener) context;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_guide_layout, container,
				false);

		mainCtx = getActivity();

		AppCommonUI cui = AppCommonUI.getInstance(getActivity());
		extraViewOnStart = cui.getDesignInformation().getExtraViewOnStart();

		navigationBarHeader = (RelativeLayout) view
				.findViewById(R.id.userguideHeader);

		configureNavigationBar(view);
		checkAndLoadUserGuide(view);

		// The header is shown unless the start-up extra view is enabled and the guide is not in
		// its first-tern state; in that case the header is hidden and the first colour of the
		// first-time background is used instead.
		if (!extraViewOnStart.isEnable()
				|| AppInfoManager.getInstance(getActivity())
				.isThisUserGuideFirstTern()) {
			setBackgroundImage("");
		} else {
			navigationBarHeader.setVisibility(View.GONE);
			if (userGuideBehaviour.getUserGuideAtFirstTimeViewBgColor() != null)
				view.findViewById(R.id.multiImage_ll).setBackgroundColor(
						userGuideBehaviour.getUserGuideAtFirstTimeViewBgColor()[0]);
		}

		return view;
	}

	/**
	 * Creates a new NavigationBarFragment on every call, so each rebuild after a rotation gets a
	 * fresh bar bound to the newly inflated header.
	 */
	private void configureNavigationBar(View view) {
		userGuideBehaviour = UserGuideBehaviour
				.getInstance(getActivity());
		navigationBar = new NavigationBarFragment(userGuideBehaviour);

		if (extraViewOnStart.isEnable()
				&& !AppInfoManager.getInstance(getActivity())
				.isThisUserGuideFirstTern()) {
			navigationBarHeader = (RelativeLayout) view
					.findViewById(R.id.userguideHeader);
			navigationBarHeader.setVisibility(View.GONE);
			if (userGuideBehaviour.getUserGuideAtFirstTimeViewBgColor() != null)
				view.findViewById(R.id.multiImage_ll).setBackgroundColor(
						userGuideBehaviour.getUserGuideAtFirstTimeViewBgColor()[0]);
		}
		// The bar is attached even when the header was just hidden, so onViewCreated can still
		// show or hide it later.
		navigationBar.onCreateView(getActivity(), view, R.id.userguideHeader);
	}

	/**
	 * Must run after configureNavigationBar, because that call sets userGuideBehaviour, which the
	 * mode choice below reads.
	 */
	private void checkAndLoadUserGuide(View view) {
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		userGuideImagesList = getUserGuideImagesList();
		// A null list means reading the folder threw, so noOfImages keeps its earlier value here.
		if (userGuideImagesList != null)
			noOfImages = userGuideImagesList.size();
		// Zero pages means a missing folder, an empty folder or no configured name matched; the
		// host is told, and the guide views are left unconfigured.
		if (noOfImages <= 0) {
			resourceNotFoundListener.onResourceNotFoundOrCorrupt();
		}

		// Gesture wiring and page listeners are set up only in multi-image mode; a single image
		// has nothing to swipe to.
		if (userGuideImagesList != null && userGuideImagesList.size() > 0) {
			if (userGuideBehaviour.isSingleImageUserGuide())
				configSingleImageGuide(view);
			else {
				configMultiImageGuide(view);
				gestureOperation();
				startUserTour(view);
			}
		}
	}

	/**
	 * Single-image mode shows only the first file, decoded synchronously on the UI thread.
	 */
	private void configSingleImageGuide(View view) {
		RelativeLayout singleImage_ll = (RelativeLayout) view
				.findViewById(R.id.singleImage_ll);
		singleImage_ll.setVisibility(View.VISIBLE);
		ImageView singleImage_iv = (ImageView) singleImage_ll
				.findViewById(R.id.singleImage);
		singleImage_iv.setImageBitmap(bitmapsHolder.loadBitmapSynch(
				userGuideImagesList.get(0).getAbsolutePath(), x, y)
				.getBitmap());
	}

	/**
	 * Fills only as many of the three slots as there are images. It also resets
	 * counter to 0, so a rotation restarts the tour at the first page.
	 */
	private void configMultiImageGuide(View view) {
		layoutAdditionalButton = (LinearLayout) view
				.findViewById(R.id.layoutAdditionalButton);
		layoutAdditionalButton2 = (LinearLayout) view
				.findViewById(R.id.layoutAdditionalButton2);
		// Sized to the image count, not to the three slots, because every page gets its own dot.
		currentPointer = new LinearLayout[userGuideImagesList.size()];
		viewAnimatorUser = (ViewAnimator) view
				.findViewById(R.id.viewAnimatorUGuide);
		LinearLayout pager = (LinearLayout) view.findViewById(R.id.llPager);
		RelativeLayout singleImage_ll = (RelativeLayout) view
				.findViewById(R.id.singleImage_ll);
		// The first dot starts in the active colour because the tour always opens on page 0.
		currentPointer[0] = view
				.findViewById(R.id.user_guide_page_indicator);
		GradientDrawable indicator = (GradientDrawable) currentPointer[0]
				.getBackground();
		indicator.setColor(AppCommonUI.getInstance(getActivity())
				.getDesignInformation().getPageIndicatorActiveColor());
		singleImage_ll.setVisibility(View.GONE);
		imageViews[0] = (ImageView) view
				.findViewById(R.id.user_guide_imageView1);
		imageViews[0].setImageBitmap(bitmapsHolder.loadBitmapSynch(
				userGuideImagesList.get(0).getAbsolutePath(), x, y)
				.getBitmap());

		imageViews[1] = (ImageView) view
				.findViewById(R.id.user_guide_imageView2);
		// The first three pages are decoded synchronously so the opening slots are filled before
		// display; later pages are loaded lazily during navigation.
		if (noOfImages > 1)
			imageViews[1].setImageBitmap(bitmapsHolder.loadBitmapSynch(
					userGuideImagesList.get(1).getAbsolutePath(), x, y)
					.getBitmap());

		imageViews[2] = (ImageView) view
				.findViewById(R.id.user_guide_imageView3);
		if (noOfImages > 2)
			imageViews[2].setImageBitmap(bitmapsHolder.loadBitmapSynch(
					userGuideImagesList.get(2).getAbsolutePath(), x, y)
					.getBitmap());

		// Starts at 1 because dot 0 already exists in the layout; each added dot starts in the
		// passive colour.
		for (int i = 1; i < noOfImages; i++) {
			if (userGuideImagesList.get(i) != null) {
				View pageView = ((LayoutInflater) mainCtx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.ll_userguide_indicator, pager, false);
				pager.addView(pageView);
				currentPointer[i] = pageView;
				GradientDrawable indi = (GradientDrawable) currentPointer[i]
						.getBackground();
				indi.setColor(AppCommonUI.getInstance(getActivity())
						.getDesignInformation()
						.getPageIndicatorPassiveColor());

			}
		}
		counter = 0;
		// Navigation buttons appear only when the guide opens at the start and is not in its
		// first-tern state.
		if (!AppInfoManager.getInstance(getActivity())
				.isThisUserGuideFirstTern()
				&& userGuideBehaviour.isUserGuideAtFirst()) {
			createAdditionalButtons();
		}
		// The background image depends on the current orientation, which is why a rotation rebuild
		// calls this again.
		setBackgroundImage(userGuideBehaviour
				.getBgImage(getResources().getConfiguration().orientation));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// In start-up mode the app goes full screen and hides the navigation bar and the bottom
		// container; otherwise the bar and header are shown and full screen is turned off.
		if (userGuideBehaviour.isUserGuideAtFirst()
				&& !AppInfoManager.getInstance(getActivity()).isThisUserGuideFirstTern()) {
			if(navigationBar!=null)
				navigationBar.hide();
			View v=getActivity().findViewById(R.id.frameBottomContainer);
			if(v!=null)
				v.setVisibility(View.GONE);
			SplashScreenFragment.fullScreen = true;
		} else {
			if(navigationBar!=null)
				navigationBar.show();
			navigationBarHeader.setVisibility(View.VISIBLE);
			SplashScreenFragment.disableFullScreen(getActivity());
		}

		// Applied after the view exists because ResourceManager draws onto the given root view.
		if (userGuideBehaviour.getBgColor() != null)
			ResourceManager.setDrawable(view, userGuideBehaviour.getBgColor());

	}

	/**
	 * Only the view-building steps run again here; the full-screen choice made in onViewCreated is
	 * left as it was.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LayoutInflater inflater = LayoutInflater.from(getActivity());

		populateViewForOrientation(inflater, (ViewGroup) getView(), newConfig);
		// The background colour is applied again because the root's children were replaced by the
		// new inflation.
		if (userGuideBehaviour.getBgColor() != null)
			ResourceManager.setDrawable(getView(),
					userGuideBehaviour.getBgColor());
	}

	@Override
	public void onPause() {
		super.onPause();

		// Leaves full screen when the fragment pauses so the next screen does not inherit it.
		if (userGuideBehaviour.isUserGuideAtFirst()) {
			SplashScreenFragment.disableFullScreen(getActivity());
		}
	}

	/**
	 * Both branches clear the root first; otherwise the new layout would be stacked on top of the
	 * old one inside the same ViewGroup.
	 */
	private void populateViewForOrientation(LayoutInflater inflater,
			ViewGroup viewGroup, Configuration config) {

		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			viewGroup.removeAllViews();
			View view = inflater.inflate(R.layout.user_guide_layout_land,
					viewGroup);
			configureNavigationBar(view);
			checkAndLoadUserGuide(view);
		} else { // portrait
			viewGroup.removeAllViews();
			View view = inflater
					.inflate(R.layout.user_guide_layout, viewGroup);
			configureNavigationBar(view);
			checkAndLoadUserGuide(view);
		}
	}

	/**
	 * Each button gets equal weight, so buttons in one row share its width evenly.
	 */
	private void createAdditionalButtons() {

		ButtonBehavior[] abs = userGuideBehaviour.getAdditionalButtons();
		if (abs != null)
			for (int i = 0; i < abs.length; i++) {
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
				buttonParams.setMargins(5, 5, 5, 5);
				Button btn = new Button(getActivity());
				btn.setAllCaps(false);
				btn.setLayoutParams(buttonParams);
				abs[i].apply(getActivity(), btn);
				// The target is captured per iteration in a final local, so each listener sends
				// its own button's target.
				final Target ti = abs[i].getTarget();
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onAdditionalButtonEvent((Button) v, ti);
					}
				});

				// Indexes 0–1 go to the first row and 2–3 to the second row, which becomes visible
				// only when used; buttons from index 4 on are not added. The swipe handler treats
				// the child at index 1 of the first row as the next/done button.
				if (i < 2)
					layoutAdditionalButton.addView(btn);
				else if (i < 4) {
					layoutAdditionalButton2.addView(btn);
					layoutAdditionalButton2.setVisibility(View.VISIBLE);
				}
			}
	}

	/**
	 * Routes a button tap by the target id: next and previous move through pages, and any other id
	 * leaves the guide.
	 */
	private void onAdditionalButtonEvent(Button button, Target target) {

		switch (target.getId()) {
			case Constants.VIEWID_VIDEO_TUTORIAL:
				onLoadFragment.onLoadFragment(Constants.VIEWID_VIDEO_TUTORIAL);

				break;
			case Constants.ACTION_NEXT_NAVIGATION:
				// Next returns false only on the last page, so this branch finishes the guide. In
				// tablet mode the fragment is removed, marked as displayed and the user guide view
				// is reloaded with argument 1; in every case the home view is loaded afterwards.
				if (!onSwipeNextNavigation(button)) {
					if (AppViewType.getInstance(getActivity())
							.isTabletModeActivated()) {
						getFragmentManager().beginTransaction().remove(this)
								.commit();
						AppInfoManager.getInstance(getActivity())
								.setUserGuideHasBeenDisplayed(true);
						onLoadFragment
								.onLoadFragment(
										Constants.VIEWID_USERGUIDE,
										1, "");
					}
					onLoadFragment.onLoadFragment(Constants.VIEWID_HOME);

				}
				break;

			case Constants.ACTION_PREV_NAVIGATION:
				// Previous on the first page leaves the guide for the how-to-use view.
				if (!onSwipePrevNavigation(button)) {
					onLoadFragment.onLoadFragment(Constants.VIEWID_HOW_TO_USE);

				}
				break;

			// Any other target: in tablet mode the guide is finished and home is loaded, in phone
			// mode the target view is opened directly with its extras.
			default:
				if (AppViewType.getInstance(getActivity())
						.isTabletModeActivated()) {
					getFragmentManager().beginTransaction().remove(this)
							.commit();
					AppInfoManager.getInstance(getActivity())
							.setUserGuideHasBeenDisplayed(true);
					onLoadFragment.onLoadFragment(
							Constants.VIEWID_USERGUIDE,
							1, target.getExtras());

					onLoadFragment.onLoadFragment(Constants.VIEWID_HOME);

				} else {
					onLoadFragment.onLoadFragment(target.getId(),
							(Object[]) target.getExtras());
				}

				break;
		}
	}

	/**
	 * Must run before startUserTour, because the touch listener it creates is the one attached to
	 * the pages.
	 */
	private void gestureOperation() {

		gestureDetector = new GestureDetector(getActivity(),
				new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
	}

	/**
	 * The click listener matters even though onClick does nothing: it makes each page clickable,
	 * so the page keeps receiving the gesture after ACTION_DOWN and the detector sees the whole
	 * fling.
	 */
	private void startUserTour(View v) {

		LinearLayout user_guide_page1_linear_layout = (LinearLayout) v
				.findViewById(R.id.user_guide_page1_linear_layout);
		LinearLayout user_guide_page2_linear_layout = (LinearLayout) v
				.findViewById(R.id.user_guide_page2_linear_layout);
		LinearLayout user_guide_page3_linear_layout = (LinearLayout) v
				.findViewById(R.id.user_guide_page3_linear_layout);

		user_guide_page1_linear_layout.setOnTouchListener(gestureListener);
		user_guide_page1_linear_layout.setOnClickListener(this);

		user_guide_page2_linear_layout.setOnTouchListener(gestureListener);
		user_guide_page2_linear_layout.setOnClickListener(this);

		user_guide_page3_linear_layout.setOnTouchListener(gestureListener);
		user_guide_page3_linear_layout.setOnClickListener(this);
	}

	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		public MyGestureDetector() {
		}

		@Override
		public boolean onDoubleTap(MotionEvent arg0) {
			return false;
		}

		/**
		 * Always returns false, so the fling is never reported as consumed; any exception while
		 * navigating is only logged.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
		                       float velocityX, float velocityY) {
			try {
				// Example: a move from x=600 to x=300 with vertical drift under 250 and speed
				// above 200 is 300 px leftward, more than 270, so it counts as a next swipe.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Passes the second button of the first row so its label can follow the page;
					// getChildAt returns null when it does not exist, and navigation then skips
					// the label update.
					if (layoutAdditionalButton != null)
						onSwipeNextNavigation((Button) layoutAdditionalButton
								.getChildAt(1));
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (layoutAdditionalButton != null)
						onSwipePrevNavigation((Button) layoutAdditionalButton
								.getChildAt(1));
				}
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}
			return false;
		}

	}

	/**
	 * Must run after counter changes, because it highlights currentPointer[counter].
	 */
	private void setPager() {
		// this will make all the pagers are not clicked and making the current
		// pager clicked
		for (int i = 0; i < currentPointer.length; i++) {
			// The drawable resource is set again before recolouring, so each dot gets its shape
			// from the resource and then the colour from the design settings.
			currentPointer[i]
					.setBackgroundResource(R.drawable.pager_indicator_passive);
			GradientDrawable indicator = (GradientDrawable) currentPointer[i]
					.getBackground();
			indicator.setColor(AppCommonUI.getInstance(getActivity())
					.getDesignInformation().getPageIndicatorPassiveColor());
		}

		currentPointer[counter]
				.setBackgroundResource(R.drawable.pager_indicator_active);
		GradientDrawable indicator = (GradientDrawable) currentPointer[counter]
				.getBackground();
		indicator.setColor(AppCommonUI.getInstance(getActivity())
				.getDesignInformation().getPageIndicatorActiveColor());

	}

	/**
	 * Returns true if it moved to the next page and false if it was already on the last one, which
	 * callers treat as finishing the guide. The animations are set before the bounds check, so
	 * they apply even when nothing moves.
	 */
	private boolean onSwipeNextNavigation(final Button button) {
		boolean result = true;
		viewAnimatorUser.setInAnimation(CustomAnimation.infromRightAnimation());
		viewAnimatorUser.setOutAnimation(CustomAnimation.outtoLeftAnimation());
		if ((counter < noOfImages - 1)) {
			viewAnimatorUser.showNext();
			counter++;
			final File nextImage = userGuideNext();
			// Once counter has advanced, the page after it goes into slot (counter + 1) % 3.
			// Example: moving from page 1 to page 2 loads image 3 into slot 0, which page 0 no
			// longer needs.
			final int slot = (counter + 1) % 3;
			// Decoding runs on a worker thread to keep the swipe smooth; View.post hands the
			// bitmap back to the UI thread, where views may be changed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (nextImage != null) {
						final Bitmap b = BitmapsManager.decodeSampledBitmap(
								nextImage.getAbsolutePath(), x, y);
						imageViews[slot].post(new Runnable() {
							@Override
							public void run() {
								imageViews[slot].setImageBitmap(b);
							}
						});
					}
				}
			}).start();

			setPager();

			// In the first-tern state the label is left alone. Otherwise it shows the second
			// configured button's text while pages remain, and the done title on the last page.
			if (!AppInfoManager.getInstance(getActivity())
					.isThisUserGuideFirstTern() && button != null) {
				if ((counter < noOfImages - 1)
						&& userGuideBehaviour.getAdditionalButtons() != null) {
					button.setText(userGuideBehaviour.getAdditionalButtons()[1].getText());
				} else {
					button.setText(CommonStringBehavior.getInstance()
							.getDoneButtonTitle());
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the image after the current one, or null if the current one is the last.
	 */
	@Nullable
	private File userGuideNext() {
		if (counter + 1 < noOfImages) {
			return userGuideImagesList.get(counter + 1);
		} else {
			return null;
		}
	}

	/**
	 * Mirror of onSwipeNextNavigation: returns false only on page 0. The label is updated whenever
	 * a button is given, with no first-tern check.
	 */
	private boolean onSwipePrevNavigation(final Button button) {
		boolean result = true;
		viewAnimatorUser
				.setInAnimation(CustomAnimation.infromLeftAnimation());
		viewAnimatorUser
				.setOutAnimation(CustomAnimation.outtoRightAnimation());
		if ((counter > 0)) {
			viewAnimatorUser.showPrevious();
			counter--;
			final File previousImage = userGuidePrevious();
			// After counter moves back, the page before it goes into slot prev % 3 with the sign
			// removed. Example: moving from page 3 to page 2 loads image 1 into slot 1. When
			// counter reaches 0, userGuidePrevious returns null and nothing is loaded.
			final int prev = counter - 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (previousImage != null) {
						final Bitmap b = BitmapsManager.decodeSampledBitmap(
								previousImage.getAbsolutePath(), x, y);
						imageViews[(prev % 3) < 0 ? -(prev % 3)
								: (prev % 3)]
								.post(new Runnable() {
									@Override
									public void run() {
										imageViews[(prev % 3) < 0 ? -(prev % 3)
												: (prev % 3)]
												.setImageBitmap(b);
									}
								});
					}
				}
			}).start();

			setPager();

			if (button != null) {
				if ((counter < noOfImages - 1)
						&& userGuideBehaviour.getAdditionalButtons() != null) {
					button.setText(userGuideBehaviour.getAdditionalButtons()[1].getText());
				} else {
					button.setText(CommonStringBehavior.getInstance()
							.getDoneButtonTitle());
				}
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the image before the current one, or null if the current one is the first.
	 */
	@Nullable
	private File userGuidePrevious() {
		if (counter > 0) {
			viewAnimatorUser
					.setInAnimation(CustomAnimation.infromLeftAnimation());
			viewAnimatorUser
					.setOutAnimation(CustomAnimation.outtoRightAnimation());
			return userGuideImagesList.get(counter - 1);
		} else {
			return null;
		}
	}

	/**
	 * Orders files numerically by the name before the last dot, so 2.png sorts before 10.png; a
	 * name without a dot or with non-digits throws.
	 */
	private class FileComparator implements Comparator<File> {

		@Override
		public int compare(File file1, File file2) {
			String name1 = null, name2 = null;
			try {
				name1 = file1.getName();
				name2 = file2.getName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			name1 = name1.substring(0, name1.lastIndexOf("."));
			name2 = name2.substring(0, name2.lastIndexOf("."));
			if (Integer.parseInt(name1) < Integer.parseInt(name2)) {
				return -1;
			} else if (Integer.parseInt(name1) > Integer.parseInt(name2))
				return 1;
			return 0;
		}
	}

	/**
	 * Returns the pages in the order of the configured name list, not the folder's order; a
	 * configured name with no matching file is skipped, and any exception gives null instead of a
	 * list.
	 */
	private ArrayList<File> getUserGuideImagesList() {
		ArrayList<File> userGuideImageFileList = new ArrayList<File>();
		StringBuilder currentPath = new StringBuilder();
		try {
			File userGuideImg = new File(
					Constants
							.getUserGuideImagesPath((AppCompatActivity) getActivity()));
			// The listener is told, but execution goes on; listFiles then yields null and the
			// result is an empty list.
			if (!userGuideImg.exists()) {
				resourceNotFoundListener.onResourceNotFoundOrCorrupt();
			}
			// Only files whose whole name is digits followed by .png are kept, for example 1.png
			// or 12.png.
			File[] userGuideImages = userGuideImg
					.listFiles(new FileFilter() {

						@Override
						public boolean accept(File file) {
							boolean hasPng = false;
							hasPng = file.getName().matches(
									"[\\d]+\\.png");
							return hasPng;
						}
					});
			ArrayList<String> imageList = UserGuideBehaviour.getMultiImageUserGuideList();
			if (imageList != null) {
				for (String image : imageList) {
					if (userGuideImages != null) {
						for (File imageFilePath : userGuideImages) {
							// The leading slash keeps name 1 from matching 11.png; the break takes
							// only the first matching file for each name.
							if (imageFilePath.getAbsolutePath()
									.contains("/" + image + ".png")
									|| imageFilePath.getAbsolutePath()
									.contains("/" + image + ".jpg")
									|| imageFilePath.getAbsolutePath()
									.contains("/" + image + ".jpeg")) {
								userGuideImageFileList.add(imageFilePath);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			userGuideImageFileList = null;
		}

		return userGuideImageFileList;
	}

	/**
	 * The body is intentionally empty; registering this listener is what makes the pages clickable
	 * for gesture tracking.
	 */
	@Override
	public void onClick(View arg0) {

	}

	/**
	 * A history entry is recorded only in the first-tern state, so the guide shown at start-up is
	 * not added to history.
	 */
	@Override
	public void saveInHistory() {
		// save to history
		if (AppInfoManager.getInstance(getActivity())
				.isThisUserGuideFirstTern()) {
			InfoviewHistoryPiece piece = new InfoviewHistoryPiece(
					HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL);
			historyListener.onSaveHistory(piece);
		}
	}
}
