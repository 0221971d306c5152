package com.brimemex.bb_modules.toc.toclib;

/**
 * Plain TOC entry (number, name and page) from which a {@link TreeViewNode} can be built.
 */
public class Node {

    private final String numTree;
    private final String nameTree;
    private final String htmlPage;

    public Node(String numTree, String nameTree, String htmlPage) {
        this.numTree = numTree;
        this.nameTree = nameTree;
        this.htmlPage = htmlPage;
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
}
