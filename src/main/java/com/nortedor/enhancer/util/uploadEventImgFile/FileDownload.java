/*
 * Streams one file from the configured event download directory to the browser as an attachment.
 * The first call to getInst builds a shared instance, and the base directory comes from that first
 * request's servlet context, so every later request reuses that path. doService checks the
 * fileMask parameter against the generated-name pattern and confirms the file exists. It then sets
 * the type and disposition headers and copies the bytes. Failures before streaming begins are
 * reported through errorPrint as a script alert.
 */
package com.nortedor.enhancer.util.uploadEventImgFile;

import com.nortedor.enview.Enview;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileDownload {

	private static Log logger = LogFactory.getLog(FileDownload.class);

	/**
	 * Absolute base directory ending in a separator, fixed when the shared instance is built.
	 */
	private String upload = null;
	private String encode = null;
	private String sep = null;

	public FileDownload(HttpServletRequest request) {
		String uploadPath = Enview.getConfiguration().getString("hn.event.download.dir");

		sep = System.getProperty("file.separator");
		upload = request.getSession().getServletContext().getRealPath(uploadPath);
		upload += sep;

		logger.info("upload=[" + upload + "]");
		encode = "3"; // 1:euc-kr→8859_1, 2:8859_1→ksc5601, 3:ksc5601→8859_1
	}

	private static FileDownload singleton;

	/**
	 * FileDownload Singletone Object Return Function
	 * 
	 * @param request
	 *            http request객체
	 * @return FileDownload객체
	 */
	public static FileDownload getInst(HttpServletRequest request) {
		// Lazily creates the shared instance under a class lock, so only the request passed on the
		// first call decides the base directory. The lock object is FileUpload.class, the same one
		// ImgDownload.getInst takes, so the two creations never run at once. If construction
		// throws, the trace is printed and null is returned.
		try {
			synchronized (FileUpload.class) {
				if (singleton == null) {
					singleton = new FileDownload(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return singleton;
	}

	public void doService(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		try {
			String strClient = request.getHeader("user-agent");
			String fileMask = request.getParameter("fileMask");
			String fileName = request.getParameter("fileName");
			String checkFile = "";

			// checkFile is the name part before the first dot; it stays empty when there is no
			// dot, which the length test below then rejects.
			if (fileMask != null && fileMask.indexOf(".") > -1) {
				checkFile = fileMask.substring(0, fileMask.indexOf("."));
			}

			// Rejects empty names, any slash, backslash or '..', and names not shaped like
			// generated masks: the part before the dot must be 21 or 22 characters and the name
			// must start with "20" or "T20". An 8-digit date followed by a 13-digit millisecond
			// count, as ImgUpload.uploadFormFile builds, gives 21; a leading T gives 22.
			if (fileMask == null || fileMask.trim().length() == 0 || fileMask.indexOf("/") > -1 || // 서브디렉토리일
																									// 경우
					fileMask.indexOf(".") == -1 || // 파일이 아닐 경우
					fileMask.indexOf("..") > -1 || // 상위디렉토리일 경우
					fileMask.indexOf("\\") > -1 || // win상의 위치변경하는 서브디렉토리일 경우
					(checkFile.length() != 21 && checkFile.length() != 22)
					|| (fileMask.indexOf("20") != 0 && fileMask.indexOf("T20") != 0) // 위,변조 파일명일 경우
			) {
				// -- fileName의 체크 및 확장자 체크 추가할것
				errorPrint(response, "정상적인 파일이 아닙니다.");
				return;
			}

			File file = new File(upload + sep + fileMask);
			logger.info("file=[" + file.getAbsolutePath() + "]" + "::[" + file.getAbsolutePath() + "]");
			// Only an existing, visible regular file passes; a name that resolves to a directory
			// is refused.
			if (!file.exists() || !file.isFile() || file.isDirectory() || file.isHidden()) {
				// -- fileName의 체크 및 확장자 체크 추가할것
				errorPrint(response, "파일이 존재하지 않습니다.");
				return;
			}

			String contentType = "application/octet-stream"; // type guess
			// The container's MIME mapping picks the type from the file extension; an unknown
			// extension leaves octet-stream.
			String type = request.getSession().getServletContext().getMimeType(file.toString());
			if (type != null)
				contentType = type;

			response.setContentType(contentType);
			response.setContentLength((int) file.length());

			// -- WAS 메모리로 다운로드하는 방법 - 첨부파일과 같이 다운로드시 디렉토리 구조가 노출되지 않음.

			if (fileName == null)
				fileName = fileMask;
			// The UTF-8 bytes are rewrapped one per char as ISO-8859-1, so the header, written as
			// single bytes, carries the raw UTF-8 name; with no fileName the stored mask is sent
			// instead.
			fileName = new String(fileName.getBytes("utf-8"), "ISO-8859-1");
			/* IE 5.5로 접근시 어떻게든 익스플로러 팝업창 뜨게끔 처리 */
			if (strClient != null && strClient.indexOf("MSIE 5.5") != -1) {
				response.setHeader("Content-Type", "doesn/matter;");
				response.setHeader("Content-Disposition", "filename=" + fileName + ";");
			} else {
				response.setHeader("Content-Type", "application/octet-stream;");
				response.setHeader("Content-Disposition", "attachment; filename=" + fileName + ";");
			}

			response.setHeader("Content-Length", String.valueOf(file.length()));
			response.setHeader("Content-Transfer-Encoding", "binary;");

			BufferedInputStream bin = null;
			BufferedOutputStream bos = null;
			try {
				bin = new BufferedInputStream(new FileInputStream(file));
				bos = new BufferedOutputStream(response.getOutputStream());

				byte[] buf = new byte[2048];
				int read = 0;

				while ((read = bin.read(buf)) != -1) {
					bos.write(buf, 0, read);
				}
			} catch (Exception e) {
				// A null bos means nothing has been sent yet, so the alert can still be written;
				// once the output stream is open the response belongs to the file bytes and the
				// failure is only logged.
				if (bos == null)
					errorPrint(response, "파일이 다운로드중 오류가 발생하였습니다.");
				else
					logger.error("file download failed", e);
			} finally {
				// Closing bos flushes the last buffered chunk; the nested finally closes bin even
				// if that close throws.
				try {
					if (bos != null)
						bos.close();
				} finally {
					if (bin != null)
						bin.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// errorPrint calls getWriter, which throws IllegalStateException when the output
			// stream was already taken, so that case is logged instead.
			try {
				errorPrint(response, "시스템 에러가 발생하였습니다");
			} catch (IllegalStateException ise) {
				logger.error("error page could not be written", ise);
			}
		}
	}
	
	/**
	 * Sends msg inside a JavaScript alert; msg goes between single quotes unescaped, and the
	 * callers here pass only fixed texts.
	 */
	protected void errorPrint( HttpServletResponse res, String msg ) throws IOException {
		res.setContentType("text/html; charset=UTF-8");
		PrintWriter out = res.getWriter();
		out.println("<script>");
		out.println("alert('"+msg+"');");
		out.println("</script>");
	}
}
