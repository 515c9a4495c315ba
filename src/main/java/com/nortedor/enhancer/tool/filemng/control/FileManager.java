package com.nortedor.enhancer.tool.filemng.control;

import com.nortedor.enhancer.tool.model.FileManagerVo;

import java.util.Vector;

public interface FileManager {
    void uploadFile(FileManagerVo fileManagerVo) throws Exception;

    FileManagerVo downloadFile(int fileSeq, String appsName) throws Exception;

    FileManagerVo downloadFile(int fileSeq) throws Exception;

    Vector<FileManagerVo> getUploadedFileList(String appsName, String userId) throws Exception;

    Vector<FileManagerVo> getUploadedFileList(String appsName, String userId, String orderType) throws Exception;

    Vector<FileManagerVo> getDownloadFileList(String appsName, String userId, String orderType) throws Exception;

    FileManagerVo deleteFile(String appsName, FileManagerVo fileManagerVo, boolean checkAuth) throws Exception;

    /**
     * 파일업로드 완료한 것을 반영한다.
     * 
     * @param appsName
     * @param userId
     * @param fileName
     * @param docIdList
     * @throws Exception
     */
    void fileUploadComplete(String appsName, String userId, String fileName, String docIdList)
            throws Exception;
    
	/**
	 * 업무식별자에 따른 업무용 파일 폴더적용
	 * @param appsName
	 * @param fileManagerVo
	 * @return fileFolderPath
	 */
	String getFileFolder(String appsName, FileManagerVo fileManagerVo);
}
