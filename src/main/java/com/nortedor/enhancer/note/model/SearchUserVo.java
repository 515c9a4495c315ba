/*
 * Holds one user row of the note user search. searchType, searchValue and groupId have getters but
 * no setter in this class, so unless they are filled some other way they read as 0 and null.
 * userId, userName and groupName are set one by one.
 */
package com.nortedor.enhancer.note.model;

import java.io.Serializable;

/**
 * A user found by the note user search; SearchUserForm(SearchUserVo) copies it.
 */
public class SearchUserVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int searchType;

	private String searchValue;

	private String userId;

	private String userName;

	private String groupId;

	private String groupName;

	public int getSearchType() { return searchType; }
	public String getSearchValue() { return searchValue; }
	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	public String getGroupId() { return groupId; }
	public String getGroupName() { return groupName; }

	public void setUserId(String userId) { this.userId = userId; }
	public void setUserName(String userName) { this.userName = userName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
}
