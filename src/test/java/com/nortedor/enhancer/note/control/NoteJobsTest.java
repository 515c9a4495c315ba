/*
 * Runs the note handlers through the web app as three signed-in users, checking model attributes
 * and the NOTE, NOTE_USER and FILE_MANAGER tables. call posts each request and keeps the response
 * on it; box and row read a box listing and pick out one note by id; write and upload create the
 * note and attachment that the tests then follow through the receive, send, store, recycle-bin and
 * read-check boxes. The three sessions are signed in once and shared by every test, so a test that
 * changes a user's options puts them back in a finally block.
 */
package com.nortedor.enhancer.note.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.note.form.NoteForm;
import com.nortedor.enhancer.note.form.NoteListForm;
import com.nortedor.enhancer.note.form.OptionForm;
import com.nortedor.enhancer.note.form.SearchUserForm;
import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.note.model.ReceiverVO;
import com.nortedor.enhancer.tool.filemng.control.FileManager;
import com.nortedor.enhancer.tool.model.FileManagerVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The note jobs through the program's Spring XML: student1 (A) writes to prof1 (B) and jsmith (C).
 */
public class NoteJobsTest extends WebAppTestSupport {

	private static JdbcTemplate db;
	/**
	 * Shared across all tests and never signed out, so settings one test changes for a user carry
	 * into the others.
	 */
	private static MockHttpSession a, b, c;

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
		db = new JdbcTemplate((DataSource) rootContext.getBean("dataSource"));
		a = signIn("student1");
		b = signIn("prof1");
		c = signIn("jsmith");
	}

	private static MockHttpServletRequest call(MockHttpSession session, String uri, String... params) throws Exception {
		MockHttpServletRequest request = request("POST", "/hancer/note/" + uri + ".hanc", session, params);
		request.addHeader("User-Agent", "curl");
		// Keeps the response as the "response" attribute, so one return value gives both the model
		// attributes and the raw response the backup test inspects.
		request.setAttribute("response", send(request));
		return request;
	}

	private static NoteListForm box(MockHttpSession session, String uri, String... params) throws Exception {
		// Box handlers expose their listing under "form".
		return (NoteListForm) call(session, uri, params).getAttribute("form");
	}

	private static NoteForm row(NoteListForm form, String noteId) {
		for (NoteForm note : form.getNoteFormList()) {
			if (noteId.equals(note.getNoteId())) return note;
		}
		// null means the note is not in that box; the tests assert on exactly that.
		return null;
	}

	private static int upload() throws Exception {
		FileManagerVo file = new FileManagerVo();
		file.setUserId("student1");
		file.setAppsName("note");
		file.setOriginalFileName("agenda.txt");
		// uploadFile fills in the generated file id that is read back next.
		file.setMaskFileName("none");
		((FileManager) rootContext.getBean("fileManager")).uploadFile(file);
		return file.getFileId();
	}

	/** A writes the note (with the given uploaded file ids in the session) and gives its id. */
	private static String write(String title, String contents, String receivers, String fileIds) throws Exception {
		// The write handler takes attached file ids from the session, not from parameters; null
		// means no attachment, and the first test checks the attribute is cleared after the write.
		a.setAttribute("uploadFileIds", fileIds);
		call(a, "note/write", "title", title, "contents", contents, "receiverIds", receivers, "readCheck", "1");
		// The id is found by title, so it is only the new note when the title is unique; the
		// paging test ignores the id for its repeated "page i" titles.
		return db.queryForObject("SELECT MAX(NOTE_ID) FROM NOTE WHERE TITLE = ?", String.class, title);
	}

	private static List<String> users(String... params) throws Exception {
		List<String> ids = new ArrayList<String>();
		// Always searches as A and returns the found user ids in listing order.
		for (SearchUserForm user : ((SearchUserListForm) call(a, "note/searchUser", params).getAttribute("form")).getUserList()) {
			ids.add(user.getUserId());
		}
		return ids;
	}

	@Test
	public void sentNoteIsListedUnreadAndReadingItMarksItRead() throws Exception {
		NoteForm form = (NoteForm) call(a, "note/writeForm", "receiverIds", "prof1,jsmith").getAttribute("note");
		// The write form resolves the receiver ids into display names.
		assertTrue(form.getReceiverNames().contains("이교수") && form.getReceiverNames().contains("John Smith"));

		int fileId = upload();
		String title = "read " + System.nanoTime();
		String noteId = write(title, "see the agenda", "prof1,jsmith", String.valueOf(fileId));
		// Writing links the uploaded file to the note through APPS_ID.
		assertEquals(noteId, db.queryForObject("SELECT APPS_ID FROM FILE_MANAGER WHERE FILE_ID = ?", String.class, fileId));
		assertNull(a.getAttribute("uploadFileIds"));

		NoteListForm inbox = box(b, "receiveBox/receiveBox");
		// Remembers the unread count first, so later checks compare against it and stay correct
		// whatever notes other tests left in B's box.
		int unread = inbox.getUnreadNoteAmount();
		assertEquals("", row(inbox, noteId).getReadTime());
		// The new-note count equals the inbox's unread count.
		assertEquals(unread, call(b, "note/newNote").getAttribute("newNoteAmount"));
		assertNotNull(row(box(c, "receiveBox/receiveBox"), noteId));

		MockHttpServletRequest read = call(b, "note/readReceiveNote", "noteId", noteId, "viewBox", "0");
		NoteForm note = (NoteForm) read.getAttribute("note");
		assertEquals(title, note.getTitle());
		assertEquals(String.valueOf(fileId), note.getFileIds());
		assertTrue(note.getReceivers().contains("(prof1)") && note.getReceivers().contains("(jsmith)"));

		inbox = box(b, "receiveBox/receiveBox");
		// Reading drops the unread count by exactly one and fills in the read time.
		assertEquals(unread - 1, inbox.getUnreadNoteAmount());
		assertFalse("".equals(row(inbox, noteId).getReadTime()));

		String readTimes = "";
		for (NoteForm check : box(a, "readCheckBox/readCheckBox").getNoteFormList()) {
			// The read-check box holds one row per receiver; each adds "id=read " to the string,
			// which becomes the assertion message on failure.
			if (noteId.equals(check.getNoteId())) readTimes += check.getReceiverId() + "=" + !"".equals(check.getReadTime()) + " ";
		}
		assertTrue(readTimes, readTimes.contains("prof1=true ") && readTimes.contains("jsmith=false "));
		@SuppressWarnings("unchecked")
		Vector<ReceiverVO> receivers = (Vector<ReceiverVO>) call(a, "note/receiverList", "noteId", noteId).getAttribute("receiverList");
		// prof1 comes first in the receiver list and is the only one with a read time.
		assertEquals("prof1", receivers.get(0).getUserId());
		assertNotNull(receivers.get(0).getReadTime());
		assertNull(receivers.get(1).getReadTime());

		note = (NoteForm) call(b, "note/replyForm", "noteId", noteId).getAttribute("note");
		// A reply prefixes "[re]" to the title and addresses the original sender.
		assertEquals("[re]" + title, note.getTitle());
		assertEquals("student1", note.getReceiverIds());
	}

	@Test
	public void markAllReadKeepsTheTimeANoteWasRead() throws Exception {
		String noteId = write("all read " + System.nanoTime(), "read before", "jsmith", null);
		call(c, "note/readReceiveNote", "noteId", noteId, "viewBox", "0");
		String readTime = "SELECT DATE_FORMAT(READ_TIME, '%Y-%m-%d') FROM NOTE_USER WHERE NOTE_ID = ? AND RECEIVER_ID = 'jsmith'";
		// Overwrites the read time with a fixed earlier value so the check can tell whether
		// readAllNotes rewrote it; the date surviving shows an already-read note keeps its time.
		db.update("UPDATE NOTE_USER SET READ_TIME = '2020-01-02 03:04:05' WHERE NOTE_ID = ? AND RECEIVER_ID = 'jsmith'", Integer.valueOf(noteId));
		call(c, "option/readAllNotes");
		assertEquals("2020-01-02", db.queryForObject(readTime, String.class, Integer.valueOf(noteId)));
	}

	@Test
	public void copiesMoveThroughTheBoxesAndThePurgeDropsTheNoteOnceNoCopyIsLeft() throws Exception {
		int fileId = upload();
		String noteId = write("move " + System.nanoTime(), "moved around", "prof1", String.valueOf(fileId));

		// noteType 1 moves B's received copy from the receive box into the store box.
		call(b, "note/storeNote", "noteId", noteId, "noteType", "1");
		assertNull(row(box(b, "receiveBox/receiveBox"), noteId));
		assertNotNull(row(box(b, "storeBox/storeBox"), noteId));

		call(b, "storeBox/deleteStoreNotes", "noteIds", noteId);
		assertNull(row(box(b, "storeBox/storeBox"), noteId));
		// A deleted copy moves to the recycle bin with states 6.
		assertEquals(6, row(box(b, "recyclebinBox/recyclebinBox"), noteId).getStates());

		call(b, "recyclebinBox/restoreRecyclebinNotes", "noteIds", noteId);
		assertNotNull(row(box(b, "storeBox/storeBox"), noteId));
		call(b, "note/deleteNote", "noteId", noteId, "noteType", "1");
		call(b, "recyclebinBox/deleteRecyclebinNotes", "noteIds", noteId);
		assertNull(row(box(b, "recyclebinBox/recyclebinBox"), noteId));
		// Purging B's copy leaves the NOTE row, because A's sent copy still exists.
		assertEquals(1, db.queryForObject("SELECT COUNT(*) FROM NOTE WHERE NOTE_ID = ?", Integer.class, noteId).intValue());

		call(a, "sendBox/deleteSendNotes", "noteIds", noteId);
		call(a, "recyclebinBox/deleteRecyclebinNotes", "noteIds", noteId);
		// Once A deletes and purges its copy too, both the NOTE row and its FILE_MANAGER row are
		// gone.
		assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM NOTE WHERE NOTE_ID = ?", Integer.class, noteId).intValue());
		assertEquals(0, db.queryForObject("SELECT COUNT(*) FROM FILE_MANAGER WHERE FILE_ID = ?", Integer.class, fileId).intValue());
	}

	@Test
	public void blockingAndRefusingNotesHideTheUserFromTheSearch() throws Exception {
		assertTrue(users("searchType", "2", "searchValue", "이교").contains("prof1"));
		// With searchGroup 202 the result is exactly prof1.
		assertEquals("[prof1]", users("searchType", "3", "searchValue", "교수", "searchGroup", "202").toString());
		// The finally block restores B as unblocking and receiving, since other tests send notes
		// to prof1 through the same shared state.
		try {
			call(b, "option/blockUser", "blockedUserId", "student1");
			// While B blocks A, none of A's searches find prof1.
			assertFalse(users("searchType", "1", "searchValue", "prof1").contains("prof1"));
			assertFalse(users("searchType", "3", "searchValue", "교수").contains("prof1"));
			call(b, "option/unblockUser", "blockedUserId", "student1");
			assertTrue(users("searchType", "1", "searchValue", "prof1").contains("prof1"));

			// Turning off note receiving also hides prof1 from A's search, and userOption reports
			// 0.
			call(b, "option/receiveSetting", "isReceiveNote", "0");
			assertFalse(users("searchType", "1", "searchValue", "prof1").contains("prof1"));
			assertEquals(0, ((OptionForm) call(b, "option/userOption").getAttribute("option")).getIsReceiveNote());
		} finally {
			call(b, "option/unblockUser", "blockedUserId", "student1");
			call(b, "option/receiveSetting", "isReceiveNote", "1");
		}
		call(b, "option/searchOption");
		// After the restore, option reports 1 and prof1 is searchable again.
		assertEquals(1, ((OptionForm) call(b, "option/option").getAttribute("option")).getIsReceiveNote());
		assertTrue(users("searchType", "1", "searchValue", "prof1").contains("prof1"));
	}

	@Test
	public void backupDownloadsTheBoxAsTextAndShowsNoView() throws Exception {
		String title = "backup " + System.nanoTime();
		write(title, "kept in the backup", "prof1", null);
		MockHttpServletResponse response = (MockHttpServletResponse) call(b, "option/backupReceiveBox").getAttribute("response");
		// The file name starts with the box and the user id.
		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment; filename=receive_prof1_"));
		assertTrue(response.getContentAsString().contains("Title: " + title));
		// No included URL: the handler writes the text straight into the response and renders no
		// view.
		assertNull(response.getIncludedUrl());
	}

	@Test
	public void boxesSearchBySenderReceiverAndContentsAndPageByTen() throws Exception {
		String token = "tok" + System.nanoTime();
		// Ten notes to B with the token only in their contents, then one to C with it only in its
		// title.
		for (int i = 0; i < 10; i++) {
			write("page " + i, "contents " + token, "prof1", null);
		}
		String toC = write("title " + token, "for jsmith", "jsmith", null);

		// B sees all 10, and page 2 is empty, so a page holds ten.
		assertEquals(10, box(b, "receiveBox/receiveBox", "searchType", "3", "searchValue", token).getTotalNoteAmount());
		assertEquals(0, box(b, "receiveBox/receiveBox", "searchType", "3", "searchValue", token, "currentPage", "2").size());
		NoteListForm sent = box(a, "sendBox/sendBox", "searchType", "3", "searchValue", token);
		// A's send box matches 11 notes, ten on page 1 and one on page 2, so searchType 3 matches
		// both titles and contents.
		assertEquals(10, sent.size());
		assertNotNull(row(sent, toC));
		assertEquals(1, box(a, "sendBox/sendBox", "searchType", "3", "searchValue", token, "currentPage", "2").size());

		// In the send box searchType 2 filters by receiver; in the receive box searchType 1
		// filters by sender.
		assertNotNull(row(box(a, "sendBox/sendBox", "searchType", "2", "searchValue", "jsmith"), toC));
		assertNull(row(box(a, "sendBox/sendBox", "searchType", "2", "searchValue", "prof1"), toC));
		assertNotNull(row(box(c, "receiveBox/receiveBox", "searchType", "1", "searchValue", "student1"), toC));
		assertNull(row(box(c, "receiveBox/receiveBox", "searchType", "1", "searchValue", "prof1"), toC));
	}
}
