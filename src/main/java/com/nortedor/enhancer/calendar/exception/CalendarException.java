/*
 * Gives calendar code its own EnfaceException subtype; each constructor only forwards to the
 * matching superclass constructor.
 */
package com.nortedor.enhancer.calendar.exception;

import com.nortedor.enview.exception.EnfaceException;

/**
 * 달력 관련 전용 Exception이다. 별도의 기능은 없다.
 */
public class CalendarException extends EnfaceException {

	private static final long serialVersionUID = 1L;

	public CalendarException() {
		super();
	}

	public CalendarException(String messageKey) {
		super(messageKey);
	}

	public CalendarException(Throwable thr) {
		super(thr);
	}
}
