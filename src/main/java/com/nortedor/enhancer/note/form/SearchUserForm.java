/*
 * Represents one user found by a user search, together with the criteria of that search. It is
 * filled from a SearchUserVo or through setters and can be printed as text or as a brace-delimited
 * string.
 */
package com.nortedor.enhancer.note.form;

import com.nortedor.enhancer.common.form.EnhancerBaseForm;
import com.nortedor.enhancer.note.model.SearchUserVo;

import java.io.Serializable;

public class SearchUserForm extends EnhancerBaseForm implements Serializable {
    public static enum SEARCH_TYPE {NONE, ID, NAME, GROUPNAME};

    private static final long serialVersionUID = 1L;
    /**
     * Declared here, so it hides the searchType inherited from EnhancerBaseForm; getSearchType and
     * setSearchType use this int field.
     */
    private int searchType;
    private String searchValue;
    private String userId;
    private String userName;
    private String groupId;
    private String groupName;
    
    public SearchUserForm() {
    }
    
    public SearchUserForm(SearchUserVo searchUser) {
        this.searchType = searchUser.getSearchType();
        this.searchValue = searchUser.getSearchValue();
        this.userId = searchUser.getUserId();
        this.userName = searchUser.getUserName();
        this.groupId = searchUser.getGroupId();
        this.groupName = searchUser.getGroupName();
    }
    
    public void setSearchType(int searchType) { this.searchType = searchType;}
    public void setSearchValue(String searchValue) { this.searchValue = searchValue;}
    public void setUserId(String userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    
    public int getSearchType() { return searchType; }
    public String getSearchValue() { return searchValue;}
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getGroupId() { return groupId; }
    public String getGroupName() { return groupName; }
    
    /**
     * Lists only the user and group fields and leaves the search criteria out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("userId").append("=").append(userId).append(", ");
        sb.append("userName").append("=").append(userName).append(", ");
        sb.append("groupId").append("=").append(groupId).append(", ");
        sb.append("groupName").append("=").append(groupName);
    
        return sb.toString();
    }
    
    /**
     * Appends values as they are, without quotes or escaping, so user u1 in group g1 yields
     * {userId:u1, userName:..., groupId:g1, ...}, and a null field yields null.
     */
    public String toJSON() {
        StringBuilder sb = new StringBuilder();
        sb.append("{userId:").append(userId).append(", ");
        sb.append("userName:").append(userName).append(", ");
        sb.append("groupId:").append(groupId).append(", ");
        sb.append("groupName:").append(groupName).append("}");
        
        return sb.toString();
    }

    /**
     * Always returns an empty string; no XML is produced for a user.
     */
    public String toXML() {
        return "";
    }
    
}
