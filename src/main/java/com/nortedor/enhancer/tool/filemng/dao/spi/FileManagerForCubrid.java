/*
 * Stores file-manager records for CUBRID by running JDBC statements against the FILE_MANAGER
 * table. It overrides insert and delete from AbstractFileManagerDAO and adds uploadCompleteFile.
 * Each method borrows its Connection from the supplied ConnectionContext and closes only the
 * statements and result sets it opens. Timestamps come from the database's CURRENT_TIMESTAMP
 * rather than the JVM clock. Updates and deletes affect a row only when its USER_ID matches the
 * user passed in.
 */
package com.nortedor.enhancer.tool.filemng.dao.spi;

import com.nortedor.enhancer.tool.filemng.dao.AbstractFileManagerDAO;
import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileManagerForCubrid extends AbstractFileManagerDAO {
	private static final Log log = LogFactory.getLog(FileManagerForCubrid.class);

	/**
     * Insert FileManager.
     */
	@Override
	public void insertFile(ConnectionContext connCtx, FileManagerVo fileManagerVo) throws Exception {
        // Inserts one FILE_MANAGER row and lets the database clock set INS_DATE. Failures are
        // logged together with the SQL and then rethrown, so the caller can tell whether the row
        // was written.
        Connection conn = null;
        PreparedStatement insertStmt = null;
        StringBuffer selectQuery = new StringBuffer();
        try {
        	selectQuery.append(" INSERT INTO FILE_MANAGER ");
        	selectQuery.append(" ( FILE_ID, USER_ID, APPS_NAME, ORIGINAL_NAME, MASK_NAME, FILE_SIZE, FILE_UNIT, CONTENT_TYPE, INS_DATE ) ");
        	// The eight placeholders line up with setters 1 to 8; INS_DATE takes the database time
        	// instead of a bound value.
        	selectQuery.append(" VALUES (?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP)");
        	
        	// The connection is taken from the context and never closed here; only the statement
        	// is released.
        	conn = connCtx.getConnection();
        	insertStmt = conn.prepareStatement(selectQuery.toString());

        	insertStmt.setInt(1, fileManagerVo.getFileId());
        	insertStmt.setString(2, fileManagerVo.getUserId());
        	insertStmt.setString(3, fileManagerVo.getAppsName());
        	insertStmt.setString(4, fileManagerVo.getOriginalFileName());
        	insertStmt.setString(5, fileManagerVo.getMaskFileName());
        	// Size and unit are bound as strings, so any numeric typing is left to the database's
        	// conversion.
        	insertStmt.setString(6, fileManagerVo.getFileSize());
        	insertStmt.setString(7, fileManagerVo.getFileUnit());
        	insertStmt.setString(8, fileManagerVo.getContentType());

        	insertStmt.executeUpdate();
        	
        	// Closing here and again in finally is acceptable, because JDBC treats close on an
        	// already closed statement as a no-op.
        	if ( insertStmt != null ) {
        		insertStmt.close();
        	}

        }
        catch (Exception e) {
        	log.error(e.getMessage(), e);
        	System.out.println(selectQuery.toString());
        	throw e;

        } finally {
        	try {
        		if ( insertStmt != null ) {
        			insertStmt.close();
        		}
        	}
        	catch (Exception e) {
        		log.error(e.getMessage(), e);
    		}

        }

	}
    
	/**
     * Delete FileManager.
     */
	@Override
	public FileManagerVo deleteFile(ConnectionContext connCtx, int fileId, String userId, boolean delFlag) throws Exception {
        // Reads the stored original and masked names for the file, then either stamps DEL_DATE
        // (delFlag true, row kept) or removes the row (delFlag false). It returns the names it
        // read before that change.
        Connection conn = null;
        StringBuffer updateSql = new StringBuffer();
        StringBuffer selectSql = new StringBuffer();
        PreparedStatement updateStmt = null;
     	PreparedStatement selectStmt = null;
        ResultSet rs = null;
        FileManagerVo fileManagerVo = null;
        try {
        	conn = connCtx.getConnection();
            
        	if ( delFlag ) {
        		updateSql.append(" UPDATE FILE_MANAGER ");
        		updateSql.append(" SET DEL_DATE = CURRENT_TIMESTAMP ");
        		updateSql.append(" WHERE FILE_ID=? AND USER_ID=?");
        	}
        	else {
        		updateSql.append(" DELETE FROM FILE_MANAGER ");
        		updateSql.append(" WHERE FILE_ID=? AND USER_ID=?");
        	}
        	updateStmt = conn.prepareStatement(updateSql.toString());
            
        	updateStmt.setInt(1, fileId);
        	updateStmt.setString(2, userId);
            
        	selectSql.append(" SELECT ORIGINAL_NAME, MASK_NAME FROM FILE_MANAGER ");
        	selectSql.append(" WHERE FILE_ID=? AND USER_ID=? ");
            
        	selectStmt = conn.prepareStatement(selectSql.toString());
        	selectStmt.setInt(1, fileId);
        	selectStmt.setString(2, userId);
        	// The select executes before the update, so in the hard-delete case the names are
        	// still readable; reversing the order would return null.
        	rs = selectStmt.executeQuery();
            
        	// Only the first matching row is used. With no match, the method returns null and the
        	// update still runs, affecting zero rows.
        	if(rs.next()) {
        		fileManagerVo = new FileManagerVo();
        		fileManagerVo.setOriginalFileName(rs.getString(1));
        		fileManagerVo.setMaskFileName(rs.getString(2));
        	}

        	updateStmt.executeUpdate();
        	
        }
        catch (SQLException e) {
        	// Only SQLException is caught here. It is logged with both SQL texts and not rethrown,
        	// so the method returns normally, with null if the select had not produced a row;
        	// other exceptions propagate.
        	log.error(e.getMessage(), e);
	    	System.out.println(updateSql.toString());
	    	System.out.println(selectSql.toString());
	    	
	    }
        finally {
        	try {
        		if( rs != null ) {
        			rs.close();
        		}
	    		if( updateStmt != null ) {
	    			updateStmt.close();
	    		}
	    		if( selectStmt != null ) {
	    			selectStmt.close();
	    		}
	    	}
        	catch (Exception e) {
	    		log.error(e.getMessage(), e);
	    	}
	    }

        return fileManagerVo;
        
	}
	
    
    /**
     * uploadCompleteFile FileManager.
     */
	public void uploadCompleteFile(ConnectionContext connCtx, String appsId, String userId, String[] fileIds) throws Exception {
        // Assigns the application id to the caller's listed files and refreshes INS_DATE, in one
        // UPDATE whose WHERE clause grows with the number of ids.
        Connection conn = null;
        StringBuffer updateSql = new StringBuffer();
        PreparedStatement updateStmt = null;
        try {
        	
        	conn = connCtx.getConnection();
            
        	updateSql.append(" UPDATE FILE_MANAGER ");
        	updateSql.append(" SET APPS_ID = ?, INS_DATE = CURRENT_TIMESTAMP ");
        	updateSql.append(" WHERE USER_ID=? ");
        	// An empty array returns before any statement is prepared, so nothing is updated; a
        	// null array throws NullPointerException here.
        	if ( fileIds.length == 0 ) {
        		return;
        	}
        	else {
        		updateSql.append(" AND ( ");
        		// For three ids this yields " AND (  FILE_ID = ? OR  FILE_ID = ? OR  FILE_ID = ? )
        		// ", with no OR after the last id.
        		for( int i = 0; i < fileIds.length; i++ ) {
        			if ( i < fileIds.length - 1 ) {
        				updateSql.append(" FILE_ID = ? OR ");
        			}
        			else {
        				updateSql.append(" FILE_ID = ?" );
        			}
        		}
        		updateSql.append(" ) ");
        	}
        	
        	updateStmt = conn.prepareStatement(updateSql.toString());
        	
        	// appsId must parse as an int; a value such as "abc" throws NumberFormatException,
        	// which the catch below rethrows.
        	updateStmt.setInt(1, Integer.parseInt(appsId));
        	updateStmt.setString(2, userId);
        	// file ids are bound after the two leading parameters
        	for( int i = 0; i < fileIds.length; i++ ) {
        		// Ids are bound as strings, so with ids {"7","9"} they fill parameters 3 and 4.
        		updateStmt.setString(3 + i, fileIds[i]);
        	}
        	
        	updateStmt.executeUpdate();
            

        } catch (Exception e) {
        	// Rethrown unchanged, as in insertFile, so the caller sees the failure.
        	throw e;

        } finally {
        	try {
        		if( updateStmt != null ) {
        			updateStmt.close();
        		}
        	}
        	catch (Exception e) {
        		log.error(e.getMessage(), e);
        	}
	    }

	}

}
