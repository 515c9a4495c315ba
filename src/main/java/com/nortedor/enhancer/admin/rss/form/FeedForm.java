/*
 * Form bean for one RSS feed as edited and listed in the admin screens, adding feed details, group
 * and user permissions, and subscription data to BaseForm. Status, subscription and approval are
 * stored as int codes. The *Text getters turn each code into a label by taking that ordinal from a
 * nested enum and caching it in the matching text field. Because of this, each code must lie
 * within its enum's range, or values()[code] throws ArrayIndexOutOfBoundsException. It redeclares
 * categoryId and status, hiding the BaseForm fields, so status here starts at 0, not -1.
 */
package com.nortedor.enhancer.admin.rss.form;

import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Vector;

/**
 * 사용자기능Bean Class class
 *
 *
 */
public class FeedForm extends BaseForm implements Serializable 
{
	private static final long 	serialVersionUID = 1L;
	public static enum STATUS {
		waiting, Running, Failed
	}

	public static enum ALLOWED {
		yet, accept, acceptCancel, deny
	}

	public static enum SERVICE_TYPE {
		SERVICE, REQUESTED
	}
	
	public static enum SUBSCRIBE {
		none, Subscribe, Cancel, Failed
	}
	public static enum SUBSCRIBE_KO {
		기록없음, 구독중, 구독해제, 구독실패
	}
	/**
	 * getActionText does not use ACTION; it picks ACTION_KO by ordinal, so that enum's constant
	 * order is the contract.
	 */
	public static enum ACTION {
		Subscribe, Cancel, Failed
	}
	public static enum ACTION_KO {
		구독신청, 구독해제, 구독불가
	}

	private long			id;
	private String 		name;
	private long			categoryId;
	
	private String 		url;
	private String 		homepage;
	
	private int 			status;
	
	/**
	 * Starts as an empty Vector, so callers can add PermittedVo entries before any setter runs.
	 */
	private Vector<PermittedVo>	permittedGroups 
								= new Vector<PermittedVo>();	//allowed Group info.
	private String 		permittedUsers;						//allow specific users ,id1,id2 ,
	
	private String 		requestUserName;
	
	//etc params for Controller, JSP(View)
	private String 		permittedGroupIds;		//g1,g2,..	string of group ids from client
	private String 		permittedGroupNames;	//gn1,gn2,.. string of group names separated by comma for list view 
	private Timestamp		regTime;
	
	private String 		regTimeText;
	private String 		statusText;
	private Vector<CategoryVo> categoryList;
	private String 		ids; //from post, feedIds, like 1,2,3,
	private int 			subscribe; 		//0:none, 1:Subscribe, 2:Cancel, 3:Failed
	private String 		subscribeText;
	private Timestamp		subTime;
	private String 		subTimeText;

	private String 		actionText;
	private int 			isAllowed;

	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getHomepage() {
		return homepage;
	}
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Vector<PermittedVo> getPermittedGroups() {
		return permittedGroups;
	}
	public void setPermittedGroups(Vector<PermittedVo> permittedGroups) {
		this.permittedGroups = permittedGroups;
	}
	public String getRequestUserName() {
		return requestUserName;
	}
	public void setRequestUserName(String requestUserName) {
		this.requestUserName = requestUserName;
	}
	public String getPermittedUsers() {
		return permittedUsers;
	}
	public void setPermittedUsers(String permittedUsers) {
		this.permittedUsers = permittedUsers;
	}
	public String getPermittedGroupNames() {
		return permittedGroupNames;
	}
	public void setPermittedGroupNames(String permittedGroupNames) {
		this.permittedGroupNames = permittedGroupNames;
	}
	public Timestamp getRegTime() {
		return this.regTime;
	}
	public void setRegTime(Timestamp regTime) {
		this.regTime = regTime;
	}
	/**
	 * When regTime is set it is reformatted as yy/MM/dd HH:mm on every call and cached. When it is
	 * null, whatever text was last given through setRegTime(String) or setRegTimeText is returned,
	 * which may be null.
	 */
	public String getRegTimeText() {
		if(this.regTime != null) {
			Date date = new Date(this.regTime.getTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
			this.regTimeText = dateFormat.format(date);
		}
		return this.regTimeText;
	}
	/**
	 * This overload takes text, not a Timestamp, and only fills regTimeText; regTime is left
	 * unchanged.
	 */
	public void setRegTime(String regTimeText) {
		this.regTimeText = regTimeText;
	}
	/**
	 * Maps status 0, 1, 2 to the English STATUS names waiting, Running, Failed; any other value
	 * throws.
	 */
	public String getStatusText() {
		this.statusText = STATUS.values()[this.status].toString();
		return this.statusText;
	}
	public void setStatusText(String status) {
		this.statusText = status;
	}
	public Vector<CategoryVo> getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(Vector<CategoryVo> categoryList) {
		this.categoryList = categoryList;
	}

	
	public void setRegTimeText(String regTimeText) {
		this.regTimeText = regTimeText;
	}
	public String getPermittedGroupIds() {
		return permittedGroupIds;
	}
	public void setPermittedGroupIds(String permittedGroupIds) {
		this.permittedGroupIds = permittedGroupIds;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}

	
	/**
	 * Builds the names in ordinal order, so each list position equals the status code that
	 * getStatusText maps to that name.
	 */
	public Vector<String> getStatusList() {
		Vector<String> statusList = new Vector<String>();
		for(int i=0; i<STATUS.values().length; i++) {
			statusList.add(STATUS.values()[i].toString());
		}
		return statusList;
	}
	
	public int getSubscribe() {
		return subscribe;
	}
	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}	
	/**
	 * Labels subscribe 0 to 3 with the SUBSCRIBE_KO constant at that position; a code of 4 or
	 * more, or a negative code, throws.
	 */
	public String getSubscribeText() {
		this.subscribeText = SUBSCRIBE_KO.values()[this.subscribe].toString();
		return this.subscribeText;
	}
	public void setSubscribeText(String subscribeText) {
		this.subscribeText = subscribeText;
	}	
	
	public Timestamp getSubTime() {
		return subTime;
	}
	public void setSubTime(Timestamp subTime) {
		this.subTime = subTime;
	}
	public String getSubTimeText() {
		if(this.subTime != null) {
			Date date = new Date(this.subTime.getTime());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
			this.subTimeText = dateFormat.format(date);
		}
		return this.subTimeText;
	}
	public void setSubTimeText(String subTimeText) {
		this.subTimeText = subTimeText;
	}
	
	/**
	 * Index 1 is chosen only when subscribe is 1 and 0 otherwise. A Failed status (ordinal 2) then
	 * overrides both. For example, subscribe 1 with status 0 gives ACTION_KO[1], while any
	 * subscribe with status 2 gives ACTION_KO[2].
	 */
	public String getActionText() {
		int index = 0;
		if(this.subscribe != 1) 
			index = 0;
		else if(this.subscribe == 1) 
			index = 1;
		if(this.status == STATUS.Failed.ordinal())
			index = 2;
		this.actionText = ACTION_KO.values()[index].toString();
		return this.actionText;
	}
	public int getIsAllowed() {
		return this.isAllowed;
	}
	public void setIsAllowed(int isallowed) {
		this.isAllowed = isallowed;
	}
	
	/**
	 * serviceType comes from BaseForm. When it equals "SERVICE" the literal SERVICE name is
	 * returned whatever isAllowed holds; a null or other serviceType falls through to the ALLOWED
	 * name at index isAllowed (0 to 3).
	 */
	public String getAllowedText() {
		if (SERVICE_TYPE.SERVICE.toString().equals(this.serviceType)) {
			return SERVICE_TYPE.SERVICE.toString();
		} else 
			return ALLOWED.values()[this.isAllowed].toString();
	}
	/**
	 * Lists the ALLOWED names in ordinal order, so a list position matches the isAllowed code that
	 * getAllowedText labels with it.
	 */
	public Vector<String> getAllowedList() {
		Vector<String> allowedList = new Vector<String>();
		for(int i=0; i<ALLOWED.values().length; i++) {
			allowedList.add(ALLOWED.values()[i].toString());
		}
		return allowedList;
	}
}
