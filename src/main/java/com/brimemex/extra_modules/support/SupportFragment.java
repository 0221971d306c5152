/*
 * Shows the support page in a WebView and turns each link tapped inside it into an app action
 * instead of in-page navigation. onCreateView gets SupportBehaviour for the page path, header and
 * background, installs a WebViewClient, then loads the page. The client's overrideClicks handles
 * mailto, tel, word-to-recall and web links. Actions go through the host activity, which onAttach
 * captures as both the fragment loader and the history listener. Sending an email also reports an
 * analytics state when tracking is on.
 */
package com.brimemex.extra_modules.support;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.HashMap;

public class SupportFragment extends BaseFragment  {


    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private String uri;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ll_support, container, false);
        WebView supportview = (WebView) v.findViewById(R.id.supportview);
        supportview.getSettings().setJavaScriptEnabled(true);

        final SupportBehaviour support = SupportBehaviour.getInstance(getActivity());

        // Both shouldOverrideUrlLoading overloads route to overrideClicks, so the same handling
        // applies whichever overload the platform calls.
        supportview.setWebViewClient(new WebViewClient() {
            @SuppressLint("CommitTransaction")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideClicks(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                return overrideClicks(webResourceRequest.getUrl().toString());
            }

            @SuppressLint("CommitTransaction")
            boolean overrideClicks(String url){
                String emailData;
                if (url.contains("mailto:")) {
                    emailData = url.substring(url.indexOf("mailto:") + 7);

                    if (emailData.contains("%20")) emailData = emailData.replace("%20", " ");
                    if (emailData.contains("%27")) emailData = emailData.replace("%27", "'");

                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // One part means address and optional cc only, two parts add a subject, and a
                    // third part, after "&body=", adds the body.
                    String[] arrayOfData = emailData.split("&subject=|&body=");

                    // With the feedback option on and a bare address (no subject or body), the
                    // in-app feedback screen opens with the address part instead. The method then
                    // returns before the intent and analytics below.
                    if (support.isShowFeedBackTextOnSupport() && arrayOfData.length == 1) {
                        loadFragment.onLoadFragment(Constants.UTIL_SUPPORT_EMAIL, url,
                                Constants.INFO_SUPPORT_SCREEN, arrayOfData[0]);
                        return true;
                    } else {

                        if (arrayOfData.length == 1) {

                            String ccText = null;
                            String toText = null;
                            if (arrayOfData[0].contains("?cc=")) {
                                ccText = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
                                toText = emailData.substring(0, arrayOfData[0].indexOf("?"));
                            }

                            // Without a cc query the whole first part is taken as the single
                            // recipient.
                            if (toText == null) toText = arrayOfData[0];
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toText});

                            if (ccText != null && !ccText.equals(""))
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});

                        }

                        // Parses the recipient the same way as the one-part case and adds the
                        // second part as the subject.
                        if (arrayOfData.length >= 2) {

                            String ccText = null;
                            String toText = null;
                            if (arrayOfData[0].contains("?cc=")) {
                                ccText = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
                                toText = emailData.substring(0, arrayOfData[0].indexOf("?"));
                            }

                            if (toText == null) toText = arrayOfData[0];
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toText});

                            if (ccText != null && !ccText.equals(""))
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});


                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, arrayOfData[1]);

                        }

                        // The body is parsed as HTML; recipient and subject come from the branch
                        // above. The two-argument fromHtml exists from API 24.
                        if (arrayOfData.length == 3) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2], 0));

                            else
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
                        }

                    }

                    // If no app handles ACTION_SEND, a notice is shown and the flow still
                    // continues to analytics.
                    emailIntent.setType("text/plain");
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Constants.showOkButtonText(getActivity(), "No email app found");
                    }
                    AdobeAnalyticsTracker emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                    // The log item is looked up by the send-email id. When it is missing, the
                    // state is sent as "Email" with no properties. Otherwise it is sent as the
                    // item's view name plus " Support", with its category as both page type and
                    // section.
                    AdobeLogDataItem emailLogItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_SEND_EMAIL));
                    if (emailAdobeAnalytics.isOn()) {
                        HashMap<String, Object> properties = new HashMap<String, Object>();

                        String viewName = "Email";
                        if (emailLogItem != null) {
                            properties.put("@pageType", emailLogItem.getCategoryName());
                            properties.put("@section", emailLogItem.getCategoryName());

                            viewName = emailLogItem.getViewName() + " Support";
                        }
                        emailAdobeAnalytics.sendAnalyticsState(viewName, properties);
                    }
                } else if (url.startsWith("tel:")) {

                    // Takes everything four characters after "tel", which skips "tel:": "tel: 123
                    // " becomes " 123 ", trimmed to "123" before being stored in uri and passed to
                    // the call screen.
                    String no = url.substring(url.indexOf("tel") + 4);
                    // A call is started only when a SIM is reported active; otherwise the user is
                    // asked to insert one.
                    if (Constants.isSimActive(getActivity())) {

                        uri = "tel:" + no.trim();
                        // call for load phone.
                        loadFragment.onLoadFragment(Constants.VIEWID_CALL, uri);

                    } else
                        Constants.showOkButtonText(getActivity(), "Please insert valid sim and try again");
                } else if (url.contains("WordToRecall")) {
                    FragmentManager fragmentManager = getActivity().getFragmentManager();
                    WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();
                    // show commits the new transaction on the activity's FragmentManager.
                    wordToRecallDialogFragment.show(fragmentManager.beginTransaction(), "Word to recall");

                } else if (url.contains("http") || url.contains(("www"))) {
                    // Checked last, so mailto, tel and word-to-recall URLs that also contain
                    // "http" or "www" are handled by their own branches; here the full URL goes to
                    // the external-link screen.
                    loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url, Constants.INFO_SUPPORT_SCREEN);
                }

                return true;
            }
        });
        if (support.getHtmlFileName() != null) {
            // The page name gets ".html" appended if missing and is read from the Support folder
            // under the extra HTML directory.
            supportview.loadUrl(Constants.getExtraHtmlFilePath((AppCompatActivity) getActivity())
                    + File.separator + "Support" + File.separator + support.getHtmlFileName());
        } else {
            supportview.loadUrl(Constants.getSupportHtmlFilePath((AppCompatActivity) getActivity()));
        }

        // The header is built on the inflated view from the same behavior, and the background
        // image follows the current orientation.
        NavigationBarFragment navigationBar = new NavigationBarFragment(support);
        navigationBar.onCreateView(getActivity(), v, R.id.supportheader);
        setBackgroundImage(support.getBgImage(getResources().getConfiguration().orientation));
        return v;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnSaveHistoryListener and OnLoadFragment,
        // otherwise these casts throw ClassCastException on attach.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records only the support screen type, so restoring from history needs no per-instance
        // state.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_SUPPORT);
        historyListener.onSaveHistory(piece);
    }
}
