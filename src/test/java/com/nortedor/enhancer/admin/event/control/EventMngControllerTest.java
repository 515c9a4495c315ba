/*
 * Drives the admin event-management handlers through the web app with mock requests, starting from
 * an event posted by EventUserControllerTest's helper. Results are checked in two places: in the
 * model the handler left on the last request, and in database rows read through JdbcTemplate.
 * Every call goes through send, which overwrites the shared static last, so each assertion on
 * attributes must follow the call it checks. One test searches, opens, lists and deletes the
 * event, expecting STATE "9" afterwards; the other saves and then deletes a category through the
 * one insertCate handler, switched by its mode parameter.
 */
package com.nortedor.enhancer.admin.event.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.admin.event.model.EventMngVO;
import com.nortedor.enhancer.event.web.EventUserControllerTest;
import com.nortedor.enview.multiresource.EnviewMultiResourceManager;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class EventMngControllerTest extends WebAppTestSupport {

	/**
	 * Reads tables directly, so the tests can confirm what the handlers wrote rather than trusting
	 * their reply text.
	 */
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void start() throws Exception {
		// Runs EventUserControllerTest's class setup first, so that class's postedEvent helper can
		// be used here; the dataSource bean is looked up from rootContext after that.
		EventUserControllerTest.start();
		jdbc = new JdbcTemplate((DataSource) rootContext.getBean("dataSource"));
	}

	/**
	 * Request of the most recent send; handlers put their model on its attributes, and the next
	 * send replaces it.
	 */
	private static MockHttpServletRequest last;

	/**
	 * Maps a handler name to /hancer/event/<handler>.hanc; for example send("GET", "eventRSS",
	 * admin) requests /hancer/event/eventRSS.hanc, with params given as name, value pairs.
	 */
	private static MockHttpServletResponse send(String method, String handler, MockHttpSession session, String... params) throws Exception {
		last = request(method, "/hancer/event/" + handler + ".hanc", session, params);
		return send(last);
	}

	/**
	 * Takes the expected text from the "ko" bundle, so assertions compare with exactly what the
	 * handler answers in that language.
	 */
	private static String msg(String key) {
		return EnviewMultiResourceManager.getInstance().getBundle("ko").getString(key);
	}

	@Test
	public void theApprovalListShowsAndDeletesEvents() throws Exception {
		// nanoTime makes the title unique, so searching for it below matches this run's event
		// alone and totalCount is 1.
		String title = "approve " + System.nanoTime();
		String seq = EventUserControllerTest.postedEvent(title);
		MockHttpSession admin = signIn("admin");
		// Without parameters the call is checked only for the JSP it forwards to.
		assertEquals("/WEB-INF/jsp/super/eventmng/selectConfirmEvent.jsp", send("GET", "selectConfirmEvent", admin).getForwardedUrl());
		// The date range 20000101 to 29991231 covers any registration date, so only SRCH_WORD
		// narrows the result, and one page of 5 is enough to hold it.
		send("GET", "selectConfirmEvent", admin, "REG_FROM", "20000101", "REG_TO", "29991231", "PAGE_NUM", "1", "PAGE_SIZE", "5", "SRCH_WORD", title);
		List rows = (List) last.getAttribute("approveList");
		// The literal 1 is boxed to Integer for assertEquals(Object, Object), so this passes only
		// if the handler stores the count as an Integer.
		assertEquals(1, last.getAttribute("totalCount"));
		assertEquals(seq, ((EventMngVO) rows.get(0)).getEVENT_SEQ());
		assertEquals("Y", last.getAttribute("adminRole"));

		// MODIFY mode with an EVENT_SEQ loads the existing event; the one attached file is
		// expected to come from the event that postedEvent created.
		send("GET", "insertEventMng", admin, "mngMode", "MODIFY", "EVENT_SEQ", seq);
		assertEquals(title, ((EventMngVO) last.getAttribute("eventMngVO")).getTITLE_KOR());
		assertEquals(1, ((List) last.getAttribute("attachFileList")).size());
		send("GET", "eventRSS", admin);
		boolean listed = false;
		// The loop ORs every row's match into listed, so the result is true when any row carries
		// seq, wherever it sits in the list.
		for (Object row : (List) last.getAttribute("eventList")) {
			listed |= seq.equals(((EventMngVO) row).getEVENT_SEQ());
		}
		assertTrue(listed);
		// This handler answers with a JSON body instead of a view, so the check is on the response
		// text.
		assertTrue(send("GET", "selectMainEventCnt", admin).getContentAsString().contains("\"msg\":\"NoError\""));

		// The handler takes the rows to delete as a JSON array inside the "data" parameter and
		// replies with the localized message.
		assertEquals(msg("ev.hnevent.msg.event.deletedEvent"),
			send("POST", "deleteConfirmEvent", admin, "data", "{\"data\":[{\"EVENT_SEQ\":\"" + seq + "\"}]}").getContentAsString());
		// Deleting leaves the row in place with STATE "9", which is why it can still be queried
		// here.
		assertEquals("9", jdbc.queryForObject("SELECT STATE FROM EVENT WHERE EVENT_SEQ = ?", String.class, seq));
	}

	@Test
	public void categoriesAreAddedAndDeleted() throws Exception {
		String name = "cate " + System.nanoTime();
		MockHttpSession admin = signIn("admin");
		// Mode "save" adds each JSON row as a category in DOMAIN_ID 1, with the unique name used
		// for both languages.
		MockHttpServletResponse saved = send("POST", "insertCate", admin, "mode", "save",
			"data", "{\"data\":[{\"DOMAIN_ID\":\"1\",\"CATEGORY_NM_KOR\":\"" + name + "\",\"CATEGORY_NM_ENG\":\"" + name + "\"}]}");
		assertEquals(msg("ev.hnevent.msg.event.updateCategory"), saved.getContentAsString());
		// MAX picks a single CATEGORY_SEQ even if other rows ever carried the same name.
		String seq = jdbc.queryForObject("SELECT MAX(CATEGORY_SEQ) FROM EVENT_CATEGORY WHERE CATEGORY_NM_KOR = ?", String.class, name);
		send("GET", "selectCateList", admin);
		boolean listed = false;
		// In this list each row is a Map keyed by column name, not a VO.
		for (Object row : (List) last.getAttribute("categoryList")) {
			listed |= name.equals(((Map) row).get("CATEGORY_NM_KOR"));
		}
		assertTrue(listed);
		// The same insertCate handler in mode "del" removes rows by CATEGORY_SEQ; unlike event
		// deletion the row is gone, so the count below is 0.
		assertEquals(msg("ev.hnevent.msg.event.deleteCategory"),
			send("POST", "insertCate", admin, "mode", "del", "data", "{\"data\":[{\"CATEGORY_SEQ\":\"" + seq + "\"}]}").getContentAsString());
		assertEquals(0, jdbc.queryForInt("SELECT COUNT(*) FROM EVENT_CATEGORY WHERE CATEGORY_SEQ = ?", seq));
	}
}
