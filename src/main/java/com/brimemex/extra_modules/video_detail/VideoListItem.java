/*
 * Carries the display data for one video list entry, set in the constructor and read back through
 * getters.
 */
package com.brimemex.extra_modules.video_detail;

/**
 * this class is to hold the list item data
 */
public class VideoListItem {

    private String name;
    private String videoFileName;
    private String leftImageName;
    private String rightImageName;
    private String extra;
    private int[] backgroundColor;
    private int[] textColor;
    private int fontSize;
    private String fontFamily;
    private final boolean fontWeightBold;
    private int id;

    /**
     * idValue becomes the item's id; name, font settings and colors are stored as given, including
     * null.
     */
    public VideoListItem(int idValue, String name,
                         String videoFileName, String leftImage, String rightImage,
                         String extra, int[] backgroundColor, int[] textColor,
                         int fontSize, String fontFamily, boolean fontWeightBold) {
        this.id = idValue;
        this.name = name;

        // Empty strings are stored as null for the file name, both images and extra, so the
        // getters return null for both missing and empty input.
        if (videoFileName != null && !videoFileName.equals("")) {
            this.videoFileName = videoFileName;
        }

        // Color arrays are kept by reference and returned as they are, so a caller's later changes
        // to them show through the getters.
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.fontWeightBold = fontWeightBold;

        if (leftImage != null && !leftImage.equals("")) {
            this.leftImageName = leftImage;
        }
        if (rightImage != null && !rightImage.equals("")) {
            this.rightImageName = rightImage;
        }
        if (extra != null && !extra.equals("")) {
            this.extra = extra;
        }


    }

    public String getLeftImageName() {
        return leftImageName;
    }

    public int[] getBackgroundColor() {
        return backgroundColor;
    }

    public int[] getTextColor() {
        return textColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getName() {
        return name;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getId() {
        return id;
    }

    public String getRightImageName() {
        return rightImageName;
    }

    public boolean isFontWeightBold() {
        return fontWeightBold;
    }
}
