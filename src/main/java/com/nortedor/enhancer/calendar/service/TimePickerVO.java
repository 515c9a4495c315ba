/*
 * Holds one timestamp and a language code, and renders the time as text using date formats built
 * for the locale made from that code. The constructor and setLangKnd both rebuild the locale and
 * the formats, so a language change shows on the next read. A null time falls back to the current
 * clock in each getter and in toString.
 */
package com.nortedor.enhancer.calendar.service;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimePickerVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Timestamp time;
	private SimpleDateFormat HHmm;
	private SimpleDateFormat hhmm;
	private SimpleDateFormat ahhmm;
	private String langKnd;
	private Locale locale;
	
	public TimePickerVO(Timestamp time, String langKnd) {
		this.time = time;
		this.langKnd = langKnd;
		
		// The language code is used only as the locale's language; the AM/PM marker of the "a"
		// pattern comes from it.
		this.locale = new Locale(this.langKnd);
		this.HHmm = new SimpleDateFormat("HH:mm", this.locale);
		this.hhmm = new SimpleDateFormat("hh:mm", this.locale);
		this.ahhmm = new SimpleDateFormat("a hh:mm", this.locale);
		
	}
	
	/**
	 * Gives the same 24-hour text as getTime24, e.g. "14:05" for five past two in the afternoon.
	 */
	public String getTime() {
		if (null == this.time) {
			return this.HHmm.format(new Timestamp(System.currentTimeMillis()));
		} else {
			return this.HHmm.format(this.time);
		}
	}
	
	/**
	 * Twelve-hour text with the marker first, e.g. 14:05 in an English locale becomes "PM 02:05".
	 */
	public String getTime2() {
		if (null == this.time) {
			return this.ahhmm.format(new Timestamp(System.currentTimeMillis()));
		} else {
			return this.ahhmm.format(this.time);
		}
	}
	
	public String getTime24() {
		if (null == this.time) {
			return this.HHmm.format(new Timestamp(System.currentTimeMillis()));
		} else {
			return this.HHmm.format(this.time);
		}
	}
	
	public void setTime(Timestamp time) {
		this.time = time;
	}
	
	public String getLangKnd() {
		return langKnd;
	}
	/**
	 * The formats must be rebuilt here because each one keeps the locale it was created with.
	 */
	public void setLangKnd(String langKnd) {
		this.langKnd = langKnd;
		this.locale = new Locale(this.langKnd);
		this.HHmm = new SimpleDateFormat("HH:mm", this.locale);
		this.ahhmm = new SimpleDateFormat("a hh:mm", this.locale);
		this.hhmm = new SimpleDateFormat("hh:mm", this.locale);
	}
	
	@Override
	public String toString() {
		if (null == this.time) {
			return this.ahhmm.format(new Timestamp(System.currentTimeMillis()));
		}
		return this.ahhmm.format(this.time);
	}
	
	
}
