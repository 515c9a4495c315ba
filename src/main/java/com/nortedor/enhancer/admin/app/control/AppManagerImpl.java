/*
 * Serves app and skin lookups by opening a fresh connection context for each call, passing it to a
 * DAO picked once from the configured database type, and releasing the context in a finally block
 * whether the DAO returns or throws.
 */
package com.nortedor.enhancer.admin.app.control;

import com.nortedor.enhancer.admin.app.dao.AppManagerDAO;
import com.nortedor.enhancer.admin.app.dao.AppManagerDAOFactory;
import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enview.Enview;
import com.nortedor.enview.components.dao.ConnectionContext;
import com.nortedor.enview.components.dao.ConnectionContextForRdbms;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AppManager over the DAO of the configured DBMS, one connection per call. A failure is logged
 * and answered as no app or no skin, so callers fall back to the default skin.
 */
public class AppManagerImpl implements AppManager {

	private static final Log logger = LogFactory.getLog(AppManagerImpl.class);

	/**
	 * The DAO is chosen when the instance is built, from the enview.db.type setting, so a later
	 * change of that setting does not reach an existing instance.
	 */
	private AppManagerDAO appManagerDAO = AppManagerDAOFactory.getDAO(Enview.getConfiguration().getString("enview.db.type"));

	public Vector<AppVO> getAppList() {
		ConnectionContext connCtx = null;
		try {
			connCtx = new ConnectionContextForRdbms(false);
			return appManagerDAO.getAppList(connCtx);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// An empty vector rather than null lets callers loop over the result without a null
			// check.
			return new Vector<AppVO>();
		} finally {
			release(connCtx);
		}
	}

	public SkinVO getSkin(String appCode) {
		ConnectionContext connCtx = null;
		try {
			connCtx = new ConnectionContextForRdbms(false);
			return appManagerDAO.getSkin(connCtx, appCode);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		} finally {
			release(connCtx);
		}
	}

	public SkinVO getSkin(String appCode, String skinName) {
		ConnectionContext connCtx = null;
		try {
			connCtx = new ConnectionContextForRdbms(false);
			return appManagerDAO.getSkin(connCtx, appCode, skinName);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		} finally {
			release(connCtx);
		}
	}

	/**
	 * connCtx is still null when the ConnectionContextForRdbms constructor itself threw, so the
	 * null check keeps the finally blocks from failing on that path.
	 */
	private void release(ConnectionContext connCtx) {
		if (connCtx != null) {
			connCtx.release();
		}
	}
}
