/*
 * Table-of-contents node for one product page, adding a page-top bar color array and a text color
 * array to the TreeViewNode data. ProductBehavior.getToc fills both, passing the bar colors
 * through the constructor and the text colors through the setter.
 */
package com.brimemex.extra_modules.product;

import com.brimemex.bb_modules.toc.toclib.Node;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;

class ProductNode extends TreeViewNode {

    private int[] NavigationBarColor;

    private int[] pageTopBarTextColor;

    private int CellTextColor;

    private int[] CellBackgroundColor;

    public ProductNode(String NumTree, String NameTree,
					   String HtmlPage, int[] pageTopBarColor) {
        super(NumTree, NameTree, HtmlPage, null, false, false, null);
        // The page-top bar colors are kept in NavigationBarColor and returned by
        // getNavigationBarColor.
        this.NavigationBarColor = pageTopBarColor;
    }

    /**
     * Nodes built from an existing Node keep both color arrays null until the setters are called.
     */
    public ProductNode(Node node) {
        super(node);
    }

    public int[] getNavigationBarColor() {
        return NavigationBarColor;
    }

    public void setNavigationBarColor(int[] navigationBarColor) {
        NavigationBarColor = navigationBarColor;
    }

    public int[] getPageTopBarTextColor() {
        return pageTopBarTextColor;
    }

    public void setPageTopBarTextColor(int[] pageTopBarTextColor) {
        this.pageTopBarTextColor = pageTopBarTextColor;
    }
}
