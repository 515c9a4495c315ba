/*
 * Stores the files of a multipart request in the event upload path and answers with JSON in a
 * text/plain response. getInst builds the single instance, whose multipart resolver takes the
 * servlet context of the first request. doService then resolves each request and hands each
 * non-empty file to ImgUpload.uploadFormFile. It maps the returned ORG_NM, TMP_NM and SIZE to
 * fileName, fileMask and fileSize.
 */
package com.nortedor.enhancer.util.uploadEventImgFile;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * 행사 첨부파일 업로드: 날짜별 Mask명(yyyyMMdd + 밀리초 + 확장자)으로 행사 업로드 경로에 저장하고
 * {"data":[{"fileName","fileMask","fileSize"}],"errorMsg"} 를 돌려준다.
 */
public class FileUpload {

	private static Log logger = LogFactory.getLog(FileUpload.class);

	private CommonsMultipartResolver resolver = null;

	public FileUpload(HttpServletRequest request) {
		resolver = new CommonsMultipartResolver(request.getSession().getServletContext());
		resolver.setDefaultEncoding("UTF-8");
	}

	private static FileUpload singleton;

	/**
	 * FileUpload Singletone Object Return Function
	 * 
	 * @param request
	 *            http request객체
	 * @return FileUpload객체
	 */
	public static FileUpload getInst(HttpServletRequest request) {
		synchronized (FileUpload.class) {
			if (singleton == null) {
				singleton = new FileUpload(request);
			}
		}
		return singleton;
	}

	public void doService(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		Map result = new HashMap();
		List fileList = new ArrayList();
		String msg = "NoError";
		MultipartHttpServletRequest mpRequest = null;
		try {
			mpRequest = resolver.resolveMultipart(request);
			String uploadPath = ImgUpload.getEventUploadPath(request);
			for (Iterator it = mpRequest.getFileNames(); it.hasNext();) {
				MultipartFile multiFile = mpRequest.getFile((String) it.next());
				// A file field left empty has size 0 and is skipped, so it gets no entry in data.
				if (multiFile.getSize() > 0L) {
					// The 1 ms pause makes each file of one request start in a later millisecond
					// than the one before, which is the part the mask name takes from the clock.
					Thread.sleep(1L);
					Map file = ImgUpload.uploadFormFile(request, multiFile, uploadPath, ImgUpload.getEventDownloadPath(), "attach", true);
					Map answer = new HashMap();
					answer.put("fileName", file.get("ORG_NM"));
					answer.put("fileMask", file.get("TMP_NM"));
					answer.put("fileSize", file.get("SIZE"));
					fileList.add(answer);
				}
			}
		} catch (Exception e) {
			logger.error(e, e);
			msg = "파일 업로드 중 오류가 발생하였습니다.";
		} finally {
			// Cleanup runs only when resolving succeeded, since a failed resolve leaves mpRequest
			// null.
			if (mpRequest != null)
				resolver.cleanupMultipart(mpRequest);
		}
		result.put("data", fileList);
		result.put("errorMsg", msg);
		response.setContentType("text/plain;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = response.getWriter();
		out.print(JSONObject.fromObject(result));
		out.flush();
	}
}
