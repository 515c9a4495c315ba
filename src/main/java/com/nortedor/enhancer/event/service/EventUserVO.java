package com.nortedor.enhancer.event.service;

import com.nortedor.enhancer.admin.event.model.EventMngVO;

/**
 * [행사 포틀릿 VO] 그룹별 포틀릿 목록 한 줄.
 */
public class EventUserVO extends EventMngVO {

	private static final long serialVersionUID = 1L;
}
