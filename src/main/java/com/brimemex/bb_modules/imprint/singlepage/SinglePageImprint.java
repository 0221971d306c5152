/*
 * Shows the imprint page in a WebView inside a fragment and turns taps on links in that page into
 * app actions. onAttach takes the host activity as both the history listener and the fragment
 * loader. onCreateView reads the optional "KEY" argument, then init builds the navigation bar,
 * resolves the expand and collapse icon paths, configures the WebView and loads the imprint HTML.
 * The WebViewClient sends every tapped URL to overrideClicks, which opens another fragment,
 * composes an email or places a call. The bar's toggle calls JavaScript functions in the loaded
 * page to show or hide all sections.
 */
package com.brimemex.bb_modules.imprint.singlepage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;

public class SinglePageImprint extends BaseFragment {

    private WebView webView;
    /**
     * expandFrom starts as an empty string so that onPageFinished can call contains on it when the
     * fragment has no arguments; expandBtn and collapseBtn are icon file paths that init fills in.
     */
    private String expandFrom = "", expandBtn, collapseBtn;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private BitmapsHolder bitmapsHolder;
    /**
     * Tracks whether the page's sections are shown, which decides the icon and the JavaScript call
     * the next toggle uses; init resets it to false for each new view.
     */
    private boolean isExpanded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Fetched before init runs because the toggle listener created there uses this holder to
        // swap icons.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_imprint, container, false);
        if (getArguments() != null) {
            // This value is checked in onPageFinished; when it contains "expandInformation" it is
            // itself loaded into the WebView once the page is ready.
            expandFrom = getArguments().getString("KEY");
        }
        init(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnSaveHistoryListener and OnLoadFragment, or these
        // casts throw ClassCastException; onAttach runs before onCreateView, so both are set
        // before any link can be tapped.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records this screen in the history as the imprint info view.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_IMPRESSUM);
        historyListener.onSaveHistory(piece);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(View v) {

        ImprintBehaviour behavior = ImprintBehaviour.getInstance(getActivity());

        NavigationBarFragment navigationBar = new NavigationBarFragment(behavior);
        // The listener reads isExpanded, the icon paths and webView when a tap happens, not when
        // it is registered, so the icon paths assigned further down are ready before any tap.
        navigationBar.setExpandCollaseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    // Collapsing gives the clicked view the expand icon for the next tap and runs
                    // the page's hideAll function; this needs the JavaScript support that
                    // configureWebView turns on.
                    bitmapsHolder.setBitmap(v, expandBtn, getResources().getInteger(R.integer.icon_height));
                    isExpanded = false;
                    webView.loadUrl("javascript:hideAll()");
                } else {
                    bitmapsHolder.setBitmap(v, collapseBtn, getResources().getInteger(R.integer.icon_height));
                    isExpanded = true;
                    webView.loadUrl("javascript:showAll()");
                }
            }
        });
        navigationBar.onCreateView(getActivity(), v, R.id.headerBarImprint);

        String colorCode = behavior.getColorCode();
        AppCommonUI appCommonUI = AppCommonUI.getInstance(getActivity());
        // Each icon path is the common images folder, then "/", then the design's image name for
        // this module's color code.
        expandBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + appCommonUI.getDesignInformation().getExpandButtonImage(colorCode);
        collapseBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + appCommonUI.getDesignInformation().getCollapseButtonImage(colorCode);

        isExpanded = false;

        configureWebView(v);
        // Loads the HTML file named by the behaviour from the imprint folder, or impressum.html in
        // that folder when the behaviour names none.
        if (behavior.getHtmlFileName() != null) {
            webView.loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + File.separator + behavior.getHtmlFileName());
        } else {
            webView.loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + "/impressum.html");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(View v) {
        webView = (WebView) v.findViewById(R.id.webViewImprint);
        // JavaScript must be on for the toggle's showAll and hideAll calls to run in the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after a page load, so the imprint content exists before the argument URL is
                // loaded on top of it.
                if (expandFrom.contains("expandInformation")) {
                    webView.loadUrl(expandFrom);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The older String overload and the API 21 request overload both delegate to
                // overrideClicks, so taps are routed the same way on all Android versions.
                return overrideClicks(url);
            }


            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideClicks(request.getUrl().toString());
            }

            // Branches are tried in order: a URL containing "Settings_View" wins over one with
            // "http" or "www", and a URL with "http" or "www" goes to the in-app fragment before
            // the mailto and tel checks. Returning true at the end keeps the WebView from loading
            // a tapped URL itself.
            private boolean overrideClicks(String url) {
                if (url.contains("Settings_View")) {
                    loadFragment.onLoadFragment(10);
                } else if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(1006, url, Constants.INFO_IMPRINT_SCREEN);
                } else {
                    if (url.contains("mailto:")) {
                        // Takes everything after "mailto:" and decodes only %20 and %27; any other
                        // escape is left as it is.
                        String emailData = url.substring(url.indexOf("mailto:") + "mailto:".length());
                        if (emailData.contains("%20")) {
                            emailData = emailData.replace("%20", " ");
                        }
                        if (emailData.contains("%27")) {
                            emailData = emailData.replace("%27", "'");
                        }
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        String[] arrayOfData = emailData.split("[?&]subject=");
                        if (arrayOfData.length == 1) {
                            String ccText = null, toText = null;
                            if (arrayOfData[0].contains("?cc=")) {
                                ccText = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
                                toText = emailData.substring(0, arrayOfData[0].indexOf("?"));
                            }
                            if (toText == null) {
                                toText = arrayOfData[0];
                            }
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{toText});
                            if (ccText != null && !ccText.equals("")) {
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});
                            }
                        }
                        if (arrayOfData.length == 2) {
                            String ccText = null, toText = null;
                            if (arrayOfData[0].contains("?cc=")) {
                                ccText = emailData.substring(arrayOfData[0].indexOf("=") + 1, arrayOfData[0].length());
                                toText = emailData.substring(0, arrayOfData[0].indexOf("?"));
                            }
                            if (toText == null) {
                                toText = arrayOfData[0];
                            }
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{toText});
                            if (ccText != null && !ccText.equals("")) {
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{ccText});
                            }
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, arrayOfData[1]);
                        }
                        // With three parts, the third is read as HTML and sent as the body text;
                        // FROM_HTML_MODE_LEGACY exists only from Android N, so older versions use
                        // the one-argument fromHtml.
                        if (arrayOfData.length == 3) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2], Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arrayOfData[2]));
                            }
                        }
                        emailIntent.setType("text/plain");
                        // A chooser with no title lets the user pick the app that handles the
                        // text/plain ACTION_SEND intent.
                        startActivity(Intent.createChooser(emailIntent, null));
                    } else if (url.startsWith("tel")) {
                        // For "tel:0123" the text after "tel" is ":0123" and the leading colon is
                        // removed, so the URI is rebuilt as "tel:0123" with surrounding spaces
                        // trimmed.
                        String no = url.substring(url.indexOf("tel") + "tel".length()).replaceFirst("^:", "");
                        if (Constants.isSimActive(getActivity())) {
                            String uri = "tel:" + no.trim();
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // and it is sent only when Constants.isSimActive reports an active
                            // SIM; otherwise a message asks the user to insert one.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse(uri));
                            startActivity(intent);
                        } else {
                            Constants.showOkButtonText(getActivity(), "Please insert valid sim and try again");
                        }
                    }
                }
                return true;
            }
        });
    }
}
