package com.nortedor.enhancer.admin.event.service;

import com.nortedor.enhancer.admin.event.model.EventMngVO;

import java.util.Map;

/**
 * Event service whose getExplEvent returns the one in-progress event for the main page.
 */
public interface EventMngService {
	
	/**
	 * <pre>
	 * 1. 개요 : 진행중인 이벤트 메인 조회
	 * </pre>
	 * @Method : getExplEvent
	 * @param parmMap
	 * @return EventMngVO
	 */
	public EventMngVO getExplEvent(Map parmMap);
}
