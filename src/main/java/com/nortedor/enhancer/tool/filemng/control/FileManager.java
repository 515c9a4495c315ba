package com.nortedor.enhancer.tool.filemng.control;

import com.nortedor.enhancer.tool.model.FileManagerVo;

import java.util.Vector;

public interface FileManager {
    void uploadFile(FileManagerVo fileManagerVo) throws Exception;

    FileManagerVo downloadFile(int fileId, String userId) throws Exception;

    FileManagerVo downloadFile(int fileId) throws Exception;

    Vector<FileManagerVo> getUploadedFileList(String userId, String appsName) throws Exception;

    Vector<FileManagerVo> getUploadedFileList(String userId, String appsName, String fileIds) throws Exception;

    Vector<FileManagerVo> getDownloadFileList(String appsName, String appsId, String userId) throws Exception;

    FileManagerVo deleteFile(String userId, FileManagerVo fileManagerVo, boolean delFlag) throws Exception;

    /**
     * 파일업로드 완료한 것을 반영한다.
     * 
     * @param userId
     * @param appsName
     * @param appsId
     * @param fileIds
     * @throws Exception
     */
    void fileUploadComplete(String userId, String appsName, String appsId, String fileIds)
            throws Exception;
    
	/**
	 * 업무식별자에 따른 업무용 파일 폴더적용
	 * @param userId
	 * @param fileManagerVo
	 * @return fileFolderPath
	 */
	String getFileFolder(String userId, FileManagerVo fileManagerVo);
}
