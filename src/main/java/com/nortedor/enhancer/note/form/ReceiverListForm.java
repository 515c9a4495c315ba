/*
 * Adds the note whose receivers are listed to the inherited search and paging fields, so one form
 * carries both the note ID and the page.
 */
package com.nortedor.enhancer.note.form;

import com.nortedor.enhancer.common.form.EnhancerBaseListForm;

import java.io.Serializable;

/**
 * 쪽지 수신자 목록 조회 조건: 쪽지ID와 페이지
 */
public class ReceiverListForm extends EnhancerBaseListForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String noteId;

	public String getNoteId() { return noteId; }
	public void setNoteId(String noteId) { this.noteId = noteId; }
}
