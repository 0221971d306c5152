package com.brimemex.bb_modules.newstool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bb_modules.bottom_tab_bar.TabBarBehavior;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.infoview.extra.TemporaryDataManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * News Tool Content
 */

@SuppressWarnings("WeakerAccess")
public class NewsToolContentView extends BaseFragment {
    /**
     * 0 selects the BB news nodes and 1 the client news nodes (see getNewsNodes()).
     */
    public static final String ARGUMENT_NEWS_TYPE = "newsType";

    private int newsType;
    /**
     * Static, so it is shared by every instance of this fragment; onCreateView replaces it with a
     * new empty list before the adapter is filled.
     */
    private static ArrayList<NewsToolProfile> newsShowNodes;
    private OnLoadFragment loadFragment;
    private Context mainCtx;
    private GoogleAnalyticsTracker analytics;
    private ArrayList<NewsToolProfile> newsMainNodes;
    private NewsToolManager newsToolManager;
    private TextView txtnewsHeader;
    private int toolsnewsPos;
    ViewPager viewPagerNews;
    public static final String NEWS_ID = "newsId";
    private String newsId;
    private OnSaveHistoryListener historyManager;
    public static final String FROM = "from";
    public static final int FROM_NEWS_TOC = 3;
    public static final int FROM_BOOKMARK = 2;
    public static final int FROM_NOTE = 1;
    /**
     * Stays true during programmatic page changes; a fling sets it false, so only a user swipe
     * records a history entry on the next page selection.
     */
    private boolean historyMode = true;
    private NewsDataBaseHandler newsDataBaseHandler;
    private NewsContentBehaviour newsContentBehaviour;

    public static boolean newsDeleted;
    /**
     * Maps a news id to its position in newsShowNodes. It is rebuilt on every settingAdapter()
     * call.
     */
    private static HashMap<String, Integer> hashList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the source nodes are chosen before newsShowNodes is refilled in
        // settingAdapter(), and the views must exist before the listeners are attached to
        // viewPagerNews.
        View v = inflater.inflate(R.layout.news_content, container, false);

        final Activity activity = getActivity();
        newsDataBaseHandler = new NewsDataBaseHandler(activity);
        mainCtx = activity;
        newsType = getArguments().getInt(ARGUMENT_NEWS_TYPE);
        getNewsNodes();
        newsShowNodes = new ArrayList<>();
        newsId = getArguments().getString(NEWS_ID);
        newsToolManager = new NewsToolManager((AppCompatActivity) activity);
        newsContentBehaviour = NewsContentBehaviour.getInstance(getActivity());

        initializeNewsToolContentViews(v);
        setNewsContentBehaviour(v);
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                System.out.println("Swiped----------------");
                historyMode = false;
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        viewPagerNews.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false lets the ViewPager still handle the touch; the detector only
                // observes it.
                return false;
            }
        });
        viewPagerNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                toolsnewsPos = position;
                doNewsToolsNavigation(toolsnewsPos);
                if (!historyMode) {
                    prepareHistoryPiece();
                }
                // Reset after each selection so the next programmatic change does not save
                // history.
                historyMode = true;
                Constants.hideKeyboard(getActivity());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        settingAdapter();
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement both OnLoadFragment and OnSaveHistoryListener,
        // otherwise a ClassCastException is thrown here.
        loadFragment = (OnLoadFragment) activity;
        historyManager = (OnSaveHistoryListener) activity;
    }

    private synchronized void initializeNewsToolContentViews(View v){
        analytics = new GoogleAnalyticsTracker(getActivity());
        txtnewsHeader = (TextView) v.findViewById(R.id.txtnewsHeader);
        viewPagerNews = (ViewPager) v.findViewById(R.id.viewPagerNews);
    }

    private void setNewsContentBehaviour(View v) {
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(newsContentBehaviour);
        navigationBarFragment.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        navigationBarFragment.onCreateView(getActivity(), v, R.id.headerNewsContent);

        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //This is the filter to check if the key pressed is back (4)
                if (keyCode != 4) {
                    return false;
                } else {
                    return ((NewsToolViewPager) viewPagerNews.getAdapter()).onBackPressed();
                }
            }
        });

    }

    /**
     * Start position: the requested newsId if present; otherwise the first key in the HashMap's
     * iteration order, which is not a defined order; otherwise 0 when no id was requested.
     */
    private void settingAdapter() {

        newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);

        prepareNewsNodeHashTable();
        if (newsId != null) {
            try{
                //noinspection ConstantConditions
            toolsnewsPos = hashList.get(newsId);}
            catch (NullPointerException e){
                final Set<String> keys = hashList.keySet();
                if(keys.size() > 0){
                    final String tempKey = keys.toArray()[0].toString();
                    //noinspection ConstantConditions
                    toolsnewsPos = hashList.get(tempKey);
                }

            }
        } else {
            toolsnewsPos = 0;
        }

        viewPagerNews.setAdapter(new NewsToolViewPager(getActivity(), newsShowNodes, this, loadFragment, newsType));
        doNewsToolsNavigation(toolsnewsPos);
    }

    @SuppressLint("SetTextI18n")
    private void doNewsToolsNavigation(int pos) {
        // Steps back only once: count 5 and pos 5 give 4, but pos 7 stays out of range.
        if (viewPagerNews.getAdapter().getCount() <= pos) {
            pos = pos - 1;
        }

        // Newer data from the manager replaces newsShowNodes before pos is used to index it.
        if (newsToolManager.getNewNewsData() != null)
            newsShowNodes = newsToolManager.getNewNewsData();

        viewPagerNews.setCurrentItem(pos);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle(), Html.FROM_HTML_MODE_LEGACY));
        else
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle(), Html.FROM_HTML_MODE_LEGACY));
        else
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle()));

        // The header is hidden, but its text is still read below to name the analytics screen.
        txtnewsHeader.setVisibility(View.GONE);

        // The item is marked visited in the bookmarks database, the news database and the
        // in-memory node.
        NotesBookmarksDatabaseHandler.getInstance(getActivity()).addNewsToolVisited(newsShowNodes.get(pos).getId());
        newsDataBaseHandler.updateNewsReadStatus(newsShowNodes.get(pos).getId(), newsType, true);
        newsShowNodes.get(pos).setIsvisited(true);

        if(TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()){
            final TextView updateTextView = BottomTabBarManager.newscountText;
            final int newsCount = new NewsDataBaseHandler(mainCtx).getAllNewsUnReadCount();
            updateTextView.setText(String.valueOf(newsCount));
            // The badge caps its display at "99+" with smaller text; for example, 120 unread shows
            // "99+" at size 8, while 42 shows "42" at size 10.
            if(newsCount > 99){
                updateTextView.setText("99+");
                updateTextView.setTextSize(8);
            }else{
                updateTextView.setTextSize(10);
            }

            TemporaryDataManager temporaryDataManager = new TemporaryDataManager(mainCtx);
            temporaryDataManager.connectDB();
            // The count is also stored as text under "news_counter".
            temporaryDataManager.setString("news_counter", newsCount+"");
            temporaryDataManager.closeDB();

        }

        if (analytics != null) {
            if (analytics.isOn()) {
                analytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_CONTENT_SCREEN + "_" + txtnewsHeader.getText().toString());
            }
        }

    }

    /**
     * With duplicate ids, the later position overwrites the earlier one.
     */
    private void prepareNewsNodeHashTable() {
        hashList = new HashMap<>();
        for (int i=0; i<newsShowNodes.size(); i++){
            hashList.put(newsShowNodes.get(i).getId(), i);
        }
    }

    /**
     * An id that is not in the map makes the unboxing throw a NullPointerException, which is not
     * caught here. A position past the list end loads fragment 13 instead.
     */
    public void loadFromHistory(String newsId) {
        toolsnewsPos = hashList.get(newsId);
        try{
            doNewsToolsNavigation(toolsnewsPos);
        } catch (IndexOutOfBoundsException e){
            loadFragment.onLoadFragment(Constants.VIEWID_NEWSTOOL);
        }
        historyMode = true;
    }

    /**
     * Records the current page; when the position is out of range, id "0" is stored instead.
     */
    private void prepareHistoryPiece() {
        InfoviewHistoryPiece news = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT);
        try {
            NewsContentHistoryData historyData = new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType);
            news.setDataNode(historyData);
        } catch (IndexOutOfBoundsException e) {
            NewsContentHistoryData historyData = new NewsContentHistoryData("0", newsType);
            news.setDataNode(historyData);
        }
        historyManager.onSaveHistory(news);
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece news = new InfoviewHistoryPiece(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT);
        try {
            NewsContentHistoryData historyData = new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType);
            news.setDataNode(historyData);
        } catch (IndexOutOfBoundsException e) {
            NewsContentHistoryData historyData = new NewsContentHistoryData("0", newsType);
            news.setDataNode(historyData);
        }
        historyManager.onSaveHistory(news);
    }

    private void getNewsNodes() {
        // Any other newsType leaves newsMainNodes unchanged, which is null on the first creation.
        if (newsType == NewsToolFragment.BB_NEWS) {
            newsMainNodes = Constants.getAllBBNewsnodes();

        } else if (newsType == NewsToolFragment.CLIENT_NEWS) {
            newsMainNodes = Constants.getAllClientNewsNodes();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Constants.hideKeyboard(getActivity());
    }

    /**
     * Back handling is delegated to the pager's adapter, which decides whether the press was
     * consumed.
     */
    public boolean onBackPressed(){
        return ((NewsToolViewPager) viewPagerNews.getAdapter()).onBackPressed();
    }

}
