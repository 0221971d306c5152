package com.brimemex.bb_modules.content.content_view;

import com.brimemex.bb_modules.toc.toclib.TreeViewNode;

/**
 * Told when the title of a navigation bar is clicked.
 */
public interface OnBarClickListener {

    void onBarClickListener(TreeViewNode node, NavigationBar navBar);
}
