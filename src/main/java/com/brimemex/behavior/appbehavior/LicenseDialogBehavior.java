/*
 * Stores the twelve texts shown around license checking and the unlicensed dialog. The constructor
 * converts each one and picks the Html.fromHtml overload by platform level. Getters then return
 * the stored strings without further processing.
 */
package com.brimemex.behavior.appbehavior;

import android.os.Build;
import android.text.Html;

/**
 * Holds the license dialog texts as plain strings. Each is parsed as HTML once, so entities are
 * decoded ("&amp;" becomes "&") and markup styling is dropped by toString().
 */
public class LicenseDialogBehavior {
	private String CheckLicense;
	private String CheckingLicense;
	private String SorryText;
	private String DontAllowText;
	private String AllowText;
	private String Title;
	private String Body;
	private String RetryBody;
	private String BuyText;
	private String RetryText;
	private String QuitText;
	/**
	 * Final and without a setter, so the error text can only come from the constructor.
	 */
	private final String ErrorMsg;
	
	/**
	 * Parameter order differs from field order: errorMsg sits between allowText and title, so
	 * callers passing positional strings must keep that slot.
	 */
	public LicenseDialogBehavior(String checkLicense,String checkingLicense,String sorryText,String dontAllowText,String allowText,String errorMsg,String title,String body,String retryBody,String buyText,String retryText,String quitText)
	{
		
		// The two-argument fromHtml with flags 0 exists from API level 24, and older devices use
		// the one-argument form. Both branches must assign every field, since ErrorMsg is final
		// and each text needs the same conversion.
		if(Build.VERSION.SDK_INT>=24){
			this.CheckingLicense = Html.fromHtml(checkingLicense, 0).toString();
			this.CheckLicense = Html.fromHtml(checkLicense, 0).toString();
			this.SorryText = Html.fromHtml(sorryText, 0).toString();
			this.DontAllowText = Html.fromHtml(dontAllowText, 0).toString();
			this.AllowText = Html.fromHtml(allowText, 0).toString();
			this.ErrorMsg = Html.fromHtml(errorMsg, 0).toString();
			this.Title = Html.fromHtml(title, 0).toString();
			this.Body = Html.fromHtml(body, 0).toString();
			this.RetryBody = Html.fromHtml(retryBody, 0).toString();
			this.BuyText = Html.fromHtml(buyText, 0).toString();
			this.RetryText = Html.fromHtml(retryText, 0).toString();
			this.QuitText = Html.fromHtml(quitText, 0).toString();
		}else{
			this.CheckingLicense = Html.fromHtml(checkingLicense).toString();
			this.CheckLicense = Html.fromHtml(checkLicense).toString();
			this.SorryText = Html.fromHtml(sorryText).toString();
			this.DontAllowText = Html.fromHtml(dontAllowText).toString();
			this.AllowText = Html.fromHtml(allowText).toString();
			this.ErrorMsg = Html.fromHtml(errorMsg).toString();
			this.Title = Html.fromHtml(title).toString();
			this.Body = Html.fromHtml(body).toString();
			this.RetryBody = Html.fromHtml(retryBody).toString();
			this.BuyText = Html.fromHtml(buyText).toString();
			this.RetryText = Html.fromHtml(retryText).toString();
			this.QuitText = Html.fromHtml(quitText).toString();
		}
	
	}
	public String getCheckLicense() {
		return CheckLicense;
	}
	/**
	 * Setters store the value as given, without the HTML conversion the constructor applies, so
	 * entities in text passed here stay undecoded.
	 */
	public void setCheckLicense(String checkLicense) {
		CheckLicense = checkLicense;
	}
	public String getCheckingLicense() {
		return CheckingLicense;
	}
	public void setCheckingLicense(String checkingLicense) {
		CheckingLicense = checkingLicense;
	}
	public String getSorryText() {
		return SorryText;
	}
	public void setSorryText(String sorryText) {
		SorryText = sorryText;
	}
	public String getDontAllowText() {
		return DontAllowText;
	}
	public void setDontAllowText(String dontAllowText) {
		DontAllowText = dontAllowText;
	}
	public String getAllowText() {
		return AllowText;
	}
	public void setAllowText(String allowText) {
		AllowText = allowText;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getBody() {
		return Body;
	}
	public void setBody(String body) {
		Body = body;
	}
	public String getRetryBody() {
		return RetryBody;
	}
	public void setRetryBody(String retryBody) {
		RetryBody = retryBody;
	}
	public String getBuyText() {
		return BuyText;
	}
	public void setBuyText(String buyText) {
		BuyText = buyText;
	}
	public String getRetryText() {
		return RetryText;
	}
	public void setRetryText(String retryText) {
		RetryText = retryText;
	}
	public String getQuitText() {
		return QuitText;
	}
	public void setQuitText(String quitText) {
		QuitText = quitText;
	}
	public String getErrorMsg() {
		return ErrorMsg;
	}
	
}
