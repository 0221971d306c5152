package com.brimemex.bb_modules.toc.toclib;

/**
 * Thrown when a tree holds no node with the asked numTree, or no parent for a node being added.
 */
public class NoNodeFoundException extends Exception {

    public NoNodeFoundException(String numTree) {
        super("No node found: " + numTree);
    }
}
