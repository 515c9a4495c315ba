/*
 * Reads and writes RSS feed, entry, category, permission, request and subscription rows through
 * plain JDBC on a connection borrowed from the caller's ConnectionContext. Each method builds its
 * SQL in a StringBuffer, prepares it, binds values, maps rows into value objects and closes its
 * own statements and result sets, while the connection stays open. Paged list methods run two
 * queries in turn: a COUNT(*) that stores the total in PageUtil, then the same filters wrapped in
 * a ROW_NUMBER() subquery cut to the page's row range. Per-user visibility follows a chain from
 * the user's SECURITY_PRINCIPAL short path through SECURITY_USER_GROUP to group short paths stored
 * in RSS_FEED_PERMISSION. Most methods log failures and return an empty or default result, and
 * only a few rethrow.
 */
package com.nortedor.enhancer.rss.dao;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.GroupVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.StandardDaoSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;

/**
 * Concrete class with no abstract members, so it can be instantiated as is. The paged queries rely
 * on the database supporting ROW_NUMBER() OVER.
 */
public class AbstractRssManagerDAO extends StandardDaoSupport implements RssManagerDAO
{
	private static final Log log = LogFactory.getLog(AbstractRssManagerDAO.class);
	
	/**
	 * Spring's DefaultLobHandler, created once per DAO instance and reachable from subclasses.
	 */
	protected LobHandler lobHandler = new DefaultLobHandler();
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getCategoryList(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.admin.rss.form.BaseForm)
	 */
	@Override
	public Vector<CategoryVo> getCategoryList(ConnectionContext connCtx,
			BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
		
		try
		{
			// Returns the categories of domain 0 together with those of the form's domain, ordered
			// by ID. With a form domain ID of 0, both conditions are the same and only domain 0
			// rows match.
			sb.append(" SELECT * FROM RSS_CATEGORY WHERE DOMAIN_ID = 0 OR DOMAIN_ID = ? ");
			sb.append(" ORDER BY ID ASC ");
			
			// The connection belongs to the ConnectionContext and is never closed in this class.
			// Each method releases only its own statements and result sets in finally.
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			
			rs = ps.executeQuery();
			
			// An exception thrown mid-loop leaves the categories read so far in the list, and that
			// partial list is still returned after logging. The same holds for every list method
			// here that swallows errors.
			while( rs.next() )
			{
				CategoryVo category = new CategoryVo();
				category.setId(rs.getLong("ID"));
				category.setDomainId(rs.getInt("DOMAIN_ID"));
				category.setParentId(rs.getLong("PARENT_ID"));
				category.setName(rs.getString("NAME"));
				category.setDescription(rs.getString("DESCRIPTION"));
				categoryList.add(category);
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return categoryList;
	}

	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getFeed(com.nortedor.enview.components.dao.ConnectionContext, long)
	 */
	@Override
	public FeedVo getFeed(ConnectionContext connCtx, long feedId)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays null when no row has this ID or when the query fails, so callers must check for
		// null before using the result.
		FeedVo feed = null;
		
		try
		{
			// feedId is a long, so the concatenated text is always a plain number and no
			// placeholder is needed.
			sb.append(" SELECT * FROM RSS_FEED WHERE ID = " + feedId);
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			rs = ps.executeQuery();
			
			// Only the first row is mapped. SERVICE_TYPE is not read, so the returned object
			// leaves it at its default.
			if( rs.next() )
			{
				feed = new FeedVo();
				
				feed.setCategoryId(rs.getLong("CATEGORY_ID"));
				feed.setDomainId(rs.getInt("DOMAIN_ID"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setId(rs.getLong("ID"));
				feed.setName(rs.getString("NAME"));
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setIsAllowed(rs.getInt("IS_ALLOWED"));
				feed.setUrl(rs.getString("URL"));
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return feed;
	}

	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#insertFeed(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.admin.rss.model.FeedVo)
	 */
	@Override
	public void insertFeed(ConnectionContext connCtx, FeedVo feed) throws Exception
	{
		Connection conn = null;
		StringBuffer insertSql = new StringBuffer();
		PreparedStatement insertStmt = null;
		// idx is pre-incremented before each bind, so the first placeholder is 1. The order of the
		// set calls must match the column list exactly: inserting a column means shifting every
		// later bind.
		int idx = 0;
		try
		{
			insertSql.append(" INSERT INTO RSS_FEED ");
			// IS_ALLOWED is not in the column list, so new rows take whatever the table supplies
			// for it. The caller must provide the ID; nothing here generates it.
			insertSql.append(" (ID, DOMAIN_ID, CATEGORY_ID, URL, NAME, HOMEPAGE, STATUS, IS_HIDDEN, SERVICE_TYPE, REG_TIME )");
			insertSql.append(" VALUES ");
			insertSql.append("(?,?,?,?,?,?,?,?,?,?)");
			
			conn = connCtx.getConnection();
			insertStmt = conn.prepareStatement(insertSql.toString());
			
			insertStmt.setLong(++idx, feed.getId());
			insertStmt.setInt(++idx, feed.getDomainId());
			insertStmt.setLong(++idx, feed.getCategoryId());
			insertStmt.setString(++idx, feed.getUrl());
			insertStmt.setString(++idx, feed.getName());
			insertStmt.setString(++idx, feed.getHomepage());
			insertStmt.setInt(++idx, feed.getStatus());
			insertStmt.setInt(++idx, feed.getHidden());
			insertStmt.setString(++idx, feed.getServiceType());
			insertStmt.setTimestamp(++idx, feed.getRegTime());
			
			insertStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("addFeed-SQL"+insertSql.toString());
			log.error(e.getMessage(), e);
			// Unlike most methods in this class, failures are rethrown after logging, so the
			// caller sees that the feed was not inserted.
			throw e;
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
			throw e;
		}
		finally
		{
			try
			{
				if( insertStmt != null ) insertStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#deleteFeed(com.nortedor.enview.components.dao.ConnectionContext, long)
	 */
	@Override
	public void deleteFeed(ConnectionContext connCtx, long feedId)
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		try
		{
			// Deletes only the RSS_FEED row. Entries, permissions and subscriptions of the feed
			// are removed by deleteEntryByFeed, deletePermittedGroups and deleteSubscribe, which
			// this method does not call.
			updateSql.append(" DELETE FROM RSS_FEED WHERE ID = " + feedId);
			
			conn = connCtx.getConnection();
			updateStmt = conn.prepareStatement(updateSql.toString());
			
			// Errors are only logged, so a caller cannot tell whether the row was removed. An
			// unknown ID deletes nothing, also without error.
			updateStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("removeFeed-SQL"+updateSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( updateStmt != null ) updateStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public void deletePermittedGroups(ConnectionContext connCtx, long feedId)
	{
		Connection conn = null;
		StringBuffer deleteSql = new StringBuffer();
		PreparedStatement deleteStmt = null;
		
		try
		{
			// Clears every permission row of the feed at once. insertPermittedGroup is the
			// counterpart that adds one row per group.
			deleteSql.append(" DELETE FROM RSS_FEED_PERMISSION WHERE FEED_ID = " + feedId);
			
			conn = connCtx.getConnection();
			deleteStmt = conn.prepareStatement(deleteSql.toString());
			
			deleteStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("deletePermittedGroups-SQL"+deleteSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( deleteStmt != null ) deleteStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#updateFeed(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.admin.rss.model.FeedVo)
	 */
	@Override
	public void updateFeed(ConnectionContext connCtx, FeedVo feed)
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		try
		{
			// Changes only NAME, HOMEPAGE and CATEGORY_ID. URL, STATUS, domain and flags stay as
			// stored; STATUS has its own update in receiveFeed.
			updateSql.append(" UPDATE RSS_FEED SET ");
			updateSql.append(" NAME = ?");
			updateSql.append(" , HOMEPAGE = ?");
			updateSql.append(" , CATEGORY_ID = " + feed.getCategoryId());
			updateSql.append(" WHERE ID = " + feed.getId());
			
			conn = connCtx.getConnection();
			updateStmt = conn.prepareStatement(updateSql.toString());
			
			// Only the two string values are bound. The numeric category and ID are already in the
			// SQL text, so the placeholders are just 1 and 2.
			updateStmt.setString(1, feed.getName());
			updateStmt.setString(2, feed.getHomepage());
			
			updateStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("updateFeed-SQL"+updateSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( updateStmt != null ) updateStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public void receiveFeed(ConnectionContext connCtx, FeedVo feed)
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		try
		{
			updateSql.append(" UPDATE RSS_FEED SET ");
			// Writes only STATUS from the given feed, keyed by its ID. An ID with no row updates
			// zero rows without any error.
			updateSql.append(" STATUS = "+feed.getStatus());
			updateSql.append(" WHERE ID = " + feed.getId());
			
			conn = connCtx.getConnection();
			updateStmt = conn.prepareStatement(updateSql.toString());
			
			updateStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("receiveFeed-SQL"+updateSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( updateStmt != null ) updateStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#isExistFeed(com.nortedor.enview.components.dao.ConnectionContext, long)
	 */
	@Override
	public boolean isExistFeed(ConnectionContext connCtx, long feedId)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean isExistFeed = false;
		
		try
		{
			sb.append(" SELECT * FROM RSS_FEED WHERE ID = " + feedId);
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			rs = ps.executeQuery();
			
			// Becomes true as soon as one row exists. Any failure leaves it false, which the
			// caller cannot tell apart from a missing feed.
			if( rs.next() ) isExistFeed = true;
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return isExistFeed;
	}

	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getFeedList(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.admin.rss.form.BaseForm)
	 */
	@Override
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		
		try
		{
			// No ORDER BY and no SERVICE_TYPE filter, unlike the paged overload. DOMAIN_ID,
			// IS_ALLOWED and SERVICE_TYPE are not copied into the value objects.
			sb.append(" SELECT * FROM RSS_FEED WHERE DOMAIN_ID = 0 OR DOMAIN_ID = ? ");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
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
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return feedList;
	}
	
	/**
	 * Paged listing filtered by domain, service type and an optional category and name search,
	 * with the newest REG_TIME first.
	 */
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		// The cast happens before the try, so a form that is not a FeedForm throws
		// ClassCastException to the caller instead of being logged.
		FeedForm feedListForm = (FeedForm)form;
		
		try
		{
			conn = connCtx.getConnection();
			
			// The count and page queries must carry identical filters, or the total stored in
			// PageUtil will not match the rows being paged.
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) AND SERVICE_TYPE = ? ");
			
			// A category ID of 0 or below means no category filter. The value is appended as a
			// number, so it takes no placeholder.
			if( feedListForm.getCategoryId() > 0 )
			{
				sb.append(" AND CATEGORY_ID = " + feedListForm.getCategoryId());
			}
			// A null or empty search skips the LIKE clause. The same test later decides whether
			// parameter 3 is bound, which keeps the SQL text and the binds in step.
			if( ( feedListForm.getSearchValue() != null ) && !( "".equals(feedListForm.getSearchValue()) ) )
			{
				sb.append(" AND NAME LIKE ?");
			}
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, feedListForm.getDomainId());
			ps.setString(2, feedListForm.getServiceType());
			if( ( feedListForm.getSearchValue() != null ) && !( "".equals(feedListForm.getSearchValue()) ) )
			{
				// For example, search "news" binds "%news%", which matches names containing that
				// text anywhere.
				ps.setString(3, "%" + feedListForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			if( rs.next() )
			{
				page.setTotal(rs.getInt(1));
			}
			// Closed here because ps and rs are reassigned below; the finally block closes only
			// the second pair.
			rs.close();
			ps.close();
			
			// setLength(0) reuses the buffer, so a failure from here on logs the page query rather
			// than the count.
			sb.setLength(0);
			sb.append(" SELECT r0.* FROM ( ");
			// ROW_NUMBER ranks every matching row by REG_TIME descending before the outer WHERE
			// cuts the range, so ranks stay continuous across pages.
			sb.append(" SELECT ROW_NUMBER() OVER( ORDER BY RF.REG_TIME DESC ) AS RN, RF.* FROM RSS_FEED RF WHERE ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) AND SERVICE_TYPE = ? ");
			
			if( feedListForm.getCategoryId() > 0 )
			{
				sb.append(" AND CATEGORY_ID = " + feedListForm.getCategoryId());
			}
			
			if( ( feedListForm.getSearchValue() != null ) && !( "".equals(feedListForm.getSearchValue()) ) )
			{
				sb.append(" AND NAME LIKE ?");
			}
			
			// BETWEEN is inclusive: start 11 and end 20 return ranks 11 through 20, at most ten
			// feeds. The bounds are read only after setTotal has run above.
			sb.append(" ) r0 WHERE r0.RN BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());
			
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, feedListForm.getDomainId());
			ps.setString(2, feedListForm.getServiceType());
			if( ( feedListForm.getSearchValue() != null ) && !( "".equals(feedListForm.getSearchValue()) ) )
			{
				ps.setString(3, "%" + feedListForm.getSearchValue() + "%");
			}
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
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
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return feedList;
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getMyFeedList(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.util.PageUtil, java.lang.String, com.nortedor.enhancer.admin.rss.form.BaseForm)
	 */
	@Override
	public Vector<FeedVo> getMyFeedList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		
		try
		{
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF ");
			// Counts only REQUESTED feeds of exactly the form's domain, with no domain 0 rows
			// here, that have IS_ALLOWED = 1.
			sb.append(" WHERE DOMAIN_ID=? AND SERVICE_TYPE = 'REQUESTED' AND IS_ALLOWED = 1 AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION WHERE GROUP_ID IN ( ");
			// Group chain: the user's short path gives a PRINCIPAL_ID, SECURITY_USER_GROUP maps it
			// to group principal IDs, and those groups' SHORT_PATH values are matched against
			// RSS_FEED_PERMISSION.GROUP_ID.
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL ");
			sb.append(" WHERE PRINCIPAL_TYPE = 'G' ");
			sb.append(" AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP ");
			sb.append(" WHERE USER_ID = ( ");
			// userId is matched as a SHORT_PATH, not a numeric principal ID. This innermost
			// subquery is compared with "=", so it must return at most one row.
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ?");
			sb.append(" )))) ");
			
			if( form.getCategoryId() > 0 )
			{
				sb.append(" AND CATEGORY_ID = ?");
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND NAME LIKE ?");
			}
			
			// idx tracks placeholder positions because the optional clauses shift them. For
			// example, with category 5 and a search set, the binds are domain 1, user 2, category
			// 3 and pattern 4.
			int idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			ps.setInt(++idx, form.getDomainId());
			ps.setString(++idx, userId);
			if( form.getCategoryId() > 0 )
			{
				ps.setLong(++idx, form.getCategoryId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			if( rs.next() ) page.setTotal(rs.getInt(1));
			rs.close();
			ps.close();
			
			sb.setLength(0);
			sb.append(" SELECT r0.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER( ORDER BY RF.REG_TIME DESC ) AS RN, RF.*, ");
			// Each scalar subquery returns the user's subscription STATUS or SUB_TIME for the
			// feed, or NULL when the user has no row. It expects at most one row per feed and
			// user, which subscribe() maintains by updating an existing row.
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
			
			if( form.getCategoryId() > 0 )
			{
				sb.append(" AND CATEGORY_ID = ?");
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND NAME LIKE ?");
			}
			sb.append(" ) r0 WHERE r0.RN BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());
			
			// The page query has two extra leading placeholders for the subscription subqueries,
			// so binding restarts: user, user, domain, user, then the optional category and
			// pattern.
			idx = 0;
			// The connection is fetched again from the context; the count statement was already
			// closed above.
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			ps.setString(++idx, userId);
			ps.setString(++idx, userId);
			ps.setInt(++idx, form.getDomainId());
			ps.setString(++idx, userId);
			if( form.getCategoryId() > 0 )
			{
				ps.setLong(++idx, form.getCategoryId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			
			// Hidden feeds are dropped after ROW_NUMBER paging. A page can therefore hold fewer
			// feeds than its range, and the total set earlier still counts the hidden ones.
			while( rs.next() )
			{
				// 서비스에서 필요 없는 피드는 사용자 구독 목록에서 노출되지 않도록 처리
				if( rs.getInt("IS_HIDDEN") > 0 )
					continue;
				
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
				
				// getInt returns 0 for a NULL SUBSCRIBE, so a feed the user never subscribed to
				// reads as status 0, and its SubTime is null.
				feed.setSubscribe(rs.getInt("SUBSCRIBE"));
				feed.setSubTime(rs.getTimestamp("SUBSCRIBE_TIME"));
				// DOMAIN_ID is taken from the form; the WHERE clause already requires the row's
				// DOMAIN_ID to equal it.
				feed.setDomainId(form.getDomainId());
				
				feedList.add(feed);
			}
		}
		catch( SQLException e )
		{
			// The failing SQL goes to standard output here, while the exception itself goes to the
			// log.
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return feedList;
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#deleteEntryByFeed(com.nortedor.enview.components.dao.ConnectionContext, long)
	 */
	@Override
	public void deleteEntryByFeed(ConnectionContext connCtx, long feedId)
	{
		Connection conn = null;
		StringBuffer deleteSql = new StringBuffer();
		PreparedStatement deleteStmt = null;
		try
		{
			// Removes every entry of the feed, whatever its status. Entries of other feeds are
			// untouched.
			deleteSql.append(" DELETE FROM RSS_ENTRY WHERE FEED_ID =" + feedId);
			
			conn = connCtx.getConnection();
			deleteStmt = conn.prepareStatement(deleteSql.toString());
			
			deleteStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("removeEntryByFeed-SQL"+deleteSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( deleteStmt != null ) deleteStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getMyEntryList(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.util.PageUtil, java.lang.String, com.nortedor.enhancer.admin.rss.form.BaseForm)
	 */
	@Override
	public Vector<EntryVo> getMyEntryList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		
		try
		{
			// Counts entries of allowed feeds in the form's domain that the user subscribes to
			// with RFS.STATUS = 1, the value subscribe() writes. The feed must also be granted to
			// one of the user's groups.
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			// The join matches subscriptions only on FEED_ID; the user restriction comes from
			// RFS.USER_ID in the WHERE clause.
			sb.append(" JOIN RSS_FEED_SUBSCRIBE RFS ON RFS.FEED_ID = RE.FEED_ID");
			sb.append(" WHERE RF.DOMAIN_ID = ? AND RF.IS_ALLOWED = 1 AND RFS.STATUS = 1 AND RFS.USER_ID = ? AND RFS.FEED_ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION ");
			sb.append(" WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ? ");
			sb.append(" ) ) ) )");
			
			if( form.getCategoryId() > 0 )
			{
				// The category, feed and status filters are appended as numbers. The only
				// placeholders after the three fixed ones are therefore the two search patterns,
				// at positions 4 and 5.
				sb.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}
			if( form.getFeedId() > 0 )
			{
				sb.append(" AND RF.ID = ").append(form.getFeedId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}
			// A status of -1 or below means any entry status, while 0 and up restrict RE.STATUS to
			// that exact value.
			if( form.getStatus() > -1 )
			{
				sb.append(" AND RE.STATUS = ").append(form.getStatus());
			}
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			ps.setInt(1, form.getDomainId());
			ps.setString(2, userId);
			ps.setString(3, userId);
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(4, "%"+form.getSearchValue()+"%");
				ps.setString(5, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			if( rs.next() ) page.setTotal(rs.getInt(1));
			rs.close();
			ps.close();
			
			sb.setLength(0);
			sb.append(" SELECT r0.* FROM ( ");
			// Newest UPD_TIME first. Only RE.* is selected, so feed and subscription columns are
			// not in the rows mapped below.
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY RE.UPD_TIME DESC) AS RN, RE.* FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			sb.append(" JOIN RSS_FEED_SUBSCRIBE RFS ON RFS.FEED_ID = RE.FEED_ID");
			sb.append(" WHERE RF.DOMAIN_ID = ? AND RF.IS_ALLOWED = 1 AND RFS.STATUS = 1 AND RFS.USER_ID = ? AND RFS.FEED_ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION ");
			sb.append(" WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ?");
			sb.append(" ) ) ) )");
			
			if( form.getCategoryId() > 0 )
			{
				sb.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}
			if( form.getFeedId() > 0 )
			{
				sb.append(" AND RF.ID = ").append(form.getFeedId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}
			if( form.getStatus() > -1 )
			{
				sb.append(" AND RE.STATUS = ").append(form.getStatus());
			}
			sb.append(" ) r0 WHERE r0.RN BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());
			
			// Same connection source as the count; the count's statement and result set were
			// closed just above.
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			ps.setInt(1, form.getDomainId());
			ps.setString(2, userId);
			ps.setString(3, userId);
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(4, "%"+form.getSearchValue()+"%");
				ps.setString(5, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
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
		}
		catch( SQLException e )
		{
			// The failing SQL is printed to standard output before the exception is logged, in
			// both catch branches.
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return entryList;
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getServiceEntryList(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.util.PageUtil, com.nortedor.enhancer.admin.rss.form.BaseForm)
	 */
	@Override
	public Vector<EntryVo> getServiceEntryList(ConnectionContext connCtx, PageUtil page, BaseForm form) throws Exception
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		
		try
		{
			// Counts entries with RE.STATUS = 1 from SERVICE feeds of domain 0 or the form's
			// domain. No user, subscription or permission check applies here.
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) ");
			sb.append(" AND RF.SERVICE_TYPE = 'SERVICE' ");
			sb.append(" AND RE.STATUS = 1 ");
			
			if( form.getCategoryId() > 0 )
			{
				sb.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			// The search patterns sit at positions 2 and 3 because the category ID is appended as
			// text, not bound.
			ps.setInt(1, form.getDomainId());
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(2, "%"+form.getSearchValue()+"%");
				ps.setString(3, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			if( rs.next() )
			{
				page.setTotal(rs.getInt(1));
			}
			rs.close();
			ps.close();
			
			sb.setLength(0);
			sb.append(" SELECT r0.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY RE.UPD_TIME DESC) AS RN, RE.* FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) ");
			sb.append(" AND RF.SERVICE_TYPE = 'SERVICE' ");
			sb.append(" AND RE.STATUS = 1 ");
			
			if( form.getCategoryId() > 0 )
			{
				sb.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}
			sb.append(" ) r0 WHERE r0.RN BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			ps.setInt(1, form.getDomainId());
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(2, "%"+form.getSearchValue()+"%");
				ps.setString(3, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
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
		}
		catch( SQLException e )
		{
			// Although the method declares throws Exception, failures stop here, and the entries
			// read so far are returned.
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return entryList;
	}
	
	@Override
	public Vector<PermittedVo> getPermittedList(ConnectionContext connCtx,
			BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<PermittedVo> groupList = new Vector<PermittedVo>();
		
		try
		{
			// Joins each permission row to its group principal by SHORT_PATH. A row is left out if
			// its group is missing, is not type 'G', or lies outside domain 0 and the form's
			// domain.
			sb.append(" SELECT RFP.FEED_ID, RFP.GROUP_ID, RFP.IS_PERMITTED, SP.PRINCIPAL_NAME AS GROUP_NAME FROM RSS_FEED_PERMISSION RFP ");
			sb.append(" JOIN SECURITY_PRINCIPAL SP ON SP.SHORT_PATH = RFP.GROUP_ID AND SP.PRINCIPAL_TYPE = 'G' ");
			sb.append(" WHERE ( SP.DOMAIN_ID = 0 OR SP.DOMAIN_Id = ? ) AND RFP.FEED_ID = ?");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			// The feed ID comes from the form, so the form's feed ID must be set before calling.
			ps.setLong(2, form.getFeedId());
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
				PermittedVo group = new PermittedVo();
				group.setFeedId(rs.getLong("FEED_ID"));
				group.setGroupId(rs.getString("GROUP_ID"));
				// IS_PERMITTED is read with getBoolean. insertPermittedGroup does not write this
				// column, so new rows carry whatever the table supplies.
				group.setPermitted(rs.getBoolean("IS_PERMITTED"));
				group.setGroupName(rs.getString("GROUP_NAME"));
				groupList.add(group);
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return groupList;
	}

	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#insertPermittedGroup(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.admin.rss.model.PermittedVo)
	 */
	@Override
	public void insertPermittedGroup(ConnectionContext connCtx,
			PermittedVo permitted) throws Exception
	{
		Connection conn = null;
		StringBuffer insertSql = new StringBuffer();
		PreparedStatement insertStmt = null;
		try
		{
			// The feed ID goes into the text as a number, and the group short path is the single
			// placeholder. No duplicate check is made here, and any failure is rethrown.
			insertSql.append(" INSERT INTO RSS_FEED_PERMISSION (FEED_ID, GROUP_ID) VALUES (").append(permitted.getFeedId())
				.append(", ?)");
			
			conn = connCtx.getConnection();
			insertStmt = conn.prepareStatement(insertSql.toString());
			insertStmt.setString(1, permitted.getGroupId());
			
			insertStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("addPermittedGroup-SQL"+insertSql.toString());
			log.error(e.getMessage(), e);
			throw e;
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
			throw e;
		}
		finally
		{
			try
			{
				if( insertStmt != null ) insertStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	public void modifyPermittedGroup(ConnectionContext connCtx,
			PermittedVo permittedGroup)
	{
		
	}

	public void changePermittedGroup(ConnectionContext connCtx, long feedId,
			String permittedGroupId)
	{
		
	}

	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getPermittedGroupNames(com.nortedor.enview.components.dao.ConnectionContext, long)
	 */
	@Override
	public String getPermittedGroupNames(ConnectionContext connCtx,
			long permittedId)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Returns an empty string, not null, when the feed has no groups or when the query fails.
		String groupNames = "";
		
		try
		{
			// permittedId is used as a FEED_ID. With no ORDER BY, the order of names is whatever
			// the database returns.
			sb.append(" SELECT PRINCIPAL_NAME FROM SECURITY_PRINCIPAL WHERE SHORT_PATH IN (SELECT GROUP_ID FROM RSS_FEED_PERMISSION WHERE FEED_ID = ").append(permittedId).append(")");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			boolean isExist = false;
			while( rs.next() )
			{
				isExist = true;
				// Every name gets a leading ", ". For example, names A and B build ", A, B", which
				// substring(2) trims to "A, B".
				groupNames += ", "+rs.getString(1);
			}
			
			if( isExist )
			{
				groupNames = groupNames.substring(2);
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return groupNames;
	}

	@Override
	public String getRequestUserName(ConnectionContext connCtx, long feedId)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Returns an empty string when there is no request row, no matching user, or a failure.
		String userName = "";
		
		try
		{
			// The subquery is compared with "=", so it must yield at most one USER_ID. If several
			// users requested the same feed, the database raises an error, which is logged, and ""
			// is returned.
			sb.append(" SELECT NM_KOR FROM USERPASS WHERE USER_ID = (SELECT USER_ID FROM RSS_FEED_REQUEST WHERE FEED_ID = ").append(feedId).append(")");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			rs = ps.executeQuery();
			
			if( rs.next() )
			{
				userName = rs.getString(1);
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return userName;
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#insertRequest(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.admin.rss.model.FeedRequestVo)
	 */
	@Override
	public void insertRequest(ConnectionContext connCtx,
			FeedRequestVo feedRequest) throws Exception
	{
		Connection conn = null;
		StringBuffer insertSql = new StringBuffer();
		PreparedStatement insertStmt = null;
		try
		{
			insertSql.append(" INSERT INTO RSS_FEED_REQUEST (FEED_ID, USER_ID) ");
			insertSql.append(" VALUES ");
			// The feed ID is appended as a number and the user ID is bound. A failure is rethrown
			// after logging.
			insertSql.append(" ( ").append(feedRequest.getFeedId()).append(", ?) ");
			
			conn = connCtx.getConnection();
			insertStmt = conn.prepareStatement(insertSql.toString());
			insertStmt.setString(1, feedRequest.getUserId());
			
			insertStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(insertSql.toString());
			log.error(e.getMessage(), e);
			throw e;
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
			throw e;
		}
		finally
		{
			try
			{
				if( insertStmt != null ) insertStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public void insertRequestFeed(ConnectionContext connCtx, FeedVo feed, String userId)
	{
		Connection conn = null;
		StringBuffer insertSql = new StringBuffer();
		PreparedStatement insertStmt = null;
		try
		{
			insertSql.append(" INSERT INTO RSS_FEED ");
			// No DOMAIN_ID, SERVICE_TYPE or IS_ALLOWED is written, leaving them to the table.
			// Failures are only logged, so the caller is not told when the row was not created.
			insertSql.append(" (ID, URL, NAME, HOMEPAGE, STATUS, IS_HIDDEN, REG_TIME, CATEGORY_ID )");
			insertSql.append(" VALUES ");
			insertSql.append("(?,?,?,?,?,?,?,?)");
			
			conn = connCtx.getConnection();
			insertStmt = conn.prepareStatement(insertSql.toString());
			
			insertStmt.setLong(1, feed.getId());
			insertStmt.setString(2, feed.getUrl());
			insertStmt.setString(3, feed.getName());
			insertStmt.setString(4, feed.getHomepage());
			insertStmt.setInt(5, feed.getStatus());
			insertStmt.setInt(6, feed.getHidden());
			insertStmt.setTimestamp(7, feed.getRegTime());
			insertStmt.setLong(8, feed.getCategoryId());
			
			insertStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("addFeed-SQL"+insertSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( insertStmt != null ) insertStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#deleteRequest(com.nortedor.enview.components.dao.ConnectionContext, long, java.lang.String)
	 */
	@Override
	public int deleteRequest(ConnectionContext connCtx, long feedId, String userId)
	{
		Connection conn = null;
		StringBuffer deleteSql = new StringBuffer();
		PreparedStatement deleteStmt = null;
				
		try
		{
			deleteSql.append(" DELETE FROM RSS_FEED_REQUEST ");
			// Removes the feed's request row only when this user made it.
			deleteSql.append(" WHERE FEED_ID = ").append(feedId).append(" AND USER_ID = ?");
			
			conn = connCtx.getConnection();
			deleteStmt = conn.prepareStatement(deleteSql.toString());
			deleteStmt.setString(1, userId);
			
			// Returns the number of rows deleted, 0 when this user made no request for the feed.
			// The finally block still closes the statement before the value leaves the method.
			return deleteStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(deleteSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( deleteStmt != null ) deleteStmt.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		// Reached only after a caught failure, so a 0 result can mean either nothing matched or an
		// error.
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getMyRequestFeedList(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.util.PageUtil, java.lang.String, com.nortedor.enhancer.admin.rss.form.BaseForm)
	 */
	@Override
	public Vector<FeedVo> getMyRequestFeedList(ConnectionContext connCtx,
			PageUtil page, String userId, BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		
		try
		{
			// The SERVICE_TYPE literal is built from the enum constant's toString and placed in
			// the text, not bound, so it adds no placeholder.
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE ( RF.DOMAIN_ID = 0 OR RF.DOMAIN_ID = ? ) AND RF.SERVICE_TYPE = '")
				.append(FeedForm.SERVICE_TYPE.REQUESTED.toString())
				.append("' ");
			sb.append(" AND RF.ID IN ( ");
			// Selects the feeds this user requested through RSS_FEED_REQUEST. Unlike
			// getMyFeedList, no IS_ALLOWED or group check applies, so a feed appears whatever its
			// IS_ALLOWED value.
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ?");
			sb.append(" ) ");
			
			if( form.getCategoryId() > 0 )
			{
				sb.append(" AND CATEGORY_ID = ?");
			}
			
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND NAME LIKE ?");
			}
			
			// Same shifting-index scheme as getMyFeedList: domain 1, user 2, then category and
			// pattern only when present.
			int idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			ps.setInt(++idx, form.getDomainId());
			ps.setString(++idx, userId);
			if( form.getCategoryId() > 0 )
			{
				ps.setLong(++idx, form.getCategoryId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			
			if( rs.next() )
			{
				page.setTotal(rs.getInt(1));
			}
			rs.close();
			ps.close();
			
			
			
			sb.setLength(0);
			sb.append(" SELECT r0.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER( ORDER BY REG_TIME DESC ) AS RN, RF.* ");
			sb.append(" FROM RSS_FEED RF WHERE ( RF.DOMAIN_ID = 0 OR RF.DOMAIN_ID = ? ) AND RF.SERVICE_TYPE = '")
				.append(FeedForm.SERVICE_TYPE.REQUESTED.toString())
				.append("' ");
			
			sb.append(" AND RF.ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ?");
			sb.append(" ) ");

			if( form.getCategoryId() > 0 )
			{
				sb.append(" AND CATEGORY_ID = ?");
			}
			
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				sb.append(" AND NAME LIKE ?");
			}
			sb.append(" ) r0 WHERE r0.RN BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());
			
			idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			ps.setInt(++idx, form.getDomainId());
			ps.setString(++idx, userId);
			if( form.getCategoryId() > 0 )
			{
				ps.setLong(++idx, form.getCategoryId());
			}
			if( ( form.getSearchValue() != null ) && !( "".equals(form.getSearchValue()) ) )
			{
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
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
				// DOMAIN_ID is read from the row, so it can be 0 as well as the form's domain.
				feed.setDomainId(rs.getInt("DOMAIN_ID"));
				feedList.add(feed);
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return feedList;
	}
	
	/* (non-Javadoc)
	 * @see com.nortedor.enhancer.rss.dao.RssManagerDAO#getGroupList(com.nortedor.enview.components.dao.ConnectionContext, com.nortedor.enhancer.admin.rss.form.BaseForm)
	 */
	@Override
	public Vector<GroupVo> getGroupList(ConnectionContext connCtx, BaseForm form)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<GroupVo> groupList = new Vector<GroupVo>();
		
		try
		{
			// Lists the group principals of domain 0 and the form's domain. The columns are read
			// by position, so this SELECT order must stay. SHORT_PATH becomes the group ID, the
			// same value stored in RSS_FEED_PERMISSION.GROUP_ID.
			sb.append(" SELECT PRINCIPAL_ID, PRINCIPAL_NAME, SHORT_PATH FROM SECURITY_PRINCIPAL WHERE ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) AND PRINCIPAL_TYPE = 'G'");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
				GroupVo group = new GroupVo();
				group.setPrincipalId(rs.getLong(1));
				group.setGroupName(rs.getString(2));
				group.setGroupId(rs.getString(3));
				groupList.add(group);
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return groupList;
	}
	
	@Override
	public Vector<GroupVo> getGroupList(ConnectionContext connCtx, String userId, BaseForm form) throws Exception
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<GroupVo> groupList = new Vector<GroupVo>();
		
		try
		{
			// Lists only the groups of exactly the form's domain that the user, given by short
			// path, belongs to. Unlike the other overload, failures are rethrown.
			sb.append(" SELECT PRINCIPAL_ID, PRINCIPAL_NAME, SHORT_PATH FROM SECURITY_PRINCIPAL ");
			sb.append(" WHERE PRINCIPAL_TYPE = 'G' AND DOMAIN_ID = ? ");
			sb.append(" AND PRINCIPAL_ID IN (SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ");
			sb.append(" (SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL SP WHERE SHORT_PATH = ? ) )");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			ps.setString(2, userId);
			
			rs = ps.executeQuery();
			
			while( rs.next() )
			{
				GroupVo group = new GroupVo();
				group.setPrincipalId(rs.getLong(1));
				group.setGroupName(rs.getString(2));
				group.setGroupId(rs.getString(3));
				groupList.add(group);
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
			throw e;
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
			throw e;
		}
		finally
		{
			try
			{
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch (Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		
		return groupList;
	}

	
	@Override
	public void failSubscribe( ConnectionContext connCtx, long feedId )
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		
		try
		{
			// Sets STATUS to 3 on every user's subscription to the feed. No row is left at 1, so
			// getMyEntryList stops listing the feed's entries.
			updateSql.append(" UPDATE RSS_FEED_SUBSCRIBE SET STATUS = 3");
			updateSql.append( " WHERE FEED_ID = " + feedId );
			
			conn = connCtx.getConnection();
			updateStmt = conn.prepareStatement(updateSql.toString());
			updateStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(updateSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( updateStmt != null ) updateStmt.close();
			}
			catch( Exception e )
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	@Override
	public void deleteSubscribe( ConnectionContext connCtx, long feedId )
	{
		Connection conn = null;
		StringBuffer deleteSql = new StringBuffer();
		PreparedStatement deleteStmt = null;
				
		try
		{
			// Removes the subscriptions of every user for the feed, not just one user's.
			deleteSql.append(" DELETE FROM RSS_FEED_SUBSCRIBE ");
			deleteSql.append( " WHERE FEED_ID = " + feedId );
			
			conn = connCtx.getConnection();
			
			deleteStmt = conn.prepareStatement(deleteSql.toString());
			
			deleteStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(deleteSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( deleteStmt != null ) deleteStmt.close();
			}
			catch( Exception e )
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	@Override
	public void subscribe(ConnectionContext connCtx, long feedId, String userId)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		StringBuffer insertSql = new StringBuffer();
		PreparedStatement insertStmt = null;
		// A single timestamp is taken before any query and becomes SUB_TIME in whichever branch
		// runs.
		Timestamp currentTime = new Timestamp(System.currentTimeMillis());
		
		try
		{
			conn = connCtx.getConnection();
			// The count decides between insert and update, so repeated calls for the same feed and
			// user keep a single row.
			sb.append(" SELECT COUNT(*) FROM RSS_FEED_SUBSCRIBE WHERE FEED_ID = ? AND USER_ID =? ");
			
			ps = conn.prepareStatement(sb.toString());
			ps.setLong(1, feedId);
			ps.setString(2, userId);
			rs = ps.executeQuery();
			if( rs.next() )
			{
				// No row yet: insert one with STATUS 1 and the current time.
				if( rs.getInt(1) == 0 )
				{
					insertSql.append(" INSERT INTO RSS_FEED_SUBSCRIBE (FEED_ID, USER_ID, STATUS, SUB_TIME) ");
					insertSql.append(" VALUES (?,?,?,?) ");
					
					insertStmt = conn.prepareStatement(insertSql.toString());
					
					insertStmt.setLong(1, feedId);
					insertStmt.setString(2, userId);
					insertStmt.setInt(3, 1);
					insertStmt.setTimestamp(4, currentTime);
					
					insertStmt.executeUpdate();
				}
				else
				{
					// An existing row, whatever its status (for example 2 after cancelSubscribe or
					// 3 after failSubscribe), goes back to STATUS 1 with a fresh SUB_TIME.
					updateSql.append(" UPDATE RSS_FEED_SUBSCRIBE SET STATUS = ?, SUB_TIME = ? ");
					updateSql.append(" WHERE FEED_ID = ? AND USER_ID = ? ");
					
					updateStmt = conn.prepareStatement(updateSql.toString());
					
					updateStmt.setInt(1, 1);
					updateStmt.setTimestamp(2, currentTime);
					updateStmt.setLong(3, feedId);
					updateStmt.setString(4, userId);
					
					updateStmt.executeUpdate();
				}
			}
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				// Closes every statement this method may have opened; a null handle means that
				// branch never ran.
				if( updateStmt != null ) updateStmt.close();
				if( insertStmt != null ) insertStmt.close();
				if( rs != null ) rs.close();
				if( ps != null ) ps.close();
			}
			catch( Exception e )
			{
				log.error(e.getMessage(), e);
			}
		}
	}
	
	@Override
	public void cancelSubscribe(ConnectionContext connCtx, long feedId, String userId)
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		
		try
		{
			// Keeps the row and sets STATUS 2, so a later subscribe() updates it instead of
			// inserting. A user with no row is unaffected, and no error is raised.
			updateSql.append(" UPDATE RSS_FEED_SUBSCRIBE SET STATUS = 2 ");
			updateSql.append(" WHERE FEED_ID = ? AND USER_ID = ? ");
			
			conn = connCtx.getConnection();
			updateStmt = conn.prepareStatement(updateSql.toString());
			
			updateStmt.setLong(1, feedId);
			updateStmt.setString(2, userId);
			
			updateStmt.executeUpdate();
		}
		catch( SQLException e )
		{
			log.error("SQL에 문제가 있습니다.");
			log.error(updateSql.toString());
			log.error(e.getMessage(), e);
		}
		catch( Exception e )
		{
			log.error(e.getMessage(), e);
		}
		finally
		{
			try
			{
				if( updateStmt != null ) updateStmt.close();
			}
			catch( Exception e )
			{
				log.error(e.getMessage(), e);
			}
		}
	}
}
