/*
 * Stand-in for the portal host: base of the project's JDBC DAOs, with quiet closes.
 */
package com.nortedor.enview.components.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class StandardDaoSupport {

	protected void close(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException e) {
			// nothing more to do with a result set that will not close
		}
	}

	protected void close(Statement st) {
		try {
			if (st != null) {
				st.close();
			}
		} catch (SQLException e) {
			// nothing more to do with a statement that will not close
		}
	}
}
