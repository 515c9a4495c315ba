/*
 * Chooses the vendor-specific RssManagerDAO for a database type name, building a new instance on
 * every call.
 */
package com.nortedor.enhancer.admin.rss.dao;

import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForAs400;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForCubrid;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForDb2;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForMssql;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForMysql;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForOracle;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForPostgresql;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForSybase;
import com.nortedor.enhancer.admin.rss.dao.spi.RssManagerForTibero;

public class RssManagerDAOFactory {

	public static RssManagerDAO getDAO(String dbType) {

		// Matching is exact and case-sensitive, so "Oracle" or "oracle " reaches the null return,
		// and a null dbType throws NullPointerException here.
		if (dbType.equals("oracle")) {
			return new RssManagerForOracle();
			
		} else if (dbType.equals("db2")) {
			return new RssManagerForDb2();
			
		} else if (dbType.equals("mysql")) {
			return new RssManagerForMysql();

		// SQL SERVER
		} else if (dbType.equals("mssql")) {
			return new RssManagerForMssql();

		} else if (dbType.equals("as400")) {
			return new RssManagerForAs400();

		} else if (dbType.equals("sybase")) {
			return new RssManagerForSybase();
			
		} else if (dbType.equals("tibero")) {
			return new RssManagerForTibero();
			
		} else if (dbType.equals("cubrid")) {
			return new RssManagerForCubrid();
			
		} else if (dbType.equals("postgresql")) {
			return new RssManagerForPostgresql();
		}

		// Any unrecognised name, such as "mariadb", ends here, so callers must check for null
		// before calling DAO methods.
		return null;

	}

}
