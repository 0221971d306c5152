package com.brimemex.bb_modules.toc.toclib;

/**
 * TOC tree whose nodes are placed by their numTree: "2.0.0.0" is a top chapter, "2.3.0.0" its
 * third section, "2.3.1.0" the first page of that section. A numTree with at most one non-zero
 * part goes straight under the root.
 *
 * @param <E> type of the nodes added to the tree.
 */
public class TreeView<E extends TreeViewNode> {

    public static final String ROOT_NAME = "#Root#";
    private static final String ROOT_NUM_TREE = "0.0.0.0";

    private final TreeViewNode rootNode;

    public TreeView() {
        this(new TreeViewNode(ROOT_NUM_TREE, ROOT_NAME, null, null, false, false, null));
    }

    /**
     * A tree over an existing node and its subtree.
     */
    public TreeView(TreeViewNode rootNode) {
        this.rootNode = rootNode;
    }

    public TreeViewNode getRootNode() {
        return rootNode;
    }

    /**
     * Appends the node as the last child of the node whose numTree is its own with the last
     * non-zero part set to 0.
     *
     * @throws NoNodeFoundException when the tree holds no such parent.
     */
    public void addChild(E node) throws NoNodeFoundException {
        String parentNumTree = getParentNumTree(node.getNumTree());
        TreeViewNode parent = parentNumTree == null ? rootNode : rootNode.find(parentNumTree);
        if (parent == null) {
            throw new NoNodeFoundException(parentNumTree);
        }
        parent.insertChild(node);
    }

    /**
     * @throws NoNodeFoundException when no node below the root has this numTree.
     */
    @SuppressWarnings("unchecked")
    public E getNode(String numTree) throws NoNodeFoundException {
        TreeViewNode node = numTree == null ? null : rootNode.find(numTree);
        if (node == null || node == rootNode) {
            throw new NoNodeFoundException(numTree);
        }
        return (E) node;
    }

    /**
     * "1.2.3.0" gives "1.2.0.0"; a numTree with at most one non-zero part gives null (the root).
     */
    private static String getParentNumTree(String numTree) {
        String[] parts = numTree == null ? new String[0] : numTree.split("\\.");
        int depth = 0;
        while (depth < parts.length && isNonZero(parts[depth])) {
            depth++;
        }
        if (depth <= 1) {
            return null;
        }
        parts[depth - 1] = "0";
        StringBuilder parent = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            parent.append('.').append(parts[i]);
        }
        return parent.toString();
    }

    private static boolean isNonZero(String part) {
        String trimmed = part.trim();
        return trimmed.length() > 0 && !trimmed.matches("0+");
    }
}
