/*
 * Maps calendar, per-language and shared-user operations onto named SqlMapClient statements,
 * passing each caller's parameter map through unchanged. Reads come in owner, joint, public and
 * user-public forms. detailPublic, userPopupDetailPublic and changeBgColor pick the statement from
 * "Y"/"N" flags in the map, and updateUser inserts when its update matches no row.
 */
package com.nortedor.enhancer.calendar.service.impl;

import com.nortedor.enhancer.calendar.service.CalendarLangVO;
import com.nortedor.enhancer.calendar.service.CalendarUserVO;
import com.nortedor.enhancer.calendar.service.CalendarVO;
import com.nortedor.enview.components.dao.EnviewSqlMapClientDaoSupport;

import java.util.List;
import java.util.Map;

public class CalendarDAO extends EnviewSqlMapClientDaoSupport {

	/**
	 * The Integer result is unboxed, so this statement must return a value; a null would throw
	 * NullPointerException.
	 */
	public int myCalendarCount(Map paramMap) {
		return (Integer) getSqlMapClientTemplate().queryForObject("calendar.my.count", paramMap);
	}
	
	/**
	 * Each list method returns the untyped List from queryForList, with element types set by the
	 * statement's result mapping.
	 */
	public List list(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.list", paramMap);
	}
	
	public List listOwner(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.list.owner", paramMap);
	}
	
	public List listJoint(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.list.joint", paramMap);
	}
	
	public List listPublic(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.list.public", paramMap);
	}
	
	public List listUserPublic(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.list.user.public", paramMap);
	}
	
	public List listPermit(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.list.permit", paramMap);
	}
	
	/**
	 * queryForObject yields null when no row matches, so callers of the detail methods must handle
	 * null.
	 */
	public CalendarVO detail(Map paramMap) {
		return (CalendarVO) getSqlMapClientTemplate().queryForObject("calendar.detail", paramMap);
	}
	
	public CalendarVO detailOwner(Map paramMap) {
		return (CalendarVO) getSqlMapClientTemplate().queryForObject("calendar.detail.owner", paramMap);
	}
	
	public CalendarVO detailJoint(Map paramMap) {
		return (CalendarVO) getSqlMapClientTemplate().queryForObject("calendar.detail.joint", paramMap);
	}
	
	/**
	 * Only isUserPublic equal to "Y" selects the user-public statement; any other value, or a
	 * missing key, keeps the general public one.
	 */
	public CalendarVO detailPublic(Map paramMap) {
		String isUserPublic = (String) paramMap.get("isUserPublic");
		String sqlId = "calendar.detail.public";
		
		if ("Y".equals(isUserPublic)) {
			sqlId = "calendar.detail.user.public";
		}
		
		return (CalendarVO) getSqlMapClientTemplate().queryForObject(sqlId, paramMap);
	}
	
	public List langList(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.lang.list", paramMap);
	}
	
	public CalendarLangVO langDetail(Map paramMap) {
		return (CalendarLangVO) getSqlMapClientTemplate().queryForObject("calendar.lang.detail", paramMap);
	}

	public void insert(Map paramMap) {
		getSqlMapClientTemplate().insert("calendar.insert", paramMap);
	}
	
	public void update(Map paramMap) {
		getSqlMapClientTemplate().update("calendar.update", paramMap);
	}
	
	public void delete(Map paramMap) {
		getSqlMapClientTemplate().delete("calendar.delete", paramMap);
	}
	
	public void deleteJoint(Map paramMap) {
		getSqlMapClientTemplate().delete("calendar.delete.joint", paramMap);
	}
	
	public void insertLang(Map paramMap) {
		getSqlMapClientTemplate().insert("calendar.lang.insert", paramMap);
	}
	
	public void updateLang(Map paramMap) {
		getSqlMapClientTemplate().update("calendar.lang.update", paramMap);
	}
	
	/**
	 * This goes through update(), so the statement's SQL, not the method name, decides which
	 * language rows are affected.
	 */
	public void deleteAllLang(Map paramMap) {
		getSqlMapClientTemplate().update("calendar.lang.delete.all", paramMap);
	}

	public List userList(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.user.list", paramMap);
	}
	
	public CalendarUserVO userPopupDetailOwner(Map paramMap) {
		return (CalendarUserVO) getSqlMapClientTemplate().queryForObject("calendar.user.popup.detail.owner", paramMap);
	}
	
	public CalendarUserVO userPopupDetailJoint(Map paramMap) {
		return (CalendarUserVO) getSqlMapClientTemplate().queryForObject("calendar.user.popup.detail.joint", paramMap);
	}
	
	/**
	 * Uses the same flag rule as detailPublic to choose between the public and user-public popup
	 * statements.
	 */
	public CalendarUserVO userPopupDetailPublic(Map paramMap) {
		String isUserPublic = (String) paramMap.get("isUserPublic");
		String sqlId = "calendar.user.popup.detail.public";
		
		if ("Y".equals(isUserPublic)) {
			sqlId = "calendar.user.popup.detail.user.public";
		}
		
		return (CalendarUserVO) getSqlMapClientTemplate().queryForObject(sqlId, paramMap);
	}
	
	public void insertUser(Map paramMap) {
		getSqlMapClientTemplate().insert("calendar.user.insert", paramMap);
	}
	
	public void updateUser(Map paramMap) {
		// An upsert: if no user row matches, for example a user newly added to the calendar,
		// updateCount is 0 and the same map is inserted. Any count above 0 skips the insert.
		int updateCount = getSqlMapClientTemplate().update("calendar.user.update", paramMap);
		if (updateCount == 0) {
			insertUser(paramMap);
		}
	}
	
	public void deleteAllUser(Map paramMap) {
		getSqlMapClientTemplate().insert("calendar.user.delete.all", paramMap);
	}
	
	public List searchUser(Map paramMap) {
		return getSqlMapClientTemplate().queryForList("calendar.user.search", paramMap);
	}

	/**
	 * isPublic is checked first, so a public calendar never reaches the owner or joint branch.
	 * isOwner "Y" updates the owner row and "N" the joint row. If no flag matches, for example
	 * when isOwner is missing, nothing is updated.
	 */
	public void changeBgColor(Map paramMap) {
		if ("Y".equals(paramMap.get("isPublic"))) {
			if ("Y".equals(paramMap.get("isUserPublic"))) {
				getSqlMapClientTemplate().update("calendar.update.bg.user.public", paramMap);
			} else {
				getSqlMapClientTemplate().update("calendar.update.bg.public", paramMap);
			}
		} else if ("Y".equals(paramMap.get("isOwner"))) {
			getSqlMapClientTemplate().update("calendar.update.bg.owner", paramMap);
		} else if ("N".equals(paramMap.get("isOwner"))) {
			getSqlMapClientTemplate().update("calendar.update.bg.joint", paramMap);
		}
	}

	public CalendarVO detailICal(Map paramMap) {
		return (CalendarVO) getSqlMapClientTemplate().queryForObject("calendar.detail.ical", paramMap);
	}

	/**
	 * Unboxed like myCalendarCount. The two restoreOwnerDefault methods below run their own
	 * statements with the same kind of map, so the caller decides whether and in what order they
	 * follow this count.
	 */
	public int checkDuplicatedOwnerDefault(Map paramMap) {
		return (Integer) getSqlMapClientTemplate().queryForObject("calendar.check.duplicate.default", paramMap);
	}

	public void restoreOwnerDefaultN(Map paramMap) {
		getSqlMapClientTemplate().update("calendar.check.duplicate.default.update.n", paramMap);
	}

	public void restoreOwnerDefaultY(Map paramMap) {
		getSqlMapClientTemplate().update("calendar.check.duplicate.default.update.y", paramMap);
	}

}
