/*
 * Declares the data-access contract for the note mailbox, with one implementation per database
 * obtained from NoteManagerDAOFactory. Every method takes a ConnectionContext first, from which an
 * implementation gets its Connection, and declares Exception, so callers must handle every failure
 * the same way. The sent, received, stored, read-check and recycle-bin boxes each come as a count
 * method followed by a paged list method that takes a PageUtil, plus bulk, empty-box and setting
 * operations keyed by userId. Bulk methods take a NoteListVo whose note ids, in the SQL Server
 * class, are one comma-separated string.
 */
package com.nortedor.enhancer.note.dao;

import com.nortedor.enhancer.note.form.SearchUserListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;
import com.nortedor.enhancer.note.model.OptionVo;
import com.nortedor.enhancer.note.model.ReceiverVO;
import com.nortedor.enhancer.note.model.SearchUserListVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.util.List;
import java.util.Vector;

public interface NoteManagerDAO {
	
	/**
	 * createNote and the insert methods after it all take the same NoteVo; the SQL Server
	 * createNote parses noteId with Integer.parseInt, so the id must already be set and numeric
	 * before the call.
	 */
	public abstract void createNote(ConnectionContext connCtx, NoteVo note)  throws Exception ;
	public abstract void insertSendNote(ConnectionContext connCtx, NoteVo note)  throws Exception ;
	/**
	 * Declared void, so whatever value this looks up can reach the caller only by being written
	 * into the NoteVo it is given.
	 */
	public abstract void getNoteCategoryId(ConnectionContext connCtx,  NoteVo note) throws Exception;
	public abstract void insertReceiveNote(ConnectionContext connCtx,  NoteVo note) throws Exception ;
	public abstract void insertReadCheckNote(ConnectionContext connCtx,  NoteVo note, int order) throws Exception;
	public abstract NoteVo readSendNote(ConnectionContext connCtx,  NoteVo note) throws Exception;
	public abstract NoteVo readReceiveNote(ConnectionContext connCtx,  NoteVo note) throws Exception;
	/**
	 * These act on a single note for userId; in the SQL Server class, deleteNote picks NOTE_SEND
	 * when note.getNoteType() is 0 and NOTE_RECEIVE when it is 1.
	 */
	public abstract void deleteNote(ConnectionContext connCtx,  NoteVo note, String userId) throws Exception;
	public abstract void storeNote(ConnectionContext connCtx,  NoteVo note, String userId) throws Exception;
	public abstract void restoreNote(ConnectionContext connCtx,  NoteVo note, String userId) throws Exception;
	public abstract void deleteRecyclebinNote(ConnectionContext connCtx,  NoteVo note, String userId) throws Exception;
	/**
	 * Each count method takes the same NoteListVo argument as its list method, so a page count
	 * should be derived with the same filter object that is later used to fetch the page.
	 */
	public abstract int getSendNoteAmount(ConnectionContext connCtx, String userId, NoteListVo note) throws Exception;
	public abstract NoteListVo getSendNoteList(ConnectionContext connCtx, PageUtil page, String userId, NoteListVo note) throws Exception;
	public abstract void deleteSendNotes(ConnectionContext connCtx, NoteListVo note, String userId) throws Exception;
	public abstract void storeSendNotes(ConnectionContext connCtx, NoteListVo note, String userId) throws Exception;
	/**
	 * Takes only userId, with no NoteListVo filter, unlike the other count methods.
	 */
	public abstract int getUnreadReceiveNoteAmount(ConnectionContext connCtx, String userId) throws Exception;
	public abstract int getReceiveNoteAmount(ConnectionContext connCtx, String userId, NoteListVo note) throws Exception;
	public abstract NoteListVo getReceiveNoteList(ConnectionContext connCtx, PageUtil page, String userId, NoteListVo note) throws Exception;
	public abstract void storeReceiveNotes(ConnectionContext connCtx, NoteListVo note, String userId) throws Exception;
	public abstract void deleteReceiveNotes(ConnectionContext connCtx, NoteListVo note, String userId) throws Exception;
	public abstract int getStoreNoteAmount(ConnectionContext connCtx, String userId, NoteListVo note) throws Exception;
	public abstract NoteListVo getStoreNoteList(ConnectionContext connCtx, PageUtil page, String userId, NoteListVo note) throws Exception;
	public abstract void deleteStoreNotes(ConnectionContext connCtx, NoteListVo note, String userId) throws Exception;
	public abstract int getReadCheckNoteAmount(ConnectionContext connCtx, String userId, NoteListVo note) throws Exception;
	public abstract NoteListVo getReadCheckNoteList(ConnectionContext connCtx, PageUtil page, String userId, NoteListVo note) throws Exception;
	public abstract void deleteReadCheckNote(ConnectionContext connCtx, NoteVo note) throws Exception;
	public abstract int getRecyclebinNoteAmount(ConnectionContext connCtx, String userId, NoteListVo note) throws Exception;
	public abstract NoteListVo getRecyclebinNoteList(ConnectionContext connCtx, PageUtil page, String userId, NoteListVo note) throws Exception;
	public abstract void deleteRecyclebinNotes(ConnectionContext connCtx, NoteListVo note, String userId) throws Exception;
	public abstract void restoreRecyclebinNotes(ConnectionContext connCtx, NoteListVo note, String userId) throws Exception;
	public abstract SearchUserListVo getUserList(ConnectionContext connCtx, SearchUserListVo userList, SearchUserListForm userSearch) throws Exception;
	/**
	 * Also void: any options read here come back only through the OptionVo passed in.
	 */
	public abstract void getOptions(ConnectionContext connCtx, String userId, OptionVo options) throws Exception;
	public abstract void emptyReceiveBox(ConnectionContext connCtx, String userId) throws Exception;
	public abstract void emptySendBox(ConnectionContext connCtx, String userId) throws Exception;
	public abstract void emptyReadCheckBox(ConnectionContext connCtx, String userId) throws Exception;
	public abstract void emptyRecyclebinBox(ConnectionContext connCtx, String userId) throws Exception;
	public abstract void readAllNotes(ConnectionContext connCtx, String userId) throws Exception;
	/**
	 * In the DB2, SQL Server and MySQL classes this inserts or updates the user's NOTE_SETTING
	 * row, setting IS_RECEIVE from option.getIsReceiveNote().
	 */
	public abstract void receiveSetting(ConnectionContext connCtx, String userId, OptionVo option) throws Exception;
	public abstract void blockUser(ConnectionContext connCtx, String userId, OptionVo options) throws Exception;
	public abstract void unblockUser(ConnectionContext connCtx, String userId, OptionVo options) throws Exception;
	/**
	 * Unlike the list methods above, these take no PageUtil, so the result is not split into
	 * pages.
	 */
	public abstract NoteListVo getAllReceiveNotes(ConnectionContext connCtx , String userId, NoteListVo note) throws Exception;
	public abstract NoteListVo getAllSendNotes(ConnectionContext connCtx , String userId, NoteListVo note) throws Exception;
	public abstract NoteListVo getAllStoreNotes(ConnectionContext connCtx, String userId, NoteListVo note) throws Exception;
	/**
	 * Receivers are looked up by a String noteId and paged with PageUtil; the result type is
	 * Vector rather than List.
	 */
	public abstract Vector<ReceiverVO> getReceiverList(ConnectionContext connCtx, String noteId, PageUtil page) throws Exception;
	public abstract NoteVo getNote(ConnectionContext connCtx, NoteVo note) throws Exception;
	/**
	 * Both id arguments are passed as single Strings rather than collections.
	 */
	public abstract String getReceiverNamesByIds(ConnectionContext connCtx, String userId, String receiverIds) throws Exception;
	public abstract String getEmptySendReceiveBoxesByIds(ConnectionContext connCtx, String noteIds) throws Exception;
	
	/**
	 * Overload that deletes the notes in noteIds (a comma list) for good.
	 */
	public abstract void deleteNote(ConnectionContext connCtx, String noteIds) throws Exception;

	/**
	 * Returns a raw List, so the element type is not fixed by the signature and callers must cast.
	 */
	public abstract List getGroupList(ConnectionContext connCtx, SearchUserListForm searchUserListForm)throws Exception;
}
