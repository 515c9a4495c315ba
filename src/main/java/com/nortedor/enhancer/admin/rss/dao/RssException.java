/*
 * Exception for the RSS admin DAO layer; each constructor hands nothing, a message or a cause
 * straight to EnfaceException.
 */
package com.nortedor.enhancer.admin.rss.dao;

import com.nortedor.enview.exception.EnfaceException;

/**
 * AdminRssM Exception메시지
 */
public class RssException extends EnfaceException{
	private static final long serialVersionUID = 1L;
	
	public RssException() {
		super();
	}
	public RssException(String cause) {
		super(cause);
	}
	
	public RssException(Throwable cause){
		super(cause);
	}
}
