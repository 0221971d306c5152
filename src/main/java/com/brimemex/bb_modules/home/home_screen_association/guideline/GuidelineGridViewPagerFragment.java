/*
 * Builds a home screen made of a view pager whose pages each show a grid of downloaded guidelines,
 * with page indicators, a search field, get-more buttons, a latest-bookmarks toggle and an
 * empty-state panel. onCreateView sets the background and builds the pages from the home screen
 * database. initialiseAllHome then styles and wires each control from behaviour objects. The host
 * activity, cast in onAttach before any view exists, receives every navigation request. The stored
 * count of guidelines available for download decides whether a get-more click opens code 8 or
 * shows an alert, and whether the empty-state panel appears.
 */
package com.brimemex.bb_modules.home.home_screen_association.guideline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.bb_modules.bookmarks.BookmarkBehavior;
import com.brimemex.bb_modules.bookmarks.BookmarkItem;
import com.brimemex.bb_modules.bookmarks.my_fav_bookmark.FavouriteBookmarksAdapter;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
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
import com.brimemex.extra_modules.ad_slider.OverlaySponsorView;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnClickListener only for the search field; every other control gets its own anonymous
 * listener.
 */
public class GuidelineGridViewPagerFragment extends BaseFragment implements OnClickListener
{
    /**
     * Static, so all instances share it, and it stays false for the rest of the process once any
     * instance has stopped.
     */
    public static boolean firstLoad = true;

    public static final int VIEW_SUBJECT_AREA = 1001;

    public static final int VIEW_HISTORY = 1003;
    public static final int VIEW_TABHOME = 1005;

    /**
     * Analytics kinds passed to sendAdobeAnalytics.
     */
    public static final int STATE = 1;
    public static final int ACTION = 2;

    /**
     * Host activity, set in onAttach; it supplies the inflater service, the density folder name
     * and the fragment manager that shows dialogs.
     */
    private AppCompatActivity context;
    /**
     * Serves the pages built once in setAdapter.
     */
    private PagerAdapter pageAdapter;
    /**
     * Holds one indicator child per pager page, added in setAdapter and recoloured while the pager
     * scrolls.
     */
    private LinearLayout pagerButtons;
    private ViewPager viewPager;

    /**
     * Host activity seen as OnLoadViewInterface; it opens the search view and bookmark targets.
     */
    private OnLoadViewInterface OnLoadViewInterface;
    private GoogleAnalyticsTracker googleAnalyticsTracker;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private OnSaveHistoryListener historyListener;
    private LinearLayout llHomeMyFavbookmarks;
    private Button btnAccessToolsButton, btnDownloadNewGuidelinesButton;
    private LinearLayout llNoGuidelineDownloadedView;
    /**
     * availableGuidelineCount points at one of two count badges, chosen by whichever get-more
     * layout initialiseAllHome shows.
     */
    private TextView textNoGuidelinesDownloadedLabel, availableGuidelineCount;
    private NoGuidelineDownloadedViewBehaviour noGuidelinedownloadedViewBehaviour;
    private ListView myLatestBookmarksList;
    // List Variable for My Fav Bookmarks
    private ArrayList<BookmarkItem> myFavItem;
    // toggles the visibility of the latest bookmarks list
    private Boolean myLatestContent = true;

    /**
     * Told about a missing or corrupt resource when a behaviour object cannot be built in
     * onCreateView.
     */
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

    private String backgroundImage;
    /**
     * Tag value marking a root view whose background onCreateView must leave unchanged.
     */
    private static final String BACKGROUND_TAG = "backgroundTag";
    /**
     * Host activity as OnLoadFragment; every button that switches screens goes through it with a
     * numeric code.
     */
    private OnLoadFragment loadFragment;
    /**
     * Fetched for the activity in onCreateView before any image below is set.
     */
    private BitmapsHolder bitmapsHolder;

    /**
     * Built in initialiseAllHome; the third membership dialog button reads its do-not-ask message
     * from it and rebuilds it if null.
     */
    private MembershipAlertPopupBehaviour objMemberShipPopupBehaviourAlert;
    private CommonStringBehavior appCommonString;


    private GuidelineHomeViewBehaviour homeBehaviour;
    /**
     * Count as last read by setAvailableGLCount; it stays 0 while get-more is off, and any
     * get-more click then shows the no-more alert.
     */
    private int noOfAvailableGuideline;

    private OverlaySponsorView overlaySponsorView;
    private SponsorImageBehaviour sponsor;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // Inflated before any setup so the early return on a resource error still has a view to
        // hand back.
        View v = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);
        if(AppViewType.getInstance(getActivity()).isTabletModeActivated())
        {
        	// Integer maths: 40% of the width must reach 550 pixels or the tablet is locked to
        	// landscape. A 1200-pixel width gives 480, which is below 550, so landscape is
        	// requested.
        	if (getResources().getDisplayMetrics().widthPixels * 40 / 100 < 550)
        	{
        		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	}	
        }

        // All later styling reads these objects. If one cannot be built, the host is told and the
        // bare layout is returned with no pager, listeners or content.
        try
        {
            homeBehaviour = GuidelineHomeViewBehaviour.getInstance(getActivity());
            appCommonString = CommonStringBehavior.getInstance();
            noGuidelinedownloadedViewBehaviour = new NoGuidelineDownloadedViewBehaviour(getActivity());
        }
        catch(ResourceNotFoundOrCorruptException e)
        {
            LogCatManager.printLog(e);
            // resourceNotFoundListener is already set, because onAttach runs before onCreateView.
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
            return v;
        }
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        // A null name is read from the design settings for the current orientation. An empty name
        // kept from an earlier pass becomes null, which sends control to the tag or gradient
        // branches below.
        if(backgroundImage == null)
            backgroundImage = AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
        else
        if(backgroundImage.length() == 0)
            backgroundImage = null;

        // The image is loaded only while the fragment is attached; its path is the common images
        // folder, a slash and the name.
        if(backgroundImage != null && isAdded())
        {
            bitmapsHolder.setBitmapWithoutBound(v, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + backgroundImage);
        }
        else
        if(v.getTag() != null && v.getTag().toString().equals(BACKGROUND_TAG))
        {

        }
        else
        {
            // With no image and no background tag, the root gets a gradient built from the design
            // background colour.
            ResourceManager.setDrawable(v,
                    ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
        }

        viewPager = (ViewPager) v.findViewById(R.id.pager);
        pagerButtons = (LinearLayout) v.findViewById(R.id.llpageindicator);

        // Both trackers are rebuilt on each view creation and checked with isOn before anything is
        // sent.
        googleAnalyticsTracker = new GoogleAnalyticsTracker(getActivity());
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());

        // Looked up with the home view id as a string key. When there is no entry this stays null,
        // and the Adobe state and event helpers send nothing.
        adobeLogDataItem = AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_HOME));

        // Must follow the lookups of viewPager and pagerButtons, since setAdapter uses both.
        setAdapter();

        initialiseAllHome(v);

        return v;
    }

    /**
     * Order matters here: setAvailableGLCount needs the badge chosen by the get-more branch. The
     * empty-state check is repeated at the end, once the empty-state views have been found.
     */
    private void initialiseAllHome(View v)
    {
        String sAName = null;
        // With subject areas enabled the fragment must have arguments. A missing subjectAreaName
        // gives the plain home title and sends no landing-view analytics.
        if (SubjectAreaTOCViewBehaviour.getInstance(getActivity()).isEnable())
            sAName = getArguments().getString("subjectAreaName");

        NavigationBarFragment navigationBar;

        if (sAName != null)
        {
            navigationBar = new NavigationBarFragment(homeBehaviour, sAName);

            if (googleAnalyticsTracker != null && googleAnalyticsTracker.isOn())
            {
                // For a subject area named X this reports LandingView_X.
                googleAnalyticsTracker.catchOnLoadedContentPageReport("LandingView_"
                        + sAName);
            }
            if (adobeAnalyticsTracker != null && adobeAnalyticsTracker.isOn())
            {
                // The landing view entry must exist in the Adobe pair list while the tracker is
                // on, or the getViewName call fails. The state is that view name, a colon and the
                // subject area name.
                sendAdobeAnalyticsStateLog(AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList()
                        .get(String.valueOf(Constants.VIEWID_LANDING_VIEW_PAGE)).getViewName()
                        + ":" + sAName);
            }
        }
        else
        {
            navigationBar = new NavigationBarFragment(homeBehaviour,
                    homeBehaviour.getHomeTitle());
        }

        // Builds the top bar into the rl_homeTopBar container of this layout.
        navigationBar.onCreateView(getActivity(), v, R.id.rl_homeTopBar);

        // search
        View glBar = v.findViewById(R.id.search_view_search_bar);
        ResourceManager.setDrawable(glBar, ResourceManager.createGradientDrawable(
                AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));
        // The bar is coloured even when it is then hidden.
        if(!homeBehaviour.isShowSearchBar())
            glBar.setVisibility(View.GONE);

        AutoCompleteTextView edittextHomeSearch = (AutoCompleteTextView) v.findViewById(R.id.edittextHomeSearch);
        SearchBehavior searchBeh = SearchBehavior.getInstance(getActivity());
        searchBeh.getSearchEditTextBehavior().apply(getActivity(), edittextHomeSearch);
        edittextHomeSearch.setHint(searchBeh.getSearchBarHintText());
        // Uses the first entry of the configured hint colour array.
        edittextHomeSearch.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);
        // Tapping the field does not start typing; it reaches this fragment's onClick, which loads
        // the search view.
        edittextHomeSearch.setOnClickListener(this);

        //GetMore GL implementation
        final ImageView btnMyGLGetMore = (ImageView) v.findViewById(R.id.imgGetMoreGL);
        // The two get-more containers get anonymous listeners further down that replace these.
        // btnMyGLGetMore's listener is replaced only in the older layout branch.
        btnMyGLGetMore.setOnClickListener(this);
        final LinearLayout llGLGetMore = (LinearLayout) v.findViewById(R.id.llGetMoreGL);
        llGLGetMore.setOnClickListener(this);

        // new EscentisNext button
        RelativeLayout rlEscGLGetMore = (RelativeLayout) v.findViewById(R.id.rlEscGetmoreBar);
        LinearLayout llEscGLGetMore = (LinearLayout) v.findViewById(R.id.llEscGetMoreGL);
        llEscGLGetMore.setOnClickListener(this);
        //Check Type GetMoreButton 

        final boolean getMoreType = homeBehaviour.isShowGuidelineMoreGlLabel();
        // Chooses between the labelled bar (rlEscGetmoreBar) and the older rounded button. Each
        // branch also picks which count badge setAvailableGLCount will fill.
        if(getMoreType)
        {
            rlEscGLGetMore.setVisibility(View.VISIBLE);
            llGLGetMore.setVisibility(View.GONE);

            llEscGLGetMore.setVisibility(homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
            // Uses the first colour of the label behaviour's background array.
            llEscGLGetMore.setBackgroundColor(homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().getBgColor()[0]);

            availableGuidelineCount = (TextView) v.findViewById(R.id.txtEscNewGLCnt);
            TextView textEscgetMoreBtnText=(TextView)v.findViewById(R.id.txtEscgetMoreGlBtnText);
            textEscgetMoreBtnText.setText(homeBehaviour.getMoreGlBtnText());
            textEscgetMoreBtnText.setTextColor(homeBehaviour.getMoreGlBtnTextColor()); 
            textEscgetMoreBtnText.setTextSize(homeBehaviour.getMoreGlBtnTextSize());
            textEscgetMoreBtnText.setTypeface(Typeface.create(homeBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));

            final ImageView plusButtonImage = (ImageView) v.findViewById(R.id.imgEscGetMoreGL);
            // An empty image name keeps the layout's own icon. Otherwise the name plus .png is
            // looked up in the common images folder, and only an existing file is loaded.
            if(!homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase(""))
            {
                String path = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png";
                File file = new File(path);

                if(file.exists())
                {
                    bitmapsHolder.setBitmap(plusButtonImage, Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png", getResources().getInteger(R.integer.icon_height));
                    // With a custom icon present, the bar is set to 150 pixels wide.
                    llEscGLGetMore.getLayoutParams().width = 150;
                }
            }
            TextView textEscGetMoreGlBar=(TextView)v.findViewById(R.id.textEscGetMoreGlBar);
            homeBehaviour.getGuidelineMoreGlLabelTextViewBehaviour().apply(getActivity(), textEscGetMoreGlBar);
        }
        else// old getmore button implementation
        {
            // Draws a rounded rectangle in the configured colour and corner radius.
            ResourceManager.setDrawable(llGLGetMore, ResourceManager.createRectangleShape(homeBehaviour.getMoreglBgColor(), null, homeBehaviour.getMoreGlBtnRediousCorners()));
            llGLGetMore.setVisibility(homeBehaviour.isShowGetMoreGL() ? View.VISIBLE : View.GONE);
            TextView txtgetGLMoreText = (TextView) llGLGetMore.findViewById(R.id.txtgetGLMoreText);
            txtgetGLMoreText.setText(homeBehaviour.getMoreGlBtnText());
            txtgetGLMoreText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());
            // Half-width mode takes half of 40% of the width on tablets in portrait, half of 35%
            // on tablets in landscape, and half the full width on phones. The search field gets a
            // rounded shape with the same corners.
            if(homeBehaviour.isGLMoreButtonHalfWidth())
            {
                int width = getResources().getDisplayMetrics().widthPixels;

                ResourceManager.setDrawable(edittextHomeSearch,
                        ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners()));

                if(AppViewType.getInstance(getActivity()).isTabletModeActivated())
                {
                	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                	{
                		// A 1200-pixel width gives 1200 × 0.40 = 480, halved to 240 pixels.
                		llGLGetMore.getLayoutParams().width = (int) (width * ((double) 40 / 100)) / 2;
                	}
                	else
                	{
                		// A 1920-pixel width gives 1920 × 0.35 = 672, halved to 336 pixels.
                		llGLGetMore.getLayoutParams().width = (int) (width * ((double) 35 / 100)) / 2;
                	}
                }
                else
                {
                	// Integer halving, so 1080 pixels gives 540.
                	llGLGetMore.getLayoutParams().width = width / 2;	
                }
                
                llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            rlEscGLGetMore.setVisibility(View.GONE);
            availableGuidelineCount = (TextView) v.findViewById(R.id.txtNewGLCnt);

            // Same icon rule as the labelled branch, except a null name is also skipped.
            if(homeBehaviour.getMoreGlBtnImg() != null && !homeBehaviour.getMoreGlBtnImg().equalsIgnoreCase(""))
            {
                String path = null;
                path = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png";
                File file = new File(path);

                if(file.exists())
                {
                    bitmapsHolder.setBitmap(btnMyGLGetMore,
                            Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + File.separator + homeBehaviour.getMoreGlBtnImg() + ".png",
                            getResources().getInteger(R.integer.icon_height));
                }
            }
            // Replaces the fragment listener set above. With the stored count at 0 or below it
            // shows the no-more alert; otherwise it asks the host for code 8 with an empty
            // argument.
            btnMyGLGetMore.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(noOfAvailableGuideline <= 0)
                    {
                        showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), appCommonString.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
                    }
                    else
                    {
                        loadFragment.onLoadFragment(8, "");
                    }
                }
            });
        }
        // Set in both layouts. The count is checked at click time, so it uses whatever
        // setAvailableGLCount stored last.
        llGLGetMore.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(noOfAvailableGuideline <= 0)
                {
                    showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), appCommonString.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
                }
                else
                {
                    loadFragment.onLoadFragment(8, "");
                }
            }
        });
        // Same rule for the labelled bar: a stored count of 0 or below shows the alert instead of
        // loading code 8.
        llEscGLGetMore.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(noOfAvailableGuideline <= 0)
                {

                    showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), appCommonString.getNoMoreGlAvailablePopupMsg(), appCommonString.getOkButtonTitle());
                }
                else
                {
                    loadFragment.onLoadFragment(8, "");
                }
            }
        });
        // Must run after availableGuidelineCount is found in either branch.
        // llNoGuidelineDownloadedView is still null here, so this call's empty-state step does
        // nothing; the check is repeated below once that view exists.
        setAvailableGLCount();

        // bookmarks
        llHomeMyFavbookmarks = (LinearLayout) v.findViewById(R.id.homeMyFavbookmarks);
        Button btnMyFavouriteBookmarks = (Button) v.findViewById(R.id.btnMyFavouriteBookmarks);

        // myLatestBookmarksList and myFavItem are created only when this feature is on, and
        // myFavBookmarks uses both, so it expects the feature to be on.
        if(homeBehaviour.isEnableMyFavBookmark())
        {
            homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(getActivity(), btnMyFavouriteBookmarks);
            bitmapsHolder.setBitmap(btnMyFavouriteBookmarks, Constants.getAssociationHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
            // Bottom padding equal to the bookmarks button's height keeps the page indicators
            // clear of the button.
            pagerButtons.setPadding(0, 0, 0, btnMyFavouriteBookmarks.getLayoutParams().height);

            myLatestBookmarksList = (ListView) v.findViewById(R.id.myLatestBookmarksList);
            myFavItem = new ArrayList<BookmarkItem>();
        }

        // This listener is replaced by the one set further down on the same view, found again by
        // the same id.
        btnMyFavouriteBookmarks.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                System.out.println("my fv bookma rk");
                myFavBookmarks();
            }
        });

        // no download alert

        llNoGuidelineDownloadedView = (LinearLayout) v.findViewById(R.id.llNoGlDownloadView);
        textNoGuidelinesDownloadedLabel = (TextView) v.findViewById(R.id.textNoGuidelinesDownloadedLabel);
        btnDownloadNewGuidelinesButton = (Button) v.findViewById(R.id.btnDownloadNewGuidelinesButton);
        btnAccessToolsButton = (Button) v.findViewById(R.id.btnAccessToolsButton);

        // Loads code 8 directly, without checking the available count as the get-more buttons do.
        btnDownloadNewGuidelinesButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadFragment.onLoadFragment(8, "");
            }
        });
        // Asks the host for code 1018.
        btnAccessToolsButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadFragment.onLoadFragment(1018);
            }
        });

        // bookmarks
        llHomeMyFavbookmarks = (LinearLayout) v.findViewById(R.id.homeMyFavbookmarks);
        Button btnMyFavouriteBookmarks1 = (Button) v.findViewById(R.id.btnMyFavouriteBookmarks);

        // The panel shows when the stored count reaches available plus downloaded. When the count
        // comes fresh from setAvailableGLCount, that means nothing is downloaded: 3 available and
        // 0 downloaded gives 3 >= 3, while 3 and 2 gives 3 >= 5, which hides the panel. With
        // get-more off the stored count is 0, so the panel shows only when both database counts
        // are 0.
        if(noOfAvailableGuideline >= (HomeScreenDatabaseHandler.getInstance(getActivity()).getAvailableGLForDownloadCount() + HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedGLCount()))
        {
            if(noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable())
                loadEmptyGLHomeScreen();
        }
        else
        {
            llNoGuidelineDownloadedView.setVisibility(View.GONE);
            if(homeBehaviour.isEnableMyFavBookmark())
                llHomeMyFavbookmarks.setVisibility(View.VISIBLE);
            else
                llHomeMyFavbookmarks.setVisibility(View.GONE);
        }
        // Same view and list as above, so the styling is applied again and myFavItem gets a new
        // empty list.
        if(homeBehaviour.isEnableMyFavBookmark())
        {
            homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(getActivity(), btnMyFavouriteBookmarks1);
            bitmapsHolder.setBitmap(btnMyFavouriteBookmarks1, Constants.getAssociationHomeViewImagesPath((AppCompatActivity) getActivity()) + File.separator + homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());

            myLatestBookmarksList = (ListView) v.findViewById(R.id.myLatestBookmarksList);
            myFavItem = new ArrayList<BookmarkItem>();
        }

        btnMyFavouriteBookmarks1.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                myFavBookmarks();
            }
        });

        // Shows the membership dialog during view creation whenever the behaviour enables it,
        // titled with the app name.
        objMemberShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();

        if(objMemberShipPopupBehaviourAlert != null)
        {
            if(objMemberShipPopupBehaviourAlert.isEnableMembershipPopup())
            {
                showMemerShipAlert(objMemberShipPopupBehaviourAlert.getMembershipAlertButtons(), AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), objMemberShipPopupBehaviourAlert.getMembershipAlertMessage());
            }
        }
        // Passes the home behaviour's background image for the current orientation to
        // setBackgroundImage.
        setBackgroundImage(homeBehaviour.getBgImage(getResources().getConfiguration().orientation));


    }

    /**
     * Runs before onCreateView. The host must be an AppCompatActivity that implements
     * OnLoadViewInterface, OnSaveHistoryListener, ResourceNotFoundOrCorruptListener and
     * OnLoadFragment, or one of these casts throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = (AppCompatActivity) activity;
        OnLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        firstLoad = false;
    }

    /**
     * Creates the pages from getGridFragments, then inflates exactly one indicator per page.
     * onPageScrolled reads indicator children by page index, so the two counts must match.
     */
    private void setAdapter()
    {
        List<GuidelineGridViewFragment> gridFragments = getGridFragments();

        // Uses the activity's framework fragment manager, as the v13 FragmentStatePagerAdapter
        // requires.
        pageAdapter = new PagerAdapter(getActivity().getFragmentManager(), gridFragments);
        viewPager.setAdapter(pageAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {

            }

            // Recolours on every scroll callback rather than on selection. position is the page at
            // the left edge, so the current indicator stays active until the drag passes halfway.
            // Both indicator drawables must be shape drawables for the GradientDrawable cast to
            // hold.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

                for(int pgr = 0; pgr < pageAdapter.getCount(); pgr++)
                {
                    if(position == pgr)
                    {
                        pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
                        GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).getBackground();
                        drawable.setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor());
                    }
                    else
                    {
                        pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
                        GradientDrawable drawable = (GradientDrawable) pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).getBackground();
                        drawable.setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorPassiveColor());
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        for(int pagerindx = 0; pagerindx < pageAdapter.getCount(); pagerindx++)
        {
            // Inflated with a null parent, so the root's layout attributes are dropped and addView
            // gives the indicator pagerButtons' default params.
            LayoutInflater inflaterTabbar = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup nullParent = null;
            View layoutResIdTabbar = inflaterTabbar.inflate(R.layout.page_indicator, nullParent, false);
            pagerButtons.addView(layoutResIdTabbar);
        }

    }

    /**
     * Reads only the given area's guidelines when subject areas are on and a subjectAreaID
     * argument exists, and all downloaded guidelines otherwise. Entries without isDownloaded are
     * skipped. One last page for the leftover items is always added, so an empty list yields one
     * empty page. If an exception is thrown, the pages built so far are returned without that last
     * page.
     */
    private List<GuidelineGridViewFragment> getGridFragments()
    {
        List<GuidelineGridViewFragment> gridFragments = new ArrayList<GuidelineGridViewFragment>();
        ArrayList<GridItem> items;
        ArrayList<GuidelineItem> guidelinesList;
        int item_no = 0;

        String sAID = null;

        if (SubjectAreaTOCViewBehaviour.getInstance(getActivity()).isEnable())
            sAID = getArguments().getString("subjectAreaID");
        if (sAID != null)
            guidelinesList = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelinesIdListBySAIdFromglAndSAIdTable(sAID);
        else
            guidelinesList = HomeScreenDatabaseHandler.getInstance(getActivity()).getAllDownloadedGuidelines();

        items = new ArrayList<GridItem>();

        try
        {
            for(int pitem = 0; pitem < guidelinesList.size(); pitem++)
            {
                GuidelineItem glItem = guidelinesList.get(pitem);
                if(glItem.isDownloaded)
                {
                    String name = glItem.getProductName();
                    // item_no is the index in the full list, so numbers have gaps where entries
                    // were skipped.
                    item_no = pitem;
                    String iconName = glItem.getIconName();
                    String guidelineID = glItem.getGuidelineID();

                    items.add(new GridItem(item_no, guidelineID, name, 0,
                            DrawableManager.getGuidelineFolderDrawableBitmapPath((AppCompatActivity) getActivity(), glItem.getGuidelineID(),
                                    iconName, Constants.getDensityFolderName(context), new MainActivity()), "GuidelineFolder",
                            glItem.getPositionOnHomeScreen()));

                    // start a new page once the current one is full and more guidelines follow
                    if((pitem + 1) % Constants.itemsinSGLPage == 0 && (guidelinesList.size() - pitem) > 1)
                    {
                        Bundle args = new Bundle();
                        // Each page receives its items under the arrayList key. A new list is
                        // started so the bundled one is not added to afterwards.
                        args.putParcelableArrayList("arrayList", items);
                        GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
                        guidelineGridViewFragment.setArguments(args);
                        gridFragments.add(guidelineGridViewFragment);
                        items = new ArrayList<GridItem>();
                        items.clear();
                    }
                }

            }

            // The final page takes whatever is left, possibly nothing.
            Bundle args = new Bundle();
            args.putParcelableArrayList("arrayList", items);
            GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
            guidelineGridViewFragment.setArguments(args);
            gridFragments.add(guidelineGridViewFragment);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return gridFragments;
    }

    /**
     * Serves the prebuilt page fragments by index and publishes the same list in the static
     * fragmentsTemp.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter
    {
        private final List<GuidelineGridViewFragment> fragments;

        public PagerAdapter(final FragmentManager fragmentManager, final List<GuidelineGridViewFragment> fragments)
        {
            super(fragmentManager);
            this.fragments = fragments;
            GuidelineGridViewPagerFragment.fragmentsTemp = fragments;
        }

        @Override
        public GuidelineGridViewFragment getItem(int pos)
        {
            // With a single page, its only indicator is hidden. pagerButtons must already hold
            // that child when a page is first requested.
            if(getCount() == 1)
            {
                pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
            }
            return fragments.get(pos);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }
    }

    /**
     * Static, so it keeps the list from the latest PagerAdapter across all instances.
     */
    public static List<GuidelineGridViewFragment> fragmentsTemp;

    @Override
    public void onClick(View v)
    {
        // Only the search field is handled; it loads the search view with argument 1, and any
        // other id is ignored.
        switch(v.getId())
        {
            case R.id.edittextHomeSearch:
                OnLoadViewInterface.loadViews(Constants.VIEWID_SEARCH, 1);
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void loadEmptyGLHomeScreen()
    {
        if(llNoGuidelineDownloadedView != null)
        {
            llNoGuidelineDownloadedView.setVisibility(View.VISIBLE);
            // Uses the first colour of the configured array.
            llNoGuidelineDownloadedView.setBackgroundColor(noGuidelinedownloadedViewBehaviour.getNoGLDownloadedViewBgColor()[0]);
            textNoGuidelinesDownloadedLabel.setText(noGuidelinedownloadedViewBehaviour.getNoGLLabelText());
            textNoGuidelinesDownloadedLabel.setTextColor(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextColor());
            textNoGuidelinesDownloadedLabel.setTextSize(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextSize());
            textNoGuidelinesDownloadedLabel.setTypeface(Typeface.create(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextFontFamily(), Typeface.NORMAL));

            noGuidelinedownloadedViewBehaviour.getAccessToolButton().apply(getActivity(), btnAccessToolsButton);
            noGuidelinedownloadedViewBehaviour.getDownloadGLButton().apply(getActivity(), btnDownloadNewGuidelinesButton);
            // bookmarks
            if(homeBehaviour.isEnableMyFavBookmark())
                llHomeMyFavbookmarks.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Acts only while get-more is on. It reads the available count, shows it on the badge above 0
     * and hides the badge at 0, then shows or hides the empty-state panel. Being public, it can be
     * called again later; availableGuidelineCount must already be set.
     */
    public void setAvailableGLCount()
    {
        if(homeBehaviour.isShowGetMoreGL())
        {
            noOfAvailableGuideline = HomeScreenDatabaseHandler.getInstance(getActivity()).getAvailableGLForDownloadCount();
            if(noOfAvailableGuideline > 0)
            {
                availableGuidelineCount.setVisibility(View.VISIBLE);
                availableGuidelineCount.setText(String.valueOf(noOfAvailableGuideline));
            }
            else
            {
                availableGuidelineCount.setVisibility(View.GONE);
            }
            // The left side was just read from the same count, so this holds when the downloaded
            // count is 0 or below: 4 available and 0 downloaded gives 4 >= 4.
            if(noOfAvailableGuideline >= (HomeScreenDatabaseHandler.getInstance(getActivity()).getAvailableGLForDownloadCount() + HomeScreenDatabaseHandler.getInstance(getActivity()).getDownloadedGLCount()))
            {
                if(noGuidelinedownloadedViewBehaviour.isNoGLDownloadedViewEnable())
                    loadEmptyGLHomeScreen();
            }
            else
            {
                if(llNoGuidelineDownloadedView != null)
                    llNoGuidelineDownloadedView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void myFavBookmarks()
    {
        myFavItem.clear();
        // Replaces the cleared list with what giveLastBookmarks returns for 4; the item click
        // below reads this new list.
        myFavItem = NotesBookmarksDatabaseHandler.getInstance(getActivity()).giveLastBookmarks(4);

        FavouriteBookmarksAdapter mFBAdapter = new FavouriteBookmarksAdapter((AppCompatActivity) getActivity(), R.layout.my_favourite_bookmarks_list_item, myFavItem);

        if(myLatestContent)
        {
            // Divider colour is the first entry of the bookmark behaviour's parent divider
            // colours, at 2 pixels high.
            myLatestBookmarksList.setDivider(new ColorDrawable(BookmarkBehavior.getInstance(getActivity()).getParentItemDividerColor()[0]));
            myLatestBookmarksList.setDividerHeight(2);
            myLatestBookmarksList.setAdapter(mFBAdapter);

            myLatestBookmarksList.setOnItemClickListener(new OnItemClickListener()
            {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
                {
                    // Opens the bookmark's guideline at the first page number stored on it.
                    // Positions match because the adapter was built from this same list.
                    OnLoadViewInterface.onFavBookmarksListItemClick(
                            myFavItem.get(position).getGuidelineID(),
                            myFavItem.get(position).getBookmarkChapterHtmlPageNumber().get(0), 3, 111);
                }
            });

            if(mFBAdapter.getCount() <= 0)
            {
                // An empty result leaves the list hidden but still flips the flag, so the next
                // click takes the hide branch.
                showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
            }
            else
            {
                myLatestBookmarksList.setVisibility(View.VISIBLE);
            }
            myLatestContent = false;
        }
        else
        {
            if(mFBAdapter.getCount() <= 0)
            {
                showOneButtonAlert(AppCommonUI.getInstance(getActivity()).getGeneralInformation().getAppName(), "You have not bookmarked content yet", appCommonString.getOkButtonTitle());
            }
            myLatestContent = true;
            myLatestBookmarksList.setVisibility(View.GONE);
        }
    }

    /**
     * alertButtons must hold at least three entries, mapped in order to the positive, neutral and
     * negative buttons. Each button asks the host for the code stored on it, and a code of -1
     * makes its callback do nothing.
     */
    private void showMemerShipAlert(final ArrayList<AlertButton> alertButtons, final String title, final String message)
    {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message,

                new Callback()
                {
                    @Override
                    public Object callback(Object... params)
                    {
                        if(alertButtons.get(0).getOnClick() != -1)
                        {
                            loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
                        }
                        return null;
                    }
                },

                new Callback()
                {
                    @Override
                    public Object callback(Object... params)
                    {
                        if(alertButtons.get(1).getOnClick() != -1)
                            loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
                        return null;
                    }
                },

                new Callback()
                {
                    @Override
                    public Object callback(Object... params)
                    {
                        // The negative button also passes a two-element array holding the
                        // do-not-ask message and the first membership button's text, rebuilding
                        // the behaviour object if the field is null.
                        if(alertButtons.get(2).getOnClick() != -1)
                        {
                            Object[] alertData = new Object[2];

                            if(objMemberShipPopupBehaviourAlert == null)
                                objMemberShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();

                            alertData[0] = objMemberShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage();
                            alertData[1] = objMemberShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText();
                            loadFragment.onLoadFragment(alertButtons.get(2).getOnClick(), alertData);
                        }
                        return null;
                    }
                });

        // A null title leaves the dialog untitled.
        if(title != null)
            messageAlertDialog.setTitle(title);
        messageAlertDialog.setPositiveButtonText(alertButtons.get(0).getText());
        messageAlertDialog.setNeutralButtonText(alertButtons.get(1).getText());
        messageAlertDialog.setNegativeButtonText(alertButtons.get(2).getText());
        // Shown through a new transaction on the activity's fragment manager under the tag dialog.
        messageAlertDialog.show(context.getFragmentManager().beginTransaction(), "dialog", true);
    }

    @SuppressLint("CommitTransaction")
    private void showOneButtonAlert(final String title, final String message, final String positivebuttonText)
    {
        // Single-button message dialog; its callback only returns true.
        MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback()
        {
            @Override
            public Object callback(Object... params)
            {
                return true;
            }
        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(context.getFragmentManager().beginTransaction(), "dialog", true);
    }

    @Override
    public void saveInHistory()
    {

        // Records the home screen with subtype 1, storing the density folder name as the position
        // item name.
        HomeScreenHistoryPiece piece = new HomeScreenHistoryPiece();
        piece.setPosItemName(Constants.getDensityFolderName(context));
        piece.setSubType(1);
        historyListener.onSaveHistory(piece);

    }

    public void saveInHistory(String iconPosition, String subjectAreaId)
    {
        HomeScreenHistoryPiece piece = new HomeScreenHistoryPiece(Constants.getDensityFolderName(context), iconPosition, subjectAreaId);

        // Subtype 2 marks a subject area entry and needs a non-empty id; a null or empty id gives
        // subtype 1, the same as the plain home entry.
        if(subjectAreaId != null && subjectAreaId.length() > 0)
            piece.setSubType(2);
        else
            piece.setSubType(1);

        historyListener.onSaveHistory(piece);
    }

    private void sendAdobeAnalyticsStateLog(final String state)
    {
        // Sends nothing without a home log entry; the state name is passed on as given.
        if(adobeLogDataItem != null)
        {
            HashMap<String, Object> hashMapProperties = getAdobeLogData();

            sendAdobeAnalytics(STATE, state, hashMapProperties);
        }
    }

    private void sendEventAdobeTrack(final String actionString)
    {
        if(adobeLogDataItem != null)
        {
            HashMap<String, Object> hashMapProperties = new HashMap<String, Object>();
            // The sent name is the entry's event name, a colon and the action, so event Home with
            // action Search becomes Home:Search.
            final String viewNameToSent = adobeLogDataItem.getEventName() + ":" + actionString;

            hashMapProperties = getAdobeLogData();

            sendAdobeAnalytics(ACTION, viewNameToSent, hashMapProperties);
        }
    }

    // Create HashMap object For adobe properties
    HashMap<String, Object> getAdobeLogData()
    {
        // Without a log entry the map stays empty; otherwise both @pageType and @section carry the
        // category name.
        HashMap<String, Object> stringStringHashMap = new HashMap<String, Object>();
        if(adobeLogDataItem != null)
        {
            stringStringHashMap.put("@pageType", adobeLogDataItem.getCategoryName());
            stringStringHashMap.put("@section", adobeLogDataItem.getCategoryName());
        }
        return stringStringHashMap;
    }

    private void sendAdobeAnalytics(final int analyticsType, final String viewName, final HashMap<String, Object> propertiesToSend)
    {
        // isOn is checked here as well, so nothing is sent while the tracker is off. STATE sends a
        // state, and any other type, ACTION included, sends an event.
        if(adobeAnalyticsTracker.isOn())
        {
            if(analyticsType == STATE)
            {
                adobeAnalyticsTracker.sendAnalyticsState(viewName, propertiesToSend);
            }
            else
                adobeAnalyticsTracker.sendAnalyticsEvent(viewName, propertiesToSend);
        }
    }

}
