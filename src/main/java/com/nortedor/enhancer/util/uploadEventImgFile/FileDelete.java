/*
 * Deletes one uploaded event file named by the fileMask parameter and answers in plain text.
 * getInst makes the single instance from the first request it receives, so the upload path is
 * worked out once and then reused. doService checks the name and calls ImgUpload.deleteFile on
 * that path.
 */
package com.nortedor.enhancer.util.uploadEventImgFile;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 행사 첨부파일 삭제: 행사 업로드 경로에서 fileMask 파일을 지운다. "NoError" 또는 오류 문구를 돌려준다.
 */
public class FileDelete {

	private String upload = null;

	public FileDelete(HttpServletRequest request) {
		upload = ImgUpload.getEventUploadPath(request);
	}

	private static FileDelete singleton;

	/**
	 * FileDelete Singletone Object Return Function
	 * 
	 * @param request
	 *            http request객체
	 * @return FileDelete객체
	 */
	public static FileDelete getInst(HttpServletRequest request) {
		synchronized (FileUpload.class) {
			if (singleton == null) {
				singleton = new FileDelete(request);
			}
		}
		return singleton;
	}

	public void doService(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		String fileMask = request.getParameter("fileMask");
		String msg = "NoError";

		// A blank name, or one holding /, \ or .., is refused before any deletion, so only a file
		// directly in the upload path can be named.
		if (StringUtil.isNull(fileMask) || fileMask.indexOf("/") > -1 || fileMask.indexOf("\\") > -1
				|| fileMask.indexOf("..") > -1) {
			msg = "정상적인 파일이 아닙니다.";
		} else if (ImgUpload.deleteFile(request.getSession().getServletContext(), upload, fileMask) != ImgUpload.COMPLETE) {
			msg = "파일이 존재하지 않습니다.";
		}
		response.setContentType("text/plain;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = response.getWriter();
		out.print(msg);
		out.flush();
	}
}
