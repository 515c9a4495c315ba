/*
 * Keeps the inherited queries from AbstractRssManagerDAO except the requester name lookup, which
 * SQL Server needs rewritten to join strings with +.
 */
package com.nortedor.enhancer.admin.rss.dao.spi;

import com.nortedor.enhancer.admin.rss.dao.AbstractRssManagerDAO;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RssManagerForMssql extends AbstractRssManagerDAO {

	private static final Log log = LogFactory.getLog(RssManagerForMssql.class);
	
	@Override
	public String getRequestUserName(ConnectionContext connCtx, long feedId) {
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		// Returned as is when no row matches or any exception is caught, since failures are logged
		// and not rethrown.
		String userName = "";
		
		try {
			// SQL Server joins strings with +, so the result reads as NM_KOR(USER_ID). For feedId
			// 42 the query ends with "WHERE FEED_ID = 42)".
			selectSql.append(" SELECT NM_KOR + '(' + USER_ID + ')' FROM USERPASS WHERE USER_ID = (SELECT USER_ID FROM RSS_FEED_REQUEST WHERE FEED_ID = ").append(feedId).append(")");
			
			// The connection belongs to connCtx, so the finally block closes only the result set
			// and statement.
			conn = connCtx.getConnection();
			selectStmt = conn.prepareStatement(selectSql.toString());
			rs = selectStmt.executeQuery();

			if (rs.next()) {
				// A NULL NM_KOR or USER_ID makes the whole + expression NULL by default, so this
				// can set userName to null.
				userName = rs.getString(1);
			}
		} catch (SQLException sqe) {
			log.error("SQL에 문제가 있습니다.");
			log.error(selectSql.toString());
			log.error(sqe.getMessage(), sqe);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			try {
				if (rs != null) rs.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(),e);
			}
		}
		
		return userName;
	}
}
