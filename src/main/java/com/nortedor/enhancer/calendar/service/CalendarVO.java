/*
 * Holds one calendar with its owner, visibility, colors, per-language names and per-user settings,
 * each either a single value object or a raw list, as a serializable bean. String flags (isPublic,
 * isJoint) and int flags (isUse, isBilingual) each get two boolean accessors testing for exactly
 * "Y" or 1, so any other value, including null or 0, reads as false. Names are flattened and
 * trimmed on read, as in CalendarLangVO.
 */
package com.nortedor.enhancer.calendar.service;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

public class  CalendarVO  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * A long here, while CalendarLangVO keeps its calendar id as a String, so a conversion is
	 * needed when moving between them.
	 */
	private long calendarId;
	private String ownerId;
	private String isPublic;
	private String isDefault;
	private String fgColor;
	private String bgColor;
	private java.sql.Timestamp insDatim;
	private java.sql.Timestamp updDatim;
	private String langKnd;
	private CalendarLangVO calendarLang;
	/**
	 * Raw list; its element type is not fixed here, and it sits beside the single calendarLang.
	 */
	private List calendarLangList;
	private CalendarUserVO calendarUser;
	private List calendarUserList;
	private String name;
	private String comments;
	private String permissions;
	private String isJoint;
	/**
	 * Public, so it can be read or written directly as well as through getIsOwner, isOwner and
	 * setIsOwner.
	 */
	public boolean isOwner;
	/**
	 * Public like isOwner, and a plain string with no boolean view.
	 */
	public String hasJoint;	
	private String ownerName;
	private String ownerOrgName;
	/**
	 * An int, while createDefaultCalendar in CalendarService takes the owner's domain id as a
	 * long.
	 */
	private int domainId;
	
	/**
	 * Read as a flag through getUse and isUse, where only 1 means true.
	 */
	private int isUse;
	
	private int isBilingual;
	
	public long getCalendarId() {
		return this.calendarId;
	}
	
	public void setCalendarId(long calendarId) {
		this.calendarId = calendarId;
	}
	
	public String getOwnerId() {
		return this.ownerId;
	}
	
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	
	public String getIsPublic() {
		return this.isPublic;
	}
	
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	
	/**
	 * getPublic and isPublic give the same result; only exactly "Y" counts, so "y", "N" or null
	 * give false.
	 */
	public boolean getPublic() {
		return (isPublic != null && isPublic.equals("Y"));
	}
	
	public boolean isPublic() {
		return (isPublic != null && isPublic.equals("Y"));
	}
	
	public String getIsDefault() {
		return this.isDefault;
	}
	
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	
	public String getFgColor() {
		return this.fgColor;
	}
	
	public void setFgColor(String fgColor) {
		this.fgColor = fgColor;
	}
	
	public String getBgColor() {
		return this.bgColor;
	}
	
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	
	public String getLangKnd() {
		return this.langKnd;
	}
	
	public void setLangKnd(String langKnd) {
		this.langKnd = langKnd;
	}
	
	public List getCalendarLangList() {
		return this.calendarLangList;
	}
	
	public void setCalendarLangList(List calendarLangList) {
		this.calendarLangList = calendarLangList;
	}

	public void setCalendarLang(CalendarLangVO calendarLang) {
		this.calendarLang = calendarLang;
	}
	
	public CalendarLangVO getCalendarLang() {
		return this.calendarLang;
	}
	
	public List getCalendarUserList() {
		return this.calendarUserList;
	}
	
	public void setCalendarUserList(List calendarUserList) {
		this.calendarUserList = calendarUserList;
	}

	public void setCalendarUser(CalendarUserVO calendarUser) {
		this.calendarUser = calendarUser;
	}
	
	public CalendarUserVO getCalendarUser() {
		return this.calendarUser;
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
	
	/**
	 * 줄바꿈 문자를 공백으로 바꾸고 앞뒤 공백을 제거하여 반환한다.
	 * @return
	 */
	public String getName() {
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
	
	public String getPermissions() {
		return this.permissions;
	}
	
	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	public String getIsJoint() {
		return this.isJoint;
	}
	
	public void setIsJoint(String isJoint) {
		this.isJoint = isJoint;
	}
	
	/**
	 * Same test as getPublic: true only for exactly "Y".
	 */
	public boolean getJoint() {
		return (isJoint != null && isJoint.equals("Y"));
	}
	
	public boolean isJoint() {
		return (isJoint != null && isJoint.equals("Y"));
	}

	/**
	 * getIsOwner and isOwner both return the same public field.
	 */
	public boolean getIsOwner() {
		return this.isOwner;
	}
	
	public boolean isOwner() {
		return this.isOwner;
	}

	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}
	
	public String getHasJoint() {
		return this.hasJoint;
	}
	
	public void setHasJoint(String hasJoint) {
		this.hasJoint = hasJoint;
	}
	
	public String getOwnerName() {
		return this.ownerName;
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

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public int getIsUse() {
		return isUse;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}

	/**
	 * True only for 1, e.g. 0 or 2 both give false.
	 */
	public boolean getUse() {
		return (isUse == 1);
	}
	
	public boolean isUse() {
		return (isUse == 1);
	}
	
	/**
	 * 이중언어 사용여부(1: 사용)
	 */
	public int getIsBilingual() {
		return isBilingual;
	}

	public void setIsBilingual(int isBilingual) {
		this.isBilingual = isBilingual;
	}

	/**
	 * Only 1 counts, matching getIsBilingual's comment; any other number gives false.
	 */
	public boolean getBilingual() {
		return (isBilingual == 1);
	}
	
	public boolean isBilingual() {
		return (isBilingual == 1);
	}	

	// UserPublic 지원을 위한 컬럼 정보 매핑
	private String isUserPublic = "N";
	/**
	 * isUserPublic starts as "N" rather than null and has no boolean view; publicType and isUsers
	 * are plain strings that are not checked here.
	 */
	private String publicType;
	private String isUsers;
	
	public String getIsUserPublic() {
		return isUserPublic;
	}
	
	public void setIsUserPublic(String isUserPublic) {
		this.isUserPublic = isUserPublic;
	}

	public String getPublicType() {
		return publicType;
	}
	
	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}

	public String getIsUsers() {
		return isUsers;
	}
	
	public void setIsUsers(String isUsers) {
		this.isUsers = isUsers;
	}
	
}
