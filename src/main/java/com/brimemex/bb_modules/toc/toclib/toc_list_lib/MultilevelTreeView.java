package com.brimemex.bb_modules.toc.toclib.toc_list_lib;

/**
 * Tree of {@link TocListNode}s placed by their numTree below a root node.
 *
 * @param <T> row type.
 */
public class MultilevelTreeView<T extends TocListNode> {

    private final T root;

    public MultilevelTreeView(T root) {
        this.root = root;
    }

    public T getRoot() {
        return root;
    }

    /**
     * Appends the node to the children of the node whose numTree is its own with the last non-zero
     * part set to 0 ("2.3.0.0" goes under "2.0.0.0"). When the tree holds no such node, the next
     * ancestor found is used, down to the root.
     */
    public void addChild(T node) {
        String[] parts = node.toString().split("\\.");
        TocListNode parent = null;
        for (int depth = depthOf(node.toString()) - 1; depth >= 1 && parent == null; depth--) {
            parts[depth] = "0";
            parent = find(root, join(parts));
        }
        (parent == null ? root : parent).getChildren().add(node);
    }

    static TocListNode find(TocListNode node, String numTree) {
        if (numTree.equals(node.toString())) {
            return node;
        }
        for (TocListNode child : node.getChildren()) {
            TocListNode found = find(child, numTree);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Number of leading non-zero parts of a numTree.
     */
    static int depthOf(String numTree) {
        if (numTree == null) {
            return 0;
        }
        int depth = 0;
        for (String part : numTree.split("\\.")) {
            String trimmed = part.trim();
            if (trimmed.length() == 0 || trimmed.matches("0+")) {
                break;
            }
            depth++;
        }
        return depth;
    }

    private static String join(String[] parts) {
        StringBuilder joined = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            joined.append('.').append(parts[i]);
        }
        return joined.toString();
    }
}
