package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import com.brimemex.bb_modules.bookmarks.BookmarksViewFragment;
import com.brimemex.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.content.content_view.ContentView;
import com.brimemex.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.brimemex.bb_modules.content.content_view.OnHomeClickListener;
import com.brimemex.bb_modules.content.content_view.OnUpdateContentListener;
import com.brimemex.bb_modules.content.content_view.PageChangedListener;
import com.brimemex.bb_modules.content.content_view.onRefreshContentWebView;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.bb_modules.imprint.multipage.ImprintNode;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.imprint.singlepage.SinglePageImprint;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.bb_modules.infoview.extra.ValdoxanView;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.ExternalLinkBehavior;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.drug_view.QuickDrugView;
import com.brimemex.extra_modules.product.Production;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.sponsor.SponsorFragment;
import com.brimemex.extra_modules.support.SupportFragment;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import java.util.ArrayList;

/**
 * The main activity acts as the shared callback target for the fragments and views it hosts. It
 * tracks the shown screen in current_view and currentFragment, and every loader here sets both.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface , OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener,LanguageChangeListener ,
        OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener, ImprintTocItemClickListener,BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface,
		TakeScreenShots {

	private GoogleAnalyticsTracker objGoogleAnalytics;
	private BottomTabBarView bottomTabBarView;
	private Production ProductPageFragment;

	private SupportFragment supportFragmentFragment;
	private SinglePageImprint imprintFragment;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private AppCompatActivity mainCtx;
	private com.brimemex.supporting_modules.utils.network.NetworkManager networkManager;
    private AppCommonUI appCommonUI;
	private CommonStringBehavior appCommonString;

	private ValdoxanView valdoxanFragment;
	private ValdoxanExternalLinkView valdoxanExternalFragment;
	private int current_view;
	private int currentFragment;

	private boolean isclickingHistoryTab;
	private TemporaryDataManager tempdataManager;

	private void goToClientWebsite() {
		if (!networkManager.isConnectedToInternet()) {
            showInternetErrorMsgDialog();
        } else {
	        ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
	        // The positive callback builds the URL from the stored client website only when the
	        // user confirms. The negative callback does nothing.
	        MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					String url = appCommonUI.getGeneralInformation().getClientWebSite();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://".concat(url.substring(url.indexOf("www.")))));
					startActivity(intent);
					return null;
				}
			}, new Callback() {
				@Override
				public Object  callback(Object... params) {
					return null;
				}
			});
            dialog.setPositiveButtonText(exter.getPositiveButtonText());
            dialog.setNegativeButtonText(exter.getNegativeButtonText());
            dialog.show(getFragmentManager(), "externalLink");
            // The action is logged when the dialog is shown, before the user chooses. A declined
            // link is counted too.
            if(adobeAnalyticsTracker.isOn()){
                sendAdobeAnalyticsAction(1003,appCommonUI.getGeneralInformation().getClientWebSite());
            }
        }
	}

	@SuppressLint("CommitTransaction")
    private void loadCustomMessageDialog(String str){
		// A null message shows no dialog at all.
		if(str!=null){
			MessageAlertDialog dialog = new MessageAlertDialog(str);
			dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
			dialog.setPositiveButton(true);
			dialog.show(getFragmentManager().beginTransaction(), "customMsgDialog",true);
		}
	}
	private void loadExternalLink(String url1) {

		if (!networkManager.isConnectedToInternet()) {
			showInternetErrorMsgDialog();
		} else {

			if (url1.startsWith("www.")) {
				url1 = "https://".concat(url1);
			}
			final String url = url1;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");
            if(adobeAnalyticsTracker.isOn()){
                sendAdobeAnalyticsAction(1006,url1);
            }

		}
	}
	/**
	 * function to handle the external link and redirect to the external web browser
     *
	 * @param url1,category
	 */
	private void loadExternalLink(final String url1,final String category) {
		// This overload checks connectivity through ConnectivityManager rather than
		// networkManager. A network that is still connecting counts as online.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			String url;
			if (url1.startsWith("www.")) {
				url = "https://".concat(url1);
			} else {
				url = url1;
			}

			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
							// The Google Analytics event is sent only after the user confirms and
							// a valid http(s) URL is present.
							objGoogleAnalytics.catchOnClickEvent(category, "External link clicked", url, null);
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");
		}else{
			showInternetErrorMsgDialog();
		}
	}




	/**
	 * There is no connectivity check here, so the confirmation dialog appears even when offline.
	 */
	private void loadDocCheckExternalLink(final String url1,final String category) {

			String url;
			if (url1.startsWith("www.")) {
				url = "https://".concat(url1);
			} else {
				url = url1;
			}

			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getFragmentManager(), "externalLink");

	}

	/**
	 * Uses the home alert message and button texts and skips the connectivity check. The analytics
	 * value is the prefixed URL.
	 */
	private void loadExternalLinkHome(String url1) {

		final String url = url1.startsWith("www.") ? "https://".concat(url1) : url1;
		ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
		MessageAlertDialog dialog = new MessageAlertDialog(exter.getHomeAlertMessage(), new Callback() {
			@Override
			public Object callback(Object... params) {
				if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setPositiveButtonText(exter.getHomeAlertPositiveButtonText());
		dialog.setNegativeButtonText(exter.getHomeAlertNegativeButtonText());
		dialog.show(getFragmentManager(), "externalLink");
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsAction(1012,url);
        }

	}

	@SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(final String url1,final String category) {
        // networkManager may not be set yet when this runs, so one is created on demand.
        if (networkManager==null){
            networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        }

		if (networkManager.isConnectedToInternet()) {

			final String url = url1.startsWith("www.") ? "https://".concat(url1) : url1;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						if (objGoogleAnalytics != null && objGoogleAnalytics.isOn()) {
							objGoogleAnalytics.catchOnClickEvent(category, "External link clicked", url, null);
						}
						// On confirmation the local version is set to the online update version
						// and the update flag is cleared before the browser opens. The update
						// counts as taken once the user says Yes, whatever happens in the browser.
						// connectDB and closeDB bracket every read and write.
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						// -1 is a value none of the load methods here assign. It is set before
						// onLoadFragment(1, "") runs.
						current_view = -1;
						onLoadFragment(1, "");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			// The title and Yes/No labels come from the app's general strings, not from
			// ExternalLinkBehavior.
			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			// Shown through an explicit transaction under the tag "guidelineNotDownloaded".
			messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		} else {
			showInternetErrorMsgDialog();
		}

	}


	@SuppressLint("CommitTransaction")
    private void loadExternalLinkHomeUpdateNotification(final String url1) {
        if (networkManager==null){
            networkManager = new com.brimemex.supporting_modules.utils.network.NetworkManager(this);
        }

		if (networkManager.isConnectedToInternet()) {

			final String url = url1.startsWith("www.") ? "https://".concat(url1) : url1;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new Callback() {
				@Override
				public Object callback(Object... params) {
					if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
						tempdataManager.connectDB();
						tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
						tempdataManager.setBoolean("isDataUpdateAvailable", false);
						tempdataManager.closeDB();
						current_view = -1;
						onLoadFragment(1, "");
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {
				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			messageAlertDialog.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
		} else {
			showInternetErrorMsgDialog();
		}

	}



	/**
	 * Opens the imprint. The multipage form opens at the TOC entry whose name contains
	 * "Information". The single-page form always expands the information section.
	 */
	private void loadImprint(String str){

		if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(11);
        }
		try {
			ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
			if (imprintBehaviour.isMultiPages()) { //multipage
				ArrayList<ImprintNode> imprintToc = imprintBehaviour.getTocList();
				// If several entries match, the last one wins. If none match, str is passed on
				// unchanged.
				for (int item = 0; item < imprintToc.size(); ++item) {
					if (imprintToc.get(item).getNameTree().contains("Information")) {
						str = imprintToc.get(item).getNumTree();
					}
				}
				loadMultiPageImprint(str);
				return;
			}
		}catch (ResourceNotFoundOrCorruptException e) {
			// Reported with code 100, after which execution falls through to the single-page
			// imprint below.
			onException(e, 100);
		}

		//singlepage, also used when the imprint resources could not be read
		if (!isclickingHistoryTab) {
			// Runs before current_view and currentFragment are reassigned, while they still hold
			// the screen being left. It is skipped while isclickingHistoryTab is set.
			saveHistory();
		}

		// The incoming str is replaced here, so the argument only matters in the multipage branch.
		str = "javascript:expandInformation()";
		Bundle bundle = new Bundle();
		bundle.putString("KEY", str);
		imprintFragment = new SinglePageImprint();
		imprintFragment.setArguments(bundle);
		current_view = 11;
		loadFragment(imprintFragment);
		currentFragment = 111;
		bottomTabBarView.highLightTabBar(11);
	}

	/**
	 * To display the page of imprint.
	 */
	private void loadImprint(){

		if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(11);
        }
		ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(mainCtx);
		if (imprintBehaviour.isMultiPages()) { //multipage
			loadImprintToc();

		} else {//singlepage

			if (!isclickingHistoryTab) {
				saveHistory();
			}
			imprintFragment = new SinglePageImprint();
			current_view = 11;
			loadFragment(imprintFragment);
			currentFragment = 111;
			bottomTabBarView.highLightTabBar(11);

		}
	}

	/**
	 * Like the other loaders, this saves history first, then swaps the fragment and records the
	 * view ids.
	 */
	private void loadQuickDrugView(){
		if(!isclickingHistoryTab){
			saveHistory();
        }
		QuickDrugView quickDrugViewFragment=new QuickDrugView();
        // current_view is 11, the same value the imprint uses, while the highlighted tab and the
        // analytics state are 29.
        current_view=11;
        loadFragment(quickDrugViewFragment);
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(29);
        }
		currentFragment=143;
		bottomTabBarView.highLightTabBar(29);
    }

	/**
	 * To display the product page
	 */
	private void loadProductPage(String numTree){

        if(!isclickingHistoryTab){
                saveHistory();
        }
        ProductPageFragment=new Production();
        Bundle bundle=new Bundle();
        bundle.putString("NumTree",numTree);
        ProductPageFragment.setArguments(bundle);
        // current_view is 11 here as well, and unlike the other loaders no tab bar item is
        // highlighted.
        current_view=11;
        loadFragment(ProductPageFragment);
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(25);
        }
        currentFragment=137;
    }


	private void loadSupport(){
		if(!isclickingHistoryTab){
			saveHistory();
        }
		supportFragmentFragment=new SupportFragment();
		current_view=18;
		loadFragment(supportFragmentFragment);
		// Analytics is sent only when the Adobe tracker is on. The screen state matches
		// current_view here.
		if(adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsScreenState(18);
        }
		currentFragment=114;
		bottomTabBarView.highLightTabBar(18);
	}




	private void loadSponsor(){
		if(!isclickingHistoryTab){
			saveHistory();
		}
		SponsorFragment sponsorFragment=new SponsorFragment();
		// current_view is 18, shared with support, but the analytics state and highlighted tab use
		// 21.
		current_view=18;
		loadFragment(sponsorFragment);
		if(adobeAnalyticsTracker.isOn()){
			sendAdobeAnalyticsScreenState(21);
		}
		currentFragment=144;
		bottomTabBarView.highLightTabBar(21);

	}




	/**
	 * To display the ValdoxanFragment.
	 */
	private void loadValdoxanView(){

		if(!isclickingHistoryTab){
                saveHistory();
        }
        valdoxanFragment=new ValdoxanView();
        current_view=2010;
        loadFragment(valdoxanFragment);
        // The analytics state, current_view and highlighted tab all use 2010.
        if(adobeAnalyticsTracker.isOn()){
            sendAdobeAnalyticsScreenState(2010);
        }
		currentFragment=145;
		bottomTabBarView.highLightTabBar(2010);
	}

	private void loadValdoxanExternalView(String url,String title){

        // History is saved before the connectivity check, so an entry is recorded even when the
        // offline dialog is shown instead.
        if(!isclickingHistoryTab){
            saveHistory();
        }
        if(networkManager.isConnectedToInternet()) {
            valdoxanExternalFragment = new ValdoxanExternalLinkView();
            Bundle bundle = new Bundle();
            // Values of two characters or fewer are replaced by a single space. For example, "ab"
            // or "" becomes " ". The title below follows the same rule.
            if (url.length() > 2) {
                bundle.putString("urlLink", url);
            } else {
                bundle.putString("urlLink", " ");
            }

            if (title.length() > 2) {
                bundle.putString("title", title);
            } else {
                bundle.putString("title", " ");
            }
            valdoxanExternalFragment.setArguments(bundle);
            // The view id 1014 differs from the tab highlighted below, 2010, which is shared with
            // the Valdoxan view.
            current_view = 1014;
            loadFragment(valdoxanExternalFragment);
			currentFragment = 165;
			bottomTabBarView.highLightTabBar(2010);
        }else {
            showInternetErrorMsgDialog();
        }
    }
}
