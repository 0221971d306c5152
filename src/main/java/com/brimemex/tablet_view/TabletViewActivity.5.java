package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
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
import com.brimemex.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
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
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.HistoryDialogBehavior;
import com.brimemex.copd_pocket_novartis.AppResumeListener;
import com.brimemex.copd_pocket_novartis.ContinueButtonListener;
import com.brimemex.copd_pocket_novartis.ResourceNotFoundOrCorruptListener;
import com.brimemex.copd_pocket_novartis.onBackupRestoreCall;
import com.brimemex.copd_pocket_novartis.pdfViewer;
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
public class TabletViewActivity extends AppCompatActivity
		implements OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface,
		OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener,
		ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,
		onBackupRestoreCall, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
		TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
		com.brimemex.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {
    private int animSlideIn;
    private int animSlideOut;
    private int currentMasterFragment;
    private LinearLayout hideView;
    private HistoryManager historyManager;
    private boolean isclickingHistoryTab;
    private boolean nonHistoryButtonClick;
    private boolean postHistorytabClick;
    private int currentSlaveView;
    private int currentFragment;
    private int previousFragment;

    @Override
	public synchronized void bottomBarItemClicked(final int moduleID) {

        // Slide-left is the default for every click. Only the back tab switches to slide-right, so
        // forward and module clicks share the same direction.
        animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_left;
        animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_left;

        // Recorded before branching, so previousFragment holds the fragment shown when this click
        // arrived.
        previousFragment = currentFragment;

        // Reset on every click; only the two history branches set it again.
        isclickingHistoryTab = false;

        // Only a positive index counts as a master view, so a key stored at index 0 takes the else
        // branch just like an absent key. A master view shows hideView; anything else hides it and
        // clears the slave view.
        if (Constants.getMasterViewList().indexOfKey(moduleID) > 0) {
            if(hideView.getVisibility() != View.VISIBLE)
                SlideToDown(hideView, 1);
		} else {
            if(hideView.getVisibility() == View.VISIBLE)
                SlideToAbove(hideView, 0);

			currentSlaveView = -1;
		}

        try {

        // history back tab
        if (moduleID == 100100) {

			nonHistoryButtonClick = false;

			animSlideIn = com.brimemex.copd_pocket_novartis.R.animator.slide_in_right;
			animSlideOut = com.brimemex.copd_pocket_novartis.R.animator.slide_out_right;

			isclickingHistoryTab = true;
			// postHistorytabClick is cleared by every non-history click, so the first history
			// click after one saves the current view before moving. This keeps the view being left
			// reachable again.
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();

				isclickingHistoryTab = true;
			}

			try {
				HistoryBase piece = historyManager.previous();
				if (piece != null) {
					if (piece != null
							&& piece.getType() != currentMasterFragment) {
						if (piece == null)
							piece = historyManager.previous();
						if (piece != null)
							loadFromHistory(piece, moduleID);
					} else {
						// When the previous entry has the same type as the current master
						// fragment, the click is handled again by a nested call with the same id,
						// which steps back one more entry. The lock is reentrant, so the nested
						// call does not block. The return keeps updateHistoryButton from running a
						// second time in this call.
						bottomBarItemClicked(moduleID);
						return;
					}
				}
			} catch (com.brimemex.bb_modules.history.exception.EmptyHistoryException | FirstElementReachedException e) {
				updateHistoryButton();
				showHistoryEmptyDialog();
            }
		// history forward tab
		} else if (moduleID == 200200) {

			nonHistoryButtonClick = false;

			isclickingHistoryTab = true;
			if (!postHistorytabClick) {
				historyManager.setSaveOnHistoryBack(true);
				saveHistory();
				isclickingHistoryTab = true;
			}
			try {
				HistoryBase piece = historyManager.next();
				if (piece != null
						&& piece.getType() != currentMasterFragment) {
					if (piece == null)
						piece = historyManager.next();

                        if (piece != null)
                            loadFromHistory(piece, moduleID);

                    } else {
						// Same rule as the back tab: a matching master type hands the click to a
						// nested call, which moves forward again.
						bottomBarItemClicked(moduleID);
						return;
					}
                } catch (com.brimemex.bb_modules.history.exception.EmptyHistoryException | LastElementReachedException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
                }
            } else {
			// A normal module click marks the next history click as the first after it, and so the
			// one that saves.
			nonHistoryButtonClick = true;
			postHistorytabClick = false;
			if (moduleID == 6)
				currentSlaveView = -1;

			loadView(moduleID, 2003);
		}
		updateHistoryButton();
        } catch (NullPointerException e){
            LogCatManager.printLog(e);
        }
    }

	/**
	 * Displays the history is empty dialog so the user knows he can not go
	 * backward or forward in it.
	 */
	private void showHistoryEmptyDialog() {
		HistoryDialogBehavior historyDialog = HistoryDialogBehavior.getInstance();

        MessageAlertDialog dialog = new MessageAlertDialog(historyDialog.getMessage());

        dialog.setTitle(historyDialog.getTitle());
		dialog.setPositiveButton(true);
		dialog.show(getFragmentManager(), "history");
	}

}
