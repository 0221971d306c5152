package com.brimemex.bb_modules.notes;

import java.util.ArrayList;

/**
 * One row group of the notes list, built by NotesBookmarksDatabaseHandler. A content group
 * (nodeType 2) holds one guideline's notes in the parallel lists noteChapterHtmlPageNumber,
 * noteChapterNameList, noteTextList and noteDeleteStatusList; a single note keeps its page and
 * text in chapterNumber and noteText as well. Colours, fonts and the sticker come from the
 * guideline's or the tools' list item design.
 */
public class NoteItem {

	public String guidelineID;
	public String guidelineName;
	/** 1 for content notes, 2 for tool notes. */
	public int itemType;
	/** 1 for a single note row, 2 for a group with one child per page. */
	public int nodeType;
	public String chapterName;
	public String chapterNumber;
	public String noteText;

	public ArrayList<String> noteChapterHtmlPageNumber;
	public ArrayList<String> noteChapterNameList;
	public ArrayList<String> noteTextList;
	/** One entry per child, 1 while the child is marked for deletion and 0 otherwise. */
	public ArrayList<Integer> noteDeleteStatusList;
	public ArrayList<Integer> childItemTypeList;
	/** 1 while the whole group is marked for deletion, 0 otherwise. */
	public int deleteGroup;

	public int parentBgDrawble;
	public int childBgDrawble;
	public int parentTextColor;
	public int childTextColor;
	public String parentFontFamily;
	public String childFontFamily;
	public int parentFontWeight;
	public int childFontWeight;
	private int parentFontSize;
	private int childFontSize;
	public String colorCodeParent;
	public String colorCodeChild;

	private boolean enableSticker;
	private boolean stickerOnLeft;
	private boolean stickerOnRight;
	public int stickerColor;

	public String getGuidelineID() {
		return guidelineID;
	}

	public int getItemType() {
		return itemType;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getNoteText() {
		return noteText;
	}

	public ArrayList<String> getNoteChapterHtmlPageNumber() {
		return noteChapterHtmlPageNumber;
	}

	public void setNoteChapterHtmlPageNumber(ArrayList<String> noteChapterHtmlPageNumber) {
		this.noteChapterHtmlPageNumber = noteChapterHtmlPageNumber;
	}

	public ArrayList<String> getNoteChapterNameList() {
		return noteChapterNameList;
	}

	public void setNoteChapterNameList(ArrayList<String> noteChapterNameList) {
		this.noteChapterNameList = noteChapterNameList;
	}

	public ArrayList<String> getNoteTextList() {
		return noteTextList;
	}

	public void setNoteTextList(ArrayList<String> noteTextList) {
		this.noteTextList = noteTextList;
	}

	public void setParentBgDrawble(int parentBgDrawble) {
		this.parentBgDrawble = parentBgDrawble;
	}

	public void setChildBgDrawble(int childBgDrawble) {
		this.childBgDrawble = childBgDrawble;
	}

	public void setParentTextColor(int parentTextColor) {
		this.parentTextColor = parentTextColor;
	}

	public void setChildTextColor(int childTextColor) {
		this.childTextColor = childTextColor;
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
}
