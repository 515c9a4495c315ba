/*
 * Maps a database type name to a new DAO object that does application and skin management for that
 * database, so callers get one AppManagerDAO interface whatever the backend. Each call builds a
 * fresh instance, and nothing is cached or shared between calls.
 */
package com.nortedor.enhancer.admin.app.dao;

import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForAltibase;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForAs400;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForCubrid;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForDb2;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForMssql;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForMysql;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForOracle;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForPostgresql;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForSybase;
import com.nortedor.enhancer.admin.app.dao.spi.AppManagerForTibero;

/**
 * 선택된 DBMS Type에 따른 APPLICATION/스킨 관리 Data Access 객체를 생성하는 Factory
 *
 */
public class AppManagerDAOFactory {

	/**
	 * Application/스킨 관리 DAO를 생성한다.
	 * @param dbType : DB 타입
	 * @return AppManagerDAO : DB 종류별 Instance의 Concrete 구현 객체
	 * 
	 */
	public static AppManagerDAO getDAO(String dbType) {
		
		// Matching uses case-sensitive equals on lowercase names, so "Oracle" or " oracle" match
		// no branch; a null dbType throws NullPointerException here, before any branch is tried.
		if (dbType.equals("oracle")) {
			return new AppManagerForOracle();
		}
		else if (dbType.equals("db2")) {
			return new AppManagerForDb2();
		}
		else if (dbType.equals("mysql")) {
			return new AppManagerForMysql();
		}
		else if (dbType.equals("altibase")) {
			return new AppManagerForAltibase();
		}
		else if (dbType.equals("mssql")) {
			return new AppManagerForMssql();
		}
		else if (dbType.equals("as400")) {
			return new AppManagerForAs400();
		}
		else if (dbType.equals("sybase")) {
			return new AppManagerForSybase();
		}
		else if (dbType.equals("tibero")) {
			return new AppManagerForTibero();
		}
		else if (dbType.equals("cubrid")) {
			return new AppManagerForCubrid();
		}
		else if (dbType.equals("postgresql")) {
			return new AppManagerForPostgresql();
		}
		
		// Any name outside the ten listed types ends up here, so callers must check for null
		// before they use the result.
		return null;
		
	}
}
