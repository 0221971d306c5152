/*
 * Content node for the FAQ section that can also carry one question and its answer and turn them
 * into an HTML fragment for display.
 */
package com.brimemex.bb_modules.toc.faq_toc;

import com.brimemex.bb_modules.content.content_view.ContentNode;
import com.brimemex.bb_modules.toc.main_toc.EmailContentDataNode;
import com.brimemex.bb_modules.toc.toclib.Node;
import com.brimemex.behavior.appbehavior.CustomButtonIcon;

public class FAQDataNode extends ContentNode {
    private String question;
    private String answer;


    public FAQDataNode(Node node) {
        super(node);
    }


    /**
     * Only this constructor sets question and answer, and it passes no send flag and no image path
     * to ContentNode; the other constructors leave both null.
     */
    public FAQDataNode(String NumTree, String NameTree, String HtmlPage, String Id, String question, String answer, String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, false, false, null,guidelineId);
        this.question = question;
        this.answer = answer;

    }
    public FAQDataNode(String NumTree, String NameTree, String HtmlPage, String Id, boolean bUsedForSend, String imagePath, CustomButtonIcon button,String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, bUsedForSend, false, imagePath, button,guidelineId);
    }

    public FAQDataNode(String NumTree, String NameTree, String HtmlPage, String Id, boolean bUsedForSend, String imagePath, CustomButtonIcon button, EmailContentDataNode emailContentDataNode,String guidelineId) {
        super(NumTree, NameTree, HtmlPage, Id, bUsedForSend, false, imagePath, button, emailContentDataNode,guidelineId);

    }

    /**
     * Builds a gray paragraph for the question, followed by a bold label and a black paragraph for
     * the answer. A null question or answer is concatenated as the text "null".
     */
    public String makeQAHtmlData(){
        String questionBody = "<p class=\"gray\">" + question + "</p>";
        String answerBody = "<b class=\"black\">Erläuterung:</b><p class=\"black\">" + answer + "</p>";
        return questionBody+answerBody;
    }
}
