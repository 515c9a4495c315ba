/*
 * Oracle variant of the RSS DAO; it declares only a logger and inherits all behavior from
 * AbstractRssManagerDAO.
 */
package com.nortedor.enhancer.rss.dao.spi;

import com.nortedor.enhancer.rss.dao.AbstractRssManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Rss Manager DAO Oracle용 구현
 *
 */
public class RssManagerForOracle extends AbstractRssManagerDAO {
	private static final Log log = LogFactory.getLog(RssManagerForOracle.class);
}
