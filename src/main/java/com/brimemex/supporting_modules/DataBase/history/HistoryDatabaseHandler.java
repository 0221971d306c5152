/*
 * Saves and restores the in-app history list through two tables. saveHistory walks the linked list
 * through Next up to the Tail sentinel, skipping the Head, and rewrites all rows of one language
 * in a single transaction. Each entry gets a History row for its type and subtype, plus
 * HistoryData rows: its piece fields under the linker piece_<id> and its data node rows under
 * node_<id>. getHistory reads History rows by ascending id, rebuilds each piece and its data node
 * by type, and hands them to HistoryManager in that order. Each public method opens and closes the
 * database itself.
 */
package com.brimemex.supporting_modules.DataBase.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.brimemex.bb_modules.history.HistoryBase;
import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.history.exception.RepeatedEntryException;
import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.FAQTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.bb_modules.history.pieces.HistoryDataNode;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.NewsContentHistoryData;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ProductPageHistoryPiece;
import com.brimemex.bb_modules.history.pieces.RCenterTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.RatgeberMultiTocHistoryNode;
import com.brimemex.bb_modules.history.pieces.SearchHistoryPiece;
import com.brimemex.bb_modules.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.TocHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.ValdoxanExternalLinkHistoryPiece;
import com.brimemex.bb_modules.history.pieces.ValdoxanViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.bb_modules.history.pieces.VideoListViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.VideoManagerHistoryDataNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the history list in the "HistoryDatabase" SQLite file so it survives a restart. Each
 * entry is a row of History (in list order, per language); the fields of the piece and the rows
 * of its data node are key/value rows of HistoryData, linked to the entry by their linker text.
 * Without multilingual, every entry is stored under the empty language.
 */
public class HistoryDatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this makes the helper call onUpgrade, which drops both tables and with them every
	 * saved history.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "HistoryDatabase";

	private static final String tbl_history = "History";
	private static final String tbl_history_col_id = "_id";
	private static final String tbl_history_col_type = "type";
	private static final String tbl_history_col_subType = "subType";
	/**
	 * Both tables carry the language, so one language's rows can be read or deleted without
	 * touching the others.
	 */
	private static final String tbl_col_language = "language";

	private static final String tbl_history_data = "HistoryData";
	private static final String tbl_history_data_col_id = "_id";

	/**
	 * The autoincrement _id only grows, so ordering by _id returns entries in insert order, which
	 * is list order.
	 */
	private static final String tbl_history_create = "create table " + tbl_history + " ("
			+ tbl_history_col_id + " integer primary key autoincrement, "
			+ tbl_history_col_type + " integer not null, "
			+ tbl_history_col_subType + " integer not null, "
			+ tbl_col_language + " text not null);";
	/**
	 * Column 1 holds the key and column 2 the value, as the data nodes read them.
	 */
	private static final String tbl_history_data_create = "create table " + tbl_history_data + " ("
			+ tbl_history_data_col_id + " integer primary key autoincrement, "
			+ HistoryDataNode.COL_KEY + " text not null, "
			+ HistoryDataNode.COL_VALUE + ", "
			+ HistoryDataNode.COL_LINKER + " text not null, "
			+ tbl_col_language + " text not null);";

	/**
	 * Prefixes of the linker text. With History id 7, the piece fields are stored under "piece_7"
	 * and the data node rows under "node_7", so the two sets of rows of one entry never mix.
	 */
	private static final String PIECE_LINKER = "piece_";
	private static final String NODE_LINKER = "node_";

	/**
	 * Keys of the piece field rows, shared by saving and loading. A renamed key makes older saved
	 * rows come back as null or 0 for that field.
	 */
	private static final String GUIDELINE_ID = "guidelineId";
	private static final String HTML_PAGE = "htmlPage";
	private static final String WHICH_TOC = "whichToc";
	private static final String REQUEST_FROM = "requestFrom";
	private static final String SEARCH_TAG = "searchTag";
	private static final String WEBVIEW_Y_SCROLL = "webviewYScroll";
	private static final String PDF_VISIBLE = "pdfVisible";
	private static final String SCROLL_Y = "scrollY";
	private static final String TAB_TYPE = "tabType";
	private static final String NUM_TREE = "numTree";
	private static final String EXPANDED_ITEM = "expandedItem";
	private static final String PRODUCT_PAGE = "productPage";
	private static final String FILE_PATH = "filePath";
	private static final String TITLE = "title";
	private static final String PFLICH = "pflich";
	private static final String POS_ITEM_NAME = "posItemName";
	private static final String FOLDER_CONFIG = "folderConfig";
	private static final String SUBJECT_AREA = "subjectArea";

	/**
	 * Read only by flush(String); the save and get overloads take their own flag.
	 */
	private final boolean multilingual;

	public HistoryDatabaseHandler(Context context, boolean multilingual) {
		// The helper creates or upgrades the file on the first getWritableDatabase or
		// getReadableDatabase call, not here.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.multilingual = multilingual;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created.
		db.execSQL(tbl_history_create);
		db.execSQL(tbl_history_data_create);
	}

	/**
	 * The history is only a convenience, so an upgrade starts it afresh.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + tbl_history);
		db.execSQL("drop table if exists " + tbl_history_data);
		// Recreates both tables, empty.
		onCreate(db);
	}

	/**
	 * Stores the list that starts at first (Head.Next) under the empty language.
	 */
	public void saveHistory(HistoryBase first) {
		// With multilingual false, the entries go under the language "" whatever code would have
		// been given.
		saveHistory(first, false, null);
	}

	/**
	 * Replaces the stored history of the language with the entries from first up to the Tail
	 * sentinel.
	 */
	public void saveHistory(HistoryBase first, boolean multilingual, String languageCode) {
		// "" unless multilingual with a non-null code. For example, (true, "de") gives "de", while
		// (true, null) and (false, "de") give "".
		String language = getLanguage(multilingual, languageCode);
		SQLiteDatabase db = getWritableDatabase();
		// The delete and every insert share one transaction. If anything throws before
		// setTransactionSuccessful, endTransaction rolls it all back and the old history stays.
		db.beginTransaction();
		try {
			// This language's old rows go first, so a save replaces the history and never appends
			// to it.
			delete(db, language);
			// The walk also stops at a null Next, and a Tail piece itself is never stored.
			for (HistoryBase piece = first; piece != null && !piece.isTail(); piece = piece.Next) {
				// Skipping the Head means passing the Head itself or Head.Next stores the same
				// rows.
				if (piece.isHead())
					continue;
				ContentValues values = new ContentValues();
				values.put(tbl_history_col_type, piece.getType());
				values.put(tbl_history_col_subType, piece.getSubType());
				values.put(tbl_col_language, language);
				// The new row's id becomes part of the linker text of this entry's data rows.
				long id = db.insert(tbl_history, null, values);

				// Piece fields are listed first and data node rows after them. Neither set carries
				// a language yet.
				ArrayList<ContentValues> rows = getPieceValues(piece, PIECE_LINKER + id);
				if (piece.getDataNode() != null)
					rows.addAll(piece.getDataNode().getDbValues(NODE_LINKER + id));
				for (ContentValues row : rows) {
					// The language is added here because getPieceValues and getDbValues build rows
					// without it.
					row.put(tbl_col_language, language);
					db.insert(tbl_history_data, null, row);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			// Closed after each save; the next call reopens the database.
			db.close();
		}
	}

	/**
	 * Hands the stored entries of the empty language to the manager, oldest first.
	 */
	public void getHistory(HistoryManager manager) throws RepeatedEntryException {
		// Reads the entries stored under the language "", which is where the one-argument
		// saveHistory puts them.
		getHistory(manager, false, null);
	}

	/**
	 * Hands the stored entries of the language to manager.saveHistory, oldest first. An entry the
	 * manager refuses as repeated is skipped; the first such refusal is thrown once all entries
	 * are read.
	 */
	public void getHistory(HistoryManager manager, boolean multilingual, String languageCode)
			throws RepeatedEntryException {
		RepeatedEntryException repeated = null;
		SQLiteDatabase db = getReadableDatabase();
		// Only id, type and subtype are read, ordered by _id ascending, so entries come back in
		// the order they were saved.
		Cursor cursor = db.query(tbl_history, new String[]{tbl_history_col_id, tbl_history_col_type, tbl_history_col_subType},
				tbl_col_language + " = ?", new String[]{getLanguage(multilingual, languageCode)},
				null, null, tbl_history_col_id + " ASC");
		try {
			while (cursor.moveToNext()) {
				// readPiece runs two more queries on the same database while this cursor is still
				// open.
				HistoryBase piece = readPiece(db, cursor.getLong(0), cursor.getInt(1), cursor.getInt(2));
				try {
					manager.saveHistory(piece);
				} catch (RepeatedEntryException e) {
					// Only the first refusal is kept and reading goes on, so one repeated entry
					// does not lose the rest. For example, with A, A, B, all three are offered,
					// the manager refuses the second A, B still follows, and that refusal is
					// thrown at the end.
					if (repeated == null)
						repeated = e;
				}
			}
		} finally {
			cursor.close();
			db.close();
		}
		// Thrown only after the cursor and the database are closed.
		if (repeated != null)
			throw repeated;
	}

	/**
	 * Deletes the stored history of every language.
	 */
	public void flush() {
		SQLiteDatabase db = getWritableDatabase();
		// Data rows are deleted first, then the entries. Neither delete has a where clause, so
		// every language goes.
		db.delete(tbl_history_data, null, null);
		db.delete(tbl_history, null, null);
		db.close();
	}

	/**
	 * Deletes the stored history of the language; without multilingual that is all of it.
	 */
	public void flush(String languageCode) {
		// Uses the handler's own flag: without it, every row is deleted whatever languageCode
		// says.
		if (!multilingual) {
			flush();
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		// A null code becomes "", so only entries saved under the empty language are deleted.
		delete(db, getLanguage(true, languageCode));
		db.close();
	}

	/**
	 * Runs on the caller's database without a transaction of its own, so inside saveHistory it
	 * rolls back together with the inserts.
	 */
	private void delete(SQLiteDatabase db, String language) {
		String[] args = new String[]{language};
		// Data rows are matched by language rather than by linker, so the entries of that language
		// and all their rows go together.
		db.delete(tbl_history_data, tbl_col_language + " = ?", args);
		db.delete(tbl_history, tbl_col_language + " = ?", args);
	}

	private String getLanguage(boolean multilingual, String languageCode) {
		return multilingual && languageCode != null ? languageCode : "";
	}

	/**
	 * Returns one linker's rows in insert order, with the id in column 0, the key in 1 and the
	 * value in 2. readPiece reads these columns by index.
	 */
	private Cursor queryRows(SQLiteDatabase db, String linkerText) {
		return db.query(tbl_history_data,
				new String[]{tbl_history_data_col_id, HistoryDataNode.COL_KEY, HistoryDataNode.COL_VALUE},
				HistoryDataNode.COL_LINKER + " = ?", new String[]{linkerText},
				null, null, tbl_history_data_col_id + " ASC");
	}

	private HistoryBase readPiece(SQLiteDatabase db, long id, int type, int subType) {
		// A key stored twice for one entry keeps the later value.
		HashMap<String, String> values = new HashMap<String, String>();
		Cursor rows = queryRows(db, PIECE_LINKER + id);
		try {
			// Values come back as strings; getInt parses the numeric ones where a piece needs
			// them.
			while (rows.moveToNext())
				values.put(rows.getString(1), rows.getString(2));
		} finally {
			rows.close();
		}
		// Fields with no row come back as null, or as 0 where getInt reads them.
		HistoryBase piece = createPiece(type, values);
		// The subtype is not part of any piece constructor, so it is set afterwards.
		piece.setSubType(subType);

		rows = queryRows(db, NODE_LINKER + id);
		try {
			// With no node_ rows no data node is set, so a piece saved without a data node comes
			// back without one.
			if (rows.getCount() > 0)
				piece.setDataNode(createDataNode(type, rows));
		} finally {
			rows.close();
		}
		return piece;
	}

	/**
	 * The fields each piece class adds to HistoryBase, as key/value rows.
	 */
	private ArrayList<ContentValues> getPieceValues(HistoryBase piece, String linkerText) {
		// Pieces of any other class give an empty list, and only their History row is stored.
		ArrayList<ContentValues> cv = new ArrayList<ContentValues>();
		// The first matching instanceof branch wins, so a class that matches several checks stores
		// only that branch's fields.
		if (piece instanceof HomeScreenHistoryPiece) {
			HomeScreenHistoryPiece home = (HomeScreenHistoryPiece) piece;
			cv.add(HistoryDataNode.prepareDbValue(linkerText, POS_ITEM_NAME, home.getPosItemName()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, FOLDER_CONFIG, home.getFolderConfig()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, SUBJECT_AREA, home.getSubjectArea()));
		} else if (piece instanceof ContentViewHistoryPiece) {
			ContentViewHistoryPiece content = (ContentViewHistoryPiece) piece;
			cv.add(HistoryDataNode.prepareDbValue(linkerText, GUIDELINE_ID, content.getGuidelineId()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, HTML_PAGE, content.getHtmlPage()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, WHICH_TOC, content.getWhichToc()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, REQUEST_FROM, content.getRequestFrom()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, SEARCH_TAG, content.getSearchTag()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, WEBVIEW_Y_SCROLL, content.getWebviewYScroll()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, PDF_VISIBLE, content.isPdfVisible()));
		} else if (piece instanceof SearchHistoryPiece) {
			SearchHistoryPiece search = (SearchHistoryPiece) piece;
			cv.add(HistoryDataNode.prepareDbValue(linkerText, SEARCH_TAG, search.getSearchTag()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, SCROLL_Y, search.getScrollY()));
		} else if (piece instanceof NotesBookmarksHistoryPiece) {
			NotesBookmarksHistoryPiece notes = (NotesBookmarksHistoryPiece) piece;
			cv.add(HistoryDataNode.prepareDbValue(linkerText, TAB_TYPE, notes.getTabType()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, SCROLL_Y, notes.getScrollY()));
		} else if (piece instanceof InfoviewHistoryPiece) {
			InfoviewHistoryPiece info = (InfoviewHistoryPiece) piece;
			cv.add(HistoryDataNode.prepareDbValue(linkerText, NUM_TREE, info.getNumTree()));
			// Joined with commas, so [0, 3] is stored as "0,3". A null list is stored as null and
			// stays unset on load.
			cv.add(HistoryDataNode.prepareDbValue(linkerText, EXPANDED_ITEM,
					info.getExpandedItem() == null ? null : TextUtils.join(",", info.getExpandedItem())));
		} else if (piece instanceof ProductPageHistoryPiece) {
			cv.add(HistoryDataNode.prepareDbValue(linkerText, PRODUCT_PAGE, ((ProductPageHistoryPiece) piece).getProductPage()));
		} else if (piece instanceof ExtraHtmlViewHistoryPiece) {
			ExtraHtmlViewHistoryPiece extra = (ExtraHtmlViewHistoryPiece) piece;
			cv.add(HistoryDataNode.prepareDbValue(linkerText, FILE_PATH, extra.getFilePath()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, TITLE, extra.getTitle()));
			cv.add(HistoryDataNode.prepareDbValue(linkerText, PFLICH, extra.isPflich()));
		}
		return cv;
	}

	/**
	 * Builds the piece class that the screens use for the type, filled from its stored fields.
	 */
	private HistoryBase createPiece(int type, HashMap<String, String> values) {
		// Each case reads the same keys the matching branch of getPieceValues wrote.
		switch (type) {
			case HistoryBase.HOME_SCREEN:
				return new HomeScreenHistoryPiece(values.get(POS_ITEM_NAME), values.get(FOLDER_CONFIG), values.get(SUBJECT_AREA));
			case HistoryBase.CONTENT_VIEW_CONTENT:
			case HistoryBase.CONTENT_VIEW_TOOL:
				// A missing whichToc or requestFrom reads as 0.
				ContentViewHistoryPiece content = new ContentViewHistoryPiece(type, values.get(GUIDELINE_ID),
						getInt(values, WHICH_TOC), values.get(HTML_PAGE), getInt(values, REQUEST_FROM));
				content.setSearchTag(values.get(SEARCH_TAG));
				content.setWebviewYScroll(getInt(values, WEBVIEW_Y_SCROLL));
				// The flag is true for any nonzero stored number.
				content.setPdfVisible(getInt(values, PDF_VISIBLE) != 0);
				return content;
			case HistoryBase.SEARCH_INDEX:
			case HistoryBase.SEARCH_FULL_TEXT:
			case HistoryBase.DUAL_SEARCH:
				SearchHistoryPiece search = new SearchHistoryPiece(type);
				search.setSearchTag(values.get(SEARCH_TAG));
				search.setScrollY(getInt(values, SCROLL_Y));
				return search;
			case HistoryBase.NOTES:
			case HistoryBase.BOOKMARKS:
				NotesBookmarksHistoryPiece notes = new NotesBookmarksHistoryPiece(type, getInt(values, TAB_TYPE));
				notes.setScrollY(getInt(values, SCROLL_Y));
				return notes;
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
			case HistoryBase.INFO_VIEW_SPONSOR:
			case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
			case HistoryBase.LIBRARY:
			case HistoryBase.INFO_VIEW_ESC_CALENDAR:
				InfoviewHistoryPiece info = new InfoviewHistoryPiece(type);
				info.setNumTree(values.get(NUM_TREE));
				String expanded = values.get(EXPANDED_ITEM);
				// "0,3" gives [0, 3], and an empty string gives an empty list, so an empty list
				// round-trips as empty.
				if (expanded != null) {
					ArrayList<Integer> expandedItem = new ArrayList<Integer>();
					for (String item : TextUtils.split(expanded, ","))
						expandedItem.add(Integer.valueOf(item));
					info.setExpandedItem(expandedItem);
				}
				return info;
			case HistoryBase.PRODUCT_PAGE:
				return new ProductPageHistoryPiece(values.get(PRODUCT_PAGE));
			// Pieces of this type have no fields of their own, so only the type is used.
			case HistoryBase.GET_MORE_GL:
				return new GetMoreGLHistoryPiece();
			case HistoryBase.VIEW_VIDEO_LIST:
				return new VideoListViewHistoryPiece(type);
			case HistoryBase.VIEW_VALDOXAN:
				return new ValdoxanViewHistoryPiece(type);
			case HistoryBase.EXTRA_HTML_VIEW:
				ExtraHtmlViewHistoryPiece extra = new ExtraHtmlViewHistoryPiece(type);
				extra.setFilePath(values.get(FILE_PATH));
				extra.setTitle(values.get(TITLE));
				extra.setPflich(getInt(values, PFLICH) != 0);
				return extra;
			// This type gets a plain piece here and its own data node from createDataNode.
			case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
				return new ValdoxanExternalLinkHistoryPiece(type);
			default:
				// Types without a case come back as a plain HistoryBase that carries only the type
				// and subtype.
				return new HistoryBase(type);
		}
	}

	/**
	 * Builds the data node class that the screens store for the type; other types get a plain
	 * HistoryDataNode.
	 */
	private HistoryDataNode createDataNode(int type, Cursor rows) {
		// The data node reads its rows from the cursor while it is being built; readPiece closes
		// the cursor afterwards.
		switch (type) {
			case HistoryBase.TOC_CONTENT:
			case HistoryBase.TOC_TOOL:
				return new TocHistoryPiece(rows);
			case HistoryBase.INFO_VIEW_NEWS_TOOL:
			case HistoryBase.INFO_VIEW_NEWS_TOOL_CONTENT:
			case HistoryBase.INFO_VIEW_BB_UPDATE_VIEW:
				return new NewsContentHistoryData(rows);
			case HistoryBase.FOLDER_VIEW:
				return new FolderViewPageHistoryDataNode(rows);
			case HistoryBase.HOME_SCREEN_SUBJECT_AREA:
				return new SubjectAreaHomePageHistoryDataNode(rows);
			case HistoryBase.FAQ_TOC:
				return new FAQTocHistoryNode(rows);
			case HistoryBase.RATGEBER_TOC:
			case HistoryBase.RATGEBER_MULTI_TOC:
				return new RatgeberMultiTocHistoryNode(rows);
			case HistoryBase.FACH_INFO_TOC:
				return new FachInfoTocHistoryNode(rows);
			case HistoryBase.NEW_CUSTOM_CONTENT_VIEW:
				return new NewContentViewHistoryDataNode(rows);
			case HistoryBase.VIDEO_DETAILS_VIEW:
				return new VideoDetailsViewHistoryDataNode(rows);
			case HistoryBase.VIDEO_MANAGER_VIEW:
				return new VideoManagerHistoryDataNode(rows);
			case HistoryBase.LANDING_PAGE_HOME:
				return new LandingPageHistoryDataNode(rows);
			case HistoryBase.LANDING_PAGE_HOME_ALL_INTERACTIVE:
				return new LandingPageAllInteractiveHistoryDataNode(rows);
			case HistoryBase.RESOURCE_CENTER_TOC:
				return new RCenterTocHistoryNode(rows);
			case HistoryBase.UTIL_DOC_CHECK_EXTERNAL_LINK:
				return new ValdoxanExternalLinkHistoryDataNode(rows);
			default:
				// Types without a case get a plain HistoryDataNode built from the same rows.
				return new HistoryDataNode(rows);
		}
	}

	/**
	 * A missing key gives 0 and "12" gives 12. A value that is not a number throws
	 * NumberFormatException, which leaves getHistory.
	 */
	private int getInt(HashMap<String, String> values, String key) {
		String value = values.get(key);
		return value == null ? 0 : Integer.parseInt(value);
	}
}
