/*
 * Stand-in for the portal host: ids from the ID_GENERATOR table, one counter per name. A name
 * seen for the first time starts at 1000, so seed rows keep their ids below it.
 */
package com.nortedor.enview.idgenerator;

import com.nortedor.enview.exception.BaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

public class IdGenerator {

	private DataSource dataSource;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public long getNextKey(String name) throws BaseException {
		Connection conn = null;
		try {
			conn = dataSource.getConnection();
			conn.setAutoCommit(false);
			PreparedStatement ps = conn.prepareStatement("INSERT IGNORE INTO ID_GENERATOR (ID_NAME, NEXT_ID) VALUES (?, 1000)");
			ps.setString(1, name);
			ps.executeUpdate();
			ps.close();
			ps = conn.prepareStatement("SELECT NEXT_ID FROM ID_GENERATOR WHERE ID_NAME = ? FOR UPDATE");
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			rs.next();
			long id = rs.getLong(1);
			ps.close();
			ps = conn.prepareStatement("UPDATE ID_GENERATOR SET NEXT_ID = ? WHERE ID_NAME = ?");
			ps.setLong(1, id + 1);
			ps.setString(2, name);
			ps.executeUpdate();
			ps.close();
			conn.commit();
			return id;
		} catch (SQLException e) {
			throw new BaseException("no id for " + name, e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				// the id is already committed
			}
		}
	}

	public long getNextLongId(String name) throws BaseException {
		return getNextKey(name);
	}

	public int getNextIntegerId(String name) throws BaseException {
		return (int) getNextKey(name);
	}
}
