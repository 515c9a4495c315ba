/*
 * Carries form field values for calendar and schedule screens. These include schedule and calendar
 * identifiers, user and owner ids, name, place and comment text in single and array form, audit
 * timestamps, and flags describing calendar kind and sharing. Most values are Strings, identifiers
 * and yes/no flags included, so callers parse them where needed; BaseController.analysisICAL, for
 * example, parses a calendar id with Long.parseLong. Two flags are ints with boolean views derived
 * from them, and domainId accepts either an int or a String.
 */
package com.nortedor.enhancer.calendar.web;

import java.io.Serializable;
import java.sql.Timestamp;

public class BaseForm implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    
    

	/** 일정 Form field*/
	protected String scheduleId;

	/**
	 * Kept as a String; code that needs a number parses it, so a non-numeric value fails there
	 * rather than here.
	 */
	protected String calendarId;

	protected String userId;

	protected String ownerId;
	
	protected String langKnd;

	/**
	 * Stored as given. CalendarConstants defines numeric permission bits (read 1, update 2, create
	 * 4, delete 8, all 15), but nothing in this class converts between that form and this String.
	 */
	protected String permissions;
	
	protected String name;

	protected String place;

	protected String comments;

	protected String searchUser;
	
	
	/**
	 * The array fields are stored and returned by reference, not copied, so changing a returned
	 * array changes the form's contents.
	 */
	protected String[] langKndList;

	protected String[] nameList;

	protected String[] placeList;

	protected String[] commentsList;
	
	
	
	/** 공통 Field */
	protected Timestamp insDatim;

	/**
	 * insDatim and updDatim are the only Timestamp fields, and this class never fills them in
	 * itself.
	 */
	protected Timestamp updDatim;

	protected String cmd;

	/**
	 * These flags are Strings, not booleans, so the values they may hold are decided by the code
	 * that binds and reads them.
	 */
	protected String isDefault;     // 기본 달력
    protected String isOwner;       // 소유 달력
    protected String isPublic;      // 공개 달력
    protected String isJoint;       // 공동 달력
    protected String isJointSchedule; // 공동 일정

    protected String status;
    
	protected String reason;
	
	public String getScheduleId() {
		return scheduleId;
	}

	public String getCalendarId() {
		return calendarId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}
	
	public String getUserId() {
		return userId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getLangKnd() {
		return langKnd;
	}

	public String getPermissions() {
		return permissions;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setLangKnd(String langKnd) {
		this.langKnd = langKnd;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public String getPlace() {
		return place;
	}

	public String getComments() {
		return comments;
	}

	public String getSearchUser() {
		return searchUser;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setSearchUser(String searchUser) {
		this.searchUser = searchUser;
	}
	
	

	public String[] getLangKndList() {
		return langKndList;
	}

	public String[] getNameList() {
		return nameList;
	}

	public String[] getPlaceList() {
		return placeList;
	}

	public String[] getCommentsList() {
		return commentsList;
	}

	public void setLangKndList(String[] langKndList) {
		this.langKndList = langKndList;
	}

	public void setNameList(String[] nameList) {
		this.nameList = nameList;
	}

	public void setPlaceList(String[] placeList) {
		this.placeList = placeList;
	}

	public void setCommentsList(String[] commentsList) {
		this.commentsList = commentsList;
	}

	public Timestamp getInsDatim() {
		return insDatim;
	}

	public Timestamp getUpdDatim() {
		return updDatim;
	}

	public void setInsDatim(Timestamp insDatim) {
		this.insDatim = insDatim;
	}

	public void setUpdDatim(Timestamp updDatim) {
		this.updDatim = updDatim;
	}

	public String getCmd() {
		return cmd;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public String getIsOwner() {
		return isOwner;
	}

	public String getIsPublic() {
		return isPublic;
	}

	public String getIsJoint() {
		return isJoint;
	}

	public String getIsJointSchedule() {
		return isJointSchedule;
	}

	public String getStatus() {
		return status;
	}

	public String getReason() {
		return reason;
	}
	
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setIsOwner(String isOwner) {
		this.isOwner = isOwner;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public void setIsJoint(String isJoint) {
		this.isJoint = isJoint;
	}

	public void setIsJointSchedule(String isJointSchedule) {
		this.isJointSchedule = isJointSchedule;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	
    
    
	/** 달력 관리용 Form field **/
    protected String viewName = "desktop"; // 환경설정 - 화면

	/** 그룹 달력  **/
    protected String isJointModified; // 공유 달력
    
    /** 기타 필드*/
    protected int domainId;   // domainId
    
    /**
     * A boolean whose accessors are isPublicOnly and setPublicOnly, so bean binding sees it as the
     * property publicOnly rather than isPublicOnly.
     */
    protected boolean isPublicOnly;
    
    /**
     * Stored as an int, and getUse derives a boolean from it.
     */
    protected int isUse; // Use service?
    
    protected int isBilingual; // Bilingual calendar?

    
    /**
     * These three flags get no default here and stay null unless something sets them.
     */
    protected String isUserPublic;
    protected String isWithUserPublic;
    protected String isOnlyUserPublic;


    protected String isSpecific;

    
    
    
    /**
     * viewName starts as "desktop", which BaseController.generateViewPattern treats like null, so
     * no device sub-folder is added to the view path.
     */
    public String getViewName() {
        return viewName;
    }
    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
    /**
     * @return isJointModified
     */
    public String getIsJointModified() {
        return isJointModified;
    }
    /**
     * @param isJointModified 설정하려는 isJointModified
     */
    public void setIsJointModified(String isJointModified) {
        this.isJointModified = isJointModified;
    }
    /**
     * @return domainId
     */
    public int getDomainId() {
        return domainId;
    }
    /**
     * @param domainId 설정하려는 domainId
     */
    public void setDomainId(int domainId) {
        // Stores the value directly with no range check; 0 is also the value when nothing has been
        // set.
        this.domainId = domainId;
    }
    /**
     * Parses the text form of the id. A null or non-numeric value such as "abc" raises
     * NumberFormatException, which is rethrown wrapped in a RuntimeException, and domainId keeps
     * its previous value.
     */
    public void setDomainId(String domainId) {
        try {
           this.domainId = Integer.parseInt(domainId);
        } catch (NumberFormatException e) {
           throw new RuntimeException(e);
        }
     }
    /**
     * @return isPublicOnly
     */
    public boolean isPublicOnly() {
        return isPublicOnly;
    }
    /**
     * @param isPublicOnly 설정하려는 isPublicOnly
     */
    public void setPublicOnly(boolean isPublicOnly) {
        this.isPublicOnly = isPublicOnly;
    }
    /**
     * @return isUse
     */
    public int getIsUse() {
        return isUse;
    }
    /**
     * @param isUse 설정하려는 isUse
     */
    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
    /**
     * True only when isUse is exactly 1; 0, 2 and -1 all give false.
     */
    public boolean getUse() {
        return (this.isUse==1)?true:false;
    }
    /**
     * @return isBilingual
     */
    public int getIsBilingual() {
        return isBilingual;
    }
    /**
     * @param isBilingual 설정하려는 isBilingual
     */
    public void setIsBilingual(int isBilingual) {
        this.isBilingual = isBilingual;
    }
    /**
     * Follows the same rule as getUse: only isBilingual == 1 counts as true.
     */
    public boolean getBilingual() {
        return (this.isBilingual==1)?true:false;
    }

    /**
     * @return isUserPublic
     */
    public String getIsUserPublic() {
        return isUserPublic;
    }
    /**
     * @param isUserPublic 설정하려는 isUserPublic
     */
    public void setIsUserPublic(String isUserPublic) {
        this.isUserPublic = isUserPublic;
    }
    public String getIsWithUserPublic() {
        return isWithUserPublic;
    }
    public void setIsWithUserPublic(String isWithUserPublic) {
        this.isWithUserPublic = isWithUserPublic;
    }
    public String getIsOnlyUserPublic() {
        return isOnlyUserPublic;
    }
    public void setIsOnlyUserPublic(String isOnlyUserPublic) {
        this.isOnlyUserPublic = isOnlyUserPublic;
    }
    public String getIsSpecific() {
        return isSpecific;
    }
    public void setIsSpecific(String isSpecific) {
        this.isSpecific = isSpecific;
    }
    /**
     * Declared beside its accessors and, like the other Strings, null until set.
     */
    protected String action;
    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    /**
     * Private, unlike the other fields, so subclasses can reach it only through getIsUsers and
     * setIsUsers.
     */
    private String isUsers;
    public String getIsUsers() {
        return isUsers;
    }
    public void setIsUsers(String isUsers) {
        this.isUsers = isUsers;
    }	  	

}
