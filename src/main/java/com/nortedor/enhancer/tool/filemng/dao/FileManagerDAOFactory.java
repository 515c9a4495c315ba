/*
 * Maps a database type string to a new file-manager DAO, so callers get SQL suited to their
 * database through the FileManagerDAO type. Each call builds a fresh object, and nothing is cached
 * or shared between calls.
 */
package com.nortedor.enhancer.tool.filemng.dao;

import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForAs400;
import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForCubrid;
import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForDb2;
import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForMssql;
import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForMysql;
import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForOracle;
import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForSybase;
import com.nortedor.enhancer.tool.filemng.dao.spi.FileManagerForTibero;

public class FileManagerDAOFactory {
	
    /**
     * 파일 관리 데이터처리용 DAO객체 구현체 반환.
     *
     */
    public static FileManagerDAO getDAO(String dbType) {
		// Matching is exact and case-sensitive, so "Oracle" falls through to null. A null dbType
		// throws NullPointerException here, because equals is called on it.
		if (dbType.equals("oracle")) {
			return new FileManagerForOracle();		}
		else if (dbType.equals("db2")) {
			return new FileManagerForDb2();		}		else if (dbType.equals("mysql")) {
			return new FileManagerForMysql();		}		else if (dbType.equals("mssql")) {
			return new FileManagerForMssql();		}		else if (dbType.equals("as400")) {
			return new FileManagerForAs400();		}		else if (dbType.equals("sybase")) {
			return new FileManagerForSybase();		}		else if (dbType.equals("tibero")) {
			return new FileManagerForTibero();		}		else if (dbType.equals("cubrid")) {
			return new FileManagerForCubrid();		}
		else {
			// Any unrecognised type yields null, which callers must check before use.
			return null;		}
    }
}
