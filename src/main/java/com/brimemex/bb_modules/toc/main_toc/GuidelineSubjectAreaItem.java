/*
 * A node in the guideline table-of-contents tree. The numTree string is handed to TocListNode, and
 * the public fields hold the name, id, icon path and the download, blocked and deleted flags that
 * GuidelineTocAdapter reads to choose the row's icon and its enabled or disabled colours.
 */
package com.brimemex.bb_modules.toc.main_toc;

import com.brimemex.bb_modules.toc.toclib.toc_list_lib.TocListNode;

public class GuidelineSubjectAreaItem extends TocListNode {

    public String name;
    public String id;
    public String glIconPath;
    public boolean download;
    public boolean blocked;
    public boolean deleted;
    public boolean isSubjectArea;

    /**
     * Leaves the strings null and every flag false, so GuidelineTocAdapter draws such a node in
     * its disabled colours.
     */
    public GuidelineSubjectAreaItem(String numTree) {
        super(numTree);
    }

    public GuidelineSubjectAreaItem(String numTree, String name, String id, String glIconPath, boolean download, boolean blocked, boolean deleted, boolean isSubjectArea) {
        super(numTree);
        this.name = name;
        this.id = id;
        this.glIconPath = glIconPath;
        this.download = download;
        this.blocked = blocked;
        this.deleted = deleted;
        this.isSubjectArea = isSubjectArea;
    }
}
