/*
 * Stand-in for the host's board module: its validation helper.
 */
package com.nortedor.enboard.util;

public class ValidateUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
