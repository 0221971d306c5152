package com.brimemex.bb_modules.toc.toclib.toc_list_lib;

import java.util.ArrayList;

/**
 * Row of a {@link MultilevelListView}. The numTree ("2.3.0.0") gives the row's place in the tree
 * and its level; toString returns it.
 */
public class TocListNode {

    private final String numTree;
    private final ArrayList<TocListNode> children = new ArrayList<>();
    private boolean expanded;

    public TocListNode(String numTree) {
        this.numTree = numTree;
    }

    public ArrayList<TocListNode> getChildren() {
        return children;
    }

    public boolean isLeafNode() {
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Number of leading non-zero parts of the numTree, less one: 0 for "2.0.0.0", 1 for "2.3.0.0",
     * -1 for the root "0.0.0.0".
     */
    public int getLevel() {
        return MultilevelTreeView.depthOf(numTree) - 1;
    }

    @Override
    public String toString() {
        return numTree;
    }
}
