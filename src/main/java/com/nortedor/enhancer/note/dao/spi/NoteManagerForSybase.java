/*
 * Sybase variant that defines only a logger, so every note operation is the inherited
 * AbstractNoteManagerDAO code.
 */
package com.nortedor.enhancer.note.dao.spi;

import com.nortedor.enhancer.note.dao.AbstractNoteManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteManagerForSybase extends AbstractNoteManagerDAO {
	
	private static final Log log = LogFactory.getLog(NoteManagerForSybase.class);
}
