package com.brimemex.bb_modules.history.exception;

/**
 * Thrown when the history list holds its maximum number of entries.
 */
public class FullListException extends Exception {

	public FullListException() {
		super();
	}
}
