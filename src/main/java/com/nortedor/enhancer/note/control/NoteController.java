/*
 * Spring MVC handlers for notes sent between users. Every handler first calls initData from the
 * base controller, then works through noteManager. Handlers that return a view build the name
 * "note/skin/" + skin + "/page"; the concatenation uses SkinVO's toString. The void handlers
 * return no view.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.note.form.NoteForm;
import com.nortedor.enhancer.note.form.ReceiverListForm;
import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.ReceiverVO;
import com.nortedor.enhancer.note.model.SearchUserListVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.Enview;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;

/**
* COMMENT: 쪽지 Control
*/

public class NoteController extends NoteBaseController 
{	
	
	public NoteController(){
		super();
	}
	
	
	
	public ModelAndView note(HttpServletRequest request,
			                     HttpServletResponse response ) 
	throws NoteException {
		initData( request, response);
		
		// The list of language choices comes from the code bundle loaded for the current langKnd.
		request.setAttribute("langKndList", enviewCodeBundle.getCodes("PT", "105", 1, false));
		
		String jsp = "note/skin/" + skin + "/note" ;
		return new ModelAndView(jsp);
	}
	
	public ModelAndView popup(HttpServletRequest request,
            HttpServletResponse response ) 
	throws NoteException {
		initData( request, response);

		String jsp = "note/skin/" + skin + "/popup" ;
		return new ModelAndView(jsp);		
	}

	public ModelAndView newNote(HttpServletRequest request,
            HttpServletResponse response ) 
	throws NoteException {
		initData( request, response);

		// The count passed to the view is the number of unread received notes for the logged-in
		// user.
		request.setAttribute("newNoteAmount", noteManager.getUnreadReceiveNoteAmount(userId));
		String jsp = "note/skin/" + skin + "/newNote" ;
		return new ModelAndView(jsp);		
	}


	public ModelAndView writeForm(HttpServletRequest request,
			                          HttpServletResponse response,
			                          NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		
		HttpSession session = request.getSession(true);
		// Clears any upload ids left in the session, so that write does not attach files uploaded
		// for an earlier form.
		session.removeAttribute("uploadFileIds");
		
		request.setAttribute("note", noteForm);
		// When the only receiver is the user themself, the name shown is "나" ("me"). Otherwise the
		// receiver ids are turned into names by noteManager.
		if(noteForm.getReceiverIds() != null) {
			if(userId.equals(noteForm.getReceiverIds())) {
				noteForm.setReceiverNames("나");
			}else {
				noteForm.setReceiverNames(noteManager.getReceiverNamesByIds(userId, noteForm.getReceiverIds())); 
			}
		}
		
		String jsp = "note/skin/" + skin + "/writeForm" ;
		
		
		return new ModelAndView(jsp);
	}

	public ModelAndView replyForm(HttpServletRequest request,
			   HttpServletResponse response,
			   NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		
		NoteVo noteVo = new NoteVo();
		noteVo.copyValueFromNoteForm(noteForm);
		noteManager.getNote(noteVo);
		noteForm.copyValueFromNoteVo(noteVo);		
	
		String reContents = Enview.getConfiguration().getString("hn.note.replytext", null);
		if(reContents != null) {
			reContents = reContents.replace("@sendTime", noteForm.getSendTime());
			reContents = reContents.replace("@senderName", noteForm.getSenderName());
			reContents = reContents.replace("@senderId", noteForm.getSenderId());
			reContents = reContents.replace("@title", noteForm.getTitle());
			reContents = reContents.replace("@contents", noteForm.getContents());
			noteForm.setContents(reContents);
		}
		
		// For example, a title "Hi" becomes "[re]Hi", and the reply goes to the original sender.
		noteForm.setTitle("[re]" + noteForm.getTitle());
		noteForm.setReceiverIds(noteForm.getSenderId());
		request.setAttribute("note", noteForm);
		
		String jsp = "note/skin/" + skin + "/writeForm" ;
		return new ModelAndView(jsp);
	}
	
	/**
	 * The sender is always set to the logged-in user, whatever the form says. Upload ids saved in
	 * the session are attached to the note. After sendNote, the files are marked complete using
	 * the note id held by noteSendVo, and only then are the session ids cleared. Any exception is
	 * handed to processExAndJSonResponse together with the form.
	 */
	public void write(HttpServletRequest request,
									HttpServletResponse response,
									NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		HttpSession session = request.getSession(true);
		NoteVo   noteSendVo = new NoteVo();
		noteSendVo.copyValueFromNoteForm(noteForm);
		noteSendVo.setSenderId(userId);
		
		try{
			String fileIdStr = (String) session.getAttribute("uploadFileIds");
			noteSendVo.setFileIds(fileIdStr);
			noteManager.sendNote(noteSendVo);
			if(fileIdStr != null && !"".equals(fileIdStr))
			{
				fileManager.fileUploadComplete(userId, "note", noteSendVo.getNoteId(), fileIdStr);
				session.setAttribute("uploadFileIds", null);
			}
		} catch(Exception e) {
			processExAndJSonResponse(request, response, e, noteForm);
		}	
	}
	
	
	public ModelAndView readSendNote(HttpServletRequest request,
			                             HttpServletResponse response,
			                             NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		
		NoteVo noteVo = new NoteVo();
		noteVo.copyValueFromNoteForm(noteForm);
		// Setting senderId to the user makes the manager read the note as the current user's sent
		// note. noteType 0 marks a sent note here, and 1 marks a received one in readReceiveNote.
		noteVo.setSenderId(userId);
		noteManager.readSendNote(noteVo);
		noteForm.copyValueFromNoteVo(noteVo);		
		noteForm.setNoteType(0);
		request.setAttribute("note", noteForm);
		// viewBox indexes the VIEWBOX constants, and the chosen name is lowercased. An index
		// outside the enum throws an ArrayIndexOutOfBoundsException.
		request.setAttribute("viewBoxName", NoteForm.VIEWBOX.values()[noteForm.getViewBox()].toString().toLowerCase());
		String jsp = "note/skin/" + skin + "/read" ;
		return new ModelAndView(jsp);
	}

	
	
	public ModelAndView readReceiveNote(HttpServletRequest request,
            HttpServletResponse response,
            NoteForm noteForm ) 
throws NoteException{
	initData( request, response);
	
	NoteVo noteVo = new NoteVo();
	noteVo.copyValueFromNoteForm(noteForm);
	// The note is read as one received by the current user.
	noteVo.setReceiverId(userId);
	noteManager.readReceiveNote(noteVo);	
	
	noteForm.copyValueFromNoteVo(noteVo);
	noteForm.setNoteType(1);
	request.setAttribute("note", noteForm);
	request.setAttribute("viewBoxName", NoteForm.VIEWBOX.values()[noteForm.getViewBox()].toString().toLowerCase());
	String jsp = "note/skin/" + skin + "/read" ;
	return new ModelAndView(jsp);
}
	
	public ModelAndView receiverList(HttpServletRequest request,
            HttpServletResponse response,
            ReceiverListForm searchForm ) 
throws NoteException{
	initData( request, response);
	
	PageUtil page = new PageUtil();
	page.setCurrentPage(searchForm.getCurrentPage());
	// The receiver list shows five rows per page and five page links.
	page.setPageCount(5);
	page.setListCount(5);
	
	Vector<ReceiverVO> receiverList = noteManager.getReceiverList(searchForm, page);
	
	request.setAttribute("page", page);
	request.setAttribute("receiverList", receiverList);
	request.setAttribute("form", searchForm);
	String jsp = "note/skin/" + skin + "/receiverList" ;
	return new ModelAndView(jsp);
}	
	
	
	public void deleteNote(HttpServletRequest request,
            HttpServletResponse response,
            NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		
		NoteVo noteVo = new NoteVo(noteForm);
		// Passing userId tells the manager which user the delete is for. storeNote, restoreNote
		// and deleteRecyclebinNote pass it the same way.
		noteManager.deleteNote(noteVo, userId);
	}
	
	public void storeNote(HttpServletRequest request,
	                        HttpServletResponse response,
	                        NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		
		NoteVo noteVo = new  NoteVo(noteForm);
		noteManager.storeNote(noteVo, userId);
		
	}
	
	public void restoreNote(HttpServletRequest request,
            HttpServletResponse response,
            NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		
		NoteVo noteVo = new NoteVo(noteForm);
		noteManager.restoreNote(noteVo, userId);
	}
	
	public void deleteRecyclebinNote(HttpServletRequest request,
            HttpServletResponse response,
            NoteForm noteForm ) 
	throws NoteException{
		initData( request, response);
		
		NoteVo noteVo = new NoteVo(noteForm);	
		noteManager.deleteRecyclebinNote(noteVo, userId);		
	}
	
	public ModelAndView search(HttpServletRequest request,
			                       HttpServletResponse response,
			                       SearchUserListForm searchForm )
	throws NoteException{
		initData( request, response);		
		request.setAttribute("groupList", noteManager.getGroupList(searchForm));		
		String jsp = "note/skin/" + skin + "/search/search";
		return new ModelAndView(jsp);
	}

	
	/**
	 * A searchType of 0 only opens the form, with a fresh SearchUserListForm and no query.
	 * Otherwise the VO is built from the form before the domain id and user id are set on the
	 * form, and both objects go to getUserList. The domain id must be numeric, or Integer.parseInt
	 * throws. The form is then rebuilt from the VO, and a positive search type adds a message from
	 * the language pack.
	 */
	public ModelAndView searchUser(HttpServletRequest request,
			                           HttpServletResponse response,
			                           SearchUserListForm searchForm )
	throws Exception{
		initData( request, response);
		
		if (searchForm.getSearchType() == 0 ){
			searchForm = new SearchUserListForm();
			request.setAttribute("form", searchForm);
			String jsp = "note/skin/" + skin + "/search/searchUser";
			return new ModelAndView(jsp);			
		}
		
		SearchUserListVo vo = new SearchUserListVo( searchForm);
		searchForm.setDomainId(Integer.parseInt(domainInfo.getDomainId()));
		searchForm.setUserId(userId);
		noteManager.getUserList(vo, searchForm);
		
		searchForm = new SearchUserListForm(vo);
		
		
		if( searchForm.getSearchType() > 0 ){
			String message  = languagePack.getSearchUserMessage(searchForm);
			searchForm.setSearchUserMessage(message);
		}
		
		request.setAttribute("form", searchForm);
		String jsp = "note/skin/" + skin + "/search/searchUser";
		return new ModelAndView(jsp);
	}
}
