package com.nortedor.enhancer.event.service.impl;

import com.nortedor.enhancer.event.service.EventUserService;
import com.nortedor.enhancer.event.service.EventVO;

import java.util.Map;

public class EventUserServiceImpl implements EventUserService {

	private EventUserDAO eventUserDAO;

	public void setEventUserDAO(EventUserDAO eventUserDAO) {
		this.eventUserDAO = eventUserDAO;
	}

	/**
	 * <pre>
	 * 1. 개요 : 행사 상세 조회
	 * </pre>
	 * @Method : getExplEvent
	 * @param paramMap
	 * @return EventVO
	 */
	public EventVO getExplEvent(Map paramMap) {
		return (EventVO) eventUserDAO.queryForObject("eventUser.getExplEvent", paramMap);
	}
}
