/*
 * Serializable bean that holds calendar and schedule request values as protected fields with
 * public accessors, for subclasses such as CalendarForm to extend. Most accessors store and return
 * values unchanged. The exceptions are the String overloads that parse domain ids into ints, and
 * the two paging getters, which substitute defaults for out-of-range values.
 */
package com.nortedor.enhancer.admin.calendar.form;

import java.io.Serializable;
import java.sql.Timestamp;

public class BaseForm implements Serializable{	
	/**
	 * Fixed serialization version: instances serialized earlier still deserialize after compatible
	 * field changes, and changing the value breaks that.
	 */
	private static final long serialVersionUID = 1L;
	
	protected String 		scheduleId;
	protected String 		calendarId;
	protected String 		userId;
	protected String 		ownerId;
	protected String 		langKnd;
	protected String 		permissions;
	protected String 		name;
	protected String 		place;
	protected String 		comments;
	protected String 		searchUser;
    
    /**
     * Array counterparts of langKnd, name, place and comments, kept separate from the single-value
     * fields. They are stored and returned by reference, so a caller that edits a returned array
     * changes the form's contents.
     */
    protected String[]		langKndList;
    protected String[]		nameList;
    protected String[]		placeList;
    protected String[]		commentsList;
    
	protected Timestamp 	insDatim;
	protected Timestamp 	updDatim;
	
	//calendar use 구분
	protected String		cmd;
	/**
	 * These flags are plain Strings with no parsing or validation here. Whatever text is bound is
	 * kept as is, and a flag is null until it is set.
	 */
	protected String 		isDefault;
	protected String 		isOwner;
	protected String 		isPublic;
	protected String 		isJoint;
	protected String 		isJointSchedule;
	protected String 		status;
	protected String 		reason;
	protected String 		message;
	protected String 		view;
	protected String 		isJointModified;
	/**
	 * Defaults to 0 until one of the two setDomainId overloads runs.
	 */
	protected int 			domainId;
	
	protected int 			searchDomainId;
	protected String 		searchValue;	
	protected int 			currentPage;
	protected int 			totalAmount;
	protected int 			listCount;
	
	protected String 		isOnlyUserPublic;
	protected String 		isUserPublic;

	public String getScheduleId() 	      	{ return scheduleId;}
	public String getCalendarId() 	      	{ return calendarId;}
	public void setScheduleId(String s)   	{ this.scheduleId = s;}
	public void setCalendarId(String s)   	{ this.calendarId = s;}
	
	public String getUserId() 	      		{ return userId;}
	public String getOwnerId() 	      		{ return ownerId;}
	public String getLangKnd()	      		{ return langKnd;}
	public String getPermissions() 	    	{ return permissions;}
	public void setUserId(String s)  		{ this.userId = s;}
	public void setOwnerId(String s) 		{ this.ownerId = s;}
	public void setLangKnd(String s)		{ this.langKnd = s;}	
	public void setPermissions(String s)   	{ this.permissions = s;}
	
	public String getName() 				{ return name;}
	public String getPlace() 	      		{ return place;}
	public String getComments() 			{ return comments;}
	public String getSearchUser() 			{ return searchUser;}
	public void setName(String s)    		{ this.name = s;}
	public void setPlace(String s)   		{ this.place = s;}
	public void setComments(String s) 	 	{ this.comments = s;}
	public void setSearchUser(String s) 	{ this.searchUser = s;}
	
	public String[] getLangKndList()		{ return langKndList;}
	public String[] getNameList()      		{ return nameList; }
	public String[] getPlaceList()	 		{ return placeList; }
	public String[] getCommentsList() 		{ return commentsList;}

	public void setLangKndList(String[] l) 	{ this.langKndList = l;}
	public void setNameList(String[] l) 	{ this.nameList = l;}
	public void setPlaceList(String[] l) 	{ this.placeList = l;}
	public void setCommentsList(String[] l) { this.commentsList = l;}
	
	public Timestamp getInsDatim() 			{ return insDatim;}
	public Timestamp getUpdDatim() 			{ return updDatim;}
	public void setInsDatim(Timestamp insDatim){ this.insDatim = insDatim;}
	public void setUpdDatim(Timestamp updDatim){ this.updDatim = updDatim;}
	public String getCmd()					{ return cmd;}
	public String getIsDefault() 	    	{ return isDefault;}
	public String getIsOwner() 	    		{ return isOwner;}
	public String getIsPublic() 	    	{ return isPublic;}
	public String getIsJoint() 	    		{ return isJoint;}
	public String getIsJointSchedule() 	    { return isJointSchedule;}
	public String getStatus()				{ return status;}
	public String getReason()      			{ return reason;}
	public String getMessage() 				{ return message;}
	public void setCmd(String s)			{ this.cmd = s;}
	public void setIsDefault(String s)   	{ this.isDefault = s;}
	public void setIsOwner(String s) 		{ this.isOwner = s;}
	public void setIsPublic(String s)   	{ this.isPublic = s;}
	public void setIsJoint(String s) 		{ this.isJoint = s;}
	public void setIsJointSchedule(String s){ this.isJointSchedule = s;}
	public void setStatus(String s)			{ this.status = s;}
	public void setReason(String s)   		{ this.reason = s;}
	public void setMessage(String s) 		{ this.message = s;}
	public String getView() 	    		{ return view;}
	public void setView(String s)    		{ this.view = s;}
	public String getIsJointModified() 	    { return isJointModified;}
	public void setIsJointModified(String s){ this.isJointModified = s;}
	public int getDomainId() 				{ return domainId;}
	/**
	 * Parses decimal text with Integer.parseInt, so "12" gives 12. Null, empty, "12a" or text with
	 * surrounding spaces throw NumberFormatException, and the field keeps its old value; the int
	 * overload below skips parsing.
	 */
	public void setDomainId(String s) 		{ this.domainId = Integer.parseInt(s);}
	public void setDomainId(int i) 			{ this.domainId = i;}
	
	public int getSearchDomainId() 	      	{ return searchDomainId;}
	/**
	 * Same parsing rule as setDomainId(String): non-numeric or null text throws
	 * NumberFormatException before the field is assigned.
	 */
	public void setSearchDomainId(String s)   	{ this.searchDomainId = Integer.parseInt(s);}
	public void setSearchDomainId(int i)   	{ this.searchDomainId = i;}
	public String getSearchValue() 	      	{ return searchValue;}
	public void setSearchValue(String s)   	{ this.searchValue = s;}
	

	
	/**
	 * Clamps on read only: a stored 0 or -3 is reported as 1 while the field keeps its value, so
	 * callers never get a page below 1. A stored 4 is returned as 4.
	 */
	public int getCurrentPage() 	    	{ if (currentPage < 1 ) return 1; return currentPage;}
	public void setCurrentPage(int i) 		{ this.currentPage = i;}
	/**
	 * Not clamped, so a negative total is returned as stored.
	 */
	public int getTotalAmount() 	      	{ return totalAmount;}
	public void setTotalAmount(int i) 		{ this.totalAmount = i;}
	/**
	 * Unlike getCurrentPage, this getter writes back. Any stored count below 5, including the
	 * default 0, becomes 10 and stays 10, while 5 and above pass through. For example,
	 * setListCount(3) followed by getListCount() gives 10, and the field now holds 10.
	 */
	public int getListCount() 				{ if (listCount < 5 ) { listCount=10; } return listCount;}
	public void setListCount(int i) 		{ this.listCount = i;}
	public String getIsOnlyUserPublic() {
		return isOnlyUserPublic;
	}
	public void setIsOnlyUserPublic(String isOnlyUserPublic) {
		this.isOnlyUserPublic = isOnlyUserPublic;
	}
	public String getIsUserPublic() {
		return isUserPublic;
	}
	public void setIsUserPublic(String isUserPublic) {
		this.isUserPublic = isUserPublic;
	}	
}
