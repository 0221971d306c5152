package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.brimemex.bb_modules.google_analytics.AppAnalyticsBehaviour;
import com.brimemex.bb_modules.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.login.docheck.DocCheckBehavior;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.BaseBehavior;
import com.brimemex.behavior.appbehavior.CommonStringBehavior;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.behavior.appbehavior.MessageDialog;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.Callback;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.guideline_update.UpdateDownloadManager;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.update.ContentUpdateManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
														onRefreshContentWebView, PagerAdapterData,
														OnGridItemDeletedInterface,
														NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
														DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger,
														ContentView.NoteBookmarkInteface,OnHomeClickListener,
														SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
														OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,
														OnLoadFragment,OnSaveHistoryListener,Animator.AnimatorListener,
														OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,SocialMediaPopupView.OnPopupViewClick,
														DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
														ResourceNotFoundOrCorruptListener, ContinueButtonListener,
														LanguageChangeListener,OnBottomTabBarUpdatedinterface,
														FragmentChange,ExceptionListener,PageChangedListener,
														AppResumeListener,ImprintTocItemClickListener,
														BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener,DebugFragment.DebugDataPassingInterface , TakeScreenShots{

	public static ArrayList<String> modulesArrayList;
	public static ArrayList<String> modulesImageMissing;

	private AdobeAnalyticsTracker adobeAnalyticsTracker;
	private GoogleAnalyticsTracker objGoogleAnalytics;

	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;

	private TemporaryDataManager tempdataManager;
	private HistoryManager historyManager;

	private ProgressDialog progressDialog;
	private boolean nonHistoryButtonClick = false;

	//flag to check whether history changed or not
	private boolean historyChangeFlag = false;

	private int animSlideIn;
	private int animSlideOut;

	private AppCompatActivity mainCtx;
	private ContentUpdateManager contentUpdateManager;

	private BaseBehavior baseBehavior;

	private AppInfoManager appInfoManager;

	//indicates whether to go to settings view(if language change) or not
	private boolean goToSettingView=false;

	private boolean isclickingHistoryTab=false,postHistorytabClick=false;

	private com.brimemex.supporting_modules.dialog.ProgressDialog progressDiag;

	//analytic behaviour
	private AppAnalyticsBehaviour appAnalyticsBehaviour;

	//commons string behaviour
	private CommonStringBehavior appCommonString;

	private String languageBeingDownloaded;

	// Order matters: static behaviour data is cleared and re-initialised before app name, backup
	// folder and language are copied into Constants, and all of that happens before the layout is
	// prepared.
	private void loadAppInitialPackageData()
	{
				removeWelcomeSplash();
				/**
				 * clear static data
				 */
				Constants.clearBehaviorStaticData();

				Constants.initInitialData(this);

				SettingBehaviour setting=SettingBehaviour.getInstance(getApplicationContext());

				appCommonString=CommonStringBehavior.getInstance();

				Constants.APP_NAME=AppCommonUI.getInstance(mainCtx).getGeneralInformation().getAppName();

				Constants.BACKUP_FOLDER=setting.getBackUpFolder();

				Constants.LANGUAGE_NAME=appInfoManager.getCurrentLanguage();

				/**
				* Now user proceeds to the apps inner view.
				 */
				prepareLayout();

				initializeMain();
				
				/**
				 * initializing the ContentUpdateManager with the context;
				 */
				contentUpdateManager=new ContentUpdateManager(mainCtx);

				// getFirstOpenStatus() is false only before this method has completed once,
				// because setFirstOpenStatus(true) runs at the very end.
				if(!appInfoManager.getFirstOpenStatus()) {
					SettingBehaviour settingBeh=SettingBehaviour.getInstance(getApplicationContext());
					contentUpdateManager.setUpdateAutoMode(settingBeh.getContentUpdateSwitch().isByDefaultOn());
					if(settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
						if(appAnalyticsBehaviour.isGoogleAnalyticsEnabled()) {
							if (objGoogleAnalytics != null)
								objGoogleAnalytics.catchOnstart();

							objGoogleAnalytics.On();
						}
						if(appAnalyticsBehaviour.isAdobeAnalyticsEnabled()) {
							adobeAnalyticsTracker.On();
						}
					}
				}
				else {
					if(objGoogleAnalytics!=null && objGoogleAnalytics.isOn()) {
						objGoogleAnalytics.catchOnstart();
					}
				}

				// Defaults from the behavioural settings are applied on first open, or once after
				// DocCheck verification if they were not yet applied;
				// settingsConfiguredFromBehavioural(true) stops a repeat.
				if(!appInfoManager.getFirstOpenStatus() ||
					(appInfoManager.isDocCheckVerified() && !appInfoManager.isSettingsConfiguredFromBehavioural()))
				{
					appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());

					appInfoManager.settingsConfiguredFromBehavioural(true);

					/**
					 * saving the default auto backup chosen by the user
					 */
					tempdataManager.setBoolean("is_auto_backup",SettingBehaviour.getInstance(getApplicationContext()).getBackupSwitchBehavior().isByDefaultOn());
					// The temporary data store is closed right after this single write.
					tempdataManager.closeDB();

					/**
					 * saving the default content update chosen by the user
					 */
					contentUpdateManager.setUpdateAutoMode(SettingBehaviour.getInstance(getApplicationContext()).getContentUpdateSwitch().isByDefaultOn());

					/**
					 * saving the default analytics setting
					 */
					objGoogleAnalytics.On((SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn()) && appAnalyticsBehaviour.isGoogleAnalyticsEnabled());

					/**
					 * saving the default analytics setting
					 */
					adobeAnalyticsTracker.On((SettingBehaviour.getInstance(getApplicationContext()).getAnalyticsSwitchBehavior().isByDefaultOn()) && appAnalyticsBehaviour.isAdobeAnalyticsEnabled());

					// The open count restarts at 1 whenever the defaults are (re)applied.
					appInfoManager.setAppOpenCount(1);
				}

				if (!appInfoManager.getFirstOpenStatus()) {
					appInfoManager.setDownloadOverCellular(SettingBehaviour.getInstance(getApplicationContext()).getNetworkSelectionSwitch().isByDefaultOn());
				}

				// Set last so every check above sees the status from before this run.
				appInfoManager.setFirstOpenStatus(true);

	}

	@Override
	public void onUpdateContentListener() {
		postHistorytabClick=false;
	}


	@Override
	@SuppressLint("CommitTransaction")
	public void onContinueButtonListener(Object... val) {
		// The splash stays visible unless Stark login is enabled and not yet verified.
		Constants.splashVisible=!DocCheckBehavior.getInstance(mainCtx).isStarkLoginEnable() || appInfoManager.isStarkLoginVarified();
		Constants.isMultilingual=baseBehavior.isMultilingual();

		/*
		* Checking whether the language has been changed from the settings :
		* isCurrentLanguage : if the current Default Language is set from Settings*/
		if(!(appInfoManager.getCurrentLanguage().equals("") ? docCheckLogin(Locale.getDefault().getLanguage().toUpperCase()) : docCheckLogin(appInfoManager.getCurrentLanguage())))
		{
			if(Constants.isMultilingual)
			{
				boolean firstTime=!appInfoManager.getFirstOpenStatus() ? true : false;
				/**
				 * Show language dialog on first open when appFirstDialogStatus flag is false
				 */
				if(firstTime && !Constants.appFirstDialogStatus) {
					goToSettingView = false;

					MessageDialog dialogBehavior = null;
					try {
						// Looks up the dialog for the device locale first and falls back to the
						// default language. A corrupt resource is reported, and the method then
						// returns because no dialog is available.
						dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
						if (dialogBehavior == null) {
							dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
						}
					} catch (ResourceNotFoundOrCorruptException e) {
						LogCatManager.printLog(e);
						onResourceNotFoundOrCorrupt();
					}

					if (dialogBehavior == null) {
						return;
					}

					// "@language" in the message is replaced by the device language's display
					// name.
					MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage().getText().replace("@language", Locale.getDefault().getDisplayLanguage()),
						new Callback() {
							@Override
							public Object callback(Object... params) {

								goToSettingView = true;
								Constants.appFirstDialogStatus = true;

								if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
									onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
								} else {
									onLanguageChange(baseBehavior.getDefaultLanguage());
								}

								return null;
							}
						}
						, new Callback() {

							@Override
							public Object callback(Object... params) {

								goToSettingView = false;
								Constants.appFirstDialogStatus = true;

								/**
								 * When user denies to change the language then load content in same language.
								 */
								if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage())) {
									onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
								}

								return null;
							}
						});
					dialog.setTitle(dialogBehavior.getTitle().getText());
					// Buttons[1] becomes the positive button and buttons[0] the negative one, so
					// the behaviour must define at least two buttons.
					dialog.setPositiveButtonText(dialogBehavior.getButtons()[1].getText());
					dialog.setNegativeButtonText(dialogBehavior.getButtons()[0].getText());
					dialog.show(getFragmentManager().beginTransaction(), "languageDialog1", true);
				}
				else
				{
					loadAppInitialPackageData();
				}
			}	
			else
			{
				if(appInfoManager.getCurrentLanguage().equals(""))
				{
					onContinueButtonListener(baseBehavior.getDefaultLanguage());
				}
				else
				{
					loadAppInitialPackageData();
				}
				
			}
		}
	
	}

	// Deletes depth-first, because a directory can only be removed once it is empty. Returns false
	// if any entry could not be deleted. Throws if the path, or any child found during the walk,
	// does not exist.
	private boolean deleteRecursive(File path)throws FileNotFoundException{
        boolean ret = true;
        if (path.exists()) {
            if (path.isDirectory()) {
                for (File f : path.listFiles()) {
                	// Once one child fails, ret short-circuits and the remaining children are not
                	// attempted.
                	if(ret && deleteRecursive(f)){
                		ret = true;
                	}else{
                		ret = false;
                	}
                }
            }
        }else {
            throw new FileNotFoundException(path.getAbsolutePath());
        }
        // The directory itself is deleted only when every child was removed. For a plain file this
        // is just the result of delete().
        return ret && path.delete();
    }

	/**
	* Display a progress dialog
	* @param message
	 */
	private void showProgress(final String message)
	{
		// Only opens a new dialog when none is showing, so repeated calls never stack dialogs.
		if(progressDialog==null || !progressDialog.isShowing())
			progressDialog= ProgressDialog.show(mainCtx, "", message);
	}
	
	/**
	* Hide the progress dialog
	 */
	private void hideProgress()
	{
		if(progressDialog!=null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	/**
	* method to show download progress bar
	 */
	private void showProgressDialog(String downloadMessage)
	{
		// Each call creates a new dialog and replaces the reference to any earlier one.
		progressDiag=new com.brimemex.supporting_modules.dialog.ProgressDialog(mainCtx, downloadMessage);
		progressDiag.show();
	}
	
	/**
	* updating the download progress bar
	* @param currentBytes
	* @param totalBytes
	 */
	private void updateProgress(long currentBytes, long totalBytes)
	{
		if(progressDiag!=null)
			progressDiag.UpdateProgress(currentBytes, totalBytes);
	}
	
	/**
	* Dismisses the download progress bar
	 */
	private void dismissProgress()
	{
		if(progressDiag!=null)
			progressDiag.dismiss();
	}

	
	@Override
	public void homeItemClicked(String hashID,String target,String listPageType, String... ExtrainfoStrings) {
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;
		nonHistoryButtonClick = true;
		isclickingHistoryTab=false;
		postHistorytabClick=false;

		// The target must be numeric or parseInt throws. For 1014, a single extra string is split
		// on "#" into separate arguments, e.g. "a#b" gives ["a","b"].
		if(Integer.parseInt(target)==1014){
			String[] extra;
			if(ExtrainfoStrings!=null && ExtrainfoStrings.length==1)
				extra = ExtrainfoStrings[0].split("#");
			else
				extra = ExtrainfoStrings;
			loadView(Integer.parseInt(target), 1, (Object[]) extra);
			return;
		}
		loadView(Integer.parseInt(target), 1, (Object[]) ExtrainfoStrings);
		
	}
	
	// ExtraString is "glID#toc#pdfFlag#htmlFile". For example, "G1#2#1#page.html" loads page.html
	// of G1 from TOC 2 with the PDF visible. Fewer than four parts throws, and an empty string
	// loads nothing.
	private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom){
		boolean isPdfVisible = false;
		if(!ExtraString.equals("")){
			String[] homeTocPatternValues = ExtraString.split("#");
			if(Integer.valueOf(homeTocPatternValues[2])==1)
				isPdfVisible = true;

			String glID = homeTocPatternValues[0];
			int whichToc = Integer.valueOf(homeTocPatternValues[1]);
			String htmlFileName = homeTocPatternValues[3];
			loadContentView(glID, null, htmlFileName, whichToc, requestFrom, isPdfVisible);
		}
	}

	@SuppressLint("CommitTransaction")
	public void deleteOtherLanguageData()
	{
		// The flag is cleared before the dialog appears, so the question is asked only once per
		// language change.
		if(appInfoManager.isLanguageJustChanged())
		{
			appInfoManager.setLanguageJustchanged(false);
			DeleteLangDataDialogBehavior data=DeleteLangDataDialogBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(data.getMessage(),
				
				new Callback() {
					@Override
					public Object callback(Object... params) {
						try {
							// If the previous resource path is already gone, the exception is only
							// logged.
							deleteRecursive(new File(Constants.getPreviousResoursePath(MainActivity.this)));
							appInfoManager.setLanguageJustchanged(false);
						} catch (FileNotFoundException e) {
							LogCatManager.printLog(e);
						}
						return null;
					}
				}
				, new Callback() {
					@Override
					public Object callback(Object... params) {
						appInfoManager.setLanguageJustchanged(false);
						return null;
					}
				});
			dialog.setTitle(data.getTitle());
			dialog.setPositiveButtonText(data.getPositiveButtonText());
			dialog.setNegativeButtonText(data.getNegativeButtonText());
			dialog.show(getFragmentManager().beginTransaction(), "deleteLanguageTag1", true);
		}
	}

	

	@SuppressLint("CommitTransaction")
	@Override
	public void onResourceNotFoundOrCorrupt(String... val) {
		try {
			if(val!=null && val.length > 0){
				LogCatManager.printLog(val[0]);
			}

			loadView(1, -1, "");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("Show", "" + modulesArrayList + " " + modulesImageMissing);
	}
	/**
	* if language is changed from dialog, then check this function
	* @param val
	 */
	@Override
	public boolean onLanguageChange(Object... val)
	{
		boolean returnValue = false;
		// val[0] is required and must be a String. val[1] is optional; a non-null value sends the
		// user to the settings view, and its absence is caught silently.
		languageBeingDownloaded = (String)val[0];
		try
		{
			if(val[1] !=null)
			{
				goToSettingView = true;
			}
		}catch(ArrayIndexOutOfBoundsException e)
		{
		}
		
		if(isCurrentLanguagePackageAvailable(languageBeingDownloaded))
		{
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			// Re-runs the start-up flow so the newly stored language is loaded.
			onContinueButtonListener();
			returnValue = true;

			//for preventing the history reset
			isclickingHistoryTab=true;
		}
		else
		{
			// The result returns through startActivityForResult with request code 500.
			downloadLanguagePackage(languageBeingDownloaded);
		}
		return returnValue;
	}
		
	private void downloadLanguagePackage(String language)
	{
		Intent intent=new Intent(this, UpdateDownloadManager.class);
		ArrayList<String> urlsList=new ArrayList<String>();

		urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));

		intent.putExtra("content_download_url_list", urlsList);

		// The same URL is passed both as a one-item list and as a single string.
		intent.putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(language));
		intent.putExtra("device_destination_file_path", Constants.getBaseResoursePath(this));
		intent.putExtra("download_view_type", 0);
		intent.putExtra("download_view_user_message", "Downloading Package...");
		startActivityForResult(intent, 500);
	}

	
	private boolean isCurrentLanguagePackageAvailable(String languageCode)
	{
		File file=new File(Constants.getBaseResoursePath(this)+File.separator+languageCode+"/BehavioralFile/BehavioralFile.json");
		return file.exists();
		
	}

	@Override
	public void beforeLanguageChange(Object... val)
	{
		// History is saved under the language that is still current, then cleared, only when
		// history tracking is on.
		if(historyChangeFlag)
		{
			try
			{
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException e) {
				LogCatManager.printLog(e);
			}
		}
	}
		
	@Override
	public void afterLanguageChange(Object... val)
	{
		if(historyChangeFlag)
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		else
			historyManager.flush();
	}
		

	@Override
	public void onLanguageChangeError(Object... val)
	{
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setPositiveButton(true);
		dialog.setMessage(val[0].toString());
		dialog.show(getFragmentManager(), "downloadDialog1");
		
		//re-set saved current history
		if(historyChangeFlag)
		{
			// Restores the history that beforeLanguageChange saved, since the change did not
			// complete.
			historyManager.loadHistory();
		}
	}
	
	private void onDownloadError(Intent data,Object... val)
	{
		// Confirming drops all temporarily downloaded guidelines, then installs again from the
		// same result intent.
		MessageAlertDialog dialog = new MessageAlertDialog(
				val[0].toString(),
				new Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... params) {
						HomeScreenDatabaseHandler.getInstance(mainCtx).removeAllTempDownloadedGuidelines();

						installGuideline(data);
						return true;
					}
				}
		);
		dialog.setPositiveButton(true);
		dialog.show(getFragmentManager(), "downloadDialog1");
		
		//re-set saved current history
		if(historyChangeFlag)
		{
			historyManager.loadHistory();
		}
	}

	@Override
	public void onException(Exception ex, int taskToDo) {
		// The message is logged for every task code. 100 and 102 also log the full exception, and
		// 102 closes the activity.
		LogCatManager.printLog(ex.getMessage());
		
		switch (taskToDo) {
	
			case 100:
				LogCatManager.printLog(ex);
				break;
			
			case 102:
				LogCatManager.printLog(ex);
				finish();
				break;
			
			default :
				break;
		}
	}

	@Override
	public void onPageChanged(boolean isFirstPageOfSection) {
		nonHistoryButtonClick = true;
		// A page past the first one in its section marks the history button for post-click state.
		postHistorytabClick = !isFirstPageOfSection;
		updateHistoryButton();
	}

	@Override
	public void onAppResume() {
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}
}
