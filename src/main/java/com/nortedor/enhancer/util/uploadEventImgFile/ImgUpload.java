package com.nortedor.enhancer.util.uploadEventImgFile;

import com.nortedor.enview.Enview;
import com.nortedor.enview.administration.PortalConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

public class ImgUpload {
	
	/**
	 * 업로드 성공
	 */
	public static final int COMPLETE = 0;
	/**
	 * 업로드 실패: 파일이 존재하지 않습니다.
	 */
	public static final int FILE_NOT_FOUND = -1;
	/**
	 * 업로드 실패: 지정된 경로가 파일이 아닌 디렉토리입니다.
	 */
	public static final int IS_DIRECTORY = -2;
	/**
	 * 디렉토리 생성 실패: 이미존재하는 디렉토리입니다.
	 */
	public static final int EXISTS_DIR = -3;
	/**
	 * 파일 업로드 실패: 이미 파일이 자장되어 있습니다.
	 */
	public static final int EXISTS_FILE = -4;
	/**
	 * 업로드된 파일을 저장하고 파일정보를 반환한다.
	 * 
	 * @param request
	 *            HttpServletRequest 객체
	 * @param formFile
	 *            MultipartFile 객체
	 * @param realPath
	 *            저장할 디렉토리 경로
	 * @param downloadPath
	 *            다운로드 경로
	 * @param langType
	 *            언어 구분
	 * @param fileNmFlag
	 *            true이면 날짜별 Mask명, false이면 원본 파일명으로 저장
	 * @return 업로드된 파일정보 Map
	 */
	public static Map uploadFormFile(HttpServletRequest request, MultipartFile formFile, String realPath, String downloadPath, String langType, Boolean fileNmFlag) throws IOException {
		
		UUID uuid = UUID.randomUUID();
		
		//업로드된 파일명 추출
		String fileName = formFile.getOriginalFilename();
		String filemask = FormatUtil.getDateF("yyyyMMdd")+System.currentTimeMillis()+"."+fileName.substring(fileName.lastIndexOf(".")+1);
		String sep = System.getProperty("file.separator");  //디렉토리 경로 구분자
		int iRet = makeDirectory(request.getSession().getServletContext(), realPath); //배너정보용 디렉토리 생성하고 결과를 iRet에 대입
		
		String uploadFileFullPath = null;
		
		if(!fileNmFlag){ //fileName 그대로 저장
			filemask = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))+1);
			uploadFileFullPath = realPath + sep + filemask; 
		}else{ //날짜별 Mask명 저장 
			uploadFileFullPath = realPath + sep + filemask; 
		}

		try (InputStream stream = formFile.getInputStream();
             OutputStream bos = new FileOutputStream(uploadFileFullPath)) {
            int bytesRead = 0;
            byte[] buffer = new byte[8192];

            while((bytesRead = stream.read(buffer, 0, 8192)) != -1){
                bos.write(buffer, 0, bytesRead);
            }
            bos.close();
            stream.close();
        } catch(FileNotFoundException fe){
            fe.printStackTrace();
            throw fe;
        } catch(IOException ioe){
            ioe.printStackTrace();
            throw ioe;
        }
		
		Map imgFile = new HashMap();
		imgFile.put("LANG_TYPE",langType);
		imgFile.put("ORG_NM",formFile.getOriginalFilename());
		imgFile.put("SIZE",formFile.getSize());
		imgFile.put("TYPE",formFile.getContentType());
		imgFile.put("TMP_NM", filemask);
        imgFile.put("FULL_PATH",downloadPath+'/'+filemask);
		
		return imgFile;
	}
	

	/**
	 * 지정한 경로에 디렉토리 생성 기능
	 * 
	 * @param context
	 *            Servlet Context
	 * @param uploadPath
	 *            생성할 디렉토리 경로
	 */
	public static int makeDirectory(ServletContext context, String uploadPath) {
		String realPath = uploadPath;

		System.out.println("realPath >>>> "+ realPath);
		
		File file = new File(realPath);

		// 지정한 디렉토리가 존재할 경우
		if (file.exists()) {
			if (file.isDirectory())
				return EXISTS_DIR;
			else if (file.isFile())
				file.mkdir();
		} else {
			// 지정한 디렉토리가 존재하지 않을 경우
			file.mkdirs();
		}

		return COMPLETE;
	}
	
	public static int duplFile(ServletContext context, String uploadPath, String fileName) {

		String realPath = uploadPath;

		String fullFileName = realPath + "/" + fileName;
		File file = new File(fullFileName);
		if(file.exists()){
			return EXISTS_FILE;
		}
		
		return COMPLETE;
	}
	
	public static int deleteFile(ServletContext context, String uploadPath, String fileName) {

		String realPath = uploadPath;

		String fullPath = realPath + "/" + fileName;
		File file = new File(fullPath);
		if(file.exists()){
			if(file.isFile()){
				file.delete();
			}else if(file.isDirectory()){
				return IS_DIRECTORY;
			}
			return COMPLETE;
		}
		return FILE_NOT_FOUND;
	}
	
	/**  
     * 배너 이미지 업로드경로를 리턴한다. 
     * @param request  HttpServletRequest request
     * @return 배너 이미지 업로드 경로
     */
    public static String getBannerUploadPath(HttpServletRequest request) {
    	PortalConfiguration conf = Enview.getConfiguration();
    	String uploadPath = conf.getString("hn.banner.attachUpload.dir");
    	if(com.nortedor.enboard.util.ValidateUtil.isEmpty(uploadPath))
    		uploadPath = request.getSession().getServletContext().getRealPath(getBannerDownloadPath());
    	return uploadPath;
    }
    
    /**  
     * 배너 이미지 다운로드경로를 리턴한다. 
     * @return 배너 이미지 다운로드 경로
     */
    public static String getBannerDownloadPath() {
    	PortalConfiguration conf = Enview.getConfiguration();
    	String downloadPath = conf.getString("hn.banner.download.dir");
    	if(com.nortedor.enboard.util.ValidateUtil.isEmpty(downloadPath))
    		downloadPath = "/upload/banner";
    	return downloadPath;
    }
    
    /**  
     * 이벤트  이미지 업로드경로를 리턴한다. 
     * @param request  HttpServletRequest request
     * @return 이벤트 이미지 업로드 경로
     */
    public static String getEventUploadPath(HttpServletRequest request) {
    	PortalConfiguration conf = Enview.getConfiguration();
    	String uploadPath = conf.getString("hn.event.attachUpload.dir");
    	if(com.nortedor.enboard.util.ValidateUtil.isEmpty(uploadPath))
    		uploadPath = request.getSession().getServletContext().getRealPath(getEventDownloadPath());
    	return uploadPath;
    }
    
    /**  
     * 이벤트 이미지 다운로드경로를 리턴한다. 
     * @return 이벤트 이미지 다운로드 경로
     */
    public static String getEventDownloadPath() {
    	PortalConfiguration conf = Enview.getConfiguration();
    	String downloadPath = conf.getString("hn.event.download.dir");
    	if(com.nortedor.enboard.util.ValidateUtil.isEmpty(downloadPath))
    		downloadPath = "/upload/event";
    	return downloadPath;
    }
}
