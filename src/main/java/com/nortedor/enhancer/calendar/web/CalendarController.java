/*
 * Handles the signed-in user's calendar and schedule requests. Every action first calls fill,
 * which overwrites the form's user, owner, language and domain with the logged-in user's values,
 * then calls calendarService or scheduleService. Reads render a JSP through view, chosen by skin
 * and viewName. Writes answer with a redirect to the detail or home page, so a reload does not
 * repeat the write. exportICal writes the file to the response itself.
 */
package com.nortedor.enhancer.calendar.web;

import com.nortedor.enhancer.admin.model.AppConstants;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.calendar.service.ICSVO;
import com.nortedor.enview.code.EnviewCodeManager;
import com.nortedor.enview.codebase.Codebase;
import com.nortedor.enview.security.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * 사용자 달력: 달력, 일정, ICS 내보내기와 가져오기. 모든 작업은 로그인한 사용자, 언어, 도메인으로
 * 폼을 채운 뒤 서비스를 부른다.
 */
public class CalendarController extends BaseController {

	/** 달력 홈: 첫 방문이면 기본 달력을 만들고, 볼 수 있는 달력(공동, 공개, 개인 공개 포함)을 보인다. */
	public ModelAndView home(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		// fill runs before the count, so the count is taken for the logged-in user and not for an
		// owner named in the request.
		fill(request, response, form);
		// A count of 0 means a first visit: the default calendar is made once, and later visits
		// skip this branch.
		if (calendarService.getMyCalendarCount(form) == 0) {
			calendarService.createDefaultCalendar(form);
			// createDefaultCalendar leaves the last language it wrote in the form.
			fill(request, response, form);
		}
		Map model = new HashMap();
		model.put("defaultCalendar", calendarService.getDefaultCalendar(form));
		// The flag is set only after the default calendar is read, so only the permitted-calendar
		// list query sees it.
		form.setIsWithUserPublic("Y");
		model.put("calendarList", calendarService.getAllPermittedCalendarList(form));
		return view(request, form, "home", model);
	}

	public ModelAndView insertCalendar(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		fill(request, response, form);
		// The new id must be on the form before the name and user list inserts, which read the
		// same form.
		form.setCalendarId(Long.toString(calendarService.insertCalendar(form)));
		calendarService.insertCalendarLangList(form);
		calendarService.insertCalendarUserList(form);
		// The redirect always sets isOwner=Y, whatever the request sent.
		return new ModelAndView("redirect:detailCalendar.hanc?isOwner=Y&calendarId=" + form.getCalendarId());
	}

	/** 달력 상세: 이름들, 공유 사용자, 일정이 있는 연도(내보내기용). */
	public ModelAndView detailCalendar(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		fill(request, response, form);
		Map model = new HashMap();
		model.put("calendar", calendarService.getCalendar(form));
		model.put("langList", calendarService.getCalendarLangList(form));
		model.put("userList", calendarService.getCalendarUserList(form));
		model.put("years", scheduleService.getScheduleYears(form));
		return view(request, form, "calendar", model);
	}

	public ModelAndView updateCalendar(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		fill(request, response, form);
		// The calendar row is updated before its names and shared users, all from the same form.
		calendarService.updateCalendar(form);
		calendarService.updateCalendarLangList(form);
		calendarService.updateCalendarUserList(form);
		return new ModelAndView("redirect:detailCalendar.hanc?isOwner=Y&calendarId=" + form.getCalendarId());
	}

	public ModelAndView deleteCalendar(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		fill(request, response, form);
		calendarService.deleteCalendar(form);
		return new ModelAndView("redirect:home.hanc");
	}

	public ModelAndView changeBgColor(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		fill(request, response, form);
		calendarService.changeBgColor(form);
		return new ModelAndView("redirect:home.hanc");
	}

	public ModelAndView searchUser(HttpServletRequest request, HttpServletResponse response, CalendarForm form) throws Exception {
		fill(request, response, form);
		Map model = new HashMap();
		model.put("userList", calendarService.searchUser(form));
		return view(request, form, "users", model);
	}

	/** 한 달력의 기간(start~end) 일정, 반복 일정은 규칙대로 펼친다. */
	public ModelAndView listSchedule(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		Map model = new HashMap();
		// start and end are the form's strings, passed on unchanged; parsing happens in the
		// service.
		model.put("scheduleList", scheduleService.getScheduleList(form, form.getStart(), form.getEnd()));
		return view(request, form, "schedules", model);
	}

	/** 여러 달력(calendarIds와 같은 순서의 isPublicList, isDefaultList)의 start~end 일정. */
	public ModelAndView listDaySchedule(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		Map model = new HashMap();
		model.put("scheduleList", scheduleService.getDayScheduleList(form, form.getStart(), form.getEnd()));
		return view(request, form, "schedules", model);
	}

	public ModelAndView detailSchedule(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		Map model = new HashMap();
		model.put("schedule", scheduleService.getSchedule(form));
		model.put("langList", scheduleService.getScheduleLangList(form));
		model.put("userList", scheduleService.getScheduleUserList(form));
		return view(request, form, "schedule", model);
	}

	public ModelAndView insertSchedule(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		form.setScheduleId(Long.toString(scheduleService.insertSchedule(form)));
		scheduleService.insertScheduleLangList(form);
		scheduleService.insertScheduleUserList(form);
		// isOwner is copied from the form into the redirect, so the detail page keeps whichever
		// view, owner or shared, it came from.
		return new ModelAndView("redirect:detailSchedule.hanc?isOwner=" + form.getIsOwner() + "&scheduleId=" + form.getScheduleId());
	}

	public ModelAndView updateSchedule(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		scheduleService.updateSchedule(form);
		scheduleService.updateScheduleLangList(form);
		scheduleService.updateScheduleUserList(form);
		return new ModelAndView("redirect:detailSchedule.hanc?isOwner=" + form.getIsOwner() + "&scheduleId=" + form.getScheduleId());
	}

	public ModelAndView deleteSchedule(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		scheduleService.deleteSchedule(form);
		return new ModelAndView("redirect:home.hanc");
	}

	/** 달력의 start~end 일정을 .ics 파일로 내려준다. */
	public ModelAndView exportICal(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		// returnICALTemplate writes the file to the response, so the action returns null and no
		// view is rendered.
		returnICALTemplate(scheduleService.iCal(form, form.getStart(), form.getEnd()), calendarService.detailICal(form), response);
		return null;
	}

	/** 올린 .ics 파일(file)의 일정을 달력에 넣는다. 이름은 설치된 언어마다 같은 값으로 넣는다. */
	public ModelAndView importICal(HttpServletRequest request, HttpServletResponse response, ScheduleForm form) throws Exception {
		fill(request, response, form);
		// The upload is copied into a temp file with the .ics suffix so the parser can read it
		// from disk.
		File file = File.createTempFile("calendar", ".ics");
		// The request must be a multipart request carrying a part named file; the cast below fails
		// otherwise.
		try {
			((MultipartHttpServletRequest) request).getFile("file").transferTo(file);
			ICSVO ics = analysisICAL(file, form.getCalendarId());
			// Imported schedules are owned by the logged-in user that fill set.
			ics.setOwnerId(form.getUserId());
			// Every code returned for these two keys, in the bundle of the user's language, is
			// added to the import as a language.
			Iterator it = EnviewCodeManager.getInstance().getBundle(form.getLangKnd()).getCodes("PT", "105").iterator();
			while (it.hasNext()) {
				ics.addLangKnd(((Codebase) it.next()).getCode());
			}
			scheduleService.insertSchedules(ics);
		} finally {
			// The temp file is deleted in finally, whether parsing and insert succeed or throw.
			file.delete();
		}
		return new ModelAndView("redirect:detailCalendar.hanc?isOwner=" + form.getIsOwner() + "&calendarId=" + form.getCalendarId());
	}

	/**
	 * userId and ownerId both take the logged-in user's id, so any user, owner, language or domain
	 * sent with the request is replaced.
	 */
	private void fill(HttpServletRequest request, HttpServletResponse response, BaseForm form) {
		UserInfo user = getUserInfo(request, response);
		form.setUserId(user.getUserId());
		form.setOwnerId(user.getUserId());
		form.setLangKnd(user.getLocale());
		form.setDomainId(user.getDomainId());
	}

	/** 스킨 폴더(hn.calendar.skin.multiFolder)와 화면(viewName)에 따른 JSP. */
	private ModelAndView view(HttpServletRequest request, BaseForm form, String jspName, Map model) {
		// The skin named by the skin parameter; getSkin answers null when there is no such skin or
		// the lookup fails.
		SkinVO skin = appManager.getSkin(AppConstants.APP_CALENDAR_CODE, request.getParameter("skin"));
		// With multi-folder on and a skin whose path is blue, the path is calendar/skin/blue. With
		// no skin it is calendar/skin/default. With multi-folder off it is calendar, whatever the
		// skin.
		String viewPath = isUseMultiFolder ? "calendar/skin/" + (skin == null ? "default" : skin.getSkinPath()) : "calendar";
		// The form goes into the model under form, beside the action's own entries.
		model.put("form", form);
		return generateViewPattern(viewPath, form.getViewName(), jspName, model);
	}
}
