/*
 * Records and reports when the notes and bookmarks database was last backed up, and runs that
 * backup on a background thread when an SD card is present. The time of a backup is kept as
 * separate values in TemporaryDataManager and is formatted as a day/month/year string in
 * dbAckUpDatetime. Reading the stamp first checks the is_auto_backup flag and, if it is set,
 * starts a new backup before reporting.
 */
package com.brimemex.bb_modules.infoview.settings;

import android.content.Context;
import android.widget.Toast;

import com.brimemex.bb_modules.infoview.extra.TemporaryDataManager;
import com.brimemex.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.supporting_modules.utils.io.FileManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SettingBackup {
	private final Context context;
	public boolean isAutoBackup;
	public String dbAckUpDatetime; 
	private GregorianCalendar calendar;
	private final TemporaryDataManager temporaryDataManager;
	private final FileManager fileManager;

	public SettingBackup( final Context context) {
		this.context = context;
		this.temporaryDataManager = new TemporaryDataManager(context);
		this.fileManager = new FileManager(context);
	}

	/**
	 * Left-pads a single digit with a zero, so 7 gives 07 and 12 stays 12.
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	/**
	 * Stores the current time as separate ints. The month is stored 1-based and the hour is the
	 * 12-hour Calendar.HOUR. The backup thread stamps through the same store as the UI thread, so
	 * the store is used by one of them at a time.
	 */
	public synchronized void setDbDateTimeStamp(){
		calendar = new GregorianCalendar();
		Date mDate = new Date();

		temporaryDataManager.connectDB();
		temporaryDataManager.setBoolean("db_date_set", true);
		temporaryDataManager.setInt("db_date", calendar.get(Calendar.DATE));
		temporaryDataManager.setInt("db_month", calendar.get(Calendar.MONTH)+1);
		temporaryDataManager.setInt("db_year", calendar.get(Calendar.YEAR));
		temporaryDataManager.setInt("db_hours", calendar.get(Calendar.HOUR));
		temporaryDataManager.setInt("db_mins", calendar.get(Calendar.MINUTE));
		temporaryDataManager.setInt("db_seconds", calendar.get(Calendar.SECOND));
		temporaryDataManager.closeDB();
		// Day 7 with Calendar.MONTH 2 gives 07/03/ followed by the year.
		dbAckUpDatetime = pad(calendar.get(Calendar.DATE))+"/"+pad(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR);
	}

	public synchronized String getDbDateTimeStamp() throws ResourceNotFoundOrCorruptException{
		temporaryDataManager.connectDB();
		isAutoBackup = temporaryDataManager.getBoolean("is_auto_backup");
		temporaryDataManager.closeDB();
		// The backup started here runs on its own thread. Its setDbDateTimeStamp needs the lock
		// this synchronized method holds, so it can only stamp after this call returns, and the
		// value returned below is the previous stamp.
		if(isAutoBackup){
			periodicBackup();
		}	
		boolean isDbBackupSet = temporaryDataManager.getBoolean("db_date_set");
		// Returns null until some backup has stamped a time at least once.
		if(isDbBackupSet){
			int db_d = temporaryDataManager.getInt("db_date");
			int db_m = temporaryDataManager.getInt("db_month");
			int db_y = temporaryDataManager.getInt("db_year");
			int db_h = temporaryDataManager.getInt("db_hours");
			int db_min = temporaryDataManager.getInt("db_mins");
			int db_s = temporaryDataManager.getInt("db_seconds");
			calendar = new GregorianCalendar(db_y, db_m, db_d, db_h, db_min, db_s);
			dbAckUpDatetime = pad(db_d)+"/"+pad(db_m)+"/"+pad(db_y);
			return dbAckUpDatetime;
		}else {
			return null;
		}
	}

	private void periodicBackup(){
		if (fileManager.ishavingSdCard()) {
			exportData( 0);
		}
	}

	/**
	 * Without an SD card, a short toast is shown and no backup thread starts. periodicBackup
	 * checks for the card first, so only direct callers reach the toast.
	 */
	public void exportData(final int mode) {
		if (fileManager.ishavingSdCard()) {
			new Thread() {
				@Override
				public void run() {
					getNBA(mode);
				}
			}.start();
		} else {
			Toast.makeText(this.context, "No SD card", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Mode 0 stamps the time whatever the backup returns, mode 1 stamps only when the backup
	 * returns 1, and any other mode does nothing.
	 */
	private void getNBA(final int mode) {
		int result = 0;
		switch (mode) {
		case 0:
			fileManager.createNotesBookmarksDbBackup_file();
			setDbDateTimeStamp();
			break;
		case 1:
			result = fileManager.createNotesBookmarksDbBackup_file();
			if(result == 1){
				setDbDateTimeStamp();
			}
			break;
		default:
			break;
		}
	}		
}
