package com.nortedor.enhancer.admin.rss.control;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;

import java.util.Vector;

/**
 * Service-level contract for the RSS admin screens, grouped into category, feed, entry and group
 * operations. Unlike RssManagerDAO, no method here takes a ConnectionContext, so getting and
 * releasing connections is left to the implementation. The getNext*Id methods hand out the IDs
 * that callers set on a new CategoryVo, FeedVo or EntryVo before passing it to the matching add
 * method. Only the feed add, modify, status, accept, cancel and deny methods declare checked
 * exceptions. The other methods, including the category, entry, remove and list methods, declare
 * none, so they cannot pass a checked failure to the caller. The modifiyFeed, modifiyRequestFeed
 * and modifiyEntries names are spelled this way in the contract, and every implementation and
 * caller must use the same spelling. For getPermittedList and getUnpardonedList, domainId is passed
 * through unchanged to the DAO methods of the same name.
 */
public interface RssManager {

// ----------------------------------------------------------------------------
// CATEGORY
// ----------------------------------------------------------------------------

	/**
	 * 매체 ID를 얻는 메소드
	 * @return
	 */
	public long getNextCategoryId();
	
	/**
	 * 매체를 추가하는 메소드
	 * @param category
	 */
	public void addCategory(CategoryVo category);
	
	/**
	 * 매체를 삭제하는 메소드
	 * @param categoryId
	 */
	public void removeCategory(long categoryId);
	
	
	/**
	 * 매체를 수정하는 메소드
	 * @param category
	 */
	public void modifyCategory(CategoryVo category);
	
	
	/**
	 * 등록된 Categroy를 가져오는 메소드
	 * @return
	 */
	public Vector<CategoryVo> getCategoryList(BaseForm baseForm);
	
	
	/**
	 * 그룹별 RSS Categroy를 가져오는 메소드
	 * @return
	 */
	public Vector<CategoryVo> getCategoryList(PageUtil pageUtil, BaseForm baseForm);
	
	
	/** 
	 * DOMAIN별 RSS Categroy를 가져오는 메소드
	 * @return
	 */
	public Vector<CategoryVo> getCategoryListByDomain(BaseForm baseForm);
	
	
// ----------------------------------------------------------------------------
// FEED
// ----------------------------------------------------------------------------
	
	/**
	 * 피드 ID를 얻는 메소드
	 * @return
	 */
	public long getNextFeedId();
	
	/**
	 * 피드를 읽는 메소드
	 * @param feedId 
	 * @return feed data
	 */
	public FeedVo getFeed(long feedId);
	
	
	/**
	 * FEED를 추가하는 메소드
	 * @param feed
	 */
	public void addFeed(FeedVo feed, FeedRequestVo feedRequest) throws Exception;
	
	
	/**
	 * FEED를 삭제하는 메소드
	 * @param feedId
	 * @param managerId
	 */
	public void removeFeed(long feedId, String managerId);
	
	/**
	 * FEED를 삭제하는 메소드
	 * @param feedIdList (Vector : feedId(long))
	 * @param managerId
	 */
	public void removeFeeds(Vector<Long> feedIdList, String managerId);
	
	
	/**
	 * Feed 등록 정보를 변경하는 메소드
	 * @param feed
	 */
	public void modifiyFeed(FeedVo feed) throws Exception;
	
	/**
	 * Feed 수집 상태를 변경하는 메소드
	 * @param feed
	 */
	public void setFeedStatus(FeedVo feed) throws Exception;
	
	/**
	 * Request Feed 등록 정보를 변경하는 메소드
	 * @param feed
	 * @param permittedList (Vector : PermittedVo)
	 */
	public void modifiyRequestFeed(FeedVo feed, Vector<PermittedVo> permittedList) throws Exception;
	
	
	/**
	 * Request Feed 를 승인하고, 발급된 ID로 PASSWORD를 발송하는 메소드
	 * @param feed
	 */
	public void acceptFeed(FeedVo feed) throws Exception;
	
	
	/**
	 * Request Feed 에 대한 발급 승인을 취소하는 메소드
	 * 
	 * @param feed
	 */
	public void acceptCancelFeed(FeedVo feed) throws Exception;
	
	/**
	 * Request Feed 를 비승인하고, 사유를 발송하는 메소드
	 * @param feed
	 */
	public void denyFeed(FeedVo feed) throws Exception;
	
	
	/**
	 * 등록된 모든 피드 정보를 가져오는 메소드 (Feed Manager)
	 * @return
	 */
	public Vector<FeedVo> getFeedList();
	
	
	/**
	 * Request Feed 리스트를 가져오는 메소드
	 * @param pageUtil
	 * @param baseForm
	 * @return
	 */
	public Vector<FeedVo> getRequestFeedList(PageUtil pageUtil, BaseForm baseForm);
	
	
	/**
	 * 등록된 모든 피드 정보를 가져오는 메소드 (User)
	 * @return
	 */
	public Vector<FeedVo> getFeedList(PageUtil pageUtil, BaseForm baseForm);
	
	
// ----------------------------------------------------------------------------
// ENTRY
// ----------------------------------------------------------------------------

	/**
	 * 엔트리 ID를 얻는 메소드
	 * @return
	 */
	public long getNextEntryId();
	
	/**
	 * 엔트리를 추가하는 메소드
	 * @param entry
	 */
	public void addEntry(EntryVo entry);
	
	
	/**
	 * Entry를 삭제 또는 복원 하는 메소드
	 * @param entryIdList (Vector : entryId(long))
	 * @param type 1(DELETED -> NORMAL), 9(NORMAL -> DELETED)
	 */
	public void modifiyEntries(Vector<Long> entryIdList, int type);
	
	
	/**
	 * 등록된 엔트리가 있는지 체크하는 메소드
	 * @param feedId
	 * @param entryLink
	 * @return
	 */
	public boolean isExistEntry(long feedId, String entryLink);
	
	
	/**
	 * Entry 리스트를 가져오는 메소드
	 * @param pageUtil
	 * @param baseForm
	 * @return
	 */
	public Vector<EntryVo> getEntryList(PageUtil pageUtil, BaseForm baseForm);
	
// ----------------------------------------------------------------------------
// GROUP
// ----------------------------------------------------------------------------

	/**
	 * 허용된 그룹명 리스트를 가져오는 메소드
	 * @param feedId
	 * @return
	 */
	public Vector<PermittedVo> getPermittedList(long feedId, String domainId);

	/**
	 * 허용되지 않은 미승인 그룹명 리스트를 가져오는 메소드
	 * @param feedId
	 * @return
	 */
	
	public Vector<PermittedVo> getUnpardonedList(long feedId, String domainId);
	
	/**
	 * 신청자 이름을 가져오는 메소드
	 * @param feedId
	 * @return
	 */
	public String getRequestUserName(long feedId);
	
}
