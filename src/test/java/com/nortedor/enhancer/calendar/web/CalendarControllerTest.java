/*
 * Runs the calendar handlers end to end, with student1 as owner and prof1 as shared user. It
 * covers default calendars, sharing and permissions, schedules, repeat rules and iCalendar export
 * and import. Every call posts a request and keeps it in last, so a test reads the model of the
 * page it just opened. newCalendar and newSchedule post their form fields as parallel lists and
 * read the new id from the redirect URL. month lists a calendar's schedules from day 1 to day 28
 * of a month, and shown turns them into strings for comparison. Class setup opens home once as
 * student1 so that student's default calendar exists.
 */
package com.nortedor.enhancer.calendar.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.calendar.service.CalendarUserVO;
import com.nortedor.enhancer.calendar.service.CalendarVO;
import com.nortedor.enhancer.calendar.service.ScheduleVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;

public class CalendarControllerTest extends WebAppTestSupport {

	private static final String URL = "/hancer/calendar/calendar/";

	/**
	 * Sessions signed in once and shared by every test.
	 */
	private static MockHttpSession student, prof;

	private static JdbcTemplate jdbc;

	/** The last request sent: its attributes are the model of the page shown. */
	private static MockHttpServletRequest last;

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
		student = signIn("student1");
		prof = signIn("prof1");
		jdbc = new JdbcTemplate((DataSource) rootContext.getBean("dataSource"));
		// As a user would, student1 opens the calendar first: that makes the default calendar.
		call(student, "home");
	}

	/**
	 * Every handler is called with POST, whatever it does.
	 */
	private static MockHttpServletResponse call(MockHttpSession session, String handler, String... params) throws Exception {
		last = request("POST", URL + handler + ".hanc", session, params);
		return send(last);
	}

	/** The id a write handler redirects to. */
	private static String id(MockHttpServletResponse response) {
		String url = response.getRedirectedUrl();
		return url.substring(url.lastIndexOf('=') + 1);
	}

	private static String newCalendar(String name, String... share) throws Exception {
		// langKndList, nameList and commentsList are matched by position, so the calendar gets a
		// ko name and an en name "name (en)"; this is why detailCalendar later shows two language
		// rows.
		List<String> params = new ArrayList<String>(Arrays.asList("langKndList", "ko", "nameList", name, "commentsList", "",
			"langKndList", "en", "nameList", name + " (en)", "commentsList", ""));
		// Share fields follow the names, for example calendarUserId prof1 with calPermissions CRU.
		params.addAll(Arrays.asList(share));
		return id(call(student, "insertCalendar", params.toArray(new String[0])));
	}

	private static String newSchedule(String calendarId, String start, String end, String name, String... more) throws Exception {
		// Defaults: the owner adds it, place and comments are empty, and permissions is R. Extra
		// fields in more, such as allday, freq, byday or until, are appended after these.
		List<String> params = new ArrayList<String>(Arrays.asList("calendarId", calendarId, "isOwner", "Y", "start", start, "end", end,
			"langKndList", "ko", "nameList", name, "placeList", "", "commentsList", "", "permissions", "R"));
		params.addAll(Arrays.asList(more));
		return id(call(student, "insertSchedule", params.toArray(new String[0])));
	}

	/** The calendar of that id in the home page's list, or null. */
	private static CalendarVO listed(MockHttpSession session, String calendarId) throws Exception {
		call(session, "home");
		for (Object calendar : (List) last.getAttribute("calendarList")) {
			if (calendarId.equals(String.valueOf(((CalendarVO) calendar).getCalendarId()))) {
				return (CalendarVO) calendar;
			}
		}
		return null;
	}

	/** The schedules a page shows, as "start~end name" ("start/end" for all-day ones) in list order. */
	private static List<String> shown() {
		List<String> shown = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		for (Object schedule : (List) last.getAttribute("scheduleList")) {
			ScheduleVO s = (ScheduleVO) schedule;
			shown.add(format.format(s.getStart()) + (s.getAllday() ? "/" : "~") + format.format(s.getEnd()) + " " + s.getName());
		}
		return shown;
	}

	private static List<String> month(String calendarId, String month) throws Exception {
		// Lists days 1 to 28 of the month, a range every month has; "2030-04" gives 2030-04-01 to
		// 2030-04-28.
		call(student, "listSchedule", "calendarId", calendarId, "isOwner", "Y", "start", month + "-01", "end", month + "-28");
		return shown();
	}

	@Test
	public void theFirstVisitMakesOneDefaultCalendar() throws Exception {
		// Removes prof1's private calendars so that the next visit starts with none; two visits in
		// a row must then leave exactly one calendar, the default.
		jdbc.update("DELETE FROM CALENDAR WHERE OWNER_ID = 'prof1' AND IS_PUBLIC = 'N'");
		call(prof, "home");
		call(prof, "home");
		assertEquals("Y", ((CalendarVO) last.getAttribute("defaultCalendar")).getIsDefault());
		assertEquals(1, jdbc.queryForInt("SELECT COUNT(*) FROM CALENDAR WHERE OWNER_ID = 'prof1' AND IS_PUBLIC = 'N'"));
	}

	@Test
	public void aSharedUserSeesTheCalendarWithThePermissionsGivenUntilItGoes() throws Exception {
		// The permissions given at creation are the ones prof1 sees in his own list.
		String id = newCalendar("공유", "calendarUserId", "prof1", "calPermissions", "CRU");
		assertEquals("CRU", listed(prof, id).getPermissions());

		// The update sends the share again, now with R, which lowers prof1's permissions; fgColor
		// and the ko name change at the same time.
		call(student, "updateCalendar", "calendarId", id, "fgColor", "#111111", "langKndList", "ko", "nameList", "새 이름", "commentsList", "",
			"calendarUserId", "prof1", "calPermissions", "R");
		call(student, "detailCalendar", "calendarId", id, "isOwner", "Y");
		assertEquals("새 이름 #111111", ((CalendarVO) last.getAttribute("calendar")).getName() + " " + ((CalendarVO) last.getAttribute("calendar")).getFgColor());
		assertEquals(2, ((List) last.getAttribute("langList")).size());
		assertEquals("R", ((CalendarUserVO) ((List) last.getAttribute("userList")).get(0)).getPermissions());
		assertEquals("R", listed(prof, id).getPermissions());

		// A background colour set by the shared user (isOwner N) changes only his own view; the
		// owner's calendar keeps #3A87AD.
		call(prof, "changeBgColor", "calendarId", id, "isOwner", "N", "bgColor", "#00FF00");
		assertEquals("#00FF00", listed(prof, id).getBgColor());
		assertEquals("#3A87AD", listed(student, id).getBgColor());

		// The search term is expected to match prof1 as the first result.
		call(student, "searchUser", "searchUser", "교수");
		assertEquals("prof1", ((java.util.Map) ((List) last.getAttribute("userList")).get(0)).get("userId"));

		// The shared user drops the calendar from the list; the owner's schedules stay.
		newSchedule(id, "2030-01-02", "2030-01-02", "kept", "allday", "1");
		// Deleting with isOwner N removes only prof1's share; the calendar and its schedules stay
		// with the owner.
		call(prof, "deleteCalendar", "calendarId", id, "isOwner", "N");
		assertNull(listed(prof, id));
		// An all-day schedule with the same start and end date shows 00:00 on both sides.
		assertEquals(Arrays.asList("01-02 00:00/01-02 00:00 kept"), month(id, "2030-01"));

		call(student, "deleteCalendar", "calendarId", id, "isOwner", "Y");
		// The owner's delete must remove the calendar's language rows and its schedules; the sum
		// of both counts is 0.
		assertEquals(0, jdbc.queryForInt("SELECT (SELECT COUNT(*) FROM CALENDAR_LANG WHERE CALENDAR_ID = ?) + (SELECT COUNT(*) FROM SCHEDULE WHERE CALENDAR_ID = ?)", id, id));
	}

	@Test
	public void schedulesAreAddedListedChangedAndDeleted() throws Exception {
		String id = newCalendar("일정");
		// The scheduleUserId adds prof1 to the schedule, which is why its detail lists one user.
		String allday = newSchedule(id, "2030-03-10", "2030-03-11", "all day", "allday", "1", "scheduleUserId", "prof1");
		String timed = newSchedule(id, "2030-03-03 14:00", "2030-03-03 15:30", "timed");
		// The list runs in start order: the 03-03 timed schedule comes before the 03-10 all-day
		// one.
		assertEquals(Arrays.asList("03-03 14:00~03-03 15:30 timed", "03-10 00:00/03-11 00:00 all day"), month(id, "2030-03"));

		call(student, "detailSchedule", "scheduleId", allday, "isOwner", "Y");
		assertEquals("all day", ((ScheduleVO) last.getAttribute("schedule")).getName());
		assertEquals(1, ((List) last.getAttribute("userList")).size());

		call(student, "updateSchedule", "scheduleId", timed, "calendarId", id, "start", "2030-03-04 09:00", "end", "2030-03-04 10:00",
			"langKndList", "ko", "nameList", "moved", "placeList", "", "commentsList", "");
		call(student, "deleteSchedule", "scheduleId", allday, "calendarId", id);
		assertEquals(Arrays.asList("03-04 09:00~03-04 10:00 moved"), month(id, "2030-03"));

		// One day across the default calendar and this one.
		call(student, "home");
		String home = String.valueOf(((CalendarVO) last.getAttribute("defaultCalendar")).getCalendarId());
		// The calendarIds, isPublicList and isDefaultList values are matched by position, one
		// triple per calendar. The check uses contains because the default calendar may hold other
		// schedules on that day.
		call(student, "listDaySchedule", "isOwner", "Y", "calendarIds", home, "isPublicList", "N", "isDefaultList", "Y",
			"calendarIds", id, "isPublicList", "N", "isDefaultList", "N", "start", "2030-03-04", "end", "2030-03-04");
		assertTrue(shown().contains("03-04 09:00~03-04 10:00 moved"));
	}

	@Test
	public void aWeeklyScheduleWithUntilRepeatsOnItsDaysInThePeriod() throws Exception {
		String id = newCalendar("반복");
		// 2030-04-01 is a Monday, so MO,TH until 20300411 gives the 1st, 4th, 8th and 11th, with
		// the until date included. The expected order puts the Mondays before the Thursdays, as
		// the handler returns them.
		newSchedule(id, "2030-04-01 09:00", "2030-04-01 10:00", "class", "freq", "WEEKLY", "byday", "MO,TH", "until", "20300411");
		List<String> dates = new ArrayList<String>();
		for (String shown : month(id, "2030-04")) {
			// The first five characters are the MM-dd of the start.
			dates.add(shown.substring(0, 5));
		}
		assertEquals(Arrays.asList("04-01", "04-08", "04-04", "04-11"), dates);
	}

	@Test
	public void monthlyRepeatsKeepTheirWeekdayOrdinalAndAWeeklyOneWithoutDaysKeepsItsOwn() throws Exception {
		String id = newCalendar("매월");
		// 2030-01-08 is January's second Tuesday, so the February occurrence is 02-12. The -1FR
		// rule gives the last Friday: 01-25 in January and 02-22 in February, each running to noon
		// the next day.
		newSchedule(id, "2030-01-08 09:00", "2030-01-08 10:00", "second tuesday", "freq", "MONTHLY", "byday", "2TU");
		newSchedule(id, "2030-01-25 18:00", "2030-01-26 12:00", "last friday", "freq", "MONTHLY", "byday", "-1FR");
		// An empty byday keeps the start's own weekday: Wednesday 02-06, then 02-13, 02-20 and
		// 02-27.
		newSchedule(id, "2030-02-06 09:00", "2030-02-06 10:00", "wednesdays", "freq", "WEEKLY", "byday", "");
		List<String> shown = month(id, "2030-02");
		// Sorted because only the set of rows matters here, not the handler's order. The expected
		// rows also include the two January starts, which the handler returns for February.
		Collections.sort(shown);
		assertEquals(Arrays.asList("01-08 09:00~01-08 10:00 second tuesday", "01-25 18:00~01-26 12:00 last friday",
			"02-06 09:00~02-06 10:00 wednesdays", "02-12 09:00~02-12 10:00 second tuesday",
			"02-13 09:00~02-13 10:00 wednesdays", "02-20 09:00~02-20 10:00 wednesdays", "02-22 18:00~02-23 12:00 last friday",
			"02-27 09:00~02-27 10:00 wednesdays"), shown);
	}

	/**
	 * Builds the multipart upload by hand, using the same URI and servlet path the other handlers
	 * are reached by, and uploads the export's bytes as the "file" part. The result is checked by
	 * listing the target calendar, not by the response.
	 */
	private static void importInto(String calendarId, MockHttpServletResponse ics) throws Exception {
		MockMultipartHttpServletRequest upload = new MockMultipartHttpServletRequest();
		upload.setRequestURI(URL + "importICal.hanc");
		upload.setServletPath(URL + "importICal.hanc");
		upload.setSession(student);
		upload.addParameter("calendarId", calendarId);
		upload.addFile(new MockMultipartFile("file", "export.ics", "text/calendar", ics.getContentAsByteArray()));
		send(upload);
	}

	@Test
	public void aDailyRepeatExportedIsImportedBack() throws Exception {
		String from = newCalendar("매일");
		newSchedule(from, "2030-06-03 08:00", "2030-06-03 08:30", "daily", "freq", "DAILY");
		String to = newCalendar("매일 가져오기");
		// Exports June with isUsers Y and imports it into an empty calendar; both calendars must
		// then list the same days 1 to 28.
		importInto(to, call(student, "exportICal", "calendarId", from, "isUsers", "Y", "start", "2030-06-01", "end", "2030-06-30"));
		assertEquals(month(from, "2030-06"), month(to, "2030-06"));
	}

	@Test
	public void aTimeExportedInUtcIsImportedBackAtTheSameTimeOutsideUtc() throws Exception {
		// Switches the JVM default zone to Asia/Seoul, so that export and import run outside UTC.
		// The finally block restores the old zone so other tests keep theirs.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		try {
			String from = newCalendar("서울");
			newSchedule(from, "2030-07-08 14:00", "2030-07-08 16:30", "timed");
			String to = newCalendar("서울 가져오기");
			importInto(to, call(student, "exportICal", "calendarId", from, "isUsers", "Y", "start", "2030-07-01", "end", "2030-07-31"));
			// The imported schedule must keep 14:00 local time, not shift by the UTC offset.
			assertEquals(Arrays.asList("07-08 14:00~07-08 16:30 timed"), month(to, "2030-07"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void anExportImportedIntoAnotherCalendarGivesBackTheSameSchedules() throws Exception {
		String from = newCalendar("내보내기");
		newSchedule(from, "2030-05-06", "2030-05-07", "all day", "allday", "1");
		newSchedule(from, "2030-05-08 14:00", "2030-05-08 16:30", "timed");
		newSchedule(from, "2030-05-13 09:00", "2030-05-13 10:00", "weekly", "freq", "WEEKLY", "byday", "MO");
		MockHttpServletResponse ics = call(student, "exportICal", "calendarId", from, "isUsers", "Y", "start", "2030-05-01", "end", "2030-05-31");
		// The export is sent as an attachment whose file name ends in .ics.
		assertTrue(ics.getHeader("Content-Disposition").endsWith(".ics\";"));

		String to = newCalendar("가져오기");
		importInto(to, ics);
		assertEquals(month(from, "2030-05"), month(to, "2030-05"));
		// Five rows: the all-day schedule, the timed one and the Mondays 05-13, 05-20 and 05-27,
		// all within days 1 to 28.
		assertEquals(5, month(to, "2030-05").size());
	}
}
