package com.brimemex.bb_modules.toc.guideline_toc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A guideline's TOC as a tree: each node goes under the node whose numTree is its own with the
 * last non-zero number set to 0, or at the top when there is none.
 */
public class TreeView implements Serializable {

    private final ArrayList<TreeViewNode> topNodes = new ArrayList<>();

    public TreeView() {
    }

    public void addChild(TreeViewNode node) {
        TreeViewNode parent = null;
        int[] numbers = node.getNumbers();
        int last = numbers.length - 1;
        while (last >= 0 && numbers[last] == 0) {
            last--;
        }
        if (last > 0) {
            numbers[last] = 0;
            parent = find(topNodes, numbers);
        }
        (parent == null ? topNodes : parent.getChildren()).add(node);
    }

    /**
     * The entries without children (the pages), in TOC order.
     */
    public ArrayList<TreeViewNode> getLastClickedChildernList() {
        ArrayList<TreeViewNode> leaves = new ArrayList<>();
        addLeaves(topNodes, leaves);
        return leaves;
    }

    private static void addLeaves(ArrayList<TreeViewNode> nodes, ArrayList<TreeViewNode> leaves) {
        for (TreeViewNode node : nodes) {
            if (node.getChildren().isEmpty()) {
                leaves.add(node);
            } else {
                addLeaves(node.getChildren(), leaves);
            }
        }
    }

    private static TreeViewNode find(ArrayList<TreeViewNode> nodes, int[] numbers) {
        for (TreeViewNode node : nodes) {
            if (Arrays.equals(numbers, node.getNumbers())) {
                return node;
            }
            TreeViewNode found = find(node.getChildren(), numbers);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
