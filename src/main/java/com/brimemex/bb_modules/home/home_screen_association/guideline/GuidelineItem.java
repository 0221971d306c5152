/*
 * Holds one guideline entry of the table of contents: its IDs, names, status flags, home and TOC
 * positions and click parameters. It can travel between Android components as a Parcelable. Values
 * come in through the long constructor, are written field by field in writeToParcel, and are read
 * back in the same order by the private Parcel constructor that CREATOR calls. Most fields are
 * public and also have getters, so callers may read or change them directly.
 */
package com.brimemex.bb_modules.home.home_screen_association.guideline;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimemex.behavior.appbehavior.ToolInfo;

import java.util.ArrayList;

public class GuidelineItem implements Parcelable{
    public String subjectAreaID;
    private String CMSUniqueKey;
    public String guidelineID;
    public String guidelineName;
    public boolean isSelected;
    public String abbrName;
    public String logName;
    public String literaturePage;
    public boolean isDownloaded;
    public boolean isBlocked;
    public boolean isDeleted;
    public boolean isFree;
    public boolean isFolderView;
    public boolean isLandingPageView;
    public String iconName;
    public int positionOnHomeScreen;
    public int positionOnTOC;
    public int viewID;
    public String extraParameter;
    public String googleAnalyticsName;
    private String language;
    /**
     * Constant tag that is the same for every instance, so it is not written to the parcel.
     */
    public final String itemType = "GuidelineFolder";
    private ArrayList<ToolInfo> interactiveTools;
    /**
     * JSON text of the entry's interactive tools array, or null when the entry had none, as set by
     * the TOC loader.
     */
    public String objInteractiveTools;

    /**
     * These private fields, along with isSelected and interactiveTools, are not written to the
     * parcel. An item rebuilt from a parcel therefore has them at false or null.
     */
    private boolean isPending;
    private String contentServerPath;
    private String androidSubscriptionID;
    private String releaseDate;
    private String dataNumber;
    private boolean isOpenForSubscription;
    private boolean isOpenForAdd;
    private boolean isOpenForFreeCode;
    private boolean isOpenForDocCheck;

    /**
     * Leaves every field at its Java default; callers fill the public fields themselves.
     */
    public GuidelineItem() {

    }
    /**
     * Parameter order differs from field order: literaturePage comes after positionOnTOC, followed
     * by CMSUniqueKey, viewID, extraParameter and iconName. Positional callers must match this
     * list exactly.
     */
    public GuidelineItem(String subjectAreaID, String guidelineID, String guidelineName, String abbrName, String logName, boolean isDownloaded, boolean isBlocked, boolean isDeleted, boolean isFree, boolean isFolderView, boolean isLandingPageView, int positionOnHomeScreen, int positionOnTOC, String literaturePage, String CMSUniqueKey, int viewID, String extraParameter, String iconName, String language,String gAName,String objInteractiveTools) {
        this.subjectAreaID = subjectAreaID;
        this.guidelineID = guidelineID;
        this.guidelineName = guidelineName;
        this.abbrName = abbrName;
        this.logName = logName;
        this.literaturePage = literaturePage;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDeleted = isDeleted;
        this.isFree = isFree;
        this.isFolderView = isFolderView;
        this.isLandingPageView = isLandingPageView;
        this.iconName = iconName;
        this.positionOnHomeScreen = positionOnHomeScreen;
        this.positionOnTOC = positionOnTOC;
        this.CMSUniqueKey = CMSUniqueKey;
        this.viewID = viewID;
        this.extraParameter = extraParameter;
        this.googleAnalyticsName = gAName;
        this.language = language;
        this.objInteractiveTools=objInteractiveTools;
    }
    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later value and corrupts the rebuilt item.
     */
    private GuidelineItem(Parcel in){
        subjectAreaID = in.readString();
        guidelineID = in.readString();
        guidelineName = in.readString();
        abbrName = in.readString();
        logName = in.readString();
        literaturePage = in.readString();
        // writeValue stores each boolean as a boxed value, so it is read back with readValue and
        // cast to Boolean before unboxing.
        isDownloaded = (Boolean)in.readValue(getClass().getClassLoader());
        isBlocked = (Boolean)in.readValue(getClass().getClassLoader());
        isDeleted = (Boolean)in.readValue(getClass().getClassLoader());
        isFree = (Boolean)in.readValue(getClass().getClassLoader());
        isFolderView = (Boolean)in.readValue(getClass().getClassLoader());
        isLandingPageView = (Boolean)in.readValue(getClass().getClassLoader());
        iconName = in.readString();
        positionOnHomeScreen = in.readInt();
        positionOnTOC = in.readInt();
        CMSUniqueKey = in.readString();
        viewID = in.readInt();
        extraParameter = in.readString();
        googleAnalyticsName = in.readString();
        language = in.readString();
        objInteractiveTools=in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is six strings, six booleans, iconName, two positions, CMSUniqueKey, viewID,
        // then extraParameter, googleAnalyticsName, language and objInteractiveTools. The Parcel
        // constructor mirrors this sequence.
        dest.writeString(this.subjectAreaID);
        dest.writeString(this.guidelineID);
        dest.writeString(this.guidelineName);
        dest.writeString(this.abbrName);
        dest.writeString(this.logName);
        dest.writeString(this.literaturePage);
        dest.writeValue(this.isDownloaded);
        dest.writeValue(this.isBlocked);
        dest.writeValue(this.isDeleted);
        dest.writeValue(this.isFree);
        dest.writeValue(this.isFolderView);
        dest.writeValue(this.isLandingPageView);
        dest.writeString(this.iconName);
        dest.writeInt(this.positionOnHomeScreen);
        dest.writeInt(this.positionOnTOC);
        dest.writeString(this.CMSUniqueKey);
        dest.writeInt(this.viewID);
        dest.writeString(this.extraParameter);
        dest.writeString(this.googleAnalyticsName);dest.writeString(this.language);
        dest.writeString(this.objInteractiveTools);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild items from a parcel and to
     * allocate arrays of them.
     */
    public static final Creator<GuidelineItem> CREATOR = new Creator<GuidelineItem>() {
        @Override
        public GuidelineItem createFromParcel(Parcel source) {
            return new GuidelineItem(source);
        }

        @Override
        public GuidelineItem[] newArray(int size) {
            return new GuidelineItem[size];
        }

    };

    public String getGuidelineID() {
        return guidelineID;
    }
    public String getGuidelineName() {
        return guidelineName;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSubjectAreaID() {
        return subjectAreaID;
    }
    /**
     * Returns the same value as getGuidelineName.
     */
    public String getProductName() {
        return guidelineName;
    }
    public String getAbbrName() {
        return abbrName;
    }
    public String getLogName() {
        return logName;
    }
    public String getCMSUniqueKey() {
        return CMSUniqueKey;
    }

    /**
     * One of two setters for private fields, with setLanguage; the new value is included in the
     * next writeToParcel.
     */
    public void setCMSUniqueKey(String CMSUniqueKey) {
        this.CMSUniqueKey = CMSUniqueKey;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }
    public boolean isBlocked() {
        return isBlocked;
    }
    public boolean isDeleted() {
        return isDeleted;
    }
    public boolean isFree() { return isFree; }
    public boolean isFolderView() {
        return isFolderView;
    }
    public boolean isLandingPageView() {
        return isLandingPageView;
    }
    public int getPositionOnHomeScreen() {
        return positionOnHomeScreen;
    }
    public int getPositionOnTOC() {
        return positionOnTOC;
    }
    public String getGoogleAnalyticsName() {
        return googleAnalyticsName;
    }
    public int getViewID() {
        return viewID;
    }
    public String getExtraParameter() {
        return extraParameter;
    }
    public String getIconName() {
        return iconName;
    }
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLiteraturePage() {
        return literaturePage;
    }

}
