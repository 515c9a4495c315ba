package com.nortedor.enhancer.calendar.service;

import com.nortedor.enhancer.calendar.web.BaseForm;
import com.nortedor.enhancer.calendar.web.CalendarForm;

import java.util.List;

/**
 * <p>
 * <b>ScheduleService</b>
 * </p>
 * <p>
 * 일정 관련 서비스 인터페이스
 * </p>
 */
public interface ScheduleService extends BaseService {
	
	/**
	 * <p>
	 * 일정 조회
	 * </p>
	 * @param _baseForm
	 * @param _startDate
	 * @param _endDate
	 * @throws Exception 
	 */
	List getScheduleList(BaseForm _baseForm, String _startDate, String _endDate)
			throws Exception;

	/**
	 * <p>
	 * 해당 날짜의 일정을 조회
	 * </p>
	 * @param _baseForm
	 * @param _startDate
	 * @param _endDate
	 * @throws Exception 
	 */
	List getDayScheduleList(BaseForm _baseForm, String _startDate,
			String _endDate) throws Exception;
	
	/**
	 * <p>
	 * 해당 일정 상세 조회
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	ScheduleVO getSchedule(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 해당 일정 삭제
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void deleteSchedule(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 해당 일정 추가
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	long insertSchedule(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 해당 일정 수정
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void updateSchedule(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 일정 in 언어 목록 조회
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	List getScheduleLangList(BaseForm _baseForm) throws Exception;

	/**
	 * <p>일정 상세 in 현재 언어 조회
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	ScheduleLangVO getScheduleLang(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 일정 in 언어 추가
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void insertScheduleLangList(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 일정 in 현재 언어 추가
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void insertScheduleLang(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 일정 in 언어 수정
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void updateScheduleLangList(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 일정 in 현재 언어 수정
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void updateScheduleLang(BaseForm _baseForm) throws Exception;

	/**
	 * <p>일정 함께 보는 사람 목록 조회 
	 * </p>
	 * @param _baseForm
	 */
	List getScheduleUserList(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 일정 함께 보는 사람 목록 추가
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void insertScheduleUserList(BaseForm _baseForm) throws Exception;
	
	/**
	 * <p>
	 * 일정 함께 보는 사람 목록 수정
	 * </p>
	 * @param _baseForm
	 * @throws Exception 
	 */
	void updateScheduleUserList(BaseForm _baseForm) throws Exception;

	/**
	 * <p>일정 년도 목록 조회
	 * </p>
	 * @param baseForm
	 * @throws Exception 
	 */
	List getScheduleYears(CalendarForm baseForm) throws Exception;

	/**
	 * <p>상세 icalendar 조회
	 * </p>
	 * @param baseForm
	 * @param start
	 * @param end
	 * @throws Exception 
	 */
	List iCal(BaseForm baseForm, String start, String end) throws Exception;

	/**
	 * <p>import 일정 등록
	 * </p>
	 * @param icsVO
	 * @throws Exception 
	 */
	void insertSchedules(ICSVO icsVO) throws Exception;

}
