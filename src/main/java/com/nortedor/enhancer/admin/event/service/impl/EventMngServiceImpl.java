/*
 * Looks up the currently running event by delegating to a DAO. getExplEvent passes the caller's
 * map unchanged to the mapped statement "eventMng.getExplEvent" and casts the single result. The
 * DAO arrives through a setter after construction, so it must be set before getExplEvent is
 * called.
 */
package com.nortedor.enhancer.admin.event.service.impl;

import com.nortedor.enhancer.admin.event.dao.EventMngDAO;
import com.nortedor.enhancer.admin.event.model.EventMngVO;
import com.nortedor.enhancer.admin.event.service.EventMngService;
import com.nortedor.enview.Enview;
import com.nortedor.enview.domain.EnviewDomainManager;
import com.nortedor.enview.idgenerator.IdGenerator;

import java.util.Map;

public class EventMngServiceImpl implements EventMngService{
	
	private EventMngDAO eventMngDAO;

	/**
	 * Injection configuration has to target this exact lower-case setter name.
	 */
	public void seteventMngDAO(EventMngDAO eventMngDAO){
		this.eventMngDAO = eventMngDAO;
	}

	private IdGenerator idGenerator = null;

	private EnviewDomainManager enviewDomainManager;


	/**
	 * Both lookups run at construction, so the Enview component manager must already be
	 * initialised when this class is instantiated.
	 */
	public EventMngServiceImpl() {
		
		this.idGenerator = (IdGenerator)Enview.getComponentManager().getComponent(
                "IdGenerator");
		
		this.enviewDomainManager = (EnviewDomainManager) Enview
		.getComponentManager().getComponent(
				EnviewDomainManager.class.getName());
	}

	/**
	 * <pre>
	 * 1. 개요 : 진행중인 이벤트 메인 조회
	 * </pre>
	 * @Method : getExplEvent
	 * @param paramMap
	 * @return EventMngVO
	 */
	@Override
	public EventMngVO getExplEvent(Map paramMap) {
		return (EventMngVO)eventMngDAO.queryForObject("eventMng.getExplEvent" , paramMap);
	}
}
