/*
 * Reads RSS feeds and entries from a MySQL database for a portal domain and a user, and maps each
 * row into a FeedVo or EntryVo. Each paged method runs two statements in turn on a connection
 * taken from the given ConnectionContext. The first is a COUNT(*) query whose result becomes the
 * PageUtil total; the second repeats the same filters and adds ORDER BY and LIMIT/OFFSET from that
 * PageUtil. Optional BaseForm filters append SQL fragments, and a running index binds their values
 * in the same order. Errors are logged and swallowed, so callers receive whatever list was filled
 * before the failure.
 */
package com.nortedor.enhancer.rss.dao.spi;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.rss.dao.AbstractRssManagerDAO;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MySQL implementation of the RSS DAO; the LIMIT ? OFFSET ? clauses in the paged queries rely on
 * MySQL syntax.
 */
public class RssManagerForMysql extends AbstractRssManagerDAO {
	private static final Log log = LogFactory.getLog(RssManagerForMysql.class);

	/**
	 * Lists every feed that is shared by all domains (DOMAIN_ID 0) or owned by the form's domain,
	 * with no paging and no ORDER BY, so row order is up to the database. Only the result set and
	 * statement are closed here; the connection is left with connCtx.
	 */
	@Override
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try {
			sb.append(" SELECT * FROM RSS_FEED WHERE DOMAIN_ID = 0 OR DOMAIN_ID = ? ");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			
			rs = ps.executeQuery();
			while(rs.next()) {
				FeedVo feed = new FeedVo();
				feed.setId(rs.getLong("ID"));
				feed.setUrl(rs.getString("URL"));
				feed.setName(rs.getString("NAME"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				feed.setCategoryId(rs.getLong("CATEGORY_ID")); 
				feedList.add(feed);
			}
		} catch (SQLException e) {
			// On an SQL failure the query text is logged, and the method still returns the feeds
			// mapped before the error.
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
				
			} catch (Exception e){
				log.error(e.getMessage(), e);
			}
		}
		
		return feedList;
	}
	
	/**
	 * Pages the user's REQUESTED, allowed feeds in the form's domain that one of the user's groups
	 * has permission for, newest registration first. Each feed carries that user's subscription
	 * status and time.
	 */
	@Override
	public Vector<FeedVo> getMyFeedList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try {
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF ");
			// The nested subqueries resolve access: userId is matched to a principal's SHORT_PATH,
			// that principal's groups come from SECURITY_USER_GROUP, and those group principals
			// (type 'G') supply SHORT_PATH values. A feed qualifies when RSS_FEED_PERMISSION lists
			// it for one of them. Unlike getFeedList, shared domain 0 feeds are not included.
			sb.append(" WHERE DOMAIN_ID=? AND SERVICE_TYPE = 'REQUESTED' AND IS_ALLOWED = 1 AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL "); 
			sb.append(" WHERE PRINCIPAL_TYPE = 'G' "); 
			sb.append(" AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP ");
			sb.append(" WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ?");
			sb.append(" )))) ");
			
			// Placeholders are positional, so each optional fragment must be appended in the same
			// order its value is bound below.
			if(form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ?");
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}

			// idx counts bound placeholders. With categoryId 5 and search text "rss", the domain
			// goes to 1, userId to 2, the category to 3 and the pattern "%rss%" to 4; with neither
			// filter only 1 and 2 are bound.
			int idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			idx++;
			ps.setInt(idx, form.getDomainId());
			idx++;
			ps.setString(idx, userId);
			
			if(form.getCategoryId() > 0) {
				idx++;
				ps.setLong(idx, form.getCategoryId());
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				idx++;
				ps.setString(idx, new StringBuilder("%").append(form.getSearchValue()).append("%").toString());
			}
			
			rs = ps.executeQuery();
			// COUNT(*) returns one row even when nothing matches, so the total is set to 0 in that
			// case.
			if(rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			
			// The count statement is closed before ps is reassigned, which leaves the finally
			// block responsible only for the second statement.
			rs.close();
			ps.close();

			sb.setLength(0); // sb initialize
			sb.append(" SELECT RF.*, ");
			// When the user has no subscription row, both scalar subqueries yield NULL, which
			// getInt later reads as 0 and getTimestamp as null.
			sb.append(" ( SELECT RFS.STATUS FROM RSS_FEED_SUBSCRIBE RFS WHERE RFS.FEED_ID = RF.ID AND RFS.USER_ID = ?) AS SUBSCRIBE, ");
			sb.append(" ( SELECT RFS.SUB_TIME FROM RSS_FEED_SUBSCRIBE RFS WHERE RFS.FEED_ID = RF.ID AND RFS.USER_ID = ?) AS SUBSCRIBE_TIME ");
			sb.append(" FROM RSS_FEED RF ");
			sb.append(" WHERE DOMAIN_ID=? AND SERVICE_TYPE = 'REQUESTED' AND IS_ALLOWED = 1 AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL "); 
			sb.append(" WHERE PRINCIPAL_TYPE = 'G' "); 
			sb.append(" AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP ");
			sb.append(" WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ?");
			sb.append(" )))) ");
			if(form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ?");
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}
			sb.append(" ORDER BY RF.REG_TIME DESC");
			sb.append(" LIMIT ? OFFSET ? ");

			// The page query binds userId three times: first for the two subscription subqueries,
			// then for the permission chain, which puts the domain at index 3. LIMIT and OFFSET
			// always take the last two indexes, for example 7 and 8 when both filters are set.
			idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			idx++;
			ps.setString(idx, userId);
			idx++;
			ps.setString(idx, userId);
			idx++;
			ps.setInt(idx, form.getDomainId());
			idx++;
			ps.setString(idx, userId);
			if(form.getCategoryId() > 0) {
				idx++;
				ps.setLong(idx, form.getCategoryId());
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				idx++;
				ps.setString(idx, new StringBuilder("%").append(form.getSearchValue()).append("%").toString());
			}

			idx++;
			ps.setInt(idx, page.getLimit());
			idx++;
			ps.setInt(idx, page.getOffset());
			rs = ps.executeQuery();
			
			while(rs.next()) {
				// Hidden feeds are dropped after paging, so a page can hold fewer than
				// page.getLimit() feeds while the count query's total still includes them.
				if(rs.getInt("IS_HIDDEN") > 0) continue;
				
				FeedVo feed = new FeedVo();
				feed.setId(rs.getLong("ID"));
				feed.setCategoryId(rs.getLong("CATEGORY_ID"));
				feed.setUrl(rs.getString("URL"));
				feed.setName(rs.getString("NAME"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setServiceType(rs.getString("SERVICE_TYPE"));
				feed.setIsAllowed(rs.getInt("IS_ALLOWED"));
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				feed.setSubscribe(rs.getInt("SUBSCRIBE"));
				feed.setSubTime(rs.getTimestamp("SUBSCRIBE_TIME"));
				// The domain comes from the form rather than the row; the two agree because the
				// WHERE clause required DOMAIN_ID to equal this value.
				feed.setDomainId(form.getDomainId());
				feedList.add(feed);
			}
		} catch (SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
				
			} catch (Exception e){
				log.error(e.getMessage(), e);
			}
		}
		
		return feedList;
	}
	
	/**
	 * Pages entries from the feeds the user subscribes to (subscription status 1) in the form's
	 * domain, limited to allowed feeds that one of the user's groups may read, newest update
	 * first.
	 */
	@Override
	public Vector<EntryVo> getMyEntryList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		
		try {
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			sb.append(" JOIN RSS_FEED_SUBSCRIBE RFS ON RFS.FEED_ID = RE.FEED_ID");
			// userId fills two placeholders: the subscription owner, and the SHORT_PATH lookup of
			// the same group permission chain used for feeds.
			sb.append(" WHERE RF.DOMAIN_ID = ? AND RF.IS_ALLOWED = 1 AND RFS.STATUS = 1 AND RFS.USER_ID = ? AND RFS.FEED_ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION ");
			sb.append(" WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ? ");
			sb.append(" ) ) ) )");
			// Category, feed id and status are numeric and are written into the SQL as literals
			// rather than placeholders. Only the search text adds bindings, and they always land
			// at indexes 4 and 5.
			if(form.getCategoryId() > 0) sb.append(new StringBuilder(" AND RF.CATEGORY_ID = ").append(form.getCategoryId()).toString());
			if(form.getFeedId() > 0) sb.append(new StringBuilder(" AND RF.ID = ").append(form.getFeedId()).toString());
			// The same pattern is bound for both TITLE and CONTENT, so a match in either column
			// qualifies the entry.
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}
			// A status of -1 or lower turns off the entry status filter; 0 or above must match
			// RE.STATUS exactly.
			if(form.getStatus() > -1) sb.append(new StringBuilder(" AND RE.STATUS = ").append(form.getStatus()).toString());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			ps.setString(2, userId);
			ps.setString(3, userId);
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				String like = new StringBuilder("%").append(form.getSearchValue()).append("%").toString();
				ps.setString(4, like);
				ps.setString(5, like);
			}
			rs = ps.executeQuery();
			if(rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			
			rs.close();
			ps.close();

			sb.setLength(0); // sb initialize
			sb.append(" SELECT RE.* FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			sb.append(" JOIN RSS_FEED_SUBSCRIBE RFS ON RFS.FEED_ID = RE.FEED_ID");
			sb.append(" WHERE RF.DOMAIN_ID = ? AND RF.IS_ALLOWED = 1 AND RFS.STATUS = 1 AND RFS.USER_ID = ? AND RFS.FEED_ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION ");
			sb.append(" WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ?");
			sb.append(" ) ) ) )");
			if(form.getCategoryId() > 0) sb.append(new StringBuilder(" AND RF.CATEGORY_ID = ").append(form.getCategoryId()).toString());
			if(form.getFeedId() > 0) sb.append(new StringBuilder(" AND RF.ID = ").append(form.getFeedId()).toString());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}
			if(form.getStatus() > -1) sb.append(new StringBuilder(" AND RE.STATUS = ").append(form.getStatus()).toString());

			// The page query is the count query plus ordering and paging, so the total and the
			// pages cover the same rows.
			sb.append(" ORDER BY RE.UPD_TIME DESC");
			sb.append(" LIMIT ? OFFSET ? ");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			int idx = 0;
			idx++;
			ps.setInt(idx, form.getDomainId());
			idx++;
			ps.setString(idx, userId);
			idx++;
			ps.setString(idx, userId);
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				String like = new StringBuilder("%").append(form.getSearchValue()).append("%").toString();
				idx++;
				ps.setString(idx, like);
				idx++;
				ps.setString(idx, like);
			}
			// LIMIT and OFFSET follow the fixed bindings: indexes 4 and 5 without a search, 6 and
			// 7 with one.
			idx++;
			ps.setInt(idx, page.getLimit());
			idx++;
			ps.setInt(idx, page.getOffset());
			
			rs = ps.executeQuery();
			while(rs.next()) {
				EntryVo entry = new EntryVo();
				entry.setId(rs.getLong("ID"));
				entry.setFeedId(rs.getLong("FEED_ID"));
				entry.setTitle(rs.getString("TITLE"));
				entry.setAuthor(rs.getString("AUTHOR"));
				entry.setUrl(rs.getString("URL"));
				entry.setContent(rs.getString("CONTENT"));
				entry.setStatus(rs.getInt("STATUS"));
				entry.setUpdTime(rs.getTimestamp("UPD_TIME"));
				entryList.add(entry);
			}
		} catch (SQLException e) {
			// Both catch branches print the full query before logging, so the failing statement
			// can be reproduced.
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		} finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		
		return entryList;
	} 
	
	/**
	 * Pages entries of SERVICE feeds in shared domain 0 or the form's domain, limited to entries
	 * with status 1, newest update first; no user or permission filter applies. It declares throws
	 * Exception, but failures are caught and logged below, so callers get the list filled so far.
	 */
	@Override
	public Vector<EntryVo> getServiceEntryList(ConnectionContext connCtx, PageUtil page, BaseForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		
		try {
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) ");
			sb.append(" AND RF.SERVICE_TYPE = 'SERVICE' ");
			sb.append(" AND RE.STATUS = 1 ");
			
			// The category is concatenated as a number literal. Only the domain and the optional
			// search patterns are placeholders, at index 1 and then 2 and 3.
			if(form.getCategoryId() > 0) {
				sb.append(new StringBuilder(" AND RF.CATEGORY_ID = ").append(form.getCategoryId()).toString());
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				String like = new StringBuilder("%").append(form.getSearchValue()).append("%").toString();
				ps.setString(2, like);
				ps.setString(3, like);
			}
			
			rs = ps.executeQuery();
			if(rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			
			rs.close();
			ps.close();
			
			sb.setLength(0); // sb initialize
			sb.append(" SELECT RE.* FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) ");
			sb.append(" AND RF.SERVICE_TYPE = 'SERVICE' ");
			sb.append(" AND RE.STATUS = 1 ");
			if(form.getCategoryId() > 0) {
				sb.append(new StringBuilder(" AND RF.CATEGORY_ID = ").append(form.getCategoryId()).toString());
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}
			
			sb.append(" ORDER BY RE.UPD_TIME DESC");
			sb.append(" LIMIT ? OFFSET ? ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			int idx = 0;
			idx++;
			ps.setInt(idx, form.getDomainId());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				String like = new StringBuilder("%").append(form.getSearchValue()).append("%").toString();
				idx++;
				ps.setString(idx, like);
				idx++;
				ps.setString(idx, like);
			}
			// Limit and offset take indexes 2 and 3 without a search, and 4 and 5 with one.
			idx++;
			ps.setInt(idx, page.getLimit());
			idx++;
			ps.setInt(idx, page.getOffset());
			
			rs = ps.executeQuery();
			while(rs.next()) {
				EntryVo entry = new EntryVo();
				entry.setId(rs.getLong("ID"));
				entry.setFeedId(rs.getLong("FEED_ID"));
				entry.setTitle(rs.getString("TITLE"));
				entry.setAuthor(rs.getString("AUTHOR"));
				entry.setUrl(rs.getString("URL"));
				entry.setContent(rs.getString("CONTENT"));
				entry.setStatus(rs.getInt("STATUS"));
				entry.setUpdTime(rs.getTimestamp("UPD_TIME"));
				entryList.add(entry);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		
		return entryList;
	} 
	
	/**
	 * Pages the feeds this user has asked for through RSS_FEED_REQUEST, in domain 0 or the form's
	 * domain, newest registration first. Unlike getMyFeedList, it neither checks IS_ALLOWED nor
	 * skips hidden feeds, so requests appear with whatever IS_ALLOWED value they hold.
	 */
	@Override
	public Vector<FeedVo> getMyRequestFeedList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try {
			// The REQUESTED enum constant's text is embedded as a quoted SQL literal, so its
			// toString must match the stored SERVICE_TYPE value exactly.
			sb.append(new StringBuilder(" SELECT COUNT(*) FROM RSS_FEED RF WHERE ( RF.DOMAIN_ID = 0 OR RF.DOMAIN_ID = ? ) AND RF.SERVICE_TYPE = '")
					.append(FeedForm.SERVICE_TYPE.REQUESTED.toString()).append("' ").toString());
			sb.append(" AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ?");
			sb.append(" ) ");
			
			if(form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ?");
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}
			
			// Binding order mirrors the appended fragments: domain, userId, then the category and
			// the pattern only when present. For example, the category takes 3 and the pattern 4
			// when both are set.
			int idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			idx++;
			ps.setInt(idx, form.getDomainId());
			idx++;
			ps.setString(idx, userId);
			if(form.getCategoryId() > 0) {
				idx++;
				ps.setLong(idx, form.getCategoryId());
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				idx++;
				ps.setString(idx, new StringBuilder("%").append(form.getSearchValue()).append("%").toString());
			}
			
			rs = ps.executeQuery();
			if(rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			
			rs.close();
			ps.close();
			sb.setLength(0); // sb initialize

			// The second query repeats the count query's conditions word for word, so the PageUtil
			// total matches the rows being paged.
			sb.append(" SELECT RF.* ");
			sb.append(new StringBuilder(" FROM RSS_FEED RF WHERE ( RF.DOMAIN_ID = 0 OR RF.DOMAIN_ID = ? ) AND RF.SERVICE_TYPE = '")
					.append(FeedForm.SERVICE_TYPE.REQUESTED.toString()).append("' ").toString());
			sb.append(" AND RF.ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ?");
			sb.append(" ) ");
			if(form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ?");
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}

			sb.append(" ORDER BY REG_TIME DESC ");
			sb.append(" LIMIT ? OFFSET ? ");

			idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			idx++;
			ps.setInt(idx, form.getDomainId());
			idx++;
			ps.setString(idx, userId);
			if(form.getCategoryId() > 0) {
				idx++;
				ps.setLong(idx, form.getCategoryId());
			}
			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				idx++;
				ps.setString(idx, new StringBuilder("%").append(form.getSearchValue()).append("%").toString());
			}
			
			// LIMIT and OFFSET are always bound last, after whichever optional filters were added.
			idx++;
			ps.setInt(idx, page.getLimit());
			idx++;
			ps.setInt(idx, page.getOffset());
			rs = ps.executeQuery();
			
			while(rs.next()) {
				FeedVo feed = new FeedVo();
				feed.setId(rs.getLong("ID"));
				feed.setCategoryId(rs.getLong("CATEGORY_ID"));
				feed.setUrl(rs.getString("URL"));
				feed.setName(rs.getString("NAME"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setIsAllowed(rs.getInt("IS_ALLOWED"));
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				// The domain is read from the row here, because a match can come from shared
				// domain 0 rather than the form's domain.
				feed.setDomainId(rs.getInt("DOMAIN_ID"));
				feedList.add(feed);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		
		return feedList;
	}
	
}
