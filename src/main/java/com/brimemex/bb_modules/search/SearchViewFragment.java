/*
 * Runs a search screen with two modes, an index search and a full-text search over guideline
 * content, and hands the chosen result to the hosting activity. onCreateView reads the caller, the
 * starting mode, the term and the second-search flag from the arguments. init then settles the
 * active mode, and setSearchListView starts one of two background tasks. The index task loads
 * every index header and scrolls to the first one that starts with the typed text. The full-text
 * task scans each unblocked, downloaded guideline node, caches that node's content on it, and
 * keeps only hits that resolve through the index table. Both tasks fill list fields that the tap
 * handlers read by position, and setInstance must supply the node list and table before a
 * full-text search runs.
 */
package com.brimemex.bb_modules.search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.SearchHistoryPiece;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocItem;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.dialog.ProgressDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Serves as the tab click listener and as the adapter's item click listener; the hosting activity
 * must implement the five callback interfaces cast in onAttach.
 */
public class SearchViewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SearchRecyclerAdapter.ItemClickListner {

    /**
     * Argument keys: REQUEST_FROM decides how init resolves the mode, and ITEM_POSITION is the row
     * restored after an index load and the test for showing the keyboard.
     */
    public static final String REQUEST_FROM = "requestFrom";
    public static final String WHICH_SEARCH = "whichSearch";
    public static final String SEARCH_TAG = "searchedTerm";
    public static final String ITEM_POSITION = "itemPosition";
    public static final String SECOND_SEARCH = "secondSearch";
    /**
     * The two values whichSearch takes; init maps history codes onto them.
     */
    public static final int INDEX_SEARCH = 0;
    private static final int FULL_SEARCH = 1;

    /**
     * Guideline nodes given through setInstance; the full-text task reads their blocked and
     * downloaded flags and caches each node's content and targets on the node after its first
     * read.
     */
    private ArrayList<TocDataNode> guidelineTOC;
    /**
     * Content strings of the last full-text file read, paired by position with gtsTargetsTemp
     * until they are copied onto a node.
     */
    private ArrayList<String> gtsContentList;
    private ArrayList<String> gtsTargetsTemp;
    /**
     * Full-text result lists, filled together by pushSearchData so entry i of each describes the
     * same hit; gtsTargets is what a tap on row i sends on.
     */
    private ArrayList<String> gtsHeaders;
    private ArrayList<String> gtsTargets;
    private ArrayList<String> glIconsList;
    /**
     * Index headers and targets in file order; scrollToSearchWord scans idxHeaders by position,
     * and taps read idxTargets at the same position.
     */
    private ArrayList<String> idxHeaders;
    private ArrayList<String> idxTargets;
    /**
     * Active mode; each task also sets it in onPreExecute, so it follows the task started last.
     */
    private int whichSearch;
    private InputMethodManager inputMethodManager;
    private RecyclerView listViewSearch;
    private View searchView;
    private ImageView imgDelSearchterm;
    private EditText editTextSearch;
    private Context mainCtx;
    private ProgressDialog progressDialog;
    private String searchedTerm;
    private BitmapsHolder bitmapHolder;
    private GoogleAnalyticsTracker googleAnalyticsTracker;
    /**
     * Reused as a loop bound, holding the node count in the full-text task and the index target
     * count in scrollToSearchWord.
     */
    private int guidelineTocLength;
    /**
     * When true, the index task reads idx_two.json instead of idx.json and saveInHistory tags the
     * piece as a dual search.
     */
    private boolean secondSearch = false;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private String wordNotFoundText;
    private ArrayList<SearchJsonReader.SearchDataHolder> indexSearchList;
    private ArrayList<String> idxElementId;
    private Activity activity;
    /**
     * Trimmed term captured on the UI thread before the full-text scan, so the background work
     * matches against one fixed value.
     */
    private String editTextViewText;
    private SearchJsonReader searchJsonReader;
    /**
     * First visible row recorded on a tap; saveInHistory stores it as the scroll position.
     */
    private int requestFrom, listItemPosition;
    /**
     * Set to this in both onAttach and onCreateView, then handed to every adapter the tasks build.
     */
    private SearchRecyclerAdapter.ItemClickListner itemClickListner;
    private OnSearchItemClick onSearchItemClick;
    private OnSaveHistoryListener historyListener;
    private Button imgCancelButton;
    private String okButtonText;
    private OnLoadFragment loadFragment;
    private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

    private AdobeLogDataItem adobeLogDataItem;

    /**
     * Maps a target with .html removed to its TocItem; pushSearchData drops any full-text hit that
     * has no entry here.
     */
    private Hashtable indexTocHash;
    private View tabsContainer;
    private ExceptionListener exceptionListener;
    private SearchRecyclerAdapter searchlistAdapter;
    private TabBehavior tabHanlder;
    private SearchBehavior searchBehavior;

    /**
     * Stores references to the caller's list and table, so content cached on nodes during a search
     * is visible to the caller as well.
     */
    public void setInstance(ArrayList<TocDataNode> toc, Hashtable indexToc) {
        this.guidelineTOC = toc;
        this.indexTocHash = indexToc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        searchView = inflater.inflate(R.layout.ll_search_view, container,
                false);

        // Needs an arguments Bundle; a missing key gives 0 or false, and init may override the
        // mode read here.
        activity = getActivity();
        requestFrom = getArguments().getInt(REQUEST_FROM);
        whichSearch = getArguments().getInt(WHICH_SEARCH);
        searchedTerm = getArguments().getString(SEARCH_TAG);
        secondSearch = getArguments().getBoolean(SECOND_SEARCH);

        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
        // Analytics entry for the search view; it may be null, and then the start-of-search state
        // is not sent.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_SEARCH));

        // Order matters: init builds searchBehavior and tabHanlder and resolves the mode that the
        // view, tab and bar setup use, and setSearchListView starts the first load with that mode.
        init();
        initializeAllView();
        setHeaderBar();
        setSegmentBar();
        setSearchBar();
        setSearchListView();
        /*
        Adobe analytics
         */
        if (adobeAnalyticsTracker.isOn()) {
            sendAdobeAnalyticsForOnStartSearch();
        }
        itemClickListner = this;
        return searchView;

    }

    /**
     * With one search type enabled, sends the view name alone; with both enabled, appends a colon
     * and the label of the current mode's tab.
     */
    private void sendAdobeAnalyticsForOnStartSearch() {
        if (adobeLogDataItem != null) {
            HashMap<String, Object> hashMapProperties = new HashMap<>();
            hashMapProperties.put("@pageType", adobeLogDataItem.getCategoryName());
            hashMapProperties.put("@section", adobeLogDataItem.getCategoryName());
            if (adobeAnalyticsTracker.isOn()) {
                if (searchBehavior.getType() != SearchBehavior.TYPE_INDEX_GLOBAL) {//only one search type is enabled
                    adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(), hashMapProperties);
                } else {
                    if (whichSearch == INDEX_SEARCH) {
                        adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName() + ":" + searchBehavior.getIndexTabLabelName(), hashMapProperties);
                    } else {
                        adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName() + ":" + searchBehavior.getFullTextTabLabelName(), hashMapProperties);
                    }
                }

            }
        }
    }

    /**
     * Sends a page state whose page type and section are both the given category.
     */
    private void sendAdobeAnalytics(String viewName, String category, String action, String label) {
        HashMap<String, Object> mapping = new HashMap<>();
        mapping.put("@pageType", category);
        mapping.put("@section", category);
        if (adobeAnalyticsTracker.isOn()) {
            adobeAnalyticsTracker.sendAnalyticsState(viewName, mapping);
        }
    }

    /**
     * Sends an event with category, action and label; callers here pass empty strings and put the
     * detail in the name, such as "Index Searched:  " followed by the term.
     */
    private void sendAdobeAnalyticsEvent(String viewName, String category, String action, String label) {
        HashMap<String, Object> mapping = new HashMap<>();
        mapping.put("@category", category);
        mapping.put("@action", action);
        mapping.put("@label", label);
        if (adobeAnalyticsTracker.isOn()) {
            adobeAnalyticsTracker.sendAnalyticsEvent(viewName, mapping);
        }
    }

    /**
     * On a return from history, restores the saved term; in index mode it shows the delete icon
     * only for a non-empty term and scrolls to that term. Errors go to the activity with code 100.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            if (requestFrom == Constants.VIEWID_HISTORY) {
                // A null saved term throws here and reaches the catch below instead of ending the
                // method.
                editTextSearch.setText(searchedTerm.trim());
                if (whichSearch!= FULL_SEARCH) {

                    if (editTextSearch.getText().toString().length() == 0) {
                        imgDelSearchterm.setVisibility(View.GONE);
                    } else {
                        imgDelSearchterm.setVisibility(View.VISIBLE);
                    }

                    if (whichSearch == INDEX_SEARCH) {
                        String searchTerm = editTextSearch.getText().toString().trim();
                        if (!searchTerm.equals(""))
                            scrollToSearchWord(searchTerm);
                        listViewSearch.invalidate();
                    }
                }
            }
        } catch (Exception e) {
            exceptionListener.onException(e, 100);
        }
        // ITEM_POSITION reads as 0 when absent, so a new search gets the keyboard, while a
        // restored non-zero row leaves it hidden.
        if (getArguments().getInt(ITEM_POSITION) == 0)
            showKeyboard(editTextSearch);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each cast throws ClassCastException if the activity does not implement that interface, so
     * the host must implement all five.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onSearchItemClick = (OnSearchItemClick) activity;
        historyListener = (OnSaveHistoryListener) activity;
        exceptionListener = (ExceptionListener) activity;
        loadFragment = (OnLoadFragment) activity;
        resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
        itemClickListner = this;
    }

    /**
     * Resolves the mode. From history, HistoryBase.SEARCH_FULL_TEXT or 1 gives FULL_SEARCH and any
     * other code gives INDEX_SEARCH. From the folder view page or request 1001, the argument mode
     * is kept. From any other caller, configuration decides: TYPE_GLOBAL gives full text and every
     * other type gives index.
     */
    private void init() {
        mainCtx = activity.getApplicationContext();
        // Only the full-text task shows this dialog; both tasks dismiss it when they finish.
        progressDialog = new ProgressDialog(activity, 0, null, Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        bitmapHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        googleAnalyticsTracker = new GoogleAnalyticsTracker(activity);
        searchJsonReader = new SearchJsonReader(getActivity());
        searchBehavior = SearchBehavior.getInstance(getActivity());
        tabHanlder = searchBehavior.getTabBehavior();
        wordNotFoundText=searchBehavior.getWordNotFoundMsg();
        okButtonText=CommonStringBehavior.getInstance().getOkButtonTitle();

        if (requestFrom == Constants.VIEWID_HISTORY) {
            if (whichSearch == HistoryBase.SEARCH_FULL_TEXT
                    || whichSearch == 1) {
                whichSearch = FULL_SEARCH;
            } else {
                whichSearch = INDEX_SEARCH;
            }
        } else if (requestFrom != Constants.VIEWID_FOLDER_VIEW_PAGE && requestFrom != 1001) {
            // When both types are enabled, the screen always opens on the index tab for
            // non-history callers.
            if (searchBehavior.getType() == SearchBehavior.TYPE_INDEX_GLOBAL) {//both index and full text search are enabled
                //user will be able to see both index and full text search.
                whichSearch = INDEX_SEARCH;
            } else {
                int type = searchBehavior.getType();
                if (type == SearchBehavior.TYPE_GLOBAL) {//full text search only
                    whichSearch = FULL_SEARCH;
                } else {
                    whichSearch = INDEX_SEARCH;
                }
            }

        } else {
            whichSearch = whichSearch;
        }
    }

    private void initializeAllView() {
        listViewSearch = (RecyclerView) searchView.findViewById(R.id.search_list);
        imgDelSearchterm = (ImageView) searchView.findViewById(R.id.search_bar_delete_term);
        editTextSearch = (EditText) searchView.findViewById(R.id.search_bar_edit_text);
        imgCancelButton = (Button) searchView.findViewById(R.id.search_bar_cancel_button);
        // The background image is chosen for the current screen orientation.
        setBackgroundImage(searchBehavior.getBgImage(getResources().getConfiguration().orientation));
    }

    private void setHeaderBar() {
       new NavigationBarFragment(searchBehavior).onCreateView(getActivity(), searchView,
                R.id.search_navigation_bar);
    }

    /**
     * Tab 0 carries the index title and tab 1 the full-text title; the tasks use button 0 to style
     * index rows and button 1 for full-text rows, in the same order.
     */
    private void setSegmentBar() {
        tabsContainer = searchView.findViewById(R.id.tableSearchButton);
        ArrayList<String> tabTextList=new ArrayList<>();
        tabTextList.add(searchBehavior.getIndexTabTitle());
        tabTextList.add(searchBehavior.getFullTextTabTitle());
        tabHanlder.setTabContainer((ViewGroup) tabsContainer,tabTextList);
        // When only one type is enabled the tabs are hidden and no tab listeners are set, so
        // onClick never fires and the mode stays fixed.
        if (searchBehavior.getType() != SearchBehavior.TYPE_INDEX_GLOBAL) {//If only one search type is enabled
            tabsContainer.setVisibility(View.GONE);
        } else {
            tabHanlder.setClickListeners(0,this);
            tabHanlder.setClickListeners(1,this);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnFTSearch:
                    // The mode switches only when the tapped tab differs from the current one, so
                    // tapping the active tab again neither reloads nor logs.
                    if (whichSearch != FULL_SEARCH) {
                        whichSearch = FULL_SEARCH;
                        setSearchListView();
                        if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn() && searchBehavior.isEnableSearchEventTracking())
                            googleAnalyticsTracker.catchOnClickEvent(searchBehavior.getSearchViewName(), searchBehavior.getFullTextTabActionName(), searchBehavior.getFullTextTabLabelName(), null);
                        if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                            sendAdobeAnalytics(adobeLogDataItem.getViewName() + ":" + searchBehavior.getFullTextTabLabelName(), adobeLogDataItem.getCategoryName(), "", "");
                        }
                    }
                    break;

                case R.id.btnIndexedSearch:
                    if (whichSearch != INDEX_SEARCH) {
                        whichSearch = INDEX_SEARCH;
                        setSearchListView();
                        if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn() && searchBehavior.isEnableSearchEventTracking())
                            googleAnalyticsTracker.catchOnClickEvent(searchBehavior.getSearchViewName(), searchBehavior.getIndexTabActionName(), searchBehavior.getIndexTabLabelName(), null);
                        if (adobeAnalyticsTracker.isOn() && adobeLogDataItem != null) {
                            sendAdobeAnalytics(adobeLogDataItem.getViewName() + ":" + searchBehavior.getIndexTabLabelName(), adobeLogDataItem.getCategoryName(), "", "");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            exceptionListener.onException(e, 100);
        }
    }

    /**
     * Applies the optional clickable background, marks the selected tab, shows the keyboard and
     * then starts the load for the current mode.
     */
    private void setSearchListView() {
        if (searchBehavior.getBackgroundImage() != null) {
            final CustomViewBehavior background = searchBehavior.getBackgroundImage();
            if (background.isEnable()) {
                String path = Constants.getSearchImagesPath((AppCompatActivity) getActivity()) + "/" + background.getImageName();
                String missingImage = null;
                // Falls back to the common images folder when the search images folder has no file
                // with that name.
                if (!CustomViewBehavior.exists(path)) {
                    path = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + background.getImageName();
                }
                bitmapHolder.setBitmapWithoutBound(searchView, path);
                searchView.setTag("viewBackgroundImg");
                searchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the background asks the activity to open the target and extra
                        // configured for it.
                        loadFragment.onLoadFragment(background.getTarget(), background.getExtra());
                    }
                });


                File file = new File(path);
                if (!file.exists()) {
                    missingImage = path;
                }
                assert missingImage != null;
                if (missingImage != null && ! missingImage.equals("")) {
                }

            }
        }
        if (searchBehavior.getType() == SearchBehavior.TYPE_INDEX_GLOBAL) {
            tabHanlder.setSelection(getActivity(),whichSearch);
        }
        showKeyboard(editTextSearch);
        switch (whichSearch) {
            case INDEX_SEARCH:
                listViewSearch.setVisibility(View.VISIBLE);
                // Index mode reloads on every call whatever the term, because the whole index is
                // listed and then scrolled.
                new LoadIndexSearchList().execute();
                if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                    googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.SEARCH_SCREEN+"_"+Constants.INDEX_SEARCH_SCREEN);
                }
                break;

            case FULL_SEARCH:
                // Full-text mode searches only for a non-blank term; a blank one just hides the
                // list.
                if (!editTextSearch.getText().toString().trim().equals("")) {
                    new LoadFullTextSearchList().execute();
                } else {
                    listViewSearch.setVisibility(View.GONE);
                }
                if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn()) {
                    googleAnalyticsTracker.catchOnLoadedViewScreen(Constants.SEARCH_SCREEN+"_"+Constants.FullText_SEARCH_SCREEN);
                }
                break;
        }
    }

    /**
     * Records the mode, the term and the first visible row. listItemPosition stays 0 until a tap
     * updates it.
     */
    @Override
    public void saveInHistory() {
        SearchHistoryPiece piece = null;
        // With secondSearch the piece is tagged DUAL_SEARCH as well as with its mode.
        if (!secondSearch) {
            if (whichSearch != FULL_SEARCH) {
                piece = new SearchHistoryPiece(HistoryBase.SEARCH_INDEX);
            } else {
                piece = new SearchHistoryPiece(HistoryBase.SEARCH_FULL_TEXT);
            }
            piece.setSearchTag(editTextSearch.getText().toString());
            piece.setScrollY(listItemPosition);
        } else {
            if (whichSearch == FULL_SEARCH) {
                piece = new SearchHistoryPiece(HistoryBase.DUAL_SEARCH, HistoryBase.SEARCH_FULL_TEXT);
            } else {
                piece = new SearchHistoryPiece(HistoryBase.DUAL_SEARCH, HistoryBase.SEARCH_INDEX);
            }
            piece.setSearchTag(editTextSearch.getText().toString());
            piece.setScrollY(listItemPosition);
        }
        historyListener.onSaveHistory(piece);
    }

    /**
     * Builds full-text results off the UI thread, then shows them or a not-found dialog.
     */
    private class LoadFullTextSearchList extends AsyncTask<Void, Void, SearchRecyclerAdapter> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Setting the mode here keeps the shared state in step with this task even when the
            // search bar started it.
            whichSearch = FULL_SEARCH;
            progressDialog.show();
            // Read on the UI thread because doInBackground must not touch the view.
            editTextViewText = editTextSearch.getText().toString().trim();
        }

        @Override
        protected SearchRecyclerAdapter doInBackground(Void... params) {
            try{
                ButtonBehavior buttonBehavior=null;
                if (adobeAnalyticsTracker.isOn()) {
                    sendAdobeAnalyticsEvent("Full Text Searched:  " + editTextSearch.getText().toString(), "", "", "");
                }
                // New result lists on each run, so hits from an earlier term are never mixed in.
                gtsHeaders = new ArrayList<>();
                gtsTargets = new ArrayList<>();
                gtsContentList = new ArrayList<>();
                glIconsList = new ArrayList<>();
                guidelineTocLength=guidelineTOC.size();
                for (int gs = 0; gs < guidelineTocLength; gs++) {

                    // Blocked guidelines and guidelines not downloaded are skipped entirely.
                    if( (! guidelineTOC .get(gs).isblocked) && guidelineTOC.get(gs).isdownloaded){
                        // The first search on a node reads its file and copies content and targets
                        // onto the node in matching order. Later searches reuse that cache without
                        // reading the file again.
                        if (guidelineTOC.get(gs).gsContent == null) {
                            String gtsJsonFilepath;
                            if (!secondSearch) {
                                gtsJsonFilepath = Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + "/gts_" + guidelineTOC.get(gs).guidelineID + ".json";
                            } else {
                                gtsJsonFilepath = Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + "/gts_" + guidelineTOC.get(gs).guidelineID + ".json";
                            }
                            fetchFullTextSearchData(gtsJsonFilepath);
                            int len = gtsContentList.size();
                            guidelineTOC.get(gs).gsContent = new ArrayList<>();
                            guidelineTOC.get(gs).gsContentTargets = new ArrayList<>();
                            for (int k = 0; k < len; k++) {
                                guidelineTOC.get(gs).gsContent.add(gtsContentList.get(k));
                                guidelineTOC.get(gs).gsContentTargets.add(gtsTargetsTemp.get(k));
                            }
                            pushSearchData(guidelineTOC.get(gs).gsContent, guidelineTOC.get(gs).gsContentTargets, editTextViewText);
                        } else {
                            pushSearchData(guidelineTOC.get(gs).gsContent, guidelineTOC.get(gs).gsContentTargets, editTextViewText);
                        }
                    }
                }

                if (searchBehavior.getType() == SearchBehavior.TYPE_INDEX_GLOBAL) {
                    // Button 1 styles full-text rows when both types are enabled; otherwise the
                    // adapter gets null.
                    buttonBehavior=tabHanlder.getSelectedButtonList()[1];
                }

                searchlistAdapter = new SearchRecyclerAdapter(
                        getActivity(), gtsHeaders, gtsTargets, glIconsList, buttonBehavior);
                searchlistAdapter.setClickListener(itemClickListner);
            }catch (Exception e){
                exceptionListener.onException(e, 100);
                return null;
            }
            return searchlistAdapter;
        }

        @Override
        protected void onPostExecute(SearchRecyclerAdapter result) {
            hideKeyboard(editTextSearch);
            // The list shows only when the adapter is non-null, has at least one row and the term
            // is non-blank; every other case gets the not-found dialog and a hidden list.
            if (result != null && result.getItemCount() != 0 && !editTextSearch.getText().toString().trim().startsWith(" ") && !editTextSearch.getText().toString().trim().equalsIgnoreCase("")) {
                listViewSearch.setVisibility(View.VISIBLE);
                listViewSearch.setAdapter(result);
                listViewSearch.setLayoutManager(new LinearLayoutManager(mainCtx));

            } else {
                // The callback does nothing, so OK only closes the dialog.
                MessageAlertDialog dialog= new MessageAlertDialog(wordNotFoundText, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return null;
                    }
                });
                dialog.setPositiveButtonText(okButtonText);
                dialog.show(getFragmentManager(),"wordNotFoundDialog");
                listViewSearch.setVisibility(View.GONE);
            }
            if(progressDialog!=null)
                progressDialog.dismiss();
        }
    }

    /**
     * Reads the whole index file on each run, builds the adapter, then restores the saved row and
     * scrolls to the typed term.
     */
    private class LoadIndexSearchList extends AsyncTask<Void, Void, SearchRecyclerAdapter> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            whichSearch = INDEX_SEARCH;
        }

        @Override
        protected SearchRecyclerAdapter doInBackground(Void... params) {
            String indexFilepath;
            // The second-search flag selects which index file feeds the list.
            if (!secondSearch) {
                indexFilepath = Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + File.separator + "idx.json";
            } else {
                indexFilepath = Constants.getSearchFilesPath((AppCompatActivity) getActivity()) + File.separator + "idx_two.json";
            }
            fetchIndexSearchData(indexFilepath);

            ButtonBehavior buttonBehavior=null;
            // Button 0 styles index rows when both types are enabled.
            if(searchBehavior.getType()==SearchBehavior.TYPE_INDEX_GLOBAL)
                buttonBehavior=tabHanlder.getSelectedButtonList()[0];

            searchlistAdapter = new SearchRecyclerAdapter(getActivity(), idxHeaders, idxTargets, null, buttonBehavior);
            searchlistAdapter.setClickListener(itemClickListner);

            return searchlistAdapter;
        }

        @Override
        protected void onPostExecute(SearchRecyclerAdapter result) {
            super.onPostExecute(result);
            listViewSearch.setVisibility(View.VISIBLE);
            listViewSearch.setAdapter(result);
            listViewSearch.setLayoutManager(new LinearLayoutManager(mainCtx));

            searchIndexSearch(editTextSearch.getText().toString().trim());
            LinearLayoutManager llm = (LinearLayoutManager) listViewSearch.getLayoutManager();
            // Applies the saved row; with a non-empty term the following call scrolls again, so a
            // match wins. For example, term "ast" with saved row 12 ends on the first header
            // starting with "ast" if one exists, else stays on row 12.
            llm.scrollToPositionWithOffset(getArguments().getInt(ITEM_POSITION), 0);
            if (editTextSearch.getText().toString().length() > 0) {
                searchIndexSearch(editTextSearch.getText().toString());
            }
            if(progressDialog!=null)
                progressDialog.dismiss();
        }
    }

    /**
     * Styles the bar and wires the edit text, the delete button and the cancel button.
     */
    private void setSearchBar() {
        final View glBar = searchView.findViewById(R.id.search_view_search_bar);
        searchBehavior.getMainNavBar().apply(getActivity(),glBar);
        ResourceManager.setDrawable(glBar,ResourceManager.createGradientDrawable(searchBehavior.getSearchBarBgColor()));
        // Posted so it runs after layout: it moves the cursor to the end and, if a term is already
        // present as after a history restore, runs the search for the current mode.
        editTextSearch.post(new Runnable() {
            public void run() {
                editTextSearch.setSelection(editTextSearch.getText().length());
                imgCancelButton.setVisibility(View.VISIBLE);
                if (editTextSearch.getText().length() > 0) {
                    if (whichSearch == FULL_SEARCH) {
                        if (!editTextSearch.getText().toString().trim().equals("") && !editTextSearch.getText().toString().trim().startsWith(" ")) {
                            new LoadFullTextSearchList().execute();
                            hideKeyboard(editTextSearch);
                        } else {
                            listViewSearch.setVisibility(View.GONE);
                        }
                    } else {
                        searchIndexSearch(editTextSearch.getText().toString().trim());
                    }
                }
            }
        });

        // The keyboard's search key handles only IME_ACTION_SEARCH; other actions return false and
        // are left to the system.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (whichSearch == FULL_SEARCH) {
                        if (!editTextSearch.getText().toString().trim().equals("") && !editTextSearch.getText().toString().trim().startsWith(" ")) {
                            new LoadFullTextSearchList().execute();
                            hideKeyboard(editTextSearch);
                        } else {
                            listViewSearch.setVisibility(View.GONE);
                        }
                    } else {
                        // In index mode the search key reloads the whole index file, and
                        // onPostExecute then scrolls to the term.
                        new LoadIndexSearchList().execute();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        editTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(editTextSearch);
            }
        });

        editTextSearch.setHint(searchBehavior.getSearchBarHintText());
        editTextSearch.setHintTextColor(searchBehavior.getSearchBarHintTextColor()[0]);
        searchBehavior.getSearchEditTextBehavior().apply(getActivity(),editTextSearch);
        // Clearing the text triggers afterTextChanged, which hides the delete icon through
        // searchIndexSearch.
        imgDelSearchterm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextSearch.setText("");
            }
        });

        searchBehavior.getBtnCancelBehaviour().apply(getActivity(),imgCancelButton);
        // Clears the term and hides the keyboard, which hides this cancel button too.
        imgCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextSearch.setText("");
                hideKeyboard(editTextSearch);
            }
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates the delete icon; index mode then scrolls live to the new
                // text, while full-text mode waits for an explicit search.
                searchIndexSearch(s. toString());
            }
        });
    }

    /**
     * Splits the reader's entries into header and target lists in file order, so position i means
     * the same entry in the adapter, idxHeaders and idxTargets.
     */
    private void fetchIndexSearchData(String indexFilePath) {
        searchJsonReader.fetchIndexSearchData(indexFilePath);
        indexSearchList = searchJsonReader.getIndexSearchList();
        idxHeaders = new ArrayList<>();
        idxTargets = new ArrayList<>();
        for (int i = 0; i < indexSearchList.size(); i++) {
            idxHeaders.add(indexSearchList.get(i).headerIndexText);
            idxTargets.add(indexSearchList.get(i).targetIndexSearch);
        }
        idxElementId = searchJsonReader.getIdxElementId();
    }

    /**
     * Shows the delete icon only for non-empty text, including text made only of spaces.
     */
    private void searchIndexSearch(String searchTerm) {
        if (searchTerm.length() == 0) {
            imgDelSearchterm.setVisibility(View.GONE);
        } else {
            imgDelSearchterm.setVisibility(View.VISIBLE);
        }
        if (whichSearch == INDEX_SEARCH) {
            try{
                // Trims before matching, so a term of only spaces never scrolls.
                searchTerm = searchTerm.trim();
                if (!searchTerm.equals("")&&! searchTerm.trim().startsWith(" "))
                    scrollToSearchWord(searchTerm);
            }catch (Exception e){
                exceptionListener.onException(e, 100);
            }
        } else {
            // In full-text mode it calls removeAllData on the adapter being shown, if there is
            // one.
            if(listViewSearch!=null&&listViewSearch.getAdapter()!=null)
                ((SearchRecyclerAdapter)listViewSearch.getAdapter()).removeAllData();
        }
    }

    // Scrolls the index list to the first header starting with the search term
    private void scrollToSearchWord(String searchterm) {
        // Does nothing until the index has loaded. Every call in index mode, including each
        // keystroke, sends an analytics event.
        if (idxTargets != null) {
            if (adobeAnalyticsTracker.isOn()) {
                sendAdobeAnalyticsEvent("Index Searched:  " + searchterm, "", "", "");
            }
            // idxTargets and idxHeaders are filled together and have the same length, so this
            // bound also fits idxHeaders.
            guidelineTocLength=idxTargets.size();
            for (int idx = 0; idx  <  guidelineTocLength; idx++) {
                // Case-insensitive prefix test in list order. With headers "Asthma" then
                // "Astigmatism", typing "ast" lands on "Asthma"; with no match the list does not
                // move.
                if (SearchRegExpression.startsWithIgnoreCase(idxHeaders.get(idx), searchterm)) {
                    LinearLayoutManager llm = (LinearLayoutManager) listViewSearch.getLayoutManager();
                    llm.scrollToPositionWithOffset(idx, 0);
                    break;
                }
            }
        }
    }

    /**
     * Replaces gtsContentList and gtsTargetsTemp with one file's lists; the caller copies them
     * onto the node before the next file is read.
     */
    private void fetchFullTextSearchData(String fullTextFileName) {
        searchJsonReader.fetchFullTextSearchData(fullTextFileName);
        gtsContentList = searchJsonReader.getGtsHeadersList();
        gtsTargetsTemp = searchJsonReader.getGtsTargetList();
    }

    /**
     * Records the first visible row for history, then hands the target and trimmed term to the
     * activity. Index taps pass the id at the same position when the reader gave any ids, else an
     * empty string. Full-text taps pass true and no id.
     */
    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        hideKeyboard(editTextSearch);
        switch (list.getId()) {
            case R.id.search_list:
                switch (whichSearch) {
                    case INDEX_SEARCH:
                        if (adobeAnalyticsTracker.isOn()) {
                            sendAdobeAnalyticsEvent("Index Search to Content: " + idxTargets.get(position), "", "", "");
                        }
                        LinearLayoutManager llm =(LinearLayoutManager) listViewSearch.getLayoutManager();
                        listItemPosition =llm.findFirstVisibleItemPosition();
                        onSearchItemClick.onSearchItemClick(idxTargets.get(position),
                                editTextSearch.getText().toString().trim(), false, idxElementId.size() != 0 ? idxElementId.get(position) : "");
                        break;
                    case FULL_SEARCH:
                        if (adobeAnalyticsTracker.isOn()) {
                            sendAdobeAnalyticsEvent("Full Text Search to Content: " + gtsTargets.get(position), "", "", "");
                        }
                        llm =(LinearLayoutManager) listViewSearch.getLayoutManager();
                        listItemPosition =llm.findFirstVisibleItemPosition();
                        onSearchItemClick.onSearchItemClick(gtsTargets.get(position),
                                editTextSearch.getText().toString().trim(), true,"");
                        break;
                }
                break;
        }
    }

    /**
     * Hides the cancel button together with the keyboard, and showKeyboard shows it again, so the
     * two stay in step.
     */
    private void hideKeyboard(EditText txtEdit) {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(txtEdit.getWindowToken(),  0);
        imgCancelButton.setVisibility(View.GONE);
    }

    /**
     * Requests focus first because soft input is shown for the focused view; the window mode asks
     * for the keyboard to be visible when the window takes focus.
     */
    private void showKeyboard(EditText txtEdit) {
        txtEdit.requestFocus();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(txtEdit, InputMethodManager.SHOW_IMPLICIT);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        imgCancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Adds each content string that contains the term, ignoring case. For example, term "dose" in
     * content "Max Dose" with target "ch3.html" adds the table item for key "ch3", with its
     * header, target and icon. Callers pass only non-blank terms; an empty term would match every
     * string.
     */
    private void pushSearchData(ArrayList<String> content, ArrayList<String> targets, String searchTerm) {

        int gsin;
        String target;

        int  slen  =  content.size();

        for  (gsin = 0;  gsin  <  slen;  gsin++)  {
            if (content.get(gsin).toLowerCase().contains(searchTerm.toLowerCase())) {
                try  {
                    target  =  targets .get(gsin);
                    target  =  replaceHTML(target);
                    // A missing key gives null and the hit is skipped; any exception is logged and
                    // skips only this hit.
                    TocItem tocItem = (TocItem) indexTocHash.get(target);
                    if (tocItem!=null) {
                        gtsHeaders.add(tocItem.lastbarHeader);
                        gtsTargets.add(target);
                        glIconsList .add(tocItem.glicon);
                    }
                }  catch  (Exception e)  {
                    LogCatManager.printLog(e);
                }
            }
        }
    }

    /**
     * Removes every ".html" occurrence, not only a trailing one, so "a.html#b" becomes "a#b".
     */
    private String replaceHTML(String target) {
        return target.replace(".html", "");
    }

    /**
     * Tap path the adapter calls; it matches onItemClick without the list id check, and position
     * indexes the same lists the adapter was built from.
     */
    @Override
    public void itemclick(int position) {
        hideKeyboard(editTextSearch);
        switch (whichSearch) {
            case INDEX_SEARCH:
                if (adobeAnalyticsTracker.isOn()) {
                    sendAdobeAnalyticsEvent("Index Search to Content: " + idxTargets.get(position), "", "", "");
                }
                LinearLayoutManager llm =(LinearLayoutManager) listViewSearch.getLayoutManager();
                listItemPosition =llm.findFirstVisibleItemPosition();
                onSearchItemClick.onSearchItemClick(idxTargets.get(position),
                        editTextSearch.getText().toString().trim(), false, idxElementId.size() != 0 ? idxElementId.get(position) : "");
                break;
            case FULL_SEARCH:
                if (adobeAnalyticsTracker.isOn()) {
                    sendAdobeAnalyticsEvent("Full Text Search to Content: " + gtsTargets.get(position), "", "", "");
                }
                llm =(LinearLayoutManager) listViewSearch.getLayoutManager();
                listItemPosition =llm.findFirstVisibleItemPosition();
                onSearchItemClick.onSearchItemClick(gtsTargets.get(position),
                        editTextSearch.getText().toString().trim(), true,"");
                break;
        }
    }

    /**
     * gsKey is the content target, Searchterm the trimmed term and searchFT true for full-text
     * hits; idxElementId is empty unless the index supplied ids.
     */
    public interface OnSearchItemClick {
        void onSearchItemClick(String gsKey, String Searchterm, boolean searchFT, String idxElementId);
    }

}
