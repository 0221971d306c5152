/*
 * Checks whether a newer app version has been published and, if so, shows a yes/no alert whose yes
 * answer calls MailManager.rateFunction when a network is available. checkAppUpdateStatus starts a
 * background task that shows a blocking progress dialog and downloads a JSON status file from the
 * configured server path into the app's files directory. On the UI thread, the task then reads
 * appCurrentVersion from that file and compares it as a float with the installed versionName.
 * isUpdate is a separate throttle that compares the minutes since the last stored check with a
 * configured interval of days and hours, and stores the new time when it returns true.
 */
package com.brimemex.supporting_modules.app_update;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.bb_modules.infoview.extra.NetworkManager;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppUpdateStatusBehaviour;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.email_handler.MailManager;
import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckForAppUpdate
{

	private final AppCompatActivity context;
	private final AppUpdateStatusBehaviour appUpdateStatusBeh;
	private final NetworkManager networkManager;
	private final TemporaryDataManager tempdataManager;
	private final CommonStringBehavior appCommonString;
	private final AppCommonUI appCommonUI;
	/**
	 * Holds the appCurrentVersion string from the most recently read status file, and is set only
	 * when that value is non-empty.
	 */
	private String onlineAppVersion;

	public CheckForAppUpdate(AppCompatActivity ctx) {
		this.context = ctx;
		this.appUpdateStatusBeh = AppUpdateStatusBehaviour.getInstance();
		this.networkManager = new NetworkManager(this.context);
		this.tempdataManager = new TemporaryDataManager(this.context);
		this.appCommonString = CommonStringBehavior.getInstance();
		this.appCommonUI = AppCommonUI.getInstance(ctx);
	}

	private void setOnlineAppVersion(String onlineAppVersion){
		this.onlineAppVersion = onlineAppVersion;
	}

	/**
	 * Returns at once, because the download runs on the AsyncTask thread and any popup appears
	 * later from onPostExecute; AsyncTask requires this call to be made on the UI thread.
	 */
	public void checkAppUpdateStatus() {
		new CheckForUpdates().execute();
	}

	private GregorianCalendar getTodaysDateAndTime() {
		GregorianCalendar gCal = new GregorianCalendar();
		// Calendar fields 1, 2, 5, 11 and 12 are YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY and
		// MINUTE, so the copy drops seconds and milliseconds and the minute arithmetic works on
		// whole minutes.
		GregorianCalendar gCalThis = new GregorianCalendar(gCal.get(1), gCal.get(2),
				gCal.get(5), gCal.get(11), gCal.get(12));
		return gCalThis;
	}

	private int getCurrentTime() {
		GregorianCalendar gCalThis = getTodaysDateAndTime();
		// The value is in minutes since the epoch. It stays far below
		// Integer.MAX_VALUE, so the int cast does not overflow.
		int timeInMinutes = (int) (gCalThis.getTimeInMillis() / (60 * 1000)); // get time in minutes
		return timeInMinutes;
	}

	private int getTimeInterval() {
		int noOfDays = this.appUpdateStatusBeh.getDurationDays();
		int noOfHours = this.appUpdateStatusBeh.getDurationHours();
		// Example: 1 day and 6 hours gives (24 + 6) * 60 = 1800 minutes.
		int timeInMinutes = ((noOfDays * 24) + noOfHours) * 60;

		return timeInMinutes;
	}

	/**
	 * Each access opens and closes the store itself, so callers never need an open connection.
	 */
	private void saveCurrentUpdateTime(int timeInMinutes) {
		this.tempdataManager.connectDB();
		this.tempdataManager.setInt("currentTime", timeInMinutes);
		this.tempdataManager.closeDB();
	}

	private int getLastUpdateTime() {
		this.tempdataManager.connectDB();
		int time = this.tempdataManager.getInt("currentTime");
		this.tempdataManager.closeDB();
		return time;
	}

	/**
	 * Returns false without touching storage when checking is disabled. Example: with an interval
	 * of 1440 minutes, a stored 10000 and a current 11441, the difference is 1441 > 1440, so the
	 * current minute is saved and true is returned; a difference of exactly 1440 gives false and
	 * saves nothing.
	 */
	public boolean isUpdate() {
		boolean updateNeeded = false;
		if (this.appUpdateStatusBeh.isCheckAppUpdate()) {
			int thisTime = getCurrentTime();
			int lastTime = getLastUpdateTime();

			// get the difference b/w two time in minutes
			int DiffTimeInMin = thisTime - lastTime;
			int timeInterVal = getTimeInterval();

			if (DiffTimeInMin > timeInterVal) {
				// Saving here restarts the interval, so a second call straight after returns
				// false.
				saveCurrentUpdateTime(getCurrentTime());
				updateNeeded = true;

			}

		}
		return updateNeeded;

	}

	/**
	 * Returns null when the package lookup fails.
	 */
	private String getAppCorrentVersion() {
		String version = null;
		try {
			PackageInfo pInfo;
			pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}


	private void showAppAlertPopup() {
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(this.appUpdateStatusBeh.getAppAlertUpdateMessge(),
			new Callback(){
				@Override
				public Object callback(Object... params){
					// Connectivity is checked again when the user taps yes, since it may have
					// changed since the download.
					if(networkManager.isConnected()){
						MailManager mailManager = new MailManager(context);
						mailManager.rateFunction();
					}else{
					   showInternetErrorMsgDialog();
				       }
				return null;
				}
			},
			new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			}
		);
		messageAlertDialog.setPositiveButtonText(this.appCommonString.getYesButtonTitle());
		messageAlertDialog.setNegativeButtonText(this.appCommonString.getNoButtonTitle());

		FragmentTransaction fragmentTransaction = context.getFragmentManager().beginTransaction();
		// Both dialogs in this class are shown with this same fragment tag.
		messageAlertDialog.show(fragmentTransaction, "guidelineNotDownloaded", true);
	}

	private void showInternetErrorMsgDialog(){
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(this.appCommonString.getInternetConnErrorMsg(),
				new Callback() {
					@Override
					public Object callback(Object... params) {
						return null;

					}
				});
		messageAlertDialog.setPositiveButtonText(this.appCommonString.getOkButtonTitle());
		FragmentTransaction fragmentTransaction = context.getFragmentManager().beginTransaction();
		messageAlertDialog.show(fragmentTransaction, "guidelineNotDownloaded", true);
	}

	private class CheckForUpdates extends AsyncTask<Void, Void, Boolean> {

		private ProgressDialog progressdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressdialog = ProgressDialog.show(context, "", getPleaseWaitMsg(appCommonUI.getGeneralInformation().getLanguage()));
			// The user cannot dismiss the dialog while the download runs; onPostExecute dismisses
			// it on every result.
			this.progressdialog.setCancelable(false);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try
			{
				// When offline, the download is skipped and false is returned, so no popup
				// follows.
				if(networkManager.isConnected()){
				URL url = new URL(appUpdateStatusBeh.getFileServerPath());
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = new BufferedInputStream(url.openStream());
                // Each download overwrites the same file that onPostExecute reads back.
                OutputStream outputStream = new FileOutputStream(context.getFilesDir().getPath() + File.separator + "app_update_status.json" );
                int count;
                byte[] buff = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((count = inputStream.read(buff)) != -1)
                {
                        outputStream.write(buff, 0, count);
                }
                outputStream.close();
                inputStream.close();
                return true;
                }
			} catch (IOException exceptionIO){
				exceptionIO.printStackTrace();
			}
			return false;
       }

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so a parse error caught below still leaves
			// no dialog on screen.
			this.progressdialog.dismiss();
			if (result)
			{
				JSONObject appUpdateStatusJson = null;
				try
				{
					appUpdateStatusJson = JSONReader.readJsonFileToObject(context.getFilesDir().getPath() + File.separator + "app_update_status.json");
					assert appUpdateStatusJson != null;
					String appversion = appUpdateStatusJson.optString("appCurrentVersion");
					// optString yields an empty string when the key is missing
					if(appversion != null && !appversion.isEmpty()){
						setOnlineAppVersion(appversion);
						// Both strings must parse as floats, else nothing is offered. "2.1" is greater
						// than "2.0", but "1.10" parses as 1.1, which is less than "1.9".
						if(Float.valueOf(appversion) > Float.valueOf(getAppCorrentVersion())){
						   showAppAlertPopup();
						}
					}
				} catch (IOException | JSONException | NumberFormatException e) {
					e.printStackTrace();
				}
		}
	}
	}
	/**
	 * All three branches return the same string resource, so the language code only has to be
	 * non-null to avoid a NullPointerException from equals.
	 */
	private String getPleaseWaitMsg(String languageCode) {
		if (languageCode.equals("EN")) {
			return context.getResources().getString(R.string.please_wait);
		} else if (languageCode.equals("DE")) {
			return context.getResources().getString(R.string.please_wait);
		} else {
			return context.getResources().getString(R.string.please_wait);
		}
	}
}
