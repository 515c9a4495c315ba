/*
 * Links one feed id to one group id with a permitted flag; FeedForm keeps a Vector of these as its
 * per-group permissions. groupName is for display only and is filled by setter, not by the
 * three-argument constructor, which leaves it null.
 */
package com.nortedor.enhancer.admin.rss.model;

import com.nortedor.enhancer.common.BaseVo;

import java.io.Serializable;

public class PermittedVo extends BaseVo implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	private long			feedId; 
	private String 		groupId;
	private String 		groupName; //utility only
	private boolean 		isPermitted;

	public PermittedVo() {
	}
	public PermittedVo(long feedId, String groupId, boolean isPermitted) {
		this.feedId = feedId;
		this.groupId = groupId;
		this.isPermitted = isPermitted;
	}

	public long getFeedId() {
		return feedId;
	}
	public void setFeedId(long feedId) {
		this.feedId = feedId;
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
	public boolean isPermitted() {
		return isPermitted;
	}
	public void setPermitted(boolean isPermitted) {
		this.isPermitted = isPermitted;
	}
	/**
	 * Prints all four fields with labels, so an entry built by the three-argument constructor
	 * shows GroupName= null until setGroupName is called.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder("Permitted FeedId= ");
		builder.append(feedId)
				.append(", GroupId= ").append(groupId)
				.append(", GroupName= ").append(groupName)
				.append(", isPermitted= ").append(isPermitted);	
		return builder.toString();
	}
}
