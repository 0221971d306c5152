/*
 * Shows one guideline's folder items on a tablet as pages of icon grids in a swipeable pager,
 * under a navigation bar, a search field and a background image or colour. The host activity is
 * cast to three roles in onAttach, and onCreateView then does four things in order: resolve the
 * background, find the pager and indicator strip, create the analytics trackers, and run
 * setAdapter followed by initialiseAllHome. getGridFragments reads the items from the home-screen
 * database, splits them into LandingPageGridFragment pages and passes the pages to PagerAdapter.
 * Each page gets one indicator view, recoloured as the user scrolls. onStop records the screen in
 * history, and a click on the search field asks the host to load the search view.
 */
package com.brimemex.bb_modules.home.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.search.SearchBehavior;
import com.brimemex.bb_modules.toc.main_toc.DrawableManager;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.copd_pocket_novartis.MainActivity;
import com.brimemex.copd_pocket_novartis.R;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.dataholders.BitmapsHolder;
import com.brimemex.supporting_modules.graphics.ResourceManager;
import com.brimemex.supporting_modules.views.NavigationBarFragment;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LandingPageGridViewTablet extends BaseFragment implements View.OnClickListener{

    /**
     * Static, so it is shared across instances; each PagerAdapter constructor overwrites it with
     * that adapter's page list, so it holds the pages of the most recently built adapter.
     */
    public static List<LandingPageGridFragment> fragmentsTemp;
    private ViewPager awesomePager;
    private PagerAdapter pageAdapter;
    private AppCompatActivity appCompatActivity;
    private GuidelineHomeViewBehaviour homeBehaviour;
    private LandingPageBehavior landingViewBehaviour;
	private LinearLayout pagerButtons;
    /**
     * When the inflated root view already carries this tag, the background-colour gradient is not
     * applied.
     */
    private final static String BACKGROUND_TAG= "backgroundTag";

    private String glId;
    /**
     * Stays null until onCreateView resolves it. An empty name is turned back into null, so the
     * lookup is repeated the next time the view is created.
     */
    private String backgroundImage;

    /**
     * The field shares its type's name; Java resolves the name to this variable in onClick, so the
     * call goes to the attached activity.
     */
    private OnLoadViewInterface OnLoadViewInterface;
    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private AdobeLogDataItem adobeLogDataItem;
    private GoogleAnalyticsTracker googleAnalyticsTracker;
    private  OnSaveHistoryListener historyListener;

    /**
     * Selects sendAnalyticsState in sendAdobeAnalytics; ACTION and any other value send an event
     * instead.
     */
    public static final int STATE  = 1;
    public static final int ACTION = 2;
    /**
     * Precondition: the host must be an AppCompatActivity that also implements OnLoadViewInterface
     * and OnSaveHistoryListener, otherwise these casts throw ClassCastException while attaching.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        appCompatActivity=(AppCompatActivity)activity;
        OnLoadViewInterface = (OnLoadViewInterface) activity;
        historyListener=(OnSaveHistoryListener)activity;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void saveInHistory() {
        // When the subject-area view is enabled, the subject-area ID is read from the database
        // entry for the "ID" argument; otherwise it is stored as an empty string.
        HistoryBase< LandingPageHistoryDataNode > piece=new HistoryBase<LandingPageHistoryDataNode>( HistoryBase.LANDING_PAGE_HOME);
        if(SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isSAViewEnable())
            piece.setDataNode(new LandingPageHistoryDataNode(Constants.VIEWID_LANDING_VIEW_PAGE, getArguments().getString("ID"),
                    HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(getArguments().getString("ID")).getSubjectAreaID()));
        else
            piece.setDataNode(new LandingPageHistoryDataNode(Constants.VIEWID_LANDING_VIEW_PAGE, getArguments().getString("ID"),""));
        historyListener.onSaveHistory(piece);
    }

    public void saveInHistory(String subjectAreaID){
        // Records a FOLDER_VIEW entry instead of LANDING_PAGE_HOME. When the subject-area view is
        // enabled, a null or empty subjectAreaID falls back to the database lookup used by the
        // no-argument overload.
        HistoryBase< FolderViewPageHistoryDataNode > piece=new HistoryBase<FolderViewPageHistoryDataNode>( HistoryBase.FOLDER_VIEW);
        if(SubjectAreaHomeViewBehaviour.getInstance(getActivity()).isSAViewEnable()) {
            if (subjectAreaID==null || subjectAreaID.equals(""))
                piece.setDataNode(new FolderViewPageHistoryDataNode(Constants.VIEWID_LANDING_VIEW_PAGE, getArguments().getString("ID"),
                        HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(getArguments().getString("ID")).getSubjectAreaID()));
            else
                piece.setDataNode(new FolderViewPageHistoryDataNode(Constants.VIEWID_LANDING_VIEW_PAGE, getArguments().getString("ID"),
                        subjectAreaID));
        }
        else
            piece.setDataNode(new FolderViewPageHistoryDataNode(Constants.VIEWID_LANDING_VIEW_PAGE, getArguments().getString("ID"),""));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onStop(){
        super.onStop();
        // Runs on every stop, so returning to this screen through history requires only that the
        // fragment has been stopped once.
        saveInHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.tablet_grid_landing_page_pager, container, false);

        if(AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            // Forces landscape when 40% of the width is below 550 px; e.g. 1280 px wide gives 512,
            // which forces landscape, while 1440 px gives 576, which leaves it alone. Multiplying
            // before dividing keeps the integer result from truncating early.
            if((getResources().getDisplayMetrics().widthPixels * 40) / 100 < 550)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        homeBehaviour = GuidelineHomeViewBehaviour.getInstance(getActivity());
        landingViewBehaviour = LandingPageBehavior.getInstance(getActivity());

        glId = getArguments().getString("ID");
        BitmapsHolder bitmapsHolder=BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        // Only looked up while null, using the orientation current at that moment, so a name
        // resolved earlier is reused.
        if (backgroundImage == null) {
            backgroundImage = landingViewBehaviour.getBgImage(getResources().getConfiguration().orientation);
        }
        if (backgroundImage.length() == 0) {
            backgroundImage = null;
        }
        if (backgroundImage != null && isAdded()) {
            // The GL-specific mode builds <GL background path>/GL<glId>/<image>; the common mode
            // builds <common images path>/<image>.
            if (landingViewBehaviour.isEnableGLSpecificBgImg()) {
                bitmapsHolder.setBitmapWithoutBound(v, Constants.getGLLandingViewBgImagesPath((AppCompatActivity) getActivity())+"/GL" + glId + File.separator + backgroundImage);
            } else {
                bitmapsHolder.setBitmapWithoutBound(v, Constants.getCommonImagesPath((AppCompatActivity) getActivity())+"/" + backgroundImage);
            }
        } else if(!(v.getTag()!=null && v.getTag().toString().equals(BACKGROUND_TAG))){
            ResourceManager.setDrawable(v, ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getBackgroundColor()));
        }

        awesomePager = (ViewPager) v.findViewById(R.id.pager);
		pagerButtons=(LinearLayout)v.findViewById(R.id.llpageindicator);
        googleAnalyticsTracker=new GoogleAnalyticsTracker(this.getActivity());
        adobeAnalyticsTracker=new AdobeAnalyticsTracker(this.getActivity());
        // Looked up by the landing view ID as a string. It may be null, and each Adobe call below
        // checks for that.
        adobeLogDataItem=AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().get(String.valueOf(Constants.VIEWID_LANDING_VIEW_PAGE));
        // Order matters: setAdapter needs awesomePager and pagerButtons found above, and
        // initialiseAllHome needs the trackers just created.
        setAdapter();
        initialiseAllHome(v);
        return v;
    }

    private void setAdapter(){
        List<LandingPageGridFragment> gridFragments = getGridFragments();
        // Uses the activity's android.app FragmentManager, which the v13 FragmentStatePagerAdapter
        // expects.
        this.pageAdapter = new PagerAdapter(this.getActivity().getFragmentManager(), gridFragments);
        awesomePager.setAdapter(pageAdapter);
		

		   // Recolours all indicators on every scroll callback: the child at index position gets
		   // the active shape tinted with the active colour, and every other child gets the
		   // passive one. The casts require both indicator drawables to be GradientDrawables.
		   awesomePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { 
			   			@Override       
						public void onPageScrolled(int position, float positionOffset, int       positionOffsetPixels) { 
						// Relies on pagerButtons having exactly one child per page, which the loop
						// below provides.
						for(int pgr=0;pgr<pageAdapter.getCount();pgr++){
						if(position==pgr){ 
						pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
						GradientDrawable drawable = (GradientDrawable)pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).getBackground(); 
                        drawable.setColor(AppCommonUI.getInstance(getActivity()).getDesignInformation().getPageIndicatorActiveColor());
						}else{
						pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
						GradientDrawable drawable = (GradientDrawable)pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).getBackground(); 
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

	// Inflates one indicator per page and appends them in page order, so child index equals page
	// index.
	for(int pagerindx=0;pagerindx<pageAdapter.getCount();pagerindx++){
    LayoutInflater inflaterTabbar = (LayoutInflater) appCompatActivity
			.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	// With a null parent and attachToRoot false, the indicator's root layout params are not
	// resolved against any parent.
	ViewGroup nullParent = null;
	View layoutResIdTabbar = inflaterTabbar.inflate(
			R.layout.page_indicator,nullParent, false);
			pagerButtons.addView(layoutResIdTabbar);
	}	
		

    }


    /**
     * Builds the page list. Only downloaded items become GridItems, but the page counter pitem
     * counts every item, so a page can hold fewer icons than the page size. Items whose type is
     * not Guideline, Tool or Extra are also skipped.
     */
    private List<LandingPageGridFragment> getGridFragments(){

        List<LandingPageGridFragment> gridFragments = new ArrayList<LandingPageGridFragment>();
        String glID=getArguments().getString("ID");
        ArrayList<GuidelineFolderItem> itemList = HomeScreenDatabaseHandler.getInstance(appCompatActivity).getGuidelineFolderItemList(glID);
        ArrayList< GridItem > arrayList=new ArrayList<GridItem>();
        try {
            for (int pitem = 0; pitem < itemList.size(); pitem++) {
                GuidelineFolderItem item = itemList.get(pitem);
                if (item.isDownloaded) {
                    String itemType = item.getItemType();
                    int item_no=item.getPositionOnHomeScreen();
                    final String icon = item.getIconName();
                    // Overwrites glID with each downloaded item's guideline ID, so each page's
                    // "guidelineID" is the one from the last downloaded item processed before that
                    // page was closed.
                    glID = item.getGuidelineID();
                    if (itemType.equalsIgnoreCase("Guideline")) {
                        arrayList.add(new GridItem(item_no, item.getItemID(), item.getItemName(), 0, DrawableManager.getGuidelineDrawableBitmapPath(appCompatActivity, 1, glID, item.iconName, Constants.getDensityFolderName(appCompatActivity), new MainActivity()),"Guideline",item.getPositionOnHomeScreen()));
                    } else if (itemType.equalsIgnoreCase("Tool")) {
                        arrayList.add(new GridItem(item_no, item.getItemID(), item.getItemName(), 0, DrawableManager.getToolDrawableBitmapPath(appCompatActivity, 1, glID, icon, Constants.getDensityFolderName(appCompatActivity), new MainActivity()), "Tool", item.getPositionOnHomeScreen()));

                    }else if (itemType.equalsIgnoreCase("Extra")) {
                        arrayList.add(new GridItem(item_no, item.getItemID(), item.getItemName(), 0, DrawableManager.getExtraFolderDrawableBitmapPath(appCompatActivity, 1, glID, icon, Constants.getDensityFolderName(appCompatActivity), new MainActivity()), "Extra", item.getPositionOnHomeScreen()));

                    }
                }
                    // Closes a page after every getItemsInPage() items, but only if at least one
                    // item follows. With 6 per page and 13 items, pages close at pitem 5 and 11,
                    // and the final page holds item 12. With 12 items, only pitem 5 closes a page,
                    // because at 11 the condition 12 − 11 > 1 fails, so no empty trailing page is
                    // made.
                    if (pitem != 0 && (pitem + 1) % LandingPageBehavior.getInstance(getActivity()).getItemsInPage() == 0 && itemList.size() - pitem > 1) {
                        Bundle args = new Bundle();
                        args.putParcelableArrayList("arrayList", arrayList);
                        args.putString("guidelineID", glID);
                        LandingPageGridFragment landingPageGridFragment = new LandingPageGridFragment();
                        landingPageGridFragment.setArguments(args);
                        gridFragments.add(landingPageGridFragment);
                        // A fresh list is needed because the previous one is now held by the
                        // closed page's Bundle.
                        arrayList = new ArrayList<GridItem>();
                        arrayList.clear();
                    }

            }
            // The last page is always added, even when it is empty, such as when no item is
            // downloaded.
            Bundle args = new Bundle();
            args.putParcelableArrayList("arrayList", arrayList);
            args.putString("guidelineID", glID);
            LandingPageGridFragment landingPageGridFragment = new LandingPageGridFragment();
            landingPageGridFragment.setArguments(args);
            gridFragments.add(landingPageGridFragment);

        }
        catch (Exception e){
            e.printStackTrace();
        }

        return gridFragments;
    }
    /**
     * Serves the prebuilt fragments by index. FragmentStatePagerAdapter may destroy their state
     * when pages scroll away and recreate them through getItem.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private final List<LandingPageGridFragment> fragments;

        public PagerAdapter(FragmentManager fragmentManager,  List<LandingPageGridFragment> fragments){
            super(fragmentManager);
            this.fragments = fragments;
            fragmentsTemp=fragments;
        }

        @Override
        public LandingPageGridFragment getItem(int pos) {
            //if fragments.size==1 i.e only one page is there dont show tab button 
			if(getCount()==1){
			// A single page gets no visible indicator; INVISIBLE keeps its space in the layout.
			// This requires indicator child 0 to exist when the pager requests the page.
			pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			
			return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
    private void initialiseAllHome(View v){
        String glName=getArguments().getString("NAME");

        // The navigation bar is not added through a FragmentManager; its onCreateView is called
        // directly to fill R.id.rl_homeTopBar inside this view.
        NavigationBarFragment navigationBar=new NavigationBarFragment(landingViewBehaviour,glName);
        navigationBar.onCreateView(getActivity(), v, R.id.rl_homeTopBar);
        View glBar=v.findViewById(R.id.search_view_search_bar);

        if(!landingViewBehaviour.isSearchBar()){
            glBar.setVisibility(View.GONE);
        }

        // The sub-header colour is applied even when the bar is hidden, so it shows correctly if
        // the visibility is changed later.
        ResourceManager.setDrawable(glBar, ResourceManager.createGradientDrawable(AppCommonUI.getInstance(getActivity()).getDesignInformation().getSubHeaderBarColor()));

        if(googleAnalyticsTracker!=null && googleAnalyticsTracker.isOn()) {
            // Reported page name is "LandingView_" followed by the guideline name from the "NAME"
            // argument.
            googleAnalyticsTracker.catchOnLoadedContentPageReport("LandingView_"+glName);
        }
        if(adobeAnalyticsTracker!=null  && adobeAnalyticsTracker.isOn() && adobeLogDataItem!=null) {
            // State name is the view name and guideline name joined by a colon, e.g. "<view
            // name>:<guideline name>".
            sendAdobeAnalyticsStateLog(adobeLogDataItem.getViewName()+ ":"+glName);
        }

        AutoCompleteTextView edittextHomeSearch = (AutoCompleteTextView) v.findViewById(R.id.edittextHomeSearch);
        SearchBehavior searchBeh = SearchBehavior.getInstance(getActivity());
        searchBeh.getSearchEditTextBehavior().apply(getActivity(), edittextHomeSearch);
        edittextHomeSearch.setHint(searchBeh.getSearchBarHintText());
        // Only the first entry of the hint colour array is used.
        edittextHomeSearch.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);
        // The field acts as a button here: onClick opens the separate search view.
        edittextHomeSearch.setOnClickListener(this);

        // With a half-width "more" button, the search field gets a rectangle shape using the
        // behaviour's corner radii.
        if(homeBehaviour.isGLMoreButtonHalfWidth()) {
            ResourceManager.setDrawable(edittextHomeSearch, ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners()));
        }

        // Unlike the earlier lookup, this reads the background name again for the current
        // orientation and passes a full path in GL-specific mode, but only the bare file name
        // otherwise.
        if( landingViewBehaviour.isEnableGLSpecificBgImg()) {
            setBackgroundImage(Constants.getGLLandingViewBgImagesPath((AppCompatActivity)getActivity())+"/GL"+glId+File.separator+landingViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
        }else{
            setBackgroundImage(landingViewBehaviour.getBgImage(getResources().getConfiguration().orientation));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search field is handled; clicks on any other view do nothing.
        switch (v.getId()){
            case R.id.edittextHomeSearch:
                OnLoadViewInterface.loadViews(Constants.VIEWID_SEARCH,1);
                break;

        }
    }

    /**
     * Sends nothing when no Adobe data item was found for this view.
     */
    private void sendAdobeAnalyticsStateLog(String state){
        if(adobeLogDataItem!=null) {
            HashMap<String, Object> hashMapProperties = getAdobeLogData();
            sendAdobeAnalytics(STATE, state, hashMapProperties);
        }
    }
    private void sendEventAdobeTrack(String actionString){
        // The event name is the data item's event name joined to the action with a colon.
        if (adobeLogDataItem!=null) {
            HashMap<String,Object> hashMapForEventLogging = new HashMap<String, Object>();
            String viewNameToSent = adobeLogDataItem.getEventName() + ":" + actionString;
            HashMap<String, Object> hashMapProperties = getAdobeLogData();
            sendAdobeAnalytics(ACTION, viewNameToSent, hashMapProperties);
        }
    }
    HashMap<String,Object> getAdobeLogData(){
        HashMap<String,Object> stringStringHashMap=new HashMap<String,Object>();
        if(adobeLogDataItem!=null) {
            stringStringHashMap.put("@pageType", adobeLogDataItem.getCategoryName());
            stringStringHashMap.put("@section", adobeLogDataItem.getCategoryName());
        }
        return stringStringHashMap;
    }
    private void sendAdobeAnalytics(int analyticsType,String viewName,HashMap<String,Object> propertiesToSend){
        // Rechecks that tracking is on, so callers need not check it themselves.
        if (adobeAnalyticsTracker.isOn()) {
            if (analyticsType == STATE) {
                adobeAnalyticsTracker.sendAnalyticsState(viewName, propertiesToSend);
            } else {
                adobeAnalyticsTracker.sendAnalyticsEvent(viewName, propertiesToSend);
            }
        }
    }
}
