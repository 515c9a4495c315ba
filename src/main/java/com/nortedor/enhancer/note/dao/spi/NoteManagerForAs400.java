/*
 * AS/400 variant that adds only a logger, so every note operation runs the inherited
 * AbstractNoteManagerDAO code.
 */
package com.nortedor.enhancer.note.dao.spi;

import com.nortedor.enhancer.note.dao.AbstractNoteManagerDAO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteManagerForAs400 extends AbstractNoteManagerDAO {
	
	private static final Log log = LogFactory.getLog(NoteManagerForAs400.class);
}
