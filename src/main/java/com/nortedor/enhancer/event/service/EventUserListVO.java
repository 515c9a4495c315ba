package com.nortedor.enhancer.event.service;

import com.nortedor.enhancer.admin.event.model.EventMngVO;

/**
 * [행사 목록 VO] 사용자 화면의 행사 목록 한 줄.
 */
public class EventUserListVO extends EventMngVO {

	private static final long serialVersionUID = 1L;
}
