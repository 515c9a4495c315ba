/*
 * Oracle variant of the RSS manager DAO, holding only a logger and inheriting all behaviour from
 * AbstractRssManagerDAO.
 */
package com.nortedor.enhancer.admin.rss.dao.spi;

import com.nortedor.enhancer.admin.rss.dao.AbstractRssManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RssManagerForOracle extends AbstractRssManagerDAO {
	private static final Log log = LogFactory.getLog(RssManagerForOracle.class);
}
