/*
 * Data-access object for schedules built on EnviewSqlMapClientDaoSupport. Each method passes the
 * caller's parameter map unchanged to one named iBATIS statement through the SQL map client
 * template. List methods return the query rows, detail methods cast the single row to ScheduleVO
 * or ScheduleLangVO, and write methods return nothing. Only iCal adds logic, choosing between two
 * list queries. The statement ids must match the SQL map configuration exactly as written.
 */
package com.nortedor.enhancer.calendar.service.impl;

import com.nortedor.enhancer.calendar.service.ScheduleLangVO;
import com.nortedor.enhancer.calendar.service.ScheduleVO;
import com.nortedor.enview.components.dao.EnviewSqlMapClientDaoSupport;

import java.util.List;
import java.util.Map;

public class ScheduleDAO extends EnviewSqlMapClientDaoSupport {
	public List list(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list", paramMap);
	}
	
	public List listOwner(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list.onwer", paramMap);
	}
	
	public List listJointCalendar(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list.joint.calendar", paramMap);
	}
	
	public List listJointSchedule(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list.joint.schedule", paramMap);
	}
	
	public List listPublic(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list.public", paramMap);
	}

	public List listUserPublic(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list.user.public", paramMap);
	}

	public ScheduleVO detailOwner(Map paramMap){
		// Like every detail method here, this returns null when no row matches, and the mapped
		// statement must yield at most one row.
		return (ScheduleVO)getSqlMapClientTemplate().queryForObject("schedule.detail.owner", paramMap);
	}
	
	public ScheduleVO detailJoint(Map paramMap){
		return (ScheduleVO)getSqlMapClientTemplate().queryForObject("schedule.detail.joint", paramMap);
	}
	
	public ScheduleVO detailJointCalendar(Map paramMap){
		return (ScheduleVO)getSqlMapClientTemplate().queryForObject("schedule.detail.joint.calendar", paramMap);
	}

	public ScheduleVO detailJointSchedule(Map paramMap){
		return (ScheduleVO)getSqlMapClientTemplate().queryForObject("schedule.detail.joint.schedule", paramMap);
	}

	public ScheduleVO detailPublic(Map paramMap){		
		return (ScheduleVO)getSqlMapClientTemplate().queryForObject("schedule.detail.public", paramMap);
	}
	
	public ScheduleVO detailUserPublic(Map paramMap){		
		return (ScheduleVO)getSqlMapClientTemplate().queryForObject("schedule.detail.user.public", paramMap);
	}

	/**
	 * The template's return value (the generated key for insert, the row count for update and
	 * delete) is discarded by every write method.
	 */
	public void insert(Map paramMap){
		getSqlMapClientTemplate().insert("schedule.insert", paramMap);
	}
	public void update(Map paramMap){
		getSqlMapClientTemplate().update("schedule.update", paramMap);
	}
	
	public void delete(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.delete", paramMap);
	}
	
	public void deleteOwner(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.delete.owner", paramMap);
	}
	
	public void deleteJoint(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.delete.joint", paramMap);
	}
	
	/**
	 * Called by CalendarServiceImpl.deleteCalendar with calendarId plus either ownerId or userId.
	 * In that method, deleteAllUserForCalendar and deleteLangForCalendar run before it.
	 */
	public void deleteForCalendar(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.delete.calendar", paramMap);
	}

	public List listLang(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.lang.list", paramMap);
	}
	
	public ScheduleLangVO detailLang(Map paramMap){
		return (ScheduleLangVO)getSqlMapClientTemplate().queryForObject("schedule.lang.detail", paramMap);
	}
	
	public void insertLang(Map paramMap){
		getSqlMapClientTemplate().insert("schedule.lang.insert", paramMap);
	}
	
	public void updateLang(Map paramMap){
		getSqlMapClientTemplate().update("schedule.lang.update", paramMap);
	}
	
	public void deleteLang(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.lang.delete", paramMap);
	}
	
	public void deleteLangForCalendar(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.lang.delete.calendar", paramMap);
	}
	
	public List listUser(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.user.list", paramMap);
	}
	
	public void insertUser(Map paramMap){
		getSqlMapClientTemplate().insert("schedule.user.insert", paramMap);
	}
	
	public void deleteAllUser(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.user.delete.all", paramMap);
	}
	
	public void deleteAllUserForCalendar(Map paramMap){
		getSqlMapClientTemplate().delete("schedule.user.delete.all.calendar", paramMap);
	}
	
	/**
	 * Only an isUsers value of exactly "Y" selects the user query; any other value, including a
	 * missing key, selects the public one. A non-String value under isUsers throws
	 * ClassCastException at the cast.
	 */
	public List iCal(Map paramMap){
		String isUsers = (String)paramMap.get("isUsers");
		if ("Y".equals(isUsers)) {
			return iCalUser(paramMap);
		} else {
			return iCalPublic(paramMap);
		}
	}
	
	/**
	 * Reached through iCal when isUsers is "Y". Calling it directly skips that check.
	 */
	public List iCalUser(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list.ical.user", paramMap);
	}
	
	public List iCalPublic(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.list.ical.public", paramMap);
	}
	
	public List scheduleYears(Map paramMap){
		return getSqlMapClientTemplate().queryForList("schedule.ical.years", paramMap);
	}
}
