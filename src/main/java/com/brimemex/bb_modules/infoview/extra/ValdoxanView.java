/*
 * Shows an HTML page in a WebView and routes every link tap on it to another action instead of
 * letting the WebView navigate. The page path is the Valdoxan HTML folder from Constants plus the
 * page name held by the ValdoxanViewBehavior singleton, and the same behaviour object configures
 * the header bar. Link handling depends on the host activity: onAttach casts it to
 * OnSaveHistoryListener, NavigationLeftButtonClickListener and OnLoadFragment. Because Android
 * calls onAttach before onCreateView, loadFragment is already set when the first link can be
 * tapped. saveInHistory records a VIEW_VALDOXAN piece through the same activity.
 */
package com.brimemex.bb_modules.infoview.extra;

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

import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.ValdoxanViewHistoryPiece;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ValdoxanViewBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * It is InfoView Valdoxan Screen.
 */
public class ValdoxanView extends BaseFragment implements View.OnClickListener {
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    public ValdoxanView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ll_valdoxan, container, false);
        init(v);
        return v;
    }

    private void init(View v) {
        WebView valdoxanview = (WebView) v.findViewById(R.id.valdoxanview);
        valdoxanview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older WebView callback that passes a plain URL string; both overloads share
                // overrideClicks so the routing is the same on every API level.
                return overrideClicks(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                // From Lollipop on, the URL arrives inside a WebResourceRequest and is turned back
                // into a string.
                return overrideClicks(webResourceRequest.getUrl().toString());
            }

            boolean overrideClicks(String url) {

                // open email client
                if (url.contains("@")) {
                    String emailId = url.substring(url.lastIndexOf("/") + 1);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                    getActivity().startActivity(intent);
                }
                //Load fragment with links from present views
                else if (url.contains("PresentView--")) {

                    try {
                        // Decoding comes before parsing because the markers below contain "<" and
                        // ">", which reach this method percent-encoded. If decoding fails, the
                        // encoded URL is parsed as it is.
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The title lies between "PresentView--><" and the first ">-->". For example,
                    // "PresentView--><Guide>--><host/page>" gives the title "Guide".
                    String title = url.substring(url.indexOf("PresentView--><") + "PresentView--><".length(), url.indexOf(">-->"));
                    url = url.substring(url.indexOf("<" + title + ">--><") + title.length() + "<>--><".length(), url.lastIndexOf(">"));

                    if (!url.startsWith("http"))
                        url = "https://" + url;

                    loadFragment.onLoadFragment(1014, url, title);
                }
                // launch browser view
                else if (url.startsWith("http") || url.startsWith("www")) {
                    loadFragment.onLoadFragment(1006, url);
                }
                //  Launch pdf viewer for pdf files
                else if (url.endsWith(".pdf")) {
                    // Only the file name after the last "/" goes to the PDF screen.
                    url = url.substring(url.lastIndexOf("/") + 1);
                    loadFragment.onLoadFragment(28, url);
                }
                // Returns true in every case, so the WebView never loads a tapped link itself. A
                // link that matches no branch is dropped.
                return true;
            }
        });

        ValdoxanViewBehavior valdoxan = ValdoxanViewBehavior.getInstance(getActivity());
        // The cast requires the host activity to be an AppCompatActivity.
        valdoxanview.loadUrl(Constants.getValdoxanHtmlFilePath((AppCompatActivity) getActivity()) + valdoxan.getHtmlPageName());

        //Header init
        NavigationBarFragment navigationBar = new NavigationBarFragment(valdoxan);
        navigationBar.onCreateView(getActivity(), v, R.id.valdoxanheader);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        // The cast throws ClassCastException if the host activity does not implement
        // NavigationLeftButtonClickListener.
        NavigationLeftButtonClickListener listener = (NavigationLeftButtonClickListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        ValdoxanViewHistoryPiece piece = new ValdoxanViewHistoryPiece(HistoryBase.VIEW_VALDOXAN);
        historyListener.onSaveHistory(piece);
    }

}
