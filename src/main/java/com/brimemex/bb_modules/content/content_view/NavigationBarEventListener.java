package com.brimemex.bb_modules.content.content_view;

import com.brimemex.bb_modules.toc.toclib.TreeViewNode;

/**
 * Receives the clicks on the parts of a {@link NavigationBar}; node is the TOC node of the bar
 * that was clicked.
 *
 * @param <T> node type of the content shown.
 */
public interface NavigationBarEventListener<T extends TreeViewNode> {

    void onNavigationBarClickListener(T node, NavigationBar navBar);

    void onBackClickListener(T node, NavigationBar navBar);

    void onNextClickListener(T node, NavigationBar navBar);

    void onHomeClickListener(T node, NavigationBar navBar);

    void onGlossarClickListener(T node, NavigationBar navBar);

    void onSendEmailClickListener(T node, NavigationBar navBar);

    void onPFLitchClickListener(T node, NavigationBar navBar);

    void onFlipPdfClickListener(T node, NavigationButton flipButton);
}
