/*
 * Lists RSS categories, feeds and entries from a CUBRID database, and inserts single entries. Each
 * read method builds its SQL in a StringBuffer. Optional filters are added in a fixed order:
 * numeric ones are concatenated into the text and search text is bound as a LIKE placeholder.
 * Paging uses CUBRID's ORDERBY_NUM() FOR clause with the PageUtil start and end rows. Some methods
 * first run a COUNT(*) with the same filters and store it through page.setTotal before fetching
 * the page. All methods close their ResultSet and statements but not the Connection from
 * ConnectionContext, and they log SQL errors instead of rethrowing them.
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

/**
 * CUBRID용 RSS 관리 DAO
 */
public class RssManagerForCubrid extends AbstractRssManagerDAO{
	/**
	 * Shared by every method for error logging; SQL text on failure goes to standard output
	 * instead.
	 */
	private static final Log log = LogFactory.getLog(RssManagerForCubrid.class);

	/**
	 * Returns one page of RSS_CATEGORY rows ordered by ID, optionally filtered by a substring
	 * match on NAME. No count query runs, so the page total is not updated here.
	 */
	@Override
	public Vector<CategoryVo> getCategorylist(ConnectionContext connCtx, PageUtil page, BaseForm form){
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<CategoryVo> categoryList = new Vector<CategoryVo>();

		try {
			selectSql.append(" SELECT RC.* FROM RSS_CATEGORY RC ");
			// The search test is the same null-or-empty check used when binding, so the
			// placeholder exists exactly when a value will be bound to it.
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				selectSql.append(" WHERE NAME LIKE ?");
			}
			// ORDERBY_NUM() numbers the rows after sorting by ID and starting from 1, so start row
			// 11 and end row 20 return the 11th through 20th categories. The bounds are
			// concatenated into the SQL text, not bound.
			selectSql.append(" ORDER BY ID ASC FOR ORDERBY_NUM() BETWEEN "+page.getCurrentStartRow()+" AND "+page.getCurrentEndRow());
			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				selectStmt.setString(1,"%" + form.getSearchValue() + "%");
			}
			rs = selectStmt.executeQuery();

			while(rs.next()){
				CategoryVo category = new CategoryVo();
				category.setId(rs.getLong("ID"));
				category.setParentId(rs.getLong("PARENT_ID"));
				category.setName(rs.getString("NAME"));
				category.setDescription(rs.getString("DESCRIPTION"));
				categoryList.add(category);
			}
		}catch(SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		}catch(Exception e) {
			log.error(e.getMessage(), e);
		}finally{
			// Only the result set and statement are closed; the connection obtained from connCtx
			// is left open.
			try {
				if (rs != null) {rs.close();}
				if (selectStmt != null){selectStmt.close();}
			}catch (Exception e2) {
				log.error(e2.getMessage(), e2);
			}
		}
		return categoryList;
	}

	/**
	 * cubrid 용 getFeedList
	 * ROW 번호 붙이기는 ORDERBY_NUM()로 함
	 */
	@Override
	public Vector<FeedVo> getFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form){
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		// The cast runs before the try block, so a form that is not a FeedForm throws
		// ClassCastException to the caller instead of being logged.
		FeedForm feedForm = (FeedForm)form;
		try {
			conn = connCtx.getConnection();

			// The count query carries the same filters as the page query so the total matches the
			// rows being paged. A category id of 0 or less means no category filter.
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			if(feedForm.getCategoryId() > 0){
				sb.append(" AND CATEGORY_ID = ").append(feedForm.getCategoryId());
			}

			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				sb.append(" AND NAME LIKE ? ");
			}

			ps = conn.prepareStatement(sb.toString());
			// The service type is bound as its String.valueOf text at index 1. The search pattern
			// is always at index 2, because the category filter is inlined rather than bound.
			ps.setString(1, String.valueOf(feedForm.getServiceType()));
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();

			// If the count returns no row, the page total keeps whatever value it had before.
			if(rs.next()){
				page.setTotal(rs.getInt(1));
			}

			// The count's result set and statement are closed here because the same variables are
			// reassigned for the page query, and the finally block only closes the last ones.
			rs.close();
			ps.close();

			// The buffer is emptied so the second query starts fresh. After this point an error
			// prints the page query rather than the count query.
			sb.setLength(0);

			sb.append(" SELECT r0.* FROM ( ");
			// ORDERBY_NUM() is taken as the RN column inside a subquery. Its FOR clause needs a
			// condition, so the page range is applied there and again outside it.
			sb.append(" SELECT ORDERBY_NUM() AS RN, RF.* FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			if(feedForm.getCategoryId() > 0){
				sb.append(" AND CATEGORY_ID = ").append(feedForm.getCategoryId());
			}

			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				sb.append(" AND NAME LIKE ? ");
			}

			sb.append(" ORDER BY RF.REG_TIME DESC FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());
			// With start row 11 and end row 20, the inner query numbers its rows 11 to 20 as RN
			// and the outer filter keeps RN between 11 and 20, giving the second page of ten.
			sb.append(") r0 WHERE r0.RN BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());


			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, String.valueOf(feedForm.getServiceType()));
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();

			// Each row becomes a FeedVo carrying category, URL, name, homepage, status, hidden and
			// allowed flags, and registration time.
			while(rs.next()){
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

				feedList.add(feed);
			}
		} catch (SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally{
			try {
				if(rs != null){rs.close();}
				if(ps != null){ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return feedList;
	}

	/**
	 * cubrid용 getMyFeedList
	 * ROW 번호 붙이기는 ORDERBY_NUM()로 함
	 */
	public Vector<FeedVo> getMyFeedList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form){
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		try {
			selectSql.append(" SELECT RF.*, ");
			selectSql.append(" ( SELECT RFS.STATUS FROM RSS_FEED_SUBSCRIBE RFS WHERE RFS.FEED_ID = RF.ID AND RFS.USER_ID = ?) AS SUBSCRIBE, ");
			selectSql.append(" ( SELECT RFS.SUB_TIME FROM RSS_FEED_SUBSCRIBE RFS WHERE RFS.FEED_ID = RF.ID AND RFS.USER_ID = ?) AS SUBSCRIBE_TIME ");
			selectSql.append(" FROM RSS_FEED RF WHERE RF.STATUS > 0 AND RF.ID IN (");
			selectSql.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION ");
			selectSql.append(" WHERE GROUP_ID IN ( ");
			selectSql.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID = ( ");
			selectSql.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ( ");
			// The same userId fills the first three placeholders: two for the subscription subqueries,
			// and this one, which is matched against SHORT_PATH.
			selectSql.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ? ");
			selectSql.append(" ) ) ) ) ");
			// When only subscribed feeds are wanted, an EXISTS clause adds a fourth userId
			// placeholder that requires a subscription row with a non-null status.
			if(form.isSubscribe()){
				selectSql.append(" AND EXISTS ( SELECT RFS.STATUS FROM RSS_FEED_SUBSCRIBE RFS WHERE RFS.FEED_ID = RF.ID AND RFS.USER_ID = ? AND RFS.STATUS IS NOT NULL ) ");
			}

			if(form.getCategoryId() > 0){
				// The category id is concatenated, so this filter adds no placeholder.
				selectSql.append(" AND RF.CATEGORY_ID = " + form.getCategoryId());
			}
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				selectSql.append(" AND RF.NAME LIKE ?");
			}

			// Paging happens in SQL before hidden feeds are skipped in the loop below, so a page
			// can hold fewer rows than its range. No count query runs here.
			selectSql.append(" ORDER BY RF.REG_TIME DESC FOR ORDERBY_NUM() BETWEEN "+page.getCurrentStartRow()+" AND "+page.getCurrentEndRow());
			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setString(1, userId);
			selectStmt.setString(2, userId);
			selectStmt.setString(3, userId);
			// The next free index depends on the subscribe flag. With subscribe on and a search
			// value, userId goes to 4 and the pattern to 5; with subscribe off, the pattern goes
			// to 4.
			int paramIndex = 4;
			if(form.isSubscribe()){
				selectStmt.setString(paramIndex++, userId);
			}
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				// The search pattern follows the userId bindings. The category filter
				// adds no placeholder.
				selectStmt.setString(paramIndex,"%" + form.getSearchValue() + "%");
			}
			rs = selectStmt.executeQuery();

			while(rs.next()){
				// Feeds flagged hidden (IS_HIDDEN above 0) are dropped from the result.
				if (rs.getInt("IS_HIDDEN") > 0) {
					continue;
				}
				FeedVo feed = new FeedVo();
				feed.setId(rs.getLong("ID"));
				feed.setUrl(rs.getString("URL"));
				feed.setName(rs.getString("NAME"));
				feed.setHomepage(rs.getString("HOMEPAGE"));
				feed.setStatus(rs.getInt("STATUS"));
				feed.setHidden(rs.getInt("IS_HIDDEN"));
				feed.setRegTime(rs.getTimestamp("REG_TIME"));
				// When the user has no subscription row, the subquery yields NULL and JDBC getInt
				// returns 0, so unsubscribed feeds get SUBSCRIBE 0 and a null SUBSCRIBE_TIME.
				feed.setSubscribe(rs.getInt("SUBSCRIBE"));
				feed.setSubTime(rs.getTimestamp("SUBSCRIBE_TIME"));
				feed.setCategoryId(rs.getLong("CATEGORY_ID"));
				feedList.add(feed);
			}
		}catch(SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		}catch(Exception e) {
			log.error(e.getMessage(), e);
		}finally{
			try {
				if (rs != null) {rs.close();}
				if (selectStmt != null){selectStmt.close();}
			}catch (Exception e2) {
				log.error(e2.getMessage(), e2);
			}
		}
		return feedList;
	}

	/**
	 * Inserts one RSS_ENTRY row using the id supplied in the EntryVo, since no key is generated
	 * here. No commit is issued, and an SQL failure is only printed and logged, so the caller
	 * cannot tell whether the row was written.
	 */
	@Override
	public void insertEntry(ConnectionContext connCtx, EntryVo entry) {
		Connection conn = null;
		StringBuffer insertSql = new StringBuffer();
		PreparedStatement insertStmt = null;
		try{
			insertSql.append(" INSERT INTO RSS_ENTRY ");
			insertSql.append(" (ID, FEED_ID, TITLE, AUTHOR, URL, CONTENT, STATUS, UPD_TIME )");
			insertSql.append(" VALUES ");
			// CHAR_TO_CLOB turns the bound content string into the CLOB stored in CONTENT.
			insertSql.append("(?,?,?,?,?,CHAR_TO_CLOB(?),?,?)");

			conn = connCtx.getConnection();
			insertStmt = conn.prepareStatement(insertSql.toString());
			// Bind indexes follow the column order in the INSERT list: id, feed id, title, author,
			// URL, content, status, update time.
			insertStmt.setLong(1, entry.getId());
			insertStmt.setLong(2, entry.getFeedId());
			insertStmt.setString(3, entry.getTitle());
			insertStmt.setString(4, entry.getAuthor());
			insertStmt.setString(5, entry.getUrl());
			insertStmt.setString(6, entry.getContent());
			insertStmt.setInt(7, entry.getStatus());
			insertStmt.setTimestamp(8, entry.getUpdTime());

			insertStmt.executeUpdate();
		}catch (SQLException e) {
			System.out.println("addEntry-SQL" + insertSql.toString());
			log.error(e.getMessage(), e);
		}catch (Exception e) {
			log.error(e.getMessage(), e);
		}finally{
			try {
				if (insertStmt != null){insertStmt.close();}
			}catch (Exception e2) {
				log.error(e2.getMessage(), e2);
			}
		}
	}

	/**
	 * cubrid용 getEntryList
	 * ROW 번호 붙이기는 ORDERBY_NUM()로 함
	 */
	@Override
	public Vector<EntryVo> getEntryList(ConnectionContext connCtx, PageUtil page, BaseForm form){
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		try{
			selectSql.append(" SELECT RE.* FROM RSS_ENTRY RE ");
			// WHERE 1=1 lets every optional filter begin with AND, whichever ones are present.
			selectSql.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID WHERE 1=1 ");

			if(form.getCategoryId() > 0){
				selectSql.append(" AND RF.CATEGORY_ID = " + form.getCategoryId());
			}
			if(form.getFeedId() > 0){
				selectSql.append(" AND RF.ID = " + form.getFeedId());
			}

			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				// One search value is matched against both TITLE and CONTENT, so the pattern is
				// bound twice, at indexes 1 and 2.
				selectSql.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}

			// A status of -1 or lower means no status filter; 0 or above keeps only entries with
			// exactly that status.
			if(form.getStatus() > -1){
				selectSql.append(" AND RE.STATUS = " + form.getStatus());
			}

			selectSql.append(" ORDER BY RE.UPD_TIME DESC FOR ORDERBY_NUM() BETWEEN "+page.getCurrentStartRow()+" AND "+page.getCurrentEndRow());
			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				selectStmt.setString(1,"%" + form.getSearchValue() + "%");
				selectStmt.setString(2,"%" + form.getSearchValue() + "%");
			}

			rs = selectStmt.executeQuery();

			while(rs.next()){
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
		}catch(SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		}catch(Exception e) {
			log.error(e.getMessage(), e);
		}finally{
			try {
				if (rs != null) {rs.close();}
				if (selectStmt != null){selectStmt.close();}
			}catch (Exception e2) {
				log.error(e2.getMessage(), e2);
			}
		}

		return entryList;
	}

	/**
	 * cubrid용 getMyEntryList
	 */
	public Vector<EntryVo> getMyEntryList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form){
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<EntryVo> entryList = new Vector<EntryVo>();
		try{
			selectSql.append(" SELECT RE.* FROM RSS_ENTRY RE ");
			selectSql.append(" JOIN RSS_FEED RF ON RF.ID = RE.FEED_ID ");
			selectSql.append(" JOIN RSS_FEED_SUBSCRIBE RFS ON RFS.FEED_ID = RE.FEED_ID");
			// userId fills two placeholders: RFS.USER_ID here at index 1, and SHORT_PATH in the
			// nested subquery at index 2. The search pattern therefore takes indexes 3 and 4.
			selectSql.append(" WHERE RFS.STATUS = 1 AND RFS.USER_ID = ? AND RFS.FEED_ID IN (");
			selectSql.append(" SELECT FEED_ID FROM RSS_FEED_PERMISSION ");
			selectSql.append(" WHERE GROUP_ID = ( ");
			selectSql.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID = ( ");
			selectSql.append(" SELECT GROUP_ID FROM SECURITY_USER_GROUP WHERE USER_ID = ( ");
			selectSql.append(" SELECT PRINCIPAL_ID FROM SECURITY_PRINCIPAL WHERE SHORT_PATH = ? ");
			selectSql.append(" ) ) ) )");

			if(form.getCategoryId() > 0){
				selectSql.append(" AND RF.CATEGORY_ID = " + form.getCategoryId());
			}
			if(form.getFeedId() > 0){
				selectSql.append(" AND RF.ID = " + form.getFeedId());
			}

			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				selectSql.append(" AND (TITLE LIKE ? OR CONTENT LIKE ?) ");
			}

			// Any status of 0 or above restricts entries to STATUS 1; the form's own status value
			// is not placed in the SQL.
			if(form.getStatus() > -1){
				selectSql.append(" AND RE.STATUS = 1 ");
			}

			selectSql.append(" ORDER BY RE.UPD_TIME DESC FOR ORDERBY_NUM() BETWEEN "+page.getCurrentStartRow()+" AND "+page.getCurrentEndRow());
			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setString(1, userId);
			selectStmt.setString(2, userId);
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				selectStmt.setString(3,"%" + form.getSearchValue() + "%");
				selectStmt.setString(4,"%" + form.getSearchValue() + "%");
			}
			rs = selectStmt.executeQuery();

			while(rs.next()){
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
		}catch(SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(selectSql.toString());
			log.error(e.getMessage(), e);
		}catch(Exception e) {
			log.error(e.getMessage(), e);
		}finally{
			try {
				if (rs != null) {rs.close();}
				if (selectStmt != null){selectStmt.close();}
			}catch (Exception e2) {
				log.error(e2.getMessage(), e2);
			}
		}

		return entryList;
	}

	/**
	 * cubrid
	 */
	public Vector<FeedVo> getMyRequestFeedList(ConnectionContext connCtx, PageUtil page, String userId, BaseForm form){
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();

		try {
			// The service type is inlined as its enum toString text between quotes, so userId is
			// always placeholder 1 and the search pattern, when present, is placeholder 2.
			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE RF.SERVICE_TYPE = '").append(FeedForm.SERVICE_TYPE.REQUESTED.toString()).append("' ");
			sb.append(" AND RF.ID IN ( ");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ? ");
			sb.append(" ) ");

			if(form.getCategoryId() > 0){
				sb.append(" AND CATEGORY_ID = ").append(form.getCategoryId());
			}

			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				sb.append(" AND NAME LIKE ? ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				ps.setString(2, "%" + form.getSearchValue() + "%");
			}
			rs = ps.executeQuery();

			if(rs.next()){
				page.setTotal(rs.getInt(1));
			}

			// The count's resources are closed before the variables are reused, since the finally
			// block only sees the page query's result set and statement.
			rs.close();
			ps.close();

			sb.setLength(0);
			sb.append(" SELECT RF.* ");

			sb.append(" FROM RSS_FEED RF WHERE RF.SERVICE_TYPE = '").append(FeedForm.SERVICE_TYPE.REQUESTED.toString()).append("' ");
			sb.append(" AND RF.ID IN (");
			sb.append(" SELECT FEED_ID FROM RSS_FEED_REQUEST WHERE USER_ID = ? ");
			sb.append(" ) ");

			if(form.getCategoryId() > 0){
				sb.append(" AND CATEGORY_ID = ").append(form.getCategoryId());
			}

			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				sb.append(" AND NAME LIKE ? ");
			}

			// Unlike the general feed listing, paging here is only the FOR clause, without an RN
			// column or an outer filter.
			sb.append(" ORDER BY RF.REG_TIME DESC FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);
			if(form.getSearchValue() != null && !"".equals(form.getSearchValue())){
				ps.setString(2, "%" + form.getSearchValue() + "%");
			}
			rs = ps.executeQuery();

			while(rs.next()){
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
		}catch(SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		}catch(Exception e) {
			log.error(e.getMessage(), e);
		}finally{
			try {
				if (rs != null) {rs.close();}
				if (ps != null){ps.close();}
			}catch (Exception e2) {
				log.error(e2.getMessage(), e2);
			}
		}

		return feedList;
	}

	/**
	 * cubrid
	 */
	@Override
	public Vector<FeedVo> getRequestFeedList(ConnectionContext connCtx, PageUtil page, BaseForm form) throws Exception{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FeedVo> feedList = new Vector<FeedVo>();
		FeedForm feedForm = (FeedForm)form;


		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT COUNT(*) FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			if(feedForm.getCategoryId() > 0){
				sb.append(" AND CATEGORY_ID = ").append(feedForm.getCategoryId());
			}

			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				sb.append(" AND NAME LIKE ? ");
			}

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, String.valueOf(feedForm.getServiceType()));
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();

			if(rs.next()){
				page.setTotal(rs.getInt(1));
			}

			rs.close();
			ps.close();

			sb.setLength(0);

			sb.append(" SELECT r0.* FROM ( ");
			sb.append(" SELECT ORDERBY_NUM() AS RN, RF.* FROM RSS_FEED RF WHERE SERVICE_TYPE = ? ");
			if(feedForm.getCategoryId() > 0){
				sb.append(" AND CATEGORY_ID = ").append(feedForm.getCategoryId());
			}

			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				sb.append(" AND NAME LIKE ? ");
			}

			// The sort key is unqualified REG_TIME here. With start row 1 and end row 10, the
			// inner and outer ranges both keep rows 1 to 10.
			sb.append(" ORDER BY REG_TIME DESC FOR ORDERBY_NUM() BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());
			sb.append(") r0 WHERE r0.RN BETWEEN ").append(page.getCurrentStartRow()).append(" AND ").append(page.getCurrentEndRow());

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, String.valueOf(feedForm.getServiceType()));
			if(feedForm.getSearchValue() != null && !"".equals(feedForm.getSearchValue())){
				ps.setString(2, "%" + feedForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();


			while(rs.next()){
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

				// getRequestUserName is called once per row with the same context while this
				// result set is still open. If it throws, the catch below ends the loop and the
				// feeds gathered so far are returned.
				feed.setRequestUserName(getRequestUserName(connCtx,rs.getLong("ID")));

				feedList.add(feed);
			}
		} catch (SQLException e) {
			System.out.println("SQL에 문제가 있습니다.");
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally{
			try {
				if(rs != null){rs.close();}
				if(ps != null){ps.close();}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		return feedList;
	}
}
