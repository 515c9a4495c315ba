/*
 * Extends the shared form with foreground and background colour strings, member and permission
 * arrays, comma-free id strings, and two int flags that have boolean views. It keeps its own
 * searchValue field, so search text set on a CalendarForm is stored and read back here rather than
 * in the inherited field.
 */
package com.nortedor.enhancer.admin.calendar.form;

public class CalendarForm extends BaseForm{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fixed permission strings. The manager value is the owner value without its last letter, and
	 * the normal value is a single letter.
	 */
	public final static String PERMISSION_OWNER = "CRUD";
	public final static String PERMISSION_MANAGER = "CRU";
	public final static String PERMISSION_NORMAL = "R";
	
		
	private String fgColor;
	private String bgColor;
	
	private String[] calendarUserId;
	private String[] calPermissions;
	
	/**
	 * Both flags default to 0, which the boolean views below report as false.
	 */
	private int isUse;
	private int isBilingual;
	
	private String calendarIds;
	private String langKnds;
	private String userIds;
	
	private String publicType;
	private String groupId;
	private String groupIds;
	
	/**
	 * Shadows the inherited searchValue. With the overridden accessors below, values set through a
	 * CalendarForm land here and the BaseForm field stays untouched.
	 */
	private String searchValue;

	public String getFgColor() 				{ return fgColor; }
	public String getBgColor() 				{ return bgColor; }
	public void setFgColor(String s)   		{ this.fgColor = s; }
	public void setBgColor(String s)  		{ this.bgColor = s; }
	
	/**
	 * Returns only calendarId, so logging or string concatenation shows the id, or null if it was
	 * never set.
	 */
	public String toString(){
		return calendarId;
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
	
	public int getIsUse() {
		return isUse;
	}
	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
	
	/**
	 * True only for exactly 1; values such as 0, 2 or -1 all give false.
	 */
	public boolean getUse(){
		if (isUse == 1) return true;
		return false;	
	}
	
	public int getIsBilingual() {
		return isBilingual;
	}
	public void setIsBilingual(int isBilingual) {
		this.isBilingual = isBilingual;
	}

	/**
	 * Same rule as getUse, applied to isBilingual: only 1 counts as true.
	 */
	public boolean getBilingual(){
		if (isBilingual == 1) return true;
		return false;	
	}
	
	public String getCalendarIds() {
		return calendarIds;
	}
	public void setCalendarIds(String calendarIds) {
		this.calendarIds = calendarIds;
	}
	public String getLangKnds() {
		return langKnds;
	}
	public void setLangKnds(String langKnds) {
		this.langKnds = langKnds;
	}
	public String getUserIds() {
		return userIds;
	}
	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}
	public String getPublicType() {
		return publicType;
	}
	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupIds() {
		return groupIds;
	}
	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}
	
	/**
	 * Overridden so that reads and writes both use this class's searchValue field.
	 */
	@Override
	public String getSearchValue() {
		return searchValue;
	}
	
	@Override
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
}
