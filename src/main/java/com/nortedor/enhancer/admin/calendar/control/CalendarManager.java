package com.nortedor.enhancer.admin.calendar.control;

import com.nortedor.enhancer.admin.calendar.form.BaseForm;
import com.nortedor.enhancer.admin.calendar.form.CalendarForm;
import com.nortedor.enhancer.calendar.service.CalendarUserVO;
import com.nortedor.enhancer.util.PageUtil;

import java.util.List;

/**
 * calendar Manager interface
 */
public interface CalendarManager extends BaseManager {
	// -- calendar --------------------------------------------------
		/**
		 * 전체 공개 달력 정보 
		 * @param form
		 * @param page
		 * @return
		 * @throws Exception
		 */
	    public List getPublicCalendarList(BaseForm form, PageUtil page) throws Exception;

	    /**
	     * 개인 공개 달력 정보 
	     * @param form
	     * @param page
	     * @return
	     * @throws Exception
	     */
	    public List getUserPublicCalendarList(BaseForm form, PageUtil page) throws Exception;

	    /**
	     * 전체 공개 달력 상세정보 
	     * @param form
	     * @return
	     * @throws Exception
	     */
	    public CalendarVO getCalendar(BaseForm form) throws Exception;

	    /**
	     * 개인 공개 달력 상세정보 
	     * @param form
	     * @return
	     * @throws Exception
	     */
	    public CalendarVO getUserCalendar(BaseForm form) throws Exception;

	    /**
	     * 달력 삭제
	     * @param form
	     * @throws Exception
	     */
	    public void deleteCalendar(CalendarForm form) throws Exception;
	    
	    /**
	     * 개인 달력 삭제
	     * @param form
	     * @throws Exception
	     */
	    public void deleteUserCalendar(CalendarForm form) throws Exception;
		// -- // calendar --------------------------------------------------
	
		// -- calendar_lang --------------------------------------------------

		/**
		 * 다국어 리스트
		 * @param form
		 * @param page
		 * @return
		 * @throws Exception
		 */
	    public List getCalendarLangList(CalendarForm form, PageUtil page) throws Exception;

	    /**
	     * 다국어 단독 선택 
	     * @param form
	     * @return
	     * @throws Exception
	     */
	    public CalendarLangVO getCalendarLang(CalendarForm form) throws Exception;

		// -- // calendar_lang --------------------------------------------------
	
		// -- calendar_user --------------------------------------------------
	
		/**
		 * 관리자, 전체공개 달력 권한 목록
		 * @param form
		 * @param page
		 * @return
		 * @throws Exception
		 */
	    public List getCalendarUserList(CalendarForm form, PageUtil page) throws Exception;

	    /**
	     * 개별 달력 권한 정보
	     * @param form
	     * @return
	     * @throws Exception
	     */
	    public CalendarUserVO getCalendarUser(CalendarForm form) throws Exception;

		// -- // calendar_user --------------------------------------------------
		
		// -- main insert - delete ---------------------

		/**
		 * 관리자 전체공개 달력 생성
		 * @param form
		 * @return
		 * @throws Exception
		 */
	    public long insertCalendar(CalendarForm form) throws Exception;
	    
	    /**
	     * 관리자 개인 공개 달력 생성 
	     * @param form
	     * @throws Exception
	     */
	    public void insertUserCalendar(CalendarForm form) throws Exception;
	    
	    /**
	     * 관리자 전체 공개 달력 수정
	     * @param form
	     * @throws Exception
	     */
	    public void updateCalendar(CalendarForm form) throws Exception;

	    /**
	     * 개인 공개 달력 수정
	     * @param form
	     * @throws Exception
	     */
	    public void updateUserCalendar(CalendarForm form) throws Exception;

	//-- // main insert - delete ---------------------
	    
		// -- sub insert - delete ---------------------
	    
	    /**
	     * 다국어 달력 생성
	     * @param form
	     * @throws Exception
	     */
	    public void insertCalendarLang(CalendarForm form) throws Exception;
	    
	    /**
	     * 다국어 달력 업데이트
	     * @param form
	     * @throws Exception
	     */
	    public void updateCalendarLang(CalendarForm form) throws Exception;
	    
	    /**
	     * 다국어 달력 삭제
	     * @param form
	     * @throws Exception
	     */
	    public void deleteCalendarLang(CalendarForm form) throws Exception;

	    /**
	     * 달력 권한정보 생성
	     * @param form
	     * @throws Exception
	     */
	    public void insertCalendarUser(CalendarForm form) throws Exception;

	    /**
	     * 달력 권한 정보 업데이트
	     * @param form
	     * @throws Exception
	     */
	    public void updateCalendarUser(CalendarForm form) throws Exception;

	    /**
	     * 달력 권한 정보 삭제
	     * @param form
	     * @throws Exception
	     */
	    public void deleteCalendarUser(CalendarForm form) throws Exception;
		//-- // sub insert - delete ---------------------

		// -- user_calendar --------------------------------------------------
	    
		/**
		 * 유저 달력 권한 목록
		 * @param form
		 * @param page
		 * @return
		 * @throws Exception
		 */
	    public List getUserCalendarList(CalendarForm form, PageUtil page) throws Exception;


		// -- // user_calendar --------------------------------------------------



		// -- calendar_group --------------------------------------------------

		/**
		 * 달력 그룹 정보 목록
		 * @param form
		 * @param page
		 * @return
		 * @throws Exception
		 */
	    public List getCalendarGroupList(CalendarForm form, PageUtil page) throws Exception;
	    
	    /**
	     * 개별 그룹 달력 정보
	     * @param form
	     * @return
	     * @throws Exception
	     */
	    public CalendarGroupVO getCalendarGroup(CalendarForm form) throws Exception;

	    /**
	     * 그룹 달력 생성
	     * @param form
	     * @throws Exception
	     */
	    public void insertCalendarGroup(CalendarForm form) throws Exception;

	    /**
	     * 그룹 달력 업데이트
	     * @param form
	     * @throws Exception
	     */
	    public void updateCalendarGroup(CalendarForm form) throws Exception;

	    /**
	     * 그룹 달력 삭제
	     * @param form
	     * @throws Exception
	     */
	    public void deleteCalendarGroup(CalendarForm form) throws Exception;
		
		// -- // calendar_group --------------------------------------------------
	
}
