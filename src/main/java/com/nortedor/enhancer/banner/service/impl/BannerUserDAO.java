package com.nortedor.enhancer.banner.service.impl;

import com.nortedor.enhancer.banner.service.BannerUserVO;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Read-only banner lookup. The implementation passes the parameter map unchanged to its SQL
 * statement.
 */
public interface BannerUserDAO {

	/**
	 * <pre>
	 * 1. 개요 : 배너 리스트
	 * 2. 처리내용 :
	 * </pre>
	 * 
	 * @Method Name : getBannerList
	 * @param map
	 * @return List<BannerUserVO>
	 * @throws SQLException
	 */
	List<BannerUserVO> getBannerList(Map map) throws SQLException;
	
}
