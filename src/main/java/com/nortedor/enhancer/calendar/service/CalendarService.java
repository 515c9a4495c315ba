/*
 * Declares the calendar operations, which take request forms and may throw BaseException: counting
 * and reading calendars and the lists a user may see, creating, updating and deleting calendars,
 * and managing their per-language names and per-user settings. Reads return CalendarVO,
 * CalendarLangVO or CalendarUserVO, or raw Lists whose element types the interface does not fix.
 */
package com.nortedor.enhancer.calendar.service;

import com.nortedor.enhancer.calendar.web.BaseForm;
import com.nortedor.enhancer.calendar.web.CalendarForm;
import com.nortedor.enview.exception.BaseException;

import java.util.List;

public interface CalendarService extends BaseService {
	
	/**
	 * Read methods take the broader BaseForm, while writes take CalendarForm.
	 */
	public int getMyCalendarCount(BaseForm calendarForm) throws BaseException;
	
	public CalendarVO getCalendar(BaseForm calendarForm) throws BaseException;
	
	public CalendarVO getDefaultCalendar(BaseForm calendarForm) throws BaseException;
	
	public List getAllPermittedCalendarList(BaseForm calendarForm) throws BaseException;
	
	public List getCalendarList(BaseForm calendarForm) throws BaseException;
	
	public List getJointCalendarList(BaseForm calendarForm) throws BaseException;
	
	public List getPublicCalendarList(BaseForm calendarForm) throws BaseException;
	
	public List getUserPublicCalendarList(BaseForm calendarForm) throws BaseException;
	
	/**
	 * This overload builds the default calendar from a form and returns it; the next one works
	 * from an owner id and domain id and returns nothing.
	 */
	public CalendarVO createDefaultCalendar(CalendarForm calendarForm) throws BaseException;
	
	public void createDefaultCalendar(String ownerId, long ownerDomainId) throws BaseException;
	
	/**
	 * Returns a long, the same type as CalendarVO's calendarId.
	 */
	public long insertCalendar(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 달력 수정
	 */
	public void updateCalendar(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 달력 삭제
	 */
	public void deleteCalendar(CalendarForm calendarForm) throws BaseException;
	
	public CalendarLangVO getCalendarLang(CalendarForm calendarForm) throws BaseException;
	
	public List getCalendarLangList(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 달력 이름 등록
	 */
	public void insertCalendarLangList(CalendarForm calendarForm) throws BaseException;
	
	public void insertCalendarLang(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 달력 이름 수정
	 */
	public void updateCalendarLangList(CalendarForm calendarForm) throws BaseException;
	
	public void updateCalendarLang(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 달력 사용자 조회
	 */
	public CalendarUserVO getCalendarUser(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * Reads all user entries of a calendar, where getCalendarUser returns one.
	 */
	public List getCalendarUserList(CalendarForm calendarForm) throws BaseException;
	
	public List searchUser(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 사용자별 달력 색상 설정
	 */
	public void changeBgColor(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 선택된 달력/일정 정보를 읽어온다.
	 */
	public CalendarUserVO getCalendarUserForPopup(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * Inserts user entries as a list; updates go through updateCalendarUserList.
	 */
	public void insertCalendarUserList(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * 달력 사용자 정보 수정
	 */
	public void updateCalendarUserList(CalendarForm calendarForm) throws BaseException;
	
	/**
	 * ICal 정보 읽어 들이기
	 */
	public CalendarVO detailICal(BaseForm calendarForm) throws BaseException;
	
}
