/*
 * Fragment that lists manageable videos, either general ones or those for one guideline, with
 * pull-to-refresh. onCreateView runs init, setDrawConfig, setInitConfig and setEvents in that
 * order. Loading asks VideoManagerBehavior for the list and, when it arrives, builds a
 * VideoManagerListAdapter on the UI thread or shows a coming-soon message. The static adapterTemp
 * and isGerneralVideo are shared across instances: the first holds the latest adapter, and the
 * newInstance overload called last decides whether the guideline name goes into history. On each
 * pause the scroll position, edit mode and guideline data are saved through the host's
 * OnSaveHistoryListener.
 */
package com.brimemex.extra_modules.video_list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.video_detail.VideoDetailsView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.user_account.InitMathodsInterface;
import com.brimemex.supporting_modules.utils.network.NetworkManager;
import com.brimemex.supporting_modules.views.CircularProgressBar;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

public class VideoManager extends Fragment implements InitMathodsInterface {

    /**
     * Bundle keys for the factory arguments, read back in onCreate.
     */
    private static final String ARG_EDIT_MODE = "editMode";
    private static final String ARG_GUIDELINE_ID = "guidelineId";
    private static final String ARG_ITEM_NAME = "itemName";

    private VideoManagerBehavior behavior;

    private ViewGroup navigationContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set whenever a new adapter is created or a refresh runs, so it holds the most recent adapter
     * from any instance.
     */
    public static VideoManagerListAdapter adapterTemp;
    private ListView listVideo;
    private NetworkManager networkManager;

    private boolean editMode;
    private OnLoadFragment loadFragment;
    private ArrayList<VideoManagerListAdapter.VideoManagerListNode> videoList;
    private VideoManagerListAdapter adapter;
    private String guidelineId;
    private String gudelineName;
    private OnSaveHistoryListener historyListener;
    public static ArrayList<Integer> videoDownloadingStatus;
    public static SparseArray<CircularProgressBar> videoDownloadStatusHashMap;
    /**
     * Set by the factory methods: true for the two-argument overload, false for the one that takes
     * an item name. Because it is static, the value from the latest factory call applies to every
     * instance.
     */
    public static boolean isGerneralVideo = true;

    /**
     * False for the first load and set to true at the first swipe refresh. It is never reset, and
     * it is passed to getVideoList on every load after that.
     */
    private boolean manualUpdate = false;

    public VideoManager() {
    }


    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     * @param editMode
     * @param guidelineId
     * @return A new instance of fragment VideoManager.
     */
    public static VideoManager newInstance(boolean editMode, String guidelineId) {
        VideoManager fragment = new VideoManager();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_MODE, editMode);
        args.putString(ARG_GUIDELINE_ID, guidelineId);
        fragment.setArguments(args);
        isGerneralVideo = true;
        return fragment;
    }


    /**
     *  Use this factory method to create a new instance of this fragment using the provided parameters.
     * @param editMode
     * @param guidelineId
     * @param itemName
     * @return A new instance of fragment VideoManager.
     */

    public static VideoManager newInstance(boolean editMode, String guidelineId , String itemName) {
        VideoManager fragment = new VideoManager();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_MODE, editMode);
        args.putString(ARG_GUIDELINE_ID, guidelineId);
        args.putString(ARG_ITEM_NAME, itemName);
        fragment.setArguments(args);
        isGerneralVideo = false;
        return fragment;
    }



    @Override
    public void init(View view) {
        // Must run before the other setup methods, which use the behavior and the views found
        // here.
        behavior= VideoManagerBehavior.getInstance(getActivity());
        navigationContainer = (ViewGroup) view.findViewById(R.id.navigation_bar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_list);
        listVideo =(ListView) view.findViewById(R.id.listVideo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, editMode stays false and guidelineId stays null.
        if (getArguments()!= null){
            editMode = getArguments().getBoolean(ARG_EDIT_MODE);
            guidelineId = getArguments().getString(ARG_GUIDELINE_ID);
            gudelineName = getArguments().getString(ARG_ITEM_NAME);

            // A null ID becomes an empty string. An ID shorter than four characters is looked up
            // in the home screen database and replaced by its CMS unique key, so a three-character
            // ID is swapped for its key. An ID of four or more characters is kept as given.
            if (guidelineId == null){
                guidelineId = "";
            } else if (guidelineId.length()<4){
                guidelineId = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromglID(guidelineId).getCMSUniqueKey();
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_video_manager,container,false);
        // The order matters: init finds the behavior and the views that setDrawConfig,
        // setInitConfig and setEvents then use.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }

    @Override
    public void setDrawConfig() {
        // In edit mode the title is the item name when one was passed and is non-empty, otherwise
        // the behavior's original title. Outside edit mode the navigation container is hidden.
        if (editMode) {
            if (gudelineName != null && !gudelineName.isEmpty()){
                behavior.setTitle(gudelineName);
            }else{
                behavior.setTitle(behavior.getOriginalTitle());
            }
            NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
            navigationBarFragment.onCreateView(getActivity(), navigationContainer);
        } else
            navigationContainer.setVisibility(View.GONE);

    }

    @Override
    public void setInitConfig() {

        initVideoList();

    }

    private void refreshList() {
        // initVideoList delivers its result asynchronously and replaces the adapter itself, so the
        // notify here acts on the adapter that existed before the refresh.
        initVideoList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapterTemp = adapter;

        }

    }

    @Override
    public void setEvents() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a video download is in progress, the refresh is refused and the spinner is
                // stopped at once.
                if (!VideoManagerListAdapter.videoIsDownloading) {

                    // The load is marked as user-started before the network check, so a refresh
                    // refused for lack of a connection still leaves manualUpdate true.
                    manualUpdate = true;
                    networkManager = new NetworkManager(getActivity());

                    if (networkManager.isConnectedToInternet()) {
                        refreshList();
                    } else {
                        showNoInternetConnectionPopUp();
                    }

                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment)activity;
        historyListener = (OnSaveHistoryListener)activity;
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads set the same two fields. Each cast throws ClassCastException if
        // the host does not implement OnLoadFragment and OnSaveHistoryListener.
        super.onAttach(context);
        loadFragment = (OnLoadFragment)context;
        historyListener = (OnSaveHistoryListener)context;
    }

    private void initVideoList() {

        VideoManagerBehavior.getInstance(getActivity()).getVideoList ((AppCompatActivity) getActivity(),guidelineId, manualUpdate, new Callback<Void, ArrayList<VideoManagerListAdapter.VideoManagerListNode>>() {
            @Override
            public Void callback(ArrayList<VideoManagerListAdapter.VideoManagerListNode>... result) {
                // videoList is updated before the activity check. A null activity, meaning the
                // fragment is detached, ends the callback before any view is touched.
                videoList = result[0];
                final Activity activity = getActivity();
                if (activity == null) {
                    return null;
                }

                if (videoList != null && videoList.size() > 0) {
                    // Creating the adapter and updating the views are posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new VideoManagerListAdapter((AppCompatActivity) activity,videoList, behavior.getListItem(), editMode,loadFragment,guidelineId );

                            adapterTemp = adapter;

                            listVideo.setAdapter(adapter);

                            // The refresh spinner is stopped 2000 ms after the new adapter is set,
                            // not at once.
                            swipeRefreshLayout.postDelayed(new Runnable() {
                                @Override public void run() {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);


                        }
                    });




                } else {
                    // A null or empty list shows the coming-soon message; the spinner is stopped
                    // only when that dialog's OK callback runs.
                    MessageAlertDialog msg = new MessageAlertDialog(CommonStringBehavior.getInstance().getVideoComingSoonMSG(),
                            new Callback() {
                                @Override
                                public Object callback(Object... result) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    return null;
                                }
                            });
                    msg.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                    msg.show(getFragmentManager().beginTransaction(), "", true);
                }
                return null;
            }
        });

    }

    public void saveInHistory() {
        HistoryBase<VideoManagerHistoryDataNode> piece = new HistoryBase<VideoManagerHistoryDataNode>(
                HistoryBase.VIDEO_MANAGER_VIEW);

        // Records the first visible row, so the list position can be restored from history,
        // together with the edit mode.
        VideoManagerHistoryDataNode videoManagerHistoryDataNode = new VideoManagerHistoryDataNode(listVideo.getFirstVisiblePosition(), editMode);

        // An empty guideline ID, which is what onCreate gives for a null one, is not stored. The
        // guideline name is stored only when the static isGerneralVideo is false, that is, when
        // the item-name factory was called last.
        if (guidelineId != null && !guidelineId.isEmpty()){
            videoManagerHistoryDataNode.setGuidelineId(guidelineId);
            if (!isGerneralVideo){
                videoManagerHistoryDataNode.setGuidelineName(gudelineName);
            }
        }

        piece.setDataNode(videoManagerHistoryDataNode);
        historyListener.onSaveHistory(piece);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause records the scroll position at that moment, and the static list in
        // VideoDetailsView is cleared.
        saveInHistory();
        VideoDetailsView.list = null;
    }


    @SuppressLint("CommitTransaction")
    private void showNoInternetConnectionPopUp() {
        // The dialog's OK callback stops the refresh spinner, which stays visible until then.
        MessageAlertDialog msg = new MessageAlertDialog(CommonStringBehavior.getInstance().getInternetConnErrorMsg(), new Callback() {
            @Override public Object callback(Object... result) {
                swipeRefreshLayout.setRefreshing(false);
                return null;
            }
        }
        );
        msg.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        msg.show(getFragmentManager().beginTransaction(), "",true);
    }
}
