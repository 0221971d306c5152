package com.brimemex.bb_modules.content.content_view;

import com.brimemex.bb_modules.toc.toclib.TreeViewNode;

/**
 * Told after a navigation bar has handled a next or back click.
 */
public interface OnAfterBarClickListener {

    void onNextClick(TreeViewNode node, NavigationBar navBar);

    void onBackClick(TreeViewNode node, NavigationBar navBar);
}
