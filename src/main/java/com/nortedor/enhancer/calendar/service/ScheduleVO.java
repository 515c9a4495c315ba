/*
 * Holds one schedule for display: its calendar, owner, permissions, colors, start and end, an
 * optional repeat rule and an occurrence start. Date and time formatters are built from a locale,
 * first the current user's and then any language set through setLangKnd, and the display getters
 * render start, end and repeatStart through them. The repeat rule is held as five separate strings
 * that setRrule fills from rule text and getRrule joins back. Empty strings in those fields read
 * as null through their getters. Repeat occurrences are shallow clones of the original.
 */
package com.nortedor.enhancer.calendar.service;

import com.nortedor.enview.security.EVSubject;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * <p>
 * <b>ScheduleVO</b>
 * </p>
 * <p>
 * 일정 VO
 * </p>
 */
public class ScheduleVO implements Cloneable, Serializable {
	/**
	 * <p>
	 * serialVersionUID
	 * </p>
	 */
	private static final long serialVersionUID = 1L;
	// begin 변수 목록
	private long scheduleId;
	private long calendarId;
	private boolean allday;
	private String ownerId;
	private String name;

	private String place;

	private String comments;

	private String calPermissions;

	private String permissions;

	private Timestamp start;

	private Timestamp end;

	private Timestamp insDatim;

	private Timestamp updDatim;
	
	private String fgColor;

	private String bgColor;

	private String langKnd;

	/**
	 * 12-hour clock, 01 to 12; for a 13:05 start this gives "01:05".
	 */
	private SimpleDateFormat hhmm;

	/**
	 * 0 to 23 hour clock: 13:05 gives "13:05" and 00:05 gives "00:05".
	 */
	private SimpleDateFormat HHmm;

	/**
	 * 1 to 24 hour clock: 13:05 gives "13:05" but 00:05 gives "24:05".
	 */
	private SimpleDateFormat kkmm;

	/**
	 * Adds the locale's am/pm marker before the 12-hour time.
	 */
	private SimpleDateFormat ahhmm;

	private SimpleDateFormat yyyymmdd;

	/**
	 * Field initializers run before the constructor body, so this locale already exists when the
	 * constructor builds its formatters, and EVSubject.getUserInfo() must return a user at that
	 * point or construction fails.
	 */
	private Locale locale = new Locale(EVSubject.getUserInfo().getLocale());
	
	private String startText;
	
	private String endText;
	
	private String isJoint;
	
	public boolean isOwner;
	
	private String ownerName;
	
	private String ownerOrgName;
	
	private String alarmPattern;
	
	private String freq;
	
	private String until;
	
	private String interval;
	
	private String bymonthday;
	
	private String byday;
			
	private Timestamp repeatStart;
	
	
	// end 변수 목록

	/**
	 * <p>
	 * constructor
	 * </p>
	 */
	public ScheduleVO() {
		hhmm = new SimpleDateFormat("hh:mm", locale);
		HHmm = new SimpleDateFormat("HH:mm", locale);
		kkmm = new SimpleDateFormat("kk:mm", locale);
		ahhmm = new SimpleDateFormat("a hh:mm", locale);
		yyyymmdd = new SimpleDateFormat("yyyy.MM.dd", locale);
	}

	// begin get/set 함수
	public long getCalendarId() {
		return calendarId;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(long _scheduleId) {
		scheduleId = _scheduleId;
	}

	public void setCalendarId(long _calendarId) {
		calendarId = _calendarId;
	}

	public void setAllday(boolean _allday) {
		allday = _allday;
	}
	/**
	 * Only the exact string "1" gives true; "0", "true" and null all give false.
	 */
	public void setAllday(String _allday)
	{
		allday = "1".equals(_allday);
	}

	public void setOwnerId(String _ownerId) {
		ownerId = _ownerId;
	}

	public void setName(String _name) {
		name = _name;
	}

	public void setPlace(String _place) {
		place = _place;
	}

	public void setComments(String _comments) {
		comments = _comments;
	}

	public void setCalPermissions(String _calPermissions) {
		calPermissions = _calPermissions;
	}

	public void setPermissions(String _permissions) {
		permissions = _permissions;
	}

	public void setStart(Timestamp _start) {
		start = _start;
	}

	public void setEnd(Timestamp _end) {
		end = _end;
	}

	public void setInsDatim(Timestamp _insDatim) {
		insDatim = _insDatim;
	}

	public void setUpdDatim(Timestamp _updDatim) {
		updDatim = _updDatim;
	}

	public boolean getAllday() {
		return allday;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getName() {
		// Newlines become spaces and double quotes are removed before trimming; the stored value
		// is unchanged.
		return name!=null?name.replace("\n"," ").replace("\"", "").trim():null;
	}

	public String getPlace() {
		return place;
	}

	public String getComments() {
		return comments;
	}

	public String getCalPermissions() {
		return calPermissions;
	}

	public String getPermissions() {
		return permissions;
	}

	public Timestamp getStart() {
		return start;
	}

	public String getStartDate() {
		// This and the other start and end formatters need start or end set before they are
		// called.
		return yyyymmdd.format(start);
	}

	public String getStartTime12() {
		return hhmm.format(start);
	}

	public String getStartTime12ap() {
		return ahhmm.format(start);
	}

	public String getStartTime23() {
		return HHmm.format(start);
	}

	public String getStartTime24() {
		return kkmm.format(start);
	}

	public Timestamp getEnd() {
		return end;
	}

	public String getEndDate() {
		return yyyymmdd.format(end);
	}

	public String getEndTime12() {
		return hhmm.format(end);
	}

	public String getEndTime12ap() {
		return ahhmm.format(end);
	}

	public String getEndTime23() {
		return HHmm.format(end);
	}

	public String getEndTime24() {
		return kkmm.format(end);
	}

	public Timestamp getInsDatim() {
		return insDatim;
	}

	public Timestamp getUpdDatim() {
		return updDatim;
	}

	public String getLangKnd() {
		return langKnd;
	}

	public void setLangKnd(String _langKnd) {
		langKnd = _langKnd;
		// 언어 변경으로 인해 변경된 형식에 맞춘다.
		locale = new Locale(langKnd);
		// Only hhmm, ahhmm and yyyymmdd are rebuilt; HHmm and kkmm keep the locale from
		// construction, as their patterns carry no am/pm text.
		hhmm = new SimpleDateFormat("hh:mm", locale);
		ahhmm = new SimpleDateFormat("a hh:mm", locale);
		yyyymmdd = new SimpleDateFormat("yyyy.MM.dd", locale);
	}

	// end get/set 함수
	
	public String getFgColor() {
		return fgColor;
	}

	public void setFgColor(String fgColor) {
		this.fgColor = fgColor;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	
	public String getIsJoint() {
		return isJoint;
	}

	public void setIsJoint(String isJoint) {
		this.isJoint = isJoint;
	}

	public boolean getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	/**
	 * Builds a display range from formatted strings, so equality is at day or minute precision.
	 * All-day on one day gives "D", else "D ~ D2"; timed on one day at the same minute gives "D,
	 * T", on one day gives "D, T1 ~ T2", otherwise "D1, T1 ~ D2, T2".
	 */
	public String getSchedule(){
		if(allday){
			if(yyyymmdd.format(start).equals(yyyymmdd.format(end))){
				return yyyymmdd.format(start);
			}else{
				return yyyymmdd.format(start) + " ~ " + yyyymmdd.format(end);
			}
		}else{
			if(yyyymmdd.format(start).equals(yyyymmdd.format(end))){
				if(ahhmm.format(start).equals(ahhmm.format(end))){
					return yyyymmdd.format(start) + ", " + ahhmm.format(start);
				}else{
					return yyyymmdd.format(start) + ", " + ahhmm.format(start) + " ~ " + ahhmm.format(end);
				}
			}else{
				return yyyymmdd.format(start) + ", " + ahhmm.format(start) + " ~ " + yyyymmdd.format(end) + ", " + ahhmm.format(end);
			}			
		}
	}
	
	public String getStartText() {
		return startText;
	}

	public void setStartText(String startText) {
		this.startText = startText;
	}

	public String getEndText() {
		return endText;
	}

	public void setEndText(String endText) {
		this.endText = endText;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerOrgName() {
		return ownerOrgName;
	}

	public void setOwnerOrgName(String ownerOrgName) {
		this.ownerOrgName = ownerOrgName;
	}

	public String getAlarmPattern() {
		return alarmPattern;
	}

	public void setAlarmPattern(String alarmPattern) {
		this.alarmPattern = alarmPattern;
	}

	public String getFreq() {
		// Each rule getter maps "" to null so an empty form value counts as unset, while setRrule
		// and getRrule test the fields directly.
		if("".equals(freq)){
			return null;
		}
		return freq;
	}
	
	public String getUntil() {
		if("".equals(until))
			return null;
		return until;
	}
	
	public String getUntilDate(){
		String untilDate="";
		// Takes the first eight characters as yyyyMMdd and gives "yyyy.MM.dd"; any time part after
		// them is dropped, and fewer than eight characters throws.
		if(until!=null && !"".equals(until))
			untilDate = until.substring(0,4) +"."+ until.substring(4,6) +"."+ until.substring(6,8);
		return untilDate;
	}
	
	public String getUntilTimestamp(){
		String untilDate="";
		// Same slicing as getUntilDate but joined with '-', giving "yyyy-MM-dd" or "" when until
		// is unset.
		if(until!=null && !"".equals(until))
			untilDate = until.substring(0,4) +"-"+ until.substring(4,6) +"-"+ until.substring(6,8);
		return untilDate;
	}

	public String getInterval() {
		if("".equals(interval))
			return null;
		return interval;
	}

	public String getBymonthday() {
		if("".equals(bymonthday))
			return null;
		return bymonthday;
	}

	public String getByday() {
		if("".equals(byday))
			return null;
		// Returned in lower case although setRrule stores BYDAY in upper case.
		return byday!=null?byday.toLowerCase():byday;
	}
	
	public void setFreq(String freq) {
		this.freq = freq;
	}

	public void setUntil(String until) {
		this.until = until;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public void setBymonthday(String bymonthday) {
		this.bymonthday = bymonthday;
	}

	public void setByday(String byday) {
		this.byday = byday;
	}
	
	public void setRrule(String rrule){
		// Null clears all five rule fields, whereas a non-null rule only overwrites the keys it
		// contains and leaves the rest as they were.
		if(rrule == null){
			this.freq = null;
			this.until = null;
			this.interval = null;
			this.bymonthday = null;
			this.byday = null;
		}else{			
			if(rrule.startsWith("RRULE:")){
				rrule = rrule.replace("RRULE:", "");		
			}
			// Keys are read only in the order FREQ, UNTIL, INTERVAL, then BYMONTHDAY or BYDAY.
			// "RRULE:FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=15" sets freq "MONTHLY", interval "1" and
			// bymonthday "15" and leaves until unchanged.
			if(rrule.startsWith("FREQ=")){
				rrule = rrule.replace("FREQ=", "");
				this.freq = rrule.indexOf(";") < 0 ? rrule : rrule.substring(0, rrule.indexOf(";"));
				// With no ';' left, indexOf gives -1 and substring(0) keeps the value text, so no
				// later key prefix matches.
				rrule = rrule.substring(rrule.indexOf(";")+1);
			}
			if(rrule.startsWith("UNTIL=")){
				rrule = rrule.replace("UNTIL=", "");
				this.until = rrule.indexOf(";") < 0 ? rrule : rrule.substring(0, rrule.indexOf(";"));
				rrule = rrule.substring(rrule.indexOf(";")+1);
			}
			if(rrule.startsWith("INTERVAL=")){
				rrule = rrule.replace("INTERVAL=", "");
				this.interval = rrule.indexOf(";") < 0 ? rrule : rrule.substring(0, rrule.indexOf(";"));
				rrule = rrule.substring(rrule.indexOf(";")+1);
			}
			if(rrule.startsWith("BYMONTHDAY=")){
				rrule = rrule.replace("BYMONTHDAY=", "");
				// Everything after the key is taken whole, including any later ';' parts.
				this.bymonthday = rrule;
			}else if(rrule.startsWith("BYDAY=")){
				rrule = rrule.replace("BYDAY=", "");
				this.byday = rrule.toUpperCase();
			}			
			
			System.out.println("this.freq=["+freq+"], this.interval=["+interval+"], this.bymonthday=["+ bymonthday+"], this.byday=["+ byday +"]");
		}
		
	}	
	
	/**
	 * Joins without the "RRULE:" prefix, skips null or empty parts, prefers BYMONTHDAY over BYDAY
	 * and upper-cases the result, so freq "weekly" with byday "mo,we" gives
	 * "FREQ=WEEKLY;BYDAY=MO,WE"; null when freq is unset.
	 */
	public String getRrule(){
		String rrule = null;
		if(freq != null && !"".equals(freq)){
			rrule = "FREQ="+freq;
			if(until != null && !"".equals(until)){
				rrule += ";UNTIL=" + until;
			}
			if(interval != null && !"".equals(interval)){
				rrule += ";INTERVAL=" + interval;
			}
			if(bymonthday != null && !"".equals(bymonthday)){
				rrule += ";BYMONTHDAY="+bymonthday;
			}else if(byday != null && !"".equals(byday)){
				rrule += ";BYDAY="+byday;
			}
			rrule = rrule.toUpperCase();
		}		
		
		return rrule;
	}
	
	public ScheduleVO getRepeatScheduleFromOrginalSchedule() throws CloneNotSupportedException{
		// Object.clone copies field references, so the copy shares its formatters, timestamps and
		// locale with the original until a setter replaces them on one side.
		return (ScheduleVO)clone();
	}
	
	/**
	 * Start of one occurrence of a repeated schedule, rendered by the getRepeatStart formatters
	 * below, each of which needs this set first.
	 */
	public void setRepeatStart(Timestamp _repeatStart){
		repeatStart = _repeatStart;
	}
	
	public Timestamp getRepeatStart(){
		return repeatStart;
	}
	
	public String getRepeatStartDate() 
	{
		return yyyymmdd.format(repeatStart);
	}

	public String getRepeatStartTime12() 
	{
		return hhmm.format(repeatStart);
	}

	public String getRepeatStartTime12ap() 
	{
		return ahhmm.format(repeatStart);
	}

	public String getRepeatStartTime23() 
	{
		return HHmm.format(repeatStart);
	}

	public String getRepeatStartTime24() 
	{
		return kkmm.format(repeatStart);
	}
}
