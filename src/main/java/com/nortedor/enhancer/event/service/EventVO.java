package com.nortedor.enhancer.event.service;

import com.nortedor.enhancer.admin.event.model.EventMngVO;

/**
 * [행사 VO] 사용자 화면의 행사; 관리자 화면의 EventMngVO 와 같은 속성을 가진다.
 */
public class EventVO extends EventMngVO {

	private static final long serialVersionUID = 1L;
}
