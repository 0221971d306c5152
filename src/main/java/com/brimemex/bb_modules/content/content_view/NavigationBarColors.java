/*
 * Mutable settings bag for one TOC level with no logic of its own: values are stored and returned
 * exactly as given, and anything not passed to the constructor or a setter keeps its Java default
 * of 0, false or null. Array fields are held by reference, so an array changed after it was handed
 * in, or through a getter, changes this level's settings too.
 */
package com.brimemex.bb_modules.content.content_view;

/**
 * Colours, text style, sticker and padding of one TOC level, used for its navigation bar and
 * its list rows.
 */
public class NavigationBarColors {

    /**
     * Background colour of the navigation bar.
     */
    private int navigationBarBgColor;
    /**
     * No setter exists for this field, so only the eight-argument constructor can set it; with the
     * empty constructor it stays 0.
     */
    private int navigationBarOnpressBgColor;
    /**
     * Not set by either constructor, so until setNavigationBarTextColor runs it is 0, which as an
     * ARGB int is fully transparent.
     */
    private int navigationBarTextColor;
    /**
     * Colour of the TOC row text.
     */
    private int textColor;
    /**
     * Stored as the raw int it is given; nothing here checks it is a valid gravity.
     */
    private int textGravity;
    private int textSize;
    private String textFontFamily;
    private int fontWeight;
    /**
     * Background colours of a TOC row.
     */
    private int[] listItemBgColor;
    private boolean enableSticker;
    /**
     * An array with no length check here; a reader that indexes it needs the configuration to
     * supply enough entries.
     */
    private int[] stickerColor;
    private boolean stickerOnLeft;
    private boolean stickerOnRight;
    /**
     * Both paddings are only set through their setters and stay 0 otherwise.
     */
    private int leftPadding;
    private int rightPadding;
    /**
     * Colours of a row whose guideline is not available.
     */
    private int[] disableTextBgColor;
    /**
     * Like the other colour arrays, kept exactly as set, and null when the level never got one.
     */
    private int[] disableTextColor;
    private int dividerColor;
    /**
     * Suffix of the icon images drawn on this level, e.g. "black".
     */
    private String colorCode;
    private boolean downloaded;

    /**
     * Leaves every field at its default, to be filled one by one through the setters.
     */
    public NavigationBarColors() {
    }

    /**
     * Sets just these eight values; font family, bar text colour, sticker switch and placement,
     * paddings, disabled colours, divider and colour code still need their setters.
     */
    public NavigationBarColors(int navigationBarBgColor, int navigationBarOnpressBgColor, int textColor, int textGravity, int textSize, int[] listItemBgColor, int[] stickerColor, int fontWeight) {
        this.navigationBarBgColor = navigationBarBgColor;
        this.navigationBarOnpressBgColor = navigationBarOnpressBgColor;
        this.textColor = textColor;
        this.textGravity = textGravity;
        this.textSize = textSize;
        this.listItemBgColor = listItemBgColor;
        this.stickerColor = stickerColor;
        this.fontWeight = fontWeight;
    }

    public int getNavigationBarBgColor() {
        return navigationBarBgColor;
    }

    public void setNavigationBarBgColor(int navigationBarBgColor) {
        this.navigationBarBgColor = navigationBarBgColor;
    }

    public int getNavigationBarOnpressBgColor() {
        return navigationBarOnpressBgColor;
    }

    public int getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public void setNavigationBarTextColor(int navigationBarTextColor) {
        this.navigationBarTextColor = navigationBarTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextFontFamily() {
        return textFontFamily;
    }

    public void setTextFontFamily(String textFontFamily) {
        this.textFontFamily = textFontFamily;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }

    /**
     * Returns the stored array itself, so writing into it changes this level's row colours for
     * every other reader.
     */
    public int[] getListItemBgColor() {
        return listItemBgColor;
    }

    public void setListItemBgColor(int[] listItemBgColor) {
        this.listItemBgColor = listItemBgColor;
    }

    public boolean isEnableSticker() {
        return enableSticker;
    }

    public void setEnableSticker(boolean enableSticker) {
        this.enableSticker = enableSticker;
    }

    public int[] getStickerColor() {
        return stickerColor;
    }

    public void setStickerColor(int[] stickerColor) {
        this.stickerColor = stickerColor;
    }

    public boolean isStickerOnLeft() {
        return stickerOnLeft;
    }

    public void setStickerOnLeft(boolean stickerOnLeft) {
        this.stickerOnLeft = stickerOnLeft;
    }

    public boolean isStickerOnRight() {
        return stickerOnRight;
    }

    public void setStickerOnRight(boolean stickerOnRight) {
        this.stickerOnRight = stickerOnRight;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public int[] getDisableTextBgColor() {
        return disableTextBgColor;
    }

    public void setDisableTextBgColor(int[] disableTextBgColor) {
        this.disableTextBgColor = disableTextBgColor;
    }

    public int[] getDisableTextColor() {
        return disableTextColor;
    }

    public void setDisableTextColor(int[] disableTextColor) {
        this.disableTextColor = disableTextColor;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
