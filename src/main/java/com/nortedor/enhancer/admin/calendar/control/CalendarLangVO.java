/*
 * Holds the per-language details of one calendar: the calendar id and language kind that identify
 * it, a name, comments, insert and update timestamps and a state string. The accessors read and
 * write these fields directly, setState returns the object for chaining, and toString prints the
 * two key fields.
 */
package com.nortedor.enhancer.admin.calendar.control;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 달력 상세 VO 
 */
public class CalendarLangVO implements Serializable {

    private static final long serialVersionUID = 1L;

    // 식별자
    private String        calendarId;
    private String           langKnd;
    
    // 달력명
    private String                name;
    
    // 달력coment 
    private String               comments;
    
    // 등록일시
    private Timestamp           insDatim;

	// 수정일시
    private Timestamp           updDatim;
    
    // 상태값
    private String               state;


	public CalendarLangVO() {
    }

    /**
     * Sets only the language kind; the id, name, comments, timestamps and state stay null until
     * their setters are called.
     */
    public CalendarLangVO(String langKnd) {
        this.langKnd = langKnd;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getLangKnd() {
        return langKnd;
    }

    public void setLangKnd(String langKnd) {
        this.langKnd = langKnd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Timestamp getInsDatim() {
        return insDatim;
    }

    public void setInsDatim(Timestamp insDatim) {
        this.insDatim = insDatim;
    }

    public Timestamp getUpdDatim() {
        return updDatim;
    }

    public void setUpdDatim(Timestamp updDatim) {
        this.updDatim = updDatim;
    }

    public String getState() {
        return state;
    }

    /**
     * Unlike the other setters, returns this, so a state can be set in the same expression that
     * builds or passes the object.
     */
    public CalendarLangVO setState(String state) {
    	this.state = state;
    	return this;
    }
    
    /**
     * Joins the two key fields with a colon, e.g. calendarId "12" and langKnd "en" give "12:en"; a
     * null field prints as "null".
     */
    public String toString() {
        return calendarId + ":" + langKnd;
    }

}
