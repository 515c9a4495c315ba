package com.nortedor.enhancer.util;

import java.io.Serializable;

/**
 * Paging of a list: the rows of the current page (1-based bounds for ROW_NUMBER, offset and limit
 * for LIMIT), which depend only on the current page and the list count, and the block of page
 * links the views draw once the total is known.
 */
public class PageUtil implements Serializable {

	private static final long serialVersionUID = 1L;

	private int total;

	private int currentPage = 1;

	private int listCount = 10;

	private int pageCount = 10;

	public PageUtil() {
	}

	public PageUtil(int total, int currentPage) {
		setTotal(total);
		setCurrentPage(currentPage);
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** A page below 1 reads as page 1. */
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage < 1 ? 1 : currentPage;
	}

	public int getListCount() {
		return listCount;
	}

	public void setListCount(int listCount) {
		this.listCount = listCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getCurrentStartRow() {
		return getOffset() + 1;
	}

	public int getCurrentEndRow() {
		return currentPage * listCount;
	}

	public int getOffset() {
		return (currentPage - 1) * listCount;
	}

	public int getLimit() {
		return listCount;
	}

	public int getTotalPage() {
		return total == 0 ? 1 : (total + listCount - 1) / listCount;
	}

	/** First page link of the block that holds the current page. */
	public int getStartPage() {
		return (currentPage - 1) / pageCount * pageCount + 1;
	}

	public int getEndPage() {
		return Math.min(getStartPage() + pageCount - 1, getTotalPage());
	}
}
