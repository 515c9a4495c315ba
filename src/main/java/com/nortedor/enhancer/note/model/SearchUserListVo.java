/*
 * Copies the search group, type and value from the form when it is built, then collects the users
 * found through add; the getters give the view both the search and its results.
 */
package com.nortedor.enhancer.note.model;

import com.nortedor.enhancer.note.form.SearchUserListForm;

import java.io.Serializable;
import java.util.Vector;

/**
 * The users found by the note user search, with the search that found them.
 */
public class SearchUserListVo implements Serializable {

	/**
	 * Ordinals run NONE 0, ID 1, NAME 2, GROUPNAME 3.
	 */
	public static enum SEARCH_TYPE {NONE, ID, NAME, GROUPNAME};

	private static final long serialVersionUID = 1L;

	private int searchGroup;

	private int searchType;

	private String searchValue;

	/**
	 * Starts empty, so a search with no match gives an empty list, not null.
	 */
	private Vector<SearchUserVo> userList = new Vector<SearchUserVo>();

	public SearchUserListVo(SearchUserListForm form) {
		this.searchGroup = form.getSearchGroup();
		this.searchType = form.getSearchType();
		this.searchValue = form.getSearchValue();
	}

	public int getSearchGroup() { return searchGroup; }
	public int getSearchType() { return searchType; }
	public String getSearchValue() { return searchValue; }
	public Vector<SearchUserVo> getUserList() { return userList; }

	public void add(SearchUserVo user) { userList.add(user); }
}
