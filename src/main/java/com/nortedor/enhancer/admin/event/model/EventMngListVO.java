package com.nortedor.enhancer.admin.event.model;

/**
 * [행사 목록 VO] 관리자 화면(RSS)의 행사 목록 한 줄.
 */
public class EventMngListVO extends EventMngVO {

	private static final long serialVersionUID = 1L;
}
