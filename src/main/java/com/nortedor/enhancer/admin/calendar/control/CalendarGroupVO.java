/*
 * Carries one group's permission entry for a calendar as plain mutable fields; the getters and
 * setters store and return values as given, with no checks.
 */
package com.nortedor.enhancer.admin.calendar.control;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 달력 그룹 권한 VO: 그룹(groupId, 그룹의 SHORT_PATH)이 달력에 가진 권한.
 */
public class CalendarGroupVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String calendarId;

	private String groupId;

	private String groupName;

	private String permissions;

	/**
	 * Kept as a string flag rather than a boolean, so any text the caller sets is stored
	 * unchanged.
	 */
	private String isUserPublic;

	/**
	 * Insert time; it stays null until a caller sets it.
	 */
	private Timestamp insDatim;

	public String getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getPermissions() {
		return permissions;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	public String getIsUserPublic() {
		return isUserPublic;
	}

	public void setIsUserPublic(String isUserPublic) {
		this.isUserPublic = isUserPublic;
	}

	public Timestamp getInsDatim() {
		return insDatim;
	}

	public void setInsDatim(Timestamp insDatim) {
		this.insDatim = insDatim;
	}
}
