package com.brimemex.bb_modules.history.exception;

/**
 * Thrown when an entry is removed from a history list that holds none.
 */
public class EmptyListException extends Exception {

	public EmptyListException() {
		super();
	}
}
