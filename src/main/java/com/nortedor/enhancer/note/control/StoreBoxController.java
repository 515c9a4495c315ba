/*
 * Shows the store box and deletes selected stored notes. storeBox counts matching notes, builds a
 * PageUtil from that total and the requested page, loads that page into the same NoteListVo, then
 * puts the form, page, all-box search-type codes and user id on the request. deleteStoreNotes
 * passes the form's selection to the manager.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.note.form.NoteListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.util.PageUtil;


import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class StoreBoxController extends NoteBaseController {

	/**
	 * 보관함을 조회한다. 검색조건에 따라 전체/수신/발신에 대한  쪽지 리스트와 검색조건을 Request 에 셋팅한다.
	 * @param request
	 * @param response
	 * @param form NoteListForm
	 * @return ModelAndView note/skin/" + skin + "/box/storebox
	 * @throws NoteException 읽기에러
	 */
	public ModelAndView storeBox(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {

		initData(request, response);

		NoteListVo storeList = new NoteListVo(form);
		// Counting first with the same NoteListVo keeps the page bounds consistent with the search
		// used by getStoreNoteList.
		int totalNoteAmount = noteManager.getStoreNoteAmount(this.userId, storeList);

		PageUtil page = new PageUtil(totalNoteAmount, form.getCurrentPage());
		noteManager.getStoreNoteList(page, this.userId, storeList);

		form.setTotalNoteAmount(totalNoteAmount);
		form.getAttributes(storeList);
		// The view box is stored as STORE's ordinal, so the value the view sees depends on the
		// enum's declaration order.
		form.setViewBox(NoteListForm.VIEWBOX.STORE.ordinal());

		if(form.getSearchType() > 0) {
			String searchMessage = languagePack.getSearchMessage(form, totalNoteAmount);
			form.setSearchMessage(searchMessage);
		}

		request.setAttribute("allSearchType", enviewCodeBundle.getCodes("PT","800",1,false));

		request.setAttribute("form", form);
		request.setAttribute("notePage", page);
		request.setAttribute("userId", userId);


		return new ModelAndView("note/skin/" + skin + "/box/storebox");
	}

	public void deleteStoreNotes(HttpServletRequest request,
			HttpServletResponse response, NoteListForm form) throws NoteException {

		initData(request, response);

		NoteListVo noteList = new NoteListVo(form);
		// Writes no response body; the outcome rests on what the manager does with the selected
		// ids.
		noteManager.deleteStoreNotes(noteList, userId);

	}


}
