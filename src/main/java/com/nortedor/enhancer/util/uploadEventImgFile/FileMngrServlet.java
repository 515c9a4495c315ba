/*
 * Routes file requests by the last segment of the request URI and the cmd parameter. Only the
 * segment fileMgr is handled; cmd values upload, down, delete and bannerBg each hand the request
 * to the shared instance of their handler class, whose doService writes the response. GET is
 * handled exactly like POST, and any other segment or cmd leaves the response empty.
 */
package com.nortedor.enhancer.util.uploadEventImgFile;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileMngrServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static Log logger = LogFactory.getLog(FileMngrServlet.class);

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		logger.info("I'm in doGet!!");
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String uri = request.getRequestURI();
		// Keeps only the text after the last slash; a URI ending in /file/fileMgr yields fileMgr,
		// and one ending in a slash yields an empty string.
		uri = uri.substring(uri.lastIndexOf('/') + 1);

		logger.info("I'm Here=1, uri=[" + uri + "]");
		if ("fileMgr".equals(uri)) {
			logger.info("I'm Here=3");
			String cmd = request.getParameter("cmd");

			if ("upload".equals(cmd)) {
				logger.info("I'm Here=4");
				// 파일 업로드 호출
				FileUpload.getInst(request).doService(request, response);
			} else if ("down".equals(cmd)) {
				logger.info("I'm Here=5");
				// 파일 다운로드 호출
				FileDownload.getInst(request).doService(request, response);
			} else if ("delete".equals(cmd)) {
				logger.info("I'm Here=6");
				// 파일 삭제 호출
				FileDelete.getInst(request).doService(request, response);
			} else if("bannerBg".equals(cmd)){
				logger.info("I'm Here=7");
				// 배너 배경 이미지 다운로드 호출
				ImgDownload.getInst(request).doService(request, response);
			}
		}
	}

}
