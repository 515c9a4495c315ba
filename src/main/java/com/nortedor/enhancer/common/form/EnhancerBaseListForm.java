/*
 * Holds what a list page sends and shows: the search (searchValue, searchType, searchGroup), the
 * page asked for, the domain and user the list belongs to, the total counts and the two messages
 * drawn above the list. It is a plain bean with no logic of its own. Subclasses such as
 * ReceiverListForm add their own key and can read the protected fields directly. Every int field
 * starts at 0 and every String at null, so an unset currentPage is 0; if that value is passed to
 * PageUtil.setCurrentPage, it reads as page 1.
 */
package com.nortedor.enhancer.common.form;

import java.io.Serializable;

/**
 * Base of the list forms: search, paging, the domain and user the list is for, and the messages
 * shown above the list.
 */
public class EnhancerBaseListForm implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String searchValue;

	protected int searchType;

	protected int searchGroup;

	protected int currentPage;

	protected int totalAmount;

	protected int domainId;

	protected String userId;

	protected String searchMessage;

	protected String totalMessage;

	protected int totalNoteAmount;

	protected int length;

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public int getSearchGroup() {
		return searchGroup;
	}

	public void setSearchGroup(int searchGroup) {
		this.searchGroup = searchGroup;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSearchMessage() {
		return searchMessage;
	}

	public void setSearchMessage(String searchMessage) {
		this.searchMessage = searchMessage;
	}

	public String getTotalMessage() {
		return totalMessage;
	}

	public void setTotalMessage(String totalMessage) {
		this.totalMessage = totalMessage;
	}

	public int getTotalNoteAmount() {
		return totalNoteAmount;
	}

	public void setTotalNoteAmount(int totalNoteAmount) {
		this.totalNoteAmount = totalNoteAmount;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
