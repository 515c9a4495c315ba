/*
 * Selects the RSS DAO implementation for a database type string. getDAO compares dbType with a
 * fixed set of lowercase names and returns a new instance of the matching
 * AbstractRssManagerDAO-based class, so every call creates a separate DAO object.
 */
package com.nortedor.enhancer.rss.dao;

import com.nortedor.enhancer.rss.dao.spi.RssManagerForAs400;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForCubrid;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForDb2;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForMssql;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForMysql;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForOracle;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForPostgresql;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForSybase;
import com.nortedor.enhancer.rss.dao.spi.RssManagerForTibero;

/**
 * Rss Manager 생성 Factory
 *
 */
public class RssManagerDAOFactory {
	/**
	 * DB Vendor별로 RssManagerDAO를 생성하여 반환한다.
	 * 
	 * @param dbType
	 *            DB type
	 * @return Rss Manager
	 */
	public static RssManagerDAO getDAO(String dbType) {
		// Matching uses equals, so it is case-sensitive and "Oracle" matches no branch; a null
		// dbType throws NullPointerException here instead of reaching the null return.
		if (dbType.equals("oracle"))
			return new RssManagerForOracle();
		else if (dbType.equals("db2"))
			return new RssManagerForDb2();
		else if (dbType.equals("mysql"))
			return new RssManagerForMysql();
		else if (dbType.equals("mssql"))
			return new RssManagerForMssql();
		else if (dbType.equals("as400"))
			return new RssManagerForAs400();
		else if (dbType.equals("sybase"))
			return new RssManagerForSybase();
		else if (dbType.equals("tibero"))
			return new RssManagerForTibero();
		else if (dbType.equals("cubrid"))
			return new RssManagerForCubrid();
		else if (dbType.equals("postgresql"))
			return new RssManagerForPostgresql();
		// Any unrecognized name falls through to null, so callers must check the result before
		// calling DAO methods on it.
		return null;
	}

}
