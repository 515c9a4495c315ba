/*
 * Builds the model for four entry listing pages. Each handler runs the shared initData setup,
 * copies paging from the form into a PageUtil, asks RssManager for the category list and an entry
 * list, and stores form, list and page as request attributes before returning a skin-relative view
 * name. The personal lists are queried by the userId that initData read from the session, while
 * the service lists are queried by the form alone.
 */
package com.nortedor.enhancer.rss.control;

import com.nortedor.enhancer.admin.rss.form.EntryForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.util.PageUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;

public class EntryController extends RssBaseController
{
    private final Log log = LogFactory.getLog(getClass());
	
    public ModelAndView myNews(HttpServletRequest request, HttpServletResponse response, EntryForm form) throws Exception 
    {
    	// initData must run first: it sets userId and skin and stamps the user's domain onto the
    	// form, all of which the queries and the view name below read.
    	initData(request, response, form);
    	
    	PageUtil page = new PageUtil();
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
		
		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		request.setAttribute("form", form);
		// The same PageUtil passed to the query is stored as "page" next, so any paging state the
		// query records on it reaches the view.
		request.setAttribute("entryList", rssManager.getMyEntryList(page, userId, form));
		request.setAttribute("page", page);
				
    	return new ModelAndView("/rss/skin/"+skin+"/myNews");
    }
    
    public ModelAndView myEntryList(HttpServletRequest request, HttpServletResponse response, EntryForm form) throws Exception 
    {    	
    	initData(request, response, form);
    	
    	// Fixes status to 1 before the form reaches either query, replacing any value bound from
    	// the request.
    	form.setStatus(1);
    	PageUtil page = new PageUtil();
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
		
		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		request.setAttribute("form", form);
		request.setAttribute("entryList", rssManager.getMyEntryList(page, userId, form));
		request.setAttribute("page", page);
				
    	return new ModelAndView("/rss/skin/"+skin+"/myEntryList");
    }
    
    public ModelAndView service(HttpServletRequest request, HttpServletResponse response, EntryForm form) throws Exception 
    {    
    	initData(request, response, form);
    	
    	PageUtil page = new PageUtil();
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
		// The service type is set before getCategoryList, so the category query and the entry
		// query both see the form with the same service type.
		form.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());
		
		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		request.setAttribute("searchTypeList", languagePack.getEntrySearchType());
		request.setAttribute("form", form);
		request.setAttribute("entryList", rssManager.getServiceEntryList(page, form));
		request.setAttribute("page", page);
				
    	return new ModelAndView("/rss/skin/"+skin+"/service");
    }
    
    public ModelAndView serviceList(HttpServletRequest request, HttpServletResponse response, EntryForm form) throws Exception 
    {
       	initData(request, response, form);
    	
       	PageUtil page = new PageUtil();
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
				
		request.setAttribute("categoryList", rssManager.getCategoryList(form));
		request.setAttribute("form", form);
		// Same service query as service(), but without forcing the service type, so whatever type
		// the request bound is what the query receives.
		request.setAttribute("entryList", rssManager.getServiceEntryList(page, form));
		request.setAttribute("page", page);
				
    	return new ModelAndView("/rss/skin/"+skin+"/myEntryList");
    }
}
