/*
 * Holds one collected entry with its feed, text fields, visibility status and update time as plain
 * fields with no checks.
 */
package com.nortedor.enhancer.admin.rss.model;

import com.nortedor.enhancer.common.BaseVo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 피드에서 수집한 기사(Entry) 한 건. status는 EntryForm.STATUS의 ordinal이다 (0 비공개, 1 공개).
 */
public class EntryVo extends BaseVo implements Serializable 
{
	private static final long 	serialVersionUID = 1L;

	private long			id;
	/**
	 * Id of the feed the entry came from; 0 when unset.
	 */
	private long			feedId;
	private String 		title;
	private String 		author;
	private String 		url;
	private String 		content;
	/**
	 * Stores the ordinal, not the enum: EntryForm.STATUS.close.ordinal() is 0 and open.ordinal()
	 * is 1. setStatus accepts any int, so a value such as 2 is stored as given.
	 */
	private int 			status;
	private Timestamp		updTime;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getFeedId() {
		return feedId;
	}
	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Timestamp getUpdTime() {
		return updTime;
	}
	public void setUpdTime(Timestamp updTime) {
		this.updTime = updTime;
	}
}
