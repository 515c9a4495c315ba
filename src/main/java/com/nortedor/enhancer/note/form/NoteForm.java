/*
 * Carries one note between the web layer and the model. A form is either filled field by field
 * through its setters or filled in bulk from a NoteVo, through the constructor or
 * copyValueFromNoteVo, which assign the same fields. The three renderers read the same state:
 * toString gives plain text, toJSON gives a single-quoted object escaped by jsText, and toXML
 * gives a note element whose text passes through xmlText or cdataText. receiverIds, receiverNames
 * and viewBox are never taken from a NoteVo, only from their setters, and backupText is only ever
 * taken from a NoteVo.
 */
package com.nortedor.enhancer.note.form;

import com.nortedor.enhancer.common.form.EnhancerBaseForm;
import com.nortedor.enhancer.note.model.NoteVo;

import java.io.Serializable;

public class NoteForm extends EnhancerBaseForm implements Serializable {
    public static enum VIEWBOX {
    	RECEIVE, SEND, STORE, READCHECK, RECYCLEBIN
    };

    private static final long serialVersionUID = 1L;
    private int rownum;
    private String noteId;
    private String senderId;    // 쪽지를 전송한 사용자ID
    private String senderName;  // 쪽지를 전송한 사용자명
    private String deleRcvrId;  // 쪽지를 대리 수신한 사용자ID
    private String deleRcvrName;    // 쪽지를 대리 수신한 사용자명
    /**
     * Filled only by setReceiverIds, never from a NoteVo; toString, toJSON and toXML emit it next
     * to receiverId.
     */
    private String receiverIds;
    private String receiverNames;
    private int receiverAmount; // 쪽지 수신자수
    private String title;
    private String contents;
    private String fileIds; // 첨부파일의 ID목록
    private int readCheck;
    private int states;     // 상태
    /**
     * Times are held as the text the NoteVo formats (getTextSendTime, getTextSendTime2,
     * getTextReadTime), not as date objects, so the renderers escape them like any other string.
     */
    private String sendTime;
    private String sendTime2;
    private String readTime;
    private int noteType;
    
    // 수신자 정보
    private String receiverId; // ID 형식으로 입력된 수신자 목록
    private String receiverName; // 이름 형식으로 입력된 수신자 목록
    private String receivers;	// 입력된 수신자 목록
    
    // 뷰 관련
    private int viewBox;	// 관련 쪽지함
    private String prevNoteId;	// 이전 쪽지
    private String nextNoteId;	// 다음 쪽지
    private int isBlocked;
    /**
     * Has no getter or setter here; only the NoteVo constructor and copyValueFromNoteVo assign it,
     * and no renderer outputs it.
     */
    private String backupText;
    
    

    /**
     * Leaves every field at null or 0 until setters or copyValueFromNoteVo fill it.
     */
    public NoteForm () {
    }
    
    /**
     * NoteVo의 값으로 NoteForm을 생성할 때 사용
     * @param note 원본 쪽지
     */
    public NoteForm (NoteVo note) {
		// note must be non-null, since a null note fails on this first getter with
		// NullPointerException. Any field added here must also be added to copyValueFromNoteVo,
		// which repeats the same assignments.
		this.rownum = note.getRownum();
		this.noteId = note.getNoteId();
        this.senderId = note.getSenderId();
        this.senderName = note.getSenderName();
        this.deleRcvrId = note.getDeleRcvrId();
        this.deleRcvrName = note.getDeleRcvrName();
        this.receiverAmount = note.getReceiverAmount();
        this.title = note.getTitle();
        this.contents = note.getContents();
        this.fileIds = note.getFileIds();
        this.readCheck = note.getReadCheck();
        this.states = note.getStates();
        this.sendTime = note.getTextSendTime();
        this.sendTime2 = note.getTextSendTime2();
        this.readTime = note.getTextReadTime();
        this.noteType = note.getNoteType();
        
        this.receiverId = note.getReceiverId();
        this.receiverName = note.getReceiverName();
        this.receivers = note.getReceivers();
        
        this.prevNoteId = note.getPrevNoteId();
        this.nextNoteId = note.getNextNoteId();
        
        this.isBlocked = note.getIsBlocked();
        this.backupText = note.getBackupText();
    }
    
  	/**
  	 * Overwrites this form's fields with the NoteVo's, the same set the NoteVo constructor
  	 * assigns, and returns this so the call can be chained or its result passed on directly.
  	 * Fields the NoteVo does not supply (receiverIds, receiverNames, viewBox) keep their earlier
  	 * values.
  	 */
  	public NoteForm copyValueFromNoteVo(NoteVo note) {
		this.rownum = note.getRownum();
		this.noteId = note.getNoteId();
        this.senderId = note.getSenderId();
        this.senderName = note.getSenderName();
        this.deleRcvrId = note.getDeleRcvrId();
        this.deleRcvrName = note.getDeleRcvrName();
        this.receiverAmount = note.getReceiverAmount();
        this.title = note.getTitle();
        this.contents = note.getContents();
        this.fileIds = note.getFileIds();
        this.readCheck = note.getReadCheck();
        this.states = note.getStates();
        this.sendTime = note.getTextSendTime();
        this.sendTime2 = note.getTextSendTime2();
        this.readTime = note.getTextReadTime();
        this.noteType = note.getNoteType();
        
        this.receiverId = note.getReceiverId();
        this.receiverName = note.getReceiverName();
        this.receivers = note.getReceivers();
        
        this.prevNoteId = note.getPrevNoteId();
        this.nextNoteId = note.getNextNoteId();
        
        this.isBlocked = note.getIsBlocked();
        this.backupText = note.getBackupText();
        
        return this;
    }
    
    /**
     * Joins name=value pairs with ", " and no escaping, so a null field prints as null. rownum,
     * viewBox, prevNoteId, nextNoteId, isBlocked and backupText are not included, while searchType
     * and searchValue come from the fields inherited from EnhancerBaseForm.
     */
    public String toString() {
    	StringBuilder sb = new StringBuilder();
    	sb.append("noteId").append("=").append(noteId).append(", ");
    	sb.append("senderId").append("=").append(senderId).append(", ");
    	sb.append("senderName").append("=").append(senderName).append(", ");
    	sb.append("deleRcvrId").append("=").append(deleRcvrId).append(", ");
    	sb.append("deleRcvrName").append("=").append(deleRcvrName).append(", ");
    	sb.append("receiverIds").append("=").append(receiverIds).append(", ");
    	sb.append("receiverNames").append("=").append(receiverNames).append(", ");
    	sb.append("receiverAmount").append("=").append(receiverAmount).append(", ");
    	sb.append("title").append("=").append(title).append(", ");
    	sb.append("contents").append("=").append(contents).append(", ");
    	sb.append("fileIds").append("=").append(fileIds).append(", ");
    	sb.append("readCheck").append("=").append(readCheck).append(", ");
    	sb.append("states").append("=").append(states).append(", ");
    	sb.append("noteType").append("=").append(noteType).append(", ");
    	sb.append("readTime").append("=").append(readTime).append(", ");

    	sb.append("receiverId").append("=").append(receiverId).append(", ");
    	sb.append("receiverName").append("=").append(receiverName).append(", ");
    	sb.append("receivers").append("=").append(receivers).append(", ");
    	
    	sb.append("searchType").append("=").append(searchType).append(", ");
    	sb.append("searchValue").append("=").append(searchValue).append(", ");
    	sb.append("readTime").append("=").append(readTime).append(", ");
    	sb.append("sendTime").append("=").append(sendTime).append(", ");
    	sb.append("sendTime2").append("=").append(sendTime2);

    	return sb.toString();
    }    
    
    /**
     * Builds the object by hand with single quotes around every key and value; numeric fields such
     * as receiverAmount are quoted too, so 3 comes out as '3'. Every string value passes through
     * jsText, which escapes quotes, so a title of it's is written as 'it\'s' and cannot end the
     * value early. A null field becomes 'null' as text, because jsText uses String.valueOf.
     */
    public String toJSON() {
    	StringBuilder sb = new StringBuilder();
    	sb.append("{ 'noteId':'").append(jsText(noteId)).append("', ");
    	sb.append("'senderId':'").append(jsText(senderId)).append("', ");
    	sb.append("'senderName':'").append(jsText(senderName)).append("', ");
    	sb.append("'deleRcvrId':'").append(jsText(deleRcvrId)).append("', ");
    	sb.append("'deleRcvrName':'").append(jsText(deleRcvrName)).append("', ");
    	sb.append("'receiverIds':'").append(jsText(receiverIds)).append("', ");
    	sb.append("'receiverNames':'").append(jsText(receiverNames)).append("', ");
    	sb.append("'receiverAmount':'").append(receiverAmount).append("', ");
    	sb.append("'title':'").append(jsText(title)).append("', ");
    	sb.append("'contents':'").append(jsText(contents)).append("', ");
    	sb.append("'fileIds':'").append(jsText(fileIds)).append("', ");
    	sb.append("'readCheck':'").append(readCheck).append("', ");
    	sb.append("'states':'").append(states).append("', ");
    	sb.append("'noteType':'").append(noteType).append("', ");
    	sb.append("'receiverId':'").append(jsText(receiverId)).append("', ");
    	sb.append("'receiverName':'").append(jsText(receiverName)).append("', ");
    	sb.append("'receivers':'").append(jsText(receivers)).append("', ");
    	sb.append("'searchType':'").append(jsText(searchType)).append("', ");
    	sb.append("'searchValue':'").append(jsText(searchValue)).append("', ");
    	sb.append("'readTime':'").append(jsText(readTime)).append("', ");
    	sb.append("'sendTime':'").append(jsText(sendTime)).append("', ");
    	sb.append("'sendTime2':'").append(jsText(sendTime2)).append("'}");

    	return sb.toString();
    }

    static String jsText(Object value) {
    	return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
    			.replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\u003c").replace(">", "\\u003e")
    			.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * Entity-escapes text for XML element content. The & replacement must run first: if it ran
     * after the < replacement, a < would become &lt; and then &amp;lt;. A null value is written as
     * the text null.
     */
    private static String xmlText(Object value) {
    	return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    			.replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Makes a value safe inside a CDATA section, which only the sequence ]]> can end. a]]>b
     * becomes a]]]]><![CDATA[>b, which closes the section after a]] and opens a new one, so a
     * parser joins the two back into a]]>b. Nothing else is escaped, because markup is literal
     * inside CDATA.
     */
    private static String cdataText(Object value) {
    	return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }

    public void setRownum(int rownum) { this.rownum = rownum; }
    public void setNoteId(String noteId) { this.noteId = noteId;}
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    
    /**
     * @param deleRcvrId 대리 수신자 사용자ID
     */
    public void setDeleRcvrId(String deleRcvrId) { this.deleRcvrId = deleRcvrId; }
    public void setDeleRcvrName(String deleRcvrName) { this.deleRcvrName = deleRcvrName; }
    public void setReceiverIds(String receiverIds) { this.receiverIds = receiverIds; }
    public void setReceiverNames(String receiverNames) { this.receiverNames = receiverNames; }
    public void setReceiverAmount(int receiverAmount) { this.receiverAmount = receiverAmount; }
    public void setReceivers(String receivers) { this.receivers = receivers; }
    public void setTitle(String title) {this.title = title;}
    public void setContents(String contents) { this.contents = contents; }
    public void setFileIds(String fileIds) { this.fileIds = fileIds; }
    public void setReadCheck(int readCheck) { this.readCheck = readCheck; }
    public void setStates(int states) { this.states = states; }
    public void setNoteType(int noteType) { this.noteType = noteType; }
    public void setReceiverId(String receiverId) {this.receiverId = receiverId;}
    public void setReceiverName(String receiverName) {this.receiverName = receiverName;}

    public void setSendTime(String sendTime) {this.sendTime = sendTime;}
    public void setSendTime2(String sendTime2) {this.sendTime2 = sendTime2;}    
    public void setReadTime(String readTime) {this.readTime = readTime;}
    public void setViewBox(int viewBox) { this.viewBox = viewBox; }
    public void setPrevNoteId(String prevNoteId) { this.prevNoteId = prevNoteId; }
    public void setNextNoteId(String nextNoteId) { this.nextNoteId = nextNoteId; }
    public void setIsBlocked(int isBlocked) { this.isBlocked = isBlocked; }
    
    
    public int getRownum() { return rownum; }
    public String getNoteId() { return noteId; }
    public String getSenderId() { return senderId; }
    public String getSenderName() { return senderName; }
    public String getDeleRcvrId() { return deleRcvrId; }
    public String getDeleRcvrName() { return deleRcvrName; }
    public String getReceiverIds() { return receiverIds; }
    public String getReceiverNames() { return receiverNames; }
    public int getReceiverAmount() { return receiverAmount; }
    public String getReceivers() { return receivers; }
    public String getTitle() { return title; }
    public String getContents() { return contents; }
    public String getFileIds() { return fileIds; }
    public int getReadCheck() { return readCheck; }
    public int getStates() { return states; }
    public int getNoteType() { return noteType; }
    public String getReceiverId() { return receiverId; }
    public String getReceiverName() { return receiverName; }
    public String getSendTime() { return sendTime; }
    public String getSendTime2() { return sendTime2; }
    public String getReadTime() { return readTime; }
    public int getViewBox(){ return viewBox; }
    public String getPrevNoteId(){ return prevNoteId; }
    public String getNextNoteId(){ return nextNoteId; }
    public int getIsBlocked(){ return isBlocked; }
    
	/**
	 * Writes a single note element with no XML declaration. Numbers go in unescaped, IDs and times
	 * are entity-escaped with xmlText, and names, title, contents, receiver lists and searchValue
	 * are wrapped in CDATA through cdataText, so markup in them stays literal. searchType,
	 * searchValue and currentPage come from the inherited base-form fields.
	 */
	public String toXML() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("<note>");
    	sb.append("<rownum>" + rownum + "</rownum>");
    	sb.append("<noteId>" + xmlText(noteId) + "</noteId>");
    	sb.append("<senderId>" + xmlText(senderId) + "</senderId>");
    	sb.append("<senderName><![CDATA[" + cdataText(senderName) + "]]></senderName>");
    	sb.append("<deleRcvrId>" + xmlText(deleRcvrId) + "</deleRcvrId>");
    	sb.append("<deleRcvrName><![CDATA[" + cdataText(deleRcvrName) + "]]></deleRcvrName>");
    	sb.append("<receiverIds>" + xmlText(receiverIds) + "</receiverIds>");
    	sb.append("<receiverNames><![CDATA[" + cdataText(receiverNames) + "]]></receiverNames>");
    	sb.append("<receiverAmount>" + receiverAmount + "</receiverAmount>");
    	sb.append("<title><![CDATA[" + cdataText(title) + "]]></title>");
    	sb.append("<contents><![CDATA[" + cdataText(contents) + "]]></contents>");
    	sb.append("<fileIds>" + xmlText(fileIds) + "</fileIds>");
    	sb.append("<readCheck>" + readCheck + "</readCheck>");
    	sb.append("<states>" + states + "</states>");
    	sb.append("<noteType>" + noteType + "</noteType>");
    	sb.append("<receiverId><![CDATA[" + cdataText(receiverId) + "]]></receiverId>");
    	sb.append("<receiverName><![CDATA[" + cdataText(receiverName) + "]]></receiverName>");
    	sb.append("<receivers><![CDATA[" + cdataText(receivers) + "]]></receivers>");
    	sb.append("<sendTime>" + xmlText(sendTime) + "</sendTime>");
    	sb.append("<sendTime2>" + xmlText(sendTime2) + "</sendTime2>");
    	sb.append("<readTime>" + xmlText(readTime) + "</readTime>");

    	sb.append("<searchType>" + xmlText(searchType) + "</searchType>");
    	sb.append("<searchValue><![CDATA[" + cdataText(searchValue) + "]]></searchValue>");
    	sb.append("<currentPage>" + currentPage + "</currentPage>");

    	sb.append("</note>");
    	return sb.toString();
	}
	
}
