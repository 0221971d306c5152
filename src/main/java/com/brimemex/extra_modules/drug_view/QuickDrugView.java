/*
 * Shows a drug-information HTML page in a WebView, with a navigation header bar above it. onAttach
 * stores the host activity as both the history listener and the fragment loader, and onAttach runs
 * before onCreateView. init then builds a QuickDrugViewBehaviour, which supplies the header
 * settings and the page name, and loads the page. Its WebViewClient catches every link tap:
 * settings links and web links go back to the host activity, and mailto links start an email send
 * intent.
 */
package com.brimemex.extra_modules.drug_view;

import android.annotation.SuppressLint;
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

import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

public class QuickDrugView extends BaseFragment implements View.OnClickListener {
    private final String expandFrom="";
	private OnSaveHistoryListener historyListener;
	private WebView webview;
	/**
	 * Set in onAttach and used by the link handler, so link taps depend on the host activity
	 * implementing OnLoadFragment.
	 */
	private OnLoadFragment loadFragment;

	public QuickDrugView() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The imprint layout is reused here; init looks up webViewImprint and headerBarImprint in
		// it.
		View v = inflater.inflate(R.layout.layout_imprint, container, false);
		init(v);
		return v;

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(View v) {
		webview=(WebView) v.findViewById(R.id.webViewImprint);
		webview.getSettings().setJavaScriptEnabled(true);
        webview.setVisibility(View.VISIBLE);
		webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (expandFrom.contains("expandInformation")) {
                    webview.loadUrl("");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads pass the URL to overrideClicks, so links behave the same before
                // and after Lollipop.
                return overrideClicks(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                return overrideClicks(webResourceRequest.getUrl().toString());
            }

            // The checks run in order, so a URL containing "Settings_View" goes to settings even
            // if it also contains "http". A mailto URL that contains "www" or "http" is treated as
            // a web link. The method always returns true, so the WebView never navigates by
            // itself, and a URL that matches no branch does nothing.
            boolean overrideClicks(String url) {
                if (url.contains("Settings_View")) {
                    loadFragment.onLoadFragment(Constants.VIEWID_SETTING);

                } else if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url);
                }else if(url.contains("mailto:")){
                    // Keeps the text after the first colon and drops any query part:
                    // "mailto:x?subject=y" gives "x".
                    String email = url.substring(url.indexOf(":") + 1).split("\\?")[0];
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { email });
                    try {
                        // ACTION_SEND with text/plain throws ActivityNotFoundException when no app
                        // handles it; the user then sees a message instead of a crash.
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Constants.showOkButtonText(getActivity(), "No email app found");
                    }
                }
                return true;
            }
        });
		// If the behaviour constructor throws, the error is only logged, so neither the header nor
		// the page is set up and the WebView stays blank.
		try {
			QuickDrugViewBehaviour quickDrugViewBehaviour = new QuickDrugViewBehaviour(
					getActivity());
			NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
					quickDrugViewBehaviour);
			navigationBarFragment.onCreateView(getActivity(), v,
					R.id.headerBarImprint);
			// The URL is the drug-view base path, then "/", then the page name with ".html" added
			// by the behaviour.
			webview.loadUrl(Constants.getQuickDrugViewHtmlFilePath((AppCompatActivity) getActivity())
					+"/" + quickDrugViewBehaviour.getHtmlPageName());
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException if the activity does not implement these interfaces.
		this.historyListener = (OnSaveHistoryListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(
				111);
		// Requires onAttach to have run, since historyListener is null before then.
		historyListener.onSaveHistory(infoviewHistoryPiece);
	}

}
