/*
 * Drives the file manager controller inside the started web app using mock requests. It checks the
 * forwarded views, the request attributes the controller sets, the stored files under
 * target/upload, and the FILE_MANAGER rows read directly through JDBC. upload and get send a
 * request and hand back the request itself, so files, names, find and error can read the
 * "fileList" and "form" attributes the controller left on it. start must run first because the row
 * checks use the static jdbc it sets. The assertions expect a fresh session's list to start empty,
 * even for a user whose uploads from other tests are already stored.
 */
package com.nortedor.enhancer.tool.filemng.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enview.multiresource.EnviewMultiResourceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;

public class FileManagerControllerTest extends WebAppTestSupport {

	/**
	 * The controller reads the action from the "m" parameter. Requests with no "m", as in
	 * listShowsAGuestsUploads, get the list view.
	 */
	private static final String URI = "/hancer/tool/fileManager/fileManager.hanc";

	private static final String VIEW = "/WEB-INF/jsp/tool/filemngr/skin/default/";

	/**
	 * Set once in start and shared by every test, so checks can read rows the controller wrote
	 * without going through it.
	 */
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
		// Uses the root context's own dataSource bean, so the checks see the same database the
		// controller writes to.
		jdbc = new JdbcTemplate((DataSource) rootContext.getBean("dataSource"));
	}

	private static MockHttpServletRequest upload(MockHttpSession session, String name, byte[] content) throws Exception {
		// Two uploads inside one millisecond would otherwise be given the same stored name on
		// disk.
		Thread.sleep(2); // the stored name is the upload's millisecond
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		request.setRequestURI(URI);
		request.setServletPath(URI);
		request.setSession(session);
		request.addParameter("m", "upload");
		// The part must be named "multipartFile" for the controller to see it. The content type is
		// always text/plain whatever the file name.
		request.addFile(new MockMultipartFile("multipartFile", name, "text/plain", content));
		// Accepted and refused uploads both must forward to the main view. The returned request
		// carries the list and the form for the caller to inspect.
		assertEquals(VIEW + "fileManager.jsp", send(request).getForwardedUrl());
		return request;
	}

	private static MockHttpServletRequest get(MockHttpSession session, String... params) throws Exception {
		MockHttpServletRequest request = request("GET", URI, session, params);
		request.addHeader("User-Agent", "curl");
		// Storing the response as an attribute lets one return value carry both the controller's
		// attributes and the forward URL and headers.
		request.setAttribute("response", send(request));
		return request;
	}

	@SuppressWarnings("unchecked")
	private static List<FileManagerVo> files(HttpServletRequest request) {
		List<FileManagerVo> files = (List<FileManagerVo>) request.getAttribute("fileList");
		return files == null ? new ArrayList<FileManagerVo>() : files;
	}

	/**
	 * Sorted so the assertions do not depend on the controller's order. For example, uploads b
	 * then a still give [a.txt, b.txt].
	 */
	private static List<String> names(HttpServletRequest request) {
		List<String> names = new ArrayList<String>();
		for (FileManagerVo file : files(request)) {
			names.add(file.getOriginalFileName());
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * Returns the first entry with that original name, and fails the test when none is listed.
	 */
	private static FileManagerVo find(HttpServletRequest request, String name) {
		for (FileManagerVo file : files(request)) {
			if (name.equals(file.getOriginalFileName())) {
				return file;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/**
	 * Null means the upload was accepted; otherwise it holds the formatted refusal text.
	 */
	private static String error(HttpServletRequest request) {
		return ((FileManagerVo) request.getAttribute("form")).getErrorMsg();
	}

	/**
	 * Deletion is expected to keep the row and stamp DEL_DATE, so this is 0 before a delete and 1
	 * after.
	 */
	private static int deleted(FileManagerVo file) {
		return jdbc.queryForObject("SELECT COUNT(*) FROM FILE_MANAGER WHERE FILE_ID = ? AND DEL_DATE IS NOT NULL", Integer.class, file.getFileId());
	}

	/**
	 * Resolved against the working directory: one folder per user id, holding files named by their
	 * mask.
	 */
	private static File stored(FileManagerVo file) {
		return new File("target/upload/userfiles/tool/" + file.getUserId() + "/" + file.getMaskFileName());
	}

	/**
	 * Builds the expected text from the Korean bundle with one argument, so the test follows the
	 * bundle's wording.
	 */
	private static String message(String key, Object arg) {
		return EnviewMultiResourceManager.getInstance().getBundle("ko").getString(key, arg);
	}

	@Test
	public void uploadStoresTheFileAndListsTheRound() throws Exception {
		MockHttpSession session = signIn("student1");
		upload(session, "a.txt", "one".getBytes());
		MockHttpServletRequest request = upload(session, "b.txt", "two".getBytes());
		assertEquals("[a.txt, b.txt]", names(request).toString());
		FileManagerVo b = find(request, "b.txt");
		assertEquals("student1", b.getUserId());
		assertEquals("two", new String(Files.readAllBytes(stored(b).toPath())));
		// A fresh upload starts with a download count of 0. The download test expects 1 after a
		// single download.
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT DOWN_CNT FROM FILE_MANAGER WHERE FILE_ID = ?", Integer.class, b.getFileId()));
	}

	@Test
	public void listShowsAGuestsUploads() throws Exception {
		// A session nobody signed into acts as a guest, and its uploads still appear on a plain
		// GET.
		MockHttpSession session = new MockHttpSession(servletContext());
		upload(session, "guest.txt", "g".getBytes());
		MockHttpServletRequest request = get(session);
		assertEquals(VIEW + "fileManager.jsp", ((MockHttpServletResponse) request.getAttribute("response")).getForwardedUrl());
		assertEquals("[guest.txt]", names(request).toString());
	}

	@Test
	public void uploadRefusesPastTheCountLimit() throws Exception {
		MockHttpSession session = signIn("student1");
		for (int i = 0; i < 3; i++) {
			assertNull(error(upload(session, "n" + i + ".txt", "n".getBytes())));
		}
		MockHttpServletRequest request = upload(session, "n3.txt", "n".getBytes());
		// The fourth upload is refused with the limit 3 in the message and is left out of the
		// list.
		assertEquals(message("hn.userfiles.limit.over", 3), error(request));
		assertEquals("[n0.txt, n1.txt, n2.txt]", names(request).toString());
	}

	@Test
	public void uploadRefusesAFileOverTheSizeLimit() throws Exception {
		// 20971521 is 20 × 1024 × 1024 + 1, one byte past the 20MB limit named in the message.
		MockHttpServletRequest request = upload(signIn("student1"), "big.txt", new byte[20971521]);
		assertEquals(message("hn.userfiles.limitFileSize.over", "20MB"), error(request));
		assertTrue(names(request).isEmpty());
	}

	@Test
	public void uploadRefusesAnInvalidExtension() throws Exception {
		MockHttpServletRequest request = upload(signIn("student1"), "run.exe", "x".getBytes());
		// The message gets the extension without its dot.
		assertEquals(message("hn.userfiles.ext.invalid", "exe"), error(request));
		assertTrue(names(request).isEmpty());
	}

	@Test
	public void deleteRemovesOnlyTheUsersOwnFile() throws Exception {
		MockHttpSession owner = signIn("student1");
		upload(owner, "keep.txt", "k".getBytes());
		MockHttpServletRequest uploaded = upload(owner, "gone.txt", "g".getBytes());
		FileManagerVo keep = find(uploaded, "keep.txt");
		FileManagerVo gone = find(uploaded, "gone.txt");

		get(signIn("prof1"), "m", "delete", "fileId", keep.getStringFileId(), "maskFileName", keep.getMaskFileName());
		// A delete from another user, even with the right id and mask, leaves both the file and
		// its row untouched.
		assertTrue(stored(keep).exists());
		assertEquals(0, deleted(keep));

		MockHttpServletRequest request = get(owner, "m", "delete", "fileId", gone.getStringFileId(), "maskFileName", gone.getMaskFileName());
		assertEquals("[keep.txt]", names(request).toString());
		assertFalse(stored(gone).exists());
		assertEquals(1, deleted(gone));
	}

	@Test
	public void downloadHandsOnTheFileWithItsOriginalName() throws Exception {
		MockHttpSession session = signIn("student1");
		FileManagerVo file = find(upload(session, "보고서.txt", "내용".getBytes("UTF-8")), "보고서.txt");
		MockHttpServletRequest request = get(session, "m", "download", "fileId", file.getStringFileId());
		MockHttpServletResponse response = (MockHttpServletResponse) request.getAttribute("response");
		assertEquals(VIEW + "download.jsp", response.getForwardedUrl());
		// The mock keeps the header as characters. Turning them back into ISO-8859-1 bytes and
		// decoding as UTF-8 recovers the name, so the controller must write the name's UTF-8 bytes
		// one per character.
		String disposition = new String(response.getHeader("Content-Disposition").getBytes("ISO-8859-1"), "UTF-8");
		assertEquals("attachment; filename=보고서.txt;", disposition);
		assertArrayEquals("내용".getBytes("UTF-8"), Files.readAllBytes(((File) request.getAttribute("downloadFile")).toPath()));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT DOWN_CNT FROM FILE_MANAGER WHERE FILE_ID = ?", Integer.class, file.getFileId()));
	}

	@Test
	public void uploadCompleteLinksThisRoundAndDownloadListShowsIt() throws Exception {
		// The id is the clock in milliseconds mod 100000000, plus 100000000. For example,
		// 1234567890123 becomes 67890123 + 100000000 = 167890123, always nine digits, so rows from
		// earlier runs do not match.
		int record = (int) (System.currentTimeMillis() % 100000000) + 100000000;
		MockHttpSession session = signIn("student1");
		upload(session, "x.txt", "x".getBytes());
		upload(session, "y.txt", "y".getBytes());
		get(session, "m", "fileUploadComplete", "appsId", String.valueOf(record));
		// Uploads after fileUploadComplete start a new round, linked by the next call to record +
		// 1.
		upload(session, "z.txt", "z".getBytes());
		get(session, "m", "fileUploadComplete", "appsId", String.valueOf(record + 1));

		// Another user listing by appsName and appsId sees only the round linked to that id.
		MockHttpServletRequest request = get(signIn("prof1"), "m", "downloadList", "appsName", "tool", "appsId", String.valueOf(record));
		assertEquals(VIEW + "downloadFileList.jsp", ((MockHttpServletResponse) request.getAttribute("response")).getForwardedUrl());
		assertEquals("[x.txt, y.txt]", names(request).toString());
		assertEquals("[z.txt]", names(get(session, "m", "downloadList", "appsName", "tool", "appsId", String.valueOf(record + 1))).toString());
	}
}
