/*
 * Shows the glossary HTML page in a WebView, optionally beside a vertical A–Z list. Tapping a
 * letter shows it in a floating overlay TextView in its own window and calls the page's JavaScript
 * scrollTop with that letter. The overlay hides 500 ms after the last tap. The click handler, the
 * posted add runnable, RemoveWindow and onDestroyView share mReady, mShowing and mPrevLetter. The
 * overlay is added only after init returns and is removed in onDestroyView.
 */
package com.brimemex.extra_modules.glossar;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

public class GlossarFragment extends BaseFragment {
    private WebView glossarWebView;
    private OnSaveHistoryListener historyListener;
    public GlossarFragment() {}
    /**
     * Set only once the overlay has been added to the window manager; it gates clicks and the
     * removal in onDestroyView.
     */
    private boolean mReady;
    private boolean mShowing;
    private WindowManager mWindowManager;
    private TextView mDialogText;
    private final String[] alphabets = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * One handler for both the deferred add and the delayed hide, so onDestroyView can cancel both
     * with a single call.
     */
    private final Handler mHandler = new Handler();
    private final RemoveWindow mRemoveWindow = new RemoveWindow();

    /**
     * Zero means no letter has been shown yet.
     */
    private char mPrevLetter = (char) 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_imprint, container, false);
        init(v);
        return v;

    }

    /**
     * Only hides the overlay; it stays attached to the window until onDestroyView.
     */
    private void removeWindow() {
        if (mShowing) {
            mShowing = false;
            mDialogText.setVisibility(View.INVISIBLE);
        }
    }

    private void init(View v) {
        GlossarBehavior glossarBehavior=GlossarBehavior.getInstance(getActivity());
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflate = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because it goes into a separate window, not the fragment's
        // view hierarchy.
        mDialogText = (TextView) inflate.inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);

        // Adding the overlay is posted to run after the current message, and mReady becomes true
        // only then, so taps before that are ignored.
        mHandler.post(new Runnable() {
            @Override public void run() {
                mReady = true;

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
                mWindowManager.addView(mDialogText, lp);
            }
        });
        glossarWebView=(WebView) v.findViewById(R.id.webViewImprint);
        glossarWebView.getSettings().setJavaScriptEnabled(true);
        glossarWebView.getSettings().setDomStorageEnabled(true);
        // An empty WebViewClient keeps navigation inside this WebView.
        glossarWebView.setWebViewClient(new WebViewClient() {
        });

        glossarWebView.setVisibility(View.VISIBLE);
        // No separator is inserted between the base path and the page name.
        glossarWebView.loadUrl(Constants.getGlossarHtmlFilePath((AppCompatActivity)getActivity())+glossarBehavior.getHtmlPageName());


        ListView listSelect=(ListView)v.findViewById(R.id.listSelectGlosser);
        if(glossarBehavior.getShowGLossarList()){
            listSelect.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.alphabets, alphabets));
            listSelect.setVisibility(View.VISIBLE);
            final String[] alphaPos = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                    "O", "P", "Q", "R", "S", "T", "U", "V", "W", "W", "W", "Z"};

            listSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The letter comes from alphaPos by position, not from the displayed alphabets
                    // array.
                    final String s=alphaPos[position];

                    if (mReady) {
                        final char firstLetter = s.charAt(0);
                        // The overlay is made visible only when it is hidden and the letter
                        // differs from the previous one; the text is updated in every case.
                        // Tapping "C" twice within 500 ms keeps it showing and restarts the hide
                        // timer.
                        if (!mShowing && firstLetter != mPrevLetter) {
                            mShowing = true;
                            mDialogText.setVisibility(View.VISIBLE);
                        }
                        mDialogText.setText(((Character)firstLetter).toString());
                        // Cancelling the pending hide before posting it again makes each tap
                        // restart the 500 ms delay.
                        mHandler.removeCallbacks(mRemoveWindow);
                        mHandler.postDelayed(mRemoveWindow, 500);
                        mPrevLetter = firstLetter;
                        // Calls the page's scrollTop function; a tap at position 2 loads
                        // "javascript:scrollTop('C')". This needs JavaScript to be enabled.
                        glossarWebView.loadUrl("javascript:scrollTop('"+firstLetter+"')");
                    }
                }
            });

        }
        // Any failure while building the header is only logged, and the page stays shown.
        try {
            GlossarBehavior behavior = GlossarBehavior.getInstance(getActivity());
            NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
            navigationBarFragment.onCreateView(getActivity(), v, R.id.headerBarImprint);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

    }

    /**
     * A single shared instance, so removeCallbacks can find and cancel the pending hide.
     */
    private final class RemoveWindow implements Runnable {
        @Override
        public void run() {
            removeWindow();
        }
    }
    @Override
    public void onDestroyView() {
        // A null token removes every pending runnable, including the add if it has not run yet; in
        // that case mReady is still false and nothing is removed from the window.
        mHandler.removeCallbacksAndMessages(null);
        if (mReady) {
            mReady = false;
            // Detaches the overlay window at once, before the fragment's views are torn down.
            mWindowManager.removeViewImmediate(mDialogText);
        }
        mShowing = false;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_GLOSSAR);
        // Requires onAttach to have set historyListener first.
        historyListener.onSaveHistory(infoviewHistoryPiece);

    }

}
