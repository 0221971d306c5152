/*
 * Pager adapter that builds one WebView per ContentNode. Each WebView gets the shared client and
 * JavaScript bridge, and constructor flags decide what it loads. Every page gets its own gesture
 * detector behind its touch listener. Single taps go to an optional GestureEventsNotifyInerface
 * listener. Each touch-down y value is written to the static yTouch fields of both ContentView
 * classes. Pages are created in instantiateItem and removed and destroyed in destroyItem, so no
 * WebView is reused.
 */
package com.brimemex.bb_modules.content.new_content_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.TouchActionDetector;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.supporting_modules.dialog.Callback;

import java.util.ArrayList;

class ContentWebviewPager extends PagerAdapter {

    private final AppCompatActivity activity;
    private final ArrayList<ContentNode> list;
    private final ContentView.CustomWebviewClient webviewClient;
    private final String vGuidelineId, vSpecificHtmlPage;
    private final ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener;
    private final boolean vLoadHtmlData;
    private final ContentView.JSInterface jsInterface;
    private final int vSubType;
    /**
     * Optional and may be null. The tap callback reads this field at tap time, so a listener set
     * after pages exist still receives taps.
     */
    private GestureEventsNotifyInerface gestureEventsNotifyInerface;

    /**
     * activity must be an AppCompatActivity, or the cast throws ClassCastException. The list is
     * stored by reference, so getCount follows later changes the caller makes to it.
     */
    public ContentWebviewPager(Activity activity, ArrayList<ContentNode> iContentNodeArrayList, ContentView.CustomWebviewClient webviewClient, String vGuidelineId, String vSpecificHtmlPage, boolean vLoadHtmlData, ContentView.LoadHtmlDataListener<ContentNode> iLoadHtmlDataListener, ContentView.JSInterface jsInterface, int vSubType) {
        this.list = iContentNodeArrayList;
        this.activity = (AppCompatActivity) activity;
        this.webviewClient = webviewClient;
        this.vGuidelineId = vGuidelineId;
        this.vSpecificHtmlPage = vSpecificHtmlPage;
        this.vLoadHtmlData = vLoadHtmlData;
        this.iLoadHtmlDataListener = iLoadHtmlDataListener;
        this.jsInterface = jsInterface;
        this.vSubType = vSubType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the WebView itself, so identity comparison matches a view to its
        // page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebView webview = prepareWebView(position);
        container.addView(webview);
        return webview;
    }

    private WebView prepareWebView(final int position) {
        WebView webview = new WebView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(layoutParams);
        webview.setWebViewClient(webviewClient);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Exposes jsInterface to page scripts under the name "Android". The same object is shared
        // by every page.
        webview.addJavascriptInterface(jsInterface, "Android");
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);


        ContentNode node = list.get(position);

        // vLoadHtmlData takes priority: the node's HTML string from the listener is loaded with a
        // null base URL, so node order and position still decide the content.
        if (vLoadHtmlData)
            webview.loadDataWithBaseURL(null, iLoadHtmlDataListener.getHtmlDataToLoadInWebView(node), "text/html", "UTF-8", null);
        else if (vGuidelineId == null) {
            // With no guideline id, only a specific page can be loaded. If vSpecificHtmlPage is
            // also null, the WebView stays empty.
            if (vSpecificHtmlPage != null)
                webview.loadUrl(Constants.getResourseHtmlPath(activity) + "/" + vSpecificHtmlPage + ".html");
        } else {
            // With a guideline id, a specific page comes first. Otherwise the node's own page is
            // used, taken from the classic view folder when vSubType is 4. Example: id "12", no
            // specific page and node page "intro" give "<html path>/GL12/intro.html".
            if (vSpecificHtmlPage != null)
                webview.loadUrl(Constants.getResourseHtmlPath(activity) + "/GL" + vGuidelineId + "/" + vSpecificHtmlPage + ".html");
            else if (vSubType == 4)
                webview.loadUrl(Constants.getClassicViewPageHtmlFilePath(activity) + "/GL" + vGuidelineId + "/" + node.getHtmlPage() + ".html");
            else
                webview.loadUrl(Constants.getResourseHtmlPath(activity) + "/GL" + vGuidelineId + "/" + node.getHtmlPage() + ".html");
        }

        TouchActionDetector dblTapDetector = new TouchActionDetector();
        // Each page built gets its own detector, and that page's touch listener reads it at event
        // time, so every page feeds only its own detector.
        final GestureDetector detector = new GestureDetector(activity, dblTapDetector);

        dblTapDetector.setAction(new Callback() {
            @Override
            public Object callback(Object... params) {
                // params[0] goes through toString and parseInt, so a non-numeric value throws
                // NumberFormatException. Only code 101 is acted on, and nothing here calls
                // onDoubleTap.
                switch (Integer.parseInt((params[0]).toString())) {
                    // single tap
                    case 101:
                        if (gestureEventsNotifyInerface != null)
                            gestureEventsNotifyInerface.onSingleTap(true);
                        break;
                    default:
                        break;
                }
                return null;
            }
        });

        View.OnTouchListener webviewEventTracket = new View.OnTouchListener() {
            int startY, diff;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int action = MotionEventCompat.getActionMasked(event);


                // Get the index of the pointer associated with the action.

                int index = MotionEventCompat.getActionIndex(event);

                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        // For ACTION_DOWN the action index is the first pointer, so this is where
                        // the touch started.
                        startY = (int) MotionEventCompat.getAxisValue(event, MotionEvent.AXIS_Y, index);

                        // Both ContentView classes keep a static yTouch. Both get the latest
                        // touch-down y, and the page touched last overwrites the values.
                        ContentView.yTouch = startY;
                        com.brimemex.bb_modules.content.content_view.ContentView.yTouch = startY;
                        break;

                    default:
                        break;

                }


                // When the detector reports the event as handled, the listener returns true. The
                // WebView's own touch handling then does not receive that event.
                return detector.onTouchEvent(event);

            }
        };

        webview.setOnTouchListener(webviewEventTracket);


        return webview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object must be the WebView returned by instantiateItem. It is detached first and
        // then destroyed to release it.
        container.removeView((View) object);
        ((WebView) object).destroy();
    }

    public GestureEventsNotifyInerface getGestureEventsNotifyInerface() {
        return gestureEventsNotifyInerface;
    }

    public void setGestureEventsNotifyInerface(GestureEventsNotifyInerface gestureEventsNotifyInerface) {
        this.gestureEventsNotifyInerface = gestureEventsNotifyInerface;
    }

    public interface GestureEventsNotifyInerface {
        void onSingleTap(boolean singleTap);

        void onDoubleTap(boolean doubleTap);

    }
}
