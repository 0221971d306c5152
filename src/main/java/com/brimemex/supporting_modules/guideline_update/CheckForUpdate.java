/*
 * Checks a remote status file for content updates as soon as the object is built, by starting a
 * CheckForUpdates task from the constructor. On a worker thread, the task downloads a JSON list
 * for the current language and stores it in app storage. It keeps entries allowed for build "6.30"
 * whose update time has passed, and records them through HomeScreenDatabaseHandler. Back on the UI
 * thread, it picks one outcome: a guideline alert, an update-count popup, an immediate download
 * fragment, or an information popup. The stored "content_update_status" flag links runs: it is set
 * when a download starts and cleared once the "data downloaded" message has been shown. The
 * activity passed in must be an AppCompatActivity that also implements OnLoadFragment, or the
 * constructor's casts throw ClassCastException.
 */
package com.brimemex.supporting_modules.guideline_update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.login.acc_login.ACCLoginActivity;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.DialogWrapper;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.get_more_view.DownloadViewBehaviour;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.JSONReader;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.tablet_view.AppViewType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckForUpdate {

	/**
	 * No separator is inserted between this base and the language name when URLs are built, so any
	 * trailing slash must already be part of it.
	 */
	private final String contentUpdateBasePathOnBucket;
	private ProgressDialog progressdialog;
	private final Context context;
	private TemporaryDataManager tempdataManager;
	/**
	 * When true, the outcome popups are shown even if the background-update popup setting is off,
	 * and starting a download sets the stored status flag.
	 */
	private final boolean isMaualUpdate;
	private final OnLoadFragment onloadfragment;
	private final AppCompatActivity activity;
	private final CommonStringBehavior appCommonString;
	private final NetworkManager networkManager;
	/**
	 * Set to UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE each time the user declines a download or the
	 * check ends without starting one.
	 */
	private int lastRequestCode;


	/**
	 * Every field is assigned before execute() because AsyncTask runs onPreExecute inside
	 * execute() on the calling thread, and that step reads context. The object must therefore be
	 * constructed on the UI thread.
	 */
	public CheckForUpdate(Context context, Activity activity, TemporaryDataManager tempDataBaseManager, NetworkManager networkManager, String path, boolean isManualUpdate)
	{
		this.networkManager = networkManager;
		tempdataManager = tempDataBaseManager;
		this.activity = (AppCompatActivity) activity;
		this.context = context;
		this.onloadfragment = (OnLoadFragment) activity;
		contentUpdateBasePathOnBucket = path;
		DialogWrapper.getThemeForDefaultDialog(context);
		appCommonString = CommonStringBehavior.getInstance();
		isMaualUpdate = isManualUpdate;
		new CheckForUpdates().execute();
	}
 
	/**
	 * Returns true for IDs starting with "getMore_" and for IDs without a dot. Otherwise,
	 * everything before the last dot is looked up, so "copd.2" asks whether guideline "copd" is
	 * downloaded, and that answer is returned. The caller records a guideline update only when
	 * this returns true.
	 */
	private boolean isGuidelineUpdateDownloadNeeded(final String guidelineID)
	{
		boolean isDownloaded = true;
		if(!guidelineID.startsWith("getMore_"))
		{
			if(guidelineID.contains("."))
			{
				final String guidelineName = guidelineID.substring(0, guidelineID.lastIndexOf("."));
				isDownloaded = HomeScreenDatabaseHandler.getInstance(context).isGuidelineDownloaded(guidelineName);
			}
			else {
				isDownloaded = true;
			}
		}
		else {
			isDownloaded = true;
		}

		return isDownloaded;
	}

	/**
	 * Shows the update download fragment in place of the activity content. Its
	 * "download_view_type" argument is 0 while background downloading is configured and 1
	 * otherwise. commitAllowingStateLoss lets the transaction go through even after the activity
	 * state has been saved.
	 */
	private void startDownloading() {
		UpdateDownloadManager tempUpdateDownloadManager = new UpdateDownloadManager();
		final Bundle tempBundle = new Bundle();
		if(DownloadViewBehaviour.getInstance(context).isDownloadingOnBackground())
		{
			tempBundle.putInt("download_view_type", 0);
		}
		else {
			tempBundle.putInt("download_view_type", 1);
		}
		tempBundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
		tempUpdateDownloadManager.setArguments(tempBundle);
		if(AppViewType.getInstance(activity).isTabletModeActivated())
		{
			activity.getFragmentManager().beginTransaction().replace(android.R.id.content, tempUpdateDownloadManager).commitAllowingStateLoss();

		}
		else {
			activity.getFragmentManager().beginTransaction().replace(android.R.id.content, tempUpdateDownloadManager).commitAllowingStateLoss();
		}

		// Setting the flag here lets a later check report "data downloaded" instead of "no
		// update".
		if(isMaualUpdate || DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted() )
		{
			setContentUpdateStatus(true);
		}
	}

	/**
	 * A linear search that uses exact string equality, so "6.3" does not match "6.30". An empty
	 * array gives false.
	 */
	private boolean isAllowedForModulesBuildNumber(final JSONArray allowedBuildVersions, final String modulesBuildNo)
	{
		boolean isAllowed = false;
		try {
			for(int roop = 0; roop < allowedBuildVersions.length(); roop++)
			{
				if(modulesBuildNo.equals(allowedBuildVersions.getString(roop)))
				{
					isAllowed = true;
					break;
				}
			}
		} catch (JSONException e) {
			// an unreadable entry ends the search; the build stays not allowed
		}
		return isAllowed;
	}

	/**
	 * The server date is parsed with the Date(String) constructor, then it and the current time
	 * are both formatted as GMT text at minute precision and reparsed the same way. Seconds are
	 * therefore dropped: a server time of 10:05:30 checked at 10:05:50 gives equal minutes, so
	 * after() is false and the update waits. A date that cannot be parsed also yields false.
	 */
	public boolean isTimeForUpdate(String date) {
		boolean istrue = false;
		try {
			SimpleDateFormat formatDate = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US);
			TimeZone tz = TimeZone.getTimeZone("GMT");
			formatDate.setTimeZone(tz);
			String gmtTime = formatDate.format(new Date(date));

			String currTimeInGMT = formatDate.format(new Date());
			Date dateCurr = new Date(currTimeInGMT);
			Date dateServerTime = new Date(gmtTime);
			if (dateCurr.after(dateServerTime)) {
				istrue = true;
			}
			else
			{
				istrue = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return istrue;
	}

	/**
	 * Shifts an instant back by the default zone's raw offset, then by its DST savings if the
	 * shifted instant is still in daylight time. For a zone at +1h with +1h DST in summer, 14:00
	 * becomes 13:00 and then 12:00.
	 */
	private Date cvtToGmt(Date date) {
		TimeZone tz = TimeZone.getDefault();
		Date ret = new Date(date.getTime() - tz.getRawOffset());
		// if we are now in DST, back off by the delta. Note that we are checking the GMT date, this is the KEY.
		if (tz.inDaylightTime(ret)) {
			Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());
			// check to make sure we have not crossed back into standard time this results in an ambiguous time out at the boundaries but its best we can do
			if (tz.inDaylightTime(dstDate)) {
				ret = dstDate;
			}
		}
		return ret;
	}

	/**
	 * Login is demanded only when the show-login-before-download setting is on and the stored user
	 * is neither logged in nor exempt. The database is opened and closed around the two reads.
	 */
	private boolean checkForLogin()
	{
		boolean isLoginRequired = false;
		if(DownloadViewBehaviour.getInstance(context).isShowLoginBeforeDownload())
		{
			tempdataManager.connectDB();
			final boolean currentUserLoginStatus = tempdataManager.getBoolean("loginStatus");
			final boolean isLoginNotRequired = tempdataManager.getBoolean("loginNotRequired");
			tempdataManager.closeDB();
			if(!currentUserLoginStatus && !isLoginNotRequired)
			{
				isLoginRequired = true;
			}
		}
		else 
		{
			isLoginRequired = false;
		}
		return isLoginRequired;
	}

	/**
	 * The download is not started here. The result arrives in the activity under
	 * SHOW_CONTENT_UPDATE_LOGIN_REQUEST.
	 */
	private void showLogin()
	{
		final Intent loginScreenIntent = new Intent(context,ACCLoginActivity.class);
		activity.startActivityForResult(loginScreenIntent, Constants.SHOW_CONTENT_UPDATE_LOGIN_REQUEST);
	}

	/**
	 * True only when the guideline popup setting is on and the database holds at least one
	 * undownloaded guideline update.
	 */
	private boolean checkForGuidelineAlert()
	{
		boolean isAlertAvaiable;
		if(DownloadViewBehaviour.getInstance(context).isShowPopupForGuidelinesAvailable())
		{
			isAlertAvaiable = HomeScreenDatabaseHandler.getInstance(context).getUndownloadedGuidelineUpdates().size() > 0;
		}
		else 
		{
			isAlertAvaiable = false;
		}
		return isAlertAvaiable;
	}

	@SuppressLint("CommitTransaction")
	private void showGuidelineDownloadAlert()
	{
		// The list is queried again at display time, and its size prefixes the message, e.g. three
		// items give "3 " followed by the available-guidelines text.
		final ArrayList<UpdateItem> guidelineUpdateList = HomeScreenDatabaseHandler.getInstance(context).getUndownloadedGuidelineUpdates();
		final CommonStringBehavior external = CommonStringBehavior.getInstance();
		final MessageAlertDialog messageAlert = new MessageAlertDialog(guidelineUpdateList.size() + " " + external.getNewGuidelineAvailableMessage(), new Callback()
		{
			@Override
			public Object callback(Object... extraData)
			{
				// Accepting still goes through the login gate, so the download starts here only
				// when no login is required.
				if(checkForLogin())
				{
					showLogin();
				}
				else 
				{
					startDownloading();
				}
				return null;
			}
		},new Callback()
		{
			@Override
			public Object callback(Object... extraData) {
				lastRequestCode = Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE;
				return null;
			}
		});
		messageAlert.setTitle(AppCommonUI.getInstance(context).getGeneralInformation().getAppName());
		messageAlert.setPositiveButtonText(external.getYesButtonTitle());
		messageAlert.setNegativeButtonText(external.getNoButtonTitle());
		messageAlert.show(activity.getFragmentManager().beginTransaction(),"",true);
	}

	/**
	 * Same prompt shape as the guideline alert, but it counts all undownloaded updates, and
	 * accepting starts the download with no login check.
	 */
	@SuppressLint("CommitTransaction")
	private void showNoOfUpdatePopup()
	{
		final ArrayList<UpdateItem> updateList = HomeScreenDatabaseHandler.getInstance(context).getUndownloadedUpdates();
		final CommonStringBehavior external = CommonStringBehavior.getInstance();
		final MessageAlertDialog messageAlert = new MessageAlertDialog(updateList.size() + " " + external.getNewUpdateAvailableMessage(), new Callback()
		{
			@Override
			public Object callback(Object... extraData)
			{
				startDownloading();
				return null;
			}
		},new Callback()
		{
			@Override
			public Object callback(Object... extraData) {
				lastRequestCode = Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE;
				return null;
			}
		});
		messageAlert.setTitle(AppCommonUI.getInstance(context).getGeneralInformation().getAppName());
		messageAlert.setPositiveButtonText(external.getYesButtonTitle());
		messageAlert.setNegativeButtonText(external.getNoButtonTitle());
		messageAlert.show(activity.getFragmentManager().beginTransaction(),"",true);
	}

	/**
	 * Only "DE" selects the German text. "EN" and every other code fall back to English, and a
	 * null language throws on equals.
	 */
	private String getPleaseWaitMsg(String language)
	{
		return language.equals("EN") ? context.getResources().getString(R.string.EN_please_wait)
				: language.equals("DE") ? context.getResources().getString(R.string.DE_please_wait)
				: context.getResources().getString(R.string.EN_please_wait);
	}

	/**
	 * Wi-Fi always passes. Mobile data passes only when cellular downloads are allowed; otherwise
	 * the cellular message is shown here. No connection at all returns false without a popup, and
	 * the caller shows its connection error whenever this returns false.
	 */
	private boolean checkForInternetConnection()
	{
		boolean status;
		if(!networkManager.isInternetConnectedThroughWifi())
		{
			if(networkManager.isInternetConnectedThroughMobile())
			{
				if(AppInfoManager.getInstance(activity).canDownloadOverCellular())
				{
					status = true;
				}
				else 
				{
					showOkButtonPopUp(appCommonString.getCellularNetworkMsg());
					status = false;
				}
			}
			else 
			{
				status = false;
			}
		}
		else 
		{
			status = true;
		}
		return status;
	}

	@SuppressLint("CommitTransaction")
	private void showOkButtonPopUp(String message)
	{
		// Pressing OK always navigates to the home view, so each informational popup ends the
		// update flow.
		final MessageAlertDialog messageAlert = new MessageAlertDialog(message, new Callback()
		{
			@Override
			public Object callback(Object... extraData)
			{
				onloadfragment.onLoadFragment(Constants.VIEWID_HOME, Constants.UTIL_CONTENT_UPDATE);
				return null;
			}
		});
		messageAlert.setPositiveButton(true);
		messageAlert.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlert.show(activity.getFragmentManager().beginTransaction(),"dialog",true);
	}

	/*
	 * reads the stored "content_update_status" flag, which is set when an update download is started
	 */

	private boolean getContentUpdateStatus()
	{
		tempdataManager.connectDB();
		boolean updateStatus = tempdataManager.getBoolean("content_update_status");
		tempdataManager.closeDB();
		return updateStatus;
	}

	/**
	 * Opens and closes the temporary database for each write.
	 */
	private void setContentUpdateStatus(boolean value)
	{
		tempdataManager.connectDB();
		tempdataManager.setBoolean("content_update_status", value);
		tempdataManager.closeDB();
	}

	/**
	 * An inner, non-static task, so it reads and writes the enclosing instance's fields and
	 * helpers directly.
	 */
	class CheckForUpdates extends AsyncTask<Void, Void, Boolean>
	{
		private ArrayList<UpdateItem> contentUpdateItemList;
		@Override
		protected Boolean doInBackground(Void... urls)
		{
			try
			{
				// With base "B/" and language name L, this requests "B/" + L +
				// "/content_update_status.json".
				final String contentUpdateUrl = String.format("%1$s%2$s/%3$s", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME,"content_update_status.json");
				final URL url = new URL(contentUpdateUrl);
				final HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
				conexion.connect();
				InputStream input = null;
				OutputStream output = null;
				try {
					input = new BufferedInputStream(url.openStream());
					// Each check overwrites the previous local copy of the status file.
					output = new FileOutputStream(context.getFilesDir().getPath() + File.separator + "content_update_status.json");
					final byte data[] = new byte[1024];
					int count;
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
						// a lost connection aborts the check without reading the partial file
						if(!networkManager.isInternetConnectedThroughWifi() && !(networkManager.isInternetConnectedThroughMobile() && AppInfoManager.getInstance(activity).canDownloadOverCellular()))
						{
							return false;
						}
					}
				} finally {
					// The nested finally closes the input stream even if closing the output
					// throws, including on the early return for a lost connection.
					try {
						if (output != null) {
							output.close();
						}
					} finally {
						if (input != null) {
							input.close();
						}
					}
				}
				// Each array element must hold an "allowedModulesBuildVersions" object with an
				// "android" array. A missing key throws JSONException, which ends the whole loop
				// with false, though entries already recorded stay in the database.
				final JSONArray serverContentUpdateStatusArray = JSONReader.readInternalJsonFileToArray(context.getFilesDir().getPath() + File.separator + "content_update_status.json");
				int serverStatusNodeLength = serverContentUpdateStatusArray.length();
				contentUpdateItemList = new ArrayList<UpdateItem>();
				for(int serverFileNodeNo = 0; serverFileNodeNo < serverStatusNodeLength; serverFileNodeNo++)
				{
					final String ANDROID = "android";
					final String ALLOW_MODULES_BUILD_VERSION = "allowedModulesBuildVersions";
					JSONArray allowedModulesBuildVersions = serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getJSONObject(ALLOW_MODULES_BUILD_VERSION).getJSONArray(ANDROID);
					// The build number is a fixed string compared exactly against the server list.
					if(isAllowedForModulesBuildNumber(allowedModulesBuildVersions, "6.30"))
					{
						// Defaults to true, so entries with an empty or absent "updateTime" apply
						// immediately; an absent key is caught below and leaves it true.
						boolean isTimeForUpdate = true;
						try {
							if(!(serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString("updateTime").isEmpty()))
							{
								isTimeForUpdate = isTimeForUpdate(serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString("updateTime"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(isTimeForUpdate)
						{
							final String UPDATEID = "updateID";
							String updateID = serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATEID);
							final String UPDATE_TYPE = "updateType";
							String updateType = serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_TYPE);
							String updatePath = "";
							final String UPDATE_DESCRIPTION = "updateDescription";
							String updateStatus;

							final String UPDATE_DATE = "updateDate";
							final String UPDATE_TEXT = "updateText";
							// Guideline content is recorded only when
							// isGuidelineUpdateDownloadNeeded returns true, while every other
							// update type is always recorded. In both cases, with base "B/",
							// language L and ID "x", the path is "B/" + L + "/x.zip".
							if(updateType.equalsIgnoreCase("guideline_content"))
							{

								if(isGuidelineUpdateDownloadNeeded(updateID))
								{
									updatePath = String.format("%1$s%2$s/", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME) + updateID + ".zip";
									HomeScreenDatabaseHandler.getInstance(context).addUpdate(updateID, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_TEXT), updateType, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DESCRIPTION), serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DATE), "", updatePath,false );
								}
							}
							else {
								updatePath = String.format("%1$s%2$s/", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME) + updateID + ".zip";
								updateStatus="";
								HomeScreenDatabaseHandler.getInstance(context).addUpdate(updateID, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_TEXT), updateType, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DESCRIPTION), serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DATE), updateStatus, updatePath,false);
							}

						}
					}
				}
				// The result comes from the database, not from this run alone, so undownloaded
				// updates recorded by earlier checks also make it true.
				contentUpdateItemList = HomeScreenDatabaseHandler.getInstance(context).getUndownloadedUpdates();
				if(contentUpdateItemList != null && contentUpdateItemList.size() > 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			catch (JSONException exceptionJSON)
			{
				LogCatManager.printLog(exceptionJSON);
			}
			catch (IOException exceptionIO)
			{
				LogCatManager.printLog(exceptionIO);
			}
			return false;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			progressdialog = ProgressDialog.show(context, "", getPleaseWaitMsg(AppInfoManager.getInstance(context).getCurrentLanguage()));
			progressdialog.setCancelable(false);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			// The dialog is dismissed before any popup or fragment is shown.
			progressdialog.dismiss();

			// Connectivity is rechecked after the background work. Any failure here shows the
			// connection error instead of an update outcome.
			if(checkForInternetConnection())
			{
				if(result)
				{
					// This local NetworkManager shadows the field. Its check decides between
					// offering a download and falling back to the status popups.
					NetworkManager networkManager = new NetworkManager(context);
					if (networkManager.isConnectedToInternet()) {
						// Priority order: the guideline alert first, then the update-count popup
						// if enabled, otherwise downloading starts at once with no prompt and no
						// login check.
						if (checkForGuidelineAlert()) {
							showGuidelineDownloadAlert();
						} else {
							if (DownloadViewBehaviour.getInstance(context).isShowUpdateAvailablePopup()) {
								showNoOfUpdatePopup();
							} else {
								startDownloading();
							}
						}
					} else {

						lastRequestCode = Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE;
						if (isMaualUpdate || DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted()) {
							// A previous download set the flag, so "data downloaded" is shown once
							// and the flag cleared. The next check with nothing new then reports
							// no update.
							if (getContentUpdateStatus()) {
								showOkButtonPopUp(CommonStringBehavior.getInstance().getDataDownloadedMessage());
								setContentUpdateStatus(false);
							} else {
								showOkButtonPopUp(CommonStringBehavior.getInstance().getNoUpdateAvailabale());
							}
						}
					}
				}
				else {
					lastRequestCode = Constants.UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE;
					if (isMaualUpdate || DownloadViewBehaviour.getInstance(context).isShowPopupAfterBackgroundUpdateCompleted()) {
						// For example, a manual check starts a download and sets the flag. A later
						// check finding nothing new shows "data downloaded" and clears the flag,
						// and the one after that shows "no update".
						if (getContentUpdateStatus()) {
							showOkButtonPopUp(CommonStringBehavior.getInstance().getDataDownloadedMessage());
							setContentUpdateStatus(false);
						} else {
							showOkButtonPopUp(CommonStringBehavior.getInstance().getNoUpdateAvailabale());
						}
					} else {
						// When neither a manual check nor the background popup setting applies,
						// the flow returns to the home view silently.
						onloadfragment.onLoadFragment(Constants.VIEWID_HOME, Constants.UTIL_CONTENT_UPDATE);
					}
				}
			}
			else 
			{
				showOkButtonPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}
	}
}
