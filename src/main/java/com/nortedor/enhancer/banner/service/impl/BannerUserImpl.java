/*
 * Reads banners through the SqlMapClientTemplate inherited from EnviewSqlMapClientDaoSupport,
 * running the mapped statement bannerUser.bannerLang with the caller's map as its parameters.
 */
package com.nortedor.enhancer.banner.service.impl;

import com.nortedor.enhancer.banner.service.BannerUserVO;
import com.nortedor.enview.components.dao.EnviewSqlMapClientDaoSupport;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.support.TransactionTemplate;

public class BannerUserImpl extends EnviewSqlMapClientDaoSupport implements BannerUserDAO {

	private static final Log log = LogFactory.getLog(BannerUserImpl.class);
	private TransactionTemplate transactionTemplate;

	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}

	@Override
	public List<BannerUserVO> getBannerList(Map paramMap) throws SQLException {
		// The cast is unchecked because queryForList returns a raw List; the element type comes
		// from the statement's result mapping. BannerUserController calls this with a one-entry
		// map keyed LANG_KND.
		return (List<BannerUserVO>)getSqlMapClientTemplate().queryForList("bannerUser.bannerLang",paramMap);
}

}
