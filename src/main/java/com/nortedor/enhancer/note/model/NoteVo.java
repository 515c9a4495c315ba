/*
 * Carries one note between the screen, the note queries and the views. NoteForm values come in
 * through the constructor or copyValueFromNoteForm, and the rest (names, receivers, state, times)
 * through the setters. The views read text forms of the times and a plain-text backup block. The
 * time getters and getBackupText share two static formatters and turn a missing time into empty
 * text. A note built only from a form gives a backup block with empty receivers and date, and the
 * text null for the sender name.
 */
package com.nortedor.enhancer.note.model;

import com.nortedor.enhancer.note.form.NoteForm;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * 쪽지 한 건: 쪽지 내용과 발신자, 수신자, 상태(STATES: +1 읽음, +2 보관, +4 휴지통)
 */
public class NoteVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * FastDateFormat instances can be shared between threads, so one static pair serves every
	 * note: TIME_FORMAT keeps hours and minutes, while DATE_FORMAT keeps only the day.
	 */
	private static final FastDateFormat TIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm");
	private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");

	private int rownum;
	private String noteId;
	private String senderId;
	private String senderName;
	private String deleRcvrId;	// 대표 수신자ID
	private String deleRcvrName;
	private String receiverId;
	private String receiverName;
	private String receiverIds;	// 쉼표로 구분한 수신자ID 목록
	private String receivers;	// "이름(ID); " 형식의 수신자 목록
	private int receiverAmount;
	private String title;
	private String contents;
	private String fileIds;
	private int readCheck;
	private int states;
	private int isBlocked;
	private int noteType;	// 0 보낸 쪽지, 1 받은 쪽지
	private String noteCateId;
	private String prevNoteId;
	private String nextNoteId;
	private Timestamp sendTime;
	private Timestamp readTime;

	public NoteVo() {
	}

	/**
	 * Builds a note straight from the screen form; only the nine fields that copyValueFromNoteForm
	 * sets are filled, and the others keep their defaults of 0 or null.
	 */
	public NoteVo(NoteForm form) {
		copyValueFromNoteForm(form);
	}

	/**
	 * 화면에서 넘어온 쪽지의 값을 복사한다.
	 */
	public NoteVo copyValueFromNoteForm(NoteForm form) {
		// Overwrites only these nine fields, so states, names, receivers and times that were set
		// earlier stay as they were.
		this.noteId = form.getNoteId();
		this.noteType = form.getNoteType();
		this.senderId = form.getSenderId();
		this.receiverId = form.getReceiverId();
		this.receiverIds = form.getReceiverIds();
		this.title = form.getTitle();
		this.contents = form.getContents();
		this.fileIds = form.getFileIds();
		this.readCheck = form.getReadCheck();
		// Returning this lets a caller copy and use the note in one expression, e.g. new
		// NoteVo().copyValueFromNoteForm(form).
		return this;
	}

	/**
	 * A null time gives "" rather than an exception, so a note with no readTime shows an empty
	 * read time.
	 */
	public String getTextSendTime() { return sendTime == null ? "" : TIME_FORMAT.format(sendTime); }
	public String getTextSendTime2() { return sendTime == null ? "" : DATE_FORMAT.format(sendTime); }
	public String getTextReadTime() { return readTime == null ? "" : TIME_FORMAT.format(readTime); }

	/**
	 * 백업 파일에 들어갈 쪽지 한 건의 글(구분선과 줄바꿈 포함)
	 */
	public String getBackupText() {
		// Each line ends in CRLF and the block ends in a blank line, so blocks appended one after
		// another stay apart in the backup file.
		StringBuilder sb = new StringBuilder();
		sb.append("==================================================\r\n");
		// senderName, senderId and title are appended as they are, so a null one shows as the text
		// null; receivers and contents below are turned into "" when null.
		sb.append("From: ").append(senderName).append("(").append(senderId).append(")\r\n");
		sb.append("To: ").append(receivers == null ? "" : receivers).append("\r\n");
		// The date comes from getTextSendTime, so it includes minutes and is empty when sendTime
		// is null.
		sb.append("Date: ").append(getTextSendTime()).append("\r\n");
		sb.append("Title: ").append(title).append("\r\n");
		sb.append("--------------------------------------------------\r\n");
		sb.append(contents == null ? "" : contents).append("\r\n\r\n");
		return sb.toString();
	}

	public int getRownum() { return rownum; }
	public String getNoteId() { return noteId; }
	public String getSenderId() { return senderId; }
	public String getSenderName() { return senderName; }
	public String getDeleRcvrId() { return deleRcvrId; }
	public String getDeleRcvrName() { return deleRcvrName; }
	public String getReceiverId() { return receiverId; }
	public String getReceiverName() { return receiverName; }
	public String getReceiverIds() { return receiverIds; }
	public String getReceivers() { return receivers; }
	public int getReceiverAmount() { return receiverAmount; }
	public String getTitle() { return title; }
	public String getContents() { return contents; }
	public String getFileIds() { return fileIds; }
	public int getReadCheck() { return readCheck; }
	public int getStates() { return states; }
	public int getIsBlocked() { return isBlocked; }
	public int getNoteType() { return noteType; }
	public String getNoteCateId() { return noteCateId; }
	public String getPrevNoteId() { return prevNoteId; }
	public String getNextNoteId() { return nextNoteId; }

	public void setRownum(int rownum) { this.rownum = rownum; }
	public void setNoteId(String noteId) { this.noteId = noteId; }
	public void setSenderId(String senderId) { this.senderId = senderId; }
	public void setSenderName(String senderName) { this.senderName = senderName; }
	public void setDeleRcvrId(String deleRcvrId) { this.deleRcvrId = deleRcvrId; }
	public void setDeleRcvrName(String deleRcvrName) { this.deleRcvrName = deleRcvrName; }
	public void setReceiverId(String receiverId) { this.receiverId = receiverId; }
	public void setReceiverName(String receiverName) { this.receiverName = receiverName; }
	public void setReceivers(String receivers) { this.receivers = receivers; }
	public void setReceiverAmount(int receiverAmount) { this.receiverAmount = receiverAmount; }
	public void setTitle(String title) { this.title = title; }
	public void setContents(String contents) { this.contents = contents; }
	public void setFileIds(String fileIds) { this.fileIds = fileIds; }
	public void setReadCheck(int readCheck) { this.readCheck = readCheck; }
	public void setStates(int states) { this.states = states; }
	public void setIsBlocked(int isBlocked) { this.isBlocked = isBlocked; }
	public void setNoteCateId(String noteCateId) { this.noteCateId = noteCateId; }
	public void setSendTime(Timestamp sendTime) { this.sendTime = sendTime; }
	public void setReadTime(Timestamp readTime) { this.readTime = readTime; }
}
