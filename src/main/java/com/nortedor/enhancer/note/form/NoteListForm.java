/*
 * Holds a page of notes as NoteForm entries built from a NoteListVo by getAttributes, plus
 * list-level values such as the selected IDs and the unread count. toJSON and toXML wrap the
 * entries, delegate each one to NoteForm.toJSON or NoteForm.toXML, and add the inherited
 * searchType and searchValue.
 */
package com.nortedor.enhancer.note.form;

import com.nortedor.enhancer.common.form.EnhancerBaseListForm;
import com.nortedor.enhancer.note.model.NoteListVo;
import com.nortedor.enhancer.note.model.NoteVo;

import java.io.Serializable;
import java.util.Vector;

public class NoteListForm extends EnhancerBaseListForm implements Serializable {
    public static enum VIEWBOX {RECEIVE, SEND, STORE, READCHECK, RECYCLEBIN};

    private static final long serialVersionUID = 1L;
    
    private String noteIds;
    /**
     * Starts empty rather than null, so getAttributes, size, toJSON and toXML work on a fresh
     * form; setNoteFormList may replace it.
     */
    private Vector<NoteForm> noteFormList = new Vector<NoteForm>();
    private int length;

    private int unreadNoteAmount;
    private String unreadMessage;
    
    private int viewBox;
    private String noteIdWithReceiverIds;

    public String getNoteIds() { return noteIds; }
    public Vector<NoteForm> getNoteFormList() { return noteFormList; }
    public int getUnreadNoteAmount() { return unreadNoteAmount; }
    public String getUnreadMessage() { return unreadMessage; }
    public int getViewBox(){ return viewBox; }
    public String getNoteIdWithReceiverIds(){ return noteIdWithReceiverIds; }

    public void setNoteIds(String noteIds) { this.noteIds = noteIds; }
    public void setNoteFormList(Vector<NoteForm> noteFormList) { this.noteFormList = noteFormList; }
    public void setUnreadNoteAmount(int unreadNoteAmount) { this.unreadNoteAmount = unreadNoteAmount;}
    public void setUnreadMessage(String unreadMessage) { this.unreadMessage = unreadMessage; }
    public void setViewBox(int mode){ this.viewBox = mode; }
    public void setNoteIdWithReceiverIds(String noteIdWithReceiverIds){ this.noteIdWithReceiverIds = noteIdWithReceiverIds; }
    
    public String toStrig() {
    	StringBuilder sb = new StringBuilder();
    	sb.append("Note IDs= ").append(noteIds).append(", ");
    	sb.append("searchType= ").append(searchType).append(", ");
    	sb.append("searchValue= ").append(searchValue);

    	return sb.toString();
    }
    
	/**
	 * A ", " goes before every entry except the first, and an empty list yields 'noteList':[ ].
	 * searchType is appended without quotes or escaping, unlike noteIds and searchValue.
	 */
	public String toJSON() {    	
		String json = "{ 'noteIds':'";
    	json += NoteForm.jsText(noteIds) + "', 'noteList':[";

    	for (int i=0; i<noteFormList.size(); i++) {
    		NoteForm note = noteFormList.get(i);
    		json += (i > 0 ? ", " : "") + note.toJSON();
    	}
    	json += " ], 'searchType':";
    	json += searchType + ", 'searchValue':'";
		json += NoteForm.jsText(searchValue) + "'}";
		return json;
	}
	
    /**
     * The outer and inner elements share the name noteList. The entries sit inside the inner one,
     * with noteIds before it and the search values after it, all escaped with xmlText.
     */
    public String toXML() {
        StringBuffer sb = new StringBuffer();
        sb.append("<noteList>");
        sb.append("<noteIds>");
        sb.append(xmlText(noteIds));
        sb.append("</noteIds>");
        sb.append("<noteList>");
        for(int i = 0; i < noteFormList.size(); i++) {
            NoteForm note = noteFormList.get(i);
            sb.append(note.toXML());
        }
        sb.append("</noteList>");
        sb.append("<searchType>"); sb.append(xmlText(searchType)); sb.append("</searchType>");
        sb.append("<searchValue>"); sb.append(xmlText(searchValue)); sb.append("</searchValue>");

    	sb.append("</noteList>");
        return sb.toString();
    }

    private static String xmlText(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
	
	/**
	 * Appends to noteFormList without clearing it, so calling it twice on one form lists each note
	 * twice. length is set from noteList.size(), not from the entries added, so with three notes
	 * and two calls the list holds six while length says three. searchType and searchValue are
	 * overwritten on each call.
	 */
	public void getAttributes(NoteListVo noteList) {
        searchType = noteList.getSearchType();
        searchValue = noteList.getSearchValue();
        for (NoteVo note : noteList.getNoteList()) {
            noteFormList.add(new NoteForm(note));
        }
        setLength(noteList.size());
    }
	
    public int size() { return noteFormList.size(); }
}
