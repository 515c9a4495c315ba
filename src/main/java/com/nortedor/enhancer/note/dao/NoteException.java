/*
 * Gives note-handling failures their own type; each of the three constructors passes its message
 * key, its cause or nothing straight to EnfaceException.
 */
package com.nortedor.enhancer.note.dao;

import com.nortedor.enview.exception.EnfaceException;

/**
 * 쪽지 관련 전용 Exception이다. 별도의 기능은 없다.
 */
public class NoteException extends EnfaceException {

	private static final long serialVersionUID = 1L;

	public NoteException() {
		super();
	}

	public NoteException(String messageKey) {
		super(messageKey);
	}

	public NoteException(Throwable thr) {
		super(thr);
	}
}
