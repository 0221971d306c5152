/*
 * Static regex checks: isNumber accepts one or more ASCII digits, isAlphabate letters, a fixed set
 * of extra characters and whitespace; empty strings fail both.
 */
package com.brimemex.supporting_modules.user_account.util;

public class ValidationHandler {

	public static boolean isNumber(final String value) {
		
		return value.matches("^[0-9]+$");
	}

	public static boolean isAlphabate(final String value) {
		return value.matches("^[a-zA-Z\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\\s]+$");
	}

	@SuppressWarnings("unused")
	private static boolean isAlphaNemeric(final String value) {
		return value.matches("^[a-zA-Z0-9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\\s]+$");
	}

}
