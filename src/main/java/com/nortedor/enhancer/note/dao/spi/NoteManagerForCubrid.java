/*
 * Stores and reads user-to-user notes in a CUBRID database, using its ORDERBY_NUM() paging syntax
 * over the NOTE, NOTE_SEND, NOTE_RECEIVE, NOTE_USER, NOTE_BLOCKED, NOTE_SETTING and USERPASS
 * tables. Every method takes its connection from the given ConnectionContext, closes only the
 * statements and result sets it opened, and issues no commit or rollback. Per-user box rows share
 * a STATES number: deleting adds 4 and readAllNotes adds 1 to even values, and the list queries
 * choose a box by range: below 2 for inbox and sent, 2 or 3 for stored, 4 and up for the recycle
 * bin. Write methods log and rethrow failures, while the list queries log an SQLException and
 * return whatever rows they had already added.
 */
package com.nortedor.enhancer.note.dao.spi;

import com.nortedor.enhancer.note.dao.AbstractNoteManagerDAO;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance fields besides the shared logger, so everything a call works on comes from its
 * arguments and the connection held by connCtx.
 */
public class NoteManagerForCubrid extends AbstractNoteManagerDAO {

  private static final Log log = LogFactory.getLog(NoteManagerForCubrid.class);
  
  public NoteManagerForCubrid() { }
  
  /*
   * Split a comma-separated note id list into its trimmed ids.
   */
  private static String[] splitNoteIds(String noteIds) {
    // A null list yields an empty array, which inPlaceholders turns into an IN list that matches
    // no row.
    if (noteIds == null) return new String[0];
    // For example " 12, 15 ,20" becomes {"12","15","20"}; an empty string yields one empty id
    // rather than an empty array, because String.split returns the original string when no
    // separator is found.
    String[] ids = noteIds.split(",");
    for (int i = 0; i < ids.length; i++) ids[i] = ids[i].trim();
    return ids;
  }
  
  /*
   * Build the placeholder list for an IN clause with the given number of values.
   */
  private static String inPlaceholders(int count) {
    // With no ids the clause becomes IN ( NULL ), which is valid SQL that matches no row, where an
    // empty "IN ( )" would be a syntax error.
    if (count == 0) return "NULL";
    StringBuilder sb = new StringBuilder();
    // The first placeholder has no leading comma, so a count of 3 gives "?,?,?".
    for (int i = 0; i < count; i++) sb.append(i == 0 ? "?" : ",?");
    return sb.toString();
  }
  
  /*
   * Bind the note ids starting at the given parameter index.
   */
  private static void bindNoteIds(PreparedStatement stmt, int startIndex, String[] ids) throws SQLException {
    // Callers pass startIndex 2 because the user id takes parameter 1; three ids then go to
    // parameters 2, 3 and 4.
    for (int i = 0; i < ids.length; i++) stmt.setString(startIndex + i, ids[i]);
  }
  
  /*
   * Create Note
   * Insert data into Note table.
   * 
   */
  @Override
  public void createNote(ConnectionContext connCtx, NoteVo note) throws Exception { 
    
    Connection conn = null;
    StringBuffer insertSql = new StringBuffer();
    PreparedStatement stmt = null;
    
    
    
    try
    {
      insertSql.append("INSERT INTO NOTE "); 
      insertSql.append("(NOTE_ID, TITLE, CONTENTS, FILE_IDS, READ_CHECK, SEND_TIME )");
      // SEND_TIME is filled from the database clock, not from the NoteVo.
      insertSql.append("VALUES(?,?,?,?,?,CURRENT_TIMESTAMP)");
      
      // The connection belongs to connCtx and is not closed here; only the statement is closed in
      // the finally block.
      conn = connCtx.getConnection();
      
      stmt = conn.prepareStatement(insertSql.toString());
      
      // NOTE_ID must be a decimal integer string. A NumberFormatException falls into the generic
      // catch below, which logs and rethrows it.
      stmt.setInt(1, Integer.parseInt(note.getNoteId()));
      stmt.setString(2, note.getTitle());
      stmt.setString(3, note.getContents());
      stmt.setString(4, note.getFileIds());
      // Only notes stored with READ_CHECK = 1 appear in getReadCheckNoteList.
      stmt.setInt(5, note.getReadCheck());
      stmt.executeUpdate();
    }
    catch(SQLException e)
    {
      // Only the SQL text is printed; the bound values do not appear in it.
      System.out.println("######## Create Note: SQL="+insertSql);
      log.error(e.getMessage(),e);
      // SQL errors are rethrown to the caller, as is any other exception.
      throw e;
    }
    catch(Exception e)
    {
      log.error(e.getMessage(),e);
      throw e;
    }
    finally
    {
      try {
        // A failure while closing is logged and dropped, so it never replaces an exception already
        // propagating from the try block.
        if (stmt != null) stmt.close();
      } catch(Exception e) { 
       log.error(e.getMessage(), e);
      }
    }
  }
  
  
  /*
   * Mark a note as deleted in the user's send or receive box.
   */
  @Override
  public void deleteNote(ConnectionContext connCtx, NoteVo note, String userId) throws Exception{
    
    Connection conn = null;
    StringBuffer deleteSql = new StringBuffer();
    PreparedStatement deleteStmt = null;
    
    try
    {
      // Note type 0 targets the user's sent-box row and 1 the received-box row.
      switch(note.getNoteType()) {
      
        case 0 : // send note
          deleteSql.append("UPDATE NOTE_SEND ");
  
        break;
        
        case 1 : // receive note
          deleteSql.append("UPDATE NOTE_RECEIVE ");
        break;
      }
        
      // Adding 4 moves the row out of the list range (STATES below 2) into the recycle range (4
      // and up); a read note at 1 becomes 5.
      deleteSql.append(" SET DEL_TIME = CURRENT_TIMESTAMP, STATES = STATES + 4 ");
      deleteSql.append(" WHERE USER_ID = ? AND NOTE_ID = ?");
      conn = connCtx.getConnection();
      deleteStmt = conn.prepareStatement(deleteSql.toString());
      // The user id limits the update to this user's own box row, so other users' copies of the
      // same note keep their state.
      deleteStmt.setString(1, userId);
      deleteStmt.setString(2, note.getNoteId());
      deleteStmt.executeUpdate();
    }
    catch(SQLException e)
    {
      // SQL errors are logged and rethrown, as are other exceptions.
      log.error(e.getMessage(), e);
      System.out.println(deleteSql.toString());
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
          if (deleteStmt != null) deleteStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
  }
  
  
  /*
   * for send-note
   */
  @Override
  public void deleteSendNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {
    
    Connection conn = null;
    StringBuffer deleteSql = new StringBuffer();
    PreparedStatement deleteStmt = null;
    
    try
    {
      // The ids come from one comma-separated string and are bound one by one, never concatenated
      // into the SQL.
      String[] noteIds = splitNoteIds(noteList.getNoteIds());
      deleteSql.append("UPDATE NOTE_SEND ");
      deleteSql.append("SET DEL_TIME = CURRENT_TIMESTAMP, STATES = STATES + 4 ");      
      // For ids "7,9" this produces "WHERE USER_ID = ? AND NOTE_ID IN ( ?,? ) ".
      deleteSql.append("WHERE USER_ID = ? AND NOTE_ID IN ( "+ inPlaceholders(noteIds.length) + ") ");
                        
      conn = connCtx.getConnection();
      
      deleteStmt = conn.prepareStatement(deleteSql.toString());
      deleteStmt.setString(1, userId);
      bindNoteIds(deleteStmt, 2, noteIds);
      
      // Ids that are not in this user's sent box match no row and raise no error.
      deleteStmt.executeUpdate();
    }
    catch(SQLException e)
    {
      log.error(e.getMessage(), e);
      System.out.println(deleteSql.toString());
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
          if (deleteStmt != null) deleteStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
  }
  
  
  /*
   * for receive-note
   */
  @Override
  public void deleteReceiveNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception {
    
    Connection conn = null;
    StringBuffer deleteSql = new StringBuffer();
    PreparedStatement deleteStmt = null;
    
    try
    {
      String[] noteIds = splitNoteIds(noteList.getNoteIds());
      // Only the receiver's NOTE_RECEIVE rows change; the sender's NOTE_SEND row for the same note
      // keeps its STATES.
      deleteSql.append("UPDATE NOTE_RECEIVE ");
      deleteSql.append("SET DEL_TIME = CURRENT_TIMESTAMP, STATES = STATES + 4 ");      
      deleteSql.append("WHERE USER_ID = ? AND NOTE_ID IN ( "+ inPlaceholders(noteIds.length) + ") ");
                        
      conn = connCtx.getConnection();
      
      deleteStmt = conn.prepareStatement(deleteSql.toString());
      deleteStmt.setString(1, userId);
      bindNoteIds(deleteStmt, 2, noteIds);
      
      deleteStmt.executeUpdate();
    }
    catch(SQLException e)
    {
      log.error(e.getMessage(), e);
      System.out.println(deleteSql.toString());
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
          if (deleteStmt != null) deleteStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
  }
  
  
  /*
   * for store-note
   */
  @Override
  public void deleteStoreNotes(ConnectionContext connCtx, NoteListVo noteList, String userId) throws Exception{
    
    Connection conn = null;
    StringBuffer deleteSql = new StringBuffer();
    StringBuffer deleteSql2 = new StringBuffer();
    
    PreparedStatement deleteStmt = null;
    
    try
    {
      /*
       * noteList의 있는 note들을 send-table에서 delete
       */
      String[] noteIds = splitNoteIds(noteList.getNoteIds());
      // The update does not test STATES, so every listed id in this user's sent box is moved,
      // whatever box range it was in.
      deleteSql.append("UPDATE NOTE_SEND ");
      deleteSql.append("SET DEL_TIME = CURRENT_TIMESTAMP, STATES = STATES + 4 ");      
      deleteSql.append("WHERE USER_ID = ? AND NOTE_ID IN ( "+ inPlaceholders(noteIds.length) + ") ");
                  
      
      conn = connCtx.getConnection();
      
      deleteStmt = conn.prepareStatement(deleteSql.toString());
      deleteStmt.setString(1, userId);
      bindNoteIds(deleteStmt, 2, noteIds);
      // The same ids and user are then applied to the received box; a note that exists in only one
      // of the two boxes simply matches no row in the other.
      deleteStmt.executeUpdate();
      
      
      
      /*
       * noteList의 있는 note들을 receive-table에서 delete
       */
      deleteSql2.append("UPDATE NOTE_RECEIVE ");
      deleteSql2.append("SET DEL_TIME = CURRENT_TIMESTAMP, STATES = STATES + 4 ");      
      deleteSql2.append("WHERE USER_ID = ? AND NOTE_ID IN ( "+ inPlaceholders(noteIds.length) + ") ");
                        
      
      // The first statement is closed before the variable is reused, because the finally block can
      // close only the last statement it holds.
      deleteStmt.close();
      deleteStmt = conn.prepareStatement(deleteSql2.toString());
      deleteStmt.setString(1, userId);
      bindNoteIds(deleteStmt, 2, noteIds);
      // If this second update fails, the first update's changes are not undone here; any rollback
      // is left to whoever controls the connection.
      deleteStmt.executeUpdate();
    }
    catch(SQLException e)
    {
      log.error(e.getMessage(), e);
      System.out.println(deleteSql.toString());
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
          if (deleteStmt != null) deleteStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
  }
  
  
  /*
   * for send-note - mark the read-check row of one receiver for a note as deleted
   */
  @Override
  public void deleteReadCheckNote(ConnectionContext connCtx, NoteVo note) throws Exception{
    
    Connection conn = null;
    StringBuffer deleteSql = new StringBuffer();
    PreparedStatement updateStmt = null;
    
    try
    {
      
      deleteSql.append(" UPDATE NOTE_USER ");
      deleteSql.append(" SET DEL_TIME = CURRENT_TIMESTAMP ");
      // All three keys identify a single receiver's row of one note; the NOTE_SEND and
      // NOTE_RECEIVE STATES values are left unchanged.
      deleteSql.append(" WHERE SENDER_ID = ? AND RECEIVER_ID = ? AND NOTE_ID = ?");
      
      conn = connCtx.getConnection();
      updateStmt = conn.prepareStatement(deleteSql.toString());
      updateStmt.setString(1, note.getSenderId());
      updateStmt.setString(2, note.getReceiverId());
      updateStmt.setString(3, note.getNoteId());
      // Setting DEL_TIME removes the row from getReadCheckNoteList, which keeps only rows whose
      // DEL_TIME is null.
      updateStmt.executeUpdate();
      
    }
    catch(SQLException e)
    {
      log.error(e.getMessage(), e);
      System.out.println(deleteSql.toString());
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
          if (updateStmt != null) updateStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
  }
  
  
  /*
   * for send-note - mark ALL read-check rows sent by the user as deleted at once
   */
  @Override
  public void emptyReadCheckBox(ConnectionContext connCtx, String userId) throws Exception{
    
    Connection conn = null;
    StringBuffer deleteSql = new StringBuffer();
    PreparedStatement deleteStmt = null;
    
    try
    {
      
      deleteSql.append("UPDATE NOTE_USER ");
      deleteSql.append("SET DEL_TIME = CURRENT_TIMESTAMP ");
      // Every NOTE_USER row this user sent is stamped, for all notes and receivers and whatever
      // the note's READ_CHECK value is.
      deleteSql.append("WHERE SENDER_ID = ? ");
        
      conn = connCtx.getConnection();
      
      deleteStmt = conn.prepareStatement(deleteSql.toString());
      deleteStmt.setString(1, userId);
      
      // Rows already carrying a DEL_TIME are stamped again with the current time.
      deleteStmt.executeUpdate();
    }
    catch(SQLException e)
    {
      log.error(e.getMessage(), e);
      System.out.println(deleteSql.toString());
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
          if (deleteStmt != null) deleteStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
  }
  
  
  /*
   * read all notes
   */
  @Override
  public void readAllNotes(ConnectionContext connCtx, String userId) throws Exception{
    
    Connection conn = null;
    StringBuffer updateSql = new StringBuffer();
    StringBuffer updateSql2 = new StringBuffer();
    PreparedStatement updateStmt = null;
    
    try
    {
      
      // READ_TIME is stamped on every unread row where the user is the receiver. The NOTE_RECEIVE
      // update below then runs on the same connection.
      updateSql.append("UPDATE NOTE_USER ");
      updateSql.append("SET READ_TIME = CURRENT_TIMESTAMP ");
      updateSql.append("WHERE RECEIVER_ID = ? AND READ_TIME IS NULL ");
        
      conn = connCtx.getConnection();
      
      updateStmt = conn.prepareStatement(updateSql.toString());
      updateStmt.setString(1, userId);
      
      updateStmt.executeUpdate();
      
      
      
      
      updateSql2.append(" UPDATE NOTE_RECEIVE ");
      // Only even values get 1 added: 0 becomes 1, 2 becomes 3, 4 becomes 5 and 6 becomes 7, so a
      // row already marked read is never incremented a second time; stored and deleted notes are
      // marked as well as inbox notes.
      updateSql2.append(" SET STATES = STATES + 1 ");
      updateSql2.append(" WHERE STATES IN (0,2,4,6) AND USER_ID = ?");
      
      // Closing the first statement before preparing the second keeps it from staying open, since
      // the finally block closes only the current one.
      updateStmt.close();
      updateStmt = conn.prepareStatement(updateSql2.toString());
      updateStmt.setString(1, userId);
      
      updateStmt.executeUpdate();
    }
    catch(SQLException e)
    {
      log.error(e.getMessage(), e);
      // Only the first statement's SQL is printed, whichever of the two updates failed.
      System.out.println(updateSql.toString());
      throw e;
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
          if (updateStmt != null) updateStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
  }
  
  /*
   * send-note-list
   */
  @Override
  public NoteListVo getSendNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {
    
    Connection conn = null;
    StringBuffer selectSql = new StringBuffer();
    PreparedStatement selectStmt = null;
    ResultSet rs = null;
    
    try
    {
      // The value is wrapped for a substring match; a null value becomes "%null%", and any % or _
      // it contains act as LIKE wildcards.
      String searchLike = "%" + noteList.getSearchValue() + "%";
      
      // ORDERBY_NUM() numbers rows after the ORDER BY is applied, so RN is the row's position in
      // the newest-first list across all pages.
      selectSql.append(" SELECT ORDERBY_NUM() AS RN, N.NOTE_ID, NU.RECEIVER_ID AS DELE_RCVR_ID, UP.NM_KOR AS DELE_RCVR_NAME, ");
      // Parameter 1: counts this sender's NOTE_USER rows for the note, which is the number of
      // receivers shown.
      selectSql.append(" ( SELECT COUNT(NOTE_ID) FROM NOTE_USER NU WHERE N.NOTE_ID = NU.NOTE_ID AND NU.SENDER_ID = ? GROUP BY NOTE_ID) AS RECEIVER_AMOUNT, ");
      selectSql.append(" N.TITLE, N.FILE_IDS, N.SEND_TIME ");
      selectSql.append(" FROM NOTE N ");
      // STATES below 2 keeps only 0 and 1, so stored (2, 3) and deleted (4 and up) sent notes are
      // left out.
      selectSql.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.DEL_TIME IS NULL AND NS.STATES < 2");
      // Parameter 2; NOTE_ORDER = 0 picks one receiver row per note, so each note appears once,
      // represented by that receiver.
      selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = N.NOTE_ID AND NU.NOTE_ORDER = 0 AND NU.SENDER_ID = ? ");
      selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");
      
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
        // Added after the USERPASS join, so it becomes part of that join's ON condition and
        // filters on the representative receiver's id or name.
        selectSql.append(" AND ( UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ) ");
      }
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectSql.append(" WHERE ( N.TITLE LIKE ? OR N.CONTENTS LIKE ? ) ");
      }
      
      // The row bounds are concatenated, not bound; BETWEEN is inclusive, so 11 and 20 returns the
      // ten rows numbered 11 to 20.
      selectSql.append(" ORDER BY N.NOTE_ID DESC FOR ORDERBY_NUM() BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow() );
      
      conn = connCtx.getConnection();
      selectStmt = conn.prepareStatement(selectSql.toString());
      selectStmt.setString(1, userId);
      selectStmt.setString(2, userId);
      // Parameters 3 and 4 are bound only when a search clause was appended; with no search only
      // the two user-id parameters exist.
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()
          || noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectStmt.setString(3, searchLike);
        selectStmt.setString(4, searchLike);
      }
      
      rs = selectStmt.executeQuery();
      
      while(rs.next())
      {  
        NoteVo noteFromDb = new NoteVo();
        
        noteFromDb.setRownum(rs.getInt("RN"));
        // NOTE_ID is read as a number and turned back into the decimal string form that createNote
        // parses.
        noteFromDb.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
        noteFromDb.setDeleRcvrId(rs.getString("DELE_RCVR_ID")); // delegate receiver id
        noteFromDb.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
        noteFromDb.setReceiverAmount(rs.getInt("RECEIVER_AMOUNT"));
        noteFromDb.setTitle(rs.getString("TITLE"));
        noteFromDb.setFileIds(rs.getString("FILE_IDS"));
        noteFromDb.setSendTime(rs.getTimestamp("SEND_TIME"));
        
        noteList.add(noteFromDb);
      }
    }
    catch(SQLException e) {
      // A SQL failure is printed and logged but not rethrown, so the caller receives the list with
      // whatever rows had been added, possibly none.
      System.out.println("SQL에 문제가 있습니다.");
      System.out.println(selectSql.toString());
      log.error(e.getMessage(),e);
    }
    catch(Exception e) {
      throw e;
    }
    finally {
      try {
        if(rs != null) rs.close();
        if(selectStmt != null) selectStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
    // The same NoteListVo passed in is returned, with the page's rows appended to it.
    return noteList;
  }
  
  
  /*
   * receive-note-list
   */
  @Override
  public NoteListVo getReceiveNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {
    
    Connection conn = null;
    StringBuffer selectSql = new StringBuffer();
    PreparedStatement selectStmt = null;
    ResultSet rs = null;
    
    StringBuffer selectSql2 = null;
    PreparedStatement selectStmt2 = null;
    ResultSet rs2 = null;
    
    try
    {
      String searchLike = "%" + noteList.getSearchValue() + "%";
      
      selectSql.append(" SELECT ORDERBY_NUM() AS RN, N.NOTE_ID, NU.SENDER_ID, UP.NM_KOR AS SENDER_NAME, NU.READ_TIME, "); 
      selectSql.append(" N.TITLE, N.FILE_IDS, N.SEND_TIME, NR.STATES ");
      selectSql.append(" FROM NOTE N ");
      // Parameter 1: the user's received-box rows that are not deleted and whose STATES is below
      // 2, that is 0 or 1.
      selectSql.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_ID AND NR.DEL_TIME IS NULL AND NR.STATES < 2 AND NR.USER_ID = ?");
      // Joining on RECEIVER_ID = NR.USER_ID picks this user's own delivery row, whose READ_TIME
      // becomes the row's read time.
      selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = N.NOTE_ID AND NU.RECEIVER_ID = NR.USER_ID ");
      selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
      
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
        // The join conditions sit in the ON clauses, so only this OR is in the WHERE and it
        // applies to every joined row.
        selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
      }
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectSql.append(" WHERE N.TITLE LIKE ? OR N.CONTENTS LIKE ? ");
      }
      
      selectSql.append("  ORDER BY N.NOTE_ID DESC FOR ORDERBY_NUM() BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow() );
      
      conn = connCtx.getConnection();
      selectStmt = conn.prepareStatement(selectSql.toString());
      selectStmt.setString(1, userId);
      // The search values take parameters 2 and 3, after the user id.
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()
          || noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectStmt.setString(2, searchLike);
        selectStmt.setString(3, searchLike);
      }
      
      rs = selectStmt.executeQuery();
      
      while(rs.next())
      {  
        NoteVo noteFromDb = new NoteVo();
        
        noteFromDb.setRownum(rs.getInt("RN"));
        noteFromDb.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
        noteFromDb.setSenderId(rs.getString("SENDER_ID"));
        noteFromDb.setSenderName(rs.getString("SENDER_NAME"));
        noteFromDb.setTitle(rs.getString("TITLE"));
        noteFromDb.setFileIds(rs.getString("FILE_IDS"));
        // Given the join filter this is 0 or 1, and it is 1 once readAllNotes has added 1.
        noteFromDb.setStates(rs.getInt("STATES"));
        noteFromDb.setSendTime(rs.getTimestamp("SEND_TIME"));
        noteFromDb.setReadTime(rs.getTimestamp("READ_TIME"));
        
        /*-----------------------------------------------------------
         * 해당 note가 receiver에게 차단된 note인지 확인한다.
         *  1: 해당 note는 차단된 note이다. 
         *------------------------------------------------------------*/
        
        noteFromDb.setIsBlocked(0);
        try
        {
          selectSql2 = new StringBuffer(); 
          // One extra query runs per listed note, so a page of 20 notes issues 21 queries on the
          // same connection.
          selectSql2.append("SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = ? AND BLOCKED_USER_ID = ?");
          
          selectStmt2 = conn.prepareStatement(selectSql2.toString());
          selectStmt2.setString(1, userId);
          // The check looks for a NOTE_BLOCKED row in which this user has blocked the note's
          // sender.
          selectStmt2.setString(2, noteFromDb.getSenderId());
          rs2 = selectStmt2.executeQuery();
          
          // Only the existence of a row matters; its value is not read.
          if(rs2.next()) noteFromDb.setIsBlocked(1);  
          
        }
        catch(SQLException e) {
          // A failure of the block check is logged but the note is still added, with isBlocked
          // left at 0.
          System.out.println("SQL이 잘못 되었습니다");
          System.out.println(selectSql2.toString());
          log.error(e.getMessage(),e);
        }
        catch(Exception e) {
          log.error(e.getMessage(), e);
        }
        finally {
          try{
            // The block-check statement is closed on every iteration so statements do not pile up
            // across rows.
            if(rs2 != null) rs2.close();
            if(selectStmt2 != null) selectStmt2.close();
          } catch(Exception e) { 
            log.error(e.getMessage(), e);
          }
        }
        
        noteList.add(noteFromDb);
      }
    }
    catch(SQLException e) {
      // Both SQL and other exceptions are logged and not rethrown here, so this list always
      // returns normally after the finally block.
      System.out.println("SQL이 잘못 되었습니다");
      System.out.println(selectSql.toString());
      log.error(e.getMessage(),e);
    }
    catch(Exception e) {
      log.error(e.getMessage(), e);
    }
    finally {
      try{
        if(rs != null) rs.close();
        if(selectStmt != null) selectStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
    return noteList;
  }
  
  /*
   * store-note-list
   */
  @Override
  public NoteListVo getStoreNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {
    
    Connection conn = null;
    StringBuffer selectSql = new StringBuffer();
    PreparedStatement selectStmt = null;
    ResultSet rs = null;

    StringBuffer selectSql2 = null;
    PreparedStatement selectStmt2 = null;
    ResultSet rs2 = null;
    
    try
    {
      String searchLike = "%" + noteList.getSearchValue() + "%";
      // Both receiver and sender searches add a LIKE pair inside each branch of the union, so one
      // flag drives both of those binding steps.
      boolean searchByUser = noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()
          || noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal();
      
      selectSql.append(" SELECT ORDERBY_NUM() AS RN, N.NOTE_ID, ");
      // Each scalar subquery works on the note's NOTE_USER rows; GROUP BY collapses those rows to
      // one value when they all share the same sender.
      selectSql.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
      selectSql.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
      // NOTE_ORDER = 0 picks the same representative receiver that the sent list shows.
      selectSql.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");
      selectSql.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
      selectSql.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT, ");
      // Each box's STATES is taken only when stored, the receive box first, so a note in both of
      // this user's boxes gives one value. These subqueries take parameters 1 and 2, both the user id.
      selectSql.append(" COALESCE((SELECT NR.STATES FROM NOTE_RECEIVE NR WHERE NR.NOTE_ID = N.NOTE_ID AND NR.USER_ID = ? AND NR.STATES IN (2,3)), (SELECT NS.STATES FROM NOTE_SEND NS WHERE NS.NOTE_ID = N.NOTE_ID AND NS.USER_ID = ? AND NS.STATES IN (2,3))) AS STATES, ");
      selectSql.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME ");
      selectSql.append(" FROM NOTE N ");
      // WHERE 1=1 lets every later condition start with AND, whether or not the contents filter is
      // present.
      selectSql.append(" WHERE 1=1 ");
      
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectSql.append(" AND ( N.TITLE LIKE ? OR N.CONTENTS LIKE ? ) ");
      }
      
      // The note ids are those this user has stored in either box; repeated ids from UNION ALL do
      // not change the IN membership, so each note is listed once.
      selectSql.append(" AND N.NOTE_ID IN ( ");
        selectSql.append(" SELECT N.NOTE_ID FROM NOTE N ");
        
        // The send-box user id comes after the optional contents pair, which decides its parameter
        // index below.
        selectSql.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.STATES IN (2,3) AND NS.USER_ID = ?"); 
          // A receiver search matches any receiver of the note, not only the representative one.
          if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");  	
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            // GROUP BY gives one id per note even when several receivers match the search.
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
          else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
          
        selectSql.append(" UNION ALL ");
        
        selectSql.append(" SELECT N.NOTE_ID FROM NOTE N ");
          
        // Same as the send-box branch, but over the user's received-box rows in the stored range.
        selectSql.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_iD AND NR.STATES IN (2,3) AND NR.USER_id = ? ");
          if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");  	
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
          else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
      
      // This closes the IN list, then numbers and pages the outer rows newest-first.
      selectSql.append(" ) ORDER BY N.NOTE_ID DESC FOR ORDERBY_NUM() BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow() );
      
      conn = connCtx.getConnection();
    
      selectStmt = conn.prepareStatement(selectSql.toString());
      
      // bind parameters in the order of the placeholders above
      int paramIndex = 1;
      // Binding follows placeholder order: for a receiver search this is user, user, user,
      // pattern, pattern, user, pattern, pattern (8 parameters); a contents search gives user,
      // user, pattern, pattern, user, user (6); no search gives 4 user ids.
      selectStmt.setString(paramIndex++, userId);
      selectStmt.setString(paramIndex++, userId);
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectStmt.setString(paramIndex++, searchLike);
        selectStmt.setString(paramIndex++, searchLike);
      }
      selectStmt.setString(paramIndex++, userId);
      if(searchByUser) {
        selectStmt.setString(paramIndex++, searchLike);
        selectStmt.setString(paramIndex++, searchLike);
      }
      selectStmt.setString(paramIndex++, userId);
      if(searchByUser) {
        selectStmt.setString(paramIndex++, searchLike);
        selectStmt.setString(paramIndex++, searchLike);
      }
      
      rs = selectStmt.executeQuery();
      
      while(rs.next())
      {  
        NoteVo noteFromDb = new NoteVo();
        
          noteFromDb.setRownum(rs.getInt("RN"));
          noteFromDb.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
          noteFromDb.setSenderId(rs.getString("SENDER_ID"));
          noteFromDb.setSenderName(rs.getString("SENDER_NAME"));
          noteFromDb.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
          noteFromDb.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
          noteFromDb.setStates(rs.getInt("STATES"));
          noteFromDb.setTitle(rs.getString("TITLE"));
          noteFromDb.setFileIds(rs.getString("FILE_IDS"));
          noteFromDb.setSendTime(rs.getTimestamp("SEND_TIME"));
          // The receiver count comes from getReceiverAmount with the same connCtx, adding one more
          // call per listed note.
          noteFromDb.setReceiverAmount(this.getReceiverAmount(connCtx, noteFromDb));
          
          /*-----------------------------------------------------------
           * 해당 note가 receiver에게 차단된 note인지 확인한다.
           *  1: 해당 note는 차단된 note이다. 
           *------------------------------------------------------------*/
          
          noteFromDb.setIsBlocked(0);
          try
          {
            selectSql2 = new StringBuffer(); 
            selectSql2.append("SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = ? AND BLOCKED_USER_ID = ?");
            
            selectStmt2 = conn.prepareStatement(selectSql2.toString());
            selectStmt2.setString(1, userId);
            selectStmt2.setString(2, noteFromDb.getSenderId());
            rs2 = selectStmt2.executeQuery();
            
            if(rs2.next()) noteFromDb.setIsBlocked(1);  
            
          }
          catch(SQLException e) {
            // A failed block check is only printed, not logged; the note is still added as not
            // blocked.
            System.out.println("SQL이 잘못 되었습니다");
            System.out.println(selectSql2.toString());
          }
          catch(Exception e) {
            log.error(e.getMessage(), e);
          }
          finally {
            try{
              if(rs2 != null) rs2.close();
              if(selectStmt2 != null) selectStmt2.close();
            } catch(Exception e) { 
              log.error(e.getMessage(), e);
            }
          }
          
        noteList.add(noteFromDb);
      }
    }
    catch(SQLException e)
    {
      // SQL errors are logged and the partial list is returned, while any other exception is
      // rethrown.
      log.error(e.getMessage(), e);
      System.out.println(selectSql.toString());
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
        if(rs != null) rs.close();
        if(selectStmt != null) selectStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
    return noteList;
  }
  
  /*
   * read-check-note-list
   */
  @Override
  public NoteListVo getReadCheckNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {
    
    Connection conn = null;
    StringBuffer selectSql = new StringBuffer();
    PreparedStatement selectStmt = null;
    ResultSet rs = null;
    
    try
    {
      String searchLike = "%" + noteList.getSearchValue() + "%";
      
      // 전체
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.NONE.ordinal() || 
          noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
        
        // A SENDER search shares this branch, so its search value is e and only the user id
        // is bound, at index 1.
        selectSql.append(" SELECT ORDERBY_NUM() AS RN, NU.NOTE_ID, NU.RECEIVER_ID, "); 
        // A scalar subquery gives a null name when the receiver has no USERPASS row, so such rows
        // are still listed.
        selectSql.append(" ( SELECT UP.NM_KOR FROM USERPASS UP WHERE UP.USER_ID = NU.RECEIVER_ID) AS RECEIVER_NAME, ");
        selectSql.append(" NT.TITLE, NT.FILE_IDS, NT.SEND_TIME, NU.READ_TIME ");
        selectSql.append(" FROM NOTE_USER NU ");
        // Only notes sent with READ_CHECK = 1 appear in this list.
        selectSql.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 ");
        // DEL_TIME IS NULL hides rows stamped by deleteReadCheckNote or emptyReadCheckBox; each
        // row is one receiver of one note, so a note sent to three people gives three rows.
        selectSql.append(" WHERE NU.SENDER_ID = ? AND NU.DEL_TIME IS NULL ");
      }
      
      // 받는사람
      else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
        
        // This branch joins USERPASS directly, so a receiver without a USERPASS row is dropped
        // here, unlike in the other branches.
        selectSql.append(" SELECT ORDERBY_NUM() AS RN, NU.NOTE_ID, NU.RECEIVER_ID, UP.NM_KOR AS RECEIVER_NAME, NT.TITLE, NT.FILE_IDS, NT.SEND_TIME, NU.READ_TIME ");
        selectSql.append(" FROM NOTE_USER NU ");
        selectSql.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 ");
        // The LIKE pair is in the join, which precedes the WHERE, so the patterns take parameters
        // 1 and 2 and the user id takes 3.
        selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID AND ( UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ) ");
        selectSql.append(" WHERE NU.SENDER_ID = ? AND NU.DEL_TIME IS NULL ");
      }
      
      // 내용
      else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        
        selectSql.append(" SELECT ORDERBY_NUM() AS RN, NU.NOTE_ID, NU.RECEIVER_ID, ");
        selectSql.append(" ( SELECT UP.NM_KOR FROM USERPASS UP WHERE UP.USER_ID = NU.RECEIVER_ID) AS RECEIVER_NAME, ");
        selectSql.append(" NT.TITLE, NT.FILE_IDS, NT.SEND_TIME, NU.READ_TIME ");
        selectSql.append(" FROM NOTE_USER NU ");
        selectSql.append(" JOIN NOTE NT ON NT.NOTE_ID = NU.NOTE_ID AND NT.READ_CHECK = 1 " +
            " AND ( NT.TITLE LIKE ? OR NT.CONTENTS LIKE ?) ");
        selectSql.append(" WHERE NU.SENDER_ID = ? AND NU.DEL_TIME IS NULL ");
      }
      
      // Paging uses NOTE_ID, so rows of the same note stay next to each other in the numbering.
      selectSql.append(" ORDER BY NU.NOTE_ID DESC FOR ORDERBY_NUM() BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow() );
      
      conn = connCtx.getConnection();
      selectStmt = conn.prepareStatement(selectSql.toString());
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.NONE.ordinal() || 
          noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
        selectStmt.setString(1, userId);
      }
      else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()
          || noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        // Matches the receiver and contents branches, which both put the LIKE pair before the
        // sender id.
        selectStmt.setString(1, searchLike);
        selectStmt.setString(2, searchLike);
        selectStmt.setString(3, userId);
      }
      
      rs = selectStmt.executeQuery();
      
      while(rs.next())
      {  
        NoteVo noteFromDb = new NoteVo();
        
        noteFromDb.setRownum(rs.getInt("RN"));
        noteFromDb.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
        noteFromDb.setReceiverId(rs.getString("RECEIVER_ID"));
        noteFromDb.setReceiverName(rs.getString("RECEIVER_NAME"));
        noteFromDb.setTitle(rs.getString("TITLE"));
        noteFromDb.setFileIds(rs.getString("FILE_IDS"));
        noteFromDb.setSendTime(rs.getTimestamp("SEND_TIME"));
        // READ_TIME stays null until the receiver's read is recorded, for example by readAllNotes.
        noteFromDb.setReadTime(rs.getTimestamp("READ_TIME"));
        
        noteList.add(noteFromDb);
      }
    }
    catch(SQLException e) {
      // SQL errors are logged and the partial list is returned; any other exception is logged and
      // rethrown.
      System.out.println("SQL에 문제가 있습니다.");
      System.out.println(selectSql.toString());
      log.error(e.getMessage(),e);
    }
    catch(Exception e) {
      log.error(e.getMessage(), e);
      throw e;
    }
    finally {
      try {
        if(rs != null) rs.close();
        if(selectStmt != null) selectStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
    return noteList;
  }
  
  
  /*
   * recycle-bin-note-list
   */
  @Override
  public NoteListVo getRecyclebinNoteList(ConnectionContext connCtx, PageUtil pageUtil, String userId, NoteListVo noteList) throws Exception {
    
    Connection conn = null;
    StringBuffer selectSql = new StringBuffer();
    PreparedStatement selectStmt = null;
    ResultSet rs = null;
    
    StringBuffer selectSql2 = null;
    PreparedStatement selectStmt2 = null;
    ResultSet rs2 = null;
    
    try
    {
      String searchLike = "%" + noteList.getSearchValue() + "%";
      boolean searchByUser = noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()
          || noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal();
      
      // Builds the same query shape as getStoreNoteList, but selects the recycle range STATES >= 4
      // in place of 2 and 3.
      selectSql.append(" SELECT ORDERBY_NUM() AS RN, N.NOTE_ID, ");
      selectSql.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY NM_KOR) AS SENDER_NAME, ");
      selectSql.append(" (SELECT NU.SENDER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID GROUP BY SENDER_ID ) AS SENDER_ID, ");
      selectSql.append(" (SELECT UP.NM_KOR FROM NOTE_USER NU JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_NAME, ");
      selectSql.append(" (SELECT NU.RECEIVER_ID FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_iD AND NU.NOTE_ORDER = 0 ) AS DELE_RCVR_ID, ");
      selectSql.append(" (SELECT COUNT(*) FROM NOTE_USER NU WHERE NU.NOTE_ID = N.NOTE_ID) AS RECEIVER_AMOUNT, ");
      // For example a deleted unread received note has STATES 4 and a deleted read one 5; the
      // receive box is checked first, so its value is shown when the note is in both boxes.
      selectSql.append(" COALESCE((SELECT NR.STATES FROM NOTE_RECEIVE NR WHERE NR.NOTE_ID = N.NOTE_ID AND NR.USER_ID = ? AND NR.STATES >= 4), (SELECT NS.STATES FROM NOTE_SEND NS WHERE NS.NOTE_ID = N.NOTE_ID AND NS.USER_ID = ? AND NS.STATES >= 4)) AS STATES, ");
      selectSql.append(" N.TITLE, N.CONTENTS, N.FILE_IDS, N.READ_CHECK, N.SEND_TIME ");
      selectSql.append(" FROM NOTE N ");
      selectSql.append(" WHERE 1=1 ");
      
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectSql.append(" AND ( N.TITLE LIKE ? OR N.CONTENTS LIKE ? ) ");
      }
      
      selectSql.append(" AND N.NOTE_ID IN ( ");
        selectSql.append(" SELECT N.NOTE_ID FROM NOTE N ");
        
        // STATES >= 4 includes every value that deletion can produce, for example 4, 5, 6 or 7.
        selectSql.append(" JOIN NOTE_SEND NS ON NS.NOTE_ID = N.NOTE_ID AND NS.STATES >= 4 AND NS.USER_ID = ?"); 
          if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");  	
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
          else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NS.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
          
        selectSql.append(" UNION ALL ");
        
        selectSql.append(" SELECT N.NOTE_ID FROM NOTE N ");
          
        selectSql.append(" JOIN NOTE_RECEIVE NR ON NR.NOTE_ID = N.NOTE_iD AND NR.STATES >= 4 AND NR.USER_id = ? ");
          if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.RECEIVER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.RECEIVER_ID ");  	
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
          else if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.SENDER.ordinal()) {
            selectSql.append(" JOIN NOTE_USER NU ON NU.NOTE_ID = NR.NOTE_ID ");
            selectSql.append(" JOIN USERPASS UP ON UP.USER_ID = NU.SENDER_ID ");
            selectSql.append(" WHERE UP.USER_ID LIKE ? OR UP.NM_KOR LIKE ? ");
            selectSql.append(" GROUP BY N.NOTE_ID ");
          }
      
      selectSql.append(" ) ORDER BY N.NOTE_ID DESC FOR ORDERBY_NUM() BETWEEN " + pageUtil.getCurrentStartRow() + " AND " + pageUtil.getCurrentEndRow() );
      
      conn = connCtx.getConnection();
      
      selectStmt = conn.prepareStatement(selectSql.toString());
      
      // bind parameters in the order of the placeholders above
      int paramIndex = 1;
      // Binding follows the same order as in the store list; with no search only four user ids are
      // bound.
      selectStmt.setString(paramIndex++, userId);
      selectStmt.setString(paramIndex++, userId);
      if(noteList.getSearchType() == NoteListVo.SEARCH_TYPE.CONTENTS.ordinal()) {
        selectStmt.setString(paramIndex++, searchLike);
        selectStmt.setString(paramIndex++, searchLike);
      }
      selectStmt.setString(paramIndex++, userId);
      if(searchByUser) {
        selectStmt.setString(paramIndex++, searchLike);
        selectStmt.setString(paramIndex++, searchLike);
      }
      selectStmt.setString(paramIndex++, userId);
      if(searchByUser) {
        selectStmt.setString(paramIndex++, searchLike);
        selectStmt.setString(paramIndex++, searchLike);
      }
      
      rs = selectStmt.executeQuery();
      
      while(rs.next())
      {  
        NoteVo noteFromDb = new NoteVo();
        
        noteFromDb.setRownum(rs.getInt("RN"));
        noteFromDb.setNoteId(Integer.toString(rs.getInt("NOTE_ID")));
        noteFromDb.setSenderId(rs.getString("SENDER_ID"));
        noteFromDb.setSenderName(rs.getString("SENDER_NAME"));
        noteFromDb.setDeleRcvrId(rs.getString("DELE_RCVR_ID"));
        noteFromDb.setDeleRcvrName(rs.getString("DELE_RCVR_NAME"));
        noteFromDb.setStates(rs.getInt("STATES"));
        noteFromDb.setTitle(rs.getString("TITLE"));
        noteFromDb.setFileIds(rs.getString("FILE_IDS"));
        noteFromDb.setSendTime(rs.getTimestamp("SEND_TIME"));
        // As in the store list, the selected RECEIVER_AMOUNT column is e in favour of
        // getReceiverAmount.
        noteFromDb.setReceiverAmount(this.getReceiverAmount(connCtx, noteFromDb));
        
        /*-----------------------------------------------------------
         * 해당 note가 receiver에게 차단된 note인지 확인한다.
         *  1: 해당 note는 차단된 note이다. 
         *------------------------------------------------------------*/
        
        noteFromDb.setIsBlocked(0);
        try
        {
          selectSql2 = new StringBuffer(); 
          selectSql2.append("SELECT BLOCKED_USER_ID FROM NOTE_BLOCKED WHERE USER_ID = ? AND BLOCKED_USER_ID = ?");
          
          selectStmt2 = conn.prepareStatement(selectSql2.toString());
          selectStmt2.setString(1, userId);
          selectStmt2.setString(2, noteFromDb.getSenderId());
          rs2 = selectStmt2.executeQuery();
          
          if(rs2.next()) noteFromDb.setIsBlocked(1);  
          
        }
        catch(SQLException e) {
          // As in the store list, a failed block check is printed but not logged, and the note is
          // still added as not blocked.
          System.out.println("SQL이 잘못 되었습니다");
          System.out.println(selectSql2.toString());
        }
        catch(Exception e) {
          log.error(e.getMessage(), e);
        }
        finally {
          try{
            if(rs2 != null) rs2.close();
            if(selectStmt2 != null) selectStmt2.close();
          } catch(Exception e) { 
            log.error(e.getMessage(), e);
          }
        }
        
        noteList.add(noteFromDb);
      }
    }
    catch(SQLException e)
    {
      // SQL errors are logged and the partial list is returned; any other exception is rethrown.
      log.error(e.getMessage(), e);
      System.out.println(selectSql.toString());
    }
    catch(Exception e)
    {
      throw e;
    }
    finally{
      try {
        if(rs != null) rs.close();
        if(selectStmt != null) selectStmt.close();
      } catch(Exception e) { 
        log.error(e.getMessage(), e);
      }
    }
    return noteList;
  }
  
  
  /*
   * Insert OR Update receive setting option
   */
  @Override
  public void receiveSetting(ConnectionContext connCtx, String userId, OptionVo option) throws Exception {
    
    Connection conn = null;
    StringBuffer selectSql = new StringBuffer();
    StringBuffer insertSql = new StringBuffer();
    StringBuffer updateSql = new StringBuffer();
    
    PreparedStatement selectStmt = null, insertStmt = null, updateStmt = null;
    ResultSet rs = null;
    
    boolean isExist = false;
    
    // check previous data existence
    try
    {
      // Counts this user's setting rows to decide between update and insert.
      selectSql.append(" SELECT COuNT(*) FROM NOTE_SETTING WHERE USER_ID = ? ");
      
      conn = connCtx.getConnection();
      
      selectStmt = conn.prepareStatement(selectSql.toString());
      selectStmt.setString(1, userId);
      
      rs = selectStmt.executeQuery();
      
      if(rs.next()) {
        
        // A count of 0 leads to an insert; any count above 0, such as 1, leads to an update.
        isExist = (rs.getInt(1) == 0)? false : true;  
      }
      
    }
    catch(SQLException e) {
      // If the count query fails, isExist stays false and the insert branch runs next.
      log.error(e.getMessage(), e);
      System.out.println(selectSql.toString());
    }
    catch(Exception e) {
      throw e;
    }
    finally {
      try {
        if(rs != null) rs.close();
        if(selectStmt != null) selectStmt.close();
      } catch (Exception e) {
        log.error(e.getMessage(), e);
      }
    }
    
    
    // The connection taken in the count step is reused for the update or the insert.
    if(isExist){  // 기존 설정 데이터가 존재할 경우 update
      
      try
      {      
        // The receive option value is concatenated into the SQL text, while the user id is bound
        // as a parameter.
        updateSql.append(" UPDATE NOTE_SETTING SET IS_RECEIVE = " + option.getIsReceiveNote() );
        updateSql.append(" WHERE USER_ID = ? ");
        
        updateStmt = conn.prepareStatement(updateSql.toString());
        updateStmt.setString(1, userId);
        // Every setting row of the user gets the new value.
        updateStmt.executeUpdate();
      }
      catch(SQLException e) {
          log.error(e.getMessage(), e);
          System.out.println(updateSql.toString());
          throw e;
      }
      catch(Exception e) {
        throw e;
      }
      finally {
        try{
          if(updateStmt != null) updateStmt.close();
        } catch(Exception e) { 
          log.error(e.getMessage(), e);
        }
      }
    }
    else {  // 기존 설정 데이터가 존재하지 않을 경우 insert
      
      try
      {
        insertSql.append(" INSERT INTO NOTE_SETTING (USER_ID, IS_RECEIVE) " );
        // As in the update, the option value is concatenated and only the user id is bound.
        insertSql.append(" VALUES (?," + option.getIsReceiveNote() + ") ");
        
        insertStmt = conn.prepareStatement(insertSql.toString());
        insertStmt.setString(1, userId);
        insertStmt.executeUpdate();
      }
      catch(SQLException e) {
          log.error(e.getMessage(), e);
          System.out.println(insertSql.toString());
          // Unlike the count step, a failed insert is logged and rethrown to the caller.
          throw e;
      }
      catch(Exception e) {
        throw e;
      }
      finally {
        try{
          if(insertStmt != null) insertStmt.close();
        } catch(Exception e) { 
          log.error(e.getMessage(), e);
        }
      }
    }
  }
}
