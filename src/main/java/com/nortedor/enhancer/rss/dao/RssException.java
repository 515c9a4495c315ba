/*
 * Exception type for the RSS DAO package; each of its three constructors hands its argument, or
 * nothing, to EnfaceException.
 */
package com.nortedor.enhancer.rss.dao;

import com.nortedor.enview.exception.EnfaceException;

public class RssException extends EnfaceException {
	private static final long serialVersionUID = 1L;
	public RssException() {
		super();
	}
	public RssException(String messageKey) {
		super(messageKey); 
	}
	public RssException(Throwable nested) {
		super(nested);
	}
}
