/*
 * Holds the pieces of one email to be composed: an attachment file path, subject and body text,
 * "to" and "cc" address arrays, and three flags. The constructor sets every field at creation and
 * the setters replace them later. Two pairs of recipient accessors, one spelled
 * gettoEmailId/settoEmailId and one getToEmailId/setToEmailId, read and write the same two fields.
 */
package com.brimemex.bb_modules.toc.main_toc;

public class EmailContentDataNode {

    private String filePath;
    private String subjectText;
    private String bodyText;
    /**
     * The constructor and setters store the caller's array reference itself, so later changes to
     * that array show through the getters.
     */
    private String[] toEmailId;
    private String[] ccEmailId;
    /**
     * The three flags are stored exactly as passed and are only read back through their accessors
     * here.
     */
    private boolean isDynamicPDF;
    private boolean showAlertFirst;
    private boolean getEmailTextFromBody;

    public EmailContentDataNode(String filePath, String subjectText, String bodyText, String[] toEmailId, String[] ccEmailId, boolean isDynamicPDF, boolean showAlertFirst, boolean getEmailTextFromBody) {
        super();

        // Fields start as null, so skipping the assignment on a null argument still leaves that
        // field null; each field ends up equal to its argument.
        if(filePath != null)
            this.filePath = filePath;

        if(subjectText != null)
            this.subjectText = subjectText;

        if(bodyText != null)
            this.bodyText = bodyText;

        if(toEmailId != null)
            this.toEmailId = toEmailId;

        if(ccEmailId != null)
            this.ccEmailId = ccEmailId;

        this.isDynamicPDF = isDynamicPDF;
        this.showAlertFirst = showAlertFirst;
        this.getEmailTextFromBody = getEmailTextFromBody;
    }

    public boolean isShowAlertFirst(){
        return this.showAlertFirst;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    /**
     * Returns the same field as getToEmailId, so either spelling can be used.
     */
    public String[] gettoEmailId() {
        return this.toEmailId;
    }

    public void settoEmailId(String[] toEmailId) {
        this.toEmailId = toEmailId;
    }

    /**
     * Returns the same field as getCcEmailId; a set through either pair is seen by both getters.
     */
    public String[] getccEmailId() {
        return this.ccEmailId;
    }

    public void setccEmailId(String[] ccEmailId) {
        this.ccEmailId = ccEmailId;
    }

    public boolean isDynamicPDF() {
        return isDynamicPDF;
    }

    public void setDynamicPDF(boolean dynamicPDF) {
        isDynamicPDF = dynamicPDF;
    }

    /**
     * Duplicate accessor of toEmailId, kept in step with gettoEmailId because both read one field.
     */
    public String[] getToEmailId() {
        return toEmailId;
    }

    public void setToEmailId(String[] toEmailId) {
        this.toEmailId = toEmailId;
    }

    public String[] getCcEmailId() {
        return ccEmailId;
    }

    public void setCcEmailId(String[] ccEmailId) {
        this.ccEmailId = ccEmailId;
    }

    public boolean isGetEmailTextFromBody() {
        return getEmailTextFromBody;
    }

    public void setGetEmailTextFromBody(boolean getEmailTextFromBody) {
        this.getEmailTextFromBody = getEmailTextFromBody;
    }



}
