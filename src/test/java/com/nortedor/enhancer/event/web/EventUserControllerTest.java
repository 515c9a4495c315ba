/*
 * Drives the event user handlers end to end through mock HTTP requests against the started web
 * app, checking both the handler results and the EVENT tables read back with a JdbcTemplate. save
 * builds the multipart write form, and postedEvent chains a user write with an admin modify of the
 * same event. get, model and post send the other requests; model keeps its request in last so a
 * test can read further attributes set by the same call. Each test makes its titles unique with
 * System.nanoTime, so the MAX(EVENT_SEQ) lookups by title find the row that test just wrote.
 */
package com.nortedor.enhancer.event.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.admin.event.model.EventMngVO;
import com.nortedor.enhancer.event.service.EventVO;
import com.nortedor.enview.multiresource.EnviewMultiResourceManager;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;

public class EventUserControllerTest extends WebAppTestSupport {

	/**
	 * Prefix shared by every handler URI here; the helpers append the handler name and ".hanc".
	 */
	static final String U = "/hancer/event/user/";

	/**
	 * Set once in start and read by every helper and test, so start must run before any of them.
	 */
	static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
		// Built on the app's own dataSource bean, so the SQL checks see exactly what the handlers
		// wrote.
		jdbc = new JdbcTemplate((DataSource) rootContext.getBean("dataSource"));
	}

	static String today() {
		// Takes the date from the database clock rather than the JVM's, as an eight-digit
		// year-month-day string, so the form dates and the schedule lookups agree with what the
		// database stores.
		return jdbc.queryForObject("SELECT DATE_FORMAT(SYSDATE, '%Y%m%d') FROM DUAL", String.class);
	}

	/** The write form saved through insertEvent; seq null writes a new event. */
	static MockHttpServletResponse save(MockHttpSession session, String userType, String seq, String title, String... more) throws Exception {
		MockMultipartHttpServletRequest r = new MockMultipartHttpServletRequest();
		r.setRequestURI(U + "insertEvent.hanc");
		r.setServletPath(U + "insertEvent.hanc");
		r.setSession(session);
		String d = today();
		// Name and value pairs. A null value drops its pair, so a new event sends no eventSeq or
		// attachNo, while a modify sends the stored ATTACH_NO so the event keeps its attachment.
		// The posting window and the event time both fall on today, with the event running from
		// 10:00 to 12:00.
		String[] fields = {"mngMode", seq == null ? "WRITE" : "MODIFY", "userType", userType, "eventSeq", seq,
			"attachNo", seq == null ? null : jdbc.queryForObject("SELECT ATTACH_NO FROM EVENT WHERE EVENT_SEQ = ?", String.class, seq),
			"cateCd", "1", "eventNmKor", title, "eventNmEng", title, "writerId", "student1", "writerNm", "김학생",
			"stdDate", d, "stdTime", "00:00", "endDate", d, "endTime", "23:50", "EventStdDate", d, "EventStdTime", "10:00",
			"EventEndDate", d, "EventEndTime", "12:00", "eventTargetCd", "", "eventTargetNm", "", "state", "1",
			"fileName", "a.txt", "fileMask", "202401011704067200000.txt", "fileSize", "3"};
		// Steps by two so fields[i] is always a name and fields[i + 1] its value.
		for (int i = 0; i < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				r.addParameter(fields[i], fields[i + 1]);
			}
		}
		// setParameter replaces any value already set under that name, so an extra pair overrides
		// a default instead of sending two values; more needs an even length, since more[i + 1] is
		// read for every name.
		for (int i = 0; i < more.length; i += 2) {
			r.setParameter(more[i], more[i + 1]);
		}
		// Every save also uploads a thumbnail under thumbKor; the first test checks that it lands
		// in the upload folder.
		r.addFile(new MockMultipartFile("thumbKor", "t.gif", "image/gif", "GIF89a".getBytes()));
		return send(r);
	}

	/** A new event, posted by the admin; answers its id. */
	public static String postedEvent(String title) throws Exception {
		save(signIn("student1"), "NORMAL", null, title);
		// The lookup by title only finds this event because callers pass unique titles.
		String seq = jdbc.queryForObject("SELECT MAX(EVENT_SEQ) FROM EVENT WHERE TITLE_KOR = ?", String.class, title);
		// The admin reopens the same seq as ADMIN with studentYn Y, which is what the list tests
		// rely on to see the event.
		save(signIn("admin"), "ADMIN", seq, title, "studentYn", "Y");
		return seq;
	}

	static MockHttpServletResponse get(String handler, MockHttpSession session, String... params) throws Exception {
		MockHttpServletRequest r = request("GET", U + handler + ".hanc", session, params);
		return send(r);
	}

	/**
	 * Request of the latest model call; each call overwrites it, so read it straight after the
	 * call it belongs to.
	 */
	static MockHttpServletRequest last;

	static Object model(String handler, MockHttpSession session, String name, String... params) throws Exception {
		MockHttpServletRequest r = request("GET", U + handler + ".hanc", session, params);
		send(r);
		last = r;
		// The handler's model shows up as request attributes, so the named one is read back from
		// the request.
		return r.getAttribute(name);
	}

	/**
	 * Every row must be an EventMngVO; true at the first row whose EVENT_SEQ equals seq, false for
	 * an empty list.
	 */
	static boolean lists(List rows, String seq) {
		for (Object row : rows) {
			if (seq.equals(((EventMngVO) row).getEVENT_SEQ())) {
				return true;
			}
		}
		return false;
	}

	static String msg(String key) {
		// Reads the Korean bundle, so the expected text matches what the handlers answer.
		return EnviewMultiResourceManager.getInstance().getBundle("ko").getString(key);
	}

	@Test
	public void aUsersSaveKeepsItsStateAndTheAdminsFollowsStudentYn() throws Exception {
		String title = "state " + System.nanoTime();
		MockHttpServletResponse written = save(signIn("student1"), "NORMAL", null, title);
		// A user's write forwards back to the user form view rather than redirecting.
		assertEquals("/WEB-INF/jsp//event/skin/default/insertEventByUser.jsp", written.getForwardedUrl());
		String seq = jdbc.queryForObject("SELECT MAX(EVENT_SEQ) FROM EVENT WHERE TITLE_KOR = ?", String.class, title);
		Map row = jdbc.queryForMap("SELECT STATE, PRIORTY, IMAGE_PATH_KOR, REG_USER_ID FROM EVENT WHERE EVENT_SEQ = ?", seq);
		assertEquals("1", row.get("STATE"));
		assertEquals("student1", row.get("REG_USER_ID"));
		String image = (String) row.get("IMAGE_PATH_KOR");
		// Checks the thumbnail by the last path segment of IMAGE_PATH_KOR inside the upload
		// folder.
		assertTrue(new File("src/main/webapp/upload/event", image.substring(image.lastIndexOf('/') + 1)).isFile());

		MockHttpSession admin = signIn("admin");
		// With studentYn N the admin save redirects to the confirm list and STATE stays 1.
		MockHttpServletResponse waiting = save(admin, "ADMIN", seq, title, "studentYn", "N", "priorty", "Y");
		assertEquals("/hancer/event/selectConfirmEvent.hanc", waiting.getRedirectedUrl());
		assertEquals("1", jdbc.queryForObject("SELECT STATE FROM EVENT WHERE EVENT_SEQ = ?", String.class, seq));
		// Without studentYn the admin save sets STATE to 0 and stores PRIORTY Y.
		save(admin, "ADMIN", seq, title, "priorty", "Y");
		row = jdbc.queryForMap("SELECT STATE, PRIORTY, IMAGE_PATH_KOR FROM EVENT WHERE EVENT_SEQ = ?", seq);
		assertEquals("0", row.get("STATE"));
		assertEquals("Y", row.get("PRIORTY"));
		// A later user save with state 1 sets STATE back to 1.
		save(signIn("student1"), "NORMAL", seq, title, "state", "1");
		assertEquals("1", jdbc.queryForObject("SELECT STATE FROM EVENT WHERE EVENT_SEQ = ?", String.class, seq));
	}

	@Test
	public void aPostedEventShowsOnTheListsAndToGuests() throws Exception {
		String title = "list " + System.nanoTime();
		String seq = postedEvent(title);
		MockHttpSession student = signIn("student1");
		assertTrue(lists((List) model("selectMainEventList", student, "newestEventList", "PAGE_SIZE", "100"), seq));
		assertTrue(lists((List) model("selectEventList", student, "eventList", "SRCH_WORD", title), seq));
		// Only one event carries this unique title, so the search total is 1.
		assertEquals(1, last.getAttribute("totalCount"));
		assertTrue(lists((List) model("mainEventGuest", null, "newestEventList"), seq));
		assertTrue(lists((List) model("selectGuestEventList", null, "eventList", "SRCH_WORD", title), seq));
		assertEquals(title, ((EventVO) model("detailEventByGuest", null, "explEvent", "EVENT_SEQ", seq)).getTITLE_KOR());
		assertTrue(lists((List) model("eventPortlet", student, "eventPortletList"), seq));
		// the main pages show the 5 newest by default
		for (int i = 0; i < 5; i++) {
			postedEvent(title + " " + i);
		}
		assertEquals(5, ((List) model("selectMainEventList", student, "newestEventList")).size());
		// SRCH_WORD matches the first event plus the five "title i" ones, six in all; page 2
		// holding exactly 1 means five rows per page.
		assertEquals(1, ((List) model("selectEventList", student, "eventList", "SRCH_WORD", title, "PAGE_NUM", "2")).size());
		assertEquals(5, ((List) model("mainEventGuest", null, "newestEventList")).size());
	}

	@Test
	public void aSecondApplicationIsRefusedAndACancelRemovesTheScheduleRow() throws Exception {
		String seq = postedEvent("apply " + System.nanoTime());
		MockHttpSession prof = signIn("prof1");
		assertEquals(msg("ev.hnevent.msg.event.succApply"), post("insertParticipation", prof, "EVENT_SEQ", seq));
		assertEquals(msg("ev.hnevent.msg.event.alreadyApply"), post("insertParticipation", prof, "EVENT_SEQ", seq));
		// Counts schedule rows tagged "EVENT" plus seq that start at today's event time.
		String schedule = "SELECT COUNT(*) FROM EVENT_SCHEDULE WHERE PRINCIPAL_ID = 13 AND TAGS = ? AND START_TIME = STR_TO_DATE(?, '%Y%m%d%H:%i')";
		// One row after applying; the refused second application adds none.
		assertEquals(1, jdbc.queryForInt(schedule, "EVENT" + seq, today() + "10:00"));
		assertTrue(lists((List) model("myEventList", prof, "myEvJoinList"), seq));
		assertEquals(1, ((List) model("detailEvent", prof, "applyList", "EVENT_SEQ", seq)).size());
		// The applicant did not write the event, so the detail marks it "no".
		assertEquals("no", last.getAttribute("myEventUserFlag"));

		assertTrue(post("insertComment", prof, "EVENT_SEQ", seq, "CONTENTS", "좋아요").contains("\"errorMsg\":\"NoError\""));
		String reply = jdbc.queryForObject("SELECT MAX(REPLY_SEQ) FROM EVENT_REPLY WHERE EVENT_SEQ = ?", String.class, seq);
		// student1 did not write the comment, so the delete is refused and the row stays until its
		// writer deletes it.
		assertEquals(msg("ev.hnevent.msg.event.deleteError"), post("deleteCommentEvent", signIn("student1"), "REPLY_SEQ", reply));
		assertEquals(msg("ev.hnevent.msg.event.deleteReply"), post("deleteCommentEvent", prof, "REPLY_SEQ", reply));
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM EVENT_REPLY WHERE EVENT_SEQ = ?", seq));

		// Cancelling removes both the schedule row and the EVENT_PEOPLE row.
		assertEquals(msg("ev.hnevent.msg.event.cancelApply"), post("updateParticipation", prof, "EVENT_SEQ", seq));
		assertEquals(0, jdbc.queryForInt(schedule, "EVENT" + seq, today() + "10:00"));
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM EVENT_PEOPLE WHERE EVENT_SEQ = ?", seq));
	}

	@Test
	public void onlyTheWriterDeletesTheEvent() throws Exception {
		String seq = postedEvent("delete " + System.nanoTime());
		MockHttpSession student = signIn("student1");
		// The writer sees "yes", and the detail lists the one attachment from the write.
		assertEquals("yes", model("detailEvent", student, "myEventUserFlag", "EVENT_SEQ", seq));
		assertEquals(1, ((List) last.getAttribute("attachFileList")).size());
		// A non-writer's delete leaves STATE at 0, where postedEvent's admin save put it.
		post("deleteEvent", signIn("prof1"), "EVENT_SEQ", seq);
		assertEquals("0", jdbc.queryForObject("SELECT STATE FROM EVENT WHERE EVENT_SEQ = ?", String.class, seq));
		assertEquals("NoError", post("deleteEvent", student, "EVENT_SEQ", seq));
		// After the writer's delete the guest detail exposes no explEvent.
		assertNull(model("detailEventByGuest", null, "explEvent", "EVENT_SEQ", seq));
	}

	@Test
	public void theFormAndHelperPagesRender() throws Exception {
		MockHttpSession student = signIn("student1");
		// The write form offers 24 hour codes and prefills the signed-in user as writer.
		assertEquals(24, ((List) model("insertEventByUser", student, "hourCodeList", "mngMode", "WRITE")).size());
		assertEquals("student1", ((EventVO) last.getAttribute("eventVO")).getREG_USER_ID());
		assertEquals("student1", ((Map) last.getAttribute("paramMap")).get("REG_USER_ID"));
		assertEquals(3, ((List) model("selectGroupList", student, "targetGroupList")).size());
		assertTrue(get("searchPlace", student, "SRCH_PLACE", "Main").getContentAsString().contains("\"BUILDING_ENG\":\"Main Hall\""));
		assertEquals("37.5", ((Map) model("detailGoogleMapEvent", student, "GPS", "lat", "37.5")).get("lat"));
		// Both calendar handlers forward to the same view; the page name is the assertion message,
		// so a failure names the page.
		for (String page : new String[] {"placePopUp", "selectEventCalendar", "selectEventCalendar1", "recommeMailEvent"}) {
			assertEquals(page, "/WEB-INF/jsp//event/skin/default/" + (page.startsWith("selectEventCal") ? "selectEventCalendar" : page) + ".jsp",
				get(page, student).getForwardedUrl());
		}
		// postedEvent runs first, as the argument, so the event exists before the request.
		assertNotNull(model("selectGoogleAddEvent", student, "eventVO", "EVENT_SEQ", postedEvent("add " + System.nanoTime())));
	}

	/**
	 * Returns the body text, since these handlers answer with messages or JSON.
	 */
	static String post(String handler, MockHttpSession session, String... params) throws Exception {
		MockHttpServletRequest r = request("POST", U + handler + ".hanc", session, params);
		return send(r).getContentAsString();
	}
}
