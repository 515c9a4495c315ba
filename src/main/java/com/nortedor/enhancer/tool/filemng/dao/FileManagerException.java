/*
 * Wraps file-manager failures in an EnfaceException subtype; the three constructors pass nothing,
 * a message or a cause straight to the parent.
 */
package com.nortedor.enhancer.tool.filemng.dao;

import com.nortedor.enview.exception.EnfaceException;

public class FileManagerException extends EnfaceException {
	private static final long serialVersionUID = 1L;
	
	public FileManagerException() {
		super();
	}
	public FileManagerException(String s) {
		super(s);
	}
	public FileManagerException(Throwable cause) {
		super(cause);
	}
}
