package com.nortedor.enhancer.util;

/**
 * String helpers shared by the web layer.
 */
public class StringUtil {

	/** The value's text, or "" for null. */
	public static String isNullToString(Object value) {
		return value == null ? "" : value.toString();
	}
}
