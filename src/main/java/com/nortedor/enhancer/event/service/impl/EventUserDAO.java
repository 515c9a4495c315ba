/*
 * Reads and writes event data through named iBATIS SqlMap statements, using the Spring
 * SqlMapClientTemplate from the Enview DAO base class. The SqlMapClientOperations methods pass
 * their arguments straight to that template, and getEventPortletList builds a parameter map for
 * one named query. The three batch methods take the raw SqlMapClient instead. Each one starts a
 * transaction, turns off auto-commit on its connection, queues statements in a batch, then
 * executes and commits. The finally block always ends the transaction, whether the work succeeded
 * or not.
 */
package com.nortedor.enhancer.event.service.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.event.RowHandler;
import com.nortedor.enhancer.event.service.EventUserVO;
import com.nortedor.enhancer.event.service.EventVO;
import com.nortedor.enview.components.dao.EnviewSqlMapClientDaoSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.SqlMapClientOperations;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

public class EventUserDAO extends EnviewSqlMapClientDaoSupport implements SqlMapClientOperations {
	Logger log = Logger.getLogger(this.getClass());

	public EventUserDAO() {
		super();
	}
	
	/**
	 * Wraps the two arguments in a map under the keys langKnd and groupId, and runs
	 * eventUser.eventGroup with it. The untyped list that comes back is returned as a list of
	 * EventUserVO without any check on its elements.
	 */
	public List<EventUserVO> getEventPortletList(String langKnd, String groupid) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("langKnd", langKnd);
		map.put("groupId", groupid);
		
		return this.queryForList("eventUser.eventGroup", map);
	}
	
	/**
	 * Spring's template throws a DataAccessException when the delete changes a number of rows
	 * other than requiredRowsAffected, so a caller can demand exactly one deleted row.
	 */
	public void delete(String id, Object parameterObject, int requiredRowsAffected)
			throws DataAccessException {
		this.getSqlMapClientTemplate().delete(id, parameterObject, requiredRowsAffected);
	}

	
	
	
	
	
	public int delete(String id, Object parameterObject)
			throws DataAccessException {
		return this.getSqlMapClientTemplate().delete(id, parameterObject);
	}

	public Object insert(String id, Object parameterObject)
			throws DataAccessException {
		return this.getSqlMapClientTemplate().insert(id, parameterObject);
	}

	/**
	 * The template skips the first skipResults rows and returns at most maxResults rows after
	 * them. For example, skip 20 and max 10 returns rows 21 to 30.
	 */
	public List queryForList(String id, Object parameterObject, int skipResults,
			int maxResults) throws DataAccessException {
		return this.getSqlMapClientTemplate().queryForList(id, parameterObject, skipResults, maxResults);
	}

	public List queryForList(String id, Object parameterObject)
			throws DataAccessException {
		return this.getSqlMapClientTemplate().queryForList(id, parameterObject);
	}

	/**
	 * Builds a map from the result objects, with each key taken from the keyProperty property and
	 * each value from the valueProperty property.
	 */
	public Map queryForMap(String id, Object parameterObject, String keyProperty,
			String valueProperty) throws DataAccessException {
		return this.getSqlMapClientTemplate().queryForMap(id, parameterObject, keyProperty, valueProperty);
	}

	public Map queryForMap(String id, Object parameterObject, String keyProperty)
			throws DataAccessException {
		return this.getSqlMapClientTemplate().queryForMap(id, parameterObject, keyProperty);
	}

	/**
	 * Fills the given resultObject with the row, instead of letting iBATIS create a new result
	 * instance.
	 */
	public Object queryForObject(String id, Object parameterObject, Object resultObject)
			throws DataAccessException {
		return this.getSqlMapClientTemplate().queryForObject(id, parameterObject, resultObject);
	}

	public Object queryForObject(String id, Object parameterObject)
			throws DataAccessException {
		return this.getSqlMapClientTemplate().queryForObject(id, parameterObject);
	}

	/**
	 * Hands each row to rowHandler as it is read, so the whole result is never collected into a
	 * list.
	 */
	public void queryWithRowHandler(String id, Object parameterObject,
			RowHandler rowHandler) throws DataAccessException {
		this.getSqlMapClientTemplate().queryWithRowHandler(id, parameterObject, rowHandler);
	}

	/**
	 * Like the delete above, Spring throws when the number of updated rows differs from
	 * requiredRowsAffected.
	 */
	public void update(String id, Object parameterObject, int requiredRowsAffected)
			throws DataAccessException {
		this.getSqlMapClientTemplate().update(id, parameterObject, requiredRowsAffected);
		
	}

	public int update(String id, Object parameterObject)
			throws DataAccessException {
		return this.getSqlMapClientTemplate().update(id, parameterObject);
	}

	/**
	 * Runs the statement with a null parameter object, for statements that take no input.
	 */
	public List queryForList(String arg0) throws DataAccessException {
	       return this.getSqlMapClientTemplate().queryForList(arg0, null);
	}

	public int delete(String arg0) throws DataAccessException {
		 return 0;
	}

	public Object insert(String arg0) throws DataAccessException {		
		return null;
	}

	public List queryForList(String arg0, int arg1, int arg2)
			throws DataAccessException {
		return null;
	}
	/**
	 * The statement must return an Integer. A null result makes the unboxing throw a
	 * NullPointerException, and a result of any other type throws a ClassCastException.
	 */
	public int count(String queryId, Object params) throws DataAccessException { 
	    Object result = this.getSqlMapClientTemplate().queryForObject(queryId, params);
	 
	    return ((Integer) result).intValue();
	}

	public Object queryForObject(String arg0) throws DataAccessException {		
		return null;
	}

 

	public void queryWithRowHandler(String arg0, RowHandler arg1)
			throws DataAccessException {
		
		
	}

	public int update(String arg0) throws DataAccessException {
		
		return 0;
	}

	/**
	 * Saves category rows in one transaction. A map whose CATEGORY_SEQ is present and not the
	 * empty string is treated as an existing row and goes to updateId; any other map goes to
	 * insertId. For example, {CATEGORY_SEQ: "7"} is updated, while a map with CATEGORY_SEQ "" or
	 * no CATEGORY_SEQ at all is inserted.
	 */
	public void setCategoryDataBatch (String updateId, String insertId, List dataList) throws Exception 
	{
	    
	    SqlMapClientTemplate template = getSqlMapClientTemplate();  

	    SqlMapClient executor = template.getSqlMapClient();  
	    // The connection is fetched after startTransaction, which opens the transaction it belongs
	    // to. With auto-commit off, nothing is stored until the explicit commit below.
	    executor.startTransaction();
	    executor.getCurrentConnection().setAutoCommit(false);
	    
	    log.info("===>>startTransaction()");	    
	    try {  
	        // From here, updates and inserts are queued and only sent to the database at
	        // executeBatch.
	        executor.startBatch();  
	        
	        Iterator iter = dataList.iterator();
	        
	        while(iter.hasNext()){
	        	
	        	Map cateGoryMapData = (Map)iter.next();
	        	
	        	log.info(cateGoryMapData.get("CATEGORY_SEQ"));
	        	if(cateGoryMapData.get("CATEGORY_SEQ") != null && cateGoryMapData.get("CATEGORY_SEQ") != ""  && !"".equals(cateGoryMapData.get("CATEGORY_SEQ"))){ 
	        		executor.update(updateId,cateGoryMapData);
	        		log.info("===>>executor.update()");
	        	} else
	        	{
	        		executor.insert(insertId,cateGoryMapData);
	        		log.info("===>>executor.insert()");
	        	}
	        }
	        // The queued statements are sent first, then the transaction is committed. The
	        // connection is committed as well, because auto-commit was turned off on it.
	        executor.executeBatch();  
	        executor.commitTransaction();
	        executor.getCurrentConnection().commit();
	        log.info("===>>sqlMapClient.getCurrentConnection().commit()");

	    } catch (Exception e) {  
	    	e.printStackTrace();
	        // The exception is rethrown after printing, so the caller still sees the failure.
	        // iBATIS rolls back in endTransaction when no commit was reached.
	        throw e;  
	    } finally {  
	        executor.endTransaction();  
	        log.info("===>>endTransaction()");
	    }  
	} 
	
	
	/**
	 * Saves an event together with its attachments and targets in one transaction. For WRITE, it
	 * inserts the event, then an attachment header plus one row per file when files are present,
	 * then one row per target. For MODIFY, it updates the event and replaces its targets and its
	 * file rows. Any other execType queues nothing and commits an empty batch. For WRITE and
	 * MODIFY, fileVo and targetVo must not be null, because they are read without a null check.
	 */
	public void setEventDataBatch (String execType, EventVO eventVo, List fileVo, List targetVo) throws Exception 
	{
	    
	    SqlMapClientTemplate template = getSqlMapClientTemplate();  

	    SqlMapClient executor = template.getSqlMapClient();     
	    executor.startTransaction();
	    executor.getCurrentConnection().setAutoCommit(false);
	    
	    log.info("===>>startTransaction()");
	    try {  
	        executor.startBatch();  
	        
	        if("WRITE".equals(execType))
	        {
	        	executor.insert("eventUser.insertEvent", eventVo);
	        	
	        	// The attachment header keyed by ATTACH_NO is inserted only when there is at least
	        	// one file, and it comes before the file rows.
	        	if(fileVo.size()>0)
	        	{
	        		executor.insert("eventUser.insertAttach", eventVo.getATTACH_NO());
	        		log.info("===>>eventUser.insertEvent");	 
	        		Iterator iter = fileVo.iterator();
	        		while(iter.hasNext())
	        		{
	        			Map fileMapData = (Map)iter.next();
		        		executor.insert("eventUser.insertAttachFile", fileMapData);
		        		log.info("======>>"+fileMapData.get("FILE_NM"));
		        		log.info("===>>eventUser.insertAttachFile");	        			
	        		}
	        	}

        		// Targets are inserted for WRITE even when no files were given.
        		Iterator iter = targetVo.iterator();
        		while(iter.hasNext())
        		{
        			Map targetMapData = (Map)iter.next();
	        		executor.insert("eventUser.insertEventTarget", targetMapData);
	        		log.info("===>>eventUser.insertEventTarget");	        			
        		}
	        	
	        }
	        if("MODIFY".equals(execType))
	        {
	        	executor.update("eventUser.updateEvent", eventVo);
	        	// Every target of EVENT_SEQ is deleted before the given ones are inserted, so
	        	// targetVo must hold the full set of targets. An empty list leaves the event with
	        	// none.
	        	executor.delete("eventUser.deleteEventTarget", eventVo.getEVENT_SEQ());
        		Iterator iter = targetVo.iterator();
        		while(iter.hasNext())
        		{
        			Map targetMapData = (Map)iter.next();
	        		executor.insert("eventUser.insertEventTarget", targetMapData);
	        		log.info("===>>eventUser.insertEventTarget");	        			
        		}
        		
	        	// File rows for ATTACH_NO are deleted even when fileVo is empty. An empty list
	        	// therefore removes all of the event's files, and no attachment header is inserted
	        	// on this path.
	        	executor.delete("eventUser.deleteAttachFile", eventVo.getATTACH_NO());
	        	if(fileVo.size()>0)
	        	{
	        		log.info("===>>.insertEvent");	       
	        		
	        		Iterator fileIter = fileVo.iterator();
	        		while(fileIter.hasNext())
	        		{
	        			Map fileMapData = (Map)fileIter.next();
		        		executor.insert("eventUser.insertAttachFile", fileMapData);
		        		log.info("======>>"+fileMapData.get("FILE_NM"));
		        		log.info("===>>eventUser.insertAttachFile");	        			
	        		}
	        	}	        	
	        }
	        executor.executeBatch();  
	        executor.commitTransaction();
	        executor.getCurrentConnection().commit();
	        log.info("===>>sqlMapClient.getCurrentConnection().commit()");

	    } catch (Exception e) {  
	        e.printStackTrace();
	        throw e;  
	    } finally {  
	        executor.endTransaction();  
	        log.info("===>>endTransaction()");
	    }  
	}
	
	/**
	 * Runs sqlDelId once for each map through update, so the statement named by sqlDelId is run as
	 * an update. All rows share one transaction and one batch, and an empty list commits an empty
	 * batch.
	 */
	public void setEventDeleteBatch (String sqlDelId, List dataList) throws Exception 
	{
	    
	    SqlMapClientTemplate template = getSqlMapClientTemplate();  

	    SqlMapClient executor = template.getSqlMapClient();  
	    executor.startTransaction();
	    executor.getCurrentConnection().setAutoCommit(false);
	    
	    
	    log.info("===>>startTransaction()");	    
	    try {  
	        executor.startBatch();
	        log.info("===>>startBatch()");
	        
	        Iterator iter = dataList.iterator();
	        
	        while(iter.hasNext()){
	        	
	        	Map deleteData = (Map)iter.next();
	        	executor.update(sqlDelId,deleteData);
	        		
	        }

	        executor.executeBatch();  
	        executor.commitTransaction();
	        executor.getCurrentConnection().commit();
	        log.info("===>>executeBatch()");
	    } catch (Exception e) {  
	    	e.printStackTrace();
	        throw e;  
	    } finally {  
	        executor.endTransaction();  
	        log.info("===>>endTransaction()");
	    }  
	}
	


}
