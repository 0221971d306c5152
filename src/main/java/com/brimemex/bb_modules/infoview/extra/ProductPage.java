/*
 * Fragment that shows one local HTML product page in a WebView and records it in history. The page
 * name comes from the pageName argument and is appended to the product page folder path.
 * saveInHistory stores that same name, so the page can be shown again later.
 */
package com.brimemex.bb_modules.infoview.extra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

public class ProductPage extends BaseFragment implements View.OnClickListener {
    private static final String PRODUCT_PAGE_NAME = "pageName";
    private String productPageHtml;
    private OnSaveHistoryListener historyListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_imprint, container, false);
        Bundle bundle = this.getArguments();
        // Arguments must be set before the view is created. With no arguments, bundle is null and
        // this line throws.
        productPageHtml = bundle.getString(PRODUCT_PAGE_NAME);
        init(v);
        return v;

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(View v) {
        WebView webview = (WebView) v.findViewById(R.id.webViewImprint);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setVisibility(View.VISIBLE);
        // Example: folder F and name a.html load F/a.html, with JavaScript enabled for that page.
        webview.loadUrl(Constants.getProductPageHtmlFilePath((AppCompatActivity) getActivity()) + "/" + productPageHtml);

        // The header reuses the imprint behavior singleton, matching the layout_imprint layout
        // this fragment inflates.
        ImprintBehaviour behavior = ImprintBehaviour.getInstance(getActivity());
        NavigationBarFragment navigationBar = new NavigationBarFragment(
                behavior);
        navigationBar.onCreateView(getActivity(), v, R.id.headerBarImprint);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSaveHistoryListener, or this cast throws
        // ClassCastException on attach.
        historyListener = (OnSaveHistoryListener) activity;
        @SuppressWarnings("unused")
        OnHomeClickListener labelListener = (OnHomeClickListener) activity;

    }

    @Override
    public void saveInHistory() {
        ProductPageHistoryPiece piece = new ProductPageHistoryPiece(productPageHtml);
        historyListener.onSaveHistory(piece);
    }
}
