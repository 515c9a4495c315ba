/*
 * Holds the users returned by one search as SearchUserForm entries. When built from a
 * SearchUserListVo it also copies the search criteria into the inherited searchGroup, searchType
 * and searchValue. toString, toJSON and toXML each return an empty string.
 */
package com.nortedor.enhancer.note.form;

import com.nortedor.enhancer.common.form.EnhancerBaseListForm;
import com.nortedor.enhancer.note.model.SearchUserListVo;
import com.nortedor.enhancer.note.model.SearchUserVo;

import java.io.Serializable;
import java.util.Vector;

public class SearchUserListForm extends EnhancerBaseListForm implements Serializable {

    private static final long serialVersionUID = 1L;
    private Vector<SearchUserForm> userList;
    private String searchUserMessage;

    /**
     * Both constructors create userList, so length works on a new form; only setUserList(null) can
     * leave it null, after which length throws NullPointerException.
     */
    public SearchUserListForm() {
        userList = new Vector<SearchUserForm>();
    }
    
    public SearchUserListForm(SearchUserListVo searchUserList) {
        this.searchGroup = searchUserList.getSearchGroup();
        this.searchType = searchUserList.getSearchType();
        this.searchValue = searchUserList.getSearchValue();
        userList = new Vector<SearchUserForm>();
        // Keeps the Vo's order, one form per user.
        for (SearchUserVo user : searchUserList.getUserList()) {
            SearchUserForm form = new SearchUserForm(user);
            userList.add(form);
        }
    }

    public void setUserList(Vector<SearchUserForm> userList) { this.userList = userList; }
    public void setSearchUserMessage(String text) { this.searchUserMessage = text; }
    public Vector<SearchUserForm> getUserList() { return userList; }
    public String getSearchUserMessage() { return searchUserMessage; }
    public int length() { return userList.size(); }
    
    public String toString() {
        return "";
    }


    public String toJSON() {
        return "";
    }

    public String toXML() {
        return "";
    }

}
