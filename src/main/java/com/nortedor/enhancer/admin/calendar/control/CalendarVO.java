/*
 * Carries one public calendar's data. The calendar DAO casts its detail query results to this
 * type, and screens use the nested language and user holders alongside it. Most flags are kept as
 * free-form Strings that no setter checks. isUse and isBilingual are ints, each with a boolean
 * view (getUse, getBilingual) that treats only the value 1 as true. Every setter stores the value
 * it is given as is, with no defaulting or validation.
 */
package com.nortedor.enhancer.admin.calendar.control;

import com.nortedor.enhancer.calendar.service.CalendarUserVO;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * <p>
 * 공용 일정 관리를 위한 VO class
 * </p>
 * 
 *
 */
public class CalendarVO implements Serializable {

    /**
     * Fixed at 1L so a serialized instance deserializes only into a class with the same value;
     * changing it makes older serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 공용일정ID
     */
    private long calendarId;

    /**
     * 공용일정 사용자 ID
     */
    private String ownerId;
    
    /**
     * 공개 여부
     */
    private String isPublic;
    
    /**
     * 기본 일정 여부
     */
    private String isDefault;
    
    /**
     * 전경색
     */
    private String fgColor;
    
    /**
     * 배경색
     */
    private String bgColor;
    
    /**
     * 유형
     */
    private String publicType;
    
    /**
     * 생성일
     */
    private Timestamp insDatim;
    
    /**
     * 변경일
     */
    private Timestamp updDatim;
    
    /**
     * 언어 종류
     */
    private String langKnd;
    
    /**
     * 번역 화면 표시용.
     */
    private CalendarLangVO calendarLang;
    
    /**
     * 번역 화면 표시용.
     */
    private List calendarLangList;
    
    /**
     * User 공용일정 화면 표시용.
     */
    private CalendarUserVO calendarUser;
    
    /**
     * User 공용일정 화면 표시용.
     */
    private List calendarUserList;
    
    /** User 공용일정 */
    private String name;
  
    /** User 공용일정 */
    private String comments;
    
    /** User 공용일정 */
    private String permissions;
    
    /** User 공용일정 */
    private String isJoint;
    
    /** User 공용일정 */
    public boolean isOwner;
    
    /** User 공용일정 */
    public String hasJoint;
    
    private String ownerName;
    
    private String ownerOrgName;
    
    /**
     * Defaults to 0 until set, so an unset VO reports domain 0 rather than null.
     */
    private int domainId;
    
    private String domainNm;
    
    /**
     * Kept as an int flag; read it through getUse when a boolean is needed, since only exactly 1
     * counts as in use.
     */
    private int isUse;
    
    /**
     * Same int-flag rule as isUse; getBilingual turns it into a boolean.
     */
    private int isBilingual;
    
    public long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(long calendarId) {
		this.calendarId = calendarId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * Stored as a String and never checked, so any value, including null, passes through to
	 * callers unchanged.
	 */
	public String getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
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

	public String getLangKnd() {
		return langKnd;
	}

	public void setLangKnd(String langKnd) {
		this.langKnd = langKnd;
	}

	/**
	 * Raw List, so elements are untyped and callers must cast them; the setter keeps the caller's
	 * reference, so later changes to that list show here.
	 */
	public List getCalendarLangList() {
		return calendarLangList;
	}

	public void setCalendarLangList(List calendarLangList) {
		this.calendarLangList = calendarLangList;
	}

	public void setCalendarLang(CalendarLangVO calendarLang) {
		this.calendarLang = calendarLang;
	}

	public CalendarLangVO getCalendarLang() {
		return calendarLang;
	}

	/**
	 * Raw List like calendarLangList; the element type depends on whoever fills it.
	 */
	public List getCalendarUserList() {
		return calendarUserList;
	}

	public void setCalendarUserList(List calendarUserList) {
		this.calendarUserList = calendarUserList;
	}

	public void setCalendarUser(CalendarUserVO calendarUser) {
		this.calendarUser = calendarUser;
	}

	public CalendarUserVO getCalendarUser() {
		return calendarUser;
	}

	public String getPublicType() {
		return publicType;
	}

	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}

	/**
	 * Timestamp is mutable and stored by reference, so changing the passed object afterwards also
	 * changes this VO.
	 */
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

	public String getPermissions() {
		return permissions;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	public String getIsJoint() {
		return isJoint;
	}

	public void setIsJoint(String isJoint) {
		this.isJoint = isJoint;
	}

	/**
	 * isOwner is also a public field, so direct field writes and this accessor share the same
	 * state; it defaults to false.
	 */
	public boolean getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public String getHasJoint() {
		return hasJoint;
	}

	public void setHasJoint(String hasJoint) {
		this.hasJoint = hasJoint;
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

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public String getDomainNm() {
		return domainNm;
	}

	public void setDomainNm(String domainNm) {
		this.domainNm = domainNm;
	}

	public int getIsUse() {
		return isUse;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}
	
	/**
	 * Maps the int flag to a boolean. For example, isUse=1 gives true, while 0 (also the unset
	 * default), 2 or -1 all give false.
	 */
	public boolean getUse() {
		return this.isUse == 1 ? true : false;
	}
	
	public int getIsBilingual() {
		return isBilingual;
	}

	public void setIsBilingual(int isBilingual) {
		this.isBilingual = isBilingual;
	}

	/**
	 * Same rule as getUse: isBilingual=1 gives true, and any other value, including the default 0,
	 * gives false.
	 */
	public boolean getBilingual() {
		return this.isBilingual == 1 ? true : false;
	}
}
