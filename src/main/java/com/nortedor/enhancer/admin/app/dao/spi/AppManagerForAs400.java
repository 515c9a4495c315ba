package com.nortedor.enhancer.admin.app.dao.spi;

import com.nortedor.enhancer.admin.app.dao.AbstractAppManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AbstractAppManagerDAO 미 재정의 메소드에 대한 As400 대응 Class
 * 모든 Application DAO SQL은 AbstractAppManagerDAO에 기본 구현하며,
 * DBMS에 따라 상이한 부분이 있을경우 재정의한다.
 *
 */
public class AppManagerForAs400 extends AbstractAppManagerDAO {

	/**
	 * Overrides nothing, so AS400 runs every query exactly as AbstractAppManagerDAO writes it.
	 */
	private static final Log log = LogFactory.getLog(AppManagerForAs400.class);

}
