/*
 * Builds Android intents for feedback, recommendation, support and general e-mails and for opening
 * the app's store page, and starts each from the context given at construction. The constructor
 * captures the OS version, manufacturer, brand and model once, and reads the app version and
 * package name, which the feedback, support and rate methods later reuse. Subjects and bodies come
 * from the shared string provider, and HTML bodies are converted with the Html call that matches
 * the running SDK.
 */
package com.brimemex.supporting_modules.email_handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

public class MailManager {

	private final String deviceType;
	private final String brand;
	private final String model;
	private final String androidOSVersion;
	
	private final CommonStringBehavior appCommonString;
	private final Context context;
	private String appVersion;
	private String packageName;

	private final AppCommonUI appCommonUI;
	/**
	 * Manufacturer, brand and OS version are upper-cased while the model keeps its case; if
	 * reading the app version or package info throws, the error is logged and whichever of the two
	 * was not yet set stays null.
	 */
	@SuppressLint("DefaultLocale")
	public MailManager(Context context) {
		this.context= context;
		appCommonString = CommonStringBehavior.getInstance();
		androidOSVersion = Build.VERSION.RELEASE.toUpperCase();
		deviceType= Build.MANUFACTURER.toUpperCase();
		brand= Build.BRAND.toUpperCase();
		model= Build.MODEL;
		appCommonUI = AppCommonUI.getInstance(context);
		try 
		{
			appVersion= appCommonUI.getGeneralInformation().getAppVersion();
			packageName= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} 
		catch (Exception e) 
		{
			LogCatManager.printLog(e);
		}
		
	}

	/**
	 * this method is used to send feedback mail to the respective user by
	 * default
	 */
	public void sendFeedbackMail() 
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// NEW_TASK lets startActivity work when the stored context is not an Activity.
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");
		// EXTRA_EMAIL and EXTRA_CC take arrays of addresses, so each single configured address is
		// wrapped in one.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { appCommonUI.getGeneralInformation().getFeedbackToMailId() });
		emailIntent.putExtra(android.content.Intent.EXTRA_CC,
				new String[] { appCommonUI.getGeneralInformation().getFeedbackCCMailId() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				appCommonString.getFeedbackSubject());
		// Html.fromHtml with a flags argument exists from API 24; older devices use the
		// one-argument form, and both branches build the same text.
		if(Build.VERSION.SDK_INT >= 24){
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(appCommonString.getFeedbackStandardBody() + "<br/><br/>"
							+ appCommonString.getFeedbackText1() + androidOSVersion
							+ appCommonString.getFeedbackText2() + appVersion
							+ appCommonString.getFeedbackText3() + deviceType
							+ " (" + brand + " " + model + ")</b>",Html.FROM_HTML_MODE_LEGACY));

		}else{

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(appCommonString.getFeedbackStandardBody() + "<br/><br/>"
							+ appCommonString.getFeedbackText1() + androidOSVersion
							+ appCommonString.getFeedbackText2() + appVersion
							+ appCommonString.getFeedbackText3() + deviceType
							+ " (" + brand + " " + model + ")</b>"));

		}
		// startActivity throws ActivityNotFoundException if no installed app handles the intent;
		// nothing here catches it.
		context.startActivity(emailIntent);
	}

	/**
	 * this method is used to send recommend mail to the respective user by
	 * default
	 */
	public void sendRecommendMail() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		// This mail is typed text/html, while the other mails here use plain/text.
		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				appCommonString.getRecommendSubject());
		if(Build.VERSION.SDK_INT >= 24){
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(appCommonString.getRecommendBody(),Html.FROM_HTML_MODE_LEGACY));
		}else{
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(appCommonString.getRecommendBody()));

		}
		context.startActivity(emailIntent);
	}

	/**
	 * this method is used to rate the application. It redirect to the play
	 * store to rate the application
	 */
	public void rateFunction() {		
		// Opens the store listing through a market URI built from the package name read in the
		// constructor, which is null if that lookup failed.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName));
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		context.startActivity(emailIntent);
	}

	/**
	 * this method is used to carry out mailing functionality
	 * 
	 * @param mailTo
	 *            holds the mailto address
	 * @param cc
	 *            holds the cc address
	 * @param subject
	 *            holds the subject
	 * @param body
	 *            holds the body
	 * @param attachment
	 *            holds the attachment
	 */
	public void sendMail(String[] mailTo, String[] cc, String subject, String body, String attachment)
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");
		// Each null argument leaves its extra out, so any subset of fields can be prefilled.
		if (mailTo != null)
		{
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mailTo);
		}
		if (cc != null)
		{
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
		}
		if (subject != null)
		{
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		}
		if (body != null)
		{
			if(Build.VERSION.SDK_INT >= 24){
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						Html.fromHtml(body,Html.FROM_HTML_MODE_LEGACY));
			}else{
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						Html.fromHtml(body));

			}
		}
		if (attachment != null)
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.parse("file://" + attachment));
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(emailIntent);
	}

	/**
	 * this method is used to send a support mail with the device and
	 * application details.
	 * @param mailto holds the mailto address
	 */
	public void sendSupportEmail(String mailto) 
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");
		// Unlike the feedback mail, no CC is set and the body holds only the device and version
		// line.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{mailto});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				appCommonString.getSupportFeedbackSubject());

		if(Build.VERSION.SDK_INT >= 24){
			emailIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(appCommonString.getFeedbackText1()
							+ androidOSVersion
							+ appCommonString.getFeedbackText2() + appVersion
							+ appCommonString.getFeedbackText3() + deviceType
							+ " (" + brand + " " + model + ")</b>",Html.FROM_HTML_MODE_LEGACY));
		}else{
			emailIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(appCommonString.getFeedbackText1()
							+ androidOSVersion
							+ appCommonString.getFeedbackText2() + appVersion
							+ appCommonString.getFeedbackText3() + deviceType
							+ " (" + brand + " " + model + ")</b>"));
		}

		context.startActivity(emailIntent);
	}

}
