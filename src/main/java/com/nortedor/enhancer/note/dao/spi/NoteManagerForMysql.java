/*
 * Stores a user's note-receive setting with a single INSERT ... ON DUPLICATE KEY UPDATE statement;
 * all other note operations are the inherited AbstractNoteManagerDAO code.
 */
package com.nortedor.enhancer.note.dao.spi;

import com.nortedor.enhancer.note.dao.AbstractNoteManagerDAO;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Uses the inherited AbstractNoteManagerDAO statements, except receiveSetting: MySQL and MariaDB
 * have no MERGE.
 */
public class NoteManagerForMysql extends AbstractNoteManagerDAO {
	
	private static final Log log = LogFactory.getLog(NoteManagerForMysql.class);

	/**
	 * 수신설정하기: the user's NOTE_SETTING row is inserted, or updated when it exists.
	 */
	@Override
	public void receiveSetting(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			// The update branch runs only when the insert would collide on a primary or unique key
			// covering USER_ID; the same int is bound at 2 for the insert and at 3 for the update.
			sb.append(" INSERT INTO NOTE_SETTING (USER_ID, IS_RECEIVE) VALUES (?, ?) ");
			sb.append(" ON DUPLICATE KEY UPDATE IS_RECEIVE = ? ");

			// The connection belongs to connCtx; only the statement is closed here.
			Connection conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);
			ps.setInt(2, option.getIsReceiveNote());
			ps.setInt(3, option.getIsReceiveNote());
			ps.executeUpdate();
		} catch(SQLException e) {
			log.info(sb.toString());
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}
}
