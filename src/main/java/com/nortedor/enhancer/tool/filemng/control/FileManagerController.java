/*
 * Runs the file-manager screen. fileManager reads the method value from the bound FileManagerVo
 * and sends the request to upload, download, delete, list or completion handling. Upload checks
 * how many files the session already holds, then the size and the extension, writes the part to
 * disk under a generated mask name and records it through fileManager. The session attribute
 * uploadFileIds holds a comma-separated list of the file ids uploaded so far: uploadFileList
 * appends to it, deleteAfterFileList removes from it, and fileUploadComplete hands it on and
 * clears it. Most paths end in a skin-specific view under tool/filemngr/skin.
 */
package com.nortedor.enhancer.tool.filemng.control;

import com.nortedor.enhancer.common.exception.EnHancerException;
import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enhancer.util.uploadEventImgFile.FormatUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.multiresource.EnviewMultiResourceManager;
import com.nortedor.enview.multiresource.MultiResourceBundle;
import com.nortedor.enview.sso.EnviewSSOManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;

public class FileManagerController extends FileBaseController{

	
	/**
	 * Dispatches on fileManagerVo's method value. An exception outside the upload block is printed
	 * and the request falls through to the upload list view. Download, delete and the list methods
	 * return from their branch and never reach that final list call.
	 */
	public ModelAndView fileManager(HttpServletRequest request, HttpServletResponse response, FileManagerVo fileManagerVo) throws Exception{
		
		MultiResourceBundle enviewMessages = EnviewMultiResourceManager
		.getInstance().getBundle(EnviewSSOManager.getLangKnd(request));
		String userId = null;
		try {
			// initData runs before any field of fileManagerVo is read below.
			this.initData(request, fileManagerVo);
			
			String method = fileManagerVo.getMethod();
			String appsName = fileManagerVo.getAppsName();
			HttpSession session = request.getSession(true);
			userId = (String) session.getAttribute("_enpass_id_");
			int limitAmount = fileManagerVo.getLimitAmount();
			// Both a missing and an empty session id become guest, and that value is used for the
			// folder path and every lookup that follows.
			if (userId == null || "".equals(userId))
				userId = "guest";
			
			if("upload".equals(method)){
				if(fileManagerVo.getMultipartFile() != null){
					File removeFile = null;
					try{
						
						//파일 갯수 제한 설정
						String fileIds = (String) session.getAttribute("uploadFileIds");
						// Counts the ids already in the session list. For example, "12,15,20"
						// gives 3. A null or empty list counts as 0.
						int fileAmount = fileIds == null || "".equals(fileIds) ? 0 : fileIds.split(",").length;
						// The test is >=, so limitAmount is the maximum number of files. With
						// limitAmount 3 and three ids held, the fourth upload is refused. A
						// limitAmount of 0 refuses every upload.
						if(fileAmount >= limitAmount){
							throw new EnHancerException(
							enviewMessages.getString("hn.userfiles.limit.over", limitAmount ));
						}
						
						//파일 크기 제한 설정
						int fileSizeLimit = Enview.getConfiguration().getInt("hn.userfiles.size.limit", 20971520);
						// The default limit is 20971520 bytes (20 MiB) when the key is not
						// configured. The test is strictly greater, so a file of exactly the limit
						// is accepted.
						if(fileManagerVo.getMultipartFile().getSize() > fileSizeLimit){
							throw new EnHancerException(
							enviewMessages.getString("hn.userfiles.limitFileSize.over", FormatUtil.fileSizeSF(fileSizeLimit)));
						}
	                    
	                    String[] invalidExtArray = Enview.getConfiguration().getStringArray("hn.userfiles.ext.invalid");
						
						fileManagerVo.setUploaderId(userId);
						fileManagerVo.setAppsName(appsName);
						// initVaries is called before the extension loop reads getOriginalFileName
						// and getFileExt.
						fileManagerVo.initVaries();
						
	                    // Any of three matches rejects the file: the lower-cased name ends with
	                    // the entry, the upper-cased name ends with it, or the extension equals it
	                    // ignoring case. For example, the entry exe blocks Setup.EXE through the
	                    // lower-case test.
	                    for (String invalidExt : invalidExtArray)
	                        if (fileManagerVo.getOriginalFileName().toLowerCase().endsWith(invalidExt) || 
	                    		fileManagerVo.getOriginalFileName().toUpperCase().endsWith(invalidExt) ||
	                    		fileManagerVo.getFileExt().equalsIgnoreCase(invalidExt))
	                        	throw new EnHancerException(enviewMessages.getString("hn.userfiles.ext.invalid", invalidExt));
	                    
	                    // The file is written to disk before the row is inserted. The returned
	                    // File lets both catch blocks delete it when a later step fails.
	                    removeFile = uploadMultipartFile(userId,fileManagerVo);
	                    fileManager.uploadFile(fileManagerVo);
	                    // Records the count taken before this upload, not after it.
	                    fileManagerVo.setFileAmount(fileAmount);
						
					}catch (EnHancerException e) {
						logger.error(e.getMessage());
						fileManagerVo.setErrorMsg(e.getMessage());
						if(removeFile != null)
	                    	removeFile.delete();
						return this.uploadFileList(request, response, userId, fileManagerVo);
					} catch(Exception e){
                        logger.error(e.getMessage(), e);
						fileManagerVo.setErrorMsg(e.getMessage());
						// Resetting fileId to 0 keeps uploadFileList from appending the id of this
						// failed upload to the session list, since uploadFile may already have
						// assigned one.
						fileManagerVo.setFileId(0);
	                    if(removeFile != null)
	                    	removeFile.delete();
						return this.uploadFileList(request, response, userId, fileManagerVo);
					}
				}
			}else if("download".equals(method)){
				// Goes to the FileManagerVo overload, which finds the record by file id alone.
				return this.downloadMultipartFile(request, response, fileManagerVo);
			}else if("delete".equals(method)){
				return this.deleteAfterFileList(request, response, userId, fileManagerVo);
			}else if("uploaded".equals(method)){
				return this.uploadFileList(request, response, userId, fileManagerVo);
			}else if("downloadList".equals(method)){
				return this.downloadFileList(request, response, userId, fileManagerVo);
			}else if("fileUploadComplete".equals(method)){
				return this.fileUploadComplete(request,response,userId, fileManagerVo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after a successful upload (fileId is set, so it is appended to the list), when
		// no multipart part is present, for an unknown method, or after a caught exception.
		return this.uploadFileList(request, response, userId, fileManagerVo);
	}
	
	/**
	 * Appends the current fileId to the session list when it is positive and saves the list back.
	 * For example, session "12" and fileId 15 give "12,15". An id of 0 leaves the list unchanged,
	 * which lets plain list requests and failed uploads reuse this method.
	 */
	public ModelAndView uploadFileList(HttpServletRequest request, HttpServletResponse response, String userId, FileManagerVo fileManagerVo)throws Exception{
		HttpSession session = request.getSession(true);
		String skin = fileManagerVo.getSkin();
		String appsName = fileManagerVo.getAppsName();
		String r_fileIds = (String) session.getAttribute("uploadFileIds");
		String tmpIds = r_fileIds == null ? "" : r_fileIds;

		if(fileManagerVo.getFileId() > 0){
			if("".equals(tmpIds)){
				tmpIds = fileManagerVo.getStringFileId();
			}else{
				tmpIds+=","+fileManagerVo.getStringFileId();
			}
		}
		session.setAttribute("uploadFileIds", tmpIds);
		Map model = new HashMap();
		// With an empty list no fileList entry is put in the model and no lookup is made.
		if(!"".equals(tmpIds)){
			Vector<FileManagerVo> fileManagerVoList = fileManager.getUploadedFileList(userId, appsName, tmpIds);
			model.put("fileList", fileManagerVoList);
		}
		if(skin == null)
			skin = "default";
		return new ModelAndView("tool/filemngr/skin/"+skin+"/fileManager", model);
	}
	
	/**
	 * Deletes the file through fileManager first, then removes the deleted id from the session
	 * list and reloads the remaining rows.
	 */
	public ModelAndView deleteAfterFileList(HttpServletRequest request, HttpServletResponse response, String userId, FileManagerVo fileManagerVo)throws Exception{
		HttpSession session = request.getSession(true);
		fileManager.deleteFile(userId,fileManagerVo, true);
		String skin = fileManagerVo.getSkin();
		String appsName = fileManagerVo.getAppsName();
		String r_fileIds = (String) session.getAttribute("uploadFileIds");
		String tmpIds = r_fileIds == null ? "" : r_fileIds;

		if(fileManagerVo.getFileId() > 0){
			// 삭제한 파일 ID만 목록에서 제거
			String removeId = fileManagerVo.getFileId()+"";
			StringBuilder remainIds = new StringBuilder();
			// Matches whole tokens and skips empty ones. For example, "12,15,20" minus 15 gives
			// "12,20", and removing 1 from "12,15" leaves both ids, where a substring replace
			// would not.
			for(String id : tmpIds.split(",")){
				if("".equals(id) || id.equals(removeId))
					continue;
				if(remainIds.length() > 0)
					remainIds.append(",");
				remainIds.append(id);
			}
			tmpIds = remainIds.toString();
		}
		session.setAttribute("uploadFileIds", tmpIds);
		Map model = new HashMap();
		if(!"".equals(tmpIds)){
			Vector<FileManagerVo> fileManagerVoList = fileManager.getUploadedFileList(userId, appsName, tmpIds);
			model.put("fileList", fileManagerVoList);
		}

		return new ModelAndView("tool/filemngr/skin/"+skin+"/fileManager", model);
	}
	
	/**
	 * Lists the files bound to appsName and appsId for this user. fileList is put in the model
	 * even when the result is empty.
	 */
	public ModelAndView downloadFileList(HttpServletRequest request, HttpServletResponse response, String userId, FileManagerVo fileManagerVo)throws Exception{
		String skin = fileManagerVo.getSkin();
		String appsName = fileManagerVo.getAppsName();
		String appsId = fileManagerVo.getAppsId();
		Vector<FileManagerVo> fileManagerVoList = fileManager.getDownloadFileList(appsName, appsId , userId);
		Map model = new HashMap();
		model.put("fileList", fileManagerVoList);
		
		
		return new ModelAndView("tool/filemngr/skin/"+skin+"/downloadFileList", model);
	}
	
	/**
	 * Passes the session id list to fileManager to bind the files to the appsId request parameter.
	 * The attribute is then removed, so the next upload starts from an empty list. Returning null
	 * tells Spring MVC that no view is to be rendered.
	 */
	public ModelAndView fileUploadComplete(HttpServletRequest request, HttpServletResponse response, String userId, FileManagerVo fileManagerVo)throws Exception{
		String appsName = fileManagerVo.getAppsName();
		String appsId = request.getParameter("appsId");
		String fileIds = (String)request.getSession().getAttribute("uploadFileIds");
		fileManager.fileUploadComplete(userId, appsName, appsId, fileIds);
		request.getSession().removeAttribute("uploadFileIds");
		return null;
	}
	
	//단일 파일 업로드 메소드
	public File uploadMultipartFile(String userId,FileManagerVo fileManagerVo) throws Exception{
		// Each call takes a fresh mask name from createFileName. On an IOException it creates the
		// folder and retries once by calling itself. If that retry fails too, mkdirs returns false
		// because the folder now exists, and the exception is rethrown, so there is no endless
		// recursion.
		fileManagerVo.setMaskFileName(createFileName());
		File file = new File(fileManager.getFileFolder(userId, fileManagerVo)+"/"+fileManagerVo.getMaskFileName());
		try {
			fileManagerVo.getMultipartFile().transferTo(file);	
			return file;
		} catch (IOException e) {
			File dir = new File(fileManager.getFileFolder(userId, fileManagerVo));
			if(!dir.mkdirs())
				throw e;
			return uploadMultipartFile(userId,fileManagerVo);
		} 
	}
	
	//단일 파일 다운로드 메소드
	//파일 내용을 응답에 직접 기록함
	public ModelAndView downloadMultipartFile(HttpServletRequest request, HttpServletResponse response, String userId) throws Exception{
		// Finds the record through downloadFile(fileId, userId) and copies the file straight into
		// the response in 2048-byte chunks. It then returns the download view with the File as the
		// model object downloadFile. Here the skin comes from a request attribute. A fileId that
		// is not numeric makes parseInt throw before the try block.
		String skin = (String)request.getAttribute("skin"); 
		int fileId = Integer.parseInt(request.getParameter("fileId"));
		FileManagerVo fileManagerVo = this.fileManager.downloadFile(fileId, userId);
		
		try{
			String fileName = null;
			File file = new File(fileManager.getFileFolder(userId, fileManagerVo)+"/"+fileManagerVo.getMaskFileName());
			String userAgent = request.getHeader("User-Agent");
			if (userAgent == null) {
				userAgent = "";
			}
			// Only an existing, regular, non-hidden file is sent. Otherwise the method falls
			// through to the fileManager view.
			if(file.exists() && file.isFile() && !file.isDirectory() && !file.isHidden()){
				// The MIME type is looked up from the file path by the servlet context, with
				// application/octet-stream when it is unknown.
				String mime = request.getSession().getServletContext().getMimeType(file.toString());
				if(mime == null)
					mime = "application/octet-stream";
				
				response.setContentType(mime);
				response.setContentLength((int)file.length());
				// MSIE gets the name URL-encoded as UTF-8. Other agents get the UTF-8 bytes
				// re-read as ISO-8859-1, so the header carries the raw UTF-8 bytes unchanged.
				if(userAgent.indexOf("MSIE") > -1){
					fileName = URLEncoder.encode(fileManagerVo.getOriginalFileName(),"utf-8");
				}else{
					fileName = new String(fileManagerVo.getOriginalFileName().getBytes("utf-8"), "ISO-8859-1");
				}
				
				// For MSIE 5.5 the attachment keyword and the real content type are left out of
				// the headers.
				if(userAgent.indexOf("MSIE 5.5") != -1){
					response.setHeader("Content-Type","doesn/matter;");
					response.setHeader("Content-Disposition","filename="+fileName+";");
				}else{
					response.setHeader("Content-Type","application/octet-stream;");
					response.setHeader("Content-Disposition","attachment; filename="+fileName+";");
				}
				response.setHeader("Content-Length",String.valueOf(file.length()));
				response.setHeader("Content-Transfer-Encoding","binary;");
				
				BufferedInputStream bin = null;
				BufferedOutputStream bos = null;
				try{
					bin = new BufferedInputStream(new FileInputStream(file));
					bos = new BufferedOutputStream(response.getOutputStream());
					byte[] buf = new byte[2048];
					int read = 0;
					while((read = bin.read(buf)) != -1){
						bos.write(buf, 0 , read);
					}
				}catch(Exception e){
					logger.error("downloadFile copy error!");
					logger.error(e.getMessage(), e);
				}finally{
					bin.close();
					bos.close();
				}
		        
				return new ModelAndView("tool/filemngr/skin/"+skin+"/download","downloadFile",file);
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
		return new ModelAndView("tool/filemngr/skin/"+skin+"/fileManager");
	}
	
	//단일 파일 다운로드 메소드
	//파일을 request 속성으로 넘겨 download 뷰에서 전송함
	public ModelAndView downloadMultipartFile(HttpServletRequest request, HttpServletResponse response, FileManagerVo fileManagerVo) throws Exception{
		// Overload used by the method dispatch. It finds the record by file id alone and builds
		// the folder from the stored uploaderId, not from the session user. It sets the headers
		// but writes no bytes itself: the File goes on the request as downloadFile for the
		// download view to send.
		this.initData(request, fileManagerVo);
		String skin = fileManagerVo.getSkin(); 
		int fileId = Integer.parseInt(request.getParameter("fileId"));
		fileManagerVo = this.fileManager.downloadFile(fileId);
		
		try{
			String fileName = null;
			File file = new File(fileManager.getFileFolder(fileManagerVo.getUploaderId(), fileManagerVo)+"/"+fileManagerVo.getMaskFileName());
			String userAgent = request.getHeader("User-Agent");
			if (userAgent == null) {
				userAgent = "";
			}
			if(file.exists() && file.isFile() && !file.isDirectory() && !file.isHidden()){
				String mime = request.getSession().getServletContext().getMimeType(file.toString());
				if(mime == null)
					mime = "application/octet-stream";
				
				response.setContentType(mime);
				response.setContentLength((int)file.length());
				if(userAgent.indexOf("MSIE") > -1){
					fileName = URLEncoder.encode(fileManagerVo.getOriginalFileName(),"utf-8");
				}else{
					fileName = new String(fileManagerVo.getOriginalFileName().getBytes("utf-8"), "ISO-8859-1");
				}
				
				if(userAgent.indexOf("MSIE 5.5") != -1){
					response.setHeader("Content-Type","doesn/matter;");
					response.setHeader("Content-Disposition","filename="+fileName+";");
				}else{
					response.setHeader("Content-Type","application/octet-stream;");
					response.setHeader("Content-Disposition","attachment; filename="+fileName+";");
				}
				response.setHeader("Content-Length",String.valueOf(file.length()));
				response.setHeader("Content-Transfer-Encoding","binary;");
		        request.setAttribute("downloadFile", file);
				return new ModelAndView("tool/filemngr/skin/"+skin+"/download");
			}
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
		return new ModelAndView("tool/filemngr/skin/"+skin+"/fileManager");
	}
}
