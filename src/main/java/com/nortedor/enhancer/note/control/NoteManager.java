/*
 * Declares the note service that the box and option controllers in this package call with the
 * current user's id. Box pages call a get...Amount method first, build a PageUtil from that count,
 * then call the matching get...List with the same NoteListVo, so the search conditions in that
 * object drive both the count and the page. Several methods work by filling an object the caller
 * passes in, and the controllers read the list or options from that argument afterwards.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.note.form.ReceiverListForm;
import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enhancer.note.model.ReceiverVO;
import com.nortedor.enhancer.note.model.SearchUserListVo;
import com.nortedor.enhancer.util.PageUtil;

import java.util.List;
import java.util.Vector;

public interface NoteManager {
	
	public void sendNote(NoteVo note);

	public NoteVo readSendNote(NoteVo note);

	public NoteVo readReceiveNote(NoteVo note);
	
	public void deleteNote(NoteVo note, String userId);
	public void storeNote(NoteVo note, String userId);
	/**
	 * ReadCheckBoxController calls this once per selected entry, with noteId, senderId (the
	 * current user) and receiverId set on the note.
	 */
	public void deleteReadCheckNote(NoteVo note);
	public void restoreNote(NoteVo note, String userId);
	public void deleteRecyclebinNote(NoteVo note, String userId);

	/**
	 * Read all
	 */
	public void readAllNotes(String userId);
	
	/**
	 * Read Option
	 */
	public void receiveSetting(String userId, OptionVo optionVo);
	/**
	 * Callers in this package reach blockUser and unblockUser only when the option's blocked user
	 * id is non-null and differs from the acting userId.
	 */
	public void blockUser(String userId, OptionVo optionVo);
	public void unblockUser(String userId, OptionVo optionVo);
	
	/**
	 * Receive Box Manager
	 */
	public int getUnreadReceiveNoteAmount(String userId);
	public int getReceiveNoteAmount(String userId, NoteListVo noteList);
	/**
	 * Box controllers ignore the returned NoteListVo and read results from the noteList they
	 * passed in, so an implementation must fill that argument.
	 */
	public NoteListVo getReceiveNoteList(PageUtil paging
										, String userId
										, NoteListVo noteList);
	public void deleteReceiveNotes(NoteListVo noteList, String userId);
	public void storeReceiveNotes(NoteListVo noteList, String userId);
	
	/**
	 * Send Box Manager
	 */
	public int getSendNoteAmount(String userId, NoteListVo noteList);
	public NoteListVo getSendNoteList(PageUtil paging
										, String userId
										, NoteListVo noteList);
	public void deleteSendNotes(NoteListVo noteList, String userId);
	public void storeSendNotes(NoteListVo noteList, String userId);
	
	/**
	 * Store Box Manager
	 */
	public int getStoreNoteAmount(String userId, NoteListVo noteList);
	public NoteListVo getStoreNoteList(PageUtil paging
										, String userId
										, NoteListVo noteList);
	public void deleteStoreNotes(NoteListVo noteList, String userId);

	/**
	 * Read Check Box Manager
	 */
	public int getReadCheckNoteAmount(String userId, NoteListVo noteList);
	public NoteListVo getReadCheckNoteList(PageUtil paging, String userId, NoteListVo noteList);
	
	/**
	 * Recyclebin Box Manager
	 */
	public int getRecyclebinNoteAmount(String userId, NoteListVo noteList);
	public NoteListVo getRecyclebinNoteList(PageUtil paging
											, String userId
											, NoteListVo noteList);
	public void restoreRecyclebinNotes(NoteListVo noteList, String userId);
	public void deleteRecyclebinNotes(NoteListVo noteList, String userId);

	/**
	 * create NOTE manager
	 */
	public SearchUserListVo getUserList(SearchUserListVo searchUserList, SearchUserListForm form);
	
	/**
	 * Option manager
	 */
	public OptionVo getOptions(String userId, OptionVo option);
	public void emptyReceiveBox(String userId);
	public void emptySendBox(String userId);
	public void emptyReadCheckBox(String userId);
	public void emptyRecyclebinBox(String userId);
	/**
	 * The getAll...Notes methods return nothing; backup handlers read every note from the passed
	 * NoteListVo and write them all into one download file.
	 */
	public void getAllReceiveNotes(String userId, NoteListVo noteList);
	public void getAllSendNotes(String userId, NoteListVo noteList);
	public void getAllStoreNotes(String userId, NoteListVo noteList);
	
	public Vector<ReceiverVO> getReceiverList(ReceiverListForm receiverListForm , PageUtil page);
	
	public NoteVo getNote(NoteVo inNote);
	
	public String getReceiverNamesByIds(String userId,String receiverIds);

	public List getGroupList(SearchUserListForm receiverForm);
}
