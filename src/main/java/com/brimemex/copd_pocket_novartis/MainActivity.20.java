package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Toast;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.ContentViewBehavior;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GridItem;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.bb_modules.home.home_screen_pharma.DialogWebView;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.bb_modules.toc.fach_info_toc.FachInfoTocView;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocBehavior;
import com.brimemex.bb_modules.toc.faq_toc.FAQTocView;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocDataNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiToc;
import com.brimemex.bb_modules.toc.ratgeber_multilevel_toc.RatgeberMultiTocBehavior;
import com.brimemex.bb_modules.toc.ratgeber_toc.RatgeberTocView;
import com.brimemex.bb_modules.toc.toclib.TreeView;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.ad_slider.SponsorImageBehaviour;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.classicView.ClassicViewBehaviour;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.CustomDialog;
import com.brimemex.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.brimemex.supporting_modules.views.ExtraHtmlView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The single activity that implements the callbacks of all modules. Navigation state is held in
 * the currentFragment and current_view codes, and every load method sets both.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
		ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
        onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
        TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {


	private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private int current_view;
    private boolean isAppLaunch;
    private int currentFragment;
    private boolean isSubjecctArea;
    private ArrayList<ColorConfiguration> clrsList;
    /**
     * When isclickingHistoryTab is true, load methods skip saveHistory so that replaying history
     * adds no entries.
     */
    private boolean        isclickingHistoryTab, postHistorytabClick;
    private BottomTabBarView bottomTabBarView;
    private String                       guidelineId;
    private CommonStringBehavior appCommonString;
    String                               landingGuidelineId;
    /**
     * Context passed to the database handler, dialogs and TOC builders.
     */
    private AppCompatActivity mainCtx;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private SponsorImageBehaviour sponsor;
    private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
    private String subjectAreaIconPosName;
    private ArrayList<TocDataNode>allGLToc;
    private RatgeberMultiToc ratgeberMultiToc;
    private FAQTocView FQATocFragment;
    private ContentUpdateManager contentUpdateManager;
    private static boolean isGLEdit = false ;

    private ExtraHtmlView extraHtmlViewFrag;

	private void loadCustomGridFolderview(String listName) {
		customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		customFolderViewDialogFragment.show(ft, "Dialog");

	}

	
	@Override
	public void handleSubjectAreaFolderIconsClick(String homeScreenItemPosName) {
		// isGLEdit is static, so it is shared by all instances and survives recreation of the
		// activity within the process. Opening a subject area always leaves edit mode.
		if(isGLEdit)
			isGLEdit = false ;
		
		subjectAreaIconPosName = homeScreenItemPosName;
		// While a history tab entry is being replayed, no new history entry is pushed. The same
		// rule applies in every load method below.
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		SubjectAreaViewItem sAItem = HomeScreenDatabaseHandler.getInstance(mainCtx)
				.getDownloadedSAByID(homeScreenItemPosName);

		if (sAItem != null) {
			if (!sAItem.isBlocked()) {

				if (sAItem.isDownloaded) {
					String subjectAreaName = sAItem.getSubjectName();
					if (sAItem.getViewID() > 0) {
						
						// Folder view wins over landing page when both flags are set. The fallback
						// branch below checks them the other way round.
						if(sAItem.isFolderView){
							sAItem.extraParameter = "FolderView";
						}else if(sAItem.isLandingPageView){
							sAItem.extraParameter = "LandingView";
						}

						
						// View 1006 goes through the four-argument loadView overload with the
						// extra parameter third. Every other view ID passes the subject area id
						// and the extra parameter last.
						if(sAItem.getViewID() == 1006){
							loadView(sAItem.getViewID(), 1001,
									 sAItem.getExtraParameter(),"SubjectArea");

						}else{
							loadView(sAItem.getViewID(), 1001,
									"SubjectArea", homeScreenItemPosName,
									sAItem.getExtraParameter());
						}

					} else {
						// If neither flag is set, nothing is loaded. Likewise a null,
						// blocked-but-null or not-downloaded item loads nothing and shows no
						// message.
						if (sAItem.isLandingPageView) {
							loadSubjectAreaGLGrid(1001, homeScreenItemPosName,subjectAreaName);
						}else if(sAItem.isFolderView){
							loadSubjectAreaDailogGLGrid(1001, homeScreenItemPosName,subjectAreaName);

						}
						
					}
					
				}
			} else {
				showSABlockedMessage("'" + sAItem.getSubjectName() + "' subject Area ");
			}
		}
	}

	
	private void loadSubjectAreaHomeView(int from, String subjectAreaId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
        // Runs only on the first subject area home load after launch. In auto update mode it also
        // opens view 1015 before the home fragment is loaded.
        if (isAppLaunch) {
            isAppLaunch = false;
            contentUpdateManager = new ContentUpdateManager(mainCtx);
            if (contentUpdateManager.isUpdateAutoMode()) {
                loadView(1015, -1);
            }
        }

        Bundle args = new Bundle();
        args.putInt("requestView", from);
		args.putString("subjectAreaID",subjectAreaId);
		// The colour list is built from allGLToc once and reused on later loads.
		clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;

		subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(args);
		loadFragment(subjectAreaHomeScreenFolderFragment);

        current_view = -1;
		currentFragment = 148;
        // The value that stays is 22222. Tab 1 is highlighted by index here, while the TOC loaders
        // pass their view code instead.
        current_view = 22222;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(1);
		}
		// no guideline is open on the subject area home
		guidelineId = null;
		isSubjecctArea = true;
		landingGuidelineId = null;
		
		
		 // Screen state is sent only while the tracker is switched on.
		 if(adobeAnalyticsTracker.isOn())   sendAdobeAnalyticsScreenState(1);
	}

	private void showSABlockedMessage(String itemName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog(itemName
				+ appCommonString.getProductBlockedMsg().replaceAll("%@", ""),
				new com.brimemex.supporting_modules.dialog.Callback() {
					// The only button is OK, and dismissing the dialog triggers nothing.
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@SuppressLint("CommitTransaction")
	private void showContentBlockedMessage(String itemName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + itemName + "\""
				+ appCommonString.getProductBlockedMsg().replaceAll("%@", ""),
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	@SuppressLint("CommitTransaction")
	private void showContentDeletedMessage(String itemName) {
		CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + itemName + "\""
				+ appCommonString.getMsgGuidelineDeletedFromServer().replaceAll("%@", ""),
				new com.brimemex.supporting_modules.dialog.Callback() {
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		messageAlertDialog.setTitle(null);
		messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
		messageAlertDialog.setNegativeButton(false);
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
	}

	private void getWebView(String htmlfileName) {
		String htmlPath = Constants.getDialogWebViewHtmlFilePath(this) + File.separator + htmlfileName;
		DialogWebView webviewFragment = new DialogWebView();
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", 1);
		bundle.putString("htmlPage", htmlPath);
		webviewFragment.setArguments(bundle);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (!Constants.isAnimationOff(this)) {
			transaction.setCustomAnimations(R.animator.slide_in, R.animator.slide_in);
		}
		// This replaces the whole android.R.id.content area instead of going through loadFragment
		// and is not saved to history. commitAllowingStateLoss avoids an exception after
		// onSaveInstanceState, but the change may then be lost on restore.
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.replace(android.R.id.content, webviewFragment).commitAllowingStateLoss();
		currentFragment = 141;
		current_view = 33;
	}

	private void getExtraWebView(String filePath, String title, boolean isPflich) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		extraHtmlViewFrag = new ExtraHtmlView();
		Bundle bundle = new Bundle();
		// filePath and title must not be null. Values of two characters or fewer, for example ""
		// or "-", leave the key out of the bundle entirely.
		if (filePath.length() > 2) {
			bundle.putString("filePath", filePath);
		}
		if (title.length() > 2) {
			bundle.putString("title", title);
		}
		bundle.putBoolean("pflich", isPflich);
		extraHtmlViewFrag.setArguments(bundle);
		loadFragment(extraHtmlViewFrag);
		currentFragment = 146;
		current_view = 27;
	}
	
	private void showToast(String string) {
		Toast.makeText(mainCtx, string, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void refreshContentWebView(WebView mainWebView) {
		mainWebView.reload();
	}

	private void loadStarkView() {
		StarkLogin starkLoginFragment = new StarkLogin();
		loadFullFragment(starkLoginFragment);
	}
	
	/**
	 * method to display the legend
	 */
	private void showLegendeDialog() {
			CustomDialog dialog = new CustomDialog(mainCtx);
			dialog.setContentAsHtml(true);
			dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath(this)
					+ "/legende.html");
					
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// dialog is captured by the listener, so it must stay effectively
							// final.
							dialog.cancel();

						}
					});
			dialog.show();

	}
	
	@Override
	public void onNewsItemClick(String toolId, int newsType) {
		// Both history flags are reset so this click is recorded as ordinary navigation.
		postHistorytabClick = false;
		isclickingHistoryTab = false;
		loadNewsContent(toolId, 3, newsType);
	}

	@Override
	public void onFavBookmarksListItemClick(String tradeNameid, String nameTree, int from, int type) {

		// A node tree starting with "interactive" overrides the caller's source with 2.
		loadContentView(tradeNameid, null, nameTree, nameTree.startsWith("interactive") ? 2 : from,
                6, false);
		// The content view is already loaded at this point, so a JSONException only affects the ad
		// slider. The slider is then left unchanged rather than hidden.
		try {
			sponsor = SponsorImageBehaviour.init();

		String arrListViews [] = sponsor.getListOfViews();
		boolean showAds = false ;
		if(arrListViews != null && arrListViews.length > 0 )
		{
			for (int i = 0;i < arrListViews.length; i++) {
				// Ads show only when the sponsor's view list contains the entry "9". An empty or
				// null list hides them.
				if(String.valueOf(9).equalsIgnoreCase(arrListViews[i]))
				{
					showAds = true ;
				}
			}
		}

		showAdSlider(showAds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	private void loadRatgeberMultiToc(int expandedItemId1, int tocTypeFlag) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// Shares fragment code 150 and view 5003 with loadRatgeberToc, so both highlight the same
		// tab and cannot be told apart by these codes.
		ratgeberMultiToc = RatgeberMultiToc.newInstance(expandedItemId1,tocTypeFlag);
		loadFragment(ratgeberMultiToc);

		currentFragment = 150;
        current_view = 5003;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}

	// view FAQ toc
	private void loadFAQToc(int expandedItemId, int faqType) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}


		FQATocFragment = FAQTocView.newInstance(expandedItemId,faqType);
		loadFragment(FQATocFragment);

		currentFragment = 149;
        current_view = 5001;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}

	private void loadFachInfoToc(int tocListSection, int expandedItemId) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}

		FachInfoTocView fachInfoTocViewFragment = FachInfoTocView.newInstance(tocListSection,expandedItemId);
		loadFragment(fachInfoTocViewFragment);

		currentFragment = 151;
        current_view = 5002;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}
	
	// view ratgeber Toc
	private void loadRatgeberToc() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		RatgeberTocView ratgeberTocViewFragment = RatgeberTocView.newInstance();
		loadFragment(ratgeberTocViewFragment);

		currentFragment = 150;
        current_view = 5003;
		if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
		}
	}

    @Override
    public TreeView<ContentNode> populateTreeView(int type, String guidelineId, Object... Extras) {
    
        TreeView<ContentNode> tree = null;
        switch (type) {
        case 1:

        	// The checks run in this order, so an id containing both "4" and "3" builds the
        	// Ratgeber tree and never reaches the FAQ branch.
        	if(guidelineId.contains("4"))
        	{
        		 tree = RatgeberMultiTocBehavior.loadRatgeberToc(mainCtx);
        	}else if(guidelineId.contains("3"))
        	{
        		 // list type: 1 general, 0 pathogen
        		 int listType = (Integer) Extras[0];
        		 if (listType == 1) {
        			 tree = FAQTocBehavior.loadFAQGeneralToc(mainCtx);
        		 } else if (listType == 0) {
        			 tree = FAQTocBehavior.loadFAQPathogenToc(mainCtx);
        		 }
        	}else if(guidelineId.contains("2"))
        	{
        		 // list type: 0 trade name, 1 pathogen
        		 int listType = (Integer) Extras[0];
        		 if (listType == 0) {
        			 tree = FachInfoTocBehavior.loadTradeNameFachInfoTocTree(mainCtx);
        		 } else if (listType == 1) {
        			 tree = FachInfoTocBehavior.loadPathogenFachInfoTocTree(mainCtx);
        		 }
        	}

        	break;

        case 2:
        	
        	// Classic view is chosen only when Extras[0] equals 4. Missing or empty Extras fall
        	// back to the guideline TOC for this guidelineId.
        	if(Extras!= null && Extras.length > 0 && (Integer) Extras[0] == 4)
        	{
        		tree = ClassicViewBehaviour.getInstance(mainCtx).loadTreeViewTocForClassicView();
        	}else
        	{
        		tree = ContentViewBehavior.loadTreeViewToc(mainCtx, guidelineId);
        	}
	
    		break;

        default:
        	break;
        }
    // Returns null for any type other than 1 or 2, and for ids that match no branch.
    return tree;
    }

	@Override
	public void setPagerAdapter(int trade_name_id) {

	}

	public ViewPager getPagerAdapter(int type_of_grid) {

		// Always returns null.
		return null;

	}

	@Override
	public void editPagerGrid(List<GuidelineGridViewFragment> GuidelineGridViewFragment) {

		// Positions run on across pages rather than restarting at each page. Pages of 12 and 5
		// items store 0–11 and then 12–16.
		int position = 0;

		for (int pgr = 0; pgr < GuidelineGridViewFragment.size(); pgr++) {
			GuidelineGridViewFragment gF = GuidelineGridViewFragment.get(pgr);
			// A page without a grid view is skipped and does not advance the position, so later
			// pages close the gap.
			if (gF.getGridView() != null) {

				int itemsinPage = gF.getGridView().getAdapter().getCount();

				for (int item = 0; item < itemsinPage; item++) {
					GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);
					HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineHomePosition(gridItem.getItemRealID(),
							position);
					position++;

				}
			}

		}
	}
	
	@Override
	public void editPagerSAGrid(List<SubjectAreaGridViewFragment> subjectAreaGridViewFragment) {
		int position = 0;

		for (int pgr = 0; pgr < subjectAreaGridViewFragment.size(); pgr++) {
			SubjectAreaGridViewFragment gF = subjectAreaGridViewFragment.get(pgr);
			// Every page must already have a grid view here, because there is no skip as in
			// editPagerGrid.
			int itemsinPage = gF.getGridView().getAdapter().getCount();

			for (int item = 0; item < itemsinPage; item++) {
				GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateSubjectAreaHomePosition(gridItem.getItemRealID(),
						position);
				position++;

			}
		}

	}


	@Override
	public void editLandingPagePagerGrid(String glKey,List<LandingPageGridFragment> PageGridViewFragment) {
		
		int position = 0;
		for (int pgr = 0; pgr < PageGridViewFragment.size(); pgr++) {
			LandingPageGridFragment gF = PageGridViewFragment.get(pgr);

			int itemsinPage = gF.getGridView().getAdapter().getCount();

			for (int item = 0; item < itemsinPage; item++) {
				GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);
				HomeScreenDatabaseHandler.getInstance(mainCtx).updateGuidelineFolderHomePosition(gridItem.getItemRealID(), position);
				position++;
			}
		}
	}
	
}
