/*
 * Stand-in for the portal host: hands out the code bundle of a language.
 */
package com.nortedor.enview.code;

import com.nortedor.enview.codebase.CodeBundle;

public class EnviewCodeManager {

	private static final EnviewCodeManager INSTANCE = new EnviewCodeManager();

	public static EnviewCodeManager getInstance() {
		return INSTANCE;
	}

	public CodeBundle getBundle(String langKnd) {
		return new CodeBundle(langKnd);
	}
}
