package com.nortedor.enhancer.common.exception;

/**
 * A refusal of the project's own rules, whose message is shown to the user.
 */
public class EnHancerException extends Exception {

	private static final long serialVersionUID = 1L;

	public EnHancerException(String message) {
		super(message);
	}
}
