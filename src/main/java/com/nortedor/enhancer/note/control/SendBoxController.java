/*
 * Shows the send box and deletes or stores selected sent notes. sendBox counts notes matching the
 * form's search, builds a PageUtil from that count and the requested page, loads the page into the
 * same NoteListVo and places the form, page and send search-type codes on the request. The delete
 * and store handlers pass the form's selection and the user id to the manager and return nothing.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.note.form.NoteListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.util.PageUtil;


import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class SendBoxController extends NoteBaseController {

	public ModelAndView sendBox(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo sendList = new NoteListVo(form);
		// The count uses the same NoteListVo as the list call below, so the search conditions
		// apply to both and the page bounds match the list.
		int totalNoteAmount = noteManager.getSendNoteAmount(this.userId, sendList);

		PageUtil page = new PageUtil(totalNoteAmount, form.getCurrentPage());
		noteManager.getSendNoteList(page, this.userId, sendList);

		form.setTotalNoteAmount(totalNoteAmount);
		form.getAttributes(sendList);
		form.setViewBox(NoteListForm.VIEWBOX.SEND.ordinal());

		// A search message is added only when searchType is above 0; otherwise the page shows a
		// plain listing without one.
		if(form.getSearchType() > 0) {
			String searchMessage = languagePack.getSearchMessage(form, totalNoteAmount);
			form.setSearchMessage(searchMessage);
		}
		
		request.setAttribute("sendSearchType", enviewCodeBundle.getCodes("PT","801",1,false));
		
		request.setAttribute("form", form);
		request.setAttribute("notePage", page);
		
		return new ModelAndView("note/skin/" + skin + "/box/sendbox");
	}

	public void deleteSendNotes(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo noteList = new NoteListVo(form);
		noteManager.deleteSendNotes(noteList, userId);
		
	}

	/**
	 * Unlike storeReceiveNotes, this handler sets no content type before calling the manager.
	 */
	public void storeSendNotes(HttpServletRequest request, HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo noteList = new NoteListVo(form);
		noteManager.storeSendNotes(noteList, userId);
		
	}

	
}
