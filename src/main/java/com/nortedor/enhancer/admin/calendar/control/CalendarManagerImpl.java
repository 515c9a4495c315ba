/*
 * Implements the calendar admin operations. Each call copies fields from a form into a new
 * parameter map, and list calls also add paging bounds from a PageUtil; the map then goes to the
 * injected DAO. Every list method first stores the DAO count in the page through setTotal, then
 * returns the rows fetched with the same map. insertCalendar draws a new key from the IdGenerator,
 * which is fetched from the Enview component manager when the object is built. It fills blank
 * colours from a system calendar row and writes the main row and then the language row. Delete
 * methods take either a single key or a comma-separated list of keys from the form.
 * setCalendarManagerDAO must be called before any operation runs.
 */
package com.nortedor.enhancer.admin.calendar.control;

import com.nortedor.enboard.exception.BaseException;
import com.nortedor.enhancer.admin.calendar.dao.CalendarManagerDAO;
import com.nortedor.enhancer.admin.calendar.form.BaseForm;
import com.nortedor.enhancer.admin.calendar.form.CalendarForm;
import com.nortedor.enhancer.calendar.service.CalendarUserVO;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.idgenerator.IdGenerator;
import com.nortedor.enview.security.EVSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * calendar Manager 구현
 */
public class CalendarManagerImpl extends BaseManagerImpl implements CalendarManager {
	// id generator
	private IdGenerator idGenerator = (IdGenerator) Enview.getComponentManager().getComponent("IdGenerator");

	/*
	 * dao 설정
	 */
	private CalendarManagerDAO calendarManagerDAO;
	/**
	 * Injection point for the DAO; every operation below dereferences calendarManagerDAO, so it
	 * must be set first.
	 */
	public void setCalendarManagerDAO(CalendarManagerDAO calendarManagerDAO) {
	    this.calendarManagerDAO = calendarManagerDAO;
	}
	
	
	// -- calendar --------------------------------------------------
    public List getPublicCalendarList(BaseForm form, PageUtil page) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("name", form.getName());
        // The domain filter comes from the form's search domain, not from its own domainId, which
        // only the insert and update methods use.
        paramMap.put("domainId", form.getSearchDomainId());
        paramMap.put("searchValue", form.getSearchValue());
        paramMap.put("searchUser", form.getSearchUser());
        
        // Both the row-range pair and the offset/limit pair of the current page go into the same
        // map as the filters.
        paramMap.put("startRow", page.getCurrentStartRow());
        paramMap.put("endRow", page.getCurrentEndRow());
        paramMap.put("offset", page.getOffset());
        paramMap.put("limit", page.getLimit());
        
    	// The total is counted with exactly the filters used for the list, so the page object
    	// holds the full match count next to the returned rows.
    	page.setTotal(calendarManagerDAO.countPublic(paramMap));
		List calendarList = calendarManagerDAO.listPublic(paramMap);
        return calendarList;
    }

    /**
     * Takes the same parameters as getPublicCalendarList, but counts and lists through the
     * user-public queries.
     */
    public List getUserPublicCalendarList(BaseForm form, PageUtil page) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("name", form.getName());
        paramMap.put("domainId", form.getSearchDomainId());
        paramMap.put("searchValue", form.getSearchValue());
        paramMap.put("searchUser", form.getSearchUser());
        
        paramMap.put("startRow", page.getCurrentStartRow());
        paramMap.put("endRow", page.getCurrentEndRow());
        paramMap.put("offset", page.getOffset());
        paramMap.put("limit", page.getLimit());
        
    	page.setTotal(calendarManagerDAO.countUserPublic(paramMap));
		List calendarList = calendarManagerDAO.listUserPublic(paramMap);
        return calendarList;
    }

    /**
     * Reads one calendar by its id and language kind through detail; getUserCalendar below differs
     * only in calling detailUser.
     */
    public CalendarVO getCalendar(BaseForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());

		CalendarVO calendar = calendarManagerDAO.detail(paramMap);
        return calendar;
    }

    public CalendarVO getUserCalendar(BaseForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());
        CalendarVO calendar = calendarManagerDAO.detailUser(paramMap);
        return calendar;
    }

    /**
     * Removes a calendar and its related rows, running all six DAO deletes in order with one
     * shared map.
     */
    public void deleteCalendar(CalendarForm form) throws Exception {
		try {
            Map paramMap = new HashMap();

        	// With no id list, only calendarId is put; otherwise the list is split on commas, e.g.
        	// "3,7" becomes ["3","7"] under calendarIds. Spaces are kept, so "3, 7" yields " 7".
        	if(form.getCalendarIds() == null){
                paramMap.put("calendarId", form.getCalendarId());
        	}else{
        		String[] calendarIds = form.getCalendarIds().split(",");
        		paramMap.put("calendarIds", calendarIds);
        	}
        		
            // 달력 내용 삭제
            calendarManagerDAO.delete(paramMap);
            
            // 달력 삭제
            calendarManagerDAO.deleteAllUser(paramMap);
            calendarManagerDAO.deleteAllLang(paramMap);
            
            // user_calendar 삭제
            calendarManagerDAO.deleteAllUserForCalendar(paramMap);
            calendarManagerDAO.deleteLangForCalendar(paramMap);
            calendarManagerDAO.deleteForCalendar(paramMap);
        } catch (Exception e) {
            // Rethrows the original exception unchanged; deletes that already ran before the
            // failure are not reversed by this method.
            throw e;
        }
    }

    /**
     * Parses the ids the same way as deleteCalendar, but removes only the user-public row through
     * deleteUserPublic.
     */
    public void deleteUserCalendar(CalendarForm form) throws Exception
    {
		try {
            Map paramMap = new HashMap();

        	if(form.getCalendarIds() == null){
                paramMap.put("calendarId", form.getCalendarId());
        	}else{
        		String[] calendarIds = form.getCalendarIds().split(",");
        		paramMap.put("calendarIds", calendarIds);
        	}
        		
            // 개인 공개 달력 삭제
            calendarManagerDAO.deleteUserPublic(paramMap);
            
        } catch (Exception e) {
            throw e;
        }
    }
	// -- // Calendar --------------------------------------------------


	// -- calendar_lang --------------------------------------------------

    public List getCalendarLangList(CalendarForm form, PageUtil page) throws Exception
    {
        // Filters by calendar id and name only; no langKnd is put, so the count and the list cover
        // every language row matching those filters.
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("name", form.getName());
        
        paramMap.put("startRow", page.getCurrentStartRow());
        paramMap.put("endRow", page.getCurrentEndRow());
        paramMap.put("offset", page.getOffset());
        paramMap.put("limit", page.getLimit());
        
        page.setTotal(calendarManagerDAO.langCount(paramMap));
        return calendarManagerDAO.langList(paramMap);
    }

    /**
     * Looks up the row for a calendar id and language kind; insertCalendarLang runs the same
     * langDetail lookup as its duplicate check.
     */
    public CalendarLangVO getCalendarLang(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());
        return calendarManagerDAO.langDetail(paramMap);
    }
	// -- // calendar_lang --------------------------------------------------

	// -- calendar_user --------------------------------------------------
    public List getCalendarUserList(CalendarForm form, PageUtil page) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("startRow", page.getCurrentStartRow());
        paramMap.put("endRow", page.getCurrentEndRow());
        paramMap.put("searchValue", form.getSearchValue());
        // Adds isUserPublic and searchValue to the paging keys; userCount sets the total before
        // userList runs with the same map.
        paramMap.put("isUserPublic", form.getIsUserPublic());
        
        paramMap.put("offset", page.getOffset());
        paramMap.put("limit", page.getLimit());
        
        page.setTotal(calendarManagerDAO.userCount(paramMap));
        return calendarManagerDAO.userList(paramMap);
    }
	
    /**
     * Uses the same userDetail lookup that insertCalendarUser relies on to skip users who already
     * have a row.
     */
    public CalendarUserVO getCalendarUser(CalendarForm form) throws Exception {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("userId", form.getUserId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        CalendarUserVO calendarUser = calendarManagerDAO.userDetail(paramMap);
        return calendarUser;
    }
	// -- // calendar_user --------------------------------------------------

	// -- // main insert - delete ---------------------
    public long insertCalendar(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        
        // 기본 색상을 가진 시스템 달력 조회
        paramMap.put("calendarId", 0);
        // These lookup keys stay in the map. calendarId and ownerId are overwritten below, but
        // isPublic and isDefault, both "N", are still present when insert and insertLang run.
        paramMap.put("ownerId", "system");
        paramMap.put("isPublic", "N");
        paramMap.put("isDefault", "N");
        CalendarVO calendar = calendarManagerDAO.detailSystem(paramMap);

        // The key comes from the IdGenerator under the name CALENDAR. It is used for both inserts
        // and returned to the caller.
        long calendarId = idGenerator.getNextKey("CALENDAR");

        // A null or empty form colour falls back to the system row's colour, e.g. fgColor "" with
        // a system fgColor "#000000" stores "#000000", while "#ff0000" is kept. The system row
        // must exist whenever either colour is blank.
        String fgColor = form.getFgColor() == null || form.getFgColor().equals("") ? calendar.getFgColor() : form.getFgColor();
        String bgColor = form.getBgColor() == null || form.getBgColor().equals("") ? calendar.getBgColor() : form.getBgColor();

        paramMap.put("calendarId", calendarId);
        paramMap.put("fgColor", fgColor);
        paramMap.put("bgColor", bgColor);
        // The owner is the signed-in user taken from EVSubject, never a form value.
        paramMap.put("ownerId", EVSubject.getUserId());
        paramMap.put("domainId", form.getDomainId()); 
        paramMap.put("isUse", form.getIsUse());
        paramMap.put("isBilingual", form.getIsBilingual());
        paramMap.put("publicType", form.getPublicType());
        calendarManagerDAO.insert(paramMap);

        // The main row is already written; insertLang reuses the same map with name, comments and
        // langKnd added, so both rows share the new calendarId.
        paramMap.put("name", form.getName());
        paramMap.put("comments", form.getComments());
        paramMap.put("langKnd", form.getLangKnd());
        calendarManagerDAO.insertLang(paramMap);
        return calendarId;
    }

    /**
     * Writes only the user-public row from the id and the two public flags; no language row is
     * created.
     */
    public void insertUserCalendar(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("isPublic", form.getIsPublic());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        calendarManagerDAO.insertUserPublic(paramMap);
    }
    
    /**
     * Updates the main row and then the language row for the form's langKnd through one
     * accumulated map. Unlike insertCalendar, blank colours are passed on as given, not replaced.
     */
    public void updateCalendar(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("fgColor", form.getFgColor());
        paramMap.put("bgColor", form.getBgColor());
        paramMap.put("isUse", form.getIsUse());
        paramMap.put("isBilingual", form.getIsBilingual());        
        paramMap.put("publicType", form.getPublicType());
        paramMap.put("domainId", form.getDomainId());
        calendarManagerDAO.update(paramMap);
        
        paramMap.put("name", form.getName());
        paramMap.put("comments", form.getComments());
        paramMap.put("langKnd", form.getLangKnd());
        calendarManagerDAO.updateLang(paramMap);
    }
    
    /**
     * Runs the same two-step update, but the main row goes through updateUserPublic with isPublic
     * and isUserPublic added; the language row uses the shared updateLang.
     */
    public void updateUserCalendar(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("fgColor", form.getFgColor());
        paramMap.put("bgColor", form.getBgColor());
        paramMap.put("isUse", form.getIsUse());
        paramMap.put("isBilingual", form.getIsBilingual());        
        paramMap.put("domainId", form.getDomainId());
        paramMap.put("isPublic", form.getIsPublic());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        calendarManagerDAO.updateUserPublic(paramMap);
        
        paramMap.put("name", form.getName());
        paramMap.put("comments", form.getComments());
        paramMap.put("langKnd", form.getLangKnd());
        calendarManagerDAO.updateLang(paramMap);
    }

	// -- // main insert - delete ---------------------

	// -- sub insert - delete ---------------------
    public void insertCalendarLang(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("name", form.getName());
        paramMap.put("comments", form.getComments());
        
    	// Duplicate guard: if a row already exists for this id and language kind, a BaseException
    	// with key eb.error.duplicated is thrown and nothing is inserted.
    	if(calendarManagerDAO.langDetail(paramMap) != null){
    		throw new BaseException("eb.error.duplicated"); // 안 들어감
    	}
        
        calendarManagerDAO.insertLang(paramMap);
    }

    /**
     * Rewrites the name and comments of the row keyed by calendar id and language kind.
     */
    public void updateCalendarLang(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("name", form.getName());
        paramMap.put("comments", form.getComments());
        paramMap.put("langKnd", form.getLangKnd());
        calendarManagerDAO.updateLang(paramMap);
    }

    public void deleteCalendarLang(CalendarForm form) throws Exception
    {
        try {
        	
            Map paramMap = new HashMap();

        	// Ids and language kinds are each either a single value or a comma list, giving four
        	// key combinations. E.g. calendarIds "5" with langKnds "en,ko" puts ["5"] under
        	// calendarIds and ["en","ko"] under langKnds.
        	if(form.getCalendarIds() == null){
                paramMap.put("calendarId", form.getCalendarId());
        	}else{
        		String[] calendarIds = form.getCalendarIds().split(",");
        		paramMap.put("calendarIds", calendarIds);
        	}

            if(form.getLangKnds() == null){
                paramMap.put("langKnd", form.getLangKnd());
        	}else{
        		String[] langKnds = form.getLangKnds().split(",");
        		paramMap.put("langKnds", langKnds);
        	}
        	
        	// 다국어 달력 삭제
            calendarManagerDAO.deleteLang(paramMap);
            
        } catch (Exception e) {
            throw e;
        }
    }
    
    public void insertCalendarUser(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("permissions", form.getPermissions());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        paramMap.put("langKnd", form.getLangKnd());
        
        // With a userIds list, a user who already has a row is skipped, e.g. "a,b" with a already
        // present inserts only b. The single-user branch below inserts without that check.
        if(form.getUserIds() != null){
            String[] userIds = form.getUserIds().split(",");
            
            for(int i=0 ; i < userIds.length ; i++)
            {
                // userId is overwritten in the shared map on each pass, so both the lookup and the
                // insert see the current user.
                paramMap.put("userId", userIds[i]);
                if(calendarManagerDAO.userDetail(paramMap) != null)
                    continue;
                
                calendarManagerDAO.insertUser(paramMap);
            }
        }else{

            paramMap.put("userId", form.getUserId());
            calendarManagerDAO.insertUser(paramMap);
        }
    }

    /**
     * Updates the permissions of one user only; this method takes no list form.
     */
    public void updateCalendarUser(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("permissions", form.getPermissions());
        paramMap.put("userId", form.getUserId());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        
        calendarManagerDAO.updateUser(paramMap);
    }

    /**
     * The calendar key and the user key are each chosen independently as a single value or a comma
     * list, and isUserPublic is added in every case.
     */
    public void deleteCalendarUser(CalendarForm form) throws Exception {
        try {
        	
            Map paramMap = new HashMap();

        	if(form.getCalendarIds() == null){
                paramMap.put("calendarId", form.getCalendarId());
        	}else{
        		String[] calendarIds = form.getCalendarIds().split(",");
        		paramMap.put("calendarIds", calendarIds);
        	}

            if(form.getUserIds() == null){
                paramMap.put("userId", form.getUserId());
        	}else{
        		String[] userIds = form.getUserIds().split(",");
        		paramMap.put("userIds", userIds);
        	}
        	
        	paramMap.put("isUserPublic", form.getIsUserPublic());
        	// 달력 권한 정보 삭제
            calendarManagerDAO.deleteUser(paramMap);
        } catch (Exception e) {
            throw e;
        }
    }
	// -- // sub insert - delete ---------------------

	// -- user_calendar --------------------------------------------------
	public List getUserCalendarList(CalendarForm form, PageUtil page) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("startRow", page.getCurrentStartRow());
        paramMap.put("endRow", page.getCurrentEndRow());
        paramMap.put("searchValue", form.getSearchValue());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        // Besides the shared paging keys, filters by isDefault and by the search domain id.
        paramMap.put("isDefault", form.getIsDefault());
        paramMap.put("domainId", form.getSearchDomainId());
        
        paramMap.put("offset", page.getOffset());
        paramMap.put("limit", page.getLimit());
        
        page.setTotal(calendarManagerDAO.userCalendarCount(paramMap));
        return calendarManagerDAO.userCalendarList(paramMap);
    }
	// -- // user_calendar --------------------------------------------------
	
	// -- calendar_group --------------------------------------------------
	public List getCalendarGroupList(CalendarForm form, PageUtil page) throws Exception
    {
        // Groups are counted and listed with the same key set as getCalendarUserList, through
        // groupCount and groupList.
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("startRow", page.getCurrentStartRow());
        paramMap.put("endRow", page.getCurrentEndRow());
        paramMap.put("searchValue", form.getSearchValue());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        
        paramMap.put("offset", page.getOffset());
        paramMap.put("limit", page.getLimit());
        
        page.setTotal(calendarManagerDAO.groupCount(paramMap));
        return calendarManagerDAO.groupList(paramMap);
    }
	
    /**
     * Looks up one group entry by calendar id, group id, language kind and the isUserPublic flag.
     */
    public CalendarGroupVO getCalendarGroup(CalendarForm form) throws Exception {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("langKnd", form.getLangKnd());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        paramMap.put("groupId", form.getGroupId());
        CalendarGroupVO calendarGroup = calendarManagerDAO.groupDetail(paramMap);
        return calendarGroup;
    }

    /**
     * Insert and update below pass the same four keys; only the DAO call differs.
     */
    public void insertCalendarGroup(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("permissions", form.getPermissions());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        paramMap.put("groupId", form.getGroupId());
        
        calendarManagerDAO.insertGroup(paramMap);
    }

    public void updateCalendarGroup(CalendarForm form) throws Exception
    {
        Map paramMap = new HashMap();
        paramMap.put("calendarId", form.getCalendarId());
        paramMap.put("permissions", form.getPermissions());
        paramMap.put("isUserPublic", form.getIsUserPublic());
        paramMap.put("groupId", form.getGroupId());
        
        calendarManagerDAO.updateGroup(paramMap);
    }

    public void deleteCalendarGroup(CalendarForm form) throws Exception {
        try {
        	
            Map paramMap = new HashMap();
            paramMap.put("calendarId", form.getCalendarId());
        	paramMap.put("isUserPublic", form.getIsUserPublic());

        	// The calendar id stays single while group ids may be a comma list, e.g. "g1,g2" goes
        	// under groupIds as ["g1","g2"].
        	if(form.getGroupIds() == null){
                paramMap.put("groupId", form.getGroupId());
        	}else{
        		String[] groupIds = form.getGroupIds().split(",");
        		paramMap.put("groupIds", groupIds);
        	}
        	
        	// 그룹 달력 삭제
            calendarManagerDAO.deleteGroup(paramMap);
            
        } catch (Exception e) {
            throw e;
        }
    }
	// -- // calendar_group --------------------------------------------------
	
	
	
}
