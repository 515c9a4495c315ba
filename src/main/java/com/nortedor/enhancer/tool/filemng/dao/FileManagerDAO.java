package com.nortedor.enhancer.tool.filemng.dao;

import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.util.Vector;

/**
 * File table operations. Id lists are comma-separated strings. updateFile and downloadFile throw
 * when the file is missing. deleteFile either stamps DEL_DATE, when delFlag is true, or removes
 * the row. getAppsFileList ignores uploader and deletion state. getDownloadFileList returns empty
 * for a null user.
 */
public interface FileManagerDAO {

	/**
	 * 파일을 DB에 등록한다.
	 * @throws Exception
	 */
	public void insertFile(ConnectionContext connCtx, FileManagerVo fileManagerVo) throws Exception;

	/**
	 * 파일의 다운로드 횟수를 증가시킨 후 파일의 내부명을 반환한다.
	 * @throws Exception
	 */
	public FileManagerVo updateFile(ConnectionContext connCtx, int fileId, String userId) throws Exception;

	/**
	 * 파일을 다운 로드 한다.
	 * @throws Exception
	 */
	public FileManagerVo downloadFile(ConnectionContext connCtx, int fileId) throws Exception;

	/**
	 * 특정한 애플리케이션(APPS_NAME)중에 해당 사용자가 업로드한 모든 파일 리스트를 가져온다.
	 * @throws Exception
	 */
	public Vector<FileManagerVo> getFileList(ConnectionContext connCtx, String userId, String appsName) throws Exception;

	/**
	 * 특정한 애플리케이션(APPS_NAME)중에 해당 사용자가 업로드한 모든 파일 리스트를 가져온 중에 
	 * 해당 파일 번호를 이용하여 검색한다.
	 * @throws Exception
	 */
	public Vector<FileManagerVo> getFileList(ConnectionContext connCtx, String userId, String appsName, String fileIds) throws Exception;

	/**
	 * 특정한 애플리케이션(APPS_NAME)중에 모든 사용자가 업로드한 모든 파일 리스트중 해당 애플리케이션 아이디(APPS_ID)를 이용하여
	 * 검색한다.
	 * @throws Exception
	 */
	public Vector<FileManagerVo> getAppsFileList(ConnectionContext connCtx, String appsName, String appsIds) throws Exception;

	/**
	 * 특정한 애플리케이션(APPS_NAME)중에 해당 영역 중에 업로드 된 파일 리스트 중 
	 * 로그인 사용자가 수신자인 목록을 가져온다.
	 * @throws Exception
	 */
	public Vector<FileManagerVo> getDownloadFileList(ConnectionContext connCtx, String appsName, String appsId, String userId) throws Exception;

	/**
	 * 특정한 사용자의 파일 리스트의 연관관계를 찾고 삭제한다.
	 * @throws Exception
	 */
	public FileManagerVo deleteFile(ConnectionContext connCtx, int fileId, String userId, boolean delFlag) throws Exception;

	/**
	 * 업로드 완료 후, 해당 파일들에 애플리케이션 아이디(APPS_ID)를 기록한다.
	 * @throws Exception
	 */
	public void uploadCompleteFile(ConnectionContext connCtx, String appsId, String userId, String fileIds) throws Exception;

}
