/*
 * Stand-in for the portal host: a ConnectionContext over the Spring data source ("dataSource"
 * component). The connection is opened on first use with autocommit off; release() rolls back
 * what was not committed and closes it.
 */
package com.nortedor.enview.components.dao;

import com.nortedor.enview.Enview;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class ConnectionContextForRdbms implements ConnectionContext {

	private Connection connection;

	/** The flag's meaning is not visible in the callers; both values behave alike here. */
	public ConnectionContextForRdbms(boolean flag) {
	}

	public Connection getConnection() throws SQLException {
		if (connection == null) {
			connection = ((DataSource) Enview.getComponentManager().getComponent("dataSource")).getConnection();
			connection.setAutoCommit(false);
		}
		return connection;
	}

	public void commit() throws SQLException {
		if (connection != null) {
			connection.commit();
		}
	}

	public void rollback() {
		try {
			if (connection != null) {
				connection.rollback();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void release() {
		if (connection == null) {
			return;
		}
		try {
			connection.rollback();
			connection.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		} finally {
			connection = null;
		}
	}
}
