/*
 * Fragment that loads a local html page from the extra-html folder into a WebView, handles link
 * taps inside that page, and builds a navigation bar whose flip button animates a ViewFlipper
 * between two WebViews. onAttach takes the host activity as both the history listener and the
 * fragment loader. onCreateView then runs init, which reads the title, file path and pflich flag
 * from the arguments into a freshly obtained ExtraHtmlViewBehavior. The behavior's html and pdf
 * page paths are shared by the first load, the flip listener and saveInHistory, which records the
 * html path, the shown title and the pflich flag.
 */
package com.brimemex.supporting_modules.views;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.ViewFlipper;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ExtraHtmlViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.AnimationFactory;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.io.File;

/**
 * This Class shows a local html page under a navigation bar;
 * the flip button switches between the html page and its pdf page
 */
public class ExtraHtmlView extends BaseFragment implements View.OnClickListener {

    /**
     * Argument keys read in init: the page path to show, and a flag that hides the flip button
     * when true. TITLE_KEY supplies an optional navigation bar title.
     */
    public static final String FILE_PATH_KEY = "filePath";
    public static final String PFLICH_KEY = "pflich";
    private static final String TITLE_KEY = "title";
    private NavigationBarFragment navigationBar;
    //The behavior of ExtraHtmlView fragment
    private ExtraHtmlViewBehavior behavior;
    //Web view to show the html page
    private WebView webview;
    //Web view on the other side of the flip
    private WebView webviewout;
    private OnSaveHistoryListener historyListener;
    /**
     * Side of the flip: it starts false, so the first flip click takes the LEFT_RIGHT branch and
     * sets it true; each later click alternates.
     */
    private boolean flip;
    private ViewFlipper viewAnimator;
    private OnLoadFragment loadFragment;
    private boolean isPflich;
    /**
     * Full image paths for the flip button, built once in init. clockBtn is shown after flipping
     * left-to-right and pdfBtn after flipping back.
     */
    private String clockBtn;
    private String pdfBtn;
    private BitmapsHolder bitmapsHolder;

    /**
     * Initialize screen
     * task 1) retrieve some data need it in displaying screen
     * task 2) create instance of WebViewClient to load web page into WebView
     * task 3) create instance of Navigation Fragment,Tell Navigation Fragment to show it
     *
     * @return the inflated layout holding the web views
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        View view = inflater.inflate(R.layout.layout_extra_html, container, false);
        init(view);
        return view;
    }

    /**
     * Initialize component in ExtraHtmlView fragment
     * task 1) retrieve a Html file name stored in the mobile to display it
     * task 2) create instance of Navigation Fragment,Tell Navigation Fragment to show it
     *
     * @param view
     */
    private void init(View view) {

//animation
        viewAnimator = (ViewFlipper) view.findViewById(R.id.animatorWebviewContentView);
        //web
        webviewout = (WebView) view.findViewById(R.id.flipOutPageContentView);
        // Both web views run JavaScript. webviewout is the page on the other side of the
        // ViewFlipper.
        webviewout.getSettings().setJavaScriptEnabled(true);
        webviewout.setVisibility(View.VISIBLE);

        webview = (WebView) view.findViewById(R.id.webviewContentContentView);


        webview.setVisibility(View.VISIBLE);
        webview.getSettings().setJavaScriptEnabled(true);

        // Every link tap in the main web view goes through overrideClick, which always returns
        // true, so the WebView itself never navigates. The two overloads cover the String callback
        // and the WebResourceRequest callback.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return overrideClick(url);
            }

            @TargetApi (Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return overrideClick(request.getUrl().toString());
            }

            boolean overrideClick(String url) {
                // The checks run in this order, so any url containing http or www opens as an
                // external link even if it also contains mailto: or ref_. A url matching none of
                // the three is dropped with no action.
                if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK,
                            url, Constants.INFO_MEMBER_SCREEN);
                } else if (url.contains("mailto:")) {
                    // Takes everything after the first colon, e.g. mailto:name gives name, and
                    // sends it as the only recipient of a send intent.
                    String emailId = url.substring(url.indexOf(":") + 1);
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    send.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    send.setType("plain/text");
                    send.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                    startActivity(send);
                } else if (url.contains("ref_")) {
                    // Passes the text after ref_ as the content id, e.g. page_ref_42 gives 42.
                    loadFragment.onLoadFragment(Constants.VIEWID_CONTENT,
                            url.substring(url.indexOf("ref_") + 4, url.length()));
                }
                return true;
            }
        });
        // Any exception here, including one from a null argument bundle, is only logged. Every
        // setup step after the failing one is skipped.
        try {



            // reset is called before getInstance, so the behavior used below is obtained only
            // after that reset.
            ExtraHtmlViewBehavior.reset();
            behavior = ExtraHtmlViewBehavior.getInstance(getActivity());

            if (getArguments().getString(TITLE_KEY) != null) {
                navigationBar = new NavigationBarFragment(behavior,
                        getArguments().getString(TITLE_KEY));
            } else {
                navigationBar = new NavigationBarFragment(behavior);
            }

            // A path in the arguments replaces the behavior's own html path; without one, the
            // behavior's current path is loaded.
            if (getArguments().getString(FILE_PATH_KEY) != null) {
                behavior.setHtmlPagePath(getArguments().getString(FILE_PATH_KEY));
            }

            // The .html suffix is added only when missing, e.g. intro loads the folder path plus
            // /intro.html.
            if (behavior.getHtmlPagePath().contains(".html")) {
                webview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + behavior.getHtmlPagePath());
            } else {
                webview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + behavior.getHtmlPagePath() + ".html");
            }
            //following code is to flip resources
            AppCommonUI appCommonUI = AppCommonUI.getInstance(getActivity());
            isPflich = getArguments().getBoolean(PFLICH_KEY);
            // The .png check runs on the whole joined path, so an image name without an extension
            // gets .png appended, e.g. pdf_btn becomes the images path plus /pdf_btn.png.
            if ((Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + (appCommonUI.getDesignInformation().getPdfButtonImage())).contains(".png"))
                pdfBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + (appCommonUI.getDesignInformation().getPdfButtonImage());
            else
                pdfBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + (appCommonUI.getDesignInformation().getPdfButtonImage()) + ".png";

            if ((Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + (appCommonUI.getDesignInformation().getClockButtonImage())).contains(".png"))
                clockBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + (appCommonUI.getDesignInformation().getClockButtonImage());
            else
                clockBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + (appCommonUI.getDesignInformation().getClockButtonImage()) + ".png";

            //following code is to flip resources
            navigationBar.setFlipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both page paths get a .html suffix and are written back into the behavior
                    // before loading, so later clicks and saveInHistory see the suffixed paths.
                    if (!behavior.getPdfPagePath().contains(".html"))
                        behavior.setPdfPagePath(behavior.getPdfPagePath() + ".html");
                    if (!behavior.getHtmlPagePath().contains(".html"))
                        behavior.setHtmlPagePath(behavior.getHtmlPagePath() + ".html");
                    // Each branch flips in the opposite direction and swaps the button image. Both
                    // branches load the pdf page into webview and the html page into webviewout.
                    if (flip) {
                        AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
                        bitmapsHolder.setBitmap(v, pdfBtn, getResources().getInteger(R.integer.icon_height));
                        flip = false;


                        webview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + behavior.getPdfPagePath());
                        webviewout.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + behavior.getHtmlPagePath());
                    } else {
                        AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);
                        bitmapsHolder.setBitmap(v, clockBtn, getResources().getInteger(R.integer.icon_height));
                        flip = true;


                        webviewout.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + behavior.getHtmlPagePath());
                        webview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + behavior.getPdfPagePath());
                    }
                }
            });

            // Builds the bar inside headerBarImprint. The flip button is looked up only after this
            // call.
            navigationBar.onCreateView(getActivity(), view, R.id.headerBarImprint);
            // On pflich pages the flip button is made INVISIBLE, which hides it but keeps its
            // space in the bar.
            if (isPflich && navigationBar.getRightButtonsFragment().getFlipButton() != null) {
                navigationBar.getRightButtonsFragment().getFlipButton().setVisibility(View.INVISIBLE);
            }
            GoogleAnalyticsTracker objAnalytics = new GoogleAnalyticsTracker(getActivity());
            // The screen view event is sent only when the tracker reports it is on and the
            // behavior enables event tracking.
            if (objAnalytics != null && objAnalytics.isOn() && behavior.isEnableGAEventTracking()) {
                objAnalytics.catchOnLoadedViewScreen(behavior.getViewEventName());
            }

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
        // The host activity must implement both OnSaveHistoryListener and OnLoadFragment;
        // otherwise these casts throw ClassCastException when the fragment attaches.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // The html path is recorded only when init created the behavior. The title is read back
        // from the bar's title view, so it reflects whichever title init applied.
        ExtraHtmlViewHistoryPiece piece=new ExtraHtmlViewHistoryPiece(HistoryBase.EXTRA_HTML_VIEW);

        if (behavior!=null)
        {
            piece.setFilePath(behavior.getHtmlPagePath());
        }
        piece.setTitle( navigationBar.getTitleView().getText().toString());
        piece.setPflich(isPflich);
        historyListener.onSaveHistory(piece);
    }

}
