/*
 * Drives the admin calendar handlers end to end through the started web app as the signed-in
 * admin. It checks both the model each page is given and the rows left in the database. call sends
 * one POST to a handler and keeps the request in last, so model reads the attributes of that page
 * only. Every model check therefore has to come after its own call and before the next one.
 * newPublic, users and ids build on call and model, and count reads the tables through
 * JdbcTemplate.
 */
package com.nortedor.enhancer.admin.calendar.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.admin.calendar.form.CalendarForm;
import com.nortedor.enhancer.calendar.exception.CalendarException;
import com.nortedor.enhancer.calendar.service.CalendarUserVO;
import com.nortedor.enhancer.util.PageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class CalendarMngControllerTest extends WebAppTestSupport {

	/**
	 * Signed in once in start and shared by every test.
	 */
	private static MockHttpSession admin;

	/**
	 * Reads the tables directly over the app's dataSource bean, to see what a handler left behind.
	 */
	private static JdbcTemplate jdbc;

	/** The last request sent: its attributes are the model of the page shown. */
	private static MockHttpServletRequest last;

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
		admin = signIn("admin");
		jdbc = new JdbcTemplate((DataSource) rootContext.getBean("dataSource"));
	}

	private static MockHttpServletResponse call(MockHttpSession session, String handler, String... params) throws Exception {
		// Every handler sits under /hancer/calendar/calmng/ with the .hanc suffix, e.g. publicList
		// gives /hancer/calendar/calmng/publicList.hanc.
		last = request("POST", "/hancer/calendar/calmng/" + handler + ".hanc", session, params);
		return send(last);
	}

	private static Object model(String name) {
		return last.getAttribute(name);
	}

	private static String newPublic(String name, String... more) throws Exception {
		// The name, domain 1 and isUse 1 come first; extra pairs such as fgColor and bgColor
		// follow as further parameters.
		List<String> params = new ArrayList<String>(Arrays.asList("name", name, "domainId", "1", "isUse", "1"));
		params.addAll(Arrays.asList(more));
		call(admin, "publicInsert", params.toArray(new String[0]));
		// The new ID is read from the calendar the insert page shows, so this relies on
		// publicInsert putting the new calendar into the model.
		return String.valueOf(((CalendarVO) model("calendar")).getCalendarId());
	}

	/** The users of the calendar, as "id:permissions". */
	private static List<String> users(String calendarId, String isUserPublic) throws Exception {
		call(admin, "userList", "calendarId", calendarId, "isUserPublic", isUserPublic);
		List<String> users = new ArrayList<String>();
		for (Object user : (List) model("userList")) {
			users.add(((CalendarUserVO) user).getUserId() + ":" + ((CalendarUserVO) user).getPermissions());
		}
		return users;
	}

	private static int count(String table, String calendarIds) {
		// calendarIds goes into the IN clause as written, e.g. "12,13" counts the rows of both
		// calendars.
		return jdbc.queryForInt("SELECT COUNT(*) FROM " + table + " WHERE CALENDAR_ID IN (" + calendarIds + ")");
	}

	@Test
	public void thePagesRefuseARequestWithNobodySignedIn() throws Exception {
		String[][] pages = {{"calmng", "/super/calmng/calmng.jsp"}, {"publicCalendar", "/super/calmng/public/calmng.jsp"}, {"userCalendar", "/super/calmng/user/calmng.jsp"}};
		for (String[] page : pages) {
			assertTrue(call(admin, page[0]).getForwardedUrl().endsWith(page[1]));
			try {
				// With no session the handler throws, and the CalendarException arrives as the
				// cause of what send throws.
				call(null, page[0]);
				fail(page[0] + " answered nobody");
			} catch (Exception e) {
				assertTrue(e.getCause() instanceof CalendarException);
			}
		}
	}

	@Test
	public void publicCalendarsAreMadeWithTheirColoursOrTheTemplatesListedUpdatedAndDeletedWithTheirLanguagesAndUsers() throws Exception {
		// The nanoTime tag is also the search value below, so the list counts only the six
		// calendars made here.
		String tag = "p" + System.nanoTime();
		String coloured = newPublic(tag + "a", "fgColor", "#000000", "bgColor", "#FFCC00");
		String plain = newPublic(tag + "b");
		// model("calendar") now holds plain, which was made without colours, so it shows the
		// defaults #FFFFFF and #3A87AD.
		assertEquals("#FFFFFF #3A87AD", ((CalendarVO) model("calendar")).getFgColor() + " " + ((CalendarVO) model("calendar")).getBgColor());
		for (int i = 0; i < 4; i++) {
			newPublic(tag + "c" + i);
		}
		// With 6 matches and 5 per page, page 2 starts at offset (2 - 1) * 5 = 5 and holds only
		// the sixth row. That row is the first calendar made, so the list is expected newest
		// first.
		call(admin, "publicList", "searchValue", tag, "listCount", "5", "currentPage", "2");
		assertEquals(6, ((PageUtil) model("page")).getTotal());
		assertEquals(1, ((List) model("calendarList")).size());
		assertEquals(tag + "a", ((CalendarVO) ((List) model("calendarList")).get(0)).getName());

		call(admin, "publicUpdate", "calendarId", coloured, "name", "renamed", "fgColor", "#111111", "bgColor", "#222222", "domainId", "0", "isUse", "1");
		call(admin, "publicDetail", "calendarId", coloured);
		assertEquals("renamed #111111", ((CalendarVO) model("calendar")).getName() + " " + ((CalendarVO) model("calendar")).getFgColor());

		call(admin, "userInsert", "calendarId", plain, "userIds", "student1", "permissions", "R");
		call(admin, "langInsert", "calendarId", coloured, "langKnd", "en", "name", "Renamed");
		// Deleting both calendars must also remove their language and user rows, so the three
		// counts sum to 0.
		call(admin, "publicDelete", "calendarIds", coloured + "," + plain);
		assertEquals(0, count("CALENDAR", coloured + "," + plain) + count("CALENDAR_LANG", coloured + "," + plain) + count("CALENDAR_USER", coloured + "," + plain));
	}

	@Test
	public void aLanguageIsAddedOnceUpdatedAndDeleted() throws Exception {
		String id = newPublic("언어");
		call(admin, "langInsert", "calendarId", id, "langKnd", "en", "name", "Language");
		call(admin, "langInsert", "calendarId", id, "langKnd", "en", "name", "Again");
		// The second en insert is refused with the duplicate message. That leaves two languages:
		// en, and one more that the "en,ko" delete below also removes.
		assertEquals("eb.error.duplicated", ((CalendarForm) model("form")).getMessage());
		assertEquals(2, ((List) model("langList")).size());

		call(admin, "langUpdate", "calendarId", id, "langKnd", "en", "name", "Languages");
		assertEquals("Languages", ((CalendarLangVO) model("lang")).getName());
		// The delete page carries langList, so its size is read straight after langDelete.
		call(admin, "langDelete", "calendarId", id, "langKnds", "en,ko");
		assertEquals(0, ((List) model("langList")).size());
	}

	@Test
	public void usersAreAddedSkippingThoseThereChangedAndDeletedOnPublicAndUserPublicCalendars() throws Exception {
		String id = newPublic("사용자");
		call(admin, "userInsert", "calendarId", id, "userIds", "student1,prof1", "permissions", "R");
		// prof1 is already there and keeps R; only jsmith is added, with CRU.
		call(admin, "userInsert", "calendarId", id, "userIds", "prof1,jsmith", "permissions", "CRU");
		// The order of the list is part of the check: jsmith, prof1, student1.
		assertEquals("[jsmith:CRU, prof1:R, student1:R]", users(id, null).toString());

		call(admin, "userUpdate", "calendarId", id, "userId", "prof1", "permissions", "CRUD");
		assertEquals("CRUD", ((CalendarUserVO) model("calendarUser")).getPermissions());
		call(admin, "userDelete", "calendarId", id, "userIds", "student1,jsmith");
		assertEquals("[prof1:CRUD]", users(id, null).toString());

		// The users an admin gives a user-public calendar are apart from its owner's joint users.
		call(admin, "userInsert", "calendarId", id, "isUserPublic", "Y", "userIds", "jsmith", "permissions", "R");
		assertEquals("[jsmith:R]", users(id, "Y").toString());
		// In user-public mode the delete takes a single userId, not userIds.
		call(admin, "userDelete", "calendarId", id, "isUserPublic", "Y", "userId", "jsmith");
		assertEquals("[]", users(id, "Y").toString());
		assertEquals("[prof1:CRUD]", users(id, null).toString());
	}

	@Test
	public void groupsAreAddedChangedAndDeleted() throws Exception {
		String id = newPublic("그룹");
		call(admin, "groupInsert", "calendarId", id, "groupId", "GRP_STU", "permissions", "R");
		call(admin, "groupInsert", "calendarId", id, "groupId", "GRP_PRO", "permissions", "R");
		call(admin, "groupUpdate", "calendarId", id, "groupId", "GRP_PRO", "permissions", "CRU");
		assertEquals("교수 CRU", ((CalendarGroupVO) model("calendarGroup")).getGroupName() + " " + ((CalendarGroupVO) model("calendarGroup")).getPermissions());
		call(admin, "groupList", "calendarId", id);
		assertEquals(2, ((List) model("groupList")).size());
		call(admin, "groupDelete", "calendarId", id, "groupIds", "GRP_STU,GRP_PRO");
		assertEquals(0, ((List) model("groupList")).size());
	}

	@Test
	public void aUsersCalendarIsMadeUserPublicListedUpdatedAndWithdrawn() throws Exception {
		// student1 opens the calendar, which makes the default calendar on the first visit.
		send(request("POST", "/hancer/calendar/calendar/home.hanc", signIn("student1")));
		// MIN picks student1's first private calendar, the one the visit above made.
		String id = String.valueOf(jdbc.queryForLong("SELECT MIN(CALENDAR_ID) FROM CALENDAR WHERE OWNER_ID = 'student1' AND IS_PUBLIC = 'N'"));
		// listCount 100 keeps the calendar on the first page of the list.
		call(admin, "userCalendarList", "listCount", "100");
		assertTrue(ids("calendarList").contains(id));
		call(admin, "userPublicInsert", "calendarId", id, "listCount", "100");
		assertTrue(ids("calendarList").contains(id));

		call(admin, "userPublicUpdate", "calendarId", id, "bgColor", "#AA0000", "isUse", "1", "name", "공개됨");
		// No domainId is sent, yet the updated calendar reads domain 1.
		assertEquals("#AA0000 1", ((CalendarVO) model("calendar")).getBgColor() + " " + ((CalendarVO) model("calendar")).getDomainId());
		call(admin, "userPublicDelete", "calendarId", id, "listCount", "100");
		assertTrue(!ids("calendarList").contains(id));
		// NULLIF turns 'N' into null, so the check passes whether withdrawing leaves
		// IS_USER_PUBLIC null or 'N'.
		assertNull(jdbc.queryForObject("SELECT NULLIF(IS_USER_PUBLIC, 'N') FROM CALENDAR WHERE CALENDAR_ID = ?", String.class, id));
	}

	/**
	 * The IDs come back as strings, to compare with those that newPublic and the query above
	 * return.
	 */
	private static List<String> ids(String name) {
		List<String> ids = new ArrayList<String>();
		for (Object calendar : (List) model(name)) {
			ids.add(String.valueOf(((CalendarVO) calendar).getCalendarId()));
		}
		return ids;
	}
}
