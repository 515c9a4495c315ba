/*
 * Serves a user's note options and box maintenance: showing options, saving the receive setting,
 * blocking and unblocking users, marking all notes read, emptying boxes and downloading a box as a
 * text file. Every handler first calls initData and then reads the inherited userId, skin and
 * noteManager, and view names are built as note/skin/<skin>/... from that skin. The three backup
 * handlers load every note of one box into a fresh NoteListVo and hand it to backupText, which
 * streams the text straight to the response and returns no view.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.note.form.OptionForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.OptionVo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.FastDateFormat;
import org.springframework.web.servlet.ModelAndView;

public class NoteOptionController extends NoteBaseController{

	/**
	 * 사용자 옵션 정보(수신거부, 보관/휴지함 용량, 차단/자동분류 설정)를 가져온다.
	 * @param request
	 * @param response
	 * @param form
	 * @return
	 * @throws NoteException
	 */
	public ModelAndView userOption(HttpServletRequest request,
			HttpServletResponse response, OptionForm form) throws NoteException {

		initData(request, response);
		
		OptionVo option = new OptionVo();
		// The returned OptionVo is ignored; the form is copied from the option passed in, so
		// getOptions must fill that object.
		noteManager.getOptions(userId, option);
		form.copyValuesFromVo(option);
		// The view reads the options from the request attribute named option, which holds the form
		// rather than the OptionVo.
		request.setAttribute("option", form);
		
		return new ModelAndView("note/skin/" + skin + "/option/userOption");
	}
	
	public void emptyReceiveBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		// Nothing is written to the response after the box is emptied.
		noteManager.emptyReceiveBox(userId);
	}

	public void emptySendBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		noteManager.emptySendBox(userId);
	}

	public void emptyReadCheckBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		noteManager.emptyReadCheckBox(userId);
	}

	public void emptyRecyclebinBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		noteManager.emptyRecyclebinBox(userId);
	}

	public ModelAndView backupReceiveBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		NoteListVo noteList = new NoteListVo();
		noteManager.getAllReceiveNotes(userId, noteList);

		// The type string becomes the file name prefix, giving receive_<userId>_<yyyyMMdd>.txt.
		return backupText(request, response, "receive", noteList);
	}

	public ModelAndView backupSendBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);

		NoteListVo noteList = new NoteListVo();
		noteManager.getAllSendNotes(userId, noteList);
		
		return backupText(request, response, "send", noteList);
	}

	public ModelAndView backupStoreBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);

		NoteListVo noteList = new NoteListVo();
		noteManager.getAllStoreNotes(userId, noteList);
		
		return backupText(request, response, "store", noteList);
	}

	
	
	/**
	 * Joins each note's backup text in list order, sends it as a download and returns null; any
	 * exception is logged and not rethrown, so the caller gets null on both paths.
	 */
	private ModelAndView backupText(HttpServletRequest request,
			HttpServletResponse response, String backupType, NoteListVo noteList) {
		// An empty note list yields an empty string, so the download is a zero-byte file with
		// Content-Length 0.
		String text = "";
		for(NoteVo note : noteList.getNoteList()) {
			text += note.getBackupText();
		}
		try {
			FastDateFormat fdf = FastDateFormat.getInstance("yyyyMMdd");
			
			String fileName = backupType+"_"+userId + "_"+fdf.format(new Date(System.currentTimeMillis()))+".txt";
			
			String mime = "application/octet-stream";
			
			String userAgent = request.getHeader("User-Agent");
			if (userAgent == null) {
				userAgent = "";
			}
	
			response.setContentType(mime);
			// Length and body both come from text.getBytes() with the platform default charset, so
			// the declared length matches the bytes copied below.
			response.setContentLength(text.getBytes().length);
	
			// Agents whose header contains MSIE get a URL-encoded UTF-8 name; others get the UTF-8
			// bytes turned back into a String with the platform default charset.
			if (userAgent.indexOf("MSIE") > -1) { // MS IE (보통은 6.x 이상 가능)
				fileName = URLEncoder.encode(fileName, "utf-8");
			} else {
				fileName = new String(fileName.getBytes("utf-8"));
			}
			// A MSIE 5.5 agent also contains MSIE, so its name was URL-encoded above; it then gets
			// a Content-Disposition without the attachment keyword, while every other agent gets
			// attachment.
			if (userAgent.indexOf("MSIE 5.5") != -1) { // MS IE 5.5
				response.setHeader("Content-Type", "doesn/matter;");
				response.setHeader("Content-Disposition", "filename=" + fileName
						+ ";");
			} else {
				response.setHeader("Content-Type", "application/octet-stream;");
				response.setHeader("Content-Disposition",
						"attachment; filename=" + fileName + ";");
			}
	
			response.setHeader("Content-Length", String.valueOf(text.getBytes().length));
			response.setHeader("Content-Transfer-Encoding", "binary;");
			// Copies the in-memory bytes to the response 2048 bytes at a time.
			InputStream is = new ByteArrayInputStream(text.getBytes());
			BufferedInputStream bin = null;
			BufferedOutputStream bos = null;
	
			try {
				bin = new BufferedInputStream(is);
				bos = new BufferedOutputStream(response.getOutputStream());
	
				byte[] buf = new byte[2048];
				int read = 0;
				while ((read = bin.read(buf)) != -1) {
					bos.write(buf, 0, read);
				}
	
			} catch (Exception e) {
				logger.error("downloadFile copy error!");
				logger.error(e.getMessage(), e);
			} finally {
				// Closing bos flushes any bytes still held in its buffer, so the download is
				// complete only once this close runs.
				bin.close();
				bos.close();
			}
	
			response.getOutputStream();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} 
		
		// The download has written and closed the response, so no view follows.
		return null;
	}

	public void readAllNotes(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		noteManager.readAllNotes(userId);
	}

	public void receiveSetting(HttpServletRequest request,
			HttpServletResponse response, OptionForm form) throws NoteException {
		
		initData(request, response);
		
		// Only isReceiveNote is copied from the form; the other fields of the new OptionVo keep
		// their defaults when passed to receiveSetting.
		OptionVo option = new OptionVo();
		option.setIsReceiveNote(form.getIsReceiveNote());
		noteManager.receiveSetting(userId, option);
	}
	
	
	/**
	 * 사용자 옵션 정보(수신거부, 보관/휴지함 용량, 차단/자동분류 설정)를 가져온다.
	 * @param request
	 * @param response
	 * @param form
	 * @return
	 * @throws NoteException
	 */
	public ModelAndView option(HttpServletRequest request,
			HttpServletResponse response, OptionForm form) throws NoteException {

		initData(request, response);
		
		OptionVo option = new OptionVo();
		noteManager.getOptions(userId, option);
		form.copyValuesFromVo(option);
		request.setAttribute("option", form);
		
		return new ModelAndView("note/skin/" + skin + "/mng/option");
	}

	/**
	 * Saves the receive setting as receiveSetting does when the request carries it, then shows
	 * the search option view.
	 */
	public ModelAndView searchOption(HttpServletRequest request,
			HttpServletResponse response, OptionForm form) throws NoteException {

		initData(request, response);
		
		// Testing the raw parameter means a request without isReceiveNote leaves the stored
		// setting untouched instead of saving the form's default value.
		if (request.getParameter("isReceiveNote") != null) {
			OptionVo option = new OptionVo();
			option.setIsReceiveNote(form.getIsReceiveNote());
			noteManager.receiveSetting(userId, option);
		}

		return new ModelAndView("note/skin/" + skin + "/mng/searchOption");
	}

	/**
	 * Saves the receive setting as receiveSetting does when the request carries it, then shows
	 * the search range view.
	 */
	public ModelAndView searchRange(HttpServletRequest request,
			HttpServletResponse response, OptionForm form) throws NoteException {

		initData(request, response);
		
		if (request.getParameter("isReceiveNote") != null) {
			OptionVo option = new OptionVo();
			option.setIsReceiveNote(form.getIsReceiveNote());
			noteManager.receiveSetting(userId, option);
		}

		return new ModelAndView("note/skin/" + skin + "/mng/searchRange");
	}

	
	
	
	public ModelAndView userBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		return new ModelAndView("note/skin/" + skin + "/userBox");
	}

	public ModelAndView getBoxes(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		return new ModelAndView("note/skin/" + skin + "/option");
	}

	/**
	 * addBox, deleteBox, getBoxes, addAutoMove and deleteAutoMove call no manager method; each
	 * only runs initData and returns the option view, and updateBox likewise returns the user box
	 * view.
	 */
	public ModelAndView addBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		return new ModelAndView("note/skin/" + skin + "/option");
	}

	public ModelAndView deleteBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		return new ModelAndView("note/skin/" + skin + "/option");
	}

	public ModelAndView updateBox(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		return new ModelAndView("note/skin/" + skin + "/userBox");
	}

	public void blockUser(HttpServletRequest request,
			HttpServletResponse response, OptionForm form) throws NoteException {
		
		initData(request, response);
		
		OptionVo option = new OptionVo(form);
		// The block is skipped with no response when the target id is missing or equals the user's
		// own id, so a user cannot block themselves.
		if(option.getBlockedUserId()!=null && !option.getBlockedUserId().equals(userId)) {
			noteManager.blockUser(userId, option);
		}
	}

	public void unblockUser(HttpServletRequest request,
			HttpServletResponse response, OptionForm form) throws NoteException {
		
		initData(request, response);
		
		OptionVo option = new OptionVo(form);
		// Same guard as blockUser: no unblock for a missing id or for the user's own id.
		if(option.getBlockedUserId()!=null && !option.getBlockedUserId().equals(userId)) {
			noteManager.unblockUser(userId, option);
		}
	}

	public ModelAndView addAutoMove(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		return new ModelAndView("note/skin/" + skin + "/option");
	}

	public ModelAndView deleteAutoMove(HttpServletRequest request,
			HttpServletResponse response) throws NoteException {
		
		initData(request, response);
		
		return new ModelAndView("note/skin/" + skin + "/option");
	}

}
