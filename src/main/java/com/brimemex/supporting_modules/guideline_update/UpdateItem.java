package com.brimemex.supporting_modules.guideline_update;

/**
 * One content update as the update table holds it: its id, text, type and description, the
 * release date, the date it was downloaded (empty until then) and the address of its zip.
 */
public class UpdateItem {

	public String updateID;
	public String updateText;
	public boolean isDownloaded;
	public String updateType;
	public String updateDescription;
	public String updateReleaseDate;
	public String updateDownloadDate;
	public String zipPath;

	public String getUpdateID() {
		return updateID;
	}

	public String getUpdateText() {
		return updateText;
	}

	public String getUpdateType() {
		return updateType;
	}

	public String getUpdateDownloadDate() {
		return updateDownloadDate;
	}

	public String getZipPath() {
		return zipPath;
	}
}
