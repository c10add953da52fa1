/*
 * Builds a string by drawing each character on its own from the 62 letters and digits, using one
 * shared SecureRandom. Length 0 gives an empty string, and a negative length makes the
 * StringBuilder constructor throw.
 */
package com.seldedex.kuizlib.tool;

import java.security.SecureRandom;

/**
 * Random strings of a given length and kind.
 */
public class RandomStringGenerator {

	public enum Mode {
		ALPHANUMERIC
	}

	private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	public static String generateRandomString(int length, Mode mode) {
		StringBuilder text = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			text.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
		}
		return text.toString();
	}
}
