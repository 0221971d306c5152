package com.brimemex.bb_modules.toc.toclib.toc_list_lib;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Adapter over the visible rows of a {@link MultilevelTreeView}: the root's children, and below
 * each expanded row its own children. All rows start collapsed.
 *
 * @param <T> row type.
 */
public class MultilevelListAdaptor<T extends TocListNode> extends ArrayAdapter<T> {

    private final MultilevelTreeView<T> treeView;
    private final ArrayList<T> visibleRows;

    public MultilevelListAdaptor(Context context, int resource, MultilevelTreeView<T> treeView) {
        this(context, resource, treeView, new ArrayList<T>());
    }

    private MultilevelListAdaptor(Context context, int resource, MultilevelTreeView<T> treeView, ArrayList<T> visibleRows) {
        super(context, resource, visibleRows);
        this.treeView = treeView;
        this.visibleRows = visibleRows;
        refreshRows();
    }

    /**
     * Opens a collapsed row or closes an expanded one; leaf rows stay as they are.
     */
    public void toggle(int position) {
        T row = getItem(position);
        if (row != null && !row.isLeafNode()) {
            row.setExpanded(!row.isExpanded());
            refreshRows();
        }
    }

    public void expandAt(int position) {
        T row = getItem(position);
        if (row != null && !row.isLeafNode() && !row.isExpanded()) {
            row.setExpanded(true);
            refreshRows();
        }
    }

    public void expandAll() {
        setExpandedBelow(treeView.getRoot(), true);
        refreshRows();
    }

    public void collapseAll() {
        setExpandedBelow(treeView.getRoot(), false);
        refreshRows();
    }

    /**
     * Expands the ancestors of the row with this numTree.
     *
     * @return the row's position, or -1 when the tree holds no such row.
     */
    public int navigateTo(String numTree) {
        if (!expandPathTo(treeView.getRoot(), numTree)) {
            return -1;
        }
        refreshRows();
        for (int i = 0; i < visibleRows.size(); i++) {
            if (numTree.equals(visibleRows.get(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    private boolean expandPathTo(TocListNode node, String numTree) {
        for (TocListNode child : node.getChildren()) {
            if (numTree.equals(child.toString())) {
                return true;
            }
            if (expandPathTo(child, numTree)) {
                child.setExpanded(true);
                return true;
            }
        }
        return false;
    }

    private void setExpandedBelow(TocListNode node, boolean expanded) {
        for (TocListNode child : node.getChildren()) {
            child.setExpanded(expanded && !child.isLeafNode());
            setExpandedBelow(child, expanded);
        }
    }

    private void refreshRows() {
        visibleRows.clear();
        addVisibleRows(treeView.getRoot());
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void addVisibleRows(TocListNode node) {
        for (TocListNode child : node.getChildren()) {
            visibleRows.add((T) child);
            if (child.isExpanded()) {
                addVisibleRows(child);
            }
        }
    }
}
