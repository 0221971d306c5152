/*
 * Holds one multi-page imprint table-of-contents entry. The tree number, name and HTML page go to
 * TreeViewNode. The remaining fields hold the cell and navigation bar colors, the click target,
 * the extra button and the pflichText settings that ImprintBehaviour parsed.
 */
package com.brimemex.bb_modules.imprint.multipage;

import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;
import com.brimemex.behavior.appbehavior.Target;

public class ImprintNode extends TreeViewNode
{
	private final int[] CellBackgroundColor;
	private final int CellTextColor;
	private final int[] NavigationBarColor;
	private final Target target;
	private final CustomButtonIcon extraButton;
	private final boolean showPFLichImage;
	private final int viewId;
	private final String extra;
	private final String pFLichTitle;
	private final int navigationBarTextColor;

	public ImprintNode(String NumTree, String NameTree, String HtmlPage,
					   int CellBgColor[], int CellTextColor, int navigationBarColor[],
					   Target target, CustomButtonIcon button, boolean showPFLichImage,
					   int id, String extra, String pFLichTitle, int navigationBarTextColor)
	{
		// The other TreeViewNode arguments are fixed as null and false for every imprint node.
		super(NumTree, NameTree, HtmlPage,null,false,false,null);
		
		this.CellBackgroundColor = CellBgColor;
		this.CellTextColor = CellTextColor;
		this.NavigationBarColor =  navigationBarColor;
		this.target = target;
		this.extraButton = button;

		this.showPFLichImage = showPFLichImage;
		// viewId is 1 when pflichText is disabled, otherwise the id from its android onClick
		// object.
		this.viewId = id;
		this.extra = extra;
		this.pFLichTitle = pFLichTitle;
		this.navigationBarTextColor = navigationBarTextColor;
	}

	public boolean isShowPFLichImage() {
		return showPFLichImage;
	}
	
	public int getCellTextColor() {
		return CellTextColor;
	}
	
	/**
	 * Returns the stored array itself, so callers share it with this node.
	 */
	public int[] getCellBackgroundColor() {
		return CellBackgroundColor;
	}

	public int[] getNavigationBarColor() {
		return NavigationBarColor;
	}

	public String getpFLichTitle() {
		return pFLichTitle;
	}

	public Target getTarget() {
		return target;
	}

	public CustomButtonIcon getExtraButton() {
		return extraButton;
	}
	
	public int getNavigationBarTextColor() {
		return navigationBarTextColor;
	}

	public String getExtra() {
		return extra;
	}

	public int getViewId() {
		return viewId;
	}
}
