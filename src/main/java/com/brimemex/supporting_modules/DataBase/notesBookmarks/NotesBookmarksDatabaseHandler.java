/*
 * Stores a user's bookmarks and notes for guideline content and tools, plus visited and deleted
 * markers for news items and visited markers for calendar items, in one SQLite database reached
 * through a process-wide singleton helper. Most methods open the database, run one query or write,
 * then close the cursor and the database before returning. The fields mCursor, mCursor2, success
 * and bmNode are scratch state shared between calls. Constants.isMultilingual picks one of two
 * branches in most methods, and the multilingual branch adds a language match. The list builders
 * join stored rows with downloaded guidelines from HomeScreenDatabaseHandler and the
 * DynamicTocLoader page indexes to group pages per guideline and choose display names and styling.
 */
package com.brimemex.supporting_modules.DataBase.notesBookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brimemex.bb_modules.bookmarks.BookmarkBehavior;
import com.brimemex.bb_modules.bookmarks.BookmarkItem;
import com.brimemex.bb_modules.content.content_view.NavigationBarColors;
import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.brimemex.bb_modules.newstool.NewsToolProfile;
import com.brimemex.bb_modules.notes.NoteItem;
import com.brimemex.bb_modules.notes.NotesBehavior;
import com.brimemex.bb_modules.toc.main_toc.DynamicTocLoader;
import com.brimemex.bb_modules.toc.main_toc.TocItem;
import com.brimemex.bb_modules.toc.main_toc.ToolTOCItemDesign;
import com.brimemex.behavior.appbehavior.Constants;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.supporting_modules.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*************************************************************************************************
 * Class : NotesBookmarksDatabaseHandler
 * <p>
 * Description : This class is used to handle the NotesBookmarks database CRUD & Logic.
 ****************************************************************************************************/

public class NotesBookmarksDatabaseHandler extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper. The same name is used for every instance that
     * getInstance creates, so a reset followed by getInstance reopens the same stored notes and
     * bookmarks.
     */
    public static final String DATABASE_NAME = "NotesBookmarks";
    /**
     * SQLiteOpenHelper compares this number with the version recorded in the database file. A
     * higher value makes it call onUpgrade, which drops each schema table and recreates it, so
     * raising the number also wipes existing notes, bookmarks and visited markers.
     */
    private static final int DATABASE_VERSION = 13; // Change this value for upgrade database version.

    // SQL Query related Variables/referenced
    // Used to read data
    private Cursor mCursor;
    /**
     * These are instance fields, not locals, so a cursor opened by one method stays reachable
     * after it returns. isNoted leaves mCursor open on a match, and updateNoteText reads the note
     * text from it. mCursor2 is the per-guideline cursor of the grouped list builders, which
     * reassign it once for each guideline they visit.
     */
    private Cursor mCursor2;

    /**
     * Scratch result shared by several lookups. Each method that uses it assigns it before reading
     * it. The two catch-guarded lookups reset it to false first, so a query that throws reports
     * false rather than whatever the previous call left behind.
     */
    private boolean success;
    /**
     * Kept for the schema reader, the design lookups and HomeScreenDatabaseHandler.
     * giveAllContentNotes casts it to AppCompatActivity, so that method only works when the
     * context passed to getInstance is an activity of that type.
     */
    private final Context context;

    // Table name and its Columns title for the Notes and Bookmarks DB.
    private static final String tbl_subjectAreaRegistered = "subjectAreaVisited";
    /**
     * Table and status column for subject-area registration. registerSubjectArea inserts a status
     * row, and isSubjectAreaRegistered reads the first row's status and treats exactly 1 as
     * registered.
     */
    private static final String tbl_registered = "registered";

    /**
     * Notes table. Together with the columns below, it stores one note text per chapter, guideline
     * and item type, plus a language column in multilingual mode.
     */
    private static final String tbl_notes = "Notes";
    private static final String tbl_notes_col_id = "_id";
    private static final String tbl_notes_col_chapterNumber = "chapterNumber";
    private static final String tbl_notes_col_chapterName = "chapterName";
    private static final String tbl_notes_col_guidelineID = "guidelineID";
    private static final String tbl_notes_col_itemType = "itemType";
    private static final String tbl_notes_col_noteText = "noteText";
    private static final String tbl_notes_col_position = "position";

    /**
     * Bookmarks and Notes use identical column names for chapterNumber, chapterName, guidelineID
     * and itemType. Notes queries below therefore freely mix tbl_bookmarks_col_* and
     * tbl_notes_col_* constants. Renaming a column in one table means checking every query that
     * uses the other table's constant for it.
     */
    private static final String tbl_bookmarks = "Bookmarks";
    private static final String tbl_bookmarks_col_chapterNumber = "chapterNumber";
    private static final String tbl_bookmarks_col_chapterName = "chapterName";
    private static final String tbl_bookmarks_col_guidelineID = "guidelineID";
    private static final String tbl_bookmarks_col_itemType = "itemType";

    /**
     * Columns shared by both tables. language is matched only when Constants.isMultilingual is
     * set. timeStamp is read only by the export methods, and read as a long.
     */
    private static final String tbl_guidelines_col_id = "guidelineID";
    private static final String tbl_col_itemType = "itemType";
    private static final String tbl_col_gAName = "googleAnalyticsName";
    private static final String tbl_col_language = "language";
    private static final String tbl_col_time_stamp = "timeStamp";
    /**
     * *************** New Subject Area Db Tables Data Start********************
     */
    private static final String tbl_newstools_bookmarks = "newsToolsBookmarks";
    /**
     * Each of these news tables records item ids in an nid column. A news item counts as visited
     * or deleted when at least one row with its id exists, so these tables only grow and nothing
     * here removes rows from them.
     */
    private static final String tbl_newstools_notes = "newsToolsNotes";
    private static final String tbl_newstools_visited = "newsToolsVisited";
    private static final String tbl_newstools_deleted = "newsToolsDeleted";
    private static final String tbl_calendar_visited = "calendarVisited";

    /**
     * nid is the only news column written or matched in this class. The remaining news column
     * names are defined here alongside it.
     */
    private static final String tbl_newstools_col_nid = "nid";
    private static final String tbl_newstools_col_type = "type";

    private static final String tbl_newstools_col_id = "id";
    private static final String tbl_newstools_col_nDate = "nDate";
    private static final String tbl_newstools_col_text_notes = "text";
    private static final String tbl_newstools_col_nMainT = "nMainT";
    /**
     * Column of calendarVisited that holds the calendar item id, written by addcalendarItemVisited
     * and matched by isCalandarItemVisited.
     */
    private static final String tbl_calendar_col_cid_visited = "cid";

    /**
     * *************** New Subject Area Db Tables Data End********************
     */


    private HashMap<String, String> prevPagesAndnewPagesMap;
    /**
     * The single shared helper. It is set by getInstance and cleared by reset, and the Context
     * captured at its creation stays in use until it is replaced.
     */
    private static NotesBookmarksDatabaseHandler instance;

    /**
     * NoteItem scratch field reused by the note list builders. Each builder sets it to null before
     * building a row or guideline group, so a value left from an earlier call is not read.
     */
    private NoteItem bmNode;

    /**
     * Private so instances come only from getInstance. A null cursor factory makes
     * SQLiteOpenHelper use the default cursors. The mapping field starts as an empty map until an
     * old-tool builder replaces it.
     */
    private NotesBookmarksDatabaseHandler(Context context, String name, int version) {
        super(context, name, null, version);
        prevPagesAndnewPagesMap = new HashMap<>();
        this.context = context;
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and create two helpers on
     * the same file. Later calls return the existing instance and ignore the context they pass.
     */
    public static synchronized NotesBookmarksDatabaseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new NotesBookmarksDatabaseHandler(context, DATABASE_NAME, DATABASE_VERSION);
        }
        return instance;
    }

    /**
     * Only drops the reference. It is not synchronized and closes nothing, so the next getInstance
     * builds a new helper bound to the context passed then.
     */
    public static void reset() {
        instance = null;
    }


    /**
     * Method to check NewsTool is visited or not.
     *
     * @param newsID -ID of the Item/News Tool.
     */
    public boolean isNewsToolVisited(String newsID) {

        // Returns true when at least one row with this newsID exists, because moveToFirst returns
        // false on an empty result. The writable handle is used even for this read.
        SQLiteDatabase db = this.getWritableDatabase();

        // The id is bound through selectionArgs rather than concatenated into the SQL, so any
        // characters in newsID are matched literally.
        mCursor = db.query(tbl_newstools_visited, null, tbl_newstools_col_nid + "=?", selectionArgs(newsID), null, null, null);
        success = mCursor.moveToFirst();
        closeCursor(mCursor);
        closeDB(db);

        return success;
    }

    /**
     * Inserts without checking for an existing row. The insert's return value is not examined, so
     * the method returns true whether or not a row was added.
     */
    public boolean addNewsToolVisited(String newsID) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstools_col_nid, newsID);
        db.insert(tbl_newstools_visited, null, values);
        closeDB(db);

        return true;
    }

    /**
     * Marks each item in memory and records it in the database, opening and closing the database
     * once per item through addNewsToolVisited. A null list does nothing.
     */
    public void markAllAsRead(ArrayList<NewsToolProfile> allData) {
        if (allData != null) {
            for (NewsToolProfile toolObj : allData) {
                toolObj.setIsvisited(true);
                addNewsToolVisited(toolObj.getId());
            }
        }
    }

    /**
     * Works only on the in-memory flags and never touches the database. Example: three items with
     * one marked visited give 2, and a null list gives 0.
     */
    public int getUnreadNewsCount(ArrayList<NewsToolProfile> itemList) {
        int unreadNews = 0;
        if (itemList != null)
            for (NewsToolProfile node : itemList) {
                if (!node.isIsvisited()) {
                    unreadNews++;
                }
            }
        return unreadNews;
    }

    /**
     * Method which lets you provide the news ID to check is the news have been deleted by the user or not.
     *
     * @param newsID -ID of the Item/News Tool.
     */
    public synchronized boolean isNewsToolDeleted(String newsID) {
        // Reset first because the catch leaves success unchanged. Any exception, including a
        // failure to open the database, therefore makes the method return false.
        success = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_newstools_deleted, null, tbl_newstools_col_nid + "=?", selectionArgs(newsID), null, null, null);
            // The null check guards the moveToFirst call. An empty result leaves success false,
            // meaning the item has not been deleted.
            if (mCursor != null) {
                success = mCursor.moveToFirst();
            }
            closeCursor(mCursor);
            closeDB(db);

        } catch (Exception e) {
            // Lookup failures are reported as "not deleted".
        }
        return success;
    }

    /**
     * Method to delete NewsTool news
     *
     * @param newsID -ID of the Item/News Tool.
     */
    public void deleteNewsToolNews(String newsID) {
        // Records the id in the deleted-news table rather than removing any row. isNewsToolDeleted
        // later reports true for this id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_newstools_col_nid, newsID);
        db.insert(tbl_newstools_deleted, null, values);
        closeDB(db);
    }

    public boolean isCalandarItemVisited(String calendarItemID) {
        // Reset before the query, so a thrown exception or an empty cursor both make the method
        // return false.
        success = false;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_calendar_visited, null, tbl_calendar_col_cid_visited + "=?", selectionArgs(calendarItemID), null, null, null);
            // An empty cursor skips moveToFirst and leaves success false. Any row at all counts as
            // visited.
            if (mCursor != null && mCursor.getCount() != 0) {
                success = mCursor.moveToFirst();
            }

            closeCursor(mCursor);
            closeDB(db);

        } catch (Exception e) {
            // Lookup failures are reported as "not visited".
        }
        return success;
    }


    public boolean addcalendarItemVisited(String calendarItemID) {

        // Unconditional insert, like addNewsToolVisited. Repeated calls for the same id may add
        // more rows, and the method returns true regardless.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(tbl_calendar_col_cid_visited, calendarItemID);
        db.insert(tbl_calendar_visited, null, values);
        closeDB(db);
        return true;
    }


    /**
     * General methods that are used to help handle database and to fulfill the common needs.
     */
    private void closeCursor(Cursor mCursor) {
        // The parameter shadows the field of the same name. Callers pass either mCursor or
        // mCursor2, and a null argument is ignored.
        if (mCursor != null) {
            mCursor.close();
        }
    }

    private void closeDB(SQLiteDatabase db) {
        // SQLiteOpenHelper hands back its cached database object from getWritableDatabase. Closing
        // it here means the next call reopens the file, so each public method pays for a fresh
        // open.
        if (db != null && db.isOpen())
            db.close();
    }

    // Builds bound selection arguments; null values are bound as the text "null".
    private static String[] selectionArgs(String... values) {
        // Each value is converted one by one, and the returned array has the same length and order
        // as the arguments. The caller must therefore list values in the same order as the ?
        // placeholders in its where clause.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Method which creates all existed table in database if there was no DB or tables were deleted by any reason.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema is defined entirely by ReadNBDataBaseSchema. Its statements run in list order
        // on the new database, so a statement that depends on another must come after it in that
        // list.
        for (int i = 0; i < ReadNBDataBaseSchema.getInstance(context).getTableList().size(); i++) {
            db.execSQL(ReadNBDataBaseSchema.getInstance(context).getTableList().get(i));
        }
    }

    /**
     * Method which drop all existed tables then creates them again,
     * in order to avoid errors that could occur during upgrading Database from version to another.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The drop names come from getTableName, but the loop bound comes from getTableList. The
        // name list must therefore hold at least as many entries as the statement list, and entry
        // i of each must refer to the same table.
        for (int i = 0; i < ReadNBDataBaseSchema.getInstance(context).getTableList().size(); i++) {
            // Each schema table is dropped by name. onCreate then runs the list again, so rows
            // removed by the drops are not restored.
            db.execSQL("drop table if exists " + ReadNBDataBaseSchema.getInstance(context).getTableName().get(i));
        }
        // Recreating through onCreate runs the same schema statements a first install would.
        onCreate(db);
    }

    /**
     * Converts a flag to the 1 or 0 form used for storage.
     */
    int getInt(boolean value) {
        if (value)
            return 1;
        return 0;
    }

    boolean getBoolean(int value) {
        // Only exactly 1 reads as true. Any other stored value, such as 2 or -1, reads as false.
        return value == 1;
    }

    /**
     * ********************  Notes and Bookmarks Database related methods ***************************
     */


    /**
     * Method which checks whether the given chapter is bookmarked.
     *
     * @param chapterNumber   -String object represent the chapter number of the item.
     * @param productNumber   -String object represent the product number of the item.
     * @param glnBookmarkType -String object represent the type for the Bookmark. 1- Guideline bookmark. 2- Tool bookmark.
     * @return -boolean variable telling whether a bookmark exists.
     */
    public boolean isBookMark(String chapterNumber, String productNumber, String glnBookmarkType, String language) {
        // The non-multilingual branch matches chapter, guideline and item type. The multilingual
        // branch matches chapter, guideline and language and ignores the type, so there a
        // guideline bookmark and a tool bookmark on the same chapter and guideline both count.
        boolean success;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=? and " +
                            tbl_bookmarks_col_itemType + "=?",
                    selectionArgs(chapterNumber, productNumber, glnBookmarkType), null, null, null);
            // The shared field is written and then copied into the local result.
            this.success = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            success = this.success;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=? and " +
                            tbl_col_language + "=?",
                    selectionArgs(chapterNumber, productNumber, language), null, null, null);
            this.success = mCursor.moveToFirst();
            closeCursor(mCursor);
            closeDB(db);
            success = this.success;
        }
        return success;
    }

    /**
     * Method which handle all cases of bookmark's. Add if not found , delete if found.
     *
     * @param chapterNumber   -String object represent the chapter number for the selected Bookmark item.
     * @param chapterName     -String object represent the chapter name's for the selected Bookmark item.
     * @param productNumber   -String object represent the product number for the selected Bookmark item.
     * @param glnBookmarkType -String object represent the type for the Bookmark. 1- Guideline bookmark. 2- Tool bookmark.
     * @return -true if the bookmark was added, false if it was removed.
     * @see "boolean to return."
     */
    public synchronized boolean addBookmark(String chapterNumber, String chapterName, String productNumber,
                                            String glnBookmarkType, String language) {
        // Toggles a bookmark. Example: the first call with chapter "p1", type "1" and guideline
        // "G" finds nothing, inserts a row and returns true. A second identical call finds that
        // row, deletes it and returns false.
        boolean success;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(chapterNumber, glnBookmarkType, productNumber), null, null, null);

            // On a match, db.delete removes every row with the same chapter, type and guideline,
            // so duplicates left by addOldBookmark or earlier inserts disappear together.
            if (mCursor.moveToFirst()) {
                db.delete(tbl_bookmarks,
                        tbl_bookmarks_col_chapterNumber + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " +
                                tbl_bookmarks_col_guidelineID + "=?",
                        selectionArgs(chapterNumber, glnBookmarkType, productNumber)
                );
                closeCursor(mCursor);
                closeDB(db);
                success = false;
            } else {
                // This branch writes no language value, so the language column is left to whatever
                // the schema gives it.
                ContentValues values = new ContentValues();
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, glnBookmarkType);
                db.insert(tbl_bookmarks, null, values);
                closeCursor(mCursor);
                closeDB(db);
                success = true;
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            // The multilingual branch adds language to both the match and the inserted row. The
            // same chapter bookmarked in another language is a separate row that this call neither
            // finds nor removes.
            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " +
                            tbl_col_language + "=? and " + tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(chapterNumber, glnBookmarkType, language, productNumber), null, null, null);

            if (mCursor.moveToFirst()) {
                db.delete(tbl_bookmarks,
                        tbl_bookmarks_col_chapterNumber + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " +
                                tbl_col_language + "=? and " + tbl_bookmarks_col_guidelineID + "=?",
                        selectionArgs(chapterNumber, glnBookmarkType, language, productNumber)
                );
                closeCursor(mCursor);
                closeDB(db);
                success = false;
            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, glnBookmarkType);
                db.insert(tbl_bookmarks, null, values);
                closeCursor(mCursor);
                closeDB(db);
                success = true;
            }
        }

        return success;
    }

    public synchronized boolean updateBookmarks(String newChapterNumber, String oldChapterNumber, String chapterName,
                                                String productNumber,
                                                String glnBookmarkType, String language) {
        // Renames a bookmark's chapter number only in non-multilingual mode. In multilingual mode
        // the method returns false without opening the database.
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(oldChapterNumber, glnBookmarkType, productNumber), null, null, null);

            // Updates only when a row with the old chapter number, type and guideline exists.
            // Otherwise it closes everything and returns false.
            if (mCursor.moveToFirst()) {

                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_bookmarks_col_chapterNumber, newChapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, glnBookmarkType);
                // Every matching row is rewritten with the new chapter number and name and the
                // given language, and the guideline and type are set back to the values used for
                // matching.
                db.update(tbl_bookmarks, values,
                        tbl_bookmarks_col_chapterNumber + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " +
                                tbl_bookmarks_col_guidelineID + "=?",
                        selectionArgs(oldChapterNumber, glnBookmarkType, productNumber)
                );
                closeCursor(mCursor);
                closeDB(db);

                return true;
            } else {
                closeCursor(mCursor);
                closeDB(db);
                return false;
            }
        }
        return false;
    }

    public synchronized boolean updateNotes(String newChapterNumber, String oldChapterNumber, String chapterName,
                                            String noteText, String productNumber,
                                            String glnBookmarkType, String language) {
        // Same flow as updateBookmarks, applied to the Notes table, and it also replaces the
        // stored note text with noteText.
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, null,
                    tbl_notes_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(oldChapterNumber, glnBookmarkType, productNumber), null, null, null);

            if (mCursor.moveToFirst()) {

                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_notes_col_chapterNumber, newChapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, glnBookmarkType);
                values.put(tbl_notes_col_noteText, noteText);
                db.update(tbl_notes, values,
                        tbl_notes_col_chapterNumber + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " +
                                tbl_bookmarks_col_guidelineID + "=?",
                        selectionArgs(oldChapterNumber, glnBookmarkType, productNumber)
                );
                closeCursor(mCursor);
                closeDB(db);

                return true;
            } else {
                closeCursor(mCursor);
                closeDB(db);
                return false;
            }
        }
        return false;
    }

    /**
     * Method which handle all cases of old bookmark's. Add if not found.
     *
     * @param chapterNumber   -String object represent the chapter number for the selected Bookmark item.
     * @param chapterName     -String object represent the chapter name's for the selected Bookmark item.
     * @param productNumber   -String object represent the product number for the selected Bookmark item.
     * @param glnBookmarkType -String object represent the type for the Bookmark. 1- Guideline bookmark. 2- Tool bookmark.
     * @return -always true.
     * @see "boolean to return."
     */
    public synchronized boolean addOldBookmark(String chapterNumber, String chapterName, String productNumber, String glnBookmarkType, String language) {
        // Insert-only counterpart of addBookmark. An existing match is left alone instead of being
        // removed, and the method returns true whether or not it inserted.
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(chapterNumber, glnBookmarkType, productNumber), null, null, null);

            if (!mCursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, glnBookmarkType);

                db.insert(tbl_bookmarks, null, values);
            }
            closeCursor(mCursor);
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            // In multilingual mode the existence check matches only chapter and guideline,
            // ignoring both type and language. Any existing bookmark for that pair, in any
            // language, prevents the insert.
            mCursor = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(chapterNumber, productNumber), null, null, null);

            if (!mCursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_bookmarks_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, glnBookmarkType);

                db.insert(tbl_bookmarks, null, values);
            }
            closeCursor(mCursor);
            closeDB(db);
        }
        return true;
    }

    public synchronized ArrayList<NoteItem> giveAllOldToolNotes(String argType, String language) {
        // In non-multilingual mode, builds one NoteItem per tool note whose stored chapter number
        // maps, through the old-to-new page map, to a page in the tool index. In multilingual mode
        // it builds one per stored row without mapping.
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance(context);
        ArrayList<NoteItem> toolbookmarks = null;
        if (!Constants.isMultilingual) {
            toolbookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            // Only notes of the requested item type are read, and only the five listed columns are
            // fetched.
            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType}, tbl_notes_col_itemType + "=?", selectionArgs(argType), null, null, null);
            // The mapping is fetched again on each call and replaces the field, so the field
            // always holds the map used by the most recent old-tool builder.
            prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();
            while (mCursor.moveToNext()) {
                bmNode = null;
                TocItem tocItemObj = null;
                // Read through the bookmarks column constant. This works because both tables name
                // the column chapterNumber.
                String prevPageName = mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber));
                // Example: a stored chapter "old_a" that the map sends to "new_a", with "new_a"
                // present in the tool index, yields a TocItem. A missing map entry, or a null or
                // empty tool index, leaves tocItemObj null and the row is skipped.
                if (prevPagesAndnewPagesMap != null) {
                    if (prevPagesAndnewPagesMap.get(prevPageName) != null) {
                        if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                            tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(prevPagesAndnewPagesMap.get(prevPageName));
                        }
                    }
                }
                if (tocItemObj != null) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.itemType = 2;
                    bmNode.guidelineID = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_guidelineID));
                    // All tool styling comes from entry 1 of the tool design list, so that list
                    // must hold at least two entries. The first background colour of that entry is
                    // used for both parent and child.
                    bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                    bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                    bmNode.setParentTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                    bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                    bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                    bmNode.chapterNumber = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber));
                    String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterName));
                    // The header from the table of contents wins. The stored chapter name is used
                    // only when the header is null or empty, and if both are empty no name is set.
                    if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tocItemObj.getLastbarHeader());
                    } else {
                        if (chapterName != null && chapterName.length() > 0) {
                            bmNode.setChapterName(chapterName);
                        }
                    }
                    bmNode.noteText = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText));
                    // Each note gets single-entry parallel lists built from its own old chapter
                    // number, resolved name and text. The delete-status list starts empty.
                    ArrayList<String> chapterNumbersList = new ArrayList<>();
                    chapterNumbersList.add(bmNode.chapterNumber);
                    bmNode.setNoteChapterHtmlPageNumber(chapterNumbersList);
                    ArrayList<String> chapterNameList = new ArrayList<>();
                    chapterNameList.add(bmNode.getChapterName());
                    bmNode.setNoteChapterNameList(chapterNameList);
                    ArrayList<String> noteTextList = new ArrayList<>();
                    noteTextList.add(bmNode.getNoteText());
                    bmNode.setNoteTextList(noteTextList);
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.deleteGroup = 0;
                    // A note is kept only when it ended up with a non-empty chapter name. For
                    // example, an empty header together with a null stored name drops the row.
                    if (bmNode != null) {
                        if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                            toolbookmarks.add(bmNode);
                        }
                    }
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        } else {
            toolbookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            // The multilingual branch filters by type and language, does no page mapping or index
            // check, and leaves the page and name lists empty.
            mCursor = db.query(tbl_notes, new String[]{tbl_bookmarks_col_guidelineID, tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_chapterName, tbl_notes_col_noteText, tbl_bookmarks_col_itemType}, tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?", selectionArgs(argType, language), null, null, null);
            while (mCursor.moveToNext()) {
                bmNode = null;
                bmNode = new NoteItem();
                bmNode.nodeType = 2;
                bmNode.itemType = 2;
                bmNode.guidelineID = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_guidelineID));

                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setParentTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                bmNode.chapterNumber = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber));
                // The name comes straight from the stored row. Rows without a stored name are
                // dropped by the check below.
                bmNode.setChapterName(mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterName)));
                bmNode.noteText = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText));
                bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.noteDeleteStatusList = new ArrayList<>();
                bmNode.deleteGroup = 0;
                if (bmNode != null) {
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                        toolbookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        }
        return toolbookmarks;

    }

    /**
     * Method which return all old tool Bookmarks in an ArrayList of type BookmarkItem-nodes.
     *
     * @param argType -String object represent the type for bookmarks you would like to return, 1- Guideline type. 2- Tool type.
     * @return -ArrayList<BookmarkItem>. Return all Bookmark nodes as an ArrayList.
     * @see "Return ArrayList<BookmarkItem> "
     */

    public synchronized ArrayList<BookmarkItem> giveAllOldToolBookmarks(String argType, String language) {

        // Bookmark counterpart of giveAllOldToolNotes. Every row gets a BookmarkItem with tool
        // styling, but in non-multilingual mode only rows whose old page maps to a tool index
        // entry receive a name and page lists.
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance(context);
        ArrayList<BookmarkItem> toolbookmarks = null;
        BookmarkItem bmNode = null;
        if (!Constants.isMultilingual) {
            toolbookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();

            // Rows of the requested item type are read in whatever order the query returns them.
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=?", selectionArgs(argType), null, null, null);

            prevPagesAndnewPagesMap = NewDBMappingAndMergingManager.getPrevPagesAndnewPagesMap();
            while (mCursor.moveToNext()) {
                bmNode = null;
                bmNode = new BookmarkItem();
                TocItem tocItemObj = null;
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_guidelineID)));

                // All styling comes from entry 1 of the tool design list, as in the other tool
                // builders, and the list's first background colour is used for both parent and
                // child.
                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setParentTxtColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());

                bmNode.setChapterNumber(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();

                // Same column as the chapter number set just above. It is read again as the key
                // into the old-to-new page map.
                String prevPageName = mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber));

                // Example: stored page "old_b" maps to "new_b". The lookup succeeds only when the
                // tool index is non-empty and contains "new_b".
                if (prevPagesAndnewPagesMap != null) {
                    if (prevPagesAndnewPagesMap.get(prevPageName) != null) {
                        if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                            tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(prevPagesAndnewPagesMap.get(prevPageName));
                        }
                    }
                }
                String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterName));
                // Only mapped rows get a name and the single-entry page and name lists. An
                // unmapped row's name is never set, so the check below decides whether it is kept.
                if (tocItemObj != null) {
                    if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tocItemObj.getLastbarHeader());
                    } else {
                        if (chapterName != null && chapterName.length() > 0) {
                            bmNode.setChapterName(chapterName);
                        }
                    }
                    ArrayList<String> chapterNumbersList = new ArrayList<>();
                    chapterNumbersList.add(prevPageName);
                    bmNode.setBookmarkChapterHtmlPageNumber(chapterNumbersList);
                    ArrayList<String> chapterNameList = new ArrayList<>();
                    chapterNameList.add(bmNode.getChapterName());
                    bmNode.setBookmarkChapterNameList(chapterNameList);
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                }


                // Only items with a non-empty chapter name reach the result.
                if (bmNode != null) {
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                        toolbookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        } else {
            toolbookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            // The multilingual branch filters by type and language and skips the page mapping.
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?", selectionArgs(argType, language), null, null, null);

            while (mCursor.moveToNext()) {
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_guidelineID)));

                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setParentTxtColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());

                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();

                bmNode.setChapterNumber(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));


                // Here the order of preference is reversed: the stored name comes first, and the
                // tool index entry for the raw chapter number is used only when the stored name is
                // empty.
                String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterName));
                if (chapterName != null && chapterName.length() > 0) {
                    bmNode.setChapterName(chapterName);
                } else {
                    TocItem tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                    if (tocItemObj != null) {
                        bmNode.setChapterName(tocItemObj.getLastbarHeader());
                    }
                }
                // The single-entry page list holds the stored chapter number. The delete-status
                // list is not set in this branch.
                ArrayList chapterNumbersList = new ArrayList<>();
                chapterNumbersList.add(bmNode.getChapterNumber());
                bmNode.setBookmarkChapterHtmlPageNumber(chapterNumbersList);
                ArrayList<String> chapterNameList = new ArrayList<>();
                chapterNameList.add(bmNode.getChapterName());
                bmNode.setBookmarkChapterNameList(chapterNameList);
                bmNode.setDeletedGroup(0);

                if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                    toolbookmarks.add(bmNode);
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        }
        return toolbookmarks;

    }

    /**
     * Method which return all content Bookmarks in an ArrayList of type BookmarkItem-nodes.
     *
     * @param argType -String object represent the type for bookmarks you would like to return, 1- Guideline type. 2- Tool type.
     * @return -ArrayList<BookmarkItem>. Return all Bookmark nodes as an ArrayList.
     * @see "Return ArrayList<BookmarkItem> "
     */
    public synchronized ArrayList<BookmarkItem> giveAllContentBookmarks(String argType, String language) {

        // Builds one BookmarkItem per downloaded guideline that has bookmarks of the requested
        // type. Each item collects that guideline's pages into parallel lists of page numbers,
        // delete flags and display names.
        ArrayList<GuidelineItem> glnList = null;
        glnList = getAllDownloadedGuidelines();
        ArrayList<BookmarkItem> bookmarks = null;
        BookmarkItem bmNode = null;
        if (!Constants.isMultilingual) {
            bookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            for (int count = 0; count < glnList.size(); count++) {
                // Guidelines listed by BookmarkBehavior as having bookmark creation disabled are
                // skipped before any query. This happens only in non-multilingual mode.
                if (BookmarkBehavior.getInstance(context).getDisableBookmarksCreationOnGuidelinesList() != null) {
                    if (BookmarkBehavior.getInstance(context).getDisableBookmarksCreationOnGuidelinesList().size() > 0) {
                        if (BookmarkBehavior.getInstance(context).getDisableBookmarksCreationOnGuidelinesList().contains(glnList.get(count).guidelineID)) {
                            continue;
                        }
                    }
                }
                // mCursor2 is reused for every guideline, so the previous guideline's cursor is
                // closed before the field is overwritten. The close after the loop handles the
                // last one.
                closeCursor(mCursor2);
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "=? and " +
                                tbl_bookmarks_col_itemType + "=?",
                        selectionArgs(glnList.get(count).guidelineID, argType), null, null, null);

                bmNode = null;
                // A guideline with no matching rows produces no item, and the loop moves on.
                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    // The item type is parsed from the first row. A non-numeric stored value makes
                    // parseInt throw a NumberFormatException, which no catch here handles.
                    bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType))));
                    bmNode.setGuidelineID(glnList.get(count).guidelineID);
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        // Guideline styling takes entry 0 of the design list for the parent and
                        // entry 2 for the child. If the design resources are missing or corrupt,
                        // the exception is printed, both designs stay null and the item keeps its
                        // default styling.
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());

                        if (tocInfo != null) {
                            bmNode.colorCodeParent = tocInfo.getNavigationBarColorsArrayList().get(0).getColorCode();
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);

                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        // Only the first background colour of the parent design is used.
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTxtColor(parentTocItemDesign.getTextColor());
                        bmNode.setParentFontWeight(parentTocItemDesign.getFontWeight());
                        bmNode.setParentFontSize(parentTocItemDesign.getTextSize());
                        bmNode.setEnableSticker(parentTocItemDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentTocItemDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentTocItemDesign.isStickerOnRight());
                        // A sticker colour is copied only when the array exists and is non-empty.
                        // Otherwise the item keeps its default.
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.setStickerColor(parentTocItemDesign.getStickerColor()[0]);
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.setChildFontWeight(childTocItemDesign.getFontWeight());
                        bmNode.setChildFontSize(childTocItemDesign.getTextSize());
                        bmNode.colorCodeChild = childTocItemDesign.getColorCode();
                    }
                    // The three lists start empty and are filled by the row loop below. Their
                    // entries stay index-aligned only as long as each branch adds to all three.
                    bmNode.setGuidelineName(glnList.get(count).getGuidelineName());
                    bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                } else {
                    continue;
                }
                // do-while because moveToFirst already positioned the cursor on the first row. The
                // first row is processed before the cursor advances.
                do {
                    try {
                        // When the content index is null or empty, no row is added at all. The
                        // guideline's name list stays empty and the item is dropped.
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                            TocItem tocItemObj = DynamicTocLoader.getIndexTOCItemHashMap().get(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                            // A page found in the content index is always kept. Its name is the
                            // header when that is non-empty, otherwise the stored name.
                            if (tocItemObj != null) {
                                bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                bmNode.getBookmarkChapterDeleteStatus().add(0);

                                String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                                if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                                    bmNode.getBookmarkChapterNameList().add(tocItemObj.getLastbarHeader());
                                } else {
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.getBookmarkChapterNameList().add(chapterName);
                                    }
                                }
                            } else {
                                // A page missing from the index, in a guideline that has a CMS
                                // unique key, is kept only when it has a stored name. The page,
                                // flag and name are then added together.
                                if (glnList.get(count).getCMSUniqueKey() != null && glnList.get(count).getCMSUniqueKey().length() >= 1) {

                                    String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                        bmNode.getBookmarkChapterDeleteStatus().add(0);
                                        bmNode.getBookmarkChapterNameList().add(chapterName);
                                    }
                                } else {
                                    // A page missing from the index, in a guideline without a CMS
                                    // key, always has its page number and flag added. Its name is
                                    // added only when one was stored.
                                    bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                    bmNode.getBookmarkChapterDeleteStatus().add(0);
                                    String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.getBookmarkChapterNameList().add(chapterName);
                                    }
                                }

                            }
                        }
                    } catch (Exception refEx) {
                        // Failures are caught per row. The row is logged and skipped, and the loop
                        // continues with the next one.
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                // Guidelines whose pages produced no names are left out of the result.
                if (bmNode != null) {
                    if (bmNode.getBookmarkChapterNameList().size() != 0) {
                        bookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor2);
            closeDB(db);
        } else {
            bookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            // The multilingual branch has no disabled-guideline check and no index lookup. Every
            // row for the guideline, type and language is added with its stored number and name,
            // even when the name is null.
            for (int count = 0; count < glnList.size(); count++) {
                closeCursor(mCursor2);
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " +
                                tbl_col_language + "=?",
                        selectionArgs(glnList.get(count).guidelineID, argType, language), null, null, null);

                bmNode = null;
                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType))));
                    // Taken from the row rather than from glnList. The two values are equal,
                    // because the query matched on this guideline id.
                    bmNode.setGuidelineID(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_guidelineID)));
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());
                        if (tocInfo != null) {
                            bmNode.colorCodeParent = tocInfo.getNavigationBarColorsArrayList().get(0).getColorCode();
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTxtColor(parentTocItemDesign.getTextColor());
                        bmNode.setParentFontWeight(parentTocItemDesign.getFontWeight());
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.setStickerColor(parentTocItemDesign.getStickerColor()[0]);
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.setChildFontWeight(childTocItemDesign.getFontWeight());
                    }
                    bmNode.setGuidelineName(glnList.get(count).getGuidelineName());
                    bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                } else {
                    continue;
                }
                do {
                    try {
                        bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                        bmNode.getBookmarkChapterDeleteStatus().add(0);
                        bmNode.getBookmarkChapterNameList().add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName)));

                    } catch (Exception refEx) {
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                if (bmNode != null) {
                    if (bmNode.getBookmarkChapterNameList().size() != 0) {
                        bookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor2);
            closeDB(db);
        }
        return bookmarks;

    }

    /**
     * Method which return all Bookmarks in an ArrayList of type BookmarkItem-nodes.
     *
     * @return -ArrayList<BookmarkItem>. Return all Bookmark nodes as an ArrayList.
     * @see "Return ArrayList<BookmarkItem> "
     */
    public synchronized ArrayList<BookmarkItem> giveAllBookmarks(String language) {

        // Like giveAllContentBookmarks, but it reads bookmarks of every item type and has no
        // disabled-guideline filter. Pages missing from the content index get a second lookup in
        // the tool index.
        ArrayList<GuidelineItem> glnList = null;
        glnList = getAllDownloadedGuidelines();
        ArrayList<BookmarkItem> bookmarks = null;
        BookmarkItem bmNode = null;
        if (!Constants.isMultilingual) {
            bookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            for (int count = 0; count < glnList.size(); count++) {

                // Unlike giveAllContentBookmarks, the previous guideline's cursor is not closed
                // before mCursor2 is reassigned here. Only the final cursor is closed after the
                // loop.
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "=?",
                        selectionArgs(glnList.get(count).guidelineID), null, null, null);

                bmNode = null;
                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    // The item type comes from the first row only. A guideline with both guideline
                    // and tool bookmarks gets whichever type the query returned first.
                    bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType))));
                    bmNode.setGuidelineID(glnList.get(count).guidelineID);
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());

                        if (tocInfo != null) {
                            bmNode.colorCodeParent = tocInfo.getNavigationBarColorsArrayList().get(0).getColorCode();
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTxtColor(parentTocItemDesign.getTextColor());
                        bmNode.setParentFontWeight(parentTocItemDesign.getFontWeight());
                        bmNode.setParentFontSize(parentTocItemDesign.getTextSize());
                        bmNode.setEnableSticker(parentTocItemDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentTocItemDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentTocItemDesign.isStickerOnRight());
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.setStickerColor(parentTocItemDesign.getStickerColor()[0]);
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.setChildFontWeight(childTocItemDesign.getFontWeight());
                        bmNode.setChildFontSize(childTocItemDesign.getTextSize());

                        bmNode.colorCodeChild = childTocItemDesign.getColorCode();
                    }
                    bmNode.setGuidelineName(glnList.get(count).getGuidelineName());
                    bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                } else {
                    continue;
                }
                do {
                    try {
                        // Read once per row. The same stored value is also what is appended to the
                        // page list below.
                        String prevPageName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber));
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                            TocItem tocItemObj = DynamicTocLoader.getIndexTOCItemHashMap().get(prevPageName);

                            // The tool index is tried only for page names that contain
                            // "interactive" anywhere, and only when the content lookup failed and
                            // the tool index is non-empty.
                            if (tocItemObj == null) {
                                if (prevPageName.contains("interactive")) {
                                    if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                                        tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(prevPageName);
                                    }
                                }
                            }


                            // A page resolved in either index is always kept, named by its header
                            // or else by its stored name.
                            if (tocItemObj != null) {
                                bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                bmNode.getBookmarkChapterDeleteStatus().add(0);

                                String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                                if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                                    bmNode.getBookmarkChapterNameList().add(tocItemObj.getLastbarHeader());
                                } else {
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.getBookmarkChapterNameList().add(chapterName);
                                    }
                                }
                            } else if (glnList.get(count).getCMSUniqueKey() == null || glnList.get(count).getCMSUniqueKey().length() < 1) {
                                // Unresolved pages are kept only for guidelines without a CMS
                                // unique key. For guidelines that have one, such pages are
                                // dropped.
                                bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                                bmNode.getBookmarkChapterDeleteStatus().add(0);
                                String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                                if (chapterName != null && chapterName.length() > 0) {
                                    bmNode.getBookmarkChapterNameList().add(chapterName);
                                }
                            }
                        }
                    } catch (Exception refEx) {
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                if (bmNode != null) {
                    if (bmNode.getBookmarkChapterNameList().size() != 0) {
                        bookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor2);
            closeDB(db);
        } else {
            bookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();
            for (int count = 0; count < glnList.size(); count++) {
                // The multilingual branch filters by language, not type, and adds every row with
                // its stored values, without index lookups.
                mCursor2 = db.query(tbl_bookmarks, null,
                        tbl_bookmarks_col_guidelineID + "=? and " +
                                tbl_col_language + "=?",
                        selectionArgs(glnList.get(count).guidelineID, language), null, null, null);

                bmNode = null;
                if (mCursor2.moveToFirst()) {
                    bmNode = new BookmarkItem();
                    bmNode.setNodeType(1);
                    bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType))));
                    bmNode.setGuidelineID(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_guidelineID)));
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());
                        if (tocInfo != null) {
                            bmNode.colorCodeParent = tocInfo.getNavigationBarColorsArrayList().get(0).getColorCode();
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTxtColor(parentTocItemDesign.getTextColor());
                        bmNode.setParentFontWeight(parentTocItemDesign.getFontWeight());
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.setStickerColor(parentTocItemDesign.getStickerColor()[0]);
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.setChildFontWeight(childTocItemDesign.getFontWeight());
                    }
                    bmNode.setGuidelineName(glnList.get(count).getGuidelineName());
                    bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    bmNode.setDeletedGroup(0);
                } else {
                    continue;
                }
                do {
                    try {
                        bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                        bmNode.getBookmarkChapterDeleteStatus().add(0);
                        bmNode.getBookmarkChapterNameList().add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName)));

                    } catch (Exception refEx) {
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                if (bmNode != null) {
                    if (bmNode.getBookmarkChapterNameList().size() != 0) {
                        bookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor2);
            closeDB(db);
        }
        return bookmarks;

    }

    /**
     * @param argType -String object represent the type for bookmarks you would like to return, 1- Guideline type. 2- Tool type.
     * @return -ArrayList<BookmarkItem>. Return all interactive bookmark nodes as an ArrayList.
     * @see "Return ArrayList<BookmarkItem> "
     */
    public synchronized ArrayList<BookmarkItem> giveAllBookmarksInteractiveBookmarksFromContent(String argType) {

        // Collects, per downloaded guideline, only the bookmarks whose page name contains
        // "interactive". There is no multilingual branch, so the language is never matched.
        ArrayList<GuidelineItem> glnList = getAllDownloadedGuidelines();
        ArrayList<BookmarkItem> bookmarks = new ArrayList<>();

        BookmarkItem bmNode = null;
        SQLiteDatabase db = this.getWritableDatabase();
        for (int count = 0; count < glnList.size(); count++) {
            // This query uses the type filter. Rows of the requested type are fetched first and
            // then narrowed to interactive pages in the loop.
            mCursor2 = db.query(tbl_bookmarks, null,
                    tbl_bookmarks_col_guidelineID + "=? and " +
                            tbl_bookmarks_col_itemType + "=?",
                    selectionArgs(glnList.get(count).guidelineID, argType), null, null, null);

            bmNode = null;
            if (mCursor2.moveToFirst()) {
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType))));
                bmNode.setGuidelineID(glnList.get(count).guidelineID);
                NavigationBarColors parentTocItemDesign = null;
                NavigationBarColors childTocItemDesign = null;
                try {
                    GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());

                    if (tocInfo != null) {
                        bmNode.colorCodeParent = tocInfo.getNavigationBarColorsArrayList().get(0).getColorCode();
                        parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                        childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                    }
                } catch (ResourceNotFoundOrCorruptException e) {
                    e.printStackTrace();
                }
                if (parentTocItemDesign != null) {
                    bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                    bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                    bmNode.setParentTxtColor(parentTocItemDesign.getTextColor());
                    bmNode.setParentFontWeight(parentTocItemDesign.getFontWeight());
                    if (parentTocItemDesign.getStickerColor() != null) {
                        if (parentTocItemDesign.getStickerColor().length > 0) {
                            bmNode.setStickerColor(parentTocItemDesign.getStickerColor()[0]);
                        }
                    }
                }
                if (childTocItemDesign != null) {
                    bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                    bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                    bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                    bmNode.setChildFontWeight(childTocItemDesign.getFontWeight());
                }
                bmNode.setGuidelineName(glnList.get(count).getGuidelineName());
                bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                bmNode.setDeletedGroup(0);
            } else {
                continue;
            }

            do {
                try {
                    String prevPageName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber));
                    // Substring match: a page named "a_interactive_b" qualifies as well as one
                    // starting with "interactive".
                    if (prevPageName.contains("interactive")) {
                        bmNode.bookmarkChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                        bmNode.getBookmarkChapterDeleteStatus().add(0);
                        String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterName));
                        // The stored name is preferred. Only an empty stored name falls back to
                        // the content index, and an unresolved page then has its number and flag
                        // added without a name.
                        if (chapterName != null && chapterName.length() > 0) {
                            bmNode.getBookmarkChapterNameList().add(chapterName);
                        } else {
                            TocItem tocItemObj = DynamicTocLoader.getIndexTOCItemHashMap().get(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                            if (tocItemObj != null) {
                                bmNode.getBookmarkChapterNameList().add(tocItemObj.getLastbarHeader());
                            }
                        }
                    }
                } catch (Exception refEx) {
                    LogCatManager.printLog(refEx);
                }
            } while (mCursor2.moveToNext());

            // A guideline that had rows of this type but none with an interactive page ends with
            // an empty name list and is dropped.
            if (bmNode != null) {
                if (bmNode.getBookmarkChapterNameList().size() != 0) {
                    bookmarks.add(bmNode);
                }
            }
        }
        closeCursor(mCursor2);
        closeDB(db);
        return bookmarks;
    }

    /**
     * Method which handle update of new Guideline ID in case of update.
     *
     * @param oldID    -String object represent the old ID to be changed.
     * @param updateID -String object represent the new ID.
     */
    public synchronized void updateGuidelineIDINNBTable(String oldID, String updateID) {
        // Moves every bookmark from oldID to updateID, then does the same for notes. The order
        // matters only in that the bookmarks update is closed before the notes update reopens the
        // database.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_bookmarks_col_guidelineID, updateID);
        db.update(tbl_bookmarks, values,
                tbl_bookmarks_col_guidelineID + "=?", selectionArgs(oldID));

        // Closed directly rather than through closeDB. updateGuidelineIDINNotesTable then opens
        // its own handle.
        db.close();

        updateGuidelineIDINNotesTable(oldID, updateID);
    }

    /**
     * Method which sets a new Guideline ID on all bookmarks and notes whose chapter number contains the CMS ID.
     *
     * @param CMSID      -String object represent the CMS ID to look for in the chapter number.
     * @param updateGLID -String object represent the new guideline ID.
     */

    public synchronized void updateGuidelineIDINNBTableByCMSID(String CMSID, String updateGLID) {
        // Reassigns the guideline of every bookmark, then every note, whose chapter number
        // contains CMSID anywhere. Example: CMSID "abc" matches the chapters "abc", "x_abc" and
        // "abc_2".
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_bookmarks_col_guidelineID, updateGLID);
        // In a SQL LIKE pattern, % and _ are wildcards. Those characters inside CMSID match any
        // text or any single character rather than themselves.
        db.update(tbl_bookmarks, values,
                tbl_bookmarks_col_chapterNumber + " like ?", selectionArgs("%" + CMSID + "%"));
        db.close();

        // A second open and close around the notes update. The Notes table shares the guidelineID
        // and chapterNumber column names, so the bookmarks constants apply here too.
        db = this.getWritableDatabase();
        ContentValues notesValues = new ContentValues();
        notesValues.put(tbl_bookmarks_col_guidelineID, updateGLID);
        db.update(tbl_notes, notesValues, tbl_bookmarks_col_chapterNumber + " like ?", selectionArgs("%" + CMSID + "%"));
        db.close();
    }

    /**
     * Method which replaces the old Guideline ID with the new one in the Notes table.
     *
     * @param oldID    -String object represent the old ID to be changed.
     * @param updateID -String object represent the new ID.
     */

    private synchronized void updateGuidelineIDINNotesTable(String oldID, String updateID) {
        // Rewrites the guideline id on every note carrying oldID. It runs only through
        // updateGuidelineIDINNBTable, after the bookmarks have moved.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(tbl_notes_col_guidelineID, updateID);
        System.out.println("NotesID update:-" + updateID);
        // db.update returns the number of rows changed. The value is kept in v but not used
        // further.
        long v = db.update(tbl_notes, values,
                tbl_notes_col_guidelineID + "=?", selectionArgs(oldID));
        db.close();
    }

    /**
     * Method which return all tool Bookmarks in an ArrayList of type BookmarkItem-nodes.
     *
     * @param argType -String object represent the type for bookmarks you would like to return, 1- Guideline type. 2- Tool type.
     * @return -ArrayList<BookmarkItem>. Return all Bookmark nodes as an ArrayList.
     * @see "Return ArrayList<BookmarkItem> "
     */

    public ArrayList<BookmarkItem> giveAllToolBookmarks(String argType, String language) {

        // Builds one BookmarkItem per tool bookmark of the requested type, styled from entry 1 of
        // the tool design list. This method is not synchronized, unlike most of the other list
        // builders.
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance(context);
        ArrayList<BookmarkItem> toolbookmarks = null;
        BookmarkItem bmNode = null;
        if (!Constants.isMultilingual) {
            toolbookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();

            // Non-multilingual rows are matched by type alone, across all guidelines.
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=?", selectionArgs(argType), null, null, null);

            while (mCursor.moveToNext()) {
                BookmarkItem toolBmNode = new BookmarkItem();
                toolBmNode.setNodeType(1);
                toolBmNode.setItemType(2);
                toolBmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_guidelineID)));

                toolBmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                toolBmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                toolBmNode.setParentTxtColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                toolBmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                toolBmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                toolBmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                // Only this builder copies a child font size from the tool design.
                toolBmNode.setChildFontSize(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextSize());

                toolBmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                toolBmNode.setChapterNumber(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                toolBmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                // Looked up by the raw stored chapter number, with no old-to-new mapping. The tool
                // index map is used directly, so it must exist when this runs.
                TocItem tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterName));

                // Without an index entry no name is set, and the row is then filtered out below
                // unless the item already carries a name.
                if (tocItemObj != null) {
                    if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                        toolBmNode.setChapterName(tocItemObj.getLastbarHeader());
                    } else {
                        if (chapterName != null && chapterName.length() > 0) {
                            toolBmNode.setChapterName(chapterName);
                        }
                    }

                    // The grouped lists are created empty. Tool bookmarks are flat, one item per
                    // row.
                    toolBmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                    toolBmNode.setBookmarkChapterNameList(new ArrayList<String>());
                    toolBmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                    toolBmNode.setDeletedGroup(0);
                }

                if (toolBmNode != null) {
                    if (toolBmNode.getChapterName() != null && toolBmNode.getChapterName().length() > 0) {
                        toolbookmarks.add(toolBmNode);
                    }
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        } else {
            toolbookmarks = new ArrayList<BookmarkItem>();
            SQLiteDatabase db = this.getWritableDatabase();

            // The multilingual branch matches type and language, prefers the stored name, and
            // falls back to the tool index only when the stored name is empty.
            mCursor = db.query(tbl_bookmarks, null, tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?", selectionArgs(argType, language), null, null, null);

            while (mCursor.moveToNext()) {
                bmNode = null;
                bmNode = new BookmarkItem();
                bmNode.setNodeType(1);
                bmNode.setItemType(2);
                bmNode.setGuidelineID(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_guidelineID)));

                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setParentTxtColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());

                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();

                bmNode.setChapterNumber(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));

                String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterName));
                if (chapterName != null && chapterName.length() > 0) {
                    bmNode.setChapterName(chapterName);
                } else {
                    TocItem tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                    if (tocItemObj != null) {
                        bmNode.setChapterName(tocItemObj.getLastbarHeader());
                    }
                }
                bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                bmNode.setDeletedGroup(0);

                // Rows with neither a stored name nor a usable index header are dropped.
                if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                    toolbookmarks.add(bmNode);
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        }
        return toolbookmarks;
    }

    /**
     * Deletes every bookmark of one guideline and item type, also matching language in
     * multilingual mode. It returns the number of rows removed, which is 0 when nothing matched.
     */
    public int deleteBookmarkGroup(String productID, String childItemType, String language) {
        int rowsDeleted;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            rowsDeleted = db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_guidelineID + "=? and " + tbl_bookmarks_col_itemType + "=?",
                    selectionArgs(productID, childItemType)
            );
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            rowsDeleted = db.delete(tbl_bookmarks,
                    tbl_bookmarks_col_guidelineID + "=? and " + tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?",
                    selectionArgs(productID, childItemType, language)
            );
            closeDB(db);
        }
        return rowsDeleted;
    }

    /**
     * ******************** Note related methods **************************************
     */

    /**
     * Method which handle adding notes to product number and chapter number.
     *
     * @param chapterNumber -String object represent the chapter number of the selected chapter.
     * @param chapterName   -String object represent the chapter name of the selected chapter.
     * @param noteText      -String object represent the text of the note,to be added.
     * @param productNumber -String object represent the product number of the selected chapter.
     * @param childItemType -String object represent the type for the Note. 1- Guideline note. 2- Tool note.
     * @return -always true.
     * @see "boolean to return."
     */
    public synchronized boolean addNote(String chapterNumber, String chapterName, String noteText,
                                        String productNumber, String childItemType, String language) {
        // Upsert: when a note for this chapter, type and guideline exists it is overwritten,
        // otherwise a new row is inserted. Either way the method returns true.
        boolean success;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, null,
                    tbl_notes_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(chapterNumber, childItemType, productNumber), null, null, null);
            // On a match, every row with the same chapter, type and guideline receives the new
            // text and name.
            if (mCursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(tbl_notes_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, childItemType);
                values.put(tbl_notes_col_noteText, noteText);

                db.update(tbl_notes, values,
                        tbl_notes_col_chapterNumber + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " +
                                tbl_bookmarks_col_guidelineID + "=?",
                        selectionArgs(chapterNumber, childItemType, productNumber)
                );
                closeCursor(mCursor);
                closeDB(db);

            } else {
                // The non-multilingual insert writes no language value.
                ContentValues values = new ContentValues();
                values.put(tbl_notes_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, childItemType);
                values.put(tbl_notes_col_noteText, noteText);
                db.insert(tbl_notes, null, values);
                closeCursor(mCursor);
                closeDB(db);

            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            // Multilingual mode adds language to the match and to the stored row, so notes on the
            // same chapter in different languages are kept apart.
            mCursor = db.query(tbl_notes, null,
                    tbl_notes_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=? and " +
                            tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(chapterNumber, childItemType, language, productNumber), null, null, null);
            if (mCursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_notes_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, childItemType);
                values.put(tbl_notes_col_noteText, noteText);

                db.update(tbl_notes, values,
                        tbl_notes_col_chapterNumber + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=? and " +
                                tbl_bookmarks_col_guidelineID + "=?",
                        selectionArgs(chapterNumber, childItemType, language, productNumber)
                );
                closeCursor(mCursor);
                closeDB(db);

            } else {
                ContentValues values = new ContentValues();
                values.put(tbl_col_language, language);
                values.put(tbl_notes_col_chapterNumber, chapterNumber);
                values.put(tbl_bookmarks_col_chapterName, chapterName);
                values.put(tbl_bookmarks_col_guidelineID, productNumber);
                values.put(tbl_bookmarks_col_itemType, childItemType);
                values.put(tbl_notes_col_noteText, noteText);
                db.insert(tbl_notes, null, values);
                closeCursor(mCursor);
                closeDB(db);

            }
        }

        success = true;
        return success;
    }

    /**
     * Method which prepends text to the existing note, read from the last used cursor.
     *
     * @param chapterNumber -String object represent the chapter number of the item, in order to edit its note.
     * @param noteText      -String object represent the text of the note, to be added.
     * @param productNumber -String object represent the product number of the item.
     * @param childItemType -String object represent the type for the Note. 1- Guideline note. 2- Tool note.
     * @return -always true.
     * @see "boolean to return."
     */
    public synchronized boolean updateNoteText(String chapterNumber, String noteText,
                                               String productNumber, String childItemType) {
        boolean success;
        // Reads the existing text from mCursor instead of querying, so mCursor must still be open
        // on that note's row. That is the state isNoted leaves it in after returning true. The
        // cursor is closed at the end, so a second call needs a fresh isNoted.
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(tbl_notes_col_chapterNumber, chapterNumber);
        values.put(tbl_bookmarks_col_guidelineID, productNumber);
        values.put(tbl_bookmarks_col_itemType, childItemType);

        // The new text is placed before the old text, separated by two spaces, two newlines and
        // two spaces. Example: "b" added to "a" gives "b  \n\n  a".
        values.put(tbl_notes_col_noteText, noteText + "  \n\n  " + mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText)));

        // Matches on chapter, type and guideline only, without language, and rewrites every
        // matching row with the combined text.
        db.update(tbl_notes, values,
                tbl_notes_col_chapterNumber + "=? and " +
                        tbl_bookmarks_col_itemType + "=? and " +
                        tbl_bookmarks_col_guidelineID + "=?",
                selectionArgs(chapterNumber, childItemType, productNumber)
        );
        closeCursor(mCursor);
        closeDB(db);

        success = true;


        return success;
    }

    /**
     * Returns true as soon as any downloaded guideline has at least one note. Multilingual mode
     * also requires the language to match, and with no downloaded guidelines the result is false.
     */
    public synchronized boolean isNotesAvailable(String argLanguage) {
        ArrayList<GuidelineItem> glnList = getAllDownloadedGuidelines();
        if (!Constants.isMultilingual) {

            SQLiteDatabase db = this.getWritableDatabase();
            for (int count = 0; count < glnList.size(); count++) {

                mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_noteText},
                        tbl_notes_col_guidelineID + "=?",
                        selectionArgs(glnList.get(count).guidelineID), null, null, null);

                // The early return closes both the cursor and the database, so no state is left
                // open.
                if (mCursor2.moveToFirst()) {
                    closeCursor(mCursor2);
                    closeDB(db);
                    return true;
                }
                closeCursor(mCursor2);
            }
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            for (int count = 0; count < glnList.size(); count++) {

                mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_noteText},
                        tbl_notes_col_guidelineID + "=? and " + tbl_col_language + "=?",
                        selectionArgs(glnList.get(count).guidelineID, argLanguage), null, null, null);

                if (mCursor2.moveToFirst()) {
                    closeCursor(mCursor2);
                    closeDB(db);
                    return true;
                }
                closeCursor(mCursor2);
            }
            closeDB(db);
        }
        return false;
    }

    /**
     * @param argType -String object represent the type for notes you would like to return, 1- Guideline type. 2- Tool type.
     * @return -ArrayList<NoteItem>. Return all interactive note nodes as an ArrayList.
     * @see "Return ArrayList<NoteItem> "
     */

    public synchronized ArrayList<NoteItem> giveAllNotesInteractiveNotesFromContent(String argType) {
        // Groups interactive notes of one item type per downloaded guideline, in the same way
        // giveAllBookmarksInteractiveBookmarksFromContent groups bookmarks. Language is not
        // matched.
        ArrayList<NoteItem> notes = new ArrayList<>();
        ArrayList<GuidelineItem> glnList = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();
        for (int count = 0; count < glnList.size(); count++) {
            bmNode = null;
            mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                    tbl_notes_col_guidelineID + "=? and " +
                            tbl_bookmarks_col_itemType + "=?",
                    selectionArgs(glnList.get(count).guidelineID, argType), null, null, null);

            if (mCursor2.moveToFirst()) {
                bmNode = new NoteItem();
                // nodeType 2 marks a note group, where bookmark items use 1.
                bmNode.nodeType = 2;
                bmNode.guidelineID = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_guidelineID));
                NavigationBarColors parentTocItemDesign = null;
                NavigationBarColors childTocItemDesign = null;
                try {
                    GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());

                    if (tocInfo != null) {
                        parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                        childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                    }
                } catch (ResourceNotFoundOrCorruptException e) {
                    e.printStackTrace();
                }
                if (parentTocItemDesign != null) {
                    bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                    bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                    bmNode.setParentTextColor(parentTocItemDesign.getTextColor());
                    bmNode.parentFontWeight = parentTocItemDesign.getFontWeight();
                    bmNode.colorCodeParent = parentTocItemDesign.getColorCode();
                    if (parentTocItemDesign.getStickerColor() != null) {
                        if (parentTocItemDesign.getStickerColor().length > 0) {
                            bmNode.stickerColor = parentTocItemDesign.getStickerColor()[0];
                        }
                    }
                }
                if (childTocItemDesign != null) {
                    bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                    bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                    bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                    bmNode.childFontWeight = childTocItemDesign.getFontWeight();
                }
                bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType)));
                // The group's chapter name is set to the guideline name and acts as its heading.
                // The per-page names go into noteChapterNameList.
                bmNode.setChapterName(glnList.get(count).getGuidelineName());
                bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.noteDeleteStatusList = new ArrayList<>();
                bmNode.setNoteTextList(new ArrayList<String>());
                bmNode.deleteGroup = 0;
            } else {
                continue;
            }


            do {
                try {
                    String prevPageName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber));
                    // Only pages whose number contains "interactive" are collected. Other rows of
                    // the same type are skipped without logging.
                    if (prevPageName.contains("interactive")) {
                        bmNode.noteChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber)));
                        bmNode.noteDeleteStatusList.add(0);
                        String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName));
                        if (chapterName != null && chapterName.length() > 0) {
                            bmNode.noteChapterNameList.add(chapterName);
                        } else {
                            TocItem tocItemObj = DynamicTocLoader.getIndexTOCItemHashMap().get(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber)));
                            if (tocItemObj != null) {
                                bmNode.noteChapterNameList.add(tocItemObj.getLastbarHeader());
                            }
                        }


                        // The text is added for every interactive row, whether or not a name was
                        // found for it.
                        bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                    }
                } catch (Exception refEx) {
                    LogCatManager.printLog(refEx);
                }
            } while (mCursor2.moveToNext());
            // Groups with no resolved page names are dropped, even when texts were collected.
            if (bmNode != null) {
                if (bmNode.noteChapterNameList.size() != 0) {
                    notes.add(bmNode);
                }
            }
        }
        closeCursor(mCursor2);
        closeDB(db);
        return notes;

    }

    /**
     * Method which return all Notes in an ArrayList of type NoteItem-nodes.
     *
     * @return -ArrayList<NoteItem>. Return all Notes nodes as an ArrayList.
     * @see "Return ArrayList<NoteItem> "
     */
    public synchronized ArrayList<NoteItem> giveAllNotes(String language) {
        // Builds one NoteItem per downloaded guideline with notes of any type. Each holds parallel
        // lists of page numbers, delete flags, names, texts and, in non-multilingual mode, the
        // index each page was found in.
        ArrayList<NoteItem> notes = new ArrayList<>();
        ArrayList<GuidelineItem> glnList = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();
        if (!Constants.isMultilingual) {
            for (int count = 0; count < glnList.size(); count++) {
                bmNode = null;
                // Sorting by itemType ascending puts rows of type "1" before rows of type "2". The
                // first row, and so the group's itemType, is then the lowest type present.
                mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                        tbl_notes_col_guidelineID + "=?",
                        selectionArgs(glnList.get(count).guidelineID), null, null, tbl_notes_col_itemType + " ASC");

                if (mCursor2.moveToFirst()) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.guidelineID = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_guidelineID));
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());
                        if (tocInfo != null) {
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTextColor(parentTocItemDesign.getTextColor());
                        bmNode.parentFontWeight = parentTocItemDesign.getFontWeight();
                        bmNode.colorCodeParent = parentTocItemDesign.getColorCode();

                        // Only the non-multilingual branch copies parent font size and sticker
                        // placement from the design.
                        bmNode.setParentFontSize(parentTocItemDesign.getTextSize());
                        bmNode.setEnableSticker(parentTocItemDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentTocItemDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentTocItemDesign.isStickerOnRight());
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.stickerColor = parentTocItemDesign.getStickerColor()[0];
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.childFontWeight = childTocItemDesign.getFontWeight();
                        bmNode.colorCodeChild = childTocItemDesign.getColorCode();
                        bmNode.setChildFontSize(childTocItemDesign.getTextSize());
                    }
                    // Parsed from the first row after sorting. A non-numeric value throws out of
                    // the method, since no catch here covers it.
                    bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType)));
                    bmNode.setChapterName(glnList.get(count).getGuidelineName());
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.childItemTypeList = new ArrayList<>();
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.deleteGroup = 0;
                } else {
                    continue;
                }


                do {
                    try {
                        String prevPageName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber));
                        // As with bookmarks, a null or empty content index means no row is added
                        // and the guideline is dropped.
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                            TocItem tocItemObj = DynamicTocLoader.getIndexTOCItemHashMap().get(prevPageName);


                            // childItemTypeList records where each page was looked up: 1 for the
                            // content index, 2 after the interactive fallback to the tool index.
                            int childItemType = 1;
                            if (tocItemObj == null) {
                                if (prevPageName.contains("interactive")) {
                                    if (DynamicTocLoader.getIndexToolItemHashMap() != null && DynamicTocLoader.getIndexToolItemHashMap().size() > 0) {
                                        tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(prevPageName);
                                        childItemType = 2;
                                    }
                                }
                            }

                            // A resolved page adds one entry to each of the five lists. Its name
                            // is the header when non-empty, otherwise the stored name.
                            if (tocItemObj != null) {
                                bmNode.childItemTypeList.add(childItemType);
                                bmNode.noteChapterHtmlPageNumber.add(prevPageName);
                                bmNode.noteDeleteStatusList.add(0);
                                String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName));
                                if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                                    bmNode.noteChapterNameList.add(tocItemObj.getLastbarHeader());
                                } else {
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.noteChapterNameList.add(chapterName);
                                    }
                                }

                                bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                            } else if (glnList.get(count).getCMSUniqueKey() == null || glnList.get(count).getCMSUniqueKey().length() < 1) {
                                // For guidelines without a CMS unique key, an unresolved page is
                                // kept only when it has a stored name. All five lists then grow
                                // together.
                                String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName));
                                if (chapterName != null && chapterName.length() > 0) {
                                    bmNode.childItemTypeList.add(childItemType);
                                    bmNode.noteDeleteStatusList.add(0);
                                    bmNode.noteChapterHtmlPageNumber.add(prevPageName);
                                    bmNode.noteChapterNameList.add(chapterName);
                                    bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                                }
                            }
                        }
                    } catch (Exception refEx) {
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                // A guideline is returned only if at least one page name was collected for it.
                if (bmNode != null) {
                    if (bmNode.noteChapterNameList.size() != 0) {
                        notes.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor2);
            closeDB(db);
        } else {
            // The multilingual branch matches guideline and language, adds every row without index
            // lookups, and does not create childItemTypeList.
            for (int count = 0; count < glnList.size(); count++) {
                bmNode = null;
                mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                        tbl_notes_col_guidelineID + "=? and " +
                                tbl_col_language + "=?",
                        selectionArgs(glnList.get(count).guidelineID, language), null, null, null);

                if (mCursor2.moveToFirst()) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.guidelineID = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_guidelineID));
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());
                        if (tocInfo != null) {
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                            // This branch takes child styling from design entry 1, where the
                            // non-multilingual branch uses entry 2.
                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(1);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTextColor(parentTocItemDesign.getTextColor());
                        bmNode.parentFontWeight = parentTocItemDesign.getFontWeight();
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.stickerColor = parentTocItemDesign.getStickerColor()[0];
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.childFontWeight = childTocItemDesign.getFontWeight();
                    }
                    bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType)));
                    // Only this branch sets guidelineName as well as the chapter name.
                    bmNode.guidelineName = glnList.get(count).getGuidelineName();
                    bmNode.setChapterName(glnList.get(count).getGuidelineName());
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.deleteGroup = 0;
                }
                else {
                    continue;
                }


                // Each row is added with its stored values, so null names and texts can appear in
                // the lists.
                do {
                    try {
                        bmNode.noteChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber)));
                        bmNode.noteDeleteStatusList.add(0);
                        bmNode.noteChapterNameList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName)));
                        bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                    } catch (Exception refEx) {
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                if (bmNode != null) {
                    if (bmNode.noteChapterNameList.size() != 0) {
                        notes.add(bmNode);
                    }
                }
            }

            closeCursor(mCursor2);
            closeDB(db);
        }
        return notes;
    }

    /**
     * Method which return all content Notes in an ArrayList of type NoteItem-nodes.
     *
     * @return -ArrayList<NoteItem>. Return all Notes nodes as an ArrayList.
     * @see "Return ArrayList<NoteItem> "
     */
    public synchronized ArrayList<NoteItem> giveAllContentNotes(String argType, String language) {
        // Like giveAllNotes, but restricted to one item type, with guidelines on the NotesBehavior
        // disabled list skipped in non-multilingual mode. Pages missing from the content index are
        // not looked up in the tool index.
        ArrayList<NoteItem> notes = new ArrayList<>();
        ArrayList<GuidelineItem> glnList = getAllDownloadedGuidelines();
        SQLiteDatabase db = this.getWritableDatabase();
        if (!Constants.isMultilingual) {
            for (int count = 0; count < glnList.size(); count++) {

                // NotesBehavior is obtained with the context cast to AppCompatActivity. A context
                // of another type throws a ClassCastException here, before any query runs.
                if (NotesBehavior.getInstance((AppCompatActivity) context).getDisableNotesCreationOnGuidelinesList() != null) {
                    if (NotesBehavior.getInstance((AppCompatActivity) context).getDisableNotesCreationOnGuidelinesList().size() > 0) {
                        if (NotesBehavior.getInstance((AppCompatActivity) context).getDisableNotesCreationOnGuidelinesList().contains(glnList.get(count).guidelineID)) {
                            continue;
                        }
                    }
                }

                bmNode = null;
                // Unlike giveAllNotes, the result is not ordered, and the type filter means every
                // row shares the requested type.
                mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                        tbl_notes_col_guidelineID + "=? and " +
                                tbl_bookmarks_col_itemType + "=?",
                        selectionArgs(glnList.get(count).guidelineID, argType), null, null, null);

                if (mCursor2.moveToFirst()) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.guidelineID = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_guidelineID));
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());
                        if (tocInfo != null) {
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(2);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTextColor(parentTocItemDesign.getTextColor());
                        bmNode.parentFontWeight = parentTocItemDesign.getFontWeight();
                        bmNode.colorCodeParent = parentTocItemDesign.getColorCode();

                        bmNode.setParentFontSize(parentTocItemDesign.getTextSize());
                        bmNode.setEnableSticker(parentTocItemDesign.isEnableSticker());
                        bmNode.setStickerOnLeft(parentTocItemDesign.isStickerOnLeft());
                        bmNode.setStickerOnRight(parentTocItemDesign.isStickerOnRight());
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.stickerColor = parentTocItemDesign.getStickerColor()[0];
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.childFontWeight = childTocItemDesign.getFontWeight();
                        bmNode.colorCodeChild = childTocItemDesign.getColorCode();
                        bmNode.setChildFontSize(childTocItemDesign.getTextSize());
                    }
                    // The type parsed from the first row equals argType whenever argType is a
                    // plain number, because every row matched it.
                    bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType)));
                    bmNode.setChapterName(glnList.get(count).getGuidelineName());
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.childItemTypeList = new ArrayList<>();
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.deleteGroup = 0;
                }
                else {
                    continue;
                }


                do {
                    try {
                        String prevPageName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber));
                        if (DynamicTocLoader.getIndexTOCItemHashMap() != null && DynamicTocLoader.getIndexTOCItemHashMap().size() > 0) {
                            TocItem tocItemObj = DynamicTocLoader.getIndexTOCItemHashMap().get(prevPageName);
                            // A page resolved in the content index always contributes;
                            // childItemTypeList records 1 for it.
                            if (tocItemObj != null) {
                                bmNode.childItemTypeList.add(1);
                                bmNode.noteChapterHtmlPageNumber.add(prevPageName);
                                bmNode.noteDeleteStatusList.add(0);
                                String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName));
                                if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                                    bmNode.noteChapterNameList.add(tocItemObj.getLastbarHeader());
                                } else {
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.noteChapterNameList.add(chapterName);
                                    }
                                }

                                bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                            } else {
                                // For a guideline with a CMS key, an unresolved page is kept only
                                // when it has a stored name. No child-type entry is added for it.
                                if (glnList.get(count).getCMSUniqueKey() != null && glnList.get(count).getCMSUniqueKey().length() >= 1) {
                                    String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName));
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.noteDeleteStatusList.add(0);
                                        bmNode.noteChapterHtmlPageNumber.add(prevPageName);
                                        bmNode.noteChapterNameList.add(chapterName);
                                        bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                                    }
                                } else {
                                    // For a guideline without a CMS key, an unresolved page always
                                    // has its flag, page number and text added. Its name is added
                                    // only when stored.
                                    bmNode.childItemTypeList.add(1);
                                    bmNode.noteDeleteStatusList.add(0);
                                    bmNode.noteChapterHtmlPageNumber.add(prevPageName);
                                    String chapterName = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName));
                                    if (chapterName != null && chapterName.length() > 0) {
                                        bmNode.noteChapterNameList.add(chapterName);
                                    }
                                    bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                                }
                            }
                        }
                    } catch (Exception refEx) {
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                // Groups whose name list stayed empty are dropped.
                if (bmNode != null) {
                    if (bmNode.noteChapterNameList.size() != 0) {
                        notes.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor2);
            closeDB(db);
        } else {
            for (int count = 0; count < glnList.size(); count++) {
                bmNode = null;
                // The multilingual branch matches guideline, type and language and adds all rows
                // as stored.
                mCursor2 = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                        tbl_notes_col_guidelineID + "=? and " +
                                tbl_bookmarks_col_itemType + "=? and " +
                                tbl_col_language + "=?",
                        selectionArgs(glnList.get(count).guidelineID, argType, language), null, null, null);

                if (mCursor2.moveToFirst()) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.guidelineID = mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_guidelineID));
                    NavigationBarColors parentTocItemDesign = null;
                    NavigationBarColors childTocItemDesign = null;
                    try {
                        GuidelineTOCItemDesign tocInfo = new GuidelineTOCItemDesign(context, bmNode.getGuidelineID());
                        if (tocInfo != null) {
                            parentTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(0);
                            // As in giveAllNotes, the multilingual branch takes child styling from
                            // design entry 1.
                            childTocItemDesign = tocInfo.getNavigationBarColorsArrayList().get(1);

                        }
                    } catch (ResourceNotFoundOrCorruptException e) {
                        e.printStackTrace();
                    }
                    if (parentTocItemDesign != null) {
                        bmNode.setParentBgDrawble(parentTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setParentFontFamily(parentTocItemDesign.getTextFontFamily());
                        bmNode.setParentTextColor(parentTocItemDesign.getTextColor());
                        bmNode.parentFontWeight = parentTocItemDesign.getFontWeight();
                        if (parentTocItemDesign.getStickerColor() != null) {
                            if (parentTocItemDesign.getStickerColor().length > 0) {
                                bmNode.stickerColor = parentTocItemDesign.getStickerColor()[0];
                            }
                        }
                    }
                    if (childTocItemDesign != null) {
                        bmNode.setChildBgDrawble(childTocItemDesign.getListItemBgColor()[0]);
                        bmNode.setChildTextColor(childTocItemDesign.getTextColor());
                        bmNode.setChildFontFamily(childTocItemDesign.getTextFontFamily());
                        bmNode.childFontWeight = childTocItemDesign.getFontWeight();
                    }
                    bmNode.itemType = Integer.parseInt(mCursor2.getString(mCursor2.getColumnIndex(tbl_bookmarks_col_itemType)));
                    bmNode.guidelineName = glnList.get(count).getGuidelineName();
                    bmNode.setChapterName(glnList.get(count).getGuidelineName());
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.setNoteTextList(new ArrayList<String>());
                    bmNode.deleteGroup = 0;
                }
                else {
                    continue;
                }


                do {
                    try {
                        bmNode.noteChapterHtmlPageNumber.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterNumber)));
                        bmNode.noteDeleteStatusList.add(0);
                        bmNode.noteChapterNameList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_chapterName)));
                        bmNode.noteTextList.add(mCursor2.getString(mCursor2.getColumnIndex(tbl_notes_col_noteText)));
                    } catch (Exception refEx) {
                        LogCatManager.printLog(refEx);
                    }
                } while (mCursor2.moveToNext());

                if (bmNode != null) {
                    if (bmNode.noteChapterNameList.size() != 0) {
                        notes.add(bmNode);
                    }
                }
            }

            closeCursor(mCursor2);
            closeDB(db);
        }
        return notes;
    }

    /**
     * @param argType -String object represent the type for notes you would like to return, 1- Guideline type. 2- Tool type.
     * @return -ArrayList<NoteItem>. Return all Notes nodes as an ArrayList.
     * @see "Return ArrayList<NoteItem> "
     */

    public ArrayList<NoteItem> giveAllToolNotes(String argType, String language) {

        // Builds one flat NoteItem per tool note of the requested type. Like giveAllToolBookmarks,
        // it is not synchronized.
        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance(context);
        ArrayList<NoteItem> toolbookmarks = null;
        if (!Constants.isMultilingual) {
            toolbookmarks = new ArrayList<>();
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                    tbl_notes_col_itemType + "=?", selectionArgs(argType), null, null, null);

            while (mCursor.moveToNext()) {
                bmNode = null;
                // The tool index lookup uses the raw stored chapter number. A row without an entry
                // leaves bmNode null and is skipped.
                TocItem tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(mCursor.getString(mCursor.getColumnIndex(tbl_bookmarks_col_chapterNumber)));
                if (tocItemObj != null) {
                    bmNode = new NoteItem();
                    bmNode.nodeType = 2;
                    bmNode.itemType = 2;
                    bmNode.guidelineID = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_guidelineID));

                    bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                    bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                    bmNode.setParentTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                    bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                    bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());

                    // Only this builder sets parent and child font sizes from the tool design. The
                    // other tool note builders leave them at their defaults.
                    bmNode.setParentFontSize(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextSize());
                    bmNode.setChildFontSize(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextSize());

                    bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                    bmNode.chapterNumber = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber));
                    String chapterName = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterName));
                    // The header wins over the stored chapter name. A note with neither is dropped
                    // by the check below.
                    if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                        bmNode.setChapterName(tocItemObj.getLastbarHeader());
                    } else {
                        if (chapterName != null && chapterName.length() > 0) {
                            bmNode.setChapterName(chapterName);
                        }
                    }
                    bmNode.noteText = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText));
                    bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                    bmNode.setNoteChapterNameList(new ArrayList<String>());
                    bmNode.noteDeleteStatusList = new ArrayList<>();
                    bmNode.childItemTypeList = new ArrayList<>();
                    bmNode.deleteGroup = 0;
                }

                if (bmNode != null) {
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                        toolbookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        } else {
            toolbookmarks = new ArrayList<NoteItem>();
            SQLiteDatabase db = this.getWritableDatabase();

            // The multilingual branch does no index lookup. It takes the stored name directly, and
            // rows with an empty or null name are dropped.
            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_guidelineID, tbl_notes_col_chapterNumber, tbl_notes_col_chapterName, tbl_notes_col_noteText, tbl_notes_col_itemType},
                    tbl_notes_col_itemType + "=? and " + tbl_col_language + "=?", selectionArgs(argType, language), null, null, null);

            while (mCursor.moveToNext()) {
                bmNode = null;
                bmNode = new NoteItem();
                bmNode.nodeType = 2;
                bmNode.itemType = 2;
                bmNode.guidelineID = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_guidelineID));
                bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                bmNode.setParentTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                bmNode.chapterNumber = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterNumber));
                bmNode.setChapterName(mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_chapterName)));
                bmNode.noteText = mCursor.getString(mCursor.getColumnIndex(tbl_notes_col_noteText));
                bmNode.setNoteChapterHtmlPageNumber(new ArrayList<String>());
                bmNode.setNoteChapterNameList(new ArrayList<String>());
                bmNode.noteDeleteStatusList = new ArrayList<>();
                bmNode.deleteGroup = 0;
                if (bmNode != null) {
                    if (bmNode.getChapterName() != null && bmNode.getChapterName().length() > 0) {
                        toolbookmarks.add(bmNode);
                    }
                }
            }
            closeCursor(mCursor);
            closeDB(db);
        }

        return toolbookmarks;
    }

    /**
     * Method which provide the text for the note that is belong to specific chapternumber of particular productnumber.
     *
     * @param chapterNumber -String object represent the chapter number of the item, in order to get its note.
     * @param productNumber -String object represent the product number of the selected chapter.
     * @param itemType      -String object represent the type for the Note. 1- Guideline note. 2- Tool note.
     * @return -String noteText. represent the note text you ask for, or an empty string.
     * @see "Returns String"
     */
    public String getNoteText(String chapterNumber, String productNumber, String itemType, String language) {
        // Returns the note text of the first matching row, or "" when there is none. A stored null
        // text is returned as null, since getString yields null for a null column.
        String noteText = "";

        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=? and " + tbl_notes_col_guidelineID + "=? " +
                            "and " + tbl_bookmarks_col_itemType + "=?",

                    selectionArgs(chapterNumber, productNumber, itemType), null, null, null);

            // The shared success field records whether a row was found. noteText is replaced only
            // in that case.
            success = mCursor.moveToFirst();
            if (success)
                noteText = mCursor.getString(0);

            closeCursor(mCursor);
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=? and " + tbl_notes_col_guidelineID + "=? " +
                            "and " + tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?",

                    selectionArgs(chapterNumber, productNumber, itemType, language), null, null, null);

            success = mCursor.moveToFirst();
            if (success)
                noteText = mCursor.getString(0);

            closeCursor(mCursor);
            closeDB(db);
        }
        return noteText;
    }

    /**
     * Method which lets you check whether item is noted or not.
     *
     * @param chapterNumber -String object represent the chapter number of the item, in order to check its note existence.
     * @param productNumber -String object represent the product number of the selected chapter.
     * @param itemType      -String object represent the type for the Note. 1- Guideline note. 2- Tool note.
     * @return -boolean variable to decide whether item is noted or not.
     * @see "boolean to return."
     */
    public boolean isNoted(String chapterNumber, String productNumber, String itemType, String language) {
        // Returns whether a note exists for this chapter, guideline and type, plus language in
        // multilingual mode.
        boolean success;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=? and " + tbl_notes_col_guidelineID + "=? " +
                            "and " + tbl_bookmarks_col_itemType + "=?",

                    selectionArgs(chapterNumber, productNumber, itemType), null, null, null);

            // On a miss, the cursor and database are closed. On a hit both are left open, with
            // mCursor on the note's row and its only column holding the text, which is what
            // updateNoteText then reads.
            success = mCursor.moveToFirst();
            if (!success) {
                closeCursor(mCursor);
                closeDB(db);
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            mCursor = db.query(tbl_notes, new String[]{tbl_notes_col_noteText},
                    tbl_notes_col_chapterNumber + "=? and " + tbl_notes_col_guidelineID + "=? " +
                            "and " + tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?",

                    selectionArgs(chapterNumber, productNumber, itemType, language), null, null, null);

            success = mCursor.moveToFirst();
            if (!success) {
                closeCursor(mCursor);
                closeDB(db);
            }
        }
        return success;
    }

    /**
     * Deletes every note of one guideline and item type, adding a language match in multilingual
     * mode, and returns the number of rows removed.
     */
    public int deleteNotesGroup(String productID, String childItemType, String language) {

        int rowsDeleted;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            rowsDeleted = db.delete(tbl_notes,
                    tbl_bookmarks_col_guidelineID + "=? and " + tbl_bookmarks_col_itemType + "=?",
                    selectionArgs(productID, childItemType)
            );
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            rowsDeleted = db.delete(tbl_notes,
                    tbl_bookmarks_col_guidelineID + "=? and " + tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?",
                    selectionArgs(productID, childItemType, language)
            );
            closeDB(db);
        }

        return rowsDeleted;
    }

    /**
     * Method which handle note deletion by a specific chapter number and product number.
     *
     * @param chapterNumber -String object represent the chapter number of the selected note.
     * @param productNumber -String object represent the product number of the note.
     * @param noteType      -String object represent the type for the Note. 1- Guideline note. 2- Tool note.
     * @return -number of deleted rows.
     * @see "int to return."
     */
    public int deleteNote(String chapterNumber, String productNumber, String noteType, String language) {
        // Deletes the note of one chapter, guideline and type, with language in multilingual mode.
        // It returns the row count, 0 when nothing matched, and duplicates are removed together.
        int rowsDeleted;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            rowsDeleted = db.delete(tbl_notes,
                    tbl_bookmarks_col_guidelineID + "=? and " + tbl_notes_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=?",
                    selectionArgs(productNumber, chapterNumber, noteType)
            );
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            rowsDeleted = db.delete(tbl_notes,
                    tbl_bookmarks_col_guidelineID + "=? and " + tbl_notes_col_chapterNumber + "=? and " +
                            tbl_bookmarks_col_itemType + "=? and " + tbl_col_language + "=?",
                    selectionArgs(productNumber, chapterNumber, noteType, language)
            );
            closeDB(db);
        }
        return rowsDeleted;
    }

    public synchronized int deleteContentToolBookmark(String chapterNumber, String productNumber,
                                                      String itemType, String language) {
        // Removes one bookmark by guideline, chapter and type, with language in multilingual mode,
        // and returns how many rows went. The returned count lets callers tell a removal from a
        // miss.
        int rowsDeleted;
        if (!Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();

            rowsDeleted = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=? AND " +
                    tbl_bookmarks_col_chapterNumber + "=? AND " +
                    tbl_bookmarks_col_itemType + "=?", selectionArgs(productNumber, chapterNumber, itemType));
            closeDB(db);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            rowsDeleted = db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=? AND " +
                    tbl_bookmarks_col_chapterNumber + "=? AND " +
                    tbl_bookmarks_col_itemType + "=? AND " + tbl_col_language + "=?",
                    selectionArgs(productNumber, chapterNumber, itemType, language));
            closeDB(db);
        }
        return rowsDeleted;
    }

    /************************** Cleaning Unused Data ************************************/

    /**
     * Method which handle bookmark's deletion by a specific product number only.
     *
     * @param productNumber -String object represent the guideline number whose bookmarks are deleted.
     */
    public boolean deleteGuidelineBookmarks(String productNumber, String language) {
        // Removes every bookmark of a guideline regardless of type. Multilingual mode restricts
        // this to the given language. The method returns true without reporting a count.
        SQLiteDatabase db = this.getWritableDatabase();
        if (!Constants.isMultilingual) {
            db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=?",
                    selectionArgs(productNumber));
        } else {
            db.delete(tbl_bookmarks, tbl_bookmarks_col_guidelineID + "=? and " +
                            tbl_col_language + "=?",
                    selectionArgs(productNumber, language));
        }

        closeDB(db);
        return true;
    }

    public boolean deleteContentInteractiveBookmarks(String itemType) {
        // Used as a LIKE pattern wrapped in %, so it matches "interactive" anywhere in the chapter
        // number, not only at the start.
        String startwith = "interactive";
        SQLiteDatabase db = this.getWritableDatabase();

        // Built as a raw delete so that execSQL can bind the two arguments. execSQL returns
        // nothing, which is why the method reports true without a count.
        String myPath = "delete from " + tbl_bookmarks + " where " + tbl_bookmarks_col_itemType
                + "=? and " + tbl_bookmarks_col_chapterNumber + " like ?";

        db.execSQL(myPath, selectionArgs(itemType, "%" + startwith + "%"));
        closeDB(db);
        return true;
    }

    public boolean deleteContentInteractiveNotes(String itemType) {
        String startwith = "interactive";
        SQLiteDatabase db = this.getWritableDatabase();

        // Same pattern applied to Notes. The bookmarks itemType constant works here because both
        // tables share that column name.
        String myPath = "delete from " + tbl_notes + " where " + tbl_bookmarks_col_itemType
                + "=? and " + tbl_notes_col_chapterNumber + " like ?";

        db.execSQL(myPath, selectionArgs(itemType, "%" + startwith + "%"));
        closeDB(db);
        return true;
    }

    /**
     * Method which handle Note deletion by a specific product number only.
     *
     * @param productNumber -String object represent the guideline number whose notes are deleted.
     */
    public boolean deleteGuidelineNotes(String productNumber, String language) {
        // Removes every note of a guideline regardless of type, matching language only in
        // multilingual mode, and returns true.
        SQLiteDatabase db = this.getWritableDatabase();
        if (!Constants.isMultilingual) {
            db.delete(tbl_notes, tbl_notes_col_guidelineID + "=?", selectionArgs(productNumber));
        } else {
            db.delete(tbl_notes, tbl_notes_col_guidelineID + "=? and " +
                    tbl_col_language + "=?", selectionArgs(productNumber, language));
        }

        closeDB(db);
        return true;
    }


    /************************ Scanning methods **********************************************************************************/


    /**
     * Method which deletes bookmark rows that have no chapter number.
     */
    public synchronized boolean scanBookmarks(String language) {
        // Removes bookmark rows whose chapter number is NULL. In multilingual mode only rows of
        // the given language are removed. Otherwise the language argument is ignored and all such
        // rows go.
        boolean success;
        if (Constants.isMultilingual) {
            SQLiteDatabase db = this.getWritableDatabase();
            long deletedResult = db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + " IS NULL and " + tbl_col_language + "=?", selectionArgs(language));
            closeDB(db);
            // delete returns the number of rows removed, so zero removed rows still reports
            // success. Only a result of -1 reports failure.
            if (deletedResult == -1)
                success = false;
            else
                success = true;
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            long deletedResult = db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + " IS NULL", null);
            closeDB(db);
            if (deletedResult == -1)
                success = false;
            else
                success = true;
        }

        return success;
    }

    /**
     * Method which deletes bookmark rows of the given language that have no chapter number.
     */
    public synchronized boolean scanToolBookmarks(String language) {
        // Unlike scanBookmarks, this always matches language, even when the app is not
        // multilingual, so it only removes rows whose language equals the argument.
        boolean success;
        SQLiteDatabase db = this.getWritableDatabase();
        long deletedResult = db.delete(tbl_bookmarks, tbl_bookmarks_col_chapterNumber + " IS NULL and " + tbl_col_language + "=?", selectionArgs(language));
        closeDB(db);
        if (deletedResult == -1)
            success = false;
        else
            success = true;

        return success;
    }

    /**
     * Method which deletes note rows of the given language that have no chapter number.
     */
    public synchronized boolean scanNotes(String language) {
        // Removes note rows with a NULL chapter number for the given language, whatever the
        // multilingual flag.
        boolean success;
        SQLiteDatabase db = this.getWritableDatabase();
        long deletedResult = db.delete(tbl_notes, tbl_notes_col_chapterNumber + " IS NULL and " + tbl_col_language + "=?", selectionArgs(language));
        closeDB(db);
        if (deletedResult == -1)
            success = false;
        else
            success = true;
        return success;
    }

    /**
     * Method which deletes note rows of the given language that have no chapter number.
     */
    public synchronized boolean scanToolNotes(String language) {
        // Runs the same delete as scanNotes, including the language match. There is no type
        // filter, so guideline and tool notes are both affected.
        boolean success;
        SQLiteDatabase db = this.getWritableDatabase();
        long deletedResult = db.delete(tbl_notes, tbl_notes_col_chapterNumber + " IS NULL and " + tbl_col_language + "=?", selectionArgs(language));
        closeDB(db);
        if (deletedResult == -1)
            success = false;
        else
            success = true;
        return success;
    }


    /**
     * *********************** Backup, Sync And Export methods ****************************************
     */
    private JSONArray exportBookmarks() {
        // Collects every guideline-type bookmark (itemType '1') into a JSON array, one node per
        // row, with an empty chapter_name.
        JSONArray output = new JSONArray();

        // The variable named db is actually a Cursor. Only the cursor is closed afterwards, and
        // the readable database stays open in the helper.
        Cursor db = this.getReadableDatabase().query(tbl_bookmarks,
                new String[]{tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_guidelineID, tbl_col_time_stamp},
                tbl_bookmarks_col_itemType + "='1'",
                null, null, null, null);

        while (db.moveToNext()) {
            // The three columns are read by position: 0 is chapterNumber, 1 is guidelineID and 2
            // is timeStamp as a long, matching the projection order above.
            output.put(makeExportNode("",
                    db.getString(0),
                    db.getString(1),
                    db.getLong(2)));
        }
        db.close();

        return output;
    }

    /**
     * Same as exportBookmarks for guideline-type notes, with the note text taken from column 3 as
     * notes_text.
     */
    private JSONArray exportNotes() {
        JSONArray output = new JSONArray();

        Cursor db = this.getReadableDatabase().query(tbl_notes,
                new String[]{tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID, tbl_col_time_stamp, tbl_notes_col_noteText},
                tbl_notes_col_itemType + "='1'",
                null, null, null, null);

        while (db.moveToNext()) {
            output.put(makeExportNode("",
                    db.getString(0),
                    db.getString(1),
                    db.getLong(2),
                    db.getString(3)));
        }
        db.close();

        return output;
    }

    /**
     * Tool-type bookmarks (itemType '2'), exported in the same node format as exportBookmarks.
     */
    private JSONArray exportToolBookmarks() {
        JSONArray output = new JSONArray();

        Cursor db = this.getReadableDatabase().query(tbl_bookmarks,
                new String[]{tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_guidelineID, tbl_col_time_stamp},
                tbl_bookmarks_col_itemType + "='2'",
                null, null, null, null);

        while (db.moveToNext()) {
            output.put(makeExportNode("",
                    db.getString(0),
                    db.getString(1),
                    db.getLong(2)));
        }
        db.close();

        return output;
    }

    /**
     * Tool-type notes (itemType '2'), exported with their text like exportNotes.
     */
    private JSONArray exportToolNotes() {
        JSONArray output = new JSONArray();

        Cursor db = this.getReadableDatabase().query(tbl_notes,
                new String[]{tbl_notes_col_chapterNumber, tbl_notes_col_guidelineID, tbl_col_time_stamp, tbl_notes_col_noteText},
                tbl_notes_col_itemType + "='2'",
                null, null, null, null);

        while (db.moveToNext()) {
            output.put(makeExportNode("",
                    db.getString(0),
                    db.getString(1),
                    db.getLong(2),
                    db.getString(3)));
        }
        db.close();

        return output;
    }

    private JSONObject makeExportNode(String chapter, String product, String htmlPage, long time) {
        // A JSONException while filling the object is printed, and the partly filled object is
        // still returned.
        JSONObject object = new JSONObject();

        try {
            object.put("chapter_name", chapter);
            object.put("htmlPage", htmlPage);
            object.put("product_no", product);
            object.put("timestamp", time);
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        }

        return object;
    }

    private JSONObject makeExportNode(String chapter, String product, String htmlPage, long time, String text) {
        // Builds the common fields first, then adds notes_text. A failure on that key leaves the
        // other fields in place.
        JSONObject object = makeExportNode(chapter, product, htmlPage, time);

        try {
            object.put("notes_text", text);
        } catch (JSONException jEx) {
            jEx.printStackTrace();
        }

        return object;
    }

    private JSONObject exportDatabaseForSync(String emailAddress) {
        JSONObject output = new JSONObject();

        try {
            // The four arrays go under fixed keys, which anything reading the sync payload depends
            // on.
            output.put("BookmarksBackup", exportBookmarks());
            output.put("NotesBackup", exportNotes());
            output.put("ToolsBookmarksBackup", exportToolBookmarks());
            output.put("ToolsNotesBackup", exportToolNotes());

            String key = "<device id>";
            output.put("deviceKey", key);
            // Build.MODEL is the device's model name as reported by the platform.
            output.put("deviceName", Build.MODEL);

            output.put("emailAddress", emailAddress);
        } catch (JSONException jsonEx) {
            jsonEx.printStackTrace();
        }

        return output;
    }

    public ArrayList<BookmarkItem> giveLastBookmarks(int numberOfBookmarks) {
        // Returns up to numberOfBookmarks single-page items, walking bookmark rows in reverse of
        // the order the query returns them. Rows for guidelines that are not downloaded are
        // skipped without counting toward the limit.
        ArrayList<BookmarkItem> bookmarks = null;
        BookmarkItem bmNode = null;
        bookmarks = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        mCursor2 = db.query(tbl_bookmarks,
                new String[]{tbl_bookmarks_col_guidelineID, tbl_bookmarks_col_chapterNumber, tbl_bookmarks_col_chapterName}, null, null, null, null,
                null);

        // glnReqd is the limit and glnUID counts the rows that produced an item, whether or not
        // that item was kept.
        int glnReqd = numberOfBookmarks, glnUID = 0;

        // Walk the bookmarks from the newest (last) row backwards.
        if (mCursor2 != null && mCursor2.moveToLast()) {
            // The loop exits through the break once the count reaches the limit, or when
            // moveToPrevious finds no earlier row.
            do {
                if (glnUID < glnReqd) {

                    bmNode = null;
                    // Column 0 is the guideline id in this query's projection.
                    if (isGlDownloaded(mCursor2.getString(0))) {
                        bmNode = new BookmarkItem();
                        bmNode.setNodeType(1);
                        // Every item here is given item type 1, whatever type the stored row has.
                        bmNode.setItemType(1);
                        bmNode.setGuidelineID(mCursor2.getString(0));

                        ToolTOCItemDesign toolTOCItemDesign = ToolTOCItemDesign.getInstance(context);
                        if (toolTOCItemDesign != null) {
                            bmNode.setParentBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                            bmNode.setChildBgDrawble(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getListItemBgColor()[0]);
                            bmNode.setParentTxtColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                            bmNode.setChildTextColor(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextColor());
                            bmNode.setChildFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                            bmNode.setParentFontFamily(toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getTextFontFamily());
                            bmNode.colorCodeParent = toolTOCItemDesign.getNavigationBarColorsArrayList().get(1).getColorCode();
                        }

                        bmNode.setBookmarkChapterHtmlPageNumber(new ArrayList<String>());
                        bmNode.setBookmarkChapterNameList(new ArrayList<String>());
                        bmNode.setBookmarkChapterDeleteStatus(new ArrayList<Integer>());
                        bmNode.setDeletedGroup(0);

                        try {
                            String prevPageName = mCursor2.getString(1);
                            TocItem tocItemObj = null;
                            // A startsWith test, not the contains test used elsewhere. Only names
                            // beginning with "interactive" go to the tool index, and all other
                            // names go to the content index.
                            if (prevPageName.startsWith("interactive")) {
                                tocItemObj = DynamicTocLoader.getIndexToolItemHashMap().get(prevPageName);
                            } else {
                                tocItemObj = DynamicTocLoader.getIndexTOCItemHashMap().get(prevPageName);
                            }
                            // An index entry with an empty header still gets its page and flag
                            // added, but no name, so the item is dropped below.
                            if (tocItemObj != null) {
                                if (tocItemObj.getLastbarHeader() != null && tocItemObj.getLastbarHeader().length() > 0) {
                                    bmNode.getBookmarkChapterNameList().add(tocItemObj.getLastbarHeader());
                                }
                                bmNode.getBookmarkChapterHtmlPageNumber().add(prevPageName);
                                bmNode.getBookmarkChapterDeleteStatus().add(0);
                            }
                        } catch (Exception refEx) {
                            LogCatManager.printLog(refEx);
                        }

                    }


                    // Example with a limit of 3, walking backwards: A is downloaded and resolved,
                    // so it is kept and counted; B is not downloaded and is skipped uncounted; C
                    // is downloaded but unresolved, so it is counted but dropped; D is resolved,
                    // kept and counted; the walk then stops with two items returned.
                    if (bmNode != null) {
                        if (bmNode.getBookmarkChapterNameList().size() != 0) {
                            bookmarks.add(bmNode);
                        }
                        glnUID++;
                    }
                } else
                    break;
            } while (mCursor2.moveToPrevious());

        }
        closeCursor(mCursor2);
        closeDB(db);

        return bookmarks;
    }

    /**
     * **************************** Subject Area Registration Methods *************************************************
     */

    /**
     * Method used to register subject area data in Database.
     *
     * @param status - status to save state.
     */
    public void registerSubjectArea(int status) {


        // Runs the last statement of the schema list, then inserts a row holding status. Each call
        // adds another row, and isSubjectAreaRegistered reads only the first.
        SQLiteDatabase db = this.getWritableDatabase();
        // The last schema statement is executed directly on this handle before the insert, in
        // addition to when onCreate runs it.
        db.execSQL(ReadNBDataBaseSchema.getInstance(context).getTableList().get(ReadNBDataBaseSchema.getInstance(context).getTableList().size() - 1));
        ContentValues values = new ContentValues();
        values.put(tbl_registered, status);
        db.insert(tbl_subjectAreaRegistered, null, values);
        closeCursor(mCursor);
        closeDB(db);

    }

    /**
     * Method used to check whether subject area is registered or not.
     */
    public synchronized boolean isSubjectAreaRegistered() {
        // Registered means the first row's status equals 1. An empty table, a status other than 1,
        // or a failing query all give false.
        boolean flag;
        int status = 0;
        try {

            SQLiteDatabase sqliteDB = getWritableDatabase();
            mCursor2 = sqliteDB.query(tbl_subjectAreaRegistered, new String[]{tbl_registered}, null, null, null, null, null);

            // Only the first row returned is read, so a later registerSubjectArea row does not
            // change the answer.
            if (mCursor2 != null &&
                    mCursor2.moveToFirst()) {
                status = mCursor2.getInt(mCursor2.getColumnIndex(tbl_registered));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        mCursor2.close();
        if (status == 1) {
            flag = true;
        } else {
            flag = false;
        }

        return flag;
    }


    /**
     * Delegates to HomeScreenDatabaseHandler. The list builders above iterate this list, so its
     * order is the order of guidelines in their results.
     */
    private ArrayList<GuidelineItem> getAllDownloadedGuidelines() {
        return HomeScreenDatabaseHandler.getInstance(context).getAllDownloadedGuidelines();
    }

    /**
     * Returns HomeScreenDatabaseHandler's table-of-contents guidelines. No method shown here calls
     * it.
     */
    public ArrayList<GuidelineItem> getAllTocDownloadedGuidelines() {
        return HomeScreenDatabaseHandler.getInstance(context).getAllTOCGuidelines();
    }

    /**
     * Used by giveLastBookmarks to skip bookmarks of guidelines that are not downloaded.
     */
    private boolean isGlDownloaded(String productNumber) {

        return HomeScreenDatabaseHandler.getInstance(context).isGuidelineDownloaded(productNumber);
    }

    /**********************Testing DB Values******************************/

    public ArrayList<Cursor> getData(String Query){
        //get writable database
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        // Runs an arbitrary SQL string and returns two cursors. Entry 0 holds the result when it
        // has rows, and entry 1 holds a one-column message cursor reading "Success" or the error
        // message.
        String[] columns = new String[] { "message" };
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor messageCursor= new MatrixCursor(columns);
        // Both slots start as null, so callers can always index 0 and 1. Entry 0 stays null for a
        // query that returns no rows or fails.
        alc.add(null);
        alc.add(null);
        try{
            String maxQuery = Query ;
            //execute the query results will be save in Cursor c
            Cursor c = sqlDB.rawQuery(maxQuery, null);

            //add value to messageCursor
            messageCursor.addRow(new Object[] { "Success" });

            alc.set(1,messageCursor);
            // A query with no rows leaves entry 0 null. Only a non-empty result is stored, already
            // moved to its first row.
            if (null != c && c.getCount() > 0) {


                alc.set(0,c);
                c.moveToFirst();

                return alc ;
            }
            return alc;
        } catch(SQLException sqlEx){
            // An SQLException is logged and its message becomes the message cursor's single row,
            // so callers read the error from entry 1.
            Log.d("printing exception", sqlEx.getMessage());
            //if any exceptions are triggered save the error message to cursor an return the arraylist
            messageCursor.addRow(new Object[] { ""+sqlEx.getMessage() });
            alc.set(1,messageCursor);
            return alc;
        } catch(Exception ex){

            // Any other exception is handled the same way.
            Log.d("printing exception", ex.getMessage());

            //if any exceptions are triggered save the error message to cursor an return the arraylist
            messageCursor.addRow(new Object[] { ""+ex.getMessage() });
            alc.set(1,messageCursor);
            return alc;
        }
    }



}
