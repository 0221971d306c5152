/*
 * Shows the member information page in a WebView with JavaScript enabled and catches its links:
 * web links open the external-link screen with the member screen as origin, and mailto links open
 * an email send intent. The page comes from MemberBehavior's configured HTML file under the member
 * path, or from member.html under the extra path when none is configured. onAttach casts the host
 * activity to four callback interfaces, so an activity that lacks any of them fails with
 * ClassCastException. onAttach also stores the loader used by the link handler and the listener
 * used by saveInHistory.
 */
package com.brimemex.extra_modules.member;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;

public class Member extends BaseFragment implements View.OnClickListener {
    private OnSaveHistoryListener historyListener;

    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_imprint, container, false);
        init(v);
        return v;
    }

    private void init(View v) {
        WebView webview = (WebView) v.findViewById(R.id.webViewImprint);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setVisibility(View.VISIBLE);
        webview.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                return overrideClicks(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {

                return overrideClicks(webResourceRequest.getUrl().toString());
            }

            boolean overrideClicks(String url) {
                // The web check comes first and uses contains(), so a mailto link whose address
                // holds "http" or "www" goes to the external-link screen.
                if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url, Constants.INFO_MEMBER_SCREEN);
                } else if (url.contains("mailto:")) {
                    String email = url.substring(url.indexOf(":") + 1).split("\\?")[0];
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[]{email});
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Constants.showOkButtonText(getActivity(), "No email app found");
                    }
                }

                // All URLs are consumed, so any other scheme, such as tel:, is ignored.
                return true;
            }
        });
        MemberBehavior behavior = MemberBehavior.getInstance(getActivity());
        // The configured name is joined to the member path without a separator, while the fallback
        // adds File.separator before "member.html".
        if (behavior.getHtmlFileName() != null)
            webview.loadUrl(Constants.getMemberHtmlFilePath((AppCompatActivity) getActivity()) + behavior.getHtmlFileName());
        else
            webview.loadUrl(Constants.getExtraHtmlFilePath((AppCompatActivity) getActivity()) + File.separator + "member.html");
        // Failures while building the navigation bar are only logged, so the page still shows
        // without its header.
        try {
            behavior = MemberBehavior.getInstance(getActivity());
            NavigationBarFragment navigationBar = new NavigationBarFragment(behavior);
            navigationBar.onCreateView(getActivity(), v, R.id.headerBarImprint);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        OnHomeClickListener homeListener = (OnHomeClickListener) activity;
        ResourceNotFoundOrCorruptListener listener = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // The history entry is keyed by HistoryBase.INFO_VIEW_MEMBER, so this screen can be
        // restored from history.
        InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_MEMBER);
        historyListener.onSaveHistory(historyPiece);
    }

}
