/*
 * Shows the configured sponsor HTML page in a WebView and turns every link tap on it into an app
 * action through the host activity's OnLoadFragment. The possible actions are opening settings,
 * composing an email, dialling, showing the word-to-recall dialog, or opening an external link.
 * onAttach must run first, because it casts the activity to both OnSaveHistoryListener and
 * OnLoadFragment, and link handling and saveInHistory use those references. saveInHistory records
 * the sponsor info view through the history listener.
 */
package com.brimemex.extra_modules.sponsor;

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

import java.util.HashMap;

public class SponsorFragment extends BaseFragment {

    AppCompatActivity appCompatActivity;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ll_sponsor, container, false);
        // Must be set before init, which uses it to build the sponsor file path.
        appCompatActivity = (AppCompatActivity) getActivity();
        init(v);
        return v;
    }

    private void init(View v) {
        WebView webview = (WebView) v.findViewById(R.id.webViewSponsor);
        SponsorBehavior behavior = SponsorBehavior.getInstance(getActivity());
        // ".html" is appended only when the configured name lacks it, so "about" loads the sponsor
        // path plus "about.html".
        if (behavior.getHtmlPageName().contains(".html")) {
            webview.loadUrl(Constants.getSponsorHtmlFilePath(appCompatActivity) + behavior.getHtmlPageName());
        } else {
            webview.loadUrl(Constants.getSponsorHtmlFilePath(appCompatActivity) + behavior.getHtmlPageName() + ".html");
        }
        webview.setWebViewClient(new WebViewClient() {
            // Both callbacks, the older string form and the API 21 request form, lead to
            // overrideClicks. Because it returns true, the WebView never navigates by itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideClicks(url);
            }

            @Override
            @TargetApi(21)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideClicks(request.getUrl().toString());
            }

            // Routes every link of the sponsor page to the matching app action
            boolean overrideClicks(String url) {
                // Branch order matters because contains() matches anywhere in the URL. Only the
                // dial branch asks for a prefix: a URL starting with "tel:".
                if (url.contains("Settings_View")) {
                    loadFragment.onLoadFragment(Constants.VIEWID_SETTING);
                } else if (!url.contains("https") && !url.contains("www")) {
                    if (url.contains("mailto:")) {
                        // Skips the 7 characters of "mailto:". Only %20 and %27 are decoded below;
                        // any other escape is left as it is.
                        String emailData = url.substring(url.indexOf("mailto:") + 7);
                        if (emailData.contains("%20")) {
                            emailData = emailData.replace("%20", " ");
                        }
                        if (emailData.contains("%27")) {
                            emailData = emailData.replace("%27", "'");
                        }
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        String[] arrayOfData = emailData.split("&subject=|&body=");
                        if (arrayOfData.length == 1) {
                            String ccText = null;
                            String toText = null;
                            if (arrayOfData[0].contains("?cc=")) {
                                ccText = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
                                toText = emailData.substring(0, arrayOfData[0].indexOf("?"));
                            }
                            if (toText == null) {
                                toText = arrayOfData[0];
                            }
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toText});
                            if (ccText != null && !ccText.equals("")) {
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});
                            }
                        }
                        // With two or more parts, the same recipient parsing runs, and the second
                        // part is used as the subject.
                        if (arrayOfData.length >= 2) {
                            String ccText = null;
                            String toText = null;
                            if (arrayOfData[0].contains("?cc=")) {
                                ccText = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
                                toText = emailData.substring(0, arrayOfData[0].indexOf("?"));
                            }
                            if (toText == null) {
                                toText = arrayOfData[0];
                            }
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{toText});
                            if (ccText != null && !ccText.equals("")) {
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});
                            }
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, arrayOfData[1]);
                        }
                        if (arrayOfData.length == 3) {
                            // From API 24 Html.fromHtml needs a flags argument; 0 gives the legacy
                            // parsing mode.
                            if (Build.VERSION.SDK_INT >= 24) {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2], 0));
                            } else {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
                            }
                        }
                        // The message/rfc822 type limits the handlers to email-capable apps. If
                        // none exists, a dialog is shown instead of a crash.
                        emailIntent.setType("message/rfc822");
                        try {
                            startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Constants.showOkButtonText(getActivity(), "No email app found");
                        }
                        // The state is sent after the send attempt, whether or not an app was
                        // found, as long as the tracker is on. Without a configured log item, the
                        // view name is "Email" and no properties are set.
                        AdobeAnalyticsTracker emailAdobeAnalytics = new AdobeAnalyticsTracker(getActivity());
                        AdobeLogDataItem emailLogItem = AdobeAnalyticsBehaviour.getInstance()
                                .getEventAndViewObjectPairList().get(String.valueOf(Constants.UTIL_SEND_EMAIL));
                        if (emailAdobeAnalytics.isOn()) {
                            HashMap<String, Object> properties = new HashMap<>();
                            String viewName = "Email";
                            if (emailLogItem != null) {
                                properties.put("@pageType", emailLogItem.getCategoryName());
                                properties.put("@section", emailLogItem.getCategoryName());
                                viewName = emailLogItem.getViewName() + " Sponsor";
                            }
                            emailAdobeAnalytics.sendAnalyticsState(viewName, properties);
                        }
                    } else if (url.startsWith("tel:")) {
                        // The URL starts with "tel:", so this keeps everything after those 4
                        // characters. "tel:+49 123 " yields "+49 123", trimmed before the call
                        // view is loaded.
                        String no = url.substring(url.indexOf("tel") + 4);
                        if (Constants.isSimActive(getActivity())) {
                            String uri = "tel:" + no.trim();
                            loadFragment.onLoadFragment(Constants.VIEWID_CALL, uri);
                        } else {
                            Constants.showOkButtonText(getActivity(), "Please insert valid sim and try again");
                        }
                    } else if (url.contains("WordToRecall")) {
                        FragmentManager fragmentManager = getActivity().getFragmentManager();
                        WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();
                        wordToRecallDialogFragment.show(fragmentManager.beginTransaction(), "Word to recall");
                    } else if (url.contains("http") || url.contains("www")) {
                        loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url, Constants.INFO_SUPPORT_SCREEN);
                    }
                } else {
                    loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url, "Sponsor");
                }
                // A URL that matches no branch, such as a local file link, is still consumed, so
                // the page stays where it is.
                return true;
            }
        });
        // The header bar is built from the same sponsor behavior into rlHeaderBar.
        NavigationBarFragment navigationBar = new NavigationBarFragment(behavior);
        navigationBar.onCreateView(getActivity(), v, R.id.rlHeaderBar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement both interfaces. Until this
        // runs, link taps and saveInHistory have no listeners to call.
        this.historyListener = (OnSaveHistoryListener) activity;
        this.loadFragment = (OnLoadFragment) activity;
    }

	@Override
public void saveInHistory() {
        // Saves an info-view entry of type INFO_VIEW_SPONSOR through the listener set in onAttach.
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_SPONSOR);
        historyListener.onSaveHistory(infoviewHistoryPiece);	
}
}
