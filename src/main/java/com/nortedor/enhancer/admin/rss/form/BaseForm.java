/*
 * Form bean that carries the request parameters for the RSS admin pages: single feed, category and
 * entry keys, their plural string counterparts, list filters, and the current domain and user.
 * Subclasses inherit it through EnhancerBaseListForm. The paging getters also read fields
 * inherited from that superclass (searchValue, currentPage, totalAmount, domainId) and clamp bad
 * values so list queries always see a usable page and page size.
 */
package com.nortedor.enhancer.admin.rss.form;

import com.nortedor.enhancer.common.form.EnhancerBaseListForm;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.security.UserInfo;

import java.io.Serializable;

public class BaseForm extends EnhancerBaseListForm implements Serializable 
{
	private static final long 	serialVersionUID = 1L;

	//pk	
	protected long			feedId;
	protected long			categoryId;
	protected long			entryId;
	
	protected String 		feedIds;
	protected String 		categoryIds;
	protected String 		entryIds;
	
	//params for lists
	protected boolean 		isSubscribe;
	protected int			listCount;
	/**
	 * Starts at -1 rather than 0, so a form where no status was bound can be told apart from
	 * status 0.
	 */
	protected int 			status = -1;
	protected String 		serviceType;
	protected String 		langKnd;
	
	//Domain, User
	protected DomainInfo	domain;
	protected UserInfo		user;
	
	public long getFeedId() {
		return feedId;
	}
	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}
	public long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public long getEntryId() {
		return entryId;
	}
	public void setEntryId(long entryId) {
		this.entryId = entryId;
	}
	public String getFeedIds() {
		return feedIds;
	}
	public void setFeedIds(String feedIds) {
		this.feedIds = feedIds;
	}
	public String getCategoryIds() {
		return categoryIds;
	}
	public void setCategoryIds(String categoryIds) {
		this.categoryIds = categoryIds;
	}
	public String getEntryIds() {
		return entryIds;
	}
	public void setEntryIds(String entryIds) {
		this.entryIds = entryIds;
	}
	public String getSearchValue() {
		return searchValue;
	}
	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}
	/**
	 * Reports any value below 1 (unset 0 or negative) as page 1 without changing the stored field,
	 * so paging maths never starts from page 0.
	 */
	public int getCurrentPage() {
		if (this.currentPage < 1) {
			return 1;
		} else
			return this.currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getTotalAmount() {
		return this.totalAmount;
	}
	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}
	/**
	 * Unlike getCurrentPage, this writes back: any value under 5 is replaced by 10 in the field
	 * and returned, e.g. 0 or 3 become 10 while 5 stays 5.
	 */
	public int getListCount() {
		if (this.listCount < 5) {
			this.listCount = 10;
			return 10;
		} else
			return this.listCount;
	}
	public void setListCount(int listCount) {
		this.listCount = listCount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public boolean isSubscribe() {
		return isSubscribe;
	}
	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getLangKnd() {
		return langKnd;
	}
	public void setLangKnd(String langKnd) {
		this.langKnd = langKnd;
	}
	public int getDomainId() {
		return domainId;
	}
	/**
	 * Accepts the id as text from request binding and parses it with Integer.parseInt, so "12"
	 * becomes 12; null or non-numeric text throws NumberFormatException.
	 */
	public void setDomainId(String domainId) {
		this.domainId = Integer.parseInt(domainId);
	}
	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}
	public DomainInfo getDomain() {
		return domain;
	}
	public void setDomain(DomainInfo domain) {
		this.domain = domain;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
}
