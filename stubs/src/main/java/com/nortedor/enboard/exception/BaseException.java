/*
 * Stand-in for the host's board module: its base exception, thrown with a message key.
 */
package com.nortedor.enboard.exception;

public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}
}
