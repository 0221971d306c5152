/*
 * Holds the mistakes found for one guideline: a guideline id paired with a list of PageMistake
 * records, where each record names one HTML page and keeps one nullable string per kind of
 * mistake. Both classes only store values through constructors and setters. Nothing is validated
 * or copied, so callers share whatever list and strings they pass in.
 */
package com.brimemex.extra_modules.HealthDebug;

import java.util.ArrayList;

public class MistakeHolder {
    /**
     * Package-private rather than private, so code in this package can read or replace it without
     * the accessor; the constructor and setter write this same field.
     */
    String GuidelineId;
    /**
     * One entry per page; the getter returns this exact list, so changes a caller makes through it
     * show up here.
     */
    private ArrayList<PageMistake> pageMistakeArrayList;

    /**
     * Leaves both fields null until the setters are called, so readers of getPageMistakeArrayList
     * must allow for null.
     */
    public MistakeHolder(){

    }

    public MistakeHolder(String guidelineId, ArrayList<PageMistake> pageMistakeArrayList) {
        GuidelineId = guidelineId;
        this.pageMistakeArrayList = pageMistakeArrayList;
    }

    public String getGuidelineId() {
        return GuidelineId;
    }

    public ArrayList<PageMistake> getPageMistakeArrayList() {
        return pageMistakeArrayList;
    }

    public void setGuidelineId(String guidelineId) {
        GuidelineId = guidelineId;
    }

    public void setPageMistakeArrayList(ArrayList<PageMistake> pageMistakeArrayList) {
        this.pageMistakeArrayList = pageMistakeArrayList;
    }

    /**
     * A per-page record: htmlPageName identifies the page, and each other field holds the text for
     * one category of problem on that page, or null when that category was never set.
     */
    public static class PageMistake {
        private String floatingPageMistake;
        private String gtsErros;
        private String folderIconClickMistake;
        private String externalLinkMistake;
        private String specialSymbolMistake;
        private String literatureMistake;
        private String referenceMistake;
        private String flipMistake;
        private String umlautMistake;
        private String missingImageMistake;
        private String abbrevationMistake;
        /**
         * The key that ties a record to its page; the three-argument constructor takes it as its
         * first argument.
         */
        private String htmlPageName;

        /**
         * Every field starts null; callers fill only the categories they detected.
         */
        public PageMistake() {
        }

        public void setHtmlPageName(String htmlPageName) {
            this.htmlPageName = htmlPageName;
        }

        public void setAbbrevationMistake(String abbrevationMistake) {
            this.abbrevationMistake = abbrevationMistake;
        }

        public void setMissingImageMistake(String missingImageMistake) {
            this.missingImageMistake = missingImageMistake;
        }

        /**
         * The page name comes first here even though it is assigned last; only these three fields
         * are set, and the other nine stay null.
         */
        public PageMistake(String htmlPageName, String abbrevationMistake, String missingImageMistake) {
            this.abbrevationMistake = abbrevationMistake;
            this.missingImageMistake = missingImageMistake;
            this.htmlPageName = htmlPageName;
        }

        public String getFlipMistake() {
            return flipMistake;
        }

        public void setFlipMistake(String flipMistake) {
            this.flipMistake = flipMistake;
        }

        public String getReferenceMistake() {
            return referenceMistake;
        }

        public void setReferenceMistake(String referenceMistake) {
            this.referenceMistake = referenceMistake;
        }

        public String getAbbrevationMistake() {
            return abbrevationMistake;
        }

        public String getMissingImageMistake() {
            return missingImageMistake;
        }

        public String getHtmlPageName() {
            return htmlPageName;
        }

        public String getLiteratureMistake() {
            return literatureMistake;
        }

        public void setLiteratureMistake(String literatureMistake) {
            this.literatureMistake = literatureMistake;
        }

        public String getExternalLinkMistake() {
            return externalLinkMistake;
        }

        public void setExternalLinkMistake(String externalLinkMistake) {
            this.externalLinkMistake = externalLinkMistake;
        }

        public String getFolderIconClickMistake() {
            return folderIconClickMistake;
        }

        public void setFolderIconClickMistake(String folderIconClickMistake) {
            this.folderIconClickMistake = folderIconClickMistake;
        }

        public String getSpecialSymbolMistake() {
            return specialSymbolMistake;
        }

        public void setSpecialSymbolMistake(String specialSymbolMistake) {
            this.specialSymbolMistake = specialSymbolMistake;
        }

        public String getFloatingPageMistake() {
            return floatingPageMistake;
        }

        public void setFloatingPageMistake(String floatingPageMistake) {
            this.floatingPageMistake = floatingPageMistake;
        }

        public String getUmlautMistake() {
            return umlautMistake;
        }

        public void setUmlautMistake(String umlautMistake) {
            this.umlautMistake = umlautMistake;
        }

        /**
         * The accessor pair keeps the field's own spelling, so the property name derived from it
         * is gtsErros.
         */
        public String getGtsErros() {
            return gtsErros;
        }

        public void setGtsErros(String gtsErros) {
            this.gtsErros = gtsErros;
        }
    }
}
