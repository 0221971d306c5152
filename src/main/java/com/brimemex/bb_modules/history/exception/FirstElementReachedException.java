package com.brimemex.bb_modules.history.exception;

/**
 * Thrown when moving back from the first entry of the history.
 */
public class FirstElementReachedException extends Exception {

	public FirstElementReachedException() {
		super();
	}
}
