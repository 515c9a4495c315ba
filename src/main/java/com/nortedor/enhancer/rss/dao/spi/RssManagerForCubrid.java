/*
 * Reads RSS categories, feeds and entries from a CUBRID database and inserts entries, building
 * each SQL string by hand and paging it with the CUBRID clause FOR ORDERBY_NUM() BETWEEN start AND
 * end, both bounds taken from PageUtil. Free-text search is bound as a %value% LIKE parameter,
 * while numeric filters such as category, feed and status are written straight into the SQL, so
 * placeholder positions depend only on the search term and the user id. The user-scoped lists
 * resolve the user through SECURITY_PRINCIPAL and SECURITY_USER_GROUP to group short paths listed
 * in RSS_FEED_PERMISSION. Several list methods first run a COUNT(*) with the same filters and
 * store it with page.setTotal before fetching the page. Every method logs SQL and other exceptions
 * without rethrowing, returning whatever it had collected, and closes its result set and statement
 * but not the connection taken from ConnectionContext.
 */
package com.nortedor.enhancer.rss.dao.spi;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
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

public class RssManagerForCubrid extends AbstractRssManagerDAO {

	/**
	 * Shared logger; the catch blocks log the exception through it, and the last three methods
	 * also log the failing SQL text.
	 */
	private static final Log log = LogFactory.getLog(RssManagerForCubrid.class);

	/**
	 * 컨텐츠 카테고리 리스트
	 *
	 */
	public Vector<CategoryVo> getCategorylist(ConnectionContext connCtx, PageUtil page, BaseForm form) {

		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();

		try {
			selectSql.append(" SELECT RC.* ");

			selectSql.append(" FROM RSS_CATEGORY RC ");

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				selectSql.append(" WHERE NAME LIKE ?");
			}

			selectSql.append(" ORDER BY ID ASC ") ;

			// CUBRID numbers rows after ORDER BY from 1 and keeps those in the inclusive range, so
			// a start row of 11 and end row of 20 returns the 11th through 20th categories by ID.
			selectSql.append(" FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());

			int parameterIndex = 0;

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				selectStmt.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
			}

			rs = selectStmt.executeQuery();

			while (rs.next()) {
				CategoryVo category = new CategoryVo();

				category.setId(rs.getLong("ID"));
				category.setParentId(rs.getLong("PARENT_ID"));
				category.setName(rs.getString("NAME"));
				category.setDescription(rs.getString("DESCRIPTION"));
				categoryList.add(category);
			}

		} catch (SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			// Only the result set and statement are closed; the connection belongs to connCtx and
			// stays open for later calls.
			try {
				if (rs != null) rs.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return categoryList;
	}


	/**
	 * Feed 데이터 리스트.
	 *
	 */
	@Override
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form)  {
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();

		try {
			// WHERE 1=1 lets every optional filter start with AND whatever mix of filters is
			// present.
			selectSql.append(" SELECT * FROM RSS_FEED WHERE 1=1 ");

			// A category id of 0 or below means no category filter; a positive id is appended as a
			// literal, so it takes no placeholder.
			if (form.getCategoryId() > 0) {
				selectSql.append(" AND CATEGORY_ID = ").append(form.getCategoryId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				selectSql.append(" AND NAME LIKE ?");
			}

			selectSql.append(" ORDER BY REG_TIME DESC ");

			selectSql.append(" FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());

			int parameterIndex = 0;

			// Only the search value is bound, so when present it is always parameter 1.
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				selectStmt.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
			}

			rs = selectStmt.executeQuery();

			while (rs.next()) {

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
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return feedList;
	}

	/**
	 * 마이피드 리스트.
	 *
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
			// A feed is listed only when it is a REQUESTED, allowed feed granted to one of the
			// user's groups. userId is matched against SECURITY_PRINCIPAL.SHORT_PATH to find the
			// user's principal and then its groups. Hidden feeds are left out.
			sb.append(" WHERE SERVICE_TYPE = 'REQUESTED' AND IS_ALLOWED = 1 AND (RF.IS_HIDDEN IS NULL OR RF.IS_HIDDEN <= 0) AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL ");
			sb.append(" WHERE PRINCIPAL_TYPE = 'G' ");
			sb.append(" AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP ");
			sb.append(" WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ?");
			sb.append(" )))) ");

			// These optional filters must match those in the second query so the stored total
			// agrees with the rows that can be paged.
			if (form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ").append(form.getCategoryId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}

			conn = connCtx.getConnection();

			ps = conn.prepareStatement(sb.toString());

			// The count query has the userId placeholder first, then the optional search pattern.
			int parameterIndex = 0;
			ps.setString(++parameterIndex, userId);
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
			}

			rs = ps.executeQuery();

			// An empty result leaves the page total unchanged.
			if (rs.next()) { page.setTotal(rs.getInt(1)); }

			// The result set and statement are closed before the variables are reused for the
			// second query; otherwise the first pair would never be closed.
			rs.close();
			ps.close();
			// The buffer is emptied for reuse, so if the second query fails the catch block prints
			// that query rather than the count.
			sb.setLength(0);


			sb.append(" SELECT r0.* FROM ( ");
			// The row number is taken and the window applied inside a derived table.
			sb.append(" SELECT ORDERBY_NUM() AS RN, RF.*, ");
			// These two scalar subqueries return NULL when the user has no RSS_FEED_SUBSCRIBE row
			// for the feed; getInt then reads 0 and getTimestamp null.
			sb.append(" ( SELECT RFS.STATUS FROM RSS_FEED_SUBSCRIBE RFS WHERE RFS.FEED_ID = RF.ID AND RFS.USER_ID = ?) AS SUBSCRIBE, ");
			sb.append(" ( SELECT RFS.SUB_TIME FROM RSS_FEED_SUBSCRIBE RFS WHERE RFS.FEED_ID = RF.ID AND RFS.USER_ID = ?) AS SUBSCRIBE_TIME ");
			sb.append(" FROM RSS_FEED RF ");
			sb.append(" WHERE SERVICE_TYPE = 'REQUESTED' AND IS_ALLOWED = 1 AND (RF.IS_HIDDEN IS NULL OR RF.IS_HIDDEN <= 0) AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION WHERE GROUP_ID IN ( ");
			sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL ");
			sb.append(" WHERE PRINCIPAL_TYPE = 'G' ");
			sb.append(" AND PRINCIPAL_ID IN ( ");
			sb.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP ");
			sb.append(" WHERE USER_ID = ( ");
			sb.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ?");
			sb.append(" )))) ");

			if (form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ").append(form.getCategoryId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ?");
			}

			sb.append(" ORDER BY RF.REG_TIME DESC ");
			// The page window is read here, after setTotal has already stored the count.
			sb.append(" FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow()).append(") r0 ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			// Placeholder order follows the SQL text: the two subscription subqueries, then the
			// SHORT_PATH lookup, all bound with userId, then the search pattern if any.
			parameterIndex = 0;
			ps.setString(++parameterIndex, userId);
			ps.setString(++parameterIndex, userId);
			ps.setString(++parameterIndex, userId);
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
			}

			rs = ps.executeQuery();

			while (rs.next()) {

				// Hidden feeds are already left out by both queries, so the window and the count
				// hold only visible feeds. This check keeps any that slip through off the list.
				boolean hidden = (rs.getInt("IS_HIDDEN") > 0) ? true : false;
				if (hidden) continue;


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
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return feedList;
	}


	/**
	 * 엔트리저장- 본문등록
	 *
	 */
	public void insertEntry(ConnectionContext connCtx, EntryVo entry) {
		Connection conn = null;
		StringBuffer insertSql = new StringBuffer();
		PreparedStatement insertStmt = null;

		try {
			insertSql.append(" INSERT INTO RSS_ENTRY ");
			insertSql.append(" (ID, FEED_ID, TITLE, AUTHOR, URL, CONTENT, STATUS, UPD_TIME )");
			insertSql.append(" VALUES ");
			// CHAR_TO_CLOB turns the bound string for the sixth parameter into the CLOB stored in
			// CONTENT.
			insertSql.append("(?,?,?,?,?,CHAR_TO_CLOB(?),?,?)");


			conn = connCtx.getConnection();

			insertStmt = conn.prepareStatement(insertSql.toString());

			// Binding order matches the column list: ID, FEED_ID, TITLE, AUTHOR, URL, CONTENT,
			// STATUS, UPD_TIME.
			int parameterIdx = 0;

			insertStmt.setLong(++parameterIdx, entry.getId());
			insertStmt.setLong(++parameterIdx, entry.getFeedId());
			insertStmt.setString(++parameterIdx, entry.getTitle());
			insertStmt.setString(++parameterIdx, entry.getAuthor());
			insertStmt.setString(++parameterIdx, entry.getUrl());
			insertStmt.setString(++parameterIdx, entry.getContent());
			insertStmt.setInt(++parameterIdx, entry.getStatus());
			insertStmt.setTimestamp(++parameterIdx, entry.getUpdTime());

			insertStmt.executeUpdate();
		} catch (SQLException e) {
			System.out.println("addEntry-SQL" + insertSql.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if (insertStmt != null) insertStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}


	/**
	 * 본문 데이터 리스트.
	 *
	 */
	public Vector<EntryVo> getEntryList(ConnectionContext connCtx, PageUtil page, BaseForm form) {
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();

		try {
			selectSql.append(" SELECT RE.* FROM RSS_ENTRY RE ");
			selectSql.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE 1=1 ");

			if (form.getCategoryId() > 0) {
				selectSql.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}

			if (form.getFeedId() > 0) {
				selectSql.append(" AND RF.ID = ").append(form.getFeedId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				// One search value is matched against both TITLE and CONTENT, so the same pattern
				// is bound twice, for example "java" becomes "%java%" at parameters 1 and 2.
				selectSql.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}

			// Status -1 or below disables the filter, while 0 and higher are matched exactly, so
			// status 0 is a real filter value.
			if (form.getStatus() > -1) {
				selectSql.append(" AND RE.STATUS = ").append(form.getStatus());
			}

			selectSql.append(" ORDER BY RE.UPD_TIME DESC ");
			selectSql.append(" FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());

			int parameterIndex = 0;

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				selectStmt.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
				selectStmt.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
			}

			rs = selectStmt.executeQuery();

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
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return entryList;
	}


	/**
	 * 마이피드 엔트리
	 *
	 */
	@Override
	public Vector<EntryVo> getMyEntryList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form) {
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();

		try {
			selectSql.append(" SELECT ORDERBY_NUM() rnum, RE.* FROM RSS_ENTRY RE ");
			selectSql.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			// This inner join keeps only entries whose feed has a subscription row, and the WHERE
			// clause narrows that to the given user.
			selectSql.append(" JOIN RSS_FEED_SUBSCRIBE RFS ON RFS.FEED_ID = RE.FEED_ID");

			selectSql.append(" WHERE RFS.STATUS = 1 AND RFS.USER_ID = ? AND RFS.FEED_ID IN (");
			selectSql.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION ");
			selectSql.append(" WHERE GROUP_ID IN ( ");
			selectSql.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID IN ( ");
			selectSql.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ( ");
			// userId serves both as RFS.USER_ID and as the SHORT_PATH used to find the user's
			// principal.
			selectSql.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ? ) ) ) )");

			if (form.getCategoryId() > 0) {
				selectSql.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}

			if (form.getFeedId() > 0) {
				selectSql.append(" AND RF.ID = ").append(form.getFeedId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				selectSql.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}

			if (form.getStatus() > -1) {
				selectSql.append(" AND RE.STATUS = ").append(form.getStatus());
			}

			selectSql.append(" ORDER BY RE.UPD_TIME DESC ");
			selectSql.append(" FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());
			// Fixed indexes work because category, feed and status are written into the SQL as
			// literals, leaving userId at 1 and 2 and the optional search pattern at 3 and 4.
			selectStmt.setString(1, userId);

			selectStmt.setString(2, userId);

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				selectStmt.setString(3, "%" + form.getSearchValue() + "%");
				selectStmt.setString(4, "%" + form.getSearchValue() + "%");
			}

			rs = selectStmt.executeQuery();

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
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return entryList;
	}


	/**
	 * 신청피드 리스트
	 *
	 */
	@Override
	public Vector<FeedVo> getMyRequestFeedList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form) {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();

		try {
			// The service type comes from the FeedForm enum name as a quoted literal; there is no
			// IS_ALLOWED condition, so requested feeds appear whatever their allowed state, which
			// is copied into each VO.
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE RF.SERVICE_TYPE = '" + FeedForm.SERVICE_TYPE.REQUESTED.toString() + "' ");
			sb.append(" AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ? ");
			sb.append(" ) ");

			if (form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ").append(form.getCategoryId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			int parameterIndex = 0;
			// userId is always parameter 1 and the search pattern, when present, parameter 2, in
			// both queries.
			ps.setString(++parameterIndex, userId);
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
			}

			rs = ps.executeQuery();

			if (rs.next()) { page.setTotal(rs.getInt(1)); }

			// Closing before reuse keeps the count query's resources from being left open when the
			// variables are reassigned.
			rs.close();
			ps.close();
			// Clearing the buffer means the SQL logged on failure is the query that was running.
			sb.setLength(0);

			sb.append(" SELECT RF.* ");
			sb.append(" FROM RSS_FEED RF WHERE RF.SERVICE_TYPE = '" + FeedForm.SERVICE_TYPE.REQUESTED.toString() + "' ");
			sb.append(" AND RF.ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ? ");
			sb.append(" ) ");

			if (form.getCategoryId() > 0) {
				sb.append(" AND CATEGORY_ID = ").append(form.getCategoryId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND NAME LIKE ? ");
			}

			sb.append(" ORDER BY REG_TIME DESC ");
			// The window uses the same filters as the count, so the total and the pages agree.
			sb.append(" FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			parameterIndex = 0;
			ps.setString(++parameterIndex, userId);
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(++parameterIndex, "%" + form.getSearchValue() + "%");
			}

			rs = ps.executeQuery();

			while (rs.next()) {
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

				feedList.add(feed);
			}

		} catch (SQLException e) {
			// Unlike the earlier methods, this one writes the failing SQL to the log rather than
			// standard output.
			log.error("SQL에 문제가 있습니다.");
			log.error(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return feedList;
	}


	/**
	 * 모아보기 피드 리스트
	 *
	 */
	@Override
	public Vector<EntryVo> getServiceEntryList(ConnectionContext connCtx, PageUtil page, BaseForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();

		try {
			// The count repeats the join and every filter of the list query, so the total matches
			// what the pages can show.
			sb.append(" SELECT COUNT(*) FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE 1=1 ");
			sb.append(" AND RF.SERVICE_TYPE = 'SERVICE' ");
			sb.append(" AND RE.STATUS = 1 ");

			if (form.getCategoryId() > 0) {
				sb.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			// With no placeholders other than the search text, the two patterns are always
			// parameters 1 and 2.
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(1, "%" + form.getSearchValue() + "%");
				ps.setString(2, "%" + form.getSearchValue() + "%");
			}

			rs = ps.executeQuery();

			if (rs.next()) { page.setTotal(rs.getInt(1)); }

			// The count's resources are closed and the buffer cleared before the list query is
			// built in the same variables.
			rs.close();
			ps.close();
			sb.setLength(0);

			sb.append(" SELECT RE.* FROM RSS_ENTRY RE ");
			sb.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE 1=1 ");
			sb.append(" AND RF.SERVICE_TYPE = 'SERVICE' ");
			sb.append(" AND RE.STATUS = 1 ");

			if (form.getCategoryId() > 0) {
				sb.append(" AND RF.CATEGORY_ID = ").append(form.getCategoryId());
			}

			//검색이 있는 경우
			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				sb.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}

			sb.append(" ORDER BY RE.UPD_TIME DESC ");
			// The page bounds are read after setTotal, so each page of entries is cut from the
			// count just stored.
			sb.append(" FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			if (form.getSearchValue() != null && !"".equals(form.getSearchValue())) {
				ps.setString(1, "%" + form.getSearchValue() + "%");
				ps.setString(2, "%" + form.getSearchValue() + "%");
			}

			rs = ps.executeQuery();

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
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return entryList;
	}

}
