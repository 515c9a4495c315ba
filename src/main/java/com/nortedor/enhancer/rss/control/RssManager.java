/*
 * Service contract the RSS controllers call for categories, feeds, entries, subscriptions and feed
 * requests. List queries take a PageUtil for paging and the request form, which carries the user's
 * domain, and personal queries also take the session user id.
 */
package com.nortedor.enhancer.rss.control;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.GroupVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;

import java.util.Vector;

public interface RssManager 
{
	Vector<CategoryVo> getCategoryList(BaseForm form);

	/**
	 * Called before requestFeed so the request and permission records can carry the new id.
	 */
	long getNextFeedId();
	
	FeedVo getFeed(long feedId);
	
	void modifiyRequestFeed(FeedVo feed) throws Exception;
	
	Vector<FeedVo> getMyFeedList(PageUtil page, String userId, BaseForm form);
	
	Vector<EntryVo> getMyEntryList(PageUtil page, String userId, BaseForm form);
	
	Vector<EntryVo> getServiceEntryList(PageUtil page, BaseForm form);

	String getRequestUserName(long id);
	/**
	 * Receives the feed together with its requester link and one permission per user group.
	 */
	void requestFeed(FeedVo feed, FeedRequestVo feedRequest, Vector<PermittedVo> permittedList) throws Exception;

	void removeFeed(long id, String userId) throws Exception;

	Vector<FeedVo> getMyRequestFeedList(PageUtil page, String userId, BaseForm form);

	void subscribe(long id, String userId);
	
	void cancelSubscribe(long id, String userId);
	
	Vector<GroupVo> getGroupList(String userId, BaseForm form);
}
