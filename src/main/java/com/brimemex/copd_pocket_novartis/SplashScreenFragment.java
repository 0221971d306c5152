/*
 * Shows the launch splash and then hands control to the host activity, in one of two modes picked
 * by the GUIDELINE_NO argument. Without a guideline id it shows an asset image chosen by
 * orientation and device type, and makes sure the app's resources are unpacked: from a bundled
 * zip, from an expansion file, or after a download. It then continues through a disclaimer, an
 * app-jump popup or straight to the host listener. With a guideline id it shows that guideline's
 * image, may run a sponsor or legal-info overlay on timers, and then removes itself. The static
 * fullScreen flag, the static context and thisFragment, and the waiting flag are shared by taps,
 * timer threads and dialogs so that the splash is torn down once.
 */
package com.brimemex.copd_pocket_novartis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimemex.app_start_modules.AppJumpingPopup.AppJumpingPopupBehaviour;
import com.brimemex.app_start_modules.disclaimer.DisclaimerBehavior;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExpansionBehaviour;
import com.brimemex.behavior.appbehavior.LegalInfoSplash;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.appbehavior.TocViewBehaviour;
import com.brimemex.extra_modules.ad_slider.OverlaySponsorView;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.CustomDialog;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.expansion.ExpansionActivity;
import com.brimemex.supporting_modules.expansion.ExpansionPathValidator;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.guideline_update.DownloadedFileManager;
import com.brimemex.supporting_modules.guideline_update.UpdateDownloadManager;
import com.brimemex.supporting_modules.utils.io.BitmapsManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.ProgressListener;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The host activity must implement both ResourceNotFoundOrCorruptListener and
 * ContinueButtonListener, because onAttach casts the activity to each and any other activity fails
 * there with a ClassCastException.
 */
@SuppressWarnings({"deprecation", "unused", "static-access"})
public class SplashScreenFragment extends BaseFragment {

	// Static, so it is shared by every instance; fullScreen and disableFullScreen each act only
	// when this flag shows the opposite state, which makes repeated calls harmless.
	public static boolean fullScreen;
	private ProgressBar progressBar;
	AppCompatActivity appCompatActivity;
	private boolean showContinueButton;
	private boolean hideSplashOnTap;
	// Null means the app-launch splash; a value means a guideline splash. Nearly every branch in
	// init, onViewCreated and the tap handlers turns on this test.
	private String GuidelineID;
	public static final String GUIDELINE_NO = "guidelineNO";
	public static final String SPLASH_TYPE = "splashType";
	// Read from the SPLASH_TYPE argument. EM and SC load their own images and skip the sponsor and
	// legal overlays; any other value, including 0 when the argument is absent, takes the default
	// guideline image path.
	public static final int SPLASH_TYPE_GL = 1;
	public static final int SPLASH_TYPE_EM = 2;
	public static final int SPLASH_TYPE_SC = 3;
	public static final String GUIDELINE_FOLDER_NAME_PREFIX = "GL";
	// Set in init to the current activity and read by the static disableFullScreen and by dialog
	// callbacks that finish the activity, so it always holds the activity of the most recently
	// initialised instance.
	private static Activity context;
	// The instance that removeSplashFragment takes out of the fragment manager; it is set in
	// onCreateView.
	private static Fragment thisFragment;
	// Name of the asset archive that extractPackageData looks for and UnzipExeternalData unpacks.
	private final String resource = "resources.zip";
	private ResourceNotFoundOrCorruptListener resourceListner;
	private AppInfoManager appInfoManager;

	private ContinueButtonListener continueClickListener;

	private String testModeResource;
	private com.brimemex.supporting_modules.dialog.ProgressDialog progressDiag;
	private ExpansionBehaviour expansionBehaviour;
	private ExpansionPathValidator expPathValidator;
	private TocViewBehaviour tocViewBehavior;
	private SponsorImageBehaviour sponsorImageBeh;
	private OverlaySponsorView sponsorImageView, secondorySplashContailer;
	private boolean sponsorImage;
	private View splashScreenContainer;
	// Stays -1 only until onCreateView reads the arguments; Bundle.getInt returns 0 for a missing
	// key, which init treats as a default guideline splash.
	private int splashType = -1;
	private LegalInfoSplash legalInfoSplash;
	private boolean legalInfo;
	// True while the splash is still up. removeSplashFragment removes the fragment only while this
	// is true, and the tap handlers call it before clearing the flag. A tap therefore removes the
	// splash once, and a timer that fires later finds waiting false and leaves the fragment alone.
	private boolean waiting = true;
	private ProgressDialog indeterminateProgressDialog;

	/**
	 * hide layout when full screen mode is required e.g. splash screen
	 * 
	 * @param activity
	 */
	public static void fullScreen(final Activity activity) {
		// Hides the bottom container if the activity has one and records full screen even when
		// that view is absent, so later calls do nothing until disableFullScreen resets the flag.
		if (!fullScreen) {
			View v = activity.findViewById(R.id.frameBottomContainer);
			if (v != null)
				v.setVisibility(View.GONE);
			fullScreen = true;
		}
	}

	/**
	 * display layout when full screen mode is not required e.g. inner welcome
	 * screens
	 * 
	 * @param activity
	 */
	private static void disableFullScreen(final Activity activity,
			final View container) {
		// Undoes fullScreen, clears Constants.splashVisible and requests an orientation: landscape
		// when tablet mode is active, portrait on phones, and sensor-driven on tablets outside
		// tablet mode. The orientation request goes to the static context rather than the activity
		// parameter.
		if (fullScreen && activity != null) {
			View v = activity.findViewById(R.id.frameBottomContainer);
			if (v != null)
				v.setVisibility(View.VISIBLE);
			fullScreen = false;
			Constants.splashVisible = false;

			if (AppViewType.getInstance(context.getApplicationContext())
					.isTabletModeActivated()) {
				context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				if (!AppViewType.getInstance(context.getApplicationContext())
						.isTablet(activity))
					context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				else {
					context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				}
			}
		}
	}

	// Public entry for callers with no splash container; the container argument is not read inside
	// the private overload.
	public static void disableFullScreen(final Activity activity) {
		disableFullScreen(activity, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// GuidelineID and splashType must be read from the arguments before init runs, because
		// init branches on both; getArguments() must therefore be non-null.
		View v = inflater.inflate(R.layout.splash_screen, container, false);
		appCompatActivity = (AppCompatActivity) getActivity();
		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		
		expPathValidator = new ExpansionPathValidator(getActivity());
		tocViewBehavior = TocViewBehaviour.getInstance(appCompatActivity);
		// waiting is reset here so that a recreated view starts with a pending splash, even if an
		// earlier instance had cleared it.
		thisFragment = this;
		waiting = true;
		// If the constructor throws, expansionBehaviour stays null; every later use checks for
		// null first and then treats expansion as disabled.
		try {
			expansionBehaviour = new ExpansionBehaviour();
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
		}
		GuidelineID = getArguments().getString(SplashScreenFragment.GUIDELINE_NO);
		splashType = getArguments().getInt(SplashScreenFragment.SPLASH_TYPE);

		FragmentTransaction fragmentTrans = getFragmentManager().beginTransaction();
		// Full screen is entered before init so that the bottom container is already hidden when
		// the splash image is laid out.
		fullScreen(getActivity());
		init(v);
		fragmentTrans.commit();

		return v;
	}

	private void init(View v) {
		// Wires the continue button, the container tap and the splash tap, then picks the splash
		// image and overlay settings for the current mode.
		appInfoManager = AppInfoManager.getInstance(getActivity());

		ImageView btnContinue = null;
		ImageView splashView = (ImageView) v.findViewById(R.id.webviewSplash);
		btnContinue = (ImageView) v.findViewById(R.id.btnContinue);

		// In launch mode the button continues into the app and restores the normal layout. In
		// guideline mode it restores the layout only while the splash is pending, then removes the
		// fragment and clears waiting so that pending timers do nothing.
		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GuidelineID == null) {
					continueToApp();
					disableFullScreen(getActivity(), splashScreenContainer);
				} else {
					if (GuidelineID != null) {
						if (waiting) {
							disableFullScreen(getActivity(), splashScreenContainer);
						}
					}
					removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
					waiting = false;
				}
			}
		});
		progressBar = (ProgressBar) v.findViewById(R.id.progressZiping);
		progressBar.setVisibility(View.INVISIBLE);

		// The static context is taken from this instance, so static helpers and dialog callbacks
		// act on the activity that last created a splash.
		context = getActivity();

		// Looked up in the activity's view hierarchy rather than the inflated view; the timer
		// threads post their UI work to this view, and onViewCreated sets its clickability.
		splashScreenContainer = context.findViewById(R.id.layoutSplashContainer);
		// Unlike the splash-image tap, the launch-mode branch here calls continueToApp without
		// checking that data extraction has finished.
		splashScreenContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (GuidelineID != null) {
					disableFullScreen(getActivity(), splashScreenContainer);
					removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
				} else {
					continueToApp();
				}
				waiting = false;
			}
		});

		secondorySplashContailer = (OverlaySponsorView) v.findViewById(R.id.secondorySplashLayout);
		sponsorImageView = (OverlaySponsorView) v.findViewById(R.id.overlayNotificationSponsor);
		// Any exception while choosing images or overlays is logged, and setup then carries on to
		// the continue button with whatever flags were set before the failure.
		try {
			// Launch mode reads its flags from BaseBehavior and picks one of four asset images;
			// for example a tablet in landscape gets Default-land-tablet.png and a phone in
			// portrait gets Default.png.
			if (GuidelineID == null) {
				showContinueButton = BaseBehavior.getInstance().isContinueButton();
				hideSplashOnTap = BaseBehavior.getInstance().isHideSplashOnTap();
				Drawable d;
				if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (AppViewType.getInstance(getActivity()).isTablet(appCompatActivity)) {
						d = loadAssetDrawable("splash_screens/Default-land-tablet.png");
					} else {
						d = loadAssetDrawable("splash_screens/Default-land.png");
					}

				} else {
					if (AppViewType.getInstance(getActivity()).isTablet(appCompatActivity)) {
						d = loadAssetDrawable("splash_screens/Default-tablet.png");
					} else {
						d = loadAssetDrawable("splash_screens/Default.png");
					}
				}

				ResourceManager.setDrawable(splashView, d);
			} else {
				// Guideline mode reads its tap and continue-button flags, and the sponsor and
				// legal settings, from TocViewBehaviour.
				hideSplashOnTap = tocViewBehavior.isHideSplashOnTap();
				showContinueButton = tocViewBehavior.isShowContinueButtonOnSplash();
				sponsorImageBeh = tocViewBehavior.getSponsorImageConf();
				legalInfoSplash = tocViewBehavior.getLegalInfoSplashBehavior();
				if (splashType == SplashScreenFragment.SPLASH_TYPE_EM) {
					Drawable d = BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getEMScreenImagePath(appCompatActivity, GuidelineID));
					ResourceManager.setDrawable(splashView, d);
				} else if (splashType == SplashScreenFragment.SPLASH_TYPE_SC) {
					Drawable d = BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getSCScreenImagePath(appCompatActivity, GuidelineID));
					ResourceManager.setDrawable(splashView, d);
				} else {
					Drawable d = Drawable.createFromPath(Constants.getSplashScreenImagePath(appCompatActivity, GuidelineID));
					ResourceManager.setDrawable(splashView, d);

					// sponsorImage becomes true only when the sponsor feature is enabled, shown on
					// the TOC, and the guideline id appears in glList; for example the id "7" with
					// glList {"3","7"} matches on the second entry and stops the loop.
					if (sponsorImageBeh != null) {
						if (sponsorImageBeh.isEnable())
							if (sponsorImageBeh.isShowOnToc()) {
								if (sponsorImageBeh.getGlList() != null)
									for (int i = 0; i < sponsorImageBeh.getGlList().length; i++) {
										if (GuidelineID.equals(sponsorImageBeh.getGlList()[i])) {
											sponsorImage = true;
											break;
										}
									}
							}
					}
					// legalInfo becomes true when the legal-page map has a key for this guideline;
					// an empty map runs no iterations and leaves it false.
					if (legalInfoSplash != null) {
						if (legalInfoSplash.isEnable()) {
							for (int i = 0; i < legalInfoSplash.getGlLegalPageList().size(); i++) {
								if (legalInfoSplash.getGlLegalPageList().containsKey(GuidelineID))
									legalInfo = true;
							}
						}
					}
					// The sponsor overlay closes itself after its duration, and 0 falls back to
					// 3000. The button height converts dp to pixels, so 40 dp on a 2.0-density
					// screen gives 80 px.
					if (sponsorImage) {
						Drawable drawable = Drawable.createFromPath(Constants.getSponsorImagesPath(appCompatActivity, GuidelineID));
						sponsorImageView.setContentImageDrawable(drawable);
						if (sponsorImageBeh.getDuration() == 0) {
							sponsorImageView.setCounter(3000);
						} else {
							sponsorImageView.setCounter(sponsorImageBeh.getDuration());
						}
						sponsorImageView.setAutomaticClose(true);
						sponsorImageView.setOpenCloseButtonHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsorImageBeh.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));
					}

					// The legal overlay shows the SubjectArea HTML page under the html path as
					// content type 3, and opens and closes itself on a 5000 counter.
					if (legalInfo) {
						secondorySplashContailer.setContentType(3);
						secondorySplashContailer.setHtmlUrl(Constants.getHtmlFilePhysicalPath(appCompatActivity) + File.separator + "Extra/SubjectArea/SubjectArea.html");
						secondorySplashContailer.setCounter(5000);
						secondorySplashContailer.setAutomaticClose(true);
						secondorySplashContailer.setAutomaticOpen(true);
					}
				}
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		// A start_btn.png in the common images folder takes priority over the bundled drawable.
		// Turning off clicks on the splash image leaves the button as the way forward.
		if (showContinueButton) {
			if (new File(Constants.getCommonImagesPath(appCompatActivity) + File.separator + "start_btn.png").exists()) {
				Drawable dd = BitmapsManager.decodeBitmapDrawable(getResources(), Constants.getCommonImagesPath(appCompatActivity) + File.separator + "start_btn.png");
				ResourceManager.setDrawable(btnContinue, dd);
			} else {
				btnContinue.setBackgroundResource(R.drawable.start_btn);
			}
			btnContinue.setVisibility(View.VISIBLE);
			splashView.setClickable(false);
		} else {
			// Setting touch listener to continue to the app if clicked anywhere on the screen

			splashView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// In launch mode a tap is ignored until AppInfoManager reports the data
					// extracted, so tapping during unpacking cannot skip ahead. In guideline mode
					// it acts only while the splash is still pending.
					if (hideSplashOnTap) {
						if (GuidelineID == null) {
							if (appInfoManager.isDataExtracted()) {
								continueToApp();
								disableFullScreen(getActivity(), splashScreenContainer);
								waiting = false;
							}

						} else {
							if (GuidelineID != null) {
								if (waiting) {
									disableFullScreen(getActivity(), splashScreenContainer);
									removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
									waiting = false;
								}
							}
						}
					}
				}
			});
		}
	}

	// The stream is closed in finally even if decoding throws; an IOException from opening the
	// asset reaches init's catch, which logs it and leaves the splash image unset.
	private Drawable loadAssetDrawable(String path) throws IOException {
		InputStream in = getActivity().getResources().getAssets().open(path);
		try {
			return Drawable.createFromStream(in, null);
		} finally {
			in.close();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Launch mode goes straight to the resource check. A guideline splash without a continue
		// button starts a timer thread that runs the sponsor overlay, or else the legal overlay,
		// or else a plain timeout. Sponsor is tested first, so it wins when both are set.
		if (GuidelineID == null) {
			extractPackageData();
		} else {
			if (!showContinueButton) {
				// Each wait in this thread is on the Runnable's own monitor and works as a timed
				// pause in milliseconds; UI changes are posted to the container so they run on the
				// main thread.
				Thread thred = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							synchronized (this) {
								if (sponsorImage) {
									// The sponsor overlay opens after getShowAfterDefaultTime.
									// Once it closes, a second pause of
									// getHideDefaultAfterSponsorTime comes before the splash is
									// removed.
									wait((int) sponsorImageBeh.getShowAfterDefaultTime());
									splashScreenContainer.post(new Runnable() {
										public void run() {
											if (GuidelineID != null) {
												if (waiting) {
													if (splashType != SplashScreenFragment.SPLASH_TYPE_EM && splashType != SplashScreenFragment.SPLASH_TYPE_SC) {
														sponsorImageView.openAdSliderForGuideline();
														sponsorImageView.setOnViewCloseListener(new Callback() {

															@Override
															public Object callback(Object... params) {
																try {
																	synchronized (this) {
																		wait((int) sponsorImageBeh.getHideDefaultAfterSponsorTime());
																		splashScreenContainer.post(new Runnable() {

																			@Override
																			public void run() {
																				if (GuidelineID != null) {
																					if (waiting) {
																						disableFullScreen(getActivity(), splashScreenContainer);
																					}
																				}
																				// Called whether or not waiting is still set; if a
																				// tap already removed the splash, the waiting check
																				// inside removeSplashFragment makes this do nothing.
																				removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
																			}
																		});
																	}
																} catch (InterruptedException e) {
																	LogCatManager.printLog(e);
																}
																return null;
															}
														});
													}
												}
											}

										}
									});
								} else if (legalInfo) {
									// The legal page opens after getStartOffSet; once it closes,
									// the close callback pauses for getEndOffSet and then removes
									// the splash on the UI thread.
									wait(legalInfoSplash.getStartOffSet());
									splashScreenContainer.post(new Runnable() {

										@Override
										public void run() {
											if (GuidelineID != null) {
												if (waiting) {
													if (splashType != SplashScreenFragment.SPLASH_TYPE_EM && splashType != SplashScreenFragment.SPLASH_TYPE_SC) {
														secondorySplashContailer.openAdSliderForGuideline();
														secondorySplashContailer.setOnViewCloseListener(new Callback() {

															@Override
															public Object callback(Object... params) {
																try {
																	synchronized (this) {
																		wait(legalInfoSplash.getEndOffSet());
																		getActivity().runOnUiThread(new Runnable() {

																			@Override
																			public void run() {
																				if (GuidelineID != null) {
																					if (waiting) {
																						disableFullScreen(getActivity(), splashScreenContainer);
																					}
																				}
																				removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
																			}
																		});
																	}
																} catch (InterruptedException e) {
																	LogCatManager.printLog(e);
																}
																return null;
															}
														});
													}
												}
											}

										}
									});
								} else {
									// With no overlay, the splash stays up for the TOC timeout and
									// is then removed.
									wait(tocViewBehavior.getSplashScreenTimeout());

									splashScreenContainer.post(new Runnable() {

										@Override
										public void run() {
											if (GuidelineID != null) {
												if (waiting) {
													disableFullScreen(getActivity(), splashScreenContainer);
												}
											}
											removeSplashFragment((AppCompatActivity) getActivity(), splashScreenContainer);
										}
									});
								}
							}
						} catch (InterruptedException e) {
							LogCatManager.printLog(e);
						}
					}
				});

				thred.start();
			}
		}

		// Depends on hideSplashOnTap, which init set earlier in onCreateView; that order is why
		// this runs here and not before the view exists.
		if (hideSplashOnTap) {
			splashScreenContainer.setClickable(true);
		} else {
			splashScreenContainer.setClickable(false);

		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both listeners are the host activity itself; the casts fail fast if the activity
		// implements either interface only.
		resourceListner = (ResourceNotFoundOrCorruptListener) activity;
		continueClickListener = (ContinueButtonListener) activity;
	}

	private void downloadLanguagePackage(String newLang) {
		// Does nothing but show the offline popup when there is no connection. With expansion
		// enabled it starts ExpansionActivity with fromWhere 1; otherwise it swaps in a download
		// fragment for the chosen language's package.
		NetworkManager networkManager = new NetworkManager(getActivity());
		if (networkManager.isConnected()) {
			boolean isExpansionActivated = expansionBehaviour != null && expansionBehaviour.isIsexpansionEnable();
			if (isExpansionActivated) {
				Intent mintent = new Intent(getActivity(), ExpansionActivity.class);
				PackageInfo pInfo = null;
				// Stays 0 if the package lookup fails, and ExpansionActivity then receives 0 as
				// the version code.
				int versionCode = 0;
				try {
					pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
					versionCode = pInfo.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					LogCatManager.printLog(e);
				}
				mintent.putExtra("fromWhere", 1);
				mintent.putExtra("versionCode", versionCode);
				// The request code 1200 is the one handled in onActivityResult; started from this
				// fragment, its result comes back to this fragment.
				startActivityForResult(mintent, Constants.EXPANSION_FILE_DOWNLOAD_REQ_CODE);
			} else {
				// The same package URL goes both into a one-item list and into a single-string
				// extra, with the base resource folder as destination and view type 1.
				Bundle args = new Bundle();
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(BaseBehavior.getInstance().getPackageLinkFromLanguageCode(newLang));
				args.putStringArrayList("content_download_url_list", arrayList);
				args.putString("content_download_url", BaseBehavior.getInstance().getPackageLinkFromLanguageCode(newLang));
				args.putString("device_destination_file_path", Constants.getBaseResoursePath(appCompatActivity));
				args.putInt("download_view_type", 1);
				args.putString("download_view_user_message", "Downloading Package...");
				// Shown as CheckForUpdate shows it; the activity gets its result as request 500.
				UpdateDownloadManager downloadFragment = new UpdateDownloadManager();
				downloadFragment.setArguments(args);
				getActivity().getFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();
			}

		} else {
			showNoInternetPopup();
		}
	}

	@SuppressLint("CommitTransaction")
	private void showNoInternetPopup() {
		// Without a network the splash cannot go on, so confirming the message finishes the
		// activity.
		MessageAlertDialog newFragment = new MessageAlertDialog(getString(R.string.network_unavailable), new Callback() {

			@Override
			public Object callback(Object... params) {
				context.finish();
				return null;
			}
		});
		newFragment.setPositiveButtonText(getString(R.string.okay));

		newFragment.show(getActivity().getFragmentManager().beginTransaction(), "resourceNotFound1", true);
	}

	@SuppressLint("CommitTransaction")
	private void extractPackageData() {

		// For an app named X this gives resources_X.zip under Constants.TestResourceData; the
		// result is only stored in the field.
		testModeResource = Constants.TestResourceData + File.separator + "resources_" + getResources().getString(R.string.app_name) + ".zip";

		// Unpacking is skipped when data is already extracted and the app has not been updated. In
		// that case the launch splash either waits for a continue tap or, with no button, pauses
		// and then continues if no tap has done so first.
		if (appInfoManager.isDataExtracted() && !appInfoManager.hasAppUpdated()) {
			if (GuidelineID == null) {
				/* Redirect to the main app activity */
				if (!showContinueButton) {
					Thread thred = new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								synchronized (this) {
									// The configured value goes to wait as milliseconds.
									wait(BaseBehavior.getInstance().getShowDefaultScreenForSeconds());
									if (waiting) {
										splashScreenContainer.post(new Runnable() {
											public void run() {
												continueToApp();
											}
										});
									}
								}
							} catch (InterruptedException e) {
								LogCatManager.printLog(e);
							}
						}
					});
					thred.start();
				}
			} else {
				disableFullScreen(getActivity(), splashScreenContainer);
			}
		} else {

			// Only the root of the assets is listed; if listing throws, fileFound stays false and
			// the method falls through to the expansion and dialog branches.
			boolean fileFound = false;
			try {
				List<String> strings = Arrays.asList(getResources().getAssets().list(""));
				fileFound = strings.contains("resources.zip");
			} catch (IOException e) {
			}

			// Sources in priority order: the bundled resources.zip, then an existing expansion
			// file when expansion is enabled, then a dialog that offers a download or exit.
			if (fileFound) {
				new UnzipExeternalData().execute(new Integer[] { 0 });
			} else if (expansionBehaviour != null && expansionBehaviour.isIsexpansionEnable() && expPathValidator.doExpansionExists()) {
				new UnzipExpansionData().execute(new Integer[] { 0 });
			} else {
				// The message follows the configured default language. Download uses the stored
				// language when one is set, otherwise the device language upper-cased, for example
				// "de" becomes "DE". With expansion enabled and its file present it unpacks
				// instead of downloading. Exit finishes the activity.
				MessageAlertDialog resourceNotFoundDialog = new MessageAlertDialog(getResourceNotFoundMsg(BaseBehavior.getInstance().getDefaultLanguage()), new Callback() {

					@Override
					public Object callback(Object... params) {
						if (!appInfoManager.getCurrentLanguage().equals("")) {
							if (expansionBehaviour != null && expansionBehaviour.isIsexpansionEnable()) {
								if (expPathValidator.doExpansionExists()) {
									new UnzipExpansionData().execute(new Integer[] { 0 });
								} else {
									downloadLanguagePackage(appInfoManager.getCurrentLanguage());
								}
							} else {
								downloadLanguagePackage(appInfoManager.getCurrentLanguage());
							}

						} else {
							downloadLanguagePackage(Locale.getDefault().getLanguage().toUpperCase());
						}
						return null;
					}
				}, new Callback() {

					@Override
					public Object callback(Object... params) {
						context.finish();
						return null;
					}
				});
				resourceNotFoundDialog.setPositiveButtonText(getString(R.string.download_txt));
				resourceNotFoundDialog.setNegativeButtonText(getString(R.string.exit_app_txt));

				resourceNotFoundDialog.show(getActivity().getFragmentManager().beginTransaction(), "resourceNotFound1", true);
			}
		}

	}

	private void continueToApp() {
		// With a disclaimer enabled, a repeating disclaimer is always shown, and a one-time one
		// only until the license is agreed. With no disclaimer, the app-jump popup takes priority
		// over continuing directly. Listener calls are skipped when it is null, but the layout is
		// restored either way.
		DisclaimerBehavior disclaimerBeh = DisclaimerBehavior.getInstance(appCompatActivity);
		if (disclaimerBeh.isEnable()) {
			if (disclaimerBeh.isRepeat()) {
				showDisclaimerDialog(disclaimerBeh.getDialog(), false);
			} else if (appInfoManager.isLicenseAgreed()) {
				if (continueClickListener != null)
					continueClickListener.onContinueButtonListener();
				disableFullScreen(getActivity(), splashScreenContainer);
			} else {
				showDisclaimerDialog(disclaimerBeh.getDialog(), false);
			}
		} else {

			AppJumpingPopupBehaviour jumpingPopupBehaviour = AppJumpingPopupBehaviour.getInstance(appCompatActivity);

			if (jumpingPopupBehaviour.isEnable()) {
				showAppJumpingPopup(jumpingPopupBehaviour.getDialog());
			} else {
				if (continueClickListener != null)
					continueClickListener.onContinueButtonListener();
				disableFullScreen(getActivity(), splashScreenContainer);
			}

		}
	}

	// Button index 1 is the positive jump action and index 0 the negative stay action; each is
	// added only if present. The title view is built only for non-empty text, and cancelling the
	// dialog finishes the activity.
	private void showAppJumpingPopup(MessageDialog dialog) {
		CustomDialog customDialog = new CustomDialog(context);
		customDialog.setContentAsHtml(false);
		customDialog.setBgColor(dialog.getBgColor());
		if (dialog.getTitle().getText() != null && !dialog.getTitle().getText().equals("")) {
			TextView tv = new TextView(getActivity());
			tv.setGravity(dialog.getTitle().getGravity());
			tv.setText(dialog.getTitle().getText());
			tv.setTextColor(dialog.getTitle().getTextColor().intValue());
			tv.setTextSize(dialog.getTitle().getTextSize());
			tv.setBackgroundColor(dialog.getTitle().getBgColor()[0]);
			tv.setTypeface(Typeface.create(dialog.getTitle().getFontFamily(), dialog.getTitle().getStyle()));
			customDialog.setCustomTitle(tv);
		}
		customDialog.setContentAsText(true);
		customDialog.setMessageBehaviour(dialog.getMessage());

		if (dialog.getButtons().length > 1 && dialog.getButtons()[1] != null) {
			customDialog.setButton(Dialog.BUTTON_POSITIVE, dialog.getButtons()[1].getText(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Records the agreement, then starts the target app from a background thread.
					// If launching by package throws, it opens the store page for that package
					// instead, and then continues into this app on the UI thread.
					arg0.dismiss();
					appInfoManager.setLicenseAgreement(true);
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(AppJumpingPopupBehaviour.getInstance(appCompatActivity).getPackageNameToJump()));
							} catch (Exception e) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppJumpingPopupBehaviour.getInstance(appCompatActivity).getPackageNameToJump())));
							}
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									continueClickListener.onContinueButtonListener();
									disableFullScreen(getActivity(), splashScreenContainer);
								}
							});
						}

					}).start();
				}
			});
		}
		if (dialog.getButtons().length > 0) {
			if (dialog.getButtons()[0] != null) {
				customDialog.setButton(Dialog.BUTTON_NEGATIVE, dialog.getButtons()[0].getText(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						disableFullScreen(getActivity(), splashScreenContainer);
						if (continueClickListener != null)
							continueClickListener.onContinueButtonListener();
					}
				});

			}
		}
		customDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				context.finish();
			}
		});
		customDialog.show();
		// Text colour and case are applied after show(), and only for buttons that were added
		// above.
		if (dialog.getButtons().length > 1 && dialog.getButtons()[1] != null) {
			customDialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(dialog.getButtons()[1].getTextColor().intValue());
			customDialog.getButton(Dialog.BUTTON_POSITIVE).setAllCaps(false);
		}
		if (dialog.getButtons().length > 0 && dialog.getButtons()[0] != null) {
			customDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(dialog.getButtons()[0].getTextColor().intValue());
			customDialog.getButton(Dialog.BUTTON_NEGATIVE).setAllCaps(false);
		}

	}

	// Content is HTML when the disclaimer type is "html" (any case) and plain text otherwise.
	// Button 0 accepts and button 1 finishes the activity. isShowContinueText colours the checkbox
	// red, which is how a rejected accept with the box unticked is shown.
	private void showDisclaimerDialog(MessageDialog dialogData, boolean isShowContinueText) {
		final CustomDialog dialog = new CustomDialog(context);
		if (DisclaimerBehavior.getInstance(appCompatActivity).disclaimerType().equalsIgnoreCase("html")) {
			dialog.setContentAsHtml(true);
			dialog.setContentAsText(false);
		} else {
			dialog.setContentAsHtml(false);
			dialog.setContentAsText(true);
		}
		dialog.setBgColor(dialogData.getBgColor());
		if (dialogData.getTitle().getText() != null && !dialogData.getTitle().getText().equals("")) {
			TextView tv = new TextView(getActivity());
			tv.setGravity(dialogData.getTitle().getGravity());
			tv.setText(dialogData.getTitle().getText());
			tv.setTextColor(dialogData.getTitle().getTextColor().intValue());
			tv.setTextSize(dialogData.getTitle().getTextSize());
			tv.setBackgroundColor(dialogData.getTitle().getBgColor()[0]);
			tv.setTypeface(Typeface.create(dialogData.getTitle().getFontFamily(), dialogData.getTitle().getStyle()));
			dialog.setCustomTitle(tv);
		}

		dialog.setMessageBehaviour(dialogData.getMessage());
		dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior());
		dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(appCompatActivity) + File.separator + DisclaimerBehavior.getInstance(appCompatActivity).getHtmlPageName() + ".html");

		if (dialogData.getButtons()[0] != null)
			dialog.setButton(Dialog.BUTTON_POSITIVE, dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					DisclaimerBehavior.getInstance(appCompatActivity);
					// When a visible checkbox is present, accepting requires it ticked; otherwise
					// the checkbox is turned red and a new dialog is built with the warning
					// colour. A ticked box or no checkbox records the agreement and continues
					// after the disclaimer's splash timeout.
					if (dialog.getCheckBoxBehavior() != null && dialog.getCheckBoxBehavior().isVisible()) {
						if (dialog.getCheckBoxView().isChecked()) {
							arg0.dismiss();
							if (continueClickListener != null) {
								appInfoManager.setLicenseAgreement(true);
								new Thread(new Runnable() {

									@Override
									public void run() {

										// The pause runs off the UI thread; the continue call and
										// the layout restore are then posted back to the UI
										// thread.
										synchronized (this) {
											try {
												wait(DisclaimerBehavior.getInstance(appCompatActivity).getSplashTimeOut());
											} catch (InterruptedException e) {
												e.printStackTrace();
											}

										}

										getActivity().runOnUiThread(new Runnable() {

											@Override
											public void run() {
												continueClickListener.onContinueButtonListener();
												disableFullScreen(getActivity(), splashScreenContainer);
											}

										});

									}
								}).start();

							}
						} else {

							dialog.getCheckBoxView().setTextColor(Color.RED);
							showDisclaimerDialog(dialogData, true);
						}
					} else {
						arg0.dismiss();
						appInfoManager.setLicenseAgreement(true);

						new Thread(new Runnable() {

							@Override
							public void run() {

								synchronized (this) {
									try {
										wait(DisclaimerBehavior.getInstance(appCompatActivity).getSplashTimeOut());
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}

								// Unlike the checkbox branch, this path continues only if the
								// fragment is still attached to an activity.
								if (getActivity() != null) {
									getActivity().runOnUiThread(new Runnable() {

										@Override
										public void run() {
											continueClickListener.onContinueButtonListener();
											disableFullScreen(getActivity(), splashScreenContainer);
										}

									});
								}

							}
						}).start();

					}

				}
			});
		if (dialogData.getButtons().length > 1)
			if (dialogData.getButtons()[1] != null)
				dialog.setButton(Dialog.BUTTON_NEGATIVE, dialogData.getButtons()[1].getText(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						context.finish();
					}
				});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				context.finish();
			}
		});
		dialog.show();

		// The checkbox's parent path is set to the common images folder only when the behaviour
		// marks the checkbox visible.
		if (dialogData.getCheckBoxBehavior().isVisible()) {
			dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getCommonImagesPath(appCompatActivity)));
		}

		if (isShowContinueText) {
			dialog.getCheckBoxView().setTextColor(Color.RED);
		} else {
			dialog.getCheckBoxView().setTextColor(DisclaimerBehavior.getInstance(appCompatActivity).getDialog().getCheckBoxBehavior().getTextColor());
		}

		// Keeps the colour in step with the state: the configured colour while ticked, red while
		// unticked.
		dialog.getCheckBoxView().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					dialog.getCheckBoxView().setTextColor(DisclaimerBehavior.getInstance(appCompatActivity).getDialog().getCheckBoxBehavior().getTextColor());
				} else {
					dialog.getCheckBoxView().setTextColor(Color.RED);
				}
			}
		});

		// Styling reads the buttons after the dialog has been shown; each visible button is
		// centred with a 17-pixel bottom margin.
		if (dialogData.getButtons()[0] != null) {
			Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
			positiveButton.setAllCaps(false);
			positiveButton.setTextColor(dialogData.getButtons()[0].getTextColor().intValue());
			positiveButton.setBackgroundColor(dialogData.getButtons()[0].getBgColor()[0]);
			positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
			LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
			positiveButtonLL.setMargins(0, 0, 0, 17);
			positiveButtonLL.gravity = Gravity.CENTER;
			positiveButton.setLayoutParams(positiveButtonLL);
			positiveButton.setGravity(Gravity.CENTER_VERTICAL);

		}
		if (dialogData.getButtons().length > 1) {
			Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
			negativeButton.setAllCaps(false);
			negativeButton.setTextColor(dialogData.getButtons()[1].getTextColor().intValue());
			negativeButton.setBackgroundColor(dialogData.getButtons()[1].getBgColor()[0]);
			LinearLayout.LayoutParams negativeButtonParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
			negativeButtonParams.setMargins(0, 0, 0, 17);
			negativeButtonParams.gravity = Gravity.CENTER;
			negativeButton.setLayoutParams(negativeButtonParams);
			negativeButton.setGravity(Gravity.CENTER_VERTICAL);
		}

		dialog.show();

	}

	// Always HTML content, with a warning view below it that is visible while the checkbox is
	// unticked. Accepting unticked rebuilds the same dialog; accepting ticked records the
	// agreement and continues, provided a listener is set.
	private void showDisclaimerDialogWithWarning(MessageDialog dialogData) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setContentAsHtml(true);
		dialog.setBgColor(dialogData.getBgColor());
		TextView tv = new TextView(getActivity());
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText(dialogData.getTitle().getText());
		tv.setTextColor(dialogData.getTitle().getTextColor().intValue());
		tv.setTextSize(dialogData.getTitle().getTextSize());
		dialog.setCustomTitle(tv);

		dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(appCompatActivity) + File.separator + DisclaimerBehavior.getInstance(appCompatActivity).getHtmlPageName() + ".html");

		TextView warning = new TextView(context);
		dialogData.getWarningMessageBehavior().apply(appCompatActivity, warning);
		dialog.setAdditionalView(warning);
		dialog.setButton(Dialog.BUTTON_POSITIVE, dialogData.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				if (dialog.getCheckBoxView().isChecked()) {
					arg0.dismiss();
					if (continueClickListener != null) {
						appInfoManager.setLicenseAgreement(true);
						continueClickListener.onContinueButtonListener();
						disableFullScreen(getActivity(), splashScreenContainer);
					}
				} else {
					showDisclaimerDialogWithWarning(dialogData);
				}

			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				context.finish();
			}
		});
		// The warning is hidden on tick and shown again on untick; without checkbox behaviour no
		// listener is set and the warning stays visible.
		if (dialogData.getCheckBoxBehavior() != null) {
			dialog.setCheckBoxBehavior(dialogData.getCheckBoxBehavior().setParentPath(Constants.getCommonImagesPath(appCompatActivity)));
			dialog.setCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					if (arg1) {
						warning.setVisibility(View.GONE);
					} else {
						warning.setVisibility(View.VISIBLE);
					}
				}
			});

		}
		dialog.show();
		dialog.getButton(Dialog.BUTTON_POSITIVE).setAllCaps(false);
		dialog.getButton(Dialog.BUTTON_NEGATIVE).setAllCaps(false);
	}

	// Matches "EN" or "DE" ignoring case, so the device code "de" selects German; any other code
	// falls back to English.
	private String getPleaseWaitMsg(String languageCode) {
		if (languageCode.equalsIgnoreCase("EN"))
			return getResources().getString(R.string.EN_please_wait);
		else if (languageCode.equalsIgnoreCase("DE"))
			return getResources().getString(R.string.DE_please_wait);
		else
			return getResources().getString(R.string.EN_please_wait);
	}

	// Same language rule as getPleaseWaitMsg, for the resource-missing message.
	private String getResourceNotFoundMsg(String languageCode) {
		if (languageCode.equalsIgnoreCase("EN"))
			return getResources().getString(R.string.en_resource_not_found_txt);
		else if (languageCode.equalsIgnoreCase("DE"))
			return getResources().getString(R.string.de_resource_not_found_txt);
		else
			return getResources().getString(R.string.en_resource_not_found_txt);
	}

	// The progress dialog is kept in a field so that the unzip task can update and dismiss it;
	// updateProgress and dismissProgress do nothing if it was never shown.
	private void showProgressDialog(String title) {
		progressDiag = new com.brimemex.supporting_modules.dialog.ProgressDialog(getActivity(), title);
		progressDiag.show();
	}

	private void updateProgress(long progress, long total) {
		if (progressDiag != null) {
			progressDiag.UpdateProgress(progress, total);
		}

	}

	private void dismissProgress() {
		if (progressDiag != null) {
			progressDiag.dismiss();
		}
	}

	// //////////////////async tasks to unzip resourceses//////////////
	private class UnzipExpansionData extends AsyncTask<Integer, Long, Boolean> {

		/**
		 * Shows a spinner and makes sure the .temp folder exists under the expansion root before
		 * the background extraction writes into it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showIndeterminateProgress(getPleaseWaitMsg(Locale.getDefault().getLanguage()));
			File newFolder = new File(expPathValidator.getRoot() + "/.temp");

			if (!newFolder.exists()) {
				newFolder.mkdir();
			}
		}

		@SuppressWarnings("resource")
		@Override
		protected Boolean doInBackground(Integer... params) {
			ZipFile zip = null;
			try {
				// Copies each .obb or .zip entry of the expansion archive into .temp. An entry
				// whose resolved path does not start with the .temp folder path is skipped, and
				// any IOException makes the result false.
				zip = new ZipFile(expPathValidator.getExpansionPath());
				File tempDir = new File(expPathValidator.getRoot() + "/.temp");
				String tempDirPath = tempDir.getCanonicalPath() + File.separator;

				Enumeration<?> enumEntries = zip.entries();
				while (enumEntries.hasMoreElements()) {
					ZipEntry zipentry = (ZipEntry) enumEntries.nextElement();
					// ZipEntry.toString returns the entry name, so this tests the name's
					// extension.
					if (zipentry.toString().endsWith(".obb") || zipentry.toString().endsWith(".zip")) {
						File outFile = new File(tempDir, zipentry.getName());
						if (!outFile.getCanonicalPath().startsWith(tempDirPath)) {
							continue;
						}
						InputStream zin = zip.getInputStream(zipentry);
						expPathValidator.extractFile(zin, new FileOutputStream(outFile));
					}
				}
				zip.close();
				return true;
			} catch (IOException ioe) {
				LogCatManager.printLog(ioe);
				return false;
			} finally {
				if (zip != null) {
					try {
						zip.close();
					} catch (IOException e) {
						LogCatManager.printLog(e);
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			dismissIndeterminateProgress();
			// Success chains straight into UnzipExeternalData; on failure only the spinner is
			// dismissed and the splash stays up.
			if (result) {
				new UnzipExeternalData().execute(new Integer[] { 0 });
			}
		}
	}

	private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The device language is used for the message only when the app is multilingual and
			// offers that language; otherwise the configured default language is used.
			if (Constants.isMultilingual) {
				if (BaseBehavior.getInstance().isLanguageAvailable(Locale.getDefault().getLanguage())) {
					showProgressDialog(getPleaseWaitMsg(Locale.getDefault().getLanguage()));
				} else {
					showProgressDialog(getPleaseWaitMsg(BaseBehavior.getInstance().getDefaultLanguage()));
				}
			} else {
				showProgressDialog(getPleaseWaitMsg(BaseBehavior.getInstance().getDefaultLanguage()));
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			if (isCancelled()) {
				return false;
			} else {
				DownloadedFileManager downloadedFileManager = new DownloadedFileManager(context);
				boolean didDataExtracted = false;
				// Unpacks the asset archive through a temp file on external storage into the base
				// resource folder. Data is marked extracted as soon as progress reaches the total,
				// for example 500 of 500.
				didDataExtracted = downloadedFileManager.unzipInitialDataFromAssets(resource, Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + resource, Constants.getBaseResoursePath(appCompatActivity), new ProgressListener() {

					@Override
					public void onProgress(long progress, long total) {
						publishProgress(progress, total);
						if (progress >= total) {
							appInfoManager.setDataExtracted(true);
						}
					}
				});

				// Removes the temp file and then the .temp folder; File.delete on a folder that is
				// not empty fails and returns false. The final flag then takes the real result,
				// overriding what the progress callback set.
				File jsonPath = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator + resource);
				jsonPath.delete();
				jsonPath = new File(Environment.getExternalStorageDirectory() + File.separator + ".temp" + File.separator);
				jsonPath.delete();
				appInfoManager.setDataExtracted(didDataExtracted);
				return didDataExtracted;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// If the fragment has been detached, no UI work or continuation happens. Otherwise
			// initial data is loaded before continuing, and without a continue button the app
			// moves on automatically once a listener is attached.
			if (isAdded()) {
				dismissProgress();
				Constants.initInitialData((AppCompatActivity) getActivity());

				if (!showContinueButton) {
					if (continueClickListener != null)
						continueToApp();
				}

				@SuppressWarnings("unused")
				TemporaryDataManager temporaryDataManager = new TemporaryDataManager(context);

			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			// Progress is drawn only while attached; values carries progress at index 0 and total
			// at index 1, as published in doInBackground.
			if (isAdded()) {
				updateProgress((long) values[0], (long) values[1]);
			}
			super.onProgressUpdate(values);
		}
	}

	@Override
	public void saveInHistory() {

	}
	
	@Override
	public void onPause() {
		// Applies the same orientation rule as disableFullScreen each time the fragment pauses,
		// whether or not full screen is active.
		if (AppViewType.getInstance(context.getApplicationContext()).isTabletModeActivated()) {
			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			if (!AppViewType.getInstance(context.getApplicationContext()).isTablet(appCompatActivity))
				context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			else {
				context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			}
		}
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Cleared on stop as well as in disableFullScreen, so the flag drops even if the splash is
		// left without being dismissed.
		Constants.splashVisible = false;
	}

	private void removeSplashFragment(final AppCompatActivity activity, final View container) {
		// The animation-end callback hides the container as well, covering the case where the
		// fragment's exit animation finishes after the immediate hide below.
		super.setOnAnimationEnd(new Callback() {

			@Override
			public Object callback(Object... params) {
				if (container != null) {
					container.setVisibility(View.GONE);
				}
				return null;
			}
		});

		// Removes only while the splash is pending. commitAllowingStateLoss lets removal from a
		// timer or callback go through even after the activity has saved its state.
		if (waiting) {
			FragmentManager fm = activity.getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(thisFragment).commitAllowingStateLoss();
			if (container != null) {
				container.setVisibility(View.GONE);
			}
		}
	}

	private void showIndeterminateProgress(String message) {
		// An empty title leaves only the message on the spinner; dismissIndeterminateProgress does
		// nothing if it was never shown.
		indeterminateProgressDialog = ProgressDialog.show(getActivity(), "", message);
	}

	private void dismissIndeterminateProgress() {
		if (indeterminateProgressDialog != null) {
			indeterminateProgressDialog.dismiss();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only the expansion request. With no result data, fromWhere defaults to 1 and
		// done to 0, so the listener is called with an empty string. fromWhere 0 restarts the app,
		// and done 1 re-runs the resource check. An exception is logged and returns early,
		// skipping super.
		switch (requestCode) {
		case Constants.EXPANSION_FILE_DOWNLOAD_REQ_CODE:
			int fromWhere = 1;
			int done = 0;
			if (data != null) {
				fromWhere = data.getExtras().getInt("fromWhere");
				done = data.getExtras().getInt("done");
			}
			try {
				switch (fromWhere) {
				case 0:

					restartApp();
					break;

				case 1:
					if (done == 1) {
						extractPackageData();
					} else {
						continueClickListener.onContinueButtonListener("");
					}
					break;

				default:
					break;
				}
			} catch (Exception e) {
				LogCatManager.printLog(e);
				return;
			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void restartApp() {
		// Relaunches the app's own launch activity with CLEAR_TOP and no transition animation.
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivity(mStartActivity);
		getActivity().overridePendingTransition(0, 0);
	}

	private void showProgressBar(String title) {
		// Sets the bar for percentage-style progress from 0 to 100; it acts only while attached,
		// and errors from the bar are dropped.
		if (isAdded()) {
			try {
				progressBar.setIndeterminate(false);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(0);
				progressBar.setMax(100);
			} catch (Exception e) {

			}

		}
	}

	private void updateProgressBar(long progress, long total) {
		// Rescales the bar to the current total on each call, so 3 of 10 shows 30 percent;
		// resetting progress to 0 first keeps the old value from being clamped to the new maximum.
		if (isAdded()) {
			try {
				progressBar.setProgress(0);
				progressBar.setMax((int) total);
				progressBar.setProgress((int) progress);
			} catch (Exception e) {

			}
		}

	}

	private void dismissProgressBar() {
		// Hides the bar only while the fragment is attached, and drops any error.
		if (isAdded()) {
			try {

				progressBar.setVisibility(View.GONE);
			} catch (Exception e) {

			}
		}
	}
}
