package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.brimemex.app_start_modules.user_guide_tutorial.UserGuideFragment;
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
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.exception.FirstElementReachedException;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintToc;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.imprint.multipage.MultiPageImprint;
import com.brimemex.bb_modules.imprint.singlepage.SinglePageImprint;
import com.brimemex.bb_modules.infoview.bbtools.BBAppsFragment;
import com.brimemex.bb_modules.infoview.calendar.CalendarFragment;
import com.brimemex.bb_modules.infoview.esc_calendar.view.ESCCalendarFragment;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.bb_modules.infoview.extra.ValdoxanView;
import com.brimemex.bb_modules.infoview.how_to_use.HowToUseFragment;
import com.brimemex.bb_modules.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.bb_modules.infoview.settings.SettingBehaviour;
import com.brimemex.bb_modules.infoview.settings.SettingFragment;
import com.brimemex.bb_modules.newstool.NewsToolContentView;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.TemporaryDataManager;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.glossar.GlossarFragment;
import com.brimemex.extra_modules.liefere.LiefereFragment;
import com.brimemex.extra_modules.member.Member;
import com.brimemex.extra_modules.product.Production;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.sponsor.SponsorFragment;
import com.brimemex.extra_modules.support.SupportFragment;
import com.brimemex.extra_modules.video_list.VideoManager;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.bb_update_views.BBUpdateViews;
import com.brimemex.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.AvailableGuidelineScreen;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.library.LibraryFragment;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.FileManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;
import com.brimemex.supporting_modules.views.ExtraHtmlView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity  implements
		 OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
		 NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		 DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
		 ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
		 DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
		 OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
		 PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
		 OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
		 LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
		 PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
		 NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
		 OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots,
		 DebugFragment.DebugDataPassingInterface,
		 com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

	// //////////////////////////////////////////////////////////////
	// INSTANCE VARIABLES
	// //////////////////////////////////////////////////////////////

	// for Ui
	private int currentMasterView;
	private int currentMasterFragment;

	// for detailFragments
	private int currentDetailFragment;
    private int current_view;

	private boolean masterViewLoaded;
	private int currentFragment;
	private int previousFragment;
	private TemporaryDataManager tempdataManager;
	private FileManager fileManager;


    
    private AppCompatActivity mainCtx;
	private int animSlideIn, animSlideOut;
	// //////////////////////////////////////////
	// /////////Fragment Instances///////////////
	// //////////////////////////////////////////

	private BottomTabBarView bottomTabBarView;
	private BBUpdateViews bbUpdateViewsFragment;
	private TocFragment tocFragment;
	private InfoViewFragment infoViewFragmentFragment;
	private SearchViewFragment searchViewFragmentFragment;
	private SettingFragment settingFragment;
	private GuidelineGridViewPagerFragment gridFragment;
	private ImprintToc imprintTocFragment;
	private SinglePageImprint imprintFragment;
	private MultiPageImprint multipageImprintFragment;
	private NotesViewFragment notesViewFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private ValdoxanView valdoxanFragment;
    private UserGuideFragment userGuideFragment;
	private SupportFragment supportFragmentFragment;
	private HistoryManager historyManager;
	private NewsToolFragment newsToolFragment;
    
	private LibraryFragment libraryFragment;
	private boolean postHistorytabClick;
	private boolean isclickingHistoryTab;
	private BBAppsFragment bbAppsFragment;
	private SponsorFragment sponsorFragment;
	private Member memeberFragment;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;
	private String subjectAreaIconPosName;
	private GlossarFragment glosarFragment; 
	private PharmaHomeViewFragment dynamicHome;
	private LandingPageGridViewTablet landingPageGridFragment;
	private HomeScreenDialogFolder homeScreenFolder;
	private ValdoxanExternalLinkView valdoxanExternalFragment;
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private CalendarFragment calendarFragment; 
	ESCCalendarFragment escCalendarFragment; 
	private NewsToolContentView newsToolContentView;
	private ContentView contentView;
	private Production ProductPageFragment;
	private HowToUseFragment         howToUseFragment;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	private LiefereFragment liefereFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private VideoManager videoManagerFragment;
	@Override
	public void onFragmentChange() {
		updateHistoryButton();
		if(currentMasterView==1 && bottomTabBarView!=null)
			bottomTabBarView.highLightTabBar(currentMasterView);
		
		
	}
	private synchronized void saveHistory() {
		
		try{ 
			// A variable that will contain the id of the fragment 
				int fragment_id;
				// Link the variable to the slide that is visible in the screen in that moment 
				if (masterViewLoaded == true)
					fragment_id = currentMasterFragment;
				else
					fragment_id = currentDetailFragment;

				/*
				 * If the user was visualizing the content of a bookmark or a
				 * note, the last fragment visualized will be ContentView this
				 * means that the variable currentDetailFragment won't have been
				 * updated
				 */
				if (previousFragment == currentDetailFragment)
					fragment_id = currentDetailFragment;
				
				// each case is the screen id of the fragment to save
				switch (fragment_id) { 
				case 130:
					if (contentView != null)
						contentView.saveInHistory();
					break;	
				case 100:
					if (GuidelineHomeViewBehaviour.getInstance(mainCtx)
							.isShowGuidelineHomeScreen()) {
						if (gridFragment != null) {
							if(gridFragment.getArguments()!=null) 
								gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"),gridFragment.getArguments().getString("subjectAreaID"));
							else
								gridFragment.saveInHistory();
						}
					} else {
						if (dynamicHome != null)
							dynamicHome.saveInHistory();
					}
					break;
			
				case 142:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view==3004) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						subjectAreaIconPosName="";
					}else if (homeScreenFolder != null) {
						if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && subjectAreaIconPosName!=null) {
							homeScreenFolder.saveInHistory(subjectAreaIconPosName);
						} else {
							homeScreenFolder.saveInHistory();
						}
					}
					break;
				case 158:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view==3004) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						subjectAreaIconPosName="";
					}
					else if (homeScreenFolder != null)
						homeScreenFolder.saveInHistory();
					break;
				case 147:
					if(bbUpdateViewsFragment!=null)
						bbUpdateViewsFragment.saveInHistory();
					break;	
				case 145:
					if (valdoxanFragment != null)
						valdoxanFragment.saveInHistory();
					break;
				case 101:
				case 102:
				case 127:
					if (tocFragment != null)
						tocFragment.saveInHistory();
					break;
				case 108:
					if (bookmarksViewFragment != null)
						bookmarksViewFragment
								.saveInHistory(bookmarksViewFragment
										.getArguments().getInt(
												"whichTOC"));
					break;
				case 106:
					if (notesViewFragment != null)
						notesViewFragment.saveInHistory(notesViewFragment
								.getArguments().getInt("whichTOC"));
					break;
				case 109:
					if (infoViewFragmentFragment != null)
						infoViewFragmentFragment.saveInHistory();
					break;
				case 126:
					hideKeyboard();
					if (searchViewFragmentFragment != null)
						searchViewFragmentFragment.saveInHistory();
					break;
				case 120:
					if (imprintTocFragment != null)
						imprintTocFragment.saveInHistory();
					break;
				case 111:
					if (imprintFragment != null)
						imprintFragment.saveInHistory();
					break;
				case 121:
					if (multipageImprintFragment != null)
						multipageImprintFragment.saveInHistory();
					break;
				case 110:
					if (settingFragment != null)
						settingFragment.saveInHistory();
					break;
				case 165:
					if (valdoxanExternalFragment != null)
						valdoxanExternalFragment.saveInHistory();
					if (historyManager != null)
						historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;	
				case 113:
				case 131:
					if (userGuideFragment != null)
						userGuideFragment.saveInHistory();
					break;
				case 114:
					if (supportFragmentFragment != null)
						supportFragmentFragment.saveInHistory();
					break;
				case 129:
					if (howToUseFragment != null)
						howToUseFragment.saveInHistory();
					break;
					
				case 133:
					if (memeberFragment != null)
						memeberFragment.saveInHistory();
					break;
				case 134:
					if (calendarFragment != null)
						calendarFragment.saveInHistory();
					break;
				case 167:
					if(escCalendarFragment!=null)
						escCalendarFragment.saveInHistory();
					break;
				case 135:
					if (newsToolFragment != null)
						newsToolFragment.saveInHistory();
					break;
				case 136:
					if (newsToolContentView != null)
						newsToolContentView.saveInHistory();
					break;
				case 132:
					if (glosarFragment != null)
						glosarFragment.saveInHistory();
					break;
				case 137:
					if (ProductPageFragment != null)
						ProductPageFragment.saveInHistory();
					break;
					
                case 119:
                	if (bbAppsFragment != null)
                		bbAppsFragment.saveInHistory();
                	break;    
                case 144:
                	if (sponsorFragment != null)
                		sponsorFragment.saveInHistory();
                	break; 
                case 148:
                	if (subjectAreaHomeScreenFolderFragment != null)
                		subjectAreaHomeScreenFolderFragment.saveInHistory("");
                	break;
                	
                case 139:
                	if (availableGlDownloadScreenFragment != null)
						availableGlDownloadScreenFragment.saveInHistory();
                	break;
                case 161:
                	 if(libraryFragment!=null)
					    libraryFragment.saveInHistory();
                	 break;
                 case 146:
                	 if(extraHtmlViewFrag!=null)
                		 extraHtmlViewFrag.saveInHistory();
         			break;
                case 162:
               	 if(liefereFragment!=null)
   					liefereFragment.saveInHistory();
   					break;
    			case 159:
    				if (allInteractiveLandingPageGridViewFragment != null)
    					allInteractiveLandingPageGridViewFragment.saveInHistory();
    				if(allInteractiveDialogFolder!=null)
    					allInteractiveDialogFolder.saveInHistory();
    				break;
    			case 157:
    				if(videoManagerFragment!=null)
						videoManagerFragment.saveInHistory();
    				break;
    			default:
    				if (historyManager != null)
						historyManager.setSaveOnHistoryBakOfOnPause(true);
    				break;
				}
			
			
		} catch (NullPointerException ne) {
			onException(ne, 100);
		}
	}

	private void hideKeyboard() {

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		    View view = this.getCurrentFocus();
		    if (view != null) {  
		    InputMethodManager imm = (InputMethodManager)getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		
	}

	@Override
	public void onBackPressed() {
		animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_right;
		animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_right;
		previousFragment = currentFragment;

		// content screens handle back themselves first; screen 112 never steps back in history
		boolean goBack;
		if (currentFragment == 130)
			goBack = !contentView.onBackPressed();
		else if (currentFragment == 136)
			goBack = !newsToolContentView.onBackPressed();
		else
			goBack = currentFragment != 112;

		if (goBack) {
			isclickingHistoryTab = true;
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();
				isclickingHistoryTab = true;
			}
			HistoryBase piece=null;
			try {
				piece = historyManager.previous();
				loadFromHistory(piece,100100);
			} catch (FirstElementReachedException fe) {
				super.onBackPressed();
			} catch (EmptyHistoryException ee) {
				super.onBackPressed();
			}
		}
	}

	/*
	 * Restores the notes/bookmarks backup from the SD card, once, if it has not been restored yet.
	 * @see com.brimemex.copd_pocket_novartis.onBackupRestoreCall#onBackupRestore()
	 */
	@Override
	public void onBackupRestore() {
		fileManager = new FileManager(getApplicationContext());
		if (fileManager.ishavingSdCard()) {

			boolean isr = fileManager.isBackupFileexistsOnSd();
			// create the backup file when it does not exist yet
			if (!isr) {
				isr = fileManager.createNotesBookmarksDbBackup_file() == 1 ? true
						: false;

			}
			if (isr) {
				tempdataManager.connectDB();
				isr = tempdataManager
						.getBoolean("backup_restore");
				tempdataManager.closeDB();

				if (!isr)
					new RestoredDB().execute();

			}
		}
	}

	/**
	 * This Method is used to restore
	 * Date base.
	 * */
	public boolean restoreModularDb() {
		boolean isresotred=false;
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				SettingBehaviour setting_beh=SettingBehaviour.getInstance(getApplicationContext());
				
				String backUpName=setting_beh.getBackUpFolder();
				String sdcarddbName="ModularDatabase.sqlite";
				String backupDBPath = "."+backUpName + File.separator + sdcarddbName;
				File currentDB = getDatabasePath("ModularDatabase");
				File backupDB = new File(sd, backupDBPath);

				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();
					long bytescopyed = dst.transferFrom(src, 0, src.size());// if
																			// file
																			// is
																			// copyed
																			// the
																			// return
																			// the
																			// bytes
																			// else
																			// will
																			// return
																			// 0

					src.close();
					dst.close();
					isresotred= bytescopyed>0;
				}
			}
		} catch (FileNotFoundException e1) {
			LogCatManager.printLog(e1);
		} catch (IOException e2) {
			LogCatManager.printLog(e2);
		}
		return isresotred;
	}
	
	
	/**
	 * restore archived NotesBookmark into application folder
	 * @return true/false depending upon the status of restored file
	 */
	private boolean setNBA() {
		boolean isresotred=false;
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				SettingBehaviour setting_beh=SettingBehaviour.getInstance(getApplicationContext());
				
				String backUpName=setting_beh.getBackUpFolder();
				String sdcarddbName="NotesBookmarks.sqlite";
				String backupDBPath = "."+backUpName + File.separator + sdcarddbName;
				File currentDB = getDatabasePath("NotesBookmarks");
				File backupDB = new File(sd, backupDBPath);
				if(!currentDB.exists())
					currentDB.createNewFile();
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB)
							.getChannel();// Source Channel
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();// Destination Channel(PHYSICAL
											// LOCATION)
					long bytescopyed = dst.transferFrom(src, 0, src.size());// if
																			// file
																			// is
																			// copyed
																			// the
																			// return
																			// the
																			// bytes
																			// else
																			// will
																			// return
																			// 0

					src.close();
					dst.close();
					isresotred= bytescopyed>0;
				}
			}
		} catch (FileNotFoundException e1) {
			LogCatManager.printLog(e1);
		} catch (IOException e2) {
			LogCatManager.printLog(e2);
		}
		return isresotred;
	}
	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {

		updateHistoryButton();
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}
	
}
