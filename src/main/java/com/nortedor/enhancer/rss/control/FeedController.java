/*
 * Handles the feed pages and feed actions of the RSS module. Page handlers call initData, fill the
 * form and paging from RssManager and return a skin view; action handlers call RssManager and
 * write a plain-text message to the response, catching exceptions so the client gets an error text
 * instead of a failed request. Adding a request first fetches the remote feed over HTTP, both to
 * confirm the URL works and to fill a blank name or homepage, then hands the feed, the requester
 * link and per-group permissions to the manager in one call.
 */
package com.nortedor.enhancer.rss.control;

import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.GroupVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FeedFetcher;
import com.sun.syndication.fetcher.impl.HashMapFeedInfoCache;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;

import java.net.URL;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;

public class FeedController extends RssBaseController
{
   private final Log log = LogFactory.getLog(getClass());
	String group_name_rss = null;
	String confrim_nm = null;

	public FeedController() 
	{
	}
		
	public ModelAndView myRss(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{				
		initData(request, response, form);
		
		request.setAttribute("form", form);
		
		return new ModelAndView("/rss/skin/"+skin+"/myRss");
	}
	
	public ModelAndView myFeedList(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
				
		PageUtil page = new PageUtil();
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
		
		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		System.out.println("DOMAIN_Id = " + form.getDomainId());
		// Lists the feeds tied to the session user that initData just read.
		request.setAttribute("feedList", rssManager.getMyFeedList(page, userId, form));
		request.setAttribute("form", form);
		request.setAttribute("page", page);

		return new ModelAndView("/rss/skin/"+skin+"/myFeedList");
	}
	
	public ModelAndView detailMyFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
		
		// If no feed exists for the id, the form keeps the values bound from the request; only
		// serviceType and requestUserName below are set either way.
		FeedVo feed = rssManager.getFeed(form.getId());
		if(feed != null)
		{
			form.setName(feed.getName());
			form.setDomainId(feed.getDomainId());
			form.setCategoryId(feed.getCategoryId());
			form.setUrl(feed.getUrl());
			form.setHomepage(feed.getHomepage());
			// Round-trips the stored status through the STATUS enum, so it must be a valid
			// ordinal: 1 gives values()[1] and ordinal 1, while a value outside the enum's range
			// throws ArrayIndexOutOfBoundsException.
			form.setStatus(FeedForm.STATUS.values()[feed.getStatus()].ordinal());
			form.setIsAllowed(feed.getIsAllowed());
		}
		form.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());
		form.setRequestUserName(rssManager.getRequestUserName(form.getId()));

		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		// The filled form, not the FeedVo, is exposed as "feed"; detailMyFeed and myRequestFeed
		// share this detail view and differ in the serviceType they set.
		request.setAttribute("feed", form);
		
		return new ModelAndView("/rss/skin/"+skin+"/detail");
	}

	public ModelAndView myRequestList(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
		
		PageUtil page = new PageUtil();
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
		form.setServiceType(FeedForm.SERVICE_TYPE.REQUESTED.toString());
		
		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		request.setAttribute("form", form);
		request.setAttribute("feedList", rssManager.getMyRequestFeedList(page, userId, form));
		request.setAttribute("page", page);
		
		return new ModelAndView("/rss/skin/"+skin+"/myRequestList");
	}

	public ModelAndView myRequestFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
		
		// Unlike detailMyFeed, the domain id is not copied here, so the form keeps the current
		// user's domain set by initData.
		FeedVo feed = rssManager.getFeed(form.getId());
		if(feed != null)
		{
			form.setName(feed.getName());
			form.setCategoryId(feed.getCategoryId());
			form.setUrl(feed.getUrl());
			form.setHomepage(feed.getHomepage());
			form.setStatus(FeedForm.STATUS.values()[feed.getStatus()].ordinal());
			form.setIsAllowed(feed.getIsAllowed());
		}
		form.setServiceType(FeedForm.SERVICE_TYPE.REQUESTED.toString());

		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		request.setAttribute("feed", form);
		
		return new ModelAndView("/rss/skin/"+skin+"/detail");
	}

	public void updateRequestFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
		
		// Only id, name, category and homepage are carried over, so URL and status are not part of
		// what the manager receives.
		FeedVo feed = new FeedVo();
		feed.setId(form.getId());
		feed.setName(form.getName());
		feed.setCategoryId(form.getCategoryId());
		feed.setHomepage(form.getHomepage());

		// Exceptions from the manager are logged and turned into an error text, so the handler
		// itself completes normally.
		try
		{
			rssManager.modifiyRequestFeed(feed);
			response.getWriter().write("Feed가 수정되었습니다.");
		}
		catch(Exception e)
		{
			log.error(e.getMessage(), e);
			response.getWriter().write("오류가 발생하였습니다.");
		}
	}

	public void subscribe(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
		
		try
		{
			// Subscribes the session user from initData to the feed id bound from the request.
			rssManager.subscribe(form.getId(), userId);
			response.getWriter().write("Feed가 구독신청 되었습니다.");
		}
		catch(Exception e)
		{
			log.error(e.getMessage(), e);
			response.getWriter().write("오류가 발생하였습니다.");			
		}
	}
	
	public void cancelSubscribe(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
		
		try
		{
			rssManager.cancelSubscribe(form.getId(), userId);
			response.getWriter().write("Feed가 구독해제 되었습니다.");
		}
		catch(Exception e)
		{
			log.error(e.getMessage(), e);
			response.getWriter().write("오류가 발생하였습니다.");
		}
	}

	public void addRequestFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{	
		initData(request, response, form);

		FeedFetcher fetcher = null;
		SyndFeed syndFeed = null;
		
		try
		{
			// The fetcher uses the library's shared HashMapFeedInfoCache singleton, so feed
			// metadata it records persists across calls rather than per request.
			fetcher = new HttpURLFeedFetcher(HashMapFeedInfoCache.getInstance());
			// Fetching comes first: a malformed URL, unreachable host or unparsable feed throws
			// here and lands in the catch before anything is handed to the manager.
			syndFeed = fetcher.retrieveFeed(new URL(form.getUrl()));
			
			// A blank name or homepage is filled from the fetched feed's title and link; values
			// typed by the user take precedence.
			if(form.getName() == null || "".equals(form.getName()))
			{
				form.setName(syndFeed.getTitle());				
			}
			if(form.getHomepage() == null || "".equals(form.getHomepage()))
			{
				form.setHomepage(syndFeed.getLink());				
			}
			
			FeedVo feed = new FeedVo();
			// The id is reserved before building the request and permission records, because both
			// reference it.
			feed.setId(rssManager.getNextFeedId());
			feed.setDomainId(form.getDomainId());
			System.out.println("######################### form.getDomainId()=" + form.getDomainId() + ", feed.getDomainId()=" + feed.getDomainId());
			feed.setName(form.getName());
			feed.setCategoryId(form.getCategoryId());
			feed.setUrl(form.getUrl());
			feed.setHomepage(form.getHomepage());
			feed.setServiceType(FeedForm.SERVICE_TYPE.REQUESTED.toString());
			// New requests start as REQUESTED with waiting status and the current time as
			// registration time.
			feed.setStatus(FeedForm.STATUS.waiting.ordinal());
			feed.setRegTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
			feed.setDomainId(form.getDomainId());
			
			FeedRequestVo feedRequest = new FeedRequestVo(feed.getId(), userId);
			
			// every group of the user is permitted to see the requested feed
			Vector<PermittedVo> permittedList = new Vector<PermittedVo>();
			// One permission per group returned for the user; if the user has no groups, the list
			// passed on is empty.
			for(GroupVo group : rssManager.getGroupList(userId, form))
			{
				PermittedVo permitted = new PermittedVo(feed.getId(), group.getGroupId(), true);
				
				permittedList.add(permitted);
			}
			
			// Feed, requester link and permissions are handed to the manager together.
			rssManager.requestFeed(feed, feedRequest, permittedList);

			response.getWriter().write("Feed가 추가되었습니다.");
			syndFeed = null;
			fetcher = null;
		}
		catch (Exception ex) 
		{
			// Only the exception object is logged, and the client gets the same address-check
			// message whichever step failed, including the manager call.
			log.error(ex);
			response.getWriter().println("피드 정보를 가져올 수 없습니다. 주소를 확인하세요.");
		} 
		finally 
		{
			syndFeed = null;
			fetcher = null;
		}
	}
	
	public void cancelRequestFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception
	{
		initData(request, response, form);
		
		try
		{
			long feedId = form.getId();
			// Removal is keyed by the feed id and the session user.
			rssManager.removeFeed(feedId, userId);
			response.getWriter().write("Feed 추가 요청이 취소되었습니다.");
		}
		catch(Exception e)
		{
			log.error(e.getMessage(), e);
			response.getWriter().write("오류가 발생하였습니다.");
		}
	}

}
