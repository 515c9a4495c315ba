/*
 * Stand-in for the portal host: base of the project's DAO exceptions.
 */
package com.nortedor.enview.exception;

public class EnfaceException extends BaseException {

	private static final long serialVersionUID = 1L;

	public EnfaceException() {
	}

	public EnfaceException(String message) {
		super(message);
	}

	public EnfaceException(Throwable cause) {
		super(cause);
	}
}
