/*
 * Stand-in for the portal host: how a signed-in password is compared with the stored one.
 */
package com.nortedor.enview.security;

public interface PasswordEncoder {

	String encode(String password);

	String encode(String id, String password);
}
