package com.nortedor.enhancer.note.model;

import com.nortedor.enhancer.note.form.NoteListForm;

import java.io.Serializable;
import java.util.Vector;

/**
 * 쪽지함 한 페이지의 쪽지 목록과 그 검색 조건, 일괄 처리할 쪽지ID 목록
 */
public class NoteListVo implements Serializable {

	/** 검색 구분: 코드 PT/800~802의 값과 같은 순서 */
	public static enum SEARCH_TYPE {NONE, SENDER, RECEIVER, CONTENTS};

	private static final long serialVersionUID = 1L;

	private int searchType;

	private String searchValue;

	private String noteIds;	// 쉼표로 구분한 쪽지ID 목록

	private String noteIdWithReceiverIds;	// "쪽지ID:수신자ID"를 쉼표로 구분한 목록

	private Vector<NoteVo> noteList = new Vector<NoteVo>();

	public NoteListVo() {
	}

	public NoteListVo(NoteListForm form) {
		this.searchType = form.getSearchType();
		this.searchValue = form.getSearchValue();
		this.noteIds = form.getNoteIds();
		this.noteIdWithReceiverIds = form.getNoteIdWithReceiverIds();
	}

	public int getSearchType() { return searchType; }
	public String getSearchValue() { return searchValue; }
	public String getNoteIds() { return noteIds; }
	public String getNoteIdWithReceiverIds() { return noteIdWithReceiverIds; }
	public Vector<NoteVo> getNoteList() { return noteList; }

	public void add(NoteVo note) { noteList.add(note); }
	public int size() { return noteList.size(); }
}
