/*
 * Value object for one feed record as listed in the admin pages, carrying feed details, category,
 * domain, approval and per-user subscription data. Status, subscription and approval are int
 * codes. Its text getters label these codes with the Korean enums STATUS_KO, SUBSCRIBE_KO and
 * ALLOWED_KO, by ordinal, where FeedForm uses English names. Each code therefore has to stay
 * inside its enum's range. The SERVICE/REQUESTED test in getAllowedText borrows
 * FeedForm.SERVICE_TYPE, so the two classes share that constant's name.
 */
package com.nortedor.enhancer.admin.rss.model;

import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.common.BaseVo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 사용자기능Bean Class class
 *
 *
 */
public class FeedVo extends BaseVo implements Serializable 
{
	private static final long 	serialVersionUID = 1L;
	public static enum STATUS {
		waiting, Running, Failed
	}
	public static enum STATUS_KO {
		대기, 정상, 장애발생
	}
	
	public static enum ALLOWED {
		yet, accept, acceptCancel, deny
	}
	public static enum ALLOWED_KO {
		미승인, 승인, 승인취소, 거절
	}
	
	public static enum SUBSCRIBE {
		none, Subscribe, Cancel, Failed
	}
	public static enum SUBSCRIBE_KO {
		기록없음, 구독중, 구독해제, 구독실패
	}

	private long			id;
	private String 		url;
	private String 		name;
	private String 		homepage;
	private int 			status; 	//index into STATUS / STATUS_KO
	/**
	 * Only getStatusText fills this, so it holds a label only after that getter has run.
	 */
	private String 		statusText;
	private int 			hidden;
	private int 			subscribe;	//index into SUBSCRIBE / SUBSCRIBE_KO
	private String 		serviceType; //SERVICE or REQUESTED
	private Timestamp		regTime;
	private Timestamp		subTime; //회원별 구독 등록일 
			
	private int 			isAllowed;	//관리자 허용여부
	private String 		requestUserName;
	
	private long			categoryId;
	private String 		categoryName;
	
	//etc params
	private int 			domainId;
	private String 		domainNm;
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	
	/**
	 * Recomputes the label from status each call and stores it in statusText: 0, 1 and 2 select
	 * the three STATUS_KO constants in order, and any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getStatusText() {
		this.statusText = STATUS_KO.values()[this.status].toString();
		return this.statusText;
	}
	public int getHidden() {
		return hidden;
	}
	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	public int getSubscribe() {
		return subscribe;
	}
	/**
	 * Unlike getStatusText this caches nothing; it indexes SUBSCRIBE_KO by subscribe (0 to 3) on
	 * every call.
	 */
	public String getSubscribeText() {
		return SUBSCRIBE_KO.values()[this.subscribe].toString();
	}
	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}
	public Timestamp getRegTime() {
		return regTime;
	}
	public void setRegTime(Timestamp regTime) {
		this.regTime = regTime;
	}

	public long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public Timestamp getSubTime() {
		return subTime;
	}
	public void setSubTime(Timestamp subTime) {
		this.subTime = subTime;
	}

	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public int getIsAllowed() {
		return isAllowed;
	}
	public void setIsAllowed(int isAllowed) {
		this.isAllowed = isAllowed;
	}
	/**
	 * A feed whose serviceType equals FeedForm's "SERVICE" name reports that name instead of an
	 * approval label. A null or other serviceType uses the ALLOWED_KO constant at index isAllowed
	 * (0 to 3).
	 */
	public String getAllowedText() {
		if (FeedForm.SERVICE_TYPE.SERVICE.toString().equals(this.serviceType)) {
			return FeedForm.SERVICE_TYPE.SERVICE.toString();
		} else 
			return ALLOWED_KO.values()[this.isAllowed].toString();
	}
	
	
	public String getRequestUserName() {
		return requestUserName;
	}
	public void setRequestUserName(String requestUserName) {
		this.requestUserName = requestUserName;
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
	/**
	 * Joins id, url, name, homepage, status, hidden, regTime and categoryId with ", " in that
	 * order, for example "7, null, feed, null, 0, 0, null, 3". Null fields print as null. The
	 * subscription, approval and domain fields are left out.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(id)
				.append(", ").append(url)
				.append(", ").append(name)
				.append(", ").append(homepage)
				.append(", ").append(status)
				.append(", ").append(hidden)
				.append(", ").append(regTime)
				.append(", ").append(categoryId);
		return builder.toString();
	}
}
