package com.brimemex.tablet_view;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.LicenseBehavior;
import com.brimemex.behavior.appbehavior.LicenseDialogBehavior;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.GCMBehaviour;
import com.brimemex.copd_pocket_novartis.GCMConstants;
import com.brimemex.copd_pocket_novartis.LicensingConstants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.SecuredSharedPreferences;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.AssetsManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.File;
import java.io.IOException;

/**
 * Activity that receives callbacks from many modules. This part runs the first-start flow: the
 * user prompt, the license check, the storage and accounts permission requests, and the push
 * notification prompt.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements
		OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
		GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
		ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, 
		ExceptionListener, PageChangedListener, AppResumeListener,  ImprintTocItemClickListener, BaseFragment.FragmentStopListener, 
		NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
		DebugFragment.DebugDataPassingInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>
{

	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private AppAnalyticsBehaviour appAnalyticsBehaviour;
	private AppInfoManager appInfoManager;
	private LicenseDialogBehavior licenseDialogBehavior;
	private BaseBehavior baseBehavior;
	private SecuredSharedPreferences securedSharedPreferences;
	private LicensingConstants licConstants;
	private TemporaryDataManager tempdataManager;
	private ProgressDialog proDialog;
	private Handler mHandler;
	private LicenseChecker mChecker;

	private AppCompatActivity mainCtx;
	/**
	 * Number kept between the permission request with code 101 and its result, so the call dialog
	 * can still be offered once the grant arrives.
	 */
	private String telUri;
	/**
	 * Asks for WRITE_EXTERNAL_STORAGE under request code 111 and loads the splash view once it is
	 * held. Below Android 6 (M), permissions are granted at install, so the splash loads at once
	 * and true is returned.
	 */
	private boolean checkStoragePermission() {
		boolean result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tempdataManager.connectDB();
			// The explanatory popup is shown only while this stored flag is false.
			boolean permissiondisclaimerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();

			// A one-element array lets the anonymous callback write a result, because captured
			// locals must be final. It starts as false.
			final boolean[] value = new boolean[1];

			if(!permissiondisclaimerShown) {
				// The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API
				// 24. The older branch uses the one-argument form.
				if (Build.VERSION.SDK_INT >= 24) {
					String msg = CommonStringBehavior
							.getInstance().getInternalStoragePermissionPopup();

					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(msg,
							Html.FROM_HTML_MODE_LEGACY)), TabletViewActivity.this, new Callback<Boolean, Object>() {
						@Override
						@android.annotation.TargetApi(23)
						public Boolean callback(Object... params) {
							// The flag is stored before the permission request, so the popup is
							// not shown again even if the user then denies.
							tempdataManager.connectDB();
							tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
							tempdataManager.closeDB();

							// checkSelfPermission and requestPermissions are API 23 methods. This
							// is why the callback is marked TargetApi(23) and why the outer check
							// is SDK_INT >= M.
							if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
									!= PackageManager.PERMISSION_GRANTED) {
								if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									// Code 111 must match the storage case in
									// onRequestPermissionsResult. That case either loads the
									// splash or closes the app.
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											111);
								} else {
									requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											111);
								}
								value[0] = false;
							} else {
								loadSplashViewFragment(null, -1);
								value[0] = true;
							}

							return null;
						}
					});
				} else {
					String msg = CommonStringBehavior.getInstance().getInternalStoragePermissionPopup();

					Constants.showOkForPermissions(mainCtx, String.valueOf(Html.fromHtml(msg)),
							TabletViewActivity.this, new Callback<Boolean, Object>() {
								@Override
								@android.annotation.TargetApi(23)
								public Boolean callback(Object... params) {
									tempdataManager.connectDB();
									tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
									tempdataManager.closeDB();

									if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
											!= PackageManager.PERMISSION_GRANTED) {
										if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
											requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													111);
										} else {
											requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													111);
										}
										value[0] = false;
									} else {
										loadSplashViewFragment(null, -1);
										value[0] = true;
									}

									return null;
								}
							});
				}
				result = value[0];
			} else {
				// Popup already shown: request or check the permission directly, without
				// explaining it again.
				if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								111);
					} else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								111);
					}
					result = false;
				} else {
					loadSplashViewFragment(null, -1);
					result = true;
				}
			}
		} else {
			loadSplashViewFragment(null, -1);
			result = true;
		}

		return result;
	}

	@SuppressLint("CommitTransaction")
	private void showUserAuthenticationPopup() {

		final MessageAlertDialog msgDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage()
				, new Callback() {
			@Override
			public Object callback(Object... params) {

				checkStoragePermission();
				licenseCheckAndAppTrigger();
				// Once this is true, copyAssetFilesToInternalStorage no longer copies anything.
				appInfoManager.setFirstOpenStatus(true);
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				finish();
				return null;
			}
		});
		msgDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		msgDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

		msgDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}

	/**
	 * Same pattern as checkStoragePermission, but for GET_ACCOUNTS under request code 112. Push
	 * registration starts only once the permission is held, or at once below Android 6.
	 */
	private boolean checkContactsPermission() {
		boolean result;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			tempdataManager.connectDB();
			boolean permissiondisclaimerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
			tempdataManager.closeDB();

			final boolean[] value = new boolean[1];

			if(!permissiondisclaimerShown) {
				// mainCtx is passed both as the context and as the activity argument here. The
				// storage variant passes TabletViewActivity.this.
				Constants.showOkForPermissions(mainCtx, getResources().getString(R.string.contact_permission_popup),
						mainCtx, new Callback<Boolean, Object>() {
							@Override
							@android.annotation.TargetApi(23)
							public Boolean callback(Object... params) {
								tempdataManager.connectDB();
								tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
								tempdataManager.closeDB();

								if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
									if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												112);
									} else {
										requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
												112);
									}
									value[0] = false;
								} else {
									registerGCM();
									value[0] = true;
								}

								return null;
							}
				});
				result = value[0];
			} else {
				if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								112);
					} else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								112);
					}
					result = false;
				} else {
					registerGCM();
					result = true;
				}
			}
		} else {
			registerGCM();
			result = true;
		}

		return result;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 101: {

				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showAlertForCall(telUri);
				}
				break;
			}
			case 111: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadSplashViewFragment(null, -1);
				} else {
					Callback<Boolean, Object> doingNegativeAction = new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... params) {
							finish();
							return null;
						}
					};

					// Without storage access the app cannot continue. Confirming this dialog
					// finishes the activity.
					Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg),
							mainCtx, doingNegativeAction);
				}
				break;
			}
			case 112: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					registerGCM();
				} else {
					Callback<Boolean, Object> nothingCallback = new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... params) {
							return null;
						}
					};
					// Denying accounts access only disables notifications. The callback does
					// nothing, so the app keeps running.
					Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg),
							mainCtx, nothingCallback);
				}
				break;
			}
		}
	}

	@SuppressLint("CommitTransaction")
	private void showAlertForCall(final String uri) {

		final MessageAlertDialog msgDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg()
				, new Callback() {
			@Override
			public Object callback(Object... params) {

				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse(uri));
				// ACTION_CALL needs CALL_PHONE. Starting it without the permission would throw a
				// SecurityException, so in that case confirming silently does nothing.
				if (ActivityCompat.checkSelfPermission(TabletViewActivity.this, Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED) {
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		msgDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		msgDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

		msgDialog.show(getFragmentManager().beginTransaction(), "externalLink", true);
	}

	/**
	 * Runs only before the first open has been recorded. The two database schema files are copied
	 * first, then the whole "resource" asset folder under the base resource path.
	 */
	private void copyAssetFilesToInternalStorage() {
		AssetsManager assetsManager = new AssetsManager(mainCtx);
		if (!appInfoManager.getFirstOpenStatus()) {
			try {

				copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json",
						Constants.getBaseResoursePath(getApplicationContext()) + File.separator + "HomeDBStructure.json");

				copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json",
						Constants.getBaseResoursePath(getApplicationContext()) + File.separator + "NotesBookmarkDBStructure.json");

				assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"),
						Constants.getBaseResoursePath(getApplicationContext()), false);

			} catch (IOException e) {
				LogCatManager.printLog(e);
			}
		}
	}

	/**
	 * Sets up the analytics trackers and preferences, then either starts the license check or goes
	 * straight on to the storage permission and app start.
	 */
	private void licenseCheckAndAppTrigger() {
		baseBehavior = BaseBehavior.getInstance();
		objGoogleAnalytics = new GoogleAnalyticsTracker(this);

		adobeAnalyticsTracker = new AdobeAnalyticsTracker(this);
		
		appAnalyticsBehaviour = AppAnalyticsBehaviour.getInstance();
		securedSharedPreferences = new SecuredSharedPreferences(this,
				"bb_pocket_app", "YOUR_PREFERENCES_SECRET",
				true);

		licConstants = new LicensingConstants();

		// The license is checked only for a paid app and only while no "isLicenseChecked" value is
		// stored. In every other case the check is skipped.
		if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()) {
			LicenseBehavior licenseBehavior = LicenseBehavior.getInstance(mainCtx);

			licenseDialogBehavior = licenseBehavior.getDialogBehavior();

			proDialog = ProgressDialog.show(this, "",
					licenseDialogBehavior.getCheckingLicense());
			// Not cancelable, so the user cannot dismiss the progress dialog while the license
			// check is running.
			proDialog.setCancelable(false);

			mHandler = new Handler();
			// Construct the LicenseChecker with a Policy.
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			mHandler = new Handler();

			mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT,
					getPackageName(), deviceId)), licenseBehavior.getPublicKey());

			doCheck();
		} else {
			checkStoragePermission();
			triggerAppStart();
		}
	}

	@SuppressLint("CommitTransaction")
	private void showGCMConfirmationDialog() {
		boolean gcmDialogAskedAlready;

		GCMBehaviour gcmBehaviour = GCMBehaviour.getInstance();

		if(gcmBehaviour.isEnable()) {
			tempdataManager.connectDB();
			gcmDialogAskedAlready = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();

			if (!gcmDialogAskedAlready) {
				GCMBehaviour gcmBePop = GCMBehaviour.getInstance();

				// The static GCMConstants are filled before the dialog, so they are already set if
				// a positive answer leads on to checkContactsPermission and registerGCM.
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBePop.getDisplayMsgActionServiceIndentifier();

				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBePop.getGcmSenderID();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBePop.getWebserviceURL();
				GCMConstants.isRestWebService = gcmBePop.isRestWebService();

				// The method name, namespace and SOAP action are only needed for a SOAP service.
				// For a REST service they are left as they were.
				if (!gcmBePop.isRestWebService()) {
					GCMConstants.METHOD_NAME = gcmBePop.getMethodName();
					GCMConstants.NAME_SPACE = gcmBePop.getNamespace();
					GCMConstants.SOAP_ACTION = gcmBePop.getSoapAction();
				}

				MessageAlertDialog msgDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().
						getNotificationConfirmationDialogMessage(), new Callback() {
					@Override
					public Object callback(Object... params) {
						// The positive choice does not set "isGCMConfirmationAsked". Only the
						// negative choice stores it, so after a yes the prompt can appear again on
						// a later call.
						checkContactsPermission();
						return null;
					}
				}, new Callback() {
					@Override
					public Object callback(Object... params) {

						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();

						return null;
					}
				});
				msgDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
				msgDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());

				msgDialog.show(getFragmentManager().beginTransaction(), "dialog", true);

				// Assigned after show(), still within this call.
				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = CommonStringBehavior.getInstance().
						getNotificationRegistrationFailedMessage();
			}
		}

	}

}
