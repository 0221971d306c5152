package com.brimemex.copd_pocket_novartis;

/**
 * Implemented by the host activity: restores the notes and bookmarks backup from the SD card.
 */
public interface onBackupRestoreCall {

	void onBackupRestore();
}
