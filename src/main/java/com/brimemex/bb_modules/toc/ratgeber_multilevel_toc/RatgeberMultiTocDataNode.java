/*
 * Content node that carries a Ratgeber question and answer and renders them as a two-paragraph
 * HTML fragment.
 */
package com.brimemex.bb_modules.toc.ratgeber_multilevel_toc;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.toclib.Node;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;

/**
 * Data node with question and answers saved for one toc node
 */

public class RatgeberMultiTocDataNode extends ContentNode {

    private String question;
    private String answer;

    public RatgeberMultiTocDataNode(Node node) {
        super(node);
    }

    /**
     * The only constructor that sets question and answer. The others leave both null, and
     * makeQAHtmlData replaces null with the placeholder.
     */
    public RatgeberMultiTocDataNode(String NumTree, String NameTree, String HtmlPage, String Id, String question, String answer, String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, false, false, guidelineId);
        this.question = question;
        this.answer = answer;
    }

    public RatgeberMultiTocDataNode(String NumTree, String NameTree,
                                    String HtmlPage, String Id, boolean emailContent,
                                    String tocNameTree, CustomButtonIcon button, String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, emailContent, false, tocNameTree, button, guidelineId);
    }

    public RatgeberMultiTocDataNode(String NumTree, String NameTree,
                                    String HtmlPage, String Id, boolean emailContent,
                                    String tocNameTree, CustomButtonIcon button,
                                    EmailContentDataNode emailContentDataNode, String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, emailContent, false, tocNameTree, button, emailContentDataNode, guidelineId);
    }

    //This for node html data
    public String makeQAHtmlData() {
        // A null value is overwritten in the field itself, not only in the output, so the node
        // keeps the placeholder after the first call.
        if (question == null)
            question = "Demnächst verfügbar!";

        if (answer == null)
            answer = "Demnächst verfügbar!";


        // The question goes in a bold paragraph with class "gray" and the answer in a paragraph
        // with class "black", with both strings inserted unchanged.
        String html =
                "<p class=\"gray\"><b>" + question + "</b></p>";
        html += "<p class=\"black\">" + answer + "</p>";


        return html;
    }
}
