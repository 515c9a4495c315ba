/*
 * Reads paged lists of RSS categories, feeds and entries from MySQL, overriding list methods of
 * AbstractRssManagerDAO. Each method builds its filter twice from the same form. It first runs a
 * COUNT(*) query and stores the result in the PageUtil through setTotal. It then runs the matching
 * SELECT, using LIMIT and OFFSET taken from that same PageUtil. Users with neither the admin nor
 * the manager role see only rows whose DOMAIN_ID is 0 or their form's domain. SQL and other errors
 * are logged rather than thrown, so callers get whatever rows were collected, possibly an empty
 * Vector, and the total may be left unset.
 */
package com.nortedor.enhancer.admin.rss.dao.spi;

import com.nortedor.enhancer.admin.rss.dao.AbstractRssManagerDAO;
import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RssManagerForMysql extends AbstractRssManagerDAO {
	private static final Log log = LogFactory.getLog(RssManagerForMysql.class);

	/**
	 * Returns one page of categories joined with the DOMAIN_LANG rows of the form's language. NAME
	 * is matched as a substring when a search value is given. The count and the page must share
	 * their WHERE text, or the total will not match the listed rows.
	 */
	@Override
	public Vector<CategoryVo> getCategorylist(ConnectionContext connCtx, PageUtil page, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();

		int idx = 0;

		try {
			sb.append(" SELECT COUNT(*) FROM RSS_CATEGORY a ");
			sb.append(" JOIN DOMAIN_LANG b ON a.DOMAIN_Id = b.DOMAIN_ID ");
			sb.append(" WHERE b.LANG_KND=? ");

			// Restricts these users to the shared domain 0 plus their own domain; the domain id is
			// written into the SQL text rather than bound.
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole()) {
				sb.append(" AND ( a.DOMAIN_ID= 0 OR a.DOMAIN_ID = " + form.getDomainId() + ") ");
			}

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			
			// Placeholders are bound in the order they appear: language first, then the search
			// pattern, so the search check here must match the one that appended the LIKE clause.
			ps.setString(++idx, form.getLangKnd());
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				// Wraps the value in % so LIKE finds it anywhere in NAME; a search value of news
				// becomes %news%.
				ps.setString(++idx, "%" + form.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			// COUNT(*) yields a single row, and setTotal is how the caller learns how many
			// categories match in all pages.
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}

			rs.close();
			ps.close();
			
			// Resets the bind index and the buffer so the second statement starts again at
			// parameter 1 with fresh text.
			idx	= 0;
			sb.setLength(0);
			sb.append(" SELECT a.ID, b.DOMAIN_ID, a.PARENT_ID, a.NAME, a.DESCRIPTION, b.DOMAIN_NM FROM RSS_CATEGORY a ");
			sb.append(" JOIN DOMAIN_LANG b ON a.DOMAIN_Id = b.DOMAIN_ID ");
			sb.append(" WHERE b.LANG_KND=? ");

			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole()) {
				sb.append(" AND ( a.DOMAIN_ID= 0 OR a.DOMAIN_ID = " + form.getDomainId() + ") ");
			}

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}


			// LIMIT and OFFSET are bound last, after the optional pattern: parameters 3 and 4 when
			// searching, 2 and 3 when not.
			sb.append(" ORDER BY ID ASC ");
			sb.append(" LIMIT ? OFFSET ? ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setString(++idx, form.getLangKnd());
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(++idx, "%" + form.getSearchValue() + "%");
			}

			ps.setInt(++idx, page.getLimit());
			ps.setInt(++idx, page.getOffset());

			rs = ps.executeQuery();

			while (rs.next()) {
				CategoryVo category = new CategoryVo();
				category.setId(rs.getLong("ID"));
				// DOMAIN_ID is read from the DOMAIN_LANG side, which the join makes equal to the
				// category's own domain.
				category.setDomainId(rs.getInt("DOMAIN_ID"));
				category.setParentId(rs.getLong("PARENT_ID"));
				category.setName(rs.getString("NAME"));
				category.setDescription(rs.getString("DESCRIPTION"));
				category.setDomainNm(rs.getString("DOMAIN_NM"));
				categoryList.add(category);
			}
		} catch (SQLException e) {
			// The built query text is logged with the error, and the method returns the categories
			// gathered so far instead of throwing.
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			// If the second statement fails to prepare, rs and ps still hold the first ones
			// already closed; closing them again has no effect under JDBC.
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}

		}

		return categoryList;
	}
	
	/**
	 * Pages through RSS_FEED rows of the form's service type, newest REG_TIME first, adding each
	 * feed's requester name and category name. The form must be a FeedForm; otherwise the cast
	 * throws ClassCastException before the try block. Failures inside the try are logged, and the
	 * partial list is returned despite the throws clause.
	 */
	@Override
	public Vector<FeedVo> getRequestFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		FeedForm feedForm = (FeedForm) form;

		try {
			conn = connCtx.getConnection();
			
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");

			// Other users see domain 0 and their own. Admins and managers see every domain when
			// the form's domain id is negative, and only that domain when it is 0 or more.
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole()) {
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId() + ") ");
			} else {
				if (form.getDomainId() >= 0) {
					sb.append(" AND DOMAIN_ID = " + form.getDomainId());
				}
			}

			// A category id of 0 or less applies no category filter.
			if (feedForm.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			}
			
			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}

			ps = conn.prepareStatement(sb.toString());

			int idx = 0;
			// Service type is always parameter 1, and the search pattern, when present, is
			// parameter 2.
			ps.setString(++idx, feedForm.getServiceType());
			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(++idx, "%" + feedForm.getSearchValue() + "%");
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			
			rs.close();
			ps.close();
			
			// The second query repeats every filter of the count so the total describes the same
			// set of rows being paged.
			sb.setLength(0);
			sb.append(" SELECT RF.* FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");

			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole()) {
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId() + ") ");
			} else {
				if (form.getDomainId() >= 0) {
					sb.append(" AND DOMAIN_ID = " + form.getDomainId());
				}
			}

			if (feedForm.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			}
			
			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}

			sb.append(" ORDER BY REG_TIME DESC ");
			sb.append(" LIMIT ? OFFSET ? ");

			ps = conn.prepareStatement(sb.toString());

			// Binding restarts at 1: service type, optional pattern, then limit and offset.
			idx = 0;
			ps.setString(++idx, feedForm.getServiceType());
			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(++idx, "%" + feedForm.getSearchValue() + "%");
			}
			ps.setInt(++idx, page.getLimit());
			ps.setInt(++idx, page.getOffset());

			rs = ps.executeQuery();

			while (rs.next()) {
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
				// Each row triggers two further lookups through inherited helpers on the same
				// connection context while this result set is still open.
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
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return feedList;
	}
	
	/**
	 * Applies the same filters, ordering and paging as getRequestFeedList but skips the requester
	 * lookup and declares no checked exception. The FeedForm cast again happens outside the try.
	 */
	@Override
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		FeedForm feedForm = (FeedForm) form;

		try {
			conn = connCtx.getConnection();
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");

			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole()) {
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = " + form.getDomainId() + ") ");
			} else {
				if (form.getDomainId() >= 0) {
					sb.append(" AND DOMAIN_ID = " + form.getDomainId());
				}
			}

			if (feedForm.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			}
			
			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}
			
			ps = conn.prepareStatement(sb.toString());

			int idx = 0;
			ps.setString(++idx, feedForm.getServiceType());
			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(++idx, "%" + feedForm.getSearchValue() + "%");
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			
			rs.close();
			ps.close();
			
			sb.setLength(0);
			sb.append(" SELECT RF.* FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			
			if (!form.getUser().getHasAdminRole() && !form.getUser().getHasManagerRole()) {
				sb.append(" AND ( DOMAIN_ID= 0 OR DOMAIN_ID = "+ form.getDomainId() + ") ");
			} else {
				if (form.getDomainId() >= 0) {
					sb.append(" AND DOMAIN_ID = " + form.getDomainId());
				}
			}

			if (feedForm.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = " + feedForm.getCategoryId());
			}

			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}
			
			// RF.REG_TIME and the plain REG_TIME used for request feeds name the same column,
			// since RF is the only table queried.
			sb.append(" ORDER BY RF.REG_TIME DESC ");
			sb.append(" LIMIT ? OFFSET ? ");

			ps = conn.prepareStatement(sb.toString());

			idx = 0;
			ps.setString(++idx, feedForm.getServiceType());
			if (feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())) {
				ps.setString(++idx, "%" + feedForm.getSearchValue() + "%");
			}
			ps.setInt(++idx, page.getLimit());
			ps.setInt(++idx, page.getOffset());

			rs = ps.executeQuery();

			while (rs.next()) {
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
				// Costs one extra category-name query per returned feed.
				feed.setCategoryName(getCategoryName(
						connCtx, rs.getLong("CATEGORY_ID")));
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
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return feedList;
	}
	
	/**
	 * Lists entries of the single feed given by form.getFeedId(), joined to RSS_FEED so that
	 * service type and category can filter them, newest UPD_TIME first. Unlike the feed and
	 * category lists, no role or domain restriction is applied.
	 */
	@Override
	public Vector<EntryVo> getEntryList(ConnectionContext connCtx, PageUtil page, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();

		try {
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			// The feed id is written into the text while the service type is bound, so parameter 1
			// is always the service type.
			sb.append(" WHERE RF.ID = " + form.getFeedId());
			sb.append(" AND RF.SERVICE_TYPE = ? ");

			if (form.getCategoryId() > 0) {
				sb.append(" AND RF.CATEGORY_ID = " + form.getCategoryId());
			}

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND TITLE LIKE ?");
			}

			// A status of -1 or lower disables the filter; 0 and above must equal RE.STATUS
			// exactly.
			if (form.getStatus() > -1) {
				sb.append(" AND RE.STATUS = " + form.getStatus());
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			int idx = 0;
			ps.setString(++idx, form.getServiceType());
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(++idx, "%" + form.getSearchValue() + "%");
			}

			rs = ps.executeQuery();
			if (rs.next()) {
				page.setTotal(rs.getInt(1));
			}
			
			rs.close();
			ps.close();

			sb.setLength(0);
			sb.append(" SELECT RE.* FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			sb.append(" WHERE RF.ID = " + form.getFeedId());
			sb.append(" AND RF.SERVICE_TYPE = ? ");

			if (form.getCategoryId() > 0) {
				sb.append(" AND RF.CATEGORY_ID = " + form.getCategoryId());
			}

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND TITLE LIKE ?");
			}

			if (form.getStatus() > -1) {
				sb.append(" AND RE.STATUS = " + form.getStatus());
			}

			// The status and category filters repeat the count query, so the total matches the
			// paged rows.
			sb.append(" ORDER BY RE.UPD_TIME DESC ");
			sb.append(" LIMIT ? OFFSET ? ");
			
			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			idx = 0;
			ps.setString(++idx, form.getServiceType());
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(++idx, "%" + form.getSearchValue() + "%");
			}
			ps.setInt(++idx, page.getLimit());
			ps.setInt(++idx, page.getOffset());

			rs = ps.executeQuery();

			// Only RSS_ENTRY columns are read, since the select lists RE.* alone.
			while (rs.next()) {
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
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		// Empty when the feed has no matching entries or when a query failed before any row was
		// read.
		return entryList;
	}
}
