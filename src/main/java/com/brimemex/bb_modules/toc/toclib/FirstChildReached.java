package com.brimemex.bb_modules.toc.toclib;

/**
 * Thrown by {@link TreeViewNode#previousSibling()} on the first child of its parent.
 */
public class FirstChildReached extends Exception {

    public FirstChildReached(String numTree) {
        super("First child reached: " + numTree);
    }
}
