/*
 * Stores and reads rows of the FILE_MANAGER table through JDBC for uploaded files, each keyed by
 * FILE_ID and tagged with an owner USER_ID, an APPS_NAME and, once upload completes, an APPS_ID. A
 * row is created by insertFile, tied to its application item by uploadCompleteFile, counted on
 * each download by updateFile or downloadFile, and either stamped with DEL_DATE or removed by
 * deleteFile. Both getFileList methods and getDownloadFileList leave out rows whose DEL_DATE is
 * set, while getDeletedFileList returns only those. Every method takes its Connection from the
 * passed ConnectionContext and does not close it, closing only the statements and result sets it
 * opens. Comma-separated id lists become parameterised IN clauses through splitIds and
 * placeholders.
 */
package com.nortedor.enhancer.tool.filemng.dao;

import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.StandardDaoSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract, so it is used through a subclass; besides the FileManagerDAO methods it adds
 * getDeletedFileList, which the interface does not declare.
 */
public abstract class AbstractFileManagerDAO extends StandardDaoSupport implements FileManagerDAO {
	
	/** Log : Logging instance */
	private static final Log log = LogFactory.getLog(AbstractFileManagerDAO.class);

	// 쉼표로 구분된 아이디 목록을 나눈다.
	private static String[] splitIds(String ids) {
		// Splits on every comma and trims each piece, so "1, 2 ,3" gives 1, 2 and 3; String.split
		// drops trailing empty pieces, so "1,2," gives two ids, while a leading or doubled comma
		// leaves an empty id. A null argument throws NullPointerException, which is why each
		// caller checks for null first.
		String[] idArr = ids.split(",");
		for (int i = 0; i < idArr.length; i++) {
			idArr[i] = idArr[i].trim();
		}
		return idArr;
	}

	// 개수만큼 바인드 변수 자리를 만든다.
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		// Returns count question marks joined by commas, e.g. 3 gives "?,?,?", matching the ids
		// from splitIds so each id gets its own bind slot; a count of 0 returns an empty string.
		for (int i = 0; i < count; i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	@Override
	public void insertFile(ConnectionContext connCtx, FileManagerVo fileManagerVo) throws Exception
	{
		Connection conn = null;
		PreparedStatement ps = null;
		StringBuffer sb = new StringBuffer();
		try {
			sb.append(" INSERT INTO FILE_MANAGER ");
			sb.append(" ( FILE_ID, USER_ID, APPS_NAME, ORIGINAL_NAME, MASK_NAME, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE ) ");
			// INS_DATE comes from the database clock via SYSDATE rather than from the value
			// object; APPS_ID is not written here and is filled in later by uploadCompleteFile.
			sb.append(" VALUES (?,?,?,?,?,?,?,?,SYSDATE)");

			conn = connCtx.getConnection();

			ps = conn.prepareStatement(sb.toString());

			// Bind order follows the column list above, FILE_ID first and CONTENT_TYPE eighth; the
			// file id is taken as given from the value object, so the caller must have set it.
			ps.setInt(1, fileManagerVo.getFileId());
			ps.setString(2, fileManagerVo.getUserId());
			ps.setString(3, fileManagerVo.getAppsName());
			ps.setString(4, fileManagerVo.getOriginalFileName());
			ps.setString(5, fileManagerVo.getMaskFileName());
			ps.setString(6, fileManagerVo.getFileSize());
			ps.setString(7, fileManagerVo.getFileUnit());
			ps.setString(8, fileManagerVo.getContentType());

			ps.executeUpdate();

		} catch (Exception e) {
			// Logs and prints the statement text, then rethrows so the caller still receives the
			// original exception.
			log.error(e.getMessage(), e);
			System.out.println(sb.toString());
			throw e;
		} finally {
			try {
				// Only the statement is closed; the connection stays open for the
				// ConnectionContext that supplied it.
				if (ps != null) ps.close();
			}catch (Exception e2){
				log.error(e2.getMessage(), e2);
			}
		}
	}

	@Override
	public FileManagerVo updateFile(ConnectionContext connCtx, int fileId, String userId) throws Exception
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		FileManagerVo fileManagerVo = null;
		try {

			conn = connCtx.getConnection();

			updateSql.append(" UPDATE FILE_MANAGER ");
			// The count is raised before the lookup and only on a row matching both file id and
			// owner, so a request with another user's id changes nothing and then fails the lookup
			// below.
			updateSql.append(" SET DOWN_CNT = (DOWN_CNT+1) ");
			updateSql.append(" WHERE FILE_ID=? AND USER_ID=?");

			selectSql.append(" SELECT ORIGINAL_NAME, MASK_NAME FROM FILE_MANAGER ");
			selectSql.append(" WHERE FILE_ID=? AND USER_ID=? ");

			updateStmt = conn.prepareStatement(updateSql.toString());
			updateStmt.setInt(1, fileId);
			updateStmt.setString(2, userId);

			updateStmt.executeUpdate();

			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setInt(1, fileId);
			selectStmt.setString(2, userId);

			rs = selectStmt.executeQuery();

			// No row for this file and user means the update above touched nothing, and the method
			// throws instead of returning null; only the two name columns are filled when a row is
			// found.
			if (rs.next()) {
				fileManagerVo = new FileManagerVo();
	
				fileManagerVo.setOriginalFileName(rs.getString(1));
				fileManagerVo.setMaskFileName(rs.getString(2));
			} else {
				throw new Exception("해당 파이을 찾을 수 없습니다.");
			}

			return fileManagerVo;

		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null) rs.close();
				if (updateStmt != null) updateStmt.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

	}

	@Override
	public FileManagerVo downloadFile(ConnectionContext connCtx, int fileId) throws Exception
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		FileManagerVo fileManagerVo = null;
		try {

			conn = connCtx.getConnection();

			updateSql.append(" UPDATE FILE_MANAGER ");
			updateSql.append(" SET DOWN_CNT = (DOWN_CNT+1) ");
			// Unlike updateFile, the row is matched by file id alone, so the count rises whichever
			// user asks, and the full row is read back afterwards.
			updateSql.append(" WHERE FILE_ID=?");

			selectSql.append(" SELECT FILE_ID, USER_ID, APPS_NAME, APPS_ID, ORIGINAL_NAME, MASK_NAME, DOWN_CNT, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE FROM FILE_MANAGER ");
			selectSql.append(" WHERE FILE_ID=?");

			updateStmt = conn.prepareStatement(updateSql.toString());
			updateStmt.setInt(1, fileId);

			updateStmt.executeUpdate();

			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setInt(1, fileId);
			
			rs = selectStmt.executeQuery();

			if (rs.next()) {
				fileManagerVo = new FileManagerVo();
				fileManagerVo.setFileId(rs.getInt(1));
				fileManagerVo.setUserId(rs.getString(2));
				// USER_ID is copied into both userId and uploaderId here; getDownloadFileList is
				// where the two differ, holding the viewer and the uploader.
				fileManagerVo.setUploaderId(rs.getString(2));
				fileManagerVo.setAppsName(rs.getString(3));
				fileManagerVo.setAppsId(rs.getString(4));
				fileManagerVo.setOriginalFileName(rs.getString(5));
				fileManagerVo.setMaskFileName(rs.getString(6));
				fileManagerVo.setDownCount(rs.getInt(7));
				fileManagerVo.setFileSize(rs.getString(8));
				fileManagerVo.setFileUnit(rs.getString(9));
				fileManagerVo.setContentType(rs.getString(10));
				fileManagerVo.setInsDate(rs.getTimestamp(11));
			} else {
				throw new Exception("해당 파이을 찾을 수 없습니다.");
			}

			return fileManagerVo;

		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null) rs.close();
				if (updateStmt != null) updateStmt.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public Vector<FileManagerVo> getFileList(ConnectionContext connCtx, String userId, String appsName) throws Exception
	{
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		FileManagerVo fileManagerVo = null;
		try {

			conn = connCtx.getConnection();

			selectSql.append(" SELECT FILE_ID, USER_ID, APPS_NAME, ORIGINAL_NAME, MASK_NAME, DOWN_CNT, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE FROM FILE_MANAGER ");
			// No ORDER BY is given, so rows come back in whatever order the database returns them.
			selectSql.append(" WHERE USER_ID=? AND APPS_NAME=? AND DEL_DATE IS NULL ");

			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setString(1, userId);
			selectStmt.setString(2, appsName);

			rs = selectStmt.executeQuery();

			while (rs.next()) {
				fileManagerVo = new FileManagerVo();
				fileManagerVo.setFileId(rs.getInt(1));
				fileManagerVo.setUserId(rs.getString(2));
				fileManagerVo.setUploaderId(rs.getString(2));
				fileManagerVo.setAppsName(rs.getString(3));
				fileManagerVo.setOriginalFileName(rs.getString(4));
				fileManagerVo.setMaskFileName(rs.getString(5));
				fileManagerVo.setDownCount(rs.getInt(6));
				fileManagerVo.setFileSize(rs.getString(7));
				fileManagerVo.setFileUnit(rs.getString(8));
				fileManagerVo.setContentType(rs.getString(9));
				fileManagerVo.setInsDate(rs.getTimestamp(10));

				fileManagerVoList.add(fileManagerVo);
			}

			return fileManagerVoList;

		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null) rs.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public Vector<FileManagerVo> getFileList(ConnectionContext connCtx, String userId, String appsName, String fileIds) throws Exception
	{
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		FileManagerVo fileManagerVo = null;
		try {

			conn = connCtx.getConnection();

			selectSql.append(" SELECT FILE_ID, USER_ID, APPS_NAME, ORIGINAL_NAME, MASK_NAME, DOWN_CNT, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE FROM FILE_MANAGER ");
			selectSql.append(" WHERE USER_ID=? AND APPS_NAME=? AND DEL_DATE IS NULL ");

			// A null id list returns an empty list without running a query, though the connection
			// has already been fetched above.
			if (fileIds == null) return fileManagerVoList;

			String[] fileIdArr = splitIds(fileIds);
			// For fileIds "10,11" the clause becomes FILE_ID IN (?,?) and the ids are bound with
			// setString at slots 3 and 4, after USER_ID at 1 and APPS_NAME at 2.
			selectSql.append(" AND FILE_ID IN ("+placeholders(fileIdArr.length)+")");

			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setString(1, userId);
			selectStmt.setString(2, appsName);
			for (int i = 0; i < fileIdArr.length; i++) {
				selectStmt.setString(3 + i, fileIdArr[i]);
			}

			rs = selectStmt.executeQuery();

			while (rs.next()) {
				fileManagerVo = new FileManagerVo();
				fileManagerVo.setFileId(rs.getInt(1));
				fileManagerVo.setUserId(rs.getString(2));
				fileManagerVo.setUploaderId(rs.getString(2));
				fileManagerVo.setAppsName(rs.getString(3));
				fileManagerVo.setOriginalFileName(rs.getString(4));
				fileManagerVo.setMaskFileName(rs.getString(5));
				fileManagerVo.setDownCount(rs.getInt(6));
				fileManagerVo.setFileSize(rs.getString(7));
				fileManagerVo.setFileUnit(rs.getString(8));
				fileManagerVo.setContentType(rs.getString(9));
				fileManagerVo.setInsDate(rs.getTimestamp(10));

				fileManagerVoList.add(fileManagerVo);
			}

			return fileManagerVoList;

		} catch (Exception e) {
			throw e;
		} finally {
			// Close errors are not caught here, so a failure while closing reaches the caller.
			if (rs != null) rs.close();
			if (selectStmt != null) selectStmt.close();
		}
	}

	@Override
	public Vector<FileManagerVo> getAppsFileList(ConnectionContext connCtx, String appsName, String appsIds) throws Exception
	{
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		FileManagerVo fileManagerVo = null;
		try {

			conn = connCtx.getConnection();

			selectSql.append(" SELECT FILE_ID, USER_ID, APPS_NAME, ORIGINAL_NAME, MASK_NAME, DOWN_CNT, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE FROM FILE_MANAGER ");
			// There is no USER_ID or DEL_DATE condition, so files of every user are returned,
			// including rows stamped with DEL_DATE.
			selectSql.append(" WHERE APPS_NAME=? ");

			if (appsIds == null) return fileManagerVoList;

			String[] appsIdArr = splitIds(appsIds);
			selectSql.append(" AND APPS_ID IN ("+placeholders(appsIdArr.length)+")");

			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setString(1, appsName);
			for (int i = 0; i < appsIdArr.length; i++) {
				// APPS_NAME takes slot 1, so ids start at slot 2; appsIds "5,6" gives APPS_ID IN
				// (?,?) bound at slots 2 and 3.
				selectStmt.setString(2 + i, appsIdArr[i]);
			}

			rs = selectStmt.executeQuery();

			while (rs.next()) {
				fileManagerVo = new FileManagerVo();
				// APPS_ID is not in the select list, so the returned objects carry no apps id.
				fileManagerVo.setFileId(rs.getInt(1));
				fileManagerVo.setUserId(rs.getString(2));
				fileManagerVo.setUploaderId(rs.getString(2));
				fileManagerVo.setAppsName(rs.getString(3));
				fileManagerVo.setOriginalFileName(rs.getString(4));
				fileManagerVo.setMaskFileName(rs.getString(5));
				fileManagerVo.setDownCount(rs.getInt(6));
				fileManagerVo.setFileSize(rs.getString(7));
				fileManagerVo.setFileUnit(rs.getString(8));
				fileManagerVo.setContentType(rs.getString(9));
				fileManagerVo.setInsDate(rs.getTimestamp(10));

				fileManagerVoList.add(fileManagerVo);
			}

			return fileManagerVoList;

		} catch (Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (selectStmt != null) selectStmt.close();
		}
	}

	@Override
	public Vector<FileManagerVo> getDownloadFileList(ConnectionContext connCtx, String appsName, String appsId, String userId) throws Exception
	{
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		FileManagerVo fileManagerVo = null;
		
		// A null userId returns an empty list before any connection is taken.
		if(userId == null) return fileManagerVoList;
		
		try {

			conn = connCtx.getConnection();

			sb.append(" SELECT FILE_ID, a.USER_ID, APPS_NAME, APPS_ID, ORIGINAL_NAME, MASK_NAME, DOWN_CNT, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE FROM FILE_MANAGER a ");
			
			// appsName must be non-null because it is compared with equals; for "note" the file is
			// joined to the sender and receiver tables so the user condition below can match
			// either side.
			if(appsName.equals("note")){
				sb.append(" LEFT OUTER JOIN NOTE_SEND b ON b.NOTE_ID = a.APPS_ID ");
				sb.append(" LEFT OUTER JOIN NOTE_RECEIVE c ON c.NOTE_ID = a.APPS_ID ");
			}
			
			sb.append(" WHERE a.APPS_NAME=? ");
			sb.append(" AND a.APPS_ID = ? ");
			sb.append(" AND a.DEL_DATE IS NULL ");
			
			if(appsName.equals("note")){
				// A note file is listed only if the given user appears as a sender or a receiver
				// of the note whose id is in APPS_ID.
				sb.append(" AND (b.USER_ID = ? OR c.USER_ID = ?) ");
			}
			
			// idx counts bind slots in the order the SQL was built: 2 slots for other
			// applications, 4 for notes, where userId fills slots 3 and 4.
			int idx = 0;
			ps = conn.prepareStatement(sb.toString());
			idx++;
			ps.setString(idx, appsName);
			idx++;
			ps.setString(idx, appsId);
			if(appsName.equals("note")){
				idx++;
				ps.setString(idx, userId);
				idx++;
				ps.setString(idx, userId);
			}
			
			rs = ps.executeQuery();
			
			// 쪽지는 수신자마다 한 줄씩 나오므로 같은 파일은 한 번만 담는다.
			Set<Integer> listedIds = new HashSet<Integer>();
			while (rs.next()) {
				// Set.add returns false for a FILE_ID already seen, so only the first row of each
				// file is kept; joined rows with ids 7, 7, 8 yield two objects.
				if (!listedIds.add(rs.getInt(1))) continue;
				// idx is reset to 0 and now walks result columns 1 to 11, independent of the bind
				// count used above.
				idx=0;
				fileManagerVo = new FileManagerVo();
				idx++;
				fileManagerVo.setFileId(rs.getInt(idx));
				// 로그인 사용자
				fileManagerVo.setUserId(userId);
				// 업로더 아이디
				idx++;
				fileManagerVo.setUploaderId(rs.getString(idx));
				idx++;
				fileManagerVo.setAppsName(rs.getString(idx));
				idx++;
				fileManagerVo.setAppsId(rs.getString(idx));
				idx++;
				fileManagerVo.setOriginalFileName(rs.getString(idx));
				idx++;
				fileManagerVo.setMaskFileName(rs.getString(idx));
				idx++;
				fileManagerVo.setDownCount(rs.getInt(idx));
				idx++;
				fileManagerVo.setFileSize(rs.getString(idx));
				idx++;
				fileManagerVo.setFileUnit(rs.getString(idx));
				idx++;
				fileManagerVo.setContentType(rs.getString(idx));
				idx++;
				fileManagerVo.setInsDate(rs.getTimestamp(idx));

				fileManagerVoList.add(fileManagerVo);
			}

			return fileManagerVoList;

		} catch (Exception e) {
			throw e;
		} finally {
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}
	}	

	/**
	 * Returns the user's rows in the application whose DEL_DATE is set, that is those stamped by
	 * deleteFile with delFlag true, and also copies DEL_DATE into each value object.
	 */
	public Vector<FileManagerVo> getDeletedFileList(ConnectionContext connCtx, String userId, String appsName) throws Exception
	{
		Connection conn = null;
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		FileManagerVo fileManagerVo = null;
		try {

			conn = connCtx.getConnection();

			selectSql.append(" SELECT FILE_ID, USER_ID, APPS_NAME, ORIGINAL_NAME, MASK_NAME, DOWN_CNT, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE, DEL_DATE FROM FILE_MANAGER ");
			selectSql.append(" WHERE USER_ID=? AND APPS_NAME=? AND DEL_DATE IS NOT NULL ");

			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setString(1, userId);
			selectStmt.setString(2, appsName);

			rs = selectStmt.executeQuery();

			while (rs.next()) {
				fileManagerVo = new FileManagerVo();

				fileManagerVo.setFileId(rs.getInt(1));
				fileManagerVo.setUserId(rs.getString(2));
				fileManagerVo.setUploaderId(rs.getString(2));
				fileManagerVo.setAppsName(rs.getString(3));
				fileManagerVo.setOriginalFileName(rs.getString(4));
				fileManagerVo.setMaskFileName(rs.getString(5));
				fileManagerVo.setDownCount(rs.getInt(6));
				fileManagerVo.setFileSize(rs.getString(7));
				fileManagerVo.setFileUnit(rs.getString(8));
				fileManagerVo.setContentType(rs.getString(9));
				fileManagerVo.setInsDate(rs.getTimestamp(10));
				fileManagerVo.setDelDate(rs.getTimestamp(11));

				fileManagerVoList.add(fileManagerVo);
			}

			return fileManagerVoList;

		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null) rs.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public FileManagerVo deleteFile(ConnectionContext connCtx, int fileId, String userId, boolean delFlag) throws Exception
	{
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		StringBuffer selectSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		FileManagerVo fileManagerVo = null;
		try {

			conn = connCtx.getConnection();

			// delFlag true keeps the row and stamps DEL_DATE, which drops it from getFileList and
			// brings it into getDeletedFileList; false removes the row outright.
			if (delFlag) {
				updateSql.append(" UPDATE FILE_MANAGER ");
				updateSql.append(" SET DEL_DATE = SYSDATE ");
				updateSql.append(" WHERE FILE_ID=? AND USER_ID=?");
			} else {
				updateSql.append(" DELETE FROM FILE_MANAGER ");
				updateSql.append(" WHERE FILE_ID=? AND USER_ID=?");
			}
			
			selectSql.append(" SELECT ORIGINAL_NAME, MASK_NAME FROM FILE_MANAGER ");
			selectSql.append(" WHERE FILE_ID=? AND USER_ID=? ");

			updateStmt = conn.prepareStatement(updateSql.toString());
			updateStmt.setInt(1, fileId);
			updateStmt.setString(2, userId);

			selectStmt = conn.prepareStatement(selectSql.toString());
			selectStmt.setInt(1, fileId);
			selectStmt.setString(2, userId);

			// The lookup runs before the update executes so the names can still be read when the
			// row is about to be deleted outright.
			rs = selectStmt.executeQuery();

			// This returns null when no matching row is found before the update.
			if (rs.next()) {
				fileManagerVo = new FileManagerVo();
	
				fileManagerVo.setOriginalFileName(rs.getString(1));
				fileManagerVo.setMaskFileName(rs.getString(2));
			}

			// The update runs whether or not the lookup found a row; with no match it affects no
			// rows.
			updateStmt.executeUpdate();

			return fileManagerVo;

		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs != null) rs.close();
				if (updateStmt != null) updateStmt.close();
				if (selectStmt != null) selectStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

	}

	
	/**
	 * 업로드 완료 후, 해당 파일들에 애플리케이션 아이디(APPS_ID)를 기록한다.
	 * @throws Exception
	 */
	@Override
	public void uploadCompleteFile(ConnectionContext connCtx, String appsId, String userId, String fileIds) throws Exception
	{
		// A null id list does nothing and takes no connection.
		if (fileIds == null) return;
		
		Connection conn = null;
		StringBuffer updateSql = new StringBuffer();
		PreparedStatement updateStmt = null;
		try {
			
			conn = connCtx.getConnection();

			String[] fileIdArr = splitIds(fileIds);

			updateSql.append(" UPDATE FILE_MANAGER ");
			// INS_DATE is reset to the current database time, and only rows owned by userId are
			// changed.
			updateSql.append(" SET APPS_ID = ?, INS_DATE = SYSDATE ");
			updateSql.append(" WHERE USER_ID=? ");
			updateSql.append(" AND FILE_ID IN( "+placeholders(fileIdArr.length)+") ");
			
			updateStmt = conn.prepareStatement(updateSql.toString());
			// appsId is parsed to an int, so a null or non-numeric value throws
			// NumberFormatException before the update runs; file ids follow from slot 3, so
			// "21,22" fills slots 3 and 4.
			updateStmt.setInt(1, Integer.parseInt(appsId));
			updateStmt.setString(2, userId);
			for (int i = 0; i < fileIdArr.length; i++) {
				updateStmt.setString(3 + i, fileIdArr[i]);
			}

			updateStmt.executeUpdate();

		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (updateStmt != null) updateStmt.close();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

	}

}
