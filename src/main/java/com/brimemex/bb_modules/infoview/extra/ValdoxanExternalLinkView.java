/*
 * Fragment that shows a web address, a bundled HTML file or a default page in a WebView under a
 * header bar, and saves its url and title to history. init reads the urlLink and title arguments.
 * It picks what to load from the url's length and prefix, and the header form from the title's
 * length. saveInHistory later stores those same two fields.
 */
package com.brimemex.bb_modules.infoview.extra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.ValdoxanExternalLinkHistoryPiece;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ValdoxanExternalViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;

public  class ValdoxanExternalLinkView extends BaseFragment implements
        View.OnClickListener {

    private String title;
    public static final String TITLE_KEY = "title";
    private String url;
    public final static String URL_KEY = "urlLink";


    private OnSaveHistoryListener historyListener;

    public ValdoxanExternalLinkView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ll_valdoxan, container, false);
        init(v);
        return v;
    }

    private void init(View v) {
        WebView valdoxanview = (WebView) v.findViewById(R.id.valdoxanview);
        // Turns on app cache, database and DOM storage for pages that use web storage.
        // CookieManager is process-wide, so cookies are accepted for every WebView in the app.
        valdoxanview.getSettings().setAppCacheEnabled(true);
        valdoxanview.getSettings().setDatabaseEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        valdoxanview.getSettings().setDomStorageEnabled(true);
        // Both overrides defer to the default, which returns false, so link clicks load inside
        // this WebView rather than being handed to another app.
        valdoxanview.setWebViewClient(new WebViewClient()
                                      {
                                          @SuppressWarnings("deprecation")
                                          @Override
                                          public boolean shouldOverrideUrlLoading(
                                                  WebView view, String url) {
                                              return super.shouldOverrideUrlLoading(view, url);
                                          }

                                          @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                          @Override
                                          public boolean shouldOverrideUrlLoading(
                                                  WebView view,
                                                  WebResourceRequest request) {
                                              return super.shouldOverrideUrlLoading(view, request);
                                          }


                                      }
        );
        ValdoxanExternalViewBehavior valdoxan = ValdoxanExternalViewBehavior.getInstance(getActivity());
        // Read from getArguments, so the fragment must be created with arguments holding urlLink
        // and title; init runs from onCreateView.
        url = (String) this.getArguments().get(URL_KEY);
        if (url.length()>2)
            if(url.startsWith("http") ||url.startsWith("www."))
                valdoxanview.loadUrl(url.startsWith("www.") ? "https://" + url : url);
            else
                valdoxanview.loadUrl(Constants.getExtraHtmlFolderPath(getActivity()) + File.separator + url);
        else

            valdoxanview.loadUrl(valdoxan.getHtmlPagePath());
        title = this.getArguments().getString(TITLE_KEY);
        NavigationBarFragment navigationBar;
        // A title of 3 or more characters is passed to the header; a shorter one uses the
        // constructor without a title.
        if (title.length() > 2) {
            navigationBar = new NavigationBarFragment(
                    valdoxan, title);
        } else
            navigationBar = new NavigationBarFragment(
                    valdoxan);

        navigationBar.onCreateView(getActivity(),
                v, R.id.valdoxanheader);

    }


    @Override
    public void onClick(View v) {


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSaveHistoryListener,
        // NavigationLeftButtonClickListener and OnLoadFragment; each cast throws
        // ClassCastException otherwise.
        historyListener = (OnSaveHistoryListener) activity;
        @SuppressWarnings("unused")
        NavigationLeftButtonClickListener labelListener = (NavigationLeftButtonClickListener) activity;
        @SuppressWarnings("unused")
        OnLoadFragment fragmentListener = (OnLoadFragment) activity;

    }

    @Override
    public void saveInHistory() {
        // this is the callback function which is used to store this fragment
        // object in history
        ValdoxanExternalLinkHistoryDataNode dataNode = new ValdoxanExternalLinkHistoryDataNode(
        		HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK);

        // url and title are set in init, so this records what was last shown; if called before
        // onCreateView, both are null.
        dataNode.setUrl(this.url);
        dataNode.setTitle(this.title);
		            /*
					 * add this data node object to piece object of this type and
					 * fire onSaveHistory function of historyListener
					 */

        ValdoxanExternalLinkHistoryPiece piece = new ValdoxanExternalLinkHistoryPiece(
                HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK);
        // The same history type constant tags both the node and the piece.
        piece.setDataNode(dataNode);
        historyListener.onSaveHistory(piece);
    }
}
