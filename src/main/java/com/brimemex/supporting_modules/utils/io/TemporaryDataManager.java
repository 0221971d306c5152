/*
 * Values are stored under string keys, either as text rows in a one-table SQLite database or in a
 * SharedPreferences file, and the constructor used fixes which: exactly one of helper and
 * preferences is non-null, and every getter and setter branches on preferences. In database mode
 * every value, whatever its type, is stored as its String.valueOf text and parsed back on read. In
 * preferences mode the setters share one lazily made editor, which commit applies and then
 * discards.
 */
package com.brimemex.supporting_modules.utils.io;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A small key/value store with two backings.
 * <ul>
 * <li>{@link #TemporaryDataManager(Context)}: rows of the app's "TemporaryData" database. Callers
 * wrap their reads and writes in {@link #connectDB()} and {@link #closeDB()}; a read or write made
 * while not connected opens the database for that one call. Writes are stored at once.</li>
 * <li>{@link #TemporaryDataManager(Context, String)}: the SharedPreferences file of that name.
 * Writes are kept until {@link #commit()}.</li>
 * </ul>
 * Absent keys read as 0, false or "".
 */
public class TemporaryDataManager {
    private static final String DATABASE_NAME = "TemporaryData";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "temporary_data";
    private static final String COLUMN_KEY = "data_key";
    private static final String COLUMN_VALUE = "data_value";
    private static final String BASE_PATH_CHANGED = "base_path_changed";

    /**
     * Non-null only in database mode; db is the connection opened by connectDB, which read and
     * write reuse while it is open and otherwise open and close their own.
     */
    private final Helper helper;
    private SQLiteDatabase db;

    private final SharedPreferences preferences;
    /**
     * Created by the first set after construction or after commit, so edits from several setters
     * go out together in one commit; null means nothing is pending.
     */
    private SharedPreferences.Editor editor;

    public TemporaryDataManager(Context context) {
        // The application context keeps the helper from holding on to the caller, which may be an
        // Activity.
        helper = new Helper(context.getApplicationContext());
        preferences = null;
    }

    public TemporaryDataManager(Context context, String preferenceName) {
        helper = null;
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public synchronized void connectDB() {
        // Opens only when there is no open connection, so repeated calls reuse one; in preferences
        // mode it does nothing.
        if (helper != null && (db == null || !db.isOpen())) {
            db = helper.getWritableDatabase();
        }
    }

    public synchronized void closeDB() {
        if (helper != null) {
            // Closing the helper closes the database it handed out; db is cleared so read and
            // write open their own connection until connectDB is called again.
            helper.close();
            db = null;
        }
    }

    /**
     * Stores the pending preference edits. The database store writes at once, so there is
     * nothing to do for it.
     */
    public void commit() {
        if (editor != null) {
            // Stores synchronously on the calling thread; clearing editor makes the next set start
            // a fresh one.
            editor.commit();
            editor = null;
        }
    }

    public int getInt(String key) {
        if (preferences != null) {
            return preferences.getInt(key, 0);
        }
        String value = read(key);
        // Values are text, so a key written by setLong with 3000000000, or by setString with
        // non-numeric text, makes parseInt throw NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public long getLong(String key) {
        if (preferences != null) {
            return preferences.getLong(key, 0);
        }
        String value = read(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    public boolean getBoolean(String key) {
        if (preferences != null) {
            return preferences.getBoolean(key, false);
        }
        // Boolean.parseBoolean gives false for null, so an absent row reads false; only text equal
        // to "true", ignoring case, reads true.
        return Boolean.parseBoolean(read(key));
    }

    public String getString(String key) {
        if (preferences != null) {
            return preferences.getString(key, "");
        }
        String value = read(key);
        return value == null ? "" : value;
    }

    public void setInt(String key, int value) {
        if (preferences != null) {
            edit().putInt(key, value);
        } else {
            write(key, String.valueOf(value));
        }
    }

    public void setLong(String key, long value) {
        if (preferences != null) {
            edit().putLong(key, value);
        } else {
            write(key, String.valueOf(value));
        }
    }

    public void setBoolean(String key, boolean value) {
        if (preferences != null) {
            edit().putBoolean(key, value);
        } else {
            write(key, String.valueOf(value));
        }
    }

    public void setString(String key, String value) {
        if (preferences != null) {
            edit().putString(key, value);
        } else {
            // A null value is stored as SQL NULL, which read returns as null and getString turns
            // into "".
            write(key, value);
        }
    }

    public boolean isBasePathChanged() {
        return getBoolean(BASE_PATH_CHANGED);
    }

    public void setBasePathChanged(boolean changed) {
        setBoolean(BASE_PATH_CHANGED, changed);
        // Committed at once, unlike the other setters, and this also stores any other pending
        // preference edits of this instance; in database mode commit has nothing to do.
        commit();
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    private synchronized String read(String key) {
        // An open connection from connectDB is used and left open; otherwise this call opens one
        // and closes it again in the finally, so a one-off read never leaves the database open.
        boolean connected = db != null && db.isOpen();
        SQLiteDatabase database = connected ? db : helper.getWritableDatabase();
        try {
            Cursor cursor = database.query(TABLE, new String[]{COLUMN_VALUE}, COLUMN_KEY + " = ?",
                    new String[]{key}, null, null, null);
            try {
                // data_key is the primary key, so there is at most one row; an absent key gives
                // null, which the typed getters turn into their defaults.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        } finally {
            if (!connected) {
                helper.close();
            }
        }
    }

    private synchronized void write(String key, String value) {
        boolean connected = db != null && db.isOpen();
        SQLiteDatabase database = connected ? db : helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_KEY, key);
            values.put(COLUMN_VALUE, value);
            // CONFLICT_REPLACE on the primary key replaces the existing row, so setting a key
            // twice keeps only the last value.
            database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            if (!connected) {
                helper.close();
            }
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                    + COLUMN_VALUE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
