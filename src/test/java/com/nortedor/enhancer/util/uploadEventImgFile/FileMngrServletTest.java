/*
 * Calls FileMngrServlet.service directly with mock requests in the started web app. The "cmd"
 * parameter chooses among upload, down and delete. An upload answers JSON whose "data" array
 * describes each stored file, including the mask name later used to download or delete it. Files
 * land under src/main/webapp/upload/event, and masks that climb out of that folder must be
 * refused.
 */
package com.nortedor.enhancer.util.uploadEventImgFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;

import java.io.File;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class FileMngrServletTest extends WebAppTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
	}

	private static MockHttpServletResponse serve(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new FileMngrServlet().service(request, response);
		return response;
	}

	/**
	 * Every call sends the same Korean fileName, which the down check expects back in
	 * Content-Disposition.
	 */
	private static MockHttpServletRequest get(String cmd, String fileMask) {
		MockHttpServletRequest r = request("GET", "/fileMgr", new MockHttpSession(servletContext()));
		r.setRequestURI("/fileMgr");
		r.addParameter("cmd", cmd);
		r.addParameter("fileMask", fileMask);
		r.addParameter("fileName", "안내문.txt");
		r.addHeader("user-agent", "test");
		return r;
	}

	@Test
	public void anUploadIsDownloadedByItsMaskAndDeleted() throws Exception {
		MockHttpServletRequest upload = request("POST", "/fileMgr", new MockHttpSession(servletContext()));
		upload.setRequestURI("/fileMgr");
		upload.setQueryString("cmd=upload");
		upload.addParameter("cmd", "upload");
		upload.setContentType("multipart/form-data; boundary=XyZ");
		// A hand-written multipart body with boundary XyZ and one part holding the three bytes
		// "abc", hence the fileSize of 3.
		upload.setContent(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n"
			+ "Content-Type: text/plain\r\n\r\nabc\r\n--XyZ--\r\n").getBytes("UTF-8"));
		JSONObject file = JSONObject.fromObject(serve(upload).getContentAsString()).getJSONArray("data").getJSONObject(0);
		assertEquals("a.txt", file.getString("fileName"));
		assertEquals(3, file.getInt("fileSize"));
		String mask = file.getString("fileMask");
		// The mask is 21 digits starting with 20, and keeps the original extension.
		assertTrue(mask, mask.matches("20\\d{19}\\.txt"));

		MockHttpServletResponse down = serve(get("down", mask));
		assertEquals("abc", down.getContentAsString());
		// The header carries the name's UTF-8 bytes, which Jetty can send.
		assertEquals("attachment; filename=" + new String("안내문.txt".getBytes("UTF-8"), "ISO-8859-1") + ";", down.getHeader("Content-Disposition"));

		// A successful delete answers exactly "NoError" and removes the file from the upload
		// folder.
		assertEquals("NoError", serve(get("delete", mask)).getContentAsString());
		assertFalse(new File("src/main/webapp/upload/event", mask).exists());
	}

	@Test
	public void aMaskWithAParentFolderIsRefused() throws Exception {
		// Creating the folder first means the refusals below happen with the upload folder
		// present.
		new File("src/main/webapp/upload/event").mkdirs();
		// A refused download answers with a script alert. A "../" after a well-formed mask is
		// refused just like a bare one.
		assertTrue(serve(get("down", "../../pom.xml")).getContentAsString().contains("alert("));
		assertTrue(serve(get("down", "20240101170406720000/../../pom.xml")).getContentAsString().contains("alert("));
		assertFalse("NoError".equals(serve(get("delete", "../pom.xml")).getContentAsString()));
	}
}
