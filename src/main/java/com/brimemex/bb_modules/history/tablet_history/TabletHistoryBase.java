/*
 * Defines one half of a tablet history entry: a view type code with a sub type, an optional data
 * node, and Next and Previous links to neighbouring entries. The int constants are the view type
 * codes. toString turns some of them into labels, and isHead and isTail test for the two sentinel
 * codes. Equality looks only at Type and SubType. copyRef links an entry into another entry's
 * place, and destoryRef drops both links.
 */
package com.brimemex.bb_modules.history.tablet_history;

import android.util.SparseIntArray;

import com.brimemex.bb_modules.history.pieces.HistoryDataNode;

import java.util.ArrayList;

/**
 * <tt>TabletHistoryBase</tt> holds the type, sub type and data node of a view in the history.
 */
public class TabletHistoryBase<T extends HistoryDataNode> {
	/**
	 * View type codes. The public ones are used by callers such as TabletHistoryList and
	 * TabletHistoryManager. The private ones only feed toString's labels.
	 */
	public static final int SEARCH_FULL_TEXT = 104;
	public static final int SEARCH_INDEX = 103;
	public static final int TAIL = 123;
	public static final int HEAD = 122;
	public static final int INFO_VIEW_SETTING = 110;
	public static final int INFO_VIEW = 109;
	private static final int BOOKMARKS = 108;
	public static final int INFO_VIEW_HOWTOUSE = 129;
	public static final int INFO_VIEW_HOWTOUSE_VIDEO = 112;
	public static final int INFO_VIEW_HOWTOUSE_TUTORIAL = 113;
	public static final int INFO_VIEW_SUPPORT = 114;
	public static final int INFO_VIEW_IMPRESSUM = 111;
	public static final int INFO_VIEW_IMPRESSUM_TOC = 120;
	public static final int INFO_VIEW_USER_GUIDE = 131;
	public static final int INFO_VIEW_MULTI_PAGE_IMPRESSUM = 121;
	public static final int INFO_VIEW_BBI_TOOLS = 119;
	public static final int QUICK_DRUG_VIEW = 143;
	public static final int RATGEBER_CONTENT_VIEW = 153;
	public static final int RATGEBER_TOC = 150;
	public static final int RATGEBER_MULTI_TOC = 0x000000a6;
	public static final int FACH_INFO_TOC = 151;
	public static final int FACH_INFO_CONTENT_VIEW = 154;
	public static final int LANDING_PAGE_HOME_ALL_INTERACTIVE = 159;
	public static final int CONTENT_VIEW = 130;
	public static final int CONTENT_VIEW_CONTENT = 124;
	public static final int CONTENT_VIEW_TOOL = 125;
	public static final int SEARCH = 126;
	public static final int TOC = 127;
	private static final int INFO_VIEW_GLOSSAR = 132;
	private static final int INFO_VIEW_MEMBER = 133;
	public static final int FAQ_CONTENT_VIEW = 152;
	public static final int FAQ_TOC = 149;
	private static final int INFO_VIEW_CALENDAR = 134;
	private static final int INFO_VIEW_NEWS_TOOL = 135;
	public static final int VIDEO_MANAGER_VIEW = 157;
	public static final int INFO_VIEW_SPONSOR = 144;
	public static final int VIDEO_DETAILS_VIEW = 156;
	public static final int CLASSIC_VIEW = 160;

	public static final int INFO_VIEW_NEWS_TOOL_CONTENT = 136;
	public static final int PRODUCT_PAGE = 137;
	public static final int LOGIN_PAGE = 138;
	public static final int GET_MORE_GL = 139;
	public static final int DUAL_SEARCH = 140;
	private static final int NOTES = 0x0000006a;
	private static final int HOME_SCREEN_SUBJECT_AREA = 148;
	private static final int HOME_SCREEN = 100;
	private static final int TOC_CONTENT = 101;
	private static final int TOC_TOOL = 102;
	public static final int NEW_CUSTOM_CONTENT_VIEW = 155;
	private static final int VIEW_VIDEO_LIST = 141;
	private static final int FOLDER_VIEW = 142;
	private static final int VIEW_VALDOXAN = 145;
	private static final int EXTRA_HTML_VIEW = 146;
	public static final int INFO_VIEW_BB_UPDATE_VIEW = 147;
	private static final int LANDING_PAGE_HOME = 158;
	public static final int LIBRARY = 161;
	public static final int RESOURCE_CENTER_TOC = 163;
	public static final int RESOURCE_CENTER_CONTENT = 164;
	public static final int UTIL_DOC_CHECK_EXTERNAL_LINK = 165;
	public static final int INFO_VIEW_LIEFERE = 162;

	/**
	 * Codes that count as detail views, filled once by the static block below.
	 */
	private static final ArrayList<Integer> detailsViewList;

	/**
	 * Maps a detail code to its master code, for example 2008 to 2 and 16 to 6. Key 30 has a
	 * master entry but does not appear in detailsViewList.
	 */
	private static final SparseIntArray detailsToMasterMap;

	static {
		detailsViewList = new ArrayList<Integer>();
		detailsViewList.add(16);
		detailsViewList.add(2008);
		detailsViewList.add(10);
		detailsViewList.add(11);
		detailsViewList.add(18);

		detailsToMasterMap = new SparseIntArray();
		detailsToMasterMap.put(2008, 2);
		detailsToMasterMap.put(16, 6);
		detailsToMasterMap.put(10, 6);
		detailsToMasterMap.put(11, 6);
		detailsToMasterMap.put(18, 6);
		detailsToMasterMap.put(30, 6);
	}

	/**
	 * Type and SubType together form the identity used by equals.
	 */
	private int Type;
	private int SubType;
	private T DataNode;
	/**
	 * Raw-typed neighbour links, maintained only through copyRef and destoryRef.
	 */
	private TabletHistoryBase Next;
	private TabletHistoryBase Previous;

	/**
	 * SubType stays 0 here. TabletHistoryPiece uses this form for sentinels, giving both halves
	 * the same type.
	 */
	public TabletHistoryBase(int Type) {
		this.Type = Type;
	}

	/**
	 * Package-private. TabletHistoryPiece's four-argument constructor builds both its master and
	 * detail halves through it.
	 */
	TabletHistoryBase(int Type, int SubType) {
		this.Type = Type;
		this.SubType = SubType;
	}

	public T getDataNode() {
		return this.DataNode;
	}

	public void setDataNode(T DataNode) {
		this.DataNode = DataNode;
	}

	public int getType() {
		return this.Type;
	}

	public void setType(int Type) {
		this.Type = Type;
	}

	public int getSubType() {
		return this.SubType;
	}

	public void setSubType(int SubType) {
		this.SubType = SubType;
	}

	/**
	 * True only when Type is HEAD (122). Type can be changed later with setType, so the result can
	 * change.
	 */
	public boolean isHead() {
		return this.Type == HEAD;
	}

	public boolean isTail() {
		return this.Type == TAIL;
	}

	/**
	 * Copies all pointer-references Next and Previous from the piece. A neighbour is relinked to
	 * this entry only where the piece has one; both stay null on entries that were never linked.
	 *
	 * @param piece The TabletHistoryBase, where to get the new references from
	 */
	protected void copyRef(TabletHistoryBase piece) {
		this.Next = piece.Next;
		if (this.Next != null)
			this.Next.Previous = this;

		this.Previous = piece.Previous;
		if (this.Previous != null)
			this.Previous.Next = this;
	}

	/**
	 * kill the dead references to prevent heap pollution
	 */
	void destoryRef() {
		this.Next = null;
		this.Previous = null;
	}

	@Override
	public String toString() {
		// Codes without a case fall back to "Default", for example SEARCH (126) or LIBRARY (161).
		String retVal = "Default";

		switch (this.Type) {
			case HOME_SCREEN:
				retVal = "Homescreen";
				break;
			case TOC_CONTENT:
				retVal = "Toc_Content";
				break;
			case TOC_TOOL:
				retVal = "Toc_Tool";
				break;
			case HEAD:
				retVal = "Head";
				break;
			case TAIL:
				retVal = "Tail";
				break;
			case CONTENT_VIEW_CONTENT:
				retVal = "ContentView_Content";
				break;
			case CONTENT_VIEW_TOOL:
				retVal = "ContentView_Tool";
				break;
			case SEARCH_INDEX:
				retVal = "Search_Index";
				break;
			case SEARCH_FULL_TEXT:
				retVal = "Search_Full_Text";
				break;
			case INFO_VIEW:
				retVal = "Info_View";
				break;
			case BOOKMARKS:
				retVal = "Bookmarks_content";
				break;
			case INFO_VIEW_GLOSSAR:
				retVal = "GlossarFragment";
				break;
			case INFO_VIEW_MEMBER:
				retVal = "Member";
				break;
			case INFO_VIEW_CALENDAR:
				retVal = "Calendar";
				break;
			case INFO_VIEW_NEWS_TOOL:
				retVal = "News Tool";
				break;
			case FOLDER_VIEW:
				retVal = "New HomeScreenFolder";
				break;
			case LANDING_PAGE_HOME:
				retVal = "New HomeScreen";
				break;
			case NOTES:
				retVal = "Notes_Content";
				break;
			case VIEW_VIDEO_LIST:
				retVal = "Video_list_tutorial";
				break;
			case VIEW_VALDOXAN:
				retVal = "Valdoxan_view";
				break;
			case EXTRA_HTML_VIEW:
				retVal = "Extra_Html_view";
				break;
			case HOME_SCREEN_SUBJECT_AREA:
				retVal = "SubjectArea_Homescreen";
				break;
		}

		return retVal;
	}

	@Override
	public boolean equals(Object o) {
		// Ignores DataNode and links, so two entries of type 130 with sub type 0 are equal even
		// when they hold different data nodes.
		TabletHistoryBase tokenTest = (TabletHistoryBase) o;
		return tokenTest.Type == this.Type && tokenTest.SubType == this.SubType;
	}

	/**
	 * this overwritten function doesn't make a copy
	 *
	 * @return just the reference
	 */
	@Override
	public TabletHistoryBase clone() {
		int test = this.Type;
		return this;
	}

}
