/*
 * Gives admin banner code access to iBATIS mapped statements through Spring's
 * SqlMapClientTemplate, by statement name. The overloads that take a parameter object pass the
 * statement name and parameter straight to the template, so Spring's exception translation applies
 * to them. count expects its statement to return one Integer. setCategoryDataBatch does not use
 * the template's callbacks: it drives the SqlMapClient transaction and batch by hand, so its
 * start, batch, execute, commit and end calls must stay in that order.
 */
package com.nortedor.enhancer.admin.banner.dao;

import com.ibatis.common.util.PaginatedList;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.event.RowHandler;
import com.nortedor.enview.components.dao.EnviewSqlMapClientDaoSupport;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

public class BannerMngDAO extends EnviewSqlMapClientDaoSupport{
    
    /**
     * Keyed on the runtime class, so a subclass logs under its own name; setCategoryDataBatch uses
     * it to trace each transaction step.
     */
    Logger log = Logger.getLogger(this.getClass());

	/**
	 * The template compares the affected row count with requiredRowsAffected and throws a
	 * DataAccessException when they differ, e.g. deleting one key with requiredRowsAffected 1
	 * fails if no row matched.
	 */
	public void delete(String statementName, Object parameterObject, int requiredRowsAffected) throws DataAccessException {
		getSqlMapClientTemplate().delete(statementName, parameterObject, requiredRowsAffected);
	}

	public int delete(String statementName, Object parameterObject) throws DataAccessException {
		return getSqlMapClientTemplate().delete(statementName, parameterObject);
	}

	public int delete(String statementName) throws DataAccessException{
		return 0;
	}


	public Object insert(String statementName, Object parameterObject) throws DataAccessException {
		return getSqlMapClientTemplate().insert(statementName, parameterObject);
	}

	public Object insert(String statementName) throws DataAccessException{
		return null;
	}


	/**
	 * iBATIS skips skipResults rows and then returns at most maxResults, e.g. 20 and 10 give rows
	 * 21 to 30 of the result.
	 */
	public List queryForList(String statementName, Object parameterObject, int skipResults, int maxResults) throws DataAccessException{
		return getSqlMapClientTemplate().queryForList(statementName, parameterObject, skipResults, maxResults);
	}

	public List queryForList(String statementName, int skipResults, int maxResults) throws DataAccessException{
		return null;
	}

	public List queryForList(String statementName, Object parameterObject) throws DataAccessException{
		return getSqlMapClientTemplate().queryForList(statementName, parameterObject);
	}

    /**
     * Runs the statement with a null parameter, so it only suits statements that need no parameter
     * values.
     */
    public List queryForList(String statementName) throws DataAccessException 
    {
        return getSqlMapClientTemplate().queryForList(statementName, null);
    }

	/**
	 * Each result row becomes one entry, keyed by its keyProperty value, with its valueProperty
	 * value as the entry's value; a duplicate key keeps the later row.
	 */
	public Map queryForMap(String statementName, Object parameterObject, String keyProperty, String valueProperty) throws DataAccessException{
		return getSqlMapClientTemplate().queryForMap(statementName, parameterObject, keyProperty, valueProperty);
	}

	public Map queryForMap(String statementName, Object parameterObject, String keyProperty) throws DataAccessException{
		return getSqlMapClientTemplate().queryForMap(statementName, parameterObject, keyProperty);
	}

	public PaginatedList queryForPaginatedList(String statementName, int pageSize) throws DataAccessException{
		return null;
	}

	public Object queryForObject(String statementName, Object parameterObject, Object resultObject) throws DataAccessException{
		return getSqlMapClientTemplate().queryForObject(statementName, parameterObject, resultObject);
	}

	public Object queryForObject(String statementName, Object parameterObject) throws DataAccessException{
		return getSqlMapClientTemplate().queryForObject(statementName, parameterObject);
	}

	public Object queryForObject(String statementName) throws DataAccessException{
		return null;
	}

	public void queryWithRowHandler(String statementName, Object parameterObject, RowHandler rowHandler) throws DataAccessException{
		getSqlMapClientTemplate().queryWithRowHandler(statementName, parameterObject, rowHandler);
	}

	public void queryWithRowHandler(String statementName, RowHandler rowHandler) throws DataAccessException{
		return;
	}

	public void update(String statementName, Object parameterObject, int requiredRowsAffected) throws DataAccessException {
		getSqlMapClientTemplate().update(statementName, parameterObject, requiredRowsAffected);
	}

	public int update(String statementName, Object parameterObject) throws DataAccessException {
		return getSqlMapClientTemplate().update(statementName, parameterObject);
	}

	public int update(String statementName) throws DataAccessException{
		return 0;
	}
	
	/**
	 * The statement must yield exactly one Integer: no row gives null and a NullPointerException
	 * on intValue, and another numeric type throws ClassCastException.
	 */
	public int count(String statementName, Object parameterObject) throws DataAccessException {
        return ((Integer) getSqlMapClientTemplate().queryForObject(statementName, parameterObject)).intValue();
    }
	
	// Rows that already carry a CATEGORY_SEQ are updated, the others are inserted, all in one batch.
	public void setCategoryDataBatch(String sUpdate, String sInsert, List categoryDataList) throws Exception{
    	// Reaching through to the raw SqlMapClient lets the caller group all rows into one
    	// transaction and one JDBC batch.
    	SqlMapClientTemplate template = getSqlMapClientTemplate();
		SqlMapClient sqlMapClient = template.getSqlMapClient();
        sqlMapClient.startTransaction();
        // With autocommit off, no queued statement is committed on its own before the explicit
        // commit below.
        sqlMapClient.getCurrentConnection().setAutoCommit(false);
        log.info("===>>startTransaction()");
        try {       
	        // From here update and insert calls are queued rather than run, so their return values
	        // carry no row counts or generated keys.
	        sqlMapClient.startBatch();        
		    Iterator iter = categoryDataList.iterator();
		    Map categoryRow = null;
		    while(iter.hasNext()) {
		    		// Each element must be a Map whose keys match the parameters used by the two
		    		// statements; any other type stops the loop with ClassCastException.
		    		categoryRow = (Map)iter.next();
		    		log.info(categoryRow.get("CATEGORY_SEQ"));
		    		// A row counts as existing only when CATEGORY_SEQ is present and non-empty,
		    		// e.g. "7" is updated while a missing key or "" is inserted.
		    		if (categoryRow.get("CATEGORY_SEQ") != null && categoryRow.get("CATEGORY_SEQ") != "" && !"".equals(categoryRow.get("CATEGORY_SEQ"))) {
		    			sqlMapClient.update(sUpdate, categoryRow);
		    			log.info("===>>executor.update()");
		    		} else {
		    			sqlMapClient.insert(sInsert, categoryRow);
		    			log.info("===>>executor.insert()");
		    		}  
		    } 
		    // executeBatch sends every queued statement; an empty list sends nothing and still
		    // commits.
		    sqlMapClient.executeBatch();    
		    sqlMapClient.commitTransaction();
		    sqlMapClient.getCurrentConnection().commit();
		    log.info("===>>sqlMapClient.getCurrentConnection().commit()");		    	
        } catch (Exception ex) {
        		// The original exception is printed and rethrown, so the caller still sees the
        		// failure.
        		ex.printStackTrace();
        		throw ex;
        } finally {
        		// Runs on success and failure alike; when the commit was not reached, iBATIS rolls
        		// back the transaction here.
        		sqlMapClient.endTransaction();       
        		log.info("===>>endTransaction()");
        }
	}
	
	
}
