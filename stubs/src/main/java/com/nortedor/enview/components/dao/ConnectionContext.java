/*
 * Stand-in for the portal host: one JDBC connection shared by the DAO calls of one unit of work.
 */
package com.nortedor.enview.components.dao;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionContext {

	Connection getConnection() throws SQLException;

	void commit() throws SQLException;

	void rollback();

	void release();
}
