/*
 * Holds the values of one TOC list node as a serializable bean: guideline names and identifiers,
 * tool details, download, block and selection flags, a tree view and per-state style arrays. It
 * only stores and returns values; nothing is computed or validated. No constructor is declared, so
 * every field starts at null, 0 or false. Many fields are public and also have accessors, so
 * direct writes and setter calls change the same state. Arrays and lists are stored and returned
 * by reference, so a caller that changes a returned int[] or ArrayList changes this node.
 */
package com.brimemex.bb_modules.toc.main_toc;

import com.brimemex.bb_modules.toc.guideline_toc.TreeView;
import com.brimemex.behavior.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.supporting_modules.notes_bookmarks.ColorConfiguration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without a serialVersionUID, so the JVM computes one from the class's
 * details.
 */
public class TocDataNode implements Serializable {
    /**
     * Public, and also written by both setGlBitmap and setToolDrawableBitmap, so whichever of
     * those calls runs last wins.
     */
    public String glBitmap;
    public boolean isblocked;
    /**
     * Explicitly 0, the same as the default for an int field.
     */
    public int guidelineStaticNo = 0;
    public String guidelineID;
    /**
     * Any int is accepted; no set of allowed values is checked here.
     */
    public int nodeType;
    /**
     * isdownloaded is read by both isIsdownloaded and isdownloaded, and isselected by both
     * isIsselected and isselected; each is also public.
     */
    public boolean isdownloaded;
    /**
     * Independent of isdownloaded; no method here sets one from the other.
     */
    public boolean isdownlodedonstartup;
    public boolean isselected;
    private String toolName;
    private int toolStaticNo;
    /**
     * Has its own setter; setToolDrawableBitmap does not touch it.
     */
    private int toolDrawable;
    private String toolHtml;
    private String guidelineDownloadLogName;
    private String language;
    /**
     * Style arrays like this one are kept as passed, with no length check. The code here never
     * indexes them, so their layout is set by whoever fills and reads them.
     */
    private int[] dividerColor;
    private String abbguidelineName;
    private String guidelineIndentifier;
    private boolean isloggedGLDownload;
    private String guidelineName;
    private String guidelineLiteraturePage;
    private String essentialMessageNumTree;
    private int interactiveToolIndex;
    private int interactiveType;
    private int slaveToolStaticNo;
    private boolean isToolPDFAvailable;
    /**
     * Being non-transient, it is written along with the node when the node is serialized, as is
     * the design object below.
     */
    public TreeView chapterTreeView;
    private GuidelineTOCItemDesign guidelineTOCItemDesign;
    private int glDrawable;
    private int[] glStickerColor;
    /**
     * A single int, unlike glStickerColor, which is an array; the two are stored independently.
     */
    public int permanentglStickerColor;
    /**
     * Lists are shared with the caller: the setter keeps the given list and the getter hands the
     * same list back.
     */
    public ArrayList<String> gsContent;
    public ArrayList<String> gsContentTargets;
    public ColorConfiguration colorList;
    /**
     * Public, and also read by isFolder and written by setFolder.
     */
    public boolean isFolder;
    private int[] glTextSize;
    private int[] glTextWeight;
    private int[] glItemNavigationColor;
    private int[] glDisabledBackgroundColor;
    private int[] glDisabledTextColor;
    /**
     * Kept as a plain string; nothing here parses it.
     */
    private String folderConfiguration;
    private String summaryCardNumTree;
    /**
     * Separate from guidelineStaticNo; neither is derived from the other here.
     */
    private int guidelineNo;

    public String getEssentialMessageNumTree() {
        return essentialMessageNumTree;
    }

    public void setEssentialMessageNumTree(String essentialMessageNumTree) {
        this.essentialMessageNumTree = essentialMessageNumTree;
    }

    public int getInteractiveToolIndex() {
        return interactiveToolIndex;
    }

    public void setInteractiveToolIndex(int interactiveToolIndex) {
        this.interactiveToolIndex = interactiveToolIndex;
    }

    public String getGuidelineLiteraturePage() {
        return guidelineLiteraturePage;
    }

    public void setGuidelineLiteraturePage(String guidelineLiteraturePage) {
        this.guidelineLiteraturePage = guidelineLiteraturePage;
    }

    public String getGuidelineIndentifier() {
        return guidelineIndentifier;
    }

    public void setGuidelineIndentifier(String guidelineIndentifier) {
        this.guidelineIndentifier = guidelineIndentifier;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    /**
     * The parameter name differs from the field, but the value is stored in guidelineName, the
     * same field getGreatGrandpa returns.
     */
    public void setGuidelineName(String guidelineTitle) {
        this.guidelineName = guidelineTitle;
    }

    public int getGuidelineStaticNo() {
        return guidelineStaticNo;
    }

    public void setGuidelineStaticNo(int guidelineStaticNo) {
        this.guidelineStaticNo = guidelineStaticNo;
    }

    /**
     * Returns guidelineName, the same value as getGuidelineName.
     */
    public String getGreatGrandpa() {
        return guidelineName;
    }

    public String getToolHtml() {
        return toolHtml;
    }

    public void setToolHtml(String toolHtml) {
        this.toolHtml = toolHtml;
    }

    /**
     * Reads the same field as isdownloaded(), so the two getters always agree.
     */
    public boolean isIsdownloaded() {
        return isdownloaded;
    }

    public void setIsdownloaded(boolean isdownloaded) {
        this.isdownloaded = isdownloaded;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public int getToolStaticNo() {
        return toolStaticNo;
    }

    public void setToolStaticNo(int toolStaticNo) {
        this.toolStaticNo = toolStaticNo;
    }

    public int getToolDrawable() {
        return toolDrawable;
    }

    public void setToolDrawable(int toolDrawable) {
        this.toolDrawable = toolDrawable;
    }

    /**
     * Writes glBitmap, not toolDrawable, exactly as setGlBitmap does.
     */
    public void setToolDrawableBitmap(String toolDrawable) {
        this.glBitmap = toolDrawable;
    }

    public String getGuidelineDownloadLogName() {
        return guidelineDownloadLogName;
    }

    public void setGuidelineDownloadLogName(String guidelinedownloadlogname) {
        this.guidelineDownloadLogName = guidelinedownloadlogname;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int[] getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int[] dividercolor) {
        this.dividerColor = dividercolor;
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodetype) {
        this.nodeType = nodetype;
    }

    /**
     * Second getter for the public isdownloaded field.
     */
    public boolean isdownloaded() {
        return isdownloaded;
    }

    public boolean isdownlodedonstartup() {
        return isdownlodedonstartup;
    }

    public void setIsdownlodedonstartup(boolean isdownlodedonstartup) {
        this.isdownlodedonstartup = isdownlodedonstartup;
    }

    public boolean isblocked() {
        return isblocked;
    }

    public void setIsblocked(boolean isblocked) {
        this.isblocked = isblocked;
    }

    public boolean isloggedGLDownload() {
        return isloggedGLDownload;
    }

    public void setIsloggedGLDownload(boolean isloggedGLDownload) {
        this.isloggedGLDownload = isloggedGLDownload;
    }

    /**
     * Second getter for isselected, matching isIsselected.
     */
    public boolean isselected() {
        return isselected;
    }

    public boolean isToolPDFAvailable() {
        return isToolPDFAvailable;
    }

    /**
     * Assigns the field through its bare name, since the parameter name differs from it.
     */
    public void setToolPDFAvailable(boolean toolPDFAvailable) {
        isToolPDFAvailable = toolPDFAvailable;
    }

    public String getAbbguidelineName() {
        return abbguidelineName;
    }

    public void setAbbguidelineName(String abbguidelinename) {
        this.abbguidelineName = abbguidelinename;
    }

    public int getInteractiveType() {
        return interactiveType;
    }

    public void setInteractiveType(int interactiveType) {
        this.interactiveType = interactiveType;
    }

    public int getSlaveToolStaticNo() {
        return slaveToolStaticNo;
    }

    public void setSlaveToolStaticNo(int slaveToolStaticNo) {
        this.slaveToolStaticNo = slaveToolStaticNo;
    }

    public TreeView getChapterTreeView() {
        return chapterTreeView;
    }

    public void setChapterTreeView(TreeView chapterTreeView) {
        this.chapterTreeView = chapterTreeView;
    }

    public GuidelineTOCItemDesign getGuidelineTOCItemDesign() {
        return guidelineTOCItemDesign;
    }

    public void setGuidelineTOCItemDesign(GuidelineTOCItemDesign guidelineTOCItemDesign) {
        this.guidelineTOCItemDesign = guidelineTOCItemDesign;
    }

    public int getGlDrawable() {
        return glDrawable;
    }

    public void setGlDrawable(int glDrawable) {
        this.glDrawable = glDrawable;
    }

    /**
     * Returns the stored array itself; writing into it changes this node's sticker colors.
     */
    public int[] getGlStickerColor() {
        return glStickerColor;
    }

    public void setGlStickerColor(int[] glStickerColor) {
        this.glStickerColor = glStickerColor;
    }

    public int getPermanentglStickerColor() {
        return permanentglStickerColor;
    }

    public void setPermanentglStickerColor(int permanentglStickerColor) {
        this.permanentglStickerColor = permanentglStickerColor;
    }

    public ArrayList<String> getGsContent() {
        return gsContent;
    }

    public void setGsContent(ArrayList<String> gsContent) {
        this.gsContent = gsContent;
    }

    public ArrayList<String> getGsContentTargets() {
        return gsContentTargets;
    }

    public void setGsContentTargets(ArrayList<String> gsContentTargets) {
        this.gsContentTargets = gsContentTargets;
    }

    public ColorConfiguration getColorList() {
        return colorList;
    }

    /**
     * Keeps the given ColorConfiguration reference, which is also reachable through the public
     * colorList field.
     */
    public void setColorList(ColorConfiguration colorList) {
        this.colorList = colorList;
    }

    public int[] getGlTextSize() {
        return glTextSize;
    }

    public void setGlTextSize(int[] glTextSize) {
        this.glTextSize = glTextSize;
    }

    public int[] getGlTextWeight() {
        return glTextWeight;
    }

    public void setGlTextWeight(int[] glTextWeight) {
        this.glTextWeight = glTextWeight;
    }

    public int[] getGlItemNavigationColor() {
        return glItemNavigationColor;
    }

    public void setGlItemNavigationColor(int[] glItemNavigationColor) {
        this.glItemNavigationColor = glItemNavigationColor;
    }

    public int[] getGlDisabledBackgroundColor() {
        return glDisabledBackgroundColor;
    }

    public void setGlDisabledBackgroundColor(int[] glDisabledBackgroundColor) {
        this.glDisabledBackgroundColor = glDisabledBackgroundColor;
    }

    public int[] getGlDisabledTextColor() {
        return glDisabledTextColor;
    }

    public void setGlDisabledTextColor(int[] glDisabledTextColor) {
        this.glDisabledTextColor = glDisabledTextColor;
    }

    /**
     * Reads the same field that setToolDrawableBitmap writes.
     */
    public String getGlBitmap() {
        return glBitmap;
    }

    public void setGlBitmap(String glBitmap) {
        this.glBitmap = glBitmap;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getFolderConfiguration() {
        return folderConfiguration;
    }

    public void setFolderConfiguration(String folderConfiguration) {
        this.folderConfiguration = folderConfiguration;
    }

    public String getSummaryCardNumTree() {
        return summaryCardNumTree;
    }

    public void setSummaryCardNumTree(String summaryCardNumTree) {
        this.summaryCardNumTree = summaryCardNumTree;
    }

    public int getGuidelineNo() {
        return guidelineNo;
    }

    public void setGuidelineNo(int guidelineNo) {
        this.guidelineNo = guidelineNo;
    }
}
