/*
 * Serves the administrator's calendar screens: each action fills the form through init, calls
 * calendarManager and renders through view with one named result and an optional page. Write
 * actions never render themselves. Inserts, updates and deletes delegate to the matching list or
 * detail action, which runs init again on the same form and reloads the data, so the screen shows
 * the state after the change. Lists get a PageUtil built from the form's current page and list
 * count; details pass none.
 */
package com.nortedor.enhancer.admin.calendar.control;

import com.nortedor.enboard.exception.BaseException;
import com.nortedor.enhancer.admin.calendar.form.CalendarForm;
import com.nortedor.enhancer.util.PageUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * 달력 관리: 공개 달력과 개인 공개 달력, 그 다국어 이름, 사용자, 그룹. 쓰기 작업은 바뀐 목록이나
 * 상세 화면으로 답한다. 이름의 언어(langKnd)를 주지 않으면 관리자의 언어를 쓴다.
 */
public class CalendarMngController extends CalendarBaseController {

	// -- 공개 달력 --------------------------------------------------
	public ModelAndView publicList(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		// init must run first, because the manager calls below read the langKnd it puts on the
		// form.
		init(request, response, form);
		PageUtil page = page(form);
		// The same PageUtil object passed to the manager goes into the model under page, next to
		// the list under calendarList.
		return view(form, "/super/calmng/public/list", "calendarList", calendarManager.getPublicCalendarList(form, page), page);
	}

	public ModelAndView publicDetail(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		return view(form, "/super/calmng/public/detail", "calendar", calendarManager.getCalendar(form), null);
	}

	public ModelAndView publicInsert(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		// insertCalendar returns the new id as a long; storing it on the form as text lets
		// publicDetail load the calendar just created.
		form.setCalendarId(Long.toString(calendarManager.insertCalendar(form)));
		// publicDetail runs init again; init only fills langKnd when it is null, so the second run
		// keeps the language already chosen.
		return publicDetail(request, response, form);
	}

	public ModelAndView publicUpdate(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.updateCalendar(form);
		return publicDetail(request, response, form);
	}

	/** calendarId 하나 또는 calendarIds(쉼표 목록)를 이름, 사용자, 일정과 함께 지운다. */
	public ModelAndView publicDelete(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.deleteCalendar(form);
		// The list is rebuilt from the same form, so after a delete it opens on the same current
		// page and list count as before.
		return publicList(request, response, form);
	}

	// -- 다국어 이름 --------------------------------------------------
	public ModelAndView langList(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		PageUtil page = page(form);
		return view(form, "/super/calmng/lang/list", "langList", calendarManager.getCalendarLangList(form, page), page);
	}

	public ModelAndView langDetail(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		return view(form, "/super/calmng/lang/detail", "lang", calendarManager.getCalendarLang(form), null);
	}

	/** 이미 있는 언어는 넣지 않고 목록에 message로 알린다. */
	public ModelAndView langInsert(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		// Only BaseException is turned into a message; any other exception leaves the action
		// without rendering the list.
		try {
			calendarManager.insertCalendarLang(form);
		} catch (BaseException e) {
			// The message travels on the form, which generateViewPattern receives along with the
			// model.
			form.setMessage(e.getMessage());
		}
		return langList(request, response, form);
	}

	public ModelAndView langUpdate(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		// An update returns to the detail of the same language, so the saved values are read back
		// from storage.
		calendarManager.updateCalendarLang(form);
		return langDetail(request, response, form);
	}

	/** langKnd 하나 또는 langKnds(쉼표 목록). */
	public ModelAndView langDelete(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.deleteCalendarLang(form);
		return langList(request, response, form);
	}

	// -- 사용자 (isUserPublic=Y 이면 개인 공개 달력의 사용자) --------------------------------
	public ModelAndView userList(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		PageUtil page = page(form);
		return view(form, "/super/calmng/users/list", "userList", calendarManager.getCalendarUserList(form, page), page);
	}

	public ModelAndView userDetail(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		return view(form, "/super/calmng/users/detail", "calendarUser", calendarManager.getCalendarUser(form), null);
	}

	/** userIds(쉼표 목록)의 사용자를 permissions로 넣는다. 이미 있는 사용자는 건너뛴다. */
	public ModelAndView userInsert(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.insertCalendarUser(form);
		// After the insert the user list is rebuilt with the same form and its paging.
		return userList(request, response, form);
	}

	public ModelAndView userUpdate(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.updateCalendarUser(form);
		return userDetail(request, response, form);
	}

	public ModelAndView userDelete(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.deleteCalendarUser(form);
		return userList(request, response, form);
	}

	// -- 그룹 --------------------------------------------------
	public ModelAndView groupList(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		PageUtil page = page(form);
		return view(form, "/super/calmng/group/list", "groupList", calendarManager.getCalendarGroupList(form, page), page);
	}

	public ModelAndView groupDetail(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		return view(form, "/super/calmng/group/detail", "calendarGroup", calendarManager.getCalendarGroup(form), null);
	}

	public ModelAndView groupInsert(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.insertCalendarGroup(form);
		// As with users, the group list is reloaded with the same form after the insert.
		return groupList(request, response, form);
	}

	public ModelAndView groupUpdate(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.updateCalendarGroup(form);
		return groupDetail(request, response, form);
	}

	public ModelAndView groupDelete(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.deleteCalendarGroup(form);
		return groupList(request, response, form);
	}

	// -- 개인 공개 달력 --------------------------------------------------
	/** 사용자들의 달력(공개할 달력을 고르는 목록). */
	public ModelAndView userCalendarList(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		PageUtil page = page(form);
		// userCalendarList and userPublicList both put their result under calendarList but render
		// different pages: the first from getUserCalendarList, the second from
		// getUserPublicCalendarList.
		return view(form, "/super/calmng/user/calendars", "calendarList", calendarManager.getUserCalendarList(form, page), page);
	}

	public ModelAndView userPublicList(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		PageUtil page = page(form);
		return view(form, "/super/calmng/user/list", "calendarList", calendarManager.getUserPublicCalendarList(form, page), page);
	}

	public ModelAndView userPublicDetail(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		return view(form, "/super/calmng/user/detail", "calendar", calendarManager.getUserCalendar(form), null);
	}

	public ModelAndView userPublicInsert(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.insertUserCalendar(form);
		return userPublicList(request, response, form);
	}

	public ModelAndView userPublicUpdate(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.updateUserCalendar(form);
		return userPublicDetail(request, response, form);
	}

	public ModelAndView userPublicDelete(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		init(request, response, form);
		calendarManager.deleteUserCalendar(form);
		return userPublicList(request, response, form);
	}

	/**
	 * initData from the base class runs first. After it, langKnd falls back to the request
	 * attribute langKnd only when the form has none. An empty string is not null, so a blank
	 * langKnd from the request is kept and the fallback is skipped.
	 */
	private void init(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		initData(request, response, form);
		if (form.getLangKnd() == null) {
			form.setLangKnd((String) request.getAttribute("langKnd"));
		}
	}

	/**
	 * A new PageUtil for each request, copying only the form's current page and list count.
	 */
	private PageUtil page(CalendarForm form) {
		PageUtil page = new PageUtil();
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
		return page;
	}

	/**
	 * Builds a raw map holding the single named result and page. Detail actions pass null, so page
	 * is present but null. Example: publicList gives a map with calendarList and page, rendered at
	 * /super/calmng/public/list.
	 */
	private ModelAndView view(CalendarForm form, String target, String name, Object value, PageUtil page) {
		Map model = new HashMap();
		model.put(name, value);
		model.put("page", page);
		return generateViewPattern(form, target, model);
	}
}
