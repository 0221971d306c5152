/*
 * Loads the license settings once and keeps them until reset: the public key and the license
 * dialog texts for the language named by Constants.LANGUAGE_NAME. getInstance builds the object
 * from the license behavioural JSON file on first use and returns the same instance afterwards.
 * reset drops it, so the next call reads the file again.
 */
package com.brimemex.behavior.appbehavior;

import android.content.Context;

import com.brimemex.supporting_modules.utils.io.JSONReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseBehavior {

	private static LicenseBehavior instance;
	private String PublicKey;
	private LicenseDialogBehavior DialogBehavior;
	public static final String LANGUAGE_CODE = "languageCode";
	private static final String AVAILABLE_LAGUAGE = "availableLanuage";
	private static final String LICENSE_PUBLIC_KEY = "licensePublicKey";
	private static final String LICENSE_DIALOG = "licenseDialogues";
	private static final String CHECK_LICENSE = "check_license";
	private static final String SORRY = "sorry";
	private static final String CHECKING_LICENSE = "checking_license";
	private static final String DONT_ALLOW = "dont_allow";
	private static final String ALLOW = "allow";
	private static final String APPLICATION_ERROR = "application_error";
	private static final String DIALOG_TITLE = "unlicensed_dialog_title";
	private static final String DIALOG_BODY = "unlicensed_dialog_body";
	private static final String DIALOG_READY_BODY = "unlicensed_dialog_retry_body";
	private static final String BUY = "buy_button";
	private static final String RETRY = "retry_button";
	private static final String QUIT = "quit_button";
	
	/**
	 * Reads the file and takes licensePublicKey from the root. It then walks availableLanuage, the
	 * current language and licenseDialogues in turn. Any missing key or read failure becomes
	 * ResourceNotFoundOrCorruptException.
	 */
	private LicenseBehavior(Context mContext) throws ResourceNotFoundOrCorruptException
	{
		try {
			JSONObject obj=JSONReader.readJsonFileToObject(Constants.getLicenseBehaviouralFilePath(mContext));
			
			this.PublicKey=obj.getString(LICENSE_PUBLIC_KEY);
			obj = obj.getJSONObject(AVAILABLE_LAGUAGE)
					 .getJSONObject(Constants.LANGUAGE_NAME)
					  .getJSONObject(LICENSE_DIALOG);
			// Arguments follow the LicenseDialogBehavior constructor order, where the application
			// error text comes sixth, between allow and the dialog title.
			this.DialogBehavior = new LicenseDialogBehavior(obj.getString(CHECK_LICENSE),
					obj.getString(CHECKING_LICENSE), obj.getString(SORRY), obj.getString(DONT_ALLOW), obj.getString(ALLOW),obj.getString(APPLICATION_ERROR),
					obj.getString(DIALOG_TITLE), obj.getString(DIALOG_BODY), obj.getString(DIALOG_READY_BODY), obj.getString(BUY), obj.getString(RETRY), obj.getString(QUIT));
			
				
		} catch (IOException | JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static LicenseBehavior getInstance(Context mContext)
	{
		// The unbraced if guards the whole try. A failed load therefore leaves instance null, so
		// the next call tries again, and the checked error surfaces as a RuntimeException.
		if (instance == null)
		try {
			instance = new LicenseBehavior(mContext);
		} catch (ResourceNotFoundOrCorruptException e) {
			throw new RuntimeException(e.getMessage());
		}
		return instance;
	}

	public static void reset(){
		instance = null;
	}

	public String getPublicKey()
	{
		return PublicKey;
	}
	
	
	public LicenseDialogBehavior getDialogBehavior()
	{
		return DialogBehavior;
	}
}
