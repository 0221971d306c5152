/*
 * Adds the callbacks the TOC and content view call on their activity to the sample app's host.
 * Only onSingleTocItemClick keeps state; every note and bookmark query answers false, 0 or null.
 */
package com.brimemex.bb_modules.content.content_view;

import com.brimemex.bb_modules.toc.main_toc.GuidelineSubjectAreaItem;
import com.brimemex.bb_modules.toc.main_toc.TocDataItemNode;
import com.brimemex.bb_modules.toc.main_toc.TocFragment;
import com.brimemex.testing.SampleApp;

import java.util.ArrayList;

/**
 * Host of the table of contents and the content view under test: SampleApp's host plus what these
 * two screens ask of their activity. It remembers the pages opened from the TOC; notes and
 * bookmarks are never set.
 */
public class ContentTestHost extends SampleApp.Host implements ContentView.NoteBookmarkInteface,
        OnUpdateContentListener, PageChangedListener, TocFragment.TocItemClickListener {

    /**
     * Filled in click order by onSingleTocItemClick and public so tests can read which nodes the
     * TOC opened.
     */
    public final ArrayList<TocDataItemNode> openedPages = new ArrayList<>();

    @Override
    public void onSingleTocItemClick(TocDataItemNode node, int tocType, int composition, String productSubjectId) {
        // Only the node is kept; the TOC type, composition and subject id are dropped.
        openedPages.add(node);
    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem node, int tocType, int composition) {
    }

    @Override
    public void onUpdateContentListener() {
    }

    @Override
    public void onPageChanged(boolean isFirstPageOfSection) {
    }

    @Override
    public boolean addNote(String fileName, String guidelineID, String numTree, String addedBy, String addedOn, String note) {
        // False for every add, so no note is ever stored.
        return false;
    }

    @Override
    public int deleteNote(String gl_id, String fileName, String addedBy, String addedOn) {
        // Returns 0 for every delete.
        return 0;
    }

    @Override
    public String getNotedText(String gl_id, String fileName, String addedBy, String addedOn) {
        // Null for any note text, so callers get no text back.
        return null;
    }

    @Override
    public boolean isNoted(String gl_id, String fileName, String addedBy, String addedOn) {
        // Every page reads as not noted.
        return false;
    }

    @Override
    public boolean isBookmark(String gl_id, String fileName, String addedBy, String addedOn) {
        return false;
    }

    @Override
    public boolean addBookmark(String fileName, String guidelineID, String numTree, String addedBy, String addedOn) {
        // False for every add, so isBookmark below stays consistent with it.
        return false;
    }
}
