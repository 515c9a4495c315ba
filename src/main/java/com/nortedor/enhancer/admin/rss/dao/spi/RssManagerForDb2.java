/*
 * Runs every query as inherited from AbstractRssManagerDAO; the factory returns it for "db2" and
 * it overrides nothing.
 */
package com.nortedor.enhancer.admin.rss.dao.spi;

import com.nortedor.enhancer.admin.rss.dao.AbstractRssManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RssManagerForDb2 extends AbstractRssManagerDAO {

	private static final Log log = LogFactory.getLog(RssManagerForDb2.class);

}
