/*
 * Holds one category row for display and editing as plain fields, with domainNm added only for
 * lists.
 */
package com.nortedor.enhancer.admin.rss.model;

import com.nortedor.enhancer.common.BaseVo;

import java.io.Serializable;

/**
 * RSS 카테고리 한 건. domainId 0은 모든 도메인이 함께 쓰는 카테고리이다.
 */
public class CategoryVo extends BaseVo implements Serializable 
{
	private static final long 	serialVersionUID = 1L;

	private long			id;
	/**
	 * An int, unlike the long ids. Left unset it is 0, the same value that marks a shared
	 * category, so an unset domainId reads as shared.
	 */
	private int 			domainId;
	private long			parentId;
	private String 		name;
	private String 		description;
	private String 		domainNm;	//목록 표시용

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getDomainId() {
		return domainId;
	}
	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDomainNm() {
		return domainNm;
	}
	public void setDomainNm(String domainNm) {
		this.domainNm = domainNm;
	}
}
