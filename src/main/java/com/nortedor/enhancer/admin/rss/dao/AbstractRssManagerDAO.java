/*
 * Reads and writes the RSS admin tables: categories, feeds, feed entries, per-group feed
 * permissions, feed requests and security groups. Each method builds its SQL in a StringBuffer,
 * takes the Connection from the given ConnectionContext, runs one or more PreparedStatements and
 * maps rows onto value objects. The statement and result set are closed in finally, but the
 * connection is left to the context. Paged list methods run a COUNT query that sets the page
 * total, then a ROW_NUMBER query limited to the page's start and end rows. Nearly every method
 * logs errors and returns its default, except insertPermittedGroup and the user-based
 * getGroupList, which rethrow.
 */
package com.nortedor.enhancer.admin.rss.dao;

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
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;

/**
 * Methods keep their working state in locals and take the connection from each call's
 * ConnectionContext. The only instance field besides the static logger is lobHandler.
 */
public class AbstractRssManagerDAO extends StandardDaoSupport implements RssManagerDAO {
	
	private static final Log log = LogFactory.getLog(AbstractRssManagerDAO.class);
	/**
	 * Set to a DefaultLobHandler by the constructor. It is protected, so subclasses can read or
	 * replace it.
	 */
	protected LobHandler lobHandler;
	
	public AbstractRssManagerDAO() {
		this.lobHandler = new DefaultLobHandler();
	}

	/**
	 * The ID is supplied by the caller inside the vo, and this insert does not generate one. Any
	 * failure is logged and swallowed, so the caller cannot tell whether the row was written.
	 */
	public void insertCategory(ConnectionContext connCtx, CategoryVo category) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" INSERT INTO RSS_CATEGORY (ID, DOMAIN_ID, PARENT_ID, NAME, DESCRIPTION) VALUES ");
			sb.append(" ( ?, ?, ?, ?, ? ) ");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			// Binds by position in the order of the column list: ID, DOMAIN_ID, PARENT_ID, NAME,
			// DESCRIPTION.
			ps.setLong(1, category.getId());
			ps.setInt(2, category.getDomainId());
			ps.setLong(3, category.getParentId());
			ps.setString(4, category.getName());
			ps.setString(5, category.getDescription());
			ps.executeUpdate();
		} catch (SQLException e) {
			// SQL failures log the statement text before the message and stack trace, while other
			// exceptions log only the latter. Every method below repeats this pattern.
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			// Only the statement is closed here. The Connection belongs to connCtx and stays open.
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * The long id is concatenated into the text, so the WHERE clause always holds a plain number.
	 * Only the category row is deleted, and feeds that still refer to it through CATEGORY_ID are
	 * left unchanged.
	 */
	public void deleteCategory(ConnectionContext connCtx, long cateId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" DELETE FROM RSS_CATEGORY ");
			sb.append(" WHERE ID = " + cateId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Changes only parent, name and description. ID and DOMAIN_ID keep their stored values, and
	 * the row is chosen by the vo's id.
	 */
	public void updateCategory(ConnectionContext connCtx, CategoryVo category) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_CATEGORY SET PARENT_ID = ?, NAME = ?, DESCRIPTION = ? ");
			sb.append(" WHERE ID = " + category.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setLong(1, category.getParentId());
			ps.setString(2, category.getName());
			ps.setString(3, category.getDescription());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Returns every visible category in ascending ID order. The vos carry id, parent, name and
	 * description, but no domain id or domain name. On failure the list holds whatever rows were
	 * read before the error.
	 */
	public Vector<CategoryVo> getCategoryList(ConnectionContext connCtx, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
		try {
			sb.append(" SELECT * FROM RSS_CATEGORY ");
			// A user with neither the admin nor the manager role sees only shared categories
			// (domain 0) and their own domain. For example, domain 5 yields WHERE DOMAIN_ID= 0 OR
			// DOMAIN_ID = 5. Admins and managers get no WHERE clause at all. A null user throws
			// NullPointerException inside the try, which is logged, and an empty list comes back.
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())
				sb.append(" WHERE DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId());
			sb.append(" ORDER BY ID ASC ");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
				CategoryVo category = new CategoryVo();
				category.setId(rs.getLong("ID"));
				category.setParentId(rs.getLong("PARENT_ID"));
				category.setName(rs.getString("NAME"));
				category.setDescription(rs.getString("DESCRIPTION"));				
				categoryList.add(category);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return categoryList;		
	}
	
	/**
	 * Paged form of the category list, joined to DOMAIN_LANG for the domain name in the form's
	 * language. A category whose domain has no DOMAIN_LANG row for that LANG_KND is neither
	 * counted nor listed. The count query and the page query must keep identical filters, or page
	 * totals and page contents will disagree.
	 */
	public Vector<CategoryVo> getCategorylist(ConnectionContext connCtx, PageUtil page, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
		try {
			sb.append(" SELECT COUNT(*) FROM RSS_CATEGORY a ");
			sb.append(" JOIN DOMAIN_LANG b ON a.DOMAIN_Id = b.DOMAIN_ID ");
			// LANG_KND is always parameter 1, so the optional name search is parameter 2. The test
			// at 170 and the one at 176 must stay identical, or the statement will have an unbound
			// or missing parameter.
			sb.append(" WHERE b.LANG_KND=? ");
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())			
				sb.append(" AND ( a.DOMAIN_ID= 0 OR a.DOMAIN_ID = " + form.getDomainId() + ") ");
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, form.getLangKnd());
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				// The search value is wrapped in % on both sides, so "news" matches any name that
				// contains it anywhere.
				ps.setString(2, "%" + form.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			// The total is stored on the page before the page's start and end rows are read for
			// the second query.
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			rs.close();
			ps.close();
			// The buffer is reused, so if the page query fails, the catch logs the page query text
			// rather than the count query.
			sb.setLength(0);
			sb.append(" SELECT r0.* FROM ( ");
			// The filtered rows are numbered from 1 in ascending ID order, and the outer query
			// keeps only the requested slice.
			sb.append(" SELECT ROW_NUMBER() OVER( ORDER BY ID ASC ) AS RN, a.ID, b.DOMAIN_ID, a.PARENT_ID, a.NAME, a.DESCRIPTION, b.DOMAIN_NM FROM RSS_CATEGORY a ");
			sb.append(" JOIN DOMAIN_LANG b ON a.DOMAIN_Id = b.DOMAIN_ID ");
			sb.append(" WHERE b.LANG_KND=? ");
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())			
				sb.append(" AND ( a.DOMAIN_ID= 0 OR a.DOMAIN_ID = " + form.getDomainId() + ") ");
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}
			// BETWEEN includes both ends. With start row 11 and end row 20, rows 11 through 20
			// come back, at most ten of them.
			sb.append(" ) r0 WHERE r0.RN BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, form.getLangKnd());
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(2, "%" + form.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				CategoryVo category = new CategoryVo();
				category.setId(rs.getLong("ID"));
				category.setDomainId(rs.getInt("DOMAIN_ID"));
				category.setParentId(rs.getLong("PARENT_ID"));
				category.setName(rs.getString("NAME"));
				category.setDescription(rs.getString("DESCRIPTION"));
				category.setDomainNm(rs.getString("DOMAIN_NM"));
				categoryList.add(category);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return categoryList;
	}

	/**
	 * Always limits to domain 0 and the form's domain, whatever the user's role. The LANG_KND
	 * condition sits in the inner join's ON clause, so only categories whose domain has a name in
	 * that language appear. Although the method declares Exception, errors are logged and the rows
	 * read so far are returned.
	 */
	public Vector<CategoryVo> getCategoryListByDomain(ConnectionContext connCtx, BaseForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();
		try {
			sb.append(" SELECT a.ID, b.DOMAIN_ID, a.PARENT_ID, a.NAME, a.DESCRIPTION, b.DOMAIN_NM FROM RSS_CATEGORY a ");
			sb.append(" JOIN DOMAIN_LANG b ON a.DOMAIN_Id = b.DOMAIN_ID AND b.LANG_KND=?");
			sb.append(" WHERE  a.DOMAIN_ID= 0 OR a.DOMAIN_ID = " + form.getDomainId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, form.getLangKnd());
			rs = ps.executeQuery();
			while(rs.next()) {
				CategoryVo category = new CategoryVo();
				category.setId(rs.getLong("ID"));
				category.setDomainId(rs.getInt("DOMAIN_ID"));				
				category.setParentId(rs.getLong("PARENT_ID"));
				category.setName(rs.getString("NAME"));
				category.setDescription(rs.getString("DESCRIPTION"));
				category.setDomainNm(rs.getString("DOMAIN_NM"));
				categoryList.add(category);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}	
		return categoryList;
	}
	
	/**
	 * Returns null when no feed has this id or when the query fails. The category name comes from
	 * a second query on the same connection while this result set is still open. That name is ""
	 * if the category row is missing.
	 */
	public FeedVo getFeed(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		FeedVo feed = null;
		try {
			sb.append(" SELECT * FROM RSS_FEED WHERE ID = " + feedId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			if (rs.next()) {
				feed = new FeedVo();
				feed.setId(rs.getLong("ID"));
				feed.setDomainId(rs.getInt("DOMAIN_ID"));
				feed.setCategoryId(rs.getLong("CATEGORY_ID"));
				feed.setUrl(rs.getString("URL"));
				feed.setName(rs.getString("NAME"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setServiceType(rs.getString("SERVICE_TYPE"));
				feed.setIsAllowed(rs.getInt("IS_ALLOWED"));				
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				feed.setCategoryName(getCategoryName(connCtx, rs.getLong("CATEGORY_ID")));
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return feed;
	}

	/**
	 * Parameters are bound with a pre-incremented index in the same order as the column list. A
	 * new column needs its ? and its set call at the matching position. The feed ID comes from the
	 * caller.
	 */
	public void insertFeed(ConnectionContext connCtx, FeedVo feed) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" INSERT INTO RSS_FEED ");
			sb.append(" (ID, DOMAIN_ID, CATEGORY_ID, URL, NAME, HOMEPAGE, STATUS, IS_HIDDEN,  SERVICE_TYPE, IS_ALLOWED, REG_TIME )");
			sb.append(" VALUES ");
			sb.append("(?,?,?,?,?,?,?,?,?,?,?)");
			conn = connCtx.getConnection();
			int idx = 0;
			ps = conn.prepareStatement(sb.toString());
			ps.setLong(++idx,feed.getId());
			ps.setInt(++idx,feed.getDomainId());
			ps.setLong(++idx,feed.getCategoryId());
			ps.setString(++idx, feed.getUrl());
			ps.setString(++idx, feed.getName());
			ps.setString(++idx, feed.getHomepage());
			ps.setInt(++idx, feed.getStatus());
			ps.setInt(++idx, feed.getHidden());
			ps.setString(++idx, feed.getServiceType());
			ps.setInt(++idx, feed.getIsAllowed());			
			ps.setTimestamp(++idx, feed.getRegTime());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("addFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Deletes only the RSS_FEED row. Entries, permissions and requests keyed by the same feed id
	 * are removed separately by deleteEntryByFeed, deletePermittedGroups and deleteRequest.
	 */
	public void deleteFeed(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" DELETE FROM RSS_FEED WHERE ID = " + feedId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("removeFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * The numeric fields are concatenated into the text, and URL, NAME and HOMEPAGE are bound as
	 * parameters 1 to 3. SERVICE_TYPE, IS_ALLOWED and REG_TIME keep their stored values.
	 */
	public void updateFeed(ConnectionContext connCtx, FeedVo feed) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_FEED SET ");
			sb.append(" DOMAIN_ID = " + feed.getDomainId());
			sb.append(" , URL = ?");
			sb.append(" , NAME = ?");
			sb.append(" , HOMEPAGE = ?");
			sb.append(" , STATUS = " + feed.getStatus());
			sb.append(" , IS_HIDDEN = " + feed.getHidden());
			sb.append(" , CATEGORY_ID = " + feed.getCategoryId());
			sb.append(" WHERE ID = " + feed.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, feed.getUrl());
			ps.setString(2, feed.getName());
			ps.setString(3, feed.getHomepage());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("updateFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Writes only STATUS for the feed's id. Every other column is untouched.
	 */
	public void setFeedStatus(ConnectionContext connCtx, FeedVo feed) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_FEED SET ");
			sb.append(" STATUS = " + feed.getStatus());
			sb.append(" WHERE ID = " + feed.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("updateFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}		
	}
	
	/**
	 * Changes only the feed's CATEGORY_ID. Although the method declares Exception, failures are
	 * logged and not passed on.
	 */
	public void updateRequestFeed(ConnectionContext connCtx, FeedVo feed) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_FEED SET ");
			sb.append(" CATEGORY_ID = " + feed.getCategoryId());
			sb.append(" WHERE ID = " + feed.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("updateFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * IS_ALLOWED stores the ordinal of FeedForm.ALLOWED.accept, that is, its position in the enum.
	 * Reordering or inserting constants in that enum changes what the stored numbers mean. Only
	 * the vo's id is read.
	 */
	public void acceptFeed(ConnectionContext connCtx, FeedVo feed) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_FEED SET ");
			sb.append(" IS_ALLOWED = "+ FeedForm.ALLOWED.accept.ordinal());
			sb.append(" WHERE ID = " + feed.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("receiveFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Same as acceptFeed, except that it stores the ordinal of acceptCancel.
	 */
	public void acceptCancelFeed(ConnectionContext connCtx, FeedVo feed) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_FEED SET ");
			sb.append(" IS_ALLOWED = "+ FeedForm.ALLOWED.acceptCancel.ordinal());
			sb.append(" WHERE ID = " + feed.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("receiveFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Same as acceptFeed, except that it stores the ordinal of deny.
	 */
	public void denyFeed(ConnectionContext connCtx, FeedVo feed) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_FEED SET ");
			sb.append(" IS_ALLOWED = "+ FeedForm.ALLOWED.deny.ordinal());
			sb.append(" WHERE ID = " + feed.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("receiveFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Returns true when at least one row has this id. It returns false both for no row and for any
	 * error, so a failed query looks the same as a missing feed.
	 */
	public boolean isExistFeed(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean isExistFeed = false;
		try {
			sb.append(" SELECT * FROM RSS_FEED WHERE ID = " + feedId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			if (rs.next()) isExistFeed = true;
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return isExistFeed;
	}

	/**
	 * Loads every feed with no filter and no ORDER BY, and it does not set the domain id on the
	 * vos. Each row triggers a category-name query, so N feeds cost N+1 queries.
	 */
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try {
			sb.append(" SELECT * FROM RSS_FEED ");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			while(rs.next()) {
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
				feed.setCategoryName(getCategoryName(connCtx, rs.getLong("CATEGORY_ID")));
				feedList.add(feed);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return feedList;		
	}
	
	/**
	 * Paged list of feeds of one service type, newest REG_TIME first. Each row also carries the
	 * requesting user's name and the category name. That costs two extra queries per row on top of
	 * the count and page queries.
	 */
	public Vector<FeedVo> getRequestFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();		
		// The cast sits outside the try, so a form that is not a FeedForm throws
		// ClassCastException to the caller instead of being logged.
		FeedForm feedForm = (FeedForm)form;		
		try {
			conn = connCtx.getConnection();
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			// Users without admin or manager role see domain 0 plus their own domain. Admins and
			// managers are limited to the form's domain only when it is 0 or above, so a domain id
			// of -1 lists every domain.
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId() + ") ");
			else if (form.getDomainId() >= 0)
				sb.append(" AND DOMAIN_ID = " + form.getDomainId());			
			// A category id of 0 or below adds no category condition.
			if (feedForm.getCategoryId() > 0)
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}
			ps = conn.prepareStatement(sb.toString());
			// SERVICE_TYPE is parameter 1 and the name search is parameter 2. The append tests and
			// the bind tests must stay the same.
			ps.setString(1, feedForm.getServiceType());
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			// The first result set and statement are closed before reuse. The finally block then
			// closes the second pair, and closing an already closed JDBC object has no effect.
			rs.close();
			ps.close();
			sb.setLength(0);		
			sb.append(" SELECT r0.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER( ORDER BY REG_TIME DESC ) AS RN, RF.* FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId() + ") ");
			else if (form.getDomainId() >= 0)
				sb.append(" AND DOMAIN_ID = " + form.getDomainId());			
			if (feedForm.getCategoryId() > 0)
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}
			// Same inclusive slice as in getCategorylist. For example, start 1 and end 10 return
			// the ten newest matching feeds.
			sb.append(" ) r0 WHERE r0.RN BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, feedForm.getServiceType());
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				FeedVo feed = new FeedVo();
				feed.setId(rs.getLong("ID"));
				feed.setCategoryId(rs.getLong("CATEGORY_ID"));
				feed.setUrl(rs.getString("URL"));
				feed.setName(rs.getString("NAME"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setIsAllowed(rs.getInt("IS_ALLOWED"));				
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				feed.setRequestUserName(getRequestUserName(connCtx, rs.getLong("ID")));
				feed.setCategoryName(getCategoryName(connCtx, rs.getLong("CATEGORY_ID")));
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
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return feedList;		
	}
	
	/**
	 * Returns "" when no category has this id or when the lookup fails. Feed list methods call it
	 * once per row.
	 */
	protected String getCategoryName(ConnectionContext connCtx, long categoryId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String cateName = "";
		try {
			conn = connCtx.getConnection();
			sb.append(" SELECT NAME FROM RSS_CATEGORY WHERE ID = ? ");
			ps = conn.prepareStatement(sb.toString());
			ps.setLong(1, categoryId);
			rs = ps.executeQuery();
			if (rs.next()) {
				cateName = rs.getString(1);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return cateName;
	}

	/**
	 * Same filters and paging as getRequestFeedList, but ordered by RF.REG_TIME descending and
	 * without the requester name. Service type is not copied onto the vos.
	 */
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		// As in getRequestFeedList, the cast is outside the try, so a wrong form type reaches the
		// caller as ClassCastException.
		FeedForm feedForm = (FeedForm)form;		
		try {
			conn = connCtx.getConnection();
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId() + ") ");
			else if (form.getDomainId() >= 0)
				sb.append(" AND DOMAIN_ID = " + form.getDomainId());			
			if (feedForm.getCategoryId() > 0)
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, feedForm.getServiceType());
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			rs.close();
			ps.close();
			sb.setLength(0);		
			sb.append(" SELECT r0.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER( ORDER BY RF.REG_TIME DESC ) AS RN, RF.* FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId() + ") ");
			else if (form.getDomainId() >= 0)
				sb.append(" AND DOMAIN_ID = " + form.getDomainId());			
			if (feedForm.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			}
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}
			sb.append(" ) r0 WHERE r0.RN BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, feedForm.getServiceType());
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				FeedVo feed = new FeedVo();
				feed.setId(rs.getLong("ID"));
				feed.setCategoryId(rs.getLong("CATEGORY_ID"));
				feed.setUrl(rs.getString("URL"));
				feed.setName(rs.getString("NAME"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setIsAllowed(rs.getInt("IS_ALLOWED"));				
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				feed.setCategoryName(getCategoryName(connCtx, rs.getLong("CATEGORY_ID")));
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
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return feedList;		
	}
	
	/**
	 * All eight values are bound in column-list order, and the entry ID comes from the caller.
	 * Failures are logged and swallowed.
	 */
	public void insertEntry(ConnectionContext connCtx, EntryVo entry){
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" INSERT INTO RSS_ENTRY ");
			sb.append(" (ID, FEED_ID, TITLE, AUTHOR, URL, CONTENT, STATUS, UPD_TIME )");
			sb.append(" VALUES ");
			sb.append("(?,?,?,?,?,?,?,?)");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setLong(1, entry.getId());
			ps.setLong(2, entry.getFeedId());
			ps.setString(3, entry.getTitle());
			ps.setString(4, entry.getAuthor());
			ps.setString(5, entry.getUrl());
			ps.setString(6, entry.getContent());
			ps.setInt(7, entry.getStatus());
			ps.setTimestamp(8, entry.getUpdTime());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("insertEntry-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}		
	}
	
	/**
	 * Removes one entry by its own id.
	 */
	public void deleteEntry(ConnectionContext connCtx, long entryId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" DELETE FROM RSS_ENTRY WHERE ID =" + entryId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("removeEntry-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}	
	
	/**
	 * Removes every entry whose FEED_ID matches. When no entry matches, nothing changes and no
	 * error is logged.
	 */
	public void deleteEntryByFeed(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" DELETE FROM RSS_ENTRY WHERE FEED_ID =" + feedId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("removeEntryByFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
		
	/**
	 * Only STATUS is written. Title, content and the other columns keep their stored values.
	 */
	public void updateEntry(ConnectionContext connCtx, EntryVo entry) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" UPDATE RSS_ENTRY SET STATUS = " + entry.getStatus());			
			sb.append(" WHERE ID = " + entry.getId());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("closeOrOpenEntry-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}		
	}
	
	/**
	 * Returns false on an error as well as when no entry has this URL for the feed.
	 */
	public boolean isExistEntry(ConnectionContext connCtx, long feedId, String url) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean isExist = false;
		try {
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY WHERE FEED_ID = " + feedId + " AND URL=?");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, url);
			rs = ps.executeQuery();
			if (rs.next()) {
				// COUNT(*) is read as a boolean, so a count of 0 gives false and 1 gives true. The
				// check is per feed and URL.
				isExist = rs.getBoolean(1);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);			
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }			
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return isExist;
	}
	
	/**
	 * Paged entries of the single feed form.getFeedId(), newest UPD_TIME first. The feed must also
	 * have the form's SERVICE_TYPE, and, when a category id above 0 is given, that CATEGORY_ID, or
	 * no entries are returned.
	 */
	public Vector<EntryVo> getEntryList(ConnectionContext connCtx, PageUtil page, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		try {
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			sb.append(" WHERE RF.ID = " + form.getFeedId());
			sb.append(" AND RF.SERVICE_TYPE = ? ");			
			if(form.getCategoryId() > 0)				
				sb.append(" AND RF.CATEGORY_ID = " + form.getCategoryId());			
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) 				
				sb.append(" AND TITLE LIKE ?");
			// A status of -1 or lower lists entries of any status. Status 0 adds RE.STATUS = 0.
			if(form.getStatus() > -1)
				sb.append(" AND RE.STATUS = " + form.getStatus());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			// SERVICE_TYPE is parameter 1 and the title search is parameter 2, bound under the
			// same test that appended the LIKE.
			ps.setString(1, form.getServiceType());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue()))
				ps.setString(2, "%" + form.getSearchValue() + "%");
			rs = ps.executeQuery();
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			rs.close();
			ps.close();
			sb.setLength(0);
			sb.append(" SELECT r0.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY RE.UPD_TIME DESC) AS RN, RE.* FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			sb.append(" WHERE RF.ID = " + form.getFeedId());
			sb.append(" AND RF.SERVICE_TYPE = ? ");			
			if(form.getCategoryId() > 0)
				sb.append(" AND RF.CATEGORY_ID = " + form.getCategoryId());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())) 
				sb.append(" AND TITLE LIKE ?");
			if(form.getStatus() > -1)
				sb.append(" AND RE.STATUS = " + form.getStatus());
			// Inclusive row-number slice. For example, start 21 and end 30 return the third page
			// of ten.
			sb.append(" ) r0 WHERE r0.RN BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, form.getServiceType());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue()))
				ps.setString(2, "%" + form.getSearchValue() + "%");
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
			try{
				if (rs != null) { rs.close(); }
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return entryList;
	}
	
	/**
	 * Lists the groups that already have a permission row for the feed, limited to domain 0 and
	 * the given domain. GROUP_ID is matched against the group principal's SHORT_PATH. A
	 * non-numeric domainId makes Integer.valueOf throw NumberFormatException, which is logged, and
	 * an empty list is returned.
	 */
	public Vector<PermittedVo> getPermittedList(ConnectionContext connCtx, long feedId, String domainId){
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<PermittedVo> groupList = new Vector<PermittedVo>();
		try {
			// GROUP_NAME joins the principal name and domain name with ||, so group Editors in
			// domain Main reads Editors(Main).
			sb.append(" SELECT RFP.FEED_ID, RFP.GROUP_ID, RFP.IS_PERMITTED, PRINCIPAL_NAME||'('||DOMAIN_NM||')' AS GROUP_NAME ");
			sb.append(" FROM RSS_FEED_PERMISSION RFP ");
			sb.append(" JOIN SECURITY_PRINCIPAL SP ON SP.SHORT_PATH = RFP.GROUP_ID AND SP.PRINCIPAL_TYPE = 'G' ");
			// There is no LANG_KND condition on DOMAIN_LANG, so one DOMAIN_NM per domain (the
			// lowest) is taken. A domain with no such row gives a null DOMAIN_NM
			// inside the concatenated name.
			sb.append(" LEFT OUTER JOIN (SELECT DOMAIN_ID, MIN(DOMAIN_NM) AS DOMAIN_NM FROM DOMAIN_LANG GROUP BY DOMAIN_ID) DL ON DL.DOMAIN_ID = SP.DOMAIN_ID ");
			sb.append(" WHERE RFP.FEED_ID = ? AND (SP.DOMAIN_ID=0 OR SP.DOMAIN_ID=?) ");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setLong(1,feedId);
			ps.setInt(2, Integer.valueOf(domainId));			
			rs = ps.executeQuery();
			while(rs.next()) {
				PermittedVo group = new PermittedVo();
				group.setFeedId(rs.getLong("FEED_ID"));
				group.setGroupId(rs.getString("GROUP_ID"));
				group.setPermitted(rs.getBoolean("IS_PERMITTED"));
				group.setGroupName(rs.getString("GROUP_NAME"));				
				groupList.add(group);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{				
				if (rs != null) {rs.close();}
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return groupList;
	}
	
	/**
	 * Returns the complement of getPermittedList: groups in domain 0 or the given domain that have
	 * a PARENT_ID and no permission row for this feed. Each vo gets the argument feedId and
	 * permitted false. Under SQL NOT IN rules, a null GROUP_ID among that feed's permission rows
	 * makes the condition match nothing.
	 */
	public Vector<PermittedVo> getUnpardonedList(ConnectionContext connCtx, long feedId, String domainId) throws Exception{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<PermittedVo> groupList = new Vector<PermittedVo>();
		try {
			sb.append(" SELECT SHORT_PATH, PRINCIPAL_NAME||'('||DOMAIN_NM||')' AS GROUP_NAME  ");
			sb.append(" FROM SECURITY_PRINCIPAL SP ");
			sb.append(" LEFT OUTER JOIN (SELECT DOMAIN_ID, MIN(DOMAIN_NM) AS DOMAIN_NM FROM DOMAIN_LANG GROUP BY DOMAIN_ID) DL ON DL.DOMAIN_ID = SP.DOMAIN_ID ");
			sb.append(" WHERE PRINCIPAL_TYPE = 'G' AND (SP.DOMAIN_ID=0 OR SP.DOMAIN_ID=?) ");
			// Groups with a null PARENT_ID are left out of the candidates.
			sb.append(" AND PARENT_ID IS NOT NULL ");
			sb.append(" AND SHORT_PATH NOT IN ( ");
			sb.append(" SELECT GROUP_ID FROM RSS_FEED_PERMISSION WHERE FEED_ID = ? ");
			sb.append(" ) ");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, Integer.valueOf(domainId));
			ps.setLong(2,feedId);
			rs = ps.executeQuery();
			while(rs.next()) {
				PermittedVo group = new PermittedVo();
				group.setFeedId(feedId);
				group.setGroupId(rs.getString("SHORT_PATH"));
				group.setPermitted(false);
				group.setGroupName(rs.getString("GROUP_NAME"));				
				groupList.add(group);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) {rs.close();}
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return groupList;
	}
	
	/**
	 * One of only two methods here that rethrow after logging, so a constraint violation or other
	 * failure reaches the caller. Only FEED_ID and GROUP_ID are written, and IS_PERMITTED takes
	 * whatever the table gives it.
	 */
	public void insertPermittedGroup(ConnectionContext connCtx, PermittedVo permitted) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" INSERT INTO RSS_FEED_PERMISSION (FEED_ID, GROUP_ID) VALUES (" + permitted.getFeedId());
			sb.append(", ?)");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, permitted.getGroupId());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("addPermittedGroup-SQL" + sb.toString());
			log.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Removes every permission row for the feed, whichever groups they name.
	 */
	public void deletePermittedGroups(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" DELETE FROM RSS_FEED_PERMISSION WHERE FEED_ID = " + feedId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("deletePermittedGroups-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	public void modifyPermittedGroup(ConnectionContext connCtx, PermittedVo permittedGroup) {
		
	}
	
	public void changePermittedGroup(ConnectionContext connCtx, long feedId, String permittedGroupId) {
		
	}

	/**
	 * permittedId is matched against RSS_FEED_PERMISSION.FEED_ID, and the names come back in
	 * whatever order the database returns them. A null PRINCIPAL_NAME is appended by Java string
	 * concatenation as the text null.
	 */
	public String getPermittedGroupNames(ConnectionContext connCtx, long permittedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String groupNames = "";
		try {
			sb.append(" SELECT PRINCIPAL_NAME FROM SECURITY_PRINCIPAL WHERE SHORT_PATH IN (" +
				"SELECT GROUP_ID FROM RSS_FEED_PERMISSION WHERE FEED_ID = " + permittedId + ")");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			boolean isExist = false;			
			// Each name is prefixed with ", ", and substring(2) below drops the first one. Names
			// A and B therefore come back as "A, B". No rows gives "".
			while(rs.next()) {
				isExist = true;
				groupNames += ", " + rs.getString(1);
			}
			if(isExist)
				groupNames = groupNames.substring(2);
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) {rs.close();}
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return groupNames;
	}
	
	/**
	 * Returns NM_KOR followed by USER_ID in parentheses for the user who requested the feed. It
	 * returns "" when no request or user row matches, and also when the query fails, for example
	 * when the scalar subquery finds more than one request for the feed.
	 */
	public String getRequestUserName(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String userName = "";
		try {
			sb.append(" SELECT NM_KOR||'('||USER_ID||')' FROM USERPASS WHERE USER_ID = " 
					+ "(SELECT USER_ID FROM RSS_FEED_REQUEST WHERE FEED_ID = " + feedId + ")");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			if (rs.next()) {
				userName = rs.getString(1);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) {rs.close();}
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return userName;
	}

	/**
	 * Records which user requested the feed. The feed id is concatenated into the text and the
	 * user id is bound.
	 */
	public void insertRequest(ConnectionContext connCtx, FeedRequestVo feedRequest) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" INSERT INTO RSS_FEED_REQUEST (FEED_ID, USER_ID) ");
			sb.append(" VALUES ");
			sb.append(" ( " + feedRequest.getFeedId() + ", ?) ");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, feedRequest.getUserId());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Writes a requested feed. SERVICE_TYPE and IS_ALLOWED are not in the column list, so they
	 * take the table's defaults. The nine values are bound in column-list order, with CATEGORY_ID
	 * last.
	 */
	public void insertRequestFeed(ConnectionContext connCtx, FeedVo feed, String userId)
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" INSERT INTO RSS_FEED ");
			sb.append(" (ID, DOMAIN_ID, URL, NAME, HOMEPAGE, STATUS, IS_HIDDEN, REG_TIME, CATEGORY_ID )");
			sb.append(" VALUES ");
			sb.append("(?,?,?,?,?,?,?,?,?)");
			int idx = 0;
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setLong(++idx,feed.getId());
			ps.setInt(++idx,feed.getDomainId());			
			ps.setString(++idx, feed.getUrl());
			ps.setString(++idx, feed.getName());
			ps.setString(++idx, feed.getHomepage());
			ps.setInt(++idx, feed.getStatus());
			ps.setInt(++idx, feed.getHidden());
			ps.setTimestamp(++idx, feed.getRegTime());
			ps.setLong(++idx,feed.getCategoryId());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("addFeed-SQL" + sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
		
	/**
	 * Removes every request row for the feed.
	 */
	public void deleteRequest(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		try {
			sb.append(" DELETE FROM RSS_FEED_REQUEST ");
			sb.append(" WHERE FEED_ID = " + feedId);
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Admins and managers get every group. Other users get groups in domain 0 and their own
	 * domain, with the domain bound as parameter 1. The role tests before the append and before
	 * the bind must stay identical.
	 */
	public Vector<GroupVo> getGroupList(ConnectionContext connCtx, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<GroupVo> groupList = new Vector<GroupVo>();
		try {
			sb.append(" SELECT PRINCIPAL_ID, PRINCIPAL_NAME, SHORT_PATH FROM SECURITY_PRINCIPAL ");
			sb.append(" WHERE PRINCIPAL_TYPE = 'G'");
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())
				sb.append(" AND ( DOMAIN_ID = 0 OR DOMAIN_ID = ? ) ");					
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole())
				ps.setInt(1, form.getDomainId());
			rs = ps.executeQuery();
			while (rs.next()) {
				GroupVo group = new GroupVo();
				group.setPrincipalId(rs.getLong(1));
				group.setGroupName(rs.getString(2));
				group.setGroupId(rs.getString(3));
				groupList.add(group);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try{
				if (rs != null) {rs.close();}
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return groupList;
	}
	
	/**
	 * userId is matched against a principal's SHORT_PATH, and that principal's PRINCIPAL_ID is
	 * looked up as USER_ID in SECURITY_USER_GROUP. Only groups whose DOMAIN_ID equals the form's
	 * domain exactly are returned, and domain 0 is not added here. Failures are logged and
	 * rethrown to the caller.
	 */
	public Vector<GroupVo> getGroupList(ConnectionContext connCtx, String userId, BaseForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<GroupVo> groupList = new Vector<GroupVo>();
		try {
			sb.append(" SELECT PRINCIPAL_ID, PRINCIPAL_NAME, SHORT_PATH FROM SECURITY_PRINCIPAL ");
			sb.append(" WHERE DOMAIN_ID = ? AND PRINCIPAL_TYPE = 'G'");
			sb.append(" AND PRINCIPAL_ID IN (SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ");
			// If more than one principal shares this SHORT_PATH, the inner scalar subquery fails
			// and the exception reaches the caller.
			sb.append(" (SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL SP WHERE SHORT_PATH = ? ) )");
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getDomainId());
			ps.setString(2, userId);
			rs = ps.executeQuery();
			while (rs.next()) {
				GroupVo group = new GroupVo();
				group.setPrincipalId(rs.getLong(1));
				group.setGroupName(rs.getString(2));
				group.setGroupId(rs.getString(3));
				groupList.add(group);
			}
		} catch (SQLException e) {
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			try{
				if (rs != null) {rs.close();}
				if (ps != null) {ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return groupList;
	}	
}
