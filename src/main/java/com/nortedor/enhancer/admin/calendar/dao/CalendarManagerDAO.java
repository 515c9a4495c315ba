/*
 * Maps each calendar-administration operation to one named iBATIS SQL map statement, run through
 * the inherited SqlMapClientTemplate with the caller's Map passed as the parameter object. The
 * methods cover public calendars, their per-language rows, their users, per-user calendar lists
 * and calendar groups, and most groups offer count, list and detail reads plus insert, update and
 * delete writes. The user methods pick between calendar.public.user.* and
 * calendar.user.public.user.* statements from the map's isUserPublic entry. Read results are cast
 * to Integer or to a VO type, so each statement's result type must match its cast.
 */
package com.nortedor.enhancer.admin.calendar.dao;

import com.nortedor.enhancer.admin.calendar.control.CalendarGroupVO;
import com.nortedor.enhancer.admin.calendar.control.CalendarLangVO;
import com.nortedor.enhancer.calendar.service.CalendarUserVO;
import com.nortedor.enhancer.admin.calendar.control.CalendarVO;
import com.nortedor.enview.components.dao.EnviewSqlMapClientDaoSupport;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;

/**
 * 
 * 
 * <p>
 * 공용 일정 관리를 위한 DAO class
 * </p>
 */
public class CalendarManagerDAO extends EnviewSqlMapClientDaoSupport {

    private static final Log log = LogFactory.getLog(CalendarManagerDAO.class);

    protected LobHandler lobHandler = new DefaultLobHandler();
    
    // ===================================================================
	//	공용일정 (사내 일정)
	// ===================================================================
    public int countPublic(Map paramMap) throws Exception {
    	// The result is cast to Integer and auto-unboxed to int, so the statement must return a
    	// non-null count or a NullPointerException is thrown.
    	return (Integer)getSqlMapClientTemplate().queryForObject("calendar.public.count", paramMap);
	}
	
	public int countUserPublic(Map paramMap) throws Exception {
    	return (Integer)getSqlMapClientTemplate().queryForObject("calendar.user.public.count", paramMap);
	}
    
    public List listPublic(Map paramMap) throws Exception {
    	// Returns a raw List whose element type is decided by the statement's result mapping, not
    	// by this method.
    	return getSqlMapClientTemplate().queryForList("calendar.public.list", paramMap);
	}

	public List listUserPublic(Map paramMap) throws Exception {
    	return getSqlMapClientTemplate().queryForList("calendar.user.public.list", paramMap);
	}
    
    public CalendarVO detail(Map paramMap) throws Exception {
    	// queryForObject gives null when no row matches, so callers must handle a null CalendarVO.
    	return (CalendarVO)getSqlMapClientTemplate().queryForObject("calendar.public.detail", paramMap);
    }
    
    public CalendarVO detailUser(Map paramMap) throws Exception {
    	return (CalendarVO)getSqlMapClientTemplate().queryForObject("calendar.user.public.detail", paramMap);
    }
	
    public CalendarVO detailSystem(Map paramMap) throws Exception {
    	// Uses its own statement rather than calendar.public.detail, so the two lookups can differ
    	// in what they select although both return CalendarVO.
    	return (CalendarVO)getSqlMapClientTemplate().queryForObject("calendar.public.detail.system", paramMap);
    }
    
	public int langCount(Map paramMap) throws Exception {
		return (Integer)getSqlMapClientTemplate().queryForObject("calendar.public.lang.count", paramMap);
	}
	
	public List langList(Map paramMap) throws Exception {
		return getSqlMapClientTemplate().queryForList("calendar.public.lang.list", paramMap);
	}
	
	public CalendarLangVO langDetail(Map paramMap) throws Exception {
		return (CalendarLangVO)getSqlMapClientTemplate().queryForObject("calendar.public.lang.detail", paramMap);
	}
    
	public void insert(Map paramMap) throws Exception {
    	// The value returned by insert is discarded, so this method reports no generated key to
    	// its caller.
    	getSqlMapClientTemplate().insert("calendar.public.insert", paramMap);
	}
	
	public void insertUserPublic(Map paramMap) throws Exception {
    	getSqlMapClientTemplate().insert("calendar.user.public.insert", paramMap);
	}
	
	public void update(Map paramMap) throws Exception {
    	// The affected-row count is discarded, so an update that matches no calendar completes
    	// silently.
    	getSqlMapClientTemplate().update("calendar.public.update", paramMap);
	}
	
	public void updateUserPublic(Map paramMap) throws Exception {
    	getSqlMapClientTemplate().update("calendar.user.public.update", paramMap);
	}
	
	public void delete(Map paramMap) throws Exception {
    	getSqlMapClientTemplate().delete("calendar.public.delete", paramMap);
	}
	
	public void deleteUserPublic(Map paramMap) throws Exception {
    	getSqlMapClientTemplate().delete("calendar.user.public.delete", paramMap);
	}
    
    public void insertLang(Map paramMap) throws Exception {
		getSqlMapClientTemplate().insert("calendar.public.insert.lang", paramMap);
    }
    
    public void updateLang(Map paramMap) throws Exception {
		getSqlMapClientTemplate().update("calendar.public.update.lang", paramMap);
    }
    
    public void deleteLang(Map paramMap) throws Exception {
		getSqlMapClientTemplate().delete("calendar.public.delete.lang", paramMap);
    }
    
    public void deleteAllLang(Map paramMap) throws Exception {
		// A separate statement from deleteLang; which rows it removes depends only on that
		// statement and the keys in paramMap.
		getSqlMapClientTemplate().delete("calendar.public.delete.lang.all", paramMap);
    }
    
    public int userCount(Map paramMap) throws Exception {
    	// A missing entry gives null, and a non-String value makes this cast throw
    	// ClassCastException.
    	String isUserPublic = (String)paramMap.get("isUserPublic");
    	
    	String sqlId = "calendar.public.user.count";
    	// Matches only exactly "Y", and is null-safe. For example, "Y" selects
    	// calendar.user.public.user.count, while null, "N" or "y" keep the calendar.public
    	// default.
    	if ("Y".equals(isUserPublic)) {
    		sqlId = "calendar.user.public.user.count";
    	}
    	
    	return (Integer)getSqlMapClientTemplate().queryForObject(sqlId, paramMap);
    }
    
    public List userList(Map paramMap) throws Exception {
    	String isUserPublic = (String)paramMap.get("isUserPublic");
    	
    	// Same isUserPublic switch as userCount, so a count and its list stay on the same
    	// statement family when given the same map.
    	String sqlId = "calendar.public.user.list";
    	if ("Y".equals(isUserPublic)) {
    		sqlId = "calendar.user.public.user.list";
    	}
    	
    	return getSqlMapClientTemplate().queryForList(sqlId, paramMap);
    }
    
    public CalendarUserVO userDetail(Map paramMap) throws Exception {
    	String isUserPublic = (String)paramMap.get("isUserPublic");
    	
    	String sqlId = "calendar.public.user.detail";
    	if ("Y".equals(isUserPublic)) {
    		sqlId = "calendar.user.public.user.detail";
    	}
    	
    	// Returns null when no user row matches.
    	return (CalendarUserVO)getSqlMapClientTemplate().queryForObject(sqlId, paramMap);
    }
    
    public void insertUser(Map paramMap) throws Exception {
    	String isUserPublic = (String)paramMap.get("isUserPublic");
    	
    	String sqlId = "calendar.public.user.insert";
    	if ("Y".equals(isUserPublic)) {
    		sqlId = "calendar.user.public.user.insert";
    	}
    	
    	// Inserts into whichever family isUserPublic selects, so the map must carry the same flag
    	// when the row is later read, updated or deleted.
    	getSqlMapClientTemplate().insert(sqlId, paramMap);
    }
    
    public void updateUser(Map paramMap) throws Exception {
    	String isUserPublic = (String)paramMap.get("isUserPublic");
    	
    	String sqlId = "calendar.public.user.update";
    	if ("Y".equals(isUserPublic)) {
    		sqlId = "calendar.user.public.user.update";
    	}
    	
    	getSqlMapClientTemplate().update(sqlId, paramMap);
    }
    
    public void deleteUser(Map paramMap) throws Exception {
    	String isUserPublic = (String)paramMap.get("isUserPublic");
    	
    	String sqlId = "calendar.public.user.delete";
    	if ("Y".equals(isUserPublic)) {
    		sqlId = "calendar.user.public.user.delete";
    	}
    	
    	getSqlMapClientTemplate().delete(sqlId, paramMap);
    }
    
    public void deleteAllUser(Map paramMap) throws Exception {
    	String isUserPublic = (String)paramMap.get("isUserPublic");
    	
    	// Bulk removal scoped by the parameters of the chosen statement; with isUserPublic absent
    	// it always targets the calendar.public family.
    	String sqlId = "calendar.public.user.delete.all";
    	if ("Y".equals(isUserPublic)) {
    		sqlId = "calendar.user.public.user.delete.all";
    	}
    	
    	getSqlMapClientTemplate().delete(sqlId, paramMap);
    }
    
    public void deleteAllUserForCalendar(Map paramMap) throws Exception {
    	// Unlike the user methods above, this ignores isUserPublic and always uses a schedule.*
    	// statement.
    	getSqlMapClientTemplate().delete("schedule.public.user.delete.all", paramMap);
    }
    
    public void deleteLangForCalendar(Map paramMap) throws Exception {
		getSqlMapClientTemplate().delete("schedule.public.lang.delete.all", paramMap);
    }
    
    public void deleteForCalendar(Map paramMap) throws Exception {
    	// Runs a single statement with no ordering against deleteAllUserForCalendar or
    	// deleteLangForCalendar; any sequence the schema requires is left to callers.
    	getSqlMapClientTemplate().delete("schedule.public.delete.all", paramMap);
    }
    
    public int userCalendarCount(Map paramMap) throws Exception {
    	// Always uses the calendar.user.public variant, whatever isUserPublic holds.
    	return (Integer)getSqlMapClientTemplate().queryForObject("calendar.user.public.user.calendar.count", paramMap);
	}
    
    public List userCalendarList(Map paramMap) throws Exception {
    	return getSqlMapClientTemplate().queryForList("calendar.user.public.user.calendar.list", paramMap);
	}
    
    // ===================================================================
	//	일정 그룹
	// ===================================================================
    public int groupCount(Map paramMap) throws Exception {
    	// Same unboxing rule as the other counts: a null result throws NullPointerException.
    	return (Integer)getSqlMapClientTemplate().queryForObject("calendar.public.group.count", paramMap);
	}
    
    public List groupList(Map paramMap) throws Exception {
    	return getSqlMapClientTemplate().queryForList("calendar.public.group.list", paramMap);
	}
    
    public CalendarGroupVO groupDetail(Map paramMap) throws Exception {
    	// Returns null when no group matches.
    	return (CalendarGroupVO)getSqlMapClientTemplate().queryForObject("calendar.public.group.detail", paramMap);
	}

    public void insertGroup(Map paramMap) throws Exception {
    	getSqlMapClientTemplate().insert("calendar.public.group.insert", paramMap);
	}
    
    public void updateGroup(Map paramMap) throws Exception {
    	getSqlMapClientTemplate().update("calendar.public.group.update", paramMap);
	}
    
    public void deleteGroup(Map paramMap) throws Exception {
    	getSqlMapClientTemplate().delete("calendar.public.group.delete", paramMap);
	}
    
    public void deleteAllGroup(Map paramMap) throws Exception {
    	// Bulk group delete, scoped only by what the statement reads from paramMap.
    	getSqlMapClientTemplate().delete("calendar.public.group.delete.all", paramMap);
	}
}
