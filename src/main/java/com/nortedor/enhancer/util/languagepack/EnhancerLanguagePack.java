package com.nortedor.enhancer.util.languagepack;

import com.nortedor.enhancer.common.form.EnhancerBaseForm;
import com.nortedor.enhancer.common.form.EnhancerBaseListForm;
import com.nortedor.enhancer.note.form.SearchUserListForm;

import java.util.Vector;

/**
 * Message source for one UI language. The factory finds an implementation by the name <this
 * package>.<code>.EnhancerLanguagePack<Code>, so every new language class must follow that path
 * and name exactly.
 */
public interface EnhancerLanguagePack {
	
	/**
	 * These codes are lowercase, like the subpackage segment the factory builds from a language
	 * code. Adding a constant also needs a matching class, otherwise the factory silently returns
	 * the Korean pack.
	 */
	public enum LANG_KND {
		ko,
		en
	}
	
	/**
	 * setObjName takes an int, not this enum; the mapping from the int to a name is left to each
	 * implementation.
	 */
	public enum OBJECT_NAME {
		skin,
		app,
		note,
		schedule,
		file,
		RSS,
		event,
		banner
	}

	/**
	 * Enhancer에서 지원하는 언어를 VECTOR 객체에 담아서 반환함.
	 */
	public Vector<String> getLangKndList();
	
	/**
	 * API기능 구현을 위한 목적어 메시지
	 */
	public void setObjName(int objName);
	public String getObjName();

	public String getNumber();
	public String getSkinName();
	public String getSkinPath();
	
	public String getIsAllowed();
	public String getAllowed();
	public String getNotAllowed();
	
	public String getHasNotSkin();
	public String getAppName();
	public String getAppVersion();
	public String getAppDescription();
	public String getAppSkin();
	public String getAppCode();
	public String getAppLangKnd();
	public String getHasNotFeed();
	
	/**
	 * These setters make a pack instance stateful. The factory creates a new instance on every
	 * call, so an instance holding one user's data should not be shared.
	 */
	public String getUserId();
	public Long getUserPid();
	public String getUserName();

	public void setUserId(String userId);
	public void setUserPid(Long userPid);
	public void setUserName(String userName);

	/**
	 * 환경설정에서 사용하는 언어팩변경 메시지
	 */
	public String getChangeLangKnd();
	
	/**
	 * title 메시지 영역
	 */
	public String getPageTitle();
	public String getWelcomeMessage();
	public String getLogout();
	public String getHome();
	public String getNoteRead();
	public String getNoteWrite();
	public String getSetting();
	
	/**
	 * 쪽지목록 업무에서 사용하는 메시지 영역
	 */
	public String getReceiveBox();
	public String getSendBox();
	public String getStoreBox();
	public String getReadCheckBox();
	public String getRecyclebinBox();

	public Vector<String> getReceiveSearchType();
	public Vector<String> getSendSearchType();
	public Vector<String> getAllSearchType();
	public Vector<String> getSkinSearchType();
	public Vector<String> getAppSearchType();
	public Vector<String> getEntrySearchType();

	public String getSearch();
	/**
	 * Two overloads for list forms and single forms. totalCount is the number placed in the
	 * returned text.
	 */
	public String getSearchMessage(EnhancerBaseListForm baseListForm, int totalCount);
	public String getSearchMessage(EnhancerBaseForm baseForm, int totalCount);
	
	public String getBlock();
	public String getUnblock();
	public String getDelete();
	public String getStore();
	public String getRestore();
	public String getReply();
	public String getReload();
	public String getPrev();
	public String getNext();
	public String getList();

	public String getSender();
	public String getReceiver();
	public String getEtal();
	public String getPeopleAmount();
	public String getDetail();
	public String getHide();
	public String getTitle();
	public String getSendTime();
	public String getReadTime();
	public String getRead();
	public String getContents();
	public String getFiles();
	public String getNoFiles();
	
	public String getReadCheck();
	public String getYes();
	public String getNo();

	/**
	 * 쪽지쓰기 업무에서 사용하는 메시지 영역
	 */
	public String getSend();

	/**
	 * 쪽지앨범 업무에서 사용하는 메시지 영역
	 */
	public String getEmptyLabel();				// 비우기
	public String getEmptyDescription();		// 휴지통을 비웁니다.
	public String getEmptyDescription2();		// 지워진 쪽지는 복원할 수 없습니다.
	public String getEmptyBox();
	
	public String getBackupLabel();				// 백업하기
	public String getBackupDescription();		// 전체쪽지함을 백업합니다.
	public String getBackupDescription2();		// 백업이 된 쪽지는 복원할 수 없습니다.
	public String getBackupBox();

	public String getUnreadToReadLabel();		// 안읽은 쪽지 모두 읽음 처리하기
	/**
	 * Description and Description2 are two fragments meant to be joined around the unread count,
	 * so their order matters.
	 */
	public String getUnreadToReadDescription();	// 안읽은 쪽지가
	public String getUnreadToReadDescription2();// 건 있습니다.
	public String getUnreadNote();
	public String getUnreadToRead();
	
	
	/**
	 * 쪽지설정 업무에서 사용하는 메시지 영역
	 */
	public String getReceiveSettingLabel();			// 읽음확인을 하시겠습니까?
	public String getReceiveSettingDescription();	// 쪽지를 수신할 때 보내신 분이 읽음확인 설정을 한 쪽지를 받을때 읽음확인을 자동으로 받을 수 있습니다.
	
	public String getReceiveYes();		// 예
	public String getReceiveNo();		// 아니오
	public String getReceiveSetting();	// 설정
	
	/**
	 * 새로운 메시지 영역
	 */
	public String getUnreadMessage(int unreadCount);	// 읽지 않은 쪽지가 unreadCount건이 있습니다.

	/**
	 * 경고메시지 
	 */
	public String getHasNotReceiver();
	
	/**
	 * 팝업 및 조직정보관련 메서지 
	 */
	public String getSelect();
	public String getId();
	public String getName();
	public String getGroupName();
	public String getUser();
	public String getAdd();
	public String getRemove();
	public String getOk();
	public String getCancel();
	public String getModify();
	public String getSave();
	public String getClose();
	public String getMove();
	public String getMore();

	/**
	 * 사용자검색 관련 메시지
	 */
	public String getSearchUserMessage(SearchUserListForm searchUserListForm);

	/**
	 * 웹페이지 오류 관련 메시지
	 */
	public String get404ErrorMessage();

	/*
	 * RSS 용어
	 */
	public String getRssTitle();
	public String getRss_search();
	public String getRss_feed_no_count();
	public String getRss_category();
	public String getRss_mngt();
	public String getRss_categorize();
	public String getRss_news();
	public String getRss_read_mng();
	public String getRss_read_add();
	public String getRss_read_del();
	public String getEntry_FeedTitle();
	public String getEntry_Title();
	public String getEntry_Author();
	public String getEntry_Updated();
	public String getEntry_Url();
	public String getEntry_Content();
	/**
	 * The count is embedded in the returned text, unlike the fixed labels above.
	 */
	public String getRssNewsCount(int newCount);
	public String getRssSiteCount(int siteCount);

	public String getFeed_Url();
	public String getFeed_Title();
	public String getFeed_Homepage();
	public String getFeed_Regdate();
	public String getFeed_Groups();
	public String getFeed_GroupsName();
	public String getFeed_Confirm();
	public String getFeed_Allow_Groups();
	public String getFeed_Url_Status();
	public String getFeedSubscribe();
	public String getFeedCancelSubscribe();

	public String getDiscover();

	/**
	 * 환경설정 언어팩 변환
	 */
	public String getTransForm();

}
