/*
 * Plain holder for one TOC list row's position indices, header text, sticker color, icon and
 * status flags. setData fills everything except isDownloaded and isDeleted, which can only be
 * reached as public fields.
 */
package com.brimemex.bb_modules.toc.main_toc;

public class TocItem {
    public int ggpar;
    private int gpar;
    private int par;
    /**
     * Private fields are set only through setData; the public ones can also be written directly.
     */
    private int child;
    private int child2;
    private int glstickercolor;
    public String glicon;
    public String lastbarHeader;
    public boolean isblocked;
    public boolean isDownloaded;
    public boolean isDeleted;
    public int glIndex;
    /**
     * Parameter order differs from field order: lastbarheader comes after child2, and glIndex
     * comes before glstickercolor, so callers must match the signature.
     */
    public void setData(int ggpar, int gpar, int par, int child, int child2, String lastbarheader, int glIndex, int glstickercolor, String glicon, boolean isblocked)
    {
        this.ggpar = ggpar;
        this.gpar = gpar;
        this.par = par;
        this.child = child;
        this.lastbarHeader = lastbarheader;
        this.child2 = child2;
        this.glstickercolor = glstickercolor;
        this.glIndex = glIndex;
        this.glicon = glicon;
        this.isblocked = isblocked;

    }
    public int getGgpar() {
        return ggpar;
    }

    public int getGpar() {
        return gpar;
    }

    public int getPar() {
        return par;
    }

    public int getChild() {
        return child;
    }

    public int getChild2() {
        return child2;
    }

    public int getGlstickercolor() {
        return glstickercolor;
    }

    public String getGlicon() {
        return glicon;
    }

    public String getLastbarHeader() {
        return lastbarHeader;
    }

    public boolean isIsblocked() {
        return isblocked;
    }

    public int getGlIndex() {
        return glIndex;
    }
}
