/*
 * Calendar service that turns form fields into parameter maps and passes them to CalendarDAO for
 * calendar, language-name and member rows, and to ScheduleDAO only when a calendar is deleted.
 * Every method builds its own HashMap, so calls share no state beyond the two DAOs, which must be
 * injected through the setters before any method runs. New calendars copy their colors from a
 * template row owned by "system" with calendar id 0. Owner, joint and public paths are chosen by
 * comparing form flags with "Y".
 */
package com.nortedor.enhancer.calendar.service.impl;

import com.nortedor.enhancer.calendar.service.CalendarLangVO;
import com.nortedor.enhancer.calendar.service.CalendarService;
import com.nortedor.enhancer.calendar.service.CalendarUserVO;
import com.nortedor.enhancer.calendar.service.CalendarVO;
import com.nortedor.enhancer.calendar.web.BaseForm;
import com.nortedor.enhancer.calendar.web.CalendarForm;
import com.nortedor.enview.Enview;
import com.nortedor.enview.code.EnviewCodeManager;
import com.nortedor.enview.codebase.CodeBundle;
import com.nortedor.enview.codebase.Codebase;
import com.nortedor.enview.exception.BaseException;
import com.nortedor.enview.security.EVSubject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CalendarServiceImpl extends BaseServiceImpl implements CalendarService {
	
	/**
	 * Logger named after the runtime class. Only the two member-list methods write to it, from
	 * their catch blocks.
	 */
	private final Log log = LogFactory.getLog(this.getClass());
	
	private CalendarDAO calendarDAO;
	
	private ScheduleDAO scheduleDAO;
	
	public void setCalendarDAO(CalendarDAO calendarDAO) {
		this.calendarDAO = calendarDAO;
	}
	
	public void setScheduleDAO(ScheduleDAO scheduleDAO) {
		this.scheduleDAO = scheduleDAO;
	}
	
	@Override
	public int getMyCalendarCount(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("ownerId",form.getUserId());
		paramMap.put("domainId", form.getDomainId());
		return calendarDAO.myCalendarCount(paramMap);
	}
	
	@Override
	public List getAllPermittedCalendarList(BaseForm form) throws BaseException{
		Map paramMap = new HashMap();
		paramMap.put("langKnd",form.getLangKnd());	
		paramMap.put("ownerId",form.getUserId());	
		paramMap.put("userId",form.getUserId());	
		paramMap.put("domainId", form.getDomainId());
		paramMap.put("isWithUserPublic", form.getIsWithUserPublic());
		paramMap.put("isSpecific", form.getIsSpecific());
		// calendarId is added only when isSpecific is exactly "Y"; otherwise the key is absent
		// from the map.
		if ("Y".equals(form.getIsSpecific())) {
			paramMap.put("calendarId", form.getCalendarId());
		}
		
		// With publicOnly set, an isOnlyUserPublic of "Y" selects listUserPublic and any other
		// value selects listPublic. Without publicOnly, listPermit runs.
		if(form.isPublicOnly()) {
			if("Y".equals(form.getIsOnlyUserPublic()))
				return calendarDAO.listUserPublic(paramMap);
			       
			return calendarDAO.listPublic(paramMap);
		}else {
			return calendarDAO.listPermit(paramMap);
		}
	}

	@Override
	public List getCalendarList(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("ownerId", form.getUserId());
		paramMap.put("domainId", form.getDomainId());
		List calendarList = calendarDAO.listOwner(paramMap);
		return calendarList;
	}

	@Override
	public List getJointCalendarList(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("userId", form.getUserId());
		paramMap.put("domainId", form.getDomainId());
		List calendarList = calendarDAO.listJoint(paramMap);
		return calendarList;
	}
	@Override
	public List getPublicCalendarList(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("userId", form.getUserId());
		paramMap.put("domainId", form.getDomainId());
		List calendarList = calendarDAO.listPublic(paramMap);
		return calendarList;
	}
	@Override
	public List getUserPublicCalendarList(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("userId", form.getUserId());
		paramMap.put("domainId", form.getDomainId());
		paramMap.put("isOnlyUserPublic", form.getIsOnlyUserPublic());
		List calendarList = calendarDAO.listUserPublic(paramMap);
		return calendarList;
	}

	@Override
	public CalendarVO getCalendar(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("userId", form.getUserId());
		paramMap.put("ownerId", form.getUserId());
		paramMap.put("isPublic", form.getIsPublic());
		paramMap.put("isOwner", form.getIsOwner());
		paramMap.put("isDefault", form.getIsDefault());
		paramMap.put("isUserPublic", form.getIsUserPublic());
		// isAdmin is put only for users holding the admin role; for everyone else the key is
		// absent.
		if(EVSubject.getUserInfo().getHasAdminRole()) {
			paramMap.put("isAdmin", "Y");
		}
		
		CalendarVO calendar = null;
		if ("Y".equals(form.getIsPublic())) {
			calendar = calendarDAO.detailPublic(paramMap);
		} else 
			if ("Y".equals(form.getIsOwner())) {
				calendar = calendarDAO.detailOwner(paramMap);
			} else {
				calendar = calendarDAO.detailJoint(paramMap);
			}
		return calendar;
	}

	@Override
	public CalendarVO getDefaultCalendar(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("ownerId", form.getUserId());
		paramMap.put("domainId", form.getDomainId());

		// Duplicated Default Calendar Check
		final int count = calendarDAO.checkDuplicatedOwnerDefault(paramMap);
		// When the check counts two or more rows, restoreOwnerDefaultN runs before
		// restoreOwnerDefaultY, and both finish before detailOwner below reads the row. A count of
		// 0 or 1 skips both.
		if(count > 1) {
			calendarDAO.restoreOwnerDefaultN(paramMap);
			calendarDAO.restoreOwnerDefaultY(paramMap);
		}

		
		// These keys are added only after the check, so the check and restore statements see just
		// ownerId and domainId.
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("isDefault", "Y");
		paramMap.put("isPublic", "N");
		CalendarVO calendar = calendarDAO.detailOwner(paramMap);

		return calendar;
	}

	@Override
	public List getCalendarLangList(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		return calendarDAO.langList(paramMap);
	}

	@Override
	public CalendarLangVO getCalendarLang(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("langKnd", form.getLangKnd());
		return calendarDAO.langDetail(paramMap);
	}

	@Override
	public List getCalendarUserList(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("ownerId", form.getUserId());
		return calendarDAO.userList(paramMap);
	}

	@Override
	public CalendarUserVO getCalendarUser(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("ownerId", form.getUserId());
		CalendarUserVO calendarUser = calendarDAO.userPopupDetailOwner(paramMap);
		if (calendarUser == null) {
			paramMap.put("userId", form.getUserId());
			calendarUser = calendarDAO.userPopupDetailJoint(paramMap);
		}
		return calendarUser;
	}
	
	@Override
	public CalendarVO createDefaultCalendar(CalendarForm form)
			throws BaseException {
		long calendarId = idGenerator.getNextKey("CALENDAR");
		Map paramMap = new HashMap();
		paramMap.put("calendarId", 0);
		paramMap.put("ownerId", "system");
		paramMap.put("isPublic", "N");
		paramMap.put("isDefault", "N");
		CalendarVO calendar = calendarDAO.detailOwner(paramMap);
		// The template-lookup map is reused, so isPublic "N" stays in it and goes into the insert
		// along with the new keys.
		paramMap.put("isDefault", "Y");
		paramMap.put("calendarId", calendarId);
		paramMap.put("fgColor", calendar.getFgColor());
		paramMap.put("bgColor", calendar.getBgColor());
		paramMap.put("ownerId", form.getOwnerId());
		paramMap.put("domainId", form.getDomainId());
		calendarDAO.insert(paramMap);
		// The caller's form is changed: calendarId becomes the new id as a string, name becomes
		// the owner id, and the loop below overwrites langKnd.
		form.setCalendarId(Long.toString(calendarId));
		
		//Insert DefaultCalendar-LangList
		form.setName(form.getOwnerId());
		// The bundle is fetched with the caller's language before the loop replaces langKnd. After
		// return, form.getLangKnd() holds the last code in the group.
		CodeBundle enviewCodeBundle = EnviewCodeManager.getInstance().getBundle(form.getLangKnd());
		Iterator langIt = enviewCodeBundle.getCodes("PT","105").iterator();           
		while(langIt.hasNext()){
			Codebase langCd = (Codebase)langIt.next();
			form.setLangKnd(langCd.getCode());
			// Each row takes calendarId, name and comments from the form, so every language gets
			// the owner id as its name and whatever comments the caller had set.
			insertCalendarLang(form);
		}
		
		CalendarVO newCalendar = new CalendarVO();
		newCalendar.setCalendarId(calendarId);
		newCalendar.setFgColor(calendar.getFgColor());
		newCalendar.setBgColor(calendar.getBgColor());
		newCalendar.setIsOwner(true);
		newCalendar.setIsDefault("Y");
		newCalendar.setIsJoint("N");
		newCalendar.setIsPublic("N");
		newCalendar.setName(form.getOwnerId());
		newCalendar.setOwnerId(form.getOwnerId());
		newCalendar.setPermissions("CRUDA");
		
		return newCalendar;
	}
	@Override
	public void createDefaultCalendar(String userId, long domainId) throws BaseException {
		long calendarId = idGenerator.getNextKey("CALENDAR");
		Map paramMap = new HashMap();
		paramMap.put("calendarId", 0);
		paramMap.put("ownerId", "system");
		paramMap.put("isPublic", "N");
		paramMap.put("isDefault", "N");
		CalendarVO calendar = calendarDAO.detailOwner(paramMap);
		paramMap.put("isDefault", "Y");
		paramMap.put("calendarId", calendarId);
		paramMap.put("fgColor", calendar.getFgColor());
		paramMap.put("bgColor", calendar.getBgColor());
		paramMap.put("ownerId", userId);
		paramMap.put("domainId", domainId);
		// Insert DefaultCalendar
		calendarDAO.insert(paramMap);
		
		//Insert DefaultCalendar-LangList
		CodeBundle enviewCodeBundle = EnviewCodeManager.getInstance().getBundle("ko");
		// Language codes come from the "ko" bundle whatever the user's language. Each row gets the
		// user id as its name and an empty comment.
		Iterator langIt = enviewCodeBundle.getCodes("PT","105").iterator();           
		while(langIt.hasNext()){
			Codebase langCd = (Codebase)langIt.next();
			paramMap.put("calendarId", calendarId);
			paramMap.put("langKnd", langCd.getCode());
			paramMap.put("name", userId);
			paramMap.put("comments", "");
			calendarDAO.insertLang(paramMap);
		}
	}
	
	
	
	@Override
	public long insertCalendar(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", 0);
		paramMap.put("ownerId", "system");
		paramMap.put("isPublic", "N");
		paramMap.put("isDefault", "N");
		CalendarVO calendar = calendarDAO.detailOwner(paramMap);
		long calendarId = idGenerator.getNextKey("CALENDAR");
		paramMap.put("domainId", Enview.getUserDomain().getDomainId());
		paramMap.put("calendarId", calendarId);
		paramMap.put("fgColor", calendar.getFgColor());
		paramMap.put("bgColor", calendar.getBgColor());
		paramMap.put("ownerId", form.getUserId());
		calendarDAO.insert(paramMap);
		return calendarId;
	}
	
	@Override
	public void updateCalendar(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("fgColor", form.getFgColor());
		paramMap.put("bgColor", form.getBgColor());
		paramMap.put("ownerId", form.getOwnerId());	
		calendarDAO.update(paramMap);
	}
	
	@Override
	public void insertCalendarLangList(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		for (int i = 0; i < form.getNameList().length; i++) {
			String langKnd = form.getLangKndList()[i];
			String name = form.getNameList()[i];
			String comments = form.getCommentsList()[i];
			paramMap.put("langKnd", langKnd);
			paramMap.put("name", name);
			paramMap.put("comments",comments);
			calendarDAO.insertLang(paramMap);
		}
	}
	
	@Override
	public void insertCalendarLang(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("name", form.getName());
		paramMap.put("comments", form.getComments());
		calendarDAO.insertLang(paramMap);
	}
	
	@Override
	public void updateCalendarLangList(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		for (int i = 0; i < form.getNameList().length; i++) {
			String langKnd = form.getLangKndList()[i];
			String name = form.getNameList()[i];
			String comments = form.getCommentsList()[i];
			paramMap.put("langKnd", langKnd);
			paramMap.put("name", name);
			paramMap.put("comments",comments);
			calendarDAO.updateLang(paramMap);
		}
	}
	
	@Override
	public void updateCalendarLang(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("langKnd", form.getLangKnd());
		paramMap.put("name", form.getName());
		paramMap.put("comments", form.getComments());
		calendarDAO.updateLang(paramMap);
	}
	
	@Override
	public void deleteCalendar(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		//delete calendar( if owner{calendar,user,lang}.)
		if ("Y".equals(form.getIsOwner())) {
			paramMap.put("ownerId", form.getUserId());
			calendarDAO.delete(paramMap);
			calendarDAO.deleteAllUser(paramMap);
			calendarDAO.deleteAllLang(paramMap);
		} else {
			//delete user	
			paramMap.put("userId", form.getUserId());
			calendarDAO.deleteJoint(paramMap);
		}
		//delete schedule
		scheduleDAO.deleteAllUserForCalendar(paramMap);
	    scheduleDAO.deleteLangForCalendar(paramMap);
	    scheduleDAO.deleteForCalendar(paramMap);
	}
	
	@Override
	public List searchUser(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("userId", form.getUserId());
		paramMap.put("searchUser", new StringBuilder("%").append(form.getSearchUser()).append("%").toString());
		paramMap.put("langKnd",form.getLangKnd());
		return calendarDAO.searchUser(paramMap);
	}
	
	@Override
	public void changeBgColor(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("userId", form.getUserId());
		paramMap.put("ownerId", form.getUserId());
		paramMap.put("bgColor",form.getBgColor());
		paramMap.put("isOwner", form.getIsOwner());
		paramMap.put("isPublic", form.getIsPublic());
		paramMap.put("isUserPublic", form.getIsUserPublic());
		calendarDAO.changeBgColor(paramMap);
	}
	
	@Override
	public CalendarUserVO getCalendarUserForPopup(CalendarForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("ownerId", form.getUserId());
		paramMap.put("userId", form.getUserId());
		paramMap.put("isUserPublic", form.getIsUserPublic());

		CalendarUserVO calendarUser = null;
		if ("Y".equals(form.getIsPublic())) {
			calendarUser = calendarDAO.userPopupDetailPublic(paramMap);			
		} else {
			calendarUser = calendarDAO.userPopupDetailOwner(paramMap);
			if (calendarUser != null) {
				calendarUser.setIsOwner("Y");
			} else {
				paramMap.put("userId", form.getUserId());
				calendarUser = calendarDAO.userPopupDetailJoint(paramMap);
				if (calendarUser != null) {
					calendarUser.setIsOwner("N");
				}
			}
		}
		
		return calendarUser;
	}

	@Override
	public void insertCalendarUserList(CalendarForm form) throws BaseException {
		try {
			Map paramMap = new HashMap();
			paramMap.put("calendarId", form.getCalendarId());
			String[] calendarUserIds = form.getCalendarUserId();
			String[] calPermissions = form.getCalPermissions();
			if (calendarUserIds == null) return;
			
			for (int i = 0; i < calendarUserIds.length; i++) {
				String userId = calendarUserIds[i];
				// The form's own user is skipped, but the index still advances through both
				// arrays. With ids {"u1","u2"}, permissions {"p1","p2"} and form user "u1", only
				// u2 is inserted, with "p2".
				if(!form.getUserId().equals(userId)){
					String permissions = calPermissions[i];
					paramMap.put("userId", userId);
					paramMap.put("permissions", permissions);
					calendarDAO.insertUser(paramMap);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			if (e instanceof BaseException) throw (BaseException) e;
			throw new RuntimeException(e);
		}
	}
	@Override
	public void updateCalendarUserList(CalendarForm form) throws BaseException {
		try {
			Map paramMap = new HashMap();
			paramMap.put("calendarId", form.getCalendarId());
			// All members are deleted before the inserts, so the list replaces the old one. A null
			// id array leaves the calendar with no members.
			calendarDAO.deleteAllUser(paramMap);
			
			String[] calendarUserId = form.getCalendarUserId();
			String[] calPermissions = form.getCalPermissions();
			if (calendarUserId == null) return;
			
			for (int i = 0; i < calendarUserId.length; i++) {
				String userId = calendarUserId[i];
				if(!form.getUserId().equals(userId)){
					String permissions = calPermissions[i];
					paramMap.put("userId", userId);
					paramMap.put("permissions", permissions);
					calendarDAO.insertUser(paramMap);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			if (e instanceof BaseException) throw (BaseException) e;
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public CalendarVO detailICal(BaseForm form) throws BaseException {
		Map paramMap = new HashMap();
		paramMap.put("calendarId", form.getCalendarId());
		paramMap.put("langKnd", form.getLangKnd());	
		return calendarDAO.detailICal(paramMap);
	}
}
