/*
 * Builds a paged home screen of downloaded subject areas, split into grid pages, with a page
 * indicator, a search bar, "get more" controls and an optional membership popup. onAttach casts
 * the host activity to the callback interfaces that the later steps call. onCreateView loads the
 * behaviour singletons and sets the background. It then asks getGridFragments to split the
 * database items into pages for the PagerAdapter, and initialiseAllHome wires the bar controls.
 * Clicks are not resolved here but passed back to the host through loadFragment,
 * onLoadViewInterface and historyListener. The count of guidelines available for download is read
 * once into countAvailablegl, and the get-more click handlers consult it.
 */
package com.brimemex.bb_modules.home.home_screen_association.subject_area;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.guideline.NoGuidelineDownloadedViewBehaviour;
import com.brimemex.bb_modules.search.SearchBehavior;
import com.brimemex.bb_modules.toc.main_toc.DrawableManager;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.MembershipAlertPopupBehaviour;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.utils.generalisedClasses.AlertButton;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.brimemex.tablet_view.AppViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class shows the pager view of the Guidelines/subject areas present in the app.
 */

public class SubjectAreaGridViewPagerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Host activity set in onAttach; it supplies the database handler, the inflater service and
     * the fragment manager used for dialogs, so it is only usable after attachment.
     */
    private AppCompatActivity context;
    private LinearLayout pagerButtons;
    private Boolean myLatestContent = true;

    /**
     * Badge showing how many guidelines can be downloaded; initialiseAllHome picks one of two
     * views depending on the label type, and it must be assigned before setAvailableGLCount runs.
     */
    private TextView availableGuidelineCount;
    private SubjectAreaHomeViewBehaviour subjectAreaHomeViewBehaviour;

    private CommonStringBehavior appCommonString;
    private MembershipAlertPopupBehaviour objMembeerShipPopupBehaviourAlert;
    /**
     * Static, so it outlives this fragment; each PagerAdapter construction overwrites it with that
     * adapter's page list, leaving it pointing at the most recently built pages.
     */
    public static List<SubjectAreaGridViewFragment> fragmentsTemp;
    private PagerAdapter pageAdapter;
    private BitmapsHolder bitmapsHolder;

    /**
     * Compared with the root view's tag so the gradient fallback is skipped when the root already
     * carries this tag.
     */
    private static final String BACKGROUND_TAG = "backgroundTag";
    /**
     * Null means not resolved yet; an empty string is turned into null in onCreateView so that the
     * gradient fallback is used instead.
     */
    private String backgroundImage;

    /**
     * Stays 0 until setAvailableGLCount reads the database, and stays 0 when get-more is disabled,
     * in which case the get-more clicks show the "no more" alert.
     */
    private int countAvailablegl;
    private ViewPager viewPager;
    private OnLoadViewInterface onLoadViewInterface;

    private OnSaveHistoryListener historyListener;
    public static final int VIEW_HISTORY = 1003;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private OnLoadFragment loadFragment;

    /**
     * Each cast throws ClassCastException unless the host implements OnGridItemClickListener,
     * OnLoadViewInterface, OnSaveHistoryListener, ResourceNotFoundOrCorruptListener and
     * OnLoadFragment, so the host must implement all five.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (AppCompatActivity) activity; // Set the activity as context for this fragment
        OnGridItemClickListener listener = (OnGridItemClickListener) activity; // Get the listener assigned to activity

        onLoadViewInterface = (OnLoadViewInterface) activity; // Initializing the listener to load the sub views

        historyListener = (OnSaveHistoryListener) activity;

        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;

        loadFragment = (OnLoadFragment) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the pager, the indicator strip, the top bar, the search bar and
        // the get-more views looked up below and in initialiseAllHome.
        View v = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);

        if (AppViewType.getInstance(this.getActivity()).isTabletModeActivated()) {
            // Tablet mode only. If 40% of the screen width is under 550 px, landscape is forced;
            // for example 1280 px gives 512 and is locked, while 1440 px gives 576 and is left as
            // is.
            if ((getResources().getDisplayMetrics().widthPixels * 40) / 100 < 550) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        try {
            // These lookups may throw ResourceNotFoundOrCorruptException, which is handled by the
            // catch below.
            subjectAreaHomeViewBehaviour = SubjectAreaHomeViewBehaviour.getInstance(getActivity());
            appCommonString = CommonStringBehavior.getInstance();

            // Constructed and discarded: only its constructor's effect, or the exception it may
            // throw, matters here.
            new NoGuidelineDownloadedViewBehaviour(getActivity());
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
            // On resource failure the bare inflated view is returned, so no adapter, indicators or
            // bar controls are set up, and the host is told through the listener.
            return v;
        }

        /** Getting the bitmaps holder object */
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        /** Getting the image from AppCommonUI to set the images on all pagers */
        if (backgroundImage == null) {
            // The image name is chosen for the current orientation, so portrait and landscape can
            // use different files.
            backgroundImage = AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
        } else if (backgroundImage.length() == 0) {
            backgroundImage = null;
        }

        /** Setting up the background */
        if (backgroundImage != null && isAdded()) {
            // The full path is the common images path plus "/" plus the name; isAdded guards
            // against drawing after the fragment is detached.
            bitmapsHolder.setBitmapWithoutBound(v, Constants.getCommonImagesPath((AppCompatActivity)
                    getActivity()) + "/" + backgroundImage);
        } else if (v.getTag() == null || !v.getTag().toString().equals(BACKGROUND_TAG)) {
            // Fallback when there is no image: a gradient in the design's background colour,
            // unless the root view is tagged with BACKGROUND_TAG.
            ResourceManager.setDrawable(v, ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
        }


        viewPager = (ViewPager) v.findViewById(R.id.pager);

        // Page indicator
        pagerButtons = (LinearLayout) v.findViewById(R.id.llpageindicator);

        // Must run after viewPager and pagerButtons are found, because it attaches the adapter to
        // the pager and fills the indicator strip.
        setAdapter();

        initialiseAllHome(v);
        return v;
    }

    @SuppressLint("InflateParams")
    private void setAdapter() {

        // Pages are built once and kept by the adapter; the adapter uses the activity's fragment
        // manager, not a child manager.
        final List<SubjectAreaGridViewFragment> fragments = getGridFragments();
        pageAdapter =
                new PagerAdapter(getActivity().getFragmentManager(), fragments);  // create the adapter
        // set the adapter
        viewPager.setAdapter(pageAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Recolours every indicator on each scroll callback. position is the leftmost
                // visible page, so when swiping from page 0 to 1 indicator 0 stays active until
                // page 1 settles with offset 0.
                for (int pgr = 0; pgr < pageAdapter.getCount(); pgr++) {

                    if (position == pgr) {

                        GradientDrawable drawable;
                        // The resource is set again before its background is read, so the colour
                        // is applied to the active shape; the cast assumes the resource is a
                        // GradientDrawable.
                        pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
                        drawable = (GradientDrawable) pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1)
                                .getBackground();
                        /*Getting the colour from the common key in design.plist for "pageIndicatorActiveColor"*/
                        drawable.setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor());

                    } else {
                        // Every non-current indicator gets the passive shape and the design's
                        // passive colour.
                        pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
                        GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).getBackground();
                        drawable.setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorPassiveColor());
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // One indicator is inflated per page, so child index pgr matches page index pgr in the
        // scroll listener; inflating with a null parent is why the method carries the
        // InflateParams suppression.
        for (int pagerindx = 0; pagerindx < pageAdapter.getCount(); pagerindx++) {

            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutResIdTabbar = li.inflate(R.layout.page_indicator, null);
            pagerButtons.addView(layoutResIdTabbar);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getResources().getDisplayMetrics();
    }

    /**
     * Serves pages from a fixed prebuilt list instead of creating them in getItem, and publishes
     * that list to the static fragmentsTemp.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<SubjectAreaGridViewFragment> fragments;

        public PagerAdapter(FragmentManager fragmentManager, List<SubjectAreaGridViewFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
            fragmentsTemp = fragments;
        }

        @Override
        public int getCount() {
            // Equals the number of pages from getGridFragments. That is at least one, unless an
            // exception stopped the build before the final page was added.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A single page needs no page indicator
            if (getCount() == 1) {
                // With a single page the first indicator is hidden with INVISIBLE, which keeps its
                // space in the layout. This relies on the indicators added at the end of
                // setAdapter existing when the pager asks for its pages.
                pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            return fragments.get(position);
        }


    }


    /**
     * The no-argument override does nothing; saving is done by the overload that takes a subject
     * area id.
     */
    @Override
    public void saveInHistory() {

    }

    /**
     * Keeps only downloaded rows and starts a new page after every getItemsInPage() rows of the
     * full list. With 4 per page and 10 downloaded rows, splits happen at indices 3 and 7, giving
     * pages of 4, 4 and 2. With exactly 8 rows the split at index 7 is skipped, because only one
     * row remains, so no empty last page is made. Rows that are not downloaded still count toward
     * the split, so such pages hold fewer items.
     */
    private List<SubjectAreaGridViewFragment> getGridFragments() {
        List<SubjectAreaGridViewFragment> gridFragments = new ArrayList<SubjectAreaGridViewFragment>();

        ArrayList<SubjectAreaViewItem> guidelinesList = HomeScreenDatabaseHandler.getInstance(context).getHomeScreenSubjectAreaItems(); // Getting the downloaded Guidelines List
        ArrayList<GridItem> items = new ArrayList<GridItem>(); // List to hold the GRID Items
        try {
            for (int pitem = 0; pitem < guidelinesList.size(); pitem++) {

                SubjectAreaViewItem glItem = guidelinesList.get(pitem);

                if (glItem.isDownloaded) {
                    String name = glItem.getSubjectName();

                    // The grid number is the row's index in the full database list, not its
                    // position among downloaded rows.
                    int item_no = pitem;
                    String iconName = glItem.getIconName();

                    // The icon path is resolved from the subject area id, the icon name and the
                    // density folder name.
                    GridItem gridItem = new GridItem(item_no, glItem.getSubjectAreaID(), name, 0, DrawableManager.getSubjectDrawableBitmapPath(context,
                            1, glItem.subjectAreaID, iconName, Constants.getDensityFolderName(context), new MainActivity()), "SubjectArea",
                            glItem.getPositionOnHomeScreen());
                    items.add(gridItem);
                }
                    // The second condition stops a split when the current row is the last one,
                    // leaving the remaining items to the final page added after the loop.
                    if (((pitem + 1) % subjectAreaHomeViewBehaviour.getItemsInPage()) == 0 && (guidelinesList.size() - pitem) > 1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("arrayList", items);
                        SubjectAreaGridViewFragment subjectAreaGridViewFragment = new SubjectAreaGridViewFragment();
                        subjectAreaGridViewFragment.setArguments(bundle);
                        gridFragments.add(subjectAreaGridViewFragment);

                        // A new list is needed because the Bundle keeps a reference to the old
                        // one; emptying the old list instead would empty the page just built.
                        items = new ArrayList<GridItem>();
                        items.clear();
                    }
            }
            // The last page always gets the leftover items, so an empty database still yields one
            // page with an empty list.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arrayList", items);

            SubjectAreaGridViewFragment subjectAreaGridViewFragment = new SubjectAreaGridViewFragment();
            subjectAreaGridViewFragment.setArguments(bundle);
            gridFragments.add(subjectAreaGridViewFragment);
        }catch (Exception e){
            // Any failure, including a zero page size dividing by zero, is only printed, and the
            // pages built so far are returned.
            e.printStackTrace();
        }

        return gridFragments;
    }

    /*setting the text size and color for navigation and main Top bar*/
    private void initialiseAllHome(View v) {
        // Constructed and discarded for its constructor's effect. The navigation bar below then
        // builds the top bar inside rl_homeTopBar, with the title taken from the behaviour.
        new com.brimemex.bb_modules.home.home_screen_pharma.DrawableManager(getActivity(), 0);
        NavigationBarFragment navigationBar = new NavigationBarFragment(subjectAreaHomeViewBehaviour, subjectAreaHomeViewBehaviour.getHomeTitle());
        navigationBar.onCreateView(getActivity(), v, R.id.rl_homeTopBar);

        View glBar = v.findViewById(R.id.search_view_search_bar);
        // The sub-header bar behind the search field gets a gradient in the design's sub-header
        // colour.
        ResourceManager.setDrawable(glBar,
                ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));

    /* ~~~~~~~~~~~~~~~~~~~ Search functionality ~~~~~~~~~~~~~~~~~~~ */
        AutoCompleteTextView edittextHomeSearch = (AutoCompleteTextView) v.findViewById(R.id.edittextHomeSearch);
        SearchBehavior searchBeh = SearchBehavior.getInstance(getActivity());
        // The search field is styled by the search behaviour and acts as a button: its click is
        // routed through onClick to the search view.
        searchBeh.getSearchEditTextBehavior().apply(getActivity(), edittextHomeSearch);
        edittextHomeSearch.setHint(searchBeh.getSearchBarHintText());
        edittextHomeSearch.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);
        edittextHomeSearch.setOnClickListener(this);
        final ImageView btnMyGLGetMore = (ImageView) v.findViewById(R.id.imgGetMoreGL);
        btnMyGLGetMore.setOnClickListener(this);


    /* ~~~~~~~~~~~~~~~~~~~ Get more guideline button ~~~~~~~~~~~~~~~~~~~ */
        final LinearLayout llGLGetMore = (LinearLayout) v.findViewById(R.id.llGetMoreGL);
        llGLGetMore.setOnClickListener(this);
        final RelativeLayout rlEscGLGetMore = (RelativeLayout) v.findViewById(R.id.rlEscGetmoreBar);
        final LinearLayout llEscGLGetMore = (LinearLayout) v.findViewById(R.id.llEscGetMoreGL);
        llEscGLGetMore.setOnClickListener(this);


  /* ~~~~~~~~~~~~~~~~~~~ Setting get more button UI as per the configured label type ~~~~~~~~~~~~~~~~~~~ */
        final boolean getMoreType = subjectAreaHomeViewBehaviour.isShowGuidelineMoreGlLabel();
        // false selects the standalone get-more button; true selects the label bar. Each branch
        // hides the other layout and chooses which badge view receives the count.
        if (getMoreType == false) {//-normal view
            ResourceManager.setDrawable(llGLGetMore, ResourceManager.createRectangleShape(subjectAreaHomeViewBehaviour.getMoreGlBtnBgColor(), null, subjectAreaHomeViewBehaviour.getMoreGlBtnRediousCorners()));
            llGLGetMore.setVisibility(subjectAreaHomeViewBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
            TextView txtgetGLMoreText = (TextView) llGLGetMore.findViewById(R.id.txtgetGLMoreText);
            txtgetGLMoreText.setText(subjectAreaHomeViewBehaviour.getMoreGlBtnText());
            txtgetGLMoreText.setTextColor(subjectAreaHomeViewBehaviour.getMoreGlBtnTextColor());
            if (subjectAreaHomeViewBehaviour.isGLMoreButtonHalfWidth()) {//-setting half size for button
                // The button takes half the screen width, so 1080 px gives 540 px. The search
                // field is restyled with the same corner radius.
                int width = getResources().getDisplayMetrics().widthPixels;
                ResourceManager.setDrawable(edittextHomeSearch, ResourceManager.createSearchBarRectangleShape(null, subjectAreaHomeViewBehaviour.getMoreGlBtnRediousCorners()));
                llGLGetMore.getLayoutParams().width = width / 2;
                llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            rlEscGLGetMore.setVisibility(View.GONE);
            availableGuidelineCount = (TextView) v.findViewById(R.id.txtNewGLCnt);
        } else {//-label bar view
            rlEscGLGetMore.setVisibility(View.VISIBLE);
            llGLGetMore.setVisibility(View.GONE);
            llEscGLGetMore.setVisibility(subjectAreaHomeViewBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
            // Only the first colour of the configured array is used, here and for the label
            // background below.
            llEscGLGetMore.setBackgroundColor(subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelBgColor()[0]);
            availableGuidelineCount = (TextView) v.findViewById(R.id.txtEscNewGLCnt);

            TextView textEscgetMoreBtnText = (TextView) v.findViewById(R.id.txtEscgetMoreGlBtnText);
            textEscgetMoreBtnText.setText(subjectAreaHomeViewBehaviour.getMoreGlBtnText());
            textEscgetMoreBtnText.setTextColor(subjectAreaHomeViewBehaviour.getMoreGlBtnTextColor());
            textEscgetMoreBtnText.setTextSize(subjectAreaHomeViewBehaviour.getMoreGlBtnTextSize());
            textEscgetMoreBtnText.setTypeface(Typeface.create(subjectAreaHomeViewBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));
            TextView textEscGetMoreGlBar = (TextView) v.findViewById(R.id.textEscGetMoreGlBar);
            textEscGetMoreGlBar.setText(subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelText());
            textEscGetMoreGlBar.setTextColor(subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelTextColor());
            textEscGetMoreGlBar.setTextSize(subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelTextSize());
            textEscGetMoreGlBar.setBackgroundColor(subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelBgColor()[0]);
            textEscGetMoreGlBar.setTypeface(Typeface.create(subjectAreaHomeViewBehaviour.getGuidelineMoreGlLabelTextFontFamily(), Typeface.NORMAL));
        }
    /* ~~~~~~~~~~~~~~~~~~~ Setting count of new guidelines ~~~~~~~~~~~~~~~~~~~ */
        llGLGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (countAvailablegl > 0) {
                    loadFragment.onLoadFragment(8, "");
                } else {
                    showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(),
                            appCommonString.getNoMoreGlAvailablePopupMsg(),
                            appCommonString.getOkButtonTitle());
                }
            }
        });

        // Same rule as the normal button, applied to the label-bar button.
        llEscGLGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (countAvailablegl > 0) {
                    loadFragment.onLoadFragment(8, "");
                } else {
                    showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(),
                            appCommonString.getNoMoreGlAvailablePopupMsg(),
                            appCommonString.getOkButtonTitle());
                }
            }
        });
        // Must come after both branches above, because it writes to whichever badge view was
        // chosen.
        setAvailableGLCount();

    /* ~~~~~~~~~~~~~~~~~~~ Setting download guidelines when no guidelines exist ~~~~~~~~~~~~~~~~~~~ */
        Button btnDownloadNewGuidelinesButton = (Button) v.findViewById(R.id.btnDownloadNewGuidelinesButton);
        Button btnAccessToolsButton = (Button) v.findViewById(R.id.btnAccessToolsButton);

        // These two buttons open host screens by fixed codes through loadFragment, without
        // checking the available count.
        btnDownloadNewGuidelinesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadFragment.onLoadFragment(8, "");
            }
        });

        btnAccessToolsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadFragment.onLoadFragment(1018);
            }
        });

    /* ~~~~~~~~~~~~~~~~~~~ Membership popup Alert ~~~~~~~~~~~~~~~~~~~ */
        objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
        // When enabled, the popup is shown each time this view is created.
        if (objMembeerShipPopupBehaviourAlert != null && objMembeerShipPopupBehaviourAlert.isEnableMembershipPopup()) {
            showMemmerShipAlert(objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons(),
                    AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(),
                    objMembeerShipPopupBehaviourAlert.getMembershipAlertMessage());

        }
    /* ~~~~~~~~~~~~~~~~~~~ Setting background image ~~~~~~~~~~~~~~~~~~~ */
        setBackgroundImage(subjectAreaHomeViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
    }

    /*********************************************************************************
     * Implementing the On click so that when the search bar is clicked the view is
     * changed to the next pager even if more than one pagers are present
     *********************************************************************************/
    @Override
    public void onClick(View v) {
        // Only the search field is handled; other views that registered this fragment as listener
        // fall through with no action.
        switch (v.getId()) {
            case R.id.edittextHomeSearch:
                onLoadViewInterface.loadViews(Constants.VIEWID_SEARCH, 1);
                break;
        }
    }

    /*******************************************************
     * Show Membership Alert dialog
     *******************************************************/
    private void showMemmerShipAlert(final ArrayList<AlertButton> alertButtons, String title, String message) {

        // The callbacks map to the positive, neutral and negative buttons from alertButtons
        // entries 0, 1 and 2, so the list needs at least three entries. An onClick of -1 means the
        // button only closes the dialog.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(Object... params) {

                if (alertButtons.get(0).getOnClick() != -1) {
                    loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {

                if (alertButtons.get(1).getOnClick() != -1) {
                    loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                if (alertButtons.get(2).getOnClick() != -1) {
                    Object[] alertData = new Object[2];
                    // Recreates the behaviour if the field was cleared, because the third button
                    // needs its messages.
                    if (objMembeerShipPopupBehaviourAlert == null) {
                        objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();

                    }
                    // The target screen receives the don't-ask-again message and the first
                    // button's text, read again from the behaviour rather than from alertButtons.
                    alertData[0] = objMembeerShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage();
                    alertData[1] = objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText();

                    loadFragment.onLoadFragment(alertButtons.get(2).getOnClick(), alertData);
                }
                return null;
            }
        });

        // A null title leaves the dialog without one; the button texts come from the same list
        // entries that drive the callbacks.
        if (title != null) {
            messageAlertDialog.setTitle(title);
        }
        messageAlertDialog.setPositiveButtonText(alertButtons.get(0).getText());
        messageAlertDialog.setNeutralButtonText(alertButtons.get(1).getText());
        messageAlertDialog.setNegativeButtonText(alertButtons.get(2).getText());
        messageAlertDialog.show(context.getFragmentManager().beginTransaction(), "dialog", true);
    }

    /** For Alert Messages */
    private void showOneButtonAlert(String title, String message, String positivebuttonText) {
        // The single callback returns true and does nothing else, so the dialog is purely
        // informational.
        MessageAlertDialog dialog = new MessageAlertDialog(message,
                new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        return true;
                    }
                }
        );
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(context.getFragmentManager().beginTransaction(), "dialog", true);
    }

    //**********************************************************************************
    // Store this in history
    //**********************************************************************************
    public void saveInHistory(String subjectAreaId) {
        // Create history piece for home pager view
        HistoryBase<SubjectAreaHomePageHistoryDataNode> piece = new HistoryBase<>(HistoryBase.HOME_SCREEN_SUBJECT_AREA);
        // The piece records the subject-area home view id and the given subject area id; storing
        // it is left to the host's history listener.
        piece.setDataNode(new SubjectAreaHomePageHistoryDataNode(Constants.VIEWID_SUBJECT_AREA_HOME, subjectAreaId));

        // call interface to save this in history
        historyListener.onSaveHistory(piece);
    }


    /** Setting the available guideline count on the new Guideline Icon*/
    private void setAvailableGLCount() {
        // Only runs when get-more is shown. For example, a count of 3 shows "3", and a count of 0
        // hides the badge with GONE.
        if (subjectAreaHomeViewBehaviour.isShowGetMoreGL()) {
            countAvailablegl = HomeScreenDatabaseHandler.getInstance(context).getAvailableGLForDownloadCount();
            if (countAvailablegl > 0) {
                availableGuidelineCount.setVisibility(View.VISIBLE);
                availableGuidelineCount.setText(String.valueOf(countAvailablegl));
            } else {
                availableGuidelineCount.setVisibility(View.GONE);
            }
        }
    }
}
