package com.brimemex.bb_modules.content.content_view;

import com.brimemex.bb_modules.toc.toclib.FirstChildReached;
import com.brimemex.bb_modules.toc.toclib.LastChildReached;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * This class is responsible for navigation of content within navigated TOC node.
 *
 * @param <E> must extends {@link TreeViewNode}
 */
@SuppressWarnings("CanBeFinal")
public class ContentNavigator<E extends TreeViewNode> {

    private E CurrentNode;
    private E CurrentNodeBackup;

    public ContentNavigator() {

    }

    @SuppressWarnings("unchecked")
    public static <T extends TreeViewNode> ArrayList<T> getAllLeafNode(TreeViewNode rootnode) {
        ArrayList<T> list = new ArrayList<>();
        ContentNavigator<T> navigator = new ContentNavigator<>((T) rootnode);
        try {
            list.add(navigator.getCurrentNode());
            while (navigator.hasNext()) {
                list.add(navigator.next());

            }
        } catch (EndOfGuidelineContentException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*
     * initialise with current node
     */
    public ContentNavigator(E CurrentNode) {
        // A non-leaf start node is replaced by its first leaf, so the navigator always rests on a
        // leaf. CurrentNode must not be null.
        if (CurrentNode.isLeaf())
            this.CurrentNode = CurrentNode;
        else
            this.CurrentNode = findFirstLeafNode(CurrentNode);
        // The backup holds the last leaf actually reached and is restored when a walk hits the
        // root.
        this.CurrentNodeBackup = this.CurrentNode;
    }

    /*
     * find the first leaf node below the given node
     */
    @SuppressWarnings("unchecked")
    private E findFirstLeafNode(E node) {
        return node.isLeaf() ? node : findFirstLeafNode((E) node.getFirstChild());
    }

    /*
     * find the last leaf node below the given node
     */
    @SuppressWarnings("unchecked")
    private E findLastLeafNode(E node) {
        return node.isLeaf() ? node : findLastLeafNode((E) node.getLastChild());
    }

    /**
     * @param CurrentNode  content rootNode pointer.
     * @param showFromLast if it is necessary to show from the last of the child tree nodes (Used for back navigation).
     */
    public void setCurrentNode(E CurrentNode, boolean showFromLast) {
        if (CurrentNode.isLeaf())
            this.CurrentNode = CurrentNode;
        else if (showFromLast)
            this.CurrentNode = findLastLeafNode(CurrentNode);
        else
            this.CurrentNode = findFirstLeafNode(CurrentNode);
        this.CurrentNodeBackup = this.CurrentNode;
    }

    /*
     * return curent selected content node.
     */
    public E getCurrentNode() {
        return CurrentNode;
    }

    /*
     * set curent selected content node which need tyo handle.
     */
    public void setCurrentNode(E CurrentNode) {
        if (CurrentNode.isLeaf())
            this.CurrentNode = CurrentNode;
        else
            this.CurrentNode = findFirstLeafNode(CurrentNode);
        this.CurrentNodeBackup = this.CurrentNode;
    }

    /*
     * return next node of current content node
     */
    @SuppressWarnings("unchecked")
    public E next() throws EndOfGuidelineContentException {
        E node;
        try {
            // When the node is the last child, the walk climbs to the parent and retries from
            // there. The result is then descended to its first leaf. Example: from A2, the last
            // leaf of A, the parent A's sibling B yields B's first leaf B1.
            node = (E) CurrentNode.nextSibling();
        } catch (LastChildReached lastChildReached) {
            LogCatManager.printLog(lastChildReached);
            CurrentNode = (E) CurrentNode.getParent();
            // it can throw null pointer exception
            if (CurrentNode.getNameTree().equals("#Root#")) {
                // Reaching "#Root#" leaves the position on the last returned leaf and signals the
                // end of content.
                CurrentNode = CurrentNodeBackup;
                throw new EndOfGuidelineContentException();
            } else {
                node = next();
            }
        }
        if (!node.isLeaf())
            node = findFirstLeafNode(node);
        CurrentNode = node;
        CurrentNodeBackup = CurrentNode;
        return node;
    }

    /*
     * check next node exist.
     */
    @SuppressWarnings("unchecked")
    public boolean hasNext() {
        boolean flag;
        try {
            // This check can move CurrentNode up to an ancestor that has a next sibling; the
            // position is restored to the last reached leaf before returning.
            CurrentNode.nextSibling();
            flag = true;
            CurrentNode = CurrentNodeBackup;
        } catch (LastChildReached e) {
            CurrentNode = (E) CurrentNode.getParent();
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                flag = false;
            } else {
                flag = hasNext();
            }
        }
        return flag;
    }

    /*
     * return previous node of current content node
     */
    @SuppressWarnings("unchecked")
    public E previous() throws EndOfGuidelineContentException {
        E node;
        try {
            // This mirrors next(): the walk climbs on the first child, and the result is descended
            // to its last leaf.
            node = (E) CurrentNode.previousSibling();
        } catch (FirstChildReached firstChildReached) {
            LogCatManager.printLog(firstChildReached);
            CurrentNode = (E) CurrentNode.getParent();
            // it can throw null pointerexception
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                throw new EndOfGuidelineContentException();
            } else {
                node = previous();
            }
        }
        if (!node.isLeaf())
            node = findLastLeafNode(node);
        CurrentNode = node;
        CurrentNodeBackup = CurrentNode;
        return node;
    }

    /*
     * Checking for previous node exist
     */
    @SuppressWarnings("unchecked")
    public boolean hasPrevious() {
        boolean flag;
        try {
            // A true result can leave CurrentNode on an ancestor.
            CurrentNode.previousSibling();
            flag = true;
        } catch (FirstChildReached e) {
            LogCatManager.printLog(e);
            CurrentNode = (E) CurrentNode.getParent();
            if (CurrentNode.getNameTree().equals("#Root#")) {
                CurrentNode = CurrentNodeBackup;
                flag = false;
            } else {
                return hasPrevious();
            }
        }
        return flag;
    }

    public String getGuidelineID() {
        return getGuidelineID(CurrentNode);
    }

    private String getGuidelineID(TreeViewNode node) {
        // The walk climbs until it reaches a node whose grandparent is null, meaning a direct
        // child of the top node, and returns that node's guideline id. For Root > G > S > leaf, it
        // returns G's id. The node must have a parent.
        return (node.getParent().getParent() == null) ? node.getGuidelineId() : getGuidelineID(node.getParent());
    }
}
