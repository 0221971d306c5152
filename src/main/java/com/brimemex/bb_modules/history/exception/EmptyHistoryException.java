package com.brimemex.bb_modules.history.exception;

/**
 * Thrown when the history holds no entry to save or to move to.
 */
public class EmptyHistoryException extends Exception {

	public EmptyHistoryException() {
		super();
	}
}
