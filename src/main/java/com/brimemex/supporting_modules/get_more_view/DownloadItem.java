/*
 * Holds the details of one guideline download: its identity, name, download path, language, update
 * texts and dates, and a downloaded flag. As a Parcelable it can be passed between Android
 * components. writeToParcel and the private Parcel constructor handle the same fields in the same
 * order, because Parcel data is read back by position, not by name. Android rebuilds instances
 * through the static CREATOR.
 */
package com.brimemex.supporting_modules.get_more_view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to be used for setting up values that are not available from the server side, and also those needed for
 * downloading and processing, and to make them intact while the downloading process is on.
 * <p>
 * In order to pass on this object as a parameter we implement it to parcelable
 */
public class DownloadItem implements Parcelable {

	// every variable is written to the parcel except for updateType
	public String guidelineID, guidelineName, guidelineLogName,
			onlineDataDownloadPath, glLanguage;
	/**
	 * Unlike the guideline fields above, these are reachable only through their getters and
	 * setters.
	 */
	private String updateID, updateText,
			updateDescription, updateReleaseDate, updateDownloadDate,
			updateType;
	/**
	 * False for a newly constructed item until setIsDownloaded changes it.
	 */
	private boolean isDownloaded;

	public String getGuidelineID() {
		return guidelineID;
	}

	public void setGuidelineID(final String guidelineID) {
		this.guidelineID = guidelineID;
	}

	public String getGuidelineName() {
		return guidelineName;
	}

	public void setGuidelineName(final String guidelineName) {
		this.guidelineName = guidelineName;
	}

	public String getGuidelineLogName() {
		return guidelineLogName;
	}

	public void setGuidelineLogName(final String guidelineLogName) {
		this.guidelineLogName = guidelineLogName;
	}

	public String getOnlineDataDownloadPath() {
		return onlineDataDownloadPath;
	}

	public void setOnlineDataDownloadPath(final String onlineDataDownloadPath) {
		this.onlineDataDownloadPath = onlineDataDownloadPath;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setIsDownloaded(final boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public String getGlLanguage() {
		return glLanguage;
	}

	public void setGlLanguage(final String glLanguage) {
		this.glLanguage = glLanguage;
	}

	public String getUpdateID() {
		return updateID;
	}

	public void setUpdateID(final String updateID) {
		this.updateID = updateID;
	}

	public String getUpdateText() {
		return updateText;
	}

	public void setUpdateText(final String updateText) {
		this.updateText = updateText;
	}

	public String getUpdateDescription() {
		return updateDescription;
	}

	public void setUpdateDescription(final String updateDescription) {
		this.updateDescription = updateDescription;
	}

	public String getUpdateReleaseDate() {
		return updateReleaseDate;
	}

	public void setUpdateReleaseDate(final String updateReleaseDate) {
		this.updateReleaseDate = updateReleaseDate;
	}

	public String getUpdateDownloadDate() {
		return updateDownloadDate;
	}

	public void setUpdateDownloadDate(final String updateDownloadDate) {
		this.updateDownloadDate = updateDownloadDate;
	}

	public String getUpdateType() {
		return updateType;
	}

	public void setUpdateType(final String updateType) {
		this.updateType = updateType;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * Every field starts null, and isDownloaded starts false, until the setters fill them.
	 */
	public DownloadItem() {
		// empty constructor
	}

	/**
	 * Reads ten strings and then one boxed boolean, in exactly the order writeToParcel writes
	 * them. A new field must be added at the same position in both methods, or every later value
	 * shifts into the wrong field.
	 */
	private DownloadItem(final Parcel in) {
		guidelineID = in.readString();
		guidelineName = in.readString();
		guidelineLogName = in.readString();
		onlineDataDownloadPath = in.readString();
		glLanguage = in.readString();
		updateID = in.readString();
		updateText = in.readString();
		updateDescription = in.readString();
		updateReleaseDate = in.readString();
		updateDownloadDate = in.readString();
		// readValue returns an Object, and the cast unboxes it to the primitive. This works
		// because writeToParcel always writes a non-null Boolean in this slot.
		isDownloaded = (Boolean) in.readValue(getClass().getClassLoader());
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(guidelineID);
		dest.writeString(guidelineName);
		dest.writeString(guidelineLogName);
		dest.writeString(onlineDataDownloadPath);
		dest.writeString(glLanguage);
		dest.writeString(updateID);
		dest.writeString(updateText);
		dest.writeString(updateDescription);
		dest.writeString(updateReleaseDate);
		dest.writeString(updateDownloadDate);
		// Uses the type-tagged writeValue so that the readValue call in the Parcel constructor
		// reads back a Boolean.
		dest.writeValue(Boolean.valueOf(isDownloaded));
	}

	/**
	 * Android calls createFromParcel to rebuild an item from a parcel, and newArray to allocate
	 * typed arrays when unparcelling arrays of items.
	 */
	public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator<DownloadItem>() {

		@Override
		public DownloadItem createFromParcel(final Parcel source) {
			return new DownloadItem(source);
		}

		@Override
		public DownloadItem[] newArray(final int size) {
			return new DownloadItem[size];
		}
	};
}
