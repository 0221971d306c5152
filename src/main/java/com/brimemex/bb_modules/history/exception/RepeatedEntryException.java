package com.brimemex.bb_modules.history.exception;

/**
 * Thrown when a piece repeats the entry the history already points at, so nothing new is added.
 */
public class RepeatedEntryException extends Exception {

	public RepeatedEntryException() {
		super();
	}

	public RepeatedEntryException(String message) {
		super(message);
	}
}
