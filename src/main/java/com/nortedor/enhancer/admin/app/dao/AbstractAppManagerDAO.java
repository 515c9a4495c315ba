/*
 * Reads and writes applications, their per-language names and descriptions, and the skins attached
 * to each application. Every DAO method takes its connection from the ConnectionContext it is
 * given, builds SQL in a StringBuffer, binds values and closes its own statements and result sets;
 * none of them closes the connection. The paged list methods run a COUNT query first and store the
 * total in the PageUtil. They then reuse the same filter inside a ROW_NUMBER window bounded by the
 * page's start and end rows. SQLExceptions are logged and swallowed, so callers get null, an empty
 * or partial list, or a normal return, while other exceptions are rethrown.
 */
package com.nortedor.enhancer.admin.app.dao;

import com.nortedor.enhancer.admin.form.AppForm;
import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.admin.model.SkinAppVO;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.StandardDaoSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements AppManagerDAO over HANC_APP, HANC_APP_LANG, HANC_SKIN and HANC_USER_APP_SKIN, and
 * also reads SECURITY_PRINCIPAL and SECURITY_USER_GROUP to resolve group skins; it declares no
 * abstract methods of its own.
 */
public abstract class AbstractAppManagerDAO extends StandardDaoSupport implements AppManagerDAO {

	/**
	 * Shared by every method to log swallowed SQLExceptions and, in several finally blocks,
	 * failures while closing statements.
	 */
	private static final Log logger = LogFactory.getLog(AbstractAppManagerDAO.class);

	/**
	 * Splits the string form of ids on commas, trims each token and parses only the non-blank
	 * ones, so " 3, ,7," gives [3, 7]. The copy is cut to the parsed count so its length equals
	 * the number of placeholders toPlaceholders must build. A non-integer token, or a null
	 * argument (which String.valueOf turns into the text "null"), throws NumberFormatException,
	 * and callers rethrow it because it is not a SQLException.
	 */
	private static int[] toIdArray(Object ids) {
		String[] tokens = String.valueOf(ids).split(",");
		int[] values = new int[tokens.length];
		int count = 0;

		for (String token : tokens) {
			String trimmed = token.trim();

			if (trimmed.length() > 0) {
				values[count++] = Integer.parseInt(trimmed);
			}
		}

		return Arrays.copyOf(values, count);
	}

	/**
	 * Builds count question marks joined by commas, e.g. 3 gives "?,?,?", and a count of 0 gives
	 * an empty string.
	 */
	private static String toPlaceholders(int count) {
		StringBuilder marks = new StringBuilder();

		for (int i = 0; i < count; i++) {
			if (i > 0) {
				marks.append(",");
			}
			marks.append("?");
		}

		return marks.toString();
	}
	
	/**
	 * Loads one application joined with its language row for langKnd; only the first row is read,
	 * and null comes back when nothing matches or a SQLException was logged.
	 */
	@Override
	public AppVO getApp(ConnectionContext connCtx, int appId, String langKnd) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null, ps2 = null;
		ResultSet rs = null, rs2 = null;

		AppVO app = null;

		try {
			sb.append(" SELECT a.APP_ID, a.APP_CODE, a.VERSION, b.LANG_KND, b.APP_NAME, b.DESCRIPTION ");
			sb.append(" FROM HANC_APP a ");
			sb.append(" JOIN HANC_APP_LANG b ON b.APP_ID = a.APP_ID ");
			sb.append(" WHERE a.APP_ID = " + appId + " AND b.LANG_KND = ? ");
			sb.append(" ORDER BY a.APP_ID ASC ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, langKnd);

			rs = ps.executeQuery();

			if(rs.next()) {
				app = new AppVO();

				app.setAppId(rs.getInt(1));
				app.setAppCode(rs.getString(2));
				app.setVersion(rs.getString(3));
				app.setAppLangKnd(rs.getString(4));
				app.setAppName(rs.getString(5));
				app.setDescription(rs.getString(6));

			}

		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			close(rs2);
			close(ps2);
			close(rs);
			close(ps);
		}

		return app;
	}

	/**
	 * Lists every HANC_APP row without language data, filling only appCode and a derived appName;
	 * unlike most methods here it logs non-SQL exceptions before rethrowing them.
	 */
	@Override
	public Vector<AppVO> getAppList(ConnectionContext connCtx) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Vector<AppVO> appList = new Vector<AppVO>();

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT APP_CODE FROM HANC_APP a ");
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			while(rs.next()) {
				String appCode = rs.getString("APP_CODE");
				// The name is the text after the last dot, so "com.a.Board" gives "Board", and a
				// code with no dot is kept whole because lastIndexOf returns -1. A null APP_CODE
				// throws NullPointerException here, which the generic catch logs and rethrows.
				String appName = appCode.substring(appCode.lastIndexOf(".") + 1);

				AppVO app = new AppVO();

				app.setAppName(appName);
				app.setAppCode(appCode);

				appList.add(app);
			}

		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			logger.error(e.getMessage(), e);

			throw e;
		} finally {
			close(rs);
			close(ps);
		}

		return appList;
	}

	/**
	 * Returns one page of applications in langKnd that match form's search value, setting page's
	 * total along the way. Both queries repeat the same WHERE clause and the same binding order,
	 * so a change to the filter has to be made in all four blocks (two text builders, two
	 * binders), or placeholders and bound values fall out of step.
	 */
	@Override
	public Vector<AppVO> getAppList(ConnectionContext connCtx, AppForm form, PageUtil page, String langKnd) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int idx = 0;
		Vector<AppVO> appList = new Vector<AppVO>();

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT COUNT(*) FROM HANC_APP a ");
			sb.append(" JOIN HANC_APP_LANG b ON b.APP_ID = a.APP_ID ");
			sb.append(" WHERE b.LANG_KND = ? ");

			// A search type at or below SELECT's ordinal, negative values included, searches every
			// column: each SEARCH_TYPE constant other than SELECT is used as a HANC_APP_LANG
			// column name, and the LIKE tests are joined with OR inside one parenthesised group. A
			// higher value picks only the constant at that ordinal.
			if(form.getSearchType() <= AppVO.SEARCH_TYPE.SELECT.ordinal()) {
				sb.append(" AND ( ");

				for (AppVO.SEARCH_TYPE type: AppVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if (!column.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append("b." + column + " LIKE ?");

						if (AppVO.SEARCH_TYPE.valueOf(column).ordinal() != (AppVO.SEARCH_TYPE.values().length-1)){
							sb.append(" OR ");
						}
					}
				}
				sb.append(" )");
			} else {
				// values()[searchType] throws ArrayIndexOutOfBoundsException for a type past the
				// last constant; that is not a SQLException, so it propagates to the caller.
				sb.append(" AND b." + AppVO.SEARCH_TYPE.values()[form.getSearchType()].toString() + " LIKE ? ");
			}

			ps = conn.prepareStatement(sb.toString());
			// idx is the running 1-based bind position: langKnd is always parameter 1, followed by
			// one pattern per LIKE placeholder. For example, with SELECT plus two column
			// constants, the all-columns search binds positions 2 and 3 to the same pattern.
			ps.setString(++idx, langKnd);

			// The binder repeats the text builder's branch and loop, so the number of setString
			// calls matches the LIKE placeholders written above.
			if(form.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {
				for (AppVO.SEARCH_TYPE type: AppVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if (!column.equals(AppVO.SEARCH_TYPE.SELECT.toString())) {
						// The value is wrapped in % on both sides for a substring match; a null
						// search value becomes the pattern "%null%" through string concatenation.
						ps.setString(++idx, "%"+form.getSearchValue()+"%");
					}
				}
			} else {
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}

			rs = ps.executeQuery();

			if(rs.next()) {
				// COUNT(*) without grouping yields exactly one row, so the total is set on every
				// successful run, before the page's row bounds are read for the second query.
				page.setTotal(rs.getInt(1));
			}

			// The count statement is closed and the buffer and idx reset so the list query starts
			// with fresh text and bind position 1; the finally block only sees the second
			// statement.
			rs.close();
			ps.close();
			sb.setLength(0);
			idx = 0;

			// ROW_NUMBER numbers the filtered rows by APP_ID starting at 1, and the outer query
			// keeps numbers between the page's start and end rows inclusive, e.g. bounds 11 and 20
			// keep the eleventh through twentieth matches.
			sb.append(" SELECT r1.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY r0.APP_ID) rnum, r0.* FROM ( ");
			sb.append(" SELECT a.APP_ID, a.APP_CODE, a.VERSION, b.LANG_KND, b.APP_NAME, b.DESCRIPTION ");
			sb.append(" FROM HANC_APP a ");
			sb.append(" JOIN HANC_APP_LANG b ON b.APP_ID = a.APP_ID ");
			sb.append(" WHERE b.LANG_KND = ? ");

			if(form.getSearchType() <= AppVO.SEARCH_TYPE.SELECT.ordinal()) {
				sb.append(" AND ( ");

				for (AppVO.SEARCH_TYPE type: AppVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if (!column.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append("b." + column + " LIKE ?");

						if (AppVO.SEARCH_TYPE.valueOf(column).ordinal() != (AppVO.SEARCH_TYPE.values().length-1)){
							sb.append(" OR ");
						}
					}
				}
				sb.append(" )");
			} else {
				sb.append(" AND b." + AppVO.SEARCH_TYPE.values()[form.getSearchType()].toString() + " LIKE ? ");
			}

			sb.append(" ) r0 ");
			sb.append(" ) r1 WHERE r1.rnum BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());

			ps = conn.prepareStatement(sb.toString());
			ps.setString(++idx, langKnd);

			if(form.getSearchType() <= AppVO.SEARCH_TYPE.SELECT.ordinal()) {
				for (AppVO.SEARCH_TYPE type: AppVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if (!column.equals(AppVO.SEARCH_TYPE.SELECT.toString())) {
						ps.setString(++idx, "%"+form.getSearchValue()+"%");
					}
				}
			} else {
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}

			rs = ps.executeQuery();

			while(rs.next()) {
				AppVO app = new AppVO();

				// Column 1 is the rnum added by the window query, so every data column sits one
				// index later than in getApp.
				app.setRownum(rs.getInt(1));
				app.setAppId(rs.getInt(2));
				app.setAppCode(rs.getString(3));
				app.setVersion(rs.getString(4));
				app.setAppLangKnd(rs.getString(5));
				app.setAppName(rs.getString(6));
				app.setDescription(rs.getString(7));

				appList.add(app);
			}

		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally{
			try {
				if (rs != null) {
					rs.close();
				}

				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}

		return appList;
	}

	/**
	 * Inserts by position with no column list, so the three values must follow the table's column
	 * order of id, code and version; the caller supplies APP_ID, and nothing here generates it.
	 */
	@Override
	public void insertApp(ConnectionContext connCtx, AppVO app) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" INSERT INTO HANC_APP VALUES(?,?,?) ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setInt(1, app.getAppId());
			ps.setString(2, app.getAppCode());
			ps.setString(3, app.getVersion());

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			close(ps);
		}
	}

	/**
	 * Adds one language row in the order id, language, name and description; updateAppLang issues
	 * the same statement when no row exists yet.
	 */
	@Override
	public void insertAppLang(ConnectionContext connCtx, AppVO app) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" INSERT INTO HANC_APP_LANG VALUES(?,?,?,?) ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setInt(1, app.getAppId());
			ps.setString(2, app.getAppLangKnd());
			ps.setString(3, app.getAppName());
			ps.setString(4, app.getDescription());

			ps.executeUpdate();

		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			close(ps);
		}
	}

	/**
	 * Makes skinApp's skin the selected one for its app in two steps: every skin of the app is
	 * first cleared to IS_SELECTED = 0, then only the chosen SKIN_ID is set to 1. Clearing first
	 * keeps at most that one skin marked for the app, which getSkin(connCtx, appCode) depends on
	 * when it takes the first IS_SELECTED = 1 row.
	 */
	@Override
	public void selectSkin(ConnectionContext connCtx, SkinAppVO skinApp) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" UPDATE HANC_SKIN SET IS_SELECTED = 0 ");
			sb.append(" WHERE APP_ID = " + skinApp.getAppId());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.executeUpdate();

			// The first statement is closed before the variable is reused; the finally block
			// closes only the second.
			ps.close();
			sb.setLength(0);

			sb.append(" UPDATE HANC_SKIN SET IS_SELECTED = 1 ");
			sb.append(" WHERE APP_ID = " + skinApp.getAppId() + " AND SKIN_ID = " + skinApp.getSkinId());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			close(ps);
		}
	}

	/**
	 * Changes only VERSION, leaving APP_CODE as inserted; errors while closing the statement are
	 * logged instead of thrown.
	 */
	@Override
	public void updateApp(ConnectionContext connCtx, AppVO app) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" UPDATE HANC_APP SET VERSION = ? ");
			sb.append(" WHERE APP_ID = ? ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setString(1, app.getVersion());
			ps.setInt(2, app.getAppId());

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally{
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Upserts the row for the app's language: a COUNT decides between updating name and
	 * description and inserting with the same column order as insertAppLang.
	 */
	@Override
	public void updateAppLang(ConnectionContext connCtx, AppVO app) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		boolean isUpdate = false;

		try {
			sb.append(" SELECT COUNT(*) FROM HANC_APP_LANG ");
			sb.append(" WHERE LANG_KND = ? AND APP_ID = ? ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setString(1, app.getAppLangKnd());
			ps.setInt(2, app.getAppId());

			rs = ps.executeQuery();

			if(rs.next()) {
				// getBoolean reads a count of 0 as false and 1 as true, so an existing row leads
				// to the UPDATE branch and a missing one to the INSERT.
				isUpdate = rs.getBoolean(1);
			}

			// Only the count statement is released here; the same connection is reused for the
			// write that follows.
			rs.close();
			ps.close();
			sb.setLength(0);

			// 1차 쿼리결과를 통해 insert쿼리와 update쿼리로 나눔
			if(isUpdate) {
				sb.append(" UPDATE HANC_APP_LANG SET APP_NAME = ?, DESCRIPTION = ? ");
				sb.append(" WHERE LANG_KND = ? AND APP_ID = ? ");

				ps = conn.prepareStatement(sb.toString());

				ps.setString(1, app.getAppName());
				ps.setString(2, app.getDescription());
				ps.setString(3, app.getAppLangKnd());
				ps.setInt(4, app.getAppId());

				ps.executeUpdate();

			} else if(!isUpdate) {
				sb.append(" INSERT INTO HANC_APP_LANG VALUES(?,?,?,?) ");

				ps = conn.prepareStatement(sb.toString());

				ps.setInt(1, app.getAppId());
				ps.setString(2, app.getAppLangKnd());
				ps.setString(3, app.getAppName());
				ps.setString(4, app.getDescription());

				ps.executeUpdate();
			}
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Removes every language row of the single app.getAppId(); it does not read appIds, so for a
	 * multi-app delete it removes only the languages of that one id.
	 */
	@Override
	public void deleteAppLangs(ConnectionContext connCtx, AppVO app) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" DELETE FROM HANC_APP_LANG ");
			sb.append(" WHERE APP_ID = ? ");

			conn = connCtx.getConnection();
			ps= conn.prepareStatement(sb.toString());
			ps.setInt(1, app.getAppId());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Deletes the HANC_APP rows whose ids appear in the comma-separated appIds, binding each
	 * parsed id to its own placeholder: "4,9" builds IN ( ?,? ) and binds 4, then 9. Language and
	 * user-skin rows are removed by deleteAppLangs and removeUserAppSkin(AppVO), not here.
	 */
	@Override
	public void deleteApps(ConnectionContext connCtx, AppVO app) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			int[] ids = toIdArray(app.getAppIds());

			sb.append(" DELETE FROM HANC_APP ");
			sb.append(" WHERE APP_ID IN ( " + toPlaceholders(ids.length) + " )");

			conn = connCtx.getConnection();
			ps= conn.prepareStatement(sb.toString());

			for (int i = 0; i < ids.length; i++) {
				ps.setInt(i + 1, ids[i]);
			}

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Resolves the skin a user sees for appCode in three tiers: the user's own 'U' entry, then the
	 * 'G' entry of the user's group, then a built-in default. Only the first row of each query is
	 * read.
	 */
	@Override
	public SkinVO getSkinByUser(ConnectionContext connCtx, String appCode, String userId) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		SkinVO skin = null;

		try {
			sb.append(" SELECT c.SKIN_ID, SKIN_NAME, SKIN_PATH ");
			sb.append(" FROM HANC_USER_APP_SKIN a ");
			sb.append(" JOIN HANC_APP b ON b.APP_ID = a.APP_ID ");
			sb.append(" JOIN HANC_SKIN c ON c.SKIN_ID = a.SKIN_ID ");
			sb.append(" WHERE b.APP_CODE = ? AND USER_ID = ? AND SKIN_TYPE = 'U'");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setString(1, appCode);
			ps.setString(2, userId);

			rs = ps.executeQuery();

			if(rs.next()) {
				skin = new SkinVO();

				skin.setSkinId(rs.getInt(1));
				skin.setSkinName(rs.getString(2));
				skin.setSkinPath(rs.getString(3));

			} else {
				// No personal skin was found, so the first query's resources are released and the
				// buffer cleared before the group lookup reuses the variables.
				rs.close();
				ps.close();
				sb.setLength(0);

				sb.append(" SELECT c.SKIN_ID, SKIN_NAME, SKIN_PATH ");
				sb.append(" FROM HANC_USER_APP_SKIN a ");
				sb.append(" JOIN HANC_APP b ON b.APP_ID = a.APP_ID ");
				sb.append(" JOIN HANC_SKIN c ON c.SKIN_ID = a.SKIN_ID ");
				sb.append(" WHERE b.APP_CODE = ? AND SKIN_TYPE = 'G' ");
				// The nested subqueries go from user to group. SECURITY_PRINCIPAL maps userId (as
				// SHORT_PATH) to a PRINCIPAL_ID, and SECURITY_USER_GROUP gives the GROUP_ID of
				// that user's membership with SORT_ORDER 0. That group's SHORT_PATH is then
				// matched against USER_ID. Each level compares with =, so a level returning
				// several rows makes the database raise an error, which lands in the SQLException
				// branch with a null result.
				sb.append(" AND USER_ID = (  ");
				sb.append(" SELECT SHORT_PATH FROM SECURITY_PRINCIPAL ");
				sb.append(" WHERE PRINCIPAL_ID = ( ");
				sb.append(" SELECT GROUP_ID  ");
				sb.append(" FROM SECURITY_USER_GROUP ");
				sb.append(" WHERE USER_ID = ( ");
				sb.append(" SELECT PRINCIPAL_ID ");
				sb.append(" FROM SECURITY_PRINCIPAL ");
				sb.append(" WHERE SHORT_PATH = ? )");
				sb.append(" AND SORT_ORDER = 0 ) ) ");

				conn = connCtx.getConnection();
				ps = conn.prepareStatement(sb.toString());

				ps.setString(1, appCode);
				ps.setString(2, userId);

				rs = ps.executeQuery();

				if(rs.next()) {
					skin = new SkinVO();

					skin.setSkinId(rs.getInt(1));
					skin.setSkinName(rs.getString(2));
					skin.setSkinPath(rs.getString(3));

				} else {
					// Neither a user nor a group entry exists, so a fixed default skin is
					// returned; a null result therefore comes only from a logged SQLException.
					skin = new SkinVO();

					skin.setSkinId(1);
					skin.setSkinName("Default");
					skin.setSkinPath("default");
				}
			}
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if(rs != null) {
				rs.close();
			}

			if(ps != null){
				ps.close();
			}
		}
		return skin;
	}

	/**
	 * Returns every skin of form's app with IS_SELECTED included, with no search or paging and no
	 * ORDER BY, so the row order is whatever the database gives.
	 */
	@Override
	public Vector<SkinVO> getSkinList(ConnectionContext connCtx, AppForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Vector<SkinVO> skinList = new Vector<SkinVO>();

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT SKIN_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED, IS_SELECTED ");
			sb.append(" FROM HANC_SKIN ");
			sb.append(" WHERE APP_ID = ? ");

			ps = conn.prepareStatement(sb.toString());
			ps.setInt(1, form.getAppId());
			rs = ps.executeQuery();

			while(rs.next()) {
				SkinVO skin = new SkinVO();

				skin.setSkinId(rs.getInt(1));
				skin.setSkinName(rs.getString(2));
				skin.setSkinPath(rs.getString(3));
				skin.setIsAllowed(rs.getBoolean(4));
				skin.setIsSelected(rs.getBoolean(5));

				skinList.add(skin);
			}
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}

				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}

		return skinList;
	}

	/**
	 * Paged, searchable counterpart of the method above, built like the paged getAppList: a COUNT
	 * with the same filter sets page's total, then a ROW_NUMBER window ordered by SKIN_ID returns
	 * the rows between the page's bounds. Here the SEARCH_TYPE constants name HANC_SKIN columns
	 * directly, without a table alias.
	 */
	@Override
	public Vector<SkinVO> getSkinList(ConnectionContext connCtx, AppForm form, PageUtil page) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int idx = 0;
		Vector<SkinVO> skinList = new Vector<SkinVO>();

		try {
			conn = connCtx.getConnection();
			sb.append(" SELECT COUNT(*) FROM HANC_SKIN ");
			sb.append(" WHERE APP_ID = ? ");
			if(form.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {
				sb.append(" AND ( ");

				for (SkinVO.SEARCH_TYPE type: SkinVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if (!column.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append(column + " LIKE ? ");

						if (SkinVO.SEARCH_TYPE.valueOf(column).ordinal() != (SkinVO.SEARCH_TYPE.values().length-1)){
							sb.append(" OR ");
						}
					}
				}
				sb.append(")");
			} else {
				sb.append(" AND " + SkinVO.SEARCH_TYPE.values()[form.getSearchType()].toString() + " LIKE ?");
			}

			ps = conn.prepareStatement(sb.toString());
			// appId is bind position 1 in both queries, followed by one pattern per LIKE
			// placeholder, mirroring the text builder's branch.
			ps.setInt(++idx, form.getAppId());

			if(form.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {
				for(SkinVO.SEARCH_TYPE type : SkinVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if(!column.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						ps.setString(++idx, "%"+form.getSearchValue()+"%");
					}
				}
			} else {
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}

			rs = ps.executeQuery();

			if(rs.next()) {
				page.setTotal(rs.getInt(1));
			}

			rs.close();
			ps.close();
			sb.setLength(0);
			idx = 0;

			sb.append(" SELECT r1.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY SKIN_ID) rnum, r0.* FROM ( ");
			// IS_SELECTED is not in this select list, so isSelected is never set on the skins
			// returned by this method.
			sb.append(" SELECT SKIN_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED ");
			sb.append(" FROM HANC_SKIN ");
			sb.append(" WHERE APP_ID = ? ");
			if(form.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {
				sb.append(" AND ( ");

				for(SkinVO.SEARCH_TYPE type : SkinVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if (!column.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append(column + " LIKE ? ");

						if (SkinVO.SEARCH_TYPE.valueOf(column).ordinal() != (SkinVO.SEARCH_TYPE.values().length-1)){
							sb.append(" OR ");
						}
					}
				}
				sb.append(" )");
			} else {
				sb.append(" AND " + SkinVO.SEARCH_TYPE.values()[form.getSearchType()].toString() + " LIKE ?");
			}

			sb.append(" ) r0 ");
			sb.append(" ) r1 WHERE r1.rnum BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());

			ps = conn.prepareStatement(sb.toString());
			ps.setInt(++idx, form.getAppId());

			if(form.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {
				for(SkinVO.SEARCH_TYPE type : SkinVO.SEARCH_TYPE.values()) {
					String column = type.toString();

					if(!column.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						ps.setString(++idx, "%"+form.getSearchValue()+"%");
					}
				}
			} else {
				ps.setString(++idx, "%"+form.getSearchValue()+"%");
			}

			rs = ps.executeQuery();

			while(rs.next()) {
				SkinVO skin = new SkinVO();

				// rnum comes first, which shifts SKIN_ID to column 2 and IS_ALLOWED to column 5.
				skin.setRownum(rs.getInt(1));
				skin.setSkinId(rs.getInt(2));
				skin.setSkinName(rs.getString(3));
				skin.setSkinPath(rs.getString(4));
				skin.setIsAllowed(rs.getBoolean(5));

				skinList.add(skin);
			}
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if(rs != null) {
					rs.close();
				}

				if(ps != null) {
					ps.close();
				}
			} catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
		}

		return skinList;
	}

	/**
	 * Loads one skin by its id, or returns null when none matches or a SQLException was logged.
	 */
	@Override
	public SkinVO getSkin(ConnectionContext connCtx, int skinId, String langKnd) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		SkinVO skin = null;

		try {
			sb.append(" SELECT SKIN_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED, IS_SELECTED ");
			sb.append(" FROM HANC_SKIN ");
			sb.append(" WHERE SKIN_ID = ? ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setInt(1, skinId);

			rs = ps.executeQuery();

			if(rs.next()) {
				skin = new SkinVO();

				skin.setSkinId(rs.getInt(1));
				skin.setSkinName(rs.getString(2));
				skin.setSkinPath(rs.getString(3));
				skin.setIsAllowed(rs.getBoolean(4));
				skin.setIsSelected(rs.getBoolean(5));
			}
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if(rs != null) {
				rs.close();
			}

			if(ps != null) {
				ps.close();
			}
		}

		return skin;
	}

	/**
	 * Returns the skin marked IS_SELECTED = 1 for the app with appCode, as set by selectSkin, or
	 * null when that app has no selected skin.
	 */
	@Override
	public SkinVO getSkin(ConnectionContext connCtx, String appCode) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		SkinVO skin = null;

		try {
			sb.append(" SELECT SKIN_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED, IS_SELECTED ");
			sb.append(" FROM HANC_SKIN a ");
			sb.append(" JOIN HANC_APP b ON a.APP_ID = b.APP_ID ");
			sb.append(" WHERE b.APP_CODE = ? AND a.IS_SELECTED = 1");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setString(1, appCode);

			rs = ps.executeQuery();

			if(rs.next()) {
				skin = new SkinVO();

				skin.setSkinId(rs.getInt(1));
				skin.setSkinName(rs.getString(2));
				skin.setSkinPath(rs.getString(3));
				skin.setIsAllowed(rs.getBoolean(4));
				skin.setIsSelected(rs.getBoolean(5));
			}
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e){
			throw e;
		} finally {
			if(rs != null) {
				rs.close();
			}

			if(ps != null){
				ps.close();
			}
		}
		return skin;
	}

	/**
	 * Looks a skin up by app code and skin name; if several skins share the name, only the first
	 * row returned is used.
	 */
	@Override
	public SkinVO getSkin(ConnectionContext connCtx, String appCode, String skinName) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		SkinVO skin = null;

		try {
			sb.append(" SELECT SKIN_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED, IS_SELECTED ");
			sb.append(" FROM HANC_SKIN a ");
			sb.append(" JOIN HANC_APP b ON a.APP_ID = b.APP_ID ");
			sb.append(" WHERE b.APP_CODE = ? AND a.SKIN_NAME = ? ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setString(1, appCode);
			ps.setString(2, skinName);

			rs = ps.executeQuery();

			if(rs.next()) {
				skin = new SkinVO();

				skin.setSkinId(rs.getInt(1));
				skin.setSkinName(rs.getString(2));
				skin.setSkinPath(rs.getString(3));
				skin.setIsAllowed(rs.getBoolean(4));
				skin.setIsSelected(rs.getBoolean(5));
			}
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e){
			throw e;
		} finally {
			if(rs != null) {
				rs.close();
			}

			if(ps != null){
				ps.close();
			}
		}
		return skin;
	}

	/**
	 * Inserts a skin with a caller-supplied SKIN_ID and IS_SELECTED fixed at 0, so a new skin is
	 * not the selected one until selectSkin marks it.
	 */
	@Override
	public void insertSkin(ConnectionContext connCtx, AppForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb= new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" INSERT INTO HANC_SKIN ( SKIN_ID, APP_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED, IS_SELECTED ) VALUES(?,?,?,?,?,0)");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setInt(1, form.getSkinId());
			ps.setInt(2, form.getAppId());
			ps.setString(3, form.getSkinName());
			ps.setString(4, form.getSkinPath());
			ps.setBoolean(5, form.getIsAllowed());

			ps.executeUpdate();
		} catch(SQLException e){
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if(ps != null) {
					ps.close();
				}
			} catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Rewrites name, path and allowed flag for form's skin id, leaving APP_ID and IS_SELECTED
	 * unchanged.
	 */
	@Override
	public void updateSkin(ConnectionContext connCtx, AppForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" UPDATE HANC_SKIN SET SKIN_NAME = ?, SKIN_PATH = ?, IS_ALLOWED = ? ");
			sb.append(" WHERE SKIN_ID = ? ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			ps.setString(1, form.getSkinName());
			ps.setString(2, form.getSkinPath());
			ps.setBoolean(3, form.getIsAllowed());
			ps.setInt(4, form.getSkinId());

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Deletes the HANC_SKIN rows listed in skin's comma-separated skinIds, with one bound
	 * placeholder per parsed id; assignments in HANC_USER_APP_SKIN are cleared separately by
	 * removeUserAppSkin(SkinVO).
	 */
	@Override
	public void deleteSkins(ConnectionContext connCtx, SkinVO skin) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			int[] ids = toIdArray(skin.getSkinIds());

			sb.append(" DELETE FROM HANC_SKIN ");
			sb.append(" WHERE SKIN_ID in ( " + toPlaceholders(ids.length) + " ) ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			for (int i = 0; i < ids.length; i++) {
				ps.setInt(i + 1, ids[i]);
			}

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Clears every user and group skin assignment for the listed app ids, using the same parsing
	 * and placeholder scheme as deleteApps.
	 */
	@Override
	public void removeUserAppSkin(ConnectionContext connCtx, AppVO app) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			int[] ids = toIdArray(app.getAppIds());

			sb.append(" DELETE FROM HANC_USER_APP_SKIN ");
			sb.append(" WHERE APP_ID in ( " + toPlaceholders(ids.length) + " )");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			for (int i = 0; i < ids.length; i++) {
				ps.setInt(i + 1, ids[i]);
			}

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if(ps != null) {
					ps.close();
				}
			} catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Clears assignments either for a list of skins or for one skin. The list form is used only
	 * when skinId is zero or negative and skinIds is non-null: skinId 0 with "4,5" builds IN (
	 * ?,?) and binds 4 and 5. Otherwise skinId is written into the text, so 7 gives WHERE SKIN_ID
	 * = 7 with nothing to bind.
	 */
	@Override
	public void removeUserAppSkin(ConnectionContext connCtx, SkinVO skin) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" DELETE FROM HANC_USER_APP_SKIN ");

			int[] ids = null;

			if(skin.getSkinId() <= 0 && skin.getSkinIds() != null) {
				ids = toIdArray(skin.getSkinIds());
				sb.append(" WHERE SKIN_ID IN ( " + toPlaceholders(ids.length) + ") ");
			} else {
				sb.append(" WHERE SKIN_ID = " + skin.getSkinId());
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			// ids stays null on the single-id path, so no parameters are set there.
			if(ids != null) {
				for (int i = 0; i < ids.length; i++) {
					ps.setInt(i + 1, ids[i]);
				}
			}

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
}
