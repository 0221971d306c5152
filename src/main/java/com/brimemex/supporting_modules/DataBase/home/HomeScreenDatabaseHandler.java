/*
 * Stores the app's home-screen configuration in one SQLite database: guidelines, tools, subject
 * areas, guideline folder items, update packages, a list of guideline IDs queued for download,
 * saved interactive-algorithm history and a guideline-to-subject-area mapping. One shared helper
 * instance builds its schema from the statement list of ReadHomeDataBaseSchema plus two tables
 * defined here, and it drops and rebuilds everything on a version change. The add methods first
 * check whether the key exists, then insert, update, or soft-delete the row when the incoming
 * isDeleted flag is set. A soft delete can also clear tools, folder items, notes, bookmarks and
 * history held by other managers. Each public call opens the writable database, runs its work and
 * closes the database again, and many calls keep their cursor in one shared field. Readers filter
 * rows by the download flag, the deletion flag and the stored positions, where the delete helpers
 * write -1.
 */
package com.brimemex.supporting_modules.DataBase.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimemex.bb_modules.history.HistoryManager;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.ToolInfo;
import com.brimemex.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.supporting_modules.guideline_update.UpdateItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each table keeps its booleans as 0/1 integers. Hiding a row is done with flags and a position of
 * -1 rather than with a DELETE, except in the clear and remove methods and the folder-config
 * deletes, which do remove rows.
 */
public class HomeScreenDatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Lazily created by getInstance and cleared by reset. While it is set, every caller shares
	 * this one helper, along with its mCursor and success fields.
	 */
	private static HomeScreenDatabaseHandler instance;

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every table and
	 * recreates it. All stored rows are lost on any version change.
	 */
	private static final int DATABASE_VERSION = 13;
	public static final String DATABASE_NAME = "ModularDatabase";
	private static final String tbl_guidelines = "Guidelines";
	private static final String tbl_guidelines_col_id = "guidelineID";
	private static final String tbl_guidelines_col_name = "guidelineName";
	private static final String tbl_guidelines_col_log_name = "guidelineLogName";
	private static final String tbl_guidelines_col_abbr_name = "guidelineAbbrName";
	private static final String tbl_guidelines_col_cmsID = "cmsID";
	private static final String tbl_guidelines_col_literature_link = "literactureLink";
	private static final String tbl_update = "UpdateInfo";
	private static final String tbl_update_col_updateID = "updateID";
	private static final String tbl_update_col_updateText = "updateText";
	private static final String tbl_update_col_updateType = "updateType";
	private static final String tbl_update_col_updateDescription = "updateDescription";
	private static final String tbl_update_col_updateReleaseDate = "updateReleaseDate";
	private static final String tbl_update_col_downloadDate = "downloadDate";
	private static final String tbl_update_col_zipPath = "zipPath";
	/**
	 * Flag and position columns from here on are shared by name across the guideline, tool,
	 * subject-area, folder-config and update tables. One constant therefore serves queries against
	 * several tables.
	 */
	private static final String tbl_col_isLandingView = "isLandingView";
	private static final String tbl_col_isFolderView = "isFolderView";
	private static final String tbl_col_isBlocked = "isBlocked";
	private static final String tbl_col_isFree = "isFree";
	private static final String tbl_col_isPending = "isPending";
	private static final String tbl_col_isDownloaded = "isDownloaded";
	private static final String tbl_col_isHealthy = "isHealthy";
	private static final String tbl_col_isDeleted = "isDeleted";
	/**
	 * The delete helpers write -1 into the two position columns. The list readers then drop such
	 * rows with filters such as ">= 0" or "> 0".
	 */
	private static final String tbl_col_position_on_home_screen = "positionOnHomeScreen";
	private static final String tbl_col_position_on_toc_screen = "positionOnTOC";
	private static final String tbl_col_viewID = "viewID";
	private static final String tbl_col_extraParameter = "extraParameter";
	/**
	 * Folder-config rows are looked up either by itemID alone or by itemID together with
	 * guidelineID; see addGuidelineFolderConfig for which key applies.
	 */
	private static final String tbl_glFolderConfig = "GuidelineFolderConfig";
	/**
	 * Holds guideline IDs chosen for download. onCreate creates it from
	 * tbl_guidelines_Download_temp_create rather than from the shared schema list.
	 */
	private static final String guidelines_Download_temp_table = "guidelines_download_temp_table";
	private static final String tbl_glFolderConfig_col_id = "itemID";
	private static final String tbl_glFolderConfig_col_name = "itemName";
	private static final String tbl_glFolderConfig_col_iconName = "iconName";
	private static final String tbl_col_itemType = "itemType";
	/**
	 * Has the same column name as tbl_glFolderConfig_col_iconName, so both constants address one
	 * physical column name.
	 */
	private static final String tbl_col_iconName = "iconName";
	private static final String tbl_col_language = "language";

	private static final String tbl_col_gAName = "googleAnalyticsName";
	private static final String tbl_subject_areas = "SubjectAreas";
	private static final String tbl_subject_areas_col_id = "subjectAreaID";
	private static final String tbl_subject_areas_col_name = "subjectAreaName";
	private static final String tbl_subject_areas_col_guidelines = "guidelines";

	private static final String tbl_tools = "Tools";
	private static final String tbl_tools_col_id = "toolID";
	private static final String tbl_tools_col_name = "toolName";
	private static final String tbl_tools_col_numTree = "numTree";
	private static final String tbl_tools_col_htmlPage = "htmlPage";
	private static final String tbl_tools_col_interactiveTypes = "interactiveType";
	private static final String tbl_tools_col_isIlandView = "isIslandView";
	private static final String tbl_tools_col_hasPDF = "hasPDF";

	private static final String tbl_col_emailContent = "emailContent";
	/**
	 * onCreate does not create this table here by name. addSubjectAreaAndGuidelineId creates it
	 * when it is missing, and clearGLandSAIdTableData checks that it exists before deleting from
	 * it.
	 */
	private static final String tbl_guidelines_and_subjectArea_id_mapping_table = "GLIdAndSAId";
	private static final String tbl_interactive_history = "interactive_history_table";
	private static final String tbl_interactive_history_algo_id = "_algo_id";
	private static final String tbl_interactive_history_algo_history = "_algo_history";
	/**
	 * One row per algorithm: the ID is the primary key, so a second plain insert for the same ID
	 * would fail. saveInteractiveHistory therefore checks for the row first and updates it when
	 * found.
	 */
	private static final String tbl_interactive_history_create = "create table "
			+ tbl_interactive_history + " (" + tbl_interactive_history_algo_id
			+ " text primary key, " + tbl_interactive_history_algo_history
			+ " text null);";
	/**
	 * A single nullable column with no key, so the table itself allows duplicates.
	 * addTempDownloadedGuideline checks for an existing ID before inserting.
	 */
	private static final String tbl_guidelines_Download_temp_create = "create table "
			+ guidelines_Download_temp_table
			+ " ("
			+ tbl_guidelines_col_id + " text null );";
	private static final String tbl_col_interactive_tools = "interactive_tools";

	/**
	 * Holds the result of the most recent moveToFirst existence check in the upsert methods.
	 * isGuidelineDownloaded returns it directly.
	 */
	private boolean success;
	/**
	 * Reassigned by most query methods and closed at their end. Any two such methods running at
	 * once share this one reference.
	 */
	private Cursor mCursor;
	/**
	 * Passed to ReadHomeDataBaseSchema, HistoryManager and NotesBookmarksDatabaseHandler so they
	 * can reach their own stores.
	 */
	private final Context context;

	/**
	 * A null CursorFactory makes the platform use its default cursor class.
	 */
	private HomeScreenDatabaseHandler(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
	}

	/**
	 * Only the first call's context is stored. Later calls return the cached instance and ignore
	 * their argument until reset() clears it.
	 */
	public static synchronized HomeScreenDatabaseHandler getInstance(
			Context context) {
		if (instance == null) {
			instance = new HomeScreenDatabaseHandler(context, DATABASE_NAME,
					DATABASE_VERSION);
		}
		return instance;
	}

	/**
	 * The next getInstance builds a new helper with whatever context it is given. An old instance
	 * already handed out keeps working on its own.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Runs every statement from the schema list in its stored order, then the two statements
	 * defined in this class. Statements that depend on another table must therefore come after it
	 * in the list.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Create All table queries
		for (int index = 0; index < ReadHomeDataBaseSchema.getInstance(context)
				.getTableList().size(); index++)
			db.execSQL(ReadHomeDataBaseSchema.getInstance(context)
					.getTableList().get(index));
		db.execSQL(tbl_guidelines_Download_temp_create);
		db.execSQL(tbl_interactive_history_create);

	}

	/**
	 * Both version numbers are ignored, so any change drops every table and rebuilds it. The loop
	 * runs over the size of getTableList but reads names from getTableName, so the two lists must
	 * have the same length and order.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (int index = 0; index < ReadHomeDataBaseSchema.getInstance(context)
				.getTableList().size(); index++)
			db.execSQL("drop table if exists "
					+ ReadHomeDataBaseSchema.getInstance(context)
							.getTableName().get(index));
		// These two tables are not in the schema list, so they must be dropped here for onCreate
		// to recreate them without a "table already exists" error.
		db.execSQL("drop table if exists " + guidelines_Download_temp_table);
		db.execSQL("drop table if exists " + tbl_interactive_history);
		
		
		// Recreating right after the drops leaves the database at the new version, empty except
		// for what onCreate builds.
		onCreate(db);
	}

	/**
	 * Updates every row whose given column equals itemID and returns the number of rows changed.
	 * The callers in this class ignore that count.
	 */
	private int updateTable(SQLiteDatabase db, String table,
			ContentValues values, String colomn, String itemID) {
		System.out.println("\ntable name= " + table + "  colomn= " + colomn
				+ " itemID= " + itemID);
		int returnValue = 0;
		// The value is bound as a "?" argument, so itemID is never spliced into the SQL text.
		returnValue = db.update(table, values, colomn + " = ?",
				new String[] { itemID });
		return returnValue;
	}

	/**
	 * Upsert keyed by htmlPage, not by toolID. Returns true after an insert or an update. Returns
	 * false when an existing tool arrives flagged as deleted, because that path leaves suc at -1.
	 */
	public synchronized boolean addTool(String toolID, String glID,
			String name, String numTree, String htmlPage,
			String interactiveType, int positionOnHomeScreen,
			int positionOnTOC, boolean isDownloaded, boolean isIlandView,
			boolean isBlocked, boolean isDeleted, boolean hasPDF,
			boolean emailTool, String iconName,boolean isFree,String gAName) {
		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		// The lookup matches on the HTML page, so two calls with different toolIDs but the same
		// htmlPage touch one row.
		mCursor = db.query(tbl_tools, new String[] { tbl_tools_col_id },
				tbl_tools_col_htmlPage + "=?", new String[] { htmlPage }, null,
				null, null);
		success = mCursor.moveToFirst();
		// A new tool is inserted even when isDeleted is true; it is then stored with isDeleted = 1
		// and is left out by readers that check isDelete.
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_tools_col_id, toolID);
			values.put(tbl_tools_col_name, name);
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_tools_col_numTree, numTree);
			values.put(tbl_tools_col_htmlPage, htmlPage);
			values.put(tbl_tools_col_interactiveTypes, interactiveType);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_tools_col_isIlandView, getInt(isIlandView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isDeleted, getInt(isDeleted));
			values.put(tbl_tools_col_hasPDF, getInt(hasPDF));
			values.put(tbl_col_emailContent, getInt(emailTool));
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_gAName, gAName);
			
			db.insert(tbl_tools, null, values);
			// suc is set without looking at the insert result, so this branch always reports
			// success.
			suc = 1;
		} else {
			// An existing tool flagged deleted is hidden by htmlPage. Its folder item, whose ID is
			// "Tool_" plus the toolID under this guideline, is removed. Its notes, bookmarks and
			// history are cleared in the other managers.
			if (isDeleted) {
				deletTool(db, htmlPage);
				deleteToolFolderConfig(db, glID, "Tool_" + toolID);
				deleteToolHistoryAndNB(htmlPage, glID, Constants.LANGUAGE_NAME);
			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_tools_col_id, toolID);
				values.put(tbl_tools_col_name, name);
				values.put(tbl_guidelines_col_id, glID);
				values.put(tbl_tools_col_numTree, numTree);
				values.put(tbl_tools_col_interactiveTypes, interactiveType);
				// Only positive positions overwrite the stored ones. For example, passing 0 or -1
				// keeps the tool where it already sits, while 5 moves it.
				if (positionOnHomeScreen > 0)
					values.put(tbl_col_position_on_home_screen,
							positionOnHomeScreen);
				if (positionOnTOC > 0)
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);
				values.put(tbl_col_isDownloaded, getInt(isDownloaded));
				values.put(tbl_tools_col_isIlandView, getInt(isIlandView));
				values.put(tbl_col_isBlocked, getInt(isBlocked));
				values.put(tbl_col_isDeleted, getInt(isDeleted));
				values.put(tbl_tools_col_hasPDF, getInt(hasPDF));
				values.put(tbl_col_emailContent, getInt(emailTool));
				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_gAName, gAName);
				suc = 1;
				// The update matches htmlPage, the same key as the existence check, so it reaches
				// the row just found.
				updateTable(db, tbl_tools, values, tbl_tools_col_htmlPage,
						htmlPage);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return (suc != -1);
	}

	/**
	 * To update the position of tool
	 * **/
	public boolean updateToolHomePosition(String toolID, int position) {
		System.out.println("update=" + toolID + "=toolID  position:-"
				+ position);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);
		long suc = db.update(tbl_tools, values, tbl_tools_col_id + "=?",
				new String[] { toolID });
		closeDB(db);
		return (suc > 0);
	}

	/**
	 * To get the tools from guideline
	 * **/
	public ArrayList<ToolInfo> getToolsFromGL(String glID) {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		ToolInfo toolItem;
		mCursor = null;
		mCursor = db.query(tbl_tools, null,
				tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_id
						+ "=?", new String[] { glID }, null, null,
				tbl_col_position_on_home_screen + " ASC");
		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
			if (toolItem != null)
				toolItemList.add(toolItem);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;
	}

	/**
	 * If several downloaded rows share the ID, the loop overwrites toolItem each time and the last
	 * row wins. The result is null when nothing matches.
	 */
	public ToolInfo getToolByID(String toolID) {
		ToolInfo toolItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null,
				tbl_col_isDownloaded + "=1 and " + tbl_tools_col_id + "=?",
						new String[] { toolID }, null, null, null);
		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItem;
	}

	/**
	 * Same lookup pattern as getToolByID but keyed on the HTML page column. The last matching
	 * downloaded row wins; null when none matches.
	 */
	public ToolInfo getToolByHTMLNumber(String htmlNumber) {
		ToolInfo toolItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null,
				tbl_col_isDownloaded + "=1 and " + tbl_tools_col_htmlPage
						+ "=?", new String[] { htmlNumber }, null, null, null);
		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItem;
	}

	/**
	 * Keyed on the numTree column. The last matching downloaded row wins; null when none matches.
	 */
	public ToolInfo getToolByNumTree(String numTree) {
		ToolInfo toolItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_tools, null,
				tbl_col_isDownloaded + "=1 and " + tbl_tools_col_numTree
						+ "=?", new String[] { numTree }, null, null, null);
		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItem;
	}

	/**
	 * Groups by TOC position, so SQLite returns one row per distinct position. Two tools sharing a
	 * TOC position appear once. Kept rows must have a TOC position of 0 or more, be downloaded and
	 * not be deleted.
	 */
	public synchronized ArrayList<ToolInfo> getAllTools() {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		ToolInfo toolItem;
		mCursor = db.query(tbl_tools, null, null, null,
				tbl_col_position_on_toc_screen, null,
				tbl_col_position_on_toc_screen + " ASC");
		// SQLiteDatabase.query returns a cursor rather than null, so this check never skips the
		// loop for a table that exists.
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					toolItem = getToolItem(mCursor);
					if (toolItem != null
							&& (toolItem.getPositionOnTOC() > -1)
							&& toolItem.isDownloaded() && !toolItem.isDelete())
						toolItemList.add(toolItem);
				} while (mCursor.moveToNext());
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;
	}

	/**
	 * Reads every tool row with no filter on download, deletion or position. No ORDER BY is given,
	 * so the order is whatever SQLite returns.
	 */
	public synchronized ArrayList<ToolInfo> getAllToolsForContent() {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		ToolInfo toolItem;
		mCursor = db.query(tbl_tools, null, null, null, null, null, null);
		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
			if (toolItem != null)
				toolItemList.add(toolItem);
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;
	}

	/**
	 * Like getToolsFromGL but also drops rows whose isDeleted flag is 1, sorted by home position,
	 * ascending.
	 */
	public synchronized ArrayList<ToolInfo> getGuidelineTools(String guidelineID) {
		ArrayList<ToolInfo> toolItemList = new ArrayList<ToolInfo>();
		SQLiteDatabase db = this.getWritableDatabase();
		ToolInfo toolItem;
		mCursor = db.query(tbl_tools, null,
				tbl_col_isDownloaded + "=1 and " + tbl_guidelines_col_id + "=?",
						new String[] { guidelineID }, null, null,
				tbl_col_position_on_home_screen + " ASC");
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					toolItem = getToolItem(mCursor);
					if (toolItem != null && !toolItem.isDelete())
						toolItemList.add(toolItem);
				} while (mCursor.moveToNext());
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return toolItemList;
	}

	/**
	 * Turns every tool with a TOC position of 0 or more into a folder item of type "Tool", with
	 * viewID -1 and no extra parameter. The type argument does not enter the query.
	 */
	public synchronized ArrayList<GuidelineFolderItem> getGuidelineFolderTools(
			String type) {
		ArrayList<GuidelineFolderItem> glFolderItemList = new ArrayList<GuidelineFolderItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineFolderItem item;
		ToolInfo toolItem;
		mCursor = db.query(tbl_tools, null, null, null, null, null,
				tbl_col_position_on_toc_screen + " ASC");
		while (mCursor.moveToNext()) {
			toolItem = getToolItem(mCursor);
			// A position of -1, written by the tool delete helpers, keeps the tool out of this
			// list.
			if (toolItem.getPositionOnTOC() >= 0) {
				item = new GuidelineFolderItem(toolItem.getId(),
						toolItem.getGuidelineID(), toolItem.getIcon(), "Tool",
						toolItem.getPositionOnHomeScreen(),
						toolItem.isDownloaded(), -1, null,
						toolItem.getgAName());
				if (item != null)
					glFolderItemList.add(item);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return glFolderItemList;
	}

	/**
	 * getColumnIndex returns -1 for a column the cursor lacks, and reading index -1 throws. Every
	 * caller therefore queries the tool table with a null projection so all columns are present.
	 */
	private ToolInfo getToolItem(Cursor mCursor) {
		ToolInfo toolItem = new ToolInfo();
		toolItem.id = mCursor.getString(mCursor
				.getColumnIndex(tbl_tools_col_id));
		toolItem.guidelineID = mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_id));
		toolItem.NameTree = mCursor.getString(mCursor
				.getColumnIndex(tbl_tools_col_name));
		toolItem.NumTree = mCursor.getString(mCursor
				.getColumnIndex(tbl_tools_col_numTree));
		toolItem.HtmlPage = mCursor.getString(mCursor
				.getColumnIndex(tbl_tools_col_htmlPage));
		toolItem.Icon = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_iconName));
		toolItem.interactiveTypeIcon = mCursor.getString(mCursor
				.getColumnIndex(tbl_tools_col_interactiveTypes));
		toolItem.isDownloaded = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isDownloaded))));
		toolItem.isBlocked = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isBlocked))));
		toolItem.isFree = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isFree))));
		toolItem.isDelete = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isDeleted))));
		toolItem.positionOnHomeScreen = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_position_on_home_screen));
		toolItem.positionOnTOC = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_position_on_toc_screen));
		toolItem.HasPdf = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_tools_col_hasPDF)));
		toolItem.emailTool = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_emailContent)));
		toolItem.gAName = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_gAName));
		return toolItem;
	}

	/**
	 * Upsert keyed by guideline ID. Insert returns true when SQLite assigns a row ID. Update
	 * returns true. An existing guideline flagged deleted is soft-deleted together with its tools,
	 * notes, bookmarks and history, and the call returns false.
	 */
	public boolean addGuideline(String glID, String name, String logName,
			String abbrName, int positionOnHomeScreen, int positionOnTOC,
			String litLink, boolean isDownloaded, boolean isHealthy,
			boolean isFolderView, boolean isLandingView, boolean isBlocked,
			boolean isFree, boolean isPending, boolean isDeleted, String cmsKey,
			int viewID, String extraParameter, String iconName,
			String language, String gAName,String SAId, String interactive_tools) {

		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		// The projection holds only the ID column; the cursor serves only as an existence check
		// through moveToFirst.
		mCursor = db.query(tbl_guidelines,
				new String[] { tbl_guidelines_col_id }, tbl_guidelines_col_id
						+ "=?", new String[] { glID }, null, null, null);
		success = mCursor.moveToFirst();
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_name, name);
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_guidelines_col_log_name, logName);
			values.put(tbl_guidelines_col_abbr_name, abbrName);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_guidelines_col_literature_link, litLink);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_col_isHealthy, getInt(isHealthy));
			values.put(tbl_col_isFolderView, getInt(isFolderView));
			values.put(tbl_col_isLandingView, getInt(isLandingView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_isPending, getInt(isPending));
			values.put(tbl_col_isDeleted, getInt(isDeleted));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_guidelines_col_cmsID, cmsKey);
			values.put(tbl_col_language, language);
			values.put(tbl_col_gAName, gAName);

			values.put(tbl_subject_areas_col_id, SAId);
			values.put(tbl_col_viewID, viewID);
			values.put(tbl_col_extraParameter, extraParameter);
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_interactive_tools, interactive_tools);
			// SQLiteDatabase.insert returns -1 on failure, which becomes a false result through
			// the suc != -1 check.
			suc = db.insert(tbl_guidelines, null, values);
		} else {
			// The private deleteGuideline sets isDeleted = 1 and isDownloaded = 0.
			// deleteToolByGLID hides all tools of that guideline. Notes, bookmarks and history are
			// then removed using the incoming language.
			if (isDeleted) {
				deleteGuideline(db, glID);
				deleteToolByGLID(db, glID);
				deleteGuidelineHistoryAndNB(glID, language);
			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_guidelines_col_name, name);
				values.put(tbl_guidelines_col_log_name, logName);
				values.put(tbl_guidelines_col_abbr_name, abbrName);
				// 0 and -1 keep the stored position; any other value replaces it. For example, -1
				// is skipped, while -2 and 3 are both written.
				if (positionOnHomeScreen > 0 || positionOnHomeScreen < -1)
					values.put(tbl_col_position_on_home_screen,
							positionOnHomeScreen);
				if (positionOnTOC > 0 || positionOnTOC < -1)
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);
				// The update values leave out isDownloaded, isHealthy and isPending, so the stored
				// download state of an existing guideline survives this call.
				values.put(tbl_guidelines_col_literature_link, litLink);
				values.put(tbl_col_isFolderView, getInt(isFolderView));
				values.put(tbl_col_isLandingView, getInt(isLandingView));
				values.put(tbl_col_isBlocked, getInt(isBlocked));
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_isDeleted, getInt(isDeleted));
				values.put(tbl_guidelines_col_cmsID, cmsKey);
				values.put(tbl_col_language, language);
				values.put(tbl_col_gAName, gAName);
				values.put(tbl_subject_areas_col_id, SAId);
				values.put(tbl_col_viewID, viewID);
				values.put(tbl_col_extraParameter, extraParameter);
				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_interactive_tools, interactive_tools);
				suc = 1;
				System.out.println("update glid =" + glID + " home pos="
						+ positionOnHomeScreen);
				updateTable(db, tbl_guidelines, values,
						tbl_guidelines_col_id, glID);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return (suc != -1);
	}

	/**
	 * Returns true only when the guideline exists with isDownloaded = 1. The value comes through
	 * the shared success field set by moveToFirst.
	 */
	public synchronized boolean isGuidelineDownloaded(String glID) {
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines,
				new String[] { tbl_col_isDownloaded }, tbl_col_isDownloaded
						+ "=1 and " + tbl_guidelines_col_id + "=?",
				new String[] { glID }, null, null, null);
		if (mCursor != null) {
			success = mCursor.moveToFirst();
			closeCursor(mCursor);
		}
		closeDB(db);
		return success;
	}

	/**
	 * To get the all downloaded guidelines List for home screen
	 * **/
	public synchronized ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem glItem;
		Cursor cursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded
				+ "=1", null, null, null, tbl_col_position_on_home_screen
				+ " ASC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					glItem = getGuidelineItem(cursor);
					if (glItem != null
							&& glItem.getPositionOnHomeScreen() >= 0)
						glItemList.add(glItem);
				} while (cursor.moveToNext());
			}
			closeCursor(cursor);
			closeDB(db);
		}
		return glItemList;
	}

	/**
	 * To get the TOC config objects list from DB
	 * **/
	public synchronized ArrayList<GuidelineItem> getAllTOCGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem glItem;
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDeleted + "=0",
				null, null, null, tbl_col_position_on_toc_screen + " ASC");
		// This local success shadows the field, so this query does not change what
		// isGuidelineDownloaded later returns.
		boolean success = mCursor.moveToFirst();
		if (success) {
			do {
				glItem = getGuidelineItem(mCursor);
				if (glItem != null && glItem.getPositionOnTOC() >= 0)
					glItemList.add(glItem);

			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * To get the all downloaded guidelines List
	 * **/
	private ArrayList<GuidelineItem> getDownloadedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem glItem;
		mCursor = db
				.query(tbl_guidelines, null, tbl_col_isDownloaded + "=1",
						null, null, null, tbl_col_position_on_home_screen
								+ " ASC");
		boolean success = mCursor.moveToFirst();
		if (success) {
			do {
				glItem = getGuidelineItem(mCursor);
				if (glItem != null)
					glItemList.add(glItem);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * To get the all downloaded guidelines CMS id List
	 * **/
	public Set<String> getDownloadedGuidelinesCMSID() {
		List<String> glItemCMSIDList = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		String CMSID;
		mCursor = db.query(tbl_guidelines,
				new String[] { tbl_guidelines_col_cmsID }, tbl_col_isDownloaded
						+ "=1 and " + tbl_col_isDeleted + "=0", null, null,
				null, null);
		boolean success = mCursor.moveToFirst();
		if (success) {
			do {
				CMSID = mCursor.getString(0);
				if (CMSID != null) {
					glItemCMSIDList.add(CMSID);
				}
				System.out.println("Pre downloaded CMSID:-" + CMSID);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);

		return new HashSet<String>(glItemCMSIDList);
	}

	/**
	 * To get the all deleted guidelines List
	 * **/
	public ArrayList<GuidelineItem> getDeletedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem glItem;
		mCursor = db
				.query(tbl_guidelines, null, tbl_col_isDeleted + "=1", null,
						null, null, tbl_col_position_on_home_screen + " ASC");
		while (mCursor.moveToNext()) {
			glItem = getGuidelineItem(mCursor);
			if (glItem != null)
				glItemList.add(glItem);
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * To get the all undownloaded guidelines List
	 * **/
	public synchronized ArrayList<GuidelineItem> getUndownloadedGuidelines() {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem glItem;
		mCursor = db.query(tbl_guidelines, null, tbl_col_isDownloaded + "=0 and " + tbl_col_isDeleted + "=0", null, null, null, tbl_col_position_on_toc_screen + " ASC");
		boolean success = mCursor.moveToFirst();
		if (success) {
			do {
				glItem = getGuidelineItem(mCursor);
				if (glItem != null && (glItem.getPositionOnTOC() > -1))
					glItemList.add(glItem);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * Increase all guidelines home position by one
	 * **/
	public void increaseGuidelineHomePositionByOne() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("UPDATE " + tbl_guidelines + " SET "
				+ tbl_col_position_on_home_screen + "="
				+ tbl_col_position_on_home_screen + "+1");
		closeDB(db);
	}

	/**
	 * To update the position of guidelines
	 * **/
	public void updateGuidelineHomePosition(String glID, int position) {
		System.out.println("update=" + glID + "=glid  position:-" + position);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);
		db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?",
				new String[] { glID });
		closeDB(db);
	}

	/**
	 * To get the downloaded guidelines count
	 * **/
	public int getDownloadedGLCount() {
		return getDownloadedGuidelines().size();
	}

	/**
	 * To get the undownloaded guidelines count
	 * **/
	public int getAvailableGLForDownloadCount() {
		return getUndownloadedGuidelines().size();
	}

	/**
	 * To get the guidelines name from the id
	 * **/
	public String getGuidelineName(String guidelineID) {
		String name = null;
		GuidelineItem glItem = getGuidelineItemFromID(guidelineID);
		if (glItem != null)
			name = glItem.getProductName();
		return name;
	}

	public String getGuidelineNameByCMSID(String cmsID) {
		String name = null;
		GuidelineItem glItem = getGuidelineItemFromCMSID(cmsID);
		if (glItem != null)
			name = glItem.getProductName();
		return name;
	}

	/**
	 * The last matching row wins if the ID is duplicated. Returns null when none matches. The
	 * database is closed before returning.
	 */
	public synchronized GuidelineItem getGuidelineItemFromID(String guidelineID) {
		GuidelineItem glItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_id + "=?",
				new String[] { guidelineID }, null, null, null);
		while (mCursor.moveToNext()) {
			glItem = getGuidelineItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItem;
	}

	/**
	 * Takes the caller's open database and does not close it, so a caller can look up many IDs
	 * while keeping its own cursor open.
	 */
	private GuidelineItem getGuidelineItemFromID(SQLiteDatabase db,
			String guidelineID) {
		GuidelineItem glItem = null;
		Cursor cursor = db.query(tbl_guidelines, null, tbl_guidelines_col_id
				+ "=?", new String[] { guidelineID }, null, null, null);
		while (cursor.moveToNext()) {
			glItem = getGuidelineItem(cursor);
		}
		closeCursor(cursor);
		return glItem;
	}

	/**
	 * The int is concatenated into the WHERE text. Because it is a Java int, only a number can
	 * appear there.
	 */
	public GuidelineItem getGuidelineItemFromTOCPosition(int positionOnTOC) {
		GuidelineItem glItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null,
				tbl_col_position_on_toc_screen + "=" + positionOnTOC, null,
				null, null, null);
		while (mCursor.moveToNext()) {
			glItem = getGuidelineItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItem;
	}

	/**
	 * When several guidelines share a CMS key, the loop keeps the last row read. Returns null when
	 * none matches.
	 */
	public synchronized GuidelineItem getGuidelineItemFromCMSID(String CMSId) {
		GuidelineItem glItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_cmsID
				+ "=?", new String[] { CMSId }, null, null, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					glItem = getGuidelineItem(mCursor);
				} while (mCursor.moveToNext());
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItem;
	}
/**
 * 
 * @param glId
 * @return the guideline item from glID
 */
	public synchronized GuidelineItem getGuidelineItemFromglID(String glId) {
		GuidelineItem glItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_guidelines, null, tbl_guidelines_col_id
				+ "=?", new String[] { glId }, null, null, null);
		if (mCursor != null) {
			if (mCursor.moveToFirst()) {
				do {
					glItem = getGuidelineItem(mCursor);
				} while (mCursor.moveToNext());
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		return glItem;
	}
	/**
	 * To update guideline download status
	 * **/
	public void updateGuidelineDownloadStatus(String glID,
			int downloadedStatus) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, downloadedStatus);
		db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?",
				new String[] { glID });
		closeDB(db);
	}

	/**
	 * Same as updateGuidelineDownloadStatus but keyed on the CMS key, so every guideline sharing
	 * that key is changed.
	 */
	public synchronized void updateGuidelineDownloadStatusByCMSID(String CMSID,
			int downloadedStatus) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, downloadedStatus);
		db.update(tbl_guidelines, values, tbl_guidelines_col_cmsID + "=?",
				new String[] { CMSID });
		closeDB(db);
	}

	/**
	 * To delete guideline from database
	 * **/
	public void deleteGuideline(String guidelineID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?",
				new String[] { guidelineID });
		closeDB(db);
	}

	/**
	 * Used by the sync path. isDeleted = 1 drops the guideline from the TOC, available and CMS-key
	 * lists. Positions are not changed here.
	 */
	private void deleteGuideline(SQLiteDatabase db, String glID) {
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		db.update(tbl_guidelines, values, tbl_guidelines_col_id + "=?",
				new String[] { glID });
	}

	/**
	 * Removes every guideline row but does not touch the tool, folder-config or subject-area
	 * tables.
	 */
	public synchronized void clearGuidelineTableData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tbl_guidelines, null, null);
		closeDB(db);
	}

	/**
	 * Needs a cursor over all guideline columns for the same getColumnIndex reason as getToolItem.
	 * Boolean columns go through getBoolean, so only the value 1 reads as true.
	 */
	private GuidelineItem getGuidelineItem(Cursor mCursor) {
		GuidelineItem glItem = new GuidelineItem();
		glItem.guidelineID = mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_id));
		glItem.subjectAreaID = mCursor.getString(mCursor
				.getColumnIndex(tbl_subject_areas_col_id));
		glItem.guidelineName = mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_name));
		glItem.setCMSUniqueKey(mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_cmsID)));
		glItem.isDownloaded = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isDownloaded))));
		glItem.isBlocked = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isBlocked))));

		glItem.isDeleted = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isDeleted))));
		glItem.isFree = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isFree))));
		glItem.isFolderView = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isFolderView))));
		glItem.setLanguage((mCursor.getString((mCursor
				.getColumnIndex(tbl_col_language)))));
		glItem.isLandingPageView = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_isLandingView)));
		glItem.positionOnHomeScreen = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_position_on_home_screen));
		glItem.positionOnTOC = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_position_on_toc_screen));
		glItem.abbrName = mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_abbr_name));
		glItem.logName = mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_log_name));
		glItem.literaturePage = mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_literature_link));
		glItem.viewID = mCursor.getInt(mCursor.getColumnIndex(tbl_col_viewID));
		glItem.extraParameter = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_extraParameter));
		glItem.iconName = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_iconName));

		glItem.googleAnalyticsName = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_gAName));
		return glItem;
	}

	/**
	 * With a non-empty glID the key is the pair (itemID, glID), so one itemID can exist once per
	 * guideline. With a null or empty glID the lookup and update match itemID across all
	 * guidelines.
	 */
	public boolean addGuidelineFolderConfig(String itemID, String glID,
			String itemName, String iconName, String itemType,
			int positionOnHomeScreen, boolean isDownloaded, int viewID,
			String extraParameter,String gAName) {
		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		if (glID != null && glID.length() > 0)
			mCursor = db.query(tbl_glFolderConfig, new String[] {
					tbl_glFolderConfig_col_id, tbl_guidelines_col_id },
					tbl_glFolderConfig_col_id + "=? and "
							+ tbl_guidelines_col_id + "=?",
					new String[] { itemID, glID },
					null, null, null);
		else
			mCursor = db.query(tbl_glFolderConfig, new String[] {
					tbl_glFolderConfig_col_id, tbl_guidelines_col_id },
					tbl_glFolderConfig_col_id + "=?", new String[] { itemID },
					null, null, null);
		// Existence is judged only from moveToFirst on the key query above.
		success = mCursor.moveToFirst();
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_glFolderConfig_col_id, itemID);
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_glFolderConfig_col_name, itemName);
			values.put(tbl_glFolderConfig_col_iconName, iconName);
			values.put(tbl_col_itemType, itemType);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			// A negative viewID or a null extraParameter leaves that column out. A new row gets
			// the column default, and an existing row keeps its value.
			if (viewID >= 0)
				values.put(tbl_col_viewID, viewID);
			if (extraParameter != null)
				values.put(tbl_col_extraParameter, extraParameter);
			values.put(tbl_col_gAName,gAName);
			suc = db.insert(tbl_glFolderConfig, null, values);
			System.out.println("Inserted view id=" + viewID
					+ "\n Extra parameter= " + extraParameter + "\n glId= "
					+ glID);
		} else {
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_id, glID);
			values.put(tbl_glFolderConfig_col_name, itemName);
			values.put(tbl_glFolderConfig_col_iconName, iconName);
			values.put(tbl_col_itemType, itemType);
			// On update, a negative position keeps the stored one, while 0 is accepted. This
			// differs from the "> 0" rule used for tools.
			if (positionOnHomeScreen >= 0)
				values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			if (viewID >= 0)
				values.put(tbl_col_viewID, viewID);
			if (extraParameter != null)
				values.put(tbl_col_extraParameter, extraParameter);
			values.put(tbl_col_gAName, gAName);
			// The update uses the same key rule as the lookup, so it changes exactly the rows the
			// existence check could have found.
			if (glID != null && glID.length() > 0)
				db.update(tbl_glFolderConfig, values,
						tbl_glFolderConfig_col_id + "=? and "
								+ tbl_guidelines_col_id + "=?",
						new String[] { itemID, glID });
			else
				updateTable(db, tbl_glFolderConfig, values,
						tbl_glFolderConfig_col_id, itemID);
			System.out.println("Updated view id=" + viewID
					+ "\n Extra parameter= " + extraParameter + "\n glId= "
					+ glID);
			// An update is reported as successful whether or not any row changed.
			suc = 1;
		}
		closeCursor(mCursor);
		closeDB(db);
		return (suc != -1);

	}

	/**
	 * To update the position of guidelines folder config
	 * **/
	public boolean updateGuidelineFolderHomePosition(String itemID, int position) {
		System.out.println("update=itemID= " + itemID + "position=" + position);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);
		long suc = db.update(tbl_glFolderConfig, values,
				tbl_glFolderConfig_col_id + "=?", new String[] { itemID });
		closeDB(db);
		return (suc > 0);
	}

	/**
	 * To update the status of guidelines folder config item
	 * **/
	public void updateGuidelineFolderDownloadStatus(String itemID,
			int downloadedStatus) {
		System.out.println("update=itemID= " + itemID + "position="
				+ downloadedStatus);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, downloadedStatus);
		db.update(tbl_glFolderConfig, values, tbl_glFolderConfig_col_id + "=?",
				new String[] { itemID });
		closeDB(db);
	}

	/**
	 * To get the guidelines folder item list By guidelines id for home screen
	 * **/
	public synchronized ArrayList<GuidelineFolderItem> getGuidelineFolderItemList(
			String guidelineID) {
		ArrayList<GuidelineFolderItem> glFolderItemList = new ArrayList<GuidelineFolderItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineFolderItem item;
		mCursor = db.query(tbl_glFolderConfig, null, tbl_guidelines_col_id
				+ "=?", new String[] { guidelineID }, null, null,
				tbl_col_position_on_home_screen + " ASC");
		while (mCursor.moveToNext()) {
			item = getGuidelineFolderItem(mCursor);
			if (item != null && item.getPositionOnHomeScreen() >= 0)
				glFolderItemList.add(item);
		}
		closeCursor(mCursor);
		closeDB(db);
		return glFolderItemList;
	}

	/**
	 * Matches on itemID across guidelines. The last row wins, and the result is null when none
	 * matches.
	 */
	public GuidelineFolderItem getGuidelineFolderItem(String itemID) {
		GuidelineFolderItem item = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_glFolderConfig, null, tbl_glFolderConfig_col_id
				+ "=?", new String[] { itemID }, null, null, null);
		while (mCursor.moveToNext()) {
			item = getGuidelineFolderItem(mCursor);
		}
		closeCursor(mCursor);
		closeDB(db);
		return item;
	}

	// Reads the current row of the mCursor field
	private GuidelineFolderItem getGuidelineFolderItem(Cursor mcuCursor) {
		GuidelineFolderItem item = new GuidelineFolderItem();
		item.itemID = mCursor.getString(mCursor
				.getColumnIndex(tbl_glFolderConfig_col_id));
		item.guidelineID = mCursor.getString(mCursor
				.getColumnIndex(tbl_guidelines_col_id));
		item.itemName = mCursor.getString(mCursor
				.getColumnIndex(tbl_glFolderConfig_col_name));
		item.iconName = mCursor.getString(mCursor
				.getColumnIndex(tbl_glFolderConfig_col_iconName));
		item.itemType = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_itemType));
		item.positionOnHomeScreen = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_position_on_home_screen));
		item.isDownloaded = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_isDownloaded)));
		item.viewID = mCursor
				.getInt(mCursor.getColumnIndex(tbl_col_viewID));
		item.extraParameter = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_extraParameter));
		item.googleAnalyticsName = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_gAName));
		return item;
	}

	/**
	 * Upsert keyed by subject-area ID with the same branches as addGuideline. An existing area
	 * flagged deleted is soft-deleted, its guidelines are reset, and the call returns false.
	 */
	public boolean addSubjectArea(String sAID, String name,
			int positionOnHomeScreen, int positionOnTOC, boolean isDownloaded,
			boolean isHealthy, boolean isFolderView, boolean isLandingView,
			boolean isBlocked, boolean isFree, boolean isPending,
			boolean isDeleted, int viewID, String extraParameter,
			String iconName,String gAName, String interactive_tools) {
		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas,
				new String[] { tbl_subject_areas_col_id },
				tbl_subject_areas_col_id + "=?", new String[] { sAID }, null, null,
				null);
		success = mCursor.moveToFirst();
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_subject_areas_col_id, sAID);
			values.put(tbl_subject_areas_col_name, name);
			values.put(tbl_col_position_on_home_screen, positionOnHomeScreen);
			values.put(tbl_col_position_on_toc_screen, positionOnTOC);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_col_isHealthy, getInt(isHealthy));
			values.put(tbl_col_isFolderView, getInt(isFolderView));
			values.put(tbl_col_isLandingView, getInt(isLandingView));
			values.put(tbl_col_isBlocked, getInt(isBlocked));
			values.put(tbl_col_isFree, getInt(isFree));
			values.put(tbl_col_isPending, getInt(isPending));
			values.put(tbl_col_isDeleted, getInt(isDeleted));
			values.put(tbl_col_viewID, viewID);
			values.put(tbl_col_extraParameter, extraParameter);
			values.put(tbl_col_iconName, iconName);
			values.put(tbl_col_gAName, gAName);
			values.put(tbl_col_interactive_tools, interactive_tools);
			suc = db.insert(tbl_subject_areas, null, values);
		} else {
			// The private deleteSubjectArea also resets every guideline of this area, but only
			// when the area row itself was updated.
			if (isDeleted) {
				deleteSubjectArea(db, sAID);
			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_subject_areas_col_name, name);
				// Only positive positions replace stored ones, so 0 and -1 keep the current
				// placement. The update values also leave out isDownloaded, isHealthy and
				// isPending.
				if (positionOnHomeScreen > 0)
					values.put(tbl_col_position_on_home_screen,
							positionOnHomeScreen);
				if (positionOnTOC > 0)
					values.put(tbl_col_position_on_toc_screen, positionOnTOC);

				values.put(tbl_col_isFolderView, getInt(isFolderView));
				values.put(tbl_col_isLandingView, getInt(isLandingView));
				values.put(tbl_col_isBlocked, getInt(isBlocked));
				values.put(tbl_col_isFree, getInt(isFree));
				values.put(tbl_col_isDeleted, getInt(isDeleted));
				values.put(tbl_col_viewID, viewID);
				values.put(tbl_col_extraParameter, extraParameter);
				values.put(tbl_col_iconName, iconName);
				values.put(tbl_col_gAName, gAName);
				values.put(tbl_col_interactive_tools, interactive_tools);
				suc = 1;
				updateTable(db, tbl_subject_areas, values,
						tbl_subject_areas_col_id, sAID);
			}
		}
		closeCursor(mCursor);
		closeDB(db);
		System.out.println("sub id inserted= " + sAID);
		return (suc != -1);
	}

	/**
	 * Every subject area with a home position of 0 or more, ascending; download and deletion flags
	 * are not checked.
	 */
	public synchronized ArrayList<SubjectAreaViewItem> getHomeScreenSubjectAreaItems() {
		ArrayList<SubjectAreaViewItem> sAItemList = new ArrayList<SubjectAreaViewItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		SubjectAreaViewItem sAItem;
		mCursor = db.query(tbl_subject_areas, null, null, null, null, null,
				tbl_col_position_on_home_screen + " ASC");
		if (mCursor.moveToFirst()) {
			do {
				sAItem = getSubjectAreaItem(mCursor);
				if (sAItem != null && sAItem.getPositionOnHomeScreen() >= 0)
					sAItemList.add(sAItem);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return sAItemList;
	}

	/**
	 * Subject areas with isDownloaded = 1 in home order, with no position filter.
	 */
	public ArrayList<SubjectAreaViewItem> getDownloadedSA() {
		ArrayList<SubjectAreaViewItem> sAItemList = new ArrayList<SubjectAreaViewItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		SubjectAreaViewItem sAItem;
		mCursor = db.query(tbl_subject_areas, null, tbl_col_isDownloaded
				+ "=1", null, null, null, tbl_col_position_on_home_screen
				+ " ASC");
		while (mCursor.moveToNext()) {
			sAItem = getSubjectAreaItem(mCursor);
			if (sAItem != null)
				sAItemList.add(sAItem);
		}
		closeCursor(mCursor);
		closeDB(db);
		return sAItemList;
	}
	/**
	 * Matches by ID only; isDownloaded is not part of the filter. The last matching row wins, and
	 * the result is null when none matches.
	 */
	public synchronized SubjectAreaViewItem getDownloadedSAByID(String subjectAraID) {
		SubjectAreaViewItem sAItem = null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, null, tbl_subject_areas_col_id + "=?", new String[] { subjectAraID }, null, null,	null);
		if (mCursor.moveToFirst()) {
			do {
				sAItem = getSubjectAreaItem(mCursor);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return sAItem;
	}
	
	/**
	 * Reads only the name column. Returns null when the ID is unknown.
	 */
	public synchronized String getDownloadedSANameByID(String subjectAraID) {
		String name=null;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_subject_areas, new String[] {tbl_subject_areas_col_name}, tbl_subject_areas_col_id + "=?", new String[] { subjectAraID }, null, null,	null);
		if (mCursor.moveToFirst()) {
			name=mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(db);
		return name;
	}
	
	
	/**
	 * Uses "> 0", so an area at TOC position 0 is left out, unlike the guideline readers, which
	 * accept 0.
	 */
	public synchronized ArrayList<SubjectAreaViewItem> getTOCSubjectArealList() {
		ArrayList<SubjectAreaViewItem> sAItemList = new ArrayList<SubjectAreaViewItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		SubjectAreaViewItem sAItem;
		mCursor = db.query(tbl_subject_areas, null, null, null, null, null,
				tbl_col_position_on_toc_screen + " ASC");
		if (mCursor.moveToFirst()) {
			do {
				sAItem = getSubjectAreaItem(mCursor);
				if (sAItem != null && sAItem.getPositionOnTOC() > 0)
					sAItemList.add(sAItem);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(db);
		return sAItemList;
	}

	/**
	 * Returns an empty string, not null, when the ID is unknown.
	 */
	public String getSubjectAreaName(String subjectId) {
		String name = "";
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db
				.query(tbl_subject_areas,
						new String[] { tbl_subject_areas_col_name },
						tbl_subject_areas_col_id + "=?",
						new String[] { subjectId }, null, null,
						tbl_col_position_on_toc_screen + " ASC");
		if (mCursor.moveToFirst()) {
			name = mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(db);
		return name;
	}

	/**
	 * Writes the position directly; -1 or any negative value hides the area from
	 * getHomeScreenSubjectAreaItems.
	 */
	public void updateSubjectAreaHomePosition(String sAID, int position) {
		System.out.print(sAID + "=sAID  position:-" + position);
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_position_on_home_screen, position);
		db.update(tbl_subject_areas, values, tbl_subject_areas_col_id + "=?",
				new String[] { sAID });
		closeDB(db);
	}

	/**
	 * To get the default guidelines list for subjects
	 * **/
	public ArrayList<GuidelineItem> getGuidelinesFromSA(String sAID) {
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		GuidelineItem glItem;
		mCursor = db.query(tbl_guidelines, null, tbl_subject_areas_col_id
				+ "=?", new String[] { sAID }, null, null,
				tbl_col_position_on_home_screen + " ASC");
		if (mCursor.moveToFirst())
			do {
				glItem = getGuidelineItem(mCursor);
				if (glItem != null && glItem.getPositionOnHomeScreen() >= 0)
					glItemList.add(glItem);
			} while (mCursor.moveToNext());

		closeCursor(mCursor);
		closeDB(db);
		return glItemList;
	}

	/**
	 * Needs all subject-area columns in the cursor. The boolean flags use getBoolean, so only 1 is
	 * true.
	 */
	private SubjectAreaViewItem getSubjectAreaItem(Cursor mCursor) {
		SubjectAreaViewItem sAItem = new SubjectAreaViewItem();
		sAItem.subjectAreaID = mCursor.getString(mCursor
				.getColumnIndex(tbl_subject_areas_col_id));
		sAItem.subjectName = mCursor.getString(mCursor
				.getColumnIndex(tbl_subject_areas_col_name));
		sAItem.isDownloaded = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isDownloaded))));
		sAItem.isBlocked = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_isBlocked)));
		sAItem.isDeleted = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_isDeleted)));
		sAItem.isFree = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_isFree)));
		sAItem.isFolderView = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_isFolderView)));
		sAItem.isLandingPageView = getBoolean(mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_isLandingView)));
		sAItem.positionOnHomeScreen = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_position_on_home_screen));
		sAItem.positionOnTOC = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_position_on_toc_screen));
		sAItem.viewID = mCursor.getInt(mCursor
				.getColumnIndex(tbl_col_viewID));
		sAItem.extraParameter = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_extraParameter));
		sAItem.googleAnalyticsName = mCursor.getString(mCursor
				.getColumnIndex(tbl_col_gAName));
		sAItem.iconName = mCursor.getString(mCursor	.getColumnIndex(tbl_col_iconName));
		sAItem.objInteractiveTools = mCursor.getString(mCursor	.getColumnIndex(tbl_col_interactive_tools));
		return sAItem;
	}

	/**
	 * Because of short-circuit evaluation, guidelines are reset only when the area row changed.
	 * The result is true only when both the area and at least one guideline were updated.
	 */
	private boolean deleteSubjectArea(SQLiteDatabase db, String sAID) {
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		return (db.update(tbl_subject_areas, values, tbl_subject_areas_col_id
				+ "=?", new String[] { sAID }) > 0 && deleteAllSubjectAreaGuidelines(
				db, sAID));
	}

	/**
	 * Clears both flags to 0 and hides the area with -1 positions, then resets its guidelines. As
	 * with the private version, no guideline is touched when the area ID matched nothing.
	 */
	public boolean deleteSubjectArea(String sAID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		long suc = db.update(tbl_subject_areas, values,
				tbl_subject_areas_col_id + "=?", new String[] { sAID });
		closeDB(db);
		return (suc > 0 && deleteAllSubjectAreaGuidelines(sAID));
	}

	/**
	 * Opens the database itself when given null but does not close it. The guidelines are hidden
	 * with both positions at -1 and both flags at 0.
	 */
	private boolean deleteAllSubjectAreaGuidelines(SQLiteDatabase db,
			String subjectAreaID) {
		if (db == null)
			db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		return (db.update(tbl_guidelines, values, tbl_subject_areas_col_id
				+ "=?", new String[] { subjectAreaID }) > 0);
	}

	/**
	 * Same reset as the private overload but on its own connection, which it closes. Returns true
	 * when at least one guideline changed.
	 */
	private boolean deleteAllSubjectAreaGuidelines(String subjectAreaID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		long suc = db.update(tbl_guidelines, values, tbl_subject_areas_col_id
				+ "=?", new String[] { subjectAreaID });
		closeDB(db);
		return (suc > 0);
	}

	/**
	 * Deletes every folder row of the guideline. Notes, bookmarks and history are cleared only
	 * when at least one row was removed, and an empty language string is passed for them.
	 */
	public boolean deleteGuidelineFolderConfig(String guidelineID) {
		SQLiteDatabase db = this.getWritableDatabase();
		long suc = db.delete(tbl_glFolderConfig, tbl_guidelines_col_id + "=?",
				new String[] { guidelineID });
		closeDB(db);
		return (suc > 0 && deleteGuidelineHistoryAndNB(guidelineID, ""));
	}

	/**
	 * Always returns true; the results of the notes and bookmarks calls are not used.
	 */
	private boolean deleteGuidelineHistoryAndNB(String glID, String language){
		//Delete Guidelines notes 
		deleteGuidelineNotes(glID, language);
		//Delete Guidelines Bookmark
		deleteGuidelineBookmarks(glID, language);
		//delete Guidelines history
		deleteGuidelineHistory(glID);
		return true;
	}
	
	/**
	 * Clears the tool's notes and bookmarks by guideline, HTML page and language, then its history
	 * by HTML page.
	 */
	private void deleteToolHistoryAndNB(String htmlNo,String glID ,String language){
		//Delete Tools notes
		deleteToolNote(glID, htmlNo, language);
		//Delete Tools bookmark
		deleteToolBookmark(glID, htmlNo, language);
		//Delete Tools History
		deleteToolHistory(htmlNo);
	}
	
	/**
	 * History is keyed by guideline ID only, with no language.
	 */
	public void deleteGuidelineHistory(String guidelineID){
		HistoryManager.getInstance(context).removeGlHistory(guidelineID);
	}
	private boolean deleteGuidelineNotes(String guidelineID, String language){
		return NotesBookmarksDatabaseHandler.getInstance(context).deleteGuidelineNotes(guidelineID, language);
	}
	
	private boolean deleteGuidelineBookmarks(String guidelineID,String language){
		return NotesBookmarksDatabaseHandler.getInstance(context).deleteGuidelineBookmarks(guidelineID, language);
	}
	private boolean deleteGuidelineFolderConfig(SQLiteDatabase db,
			String guidelineID) {
		long suc = db.delete(tbl_glFolderConfig, tbl_guidelines_col_id + "=?",
				new String[] { guidelineID });
		return (suc > 0);
	}
	
	private void deleteToolHistory(String htmlNo){
		HistoryManager.getInstance(context).removeToolHistory(htmlNo);
	}
	
	private int deleteToolNote(String glID,String htmlNo,String language){
		return NotesBookmarksDatabaseHandler.getInstance(context).deleteNote(htmlNo, glID, String.valueOf(2), language);
	}
	
	private boolean deleteToolBookmark(String glID,String htmlNo,String language){
		return NotesBookmarksDatabaseHandler.getInstance(context).addBookmark(htmlNo, "", glID, String.valueOf(2), language);
	}

	/**
	 * Deletes the folder row that has both this itemID and this guideline. Returns true when at
	 * least one row went.
	 */
	private boolean deleteToolFolderConfig(SQLiteDatabase db, String glID,
			String itemID) {
		long suc = db.delete(tbl_glFolderConfig, tbl_glFolderConfig_col_id
				+ "=? and " + tbl_guidelines_col_id + "=?",
				new String[] { itemID, glID });
		return (suc > 0);
	}

	/**
	 * Deletes folder rows with this itemID under every guideline.
	 */
	public boolean deleteFolderConfigItem(String itemID) {
		long suc = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		suc = db.delete(tbl_glFolderConfig, tbl_glFolderConfig_col_id + "=?",
				new String[] { itemID });
		closeDB(db);
		return (suc > 0);
	}

	/**
	 * Empties the whole folder-config table.
	 */
	public synchronized void clearGuidelineFolderConfigTableData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tbl_glFolderConfig, null, null);
		closeDB(db);
	}

	/**
	 * Deletes only rows whose itemType is exactly 'Tool', the type getGuidelineFolderTools
	 * assigns. Returns true when any row was removed.
	 */
	public synchronized boolean clearGuidelineFolderConfigTableToolsData() {
		boolean suc = false;
		SQLiteDatabase db = this.getWritableDatabase();
		suc = db.delete(tbl_glFolderConfig, tbl_col_itemType + "='Tool'", null) > 0;
		closeDB(db);
		return suc;
	}

	/**
	 * Deletes only rows whose itemType is exactly 'Extra'.
	 */
	public synchronized void clearGuidelineFolderConfigTableExtraIconData() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(tbl_glFolderConfig, tbl_col_itemType + "='Extra'", null);
		closeDB(db);
	}

	/**
	 * Hides every tool of the guideline with -1 positions and both flags at 0. Such tools leave
	 * the downloaded and TOC lists but are not flagged as deleted.
	 */
	public boolean deleteToolByGLID(String glID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		long suc = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?",
				new String[] { glID });
		closeDB(db);
		return (suc > 0);
	}

	/**
	 * The sync-path variant marks the tools isDeleted = 1 as well as hiding them.
	 */
	private boolean deleteToolByGLID(SQLiteDatabase db, String glID) {
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		long suc = db.update(tbl_tools, values, tbl_guidelines_col_id + "=?",
				new String[] { glID });
		closeDB(db);
		return (suc > 0);
	}

	/**
	 * This public overload is keyed on toolID and writes isDeleted = 0. The private overload below
	 * is keyed on the HTML page and writes 1.
	 */
	public boolean deletTool(String toolID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 0);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		long suc = db.update(tbl_tools, values, tbl_tools_col_id + "=?",
				new String[] { toolID });
		closeDB(db);
		return (suc > 0);
	}

	private void deletTool(SQLiteDatabase db, String htmlNo) {
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, 0);
		values.put(tbl_col_isDeleted, 1);
		values.put(tbl_col_position_on_home_screen, -1);
		values.put(tbl_col_position_on_toc_screen, -1);
		db.update(tbl_tools, values, tbl_tools_col_htmlPage + "=?", new String[] { htmlNo });
	}

	/**
	 * Removes every tool row. Returns true when at least one row existed.
	 */
	public synchronized boolean clearToolTableData() {
		boolean suc = false;
		SQLiteDatabase db = this.getWritableDatabase();
		suc = db.delete(tbl_tools, null, null) > 0;
		closeDB(db);
		return suc;
	}

	/**
	 * Insert-only: an updateID already present is left unchanged and the call returns false.
	 */
	public boolean addUpdate(String updateID, String updateText,
			String updateType, String updateDescription,
			String updateReleaseDate, String downloadDate, String zipPath,
			boolean isDownloaded) {
		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_update, new String[] { tbl_update_col_updateID },
				tbl_update_col_updateID + "=?", new String[] { updateID }, null,
				null, null);
		success = mCursor.moveToFirst();
		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_update_col_updateID, updateID);
			values.put(tbl_update_col_updateText, updateText);
			values.put(tbl_update_col_updateType, updateType);
			values.put(tbl_update_col_updateDescription, updateDescription);
			values.put(tbl_col_isDownloaded, getInt(isDownloaded));
			values.put(tbl_update_col_updateReleaseDate, updateReleaseDate);
			values.put(tbl_update_col_downloadDate, downloadDate);
			values.put(tbl_update_col_zipPath, zipPath);
			suc = db.insert(tbl_update, null, values);
		}
		closeCursor(mCursor);
		closeDB(db);

		return (suc != -1);
	}

	/**
	 * Marks the update downloaded and stores the date. Returns false when no row has that
	 * updateID.
	 */
	public boolean changeUpdateDownloadStatus(String updateID,
			String updateDownloadeddate) {
		boolean status = true;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_col_isDownloaded, getInt(true));
		values.put(tbl_update_col_downloadDate, updateDownloadeddate);
		long suc = db
				.update(tbl_update, values, tbl_update_col_updateID
						+ "=?",
						new String[] { updateID });
		if (suc > 0)
			System.out.println("updateID=" + updateID + "updateDownloadeddate="
					+ updateDownloadeddate);
		else
			status = false;
		return status;
	}

	/**
	 * Every update not yet downloaded, of any type, in SQLite's default order.
	 */
	public ArrayList<UpdateItem> getUndownloadedUpdates() {
		ArrayList<UpdateItem> updateItemList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		UpdateItem glItem;
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=0",
				null, null, null, null);
		while (mCursor.moveToNext()) {
			glItem = getUpdateItem(mCursor);
			if (glItem != null)
				updateItemList.add(glItem);
		}
		closeCursor(mCursor);
		closeDB(db);
		return updateItemList;
	}
	/**
	 * Limited to rows whose updateType is exactly the literal 'guideline'.
	 */
	public ArrayList<UpdateItem> getUndownloadedGuidelineUpdates() {
		ArrayList<UpdateItem> updateItemList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		UpdateItem glItem;
		mCursor = db.query(tbl_update, null,
				tbl_col_isDownloaded + "=0 and "
						+ tbl_update_col_updateType + " = 'guideline'", null,
				null, null, null);
		while (mCursor.moveToNext()) {
			glItem = getUpdateItem(mCursor);
			if (glItem != null)
				updateItemList.add(glItem);
		}
		closeCursor(mCursor);
		closeDB(db);
		return updateItemList;
	}
	/**
	 * Every update whose isDownloaded flag is 1.
	 */
	public ArrayList<UpdateItem> getDownloadedUpdates() {
		ArrayList<UpdateItem> updateItemList = new ArrayList<UpdateItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		UpdateItem glItem;
		mCursor = db.query(tbl_update, null, tbl_col_isDownloaded + "=1",
				null, null, null, null);
		while (mCursor.moveToNext()) {
			glItem = getUpdateItem(mCursor);
			if (glItem != null)
				updateItemList.add(glItem);
		}
		closeCursor(mCursor);
		closeDB(db);
		return updateItemList;
	}

	/**
	 * Needs all update columns in the cursor. Only a stored 1 reads as downloaded.
	 */
	private UpdateItem getUpdateItem(Cursor mCursor) {
		UpdateItem updateItem = new UpdateItem();
		updateItem.updateID = mCursor.getString(mCursor
				.getColumnIndex(tbl_update_col_updateID));
		updateItem.updateText = mCursor.getString(mCursor
				.getColumnIndex(tbl_update_col_updateText));
		updateItem.isDownloaded = getBoolean(mCursor.getInt((mCursor
				.getColumnIndex(tbl_col_isDownloaded))));
		updateItem.updateType = mCursor.getString(mCursor
				.getColumnIndex(tbl_update_col_updateType));
		updateItem.updateDescription = mCursor.getString(mCursor
				.getColumnIndex(tbl_update_col_updateDescription));
		updateItem.updateReleaseDate = mCursor.getString(mCursor
				.getColumnIndex(tbl_update_col_updateReleaseDate));
		updateItem.updateDownloadDate = mCursor.getString(mCursor
				.getColumnIndex(tbl_update_col_downloadDate));
		updateItem.zipPath = mCursor.getString(mCursor
				.getColumnIndex(tbl_update_col_zipPath));
		return updateItem;
	}

	/**
	 * Removes all update rows. Returns true when any existed.
	 */
	public synchronized boolean clearUpdateTableData() {
		boolean suc = false;
		SQLiteDatabase db = this.getWritableDatabase();
		suc = db.delete(tbl_update, null, null) > 0;
		closeDB(db);
		return suc;
	}

	/**
	 * Checks first because the table has no key. A repeated ID inserts nothing, and the call
	 * returns false because suc stays -1.
	 */
	public boolean addTempDownloadedGuideline(String guidelineID) {
		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(guidelines_Download_temp_table,
				new String[] { tbl_guidelines_col_id }, tbl_guidelines_col_id
						+ "=?", new String[] { guidelineID }, null, null, null);
		success = mCursor.moveToFirst();

		if (!success) {
			ContentValues values = new ContentValues();
			values.put(tbl_guidelines_col_id, guidelineID);
			suc = db.insert(guidelines_Download_temp_table, null, values);

		}
		closeCursor(mCursor);
		closeDB(db);
		return (suc != -1);

	}

	/**
	 * Returns true when at least one row with that ID was removed.
	 */
	public boolean removeTempDownloadedGuideline(String guidelineId) {
		int rowDeleted = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		rowDeleted = db.delete(guidelines_Download_temp_table,
				tbl_guidelines_col_id + "=?", new String[] { guidelineId });
		closeDB(db);
		return rowDeleted > 0;

	}

	/**
	 * Empties the queue. Returns false when it was already empty.
	 */
	public boolean removeAllTempDownloadedGuidelines() {
		int rowDeleted = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		rowDeleted = db.delete(guidelines_Download_temp_table, null, null);
		closeDB(db);
		return rowDeleted > 0;

	}

	/**
	 * Grouping by ID counts distinct IDs, with all null IDs counting as one group. For example,
	 * rows A, A, B give 2.
	 */
	public int getCountofUnDownloadedTempGuidelines() {
		SQLiteDatabase db = this.getWritableDatabase();
		int cnt = 0;
		mCursor = db.query(guidelines_Download_temp_table, null, null, null,
				tbl_guidelines_col_id, null, null);
		cnt = mCursor.getCount();
		closeCursor(mCursor);
		closeDB(db);
		return cnt;
	}

	/**
	 * Each distinct queued ID is resolved to its guideline and marked selected. The private lookup
	 * shares this open database, so the cursor it iterates stays valid until the loop ends.
	 */
	public synchronized ArrayList<GuidelineItem> getUnDownloadedTempGuidelinesNumber() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<GuidelineItem> unDownloadedGlList = new ArrayList<GuidelineItem>();
		mCursor = db.query(guidelines_Download_temp_table,
				(new String[] { tbl_guidelines_col_id,tbl_guidelines_col_id }), null, null,
				tbl_guidelines_col_id, null, null);
		if (mCursor.moveToFirst())
			do {
				// Column 0 holds the guideline ID, since both projected columns are the same
				// column.
				GuidelineItem glItem = getGuidelineItemFromID(db,
						mCursor.getString(0));
				glItem.isSelected = true;
				unDownloadedGlList.add(glItem);
			} while (mCursor.moveToNext());
		closeCursor(mCursor);
		closeDB(db);
		return unDownloadedGlList;
	}

	/**
	 * Saves the interactive history of an algorithm.
	 * 
	 * @param algoId
	 * @param history
	 * @return false if an existing entry could not be updated
	 */
	public synchronized boolean saveInteractiveHistory(String algoId,
			String history) {
		boolean result = true;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(tbl_interactive_history, null,
				tbl_interactive_history_algo_id + "=?",
				new String[] { algoId }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put(tbl_interactive_history_algo_history, history);
				int updatedSuc = db.update(tbl_interactive_history, values,
						tbl_interactive_history_algo_id + "=?",
						new String[] { algoId });
				if (updatedSuc > 0)
					result = true;
				else
					result = false;
			} else {
				ContentValues values = new ContentValues();
				values.put(tbl_interactive_history_algo_history, history);
				values.put(tbl_interactive_history_algo_id, algoId);
				db.insert(tbl_interactive_history, null, values);
			}
			closeCursor(cursor);
		}
		closeDB(db);
		return result;
	}

	/**
	 * Returns an empty string when no history is stored for the algorithm.
	 */
	public String getInteractiveHistory(String algoId) {
		String hisotry = "";
		SQLiteDatabase db = this.getWritableDatabase();
		mCursor = db.query(tbl_interactive_history,
				new String[] { tbl_interactive_history_algo_history },
				tbl_interactive_history_algo_id + "=?", new String[] { algoId },
				null, null, null);
		if (mCursor.moveToFirst()) {
			hisotry = mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(db);
		return hisotry;
	}

	/**
	 * Deletes from the mapping table only after checking that it exists, so calling this before
	 * the table is created returns false instead of throwing.
	 */
	public synchronized boolean clearGLandSAIdTableData() {
		boolean suc = false;
		SQLiteDatabase db = this.getWritableDatabase();
			if (isTableExist(tbl_guidelines_and_subjectArea_id_mapping_table, db)) {
				suc = db.delete(tbl_guidelines_and_subjectArea_id_mapping_table, null, null) > 0;
			}
		closeDB(db);
		return suc;
	}

	/**
	 * A query on a missing table throws, and that exception is caught to mean "absent". Any other
	 * query failure is also reported as false.
	 */
	boolean isTableExist(String tableName, SQLiteDatabase db) {
		boolean tableExists = false;
		try {
			closeCursor(db.query(tableName, null, null, null, null,
					null, null));
			tableExists = true;
		} catch (Exception e) {
		}
		return tableExists;
	}

	/**
	 * Adds one guideline–subject-area pair without checking for duplicates, so repeated calls add
	 * repeated rows. Returns true when SQLite assigns a row ID.
	 */
	public boolean addSubjectAreaAndGuidelineId(String glId, String saId) {
		long suc = -1;
		SQLiteDatabase db = this.getWritableDatabase();
			if (!isTableExist(tbl_guidelines_and_subjectArea_id_mapping_table, db)) {
				// Runs the last statement of the schema list. The table is created only if that
				// statement is its CREATE.
				db.execSQL(ReadHomeDataBaseSchema
						.getInstance(context)
						.getTableList()
						.get(ReadHomeDataBaseSchema.getInstance(context)
								.getTableList().size() - 1));
			}
		ContentValues values = new ContentValues();
		values.put(tbl_guidelines_col_id, glId);
		values.put(tbl_subject_areas_col_id, saId);
		suc = db.insert(tbl_guidelines_and_subjectArea_id_mapping_table, null,
				values);
		closeDB(db);
		return (suc != -1);
	}

	/**
	 * Collects mapped guideline IDs first and closes that cursor, then loads each guideline
	 * through getGuidelineItemFromglID, which opens and closes the database itself. Only
	 * downloaded, non-deleted guidelines are kept.
	 */
	public ArrayList<GuidelineItem> getGuidelinesIdListBySAIdFromglAndSAIdTable(
			String sAID) {
		ArrayList<String> glIdsList = new ArrayList<String>();
		ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor mCursorTemp = db.query(tbl_guidelines_and_subjectArea_id_mapping_table,
										null,
										tbl_subject_areas_col_id + "=?",
										new String[] { sAID },
										null,
										null,
										null);
		if (mCursorTemp.moveToFirst()) {
			do {
				glIdsList.add(mCursorTemp.getString(mCursorTemp
						.getColumnIndex(tbl_guidelines_col_id)));
			} while (mCursorTemp.moveToNext());
		}
		closeCursor(mCursorTemp);
		// Each lookup returns the last row with that ID. The filter reads its download and
		// deletion flags.
		for (String glId : glIdsList) {
			GuidelineItem guidelineItem = getGuidelineItemFromglID(glId);
			if (guidelineItem.isDownloaded() && !guidelineItem.isDeleted()) {
				glItemList.add(guidelineItem);
			}
		}
		closeDB(db);
		// Sorts by home position, ascending, by subtraction. For example, positions 3 and 1 give
		// 2, so the guideline at 1 comes first.
		Collections.sort(glItemList, new Comparator<GuidelineItem>() {
			public int compare(GuidelineItem o1, GuidelineItem o2) {
				return (o1.getPositionOnHomeScreen() - o2.getPositionOnHomeScreen());
			}
		});
		
		return glItemList;
	}

	private void closeCursor(Cursor mCursor) {
		if (mCursor != null)
			mCursor.close();
	}

	private void closeDB(SQLiteDatabase db) {
		if (db != null)
			db.close();
	}

	/**
	 * Maps true to 1 and false to 0 for the integer flag columns.
	 */
	private int getInt(boolean value) {
		return value ? 1 : 0;
	}

	/**
	 * Only exactly 1 is true; 0, 2 or -1 read back as false.
	 */
	private boolean getBoolean(int value) {
		return value == 1 ? true : false;
	}
}
