/*
 * Holds one language-specific name and comment of a calendar, keyed by calendar id and language
 * code, as a serializable bean. CalendarVO carries one of these or a list of them, and
 * CalendarService returns it from getCalendarLang.
 */
package com.nortedor.enhancer.calendar.service;

import java.io.Serializable;
import java.sql.Timestamp;

public class  CalendarLangVO  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * A String here, while CalendarVO keeps calendarId as a long.
	 */
	private String calendarId;
	private String langKnd;
	private String name;
	private String comments;
	private java.sql.Timestamp insDatim;
	private java.sql.Timestamp updDatim;
	private String state;

	public CalendarLangVO() {
		
	}
	
	public CalendarLangVO(String langKnd) {
		this.langKnd = langKnd;
	}
	
	public String getCalendarId() {
		return this.calendarId;
	}
	
	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}
	
	public String getLangKnd() {
		return this.langKnd;
	}
	
	public void setLangKnd(String langKnd) {
		this.langKnd = langKnd;
	}
	
	public String getName() {
		// Newlines become spaces and the ends are trimmed on every read, while the field keeps the
		// raw text; e.g. " A\nB " reads as "A B", and null stays null.
		return (name != null ? name.replace("\n", " ").trim() : name);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getComments() {
		return this.comments;
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public java.sql.Timestamp getInsDatim() {
		return this.insDatim;
	}
	
	public void setInsDatim(java.sql.Timestamp insDatim) {
		this.insDatim = insDatim;
	}
	
	public java.sql.Timestamp getUpdDatim() {
		return this.updDatim;
	}
	
	public void setUpdDatim(java.sql.Timestamp updDatim) {
		this.updDatim = updDatim;
	}
	
	public String getState() {
		return this.state;
	}
	
	/**
	 * Returns this so the state can be set inline on a new object; the standard JavaBeans
	 * introspector treats only void methods as setters.
	 */
	public CalendarLangVO setState(String state) {
		this.state = state;
		return this;
	}
	
	public String toString() {
		// Prints calendarId and language, e.g. "12:ko"; a null part prints as "null".
		return calendarId + ":" + langKnd;
	}
	
}
