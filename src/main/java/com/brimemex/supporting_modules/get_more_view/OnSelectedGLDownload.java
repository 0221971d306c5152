package com.brimemex.supporting_modules.get_more_view;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineItem;

import java.util.ArrayList;

/**
 * Implemented by the host activity: downloads the guidelines of the list whose isSelected is set.
 */
public interface OnSelectedGLDownload {

	void downloadSelectedGuideline(ArrayList<GuidelineItem> avalaibleGLDataSet);
}
