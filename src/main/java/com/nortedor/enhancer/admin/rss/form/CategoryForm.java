/*
 * Carries one category's fields from a request on top of what BaseForm holds; the long ids default
 * to 0 when a request leaves them out.
 */
package com.nortedor.enhancer.admin.rss.form;

import java.io.Serializable;

/**
 * 카테고리 검색, 등록, 수정, 삭제에 쓰는 Form.
 */
public class CategoryForm extends BaseForm implements Serializable 
{
	private static final long 	serialVersionUID = 1L;

	private long			id;
	private long			parentId;
	/**
	 * name and description stay null when absent, unlike the ids.
	 */
	private String 		name;
	private String 		description;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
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
}
