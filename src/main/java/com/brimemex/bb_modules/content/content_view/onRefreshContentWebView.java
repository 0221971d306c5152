package com.brimemex.bb_modules.content.content_view;

import android.webkit.WebView;

/**
 * Implemented by the host activity: reloads the content web view.
 */
public interface onRefreshContentWebView {

    void refreshContentWebView(WebView webView);
}
