/*
 * Shows one video's details in a WebView page and hands playback and web links to the host
 * activity. The sequence index and guideline id travel in fragment arguments. onCreateView builds
 * the navigation bar and loads the configured page. When loading finishes, the client fills the
 * page by calling its initilaizeVideoDescription script with the chosen video's fields. The video
 * list is cached in static fields shared by every instance and keyed by guideline, and each pause
 * writes a history entry with the index and guideline.
 */
package com.brimemex.extra_modules.video_detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.video_list.VideoManagerBehavior;
import com.brimemex.extra_modules.video_list.VideoManagerListAdapter;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * this Fragment is to show VideoDetail.
 */
public class VideoDetailsView extends BaseFragment implements InitMathodsInterface {
    /**
     * Static list shared by all instances. It is reloaded in onPageFinished when server updates
     * are flagged, or when it is still null or holds another guideline and the fragment is attached.
     */
    public static ArrayList<VideoManagerListAdapter.VideoManagerListNode> list = null;
    /**
     * Guideline whose videos the static list currently holds; onPageFinished compares it with this
     * instance's guideline to decide whether to reload.
     */
    private static String listGuidelineId = null;
    private static final String ARG_SEQUENCE_ID = "sequenceId";
    private static final String ARG_GUIDELINE_ID = "guidelineID";

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    /**
     * Index into the guideline's video list, used both to fill the page and to pick the file to
     * play.
     */
    private int vSequenceId;
    private String vGuidelineId;

    private WebView webview;
    private ViewGroup navigationBarContainer;

    private NavigationBarFragment navigationBarHandlerl;

    public VideoDetailsView() {
    }

    /**
     * Values kept in the arguments Bundle survive fragment re-creation, unlike constructor
     * parameters; onCreate reads them back.
     */
    public static VideoDetailsView newInstance(int sequenceId, String guidelineID) {
        VideoDetailsView fragment = new VideoDetailsView();
        Bundle args = new Bundle();
        args.putInt(ARG_SEQUENCE_ID, sequenceId);
        args.putString(ARG_GUIDELINE_ID, guidelineID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the index stays 0 and the guideline stays null.
        if (getArguments() != null) {
            vSequenceId = getArguments().getInt(ARG_SEQUENCE_ID);
            vGuidelineId = getArguments().getString(ARG_GUIDELINE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_video_content_view, container, false);
        // The order matters. init creates the WebView, its client and the navigation bar handler
        // that setDrawConfig and setInitConfig use, and the client is installed before the page
        // load so onPageFinished reaches it.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void init(View v) {
        VideoDetailsViewBehavior behavior = VideoDetailsViewBehavior.getInstance(getActivity());

        navigationBarContainer = (ViewGroup) v.findViewById(R.id.navigation_bar);
        webview = (WebView) v.findViewById(R.id.webviewVideoDetails);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(webViewClient);
        navigationBarHandlerl = new NavigationBarFragment(behavior);

    }

    @Override
    public void setDrawConfig() {
        navigationBarHandlerl.onCreateView(getActivity(), navigationBarContainer);
    }

    @Override
    public void setInitConfig() {
        // Loads the page from the VideoManager folder under the extra HTML directory, with ".html"
        // appended to the configured name if missing.
        webview.loadUrl(Constants.getExtraHtmlFilePath((AppCompatActivity) getActivity()) + "/VideoManager/" + VideoDetailsViewBehavior.getInstance(getActivity()).getHtmlPageName());
    }


    @Override
    public void setEvents() {

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        historyListener = (OnSaveHistoryListener) context;
        loadFragment = (OnLoadFragment) context;
    }


    /* Save the history */
    @Override
    public void saveInHistory() {
        HistoryBase<VideoDetailsViewHistoryDataNode> piece = new HistoryBase<>(HistoryBase.VIDEO_DETAILS_VIEW);
        VideoDetailsViewHistoryDataNode videoDetailsViewHistoryDataNode = new VideoDetailsViewHistoryDataNode(vSequenceId);
        // The guideline id is stored only when non-empty; the sequence index is always stored.
        if (vGuidelineId != null && !vGuidelineId.isEmpty())
            videoDetailsViewHistoryDataNode.setGuidelineId(vGuidelineId);
        piece.setDataNode(videoDetailsViewHistoryDataNode);
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is saved on every pause, not only when the screen is left.
        saveInHistory();
    }

    /* Escapes a value for use inside a single-quoted JavaScript string literal */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, because doing it after the quote step would double the
        // backslashes just added and end the literal early. Example: It's becomes It\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * One client does both page filling and link handling; it reads this fragment's fields, so it
     * acts on this instance's index and guideline.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            VideoManagerBehavior videoManagerBehaviorInstance;
            videoManagerBehaviorInstance = VideoManagerBehavior.getInstance(getActivity());

            // Reloads when the server flagged updates, or, with the fragment attached, when
            // nothing is cached or the cache holds another guideline. TextUtils.equals treats two
            // nulls as equal, so a null guideline reuses a list cached for null.
            if (VideoManagerBehavior.anyUpdatesOnserver || ((list == null || !TextUtils.equals(listGuidelineId, vGuidelineId)) && getActivity() != null)) {
                // Reads all videos stored on the device, keeps only those of this guideline, then
                // records which guideline the cache now belongs to.
                list = videoManagerBehaviorInstance.videoListForIndividualGuideline(videoManagerBehaviorInstance.loadListFromDevice((AppCompatActivity) getActivity()), vGuidelineId);
                listGuidelineId = vGuidelineId;

            }

            // Fills the page only for an index inside the list: with three videos, index 2 is used
            // and index 3 leaves the page unfilled.
            if (list != null&&list.size()>0&&list.size()>vSequenceId) {
                VideoManagerListAdapter.VideoManagerListNode node = list.get(vSequenceId);
                // Each field is escaped for a single-quoted JavaScript literal; a null field comes
                // through String.format as the text null.
                view.loadUrl(String.format("javascript:initilaizeVideoDescription('%s','%s','%s','%s')", escapeJs(node.getTitle()), escapeJs(node.getImageThumbBase64()), escapeJs(node.getVideoLink()), escapeJs(node.getDesc())));
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideClicks(url);

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            return overrideClicks(webResourceRequest.getUrl().toString());
        }

        // Always returns true, so the WebView never navigates on its own.
        boolean overrideClicks(String url) {
            // Extension checks are case-sensitive as written: .mp4 matches but .MP4 does not, and
            // .MOV matches but .mov does not. The tapped URL only selects this branch; which video
            // plays comes from vSequenceId.
            if (url.contains(".mp4") || url.contains(".MOV") || url.contains(".mkv") || url.contains(".avi")) {

                // A one-element array lets the anonymous Runnable assign the node, since captured
                // locals must be effectively final.
                final VideoManagerListAdapter.VideoManagerListNode[] node = new VideoManagerListAdapter.VideoManagerListNode[1];
                /* url points to a video file: play the downloaded copy if present */
                VideoManagerBehavior.getInstance(getActivity()).getVideoList((AppCompatActivity) getActivity(), vGuidelineId, false, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
                    @Override
                    public Void callback(final ArrayList<VideoManagerListAdapter.VideoManagerListNode>... params) {
                        // A detached fragment has no activity, so the result is dropped and no
                        // views are touched.
                        if (getActivity() == null) {
                            return null;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The node comes from the freshly returned list, not from the
                                // static cache.
                                node[0] = params[0].get(vSequenceId);

                                // Only a local copy is played, at the video folder plus the node's
                                // file name. When it is absent, the configured missing-video
                                // message is shown as parsed HTML with a no-op callback.
                                File videoFile = new File(Constants.getVideoManagerViewVideoPath(getActivity()) + "/" + node[0].getVideoFileName());

                                if (videoFile.exists()) {
                                    loadFragment.onLoadFragment(Constants.VIEWID_VIDEO_TUTORIAL, Constants.getVideoManagerViewVideoPath(getActivity()) + "/" + node[0].getVideoFileName());
                                } else {
                                    CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Constants.showOkButtonText(String.valueOf(Html.fromHtml(commonStringBehavior.getVideoMissingMessage(), 0)),
                                                (AppCompatActivity) getActivity(), new Callback<Boolean, Object>() {
                                                    @Override
                                                    public Boolean callback(Object... params) {
                                                        return null;
                                                    }
                                                });
                                    } else {
                                        Constants.showOkButtonText(String.valueOf(Html.fromHtml(commonStringBehavior.getVideoMissingMessage())),
                                                (AppCompatActivity) getActivity(), new Callback<Boolean, Object>() {
                                                    @Override
                                                    public Boolean callback(Object... params) {
                                                        return null;
                                                    }
                                                });
                                    }

                                }

                            }
                        });

                        return null;
                    }
                });

            } else if (url.contains("www")) {

                loadFragment.onLoadFragment(Constants.UTIL_EXTERNAL_LINK, url.substring(url.indexOf("www"), url.length()));

            } else {

                // Any other URL only shows a short toast.
                Toast.makeText(getActivity(), "Unsupported type", Toast.LENGTH_SHORT).show();

            }
            return true;
        }
    };


}
