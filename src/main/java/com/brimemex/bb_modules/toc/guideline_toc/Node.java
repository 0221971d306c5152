package com.brimemex.bb_modules.toc.guideline_toc;

import java.io.Serializable;

/**
 * One entry of a guideline's TOC file: number, name and HTML page.
 */
public class Node implements Serializable {

    private final String numTree;
    private final String name;
    private final String htmlPage;

    public Node(String numTree, String name, String htmlPage) {
        this.numTree = numTree;
        this.name = name;
        this.htmlPage = htmlPage;
    }

    public String getNumTree() {
        return numTree;
    }

    public String getName() {
        return name;
    }

    public String getHtmlPage() {
        return htmlPage;
    }
}
