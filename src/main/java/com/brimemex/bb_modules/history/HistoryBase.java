/*
 * Models one entry of a navigation history as a node of a doubly linked list, tagged with a page
 * Type and a SubType and carrying an optional DataNode payload. HistoryList in this document
 * builds an empty list from two sentinels of type HEAD and TAIL and links entries through the
 * public Next and Previous fields. equals compares only Type and SubType, and HistoryList.contains
 * relies on it for search entries. clone chooses by Type between a subclass copy, a fresh
 * HistoryBase, or the node itself, and HistoryList.copyToEnd tells these apart by checking whether
 * the result is the same object.
 */
package com.brimemex.bb_modules.history;

import android.util.SparseIntArray;

import com.brimemex.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.HistoryDataNode;
import com.brimemex.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.brimemex.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.bb_modules.history.pieces.SearchHistoryPiece;

import java.util.ArrayList;

public class HistoryBase<T extends HistoryDataNode> {

	//Internal Pages
	public static final int HOME_SCREEN = 100;
	public static final int TOC_CONTENT = 101;
	public static final int TOC_TOOL = 102;
	public static final int SEARCH_INDEX = 103;
	public static final int SEARCH_FULL_TEXT = 104;
	public static final int NOTES= 106;
	public static final int BOOKMARKS = 108;
	public static final int INFO_VIEW = 109;
	public static final int INFO_VIEW_SETTING = 110;
	public static final int INFO_VIEW_IMPRESSUM = 111;
	public static final int INFO_VIEW_HOWTOUSE_VIDEO = 112;
	public static final int INFO_VIEW_HOWTOUSE_TUTORIAL = 113;
	public static final int INFO_VIEW_SUPPORT = 114;
	public static final int INFO_VIEW_MULTI_PAGE_IMPRESSUM = 121;
	public static final int INFO_VIEW_IMPRESSUM_TOC = 120;
	/**
	 * HistoryList gives its two sentinel nodes these types, and isHead and isTail test for them.
	 */
	public static final int HEAD = 122;
	public static final int TAIL = 123;
	public static final int CONTENT_VIEW_CONTENT = 124;
	public static final int CONTENT_VIEW_TOOL = 125;
	public static final int SEARCH = 126;
	public static final int TOC = 127;
	public static final int CONTENT_VIEW = 130;
	public static final int INFO_VIEW_HOWTOUSE = 129;
	public static final int INFO_VIEW_USER_GUIDE = 131;
	public static final int INFO_VIEW_GLOSSAR = 132;
	public static final int INFO_VIEW_MEMBER = 133;
	public static final int INFO_VIEW_CALENDAR = 134;
	public static final int INFO_VIEW_NEWS_TOOL = 135;
	public static final int INFO_VIEW_NEWS_TOOL_CONTENT = 136;
	public static final int PRODUCT_PAGE = 137;
	public static final int INFO_VIEW_ESC_CALENDAR= 167;
	public static final int	 LOGIN_PAGE = 138;

	public static final int GET_MORE_GL = 139;
	public static final int DUAL_SEARCH = 140;
	public static final int VIEW_VIDEO_LIST = 141;
	public static final int FOLDER_VIEW = 142;
	public static final int QUICK_DRUG_VIEW = 143;
	public static final int INFO_VIEW_SPONSOR = 144;
	public static final int VIEW_VALDOXAN = 145;
	public static final int EXTRA_HTML_VIEW = 146;
	public static final int INFO_VIEW_BB_UPDATE_VIEW = 147;

	public static final int HOME_SCREEN_SUBJECT_AREA = 148;

	public static final int FAQ_TOC = 149;
	public static final int RATGEBER_TOC = 150;
	public static final int FACH_INFO_TOC = 151;
	public static final int FAQ_CONTENT_VIEW = 152;
	public static final int RATGEBER_CONTENT_VIEW = 153;
	public static final int FACH_INFO_CONTENT_VIEW = 154;
	public static final int NEW_CUSTOM_CONTENT_VIEW = 155;
	public static final int VIDEO_DETAILS_VIEW = 156;
	public static final int VIDEO_MANAGER_VIEW = 157;


	public static final int LANDING_PAGE_HOME = 158;
	public static final int LANDING_PAGE_HOME_ALL_INTERACTIVE = 159;
	public static final int CLASSIC_VIEW = 160;
	public static final int LIBRARY = 161;
	public static final int INFO_VIEW_LIEFERE = 162;
	public static final int RESOURCE_CENTER_TOC = 163;
	public static final int RESOURCE_CENTER_CONTENT = 164;
	public static final int UTIL_DOC_CHECK_EXTERNAL_LINK = 165;
	public static final int RATGEBER_MULTI_TOC = 166;

	public static final int INFO_VIEW_BBI_TOOLS = 119;


	//the order of your details page types
	public static final ArrayList<Integer> detailsViewList = new ArrayList<Integer>();
	static {
		// The list keeps these values in the order of the add calls, and as an ArrayList it would
		// also keep duplicates.
		detailsViewList.add(14);
		detailsViewList.add(16);
		detailsViewList.add(2008);
		detailsViewList.add(10);
		detailsViewList.add(11);
		detailsViewList.add(18);
		detailsViewList.add(15);
		detailsViewList.add(19);
		detailsViewList.add(20);
		detailsViewList.add(21);
		detailsViewList.add(5010);
		detailsViewList.add(5011);
		detailsViewList.add(92);
		detailsViewList.add(5009);
		detailsViewList.add(5007);
		detailsViewList.add(4002);
		detailsViewList.add(1014);
		detailsViewList.add(31);
		detailsViewList.add(27);
		detailsViewList.add(25);
	}

	/**
	 * Key: Type of a Details View
	 * <br /><br />
	 * Value: Type of the Master Details View (to which the details belongs to)
	 * <br /><br />
	 * <b>Note:</b>Following addiction aren't allowed: <br />
	 * e.g.(AnyDetails -> A -> B).
	 * The items should depend directly on master
	 */
	private static final SparseIntArray detailsToMasterMap = new SparseIntArray();
	static {
		// Each details type maps straight to its master, one level deep. SparseIntArray.get(key)
		// returns 0 for a key that is not present, so a lookup of an unlisted type such as 14
		// yields 0.
		detailsToMasterMap.put(2008, 2);
		detailsToMasterMap.put(16, 6);
		detailsToMasterMap.put(10, 6);
		detailsToMasterMap.put(11, 6);
		detailsToMasterMap.put(18, 6);
		detailsToMasterMap.put(30, 6);
	}

	/**
	 * Both constructors leave this null, so it is only set through setDataNode. clone for the TOC
	 * types shares this same reference rather than copying it.
	 */
	private T DataNode;
	public HistoryBase Next;
	public HistoryBase Previous;
	private int Type;
	/**
	 * This stays 0 when the one-argument constructor is used, and equals compares it together with
	 * Type.
	 */
	private int SubType;


	public HistoryBase(int type)
	{
		this.Type = type;
	}

	/**
	 * clone uses this to rebuild TOC entries with both tags. Subclasses can reach it because it is
	 * protected.
	 */
	protected HistoryBase(int Type,int SubType){
		this.Type = Type;
		this.SubType = SubType;
	}

	public T getDataNode() {
		return DataNode;
	}

	public void setDataNode(T DataNode) {
		this.DataNode = DataNode;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		this.Type = type;
	}

	public int getSubType() {
		return SubType;
	}

	public void setSubType(int subtype) {
		this.SubType = subtype;
	}


	public boolean isHead()
	{
		// The test is by type and not by identity, so any node whose Type is HEAD would also
		// report true.
		return this.Type == HEAD;
	}
	public boolean isTail()
	{
		return this.Type == TAIL;
	}

	/**
	 * Puts this node into piece's place by taking over both of piece's neighbours and pointing
	 * them back at this node. piece keeps its own links, so it still points into the list. Both
	 * piece.Next and piece.Previous must be non-null, or the back-link assignments throw
	 * NullPointerException.
	 */
	public void copyRef(HistoryBase piece){
		this.Next = piece.Next;
		this.Next.Previous = this;

		this.Previous = piece.Previous;
		this.Previous.Next = this;
	}

	/**
	 * Only this node's own links are cleared, so neighbours that still point at it are left
	 * unchanged.
	 */
	void destoryRef(){
		Next = null;
		Previous = null;
	}

	public String toString(){
		// Only the types listed below get their own label, and every other type, TOC and SEARCH
		// among them, yields "Default". Both calendar types map to the same text.
		String text = "";
		switch(this.Type)
		{
			case TOC_CONTENT:
				text = "Toc_Content";
				break;
			case SEARCH_INDEX:
				text = "Search_Index";
				break;
			case SEARCH_FULL_TEXT:
				text = "Search_Full_Text";
				break;
			case TOC_TOOL:
				text = "Toc_Tool";
				break;
			case NOTES:
				text = "Notes_Content";
				break;
			case BOOKMARKS:
				text = "Bookmarks_content";
				break;
			case INFO_VIEW:
				text = "Info_View";
				break;
			case HEAD:
				text = "Head";
				break;
			case TAIL:
				text = "Tail";
				break;
			case CONTENT_VIEW_CONTENT:
				text = "ContentView_Content";
				break;
			case CONTENT_VIEW_TOOL:
				text = "ContentView_Tool";
				break;
			case HOME_SCREEN:
				text = "Homescreen";
				break;
			case HOME_SCREEN_SUBJECT_AREA:
				text = "SubjectArea_Homescreen";
				break;

			case INFO_VIEW_MEMBER:
				text = "Member";
				break;

			case INFO_VIEW_ESC_CALENDAR:
				text = "Calendar";
				break;
			case INFO_VIEW_CALENDAR:
				text = "Calendar";
				break;
			case INFO_VIEW_NEWS_TOOL:

				text = "News Tool";
				break;

			case VIEW_VIDEO_LIST:
				text = "Video_list_tutorial";
				break;
			case VIEW_VALDOXAN:
				text = "Valdoxan_view";
				break;

			case LANDING_PAGE_HOME:
				text = "New HomeScreen";
				break;
			case FOLDER_VIEW:
				text = "New HomeScreenFolder";
				break;
			case INFO_VIEW_GLOSSAR:
				text = "GlossarFragment";
				break;
			case EXTRA_HTML_VIEW:
				text = "Extra_Html_view";
				break;
			default:
				text = "Default";
				break;
		}
		return text;
	}

	public boolean equals(Object piece)
	{
		// The argument is cast without a type check, and DataNode plays no part in the comparison.
		// For example, two HistoryBase(TOC_CONTENT) nodes with SubType 0 are equal even if they
		// carry different data nodes.
		HistoryBase other = (HistoryBase) piece ;
		return other.Type == this.Type && other.SubType == this.SubType;

	}
	public HistoryBase clone()
	{
		HistoryBase clone;
		// Each subclass case requires the node to be an instance of the matching subclass, or the
		// cast throws ClassCastException. For any type without a case, the node itself is
		// returned, and HistoryList.copyToEnd then unlinks it before appending it again.
		switch(this.Type)
		{
			case HOME_SCREEN:
				clone = (HomeScreenHistoryPiece) this;
				clone = ((HomeScreenHistoryPiece) clone).clone();
				break;
			case TOC_CONTENT:
			case TOC_TOOL:
				// The new node starts with null Next and Previous, and it joins a list only when
				// HistoryList.add links it in.
				clone = new HistoryBase(this.Type, this.SubType);
				clone.setDataNode(this.DataNode);
				break;
			case SEARCH_FULL_TEXT:
			case SEARCH_INDEX:
				clone = (SearchHistoryPiece) this;
				clone = ((SearchHistoryPiece) clone).clone();
				break;

			case NOTES:
			case BOOKMARKS:
				clone = (NotesBookmarksHistoryPiece) this;
				clone = ((NotesBookmarksHistoryPiece) clone).clone();
				break;

			case INFO_VIEW:
				clone = (InfoviewHistoryPiece) this;
				clone = ((InfoviewHistoryPiece) clone).clone();
				break;


			case CONTENT_VIEW_CONTENT:
			case CONTENT_VIEW_TOOL:

				clone = (ContentViewHistoryPiece) this;
				clone = ((ContentViewHistoryPiece) clone).clone();
				break;

			default:
				clone = this;
				break;

		}
		return clone;
	}


}
