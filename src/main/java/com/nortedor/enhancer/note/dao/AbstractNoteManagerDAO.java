/*
 * Runs the note mailbox (쪽지) on a relational database by building SQL text, executing it through
 * JDBC statements on the connection held by the supplied ConnectionContext, and copying rows into
 * NoteVo, NoteListVo, OptionVo and related value objects. A note's shared title and body sit in
 * NOTE. Each user's copy lives in NOTE_SEND or NOTE_RECEIVE with a STATES number and DEL_TIME, and
 * NOTE_USER holds one row per sender-receiver pair with NOTE_ORDER and READ_TIME. STATES acts as a
 * sum of flags: read adds 1 to even values, store adds 2, delete adds 4 and restore subtracts 4,
 * so the boxes select STATES below 2, 2 or 3, or 4 and above. Each box has a count method and a
 * paged list method that share filters and read their row window from PageUtil. Most methods log a
 * SQLException and carry on with default values, rethrow any other exception, and close their own
 * statements while leaving the connection to its context.
 */
package com.nortedor.enhancer.note.dao;

import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enhancer.note.model.ReceiverVO;
import com.nortedor.enhancer.note.model.SearchUserListVo;
import com.nortedor.enhancer.note.model.SearchUserVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.StandardDaoSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Declared as a concrete class despite its name, so it can be instantiated directly; the protected
 * helpers (readNote, readCheck, getReceiverAmount and the getAll*Amount counters) are the pieces
 * the public interface methods combine.
 */
public class AbstractNoteManagerDAO extends StandardDaoSupport implements NoteManagerDAO {

	/**
	 * On a SQLException most methods log the SQL text at info level and the exception with its
	 * stack trace at error level, so the failing statement can be read back from the log.
	 */
	private static final Log logger = LogFactory.getLog(AbstractNoteManagerDAO.class);

	/**
	 * SQL 문자열 리터럴 안에 들어갈 값의 역슬래시와 작은따옴표를 이스케이프
	 */
	private static String escapeSql(String value) {
		// Doubles each backslash and each single quote so the value can sit between quotes in a
		// SQL literal, e.g. a\b'c becomes a\\b''c; a null value comes back as null, which string
		// concatenation later renders as the four letters null.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Note 내용 읽기
	 */
	protected NoteVo readNote(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Fills the caller's NoteVo in place from NOTE and its NOTE_USER rows, keyed by
		// note.getNoteId(), and returns that same object; when no NOTE row matches, the note comes
		// back with only what the caller had set.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		// The second query buffer is used only after the NOTE row is found, to list every receiver
		// of the note.
		StringBuffer sb2 = new StringBuffer();
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;

		try {

			// The connection belongs to connCtx and is not closed here; only the statements and
			// result sets opened in this method are closed in the finally blocks.
			conn = connCtx.getConnection();

			sb.append(" SELECT N.NOTE_ID, ");
			// SENDER_NAME and SENDER_ID are scalar subqueries grouped over all NOTE_USER rows of
			// the note, so they give one value as long as every row of the note carries the same
			// sender; several distinct senders would make the subquery return more than one row
			// and the database would raise an error.
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
			sb.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
			// DELE_RCVR_NAME and DELE_RCVR_ID come from the NOTE_USER row with NOTE_ORDER 0, which
			// is the row insertReadCheckNote writes when called with order 0.
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");

			sb.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
			// This count is overwritten further down by the number of rows the receiver query
			// returns, which only counts receivers that also have a USERPASS row.
			sb.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT,");
			sb.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME");
			sb.append(" FROM NOTE N ");
			// The note id is placed in the SQL without quotes, so it must be a numeric string.
			sb.append(" WHERE N.NOTE_ID = " + note.getNoteId());

			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				// Reading the id back as an int and storing its string form normalises the value,
				// e.g. an id passed as 007 comes back as 7.
				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setSenderName(rs.getString("SENDER_NAME"));
				note.setSenderId(rs.getString("SENDER_ID"));
				note.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
				note.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
				note.setReceiverAmount(rs.getInt("RECEIVER_AMOUNT"));
				note.setTitle(rs.getString("TITLE"));
				note.setContents(rs.getString("CONTENTS"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setReadCheck(rs.getInt("READ_CHECK"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));

				// Receivers are listed in NOTE_ORDER order so the first name in the string is the
				// NOTE_ORDER 0 receiver.
				sb2.append(" SELECT UP.NM_KOR AS RECEIVER_NAME, NU.RECEIVER_ID AS RECEIVER_ID ");
				sb2.append(" FROM NOTE_USER NU");
				sb2.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb2.append(" WHERE NU.NOTE_ID = " + note.getNoteId() + " ORDER BY NU.NOTE_ORDER ASC");

				try {
					ps2 = conn.prepareStatement(sb2.toString());
					rs2 = ps2.executeQuery();
					// Builds one "name(id); " piece per receiver, e.g. two receivers A with id a1
					// and B with id b2 give "A(a1); B(b2); " with the trailing separator kept, and
					// counts them in step.
					String receivers = "";
					int receiverAmount = 0;
					while(rs2.next()) {
						receivers += rs2.getString(1) + "(" + rs2.getString(2) + "); ";
						receiverAmount++;
					}
					// Replaces the RECEIVER_AMOUNT value from the first query with the count of
					// receivers actually joined to USERPASS.
					note.setReceiverAmount(receiverAmount);
					note.setReceivers(receivers);
				} catch(SQLException e) {
					logger.info(sb2.toString());
					logger.error(e.getMessage(), e);
				} catch(Exception e) {
					throw e;
				} finally {
					if (rs2 != null) rs2.close();
					if (ps2 != null) ps2.close();
				}
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return note;
	}

	/**
	 * 수신 체크
	 */
	protected NoteVo readCheck(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Marks one received note as read for note.getReceiverId(), which the caller must set
		// because readNote does not: it sets the read flag in NOTE_RECEIVE.STATES and stamps
		// NOTE_USER.READ_TIME the first time only.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			conn = connCtx.getConnection();

			// The timestamp is taken once before both updates so the NoteVo and the NOTE_USER row
			// carry the same value; the NoteVo gets it even when the note was read earlier or an
			// update fails.
			Timestamp currentTime = new Timestamp(System.currentTimeMillis());
			note.setReadTime(currentTime);

			sb.append(" UPDATE NOTE_RECEIVE ");
			// Adding 1 only to the even states 0, 2, 4 and 6 sets the read flag once without
			// disturbing the store (2) and delete (4) flags, e.g. a stored unread note goes from 2
			// to 3; an odd state is left alone, so opening a read note again does not turn 1 into
			// 2 and make it look stored.
			sb.append(" SET STATES = STATES + 1 ");
			sb.append(" WHERE STATES IN (0,2,4,6) AND NOTE_ID = " + note.getNoteId() +
					  " AND USER_ID = '" + note.getReceiverId() + "'");

			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
			// The first statement is closed before ps is reassigned, because the finally block
			// only closes the statement held in ps at the end.
			ps.close();
			sb.setLength(0);

			sb.append(" UPDATE NOTE_USER ");
			sb.append(" SET READ_TIME = ? ");
			// READ_TIME IS NULL keeps the first read time when the note is opened again, and the
			// condition on RECEIVER_ID limits the stamp to this user's pair row.
			sb.append(" WHERE NOTE_ID = " + note.getNoteId() + " AND RECEIVER_ID = '" + note.getReceiverId() + "' AND READ_TIME IS NULL");

			ps = conn.prepareStatement(sb.toString());
			ps.setTimestamp(1,  currentTime);
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}

		return note;
	}

	/**
	 * 발신 조회
	 */
	@Override
	public NoteVo readSendNote(ConnectionContext connCtx, NoteVo note) throws Exception {

		// The sender's view only loads the note; no read state changes because the sender is not a
		// receiver here.
		readNote(connCtx, note);

		return note;
	}

	/**
	 * 수신 조회
	 */
	@Override
	public NoteVo readReceiveNote(ConnectionContext connCtx, NoteVo note) throws Exception {

		// readNote runs first to fill the note, then readCheck marks it read for the receiver id
		// the caller placed on the NoteVo.
		readNote(connCtx, note);
		readCheck(connCtx, note);

		return note;
	}

	/**
	 * 쪽지 내용 가져오기
	 */
	@Override
	public NoteVo getNote(ConnectionContext connCtx, NoteVo note) throws Exception {
		// Same work as readSendNote: the note is loaded and no read flag or READ_TIME is touched.
		readNote(connCtx, note);
		return note;
	}

	/**
	 * 쪽지 보내기(Note DB 생성)
	 */
	@Override
	public void createNote(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Inserts the shared NOTE row under the caller-chosen id; SEND_TIME is taken from the
		// database clock through SYSDATE, not from the JVM.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			sb.append("INSERT INTO NOTE ");
			sb.append("(NOTE_ID, TITLE, CONTENTS, FILE_IDS, READ_CHECK, SEND_TIME )");
			sb.append("VALUES(?,?,?,?,?,SYSDATE)");

			conn = connCtx.getConnection();

			ps = conn.prepareStatement(sb.toString());

			// Integer.parseInt throws NumberFormatException for a null or non-numeric id, and that
			// exception is rethrown by the generic catch.
			ps.setInt(1, Integer.parseInt(note.getNoteId()));
			ps.setString(2, note.getTitle());
			ps.setString(3, note.getContents());
			ps.setString(4, note.getFileIds());
			ps.setInt(5, note.getReadCheck());

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
			throw e;
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}

	}

	/**
	 * 쪽지 보내기(발신 DB 생성)
	 */
	@Override
	public void insertSendNote(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Adds the sender's own copy to NOTE_SEND with the note id and sender id; the sent-box
		// queries later find it through the NOTE_USER rows written by insertReadCheckNote.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement PS = null;

		try {

			sb.append("INSERT INTO NOTE_SEND ");
			sb.append("(NOTE_ID, USER_ID )");
			// The note id goes in unquoted and the sender id between single quotes, so the id must
			// be numeric text.
			sb.append("VALUES(" + note.getNoteId() + ",'" + note.getSenderId() + "' )");

			conn = connCtx.getConnection();
			PS = conn.prepareStatement(sb.toString());
			PS.executeUpdate();
		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (PS != null) PS.close();
		}
	}

	/** 쪽지 보내기(수신BOX 설정) */
	@Override
	public void getNoteCategoryId(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Despite the void return, this sets note.noteCateId to the NOTE_CATE_ID that
		// NOTE_CATE_USER assigns for this receiver and sender, or to "0" when there is none;
		// insertReceiveNote reads that field, so this must run first for each receiver.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;


		try {
				sb.append(" SELECT NOTE_CATE_ID ");
				sb.append(" FROM NOTE_CATE_USER ");
				// Both ids are read from the NoteVo, so receiverId and senderId must be set on it
				// before the call.
				sb.append(" WHERE USER_ID = '" + note.getReceiverId() + "' AND SENDER_ID = '" + note.getSenderId() + "'");

				conn = connCtx.getConnection();
				ps = conn.prepareStatement(sb.toString());

				rs = ps.executeQuery();

				// Only the first matching row is used if several rows exist for the pair.
				if (rs.next()) {
					note.setNoteCateId(Integer.toString(rs.getInt(1)));
				} else {
					// Category "0" is the fallback that insertReceiveNote then writes into
					// NOTE_RECEIVE.
					note.setNoteCateId("0");
				}

	    } catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}

	/**
	 * 쪽지 보내기(수신 DB 생성)
	 */
	@Override
	public void insertReceiveNote(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Creates the receiver's copy in NOTE_RECEIVE inside the category chosen by
		// getNoteCategoryId, starting at STATES 0, which the inbox and unread counts treat as
		// unread and neither stored nor deleted.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
				sb.append("INSERT INTO NOTE_RECEIVE ");
				sb.append("(NOTE_ID, NOTE_CATE_ID, USER_ID, STATES)");
				// NOTE_CATE_ID is concatenated without quotes, so noteCateId must already hold
				// numeric text such as the "0" fallback.
				sb.append("VALUES(" + note.getNoteId() + "," + note.getNoteCateId() + ",'" + note.getReceiverId() + "', 0 )");

				conn = connCtx.getConnection();
				ps = conn.prepareStatement(sb.toString());
				ps.executeUpdate();

	    } catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 쪽지 보내기(확인 DB 생성)
	 */
	@Override
	public void insertReadCheckNote(ConnectionContext connCtx, NoteVo note, int order) throws Exception {

		// Writes one NOTE_USER pair row for a sender and a receiver; order is the receiver's
		// position, and the row with order 0 is the one the list queries show as DELE_RCVR, while
		// READ_TIME is not written here and is set later by readCheck or readAllNotes.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			sb.append("INSERT INTO NOTE_USER ");
			sb.append("(NOTE_ID, SENDER_ID, RECEIVER_ID, NOTE_ORDER )");
			// Called once per receiver, so a note sent to three users produces three rows with
			// orders chosen by the caller, e.g. 0, 1 and 2.
			sb.append("VALUES(" + note.getNoteId() + ",'" + note.getSenderId() + "','" + note.getReceiverId() + "', " + order + ")");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * Note에 대한 수신자 수 확인하기
	 */
	protected int getReceiverAmount(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Counts the NOTE_RECEIVE copies still present for the note in any state; copies removed
		// by deleteRecyclebinNote, deleteRecyclebinNotes, emptyReceiveBox or emptyRecyclebinBox no
		// longer count, and a failed query yields 0.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int receiverCount = 0;

		try {

			sb.append(" SELECT COUNT(*) FROM NOTE_RECEIVE WHERE NOTE_ID=" + note.getNoteId());

			conn = connCtx.getConnection();

			ps = conn.prepareStatement(sb.toString());

			rs = ps.executeQuery();

			if (rs.next()) {
				receiverCount = rs.getInt(1);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return receiverCount;
	}

	/**
	 * 쪽지 발신 총 건수
	 */
	@Override
	public int getSendNoteAmount(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		// Counts the notes shown in the user's sent box, using the same joins and filters as
		// getSendNoteList so the total and the page rows agree.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int totalPage = 0;

		try {

			sb.append(" SELECT COUNT(N.NOTE_ID) FROM NOTE N ");
			// NOTE_SEND is filtered only by state and DEL_TIME here; the user filter arrives
			// through NU.SENDER_ID in the next join.
			sb.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.DEL_TIME IS NULL AND NS.STATES < 2 ");
			// NOTE_ORDER = 0 picks the first receiver's row, so a note with several receivers is
			// counted once rather than once per receiver.
			sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = N.NOTE_ID AND NU.NOTE_ORDER = 0 AND NU.SENDER_ID = '" + userId + "' ");
			sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");

			// The RECEIVER search adds its LIKE test to the USERPASS join, so only the NOTE_ORDER
			// 0 receiver's id or name is matched.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" AND ( UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");
			}

			// CONTENTS is the only search type that adds a WHERE clause; NONE and SENDER add no
			// filter, so both return the full sent-box count.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" WHERE ( N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if (rs.next()) {
				totalPage = rs.getInt(1);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return totalPage;
	}

	/**
	 * 쪽지 발신 목록
	 */
	@Override
	public NoteListVo getSendNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {

		// Appends one page of the rows getSendNoteAmount counts to noteList, newest note id first,
		// and returns the same list.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			// The inner query A yields the rows, ROW_NUMBER numbers them by NOTE_ID descending,
			// and the outer query B keeps RN inside PageUtil's window; BETWEEN is inclusive, so a
			// window of 11 to 20 returns the 11th to 20th newest notes with RN 11 through 20.
			sb.append(" SELECT * FROM ( "); // START B
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY A.NOTE_ID DESC) AS RN, A.* FROM ( "); // START A
			sb.append(" SELECT N.NOTE_ID, NU.RECEIVER_ID AS DELE_RCVR_ID, UP.NM_KOR AS DELE_RCVR_NAME, ");
			// RECEIVER_AMOUNT counts every NOTE_USER row of the note sent by this user, i.e. the
			// number of receivers including those the row join did not show.
			sb.append(" ( SELECT COUNT(NOTE_ID) FROM NOTE_USER NU WHERE N.NOTE_ID = NU.NOTE_ID AND NU.SENDER_ID = '" + userId + "' GROUP BY NOTE_ID) AS RECEIVER_AMOUNT, ");
			sb.append(" N.TITLE, N.FILE_IDS, N.SEND_TIME FROM NOTE N ");
			sb.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.DEL_TIME IS NULL AND NS.STATES < 2");
			sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = N.NOTE_ID AND NU.NOTE_ORDER = 0 AND NU.SENDER_ID = '" + userId + "' ");

			sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" AND ( UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");
			}

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" WHERE ( N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");
			}

			sb.append(" ) A "); // END A

			// The start and end rows come from PageUtil, which the caller is expected to have set
			// up from the count returned by getSendNoteAmount.
			sb.append(" ) B WHERE B.RN BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow()); // END B

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			// Rows are appended to the caller's noteList, which is not cleared first.
			while(rs.next()) {

				NoteVo note = new NoteVo();

				note.setRownum(rs.getInt("RN"));
				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
				note.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
				note.setReceiverAmount(rs.getInt("RECEIVER_AMOUNT"));
				note.setTitle(rs.getString("TITLE"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));

				noteList.add(note);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * 읽지 않은 수신 쪽지 갯수
	 */
	@Override
	public int getUnreadReceiveNoteAmount(ConnectionContext connCtx, String userId) throws Exception {

		// Counts notes this user received that are untouched: the NOTE_RECEIVE copy has STATES
		// exactly 0 and no DEL_TIME, and the matching NOTE_USER row has no READ_TIME.
		// getAllUnreadNoteAmount runs the same query but stores the value on an OptionVo.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int newNoteAmount = 0;

		try {

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_RECEIVE B");
			// The join ties each received copy to its own pair row by both note id and receiver
			// id, so READ_TIME refers to this user's reading only.
			sb.append(" JOIN NOTE_USER K ON K.RECEIVER_ID = B.USER_ID AND K.NOTE_ID = B.NOTE_ID ");
			sb.append(" WHERE B.USER_ID = '" + userId + "' AND B.STATES = 0 AND K.READ_TIME IS NULL AND B.DEL_TIME IS NULL");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			rs = ps.executeQuery();

			if( rs.next() ) {

				newNoteAmount = rs.getInt(1);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return newNoteAmount;
	}


	/**
	 * 수신 쪽지 총 건수
	 */
	@Override
	public int getReceiveNoteAmount(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		// Counts the inbox, i.e. the user's NOTE_RECEIVE copies that are not deleted and have
		// STATES 0 or 1, using the filters of getReceiveNoteList.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int totalPage = 0;

		try {

			sb.append(" SELECT COUNT(N.NOTE_ID) FROM NOTE N ");
			// STATES < 2 keeps only 0 (unread) and 1 (read); stored copies at 2 or 3 and deleted
			// copies at 4 or more drop out.
			sb.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_ID AND NR.DEL_TIME IS NULL AND NR.STATES < 2 AND NR.USER_ID = '" + userId + "'");

			// The sender's USERPASS row is needed only to match the search text, so NOTE_USER and
			// USERPASS are joined just for the SENDER search.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = N.NOTE_ID AND NU.RECEIVER_ID = NR.USER_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
			}

			// The CONTENTS search matches the search text anywhere in the title or the body.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" WHERE N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {
				totalPage = rs.getInt(1);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return totalPage;
	}

	/**
	 * 수신 쪽지함 목록
	 */
	@Override
	public NoteListVo getReceiveNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {

		// Appends one inbox page to noteList, newest first, and marks each row whose sender the
		// user has blocked.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sb2 = null;
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;

		try {

			sb.append(" SELECT * FROM ( "); // START B
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY A.NOTE_ID DESC) AS RN, A.* FROM ( "); // START A

			// READ_TIME comes from this user's own NOTE_USER row, so each row can show read or
			// unread per note.
			sb.append(" SELECT N.NOTE_ID, NU.SENDER_ID, UP.NM_KOR AS SENDER_NAME, NU.READ_TIME, ");
			sb.append(" N.TITLE, N.FILE_IDS, N.SEND_TIME, NR.STATES FROM NOTE N ");
			sb.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_ID AND NR.DEL_TIME IS NULL AND NR.STATES < 2 AND NR.USER_ID = '" + userId + "'");
			sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = N.NOTE_ID AND NU.RECEIVER_ID = NR.USER_ID ");
			sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");

			// The LIKE pair joined by OR is the only WHERE condition in this query, so no
			// parentheses are needed.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
			}

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" WHERE N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
			}

			sb.append(" ) A "); // END A

			sb.append(" ) B WHERE B.RN BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow()); // END B

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			while(rs.next()) {

				NoteVo note = new NoteVo();
				note.setRownum(rs.getInt("RN"));
				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setSenderId(rs.getString("SENDER_ID"));
				note.setSenderName(rs.getString("SENDER_NAME"));
				note.setTitle(rs.getString("TITLE"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setStates(rs.getInt("STATES"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));
				note.setReadTime(rs.getTimestamp("READ_TIME"));

				// isBlocked starts at 0 and becomes 1 when NOTE_BLOCKED holds the pair (user,
				// sender); a failed lookup leaves it at 0.
				note.setIsBlocked(0);
				try {
					sb2 = new StringBuffer();
					sb2.append("SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = '" + userId + "' AND BLOCKED_USER_ID = '" + note.getSenderId() + "'");

					// A new statement per row runs on the same connection while the outer result
					// set is still open, and it is closed in the inner finally before the next
					// row.
					ps2 = conn.prepareStatement(sb2.toString());
					rs2 = ps2.executeQuery();

					if(rs2.next()) {
						note.setIsBlocked(1);
					}
				} catch(SQLException e) {
					logger.info(sb.toString());
					logger.error(e.getMessage(), e);
				} catch(Exception e) {
					throw e;
				} finally {
					if (rs2 != null) rs2.close();
					if (ps2 != null) ps2.close();
				}

				noteList.add(note);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * 보관 쪽지함 총 건수
	 */
	@Override
	public int getStoreNoteAmount(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		// Counts the storage box: NOTE rows whose NOTE_SEND or NOTE_RECEIVE copy for the user has
		// STATES 2 or 3. Because the outer query counts NOTE rows through IN, a note stored on
		// both sides is counted once.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int totalPage = 0;

		try {

			sb.append(" SELECT COUNT(N.NOTE_ID) FROM NOTE N ");
			// WHERE 1=1 lets the optional CONTENTS filter and the IN clause both begin with AND.
			sb.append(" WHERE 1=1 ");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" AND ( N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' )");
			}

			sb.append(" AND N.NOTE_ID IN ( ");
			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			// STATES 2 or 3 means stored and not deleted, read or unread; a deleted stored copy
			// reaches 6 or 7 and belongs to the recycle bin instead.
			sb.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.STATES IN (2,3) AND NS.USER_ID ='" + userId + "'");

			// The RECEIVER and SENDER searches filter each half by the NOTE_USER receiver or
			// sender, and GROUP BY reduces the several pair rows of one note to a single id.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			// UNION ALL merges the sent and received halves; duplicate ids are harmless because
			// the result only feeds IN.
			sb.append(" UNION ALL ");

			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			sb.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_iD AND NR.STATES IN (2,3) AND NR.USER_id = '" + userId + "'");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			sb.append(" ) ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if (rs.next()) {
				totalPage = rs.getInt(1);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return totalPage;
	}

	/**
	 * 쪽지 보관함 목록
	 */
	@Override
	public NoteListVo getStoreNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {

		// Appends one page of the storage box to noteList, using the same id set as
		// getStoreNoteAmount, and adds the user's own STATES, the remaining receiver count and the
		// blocked flag per note.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sb2 = null;
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;

		try {

			sb.append(" SELECT * FROM ( "); // START TOTAL
			// The ROW_NUMBER ordering is by NOTE_ID of the PAGING subquery, so pages run from the
			// newest note id down.
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY NOTE_ID DESC) AS RN, PAGING.* FROM ( "); // START PAGING
			sb.append(" SELECT N.NOTE_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
			sb.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");

			sb.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
			sb.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT, ");
			// SEND_STATES and RECEIVE_STATES hold the user's STATES on each side, and nvl turns
			// the empty max into -1 when the user has no copy on that side.
			sb.append(" (SELECT nvl(max(STATES), -1) FROM NOTE_SEND NS WHERE NS.NOTE_ID = N.NOTE_ID AND NS.USER_ID = '" + userId + "' ) AS SEND_STATES, ");
			sb.append(" (SELECT nvl(max(STATES), -1) FROM NOTE_RECEIVE NR WHERE NR.NOTE_ID = N.NOTE_ID AND NR.USER_ID = '" + userId + "') AS RECEIVE_STATES, ");
			sb.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME ");
			sb.append(" FROM NOTE N ");

			sb.append(" WHERE 1=1 ");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" AND ( N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");
			}

			// The id set is built exactly as in getStoreNoteAmount so the total and the pages
			// match.
			sb.append(" AND N.NOTE_ID IN ( ");
			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			sb.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.STATES IN (2,3) AND NS.USER_ID ='" + userId + "'");
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			sb.append(" UNION ALL ");

			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			sb.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_iD AND NR.STATES IN (2,3) AND NR.USER_id = '" + userId + "' ");
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			// The first parenthesis closes the IN list and the second closes the PAGING subquery.
			sb.append(" ) ) PAGING "); // END PAGING

			sb.append(" ) TOTAL WHERE TOTAL.RN BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow()); // END TOTAL

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			while(rs.next()) {

				NoteVo note = new NoteVo();

				note.setRownum(rs.getInt("RN"));
				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setSenderId(rs.getString("SENDER_ID"));
				note.setSenderName(rs.getString("SENDER_NAME"));
				note.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
				note.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
				// With only a sent copy SEND_STATES is used, with only a received copy
				// RECEIVE_STATES is used, and when both exist the sent side wins through the else
				// branch; e.g. SEND_STATES -1 and RECEIVE_STATES 3 gives 3.
				if( rs.getInt("SEND_STATES") > -1 &&  rs.getInt("RECEIVE_STATES") < 0) {
					note.setStates(rs.getInt("SEND_STATES"));
				}
				else if(rs.getInt("RECEIVE_STATES") > -1 && rs.getInt("SEND_STATES") < 0) {
					note.setStates(rs.getInt("RECEIVE_STATES"));
				}
				else {
					note.setStates(rs.getInt("SEND_STATES"));
				}
				note.setTitle(rs.getString("TITLE"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));
				// The receiver count here is the number of NOTE_RECEIVE copies still present,
				// fetched by one more query per row on the same connection; the RECEIVER_AMOUNT
				// column selected above is not read.
				note.setReceiverAmount(this.getReceiverAmount(connCtx, note));

				// The blocked flag is computed the same way as in getReceiveNoteList, against the
				// note's sender.
				note.setIsBlocked(0);
				try {
					sb2 = new StringBuffer();
					sb2.append("SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = '" + userId + "' AND BLOCKED_USER_ID = '" + note.getSenderId() + "'");
					ps2 = conn.prepareStatement(sb2.toString());
					rs2 = ps2.executeQuery();

					if(rs2.next()) {
						note.setIsBlocked(1);
					}
				} catch(SQLException e) {
					logger.info(sb2.toString());
					logger.error(e.getMessage(), e);
				} catch(Exception e) {
					throw e;
				} finally {
					if (rs2 != null) rs2.close();
					if (ps2 != null) ps2.close();
				}

				noteList.add(note);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * 읽음확인 쪽지 총 건수
	 */
	@Override
	public int getReadCheckNoteAmount(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		// Counts read-receipt entries: one per NOTE_USER row the user sent, for notes with
		// READ_CHECK 1 and no DEL_TIME on that row, so a note sent to three receivers counts
		// three.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int totalPage = 0;

		try {

			// NONE and SENDER share the unfiltered query; a search type outside the four checked
			// here leaves the SQL empty, and the count stays 0 if running it fails.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.NONE.ordinal() || noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" SELECT COUNT(*) ");
				sb.append(" FROM NOTE_USER NU ");
				sb.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 ");

				sb.append(" WHERE NU.SENDER_ID = '" + userId + "' AND NU.DEL_TIME IS NULL ");
			}

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" SELECT COUNT(*) ");
				sb.append(" FROM NOTE_USER NU ");
				sb.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 ");
				// The RECEIVER search puts its LIKE in the USERPASS join condition, so entries
				// whose receiver does not match drop out of the count.
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID AND ( UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");

				sb.append(" WHERE NU.SENDER_ID = '" + userId + "' AND NU.DEL_TIME IS NULL ");
			}

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" SELECT COUNT(*) ");
				sb.append(" FROM NOTE_USER NU ");
				// The CONTENTS search puts its LIKE in the NOTE join condition beside READ_CHECK =
				// 1.
				sb.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1  AND ( NT.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR NT.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%') ");

				sb.append(" WHERE NU.SENDER_ID = '" + userId + "' AND NU.DEL_TIME IS NULL ");
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if (rs.next()) {
				totalPage = rs.getInt(1);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return totalPage;
	}

	/**
	 * 읽음확인 목록
	 */
	@Override
	public NoteListVo getReadCheckNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {

		// Appends one page of read-receipt rows, one per receiver, with that receiver's READ_TIME
		// so the caller can show who has read each note.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			sb.append(" SELECT * FROM (");
			// Rows are numbered by NOTE_ID descending only, so receivers of the same note have no
			// defined order among themselves across pages.
			sb.append(" SELECT ROW_NUMBER() OVER( ORDER BY N.NOTE_ID DESC ) AS RN, N.* FROM (");

			// The three branches return the same columns and differ only in where the search
			// filter sits, matching the branches of getReadCheckNoteAmount.
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.NONE.ordinal() || noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" SELECT NU.NOTE_ID, NU.RECEIVER_ID, ");
				sb.append(" ( SELECT UP.NM_KOR FROM USERPASS UP WHERE UP.USER_ID = NU.RECEIVER_ID) AS RECEIVER_NAME, ");
				sb.append(" NT.TITLE, NT.FILE_IDS, NT.SEND_TIME, NU.READ_TIME ");
				sb.append(" FROM NOTE_USER NU ");
				sb.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 ");
				sb.append(" WHERE NU.SENDER_ID = '" + userId + "' AND NU.DEL_TIME IS NULL ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" SELECT NU.NOTE_ID, NU.RECEIVER_ID, UP.NM_KOR AS RECEIVER_NAME, NT.TITLE, NT.FILE_IDS, NT.SEND_TIME, NU.READ_TIME ");
				sb.append(" FROM NOTE_USER NU ");
				sb.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID AND ( UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");
				sb.append(" WHERE NU.SENDER_ID = '" + userId + "' AND NU.DEL_TIME IS NULL ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" SELECT NU.NOTE_ID, NU.RECEIVER_ID, ");
				sb.append(" ( SELECT UP.NM_KOR FROM USERPASS UP WHERE UP.USER_ID = NU.RECEIVER_ID) AS RECEIVER_NAME, ");
				sb.append(" NT.TITLE, NT.FILE_IDS, NT.SEND_TIME, NU.READ_TIME ");
				sb.append(" FROM NOTE_USER NU ");
				sb.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1  AND ( NT.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR NT.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%') ");
				sb.append(" WHERE NU.SENDER_ID = '" + userId + "' AND NU.DEL_TIME IS NULL ");
			}

			sb.append(" ) N");

			sb.append(" ) R WHERE R.RN BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			while(rs.next()) {

				NoteVo note = new NoteVo();

				note.setRownum(rs.getInt("RN"));
				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setReceiverId(rs.getString("RECEIVER_ID"));
				note.setReceiverName(rs.getString("RECEIVER_NAME"));
				note.setTitle(rs.getString("TITLE"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));
				note.setReadTime(rs.getTimestamp("READ_TIME"));

				noteList.add(note);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * 휴지통 총 건수
	 */
	@Override
	public int getRecyclebinNoteAmount(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		// Counts the recycle bin: NOTE rows with a NOTE_SEND or NOTE_RECEIVE copy for the user at
		// STATES 4 or higher, i.e. deleted whether or not it was also stored or read.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		int totalPage = 0;

		try {

			sb.append(" SELECT COUNT(N.NOTE_ID) FROM NOTE N ");
			// This count has no 1=1, so the CONTENTS filter ends with its own AND to lead into the
			// IN clause; without the filter the WHERE starts straight with N.NOTE_ID IN.
			sb.append(" WHERE ");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" ( N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) AND ");
			}

			sb.append(" N.NOTE_ID IN ( ");
			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			// STATES >= 4 takes every deleted copy: 4, 5, 6 and 7 in the flag scheme used by the
			// delete, store and read methods.
			sb.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.STATES >= 4 AND NS.USER_ID ='" + userId + "'");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			sb.append(" UNION ALL ");

			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			sb.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_iD AND NR.STATES >= 4 AND NR.USER_id = '" + userId + "'");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%'");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			sb.append(" ) ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if (rs.next()) {
				totalPage = rs.getInt(1);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return totalPage;
	}

	/**
	 * 사용자의 휴지통 목록
	 */
	@Override
	public NoteListVo getRecyclebinNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {

		// Pages the recycle bin the same way getStoreNoteList pages the storage box, with STATES 4
		// or higher in place of 2 or 3.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sb2 = null;
		PreparedStatement ps2 = null;
		ResultSet rs2 = null;

		try {

			sb.append(" SELECT * FROM ( "); // START TOTAL
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY NOTE_ID DESC) AS RN, PAGING.* FROM ( "); // START PAGING
			sb.append(" SELECT N.NOTE_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
			sb.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");

			sb.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
			sb.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT, ");
			// As in getStoreNoteList, -1 marks the side on which the user holds no copy.
			sb.append(" (SELECT nvl(max(STATES), -1) FROM NOTE_SEND NS WHERE NS.NOTE_ID = N.NOTE_ID AND NS.USER_ID = '" + userId + "' ) AS SEND_STATES, ");
			sb.append(" (SELECT nvl(max(STATES), -1) FROM NOTE_RECEIVE NR WHERE NR.NOTE_ID = N.NOTE_ID AND NR.USER_ID = '" + userId + "') AS RECEIVE_STATES, ");
			sb.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME ");
			sb.append(" FROM NOTE N ");

			sb.append(" WHERE 1=1 ");

			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
				sb.append(" AND ( N.TITLE LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR N.CONTENTS LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ) ");
			}

			sb.append(" AND N.NOTE_ID IN ( ");
			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			// Same id set as getRecyclebinNoteAmount, so its total drives the page window used
			// here.
			sb.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.STATES >= 4 AND NS.USER_ID ='" + userId + "'");
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			sb.append(" UNION ALL ");

			sb.append(" SELECT N.NOTE_ID FROM NOTE N ");
			sb.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_iD AND NR.STATES >= 4 AND NR.USER_id = '" + userId + "' ");
			if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			} else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
				sb.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
				sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
				sb.append(" WHERE UP.USER_ID LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' OR UP.NM_KOR LIKE '%" + escapeSql(noteList.getSearchValue()) + "%' ");
				sb.append(" GROUP BY N.NOTE_ID ");
			}

			sb.append(" ) ) PAGING "); // END PAGING

			sb.append(" ) TOTAL WHERE TOTAL.RN BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow()); // END TOTAL

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			while(rs.next()) {

				NoteVo note = new NoteVo();

				note.setRownum(rs.getInt("RN"));
				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setSenderId(rs.getString("SENDER_ID"));
				note.setSenderName(rs.getString("SENDER_NAME"));
				note.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
				note.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
				// The same rule picks which side's STATES is shown; a stored and deleted copy
				// reports 6 or 7.
				if( rs.getInt("SEND_STATES") > -1 &&  rs.getInt("RECEIVE_STATES") < 0) {
					note.setStates(rs.getInt("SEND_STATES"));
				}
				else if(rs.getInt("RECEIVE_STATES") > -1 && rs.getInt("SEND_STATES") < 0) {
					note.setStates(rs.getInt("RECEIVE_STATES"));
				}
				else {
					note.setStates(rs.getInt("SEND_STATES"));
				}
				note.setTitle(rs.getString("TITLE"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));
				// The remaining receiver count comes from the extra per-row query in
				// getReceiverAmount.
				note.setReceiverAmount(this.getReceiverAmount(connCtx, note));

				note.setIsBlocked(0);
				try {
					sb2 = new StringBuffer();
					sb2.append("SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = '" + userId + "' AND BLOCKED_USER_ID = '" + note.getSenderId() + "'");
					ps2 = conn.prepareStatement(sb2.toString());
					rs2 = ps2.executeQuery();

					if(rs2.next()) {
						note.setIsBlocked(1);
					}
				} catch(SQLException e) {
					logger.info(sb2.toString());
					logger.error(e.getMessage(), e);
				} catch(Exception e) {
					throw e;
				} finally {
					if (rs2 != null) rs2.close();
					if (ps2 != null) ps2.close();
				}

				noteList.add(note);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			// The failing SQL is also printed to standard output in addition to the log.
			System.out.println(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * 쪽지 삭제(휴지통으로 이동)
	 * TYPE 0-> SEND_NOTE, 1->RECEIVE_NOTE
	 * TIME SYSDATE STATES 4추가
	 */
	@Override
	public void deleteNote(ConnectionContext connCtx, NoteVo note, String userId) throws Exception {

		// Moves one copy of the note to the recycle bin: noteType 0 updates NOTE_SEND and 1
		// updates NOTE_RECEIVE, stamping DEL_TIME and adding 4 to STATES, e.g. a read inbox copy
		// goes from 1 to 5 and a stored read copy from 3 to 7.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			// noteType must be 0 or 1, since only those cases write the UPDATE and table name in
			// front of the SET clause.
			switch (note.getNoteType()) {

				case 0:	sb.append("UPDATE NOTE_SEND ");
						break;
				case 1: sb.append("UPDATE NOTE_RECEIVE ");
						break;
			}

			// restoreNote undoes this step by clearing DEL_TIME and subtracting 4, returning the
			// copy to the box it came from.
			sb.append(" SET DEL_TIME = SYSDATE, STATES = STATES + 4 ");
			sb.append(" WHERE USER_ID ='" + userId + "' AND NOTE_ID = " + note.getNoteId());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 휴지통 쪽지 완전삭제
	 * TYPE 0-> SEND_NOTE, 1->RECEIVE_NOTE
	 */
	@Override
	public void deleteRecyclebinNote(ConnectionContext connCtx, NoteVo note, String userId) throws Exception {

		// Removes the user's copy row outright for noteType 0 or 1, without checking that it is in
		// the recycle bin; the shared NOTE row and the NOTE_USER rows stay, and
		// getEmptySendReceiveBoxesByIds can later find NOTE rows that no box refers to.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			switch (note.getNoteType()) {

				case 0:	sb.append(" DELETE FROM NOTE_SEND ");
						sb.append(" WHERE USER_ID ='" + userId + "' AND NOTE_ID = " + note.getNoteId());
						break;
				case 1: sb.append(" DELETE FROM NOTE_RECEIVE ");
						sb.append(" WHERE USER_ID ='" + userId + "' AND NOTE_ID = " + note.getNoteId());
						break;
			}

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 여러개의 쪽지 삭제(휴지통으로 이동)
	 */
	@Override
	public void deleteSendNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {

		// Bulk form of deleteNote for sent copies; getNoteIds is placed inside IN ( ) as written,
		// so it must be a non-empty comma-separated list of numeric ids such as 12,15,20.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append("UPDATE NOTE_SEND ");
			sb.append("SET DEL_TIME = SYSDATE, STATES = STATES + 4 ");
			sb.append("WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * Same as deleteSendNotes for the user's received copies in NOTE_RECEIVE.
	 */
	@Override
	public void deleteReceiveNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {

		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append("UPDATE NOTE_RECEIVE ");
			sb.append("SET DEL_TIME = SYSDATE, STATES = STATES + 4 ");
			sb.append("WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 여러개의 보관 쪽지 삭제(휴지통으로 이동)
	 */
	@Override
	public void deleteStoreNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {

		// Moves stored notes to the bin on both sides because a stored id may be a sent or a
		// received copy; each UPDATE touches only rows the user holds, so ids from either side
		// work, and a stored copy at 2 or 3 becomes 6 or 7.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			/* NOTE_SEND에 연결되어있는 NOTE_ID에 대해 TIME, STATES 수정 */
			sb.append("UPDATE NOTE_SEND ");
			sb.append("SET DEL_TIME = SYSDATE, STATES = STATES + 4 ");
			sb.append("WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

			// The first statement is closed before ps is reused; the finally block closes only the
			// second one.
			ps.close();
			sb.setLength(0);

			/* NOTE_RECEIVE에 연결되어있는 NOTE_ID에 대해 TIME, STATES 수정 */
			sb.append("UPDATE NOTE_RECEIVE ");
			sb.append("SET DEL_TIME = SYSDATE, STATES = STATES + 4 ");
			sb.append("WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 쪽지함 보관하기
	 */
	@Override
	public void storeNote(ConnectionContext connCtx, NoteVo note, String userId) throws Exception {

		// Moves one copy into the storage box by adding 2 to STATES, e.g. 1 (read) becomes 3; the
		// noteType switch works as in deleteNote and needs 0 or 1.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			switch (note.getNoteType()) {

				case 0:	sb.append("UPDATE NOTE_SEND ");
						break;
				case 1: sb.append("UPDATE NOTE_RECEIVE ");
						break;
			}

			sb.append(" SET STATES = STATES + 2 ");
			sb.append(" WHERE USER_ID = '" + userId + "' AND NOTE_ID = " + note.getNoteId());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 발신쪽지 보관하기
	 */
	@Override
	public void storeSendNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {

		// Bulk store for sent copies, adding 2 to STATES for each listed id the user holds in
		// NOTE_SEND; the id list must be numeric ids separated by commas.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			/* NOTE_SEND에 연결되어있는 NOTE_ID에 대해 STATES 수정 */
			sb.append(" UPDATE NOTE_SEND ");
			sb.append(" SET STATES = STATES + 2 ");
			sb.append(" WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") " );

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 수신쪽지 보관하기
	 */
	@Override
	public void storeReceiveNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {

		// Bulk store for received copies in NOTE_RECEIVE, adding 2 to STATES for each listed id,
		// e.g. an unread copy at 0 moves to 2 and still counts as unread for readCheck.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			/* NOTE_RECEIVE에 연결되어있는 NOTE_ID에 대해 STATES 수정 */
			sb.append(" UPDATE NOTE_RECEIVE ");
			sb.append(" SET STATES = STATES + 2 ");
			sb.append(" WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 휴지통 쪽지 복원하기
	 * TYPE 0-> SEND_NOTE, 1->RECEIVE_NOTE
	 */
	@Override
	public void restoreNote(ConnectionContext connCtx, NoteVo note, String userId) throws Exception {

		// Reverses deleteNote for one copy: DEL_TIME is cleared and 4 subtracted, e.g. 7 goes back
		// to 3 in the storage box and 5 back to 1 in the inbox.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			switch(note.getNoteType()) {
			case 0: sb.append("UPDATE NOTE_SEND ");
					break;
			case 1: sb.append("UPDATE NOTE_RECEIVE ");
					break;
			}

			sb.append("SET DEL_TIME = NULL, STATES = STATES - 4 ");
			sb.append("WHERE USER_ID = '" + userId + "' AND NOTE_ID = " + note.getNoteId());

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 읽음확인 쪽지 삭제하기
	 */
	@Override
	public void deleteReadCheckNote(ConnectionContext connCtx, NoteVo note) throws Exception {

		// Hides one read-receipt entry by stamping DEL_TIME on its NOTE_USER row; the note and
		// both boxes are untouched, and the read-check queries skip rows with DEL_TIME set.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" UPDATE NOTE_USER ");
			sb.append(" SET DEL_TIME = SYSDATE ");
			sb.append(" WHERE SENDER_ID = ? AND RECEIVER_ID = ? AND NOTE_ID = ?");

			conn = connCtx.getConnection();

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, note.getSenderId());
			ps.setString(2, note.getReceiverId());
			// All three values are bound as parameters; the note id is bound as a string and
			// converted by the database to match NOTE_ID.
			ps.setString(3, note.getNoteId());

			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}

	}

	/**
	 * 여러 개의 휴지통 쪽지 완전삭제
	 */
	@Override
	public void deleteRecyclebinNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {

		// Hard-deletes the user's copies of the listed notes on both sides; userId is bound as a
		// parameter while the id list is placed inside IN ( ) as written, and no STATES test
		// limits it to the bin.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			/* NOTE_SEND에 연결되어있는 NOTE_ID에 대해 DELETE */
			sb.append("DELETE FROM NOTE_SEND ");
			sb.append("WHERE USER_ID = ? AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);

			ps.executeUpdate();

			// The first DELETE's statement is closed before reuse, since finally closes only the
			// last one.
			ps.close();
			sb.setLength(0);

			/* NOTE_RECEIVE에 연결되어있는 NOTE_ID에 대해 DELETE */
			sb.append("DELETE FROM NOTE_RECEIVE ");
			sb.append("WHERE USER_ID = ? AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 여러 개의 휴지통 쪽지 복원하기
	 */
	@Override
	public void restoreRecyclebinNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {

		// Bulk restore on both sides: clears DEL_TIME and subtracts 4 for every listed id the user
		// holds in NOTE_SEND or NOTE_RECEIVE, sending each copy back to the inbox, sent box or
		// storage box it came from.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			/* NOTE_SEND에 연결되어있는 NOTE_ID에 대해 TIME, STATES 복구 */
			sb.append("UPDATE NOTE_SEND ");
			sb.append("SET DEL_TIME = NULL, STATES = STATES - 4 ");
			sb.append("WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

			ps.close();
			sb.setLength(0);

			/* NOTE_RECEIVE에 연결되어있는 NOTE_ID에 대해 TIME, STATES 복구 */
			sb.append("UPDATE NOTE_RECEIVE ");
			sb.append("SET DEL_TIME = NULL, STATES = STATES - 4 ");
			sb.append("WHERE USER_ID = '" + userId + "' AND NOTE_ID IN ( " + noteList.getNoteIds() + ") ");

			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 대상자 찾기 목록
	 */
	@Override
	public SearchUserListVo getUserList(ConnectionContext connCtx, SearchUserListVo searchUserList, SearchUserListForm form) throws Exception {

		// Finds users a note can be sent to and appends them to searchUserList as SearchUserVo
		// entries: search type 1 matches user id, 2 matches name and 3 matches group name, each
		// leaving out the caller, users with IS_RECEIVE 0, users the caller blocked and users who
		// blocked the caller.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// idx counts placeholders already bound so each setter targets the next ?; the binding
		// order below must follow the order in which the ? marks appear in the built SQL.
		int idx = 0;

		try {

			sb.append(" SELECT UP.USER_ID, UP.NM_KOR ");
			sb.append(" FROM USERPASS UP ");
			sb.append(" JOIN SECURITY_PRINCIPAL SP ON SP.SHORT_PATH = UP.USER_ID ");
			// The optional group filter keeps only members of group PRINCIPAL_ID = ? by joining
			// SECURITY_USER_GROUP back to the user's principal.
			if (searchUserList.getSearchGroup() != 0) {
				sb.append(" JOIN (SELECT B.USER_ID ");
				sb.append(" \t    FROM SECURITY_PRINCIPAL A JOIN SECURITY_USER_GROUP B ON A.PRINCIPAL_ID = B.GROUP_ID ");
				sb.append(" \t   WHERE PRINCIPAL_TYPE = 'G' AND PRINCIPAL_ID = ? ) SG ON SG.USER_ID = SP.PRINCIPAL_ID  ");
			}

			switch (searchUserList.getSearchType()) {
				case 1:
					sb.append(" JOIN DOMAIN_PRINCIPAL DP ON DP.PRINCIPAL_ID = SP.PRINCIPAL_ID AND DP.DOMAIN_ID = ? ");
					// The user-id search is sorted by id and the name search below by NM_KOR.
					sb.append(" WHERE SP.PRINCIPAL_TYPE = 'U' AND UP.USER_ID LIKE ? AND UP.USER_ID != ? ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT USER_ID FROM NOTE_SETTING WHERE IS_RECEIVE = 0 ) ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = ?) ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT USER_ID FROM NOTE_BLOCKED WHERE BLOCKED_USER_ID = ?) ");
					sb.append(" ORDER BY UP.USER_ID ASC ");
					break;
				case 2:
					sb.append(" JOIN DOMAIN_PRINCIPAL DP ON DP.PRINCIPAL_ID = SP.PRINCIPAL_ID AND DP.DOMAIN_ID = ? ");
					sb.append(" WHERE SP.PRINCIPAL_TYPE = 'U' AND UP.NM_KOR LIKE ? AND UP.USER_ID != ? ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT USER_ID FROM NOTE_SETTING WHERE IS_RECEIVE = 0 ) ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = ?) ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT USER_ID FROM NOTE_BLOCKED WHERE BLOCKED_USER_ID = ?) ");
					sb.append(" ORDER BY UP.NM_KOR ASC ");
					break;
				case 3:
					// setLength(0) drops the SELECT, the FROM and any group join appended above,
					// so this type starts from an empty buffer.
					sb.setLength(0);

					sb.append(" SELECT DISTINCT UP.USER_ID, UP.NM_KOR, USER_GROUP.GROUP_NAME ");
					sb.append(" FROM ( ");
					sb.append(" SELECT DISTINCT SP.PRINCIPAL_ID, SP.PRINCIPAL_NAME AS GROUP_NAME, SP.SHORT_PATH ");
					sb.append(" FROM SECURITY_PRINCIPAL SP ");
					sb.append(" JOIN SECURITY_USER_GROUP SUP ON  SUP.GROUP_ID = SP.PRINCIPAL_ID ");
					// Groups come from domain 0 or the bound domain, and only group names matching
					// the LIKE pattern are used to collect members.
					sb.append(" WHERE SP.PRINCIPAL_TYPE = 'G' AND (SP.DOMAIN_ID = 0 OR SP.DOMAIN_ID = ?) AND SP.PRINCIPAL_NAME LIKE ? ");
					sb.append(" ) USER_GROUP ");
					sb.append(" JOIN SECURITY_USER_GROUP SUP2 ON SUP2.GROUP_ID = USER_GROUP.PRINCIPAL_ID ");
					sb.append(" JOIN SECURITY_PRINCIPAL SP2 ON SP2.PRINCIPAL_ID = SUP2.USER_ID ");
					sb.append(" JOIN DOMAIN_PRINCIPAL DP ON  DP.PRINCIPAL_ID = SP2.PRINCIPAL_ID AND DP.DOMAIN_ID = ? ");
					sb.append(" JOIN USERPASS UP ON UP.USER_ID = SP2.SHORT_PATH AND UP.USER_ID != ?");
					sb.append(" AND UP.USER_ID NOT IN(SELECT USER_ID FROM NOTE_SETTING WHERE IS_RECEIVE = 0 ) ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = ?) ");
					sb.append(" AND UP.USER_ID NOT IN(SELECT USER_ID FROM NOTE_BLOCKED WHERE BLOCKED_USER_ID = ?) ");
					sb.append(" ORDER BY USER_GROUP.GROUP_NAME ASC ");
					break;
			}

			conn = connCtx.getConnection();

			ps = conn.prepareStatement(sb.toString());

			// 그룹명 검색은 SQL을 새로 쓰므로 그룹 조건이 없다
			if (searchUserList.getSearchGroup() != 0 && searchUserList.getSearchType() != SearchUserListVo.SEARCH_TYPE.GROUPNAME.ordinal()) {
				ps.setInt(++idx, form.getSearchGroup());
			}

			// Worked binding order: type 2 with a group binds group id, domain id, %value%, then
			// the caller's id three times, six placeholders in all; type 3 binds domain id,
			// %value%, domain id, then the caller's id three times; type 0 binds none of these and
			// its query has no WHERE clause.
			if(searchUserList.getSearchType() != 0 ) {
				ps.setInt(++idx, form.getDomainId());
				// The value is wrapped in percent signs so it matches anywhere, e.g. abc becomes
				// %abc%.
				ps.setString(++idx, "%"+searchUserList.getSearchValue()+"%");

				// 그룹명 검색은 도메인 조건이 한 번 더 들어감
				if(searchUserList.getSearchType() == SearchUserListVo.SEARCH_TYPE.GROUPNAME.ordinal()) ps.setInt(++idx, form.getDomainId());

				// The three caller-id bindings fill the != test and the two NOTE_BLOCKED
				// exclusions in that order.
				ps.setString(++idx, form.getUserId());
				ps.setString(++idx, form.getUserId());
				ps.setString(++idx, form.getUserId());
			}


			rs = ps.executeQuery();

			while (rs.next()) {

				SearchUserVo user = new SearchUserVo();
				user.setUserId(rs.getString("USER_ID"));
				user.setUserName(rs.getString("NM_KOR"));

				// GROUP_NAME exists only in the type 3 query, so it is read only for that type.
				if(searchUserList.getSearchType() == SearchUserListVo.SEARCH_TYPE.GROUPNAME.ordinal()) {
					user.setGroupName(rs.getString("GROUP_NAME"));
				}

				searchUserList.add(user);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return searchUserList;
	}

	/**
	 * 옵션 내의 쪽지 갯수와 수신설정을 가져옴
	 */
	@Override
	public void getOptions(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Each helper fills its own OptionVo field and swallows its own SQLException, so one
		// failed count leaves that field unset while the other helpers still run.
		this.getAllReceiveNoteAmount(connCtx, userId, option);	// 수신 쪽지 갯수
		this.getAllSendNoteAmount(connCtx, userId, option);		// 발신 쪽지 갯수
		this.getAllReadCheckNoteAmount(connCtx, userId, option);// 확인 쪽지 갯수
		this.getAllStoreNoteAmount(connCtx, userId, option);	// 보관 쪽지 갯수
		this.getAllUnreadNoteAmount(connCtx, userId, option);
		this.getAllRecycleNoteAmount(connCtx, userId, option);	// 휴지통 쪽지 갯수
		this.getSetting(connCtx, userId, option);				// 사용자 쪽지 수신설정

	}

	/**
	 * 쪽지 설정
	 */
	protected void getSetting(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Reads the user's IS_RECEIVE flag from NOTE_SETTING; receiveSetting writes this value and
		// getUserList leaves out users whose value is 0.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			sb.append(" SELECT IS_RECEIVE ");
			sb.append(" FROM NOTE_SETTING ");
			sb.append(" WHERE USER_ID ='" + userId + "'");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				option.setIsReceiveNote(rs.getInt(1));
			} else {
				// 디폴트는 수신가능
				option.setIsReceiveNote(1);
			}

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}

	/**
	 * 수신 쪽지 전체 건수 ( 삭제, 보관 제외 )
	 */
	protected void getAllReceiveNoteAmount(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Counts the user's received copies at STATES 0 or 1; unlike getReceiveNoteAmount it does
		// not check DEL_TIME.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_RECEIVE ");
			sb.append(" WHERE USER_ID ='" + userId + "' AND STATES < 2");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				option.setAllReceiveNoteAmount(rs.getInt(1));
			}

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}

	/**
	 * 발신 쪽지 전체 건수
	 */
	protected void getAllSendNoteAmount(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Counts the user's sent copies at STATES 0 or 1, without the NOTE_USER join and DEL_TIME
		// test that getSendNoteAmount applies.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_SEND ");
			sb.append(" WHERE USER_ID ='" + userId + "' AND STATES < 2");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				option.setAllSendNoteAmount(rs.getInt(1));
			}

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}

	/**
	 * 읽음확인 쪽지 전체 건수
	 */
	protected void getAllReadCheckNoteAmount(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Gives the same number as getReadCheckNoteAmount with no search, written as an IN
		// subquery on NOTE instead of a join.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_USER NU ");
			sb.append(" WHERE NU.SENDER_ID = '" + userId + "' AND NU.DEL_TIME IS NULL AND NOTE_ID IN ( SELECT NOTE_ID FROM NOTE NT WHERE NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 )");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				option.setAllReadCheckNoteAmount(rs.getInt(1));
			}

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}

	/**
	 * 읽지 않은 쪽지 전체 건수 ( 삭제, 보관 제외 )
	 */
	protected void getAllUnreadNoteAmount(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Same query as getUnreadReceiveNoteAmount, with the result stored on the OptionVo instead
		// of returned.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_RECEIVE B");
			sb.append(" JOIN NOTE_USER K ON K.RECEIVER_ID = B.USER_ID AND K.NOTE_ID = B.NOTE_ID ");
			sb.append(" WHERE B.USER_ID = '" + userId + "' AND B.STATES = 0 AND K.READ_TIME IS NULL AND B.DEL_TIME IS NULL");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());

			rs = ps.executeQuery();
			if(rs.next()) option.setAllUnreadNoteAmount(rs.getInt(1));

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

	}

	/**
	 * 보관 쪽지 전체 건수
	 */
	protected void getAllStoreNoteAmount(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Adds the stored sent copies to the stored received copies, e.g. 4 plus 6 gives 10, so a
		// note stored on both sides counts twice, unlike getStoreNoteAmount which counts NOTE
		// rows.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int allStoreNoteAmount = 0;

		try {

			conn = connCtx.getConnection();

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_SEND ");
			sb.append(" WHERE USER_ID = '" + userId + "' AND DEL_TIME IS NULL ");
			sb.append(" AND STATES IN (2,3) ");

			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				allStoreNoteAmount = rs.getInt(1);
			}

			// The first result set and statement are closed before being reassigned; finally
			// closes only the second pair.
			rs.close();
			ps.close();
			sb.setLength(0);

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_RECEIVE");
			sb.append(" WHERE USER_ID = '" + userId + "' AND DEL_TIME IS NULL");
			sb.append(" AND STATES IN (2,3) ");

			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				allStoreNoteAmount += rs.getInt(1);
			}

			// The total is stored only after both queries succeed, so a failure in either leaves
			// the field unset.
			option.setAllStoreNoteAmount(allStoreNoteAmount);

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}

	/**
	 * 휴지통 쪽지 전체 건수
	 */
	protected void getAllRecycleNoteAmount(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Recycle count keys on DEL_TIME IS NOT NULL rather than STATES >= 4; the delete methods
		// set both and the restore methods clear both, so the two tests agree for copies changed
		// only through this class.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int allRecyclebinNoteAmount = 0;

		try {
			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_SEND ");
			sb.append(" WHERE USER_ID = '" + userId + "' AND DEL_TIME IS NOT NULL");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				allRecyclebinNoteAmount = rs.getInt(1);
			}

			rs.close();
			ps.close();
			sb.setLength(0);

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_RECEIVE");
			sb.append(" WHERE USER_ID = '" + userId + "' AND DEL_TIME IS NOT NULL");

			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {

				allRecyclebinNoteAmount += rs.getInt(1);
			}

			// As in getAllStoreNoteAmount, both sides are summed and a note deleted on both sides
			// counts twice.
			option.setAllRecyclebinNoteAmount(allRecyclebinNoteAmount);

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

	}



	/**
	 * 수신함 쪽지 모두 비우기
	 */
	@Override
	public void emptyReceiveBox(ConnectionContext connCtx, String userId) throws Exception {

		// Deletes the user's inbox copies at STATES 0 or 1 outright rather than moving them to the
		// bin; stored and deleted copies stay.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append("DELETE FROM NOTE_RECEIVE ");
			sb.append("WHERE USER_ID = '" + userId + "' AND STATES < 2 ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 발신함 쪽지 모두 비우기
	 */
	@Override
	public void emptySendBox(ConnectionContext connCtx, String userId) throws Exception {
		// Deletes the user's sent copies at STATES 0 or 1 outright; stored and deleted sent copies
		// stay.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append("DELETE FROM NOTE_SEND ");
			sb.append("WHERE USER_ID = '" + userId + "' AND STATES < 2 ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 읽음확인 쪽지 모두 비우기
	 */
	@Override
	public void emptyReadCheckBox(ConnectionContext connCtx, String userId) throws Exception {

		// Stamps DEL_TIME on every NOTE_USER row the user sent, including notes without READ_CHECK
		// and rows already stamped, which hides all of them from the read-check box.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append("UPDATE NOTE_USER ");
			sb.append("SET DEL_TIME = SYSDATE ");
			sb.append("WHERE SENDER_ID = '" + userId + "' ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}

	}

	/**
	 * 휴지통 쪽지 모두 비우기
	 */
	@Override
	public void emptyRecyclebinBox(ConnectionContext connCtx, String userId) throws Exception {

		// Permanently removes the bin on both sides, requiring both DEL_TIME set and STATES 4 or
		// higher, which is what deleteNote and the bulk deletes write.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			conn = connCtx.getConnection();

			/* NOTE_SEND STATES 4 이상, DEL_TIME IS NOT NULL */
			sb.append(" DELETE FROM NOTE_SEND ");
			sb.append(" WHERE USER_ID ='" + userId + "' AND DEL_TIME IS NOT NULL AND STATES >= 4 ");

			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

			// The first statement is closed before ps takes the second DELETE.
			ps.close();
			sb.setLength(0);

			/* NOTE_RECEIVE STATES 4이상, DEL_TIME IS NOT NULL */
			sb.append(" DELETE FROM NOTE_RECEIVE ");
			sb.append(" WHERE USER_ID ='" + userId + "' AND DEL_TIME IS NOT NULL AND STATES >= 4 ");

			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}

	}

	/**
	 * 모두 읽음으로 설정하기
	 */
	@Override
	public void readAllNotes(ConnectionContext connCtx, String userId) throws Exception {

		// Marks every note the user received as read: stamps READ_TIME on each unread NOTE_USER
		// row addressed to the user, then sets the read flag on each even NOTE_RECEIVE state,
		// including stored (2) and deleted (4, 6) copies.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append("UPDATE NOTE_USER ");
			sb.append("SET READ_TIME = SYSDATE ");
			sb.append("WHERE RECEIVER_ID = '" + userId + "' AND READ_TIME IS NULL ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

			ps.close();
			sb.setLength(0);

			sb.append(" UPDATE NOTE_RECEIVE ");
			sb.append(" SET STATES = STATES + 1 ");
			// The same even-state rule as readCheck, so 0 becomes 1, 2 becomes 3, 4 becomes 5 and
			// 6 becomes 7, and odd states stay as they are.
			sb.append(" WHERE STATES IN (0,2,4,6) AND USER_ID = '" + userId + "'");

			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 수신설정하기
	 */
	@Override
	public void receiveSetting(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// MERGE against DUAL updates IS_RECEIVE when the user's NOTE_SETTING row exists and
		// inserts it otherwise, so one call works for a first setting and for later changes;
		// getSetting reads it back.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			sb.append(" MERGE INTO NOTE_SETTING ");
			sb.append(" USING DUAL ON (USER_ID = '" + userId + "') ");
			// getIsReceiveNote is concatenated as a number, e.g. 0 to refuse notes and 1 to accept
			// them, which getSetting treats as the default.
			sb.append(" WHEN MATCHED THEN UPDATE SET IS_RECEIVE = " + option.getIsReceiveNote() );

			sb.append(" WHEN NOT MATCHED THEN INSERT (USER_ID, IS_RECEIVE) ");
			sb.append(" VALUES ('" + userId + "'," + option.getIsReceiveNote() + ") ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 사용자 차단하기
	 */
	@Override
	public void blockUser(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Adds the pair (user, blocked user) to NOTE_BLOCKED; the list methods set isBlocked from
		// this table and getUserList hides users in both directions of a block.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			sb.append(" INSERT INTO NOTE_BLOCKED ");
			sb.append(" (USER_ID, BLOCKED_USER_ID) ");
			sb.append(" VALUES ('" + userId + "','" + escapeSql(option.getBlockedUserId()) + "') ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 사용자 차단 해제하기
	 */
	@Override
	public void unblockUser(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {

		// Removes the pair (user, blocked user); when no such pair exists the DELETE changes no
		// rows.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {

			sb.append(" DELETE FROM NOTE_BLOCKED ");
			sb.append(" WHERE USER_ID = '" + userId + "' AND BLOCKED_USER_ID = '" + escapeSql(option.getBlockedUserId()) + "' ");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}
	}

	/**
	 * 전체 수신쪽지 목록
	 */
	@Override
	public NoteListVo getAllReceiveNotes(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		// Returns every inbox note (STATES below 2) with full contents, newest first and unpaged,
		// building the receivers string per note the same way readNote does; DEL_TIME is not
		// checked here.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		ResultSet rs = null;

		StringBuffer sb2 = null;
		PreparedStatement ps2 = null;

		ResultSet rs2 = null;

		try {
			conn = connCtx.getConnection();
			sb.append(" SELECT N.NOTE_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
			sb.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");
			sb.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
			sb.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT,");
			sb.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME");
			sb.append(" FROM NOTE N ");

			// The NOTE_RECEIVE join restricts the notes to this user's copies, while the
			// subqueries still report the note's own sender and first receiver.
			sb.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_ID AND NR.USER_ID = '" + userId + "' AND NR.STATES < 2 ");
			sb.append(" ORDER BY N.NOTE_ID DESC ");

			ps = conn.prepareStatement(sb.toString());

			rs = ps.executeQuery();

			while(rs.next()) {

				NoteVo note = new NoteVo();

				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setSenderName(rs.getString("SENDER_NAME"));
				note.setSenderId(rs.getString("SENDER_ID"));
				note.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
				note.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
				note.setReceiverAmount(rs.getInt("RECEIVER_AMOUNT"));
				note.setTitle(rs.getString("TITLE"));
				note.setContents(rs.getString("CONTENTS"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setReadCheck(rs.getInt("READ_CHECK"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));

				// Each note gets one extra receiver query on the same connection, closed in the
				// inner finally before the next row.
				try {
					sb2 = new StringBuffer();
					sb2.append(" SELECT UP.NM_KOR AS RECEIVER_NAME, NU.RECEIVER_ID AS RECEIVER_ID ");
					sb2.append(" FROM NOTE_USER NU");
					sb2.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
					sb2.append(" WHERE NU.NOTE_ID = " + note.getNoteId() + " ORDER BY NU.NOTE_ORDER ASC");

					ps2 = conn.prepareStatement(sb2.toString());
					rs2 = ps2.executeQuery();
					String receivers = "";
					int receiverAmount = 0;
					while(rs2.next()) {
						receivers += rs2.getString(1) + "(" + rs2.getString(2) + "); ";
						receiverAmount++;
					}
					note.setReceiverAmount(receiverAmount);
					note.setReceivers(receivers);
				} catch(SQLException e) {
					logger.info(sb2.toString());
					logger.error(e.getMessage(), e);
				} catch(Exception e) {
					throw e;
				} finally {
					if (rs2 != null) rs2.close();
					if (ps2 != null) ps2.close();
				}

				// The note is added after the inner try, so it stays in the list even when its
				// receiver query fails.
				noteList.add(note);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * Returns every sent note at STATES below 2, newest first and unpaged; unlike
	 * getAllReceiveNotes the note is added inside the inner try, so a note whose receiver query
	 * fails is left out of the list.
	 */
	@Override
	public NoteListVo getAllSendNotes(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		ResultSet rs = null;

		StringBuffer sb2 = null;
		PreparedStatement ps2 = null;

		ResultSet rs2 = null;

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT N.NOTE_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
			sb.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");
			sb.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
			sb.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT,");
			sb.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME");
			sb.append(" FROM NOTE N ");

			sb.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.USER_ID = '" + userId + "' AND NS.STATES < 2 ");
			sb.append(" ORDER BY N.NOTE_ID DESC ");

			ps = conn.prepareStatement(sb.toString());

			rs = ps.executeQuery();

			while(rs.next()) {
				NoteVo note = new NoteVo();

				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setSenderName(rs.getString("SENDER_NAME"));
				note.setSenderId(rs.getString("SENDER_ID"));
				note.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
				note.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
				note.setReceiverAmount(rs.getInt("RECEIVER_AMOUNT"));
				note.setTitle(rs.getString("TITLE"));
				note.setContents(rs.getString("CONTENTS"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setReadCheck(rs.getInt("READ_CHECK"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));

				try {
					sb2 = new StringBuffer();
					sb2.append(" SELECT UP.NM_KOR AS RECEIVER_NAME, NU.RECEIVER_ID AS RECEIVER_ID ");
					sb2.append(" FROM NOTE_USER NU");
					sb2.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
					sb2.append(" WHERE NU.NOTE_ID = " + note.getNoteId() + " ORDER BY NU.NOTE_ORDER ASC");

					ps2 = conn.prepareStatement(sb2.toString());

					rs2 = ps2.executeQuery();

					String receivers = "";
					int receiverAmount = 0;
					while(rs2.next()) {
						receivers += rs2.getString(1) + "(" + rs2.getString(2) + "); ";
						receiverAmount++;
					}
					note.setReceiverAmount(receiverAmount);
					note.setReceivers(receivers);

					noteList.add(note);

				} catch(SQLException e) {
					logger.info(sb2.toString());
					logger.error(e.getMessage(), e);
				} catch(Exception e) {
					throw e;
				} finally {
					if (rs2 != null) rs2.close();
					if (ps2 != null) ps2.close();
				}
			}
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * 전체 보관쪽지 목록
	 */
	@Override
	public NoteListVo getAllStoreNotes(ConnectionContext connCtx, String userId, NoteListVo noteList) throws Exception {

		// Returns every stored note on either side, newest first; IN removes duplicates of a note
		// held on both sides, and as in getAllSendNotes a receiver-query failure drops that note
		// from the list.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		ResultSet rs = null;

		StringBuffer sb2 = null;
		PreparedStatement ps2 = null;

		ResultSet rs2 = null;

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT N.NOTE_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
			sb.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
			sb.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");
			sb.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
			sb.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT,");
			sb.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME");
			sb.append(" FROM NOTE N ");

			// NOTE_ID here refers to N, the only table in this outer FROM.
			sb.append(" WHERE NOTE_ID IN ( ");
			sb.append(" SELECT NOTE_ID FROM NOTE_SEND WHERE STATES IN (2, 3) AND USER_ID = '" + userId + "' ");
			sb.append(" UNION ALL ");
			sb.append(" SELECT NOTE_ID FROM NOTE_RECEIVE WHERE STATES IN (2, 3) AND USER_ID = '" + userId + "' ");
			sb.append(" ) ORDER BY N.NOTE_ID DESC ");

			ps = conn.prepareStatement(sb.toString());

			rs = ps.executeQuery();

			while(rs.next()) {
				NoteVo note = new NoteVo();

				note.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
				note.setSenderName(rs.getString("SENDER_NAME"));
				note.setSenderId(rs.getString("SENDER_ID"));
				note.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
				note.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
				note.setReceiverAmount(rs.getInt("RECEIVER_AMOUNT"));
				note.setTitle(rs.getString("TITLE"));
				note.setContents(rs.getString("CONTENTS"));
				note.setFileIds(rs.getString("FILE_IDS"));
				note.setReadCheck(rs.getInt("READ_CHECK"));
				note.setSendTime(rs.getTimestamp("SEND_TIME"));

				try {
					sb2 = new StringBuffer();
					sb2.append(" SELECT UP.NM_KOR AS RECEIVER_NAME, NU.RECEIVER_ID AS RECEIVER_ID ");
					sb2.append(" FROM NOTE_USER NU");
					sb2.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
					sb2.append(" WHERE NU.NOTE_ID = " + note.getNoteId() + " ORDER BY NU.NOTE_ORDER ASC");

					ps2 = conn.prepareStatement(sb2.toString());

					rs2 = ps2.executeQuery();

					String receivers = "";
					int receiverAmount = 0;
					while(rs2.next()) {
						receivers += rs2.getString(1) + "(" + rs2.getString(2) + "); ";
						receiverAmount++;
					}
					note.setReceiverAmount(receiverAmount);
					note.setReceivers(receivers);

					noteList.add(note);

				} catch(SQLException e) {
					logger.info(sb2.toString());
					logger.error(e.getMessage(), e);
				} catch(Exception e) {
					throw e;
				} finally {
					if (rs2 != null) rs2.close();
					if (ps2 != null) ps2.close();
				}
			}
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return noteList;
	}

	/**
	 * NOTE ID를 통한 수신자 리스트 가져오기
	 */
	@Override
	public Vector<ReceiverVO> getReceiverList(ConnectionContext connCtx, String noteId, PageUtil page) throws Exception {

		// Returns one page of a note's receivers ordered by NOTE_ORDER and, as a side effect, sets
		// page's total to the full receiver count so the caller's PageUtil can compute the page
		// numbers.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		ResultSet rs = null;

		Vector<ReceiverVO> receiverList = new Vector<ReceiverVO>();

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT COUNT(*) ");
			sb.append(" FROM NOTE_USER NU");
			// Both the count and the page query join USERPASS, so the total and the rows cover the
			// same receivers.
			sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
			sb.append(" WHERE NU.NOTE_ID = " + noteId);

			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			if(rs.next()) {
				page.setTotal(rs.getInt(1));
			}

			rs.close();
			ps.close();
			sb.setLength(0);

			sb.append(" SELECT r1.* FROM ( ");
			sb.append(" SELECT ROW_NUMBER() OVER(ORDER BY r0.NOTE_ORDER) rnum, r0.* FROM ( ");
			sb.append(" SELECT NU.RECEIVER_ID AS RECEIVER_ID , UP.NM_KOR AS RECEIVER_NAME, NU.READ_TIME, NU.NOTE_ORDER ");
			sb.append(" FROM NOTE_USER NU");
			sb.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
			sb.append(" WHERE NU.NOTE_ID = " + noteId);
			// The page window is read after setTotal, so a PageUtil that derives its rows from the
			// total sees the new value.
			sb.append(" ) r0 ) r1 WHERE r1.rnum BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());

			ps = conn.prepareStatement(sb.toString());
			rs = ps.executeQuery();

			ReceiverVO receiver = null;
			while( rs.next() ){
				receiver = new ReceiverVO();
				// Columns are read by position: 1 is rnum, so 2, 3 and 4 are RECEIVER_ID,
				// RECEIVER_NAME and READ_TIME from r0.
				receiver.setUserId(rs.getString(2));
				receiver.setUserName(rs.getString(3));
				receiver.setReadTime(rs.getTimestamp(4));

				receiverList.add(receiver);
			}
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return receiverList;
	}

	/**
	 * 쉼표로 구분된 아이디 목록으로 수신자 이름 가져오기 (본인 제외)
	 */
	@Override
	public String getReceiverNamesByIds(ConnectionContext connCtx, String userId, String receiverIds) throws Exception {

		// Turns a list such as u1,u2,u3 into 'u1','u2','u3' for IN after escaping quotes, and
		// returns the matching names other than the caller's, joined by ", " in no specified
		// order; spaces after commas stay inside the quotes, so "u1, u2" looks up " u2".
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		ResultSet rs = null;

		String receiverNames = "";
		// A null receiverIds makes escapeSql return null and the replace call throws
		// NullPointerException before the try block.
		receiverIds = "'" + escapeSql(receiverIds).replace(",", "','") + "'";

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT NM_KOR FROM USERPASS WHERE USER_ID != ? ");
			sb.append(" AND USER_ID IN ( " + receiverIds + " )");

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, userId);

			rs = ps.executeQuery();

			while(rs.next()){
				receiverNames += rs.getString(1) + ", ";
			}

			// Drops the trailing ", "; when no name matches, the empty string is returned.
			if(receiverNames.endsWith(", ")) {
				receiverNames = receiverNames.substring(0, receiverNames.length() - 2);
			}

		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return receiverNames;
	}

	/**
	 * 발신함, 수신함 어디에도 남아있지 않은 쪽지 아이디
	 */
	@Override
	public String getEmptySendReceiveBoxesByIds(ConnectionContext connCtx, String noteIds) throws Exception {

		// From the given comma-separated ids, returns as "id, id" the NOTE rows that no NOTE_SEND
		// or NOTE_RECEIVE row refers to anymore; that format fits the IN list of
		// deleteNote(connCtx, noteIds).
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		String emptyNoteIds = "";

		try {
			conn = connCtx.getConnection();

			sb.append(" SELECT a.note_id ");
			sb.append("   FROM note a  ");
			// The two left joins with IS NULL on both sides keep only notes missing from both
			// tables; e.g. for ids 3,4 where only note 4 still has a receiver copy, the result is
			// "3".
			sb.append("        LEFT OUTER JOIN note_send b ON a.note_id = b.note_id ");
			sb.append("        LEFT OUTER JOIN note_receive c ON a.note_id = c.note_id ");
			sb.append("  WHERE b.note_id IS NULL ");
			sb.append("    AND c.note_id IS NULL ");
			sb.append("    AND a.note_id IN (" + noteIds + ")");

			ps = conn.prepareStatement(sb.toString());

			rs = ps.executeQuery();

			while(rs.next()) {
				emptyNoteIds += rs.getString(1) + ", ";
			}

			// An empty result returns the empty string, which would produce an empty IN list if
			// passed on unchanged.
			if(emptyNoteIds.endsWith(", ")) {
				emptyNoteIds = emptyNoteIds.substring(0, emptyNoteIds.length() - 2);
			}

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch (Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return emptyNoteIds;
	}

	/**
	 * 해당 쪽지 삭제
	 */
	@Override
	public void deleteNote(ConnectionContext connCtx, String noteIds) throws Exception {

		// Deletes the shared NOTE rows for the given ids; NOTE_USER rows are not touched here, and
		// noteIds is placed inside IN ( ) as written.
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;

		try {
			sb.append(" DELETE FROM note ");
			sb.append(" WHERE note_id IN (" + noteIds + ")");

			conn = connCtx.getConnection();
			ps = conn.prepareStatement(sb.toString());
			ps.executeUpdate();

		} catch (SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch (Exception e) {
			throw e;
		} finally {
			if (ps != null) ps.close();
		}

	}

	/**
	 * Lists the groups of the current user's domain, each as a HashMap with principalId and
	 * principalName, leaving out entries whose PARENT_ID is 100; the form argument is not read.
	 */
	@Override
	public List getGroupList(ConnectionContext connCtx, SearchUserListForm form) throws Exception {
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;

		List groupList = new ArrayList();
		HashMap hm;

		try {
			sb.append(" SELECT PRINCIPAL_ID, PRINCIPAL_NAME ");
			sb.append(" FROM SECURITY_PRINCIPAL ");
			sb.append(" WHERE DOMAIN_ID = ? ");
			sb.append(" AND PARENT_ID != 100 ");
			sb.append(" AND PRINCIPAL_TYPE = 'G' ");

			conn = connCtx.getConnection();

			ps = conn.prepareStatement(sb.toString());

			// The domain id is returned as a string and parsed to long; a non-numeric value throws
			// NumberFormatException, which the generic catch rethrows.
			ps.setLong( 1, Long.parseLong(Enview.getUserDomain().getDomainId()));

			rs = ps.executeQuery();

			while( rs.next() ) {
				hm = new HashMap();
				// PRINCIPAL_ID is read as a string, so the map values are strings even though the
				// column is compared numerically elsewhere.
				hm.put("principalId", rs.getString("PRINCIPAL_ID"));
				hm.put("principalName", rs.getString("PRINCIPAL_NAME"));
				groupList.add(hm);
			}
		} catch(SQLException e) {
			logger.info(sb.toString());
			logger.error(e.getMessage(), e);
		} catch(Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}

		return groupList;
	}

}
