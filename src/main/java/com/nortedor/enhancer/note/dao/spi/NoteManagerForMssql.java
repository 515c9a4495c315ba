/*
 * Runs the note mailbox's SQL Server statements, overriding selected AbstractNoteManagerDAO
 * methods and inheriting the rest. Deletion is a soft delete: NOTE_SEND and NOTE_RECEIVE rows get
 * DEL_TIME = GETDATE() plus 4 added to STATES, while NOTE_USER rows only get DEL_TIME.
 * Comma-separated id lists pass through splitNoteIds and placeholders, so each id becomes its own
 * bound parameter, with userId at index 1 and the ids starting at index 2. Every method takes its
 * Connection from connCtx and closes only the statements it prepared, leaving the connection to
 * the context.
 */
package com.nortedor.enhancer.note.dao.spi;

import com.nortedor.enhancer.note.dao.AbstractNoteManagerDAO;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteManagerForMssql extends AbstractNoteManagerDAO {
	
	private static final Log log = LogFactory.getLog(NoteManagerForMssql.class);
	
	/**
	 * Splits a comma list into trimmed, non-empty ids: null gives an empty list, and " 7, ,9 ,"
	 * gives [7, 9], so stray spaces and blank entries never turn into parameters.
	 */
	private static List<String> splitNoteIds(String noteIds) {
		List<String> ids = new ArrayList<String>();
		if (noteIds != null) {
			for (String id : noteIds.split(",")) {
				String trimmed = id.trim();
				if (trimmed.length() > 0) { ids.add(trimmed); }
			}
		}
		return ids;
	}
	
	/**
	 * Builds count question marks joined by commas, one per id from splitNoteIds; 3 gives "?,?,?"
	 * and 0 gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) { marks.append(","); }
			marks.append("?");
		}
		return marks.toString();
	}
	
	/**
	 * Inserts one NOTE row whose SEND_TIME comes from the database clock via GETDATE(), not from
	 * the caller; the bind order follows the column list: id, title, contents, file ids,
	 * read-check flag.
	 */
	@Override
	public void createNote(ConnectionContext connCtx, NoteVo note)  throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
    		sb.append("INSERT INTO NOTE ");
    		sb.append("(NOTE_ID, TITLE, CONTENTS, FILE_IDS, READ_CHECK, SEND_TIME )");
    		sb.append("VALUES(?,?,?,?,?,GETDATE())");
    		
    		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            // NOTE_ID is bound as an int, so a non-numeric id throws NumberFormatException, which
            // the generic catch below logs and rethrows.
            ps.setInt(1, Integer.parseInt(note.getNoteId()));
            ps.setString(2, note.getTitle());
            ps.setString(3, note.getContents());
            ps.setString(4, note.getFileIds());
            ps.setInt(5, note.getReadCheck());
        	ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
        	// The StringBuffer is logged through its toString, so the log shows the SQL text
        	// before the error is logged and rethrown.
        	log.info(sb);
            log.error(sqle.getMessage(), sqle);
            throw sqle;
        } catch (Exception exc) {
        	log.error(exc.getMessage(), exc);
        	throw exc;
        } finally {
            // If close itself throws, that exception replaces any exception already leaving the
            // try block.
            if (ps != null) { ps.close(); }
         }
	}
	
	/**
	 * Soft-deletes one note for userId; only the row that matches both the user and the note id is
	 * changed.
	 */
	@Override
	public void deleteNote(ConnectionContext connCtx, NoteVo note, String userId) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
        	switch (note.getNoteType()) {
				case 0: //쪽지 보관함의 보낸 쪽지일 경우
					sb.append("UPDATE NOTE_SEND ");
					break;
				case 1: //쪽지 보관함의 받은 쪽지일 경우
					sb.append("UPDATE NOTE_RECEIVE ");
					break;
        	}
        	// Adding 4 instead of assigning keeps the other STATES values intact: a row at 0,
        	// which readAllNotes would raise by 1, becomes 4, which readAllNotes still raises to
        	// 5.
        	sb.append(" SET DEL_TIME = GETDATE(), STATES = STATES + 4 ");
        	sb.append(" WHERE USER_ID = ? AND NOTE_ID = ?");

       		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, userId);
            ps.setString(2, note.getNoteId());

            ps.executeUpdate();
        	
        }
        catch (SQLException sqle)
        {
        	log.info(sb.toString());
            log.error(sqle.getMessage(), sqle);
        } catch (Exception exc) {
			throw exc;
        } finally {
            if (ps != null) { ps.close(); }
         }
	}
	
	/** 보낸 쪽지 삭제 */
	@Override
	public void deleteSendNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
			// NOTE_SEND 보낸 쪽지 삭제 시간과 STATES 업데이트
			List<String> ids = splitNoteIds(noteList.getNoteIds());
    		sb.append("UPDATE NOTE_SEND ");
    		sb.append("SET DEL_TIME = GETDATE(), STATES = STATES + 4 ");
    		// For noteIds "7,9" this yields "NOTE_ID IN ( ?,?)", with userId bound at 1, "7" at 2
    		// and "9" at 3.
    		sb.append("WHERE USER_ID = ? AND NOTE_ID IN ( ").append(placeholders(ids.size())).append(") ");

       		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, userId);
            // Ids are bound as strings at i + 2 because index 1 already holds userId.
            for (int i = 0; i < ids.size(); i++) { ps.setString(i + 2, ids.get(i)); }
            ps.executeUpdate();
         
        } catch (SQLException sqle) {
            log.info(sb.toString());
            log.error(sqle.getMessage(), sqle);
        } catch (Exception exc) {
			throw exc;
        } finally {
            if (ps != null) { ps.close(); }
         }
	}
	
	/** 받은 쪽지 삭제 */
	@Override
	public void deleteReceiveNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
			// NOTE_RECEIVE 받은 쪽지 STATES 삭제 쪽지 업데이트
			List<String> ids = splitNoteIds(noteList.getNoteIds());
			sb.append("UPDATE NOTE_RECEIVE ");
			sb.append("SET DEL_TIME = GETDATE(), STATES = STATES + 4 ");
			sb.append("WHERE USER_ID = ? AND NOTE_ID IN ( ").append(placeholders(ids.size()))
					.append(") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);
			for (int i = 0; i < ids.size(); i++) { ps.setString(i + 2, ids.get(i)); }

			ps.executeUpdate();

		} catch (SQLException sqle) {
			log.info(sb.toString());
			log.error(sqle.getMessage(), sqle);
		} catch (Exception exc) {
			throw exc;
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/** 보관함 삭제*/
	@Override
	public void deleteStoreNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
    		// NOTE_SEND의 STATES 삭제 쪽지로 업데이트
    		List<String> ids = splitNoteIds(noteList.getNoteIds());
    		sb.append("UPDATE NOTE_SEND ");
    		sb.append("SET DEL_TIME = GETDATE(), STATES = STATES + 4 ");
    		sb.append("WHERE USER_ID = ? AND NOTE_ID IN ( ").append(placeholders(ids.size())).append(") ");

       		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, userId);
            for (int i = 0; i < ids.size(); i++) { ps.setString(i + 2, ids.get(i)); }
            ps.executeUpdate();
            // The first statement is closed here before ps is reused, because the finally block
            // only sees whatever ps holds last.
            ps.close();
            
			// NOTE_RECEIVE 받은 쪽지 STATES 삭제 쪽지 업데이트
			sb.setLength(0);
			sb.append("UPDATE NOTE_RECEIVE ");
			sb.append("SET DEL_TIME = GETDATE(), STATES = STATES + 4 ");
			sb.append("WHERE USER_ID = ? AND NOTE_ID IN ( ").append(placeholders(ids.size()))
					.append(") ");

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);
			for (int i = 0; i < ids.size(); i++) { ps.setString(i + 2, ids.get(i)); }
			ps.executeUpdate();
        } catch (SQLException sqle) {
            log.info(sb.toString());
            log.error(sqle.getMessage(), sqle);
         } catch (Exception exc) {
			throw exc;
		} finally {
			// If the second prepareStatement fails, ps still points to the first, already closed
			// statement; under JDBC, closing a closed Statement does nothing.
			try {
				if (ps != null)  { ps.close(); }
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}
	
	/** 수신확인 쪽지 삭제*/
	@Override
	public void deleteReadCheckNote(ConnectionContext connCtx, NoteVo note) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
        	sb.append(" UPDATE NOTE_USER ");
    		sb.append(" SET DEL_TIME = GETDATE() ");
    		sb.append(" WHERE SENDER_ID = ? AND RECEIVER_ID = ? AND NOTE_ID = ?");

       		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, note.getSenderId());
            ps.setString(2, note.getReceiverId());
            ps.setString(3, note.getNoteId());
            ps.executeUpdate();
     
        } catch (SQLException e) {
            log.info(sb.toString());
            log.error(e.getMessage(), e);
         } catch (Exception exc) {
			throw exc;
		} finally {
			if (ps != null) { ps.close(); }
		}
	}
	
	/** 수신확인함 비우기*/
	@Override
	public void emptyReadCheckBox(ConnectionContext connCtx, String userId) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
			// Every NOTE_USER row with this user as sender gets a new DEL_TIME, whatever its
			// receiver, so times set by earlier deletions are overwritten.
			sb.append("UPDATE NOTE_USER ");
			sb.append("SET DEL_TIME = GETDATE() ");
			sb.append("WHERE SENDER_ID = ? ");

       		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, userId);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            log.info(sb.toString());
            log.error(sqle.getMessage(), sqle);
         } catch (Exception exc) {
			throw exc;
		} finally {
			if (ps != null) { ps.close(); }
		}
	}
	
	/** 수신함 모두읽음*/
	@Override
	public void readAllNotes(ConnectionContext connCtx, String userId) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

        try
        {
			// NOTE_USER 받은 쪽지 읽기시간 업데이트
			sb.append("UPDATE NOTE_USER ");
			sb.append("SET READ_TIME = GETDATE() ");
			// The READ_TIME IS NULL filter keeps the first read time of notes that were already
			// read.
			sb.append("WHERE RECEIVER_ID = ? AND READ_TIME IS NULL ");

       		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, userId);
            ps.executeUpdate();
            // Closed before ps is reassigned to the second statement on the same connection.
            ps.close();
            
			// NOTE_RECEIVE 받은 쪽지 STATES 상태가 0 or 2 or 4 or 6인 쪽지 업데이트
			sb.setLength(0);
			sb.append(" UPDATE NOTE_RECEIVE ");
			sb.append(" SET STATES = STATES + 1 ");
			// Among 0 to 7, the values 0, 2, 4 and 6 are the ones with the lowest bit clear, so
			// adding 1 sets that bit without a carry (4 becomes 5); rows at 1, 3, 5, 7 or above 7
			// are left unchanged.
			sb.append(" WHERE STATES IN (0,2,4,6) AND USER_ID = ?");

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);
			ps.executeUpdate();
        } catch (SQLException sqle) {
            log.info(sb.toString());
            log.error(sqle.getMessage(), sqle);
         } catch (Exception exc) {
			throw exc;
		} finally {
			if (ps != null) { ps.close(); }
		}
	}
	
	/** 수신거부 등록*/
	@Override
	public void receiveSetting(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
        try
        {
        	// The one-row source NS2 holds userId, so MATCHED updates that user's NOTE_SETTING row
        	// and NOT MATCHED inserts one; both placeholders are bound to userId.
        	sb.append(" MERGE NOTE_SETTING NS1 ");
        	sb.append(" USING (SELECT ? AS USER_ID) NS2 ");
        	sb.append(" ON NS1.USER_ID = NS2.USER_ID ");
        	// getIsReceiveNote's value is written into the SQL text rather than bound, so it
        	// appears in the statement that gets logged on error.
        	sb.append(" WHEN MATCHED THEN UPDATE SET IS_RECEIVE = ").append(option.getIsReceiveNote());
        	sb.append(" WHEN NOT MATCHED THEN INSERT (USER_ID, IS_RECEIVE) ");
        	sb.append(" VALUES (?,").append(option.getIsReceiveNote()).append(") ");

       		conn = connCtx.getConnection();
            ps = conn.prepareStatement(sb.toString());
            ps.setString(1, userId);
            ps.setString(2, userId);
            ps.executeUpdate();
        } catch (SQLException sqle) {
            log.info(sb.toString());
            log.error(sqle.getMessage(), sqle);
            throw sqle;
         } catch (Exception exc) {
			throw exc;
		} finally {
			if (ps != null) { ps.close(); }
		}
	}

}
