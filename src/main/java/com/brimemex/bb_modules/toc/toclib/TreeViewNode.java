package com.brimemex.bb_modules.toc.toclib;

import java.util.ArrayList;

/**
 * One node of a {@link TreeView}: a TOC entry with its parent and ordered children. The root of a
 * tree carries the name {@link TreeView#ROOT_NAME}.
 */
public class TreeViewNode {

    private String numTree;
    private String nameTree;
    private String htmlPage;
    private String id;
    private boolean emailContent;
    private boolean hasPDF;
    private String guidelineId;

    private TreeViewNode parent;
    private final ArrayList<TreeViewNode> children = new ArrayList<>();

    public TreeViewNode(Node node) {
        this(node.getNumTree(), node.getNameTree(), node.getHtmlPage(), null, false, false, null);
    }

    public TreeViewNode(String numTree, String nameTree, String htmlPage, String id, boolean emailContent, boolean hasPDF, String guidelineId) {
        this.numTree = numTree;
        this.nameTree = nameTree;
        this.htmlPage = htmlPage;
        this.id = id;
        this.emailContent = emailContent;
        this.hasPDF = hasPDF;
        this.guidelineId = guidelineId;
    }

    /**
     * Appends the node as the last child of this node and makes this node its parent.
     */
    public void insertChild(TreeViewNode child) {
        child.parent = this;
        children.add(child);
    }

    /**
     * Depth below the nearest root: 0 for a top chapter, 1 for its sections and so on; -1 for a
     * root itself.
     */
    public int getLevel() {
        int level = -1;
        for (TreeViewNode node = this; node != null && !TreeView.ROOT_NAME.equals(node.nameTree); node = node.parent) {
            level++;
        }
        return level;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public TreeViewNode getParent() {
        return parent;
    }

    public TreeViewNode getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    public TreeViewNode getLastChild() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    /**
     * @param position 1 for the first child.
     */
    public TreeViewNode getChildAt(int position) {
        return children.get(position - 1);
    }

    public boolean isFirstChild() {
        return parent == null || parent.children.get(0) == this;
    }

    public boolean isLastChild() {
        return parent == null || parent.children.get(parent.children.size() - 1) == this;
    }

    public TreeViewNode nextSibling() throws LastChildReached {
        if (isLastChild()) {
            throw new LastChildReached(numTree);
        }
        return parent.children.get(indexInParent() + 1);
    }

    public TreeViewNode previousSibling() throws FirstChildReached {
        if (isFirstChild()) {
            throw new FirstChildReached(numTree);
        }
        return parent.children.get(indexInParent() - 1);
    }

    private int indexInParent() {
        for (int i = 0; i < parent.children.size(); i++) {
            if (parent.children.get(i) == this) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The node with this numTree in the subtree below and including this node, or null.
     */
    TreeViewNode find(String wanted) {
        if (wanted.equals(numTree)) {
            return this;
        }
        for (TreeViewNode child : children) {
            TreeViewNode found = child.find(wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String getNumTree() {
        return numTree;
    }

    public String getNameTree() {
        return nameTree;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getEmailContent() {
        return emailContent;
    }

    public boolean isEmailContent() {
        return emailContent;
    }

    public boolean isHasPDF() {
        return hasPDF;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }
}
