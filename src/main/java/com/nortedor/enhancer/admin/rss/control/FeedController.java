/*
 * Backs the administrator screens for RSS feeds. Page handlers fill the request with the form,
 * category and feed lists and paging data, then return a view name. Action handlers (insert,
 * update, accept, cancel, deny, delete) instead answer with a JSON status and message through
 * writeJSON. Every handler calls initData first, because it fills the inherited userId, user and
 * domain fields that later lines read. The form's service type, SERVICE for registered feeds or
 * REQUESTED for approval requests, tells the shared views which kind is shown. Insert and update
 * fetch the URL through verifyFeed before anything is stored.
 */
package com.nortedor.enhancer.admin.rss.control;

import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.FeedRequestVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.exception.BaseException;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FeedFetcher;
import com.sun.syndication.fetcher.FetcherException;
import com.sun.syndication.fetcher.impl.HashMapFeedInfoCache;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;
import com.sun.syndication.io.FeedException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;

/**
 * 고객기능의 RSS 피드를 관리하기 위한 controller이다.
 */
public class FeedController extends RssBaseController {
    /**
     * logger
     */
    private final Log log= LogFactory.getLog(getClass());

    /**
     * RSS 관리 화면에 대한 model 및 view을 생성한다.
     * @see com.nortedor.enhancer.admin.rss.control.RssBaseController#rssmng(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.nortedor.enhancer.admin.rss.form.FeedForm)
     */
    public ModelAndView rssmng(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        // initData must run before anything else here: it loads userId, user and domain from the
        // session and SSO, sets the text/html content type and stores the form's language.
        initData(request, response, form);
        // The service type is the only thing that separates this screen from requestRssmng, which
        // returns the same view name with REQUESTED.
        form.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());

        request.setAttribute("form", form);
        return new ModelAndView("super/rssmng/rssmng");
    }
    
    /**
     * 사용승인 관리 화면에 대한 model 및 view을 생성한다.
     * @see com.nortedor.enhancer.admin.rss.control.RssBaseController#rssmng(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.nortedor.enhancer.admin.rss.form.FeedForm)
     */
    public ModelAndView requestRssmng(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        form.setServiceType(FeedForm.SERVICE_TYPE.REQUESTED.toString());
        
        request.setAttribute("form", form);
        return new ModelAndView("super/rssmng/rssmng");
    }
    
    /**
     * RSS 피드 목록에 대한 model 및 view을 생성한다.
     */
    public ModelAndView feedList(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        // Paging is taken from the form; the same PageUtil is handed to the manager query and then
        // exposed as "page" so the view can draw page links.
        PageUtil page = new PageUtil();
        page.setCurrentPage(form.getCurrentPage());
        page.setListCount(form.getListCount());

        form.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());
        // A user with neither the admin nor the manager role, including one holding only the
        // domain-manager role, is pinned to their own domain by overwriting domainId before both
        // the category and feed queries read the form.
        if (!user.getHasAdminRole() && !user.getHasManagerRole() ) {
            form.setDomainId(domain.getDomainId());
        }
        request.setAttribute("categoryList", rssManager.getCategoryList(form));
        
        Vector<FeedVo> feedList = rssManager.getFeedList(page, form);
        // Each row's domain name comes from its own domain lookup, so a page of 10 feeds makes 10
        // getDomain calls; the int id is passed as a String.
        for (FeedVo feed : feedList) {
            feed.setDomainNm(enviewDomainManager.getDomain(Integer.toString(feed.getDomainId())).getDomainNm());
        }        
        request.setAttribute("feedList", feedList);

        request.setAttribute("form", form);
        request.setAttribute("page", page);
        return new ModelAndView("super/rssmng/feedList");
    }
    
    /**
     * 사용승인 피드 목록에 대한 model 및 view을 생성한다.
     */
    public ModelAndView requestFeedList(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        PageUtil page = new PageUtil();
        page.setCurrentPage(form.getCurrentPage());
        page.setListCount(form.getListCount());

        form.setServiceType(FeedForm.SERVICE_TYPE.REQUESTED.toString());
        if (!user.getHasAdminRole() && !user.getHasManagerRole() ) {
            form.setDomainId(domain.getDomainId());
        }
        request.setAttribute("categoryList", rssManager.getCategoryList(form));

        // Same flow as feedList, but rows come from getRequestFeedList and the service type is
        // REQUESTED.
        Vector<FeedVo> feedList = rssManager.getRequestFeedList(page, form);
        for (FeedVo feed : feedList) {
            feed.setDomainNm(enviewDomainManager.getDomain(Integer.toString(feed.getDomainId())).getDomainNm());
        }             
        request.setAttribute("feedList", feedList);
        request.setAttribute("form", form);
        request.setAttribute("page", page);
        
        return new ModelAndView("super/rssmng/feedList");
    }

    /**
     * RSS 피드의 상세 정보에 대한 model 및 view을 생성한다.
     * @see com.nortedor.enhancer.admin.rss.control.RssBaseController#rssmng(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.nortedor.enhancer.admin.rss.form.FeedForm)
     */
    public ModelAndView detailFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        // A null result leaves the form's own values in place and only defaults domainId to the
        // current user's domain.
        FeedVo feed = rssManager.getFeed(form.getId());
        if ( feed != null ) {
            form.setDomainId(feed.getDomainId());
            form.setName(feed.getName());
            form.setCategoryId(feed.getCategoryId());
            form.setUrl(feed.getUrl());
            form.setHomepage(feed.getHomepage());
            // This yields the stored status unchanged, but it requires the status to be a valid
            // STATUS ordinal, from 0 to values().length - 1, or indexing throws.
            form.setStatus(FeedForm.STATUS.values()[feed.getStatus()].ordinal());
        } else {
            form.setDomainId(domain.getDomainId());
        }
        
        form.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());
        // The requesting user's name is looked up by form id even when no feed was found.
        form.setRequestUserName(rssManager.getRequestUserName(form.getId()));
        
        request.setAttribute("categoryList", rssManager.getCategoryListByDomain(form));
        // The filled form, not the FeedVo, is what the view receives as "feed".
        request.setAttribute("feed", form);
        return new ModelAndView("super/rssmng/detail");
    }
    
    /**
     * RSS 사용승인 피드의 상세 정보에 대한 model 및 view을 생성한다.
     * @see com.nortedor.enhancer.admin.rss.control.RssBaseController#rssmng(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.nortedor.enhancer.admin.rss.form.FeedForm)
     */
    public ModelAndView detailRequestFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        FeedVo feed = rssManager.getFeed(form.getId());
        if ( feed != null ) {
            form.setDomainId(feed.getDomainId());
            form.setName(feed.getName());
            form.setCategoryId(feed.getCategoryId());
            form.setUrl(feed.getUrl());
            form.setHomepage(feed.getHomepage());
            // Unlike detailFeed, the approval flag is copied too, since the approval screen needs
            // it.
            form.setIsAllowed(feed.getIsAllowed());
            form.setStatus(FeedForm.STATUS.values()[feed.getStatus()].ordinal());
        } else {
            form.setDomainId(domain.getDomainId());
        }
        
        form.setServiceType(FeedForm.SERVICE_TYPE.REQUESTED.toString());
        form.setRequestUserName(rssManager.getRequestUserName(form.getId()));
        // The permitted and unpardoned group lists are scoped to the session user's domain, not
        // the feed's domain.
        form.setPermittedGroups(rssManager.getPermittedList(form.getId(), domain.getDomainId()));
        request.setAttribute("permittedList",  rssManager.getPermittedList(form.getId(), domain.getDomainId()));
        request.setAttribute("unpardonedList", rssManager.getUnpardonedList(form.getId(), domain.getDomainId()));
                
        request.setAttribute("categoryList", rssManager.getCategoryListByDomain(form));
        request.setAttribute("feed", form);
        
        return new ModelAndView("super/rssmng/detail");
    }
    
    /**
     * 지정된 URL의 피드를 생성한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void insertFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        FeedFetcher fetcher=null ;
        SyndFeed  syndFeed=null;
        FeedVo feed;
        
        try {
            // Any fetch, address or parse failure surfaces as a BaseException, and the catch below
            // returns its message as FAIL, so a feed is stored only when its URL yields a parsable
            // feed.
            syndFeed = verifyFeed(form.getUrl());
            
            // A blank name or homepage falls back to the fetched feed's title or link; for
            // example, an empty name becomes whatever title the remote feed declares.
            if(form.getName() == null || "".equals(form.getName())) form.setName(syndFeed.getTitle());
            if(form.getHomepage() == null || "".equals(form.getHomepage())) form.setHomepage(syndFeed.getLink());
            
            feed = new FeedVo();
            // The id is drawn from the manager before insert so the FeedRequestVo below can carry
            // the same id.
            feed.setId(rssManager.getNextFeedId());
            feed.setName(form.getName());
            feed.setCategoryId(form.getCategoryId());
            feed.setUrl(form.getUrl());
            feed.setHomepage(form.getHomepage());
            // New feeds always start as waiting, SERVICE type and accepted, whatever the form
            // holds.
            feed.setStatus(FeedForm.STATUS.waiting.ordinal());
            feed.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());
            feed.setIsAllowed(FeedVo.ALLOWED.accept.ordinal());
            feed.setRegTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
            feed.setDomainId(form.getDomainId());   
            
            
            // Pairs the new feed with the session user from initData as its requester; addFeed
            // receives both together.
            FeedRequestVo fr = new FeedRequestVo(feed.getId(), userId);
            
            rssManager.addFeed(feed, fr);
            
            writeJSON(response, "SUCCESS", "Feed가 추가되었습니다.");
            
        } catch (BaseException e1) {
            writeJSON(response, "FAIL", e1.getMessage());
        } catch (Exception e2) {
        	log.error( e2.getMessage(), e2);
        	writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }  finally {
            syndFeed = null;
            fetcher  = null;
        }
    }
    
    /**
     * 지정된 URL의 피드를 가져와 확인한다.
     * @param url URL
     * @return 생성된 SyndFeed에 대한 객체
     * @throws BaseException 예외가 발생한 경우
     */
    protected SyndFeed verifyFeed(String url) throws BaseException {
    	FeedFetcher fetcher=null ;
        SyndFeed syndFeed=null;
        // The fetcher is built per call, but the HashMapFeedInfoCache singleton it uses is shared
        // across all calls.
        fetcher = new HttpURLFeedFetcher(HashMapFeedInfoCache.getInstance());
        boolean isRequestVaild=true; 
         try {
            // Every checked failure below is logged where useful and rethrown as a BaseException
            // with a readable message, so callers only need to catch BaseException.
            syndFeed = fetcher.retrieveFeed(new URL(url));
        } catch (MalformedURLException e2) {
        	throw new BaseException("잘못된 주소입니다. 주소를 확인하세요.");
        }  catch (FetcherException e3) {
            log.error(e3,e3);
            throw new BaseException("피드 정보를 가져올 수 없습니다. 주소를 확인하세요.");
        } catch (IllegalArgumentException e4) {
            log.error(e4,e4);
            throw new BaseException("피드 정보를 가져올 수 없습니다. 주소를 확인하세요.");
        }catch (IOException e6) {            
            log.error(e6,e6);
            throw new BaseException("피드 통신오류입니다.. 주소를 확인하세요.");
        }catch (FeedException e5) {
            log.error(e5,e5);
            throw new BaseException("피드 정보를 파싱할 수 없습니다.. 주소를 확인하세요.");
        } 
        
        return syndFeed;
    }
    
    /**
     * RSS 피드를 수정한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void updateFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        
        FeedFetcher fetcher=null ;
        SyndFeed syndFeed=null;
        FeedVo feed;
        try {
            syndFeed = verifyFeed(form.getUrl());
            
            if(form.getName() == null || "".equals(form.getName())) form.setName(syndFeed.getTitle());
            if(form.getHomepage() == null || "".equals(form.getHomepage())) form.setHomepage(syndFeed.getLink());
            
            feed = new FeedVo();
            // Update keeps the form's id but, like insert, resets status to waiting, service type
            // to SERVICE, approval to accept and the time to now.
            feed.setId(form.getId());
            feed.setName(form.getName());
            feed.setCategoryId(form.getCategoryId());
            feed.setUrl(form.getUrl());
            feed.setHomepage(form.getHomepage());
            feed.setStatus(FeedForm.STATUS.waiting.ordinal());
            feed.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());
            feed.setIsAllowed(FeedVo.ALLOWED.accept.ordinal());
            feed.setRegTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
            feed.setDomainId(form.getDomainId());    
            
            // The row is written only after verifyFeed has succeeded on the new URL.
            rssManager.modifiyFeed(feed);
            
            writeJSON(response, "SUCCESS", "Feed가 수정되었습니다.");
            
        } catch (BaseException e1) {
            writeJSON(response, "FAIL", e1.getMessage());
        } catch (Exception e2) {
            log.error( e2.getMessage(), e2);
            writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }finally {
            syndFeed = null;
            fetcher  = null;
        }
    }
    
    /**
     * 사용승인 RSS 피드를 수정한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void updateRequestFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        
        // Only the id and category are set; modifiyRequestFeed receives every other field at its
        // default.
        FeedVo feed = new FeedVo();
        feed.setId(form.getId());
        feed.setCategoryId(form.getCategoryId());
        Vector<PermittedVo> pmList = new Vector<PermittedVo>();
        // getPermittedGroupIds must be non-null, since it is split outside the try. Blank entries
        // are skipped: "g1,,g2," gives two PermittedVo rows, and "" gives none.
        String[] pgIds = form.getPermittedGroupIds().split(",");
        PermittedVo pm = null;
        
        for(String pgId:pgIds) {
            if(pgId == null || "".equals(pgId)) continue;
            pm = new PermittedVo();
            pm.setFeedId(form.getId());
            pm.setGroupId(pgId);
            // Every listed group is marked permitted; unlisted groups get no row here.
            pm.setPermitted(true);
            pmList.add(pm);
        }
        
        try {
            rssManager.modifiyRequestFeed(feed, pmList);
            writeJSON(response, "SUCCESS", "Feed가 수정되었습니다.");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }
    }
    
    /**
     * 요청된 RSS 피드를 승인한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void acceptFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        
        FeedVo feed = new FeedVo();
        // Only the id is needed to accept; status handling is left to rssManager.acceptFeed.
        feed.setId(form.getId());
        
        try { 
            rssManager.acceptFeed(feed);
            writeJSON(response, "SUCCESS", "Feed가 승인되었습니다.");
        } catch (Exception e) {
            // Failures here are not logged; the client only sees the generic FAIL message.
            writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }
    }
    
    /**
     * 요청된 RSS 피드 중 승인된 것을 고객 서비스를 중지한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void acceptCancelFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        FeedVo feed = new FeedVo();
        // Same id-only pattern as acceptFeed, sent through acceptCancelFeed.
        feed.setId(form.getId());
        
        try {
            rssManager.acceptCancelFeed(feed);
            writeJSON(response, "SUCCESS", "Feed가 승인취소되었습니다.");
        } catch (Exception e) {
            writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }
    }
    
    /**
     * 요청된 RSS 피드 중 승인되지 않은 것에 대해 거절 처리한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void denyFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        FeedVo feed = new FeedVo();
        // Same id-only pattern, sent through denyFeed.
        feed.setId(form.getId());
        
        try {
            rssManager.denyFeed(feed);
            writeJSON(response, "SUCCESS", "Feed가 거절되었습니다.");
        } catch (Exception e) {
            writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }
    }

    /**
     * 등록된 RSS 피드를 삭제한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void deleteFeed(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        
        try {
            // Single delete reads getFeedId, not getId as the detail and accept handlers do, and
            // passes the session userId along.
            long feedId = form.getFeedId();
            rssManager.removeFeed(feedId, userId);
            
            writeJSON(response, "SUCCESS", "Feed가 삭제되었습니다.");
            
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }
    }
    
    /**
     * 등록된 RSS 피드 몇 개를 삭제한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form FeedForm
     * @throws Exception 예외가 발생한 경우
     */
    public void deleteFeeds(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
        initData(request, response, form);
        
        Vector<Long> feedIdList = new Vector<Long>();
        
        // getFeedIds must be non-null. Entries are trimmed and blanks skipped, so " 3, ,7" gives
        // [3, 7].
        String[] feedIds = form.getFeedIds().split(",");
        for(String id:feedIds) {
            if(id.trim().equals("")) continue;
            // Parsing runs outside the try, so a non-numeric id throws NumberFormatException out
            // of the method instead of producing a FAIL JSON reply.
            long feedId = Long.parseLong(id.trim());
            feedIdList.add(feedId);
        }
        
        try {
            // All parsed ids go to removeFeeds in one call together with the session userId.
            rssManager.removeFeeds(feedIdList, userId);
            writeJSON(response, "SUCCESS", "Feed가 삭제되었습니다.");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            writeJSON(response, "FAIL", "오류가 발생했습니다.");
        }
    }
}
