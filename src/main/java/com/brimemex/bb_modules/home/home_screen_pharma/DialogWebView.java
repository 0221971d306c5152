package com.brimemex.bb_modules.home.home_screen_pharma;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brimemex.bb_modules.content.content_view.TouchActionDetector;
import com.brimemex.bb_modules.infoview.extra.WebManager;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;

public class DialogWebView extends Fragment {

    /**
     * Set in onAttach by casting the host, and used for every link the page hands over, so
     * attaching to a host that is not an OnLoadFragment throws ClassCastException.
     */
    private OnLoadFragment loadFragment;

    /**
     * Created only in vision test mode; the WebView's touch listener feeds it every event.
     */
    private GestureDetector detector;
    private Context context;
    String REQUEST_FROM = "requestFrom";
    private WebManager webManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zoom_content_view, container, false);
        // Stored before inititalize runs, because the WebManager built there is given this
        // context.
        context = getActivity();
        inititalize(v);
        return v;
    }

    private void inititalize(View v) {
        // The fragment must be created with an arguments Bundle; a missing isVisionTest key reads
        // as false.
        String htmlfileName = getArguments().getString("htmlPage");
        boolean isVisionTest = getArguments().getBoolean("isVisionTest");
        webManager = new WebManager(context);

        final WebView webviewTocZoom = (WebView) v.findViewById(R.id.webviewTocZoom);
        webviewTocZoom.getSettings().setJavaScriptEnabled(true);
        // The argument goes to loadUrl unchanged, so it must be a loadable URL rather than a bare
        // file name.
        webviewTocZoom.loadUrl(htmlfileName);
        final ImageView btnCloseZoom = (ImageView) v.findViewById(R.id.btnClosePopup);
        btnCloseZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                closeFragment();

            }
        });

        // Both overrides send the URL to overrideClicks: the String one for older platforms and
        // the WebResourceRequest one from Lollipop on.
        webviewTocZoom.setWebViewClient(new WebViewClient() {

            @SuppressLint("CommitTransaction")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideClicks(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                return overrideClicks(webResourceRequest.getUrl().toString());
            }

            @SuppressLint("CommitTransaction")
            boolean overrideClicks(String url) {
                // Checked before "ref_", so a URL containing both counts as an external link.
                if (url.contains("www.")) {
                    if (webManager.isConnected()) {
                        loadFragment.onLoadFragment(1006, url);
                    } else {
                        //Shows the Alert Dialog if Internet Connection not found .
                        MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                        dialog.setPositiveButton(true);
                        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                        dialog.show(getFragmentManager().beginTransaction(), "popUp", true);
                    }
                } else if (url.contains("ref_")) {
                    String[] htmlPage = url.split("ref_");
                    if (htmlPage[1] != null) {
                        if (htmlPage[1].contains(".html")) {
                            loadFragment.onLoadFragment(9, htmlPage[1]);
                        } else {
                            loadFragment.onLoadFragment(9, htmlPage[1] + ".html");
                        }
                        // Runs only after the host has been told, so this fragment goes away as
                        // the referenced page opens.
                        closeFragment();
                    }
                }
                return true;
            }

        });

        //In vision test mode the close button is hidden and a double tap closes the fragment
        if (isVisionTest) {
            btnCloseZoom.setVisibility(View.GONE);
            TouchActionDetector dblTapDetector = new TouchActionDetector();
            // TouchActionDetector reports recognised gestures through the callback set below, with
            // the action code as the first parameter.
            detector = new GestureDetector(getActivity(), dblTapDetector);
            dblTapDetector.setAction(new Callback() {

                @Override
                public Object callback(Object... params) {
                    // The code is parsed from its string form; only SINGLE_TAP closes the fragment
                    // and other codes are ignored.
                    switch (Integer.parseInt(params[0].toString())) {
                        case TouchActionDetector.SINGLE_TAP:
                            closeFragment();
                            break;

                    }
                    return null;
                }
            });
            webviewTocZoom.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning the detector's result marks the events it handles as consumed.
                    return detector.onTouchEvent(event);
                }
            });
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both overloads do the same cast, so loadFragment is set whichever one the platform
        // calls.
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        loadFragment = (OnLoadFragment) context;
    }

    private void closeFragment() {
        // Removes only this fragment, with slide_out as both enter and exit animation; commit is
        // asynchronous, so the view stays until the transaction runs.
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_out, R.animator.slide_out).remove(this).commit();


    }


}
