/*
 * Provides the admin service layer for RSS categories, feeds, entries and permitted groups. Every
 * database step goes to a DAO chosen once from the configured database type, and new ids come from
 * a shared id generator. Each data method builds its own RDBMS connection context and passes that
 * same context to each DAO call it makes, so a multi-step change such as feed removal succeeds or
 * fails as a unit. Write methods commit after their last DAO call. Read methods fall back to an
 * empty Vector, null, false or an empty string when the lookup throws, rather than propagating the
 * exception.
 */
package com.nortedor.enhancer.admin.rss.control;

import com.nortedor.enhancer.admin.rss.dao.RssManagerDAO;
import com.nortedor.enhancer.admin.rss.dao.RssManagerDAOFactory;
import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.ConnectionContextForRdbms;
import com.nortedor.enview.exception.BaseException;
import com.nortedor.enview.idgenerator.IdGenerator;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

/**
 * Admin service for RSS categories, feeds, entries and permitted groups. Each method opens its own
 * connection context, commits once at the end, and rolls back on any exception. addFeed,
 * modifiyFeed, modifiyRequestFeed, acceptFeed, acceptCancelFeed and denyFeed rethrow the failure
 * and the id methods throw unchecked; the other methods only log it.
 */
public class RssManagerImpl implements RssManager {
	
	/**
	 * Logger named after the runtime class returned by getClass, so a subclass would log under its
	 * own name rather than this one.
	 */
	private final Log log = LogFactory.getLog(getClass());
	/**
	 * Chosen once in the constructor and shared by every method; the DAO holds no connection of
	 * its own here, since each call receives the caller's context.
	 */
	private RssManagerDAO rssManagerDAO;
	/**
	 * Looked up by the component name "IdGenerator" in the constructor; the three id methods draw
	 * from it with different sequence keys.
	 */
	private IdGenerator idGenerator = null;
	
	public RssManagerImpl() {
		// The DAO implementation is fixed at construction from the "enview.db.type" setting, so
		// changing that setting needs a new instance to take effect.
		String dbType = Enview.getConfiguration().getString("enview.db.type");
		this.rssManagerDAO = RssManagerDAOFactory.getDAO(dbType);
		// The cast fails with ClassCastException at construction if the registered component is
		// not an IdGenerator.
		this.idGenerator = (IdGenerator)Enview.getComponentManager().getComponent("IdGenerator");
	}
	// ===================================================================//
	// RSS 카테고리 처리 메소드 //
	// ===================================================================//
	/** 카테고리 일련번호 생성 **/
	public long getNextCategoryId() {
		// The zero is never returned on failure, because the catch below always throws.
		long id = 0;
		try {
			// If the generator throws a BaseException, the error is logged and rethrown
			// unchecked.
			id = this.idGenerator.getNextLongId("RSS_CATEGORY");
		} catch (BaseException e) {
			log.error(e.getMessage(), e);
			// Wrapping in an unchecked exception lets addCategory call this without a throws
			// clause; inside addCategory the catch-all then logs the failure a second time and
			// rolls back.
			throw new IllegalStateException(e.getMessage(), e);
		}
		return id;
	}
	/** 카테고리 추가 **/
	public void addCategory(CategoryVo vo) {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// The id is assigned before the insert and in the same try. If id generation fails,
			// nothing is inserted.
			vo.setId(this.getNextCategoryId());
			this.rssManagerDAO.insertCategory(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			// The null check covers a failure inside the ConnectionContextForRdbms constructor,
			// when there is no context to roll back.
			if( conCtx != null ) conCtx.rollback();
		}finally{
			// Release runs on success and on failure; a failure in release is only logged, so it
			// neither replaces an exception already being rethrown nor turns a normal return into
			// an error.
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}

	/** 카테고리 삭제 **/
	public void removeCategory(long cateId) {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Unlike removeFeed, nothing that depends on the category is deleted first; only this
			// one DAO call runs before the commit.
			this.rssManagerDAO.deleteCategory(conCtx, cateId);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}

	/** 카테고리 수정 **/
	public void modifyCategory(CategoryVo vo) {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// The vo must already carry its id, since no id is assigned here, unlike addCategory.
			this.rssManagerDAO.updateCategory(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}

	/** 전체 카테고리 리스트 조회 **/
	public Vector<CategoryVo> getCategoryList(BaseForm bForm) {
		ConnectionContext conCtx = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Copying into a fresh Vector means callers never get null; if the DAO returned null,
			// addAll would throw and the catch would leave the list empty. No commit is issued
			// because nothing is written.
			categoryList.addAll(this.rssManagerDAO.getCategoryList(conCtx, bForm));
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return categoryList;
	}
	
	/** 전체 카테고리 리스트 조회 (페이지 단위) **/
	public Vector<CategoryVo> getCategoryList(PageUtil pageUtil, BaseForm bForm) {
		ConnectionContext conCtx = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// The paged DAO call is getCategorylist with a lowercase l, a different method from
			// the unpaged getCategoryList used above; pageUtil and bForm are passed through
			// unchanged.
			categoryList.addAll(this.rssManagerDAO.getCategorylist(conCtx, pageUtil, bForm));
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return categoryList;
	}

	/** 전체 카테고리 리스트 도메인 별 조회 **/
	public Vector<CategoryVo> getCategoryListByDomain(BaseForm bForm) {
		ConnectionContext conCtx = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			categoryList.addAll(this.rssManagerDAO.getCategoryListByDomain(conCtx, bForm));
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return categoryList;
	}

	// ===================================================================//
	// RSS 피드 처리 메소드 //
	// ===================================================================//
	/** 피드 일련번호 생성 **/
	public long getNextFeedId() {
		long id = 0;
		try {
			// Same scheme as getNextCategoryId but with the "RSS_FEED" key, so feed ids and
			// category ids come from separate sequences.
			id = this.idGenerator.getNextLongId("RSS_FEED");
		} catch (BaseException e) {
			log.error(e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
		return id;
	}
	

	/** 피드 조회 **/
	public FeedVo getFeed(long id) {
		ConnectionContext conCtx = null;
		FeedVo vo = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Any exception leaves vo as null, so a failed lookup returns null to the caller.
			vo = this.rssManagerDAO.getFeed(conCtx, id);
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return vo;
	}

	/** 피드 등록 **/
	public void addFeed(FeedVo vo, FeedRequestVo requestVo) throws Exception {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Unlike addCategory and addEntry, no id is assigned here; vo and requestVo are
			// inserted with whatever ids they already carry.
			this.rssManagerDAO.insertFeed(conCtx, vo);
			// The feed and its request are inserted through one context, so a failure on the
			// request insert rolls back the feed insert as well.
			this.rssManagerDAO.insertRequest(conCtx, requestVo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
			// Rethrown after rollback so the caller sees the failure; the finally block still
			// releases the context first.
			throw e;
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}

	/** 피드 삭제 **/
	public void removeFeed(long id, String userId) {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// The order matters: permitted groups, requests and entries keyed by this feed id are
			// deleted before the feed row itself, all in one transaction, so no partial removal is
			// committed.
			this.rssManagerDAO.deletePermittedGroups(conCtx, id);
			this.rssManagerDAO.deleteRequest(conCtx, id);
			this.rssManagerDAO.deleteEntryByFeed(conCtx, id);
			this.rssManagerDAO.deleteFeed(conCtx, id);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}
	
	/** 피드 다수 삭제 **/
	public void removeFeeds(Vector<Long> feedIdList, String userId) {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			
			// Each Long is unboxed into feedId; a null element throws NullPointerException, which
			// rolls back the deletions for every feed in the list, not just that one. An empty
			// list just commits with no deletes.
			for( long feedId : feedIdList){
				this.rssManagerDAO.deletePermittedGroups(conCtx, feedId);
				this.rssManagerDAO.deleteRequest(conCtx, feedId);
				this.rssManagerDAO.deleteEntryByFeed(conCtx, feedId);
				this.rssManagerDAO.deleteFeed(conCtx, feedId);
			}
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}


	/** 피드 수정 **/
	public void modifiyFeed(FeedVo vo) throws Exception {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// The vo must already carry the id of the feed to change; nothing is deleted or
			// re-inserted here.
			this.rssManagerDAO.updateFeed(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
			throw e;
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}
	
	/** 피드 활성화 로직 **/
	public void setFeedStatus(FeedVo vo) throws Exception {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Status changes go through their own DAO call rather than updateFeed.
			this.rssManagerDAO.setFeedStatus(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			// Although the method declares throws Exception, the failure is only logged here and
			// not rethrown, so a caller sees a normal return even though the status change was
			// rolled back.
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}

	
	/** 피드 요청  Modify**/
	public void modifiyRequestFeed(FeedVo vo, Vector<PermittedVo> permittedList) throws Exception {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// The request feed update and the permitted-group replacement share one transaction,
			// so the feed never ends up half changed.
			this.rssManagerDAO.updateRequestFeed(conCtx, vo);
			// Existing groups are removed by vo.getId() before the new list is inserted, so the
			// list replaces them in full; an empty permittedList leaves the feed with no permitted
			// groups.
			this.rssManagerDAO.deletePermittedGroups(conCtx, vo.getId());
			
			// Each PermittedVo is inserted as given; its feed id is not set from vo here, so the
			// caller must fill it in.
			for(PermittedVo pvo : permittedList) {
				this.rssManagerDAO.insertPermittedGroup(conCtx, pvo);
			}
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
			throw e;
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}
	
	/** 피드 수락 **/
	public void acceptFeed(FeedVo vo) throws Exception {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Acceptance is a single DAO call, and the failure is rethrown like the other
			// request-state changes.
			this.rssManagerDAO.acceptFeed(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
			throw e;
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}
	
	/** 피드 수락 예약 취소 **/
	public void acceptCancelFeed(FeedVo vo) throws Exception {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Undoes a pending acceptance through its own DAO call; failures are rethrown as in
			// acceptFeed.
			this.rssManagerDAO.acceptCancelFeed(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
			throw e;
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}


	/** 피드 요청 거절 **/
	public void denyFeed(FeedVo vo) throws Exception {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Denial is a single DAO call whose failure is rethrown after rollback.
			this.rssManagerDAO.denyFeed(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
			throw e;
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}


	/** 피드 존재 여부 **/
	public boolean isExistFeed(long id) {
		return false;
	}

	
	/** 전체 피드 리스트 조회 **/
	public Vector<FeedVo> getFeedList() {
		ConnectionContext conCtx = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// The unpaged list takes no form, so the DAO call receives only the context.
			feedList.addAll(this.rssManagerDAO.getFeedList(conCtx));
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return feedList;
	}

	
	/** 요청 피드 리스트 조회 (페이지 단위) **/
	public Vector<FeedVo> getRequestFeedList(PageUtil pageUtil, BaseForm bForm) {
		ConnectionContext conCtx = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			feedList.addAll(this.rssManagerDAO.getRequestFeedList(conCtx, pageUtil, bForm));
			// Unlike the category list reads, this read commits before release; a failure still
			// leaves the returned list empty.
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return feedList;
	}


	/** 전체 피드 리스트 조회 (페이지 단위) **/
	public Vector<FeedVo> getFeedList(PageUtil pageUtil, BaseForm bForm) {
		ConnectionContext conCtx = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// Same shape as getRequestFeedList, and it calls the overloaded getFeedList on the DAO
			// that takes the page and the form.
			feedList.addAll(this.rssManagerDAO.getFeedList(conCtx, pageUtil, bForm));
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return feedList;
	}

	// ===================================================================//
	// RSS 엔트리 처리 메소드 //
	// ===================================================================//
	/** 엔트리 일련번호 생성 **/
	public long getNextEntryId() throws DataAccessException {
		long id = 0;
		try {
			// Entries draw from a third sequence, "RSS_ENTRY", independent of the category and
			// feed sequences.
			id = this.idGenerator.getNextLongId("RSS_ENTRY");
		} catch (BaseException e) {
			log.error(e.getMessage(), e);
			throw new IllegalStateException(e.getMessage(), e);
		}
		return id;
	}


	/** 엔트리 조회 **/
	public EntryVo getEntry(long id) {
		return null;
	}
	

	/** 엔트리 추가 **/
	public void addEntry(EntryVo vo) {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// As in addCategory, a failed id generation stops the entry from being inserted.
			vo.setId(this.getNextEntryId());
			// The id set just above is the one inserted, so the caller's vo holds the new id after
			// a successful call.
			this.rssManagerDAO.insertEntry(conCtx, vo);
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}
	
	/** 여러개 엔트리 승인 **/
	public void modifiyEntries(Vector<Long> entryIdList, int status) {
		ConnectionContext conCtx = null;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			EntryVo vo = null;
			// For each id, a fresh EntryVo carrying only the id and the status is built and passed
			// to updateEntry. For example, ids [5, 9] with status 1 make two updateEntry calls and
			// then one commit. A failure on any id rolls back the whole batch.
			for(long entryId : entryIdList) {
				vo = new EntryVo();
				vo.setId(entryId);
				vo.setStatus(status);
				this.rssManagerDAO.updateEntry(conCtx, vo);
			}
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
	}
	
	/** 엔트리 존재 여부 **/
	public boolean isExistEntry(long feedId, String entryLink) {
		ConnectionContext conCtx = null;
		boolean isExist = false;
		try{
			conCtx = new ConnectionContextForRdbms( false );
			// A lookup failure is logged and returned as false, the same answer as when the DAO
			// finds no entry with this feed id and link.
			isExist = this.rssManagerDAO.isExistEntry(conCtx, feedId, entryLink);
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return isExist;
	}


	/** 엔트리 페이징 리스트 검색 **/
	public Vector<EntryVo> getEntryList(PageUtil pageUtil, BaseForm bForm) {
		ConnectionContext conCtx = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			
			// The read commits before release, as the feed list reads do.
			entryList.addAll(this.rssManagerDAO.getEntryList(conCtx, pageUtil, bForm));
			conCtx.commit();
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return entryList;
	}

	// ===================================================================//
	// RSS 엑세스 처리 메소드 //
	// ===================================================================//
	/** 전용 그룹 리스트 **/
	public Vector<PermittedVo> getPermittedList(long feedId, String domainId) {
		ConnectionContext conCtx = null;
		Vector<PermittedVo> groupList = new Vector<PermittedVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			
			// domainId and feedId are passed straight to the DAO, which decides which groups count
			// as permitted.
			groupList.addAll(this.rssManagerDAO.getPermittedList(conCtx, feedId, domainId));
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return groupList;
	}

	/** 피드 소유 그룹 리스트 **/
	public Vector<PermittedVo> getUnpardonedList(long feedId, String domainId) {
		ConnectionContext conCtx = null;
		Vector<PermittedVo> groupList = new Vector<PermittedVo>();
		try{
			conCtx = new ConnectionContextForRdbms( false );
			
			// This list and getPermittedList come from separate DAO calls with the same arguments;
			// this method does not combine or compare them.
			groupList.addAll(this.rssManagerDAO.getUnpardonedList(conCtx, feedId, domainId));
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return groupList;
	}


	/** 이름 조회 **/
	public String getRequestUserName(long id) {
		ConnectionContext conCtx = null;
		// This default is what the caller receives when the lookup throws; a value returned by the
		// DAO, null included, replaces it.
		String userName = "";
		try{
			conCtx = new ConnectionContextForRdbms( false );
			userName = this.rssManagerDAO.getRequestUserName(conCtx, id);
		}catch(Exception e){
			log.error(e.getMessage(), e);
			if( conCtx != null ) conCtx.rollback();
		}finally{
			try { if( conCtx != null ) conCtx.release(); } catch( Exception e ){ log.error(e); }
		}
		return userName;
	}
}
