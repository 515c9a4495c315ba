/*
 * Stand-in for the portal host: base of the project's iBATIS DAOs. It takes the root context's
 * "sqlMapClient" component unless the bean definition sets another.
 */
package com.nortedor.enview.components.dao;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.nortedor.enview.Enview;

import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class EnviewSqlMapClientDaoSupport extends SqlMapClientDaoSupport {

	public EnviewSqlMapClientDaoSupport() {
		setSqlMapClient((SqlMapClient) Enview.getComponentManager().getComponent("sqlMapClient"));
	}
}
