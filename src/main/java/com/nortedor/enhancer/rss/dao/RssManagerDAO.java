package com.nortedor.enhancer.rss.dao;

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

/**
 * DB Vendor별로 SQL문을 구분하기 위한 데이타처리 object의 인터페이스로, 단순 ORM용
 *
 */
/**
 * An interface of data process object which is used in order to divide SQL
 * statements by DB Vendor which is a kind of simple ORM
 */
public interface RssManagerDAO {

	/**
	 * 카테고리 조회
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	Vector<CategoryVo> getCategoryList(ConnectionContext ctx, BaseForm baseForm) throws Exception;
	
	/**
	 * Feed 조회
	 * 
	 * @param ctx
	 * @param id
	 * @return
	 * @throws Exception
	 */
	FeedVo getFeed(ConnectionContext ctx, long id) throws Exception;

	/**
	 * Feed 입력
	 * 
	 * @param ctx
	 * @param feed
	 * @throws Exception
	 */
	void insertFeed(ConnectionContext ctx, FeedVo feed) throws Exception;

	/**
	 * Feed 수정
	 * 
	 * @param ctx
	 * @param feed
	 * @throws Exception
	 */
	void updateFeed(ConnectionContext ctx, FeedVo feed) throws Exception;

	/**
	 * Feed 삭제
	 * 
	 * @param ctx
	 * @param id
	 * @throws Exception
	 */
	void deleteFeed(ConnectionContext ctx, long id) throws Exception;

	/**
	 * Feed 생성
	 * 
	 * @param ctx
	 * @throws Exception
	 */
	void receiveFeed(ConnectionContext ctx, FeedVo feed) throws Exception;

	/**
	 * Feed 존재 여부 조회
	 * 
	 * @param ctx
	 * @param id
	 * @return
	 * @throws Exception
	 */
	boolean isExistFeed(ConnectionContext ctx, long id) throws Exception;

	/**
	 * Feed 전체 조회
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	Vector<FeedVo> getFeedList(ConnectionContext ctx, BaseForm baseForm) throws Exception;

	/**
	 * 사용자의 Feed 조회
	 * 
	 * @param ctx
	 * @param pageUtil
	 * @param userId
	 *            현재 로그인한 사용자 아이디
	 * @return
	 * @throws Exception
	 */
	Vector<FeedVo> getMyFeedList(ConnectionContext ctx, PageUtil pageUtil, String userId, BaseForm baseForm)
			throws Exception;

	/**
	 * Entry 삭제(연관된 Feed ID)
	 * 
	 * @throws Exception
	 */
	void deleteEntryByFeed(ConnectionContext ctx, long id) throws Exception;

	/**
	 * 사용자의 Entry 조회
	 * 
	 * @param ctx
	 * @param pageUtil
	 * @param userId
	 *            현재 로그인한 사용자 아이디
	 * @return
	 * @throws Exception
	 */
	Vector<EntryVo> getMyEntryList(ConnectionContext ctx, PageUtil pageUtil, String userId, BaseForm baseForm)
			throws Exception;

	/**
	 * 서비스 Entry 전체 조회
	 * 
	 * @param ctx
	 * @param pageUtil
	 * @return
	 * @throws Exception
	 */
	Vector<EntryVo> getServiceEntryList(ConnectionContext ctx, PageUtil pageUtil, BaseForm baseForm) throws Exception;

	/**
	 * Permitted 전체 조회
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	Vector<PermittedVo> getPermittedList(ConnectionContext ctx, BaseForm baseForm) throws Exception;

	/**
	 * Group 입력
	 * 
	 * @param ctx
	 * @param permittedVo
	 * @throws Exception
	 */
	void insertPermittedGroup(ConnectionContext ctx, PermittedVo permittedVo) throws Exception;

	/**
	 * Group 삭제
	 * 
	 * @param ctx
	 * @param id
	 * @throws Exception
	 */
	void deletePermittedGroups(ConnectionContext ctx, long id) throws Exception;

	/**
	 * Group 조회
	 * 
	 * @param ctx
	 * @param feedId
	 * @return
	 * @throws Exception
	 */
	String getPermittedGroupNames(ConnectionContext ctx, long feedId) throws Exception;

	/**
	 * 신청한 User Name 조회
	 * 
	 * @param ctx
	 * @param id
	 * @return
	 * @throws Exception
	 */
	String getRequestUserName(ConnectionContext ctx, long id) throws Exception;

	/**
	 * Feed Request 입력
	 * 
	 * @param ctx
	 * @param vo
	 * @throws Exception
	 */
	void insertRequest(ConnectionContext ctx, FeedRequestVo vo) throws Exception;

	/**
	 * Feed Request입력시 pubFeed 입력
	 * 
	 * @param ctx
	 * @param vo
	 * @param userId
	 * @throws Exception
	 */
	void insertRequestFeed(ConnectionContext ctx, FeedVo vo, String userId) throws Exception;

	/**
	 * Feed Request 삭제
	 * 
	 * @param ctx
	 * @param id
	 * @throws Exception
	 */
	int deleteRequest(ConnectionContext ctx, long id, String userId) throws Exception;

	/**
	 * 사용자의 Feed Request 조회
	 * 
	 * @param ctx
	 * @param pageUtil
	 * @param userId
	 *            현재 로그인한 사용자 아이디
	 * @return
	 * @throws Exception
	 */
	Vector<FeedVo> getMyRequestFeedList(ConnectionContext ctx, PageUtil pageUtil, String userId, BaseForm baseForm)
			throws Exception;

	/**
	 * 그룹 조회
	 * 
	 * @param ctx
	 * @return
	 * @throws Exception
	 */
	Vector<GroupVo> getGroupList(ConnectionContext ctx, BaseForm baseForm) throws Exception;

	/**
	 * 그룹 조회(그룹명)
	 * 
	 * @param ctx
	 * @param name
	 * @return
	 * @throws Exception
	 */
	Vector<GroupVo> getGroupList(ConnectionContext ctx, String name, BaseForm baseForm) throws Exception;

	/**
	 * [실패]구독 처리
	 * 
	 * @param ctx
	 * @param feedId
	 * @throws Exception
	 */
	void failSubscribe(ConnectionContext ctx, long feedId) throws Exception;

	/**
	 * 구독 처리 컬럼 삭제
	 * 
	 * @param ctx
	 * @param feedId
	 * @throws Exception
	 */
	void deleteSubscribe(ConnectionContext ctx, long feedId) throws Exception;
	/**
	 * 구독 처리
	 * 
	 * @param ctx
	 * @param feedId
	 * @param userId
	 * @throws Exception
	 */
	void subscribe(ConnectionContext ctx, long feedId, String userId) throws Exception;

	/**
	 * 구독 취소 처리
	 * 
	 * @param ctx
	 * @param feedId
	 * @param userId
	 * @throws Exception
	 */
	void cancelSubscribe(ConnectionContext ctx, long feedId, String userId) throws Exception;
}
