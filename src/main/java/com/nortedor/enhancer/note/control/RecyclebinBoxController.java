/*
 * Shows the recycle bin page and deletes or restores selected notes. recyclebinBox follows the
 * same count, PageUtil, list order as the other box pages, then puts the form, page, the all-box
 * search types and the user id on the request. The delete and restore handlers build a NoteListVo
 * from the form selection and hand it with the user id to the manager.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.note.form.NoteListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.util.PageUtil;


import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class RecyclebinBoxController extends NoteBaseController {

	public ModelAndView recyclebinBox(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo noteList = new NoteListVo(form);
		// Counting first with the same NoteListVo lets PageUtil use the total that matches the
		// search applied to the list below.
		int totalNoteAmount = noteManager.getRecyclebinNoteAmount(userId, noteList);
		
		PageUtil page = new PageUtil(totalNoteAmount, form.getCurrentPage());
		noteManager.getRecyclebinNoteList(page, userId, noteList);
		
		form.setTotalNoteAmount(totalNoteAmount);
		form.getAttributes(noteList);
		form.setViewBox(NoteListForm.VIEWBOX.RECYCLEBIN.ordinal());
		
		if(form.getSearchType() > 0) {
			String searchMessage = languagePack.getSearchMessage(form, totalNoteAmount);
			form.setSearchMessage(searchMessage);
		}
		
		// Uses the same code lookup and attribute name as the store box page.
		request.setAttribute("allSearchType", enviewCodeBundle.getCodes("PT","800",1,false));
		
		request.setAttribute("form", form);
		request.setAttribute("notePage", page);
		// userId is exposed to the view here as in the store box, unlike the receive and send
		// pages.
		request.setAttribute("userId", userId);
		
		
		return new ModelAndView("note/skin/" + skin + "/box/recyclebinbox");
	}

	public void deleteRecyclebinNotes(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo noteList = new NoteListVo(form);
		noteManager.deleteRecyclebinNotes(noteList, userId);
		
	}
	
	public void restoreRecyclebinNotes(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo noteList = new NoteListVo(form);
		noteManager.restoreRecyclebinNotes(noteList, userId);
		
	}


}
