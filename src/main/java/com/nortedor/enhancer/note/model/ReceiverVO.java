/*
 * A plain bean for one row of a note's receiver list; nothing is derived, and readTime is kept as
 * the Timestamp given, with no text form such as NoteVo provides.
 */
package com.nortedor.enhancer.note.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 쪽지 수신자 한 명과 읽은 시각(읽지 않았으면 null)
 */
public class ReceiverVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String userName;

	private Timestamp readTime;

	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	public Timestamp getReadTime() { return readTime; }

	public void setUserId(String userId) { this.userId = userId; }
	public void setUserName(String userName) { this.userName = userName; }
	public void setReadTime(Timestamp readTime) { this.readTime = readTime; }
}
