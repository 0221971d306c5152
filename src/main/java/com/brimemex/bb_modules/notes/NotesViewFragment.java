/*
 * Shows the user's saved notes as an expandable list split into a contents tab and a tools tab,
 * with an edit mode and an empty-state panel. onCreateView builds the header, views and tabs, then
 * setNotesView picks a tab, which starts a NotesManager.LoadNotes run keyed by listMode and
 * whichTOC; the built adapter and its group data arrive through the fragment's setNotesListAdapter
 * callback and are shown by loadNoteListView. The edit button, tab clicks and child deletions all
 * start a fresh load, and isExpandableNoteItemList carries which groups were open across that
 * reload. Item taps go to the NotesClickInterface set by the host, and tab state is saved through
 * the host activity's history listener.
 */
package com.brimemex.bb_modules.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.CustomViewBehavior;
import com.brimemex.behavior.appbehavior.TabBehavior;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dataholders.ToolsHandler;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesViewFragment extends BaseFragment implements View.OnClickListener, NotesManager.SetListAdapterInterface, NotesListAdapter.OnNoteGroupDeletedInterface,
        NotesListAdapter.OnNoteChildDeletedInterface {

    /**
     * Argument key read in onCreateView; its int picks the starting tab, 1 for contents and 2 for
     * tools.
     */
    public static final String WHICHTOC_KEY = "whichTOC";
    /**
     * Tab code passed as the whichTab argument of every onNotesListItemClick call made from this
     * fragment.
     */
    private static final int TAB_NOTE = 112;

    /**
     * Set by the host through setNotesClickInterface; the list click listeners call it without a
     * null check, so it must be set before the user can tap an item.
     */
    private NotesClickInterface notesClickInterface;
    public static int HIGHLIGHT_TEXT_COLOR = Color.WHITE;

    /**
     * Current tab: 1 is contents and 2 is tools. The starting value 3 matches no case in the
     * switches here, so nothing loads until changeNoteViewTab or onClick sets 1 or 2.
     */
    private int whichTOC = 3;
    private NotesBehavior noteBehavior;

    private ExpandableListView expandableListView;
    private TextView emptyNotesFirstBlock, emptyNotesSecondBlock;
    private RelativeLayout emptyNotesViewBarHeader;
    private RelativeLayout emptyNotesTextBackground;

    /**
     * Expanded flags recorded before an edit-mode reload and replayed in loadNoteListView. On the
     * contents tab it holds one entry per group that has children, and on the tools tab one per
     * group; setNotesView replaces it with an empty list.
     */
    private ArrayList<Boolean> isExpandableNoteItemList;

    private TextView txtNoteEmptyViewChapterHeader;
    private LinearLayout llEmptyNotes, llEmptyFavs, llNENote;

    private Button btnDeleteNote;
    private InputMethodManager inputMethodManager;

    /**
     * Group data for the current adapter, indexed by group position in the click listeners.
     */
    private ArrayList<NoteItem> noteItemArrayList;

    private View layoutNote;
    private ImageView imgDeleteNotesSearchTerm;
    private NotesManager notesManager;
    private BitmapsHolder bitmapsHolder;
    private ArrayList<ToolInfo> toolsToc;
    private AppCommonUI appCommonUI;

    private NotesListAdapter noteListAdapter;
    private ViewGroup headerBar;
    /**
     * 0 is normal browsing, while 1 and 2 are edit modes that show the Done title. It is passed as
     * the first LoadNotes argument, and child taps open notes only in mode 0.
     */
    private int listMode;
    private AppCompatActivity activity;

    private OnSaveHistoryListener historyListener;
    private TabBehavior tabsHandler;
    private GoogleAnalyticsTracker analytics;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;

    /**
     * Toggles edit mode for the current tab and reloads the list in that mode, first recording
     * which groups are open so loadNoteListView can reopen them.
     */
    private final View.OnClickListener editButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isExpandableNoteItemList = new ArrayList<>();
            switch (whichTOC) {
                case 1:
                    boolean isGroupExpanded = false;
                    // Only groups with children get a flag, and isGroupExpanded turns true once
                    // any of them is open. Example: three groups with 2, 0 and 1 children, only
                    // the first open, give flags [true, false] and isGroupExpanded true.
                    for (int es = 0; es < expandableListView.getExpandableListAdapter()
                            .getGroupCount(); es++) {
                        if (expandableListView.getExpandableListAdapter()
                                .getChildrenCount(es) != 0) {
                            if (!isGroupExpanded) {
                                isGroupExpanded = expandableListView.isGroupExpanded(es);
                            }
                            isExpandableNoteItemList.add(expandableListView.isGroupExpanded(es));
                        }
                    }

                    // From normal mode, an open group selects mode 1 and all groups closed selects
                    // mode 2; from either edit mode it goes back to 0. In the example above, a
                    // first press gives mode 1 and a second press gives 0.
                    if (listMode == 0) {
                        if (!isGroupExpanded) {
                            listMode = 2;

                        } else {
                            listMode = 1;

                        }
                    } else {
                        listMode = 0;
                    }

                    // Mode and tab are passed as strings, with an empty third argument as in every
                    // load from this fragment.
                    notesManager.new LoadNotes().execute(String.valueOf(listMode),
                            String.valueOf(whichTOC), "");
                    break;
                case 2:
                    // The tools tab records a flag for every group, empty or not, and only toggles
                    // between 0 and 2. loadNoteListView replays flags only for the contents tab.
                    for (int es = 0; es < expandableListView.getExpandableListAdapter()
                            .getGroupCount(); es++) {
                        isExpandableNoteItemList
                                .add(es, expandableListView.isGroupExpanded(es));
                    }
                    if (listMode == 0) {
                        listMode = 2;

                    } else {
                        listMode = 0;
                    }
                    notesManager.new LoadNotes().execute(String.valueOf(listMode),
                            String.valueOf(whichTOC), "");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.notes_bookmarks_view, container, false);
        // Needed by the behavior and navigation calls below; the cast throws if the host activity
        // is not an AppCompatActivity.
        activity = (AppCompatActivity) getActivity();

        layoutNote = v.findViewById(R.id.layoutNoteBookmark);
        this.adobeAnalyticsTracker  = new AdobeAnalyticsTracker(this.getActivity());
        // Adobe view data for the notes screen; it may be null, and every Adobe send path below
        // checks that before use.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_NOTE));
        toolsToc = ToolsHandler.getInstance(activity).getToolsFromDB();
        noteBehavior = NotesBehavior.getInstance(activity);
        // noteBehavior must be set before this call because the navigation bar is built from it.
        // initialiseView must run before setNotesView, which uses the views it finds.
        setNavigationHeaderBar(v);

        initialiseView(v);
        // getInt returns 0 when the key is absent, and 0 matches neither tab case, so no notes
        // would be loaded.
        setNotesView(getArguments().getInt(WHICHTOC_KEY));

        if(this.adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsForOnStartNote();
        }
        return v;
    }

    /**
     * Sends the screen-start Adobe state only when at least one tab is hidden. When both tabs
     * show, changeNoteViewTab sends a per-tab state instead, so each setup reports once.
     */
    private void sendAdobeAnalyticsForOnStartNote(){
        if(adobeLogDataItem!=null) {
            HashMap<String,Object> hashMapProperties = new HashMap<String, Object>();
            hashMapProperties.put("@pageType",adobeLogDataItem.getCategoryName());
            hashMapProperties.put("@section",adobeLogDataItem.getCategoryName());

            if (this.adobeAnalyticsTracker.isOn() &&
                    (!noteBehavior.isShowToolTab() || !noteBehavior.isShowContentTab())
                    ) {
                this.adobeAnalyticsTracker.sendAnalyticsState(adobeLogDataItem.getViewName(),hashMapProperties);
            }
        }
    }

    private void sendAdobeAnalytics(String viewName,String category,String action,String label){

        HashMap<String,Object> mapping = new HashMap<String, Object>();
        mapping.put("@pageType",category);
        mapping.put("@section",category);
        if (adobeAnalyticsTracker.isOn()) {
            adobeAnalyticsTracker.sendAnalyticsState(viewName,mapping);
        }

    }

    /**
     * Rebuilds the screen for a tab. It clears the saved expanded flags and, through
     * commonInitialization, resets listMode to 0, so switching tabs always leaves edit mode before
     * changeNoteViewTab starts the load.
     */
    private void setNotesView(int viewType) {
        expandableListView.setVisibility(View.VISIBLE);
        isExpandableNoteItemList = new ArrayList<>();
        noteBehavior.getMainNavBar().apply(activity, emptyNotesViewBarHeader);
        commonInitialization();
        setupTabs();
        changeNoteViewTab(viewType);
    }

    /**
     * Finds the views, paints the header and icons, and wires the list listeners. NotesManager is
     * given this fragment so it can deliver loaded results back to it.
     */
    private void initialiseView(View v) {
        analytics = new GoogleAnalyticsTracker(getActivity());
        appCommonUI = AppCommonUI.getInstance(getActivity());
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        headerBar = (ViewGroup) v.findViewById(R.id.search_view_search_bar);
        ResourceManager.setDrawable(headerBar,
                ResourceManager.createGradientDrawable(appCommonUI.getDesignInformation().getSubHeaderBarColor()));

        notesManager = new NotesManager(activity, this);

        emptyNotesViewBarHeader = (RelativeLayout) v.findViewById(R.id.notesBookmarksHeader);
        llEmptyNotes = (LinearLayout) v.findViewById(R.id.llEmptyNotes);
        llEmptyFavs = (LinearLayout) v.findViewById(R.id.llEmptyFavs);
        llNENote = (LinearLayout) v.findViewById(R.id.llNENote);

        emptyNotesFirstBlock = (TextView) v.findViewById(R.id.emptyNotesFirstBlock);
        emptyNotesSecondBlock = (TextView) v.findViewById(R.id.emptyNotesSecondBlock);
        txtNoteEmptyViewChapterHeader = (TextView) v.findViewById(R.id.txtENoteChapterHeader);
        expandableListView = (ExpandableListView) v.findViewById(R.id.listNBListView);

        emptyNotesTextBackground = (RelativeLayout) v.findViewById(R.id.emptyNotesTextBG);

        ImageView imgEPrev = (ImageView) v.findViewById(R.id.imgNEPrev);
        // Each icon path is the image folder, '/', the image base name, '_', the notes color code
        // and '.png', so every color code needs its own image file.
        bitmapsHolder.setBitmap(imgEPrev,
                Constants.getCommonImagesPath(activity) + "/" +
                        ContentViewBehavior.getInstance(getActivity()).getBackButtonImage() + "_" + noteBehavior.getColorCode() + ".png");
        ImageView imgENext = (ImageView) v.findViewById(R.id.imgNENext);
        bitmapsHolder.setBitmap(imgENext,
                Constants.getCommonImagesPath(activity) + "/" +
                        ContentViewBehavior.getInstance(getActivity()).getNextButtonImage() + "_" + noteBehavior.getColorCode() + ".png");
        ImageView imgEBookmark = (ImageView) v.findViewById(R.id.imgNEBookmark);
        bitmapsHolder.setBitmap(imgEBookmark, Constants.getBookmarkImagesPath(activity) + "/" + ContentViewBehavior.getInstance(getActivity()).getBookmarkImage() + "_" + noteBehavior.getColorCode() + ".png");
        ImageView imgENotes = (ImageView) v.findViewById(R.id.imgNENote);
        bitmapsHolder.setBitmap(imgENotes, Constants.getNotesViewImagesPath(activity) + "/" + ContentViewBehavior.getInstance(getActivity()).getNoteImage() + "_" + noteBehavior.getColorCode() + ".png");

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Only groups whose itemType is 2 open content, and only on tab 1 or 2; the
                // chapter number is sent as the page.
                if (noteItemArrayList.get(groupPosition).itemType == 2) {
                    if (whichTOC == 1
                            || whichTOC == 2) {

                        notesClickInterface
                                .onNotesListItemClick(
                                        noteItemArrayList.get(groupPosition).guidelineID,
                                        noteItemArrayList.get(groupPosition).chapterNumber,
                                        whichTOC, TAB_NOTE);

                    }

                }
                // Returning false keeps the list's default expand and collapse behavior on group
                // taps.
                return false;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // A child opens its note only outside edit mode and when its delete status is 0;
                // the page comes from noteChapterHtmlPageNumber at the same child position.
                if (listMode == 0
                        && noteItemArrayList.get(groupPosition).noteDeleteStatusList
                        .get(childPosition) == 0) {
                    notesClickInterface.onNotesListItemClick(
                            noteItemArrayList.get(groupPosition).guidelineID,
                            noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber
                                    .get(childPosition), whichTOC, TAB_NOTE);
                }

                return false;
            }
        });

        initialiseTabs(v);
        setBackgroundImage(noteBehavior.getBgImage(getResources()
                .getConfiguration().orientation));
    }

    /**
     * Tab 0 is contents and tab 1 is tools; both report to onClick, which tells them apart by view
     * id.
     */
    private void initialiseTabs(View v) {
        ArrayList<String> tabsTitle = new ArrayList<>();
        tabsTitle.add(CommonStringBehavior.getInstance().getContentsTabTitle());
        tabsTitle.add(CommonStringBehavior.getInstance().getToolsTabTitle());

        tabsHandler = noteBehavior.getTabBehavior();
        // The tab row is the header bar's first child; setupTabs relies on the same layout to hide
        // individual tabs.
        tabsHandler.setTabContainer((ViewGroup) headerBar.getChildAt(0), tabsTitle);

        tabsHandler.setClickListeners(0, this);
        tabsHandler.setClickListeners(1, this);
    }

    private void commonInitialization() {
        noteBehavior.getEmptyNotesFirstBlockTextBehaviour().apply(activity, emptyNotesFirstBlock);
        noteBehavior.getEmptyNotesSecondBlockTextBehaviour().apply(activity, emptyNotesSecondBlock);
        noteBehavior.getEmptyNotesItemTextBehaviour().apply(activity, txtNoteEmptyViewChapterHeader);

        // The empty-state note circle must have a GradientDrawable background for this cast; it
        // gets a 2 px outline in the first configured circle color.
        GradientDrawable gradientDrawable = ((GradientDrawable) llNENote.getBackground());
        gradientDrawable.setStroke(2, noteBehavior.getEmptyNotesCircleColor()[0]);
        ResourceManager.setDrawable(emptyNotesTextBackground, noteBehavior.getEmptyNotesItemTextBehaviour().getBgColor());
        listMode = 0;
    }

    /**
     * Builds the navigation bar into the notesBookmarksHeader view and keeps its edit button,
     * whose text and visibility loadNoteListView and onNoteChildDeleted update.
     */
    private void setNavigationHeaderBar(View v) {
        NavigationBarFragment navigationBar = new NavigationBarFragment(noteBehavior,
                noteBehavior.getTitle());
        navigationBar.getRightButtonsFragment().setEditButtonClickListener(
                editButtonClickListener);
        navigationBar.onCreateView(getActivity(), v, R.id.notesBookmarksHeader);

        btnDeleteNote = navigationBar.getRightButtonsFragment().getEditButtonView();
    }

    /**
     * Hides each tab the behavior turns off, and with both off hides the whole header bar. The
     * null checks cover a tab row with fewer children.
     */
    private void setupTabs() {
        int notTabCount = 0;

        if (!noteBehavior.isShowContentTab()) {
            notTabCount++;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(0) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            }
        }

        if (!noteBehavior.isShowToolTab()) {
            notTabCount++;
            if (((ViewGroup) headerBar.getChildAt(0)).getChildAt(1) != null) {
                ((ViewGroup) headerBar.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
            }
        }

        if (notTabCount == 2) headerBar.setVisibility(View.GONE);

    }

    /**
     * Selects the tab and starts a load in normal mode, passed as "0". The load is skipped
     * whenever the tools list read from the database is null, for either tab.
     */
    private void changeNoteViewTab(int viewType) {
        switch (viewType) {
            case 1:
                tabsHandler.setSelection(activity, 0);
                whichTOC = 1;
                if (toolsToc != null)
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), "");

                //for contents
                if(appCommonUI.getGeneralInformation().isAssociationApp() && analytics.isOn()) {
                    // Google Analytics screen logs are sent only for association apps.
                    analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN + "_" + noteBehavior.getContentTabAnalyticsLog());
                }
                // The per-tab Adobe state goes out only when both tabs are shown; its view name is
                // the screen name, ':' and the tab's log name.
                if (adobeLogDataItem != null && adobeAnalyticsTracker.isOn()  && noteBehavior.isShowContentTab() && noteBehavior.isShowToolTab()) {
                    sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+noteBehavior.getContentTabAnalyticsLog(),
                            adobeLogDataItem.getCategoryName(),
                            "",
                            "");
                }
                break;
            case 2:
                tabsHandler.setSelection(activity, 1);
                whichTOC = 2;
                if (toolsToc != null)
                    notesManager.new LoadNotes().execute("0", String.valueOf(whichTOC), "");

                //for Tools
                if(appCommonUI.getGeneralInformation().isAssociationApp() && analytics.isOn()) {
                    analytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN+"_"+noteBehavior.getToolsTabAnalyticsLog());
                }
                if (adobeLogDataItem != null && adobeAnalyticsTracker.isOn()  && noteBehavior.isShowContentTab() && noteBehavior.isShowToolTab()) {
                    sendAdobeAnalytics(adobeLogDataItem.getViewName()+":"+noteBehavior.getToolsTabAnalyticsLog(),
                            adobeLogDataItem.getCategoryName(),
                            "",
                            "");
                }
                break;
        }

        // The optional background image is drawn on the root note layout, which is tagged before
        // the bitmap is set.
        if (noteBehavior.getBackgroundImage() != null) {
            CustomViewBehavior background = noteBehavior.getBackgroundImage();
            if (background.isEnable()){
                layoutNote.setTag("viewBackgroundImg");
                bitmapsHolder.setBitmapWithoutBound(layoutNote,
                        Constants.getNotesViewImagesPath(activity) + "/" + background.getImageName());
            }
        }
    }

    /**
     * Shows the empty-state texts and notes panel; the favorites panel is hidden in both the empty
     * and filled states.
     */
    private void showEmptyNotesView() {
        emptyNotesTextBackground.setVisibility(View.VISIBLE);
        emptyNotesSecondBlock.setVisibility(View.VISIBLE);
        emptyNotesFirstBlock.setVisibility(View.VISIBLE);
        txtNoteEmptyViewChapterHeader.setVisibility(View.VISIBLE);
        llEmptyFavs.setVisibility(View.GONE);
        llEmptyNotes.setVisibility(View.VISIBLE);
    }

    private void hideEmptyNotesView() {
        emptyNotesTextBackground.setVisibility(View.GONE);
        emptyNotesSecondBlock.setVisibility(View.GONE);
        txtNoteEmptyViewChapterHeader.setVisibility(View.GONE);
        emptyNotesFirstBlock.setVisibility(View.GONE);
        llEmptyNotes.setVisibility(View.GONE);
        llEmptyFavs.setVisibility(View.GONE);
    }

    /**
     * Stores the adapter and its groups together so the click listeners index the same data the
     * list shows, then displays them.
     */
    @Override
    public void setNotesListAdapter(NotesListAdapter result,
                                    ArrayList<NoteItem> bookmarkDataNodes, boolean available) {
        this.noteListAdapter = result;
        this.noteItemArrayList = bookmarkDataNodes;

        loadNoteListView(available);
    }

    private void loadNoteListView(boolean available) {
        expandableListView.setAdapter(noteListAdapter);
        // Zero indicator bounds leave no space for the default group arrow.
        expandableListView.setIndicatorBounds(0, 0);

        // Expansion is restored only on the contents tab.
        switch (whichTOC) {
            case 1:
                if (!noteBehavior.isHideGuidelineName()) {
                    if (noteListAdapter != null) {
                        // A single group is always opened. With several, each true flag reopens
                        // the group at that index; flags [true, false] reopen group 0 only.
                        if (noteListAdapter.getGroupCount() == 1) {
                            if (noteListAdapter.getGroupCount() != 0)
                                expandableListView.expandGroup(0);
                        } else {
                            for (int ex = 0; ex < isExpandableNoteItemList.size(); ex++) {
                                if (isExpandableNoteItemList.get(ex))
                                    expandableListView.expandGroup(ex);
                            }
                        }
                    }
                } else {
                    // With guideline names hidden, only the first group is opened, if there is
                    // one.
                    if (noteListAdapter.getGroupCount() != 0)
                        expandableListView.expandGroup(0);
                }

                break;
        }

        // No groups shows the empty-state panel and hides both the list and the edit button.
        if (noteListAdapter.getGroupCount() <= 0) {
            btnDeleteNote.setVisibility(View.INVISIBLE);
            expandableListView.setVisibility(View.GONE);
            showEmptyNotesView();
        } else {
            expandableListView.setVisibility(View.VISIBLE);
            btnDeleteNote.setVisibility(View.VISIBLE);
            hideEmptyNotesView();
        }

        // Button text follows the mode: Edit in 0, Done in 1 or 2.
        switch (listMode) {
            case 0:
                btnDeleteNote.setText(CommonStringBehavior.getInstance().getEditButtonTitle());
                break;
            case 1:
                btnDeleteNote.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
                break;
            case 2:
                btnDeleteNote.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());
                break;
        }
        // Dividers use the first color of each configured array and are 2 px high.
        expandableListView.setDivider(new ColorDrawable(noteBehavior.getParentItemDivederColor()[0]));
        expandableListView.setChildDivider(new ColorDrawable(noteBehavior.getChildItemDivederColor()[0]));
        expandableListView.setDividerHeight(2);
    }

    @Override
    public void onNoteGroupDeleted(int gp) {
        // This drops the removed group's flag so later flags stay aligned with their groups. The
        // flags hold one entry per group with children, so groups before gp that are already
        // empty are not counted.
        int flagPosition = gp;
        for (int group = 0; group < gp; group++)
            if (noteListAdapter.getChildrenCount(group) == 0)
                flagPosition--;
        isExpandableNoteItemList.remove(flagPosition);
    }

    /**
     * Reloads with the current mode and tab so edit mode persists after a delete, then sets the
     * empty state from the noteItemArrayList held when this runs.
     */
    @Override
    public void onNoteChildDeleted() {
        notesManager.new LoadNotes().execute(String.valueOf(listMode), String.valueOf(whichTOC), "");
        if (noteItemArrayList.size() == 0) {
            btnDeleteNote.setVisibility(View.INVISIBLE);
            expandableListView.setVisibility(View.GONE);
            showEmptyNotesView();
        } else {
            btnDeleteNote.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.VISIBLE);
            hideEmptyNotesView();

        }
    }

    /**
     * Implemented by the host; onNotesListItemClick gets the guideline id, a chapter or page
     * number, the tab number and TAB_NOTE.
     */
    public interface NotesClickInterface {
        void onNotesListItemClick(String guidelineId, String htmlChapterNumber, int whichTOC, int whichTab);

        void loadViews(int viewCode, int tabCode);
    }

    @Override
    public void onClick(View v) {
        // Both branches go through setNotesView, which resets edit mode and reloads; the click
        // event is logged only when note event tracking is enabled.
        switch (v.getId()) {
            case R.id.btnContentExpList:
                whichTOC = 1;
                setNotesView(whichTOC);
                if (analytics != null && analytics.isOn() && noteBehavior.isEnableNotesEventTracking())
                    analytics.catchOnClickEvent(
                            noteBehavior.getNotesEventName(),
                            noteBehavior.getContentTabAnalyticsLog() + " tab selected",
                            noteBehavior.getContentTabAnalyticsLog(), null);
                break;
            case R.id.btnToolsExpList:
                whichTOC = 2;
                setNotesView(whichTOC);
                if (analytics != null && analytics.isOn() && noteBehavior.isEnableNotesEventTracking())
                    analytics.catchOnClickEvent(
                            noteBehavior.getNotesEventName(),
                            noteBehavior.getToolsTabAnalyticsLog() + " tab selected",
                            noteBehavior.getToolsTabAnalyticsLog(), null);
                break;
        }
    }

    @SuppressLint("NewApi")
    public void setDrawable(View image, Drawable drawable, int imageBackgroundBoundWidth,
                            int imageBackgroundBoundHeight) {
        image.setBackground(drawable);
    }

    public void setNotesClickInterface(NotesClickInterface noteBookclick) {
        this.notesClickInterface = noteBookclick;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnSaveHistoryListener or this cast throws
        // ClassCastException; both saveInHistory methods depend on it.
        historyListener = (OnSaveHistoryListener) activity;
    }

    /**
     * Saves only the current tab, with no scroll position.
     */
    @Override
    public void saveInHistory() {
        NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(HistoryBase.NOTES, whichTOC);
        historyListener.onSaveHistory(piece);
    }

    /**
     * Saves the given tab, both in the piece's constructor and as its tab type, together with the
     * list's scrollY.
     */
    public void saveInHistory(int whichTOC) {
        NotesBookmarksHistoryPiece piece = new NotesBookmarksHistoryPiece(HistoryBase.NOTES, whichTOC);
        piece.setTabType(whichTOC);
        piece.setScrollY(expandableListView.getScrollY());
        historyListener.onSaveHistory(piece);
    }

    /**
     * Fetches the input method service on each call and hides the keyboard for the field's window.
     */
    private void hideKeyboard(EditText txtEdit) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);

    }

    /**
     * Focus comes first so the implicit show applies to this field; the soft-input mode also asks
     * the window to keep the keyboard visible.
     */
    private void showKeyboard(EditText txtEdit) {
        txtEdit.requestFocus();
        inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(txtEdit, InputMethodManager.SHOW_IMPLICIT);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}
