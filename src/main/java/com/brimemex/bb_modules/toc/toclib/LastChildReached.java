package com.brimemex.bb_modules.toc.toclib;

/**
 * Thrown by {@link TreeViewNode#nextSibling()} on the last child of its parent.
 */
public class LastChildReached extends Exception {

    public LastChildReached(String numTree) {
        super("Last child reached: " + numTree);
    }
}
