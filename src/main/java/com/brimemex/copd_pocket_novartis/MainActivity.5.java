package com.brimemex.copd_pocket_novartis;

import android.animation.Animator;
import android.annotation.SuppressLint;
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
import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.exception.FirstElementReachedException;
import com.brimemex.bb_modules.history.exception.LastElementReachedException;
import com.brimemex.bb_modules.history.listener.OnSaveHistoryListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.brimemex.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.brimemex.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.bb_modules.infoview.extra.LanguageChangeListener;
import com.brimemex.bb_modules.newstool.NewsToolFragment;
import com.brimemex.bb_modules.notes.NotesViewFragment;
import com.brimemex.bb_modules.search.SearchViewFragment;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.behavior.appbehavior.HistoryDialogBehavior;
import com.brimemex.extra_modules.HealthDebug.DebugFragment;
import com.brimemex.extra_modules.social_media.SocialMediaPopupView;
import com.brimemex.supporting_modules.animations.fragments.BaseFragment;
import com.brimemex.supporting_modules.animations.fragments.FragmentChange;
import com.brimemex.supporting_modules.dialog.MessageAlertDialog;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.brimemex.supporting_modules.modules.ExceptionListener;
import com.brimemex.supporting_modules.modules.OnLoadFragment;
import com.brimemex.supporting_modules.modules.TakeScreenShots;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener, DebugFragment.DebugDataPassingInterface, TakeScreenShots {


	private int animSlideIn, animSlideOut;
	private HistoryManager historyManager;
	private boolean nonHistoryButtonClick;
	private boolean isclickingHistoryTab;
	private boolean postHistorytabClick;
	private int currentFragment, previousFragment;


	@Override
	public synchronized void bottomBarItemClicked(int id) {
		// Slide-left is the default animation. Only the back button switches it to slide-right.
		animSlideIn = R.animator.slide_in_left;
		animSlideOut = R.animator.slide_out_left;

		// Recorded before any load can change currentFragment.
		previousFragment = currentFragment;

		// Reset on every click and set again only by the history buttons.
		isclickingHistoryTab = false;

		try {
			// history back button
			if (id == 100100) {
				nonHistoryButtonClick = false;

				animSlideIn = R.animator.slide_in_right;
				animSlideOut = R.animator.slide_out_right;

				isclickingHistoryTab = true;

				// Unless postHistorytabClick is set, the current screen is saved into history
				// before moving, so the user can come forward again to it.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}

				try {

					// previous() can return null; a second call steps one entry further back. If
					// both are null, nothing is loaded, but the history button is still updated
					// below.
					HistoryBase piece = historyManager.previous();

					/**
					 * Skip back this one
					 */
					if (piece == null) {
						piece = historyManager.previous();
					}

					if (piece != null) {
						// When the current screen has type 129 and the previous entry has that
						// same type, step back once more so the same screen type is not reloaded.
						if (currentFragment == 129 && piece.getType() == currentFragment) {
							piece = historyManager.previous();
						}

						loadFromHistory(piece, id);
					}
				} catch (final FirstElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			// history forward button
			} else if (id == 200200) {
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;

				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}

				try {
					HistoryBase piece = historyManager.next();

					/**
					 * Skip forward this one
					 */
					if (piece == null) {
						piece = historyManager.next();
					}

					if (piece != null) {
						loadFromHistory(piece, id);
					}
				} catch (final LastElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else {
				// A normal tab click clears postHistorytabClick, so the next back or forward click
				// saves the current screen first.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				loadView(id, 2003);
			}

			updateHistoryButton();

		} catch (NullPointerException exc) {
			LogCatManager.printLog(exc);
		}
	}


	/**
	 * Takes the title and message from the HistoryDialogBehavior instance and shows the dialog
	 * under the tag "history".
	 */
	private void showHistoryEmptyDialog() {
		final HistoryDialogBehavior historyDialog = HistoryDialogBehavior.getInstance();
		final MessageAlertDialog dialog = new MessageAlertDialog(historyDialog.getMessage());
		dialog.setTitle(historyDialog.getTitle());
		dialog.setPositiveButton(true);
		dialog.show(getFragmentManager(), "history");
	}


}
