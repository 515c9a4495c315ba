/*
 * Adds the colour strings and the shared-user arrays to BaseForm; all four are stored and returned
 * as given.
 */
package com.nortedor.enhancer.calendar.web;

/**
 * 달력 Form: BaseForm에 색상과 공유 사용자(권한은 같은 순서의 calPermissions)를 더한다.
 */
public class CalendarForm extends BaseForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Colours are free text, and no format is enforced here.
	 */
	private String fgColor;

	private String bgColor;

	/**
	 * The setters keep the caller's arrays themselves, and nothing here checks that the two arrays
	 * have the same length.
	 */
	private String[] calendarUserId;

	private String[] calPermissions;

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

	public String[] getCalendarUserId() {
		return calendarUserId;
	}

	public void setCalendarUserId(String[] calendarUserId) {
		this.calendarUserId = calendarUserId;
	}

	public String[] getCalPermissions() {
		return calPermissions;
	}

	public void setCalPermissions(String[] calPermissions) {
		this.calPermissions = calPermissions;
	}
}
