/*
 * Fragment that shows one of two extra content pages in a JavaScript-enabled WebView under a
 * navigation bar. The factory packs header, sub-header, page type and an extra string into
 * arguments, and onCreate unpacks them into fields. View creation runs init, which binds the
 * WebView and the bar, before setInitConfig, which chooses the page address from the page type and
 * the extra value. For the calculator page, the WebView client calls a script function with the
 * extra value once loading finishes.
 */
package com.brimemex.bb_modules.content.content_view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomContentBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

public class CustomContentFragment extends BaseFragment implements InitMathodsInterface {

    private static final String ARG_HEADER = "header";
    private static final String ARG_SUB_HEADER = "subHeader";
    private static final String ARG_EXTRA_CONTENT_PAGE = "page";
    private static final String ARG_SUB_EXTRA = "extra";
    /**
     * Page-type codes compared with the page argument in setInitConfig and in the WebView client.
     */
    private static final int EXTRA_CONTENT_PAGE_FACH_INFO = 1;
    private static final int EXTRA_CONTENT_PAGE_DANI_REKHNAR = 2;

    private String header;
    private String subHeader;
    private int page;
    private String extra;

    private WebView webviewContent;

    public CustomContentFragment() {
    }

    /**
     * Arguments travel in the fragment's Bundle, so they are read back in onCreate rather than
     * stored directly on the fragment.
     */
    public static CustomContentFragment newInstance(String header, String subHeader, int pageType, String extra) {
        CustomContentFragment fragment = new CustomContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HEADER, header);
        args.putString(ARG_SUB_HEADER, subHeader);
        args.putInt(ARG_EXTRA_CONTENT_PAGE, pageType);
        args.putString(ARG_SUB_EXTRA, extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void saveInHistory() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            header = getArguments().getString(ARG_HEADER);
            subHeader = getArguments().getString(ARG_SUB_HEADER);
            extra = getArguments().getString(ARG_SUB_EXTRA);
            page = getArguments().getInt(ARG_EXTRA_CONTENT_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_custom_content_page, container, false);
        // Order matters: init assigns webviewContent, which setInitConfig then uses to load the
        // page.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        CustomContentBehavior behavior = CustomContentBehavior.getInstance(getActivity());
        webviewContent = (WebView) v.findViewById(R.id.webviewCustomFragment);
        // JavaScript must be on for the setQZero call issued when a calculator page finishes
        // loading.
        webviewContent.getSettings().setJavaScriptEnabled(true);

        // The navigation bar takes its styling from CustomContentBehavior and shows header and
        // subHeader, with the title aligned to the start.
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior, header, subHeader);
        navigationBarFragment.onCreateView(getActivity(), v, R.id.layoutNavigationBar);
        navigationBarFragment.getTitleView().setGravity(Gravity.START);


    }

    @Override
    public void setDrawConfig() {

    }

    @Override
    public void setInitConfig() {

        String html = "https://www.google.com";
        // For the calculator page, an extra of "0.0" or an empty string selects the Disable page,
        // and any other value selects the Enable page. Any page type other than 1 or 2 keeps the
        // default address above.
        if (page == EXTRA_CONTENT_PAGE_DANI_REKHNAR) {
            if (extra.equals("0.0") || extra.length()<1) {
                html = Constants.getDaniRechnerFilePath(getActivity()) + "/DaniQ0Disable.html";
            }
            else
                html = Constants.getDaniRechnerFilePath(getActivity())+"/DaniQ0Enable.html";
        } else if (page == EXTRA_CONTENT_PAGE_FACH_INFO) {
            // Fach-info example: header "A" and extra "b.html" load "<FI path>/A/b.html", so the
            // header doubles as a folder name.
            html = Constants.getFIFilePath(getActivity()) + "/" + header + "/" + extra;

        }
        // The client is attached before loadUrl so that its onPageFinished runs for this load.
        webviewContent.setWebViewClient(client);
        webviewContent.loadUrl(html);
    }

    /**
     * The extra string is passed in as raw script text: extra "1.5" produces the call
     * setQZero(1.5).
     */
    private final WebViewClient client = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (page == EXTRA_CONTENT_PAGE_DANI_REKHNAR) {
                view.loadUrl("javascript:setQZero(" + extra + ")");
            }
        }
    };

    @Override
    public void setEvents() {

    }
}
