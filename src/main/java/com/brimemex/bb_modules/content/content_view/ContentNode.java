/*
 * Extends TreeViewNode with three optional extras: a TOC name tree string, a custom button icon
 * and an email content data node. Every constructor except the Node one passes the same seven tree
 * arguments, with guidelineId last, to TreeViewNode and then sets only the extras it receives.
 * Extras a constructor does not set stay null until their setters are called.
 */
package com.brimemex.bb_modules.content.content_view;

import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.toclib.Node;
import com.brimemex.bb_modules.toc.toclib.TreeViewNode;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;

@SuppressWarnings({"SameParameterValue", "CanBeFinal"})
public class ContentNode extends TreeViewNode {

    private EmailContentDataNode emailContentDataNode;
    private String tocNameTree;
    private CustomButtonIcon button;

    // Wraps an existing Node and leaves all three extras null.
    @SuppressWarnings("unused")
    protected ContentNode(Node node) {
        super(node);
    }

    // Only the tree data is set; tocNameTree, button and emailContentDataNode remain null.
    public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, boolean hasPDF, String guidelineId) {
        super(numTree, nameTree, htmlPage, Id, emailContent, hasPDF, guidelineId);
    }

    public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, boolean hasPDF, String tocNameTree, String guidelineId) {
        super(numTree, nameTree, htmlPage, Id, emailContent, hasPDF, guidelineId);
        this.tocNameTree = tocNameTree;
    }

    @SuppressWarnings("WeakerAccess")
    public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, boolean hasPDF, String tocNameTree, EmailContentDataNode emailContentDataNode, String guidelineId) {
        super(numTree, nameTree, htmlPage, Id, emailContent, hasPDF, guidelineId);
        this.tocNameTree = tocNameTree;
        this.emailContentDataNode = emailContentDataNode;
    }

    // Protected, so only subclasses and classes in this package can build a node with a button but
    // no email data.
    protected ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, boolean hasPDF, String tocNameTree, CustomButtonIcon button, String guidelineId) {
        super(numTree, nameTree, htmlPage, Id, emailContent, hasPDF, guidelineId);
        this.tocNameTree = tocNameTree;
        this.button = button;
    }

    // The only constructor that sets all three extras at once.
    public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, boolean hasPDF, String tocNameTree, CustomButtonIcon button, EmailContentDataNode emailContentDataNode, String guidelineId) {
        super(numTree, nameTree, htmlPage, Id, emailContent, hasPDF, guidelineId);
        this.tocNameTree = tocNameTree;
        this.button = button;
        this.emailContentDataNode = emailContentDataNode;
    }

    //region Getters & Setters
    public String getTocNameTree() {
        return tocNameTree;
    }

    public void setTocNameTree(String tocNameTree) {
        this.tocNameTree = tocNameTree;
    }

    public CustomButtonIcon getButton() {
        return button;
    }

    public void setButton(CustomButtonIcon button) {
        this.button = button;
    }

    public EmailContentDataNode getEmailContentDataNode() {
        return emailContentDataNode;
    }

    // Lets email data be attached to a node built by a constructor that did not set it.
    public void setEmailContentDataNode(EmailContentDataNode emailContentDataNode) {
        this.emailContentDataNode = emailContentDataNode;
    }
    //endregion
}
