/*
 * Shows the guidelines that are not yet downloaded in a grid, lets the user pick them one by one
 * or all at once, and hands the list to the host activity for download. onAttach casts the host
 * activity to its listener interfaces. onCreateView builds the screen's behaviour from JSON, wires
 * both buttons, and starts an AsyncTask that reads the database and attaches the grid adapter. The
 * grid clicks and the select-all button both update the shared selectedGuidelineCount and
 * isSelectAll, and both recolour the download button from that count. On download, a remembered
 * login with login enabled is verified on a background thread before the list is passed on;
 * otherwise the login screen may be loaded first.
 */
package com.brimemex.supporting_modules.get_more_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brimemex.bb_modules.guideLine_log.GuidelineLogManager;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.login.LoginBehaviour;
import com.brimemex.bb_modules.login.LoginPrefrencesHandler;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * Fragment whose grid selection state lives in the items of avalaibleGLDataSet, with the counters
 * below kept in step by the click handlers.
 */
public class AvailableGuidelineScreen extends BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * IDs read from the fragment arguments; items whose IDs appear here start out selected. The
	 * list is null when the argument is absent.
	 */
	private ArrayList<String> tocSelectedGuidelines;
	/**
	 * Null until LoadAvailableGLGrid finishes; the same list object is shared with the adapter, so
	 * setSelected calls on its items show after notifyDataSetChanged.
	 */
	private ArrayList<GuidelineItem> avalaibleGLDataSet;

	public static final String SELECTED_GUIDELINES_IDS_KEY="selectedGuidelinesID";
	public Intent intent;
	private GridView gridView;
	private Context context;
	/**
	 * True after select all, or after single clicks have selected every item; decides which label
	 * btnSelectAll shows.
	 */
	private boolean isSelectAll;
	private int availableGLCount;
	/**
	 * Number of items marked selected. When it is above zero the download button takes its pressed
	 * colour, and at zero download only shows the no-selection alert.
	 */
	private int selectedGuidelineCount;
	private ProgressDialog progressDialog;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private CommonStringBehavior appCommonString;
	private AppCommonUI appCommonUI;

	private AvailableGuidelineViewGridAdapter availableGuidelineViewGridAdapter;
	private LoginPrefrencesHandler loginManager;

	/**
	 * Default used only until onCreateView sets the folder from Constants.getDensityFolderName;
	 * passed to the grid adapter.
	 */
	private String densityFolder = "hdpi";
	
	private OnLoadFragment loadFragment;

	/*
	 * Guideline view Behaviour
	 */
	private AvailableGuidelineViewBehaviour availableGuidelineViewBehaviour;
	private Button btnDownload;
	private Button btnSelectAll;
	private NetworkManager networkManager;
	private AppCompatActivity activity;
	
	
	/**
	 * Every listener field below is the host activity itself, cast in onAttach.
	 */
	private OnSaveHistoryListener historyListener;
	private OnSelectedGLDownload onSelectedGLDownload;

	/**
	 * This Callback is responsible for handling the resource not found or
	 * corrupt json error.
	 */
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	
	/**
	 * Initialises the handlers and views of the screen
	 * @param view
	 */
	private void initialiseScreen(View view) {
		// Helpers are fetched before the tab bar is set up, because the button click handlers use
		// networkManager, loginManager and the string helpers.
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(context);

		appCommonUI = AppCommonUI.getInstance(context);
		appCommonString = CommonStringBehavior.getInstance();

		networkManager = new NetworkManager(context);
		loginManager = LoginPrefrencesHandler.getInstance(context);

		this.setNavigationBarHeader(view);
		this.setAndInitializeTabBar(view);

		gridView = (GridView) view.findViewById(R.id.availableGLGrid);
		gridView.setOnItemClickListener(this);

	}

	private void setNavigationBarHeader(View view) {

		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
				availableGuidelineViewBehaviour);
		navigationBarFragment.onCreateView(getActivity(), view,
				R.id.rl_getMoreTopBar);
	}

	private void setAndInitializeTabBar(View v) {

		btnDownload = (Button) v.findViewById(R.id.btnDownload);

		ButtonBehavior downloadButtonBol = availableGuidelineViewBehaviour
				.getDownloadButtonBehavior();
		downloadButtonBol.apply(context, btnDownload);

		btnDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Temporary downloaded entries are cleared on every press, even when nothing is
				// selected and only an alert follows.
				HomeScreenDatabaseHandler.getInstance(getActivity())
						.removeAllTempDownloadedGuidelines();

				boolean login_remembered = loginManager.isRememberMeEnabled();

				if (selectedGuidelineCount > 0) {
					// Remembered credentials are checked again online before downloading; the
					// progress dialog shown next is dismissed on every branch.
					if (login_remembered
							&& LoginBehaviour.getInstance(context)
									.isEnableLogin()) {

						showProgress(getString(R.string.please_wait));

						if (networkManager.isConnectedToInternet()) {

							// The credential check runs off the UI thread. Loading the login
							// fragment is posted back to the UI thread through runOnUiThread.
							new Thread() {
								@Override
								public void run() {
									if (verifyUser()) {
										
										hideProgress();
										onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
										
									} else {
										hideProgress();
										activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												loadFragment.onLoadFragment(Constants.VIEWID_LOGIN,
														avalaibleGLDataSet);
											}
										});
									}
								}
							}.start();

						} else {
							// With no connection the user gets an alert, and the progress dialog
							// opened above is dismissed.
							showOneButtonAlert(context, appCommonUI
									.getGeneralInformation().getAppName(),
									appCommonString.getInternetConnErrorMsg(),
									appCommonString.getOkButtonTitle());
							hideProgress();
						}
					} else {
						// Without remembered credentials, an enabled login opens the login screen
						// and passes along the list; with login disabled the download starts at
						// once.
						if (LoginBehaviour.getInstance(context)
								.isEnableLogin()) {
							loadFragment.onLoadFragment(Constants.VIEWID_LOGIN,avalaibleGLDataSet);
						}else{
							onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
						}
						 
						
					}

				} else {
					showOneButtonAlert(context, appCommonUI
							.getGeneralInformation().getAppName(),
							availableGuidelineViewBehaviour.getNoGLSelectedMsg(),
							appCommonString.getOkButtonTitle());
				}

			}
		});

		btnSelectAll = (Button) v.findViewById(R.id.btnSelectAll);

		ButtonBehavior selectAllButtonBehavior = availableGuidelineViewBehaviour
				.getSelectAllButtonBehavior();
		selectAllButtonBehavior.apply(context, btnSelectAll);

		btnSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A press before the loading task has finished does nothing.
				if (avalaibleGLDataSet == null) {
					return;
				}
				availableGLCount = avalaibleGLDataSet.size();

				if (isSelectAll) {
					selectedGuidelineCount = 0;
					isSelectAll = false;
					btnSelectAll.setText(availableGuidelineViewBehaviour
							.getSelectAllButtonBehavior().getText());
				} else {
					// Starts from the full size and then loses one per blocked item in the loop
					// below; for example, 5 items with 2 blocked leave a count of 3.
					selectedGuidelineCount = availableGLCount;
					isSelectAll = true;
					btnSelectAll
							.setText(availableGuidelineViewBehaviour
									.getDeSelectAllBtnText());
				}
				if (selectedGuidelineCount > 0) {
					btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getOnPressBgColor()[0]);
				} else {
					btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getBgColor()[0]);
				}

				// Blocked items are always deselected, whichever way the toggle went.
				for (int gl = 0; gl < availableGLCount; gl++) {
					if (avalaibleGLDataSet.get(gl).isBlocked()) {
						if (isSelectAll) {
							selectedGuidelineCount--;
						}
						avalaibleGLDataSet.get(gl).setSelected(false);
					} else {
						avalaibleGLDataSet.get(gl).setSelected(
								isSelectAll);
					}
				}

				// The adapter reads selection from the shared items, so it only needs to redraw.
				availableGuidelineViewGridAdapter.notifyDataSetChanged();
			}

		});

	}
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Replaces the application context set in onAttach with the activity; the helpers and the
		// adapter built later use this one.
		context = getActivity();
		View view = inflater.inflate(R.layout.available_guidelines_download_screen,
				container, false);
		// If the JSON configuration is missing or corrupt, the host is told and the bare view is
		// returned, with no buttons wired and no grid loaded.
		try {
			availableGuidelineViewBehaviour = new AvailableGuidelineViewBehaviour(context);
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
			return view;
		}
		initialiseScreen(view);
		// Set before the loading task starts, because onPostExecute passes it to the adapter.
		densityFolder = Constants.getDensityFolderName(activity);

		// The arguments bundle must be present; only the list inside it may be absent.
		tocSelectedGuidelines = getArguments().getStringArrayList(SELECTED_GUIDELINES_IDS_KEY);
		loadAvailableGuidelineGrid();
		return view;
	}

	private void loadAvailableGuidelineGrid() {
		new LoadAvailableGLGrid().execute(0);
	}

	/**
	 * Reads undownloaded guidelines from the database off the UI thread. Only onPostExecute
	 * publishes the list and count, builds the adapter and attaches it to the grid.
	 */
	private class LoadAvailableGLGrid extends AsyncTask<Integer, Void, Void> {

		private ArrayList<GuidelineItem> loadedGLDataSet;
		private int loadedSelectedCount;

		@Override
		protected Void doInBackground(Integer... params) {

			loadedGLDataSet = homeScreenDatabaseHandler
					.getUndownloadedGuidelines();
			// The task's count starts at zero for each new task instance and grows once per
			// preselected item.
			int gllen = loadedGLDataSet.size();

			for (int gl = 0; gl < gllen; gl++) {
				// Preselects the guidelines whose IDs were passed in, skipping blocked ones. Each
				// item selected here adds to the count published as selectedGuidelineCount.
				if (tocSelectedGuidelines != null && tocSelectedGuidelines
						.contains(loadedGLDataSet.get(gl).getGuidelineID()) 
						&& !loadedGLDataSet.get(gl).isBlocked()) {
					loadedGLDataSet.get(gl).setSelected(true);
					loadedSelectedCount++;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The fragment fields are written here, on the UI thread, so the click handlers never
			// see a half-loaded list.
			avalaibleGLDataSet = loadedGLDataSet;
			selectedGuidelineCount = loadedSelectedCount;
			availableGuidelineViewGridAdapter = new AvailableGuidelineViewGridAdapter(
					context, avalaibleGLDataSet, null, densityFolder);
			gridView.setAdapter(availableGuidelineViewGridAdapter);
		}

	}


	/**
	 * Makes the grid fill its parent in both width and height; every density case and the default
	 * apply the same parameters.
	 */
	private void setSizes(View viewHome) {

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		int width = LinearLayout.LayoutParams.MATCH_PARENT;

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM: {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(linearParams);
			break;
		}
		case DisplayMetrics.DENSITY_HIGH: {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(linearParams);
			break;
		}
		case DisplayMetrics.DENSITY_XHIGH: {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(linearParams);
			break;
		}
		case DisplayMetrics.DENSITY_XXHIGH: {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(linearParams);
			break;
		}
		case DisplayMetrics.DENSITY_560: {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(linearParams);
			break;
		}
		case DisplayMetrics.DENSITY_XXXHIGH: {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(linearParams);
			break;
		}
		default: {
			LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.MATCH_PARENT);
			gridView.setLayoutParams(defaultParams);
			
			gridView.setLayoutParams(defaultParams);
			
			break;
		}
		}
	}

	
	@SuppressWarnings("unused")
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// Only clicks on the available-guideline grid change the selection.
		switch (adapter.getId()) {
		case R.id.availableGLGrid:

			int whichGrid = 0;

			switch (whichGrid) {
			case 0:
				availableGLCount = avalaibleGLDataSet.size();
				// Clicking a selected item deselects it and clears select all, so the button shows
				// the select-all label again.
				if (avalaibleGLDataSet.get(position).isSelected()) {
					avalaibleGLDataSet.get(position).setSelected(false);
					isSelectAll = false;
					btnSelectAll.setText(availableGuidelineViewBehaviour
							.getSelectAllButtonBehavior().getText());
					selectedGuidelineCount--;
				} else if (avalaibleGLDataSet.get(position).isBlocked()) {
					showContentBlockedMessage(avalaibleGLDataSet.get(position).getGuidelineName());
				} else {
					selectedGuidelineCount++;
					// Select all turns on only when the count equals the full list size. With 5
					// items and 1 blocked, single clicks reach at most 4, so this branch is not
					// reached.
					if (selectedGuidelineCount == availableGLCount) {
						btnSelectAll
								.setText(availableGuidelineViewBehaviour
										.getDeSelectAllBtnText());
						isSelectAll = true;
					}
					avalaibleGLDataSet.get(position).setSelected(true);
				}
				break;
			default:
				break;
			}
			// Same colour rule as the select-all handler: the pressed colour while anything is
			// selected.
			if (selectedGuidelineCount > 0) {
				btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getOnPressBgColor()[0]);
			} else {
				btnDownload.setBackgroundColor(availableGuidelineViewBehaviour.getDownloadButtonBehavior().getBgColor()[0]);
			}

			availableGuidelineViewGridAdapter.notifyDataSetChanged();

			break;

		default:
			break;
		}

	}

	

	@SuppressLint("CommitTransaction")
	private void showOneButtonAlert(Context context, String title,
			String message, String buttonText) {

		// The callback only returns true, so the dialog is just an acknowledgement.
		MessageAlertDialog customDialog = new MessageAlertDialog(message,
				new Callback() {

					@Override
					public Object callback(Object... params) {
						return true;
					}
				});

		customDialog.setTitle(title);
		customDialog.setPositiveButtonText(buttonText);
		// Shown through the host activity's fragment manager, which onAttach stored.
		customDialog.show(activity.getFragmentManager().beginTransaction(), "dialog", true);

	}

	@SuppressWarnings("unused")
	public GradientDrawable.Orientation getGradientOrientation(int orientationNumber) {
		GradientDrawable.Orientation orientation;

		// Codes 1 to 4 map to top-bottom, bottom-top, left-right and right-left; any other value,
		// including 0, falls back to top-bottom.
		switch (orientationNumber) {

		case 1:
			orientation = GradientDrawable.Orientation.TOP_BOTTOM;
			break;
		case 2:
			orientation = GradientDrawable.Orientation.BOTTOM_TOP;
			break;
		case 3:
			orientation = GradientDrawable.Orientation.LEFT_RIGHT;
			break;
		case 4:
			orientation = GradientDrawable.Orientation.RIGHT_LEFT;
			break;

		default:
			orientation = GradientDrawable.Orientation.TOP_BOTTOM;
			break;
		}

		return orientation;
	}

	/**
	 * Verifies the stored user credentials
	 * 
	 * @return true if credentials match otherwise false
	 */
	private boolean verifyUser() {
		// Fetches the login manager again from the current activity and reads the stored user name
		// and password from it.
		loginManager = LoginPrefrencesHandler
				.getInstance(getActivity());

		String userNameVerify = loginManager.getUserName();

		String userPassVerify = loginManager.getPassword();

		// A GuidelineLogManager is built with the activity before the static check; the object
		// itself is not kept.
		new GuidelineLogManager(activity);

		boolean isCredentialsVerified = GuidelineLogManager.verifyUserCredential(
				userNameVerify, userPassVerify);

		return isCredentialsVerified;
	}

	// show progress Dialog
	private void showProgress(String message) {
		// The title is empty, and the reference is kept so that hideProgress can dismiss this
		// dialog.
		progressDialog = ProgressDialog.show(getActivity(), "", message);
	}

	// hide progress Dialog
	private void hideProgress() {
		// Null when showProgress has not run yet, so hiding is then a no-op.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	
	@SuppressLint("CommitTransaction")
	private void showContentBlockedMessage(String itemName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // The stored template uses "%@" placeholders, which are rewritten to "%s" for
        // String.format. For example, "%@ is locked" becomes "%s is locked", and the item name is
        // then put in its place.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
                String.format(appCommonString.getProductBlockedMsg().replaceAll(
                        "%@", "%s"), itemName), new Callback() {
            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        // Single-button dialog: only OK is offered.
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(activity.getFragmentManager().beginTransaction(),
                "guidelineNotDownloaded", true);
    }



	@Override
	public void onClick(View v) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must be an AppCompatActivity that implements all four listener interfaces
		// below; otherwise a cast here throws ClassCastException when the fragment attaches.
		this.activity = (AppCompatActivity) activity;
		this.context = activity.getApplicationContext();

		historyListener = (OnSaveHistoryListener) activity;

		onSelectedGLDownload = (OnSelectedGLDownload) activity;

		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
		
		loadFragment = (OnLoadFragment) activity;
	}
	
	@Override
	public void saveInHistory() {
		// Records this screen as a history entry through the host activity.
		HistoryBase piece = new GetMoreGLHistoryPiece();
		historyListener.onSaveHistory(piece);
	}

}
