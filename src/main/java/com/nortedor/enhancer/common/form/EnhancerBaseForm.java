package com.nortedor.enhancer.common.form;

import java.io.Serializable;

/**
 * Base of the single-record forms: the search fields and the page the list was on.
 */
public class EnhancerBaseForm implements Serializable {

	private static final long serialVersionUID = 1L;

	protected int searchType;

	protected String searchValue;

	protected int currentPage;

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
