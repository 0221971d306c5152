/*
 * Tree node for one TOC entry, carrying its html page and name string on top of the numbering
 * passed to TocListNode. TocBehavior builds one per TOC file entry and copies the leaf nodes into
 * its page lookup.
 */
package com.brimemex.bb_modules.toc.main_toc;

import com.brimemex.bb_modules.toc.toclib.toc_list_lib.TocListNode;

public class TocDataItemNode extends TocListNode {
    private String nameTree;
    private String tocNameTree;
    private String htmlPage;


    /**
     * Copies the three strings by reference; the super value is taken from the source's toString.
     */
    public TocDataItemNode(TocDataItemNode tempNode) {
        super(tempNode.toString());
        this.nameTree=tempNode.nameTree;
        this.tocNameTree=tempNode.tocNameTree;
        this.htmlPage= tempNode.htmlPage;
    }

    /**
     * nameTree is not set here and stays null.
     */
    public TocDataItemNode(String numtree, String htmlpage, String toTree) {
        super(numtree);
        this.htmlPage = htmlpage;
        this.tocNameTree = toTree;

    }




    public String getNameTree() {
        return nameTree;
    }

    public void setNameTree(String nameTree) {
        this.nameTree = nameTree;
    }

    public String getTocNameTree() {
        return tocNameTree;
    }

    public void setTocNameTree(String tocNameTree) {
        this.tocNameTree = tocNameTree;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;
    }
}
