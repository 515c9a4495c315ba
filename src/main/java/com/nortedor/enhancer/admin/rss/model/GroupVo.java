/*
 * Holds a group's numeric principal id, its path-style id and its display name as plain fields.
 */
package com.nortedor.enhancer.admin.rss.model;

import com.nortedor.enhancer.common.BaseVo;

import java.io.Serializable;

/**
 * 그룹 정보. groupId는 그룹의 SHORT_PATH로, 피드 허용 그룹(RSS_FEED_PERMISSION.GROUP_ID)에 저장되는 값이다.
 */
public class GroupVo extends BaseVo implements Serializable 
{
	private static final long 	serialVersionUID = 1L;

	/**
	 * A long kept apart from groupId; the feed permission table stores groupId, not this number.
	 */
	private long			principalId;
	private String 		groupId;
	private String 		groupName;

	public long getPrincipalId() {
		return principalId;
	}
	public void setPrincipalId(long principalId) {
		this.principalId = principalId;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
