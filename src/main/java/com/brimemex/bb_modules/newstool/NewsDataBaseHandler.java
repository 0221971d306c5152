/*
 * Stores news items in a local SQLite database that has two tables with the same columns, one for
 * BB news and one for client news. It also keeps a per-key video-downloading flag in a separate
 * TemporaryDataManager store. Callers upsert items by news id, change read flags, count read and
 * unread rows, and read whole sections back as NewsToolProfile lists. Most methods get a handle
 * through getWritableDatabase, do their work and close the handle before returning. Query cursors
 * pass through the shared mCursor field, which each method overwrites and closes itself.
 */
package com.brimemex.bb_modules.newstool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brimemex.supporting_modules.utils.io.TemporaryDataManager;

import java.util.ArrayList;

/**
 * A SQLiteOpenHelper subclass. The helper creates both tables on the first open and rebuilds them
 * when the version changes.
 */
public class NewsDataBaseHandler extends SQLiteOpenHelper{
	/**
	 * Cursor shared by the query methods. Each one reassigns it and closes it before returning, so
	 * no method can rely on a cursor left by another.
	 */
	private Cursor mCursor;

	/**
	 * Raising this value makes the next open run onUpgrade, which drops and recreates both tables
	 * and so throws away all stored news.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "database_news_tools";
	/**
	 * Key-value store, separate from the SQLite tables, that holds only the video-downloading
	 * flags. It is opened under the same name as the database.
	 */
	private final TemporaryDataManager db;

	/**
	 * Column names of the BB table. The client constants below hold the same strings, so a
	 * constant from either set names the same column in both tables.
	 */
	private static final String tbl_newstool_bb_table_news_items_col_id = "_id";
	private static final String tbl_newstool_bb_table_news_items_col_news_id = "_news_id";
	private static final String tbl_newstool_bb_table_news_items_col_news_section = "_news_section";
	private static final String tbl_newstool_bb_table_news_items_col_news_date = "_news_date";
	private static final String tbl_newstool_bb_table_news_items_col_news_title = "_news_title";
	private static final String tbl_newstool_bb_table_news_items_col_news_description = "_news_description";
	private static final String tbl_newstool_bb_table_news_items_col_news_read_status = "_news_read_status";
	private static final String tbl_newstool_bb_table_news_items_col_news_video_thumb_image = "_news_video_thumbnail";
	private static final String tbl_newstool_bb_table_news_items_col_news_type = "_news_type";
	private static final String tbl_newstool_bb_table_news_items_col_news_video_downloaded_path =  "_news_video_downloaded_device_path";
	private static final String tbl_newstool_bb_table_news_items_col_extra_1 = "_news_extracol_1";
	private static final String tbl_newstool_bb_table_news_items_col_extra_2 = "_news_extracol_2";
	private static final String tbl_newstool_bb_table_news_items_col_extra_3 = "_news_extracol_3";

	/**
	 * Table holding BB news. All BB-side methods query and update it through the constants above.
	 */
	private static final String tbl_newstool_bb_table_news_items = "newstool_bb_news_items";
	/***************************News Table start***********************************************/

	private static final String tbl_newstool_bb_table_news_items_create_statement = "create table " + tbl_newstool_bb_table_news_items+ " ("
			+ tbl_newstool_bb_table_news_items_col_id + " integer primary key autoincrement, "
			+ tbl_newstool_bb_table_news_items_col_news_id + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_section + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_date + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_title + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_description + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_type + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_video_thumb_image + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_video_downloaded_path + " text null, "
			+ tbl_newstool_bb_table_news_items_col_news_read_status + " integer, "
			+ tbl_newstool_bb_table_news_items_col_extra_1 + " text null, "
			+ tbl_newstool_bb_table_news_items_col_extra_2 + " text null, "
			+ tbl_newstool_bb_table_news_items_col_extra_3 + " text null " + 
	");";


	/*************News Table end******************************************/


	private static final String tbl_newstool_client_table_news_items_col_id = "_id";
	/**
	 * Client-table column names. Each string equals its BB counterpart, so the two create
	 * statements build identical layouts.
	 */
	private static final String tbl_newstool_client_table_news_items_col_news_id = "_news_id";
	private static final String tbl_newstool_client_table_news_items_col_news_section = "_news_section";
	private static final String tbl_newstool_client_table_news_items_col_news_date = "_news_date";
	private static final String tbl_newstool_client_table_news_items_col_news_title = "_news_title";
	private static final String tbl_newstool_client_table_news_items_col_news_description = "_news_description";
	private static final String tbl_newstool_client_table_news_items_col_news_read_status = "_news_read_status";
	private static final String tbl_newstool_client_table_news_items_col_news_video_thumb_image = "_news_video_thumbnail";
	private static final String tbl_newstool_client_table_news_items_col_news_type = "_news_type";
	private static final String tbl_newstool_client_table_news_items_col_news_video_downloaded_path =  "_news_video_downloaded_device_path";
	private static final String tbl_newstool_client_table_news_items_col_extra_1 = "_news_extracol_1";
	private static final String tbl_newstool_client_table_news_items_col_extra_2 = "_news_extracol_2";
	private static final String tbl_newstool_client_table_news_items_col_extra_3 = "_news_extracol_3";

	/**
	 * Table holding client news, used by the client upsert, the client reader, the counts and the
	 * read-status methods when they are pointed at the client side.
	 */
	private static final String tbl_newstool_client_table_news_items = "newstool_client_news_items";
	/***************************News Client Table start***********************************************/

	private static final String tbl_newstool_client_table_news_items_create_statement = "create table " + tbl_newstool_client_table_news_items+ " ("
			+ tbl_newstool_client_table_news_items_col_id + " integer primary key autoincrement, "
			+ tbl_newstool_client_table_news_items_col_news_id + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_section + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_date + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_title + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_description + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_type + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_video_thumb_image + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_video_downloaded_path + " text null, "
			+ tbl_newstool_client_table_news_items_col_news_read_status + " integer, "
			+ tbl_newstool_client_table_news_items_col_extra_1 + " text null, "
			+ tbl_newstool_client_table_news_items_col_extra_2 + " text null, "
			+ tbl_newstool_client_table_news_items_col_extra_3 + " text null " + 
	");";


	/*************News Client Table end******************************************/

	public NewsDataBaseHandler(Context context) {
		// The null factory gives default cursors. The version passed here decides whether onCreate
		// or onUpgrade runs when getWritableDatabase first opens the file.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// The flag store is set up here at construction. The SQLite file is only opened on the
		// first getWritableDatabase call.
		db = new TemporaryDataManager(context,DATABASE_NAME);
	}

	/**
	 * Runs only when the database file does not exist yet. It creates both tables so every later
	 * query finds them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(tbl_newstool_bb_table_news_items_create_statement);
		db.execSQL(tbl_newstool_client_table_news_items_create_statement);
	}

	/**
	 * Ignores the version numbers and rebuilds from scratch. Both tables are dropped, together
	 * with their items, read flags and video paths, and onCreate recreates them empty. Flags in
	 * the TemporaryDataManager store are not touched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + tbl_newstool_bb_table_news_items);
		db.execSQL("drop table if exists " + tbl_newstool_client_table_news_items);
		onCreate(db);
	}
	/**
	 * Closes a query cursor and accepts null without error.
	 */
	private void closeCursor(Cursor cursor){		
		if(cursor!=null)cursor.close();		
	}
	/**
	 * Closes the handle got from getWritableDatabase. The next getWritableDatabase call opens the
	 * database again, which is why every method fetches its own handle instead of keeping one.
	 */
	private void closeDB(SQLiteDatabase mSQliteDatabase){	
		mSQliteDatabase.close();		
	}
	/*********************************************************News Table Start****************/
	/*
	 * @param newsID 
	 * @param newsSection 
	 * @param newsDate 
	 * @param newsTitle 
	 * @param newsDescription 
	 * @param newsType 0=Text, 1=Video
	 * @param newsThumbnailPath 
	 * @param oldNewsArrayList previously loaded items, used to keep their read status
	 * This method will add new news items if its not exists otherwise it will update its news items
	 */
	synchronized long addNewsToolNewsItem(ArrayList<NewsToolProfile> oldNewsArrayList, String newsID, String newsSection, String newsDate,
			String newsTitle, String newsDescription, String newsType, String newsThumbnailPath, String newsVideoDownloadedPath, boolean newsReadStatus) {
	
		// Holds an update count on one path and the new row id on the insert path, where -1 means
		// the insert failed. So the caller gets 1 for one updated row, and also 1 for the first
		// insert into an empty table.
		long rowsUpdated =0;
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		// Existence check: if any row already has this news id, the item is updated; otherwise a
		// new row is inserted.
		mCursor= mSQliteDatabase.query(tbl_newstool_bb_table_news_items, null,
				tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)}, null, null, null);
		// The stored read status comes only from oldNewsArrayList. It stays unread when the list
		// is null, empty or has no matching id.
		boolean oldStatus=false;
		if(oldNewsArrayList!=null && oldNewsArrayList.size()>0){
		for(int i=0;i<oldNewsArrayList.size();i++){
			// Ids match case-insensitively and the scan does not stop at a match, so the last
			// matching entry wins. Example: a list with "A1" marked read and then "a1" marked
			// unread gives unread for newsID "a1".
			if(oldNewsArrayList.get(i).getId().equalsIgnoreCase(newsID)){
				oldStatus=oldNewsArrayList.get(i).isIsvisited();
			}
		}
		}
		 
		// Update path: only the listed columns change, so a downloaded video path already stored
		// for this id is kept across refreshes.
		if (mCursor.moveToFirst()) {
			ContentValues values = new ContentValues();
			values.put(tbl_newstool_bb_table_news_items_col_news_id, newsID);
			values.put(tbl_newstool_bb_table_news_items_col_news_section, newsSection);
			values.put(tbl_newstool_bb_table_news_items_col_news_date, newsDate);
			values.put(tbl_newstool_bb_table_news_items_col_news_title, newsTitle);
			values.put(tbl_newstool_bb_table_news_items_col_news_description, newsDescription);
			values.put(tbl_newstool_bb_table_news_items_col_news_type, newsType);
			// The boolean is written as the integer 1 or 0, which is the form the count and list
			// queries compare against.
			values.put(tbl_newstool_bb_table_news_items_col_news_read_status, (oldStatus ? 1:0));
			values.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
			rowsUpdated = mSQliteDatabase.update(tbl_newstool_bb_table_news_items, values,
					tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)});
		} else {
			// Insert path: the downloaded-path column and the three extra columns are left null in
			// the new row.
			ContentValues values = new ContentValues();
			values.put(tbl_newstool_bb_table_news_items_col_news_id, newsID);
			values.put(tbl_newstool_bb_table_news_items_col_news_section, newsSection);
			values.put(tbl_newstool_bb_table_news_items_col_news_date, newsDate);
			values.put(tbl_newstool_bb_table_news_items_col_news_title, newsTitle);
			values.put(tbl_newstool_bb_table_news_items_col_news_description, newsDescription);
			values.put(tbl_newstool_bb_table_news_items_col_news_type, newsType);
			values.put(tbl_newstool_bb_table_news_items_col_news_read_status, (oldStatus ? 1:0));
			values.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
			rowsUpdated = mSQliteDatabase.insert(tbl_newstool_bb_table_news_items, null, values);
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return rowsUpdated;
	}

	/*
	 * Same as addNewsToolNewsItem, but for the client news table
	 */
	public long addNewsToolNewsItemClient(ArrayList<NewsToolProfile> oldNewsArrayList, String newsID, String newsSection, String newsDate,
			String newsTitle, String newsDescription, String newsType, String newsThumbnailPath, String newsVideoDownloadedPath, boolean newsReadStatus) {

		// Mirrors addNewsToolNewsItem step for step against the client table. It has the same
		// return meaning (update count or new row id) and takes read status from oldNewsArrayList
		// in the same way. Unlike that method it is public and not synchronized.
		long rowsUpdated =0;
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		mCursor= mSQliteDatabase.query(tbl_newstool_client_table_news_items, null,
				tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)}, null, null, null);
		boolean oldStatus=false;
		if(oldNewsArrayList!=null && oldNewsArrayList.size()>0){
		for(int i=0;i<oldNewsArrayList.size();i++){
			// Case-insensitive match, and the last match wins, as in the BB upsert.
			if(oldNewsArrayList.get(i).getId().equalsIgnoreCase(newsID)){
				oldStatus=oldNewsArrayList.get(i).isIsvisited();
			}
		}
		}

		// Existing client rows keep their stored downloaded video path, because that column is not
		// in the update values.
		if (mCursor.moveToFirst()) {
			ContentValues values = new ContentValues();
			values.put(tbl_newstool_client_table_news_items_col_news_id, newsID);
			values.put(tbl_newstool_client_table_news_items_col_news_section, newsSection);
			values.put(tbl_newstool_client_table_news_items_col_news_date, newsDate);
			values.put(tbl_newstool_client_table_news_items_col_news_title, newsTitle);
			values.put(tbl_newstool_client_table_news_items_col_news_description, newsDescription);
			values.put(tbl_newstool_client_table_news_items_col_news_type, newsType);
			values.put(tbl_newstool_client_table_news_items_col_news_read_status, (oldStatus ? 1:0));
			values.put(tbl_newstool_client_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
			rowsUpdated = mSQliteDatabase.update(tbl_newstool_client_table_news_items, values,
					tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)});
		} else {
			ContentValues values = new ContentValues();
			values.put(tbl_newstool_client_table_news_items_col_news_id, newsID);
			values.put(tbl_newstool_client_table_news_items_col_news_section, newsSection);
			values.put(tbl_newstool_client_table_news_items_col_news_date, newsDate);
			values.put(tbl_newstool_client_table_news_items_col_news_title, newsTitle);
			values.put(tbl_newstool_client_table_news_items_col_news_description, newsDescription);
			values.put(tbl_newstool_client_table_news_items_col_news_type, newsType);
			values.put(tbl_newstool_client_table_news_items_col_news_read_status, (oldStatus ? 1:0));
			values.put(tbl_newstool_client_table_news_items_col_news_video_thumb_image, newsThumbnailPath);
			rowsUpdated = mSQliteDatabase.insert(tbl_newstool_client_table_news_items, null, values);
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return rowsUpdated;
	}
	

	/*
	 * @param newsID 
	 * @param newsThumbnailBitmapBytes Video thumbnail path 
	 * This method will update video thumbnail image path
	 */
	private int updateNewsVideoThumbnail(String newsID, String newsThumbnailBitmapBytes) {
		// Sets only the thumbnail column of BB rows with this news id and leaves the rest of the
		// item as stored. No client row is changed.
		SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
		int rowsUpdated = 0;
		ContentValues values = new ContentValues();
		values.put(tbl_newstool_bb_table_news_items_col_news_video_thumb_image, newsThumbnailBitmapBytes);
		rowsUpdated = mSQliteDatabase.update(tbl_newstool_bb_table_news_items, values,
				tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)});
		closeDB(mSQliteDatabase);
		// The log line records whether any row matched. Zero means no BB item has this id.
		if (rowsUpdated > 0) {
			Log.i("BB_News", "Video thumbnail updated for news id:" + newsID);
		} else {
			Log.i("BB_News", "Video thumbnail not updated for news id:" + newsID);
		}
		return rowsUpdated;
	}

	/*
	 * @param newsID 
	 * @param newsVideoDownlaodedPath Video path on the device 
	 * This method will update the downloaded video path of a news item
	 */
	int updateNewsVideoDownloadedPath(String newsID, String newsVideoDownlaodedPath) {
		// Writes the device path for the BB item with this id. It returns the number of rows
		// changed, which is 0 when no such item exists. Client rows are not touched.
		int rowsUpdated = 0;
		SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path, newsVideoDownlaodedPath);
		rowsUpdated = mSQliteDatabase.update(tbl_newstool_bb_table_news_items, values,
				tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)});
		closeDB(mSQliteDatabase);
		return rowsUpdated;
	}

	/**
	 * Matches on the stored path instead of the id, so every BB row that shares oldVideoPath is
	 * repointed at once. For example, if two items store the same file, both get the new path and
	 * the method returns 2. Rows whose path is SQL NULL never satisfy the equality, so items
	 * without a download stay unchanged.
	 */
	public int updateNewsVideoDownloadedPathByPath(String oldVideoPath, String newsVideoDownlaodedPath) {
		int rowsUpdated = 0;
		SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path, newsVideoDownlaodedPath);
		rowsUpdated = mSQliteDatabase.update(tbl_newstool_bb_table_news_items, values,
				tbl_newstool_bb_table_news_items_col_news_video_downloaded_path + "=?", new String[]{String.valueOf(oldVideoPath)});
		closeDB(mSQliteDatabase);
		return rowsUpdated;
	}

	/*
	 * @param newsID 
	 * This method will return the downloaded video path on the device
	 */
	public String getNewsVideoDownloadedPath(String newsID) {
		// Returns null both when no BB item has this id and when the item exists with no stored
		// path, so the result alone cannot tell these apart.
		SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
		String newsVideoPath = null;
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items,
				new String[] { tbl_newstool_bb_table_news_items_col_news_video_downloaded_path },
				tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)}, null, null, null);
		if (mCursor.moveToFirst()) {
			// Index 0 is the only column in the projection.
			newsVideoPath = mCursor.getString(0);
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return newsVideoPath;
	}

	/*
	 * @param newsID
	 * @param from 0=BB table, otherwise client table
	 * This method will update read status of news item
	 */
	public synchronized int updateNewsReadStatus(String newsID,int from, boolean newsReadStatus) {
		// Any value of from other than 0 selects the client table, so 1, 2 or -1 all update client
		// rows. The boolean is bound as 1 or 0, the same integers the upsert methods write.
		int rowsUpdated = 0;
		SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
		if(from==0){
		ContentValues values = new ContentValues();
		values.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsReadStatus);
		rowsUpdated = mSQliteDatabase.update(tbl_newstool_bb_table_news_items, values,
				tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)});
		closeDB(mSQliteDatabase);
		}else{
			ContentValues values = new ContentValues();
			values.put(tbl_newstool_client_table_news_items_col_news_read_status, newsReadStatus);
			rowsUpdated = mSQliteDatabase.update(tbl_newstool_client_table_news_items, values,
					tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)});
			closeDB(mSQliteDatabase);
		}
		return rowsUpdated;
	}
	
	/**
	 * Marks every item of one section, using from as both the table selector and the section
	 * number. from 0 means BB section 0; any other value updates the client items whose section
	 * equals from.
	 */
	public synchronized int updateAllNewsReadStatus(int from, boolean newsReadStatus) {
		int rowsUpdated = 0;
		// The returned handle is not kept. The list helpers called below open and close their own.
		this.getWritableDatabase();
		if(from==0){
			// update each record separately
			ArrayList<NewsToolProfile> bbNews =getAllNewsItemsBB(from);
			if(bbNews!=null){
				for(int i=0;i<bbNews.size();i++){
					SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put(tbl_newstool_bb_table_news_items_col_news_read_status, newsReadStatus);
					// rowsUpdated is overwritten on each pass. The value returned is the count
					// from the last item's update, or 0 when the section has no items.
					rowsUpdated = mSQliteDatabase.update(tbl_newstool_bb_table_news_items, values,
							tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(bbNews.get(i).getId())});
					closeDB(mSQliteDatabase);
				}
			}
			}else{
			// Client rows are chosen by section equal to from. For example, from 2 updates only
			// client items stored with section '2'.
			ArrayList<NewsToolProfile> clientNews =getAllNewsItemsClient(from);
			if(clientNews!=null){
				for(int i=0;i<clientNews.size();i++){
					SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put(tbl_newstool_client_table_news_items_col_news_read_status, newsReadStatus);
					rowsUpdated = mSQliteDatabase.update(tbl_newstool_client_table_news_items, values,
							tbl_newstool_client_table_news_items_col_news_id + "=?", new String[]{String.valueOf(clientNews.get(i).getId())});
					closeDB(mSQliteDatabase);
				}
			}
		}
		return rowsUpdated;
	}
	
	/*
	 * @param newsID 
	 * This method will return the read status of a news item
	 */
	synchronized int getNewsReadStatus (String newsID) {
		// Returns the stored integer, 1 for read and 0 for unread. It also returns 0 when no BB
		// item has this id.
		int newsReadStatus = 0 ;
		SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items, null,
				tbl_newstool_bb_table_news_items_col_news_id + "=?", new String[]{String.valueOf(newsID)}, null, null, null);
		if (mCursor.moveToFirst()) {
			// The column is looked up by name because the query projects every column.
			newsReadStatus = mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_read_status));
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return newsReadStatus;
	}

	/*
	 * This method will mark the news items of the given section as read (flag false: section 0, true: section 1)
	 */
	public int setNewsRead(boolean flag) {
		// Marks as read every BB item whose section is '1' when flag is true, or '0' when flag is
		// false. Section is a text column, so it is compared with the quoted string.
		int rowsUpdated = 0 ;
		SQLiteDatabase mSQliteDatabase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(tbl_newstool_bb_table_news_items_col_news_read_status, 1);
		rowsUpdated = mSQliteDatabase.update(tbl_newstool_bb_table_news_items, values,
				tbl_newstool_bb_table_news_items_col_news_section+ "='" + (flag ? 1 : 0) + "'", null);
		closeDB(mSQliteDatabase);
		return rowsUpdated;
	}
	
	/*
	 * @param newsSection 
	 * This method will return the unread news count of a section
	 */
	public int getNewsUnReadCount(int newsSection) {
		
		// Counts BB rows of the given section whose read status is 0. The quoted '0' matches the
		// integer column because SQLite applies the column's integer affinity to the literal.
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		int unReadNewsCount = 0 ;
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_section + "='" + newsSection + "' and "+tbl_newstool_bb_table_news_items_col_news_read_status+"='"+0+"'", null, null, null, null);
		// getCount gives the number of matching rows. On an empty result moveToFirst fails and the
		// count stays 0.
		if (mCursor.moveToFirst()) {
			unReadNewsCount = mCursor.getCount();
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return unReadNewsCount;
	}

	/*
	 * This method will return the unread news count of both tables
	 */
	public int getAllNewsUnReadCount() {
		// Adds the unread rows of both tables using one handle. The first cursor is closed before
		// the shared field is reused for the second query. Example: 3 unread BB rows and 2 unread
		// client rows give 5.
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		int unReadNewsCount = 0 ;
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_read_status+"='"+0+"'", null, null, null, null);
		if (mCursor != null && mCursor.moveToFirst()) {
			unReadNewsCount = mCursor.getCount();
		}
		closeCursor(mCursor);
		mCursor = mSQliteDatabase.query(tbl_newstool_client_table_news_items, null, tbl_newstool_client_table_news_items_col_news_read_status+"='"+0+"'", null, null, null, null);
		if(mCursor != null && mCursor.moveToFirst()){
			unReadNewsCount+=mCursor.getCount();
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return unReadNewsCount;
	}
	
	/*
	 * This method will return the read news count of both tables
	 */
	public int getAllNewsReadCount() {
		// Same two-table sum as the unread count, but for status 1. It closes the first cursor
		// before running the client query.
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		int readNewsCount = 0 ;
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_bb_table_news_items_col_news_read_status+"='"+1+"'", null, null, null, null);
		if (mCursor != null && mCursor.moveToFirst()) {
			readNewsCount = mCursor.getCount();
		}
		closeCursor(mCursor);
		mCursor = mSQliteDatabase.query(tbl_newstool_client_table_news_items, null, tbl_newstool_client_table_news_items_col_news_read_status+"='"+1+"'", null, null, null, null);
		if(mCursor != null && mCursor.moveToFirst()){
			readNewsCount+=mCursor.getCount();
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return readNewsCount;
	}
	
	/**
	 * Client-only unread count. The += starts from 0, so the result is just the client rows.
	 */
	public int getAllClientNewsUnReadCount() {
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		
		int unReadNewsCount = 0 ;
		mCursor = mSQliteDatabase.query(tbl_newstool_client_table_news_items, null, tbl_newstool_client_table_news_items_col_news_read_status+"='"+0+"'", null, null, null, null);
		if(mCursor != null && mCursor.moveToFirst()){
			unReadNewsCount += mCursor.getCount();
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return unReadNewsCount;
	}
	
	/**
	 * BB-only unread count. The client read-status constant holds the same column name, so the
	 * filter applies to the BB table's column.
	 */
	public int getAllBBNewsUnReadCount() {
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		
		int unReadNewsCount = 0 ;
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items, null, tbl_newstool_client_table_news_items_col_news_read_status+"='"+0+"'", null, null, null, null);
		if (mCursor != null && mCursor.moveToFirst()) {
			unReadNewsCount = mCursor.getCount();
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return unReadNewsCount;
	}
	
	/**
	 * Collects the stored downloaded video paths from the BB table, sorted by news id descending
	 * as text, so "9" comes before "10". Rows whose path is SQL NULL fail the <> comparison and
	 * are left out, as are rows holding the literal text null.
	 */
	public ArrayList<String> getAllVideoList() {
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		ArrayList<String> videoList=new ArrayList<String>();
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items, 
				new String[]{tbl_newstool_bb_table_news_items_col_news_video_downloaded_path}
				, tbl_newstool_bb_table_news_items_col_news_video_downloaded_path+ "<>'"+"null"+"'", null, null, null, tbl_newstool_bb_table_news_items_col_news_id + " DESC");
		// Starting before the first row, moveToNext visits every row. An empty result just yields
		// an empty list.
		while (mCursor.moveToNext()) {
			videoList.add(mCursor.getString(0));
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return videoList;
	}
	
	
	/**
	 * Deletes the BB rows of section from whose ids are not in oldNewsIds, and keeps the listed
	 * ones. A null list deletes nothing. Example: "'a','b'" with from 0 removes every section-0 BB
	 * row except a and b. The client table is never touched.
	 */
	public void deleteOldNews(int from, String oldNewsIds) {
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		if (oldNewsIds != null) {
			ArrayList<String> ids = splitIdList(oldNewsIds);
			StringBuilder placeholders = new StringBuilder();
			// Builds one ? placeholder per parsed id so the ids are bound as values rather than
			// pasted into the SQL. Three ids build "?,?,?".
			for (int i = 0; i < ids.size(); i++) {
				if (i > 0) placeholders.append(',');
				placeholders.append('?');
			}
			// The section number goes last because its ? comes after the NOT IN list in the where
			// clause.
			ArrayList<String> args = new ArrayList<String>(ids);
			args.add(String.valueOf(from));
			mSQliteDatabase.delete(tbl_newstool_bb_table_news_items, tbl_newstool_bb_table_news_items_col_news_id+   " NOT IN(" + placeholders + ") and " + tbl_newstool_bb_table_news_items_col_news_section + "=?", args.toArray(new String[args.size()]));
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
	}

	/**
	 * Splits on commas, trims each part, strips one pair of surrounding single quotes and turns
	 * doubled quotes inside into single ones. Empty parts are dropped. Example: " 'a' , 'b''c' ,,
	 * d" gives a, b'c and d. Commas inside quotes still split the id, since splitting happens
	 * first.
	 */
	private static ArrayList<String> splitIdList(String ids) {
		ArrayList<String> result = new ArrayList<String>();
		for (String part : ids.split(",")) {
			String id = part.trim();
			// The length check stops a lone quote from being stripped to an empty range; it stays
			// as the id '.
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1).replace("''", "'");
			}
			if (id.length() > 0) result.add(id);
		}
		return result;
	}
	
	
	
	/*
	 * @param newsSection 
	 * This method will return all news items
	 */
	synchronized ArrayList<NewsToolProfile> getAllNewsItemsBB(int newsSection) {
		// Builds one NewsToolProfile per BB row of the section, in whatever order the query
		// returns, since there is no ordering clause. The quoted section is compared as text.
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		ArrayList<NewsToolProfile> newsItemsList = new ArrayList<NewsToolProfile>();
		mCursor = mSQliteDatabase.query(tbl_newstool_bb_table_news_items, null,
				tbl_newstool_bb_table_news_items_col_news_section + "='" + newsSection + "'", null, null, null, null);
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				NewsToolProfile newsItem = new NewsToolProfile();
				newsItem.setId(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_id)));
				newsItem.setDate(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_date)));
				newsItem.setTitle(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_title)));
				newsItem.setContent(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_description)));
				// Section is stored as text but read with getInt, so '0' becomes 0.
				newsItem.setSection(mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_section)));
				int isvisited=mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_read_status));
				// Any stored status other than 1, including null read as 0, counts as not visited.
				if(isvisited==1)
					newsItem.setIsvisited(true);
				else 
					newsItem.setIsvisited(false);
				newsItem.setType(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_type)));
				// Only type "1" items get the thumbnail and downloaded path. For other types those
				// fields keep NewsToolProfile's defaults.
				if (newsItem.getType().equals("1")) {
					//type 1 is video
					String bitmapPath = mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_video_thumb_image));
					newsItem.setIconLink(bitmapPath);
					newsItem.setVideoDownloadLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_bb_table_news_items_col_news_video_downloaded_path)));
				}
				newsItemsList.add(newsItem);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return newsItemsList;
	}
	
	/*
	 * @param newsSection 
	 * This method will return all client news items
	 */
	ArrayList<NewsToolProfile> getAllNewsItemsClient(int newsSection) {
		// Same row-to-profile mapping as getAllNewsItemsBB, but over the client table. Unlike that
		// method it is not synchronized.
		SQLiteDatabase mSQliteDatabase=this.getWritableDatabase();
		ArrayList<NewsToolProfile> newsItemsList = new ArrayList<NewsToolProfile>();
		mCursor = mSQliteDatabase.query(tbl_newstool_client_table_news_items, null,
				tbl_newstool_client_table_news_items_col_news_section + "='" + newsSection + "'", null, null, null, null);
		if (mCursor != null && mCursor.moveToFirst()) {
			do {
				NewsToolProfile newsItem = new NewsToolProfile();
				newsItem.setId(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_id)));
				newsItem.setDate(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_date)));
				newsItem.setTitle(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_title)));
				newsItem.setContent(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_description)));
				newsItem.setSection(mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_section)));
				int isvisited=mCursor.getInt(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_read_status));
				if(isvisited==1)
					newsItem.setIsvisited(true);
				else 
					newsItem.setIsvisited(false);
				newsItem.setType(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_type)));
				// Video fields are copied only for type "1", as in the BB reader.
				if (newsItem.getType().equals("1")) {
					//type 1 is video
					String bitmapPath = mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_video_thumb_image));
					newsItem.setIconLink(bitmapPath);
					newsItem.setVideoDownloadLink(mCursor.getString(mCursor.getColumnIndex(tbl_newstool_client_table_news_items_col_news_video_downloaded_path)));
				}
				newsItemsList.add(newsItem);
			} while (mCursor.moveToNext());
		}
		closeCursor(mCursor);
		closeDB(mSQliteDatabase);
		return newsItemsList;
	}
	/*****************************News Table End*******************************************/

	void setVideoDownloading(String imagePartURL) {
		// Sets the flag for this key to true in the separate store and commits it straight away.
		db.setBoolean(imagePartURL, true);
		db.commit();
	}

	/**
	 * Clears the flag when the download ends. The key stays in the store with the value false.
	 */
	void setVideoDownloaded(String imagePartURL) {
		db.setBoolean(imagePartURL,false);
		db.commit();
	}

	/**
	 * Reads the flag directly from the separate store; no SQLite access is involved.
	 */
	boolean isVideoDownloading(String imagePartURL) {
		return db.getBoolean(imagePartURL);
	}

	/**
	 * Takes a snapshot of a section's items, then empties the matching table and returns the
	 * snapshot so callers still have the removed items. Section 0 reads and clears the BB table.
	 * Section 1 reads the client items of section 1 but clears the entire client table, rows of
	 * other sections included. Any other value reads client items and deletes nothing.
	 */
	ArrayList<NewsToolProfile> deleteAllNews(int newsSection) {
		this.getWritableDatabase();
		ArrayList<NewsToolProfile> newsToolProfileArrayList;
		if(newsSection==0)
		     newsToolProfileArrayList=getAllNewsItemsBB(newsSection);
		else
			newsToolProfileArrayList=getAllNewsItemsClient(newsSection);
		// The list helper closed the database, so the delete needs a new handle.
		SQLiteDatabase database=this.getWritableDatabase();
		// Used only for the log lines. It stays -1 when neither delete runs.
		int status=-1;
		if(newsSection==1){
		status = database.delete(tbl_newstool_client_table_news_items, null, null);
		Log.v("News delete Client",status+ " ");
		}
		if(newsSection==0){
			status = database.delete(tbl_newstool_bb_table_news_items, null, null);
			Log.v("News delete BB",status+ " ");
		}
		closeDB(database);
		return newsToolProfileArrayList;
	}

	 
}
