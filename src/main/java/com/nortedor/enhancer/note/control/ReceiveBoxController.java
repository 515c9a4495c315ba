/*
 * Shows the receive box and deletes or stores selected received notes. receiveBox counts notes
 * matching the form's search, builds a PageUtil from that count and the current page, loads that
 * page into the same NoteListVo, then adds a search message, the unread count and an unread/total
 * summary before placing form and page on the request. The delete and store handlers pass the
 * form's selection to the manager and write no body.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.note.form.NoteListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.util.PageUtil;


import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class ReceiveBoxController extends NoteBaseController {

	
	
	public ModelAndView receiveBox(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo receiveList = new NoteListVo(form);
		
		int totalNoteAmount = noteManager.getReceiveNoteAmount(this.userId, receiveList);
		// PageUtil is built from the total before the list is fetched, so the list call gets
		// paging based on the same search count.
		PageUtil page = new PageUtil(totalNoteAmount, form.getCurrentPage());
		noteManager.getReceiveNoteList(page, this.userId, receiveList);
		
		form.setTotalNoteAmount(totalNoteAmount);
		form.getAttributes(receiveList);
		form.setViewBox(NoteListForm.VIEWBOX.RECEIVE.ordinal());
		
		request.setAttribute("receiveSearchType", enviewCodeBundle.getCodes("PT","802",1,false));

		if(form.getSearchType() > 0) {
			String searchMessage = languagePack.getSearchMessage(form, totalNoteAmount);
			form.setSearchMessage(searchMessage);
		}

		// This count takes only userId, so it ignores the search conditions behind
		// totalNoteAmount; with 3 unread notes and a search matching 40, the summary reads 3/40.
		int unreadNoteAmount = noteManager.getUnreadReceiveNoteAmount(this.userId);
		String unreadMessage = languagePack.getUnreadMessage(unreadNoteAmount);
		form.setUnreadNoteAmount(unreadNoteAmount);
		form.setUnreadMessage(unreadMessage);
		String totalMessage = unreadNoteAmount+"/"+totalNoteAmount;
		form.setTotalMessage(totalMessage);
		
		request.setAttribute("form", form);
		request.setAttribute("notePage", page);
		
		return new ModelAndView("note/skin/" + skin + "/box/receivebox");
	}

	public void deleteReceiveNotes(HttpServletRequest request, HttpServletResponse response, NoteListForm form) throws NoteException {
		
		initData(request, response);
		
		NoteListVo noteList = new NoteListVo(form);
		noteManager.deleteReceiveNotes(noteList, userId);
		
	}

	public void storeReceiveNotes(HttpServletRequest request, HttpServletResponse response, NoteListForm form) throws Exception {
		
		initData(request, response);
		
		NoteListVo noteList = new NoteListVo(form);
		// The content type is set before the manager runs, though this handler writes no body
		// itself.
		response.setContentType("text/html;charset=UTF-8");
		noteManager.storeReceiveNotes(noteList, userId);
		
	}
}
