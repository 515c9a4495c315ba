/*
 * Runs iBATIS mapped statements for event administration through Spring's SqlMapClientTemplate,
 * either one call at a time by delegation or as grouped writes. The three batch methods share one
 * sequence: start a transaction, turn off auto-commit on its connection, start a batch, queue the
 * statements, execute the batch, commit, and end the transaction in finally. Callers pass
 * statement ids and parameter maps, except setEventDataBatch, which picks fixed eventMng statement
 * ids from a work code.
 */
package com.nortedor.enhancer.admin.event.dao;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.event.RowHandler;
import com.nortedor.enhancer.admin.event.model.EventMngVO;
import com.nortedor.enview.components.dao.EnviewSqlMapClientDaoSupport;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * 행사 DAO
 */
public class EventMngDAO extends EnviewSqlMapClientDaoSupport {

	/**
	 * Instance logger named after the runtime class, so a subclass logs under its own name.
	 */
	Logger log = Logger.getLogger(this.getClass());

	/**
	 * Expects the statement to return one integer; a null result fails when it is unboxed to int.
	 */
	public int count(String sqlId, Object param) throws DataAccessException {
		return (Integer) getSqlMapClientTemplate().queryForObject(sqlId, param);
	}

	/**
	 * Saves category maps in one batch: a map whose CATEGORY_SEQ is null or empty goes to
	 * sqlIdInsert, any other to sqlIdUpdate. For example, rows with CATEGORY_SEQ null, "" and "5"
	 * give two inserts and one update, all sent together at executeBatch.
	 */
	public void setCategoryDataBatch(String sqlIdUpdate, String sqlIdInsert, List resultList) throws Exception {


		SqlMapClientTemplate sqlTemplate =  this.getSqlMapClientTemplate();

		SqlMapClient sqlMapClient = sqlTemplate.getSqlMapClient();

		sqlMapClient.startTransaction();
		// Auto-commit is switched off so the queued statements stay uncommitted until the explicit
		// commit below.
		sqlMapClient.getCurrentConnection().setAutoCommit(false);

		log.info(	"===>>startTransaction()"		);
		try {

			// From here statements are queued and only reach the database at executeBatch.
			sqlMapClient.startBatch();

			Map result = null;
			Iterator it = resultList.iterator();
			while(it.hasNext()) {
				result = (Map)it.next();
				log.info(result.get("CATEGORY_SEQ"));
				// Null and the empty string both mark a new category; every other value, including
				// whitespace, takes the update branch.
				if( result.get("CATEGORY_SEQ") == null || result.get("CATEGORY_SEQ") == "" ||  "".equals(result.get("CATEGORY_SEQ")) ) {
					sqlMapClient.insert(sqlIdInsert, result);
					log.info("===>>executor.insert()");
				} else {
					sqlMapClient.update(sqlIdUpdate, result);
					log.info("===>>executor.update()");
				}
			}
			// The batch must run before the commit, or the queued statements would not be part of
			// it.
			sqlMapClient.executeBatch();
			sqlMapClient.commitTransaction();

			sqlMapClient.getCurrentConnection().commit();
			log.info("===>>sqlMapClient.getCurrentConnection().commit()");
		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// Runs on success and on failure; if commitTransaction was not reached, iBATIS rolls
			// the transaction back here.
			sqlMapClient.endTransaction();
			log.info("===>>endTransaction()"	);
		}
	}

	/**
	 * Writes an event with its files and targets in one batch. "WRITE" inserts the event, then an
	 * attachment header and each file map when fileRegist is non-empty, then each target map.
	 * "MODIFY" updates the event and replaces its targets by EVENT_SEQ and its files by ATTACH_NO.
	 * Any other work value runs no statements and commits an empty batch. In both modes fileRegist
	 * and eventTarget are dereferenced, so neither may be null.
	 */
	public void setEventDataBatch(String work, EventMngVO eventMngVO, List fileRegist, List eventTarget) throws Exception{


		SqlMapClientTemplate sqlTemplate =  this.getSqlMapClientTemplate();

		SqlMapClient sqlMapClient = sqlTemplate.getSqlMapClient();
		sqlMapClient.startTransaction();
		sqlMapClient.getCurrentConnection().setAutoCommit(false);

		log.info(	"===>>startTransaction()"		);
		try {

			sqlMapClient.startBatch();
			Map result = null;

			if("WRITE".equals(work)) {
				sqlMapClient.insert("eventMng.insertEvent", eventMngVO);


				// The header is inserted only when at least one file is given; two file maps yield
				// one insertAttach and two insertAttachFile statements.
				if(fileRegist.size() > 0) {
					sqlMapClient.insert("eventMng.insertAttach", eventMngVO.getATTACH_NO());
					log.info("===>>eventMng.insertEvent");
					Iterator iteratorfile = fileRegist.iterator(); // list형태로 가져옴
					while(iteratorfile.hasNext()) { // 첨부파일만큼 루프
						result = (Map) iteratorfile.next();
						sqlMapClient.insert("eventMng.insertAttachFile", result);
						log.info("======>>" + result.get("FILE_NM"));
						log.info("===>>eventMng.insertAttachFile");
					}


				}

				Iterator iteratortarget = eventTarget.iterator(); // list형태로 가져옴
				while(iteratortarget.hasNext()) { // 대상만큼 루프
					result = (Map) iteratortarget.next();
					sqlMapClient.insert("eventMng.insertEventTarget", result);
					log.info("===>>eventMng.insertEventTarget");
				}
			}
			if("MODIFY".equals(work)) {
				sqlMapClient.update("eventMng.updateEvent", eventMngVO);
				// Targets are deleted before reinsertion, so the event ends with exactly the maps
				// in eventTarget; an empty list leaves it with none.
				sqlMapClient.delete("eventMng.deleteEventTarget", eventMngVO.getEVENT_SEQ());
				Iterator iteratortarget = eventTarget.iterator(); // list형태로 가져옴
				while(iteratortarget.hasNext()) { // 대상만큼 루프
					result = (Map) iteratortarget.next();
					sqlMapClient.insert("eventMng.insertEventTarget", result);
					log.info("===>>eventMng.insertEventTarget");
				}

				// Files are deleted even when fileRegist is empty, so saving with no files clears
				// them; this mode inserts no attachment header.
				sqlMapClient.delete("eventMng.deleteAttachFile", eventMngVO.getATTACH_NO());


				if(fileRegist.size() > 0) {
					log.info("===>>.insertEvent");
					Iterator iteratorfile = fileRegist.iterator(); // list형태로 가져옴
					while(iteratorfile.hasNext()) { // 첨부파일만큼 루프
						result = (Map) iteratorfile.next();
						sqlMapClient.insert("eventMng.insertAttachFile", result);
						log.info("======>>" + result.get("FILE_NM"));
						log.info("===>>eventMng.insertAttachFile");
					}
				}

			}

			sqlMapClient.executeBatch();
			sqlMapClient.commitTransaction();

			sqlMapClient.getCurrentConnection().commit();
			log.info("===>>sqlMapClient.getCurrentConnection().commit()");
		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			sqlMapClient.endTransaction();
			log.info("===>>endTransaction()"	);
		}
	}

	/**
	 * Runs sqlId through update once for each map in delEventList, all in one batch and
	 * transaction; an empty list commits without changes.
	 */
	public void setEventDeleteBatch(String sqlId, List delEventList) throws Exception {

		SqlMapClientTemplate sqlTemplate =  this.getSqlMapClientTemplate();

		SqlMapClient sqlMapClient = sqlTemplate.getSqlMapClient();
		sqlMapClient.startTransaction();
		sqlMapClient.getCurrentConnection().setAutoCommit(false);
		log.info("===>>startTransaction()"		);
		try {
			sqlMapClient.startBatch();
			log.info("===>>startBatch()");
			Iterator it = delEventList.iterator();
			Map result = null;
			while(it.hasNext()) {
				result = (Map)it.next();
				sqlMapClient.update(sqlId, result);
			}
			sqlMapClient.executeBatch();
			sqlMapClient.commitTransaction();
			sqlMapClient.getCurrentConnection().commit();
			log.info("===>>executeBatch()"	);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			sqlMapClient.endTransaction();
			log.info("===>>endTransaction()"	);
		}
	}



	public int delete(String queryId) throws DataAccessException {

		return 0;

	}



	/**
	 * Spring checks that exactly arg2 rows were affected and throws if the count differs.
	 */
	public void delete(String queryId, Object params, int arg2) throws DataAccessException {

		getSqlMapClientTemplate().delete(queryId, params, arg2);

	}



	public int delete(String queryId, Object params) throws DataAccessException {

		return getSqlMapClientTemplate().delete(queryId, params);

	}



	public Object insert(String queryId) throws DataAccessException {

		return null;

	}



	public Object insert(String queryId, Object params) throws DataAccessException {

		return getSqlMapClientTemplate().insert(queryId, params);

	}



	public List queryForList(String queryId, int pageIndex, int countPerPage) throws DataAccessException {

		return null;

	}



	/**
	 * The two ints go to the template as rows to skip and the most rows to return, so 20 and 10
	 * give rows 21 to 30; pageIndex is a row offset, not a page number.
	 */
	public List queryForList(String queryId, Object params, int pageIndex, int countPerPage) throws DataAccessException {

		return getSqlMapClientTemplate().queryForList(queryId, params, pageIndex, countPerPage);

	}



	/**
	 * Runs the statement with a null parameter object.
	 */
	public List queryForList(String queryId) throws DataAccessException {

		return getSqlMapClientTemplate().queryForList(queryId, null);

	}



	public List queryForList(String queryId, Object params) throws DataAccessException {

		return getSqlMapClientTemplate().queryForList(queryId, params);

	}



	/**
	 * Builds a map keyed by the arg2 property of each row, with values taken from its arg3
	 * property.
	 */
	public Map queryForMap(String queryId, Object params, String arg2, String arg3) throws DataAccessException {

		return getSqlMapClientTemplate().queryForMap(queryId, params, arg2, arg3);

	}



	/**
	 * Keys each whole result object by its arg2 property.
	 */
	public Map queryForMap(String queryId, Object params, String arg2) throws DataAccessException {

		return getSqlMapClientTemplate().queryForMap(queryId, params, arg2);

	}



	public Object queryForObject(String queryId) throws DataAccessException {

		return null;

	}



	public Object queryForObject(String queryId, Object params) throws DataAccessException {

		return getSqlMapClientTemplate().queryForObject(queryId, params);

	}

	/**
	 * Fills arg2 as the result object instead of creating a new one.
	 */
	public Object queryForObject(String queryId, Object params, Object arg2) throws DataAccessException {
		return getSqlMapClientTemplate().queryForObject(queryId, params, arg2);
	}



	public int update(String queryId) throws DataAccessException {

		return 0;

	}



	/**
	 * As with the three-argument delete, this fails unless exactly arg2 rows changed.
	 */
	public void update(String queryId, Object params, int arg2) throws DataAccessException {

		getSqlMapClientTemplate().update(queryId, params, arg2);

	}



	public int update(String queryId, Object params) throws DataAccessException {

		return getSqlMapClientTemplate().update(queryId, params);

	}



	/**
	 * Passes rows one at a time to rowHandler instead of building a list.
	 */
	public void queryWithRowHandler(String queryId, Object params, RowHandler rowHandler) throws DataAccessException {

		getSqlMapClientTemplate().queryWithRowHandler(queryId, params, rowHandler);

	}



	public void queryWithRowHandler(String queryId, RowHandler rowHandler) throws DataAccessException {

	}



}
