/*
 * Shows the read-check box page and deletes entries from it. readCheckBox counts matching notes,
 * builds a PageUtil from that count, loads the page into the same NoteListVo and places the form,
 * page and search-type codes on the request. deleteReadCheckNotes splits the submitted selection
 * into note and receiver id pairs and deletes each one as a note sent by the current user.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.note.form.NoteListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.util.PageUtil;


import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class ReadCheckBoxController extends  NoteBaseController {

	public ModelAndView readCheckBox(HttpServletRequest request, HttpServletResponse response, NoteListForm form) throws NoteException {

		// Unlike the other box pages, any exception here is logged and the view is still returned,
		// possibly without the form and notePage attributes.
		try {
			initData(request, response);

			NoteListVo readCheckList = new NoteListVo(form);
			int totalNoteAmount = noteManager.getReadCheckNoteAmount(userId, readCheckList);

			PageUtil page = new PageUtil(totalNoteAmount, form.getCurrentPage());
			noteManager.getReadCheckNoteList(page, this.userId, readCheckList);

			form.setTotalNoteAmount(totalNoteAmount);
			form.getAttributes(readCheckList);
			form.setViewBox(NoteListForm.VIEWBOX.READCHECK.ordinal());
			if (form.getSearchType() > 0) {
				String searchMessage = languagePack.getSearchMessage(form, totalNoteAmount);
				form.setSearchMessage(searchMessage);
			}
			// Uses the same code lookup and attribute name as the send box page.
			request.setAttribute("sendSearchType", enviewCodeBundle.getCodes("PT","801",1,false));
			request.setAttribute("form", form);
			request.setAttribute("notePage", page);

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return new ModelAndView("note/skin/" + skin + "/box/readcheckbox");
	}

	public void deleteReadCheckNotes(HttpServletRequest request, HttpServletResponse response, NoteListForm form) throws NoteException {

		initData(request, response);

		NoteListVo noteList = new NoteListVo(form);
		// The selection is comma-separated noteId:receiverId pairs, so 12:u1,13:u2 gives two
		// deletes, note 12 for u1 and note 13 for u2. An entry with no colon throws
		// ArrayIndexOutOfBoundsException at index 1, after the earlier entries were already
		// deleted.
		String[] readChecks = noteList.getNoteIdWithReceiverIds().split(",");
		for(int i=0; i < readChecks.length; i++) {
			String[] noteIdWithReceiverIds = readChecks[i].split(":");
			String noteId = noteIdWithReceiverIds[0];
			String receiverId = noteIdWithReceiverIds[1];
			NoteVo note = new NoteVo();
			note.setNoteId(noteId);
			note.setSenderId(userId);
			note.setReceiverId(receiverId);
			noteList.add(note);
			noteManager.deleteReadCheckNote(note);
		}
	}
}
