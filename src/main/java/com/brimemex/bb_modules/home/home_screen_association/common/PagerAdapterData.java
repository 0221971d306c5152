package com.brimemex.bb_modules.home.home_screen_association.common;

import com.brimemex.bb_modules.home.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.bb_modules.home.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.supporting_modules.dialog.AllInteractiveLandingPageGridAdapter;

import java.util.List;

/**
 * Implemented by the host activity. The grid pages call it after a drop so the new icon order of
 * all pages is stored.
 */
public interface PagerAdapterData {

    void setPagerAdapter(int page);

    void editPagerGrid(List<GuidelineGridViewFragment> gridFragments);

    void editPagerSAGrid(List<SubjectAreaGridViewFragment> gridFragments);

    void editLandingPagePagerGrid(String glID, List<LandingPageGridFragment> gridFragments);

    void editAllInteractiveLandingPagePagerGrid(String glID, List<AllInteractiveLandingPageGridAdapter> gridFragments);
}
