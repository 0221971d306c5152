package com.brimemex.bb_modules.history.exception;

/**
 * Thrown when moving forward from the last entry of the history.
 */
public class LastElementReachedException extends Exception {

	public LastElementReachedException() {
		super();
	}
}
