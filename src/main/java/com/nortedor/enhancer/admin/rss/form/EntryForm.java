package com.nortedor.enhancer.admin.rss.form;

import java.io.Serializable;

/**
 * Entry 목록과 공개/비공개 처리에 쓰는 Form. 검색조건(feedId, categoryId, status 등)은 BaseForm의 것을 쓴다.
 */
public class EntryForm extends BaseForm implements Serializable 
{
	private static final long 	serialVersionUID = 1L;
	/**
	 * RSS_ENTRY.STATUS에 ordinal이 저장된다: 0 비공개, 1 공개.
	 */
	public static enum STATUS {
		close, open
	}
}
