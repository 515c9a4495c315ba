package com.nortedor.enhancer.event.service;

import java.util.Map;

/**
 * 사용자 행사 서비스
 */
public interface EventUserService {

	/**
	 * <pre>
	 * 1. 개요 : 행사 상세 조회
	 * </pre>
	 * @Method : getExplEvent
	 * @param paramMap EVENT_SEQ, LANG_KND
	 * @return EventVO
	 */
	public EventVO getExplEvent(Map paramMap);
}
