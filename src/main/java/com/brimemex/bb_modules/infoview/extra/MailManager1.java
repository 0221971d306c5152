/*
 * Launches outside apps for a feedback mail, a recommendation mail and a store rating. The
 * constructor takes device details from Build, reads appVersion and the mail texts from the
 * appCommonStrings object of the given JSON, and gets the package name from the package manager.
 * The send methods then build ACTION_SEND intents whose recipients, subjects and HTML bodies come
 * from that object.
 */
package com.brimemex.bb_modules.infoview.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.brimemex.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

class MailManager1 {
    /**
     * OS release, manufacturer and brand are upper-cased; model keeps its case.
     */
    private final String androidOSVersion;
    private final String brand;
    private final String deviceType;
    private final String model;
    private final Context context;
    private String appVersion;
    private String packageName;
    private JSONObject appCommonStrings;

    /**
     * Build fields are read once here, so every mail sent by this instance carries the same device
     * values.
     */
    @SuppressLint("DefaultLocale")
    public MailManager1(Context c, JSONObject jsonObject) {
        this.context = c;
        androidOSVersion = android.os.Build.VERSION.RELEASE.toUpperCase();
        deviceType = android.os.Build.MANUFACTURER.toUpperCase();
        brand = Build.BRAND.toUpperCase();
        model = android.os.Build.MODEL;
        // If "appCommonStrings" is missing, the error is only logged and appCommonStrings stays null.
        // The next block then fails and is logged as well, leaving appVersion and packageName
        // null.
        try {
            appCommonStrings = jsonObject.getJSONObject("appCommonStrings");
        } catch (JSONException e1) {
            LogCatManager.printLog(e1);
        }

        try {
            appVersion = appCommonStrings.getString("appVersion");
            // This sits in the same try as appVersion, so a failure reading appVersion also leaves
            // packageName null.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = pi.packageName;


        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * Needs appCommonStrings with keys feedbackToMailId, feedbackSubject and feedbackText1 to
     * feedbackText3. Any missing key throws JSONException before the activity starts.
     */
    public void sendFeedbackMail() throws JSONException {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // NEW_TASK is needed because context may not be an Activity, and Android requires it when
        // starting an activity from a non-Activity context.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{appCommonStrings.getString("feedbackToMailId")});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                appCommonStrings.getString("feedbackSubject"));
        // The body is text1 + OS + text2 + appVersion + text3 + device, closed with </b>. Example:
        // manufacturer abc, brand def and model G1 end the body with ABC (DEF G1)</b>. API 24 and
        // up pass FROM_HTML_MODE_LEGACY; older versions use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    Html.fromHtml(appCommonStrings.getString("feedbackText1")
                                    + androidOSVersion
                                    + appCommonStrings.getString("feedbackText2")
                                    + appVersion
                                    + appCommonStrings.getString("feedbackText3")
                                    + deviceType + " (" + brand + " " + model + ")</b>",
                            Html.FROM_HTML_MODE_LEGACY));
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    Html.fromHtml(appCommonStrings.getString("feedbackText1")
                                    + androidOSVersion
                                    + appCommonStrings.getString("feedbackText2")
                                    + appVersion
                                    + appCommonStrings.getString("feedbackText3")
                                    + deviceType + " (" + brand + " " + model + ")</b>",
                            Html.FROM_HTML_MODE_LEGACY));
        else
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    Html.fromHtml(appCommonStrings.getString("feedbackText1")
                            + androidOSVersion
                            + appCommonStrings.getString("feedbackText2")
                            + appVersion
                            + appCommonStrings.getString("feedbackText3")
                            + deviceType + " (" + brand + " " + model + ")</b>"));
        context.startActivity(emailIntent);
    }

    /**
     * Only recommendSubject and RecommendMsgBody are read; no device details go into this mail.
     */
    public void sendRecommendMail() throws JSONException {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                appCommonStrings.getString("recommendSubject"));
        // RecommendMsgBody is parsed as HTML. The mode argument is passed only on API 24 and up,
        // where that overload exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    Html.fromHtml(appCommonStrings.getString("RecommendMsgBody"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    Html.fromHtml(appCommonStrings.getString("RecommendMsgBody")));
        }
        context.startActivity(emailIntent);

    }

    public void rateFunction() {

        // Opens this app's store listing through a market: URI built from the packageName read in
        // the constructor.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);

        context.startActivity(emailIntent);

    }

}
