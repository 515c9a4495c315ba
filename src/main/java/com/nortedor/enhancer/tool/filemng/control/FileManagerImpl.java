/*
 * Provides the file-manager service over a DAO picked by the configured database type. Each method
 * that reaches the database opens a ConnectionContextForRdbms and makes one DAO call, then
 * commits. On any exception it rolls back, logs and rethrows, and it releases the context in
 * finally, where a release error is only logged. getFileFolder builds the storage folder for each
 * application and user under the configured upload root, and isWithinFolder rejects any path that
 * normalizes to a place outside its base.
 */
package com.nortedor.enhancer.tool.filemng.control;

import com.nortedor.enhancer.tool.filemng.dao.FileManagerDAO;
import com.nortedor.enhancer.tool.filemng.dao.FileManagerDAOFactory;
import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enview.Enview;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.ConnectionContextForRdbms;
import com.nortedor.enview.idgenerator.IdGenerator;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileManagerImpl implements FileManager{

	private FileManagerDAO fileManagerDAO = null;
	
	private IdGenerator idGenerator = null;
	
	private final Log log = LogFactory.getLog(getClass());
	
	/**
	 * Upload root, /upload when hn.userfiles.dir is not configured.
	 */
	private String userfilepath = Enview.getConfiguration().getString("hn.userfiles.dir", "/upload");
	
	/**
	 * When true (the default), the root is prefixed with Enview.getRealPath(""). When false, the
	 * configured root is used as given.
	 */
	private boolean isUploadInstallFolder = Enview.getConfiguration().getBoolean("hn.userfiles.use.self" , true); 

	
	/**
	 * Picks the DAO from enview.db.type and takes the IdGenerator component.
	 */
	public FileManagerImpl(){
		String dbType = Enview.getConfiguration().getString("enview.db.type");
		fileManagerDAO = FileManagerDAOFactory.getDAO(dbType);
		idGenerator = (IdGenerator)Enview.getComponentManager().getComponent("IdGenerator");
	}
	
	@Override
	public void uploadFile(FileManagerVo fileManagerVo) throws Exception {
		ConnectionContext connCtx = null;
		try{
			connCtx = new ConnectionContextForRdbms(false);
			// The id comes from the FILE_MANAGER sequence and is set on the vo before the insert,
			// so it stays set even when insertFile fails.
			fileManagerVo.setFileId(idGenerator.getNextIntegerId("FILE_MANAGER"));
			fileManagerDAO.insertFile(connCtx, fileManagerVo);
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}

	}

	@Override
	public FileManagerVo downloadFile(int fileId, String userId) throws Exception{
		ConnectionContext connCtx = null;
		FileManagerVo fileManagerVo = null;
		try{
			connCtx = new ConnectionContextForRdbms(false);
			// The record comes from the DAO's updateFile call with the user id, inside a
			// transaction that is committed before the vo is returned.
			fileManagerVo = fileManagerDAO.updateFile(connCtx, fileId, userId);
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}
		return fileManagerVo;
	}
	
	@Override
	public FileManagerVo downloadFile(int fileId) throws Exception{
		ConnectionContext connCtx = null;
		FileManagerVo fileManagerVo = null;
		try{
			connCtx = new ConnectionContextForRdbms(false);
			// Lookup by id alone, with no user id passed to the DAO.
			fileManagerVo = fileManagerDAO.downloadFile(connCtx, fileId);
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}
		return fileManagerVo;
	}

	@Override
	public Vector<FileManagerVo> getUploadedFileList(String userId, String appsName) throws Exception{
		ConnectionContext connCtx = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		try{
			connCtx = new ConnectionContextForRdbms(false);
			fileManagerVoList.addAll(fileManagerDAO.getFileList(connCtx, userId, appsName));
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}
		return fileManagerVoList;
	}

	@Override
	public Vector<FileManagerVo> getUploadedFileList(String userId, String appsName, String fileIds) throws Exception{
		ConnectionContext connCtx = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		try{
			connCtx = new ConnectionContextForRdbms(false);
			// fileIds is the comma-separated session list and is passed through unchanged.
			fileManagerVoList.addAll(fileManagerDAO.getFileList(connCtx, userId, appsName, fileIds));
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}
		return fileManagerVoList;
	}
	
	@Override
	public Vector<FileManagerVo> getDownloadFileList(String appsName, String appsId, String userId) throws Exception {
		ConnectionContext connCtx = null;
		Vector<FileManagerVo> fileManagerVoList = new Vector<FileManagerVo>();
		try{
			connCtx = new ConnectionContextForRdbms(false);
			fileManagerVoList.addAll(fileManagerDAO.getDownloadFileList(connCtx, appsName, appsId, userId));
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}
		return fileManagerVoList;
	}

	@Override
	public FileManagerVo deleteFile(String userId, FileManagerVo fileManagerVo, boolean delFlag)throws Exception {
		ConnectionContext connCtx = null;
		try{
			connCtx = new ConnectionContextForRdbms(false);
			int fileId = fileManagerVo.getFileId();
			// getFileFolder checks appsName and userId. The next check covers the mask file name:
			// a name of ../x normalizes outside the folder and is refused before anything is
			// deleted.
			String fileFolder = getFileFolder(userId, fileManagerVo);
			String filePath = fileFolder+"/"+fileManagerVo.getMaskFileName();
			if(!isWithinFolder(fileFolder, filePath))
				throw new IllegalArgumentException("Invalid file name: " + fileManagerVo.getMaskFileName());
			File file = new File(filePath);
			// A file missing from disk is not an error, and the row is still deleted through the
			// DAO.
			if(file.exists())
				file.delete();
			fileManagerVo = fileManagerDAO.deleteFile(connCtx, fileId, userId, delFlag);
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}
		return fileManagerVo;
	}

	@Override
	public void fileUploadComplete(String userId, String appsName, String appsId, String fileIds) throws Exception {
		ConnectionContext connCtx = null;
		try{
			connCtx = new ConnectionContextForRdbms(false);
			fileManagerDAO.uploadCompleteFile(connCtx, appsId, userId, fileIds);
			connCtx.commit();
		}catch(Exception e){
			if (connCtx != null) {
				connCtx.rollback();
			}
			log.error(e.getMessage(), e);
			throw e;
		}finally {
			try {
				if (connCtx != null) {
					connCtx.release();
				}
			} catch (Exception exception) {
				log.error(exception);
			}
		}
	}

	@Override
	public String getFileFolder(String userId, FileManagerVo fileManagerVo)
	{
		String filePath = "";
		String appsName = fileManagerVo.getAppsName();
		String baseDir;
		
		if(isUploadInstallFolder)
			baseDir = Enview.getRealPath("")+userfilepath;
		else
			baseDir = userfilepath;
		// For example, root /upload with appsName board and user guest gives /upload/board/guest.
		filePath = baseDir+"/"+appsName+"/"+userId;
		
		// An appsName or userId holding .. that climbs above the root throws
		// IllegalArgumentException.
		if(!isWithinFolder(baseDir, filePath))
			throw new IllegalArgumentException("Invalid file folder: " + appsName);
		
		return filePath;
	}
	
	/**
	 * Both paths are made absolute and normalized, so . and .. are resolved before the comparison.
	 * Path.startsWith compares whole name elements, so /upload2 does not count as inside /upload.
	 */
	private static boolean isWithinFolder(String baseDir, String path)
	{
		Path base = Paths.get(baseDir).toAbsolutePath().normalize();
		Path target = Paths.get(path).toAbsolutePath().normalize();
		return target.startsWith(base);
	}

}
