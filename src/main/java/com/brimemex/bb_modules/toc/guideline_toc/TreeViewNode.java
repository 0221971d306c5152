/*
 * Wraps a guideline entry and splits its numTree at the dots into four integers for the level
 * getters, passing the name and page straight through from the wrapped node.
 */
package com.brimemex.bb_modules.toc.guideline_toc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A guideline TOC entry with the four numbers of its numTree: "2.3.1.0" has grandparent 2,
 * parent 3, child 1 and grandchild 0.
 */
public class TreeViewNode implements Serializable {

    private final Node node;
    private final int[] numbers = new int[4];
    private final ArrayList<TreeViewNode> children = new ArrayList<>();

    public TreeViewNode(Node node) {
        this.node = node;
        String[] parts = node.getNumTree().split("\\.");
        // Parts beyond the fourth are ignored and missing ones stay 0, so "2.3" gives 2, 3, 0, 0;
        // a part that is not a number throws NumberFormatException.
        for (int i = 0; i < numbers.length && i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i].trim());
        }
    }

    public int getGrandParent() {
        return numbers[0];
    }

    public int getParent() {
        return numbers[1];
    }

    public int getChild() {
        return numbers[2];
    }

    public int getGrandChild() {
        return numbers[3];
    }

    public String getNameTreeItem() {
        return node.getName();
    }

    public String getHtmlfileNameItem() {
        return node.getHtmlPage();
    }

    int[] getNumbers() {
        // Returns a copy, so callers cannot change the stored numbers.
        return numbers.clone();
    }

    ArrayList<TreeViewNode> getChildren() {
        return children;
    }
}
