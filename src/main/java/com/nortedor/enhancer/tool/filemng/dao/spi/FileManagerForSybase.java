/*
 * Serves as the DAO the factory returns for "sybase", inheriting all behaviour from
 * AbstractFileManagerDAO and adding only a logger.
 */
package com.nortedor.enhancer.tool.filemng.dao.spi;

import com.nortedor.enhancer.tool.filemng.dao.AbstractFileManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileManagerForSybase extends AbstractFileManagerDAO {
	private static final Log log = LogFactory.getLog(FileManagerForSybase.class);

}
