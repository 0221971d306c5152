package com.brimemex.copd_pocket_novartis;

import android.content.Context;
import android.content.Intent;

final class CommonUtilities {

	//give your package name here
	private static final String DISPLAY_MESSAGE_ACTION = "com.brimemex.main_app_package.DISPLAY_MESSAGE";
	/**
	 * The required format for server parse: 
	 * 		http://#IP_ADDRESS#/gcm_server_php/register.php
	 */
	static final String SERVER_URL = GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE;
	
	/**
	 * You will get this KEY when you create a Google APIs account.
	 */
	static final String SENDER_ID = GCMConstants.NOTIFICATION_GCM_SENDER_ID;

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCM_MODULE";
	/**
	 * Extra keys shared by the sender and the receivers of the display broadcast. Renaming either
	 * key breaks receivers that read it.
	 */
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_MESSAGE_TYPE = "type";

	/**
	 * Notifies UI to display a message.
	 * <p>
	 * This method is defined in the common helper because it's used both by
	 * the UI and the background service.
	 * 
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	public static void displayMessage(Context context, String message, String type) {
		// Receivers must register for this action string. It differs from
		// GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER if that is reassigned.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_MESSAGE_TYPE, type);
		context.sendBroadcast(intent);
	}
}
