/*
 * Supplies the English text for a language pack. Fixed labels, button captions and empty-list
 * notices come back from simple getters, while a few methods build sentences from counts, enum
 * ordinals and form values. Most strings are static final constants, but several are instance
 * fields, and the public entry_ and feed_ fields can be reassigned by any caller. Each instance
 * also carries mutable state: a selected object name and user id, pid and name. So setObjName must
 * run before getObjName, and setUserName before getWelcomeMessage, for those getters to return
 * something other than null. Integer codes read from forms become labels by indexing the nested
 * enums' values() arrays by ordinal.
 */
package com.nortedor.enhancer.util.languagepack.en;

import com.nortedor.enhancer.common.form.EnhancerBaseForm;
import com.nortedor.enhancer.common.form.EnhancerBaseListForm;
import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePack;

import java.util.Vector;

/**
 * English version Language Pack 
 * 
 */
public class EnhancerLanguagePackEn implements EnhancerLanguagePack {
	
	/** Object Name */
	private String objName;
	
	/** Object Name and Number */
	public enum OBJECT_NAME {
		/**
		 * Ordinal positions matter here: setObjName picks a constant by index, so 0 yields
		 * "application" and 7 yields "banner". Reordering or inserting constants changes which
		 * label an existing index maps to.
		 */
		application, skin, note, schedule, file, RSS, event, banner;
	}
	
	/** Search Type and Number */
	public enum SEARCH_TYPE {
		/**
		 * getSearchType indexes these by the form's search type, so 1 gives "Sender" and 3 gives
		 * "Contents". The text shown in the search message is the constant name exactly as spelled
		 * here.
		 */
		Select, Sender, Receiver, Contents;
	}

	/** Search user Type and Number */
	public enum SEARCH_USER_TYPE {
		/**
		 * Indexed by getSearchUserType, so a form search type of 2 becomes "NAME" in
		 * getSearchUserMessage. Any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		 */
		NONE, ID, NAME, GROUPNAME;
	}
	
	/** SKIN Search Type and Number */
	public enum SKIN_SEARCH_TYPE {
		/**
		 * Read only through the private getSkinSearchType(int), by ordinal. The public list of
		 * skin search labels is built from separate lowercase literals and does not use these
		 * names.
		 */
		SELECT, SKIN_NAME, SKIN_PATH;
	}
	
	/** APP Search Type and Number */
	public enum APP_SEARCH_TYPE {
		/**
		 * Read only through the private getAppSearchType(int), by ordinal. The labels returned by
		 * the public getAppSearchType() are separate literals.
		 */
		SELECT, APP_NAME, DESCRIPTION;
	}
	
	/** APP Entry Type and Number */
	public enum ENTRY_SEARCH_TYPE {
		/**
		 * Read by the private getEntrySearchType(int) by ordinal: index 0 gives "SELECT", 1 gives
		 * "CLOSED" and 2 gives "OPENED".
		 */
		SELECT, CLOSED, OPENED;
	}
	
	/** Language pack List */
	public Vector<String> getLangKndList() {
		// A fresh Vector is built on every call, so a caller may add or remove entries without
		// affecting later calls.
		Vector<String> langKndList = new Vector<String>();
		
		// Copies the string form of each LANG_KND constant in declaration order, so the list order
		// follows that enum's declaration.
		for (int i = 0; i <LANG_KND.values().length; i++)
			langKndList.add(LANG_KND.values()[i].toString());			
		return langKndList;
	}
	
	/**
	 * Stores the label of the OBJECT_NAME constant at the given ordinal, e.g. 2 stores "note". A
	 * negative index, or one of 8 or more, throws ArrayIndexOutOfBoundsException before the
	 * assignment, so the previous name stays in place.
	 */
	public void setObjName(int objOrder) {
		objName = OBJECT_NAME.values()[objOrder].toString();
	}
	
	/** Get Object Name */
	public String getObjName() {
		// Returns null until setObjName has succeeded at least once on this instance.
		return objName;
	}
	
	/** common.number */
	private String number = "No";
	/**
	 * Returns "No" from a separate instance field; getNo returns the same text from its own
	 * constant.
	 */
	public String getNumber() {
		return number;
	}
	
	/** common.skin_name */
	private String skinName = "Skin Name";
	public String getSkinName() {
		return skinName;
	}
	
	/** common.skin_path */
	private String skinPath = "Skin Path";
	public String getSkinPath() {
		return skinPath;
	}
	
	/** common.isAllowed */
	private String isAllowed = "Common User isAllowed";
	private String allowed = "allowed";
	private String notAllowed = "not allowed";
	
	public String getIsAllowed() {
		return isAllowed;
	}
	public String getAllowed() {
		return allowed;
	}
	public String getNotAllowed() {
		return notAllowed;
	}
	/** common.has_not_skin */
	private String hasNotSkin = "Do not exist skins.";
	public String getHasNotSkin() {
		return hasNotSkin;
	}
	
	/**
	 * Column headings for application records. Unlike the static constants further down, these are
	 * per-instance fields, though nothing in this class reassigns them.
	 */
	private String appName = "Application Name";
	private String appVersion = "Application Version";
	private String appDescription = "Description";
	private String appSkin = "Application Skin";
	private String appCode = "Application Code";
	private String appLangKnd = "Language";
	
	public String getAppName() {
		return appName;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public String getAppDescription() {
		return appDescription;
	}
	public String getAppSkin() {
		return appSkin;
	}
	public String getAppCode() {
		return appCode;
	}
	public String getAppLangKnd() {
		return appLangKnd;
	}
	
	
	/** common.has_not_feed */
	private String hasNotFeed = "Do not exist Feeds.";
	public String getHasNotFeed() {
		return hasNotFeed;
	}
	
	
	/** User's variables */
	private String userId;
	/**
	 * Per-user state filled in by the caller with no validation. Within this class only userName
	 * is read, by getWelcomeMessage.
	 */
	private Long userPid;
	private String userName;
	
	public String getUserId() {return userId;}
	public Long getUserPid() {return userPid;}
	public String getUserName() {return userName;}
	public void setUserId(String userId) {this.userId = userId;}
	public void setUserPid(Long userPid) {this.userPid = userPid;}
	/**
	 * Must be called before getWelcomeMessage, which reads this field directly each time.
	 */
	public void setUserName(String userName) {this.userName = userName;}
	
	/** common.change_lang_knd */
	private static final String changeLangKnd = "Language";
	/**
	 * Returns the same "Language" text as getAppLangKnd, but from a static constant rather than an
	 * instance field.
	 */
	public String getChangeLangKnd() {
		return changeLangKnd;
	}
	
	/** common.page_title */
	private static final String pageTitle = "Note Manager - Enterprise Portal System Enview";
	public String getPageTitle() {
		return pageTitle;
	}
	
	/** common.welcome_message */
	private static final String welcomeMessage = "Welcome, ";
	public String getWelcomeMessage() {
		// Joins the prefix, the user name and a full stop: "guest" gives "Welcome, guest.". If
		// setUserName was never called, StringBuilder appends the text "null", giving "Welcome,
		// null.".
		return new StringBuilder(welcomeMessage).append(userName).append(".").toString();
	}

	/** common.logout */
	private static final String logout = "Logout";
	public String getLogout() {
		return logout;
	}
	
	/** common.home */
	private static final String home = "Home";
	public String getHome() {
		return home;
	}
	
	/** common.noteRead */
	private static final String noteRead = "Read Note";
	public String getNoteRead() {
		return noteRead;
	}
	
	/** common.noteWrite */
	private static final String noteWrite = "Write Note";
	public String getNoteWrite() {
		return noteWrite;
	}
	
	/** common.setting */
	private static final String setting = "Setting";
	public String getSetting() {
		return setting;
	}
	
	/** common.receiveBox */
	private static final String receiveBox = "ReceiveBox";
	public String getReceiveBox() {
		return receiveBox;
	}
	
	/** common.sendBox */
	private static final String sendBox = "SendBox";
	public String getSendBox() {
		return sendBox;
	}
	
	/** common.storeBox */
	private static final String storeBox = "StoreBox";
	public String getStoreBox() {
		return storeBox;
	}
	
	/** common.readCheckBox */
	private static final String readCheckBox = "ReadCheckBox";
	public String getReadCheckBox() {
		return readCheckBox;
	}
	
	
	/** common.recyclebinBox */
	private static final String recyclebinBox = "RecyclebinBox";
	public String getRecyclebinBox() {
		return recyclebinBox;
	}
	
	
	/** common.search_type(Receive.) */
	private static Vector<String> searchTypeBox;
	/**
	 * Maps a form's numeric search type to a SEARCH_TYPE constant name by ordinal. There is no
	 * bounds check, so values outside 0 to 3 throw ArrayIndexOutOfBoundsException to the caller.
	 */
	private String getSearchType(int searchType) {
		return SEARCH_TYPE.values()[searchType].toString();
	}
	
	/**
	 * Each call returns a new three-entry Vector starting with the "select" placeholder, so every
	 * caller gets its own list.
	 */
	public Vector<String> getReceiveSearchType() {
		Vector<String> searchTypeBox = new Vector<String>();
		searchTypeBox.add("select");
		searchTypeBox.add("sender");
		searchTypeBox.add("title+contents");
		return searchTypeBox;
	}
	
	/** common.search_type(Send.) */
	public Vector<String> getSendSearchType() {
		// Same shape as the receive list, but with "receiver" in the second slot instead of
		// "sender".
		Vector<String> searchTypeBox = new Vector<String>();
		searchTypeBox.add("select");
		searchTypeBox.add("receiver");
		searchTypeBox.add("title+contents");
		return searchTypeBox;
	}
	
	/** common.search_type(all.) */
	public Vector<String> getAllSearchType() {
		// Has four entries, since both sender and receiver appear, so its positions do not line up
		// with the three-entry receive and send lists.
		Vector<String> searchTypeBox = new Vector<String>();
		searchTypeBox.add("select");
		searchTypeBox.add("sender");
		searchTypeBox.add("receiver");
		searchTypeBox.add("title+contents");
		return searchTypeBox;
	}
	
	/** common.skin_search_type(all.) */
	private String getSkinSearchType(int searchType) {
		// Private overload chosen by its int parameter. The public no-argument getSkinSearchType
		// below is a different method that returns label literals.
		return SKIN_SEARCH_TYPE.values()[searchType].toString();
	}
	
	/**
	 * Builds a fresh three-entry list: a "select" placeholder, then name and path.
	 */
	public Vector<String> getSkinSearchType() {
		Vector<String> searchTypeBox = new Vector<String>();
		searchTypeBox.add("select");
		searchTypeBox.add("name");
		searchTypeBox.add("path");
		return searchTypeBox;
	}
	
	
	/** common.app_search_type(all.) */
	private String getAppSearchType(int searchType) {
		return APP_SEARCH_TYPE.values()[searchType].toString();
	}
	
	/**
	 * Public no-argument overload, separate from the private int version above; it returns a fresh
	 * list of select, name and desc.
	 */
	public Vector<String> getAppSearchType() {
		Vector<String> searchTypeBox = new Vector<String>();
		searchTypeBox.add("select");
		searchTypeBox.add("name");
		searchTypeBox.add("desc");
		return searchTypeBox;
	}
	
	
	/** common.entry_search_type(all.) */
	private String getEntrySearchType(int searchType) {
		return ENTRY_SEARCH_TYPE.values()[searchType].toString();
	}
	
	/**
	 * Fresh list on each call; the order select, closed, opened matches the ENTRY_SEARCH_TYPE
	 * declaration order.
	 */
	public Vector<String> getEntrySearchType() {
		Vector<String> searchTypeBox = new Vector<String>();
		searchTypeBox.add("select");
		searchTypeBox.add("closed");
		searchTypeBox.add("opened");
		return searchTypeBox;
	}
	
	
	
	
	
	/** common.search_message */
	public String getSearchMessage(EnhancerBaseForm form, int totalAmount) {
		// The form's search type chooses the SEARCH_TYPE label by ordinal, so an out-of-range
		// value throws before any text is built.
		String searchType = getSearchType(form.getSearchType());
		// Example: search type 2, value "abc" and 5 hits give "Search as [Receiver] 'abc'. | Total
		// 5 result.".
		String searchMessage = new StringBuilder("Search as ").append("[").append(searchType)
				.append("] '").append(form.getSearchValue()).append("'. | Total ").append(totalAmount).append(" result.").toString();
		// The full sentence is always built first and only then replaced when the count is zero or
		// negative. The enum lookup therefore still runs, and can still throw, even when there are
		// no results.
		if (totalAmount <= 0)
			searchMessage = "Do not exist search result.";
		return searchMessage;
	}
	
	
	/**
	 * Mirrors the EnhancerBaseForm overload, reading the search type and value from a list form
	 * instead. It produces the same sentence and the same no-result text.
	 */
	public String getSearchMessage(EnhancerBaseListForm baseListForm, int totalAmount) {
		String searchType = getSearchType(baseListForm.getSearchType());
		String searchMessage = new StringBuilder("Search as ").append("[").append(searchType)
				.append("] '").append(baseListForm.getSearchValue()).append("'. | Total ").append(totalAmount).append(" result.").toString();
		if (totalAmount <= 0)
			searchMessage = "Do not exist search result.";
		return searchMessage;
	}
	
	
	/** common.search */
	private static final String search = "search";
	public String getSearch() {
		return search;
	}
	
	/** common.unread_message */
	public String getUnreadMessage(int unreadNoteAmount) {
		// The default text covers zero and negative counts. Only a positive count builds the
		// numbered sentence, e.g. 4 gives "You has 4 unread notes.".
		String unreadMessage = "Unread note is not exist.";
		if (unreadNoteAmount > 0)
			unreadMessage = new StringBuilder("You has ").append(unreadNoteAmount).append(" unread notes.").toString();
		return unreadMessage;
	}
	
	/**
	 * This getter and the has-not getters below hold their text in a local literal, not a field.
	 * Changing a message means editing the method itself.
	 */
	public String getHasNotReceiveNote() {
		String hasNotReceiveNote = "Do not exist receive notes.";
		return hasNotReceiveNote;
	}
	
	public String getHasNotSendNote() {
		String hasNotSendNote = "Do not exist send notes.";
		return hasNotSendNote;
	}
	
	public String getHasNotStoreNote() {
		String hasNotStoreNote = "Do not exist store notes.";
		return hasNotStoreNote;
	}
	
	public String getHasNotReadCheckNote() {
		String hasNotReadCheckNote = "Do not exist readcheck notes.";
		return hasNotReadCheckNote;
	}
	
	public String getHasNotRecyclebinNote() {
		String hasNotRecyclebinNote = "Do not exist recyclebin notes.";
		return hasNotRecyclebinNote;
	}
	
	/** common.has_not_receiver */
	public String getHasNotReceiver() {
		String hasNotReceiver = "Do not exist receivers.";
		return hasNotReceiver;
	}
	
	/** common.block */
	private static final String block = "Block";
	public String getBlock() {
		return block;
	}
	
	/** common.unblock */
	private static final String unblock = "Unblock";
	public String getUnblock() {
		return unblock;
	}
	
	/** common.delete */
	private static final String delete = "Delete";
	public String getDelete() {
		return delete;
	}
	
	/** common.store */
	private static final String store = "Store";
	public String getStore() {
		return store;
	}
	
	private static final String restore = "Restore";
	public String getRestore() {
		return restore;
	}
	
	/** common.reply */
	private static final String reply = "Reply";
	public String getReply() {
		return reply;
	}
	
	/** common.reload */
	private static final String reload = "Reload";
	public String getReload() {
		return reload;
	}
	
	/** common.prev */
	private static final String prev = "\u25c0";
	public String getPrev() {
		return prev;
	}
	
	/** common.next */
	private static final String next = "\u25b6";
	public String getNext() {
		return next;
	}
	
	/** common.list */
	private static final String list = "List";
	public String getList() {
		return list;
	}
	
	/** common.sender */
	private static final String sender = "Sender";
	public String getSender() {
		return sender;
	}
	
	/** common.receiver */
	private static final String receiver = "Receiver";
	public String getReceiver() {
		return receiver;
	}
	
	/** common.etal */
	private static final String etal = "et al";
	public String getEtal() {
		return etal;
	}
	
	/** common.people_amount */
	private static final String peopleAmount = "people";
	public String getPeopleAmount() {
		return peopleAmount;
	}
	
	/** common.detail */
	private static final String detail = "Detail view";
	public String getDetail() {
		return detail;
	}
	
	/** common.hide */
	private static final String hide = "Hide";
	public String getHide() {
		return hide;
	}
	
	/** common.title */
	private static final String title = "Title";
	public String getTitle() {
		return title;
	}

	/** common.send_time */
	private static final String sendTime = "Send Time";
	public String getSendTime() {
		return sendTime;
	}
	
	/** common.read_time */
	private static final String readTime = "Read Time";
	public String getReadTime() {
		return readTime;
	}
	
	/** common.read */
	private static final String read = "Read";
	public String getRead() {
		return read;
	}
	
	/** common.contents */
	private static final String contents = "Contents";
	public String getContents() {
		return contents;
	}
	
	/** common.files */
	private static final String files = "Files";
	public String getFiles() {
		return files;
	}
	
	/** common.no_files */
	private static final String noFiles = "Do not exist files";
	public String getNoFiles() {
		return noFiles;
	}
	
	/** common.readCheck */
	private static final String readCheck = "ReadCheck";
	public String getReadCheck() {
		return readCheck;
	}
	
	/** common.yes */
	private static final String yes = "Yes";
	public String getYes() {
		return yes;
	}
	
	/** common.no */
	private static final String no = "No";
	public String getNo() {
		return no;
	}
	
	/** common.send */
	private static final String send = "Send";
	public String getSend() {
		return send;
	}
	
	
	/** common.empty_label */
	private static final String emptyLabel = "Empty Boxes";
	public String getEmptyLabel() {
		return emptyLabel;
	}
	
	/** common.empty_label_Description */
	private static final String emptyDescription = "Empty boxes, you'll not be able to recover.";
	public String getEmptyDescription() {
		return emptyDescription;
	}
	
	private static final String emptyDescription2 = "Empty boxes before, Store important notes.";
	public String getEmptyDescription2() {
		return emptyDescription2;
	}
	
	
	/** common.empty_box */
	private static final String emptyBox = "Empty";
	public String getEmptyBox() {
		return emptyBox;
	}
	
	
	
	/** common.backup_label */
	private static final String backupLabel = "Backup Boxes";
	public String getBackupLabel() {
		return backupLabel;
	}
	
	
	/** common.backup_label_Description */
	private static final String backupDescription = "Box to backup the entire contents to a text file.";
	public String getBackupDescription() {
		return backupDescription;
	}
	
	
	private static final String backupDescription2 = "Depending on the amount, the backup may take some time.";
	public String getBackupDescription2() {
		return backupDescription2;
	}
	
	
	/** common.backup_box */
	private static final String backupBox = "Backup";
	public String getBackupBox() {
		return backupBox;
	}
	
	
	/** common.unread_to_read_box */
	private static final String unreadToReadLabel = "Unread Notes All ReadCheck";
	public String getUnreadToReadLabel() {
		return unreadToReadLabel;
	}
	
	
	/** common.unread_to_read_Description */
	private static final String unreadToReadDescription = "To readcheck all the unread note.";
	public String getUnreadToReadDescription() {
		return unreadToReadDescription;
	}
	
	
	/** common.unread_to_read_Description2 */
	private static final String unreadToReadDescription2 = "Depending on the amount, the readcheck may take some time.";
	public String getUnreadToReadDescription2() {
		return unreadToReadDescription2;
	}
	
	/** common.unread_note */
	private static final String unreadNote = "Unread Note";
	public String getUnreadNote() {
		return unreadNote;
	}
	
	
	/** common.unread_to_read */
	private static final String unreadToRead = "Check";
	public String getUnreadToRead() {
		return unreadToRead;
	}
	
	
	/** common.receive_setting_label */
	private static final String receiveSettingLabel = "Receive Option";
	public String getReceiveSettingLabel() {
		return receiveSettingLabel;
	}
	
	
	/** common.receive_setting_description */
	private static final String receiveSettingDescription = "Setting for note receive.";
	public String getReceiveSettingDescription() {
		return receiveSettingDescription;
	}
	
	
	/** common.receive_yes */
	private static final String receiveYes = "Receive All People.";
	public String getReceiveYes() {
		return receiveYes;
	}
	
	
	/** common.receive_no */
	private static final String receiveNo = "Do not receive All People.";
	public String getReceiveNo() {
		return receiveNo;
	}
	
	
	/** common.receive_setting */
	private static final String receiveSetting = "Setting";
	public String getReceiveSetting() {
		return receiveSetting;
	}
	
	
	/** common.select */
	private static final String select = "select";
	/**
	 * The lowercase "select" matches the first entry of each search-type list built above.
	 */
	public String getSelect() {
		return select;
	}
	
	
	/** common.id */
	private static final String ID = "ID";
	/**
	 * The constant is the uppercase ID while the getter is getId; callers see only the getter
	 * name.
	 */
	public String getId() {
		return ID;
	}
	
	
	/** common.name */
	private static final String name = "Name";
	public String getName() {
		return name;
	}
	
	
	/** common.group_name */
	private static final String groupName = "Group Name";
	public String getGroupName() {
		return groupName;
	}
	
	
	/** common.user */
	private static final String user = "User";
	public String getUser() {
		return user;
	}
	
	
	/** common.add */
	private static final String add = "add";
	public String getAdd() {
		return add;
	}
	
	
	/** common.remove */
	private static final String remove = "remove";
	public String getRemove() {
		return remove;
	}
	
	
	/** common.ok */
	private static final String OK = "OK";
	public String getOk() {
		return OK;
	}
	
	
	/** common.cancel */
	private static final String cancel = "Cancel";
	public String getCancel() {
		return cancel;
	}
	
	
	/** common.modify */
	private static final String modify = "modify";
	public String getModify() {
		return modify;
	}
	
	
	/** common.save */
	private static final String save = "Save";
	public String getSave() {
		return save;
	}
	
	
	/** common.close */
	private static final String close = "Close";
	public String getClose() {
		return close;
	}
	
	
	/** common.move */
	private static final String move = "Move";
	public String getMove() {
		return move;
	}
	
	
	/** common.more */
	private static final String more = "More";
	public String getMore() {
		return more;
	}
	
	
	/** common.search_user_type(all.) */
	private String getSearchUserType(int searchType) {
		// Ordinal lookup into SEARCH_USER_TYPE, where 0 is NONE. Out-of-range types throw
		// ArrayIndexOutOfBoundsException.
		return SEARCH_USER_TYPE.values()[searchType].toString();
	}
	
	/** common.searchuser_message */
	public String getSearchUserMessage(SearchUserListForm searchUserListForm) {
		// The label comes from the user-search enum, not SEARCH_TYPE, so type 1 reads as "ID" here
		// rather than "Sender".
		String searchType = getSearchUserType(searchUserListForm.getSearchType());
		// The count is searchUserListForm.length(), called once for the sentence and again for the
		// empty check. For example, type 3, value "dev" and length 2 give "Search as [GROUPNAME]
		// 'dev'. | Total 2 people.".
		String searchMessage = new StringBuilder("Search as ").append("[").append(searchType)
				.append("] '").append(searchUserListForm.getSearchValue()).append("'. | Total ")
				.append(searchUserListForm.length()).append(" people.").toString();
		// A length of zero or less replaces the built sentence with the no-result text, after the
		// enum lookup has already run.
		if (searchUserListForm.length() <= 0)
			searchMessage = "Do not exist search result.";
		return searchMessage;
	}
	
	/** common._404ErrorMessage */
	private static final String _404ErrorMessage = "This URL is not Exist. Please input correct URL.";
	/**
	 * The field name starts with an underscore because a Java identifier cannot begin with a
	 * digit; the getter spells it get404ErrorMessage.
	 */
	public String get404ErrorMessage() {
		return _404ErrorMessage;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	///////////////////////// RSS ////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	
	private static final String rssTitle = "Rss Manager - Enterprise Portal System Enview";
	public String getRssTitle() {
		return rssTitle;
	}
	
	/*				RSS 구독한 사이트 無, 검색결과 無 				*/
	private static final String rss_search = "global";
	private static final String rss_feed_no_count = "Do not exist feed.";
	private static final String rss_category = "Category";
	private static final String rss_mngt = "Mngt.";
	private static final String rss_categorize = "Categorize";
	private static final String rss_news = "News";
	private static final String rss_selected_news = "the selected articles.";
	private static final String rss_selected_news2 = "";
	
	
	
	/*				RSS 버튼 호출 				*/
	public String getRss_search() {return rss_search;}			//다른 카테고리 검색
	public String getRss_feed_no_count() {return rss_feed_no_count;}//카테고리에 등록된 사이트 無
	public String getRss_category() {return rss_category;}
	public String getRss_mngt() {return rss_mngt;}
	public String getRss_categorize() {return rss_categorize;}
	public String getRss_news() {return rss_news;}
	public String getRss_selected_news() {return rss_selected_news;}	//선택한 기사
	public String getRss_selected_news2() {return rss_selected_news2;}
	
	private static final String rss_read_mng = "Subscription Mngt.";
	private static final String rss_read_add = "Subscription";
	private static final String rss_read_del = "cancel a subscription";
	public String getRss_read_mng() {return rss_read_mng;}
	public String getRss_read_add() {return rss_read_add;}
	public String getRss_read_del() {return rss_read_del;}
	
	
	/*				RSS 등록/관리 				*/
	public String entry_FeedTitle = "Media";
	/**
	 * Like entry_FeedTitle above, these are public non-final instance fields. Any code holding
	 * this instance may reassign them, and the getters below return whatever was last assigned.
	 */
	public String entry_Title = "title";
	public String entry_Author = "Author";
	public String entry_Updated = "Regdate";
	public String entry_Url = "Url";
	public String entry_Content = "Content";
	public String getEntry_FeedTitle() {return entry_FeedTitle;}
	public String getEntry_Title() {return entry_Title;}
	public String getEntry_Author() {return entry_Author;}
	public String getEntry_Updated() {return entry_Updated;}
	public String getEntry_Url() {return entry_Url;}
	public String getEntry_Content() {return entry_Content;}
	
	
	/**
	 * The empty initial value is always overwritten by one of the two branches below.
	 */
	public String getRssNewsCount(int totalNewsCount) {
		String NewsCount = "";
		// A positive count produces a sentence ending with the number and no full stop, e.g. 12
		// gives "Search the news has been a total of 12". Zero and negative counts give "No news
		// found.".
		if(totalNewsCount > 0)	
			NewsCount = new StringBuilder("Search the news has been a total of ").append(totalNewsCount).toString();
		else	
			NewsCount = "No news found.";
		return NewsCount;
	}
	
	/**
	 * Same pattern as getRssNewsCount: 3 gives "Search the Rss Sites has been a total of 3", and
	 * zero or less gives "No Rss Sites found.".
	 */
	public String getRssSiteCount(int RssSiteCount) {
		String SiteCount = "";
		if(RssSiteCount > 0)	
			SiteCount = new StringBuilder("Search the Rss Sites has been a total of ").append(RssSiteCount).toString();
		else	
			SiteCount = "No Rss Sites found.";
		return SiteCount;
	}
	
	
	
	/*				RSS 구독 관리				*/
	public String feed_Url = "feed Url";
	/**
	 * Public mutable fields like feed_Url. An assignment from outside this class changes what the
	 * matching getFeed_ method returns for this instance.
	 */
	public String feed_Title = "Title";
	public String feed_Homepage = "Homepage Url";
	public String feed_Regdate = "Regdate";
	public String feed_Groups = "Sign Up Group Id";
	public String feed_GroupsName = "Sign Up Group Name";
	public String feed_Confirm = "Register Info";
	public String feed_Allow_Groups = "Allow Groups";
	public String feed_Url_Status = "State";
	
	public String getFeed_Url() {return feed_Url;}
	public String getFeed_Title() {return feed_Title;}
	public String getFeed_Homepage() {return feed_Homepage;}
	public String getFeed_Regdate() {return feed_Regdate;}
	public String getFeed_Groups() {return feed_Groups;}
	public String getFeed_GroupsName() {return feed_GroupsName;}
	public String getFeed_Confirm() {return feed_Confirm;}
	public String getFeed_Allow_Groups() {return feed_Allow_Groups;}
	public String getFeed_Url_Status() {return feed_Url_Status;}
	
	
	
	/**
	 * The subscribe and cancelSubscribe fields are exposed as getFeedSubscribe and
	 * getFeedCancelSubscribe, so the getter names differ from the field names.
	 */
	private static final String discover = "Discover";
	private static final String transForm = "Transform";
	private static final String subscribe = "subscribe";
	/**
	 * Holds "Cancel", the same text as the common cancel label, but in a separate field; changing
	 * one does not change the other.
	 */
	private static final String cancelSubscribe = "Cancel";
	
	public String getDiscover() {return discover;}
	public String getTransForm() {return transForm;}
	public String getFeedSubscribe() {return subscribe;}
	public String getFeedCancelSubscribe() {return cancelSubscribe;}
}
