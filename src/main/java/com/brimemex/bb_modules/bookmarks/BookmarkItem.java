/*
 * Plain value holder with no logic: the database handler fills it through the setters and the list
 * adapters read it through the getters, so any field not set stays at its Java default (null, 0 or
 * false). The three child lists are stored and handed out by reference, never copied, so a change
 * made to a list got from a getter is seen by this item and by every other holder of that list.
 */
package com.brimemex.bb_modules.bookmarks;

import java.util.ArrayList;

/**
 * One row group of the bookmarks list, built by NotesBookmarksDatabaseHandler. A guideline group
 * (itemType 1) holds its bookmarked pages in the parallel lists bookmarkChapterHtmlPageNumber,
 * bookmarkChapterNameList and bookmarkChapterDeleteStatus; a tool bookmark (itemType 2) keeps its
 * page in chapterNumber. Colours, fonts and the sticker come from the list item design.
 */
public class BookmarkItem {

    private String guidelineID;
    private String guidelineName;
    /** 1 for content bookmarks, 2 for tool bookmarks. */
    private int itemType;
    /** 1 for a group whose children are the bookmarked pages. */
    private int nodeType;
    private String chapterName;
    /**
     * Kept as a String; nothing here parses or checks it as a number.
     */
    private String chapterNumber;

    /**
     * Public as well as behind its getter and setter, so direct field access and the accessors
     * reach the same list.
     */
    public ArrayList<String> bookmarkChapterHtmlPageNumber;
    /**
     * Entry i here names the page at entry i of bookmarkChapterHtmlPageNumber and carries the flag
     * at entry i of bookmarkChapterDeleteStatus, so adding or removing a child has to touch all
     * three lists at the same index and keep their lengths equal.
     */
    private ArrayList<String> bookmarkChapterNameList;
    /** One entry per child, 1 while the child is marked for deletion and 0 otherwise. */
    private ArrayList<Integer> bookmarkChapterDeleteStatus;
    /** 1 while the whole group is marked for deletion, 0 otherwise. */
    private int deletedGroup;

    /**
     * FavouriteBookmarksAdapter passes this value to setBackgroundColor, so for those rows it must
     * hold a colour int, not a drawable resource id.
     */
    private int parentBgDrawble;
    private int childBgDrawble;
    /**
     * Used by FavouriteBookmarksAdapter as the row text colour.
     */
    private int parentTxtColor;
    private int childTextColor;
    private String parentFontFamily;
    private String childFontFamily;
    private int parentFontWeight;
    private int childFontWeight;
    private int parentFontSize;
    private int childFontSize;
    /**
     * Image-name suffix: FavouriteBookmarksAdapter hands it to getNextArrowImage to choose the
     * arrow file for the row; it has no accessor, so callers set and read the field directly.
     */
    public String colorCodeParent;
    public String colorCodeChild;

    private boolean enableSticker;
    private boolean stickerOnLeft;
    private boolean stickerOnRight;
    private int stickerColor;

    public String getGuidelineID() {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(String chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public ArrayList<String> getBookmarkChapterHtmlPageNumber() {
        return bookmarkChapterHtmlPageNumber;
    }

    /**
     * Stores the caller's list itself, so the caller should not go on using it for another item.
     */
    public void setBookmarkChapterHtmlPageNumber(ArrayList<String> bookmarkChapterHtmlPageNumber) {
        this.bookmarkChapterHtmlPageNumber = bookmarkChapterHtmlPageNumber;
    }

    public ArrayList<String> getBookmarkChapterNameList() {
        return bookmarkChapterNameList;
    }

    public void setBookmarkChapterNameList(ArrayList<String> bookmarkChapterNameList) {
        this.bookmarkChapterNameList = bookmarkChapterNameList;
    }

    public ArrayList<Integer> getBookmarkChapterDeleteStatus() {
        return bookmarkChapterDeleteStatus;
    }

    /**
     * Expects one flag per child, in the same order as the page and name lists; nothing here
     * checks the length.
     */
    public void setBookmarkChapterDeleteStatus(ArrayList<Integer> bookmarkChapterDeleteStatus) {
        this.bookmarkChapterDeleteStatus = bookmarkChapterDeleteStatus;
    }

    public int getDeletedGroup() {
        return deletedGroup;
    }

    /**
     * Any int is accepted; the field's own comment gives 1 and 0 as the values in use.
     */
    public void setDeletedGroup(int deletedGroup) {
        this.deletedGroup = deletedGroup;
    }

    public int getParentBgDrawble() {
        return parentBgDrawble;
    }

    public void setParentBgDrawble(int parentBgDrawble) {
        this.parentBgDrawble = parentBgDrawble;
    }

    public int getChildBgDrawble() {
        return childBgDrawble;
    }

    public void setChildBgDrawble(int childBgDrawble) {
        this.childBgDrawble = childBgDrawble;
    }

    public int getParentTxtColor() {
        return parentTxtColor;
    }

    public void setParentTxtColor(int parentTxtColor) {
        this.parentTxtColor = parentTxtColor;
    }

    public int getChildTextColor() {
        return childTextColor;
    }

    public void setChildTextColor(int childTextColor) {
        this.childTextColor = childTextColor;
    }

    public String getParentFontFamily() {
        return parentFontFamily;
    }

    public void setParentFontFamily(String parentFontFamily) {
        this.parentFontFamily = parentFontFamily;
    }

    public String getChildFontFamily() {
        return childFontFamily;
    }

    public void setChildFontFamily(String childFontFamily) {
        this.childFontFamily = childFontFamily;
    }

    public int getParentFontWeight() {
        return parentFontWeight;
    }

    public void setParentFontWeight(int parentFontWeight) {
        this.parentFontWeight = parentFontWeight;
    }

    public int getChildFontWeight() {
        return childFontWeight;
    }

    public void setChildFontWeight(int childFontWeight) {
        this.childFontWeight = childFontWeight;
    }

    public int getParentFontSize() {
        return parentFontSize;
    }

    public void setParentFontSize(int parentFontSize) {
        this.parentFontSize = parentFontSize;
    }

    public int getChildFontSize() {
        return childFontSize;
    }

    public void setChildFontSize(int childFontSize) {
        this.childFontSize = childFontSize;
    }

    public boolean isEnableSticker() {
        return enableSticker;
    }

    public void setEnableSticker(boolean enableSticker) {
        this.enableSticker = enableSticker;
    }

    public void setStickerOnLeft(boolean stickerOnLeft) {
        this.stickerOnLeft = stickerOnLeft;
    }

    public void setStickerOnRight(boolean stickerOnRight) {
        this.stickerOnRight = stickerOnRight;
    }

    public int getStickerColor() {
        return stickerColor;
    }

    public void setStickerColor(int stickerColor) {
        this.stickerColor = stickerColor;
    }
}
