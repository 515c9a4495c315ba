/*
 * Extends AbstractAppManagerDAO and adds just a logger field, inheriting every DAO method from its
 * base unchanged.
 */
package com.nortedor.enhancer.admin.app.dao.spi;

import com.nortedor.enhancer.admin.app.dao.AbstractAppManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppManagerForTibero extends AbstractAppManagerDAO {
	private static final Log log = LogFactory.getLog(AppManagerForTibero.class);
}
