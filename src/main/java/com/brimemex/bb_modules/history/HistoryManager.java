/*
 * Keeps one in-memory navigation history as a linked list with head and tail markers, plus a
 * Pointer marking the entry the user is on, so back and forward moves and newly opened screens
 * share one position. Callers hand each new screen to saveHistory, which picks a type-specific
 * save that rejects or merges repeats (signalled by RepeatedEntryException) and moves Pointer.
 * That save then falls into the shared private save, which adds the piece and settles Pointer.
 * previous and next walk Pointer through the list, and the database methods store the list, refill
 * it through this manager, or wipe it. Two one-shot flags, set before a save, change where Pointer
 * ends up after it.
 */
package com.brimemex.bb_modules.history;

import android.content.Context;

import com.brimemex.bb_modules.content.content_view.ToolsViewBehaviour;
import com.brimemex.bb_modules.history.exception.EmptyHistoryException;
import com.brimemex.bb_modules.history.exception.FirstElementReachedException;
import com.brimemex.bb_modules.history.exception.FullListException;
import com.brimemex.bb_modules.history.exception.LastElementReachedException;
import com.brimemex.bb_modules.history.exception.RepeatedEntryException;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.FolderViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.brimemex.bb_modules.history.pieces.SearchHistoryPiece;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.supporting_modules.DataBase.history.HistoryDatabaseHandler;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

public class HistoryManager {
	private final Context context;
	private static HistoryManager instance;
	private final boolean multilingual;
	/**
	 * Current position in list; sitting on list.Tail means the user is past the last entry, and a
	 * null value is treated as Tail by resetPointer and saveHistory.
	 */
	private HistoryBase Pointer;
	private HistoryList list; // whole hist
	private final boolean WithoutInstance = true;
	/**
	 * When true at the next shared save, Pointer is left where it was instead of moving past the
	 * new piece.
	 */
	private boolean saveOnHistoryBakOfOnPause;
	private boolean SaveOnHistoryBack;
	private boolean InfoViewTurn;

	private HistoryManager(Context context) {
		this.context = context;
		this.multilingual = false;
		list = new HistoryList();
		Pointer = list.Head;
	}

	private HistoryManager(Context context, boolean multilingual) {
		this.context = context;
		this.multilingual = multilingual;
		list = new HistoryList();
		Pointer = list.Head;
	}

	/**
	 * The first getInstance call fixes context and multilingual for the process; later calls get
	 * the same object whatever they pass.
	 */
	public static HistoryManager getInstance(Context context,
			boolean multilingual) {
		if (instance == null) {
			instance = new HistoryManager(context, multilingual);
		}
		return instance;
	}

	public static HistoryManager getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryManager(context);
		}
		return instance;
	}

	/**
	 * Shared add step for every piece type. When add throws FullListException, removeLast is
	 * called and add is retried once; a failure of the retry is only logged.
	 */
	private void save(HistoryBase piece) {
		if (list.getSize() < 1) {
			try {
				list.add(piece);
			} catch (FullListException e) {
				try {
					list.removeLast();
					list.add(piece);
				} catch (Exception e1) {
					LogCatManager.printLog(e1);
				}
				LogCatManager.printLog(e);
			}
		}
		else if (list.Tail != Pointer
				&& list.Head != Pointer) {
			if (!list.isLast(Pointer)) {
				if (Pointer.getType() == HistoryBase.SEARCH_INDEX
						|| Pointer.getType() == HistoryBase.SEARCH_FULL_TEXT)
					Pointer = list.Tail.Previous;
				else
					list.moveToEnd(Pointer);
			}

			list.removeDuplicate(piece);
			try {

				list.add(piece);
			} catch (FullListException e) {
				try {
					list.removeLast();
					list.add(piece);
				} catch (Exception e1) {
					LogCatManager.printLog(e1);
				}
			}
		}
		else{
			try {
				list.removeDuplicate(piece);
				list.add(piece);
			} catch (FullListException e) {
				try {
					list.removeLast();
					list.add(piece);
				} catch (Exception e1) {
					LogCatManager.printLog(e1);
				}
			}
		}
		
		// Normally Pointer moves to the node after the new piece; with SaveOnHistoryBack it lands
		// on the piece itself, and with saveOnHistoryBakOfOnPause it is not touched.
		if(!saveOnHistoryBakOfOnPause){
			Pointer = piece.Next;
			if(SaveOnHistoryBack)
				Pointer = piece;
		}
			
		
		// Both flags last for one shared save. Overload paths that return or throw before reaching
		// this method leave them set.
		saveOnHistoryBakOfOnPause = false;
		SaveOnHistoryBack = false;
	}

	/**
	 * The casts choose the overload, so a piece whose class does not match its type code fails
	 * with ClassCastException. TOC and unknown types skip repeat checks and go straight to the
	 * shared save. A RepeatedEntryException from an overload reaches the caller and means the
	 * shared save did not run.
	 */
	public void saveHistory(HistoryBase piece) throws RepeatedEntryException {

		if (Pointer == null)
			Pointer = list.Tail;

		switch (piece.getType()) {
		case HistoryBase.NOTES:
		case HistoryBase.BOOKMARKS:
			save((NotesBookmarksHistoryPiece) piece);
			break;

		case HistoryBase.INFO_VIEW:
		case HistoryBase.INFO_VIEW_SETTING:
		case HistoryBase.INFO_VIEW_IMPRESSUM:
		case HistoryBase.INFO_VIEW_HOWTOUSE_TUTORIAL:
		case HistoryBase.INFO_VIEW_SUPPORT:
		case HistoryBase.INFO_VIEW_BBI_TOOLS:
		case HistoryBase.INFO_VIEW_IMPRESSUM_TOC:
		case HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM:
		case HistoryBase.INFO_VIEW_HOWTOUSE:
		case HistoryBase.INFO_VIEW_GLOSSAR:
		case HistoryBase.INFO_VIEW_MEMBER:
		case HistoryBase.INFO_VIEW_CALENDAR:
		case HistoryBase.INFO_VIEW_NEWS_TOOL:
		case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
		case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
			save((InfoviewHistoryPiece) piece);
			break;

		case HistoryBase.TOC_CONTENT:
		case HistoryBase.TOC_TOOL:

			save(piece);
			break;

		case HistoryBase.CONTENT_VIEW_CONTENT:
		case HistoryBase.CONTENT_VIEW_TOOL:
			save((ContentViewHistoryPiece) piece);
			break;

		case HistoryBase.SEARCH_INDEX:
		case HistoryBase.SEARCH_FULL_TEXT:
		case HistoryBase.DUAL_SEARCH:
			save((SearchHistoryPiece) piece);
			break;
		case HistoryBase.HOME_SCREEN:
			save((HomeScreenHistoryPiece) piece);
			// Only reached after a home-screen save that did not throw; Pointer is then parked on
			// Tail.
			Pointer = list.Tail;
			break;
		case HistoryBase.PRODUCT_PAGE:
			save((ProductPageHistoryPiece)piece);
			break;
		case HistoryBase.GET_MORE_GL:
			save((GetMoreGLHistoryPiece)piece);
			break;
		default:
			save(piece);
			break;
		}
	}

	/**
	 * News content is saved only when it has a news id; a piece without one is dropped with no
	 * exception. Repeats are judged by news id against the node before Tail when Pointer is at the
	 * end, otherwise against Pointer itself.
	 */
	private void saveNewsToolContent(InfoviewHistoryPiece piece)
			throws RepeatedEntryException {

		NewsContentHistoryData data = (NewsContentHistoryData) piece
				.getDataNode();
		if (data.getNewsId() != null) {
			if (Pointer.getType() == HistoryBase.TAIL
					&& Pointer.Previous.getType() == piece.getType()) {

				NewsContentHistoryData lastData = (NewsContentHistoryData) ((InfoviewHistoryPiece) Pointer.Previous)
						.getDataNode();
				if (lastData.getNewsId() != null) {
					if (lastData.getNewsId().equals(data.getNewsId()))
						throw new RepeatedEntryException();
				}
			} else {
				if (Pointer.getType() == piece.getType()) {
					NewsContentHistoryData lastData = (NewsContentHistoryData) ((InfoviewHistoryPiece) Pointer)
							.getDataNode();
					if (lastData.getNewsId().equals(data.getNewsId())) {
						// if other views come after this news, the pointer goes to the end
						if (viewExistsOtherThanViewBeforeTail(HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT))
							Pointer = list.copyToEnd(Pointer);
						else
							// if the news tream is the last view revoke
							goToEnd();
						// Thrown in both branches after Pointer has been moved, so the caller sees
						// a repeat even when the list gained a copy at the end.
						throw new RepeatedEntryException();
					}
				}
			}
			save((HistoryBase) piece);
		}
	}

	/**
	 * Lets an entry of this type end the history at most once in a row. If Pointer is on an entry
	 * of the same type it steps forward first; after duplicates are removed and Pointer steps back
	 * off Tail, a matching last entry parks Pointer on Tail and raises RepeatedEntryException
	 * instead of adding.
	 */
	public void save(HomeScreenHistoryPiece piece)
			throws RepeatedEntryException {

		if (Pointer.getType() == piece.getType())
			Pointer = Pointer.Next;
		list.removeDuplicate(piece);
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}
		if (list.isLast(Pointer)) {
			if (Pointer.getType() == piece.getType()) {
				Pointer = list.Tail;
				throw new RepeatedEntryException(piece.toString());
			}
		}
		save((HistoryBase) piece);
	}
	
	/**
	 * Same steps as the home-screen overload, for folder-view pieces.
	 */
	public void save(FolderViewHistoryPiece piece)
			throws RepeatedEntryException {

		if (Pointer.getType() == piece.getType())
			Pointer = Pointer.Next;
		list.removeDuplicate(piece);
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}
		if (list.isLast(Pointer)) {
			if (Pointer.getType() == piece.getType()) {
				Pointer = list.Tail;
				throw new RepeatedEntryException(piece.toString());
			}
		}
		save((HistoryBase) piece);
	}
	/**
	 * Same steps as the home-screen overload, for get-more pieces.
	 */
	private void save(GetMoreGLHistoryPiece piece)
			throws RepeatedEntryException {
		if (Pointer.getType() == piece.getType())
			Pointer = Pointer.Next;
		list.removeDuplicate(piece);
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}
		if (list.isLast(Pointer)) {
			if (Pointer.getType() == piece.getType()) {
				Pointer = list.Tail;
				throw new RepeatedEntryException(piece.toString());
			}
		}
		save((HistoryBase) piece);
		
	}
	

	/**
	 * A search of the same type as the last entry replaces that entry, so consecutive searches of
	 * one kind keep only the latest. Example: history Toc, Search(index), Pointer on Tail; a new
	 * index search steps Pointer back to the old search, which is last and the same type, so it is
	 * removed and the new one saved.
	 */
	public void save(SearchHistoryPiece piece)
			throws RepeatedEntryException {
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}
		if (list.isLast(Pointer) && Pointer.getType() == piece.getType()) {
			list.remove(Pointer);
			save((HistoryBase) piece);
		} else {
			list.removeDuplicate(piece);
			save((HistoryBase) piece);
		}
	}
	
	/**
	 * Compares with equals against the current entry after stepping off Tail; an equal product
	 * page is rejected, anything else goes to the shared save.
	 */
	private void save(ProductPageHistoryPiece piece)
			throws RepeatedEntryException {
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}
		if (piece.equals(Pointer))
			throw new RepeatedEntryException(piece.toString());
		else
			save((HistoryBase) piece);
		
	}

	/**
	 * Duplicates anywhere except at Pointer are removed first. When Pointer is already on an entry
	 * of the same type, that entry's tab type is updated in place and Pointer goes to Tail;
	 * nothing is added and no exception is thrown.
	 */
	public void save(NotesBookmarksHistoryPiece piece)
			throws RepeatedEntryException {
		list.removeDuplicateExciptPointer(piece, Pointer);
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
		}

		if (Pointer.getType() == piece.getType()) {
			((NotesBookmarksHistoryPiece) Pointer)
					.setTabType(piece.getTabType());
			Pointer = list.Tail;
		} else
			save((HistoryBase) piece);

	}

	/**
	 * Content pieces without an HTML page are dropped silently. A piece is a repeat only when both
	 * page and PDF visibility match the compared entry, e.g. the same page with PDF hidden before
	 * and shown now is saved as a new entry.
	 */
	public void save(ContentViewHistoryPiece piece)
			throws RepeatedEntryException {
		if (piece.getHtmlPage() != null) {
			if (Pointer.getType() == HistoryBase.TAIL
					&& Pointer.Previous.getType() == piece.getType()) {
				ContentViewHistoryPiece lastPiece = (ContentViewHistoryPiece) Pointer.Previous;
				if (lastPiece.getHtmlPage() != null) {
					if (lastPiece.getHtmlPage().equals(piece.getHtmlPage()))
						if (lastPiece.isPdfVisible() == piece.isPdfVisible())
							throw new RepeatedEntryException();
				}
			} else {
				if (Pointer.getType() == piece.getType()) {
					ContentViewHistoryPiece lastPiece = (ContentViewHistoryPiece) Pointer;
					if (lastPiece.getHtmlPage().equals(piece.getHtmlPage()))
						if (lastPiece.isPdfVisible() == piece.isPdfVisible()) {
							// if other views come after this content, the pointer goes to the end
							if (viewExistsOtherThanContentViewBeforeTail())
								Pointer = list.copyToEnd(Pointer);
							// Unlike news content, Pointer stays on the old entry when only
							// content views follow it.
							throw new RepeatedEntryException();
						}

				}
			}
			save((HistoryBase) piece);

		}
	}

	public void save(InfoviewHistoryPiece piece)
			throws RepeatedEntryException {
		// News-tool content has its own repeat rules by news id, so it leaves here and never
		// reaches the checks below.
		if (piece.getType() == HistoryBase.INFO_VIEW) 
			InfoViewTurn = true;
		else if (piece.getType() == HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT) {
			saveNewsToolContent(piece);
			return;
		}

		// With Pointer at the end, an entry of the same type just before Tail is a repeat; for the
		// multi-page impressum only if its numTree equals the new one, so different pages of it
		// can follow each other.
		if (Pointer.getType() == HistoryBase.TAIL) {
			Pointer = Pointer.Previous;
			if (Pointer.getType() == piece.getType()) {
				if (piece.getType() == HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM) {
					InfoviewHistoryPiece pieceTemp = (InfoviewHistoryPiece) Pointer;
					if (pieceTemp.getNumTree() != null &&
							pieceTemp.getNumTree().equals(piece
							.getNumTree())) {
						Pointer = list.Tail;
						throw new RepeatedEntryException(piece.toString());
					}
				}else {
					Pointer = list.Tail;
					throw new RepeatedEntryException(piece.toString());
				}
			}
		}

		// Apart from the multi-page impressum, duplicates are removed and Pointer is set to Tail,
		// which also undoes the step back made above when no repeat was found.
		if (piece.getType() != HistoryBase.INFO_VIEW_MULTI_PAGE_IMPRESSUM) {
			list.removeDuplicate(piece);
			Pointer = list.Tail;
		}

		// A news-tool piece equal to Pointer takes over Pointer's links through copyRef instead of
		// the shared save, and Pointer then moves to the node after it.
		if (piece.getType() == HistoryBase.INFO_VIEW_NEWS_TOOL
				&& piece.equals(Pointer)) {
			piece.copyRef(Pointer);
			Pointer = piece;
			Pointer = Pointer.Next;

		} else
			save((HistoryBase) piece);
	}

	/**
	 * Stores the chain starting at the first node after Head, with the handler always built as
	 * non-multilingual; a null Head.Next raises EmptyHistoryException.
	 */
	public void saveHistoryInDatabase() throws EmptyHistoryException {
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, false);
		if (list.Head.Next == null)
			throw new EmptyHistoryException();
		else
			db.saveHistory(list.Head.Next);
	}

	/**
	 * Same as the plain overload, but the handler gets the manager's multilingual flag and the
	 * language code.
	 */
	public void saveHistoryInDatabase(String languageCOde)
			throws EmptyHistoryException {
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context,
				multilingual);
		if (list.Head.Next == null)
			throw new EmptyHistoryException();
		else
			db.saveHistory(list.Head.Next, multilingual, languageCOde);
	}

	/**
	 * getHistory receives this manager to fill; a RepeatedEntryException ends the load early and
	 * is only logged. Unlike the language overload, the current list is not cleared first.
	 */
	public void loadHistory() {
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, false);
		try {
			db.getHistory(this);
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}
	}

	public void loadHistory(String languageCOde) {
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context,
				multilingual);
		try {
			// Reset and clear first so loaded entries are not mixed with the current ones.
			Pointer = list.Head;
			clear();
			db.getHistory(this, multilingual, languageCOde);
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}
	}
	
	/**
	 * Walks from Tail back to Head removing each entry tied to guideline GLId and returns the
	 * count. Content-view tool entries count only when ToolsViewBehaviour reports tools of
	 * non-downloaded guidelines as not accessible; TOC entries match on their data node id,
	 * landing pages on their guideline id.
	 */
	public int removeGlHistory(String GLId){
		int itemAffacted = 0;

		HistoryBase piece = list.Tail;
		while (piece != null && piece.getType() != HistoryBase.HEAD) {
			if (piece.getType() == HistoryBase.CONTENT_VIEW_CONTENT
					|| (!ToolsViewBehaviour.getInstance(context).isAccessToolsFromNonDownloadedGLs()
						&& piece.getType() == HistoryBase.CONTENT_VIEW_TOOL)) {
				ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
				if (contentPiece.getGuidelineId().equals(GLId)) {
					// The walk steps to Previous before remove so it continues from a node still
					// in the list.
					piece = piece.Previous;
					list.remove(contentPiece);
					itemAffacted++;
					continue;
				}

			} else if (piece.getType() == HistoryBase.TOC_CONTENT
					|| piece.getType() == HistoryBase.TOC_TOOL) {
				TocHistoryPiece tocPiece = (TocHistoryPiece) piece.getDataNode();
				if (tocPiece.id != null
						&& tocPiece.id.equals(GLId)) {
					HistoryBase current = piece;
					piece = piece.Previous;
					list.remove(current);
					itemAffacted++;
					continue;
				}

			}
			else if (piece.getType() == HistoryBase.LANDING_PAGE_HOME) {
				LandingPageHistoryDataNode folderPiece = (LandingPageHistoryDataNode) piece.getDataNode();
				if (folderPiece != null &&
						folderPiece.getGuidelineId().equals(GLId)) {
					HistoryBase current = piece;
					piece = piece.Previous;
					list.remove(current);
					itemAffacted++;
					continue;
				}
				

			}
			// Non-matching entries, including Tail itself, are only stepped over.
			piece = piece.Previous;
		}
		return itemAffacted;
	}
	
	/**
	 * @param toolHtmlNumber will be the html page value of the tool 
	*/
	public int removeToolHistory(String toolHtmlNumber) {
		// Same backward walk as removeGlHistory, but content entries match on their HTML page;
		// returns the number removed.
		int itemAffacted = 0;

		HistoryBase piece = list.Tail;
		while (piece != null && piece.getType() != HistoryBase.HEAD) {
			if (piece.getType() == HistoryBase.CONTENT_VIEW_CONTENT
					|| (!ToolsViewBehaviour.getInstance(context).isAccessToolsFromNonDownloadedGLs()
						&& piece.getType() == HistoryBase.CONTENT_VIEW_TOOL)){
				ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
				if (contentPiece.getHtmlPage().equals(toolHtmlNumber)) {
					piece = piece.Previous;
					list.remove(contentPiece);
					itemAffacted++;
					continue;
				}

			} 
			piece = piece.Previous;
		}

		return itemAffacted;
	}

	/**
	 * Wipes stored history through the handler, then starts a fresh list with Pointer on Head.
	 */
	public void flush() {
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context,
				multilingual);
		db.flush();
		clear();
		list = new HistoryList();
		Pointer = list.Head;
	}

	/**
	 * Same as flush, limited to one language code in the database.
	 */
	public void flush(String languageCode) {
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context,
				multilingual);
		db.flush(languageCode);
		list = new HistoryList();
		clear();
		Pointer = list.Head;
	}

	public void clear() {
		list.clearList();
	}

	private void resetPointer() {
		if (Pointer == null)
			Pointer = list.Tail;

	}

	/**
	 * Moves Pointer back one entry and returns it; Pointer on Head raises EmptyHistoryException
	 * and the first entry raises FirstElementReachedException.
	 */
	public HistoryBase previous() throws FirstElementReachedException,
			EmptyHistoryException {
		resetPointer();
		if (Pointer.getType() == HistoryBase.HEAD)
			throw new EmptyHistoryException();
		else if (list.isFirst(Pointer))
			throw new FirstElementReachedException();
		else {
			Pointer = Pointer.Previous;
			return Pointer;
		}
	}

	/**
	 * Moves Pointer forward one entry and returns it; Head raises EmptyHistoryException, and Tail
	 * or the last entry raises LastElementReachedException.
	 */
	public HistoryBase next() throws LastElementReachedException,
			EmptyHistoryException {
		resetPointer();
		if (Pointer.getType() == HistoryBase.HEAD)
			throw new EmptyHistoryException();
		else if (list.Tail == Pointer)
			throw new LastElementReachedException();
		else if (list.isLast(Pointer))
			throw new LastElementReachedException();
		else {
			Pointer = Pointer.Next;
			return Pointer;
		}
	}

	/**
	 * Both answer from isFirst or isLast after mapping a null Pointer to Tail; unlike previous and
	 * next they do not test for Head.
	 */
	public boolean hasPrevious() {
		resetPointer();
		if (list.isFirst(Pointer))
			return false;
		else
			return true;
	}

	public boolean hasNext() {
		resetPointer();
		if (list.isLast(Pointer))
			return false;
		else
			return true;
	}

	/**
	 * Puts Pointer on the node just before Tail, so the next save compares against that node
	 * instead of finding Pointer at Tail.
	 */
	public void goToEnd() {
		Pointer = list.Tail.Previous;
	}

	/**
	 * Scans the nodes after Pointer up to but not including Tail and is true at the first
	 * non-content view; Pointer's own type is not checked. Example: Pointer on content, then a
	 * search, then Tail gives true.
	 */
	private boolean viewExistsOtherThanContentViewBeforeTail() {
		HistoryBase temp = Pointer;
		while (temp.Next != list.Tail) {

			temp = temp.Next;

			if (temp.getType() != HistoryBase.CONTENT_VIEW_CONTENT
					&& temp.getType() != HistoryBase.CONTENT_VIEW_TOOL)
				return true;
		}
		return false;
	}

	/**
	 * Same scan as above, but any type other than viewId counts.
	 */
	private boolean viewExistsOtherThanViewBeforeTail(int viewId) {
		HistoryBase temp = Pointer;
		while (temp.Next != list.Tail) {
			temp = temp.Next;
			if (temp.getType() != viewId)
				return true;
		}
		return false;
	}
	
	
	
	public boolean isSaveOnHistoryBakOfOnPause() {
		return saveOnHistoryBakOfOnPause;
	}

	/**
	 * Set before a save made while the screen pauses so that save leaves Pointer in place; the
	 * next shared save clears it.
	 */
	public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause) {
		this.saveOnHistoryBakOfOnPause = saveOnHistoryBakOfOnPause;
	}	
	
	public boolean isSaveOnHistoryBack() {
		return SaveOnHistoryBack;
	}

	/**
	 * Set before a save made on a back move so Pointer ends on the saved piece; the next shared
	 * save clears it.
	 */
	public void setSaveOnHistoryBack(boolean saveOnHistoryBack) {
		SaveOnHistoryBack = saveOnHistoryBack;
	}

}
