package com.brimemex.behavior.appbehavior;

/**
 * Thrown when a behavioural file or one of its sections is missing or cannot be read.
 */
public class ResourceNotFoundOrCorruptException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceNotFoundOrCorruptException() {
		super();
	}

	public ResourceNotFoundOrCorruptException(String message) {
		super(message);
	}
}
