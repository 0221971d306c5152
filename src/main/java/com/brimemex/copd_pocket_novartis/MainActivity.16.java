package com.brimemex.copd_pocket_novartis;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.brimemex.behavior.appbehavior.AppCommonUI;
import com.brimemex.behavior.appbehavior.AppInfoManager;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.glossar.GlossarFragment;
import com.brimemex.extra_modules.member.Member;
import com.brimemex.extra_modules.product.Production;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.extra_modules.support.SupportFragment;
import com.brimemex.extra_modules.video_list.VideoListView;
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
import java.util.ArrayList;

/**
 * The single activity hosting every screen fragment. It routes the listener callbacks and drives
 * back and forward through HistoryManager.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
		OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener,
		PageChangedListener, AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface, com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {

	/* Fields */

	private AppCompatActivity mainCtx;
	private FrameLayout containerMaster;
	private HistoryManager historyManager;
	private BottomTabBarView bottomTabBarView;

	/*** Fragment field starts ***/
	/* Content fragment */
	private ContentView contentView;
	private static NewsToolContentView newsToolContentView;

	/* Grid fragment */
	private PharmaHomeViewFragment dynamicHome;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment;

	/* Other Fragment **/
	private TemporaryDataManager tempdataManager;

	private TocFragment tocFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private NotesViewFragment notesViewFragment;
	private SearchViewFragment searchViewFragment;
	private SettingFragment settingFragment;
	private VideoListView videoListViewFragment;
	private HowToUseFragment howToUseFragment;
	private GlossarFragment glosarFragment;
	private InfoViewFragment infoViewFragmentFragment;

	private GuidelineGridViewPagerFragment gridFragment;
	private Member memberFragment;
	private CalendarFragment calendarFragment;
	private ESCCalendarFragment escCalendarFragment;
	private BBAppsFragment bbAppsFragment;

	private LibraryFragment libraryFragment;
	private SupportFragment supportFragmentFragment;
	private Production ProductPageFragment;
	private BBUpdateViews bbUpdateViewsFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private ValdoxanView valdoxanFragment;
	private ValdoxanExternalLinkView valdoxanExternalFragment;
	private LandingPageGridViewTablet landingPageGridFragment;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	private SinglePageImprint imprintFragment;
	private MultiPageImprint multipageImprintFragment;
	private ImprintToc imprintTocFragment;
	private NewsToolFragment newsToolFragment;
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;
	private UserGuideFragment userGuideFragment;

	private int animSlideIn;
	private int animSlideOut;

	private AppCommonUI appCommonUI;
	private FileManager fileManager;
	private boolean nonHistoryButtonClick;

	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	private boolean isFullScreen;

	private LinearLayout lltopview;
	private String subjectAreaIconPosName;
	private HomeScreenDialogFolder homeScreenFolder;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	
	/**
	 * Selects which fragment saveHistory asks to store an entry. onBackPressed copies it into
	 * previousFragment before deciding.
	 */
	private int currentFragment;
	private int previousFragment;
	
	private int current_view;

	/***************** Manage History ****************************/

	private synchronized void saveHistory() {
		try {
			switch (currentFragment) {
				case 100:
					if (!(GuidelineHomeViewBehaviour.getInstance(mainCtx).isShowGuidelineHomeScreen())) {
						if (dynamicHome != null) {
							dynamicHome.saveInHistory();
						}
					} else {
						if (gridFragment != null && gridFragment.getArguments() != null) {
							gridFragment.saveInHistory(gridFragment.getArguments().getString("subjectAreaID"), gridFragment.getArguments().getString("subjectAreaID"));
						} else {
							gridFragment.saveInHistory();
						}
					}

					break;
				case 127:
					tocFragment.saveInHistory();
					break;
				case 130:
					contentView.saveInHistory();
					break;
				case 108:
					bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
					break;
				case 106:
					notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
					break;
				case 126:
					// The keyboard is hidden before the search screen is stored.
					hideKeyboard();
					searchViewFragment.saveInHistory();
					break;
				case 110:
					settingFragment.saveInHistory();
					break;
				case 141:
					videoListViewFragment.saveInHistory();
					break;
				case 109:
					infoViewFragmentFragment.saveInHistory();
					break;
				case 129:
					howToUseFragment.saveInHistory();
					break;
				case 132:
					glosarFragment.saveInHistory();
					break;
				case 133:
					memberFragment.saveInHistory();
					break;
				case 119:
					bbAppsFragment.saveInHistory();
					break;
				case 135:
					newsToolFragment.saveInHistory();
					break;
				case 136:
					newsToolContentView.saveInHistory();
					break;
				case 134:
					calendarFragment.saveInHistory();
					break;
				case 167:
					escCalendarFragment.saveInHistory();
					break;
				case 161:
					libraryFragment.saveInHistory();
					break;
				case 114:
					supportFragmentFragment.saveInHistory();
					break;
				case 137:
					ProductPageFragment.saveInHistory();
					break;
				case 147:
					bbUpdateViewsFragment.saveInHistory();
					break;
				case 145:
					valdoxanFragment.saveInHistory();
					break;
				case 146:
					extraHtmlViewFrag.saveInHistory();
					break;
				case 165:
					valdoxanExternalFragment.saveInHistory();
					historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;
				case 142:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						// Cleared after use so a later save does not reuse this icon name.
						subjectAreaIconPosName = "";
					} else if (homeScreenFolder != null) {
						// The icon name is passed only when the subject-area view is enabled and a
						// name is set. Case 158 never passes it.
						if (SubjectAreaHomeViewBehaviour.getInstance(mainCtx).isSAViewEnable() && (subjectAreaIconPosName != null)) {
							homeScreenFolder.saveInHistory(subjectAreaIconPosName);
						} else
							homeScreenFolder.saveInHistory();
					}
					break;
				case 158:
					if (landingPageGridFragment != null)
						landingPageGridFragment.saveInHistory();
					else if (subjectAreaHomeScreenFolderFragment != null && current_view == 3004) {
						subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
						subjectAreaIconPosName = "";
					} else if (homeScreenFolder != null)
						homeScreenFolder.saveInHistory();
					break;
				case 148:
					if (subjectAreaHomeScreenFolderFragment != null)
						subjectAreaHomeScreenFolderFragment.saveInHistory("");
					break;
				case 139:
					availableGlDownloadScreenFragment.saveInHistory();
					break;
				case 111:
					imprintFragment.saveInHistory();
					break;
				case 121:
					multipageImprintFragment.saveInHistory();
					break;
				case 120:
					imprintTocFragment.saveInHistory();
					break;
				case 159:
					// Not an else: when both exist, both save an entry.
					if (allInteractiveLandingPageGridViewFragment != null)
						allInteractiveLandingPageGridViewFragment.saveInHistory();
					if (allInteractiveDialogFolder != null)
						allInteractiveDialogFolder.saveInHistory();
					break;
				case 113:
					userGuideFragment.saveInHistory();
					break;

				// Screens without a case save no entry and only set the pause-save flag.
				default:
					historyManager.setSaveOnHistoryBakOfOnPause(true);
					break;
			}
		} catch (NullPointerException e) {
			this.onException(e, 100);
		}
	}

	@Override
	public void onFragmentChange() {
		updateHistoryButton();
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}
	}

	private void hideKeyboard() {
		// Acts only when some view holds focus. The window is also set to keep the soft keyboard
		// hidden.
		View view = getCurrentFocus();
		if (view != null) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// toggles full screen: slides the master container back in or the top view out
	private void fullScreenMode() {
		if (isFullScreen) {
			isFullScreen = false;
			// Leaving full screen slides the master container in from 400 px left over 500 ms.
			// setAnimation runs it on the next draw, which the visibility change triggers.
			TranslateAnimation anim = new TranslateAnimation(-400, 0, 0, 0);
			anim.setDuration(500);
			containerMaster.setAnimation(anim);
			containerMaster.setVisibility(View.VISIBLE);
		} else {
			isFullScreen = true;
			// Entering full screen slides the top view out over 1000 ms.
			slideToLeft(lltopview, View.VISIBLE, 1000);
		}
	}

	// slides the view out to the left and hides the master container afterwards
	private void slideToLeft(View view, int visisbility, final int time) {
		// The distance is the view's current width, so a view not yet laid out does not move.
		TranslateAnimation animate = new TranslateAnimation(0, -view.getWidth(), 0, 0);
		animate.setDuration(time);
		view.startAnimation(animate);

		// The timer always runs 1300 ms whatever time is passed, and only onFinish acts. With time
		// 1000 the master container is hidden 300 ms after the slide ends. It hides
		// containerMaster, not the view that slid.
		new CountDownTimer(1300L, time) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				containerMaster.setVisibility(View.GONE);
			}

		}.start();

	}

	@Override
	public void onBackPressed() { // check if vision test is visible
		animSlideIn = R.animator.slide_in_right;
		animSlideOut = R.animator.slide_out_right;
		Fragment fTest = Constants.findFragmentByTag(this, "tag.vision.test");
		if (fTest != null) {
			// A visible vision test fragment takes priority over all other back handling.
			// commitAllowingStateLoss lets the removal commit even after state has been saved.
			getFragmentManager().beginTransaction().setCustomAnimations(animSlideOut, animSlideIn).remove(fTest).commitAllowingStateLoss();
		} else if (current_view == 16) {
			// When isThisUserGuideFirstTern is false, the guide is marked as displayed and the
			// activity closes. Otherwise back steps through history.
			if (!AppInfoManager.getInstance(this).isThisUserGuideFirstTern()) {
				AppInfoManager.getInstance(this).setUserGuideHasBeenDisplayed(true);
				finish();
			} else {
				try {
					HistoryBase piece = historyManager.previous();
					this.loadFromHistory(piece, 100100);
				} catch (FirstElementReachedException e) {
					super.onBackPressed();
				} catch (EmptyHistoryException e) {
					super.onBackPressed();
				}
			}
		} else if (current_view == 2001) {
			// When the extra start view is enabled, back loads fragment 16 instead of popping the
			// back stack.
			if (appCommonUI.getDesignInformation().getExtraViewOnStart().isEnable()) {
				onLoadFragment(16);
			} else {
				getFragmentManager().popBackStackImmediate();
			}
		}
		else {
			// Content views get first chance to consume back. Screens 127, 152, 153, 154 and 1015
			// swallow back entirely.
			previousFragment = currentFragment;
			if (previousFragment == 130) {
				if (contentView.onBackPressed())
					return;
			}
			else if (previousFragment == 127) {
				return;
			}
			else if(previousFragment == 136) {
				if(newsToolContentView != null && newsToolContentView.onBackPressed())
					return;
			}
			else if (previousFragment == 152 || previousFragment == 153
					|| previousFragment == 154 || previousFragment == 1015) {
				return;
			}

			// Unless postHistorytabClick is set, the current screen is saved before stepping back,
			// so the user can move forward to it again.
			isclickingHistoryTab = true;
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();
				isclickingHistoryTab = true;
			}
			try {

				HistoryBase piece = historyManager.previous();
				this.loadFromHistory(piece, 100100);
			} catch (FirstElementReachedException e) {
				super.onBackPressed();
                finish();
			} catch (EmptyHistoryException e) {
				super.onBackPressed();
                finish();
			}
		}
	}

	// restores notes, bookmarks and the modular database from the sd-card backup once
	@Override
	public void onBackupRestore() {
		// Runs only with an SD card present. If no backup file exists, one is created, and the
		// method goes on only when that call returns 1.
		fileManager = new FileManager(getApplicationContext());
		if (fileManager.ishavingSdCard()) {
			boolean isr = fileManager.isBackupFileexistsOnSd();
			if (!isr) {
				isr = fileManager.createNotesBookmarksDbBackup_file() == 1;
			}
			if (isr) {
				tempdataManager.connectDB();
				// The stored "backup_restore" flag blocks a second restore. RestoredDB runs only
				// while the flag is false.
				isr = tempdataManager.getBoolean("backup_restore");
				tempdataManager.closeDB();
				if (!isr) {
					new RestoredDB().execute();
				}
			}
		}
	}
	
	// this method is used for restoring the modular database
	public boolean restoreModularDb(){
		try {
			File sd = Environment.getExternalStorageDirectory();
			
			if (sd.canWrite()) {
				// for getting the backup database from the sd-card
				SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
				String appName = common.getBackUpFolder();				
				String sdcarddbName = "ModularDatabase.sqlite";	
				// The backup folder name gets a leading dot, so the file sits at <external
				// storage>/.<folder>/ModularDatabase.sqlite.
				String backupDBPath = "."+ appName 	+ File.separator
									+ sdcarddbName;

				File currentDB = this.getDatabasePath("ModularDatabase");
				File backupDB = new File(sd, backupDBPath);
					
				// The restore happens only when a local ModularDatabase already exists and
				// external storage is writable.
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					// Opening the output stream empties the local database before any bytes are
					// copied. The backup is opened first, so a missing backup throws before the
					// local file is touched.
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();
					long bytescopyed = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					// Returns true only when at least one byte was copied. An empty backup returns
					// false.
					return bytescopyed > 0l ? true : false;
				}
			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			return false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		}
		return false;
	}
	
	// this method is used for restoring the notes and bookmarks database from the backup
	private boolean setNBA() {
		try {
			File sd = Environment.getExternalStorageDirectory();
			
			if (sd.canWrite()) {
				// for getting the backup database from the sd-card
				SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
				String appName = common.getBackUpFolder();				
				String sdcarddbName = "NotesBookmarks.sqlite";	
				String backupDBPath = "."+ appName 	+ File.separator
									+ sdcarddbName;

				File currentDB = this.getDatabasePath("NotesBookmarks");
				File backupDB = new File(sd, backupDBPath);
				
				// An empty file is created first so a fresh install can still receive the restore.
				// If the backup is missing, that empty file remains.
				if(!currentDB.exists()){
					currentDB.createNewFile();
				}
					
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel();
					long bytescopyed = dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					// Returns true only when at least one byte was copied.
					return bytescopyed > 0l ? true : false;
				}
			}
		} catch (FileNotFoundException e) {
			LogCatManager.printLog(e);
			return false;
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return false;
		}
		return false;
	}
	
	// this method is used for updating the history button on the bottom bar
	// when screen with new content is loaded, next should be disabled & previous enabled
	// when screen with new content is revisited with previous / next button, next should be enabled & previous enabled / depending on current position
	private void updateHistoryButton() {
		try {
			if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {
				ArrayList<Integer> disableButton = new ArrayList<Integer>();
				// nonHistoryButtonClick is always true in this branch, so next is always disabled
				// after a non-history navigation. Previous is disabled only when there is no
				// earlier entry.
				if (!historyManager.hasNext() || nonHistoryButtonClick) {
					disableButton.add(200200);
				}

				// The button numbers match the ones passed to loadFromHistory: 100100 for
				// previous, 200200 for next.
				if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
					disableButton.add(100100);
				}
				bottomTabBarView.disableHistoryBtn(disableButton);
				// Resetting the flag makes the next update use plain hasNext and hasPrevious.
				nonHistoryButtonClick = false;
			}
			else if (historyManager != null && bottomTabBarView != null) {
				ArrayList<Integer> disableButton = new ArrayList<Integer>();
				if (!historyManager.hasNext()) {
					disableButton.add(200200);
				}

				if (!historyManager.hasPrevious()) {
					disableButton.add(100100);
				}
				bottomTabBarView.disableHistoryBtn(disableButton);
				nonHistoryButtonClick = false;
			}			
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}		
	}
}
