/*
 * Maps a database type name to a new NoteManagerDAO for that database. Matching is exact and
 * case-sensitive, so "Oracle" or any unlisted name returns null, and a null dbType throws
 * NullPointerException at the first equals call.
 */
package com.nortedor.enhancer.note.dao;

import com.nortedor.enhancer.note.dao.spi.NoteManagerForAs400;
import com.nortedor.enhancer.note.dao.spi.NoteManagerForCubrid;
import com.nortedor.enhancer.note.dao.spi.NoteManagerForDb2;
import com.nortedor.enhancer.note.dao.spi.NoteManagerForMssql;
import com.nortedor.enhancer.note.dao.spi.NoteManagerForMysql;
import com.nortedor.enhancer.note.dao.spi.NoteManagerForOracle;
import com.nortedor.enhancer.note.dao.spi.NoteManagerForSybase;
import com.nortedor.enhancer.note.dao.spi.NoteManagerForTibero;

public class NoteManagerDAOFactory {

	/**
	 * Each call builds a fresh instance; callers must check for null before use.
	 */
	public static NoteManagerDAO getDAO(String dbType) {
		
		if(dbType.equals("oracle")) {
			return new NoteManagerForOracle();
		} else if(dbType.equals("db2")) {
			return new NoteManagerForDb2();
		} else if (dbType.equals("mysql")) {
			return new NoteManagerForMysql();
		} else if (dbType.equals("mssql")) {
			return new NoteManagerForMssql();
		} else if (dbType.equals("as400")) {
			return new NoteManagerForAs400();
		} else if (dbType.equals("sybase")) {
			return new NoteManagerForSybase();
		} else if (dbType.equals("tibero")) {
			return new NoteManagerForTibero();
		} else if (dbType.equals("cubrid")) {
			return new NoteManagerForCubrid();
		} else { 
			return null;
		} 
	}
}
