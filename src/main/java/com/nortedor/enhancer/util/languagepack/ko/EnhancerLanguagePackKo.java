package com.nortedor.enhancer.util.languagepack.ko;

import com.nortedor.enhancer.common.form.EnhancerBaseForm;
import com.nortedor.enhancer.common.form.EnhancerBaseListForm;
import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePack;

import java.util.Vector;

/**
 * Korean implementation of EnhancerLanguagePack. Most getters return fixed labels. Per-instance
 * state (objName, userId, userPid, userName) changes some composed messages, so an instance should
 * not be shared between users whose values differ.
 */
public class EnhancerLanguagePackKo implements EnhancerLanguagePack{
	
	private String		objName;
	
	/**
	 * In all these enums the constant names are the displayed labels, since toString() is used.
	 * Their ordinals are the indexes passed in from forms. Reordering or renaming a constant
	 * changes both the text shown and which label an index selects.
	 */
	public enum APP_SEARCH_TYPE {
		선택, 어플리케이션이름, 어플리케이션설명
	}
	public enum ENTRY_SEARCH_TYPE {
		공개여부, 비공개, 공개
	}	
	/**
	 * setObjName indexes this enum, so 0 gives 어플리케이션 and 7 gives 배너.
	 */
	public enum OBJECT_NAME {
		어플리케이션, 스킨, 쪽지, 일정, 파일, RSS, 행사, 배너
	}
	/**
	 * Indexed by getSearchMessage. Index 3 yields the constant name 제목_내용, with an underscore, not
	 * the 제목+내용 text built by the list getters below.
	 */
	public enum SEARCH_TYPE {
		선택, 보낸사람, 받는사람, 제목_내용
	}
	public enum SEARCH_USER_TYPE {
		선택, ID, 이름, 그룹명
	}
	public enum SKIN_SEARCH_TYPE {
		선택, 스킨형, 스킨경로
	}


	/**
	 * The result lists the LANG_KND constants in declaration order, converted with toString().
	 */
	public Vector<String> getLangKndList() {
		Vector<String>		langKndList = new Vector<String>();
		for(int i = 0; i < EnhancerLanguagePack.LANG_KND.values().length; i++) {
			langKndList.add(EnhancerLanguagePack.LANG_KND.values()[i].toString());
		}
		return langKndList;
	}
	/**
	 * objOrder must be between 0 and OBJECT_NAME.values().length - 1. Any other value throws
	 * ArrayIndexOutOfBoundsException and leaves objName unchanged.
	 */
	public void setObjName(int objOrder) {
		this.objName = OBJECT_NAME.values()[objOrder].toString();
	}
	/**
	 * Stays null until setObjName is called. Messages that embed it would then contain the text
	 * "null".
	 */
	public String getObjName() {
		return objName;
	}
	
	private String		number = "No";

	public String getNumber() {
		return number;
	}
	
	private String		skinName = "스킨명";

	public String getSkinName() {
		return skinName;
	}
	
	private String		skinPath = "스킨 경로";

	public String getSkinPath() {
		return skinPath;
	}
	
	private String		isAllowed = "일반 사용자 스킨 허용 여부";
	private String		allowed = "허용";
	private String		notAllowed = "비허용";

	public String getIsAllowed() {
		return isAllowed;
	}
	public String getAllowed() {
		return allowed;
	}
	public String getNotAllowed() {
		return notAllowed;
	}
	
	private String		hasNotSkin = "스킨이 없습니다.";

	public String getHasNotSkin() {
		return hasNotSkin;
	}

	private String		appName = "어플리케이션 이름";
	private String		appVersion = "어플리케이션 버전";
	private String		appDescription = "어플리케이션 설명";
	private String		appSkin = "사용 스킨";
	private String		appCode = "어플리케이션 코드";
	private String		appLangKnd = "언어";
	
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

	
	
	
	
	
	
	private String		hasNotFeed = "Feed 목록이 없습니다.";
	private String		userId;
	private Long		userPid;
	private String		userName;
	private static final String		changeLangKnd = "언어 선택";
	private static final String		pageTitle = "쪽지 관리 - Enterprise Portal System Enview";
	private static final String		welcomeMessage = "환영합니다";
	private static final String		logout = "로그아웃";
	private static final String		home = "홈";
	private static final String		noteRead = "쪽지 읽기";
	private static final String		noteWrite = "쪽지 쓰기";
	private static final String		setting = "환경 설정";
	private static final String		receiveBox = "받은쪽지함";
	private static final String		sendBox = "보낸쪽지함";
	private static final String		storeBox = "영구보관함";
	private static final String		readCheckBox = "수신확인함";
	private static final String		recyclebinBox = "휴지통";
	/**
	 * Static, so one reference is shared by every instance. The search-type getters do not assign
	 * it; each builds and returns its own local Vector. A caller keeps its own list only through the
	 * returned reference, not through this field.
	 */
	private static Vector<String>	searchTypeBox;
	private static final String		search = "검색";
	private static final String		block = "차단";
	private static final String		unblock = "차단해제";
	private static final String		delete = "삭제";
	private static final String		store = "보관";
	private static final String		restore = "복원";
	private static final String		reply = "답장";
	/**
	 * prev and next below are arrow glyphs, not words, so they need no translation in other
	 * language packs.
	 */
	private static final String		reload = "새로";
	private static final String		prev = "◀";
	private static final String		next = "▶";
	private static final String		list = "목록";
	private static final String		sender = "보낸사람";
	private static final String		receiver = "받는사람";
	private static final String		etal = "외";
	private static final String		peopleAmount = "명";
	private static final String		detail = "자세히 보기";
	private static final String		hide = "숨기기";
	private static final String		title = "제목";
	private static final String		sendTime = "보낸시간";
	private static final String		readTime = "읽은시간";
	private static final String		read = "읽음";
	private static final String		contents = "내용";
	private static final String		files = "첨부파일";
	private static final String		noFiles = "없음";
	private static final String		readCheck = "수신확인";
	private static final String		yes = "예";
	private static final String		no = "아니오";
	private static final String		send = "보내기";
	private static final String		emptyLabel = "쪽지함 전체 비우기";
	private static final String		emptyDescription = "받은쪽지함/보낸쪽지함을 비우기하시면 복구하실 수 없습니다.";
	private static final String		emptyDescription2 = "쪽지함 비우기를 하시기전에 중요한 쪽지는 영구보관함으로 보관하신 후, 비우기를 진행해 주시기 바랍니다.";
	private static final String		emptyBox = "비우기";
	private static final String		backupLabel = "쪽지함 전체 백업하기";
	private static final String		backupDescription = "받은쪽지함/보낸쪽지함/영구보관함의 전체 내용을 텍스트 파일 형태로 백업할 수 있도록 기능을 제공합니다.";
	private static final String		backupDescription2 = "쪽지함의 개수에 따라 백업 시간이 오래 걸릴 수도 있습니다.";
	private static final String		backupBox = "백업하기";
	private static final String		unraedToReadLabel = "안읽은 쪽지 전체 읽음 표시";
	private static final String		unreadToReadDescription = "받은쪽지함의 안읽은 쪽지를 모두 읽음표시 할 수 있도록 기능을 제공합니다. ";
	private static final String		unreadToReadDescription2 = "안읽은 쪽지의 개수에 따라 읽음표시 시간이 오래 걸릴 수도 있습니다. ";
	private static final String		unreadNote = "안읽은쪽지";
	private static final String		unreadToRead = "읽음표시";
	private static final String		receiveSettingLabel = "수신 관리하기";
	private static final String		receiveSettingDescription = "쪽지의 수신여부를 설정합니다.";
	private static final String		receiveYes = "모든 사람에게 쪽지를 받습니다.";
	private static final String		receiveNo = "모든 사람에게 쪽지를 받지않습니다.";
	private static final String		receiveSetting = "설정하기";
	private static final String		select = "선택";
	private static final String		ID = "ID";
	private static final String		name = "이름";
	private static final String		groupName = "그룹명";
	private static final String		user = "사용자";
	private static final String		add = "추가";
	private static final String		remove = "제거";
	private static final String		OK = "확인";
	private static final String		cancel = "취소";
	private static final String		modify = "변경";
	private static final String		save = "저장";
	private static final String		close = "닫기";
	private static final String		move = "이동";
	private static final String		more = "더보기";
	
	private static final String		_404ErrorMessage = "요청하신 URL주소는 없는 주소입니다.";
	
	private static final String		rssTitle = "Rss Manager - Enterprise Portal System Enview";
	private static final String		rss_search = "전체";
	private static final String		rss_feed_no_count = "현재 추가하신 피드 정보가 없습니다.";
	private static final String		rss_category = "카테고리";
	private static final String		rss_mngt = "관리";
	private static final String		rss_categorize = "분류";
	private static final String		rss_news = "뉴스";
	/**
	 * Ends with a space so it stays apart from whatever text is placed after it.
	 * rss_selected_news2 supplies the closing 합니다.
	 */
	private static final String		rss_selected_news = "선택한 기사를 ";
	private static final String		rss_selected_news2 = "합니다.";
	private static final String		rss_read_mng = "구독관리";
	private static final String		rss_read_add = "구독신청";
	private static final String		rss_read_del = "구독해지";

	
	public String getHasNotFeed() {
		return hasNotFeed;
	}
	public String getUserId() {
		return userId;
	}
	public Long getUserPid() {
		return userPid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserPid(Long userPid) {
		this.userPid = userPid;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getChangeLangKnd() {
		return changeLangKnd;
	}
	public String getPageTitle() {
		return pageTitle;
	}
	/**
	 * userName is concatenated as is. "admin" gives "환영합니다, admin님.", and an unset name gives
	 * "환영합니다, null님.".
	 */
	public String getWelcomeMessage() {
		return welcomeMessage +", " +userName +"님.";
	}
	public String getLogout() {
		return logout;
	}
	public String getHome() {
		return home;
	}
	public String getNoteRead() {
		return noteRead;
	}
	public String getNoteWrite() {
		return noteWrite;
	}
	public String getSetting() {
		return setting;
	}
	public String getReceiveBox() {
		return receiveBox;
	}
	public String getSendBox() {
		return sendBox;
	}
	public String getStoreBox() {
		return storeBox;
	}
	public String getReadCheckBox() {
		return readCheckBox;
	}
	public String getRecyclebinBox() {
		return recyclebinBox;
	}
	/**
	 * searchType must be a valid SEARCH_TYPE ordinal, from 0 to 3. Otherwise values()[...] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getSearchType(int searchType) {
		return SEARCH_TYPE.values()[searchType].toString();
	}
	/**
	 * Each call builds a fresh three-entry list. The positions in it are 0, 1 and 2 within this
	 * list.
	 */
	public Vector<String> getReceiveSearchType(){
		Vector<String>	searchTypeBox = new Vector<String>();
		searchTypeBox.add("선택");
		searchTypeBox.add("보낸사람");
		searchTypeBox.add("제목+내용");
		return searchTypeBox;
	}
	public Vector<String> getSendSearchType(){
		Vector<String>	searchTypeBox = new Vector<String>();
		searchTypeBox.add("선택");
		searchTypeBox.add("받는사람");
		searchTypeBox.add("제목+내용");
		return searchTypeBox;
	}
	/**
	 * Four entries, in the same order as the SEARCH_TYPE constants.
	 */
	public Vector<String> getAllSearchType(){
		Vector<String>	searchTypeBox = new Vector<String>();
		searchTypeBox.add("선택");
		searchTypeBox.add("보낸사람");
		searchTypeBox.add("받는사람");
		searchTypeBox.add("제목+내용");
		return searchTypeBox;
	}
	private String getSkinSearchType(int searchType) {
		return SKIN_SEARCH_TYPE.values()[searchType].toString();
	}
	public Vector<String> getSkinSearchType(){
		Vector<String>	searchTypeBox = new Vector<String>();
		searchTypeBox.add("선택");
		searchTypeBox.add("스킨명");
		searchTypeBox.add("스킨경로");
		return searchTypeBox;
	}
	private String getAppSearchType(int searchType) {
		return APP_SEARCH_TYPE.values()[searchType].toString();
	}
	public Vector<String> getAppSearchType(){
		Vector<String>	searchTypeBox = new Vector<String>();
		searchTypeBox.add("선택");
		searchTypeBox.add("어플리케이션 이름");
		searchTypeBox.add("어플리케이션 설명");
		return searchTypeBox;
	}
	private String getEntrySearchType(int searchType) {
		return ENTRY_SEARCH_TYPE.values()[searchType].toString();
	}
	/**
	 * Unlike the other search lists, the first entry is 공개여부 rather than 선택.
	 */
	public Vector<String> getEntrySearchType(){
		Vector<String>	searchTypeBox = new Vector<String>();
		searchTypeBox.add("공개여부");
		searchTypeBox.add("비공개");
		searchTypeBox.add("공개");
		return searchTypeBox;
	}
	
	/**
	 * Example: search type 1, value "abc", objName 쪽지 and 5 results give "[보낸사람] 중 'abc'(으)로 검색된
	 * 쪽지입니다. | 총 5건". Zero or a negative total replaces the whole text with the no-result message.
	 * The search-type lookup still runs first, so an invalid index throws even when nothing was
	 * found.
	 */
	public String getSearchMessage(EnhancerBaseForm form, int totalAmount) {
		String		searchType = getSearchType(form.getSearchType());
		String		searchMessage = "["+searchType+"] 중 '"+form.getSearchValue()+"'(으)로 검색된 "+objName+"입니다. | 총 "+totalAmount+"건";
		if (totalAmount <= 0) {
			searchMessage = objName+" 검색결과가 없습니다.";
		}
		return searchMessage;
	}
	
	/**
	 * Same text as the EnhancerBaseForm overload, built from an EnhancerBaseListForm.
	 */
	public String getSearchMessage(EnhancerBaseListForm baseListForm, int totalAmount) {
		String		searchType = getSearchType(baseListForm.getSearchType());
		String		searchMessage = "["+searchType+"] 중 '"+baseListForm.getSearchValue()+"'(으)로 검색된 "+objName+"입니다. | 총 "+totalAmount+"건";
		if (totalAmount <= 0) {
			searchMessage = objName+" 검색결과가 없습니다.";
		}
		return searchMessage;
	}
	
	public String getSearch() {
		return search;
	}
	/**
	 * With zero or a negative count, the message uses objName. With a positive count it always
	 * says 쪽지, whatever objName holds. Example: 3 gives "안 읽은 쪽지가 3개 있습니다.".
	 */
	public String getUnreadMessage(int unreadNoteAmount) {
		String		unreadMessage = "안 읽은 "+objName+"가 없습니다.";
		if (unreadNoteAmount > 0) unreadMessage = "안 읽은 쪽지가 "+unreadNoteAmount+"개 있습니다.";
		return unreadMessage;
	}
	public String getHasNotReceiveNote() {
		String		hasNotReceiveNote = "받은 쪽지가 없습니다.";
		return hasNotReceiveNote;
	}
	public String getHasNotSendNote() {
		String		hasNotSendNote = "보낸 쪽지가 없습니다.";
		return hasNotSendNote;
	}
	public String getHasNotStoreNote() {
		String		hasNotStoreNote = "보관된 쪽지가 없습니다.";
		return hasNotStoreNote;
	}
	public String getHasNotReadCheckNote() {
		String		hasNotReadCheckNote = "수신확인 쪽지가 없습니다.";
		return hasNotReadCheckNote;
	}
	public String getHasNotRecyclebinNote() {
		String		hasNotRecyclebinNote = "삭제된 쪽지가 없습니다.";
		return hasNotRecyclebinNote;
	}
	public String getHasNotReceiver() {
		String		hasNotReceiver = "받는 사람이 없습니다.";
		return hasNotReceiver;
	}
	public String getBlock() {
		return block;
	}
	public String getUnblock() {
		return unblock;
	}
	public String getDelete() {
		return delete;
	}
	public String getStore() {
		return store;
	}
	public String getRestore() {
		return restore;
	}
	public String getReply() {
		return reply;
	}
	public String getReload() {
		return reload;
	}
	public String getPrev() {
		return prev;
	}
	public String getNext() {
		return next;
	}
	public String getList() {
		return list;
	}
	public String getSender() {
		return sender;
	}
	public String getReceiver() {
		return receiver;
	}
	public String getEtal() {
		return etal;
	}
	public String getPeopleAmount() {
		return peopleAmount;
	}
	public String getDetail() {
		return detail;
	}
	public String getHide() {
		return hide;
	}
	public String getTitle() {
		return title;
	}
	public String getSendTime() {
		return sendTime;
	}
	public String getReadTime() {
		return readTime;
	}
	public String getRead() {
		return read;
	}
	public String getContents() {
		return contents;
	}
	public String getFiles() {
		return files;
	}
	public String getNoFiles() {
		return noFiles;
	}
	public String getReadCheck() {
		return readCheck;
	}
	public String getYes() {
		return yes;
	}
	public String getNo() {
		return no;
	}
	public String getSend() {
		return send;
	}
	public String getEmptyLabel() {
		return emptyLabel;
	}
	public String getEmptyDescription() {
		return emptyDescription;
	}
	public String getEmptyDescription2() {
		return emptyDescription2;
	}
	public String getEmptyBox() {
		return emptyBox;
	}
	public String getBackupLabel() {
		return backupLabel;
	}
	public String getBackupDescription() {
		return backupDescription;
	}
	public String getBackupDescription2() {
		return backupDescription2;
	}
	public String getBackupBox() {
		return backupBox;
	}
	/**
	 * Returns the field spelled unraedToReadLabel.
	 */
	public String getUnreadToReadLabel() {
		return unraedToReadLabel;
	}
	public String getUnreadToReadDescription() {
		return unreadToReadDescription;
	}
	public String getUnreadToReadDescription2() {
		return unreadToReadDescription2;
	}
	public String getUnreadNote() {
		return unreadNote;
	}
	public String getUnreadToRead() {
		return unreadToRead;
	}
	public String getReceiveSettingLabel() {
		return receiveSettingLabel;
	}
	public String getReceiveSettingDescription() {
		return receiveSettingDescription;
	}
	public String getReceiveYes() {
		return receiveYes;
	}
	public String getReceiveNo() {
		return receiveNo;
	}
	public String getReceiveSetting() {
		return receiveSetting;
	}
	public String getSelect() {
		return select;
	}
	/**
	 * The getter is getId, while the constant is named ID.
	 */
	public String getId() {
		return ID;
	}
	public String getName() {
		return name;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getUser() {
		return user;
	}
	public String getAdd() {
		return add;
	}
	public String getRemove() {
		return remove;
	}
	/**
	 * The getter is getOk, while the constant is named OK.
	 */
	public String getOk() {
		return OK;
	}
	public String getCancel() {
		return cancel;
	}
	public String getModify() {
		return modify;
	}
	public String getSave() {
		return save;
	}
	public String getClose() {
		return close;
	}
	public String getMove() {
		return move;
	}
	public String getMore() {
		return more;
	}
	/**
	 * Indexes SEARCH_USER_TYPE, so 0 to 3 map to 선택, ID, 이름 and 그룹명. Anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getSearchUserType(int searchType) {
		return SEARCH_USER_TYPE.values()[searchType].toString();
	}
	/**
	 * The count shown is searchUserListForm.length(). A length of 0 or less gives the no-user
	 * message instead. The search-type lookup runs before that check.
	 */
	public String getSearchUserMessage(SearchUserListForm searchUserListForm) {
		String		searchType = getSearchUserType(searchUserListForm.getSearchType());
		String		searchMessage = "["+searchType+"] 중 '"+searchUserListForm.getSearchValue()+"'(으)로 검색한 결과입니다. | 총 "+searchUserListForm.length()+"명";
		if (searchUserListForm.length() <= 0) {
			searchMessage = "검색된 사용자가 없습니다.";
		}
		return searchMessage;
	}

	public String get404ErrorMessage() {
		return _404ErrorMessage;
	}
	
	public String getRssTitle() {
		return rssTitle;
	}
	
	public String getRss_search() {
		return rss_search;
	}

	public String getRss_feed_no_count() {
		return rss_feed_no_count;
	}
	
	public String getRss_category() {
		return rss_category;
	}
	
	public String getRss_mngt() {
		return rss_mngt;
	}
	
	public String getRss_categorize() {
		return rss_categorize;
	}
	

	public String getRss_news() {
		return rss_news;
	}
	
	public String getRss_selected_news() {
		return rss_selected_news;
	}
	
	public String getRss_selected_news2() {
		return rss_selected_news2;
	}

	public String getRss_read_mng() {
		return rss_read_mng;
	}
	
	public String getRss_read_add() {
		return rss_read_add;
	}
	
	public String getRss_read_del() {
		return rss_read_del;
	}
	
	
	/**
	 * These entry_ labels are public, non-final instance fields. Callers can overwrite them, and
	 * the getters below return whatever the field holds at that moment.
	 */
	public String entry_FeedTitle	= "미디어";
	public String entry_Title		= "제목";
	public String entry_Author		= "작성자";
	public String entry_Updated		= "등록일";
	public String entry_Url			= "주소";
	public String entry_Content		= "내용";
	
	
	
	
	public String getEntry_FeedTitle() {
		return entry_FeedTitle;
	}

	public String getEntry_Title() {
		return entry_Title;
	}

	public String getEntry_Author() {
		return entry_Author;
	}

	public String getEntry_Updated() {
		return entry_Updated;
	}

	public String getEntry_Url() {
		return entry_Url;
	}

	public String getEntry_Content() {
		return entry_Content;
	}

	/**
	 * Zero or a negative count gives the no-news text. Example: 12 gives "총 12건의 뉴스가 검색되었습니다.".
	 */
	public String getRssNewsCount(int totalNewsCount) {
		String NewsCount = "";
		
		if (totalNewsCount > 0) NewsCount = "총 "+totalNewsCount+"건의 뉴스가 검색되었습니다.";
		else NewsCount="검색된 뉴스가 없습니다.";
		
		return NewsCount;
	}

	/**
	 * Same rule as getRssNewsCount, but the message counts sites.
	 */
	public String getRssSiteCount(int RssSiteCount) {
		String SiteCount = "";
		
		if (RssSiteCount > 0) SiteCount = "총 "+RssSiteCount+"건의 사이트가 검색되었습니다.";
		else SiteCount="검색된 사이트가 없습니다.";
		
		return SiteCount;
	}
	

	/**
	 * Only feed_Url and feed_Title are static final. The other feed_ labels are public mutable
	 * instance fields.
	 */
	public static final String feed_Url				= "피드주소";
	public static final String feed_Title			= "제목";
	public String feed_Homepage			= "홈페이지 주소";
	public String feed_Regdate			= "등록일";
	public String feed_Groups			= "등록인 그룹 ID";
	public String feed_GroupsName		= "등록인 그룹명";
	public String feed_Confirm			= "등록인 정보";
	public String feed_Allow_Groups		= "허용 그룹";
	public String feed_Url_Status		= "상태";
	
	public String getFeed_Url() {
		return feed_Url;
	}

	public String getFeed_Title() {
		return feed_Title;
	}

	public String getFeed_Homepage() {
		return feed_Homepage;
	}

	public String getFeed_Regdate() {
		return feed_Regdate;
	}

	public String getFeed_Groups() {
		return feed_Groups;
	}

	public String getFeed_GroupsName() {
		return feed_GroupsName;
	}

	public String getFeed_Confirm() {
		return feed_Confirm;
	}

	public String getFeed_Allow_Groups() {
		return feed_Allow_Groups;
	}

	public String getFeed_Url_Status() {
		return feed_Url_Status;
	}

	
	private static final String		discover = "찾기";
	private static final String		transForm = "전송";
	private static final String		subscribe = "구독";
	private static final String		cancelSubscribe = "구독 해제";
	
	public String getDiscover() {
		return discover;
	}
	public String getTransForm() {
		return transForm;
	}
	/**
	 * The getter names differ from the fields: getFeedSubscribe returns subscribe, and
	 * getFeedCancelSubscribe below returns cancelSubscribe.
	 */
	public String getFeedSubscribe() {
		return subscribe;
	}
	public String getFeedCancelSubscribe() {
		return cancelSubscribe;
	}
	
	
}
