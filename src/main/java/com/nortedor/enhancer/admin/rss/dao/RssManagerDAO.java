package com.nortedor.enhancer.admin.rss.dao;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.GroupVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.util.Vector;

public interface RssManagerDAO {

// ----------------------------------------------------------------------------
// CATEGORY
// ----------------------------------------------------------------------------
	
	/**
	 * 매체를 입력하는 메소드
	 * 
	 * @param connCtx
	 * @param category
	 */
	public void insertCategory(ConnectionContext connCtx, CategoryVo category) throws Exception;
	
	
	/**
	 * 매체를 삭제하는 메소드
	 * 
	 * @param connCtx
	 * @param categoryId
	 */
	public void deleteCategory(ConnectionContext connCtx, long categoryId) throws Exception;
	
	
	/**
	 * 매체를 변경하는 메소드
	 * 
	 * @param connCtx
	 * @param category
	 */
	public void updateCategory(ConnectionContext connCtx, CategoryVo category) throws Exception;
	
	
	/**
	 * 등록된 Categroy를 가져오는 메소드
	 * 
	 * @param connCtx
	 * @return
	 */
	public Vector<CategoryVo> getCategoryList(ConnectionContext connCtx, BaseForm baseForm) throws Exception;
	
	
	/**
	 * 그룹별 RSS Categroy를 가져오는 메소드
	 * 
	 * @param connCtx
	 * @param baseForm
	 * @return
	 */
	public Vector<CategoryVo> getCategorylist(ConnectionContext connCtx, PageUtil pageUtil, BaseForm baseForm) throws Exception;
	
	
	/**
	 * DOMAIN별 RSS Categroy를 가져오는 메소드
	 * 
	 * @param connCtx
	 * @param baseForm
	 * @return
	 */
	public Vector<CategoryVo> getCategoryListByDomain(ConnectionContext connCtx, BaseForm baseForm) throws Exception;
	
	
// ----------------------------------------------------------------------------
// FEED
// ----------------------------------------------------------------------------
	
	/**
	 * 피드를 읽는 메소드
	 * @param connCtx
	 * @param feedId
	 * @return feed data
	 */
	public FeedVo getFeed(ConnectionContext connCtx, long feedId) throws Exception;
	
	
	/**
	 * FEED를 입력하는 메소드
	 * @param connCtx 
	 * @param feed
	 */
	public void insertFeed(ConnectionContext connCtx, FeedVo feed) throws Exception;
	
	
	/**
	 * FEED를 변경하는 메소드
	 * 
	 * @param connCtx
	 * @param feed
	 */
	public void updateFeed(ConnectionContext connCtx, FeedVo feed) throws Exception;
	
	
	/**
	 * FEED 수집상태를 변경하는 메소드
	 * 
	 * @param connCtx
	 * @param feed
	 */
	public void setFeedStatus(ConnectionContext connCtx, FeedVo feed) throws Exception;
	
	
	/**
	 * FEED를 변경하는 메소드
	 * 
	 * @param connCtx
	 * @param feed
	 */
	public void updateRequestFeed(ConnectionContext connCtx, FeedVo feed) throws Exception;
		
	
	/**
	 * 피드를 삭제하는 메소드
	 * @param connCtx
	 * @param feedId
	 */
	public void deleteFeed(ConnectionContext connCtx, long feedId) throws Exception;
	
	
	/**
	 * Feed를 승인 처리하는 메소드
	 * 
	 * @param connCtx
	 * @param feed
	 */
	public void acceptFeed(ConnectionContext connCtx, FeedVo feed) throws Exception;
	
	
	/**
	 * Feed의 승인취소 처리하는 메소드
	 * @param connCtx
	 * @param feed
	 */
	public void acceptCancelFeed(ConnectionContext connCtx, FeedVo feed) throws Exception;
	
	
	
	/**
	 * Feed를 비승인 처리하는 메소드
	 * @param connCtx
	 * @param feed
	 */
	public void denyFeed(ConnectionContext connCtx, FeedVo feed) throws Exception;
	
	/**
	 * 피드 ID가 있는지 체크하는 메소드
	 * @param connCtx
	 * @param feedId
	 * @return
	 */
	public boolean isExistFeed(ConnectionContext connCtx, long feedId) throws Exception;
	
	
	/**
	 * 등록된 모든 피드 정보를 가져오는 메소드 (Feed Manager)
	 * 
	 * @param connCtx
	 * @return
	 */
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx) throws Exception;
	
	
	/**
	 * Request Feed List
	 * @param connCtx
	 * @param pageUtil
	 * @return
	 */
	public Vector<FeedVo> getRequestFeedList(ConnectionContext connCtx, PageUtil pageUtil, BaseForm baseForm) throws Exception;
	
	
	/**
	 * 등록된 모든 피드 정보를 가져오는 메소드 (User)
	 * 
	 * @param connCtx
	 * @return
	 */
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, PageUtil pageUtil, BaseForm baseForm) throws Exception;

// ----------------------------------------------------------------------------
// ENTRY
// ----------------------------------------------------------------------------

	/**
	 * 엔트리를 입력하는 메소드
	 * 
	 * @param connCtx
	 * @param entry
	 */
	public void insertEntry(ConnectionContext connCtx, EntryVo entry) throws Exception;

	
	/**
	 * 엔트리를 삭제하는 메오드
	 * 
	 * @param connCtx
	 * @param entryId
	 */
	public void deleteEntry(ConnectionContext connCtx, long entryId) throws Exception;
	
	
	/**
	 * 피드에 등록된 엔트리를 삭제하는 메오드
	 * 
	 * @param connCtx
	 * @param feedId
	 */
	public void deleteEntryByFeed(ConnectionContext connCtx, long feedId) throws Exception;
	
	
	/**
	 * 엔트리를 수정하는 메소드
	 * 
	 * @param connCtx
	 * @param entry
	 */
	public void updateEntry(ConnectionContext connCtx, EntryVo entry) throws Exception;

	
	/**
	 * 엔트리가 등록되었는지 체크하는 메소드
	 * 
	 * @param connCtx
	 * @param feedId
	 * @param entryLink
	 * @return boolean
	 */
	public boolean isExistEntry(ConnectionContext connCtx, long feedId, String entryLink) throws Exception;
	
	
	/**
	 * Entry 리스트를 가져오는 메소드
	 * 
	 * @param connCtx
	 * @param pageUtil
	 * @return
	 */
	public Vector<EntryVo> getEntryList(ConnectionContext connCtx, PageUtil pageUtil, BaseForm baseForm) throws Exception;
	
	
	
// ----------------------------------------------------------------------------
// GROUP
// ----------------------------------------------------------------------------

	/**
	 * 그룹명 리스트를 가져오는 메소드
	 * 
	 * @param connCtx
	 * @param feedId
	 * @return
	 */
	public Vector<PermittedVo> getPermittedList(ConnectionContext connCtx, long feedId, String domainId) throws Exception;

	/**
	 * Takes the same feedId and domainId arguments as getPermittedList above and returns
	 * PermittedVo rows in the same form. This method is declared without its own doc comment. The
	 * service method of the same name describes its result as the unapproved group names that are
	 * not permitted.
	 */
	public Vector<PermittedVo> getUnpardonedList(ConnectionContext connCtx, long feedId, String domainId) throws Exception;
	
	/**
	 * 허용 그룹을 입력하는 메소드
	 * 
	 * @param connCtx
	 * @param permitted
	 */
	public void insertPermittedGroup(ConnectionContext connCtx, PermittedVo permitted) throws Exception;

	
	/**
	 * 피드의 허용 그룹을 삭제하는 메오드
	 * 
	 * @param connCtx
	 * @param feedId
	 */
	public void deletePermittedGroups(ConnectionContext connCtx, long feedId) throws Exception;
	
	/**
	 * 그룹명 리스트를 String으로 가져오는 메소드
	 * 
	 * @param connCtx
	 * @param feedId
	 * @return
	 */
	public String getPermittedGroupNames(ConnectionContext connCtx, long feedId) throws Exception;
	
	
	/**
	 * 피드 ID로 요청자 이름을 찾아오는 메소드
	 * @param feedId
	 * @return
	 */
	public String getRequestUserName(ConnectionContext connCtx, long feedId) throws Exception;
	
	
	/**
	 * 요청자 정보를 저장하는 메소드
	 * @param connCtx
	 * @param feedRequest
	 */
	public void insertRequest(ConnectionContext connCtx, FeedRequestVo feedRequest) throws Exception;
	
	
	/**
	 * 승인받은 FEED를 Request FEED에 저장하는 메소드
	 * 
	 * @param connCtx
	 * @param feed
	 * @param userId
	 */
	public void insertRequestFeed(ConnectionContext connCtx, FeedVo feed, String userId) throws Exception;
	
	
	/**
	 * 요청자 정보를 삭제하는 메소드
	 * 
	 * @param connCtx
	 * @param feedId
	 */
	public void deleteRequest(ConnectionContext connCtx, long feedId) throws Exception;
	
	
	/**
	 * 유저의 그룹 리스트를 가져오는 메소드
	 * 
	 * @param connCtx
	 * @param baseForm
	 * @return
	 */
	public Vector<GroupVo> getGroupList(ConnectionContext connCtx, BaseForm baseForm) throws Exception;
	
	
	/**
	 * 검색조건에 따라 그룹리스트를 가져오는 메소드
	 * 
	 * @param connCtx
	 * @param searchWord 
	 * @param baseForm
	 * @return
	 */
	public Vector<GroupVo> getGroupList(ConnectionContext connCtx, String searchWord, BaseForm baseForm) throws Exception;


}
