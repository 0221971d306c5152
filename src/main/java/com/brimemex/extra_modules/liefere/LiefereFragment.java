/*
 * Shows a bundled HTML page in a WebView and catches every link the page tries to open, sending it
 * to an email app, the call screen, a word-to-recall dialog or the external-link screen, so the
 * WebView never navigates away. onCreateView inflates the layout and installs the link handler. It
 * then loads the page named by LiefereBehaviour from the "Liefere" folder under the extra HTML
 * path, or the support page when no name is configured, and builds the navigation bar and
 * background. onAttach must run before any link is handled, because it stores the host activity as
 * history listener and fragment loader. The activity must implement both interfaces or the casts
 * throw ClassCastException.
 */
package com.brimemex.extra_modules.liefere;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;

public class LiefereFragment extends BaseFragment {
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private String uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ll_support, container, false);
        WebView liefereWebView = (WebView) v.findViewById(R.id.supportview);


        // Both shouldOverrideUrlLoading overloads feed the same overrideClicks, so older and
        // Lollipop-and-later WebViews route links the same way.
        liefereWebView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

                return overrideClicks(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {

                return overrideClicks(webResourceRequest.getUrl().toString());
            }

            // Branches are tested in order; only URLs starting with "tel:" take the phone branch,
            // and the others are matched with contains(), which matches anywhere in the URL.
            boolean overrideClicks(String url) {
                if (url.contains("mailto:")) {
                    // Link format: mailto:<address>##<subject>##<html body>
                    String emailData = url.substring(url.indexOf("mailto:") + 7);
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);

                    String[] arrayOfData = emailData.split("##");
                    if (arrayOfData.length >= 1) {
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{arrayOfData[0]});
                    }
                    if (arrayOfData.length >= 2) {
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, arrayOfData[1]);
                    }
                    if (arrayOfData.length >= 3) {
                        // The flag-taking fromHtml overload exists only from API 24 (N), so older
                        // devices use the one-argument form.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2], Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
                        }
                    }

                    emailIntent.setType("text/plain");
                    try {
                        // Catching ActivityNotFoundException shows a dialog instead of crashing on
                        // devices with no app that handles ACTION_SEND.
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Constants.showOkButtonText(getActivity(), "No email app found");
                    }
                } else if (url.startsWith("tel:")) {
                    // Since the URL starts with "tel:", indexOf("tel") is 0 and the number starts
                    // at index 4, so "tel: 555" gives " 555", which is trimmed below.
                    String no = url.substring(url.indexOf("tel") + 4);
                    // The call screen opens only while a SIM is active, and the number is passed
                    // on through the loadFragment callback set in onAttach.
                    if (Constants.isSimActive(getActivity())) {
                        uri = "tel:" + no.trim();
                        loadFragment.onLoadFragment(Constants.VIEWID_CALL, uri);
                    } else {
                        Constants.showOkButtonText(getActivity(), "Please insert valid sim and try again");
                    }

                } else if (url.contains("WordToRecall")) {
                    // The dialog fragment is added by tag with no container, using the activity's
                    // platform FragmentManager.
                    FragmentManager fragmentManager = getActivity().getFragmentManager();
                    WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(wordToRecallDialogFragment, "Word to recall");
                    fragmentTransaction.commit();
                } else if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url, Constants.INFO_SUPPORT_SCREEN);
                }
                // Every URL is consumed, so a link that matches no branch does nothing.
                return true;
            }
        });
        LiefereBehaviour liefereBehaviour = LiefereBehaviour.getInstance(getActivity());
        String productFile = liefereBehaviour.getHtmlFileName();
        // getHtmlFileName is called again to build the path, and the same name is used.
        if (productFile != null)
            liefereWebView.loadUrl(Constants.getExtraHtmlFilePath((AppCompatActivity) getActivity()) + File.separator + "Liefere" + File.separator + liefereBehaviour.getHtmlFileName());
        else
            liefereWebView.loadUrl(Constants.getSupportHtmlFilePath((AppCompatActivity) getActivity()));
        NavigationBarFragment navigationBar = new NavigationBarFragment(liefereBehaviour);
        navigationBar.onCreateView(getActivity(), v, R.id.supportheader);

        // The background image is picked for the orientation in effect when the view is created.
        setBackgroundImage(liefereBehaviour.getBgImage(getResources().getConfiguration().orientation));
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(114);
        historyListener.onSaveHistory(historyPiece);
    }
}
