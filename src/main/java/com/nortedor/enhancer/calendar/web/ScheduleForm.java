/*
 * Holds the fields of one schedule request and of a day-list request as strings and string arrays,
 * stored and returned as given, with no parsing or checks here.
 */
package com.nortedor.enhancer.calendar.web;

/**
 * 일정 Form: 기간(start, end: yyyy-MM-dd 또는 yyyy-MM-dd HH:mm), 하루종일("1"), 알람, 반복 규칙,
 * 공유 사용자, 그리고 하루 일정 목록에 쓰는 달력 목록(calendarIds와 같은 순서의 isPublicList,
 * isDefaultList).
 */
public class ScheduleForm extends BaseForm {

	private static final long serialVersionUID = 1L;

	/**
	 * start and end stay as the raw strings; CalendarController hands them to the services
	 * unchanged.
	 */
	private String start;

	private String end;

	private String allday;

	/**
	 * alarmPattern is kept as text; its format is left to the code that reads it.
	 */
	private String alarmPattern;

	/**
	 * The repeat fields freq, until, interval, bymonthday and byday are separate strings, and any
	 * not sent stay null.
	 */
	private String freq;

	private String until;

	private String interval;

	private String bymonthday;

	private String byday;

	/**
	 * Shared users of the schedule; the array is kept as given.
	 */
	private String[] scheduleUserId;

	/**
	 * calendarIds, isPublicList and isDefaultList are read together by index, and nothing here
	 * checks that their lengths match.
	 */
	private String[] calendarIds;

	private String[] isPublicList;

	private String[] isDefaultList;

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getAllday() {
		return allday;
	}

	public void setAllday(String allday) {
		this.allday = allday;
	}

	public String getAlarmPattern() {
		return alarmPattern;
	}

	public void setAlarmPattern(String alarmPattern) {
		this.alarmPattern = alarmPattern;
	}

	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public String getUntil() {
		return until;
	}

	public void setUntil(String until) {
		this.until = until;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}

	public String getBymonthday() {
		return bymonthday;
	}

	public void setBymonthday(String bymonthday) {
		this.bymonthday = bymonthday;
	}

	public String getByday() {
		return byday;
	}

	public void setByday(String byday) {
		this.byday = byday;
	}

	public String[] getScheduleUserId() {
		return scheduleUserId;
	}

	public void setScheduleUserId(String[] scheduleUserId) {
		this.scheduleUserId = scheduleUserId;
	}

	public String[] getCalendarIds() {
		return calendarIds;
	}

	public void setCalendarIds(String[] calendarIds) {
		this.calendarIds = calendarIds;
	}

	public String[] getIsPublicList() {
		return isPublicList;
	}

	public void setIsPublicList(String[] isPublicList) {
		this.isPublicList = isPublicList;
	}

	public String[] getIsDefaultList() {
		return isDefaultList;
	}

	public void setIsDefaultList(String[] isDefaultList) {
		this.isDefaultList = isDefaultList;
	}
}
