/*
 * Lazily created, shared holder of the confirmation texts for leaving the app and for the home
 * alert. On the first getInstance call it captures six strings from
 * CommonStringBehavior.getInstance(). Later calls return the same object without reading them
 * again. reset drops the instance so that the next getInstance captures the strings afresh.
 */
package com.brimemex.behavior.appbehavior;

public class ExternalLinkBehavior {

	public static final String YES_BUTTON_TITLE = "YesButtonTitle";

	public static final String NO_BUTTON_TITLE = "NoButtonTitle";

	public static final String APP_COMMON_STRINGS = "appCommonStrings";
	
	private static ExternalLinkBehavior instance = null;

	private String message;

	private String positiveButtonText;
	

	private String negativeButtonText;
	
	private String homeAlertMessage;

	private String homeAlertPositiveButtonText;

	private String homeAlertNegativeButtonText;

	/**
	 * Private so that getInstance is the only way to create an instance. The values go through the
	 * public setters, which callers can also use to override a text until reset is called.
	 */
	private ExternalLinkBehavior() {
		super();
        CommonStringBehavior appString = CommonStringBehavior.getInstance();
		setMessage(appString.getMessage());
		setPositiveButtonText(appString.getExternalLinkYes());
		setNegativeButtonText(appString.getExternalLinkNo());
		setHomeAlertMessage(appString.getExternalLinkCustomMsg());
		setHomeAlertPositiveButtonText(appString.getExternalLinkCustomMsgYes());
		setHomeAlertNegativeButtonText(appString.getExternalLinkCustomMsgNo());

	}

	public static ExternalLinkBehavior getInstance() {
		if (instance == null) {
			instance = new ExternalLinkBehavior();

		}
		return instance;
	}

	/**
	 * Call this after the common strings change; otherwise getInstance keeps returning the texts
	 * captured earlier.
	 */
	public static void reset() {
		instance = null;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPositiveButtonText() {
		return positiveButtonText;
	}

	public void setPositiveButtonText(String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
	}

	public String getHomeAlertMessage() {
		return homeAlertMessage;
	}

	public void setHomeAlertMessage(String homeAlertMessage) {
		this.homeAlertMessage = homeAlertMessage;
	}

	public String getHomeAlertPositiveButtonText() {
		return homeAlertPositiveButtonText;
	}

	public void setHomeAlertPositiveButtonText(
			String homeAlertPositiveButtonText) {
		this.homeAlertPositiveButtonText = homeAlertPositiveButtonText;
	}

	public String getHomeAlertNegativeButtonText() {
		return homeAlertNegativeButtonText;
	}

	public void setHomeAlertNegativeButtonText(
			String homeAlertNegativeButtonText) {
		this.homeAlertNegativeButtonText = homeAlertNegativeButtonText;
	}

	public String getNegativeButtonText() {
		return negativeButtonText;
	}

	public void setNegativeButtonText(String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}
}
