/*
 * Carries one calendar permission entry: the calendar and user it links, the user's name,
 * organisation name and group code, an owner flag, a permission string, display colours,
 * timestamps, state and the current language. Most accessors are plain. getUserGroupCd substitutes
 * "noGroup" for a missing code, setState returns the object for chaining, and the integer
 * isDeletable is also exposed as a boolean through getDeletable.
 */
package com.nortedor.enhancer.calendar.service;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 달력 권한 VO 
 */
public class CalendarUserVO implements Serializable {

    private static final long serialVersionUID = 1L;

    // calendar id 달력 식별자 
    private String        calendarId;
    
    // 사용자 id
    private String           userId;

    // 사용자 이름
    private String         userName;

    // 그룹 이름
    private String     userOrgName;

    // 그룹 코드
    private String     userGroupCd;

    
    // 소유자 여부
    private String          isOwner;

    // 사용자 권한 
    private String      permissions;

    // 표시 색깔 (글자) 
    private String          fgColor;

    // 표시 색깔 (배경) 
    private String          bgColor;
    
    // 등록일시
    private Timestamp           insDatim;

	// 수정일시
    private Timestamp           updDatim;
    
    // 상태값
    private String              state;
    
    // 현재 다국어
    private String           langKnd;
    
    // 1 이면 삭제 가능
    private int isDeletable;

	public CalendarUserVO() {
    }

    /**
     * Sets only the user and the permission string; calendarId and the other references stay null,
     * and isDeletable stays 0.
     */
    public CalendarUserVO(String userId, String permissions) {
        this.userId = userId;
        this.permissions = permissions;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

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
     * Returns this so the state can be set inside a larger expression.
     */
    public CalendarUserVO setState(String state) {
    	this.state = state;
    	return this;
    }

    public String getLangKnd() {
        return langKnd;
    }

    public void setLangKnd(String langKnd) {
        this.langKnd = langKnd;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Joins calendar and user ids with a colon, e.g. "12:user1"; a null field prints as "null".
     */
    public String toString() {
        return calendarId + ":" + userId;
    }

    public String getUserOrgName() {
		return userOrgName;
	}

	public void setUserOrgName(String userOrgName) {
		this.userOrgName = userOrgName;
	}

	/**
	 * Never returns null: a null code reads as "noGroup", while an empty string is returned as it
	 * is.
	 */
	public String getUserGroupCd() {
		return userGroupCd == null ? "noGroup" : userGroupCd;
	}

	public void setUserGroupCd(String userGroupCd) {
		this.userGroupCd = userGroupCd;
	}

	/**
	 * Raw integer value; only 1 counts as deletable in getDeletable.
	 */
	public int getIsDeletable() {
		return isDeletable;
	}

	public void setIsDeletable(int isDeletable) {
		this.isDeletable = isDeletable;
	}

	/**
	 * True only for exactly 1, so 0 or 2 give false; a new object starts at 0 and therefore reads
	 * as not deletable.
	 */
	public boolean getDeletable() {
		return isDeletable == 1;
	}

}
