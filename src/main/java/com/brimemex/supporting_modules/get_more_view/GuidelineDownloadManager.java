/*
 * A fragment that drives a guideline download through GuidelineDownloaderService and shows its
 * progress. The path runs onCreateView → init (binds and styles the views) → setInitConfig (reads
 * the arguments, records the items in the home-screen database, sets a flag) → analyseSDCard →
 * startDownloading, which starts the service with a ResultReceiver. Results from the service
 * update the screen through setDownloadUI and logStatus, retry after failures, or install the
 * finished items into the database. cancelDownload then tells the host activity and removes the
 * fragment. Because isInFront is shared, a close requested while paused waits until onResume, and
 * NetworkMonitor plus a 10-second watchdog handle going offline.
 */
package com.brimemex.supporting_modules.get_more_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.SplashScreenFragment;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.guideline_update.DownloadedFileManager;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.utils.network.GuidelineDownloaderService;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.tablet_view.AppViewType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The host activity must implement ContinueButtonListener, and the arguments bundle must hold the
 * item list before the view is created.
 */
public class GuidelineDownloadManager extends Fragment implements InitMathodsInterface {

	public GuidelineDownloadManager() {
		maintainLog = true;
	}

	// ==============================================================================================
	// Static Variables
	// ==============================================================================================

	private static final int MAX_DELAY = 10_000;
	/**
	 * Caps automatic restarts after failure cases 504 and 90; the count is kept per fragment in
	 * instances.
	 */
	private static final int RETRY = 10;
	public static final int MAX_RETRIES = 100;

	/**
	 * Argument key for the item list; the service's result bundle uses the same key for the items
	 * it finished.
	 */
	public static final String GUIDELINE_DOWNLOAD_ITEM_LIST = "guideline_download_item_list";
	public static final String DOWNLOAD_VIEW_TYPE = "download_view_type";
	public static final String DOWNLOAD_VIEW_USER_MESSAGE = "download_view_user_message";
	public static final String DEVICE_DESTINATION_FILE_PATH = "device_destination_file_path";

	public static final int DOWNLOAD_FROM_GETMORE = 1;
	/**
	 * Default view type when the argument is absent; it hides the progress layout and shows status
	 * in a ProgressDialog instead.
	 */
	private static final int DOWNLOAD_FROM_UPDATE = 0;

	private static final String onlineContentZipUrl = "";
	/**
	 * Free-byte threshold of 52428800 bytes (50 × 1024 × 1024); analyseSDCard needs strictly more
	 * than this to start.
	 */
	private static final long minimumSize = 52428800;
	/**
	 * TemporaryDataManager key that is set true when a download is set up and false after a
	 * successful install.
	 */
	public static final String isRequstedGuidelineDownloadedKey = "isRequstedGuidelineDownloaded";

	public static final int VIEW_TYPE_WHOLE_VIEW = 1;

	// ================================================================================================
	// Instance Variables
	// ================================================================================================

	private Activity mActivity;
	private ContinueButtonListener continueClickListener;

	// ======================================================
	// Variables for Behaviour
	// ======================================================

	private DownloadViewBehaviour downloadViewBehaviour;

	// ======================================================
	// Flags
	// ======================================================

	/**
	 * Should log is maintained or not
	 */
	private final boolean maintainLog;
	/**
	 * True only between onResume and onPause; cancelDownload removes the fragment only while this
	 * holds.
	 */
	private boolean isInFront;
	/**
	 * Set when a close was requested in the background, so onResume can finish it.
	 */
	private boolean isCancelDownloading;
	
	/**
	 * Set by restartApp so a pending watchdog does not show an error during the restart.
	 */
	private boolean isAppRestarted;
	private NetworkManager networkManager;
	private boolean internetStatus;
	private NetworkMonitor networkMonitor;

	private ProgressDialog progressDialog;
	private ArrayList<DownloadItem> downloadItemList;
	private String deviceDestinationFilePath;

	// ======================================================
	// LAYOUT VariablesS
	// ======================================================

	private LinearLayout llDownloadView;

	private TextView textCurrentTransferData, textTotalDataSize, textDownloadingDataName, textViewInternet;
	private TextView textDownloadedDataPercentage, textDownloadState;
	/**
	 * Files count view of this instance.
	 */
	private TextView txtFilesCount;

	private ImageView imgInternet;
	private ProgressBar downloadingProgressBar;

	// ======================================================
	// Download Variables
	// ======================================================

	private DownloadedFileManager fileManager;
	private int downloadViewType;
	private LoginPrefrencesHandler loginInfoManager;
	LoginPrefrencesHandler loginPrefrencesHandler;
	private TemporaryDataManager temporaryDataManager;
	private String dataTransferred;
	private String dataSize;
	private String downloadingChapter;
	/**
	 * Number of automatic retries made so far, compared with RETRY.
	 */
	private int instances;
	/**
	 * Incremented on every onDownloadError call; an error dialog can open only while it is 0.
	 */
	private int popupCount;
	private String appLanguage;
	/**
	 * Download percentage from setDownloadUI, normally 0 to 100, shown by logStatus.
	 */
	private float progress;
	/**
	 * Guard so only one service start is outstanding; the failure cases 504 and 90 lower it again
	 * before retrying.
	 */
	private int poolSize;


	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAppRestarted = false;
		mActivity = getActivity();
		// Resets the service's static counter that logStatus subtracts from the list size for the
		// files count.
		GuidelineDownloaderService.itemToDownload = 0;
		fileManager = new DownloadedFileManager(mActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerNetworkMonitor();
		isInFront = true;
		// A close deferred while paused is carried out now that the fragment is in front again.
		SplashScreenFragment.fullScreen(getActivity());
		if (isCancelDownloading)
			cancelDownload();
	}

	@Override
	public void onStart() {
		super.onStart();
		SplashScreenFragment.fullScreen(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Falls back to the static download context when onCreate got no activity.
		if (mActivity == null)
			mActivity = Constants.downloadingContext;

		// Phones are locked to portrait; tablets keep their orientation.
		if (!AppViewType.getInstance(getActivity().getApplicationContext()).isTablet(getActivity())) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		View v = inflater.inflate(R.layout.download_view_manager, container, false);
		SplashScreenFragment.fullScreen(getActivity());
		// Passing a null listener still makes the root view clickable, so it takes touches instead
		// of letting them reach views behind the fragment.
		v.setOnClickListener(null);

		// init must run before setInitConfig, which uses llDownloadView and may start the download
		// that updates these views.
		init(v);

		setDrawConfig();

		setInitConfig();

		setEvents();

		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = getActivity();
		// The activity and context overloads both store the listener; the cast throws
		// ClassCastException if the host does not implement ContinueButtonListener.
		continueClickListener = (ContinueButtonListener) activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
		continueClickListener = (ContinueButtonListener) context;
	}

	@Override
	public void init(View v) {

		try {

			// Supplies the colours, text styles and the home-position option used here and in
			// installDownloadedGuideline.
			downloadViewBehaviour = new DownloadViewBehaviour(getActivity());

		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}

		llDownloadView = (LinearLayout) v.findViewById(R.id.llDownloadView);
		// Only the first colour of the configured background array is used.
		llDownloadView.setBackgroundColor(downloadViewBehaviour.getDownloadViewBackgroundColor()[0]);

		RelativeLayout rl_downloadViewTopBar = (RelativeLayout) v.findViewById(R.id.rl_downloadViewTopBar);
		TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
		downloadViewBehaviour.getHeaderTextBehavior().apply(getActivity(), rl_downloadViewTopBar, txtHeader);
		// The flags overload of Html.fromHtml exists from API 24; older releases use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			txtHeader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(),Html.FROM_HTML_MODE_LEGACY));
		}
		else {
			txtHeader.setText(Html.fromHtml(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName()));
		}
		
		textDownloadState = (TextView) v.findViewById(R.id.txtDownload);
		downloadViewBehaviour.getStatusTextBehavior().apply(getActivity(), textDownloadState);

		textDownloadingDataName = (TextView) v.findViewById(R.id.txtDCName);
		downloadViewBehaviour.getDownloadingContentTextBehaviour().apply(getActivity(), textDownloadingDataName);

		textDownloadedDataPercentage = (TextView) v.findViewById(R.id.txtDTPercentage);
		downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(getActivity(), textDownloadedDataPercentage);

		downloadingProgressBar = (ProgressBar) v.findViewById(R.id.pbarDProgress);
		// The progress and secondary-progress clip layers get the same tint; the background layer
		// is tinted only when a background colour array is configured.
		LayerDrawable layerList=(LayerDrawable)ContextCompat.getDrawable(mActivity,R.drawable.pro_bar);
	
		ClipDrawable secPogressColor = (ClipDrawable) layerList.findDrawableByLayerId(android.R.id.secondaryProgress);
		secPogressColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
		
		ClipDrawable progressColor = (ClipDrawable) layerList.findDrawableByLayerId(android.R.id.progress);
		progressColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);
		
		Drawable bgColor = layerList.findDrawableByLayerId(android.R.id.background);
		if(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor() != null)
		{
			
			bgColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0], PorterDuff.Mode.SRC_IN);
		}
		
		downloadingProgressBar.setProgressDrawable(layerList);

		TextView txtCurrentDataTransferHeader = (TextView) v.findViewById(R.id.txtCurrentDataTransferHeader);
		downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(), txtCurrentDataTransferHeader);

		textCurrentTransferData = (TextView) v.findViewById(R.id.txtCurrentDataTransferredSize);
		downloadViewBehaviour.getCurrentSizeTextBehavior().apply(getActivity(), textCurrentTransferData);

		TextView txtTotalDataTransferHeader = (TextView) v.findViewById(R.id.txtTotalDataTransferHeader);
		downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(), txtTotalDataTransferHeader);

		textTotalDataSize = (TextView) v.findViewById(R.id.txtTotalDataTransferSize);
		downloadViewBehaviour.getTotalSizeTextBehavior().apply(getActivity(), textTotalDataSize);

		Button btnPause = (Button) v.findViewById(R.id.btnPause);
		// Tapping this ends the whole download through stopDownload rather than suspending it.
		btnPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopDownload();
			}

		});

		TextView internetConnectionHeader = (TextView) v.findViewById(R.id.txtInternetConectionHeader);
		downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(), internetConnectionHeader);

		textViewInternet = (TextView) v.findViewById(R.id.txtInternet);
		downloadViewBehaviour.getInternetTextBehavior().apply(getActivity(), textViewInternet);

		// logStatus switches this to "Not Available" when it gets "No Internet Connection" (any
		// case); nothing here sets it back.
		String availableText = "Available";
		textViewInternet.setText(availableText);

		TextView txtTotalFiles = (TextView) v.findViewById(R.id.txtTotalFiles);
		txtFilesCount = (TextView) v.findViewById(R.id.txtFilesCount);
		downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(), txtFilesCount);
		downloadViewBehaviour.getTotalFileTextBehavior().apply(getActivity(), txtTotalFiles);
	}

	@Override
	public void setDrawConfig() {

	}

	@Override
	public void setInitConfig() {
		if (mActivity == null)
			mActivity = Constants.downloadingContext;
		networkManager = new NetworkManager(mActivity);
		Bundle requestIntent = getArguments();
		// getArguments must be non-null and hold the list, or the loop below fails.
		downloadItemList = (ArrayList<DownloadItem>) requestIntent.getSerializable(GuidelineDownloadManager.GUIDELINE_DOWNLOAD_ITEM_LIST);

		if (mActivity == null)
			mActivity = Constants.downloadingContext;
		// Each item is recorded as a temporary download; installDownloadedGuideline removes the
		// entry of each item that finished, so leftover entries mark unfinished items.
		for (int i = 0; i < downloadItemList.size(); i++)
			HomeScreenDatabaseHandler.getInstance(mActivity).addTempDownloadedGuideline(String.valueOf(downloadItemList.get(i).guidelineID));

		if (temporaryDataManager == null)
			temporaryDataManager = new TemporaryDataManager(mActivity);
		// The database is opened only around the single write and closed right after.
		temporaryDataManager.connectDB();
		temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, true);
		temporaryDataManager.closeDB();

		downloadViewType = requestIntent.getInt(GuidelineDownloadManager.DOWNLOAD_VIEW_TYPE, DOWNLOAD_FROM_UPDATE);
		deviceDestinationFilePath = requestIntent.getString(GuidelineDownloadManager.DEVICE_DESTINATION_FILE_PATH);

		appLanguage=AppInfoManager.getInstance(mActivity).getCurrentLanguage();
		// Any other view type keeps the inflated visibility, and logStatus ignores it as well.
		switch (downloadViewType) {
		case DOWNLOAD_FROM_UPDATE:
			llDownloadView.setVisibility(LinearLayout.GONE);
			break;
		case DOWNLOAD_FROM_GETMORE:
			llDownloadView.setVisibility(LinearLayout.VISIBLE);
			break;
		}

		// Starts the storage check, which starts the service or closes the screen.
		analyseSDCard();

	}

	@Override
	public void setEvents() {

	}

	// ================================================================================================
	// Self Defined Methods
	// ================================================================================================

	private void analyseSDCard() {

		// The dialog covers only the synchronous check; startDownloading returns right after
		// handing off to the service, so it is dismissed almost at once.
		showProgress(R.string.analyse_sd_card);

		// Without an SD card the download is cancelled and the analysing dialog is dismissed.
		if (fileManager.isHavingSDCard()) {
			long bytesAvailable = fileManager.getAvailableBytes();

			// For example, exactly 52428800 free bytes is not enough and cancels the download.
			if (bytesAvailable > minimumSize)
				startDownloading();

			else {
				cancelDownload();
			}
		} else
			cancelDownload();
		quitProgress();
	}

	/**
	 * Writes a status either into the ProgressDialog (update view) or into the on-screen fields
	 * (get-more view), using the progress, sizes and chapter last stored by setDownloadUI.
	 */
	private void logStatus(String status) {

		String statusText = "";
		if (status.equalsIgnoreCase("No Internet Connection")) {
			statusText = "Not Available";
			textViewInternet.setText(statusText);
		}
		switch (downloadViewType) {
		case DOWNLOAD_FROM_UPDATE:

			// progressDialog was created by analyseSDCard, so it is non-null here; the message is
			// updated if the dialog is open, otherwise a new dialog is shown.
			if (progressDialog.isShowing())
				progressDialog.setMessage(status);
			else
				showProgress(status);
			break;
		case DOWNLOAD_FROM_GETMORE:

			// "##.##" gives at most two decimals, e.g. 37.5 shows "37.5%", 100 shows "100%", and
			// the bar gets the truncated 37 or 100; a NaN progress fails this test and is skipped.
			if (progress >= 0) {

				statusText = new DecimalFormat("##.##").format(progress) + "%";
				textDownloadedDataPercentage.setText(statusText);
				downloadingProgressBar.setProgress((int) progress);
			}
			textDownloadState.setText(status);
			textDownloadState.setVisibility(TextView.VISIBLE);
			if (progress >= 0) {
				statusText = new DecimalFormat("##.##").format(progress) + "%";
				textDownloadedDataPercentage.setText(statusText);
				downloadingProgressBar.setProgress((int) progress);
			}
			System.out.println("progress:- " + progress + "  statustext:- " + statusText);

			textCurrentTransferData.setText(dataTransferred);
			textTotalDataSize.setText(dataSize);
			textDownloadingDataName.setText(downloadingChapter);

			textDownloadingDataName.setVisibility(TextView.VISIBLE);
			// E.g. a list of 5 with GuidelineDownloaderService.itemToDownload at 2 shows "3".
			statusText = (downloadItemList.size() - GuidelineDownloaderService.itemToDownload) + "";
			txtFilesCount.setText(statusText);

			break;
		}
	}

	private void startDownloading() {

		// Only passes while no start is pending; callbacks lower poolSize before a retry.
		if(poolSize<1)
		{
			poolSize++;
			
			if (mActivity == null)
				mActivity = Constants.downloadingContext;
			// Reverses the fragment's own list in place before handing it to the service.
			Collections.reverse(downloadItemList);
			// new Handler() binds to the calling thread's looper (the main thread here), so
			// results arrive where the views may be touched.
			GuidelineDownloaderService.startAction(mActivity, "", deviceDestinationFilePath, downloadViewType, downloadItemList, new ResultReceiver(new Handler()) {
				@Override
				protected void onReceiveResult(int resultCode, Bundle resultData) {
					super.onReceiveResult(resultCode, resultData);
					// Refreshed on every result because the fragment may have been detached and
					// reattached since the start.
					mActivity = getActivity();
					switch (resultCode) {
					case GuidelineDownloaderService.RESULT_CODE_LOG_STATUS: {

						mActivity = getActivity();
						String message = resultData.getString("message");
						int taskState = resultData.getInt("taskState");
						// Received byte count, passed to setDownloadUI as the bytes downloaded so
						// far.
						long progress = resultData.getLong("downloadedBytes");
						int mode = resultData.getInt("mode");
						long fileSize = resultData.getLong("fileSize");
						boolean internetStatus = resultData.getBoolean("internetStatus");
						// Fragment.getString throws IllegalStateException when the fragment is not
						// attached; the UI update is then dropped.
						try {
							logStatus("Downloading...");
							setDownloadUI(progress, mode, message, fileSize, internetStatus);

						} catch (IllegalStateException e) {
						}

						// taskState 84 closes the screen after the UI has been updated.
						if (taskState == 84)
							cancelDownload();

						break;
					}
					// Success installs the finished items, clears the pending flag and closes the
					// screen.
					case GuidelineDownloaderService.RESULT_CODE_SUCCESS: {

						if (resultData != null) {
							installDownloadedGuideline(resultData);
							temporaryDataManager.connectDB();
							temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, false);
							temporaryDataManager.closeDB();
						}
						mActivity = getActivity();
						cancelDownload();
					}
						break;
					// The from_case value picks the error message (0 when absent); any unlisted
					// value is handled like success.
					case GuidelineDownloaderService.RESULT_CODE_D_RESPONSE: {

						switch (resultData.getInt("from_case", 0)) {
						case 84:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
							break;
						case 404:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());
							break;
						case 405:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardIsFullMsg());
							break;
						case 505:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
							break;
						default:
							if (resultData != null) {
								installDownloadedGuideline(resultData);
								temporaryDataManager.connectDB();
								temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, false);
								temporaryDataManager.closeDB();
							}
							mActivity = getActivity();
							cancelDownload();
							break;
						}
						break;
					}
					case GuidelineDownloaderService.RESULT_CODE_FAILURE: {

						switch (resultData.getInt("from_case", 0)) {
						// With instances starting at 0, ten restarts are made (instances 1 to 10);
						// the eleventh such failure reports the error.
						case 504:
							logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());

							// Releasing the guard lets the startDownloading call below pass it.
							if (poolSize > 0)
								poolSize -= 1;

							if (networkManager.isConnectedToInternet()) {
								// Unlike case 90, this path also cancels before showing the error
								// dialog once the retries are used up.
								if (instances < RETRY) {
									instances++;
									startDownloading();
								} else {
									cancelDownload();
									onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
								}
							} else {
								// Offline: wait for a wifi connection to restart, with the
								// watchdog reporting if none comes in 10 seconds.
								registerNetworkMonitor();
							}
							break;
						case 505:

							onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
							break;
						case 404:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());

							break;
						case 405:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardIsFullMsg());

							break;
						// The user-cancel result still goes through onDownloadError, so the
						// finished items are installed when the dialog closes.
						case 200:
							onDownloadError(resultData, "cancel download by user");

							break;
						case 90:
							logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());

							if (poolSize > 0)
								poolSize -= 1;

							if (networkManager.isConnectedToInternet()) {
								// retry a limited number of times before reporting the error
								if (instances < RETRY) {
									instances++;
									startDownloading();
								} else {
									onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
								}

							} else {
								registerNetworkMonitor();
							}

							break;
						case 400:
							// Installs the items that finished without closing the screen.
							installDownloadedGuideline(resultData);

							break;
						case 84:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());

							break;
						default:
							onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
							break;
						}

						mActivity = getActivity();

						break;
					}

					// Any other result code closes the screen.
					default:
						mActivity = getActivity();
						try {
							cancelDownload();

						} catch (IllegalStateException e) {
						}
						break;
					}
				}
			});
		}
	}
	
	

	/**
	 * Maps the service's mode to a status: -2 and -1 connection messages, 0 progress, 3 verifying,
	 * 90 offline; other modes change nothing.
	 */
	private void setDownloadUI(long recievedBytes, int mode, String downloadviewMessage, long filesize, boolean internetStatus) {

		switch (mode) {
		case -2:
			logStatus(CommonStringBehavior.getInstance().getServerConnectingStatusMessage());
			break;
		case -1:

			logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());
			break;
		case 0:

			downloadingChapter = downloadviewMessage;

			switch (downloadViewType) {
			case DOWNLOAD_FROM_UPDATE:

				break;
			case DOWNLOAD_FROM_GETMORE:

				// Bytes to MB with a dot forced by Locale.ENGLISH, e.g. 3670016 bytes / 1048576 =
				// "3.50 MB".
				dataTransferred = String.format(Locale.ENGLISH, "%.2f", recievedBytes / (1024f * 1024f)) + " MB";
				dataSize = String.format(Locale.ENGLISH, "%.2f", filesize / (1024f * 1024f)) + " MB";
				
				int keyDecimalPlace = -1;
				// appLanguage must be non-null, as a switch on a null String throws
				// NullPointerException; languages other than EN and DE keep the dot.
				switch (appLanguage){
				case "EN":
					keyDecimalPlace = 0;
					break;
				case "DE":
					keyDecimalPlace = 1;
					break;
				}

				// German uses a decimal comma
				switch(keyDecimalPlace) {
				case 1:
					dataTransferred = dataTransferred.replace(".", ",");
					dataSize = dataSize.replace(".", ",");
					break;
				}
				
				// E.g. 3670016 of 14680064 bytes gives 25.0; with filesize 0 the float division
				// gives Infinity, or NaN when nothing was received, instead of throwing.
				progress = (recievedBytes * 100f) / (filesize);

				this.internetStatus = internetStatus;
				
				break;
			}
			// Runs for both view types; the update view has no stored sizes, so only the dialog
			// message changes.
			logStatus(getString(R.string.downloading_status));

			break;
		case 3:
			logStatus(getString(R.string.verifying_data));
			break;
		case 90:
			logStatus("No Internet Connection");
			break;
		}
	}

	/**
	 * The static flag also stops NetworkMonitor from restarting the download after a wifi
	 * reconnect.
	 */
	private void stopDownload() {
		GuidelineDownloaderService.stopDownload = true;
		logStatus("Cancelling Download");
		cancelDownload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		quitProgress();
		SplashScreenFragment.disableFullScreen(getActivity());

	}

	/**
	 * Synchronized; unregisters the network monitor, then either notifies the host and removes the
	 * fragment (in front) or defers the close until onResume.
	 */
	private synchronized void cancelDownload() {

		if (mActivity == null)
			mActivity = Constants.downloadingContext;

		SplashScreenFragment.disableFullScreen(getActivity());
		unregisterNetWorkMonitor();
		if (isInFront) {
			continueClickListener.onContinueButtonListener();
			getFragmentManager().beginTransaction().remove(this).commit();
		} else
			isCancelDownloading = true;
	}

	/**
	 * Reads the finished list from the result bundle, not the field; null data does nothing,
	 * including leaving the behaviour static data uncleared.
	 */
	private synchronized void installDownloadedGuideline(Bundle data) {
		if (mActivity == null)
			mActivity = Constants.downloadingContext;
		if (data != null) {
			ArrayList<DownloadItem> downloadItemList = (ArrayList<DownloadItem>) data.getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);
			if (downloadItemList != null) {
				int downloadItemLength = downloadItemList.size();
				for (int downloadGLOrder = 0; downloadGLOrder < downloadItemLength; downloadGLOrder++) {
					if (downloadItemList.get(downloadGLOrder).isDownloaded()) {
						HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineDownloadStatus(downloadItemList.get(downloadGLOrder).guidelineID, 1);
						// The folder record is named from the id, e.g. guideline 12 becomes
						// "Guideline_12".
						HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineFolderDownloadStatus("Guideline_" + downloadItemList.get(downloadGLOrder).guidelineID,
								1);
						if (downloadViewBehaviour.isShowGuidelineOnFirstPositionAfterDownloading()) {
							// Shifts every guideline down one home position first, so position 0
							// is free for this one.
							HomeScreenDatabaseHandler.getInstance(mActivity).increaseGuidelineHomePositionByOne();
							HomeScreenDatabaseHandler.getInstance(mActivity).updateGuidelineHomePosition(downloadItemList.get(downloadGLOrder).guidelineID, 0);
						}
						HomeScreenDatabaseHandler.getInstance(mActivity).removeTempDownloadedGuideline(downloadItemList.get(downloadGLOrder).guidelineID);
					}

				}
			}
			Constants.clearBehaviorStaticData();
		}
	}

	/**
	 * Pads month and day to two digits and joins them as year, month, day, e.g. month 3 becomes
	 * "03" while 11 stays "11"; note the parameter order year, date, month.
	 */
	private String giveLogDate(int year, int date, int month) {
		String mm = "0";
		String dd = "0";

		if (month < 10)
			mm += month;
		else
			mm = String.valueOf(month);

		if (date < 10)
			dd += date;
		else
			dd = String.valueOf(date);

		return year + mm + dd;
	}

	private String getAppCorrentVersion() {

		return AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppVersion();
	}

	/**
	 * The flag is set first so a watchdog that wakes during the restart stays silent; the launch
	 * intent then clears the task and starts the app afresh.
	 */
	void restartApp() {
		isAppRestarted = true;
		if (mActivity == null)
			mActivity = Constants.downloadingContext;
		unregisterNetWorkMonitor();
		Intent intent = mActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		mActivity.startActivity(intent);
	}

	private void registerNetworkMonitor() {
		if (networkMonitor == null)
			networkMonitor = new NetworkMonitor();
		if (mActivity == null)
			mActivity = Constants.downloadingContext;

		// Listens for both general connectivity changes and wifi state changes; NetworkMonitor
		// tells them apart by action.
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

		mActivity.registerReceiver(networkMonitor, intentFilter);

		// report an error if the connection does not come back in time
		final Handler watchdogHandler = new Handler(Looper.getMainLooper());
		// Each call starts a new watchdog that sleeps MAX_DELAY (10,000 ms) off the main thread,
		// then posts its check to the main looper.
		new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (this) {
					try {

						Thread.sleep(MAX_DELAY);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// After sleeping, the watchdog acts on the main thread only if the app is not
					// restarting and the device is still offline.
					watchdogHandler.post(new Runnable() {

						@Override
						public void run() {
							if (!isAppRestarted) {
								// Still offline after the wait: stop listening, and show the error
								// only when the fragment is in front.
								if (!networkManager.isConnectedToInternet()) {
									unregisterNetWorkMonitor();
									if (isInFront) {
										onDownloadError(null, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
									}
								}
							}
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Clearing the field makes a second call a no-op; mActivity must be the context the receiver
	 * was registered on.
	 */
	private void unregisterNetWorkMonitor() {
		if (networkMonitor != null) {
			mActivity.unregisterReceiver(networkMonitor);
			networkMonitor = null;

		}
	}

	/**
	 * A wifi connect restarts the download unless the user stopped it (startDownloading's guard
	 * still applies); any connectivity change marks the connection lost and shows the waiting
	 * status.
	 */
	public class NetworkMonitor extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (!GuidelineDownloaderService.stopDownload)
					if (info.isConnected()) {
						startDownloading();
					}
			} else {
				internetStatus = false;
				logStatus(CommonStringBehavior.getInstance().getServerConnectingWaitingMessage());
			}

		}
	}

	/**
	 * From here on, cancelDownload defers the close until onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isInFront = false;
		unregisterNetWorkMonitor();
	}

	// =============================================================
	// Utility Methods
	// =============================================================

	private void showProgress(int message) {
		progressDialog = ProgressDialog.show(mActivity, "", getString(message));
	}

	private void showProgress(String message) {
		progressDialog = ProgressDialog.show(mActivity, "", message);
	}

	private void quitProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@SuppressLint("CommitTransaction")
	private void onDownloadError(final Bundle data, String... val) {
		MessageAlertDialog dialog = new MessageAlertDialog(val[0], new Callback<Boolean, Object>() {

			@Override
			public Boolean callback(Object... params) {

				installDownloadedGuideline(data);
				cancelDownload();

				return true;
			}
		});
		
		dialog.setPositiveButton(true);

		dialog.setCancelCallback(new Callback() {

			@Override
			public Object callback(Object[] params) {
				
				installDownloadedGuideline(data);
				cancelDownload();
				
				return true;
			}
		});
		
		System.out.println("dialog openAdSlider");
		boolean isShowPopup = true;

		// A dialog already visible under the same tag blocks a second one.
		if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("downloadDialog1") != null) {
			if (getFragmentManager().findFragmentByTag("downloadDialog1").isVisible()) {
				isShowPopup = false;
			}
		}

		// In front, only the first error can act: it shows the dialog, or closes at once if a
		// dialog is already visible or the message is one character or shorter; later errors do
		// nothing here. In the background the items are installed and the close is deferred.
		if (isInFront) {
			if (popupCount < 1) {
				if (isShowPopup && val[0].length() > 1 ) {
					dialog.show(getFragmentManager().beginTransaction(), "downloadDialog1",true);
				} else
					cancelDownload();

			}
		} else {
			installDownloadedGuideline(data);
			cancelDownload();
		}
		// Counted even when nothing was shown because the fragment was in the background, in which
		// case the screen closes once it resumes.
		popupCount++;
	}
}
