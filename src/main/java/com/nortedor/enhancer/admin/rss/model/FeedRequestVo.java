package com.nortedor.enhancer.admin.rss.model;

import com.nortedor.enhancer.common.BaseVo;

import java.io.Serializable;

/**
 * 피드 등록 요청 한 건: 피드와 그 피드를 등록(요청)한 사용자.
 */
public class FeedRequestVo extends BaseVo implements Serializable 
{
	private static final long 	serialVersionUID = 1L;

	private long			feedId;
	private String 		userId;

	public FeedRequestVo(long feedId, String userId) {
		this.feedId = feedId;
		this.userId = userId;
	}

	public long getFeedId() {
		return feedId;
	}
	public String getUserId() {
		return userId;
	}
}
