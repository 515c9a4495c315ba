/*
 * Holds one schedule's text in one language, keyed by schedule id and language kind, with name,
 * place, comments and insert and update timestamps; each field is a plain get/set pair except the
 * name getter.
 */
package com.nortedor.enhancer.calendar.service;

import java.io.Serializable;
import java.sql.Timestamp;

// VO 클래스
/**
 * <p>
 * <b>ScheduleLangVO</b>
 * </p>
 * 일정 in 언어
 */
public class ScheduleLangVO implements Serializable {
	/**
	 * <p>
	 * serialVersionUID
	 * </p>
	 */
	private static final long serialVersionUID = 1L;

	// begin 변수 목록
	private String scheduleId;

	private String langKnd;

	private String name;

	private String place;

	private String comments;

	private Timestamp insDatim;

	private Timestamp updDatim;

	// end 변수 목록

	// begin get/set 함수
	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String _scheduleId) {
		scheduleId = _scheduleId;
	}

	public String getLangKnd() {
		return langKnd;
	}

	public void setLangKnd(String _langKnd) {
		langKnd = _langKnd;
	}

	public String getName() {
		// The stored name is kept raw; only the getter replaces each newline with a space and
		// trims, so a multi-line name reads as one line and null stays null.
		return name!=null?name.replace("\n", " ").trim():null;
	}

	public void setName(String _name) {
		name = _name;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String _place) {
		place = _place;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String _comments) {
		comments = _comments;
	}

	public Timestamp getInsDatim() {
		return insDatim;
	}

	public void setInsDatim(Timestamp _insDatim) {
		insDatim = _insDatim;
	}

	public Timestamp getUpdDatim() {
		return updDatim;
	}

	public void setUpdDatim(Timestamp _updDatim) {
		updDatim = _updDatim;
	}

	// end get/set 함수
	
	public String toString(){
		// Yields "scheduleId:langKnd"; either field prints as "null" when unset.
		return scheduleId + ":" + langKnd;
	}


}
