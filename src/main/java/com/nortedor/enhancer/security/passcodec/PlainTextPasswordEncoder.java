/*
 * Password encoder whose two encode overloads return the given password unchanged, ignoring the
 * id.
 */
package com.nortedor.enhancer.security.passcodec;

import com.nortedor.enview.security.PasswordEncoder;

public final class PlainTextPasswordEncoder implements PasswordEncoder {

	public String encode(String password) {
		return password;
	}

	public String encode(String id, String password) {
		return password;
	}
}
