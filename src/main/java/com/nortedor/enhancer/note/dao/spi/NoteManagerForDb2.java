package com.nortedor.enhancer.note.dao.spi;

import com.nortedor.enhancer.note.dao.AbstractNoteManagerDAO;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteManagerForDb2 extends AbstractNoteManagerDAO{
	
	private static final Log log = LogFactory.getLog(NoteManagerForDb2.class);
	
	/**
	 * Upserts the user's IS_RECEIVE setting. The source row is the count of NOTE_SETTING rows for
	 * userId. At count 0 the NOT MATCHED branch inserts a row using the third bound userId.
	 */
	public void receiveSetting(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {
		
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		
		try {
			updateSql.append(" MERGE INTO NOTE_SETTING A");
			updateSql.append(" USING (SELECT COUNT(*) AS COUNT FROM NOTE_SETTING WHERE USER_ID = ?) B ON B.COUNT = 1 AND A.USER_ID = ? ");
			updateSql.append(" WHEN MATCHED THEN UPDATE SET A.IS_RECEIVE = " + option.getIsReceiveNote());
			updateSql.append(" WHEN NOT MATCHED THEN INSERT (A.USER_ID, A.IS_RECEIVE) ");
			updateSql.append(" VALUES (?," + option.getIsReceiveNote() + ") ");
			
			conn = connCtx.getConnection();
			updateStmt = conn.prepareStatement(updateSql.toString());
			updateStmt.setString(1, userId);
			updateStmt.setString(2, userId);
			updateStmt.setString(3, userId);
			updateStmt.executeUpdate();
			
		} catch (SQLException e) {
			// SQL errors are logged with the statement text and rethrown. Other exceptions
			// propagate.
			log.error(e.getMessage(), e);
			System.out.println(updateSql.toString());
			throw e;
		} catch(Exception e) {
			throw e;
		} finally {
			try { 
				if(updateStmt != null) { updateStmt.close(); }
			} catch (Exception e) {  
				log.error(e.getMessage(), e);
			}
		}
	}
}
