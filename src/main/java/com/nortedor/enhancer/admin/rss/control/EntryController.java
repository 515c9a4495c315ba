package com.nortedor.enhancer.admin.rss.control;

import com.nortedor.enhancer.admin.rss.form.EntryForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.codebase.impl.CodebaseImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;

/**
 * @Class Name : EntryController.java
 * @Description : RSS Entry Controller Class
 */
public class EntryController extends RssBaseController{
	private final Log log = LogFactory.getLog(this.getClass ());
	
	/**
	 * <pre>
	 * 1. 개요 : Entry 관리 화면 <code>super/rssmng/entrymng</code>
	 * 		View를 반환한다.
	 * </pre>
	 * @Method entrymng:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 검색조건이 있는 EntryForm
	 * @return super/rssmng/entrymng
	 * @throws Exception 
	 */
	public ModelAndView entrymng(HttpServletRequest request,
			HttpServletResponse response, EntryForm form) throws Exception {
		// This method returns only the management screen, and the entry list is loaded by
		// entryList.
		initData(request, response, form);
		
		return new ModelAndView("super/rssmng/entrymng");
	}
	
	/**
	 * <pre>
	 * 1. 개요 : Entry 리스트를 구하여 <code>super/rssmng/entryList</code>
	 * 		View에 전달한다.
	 * </pre>
	 * @Method entryList:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form entry 검색조건이 있는 EntryForm
	 * @return super/rssmng/entryList
	 * @throws Exception 
	 */
	public ModelAndView entryList(HttpServletRequest request,
			HttpServletResponse response, EntryForm form) throws Exception {
		initData(request, response, form);
		
		PageUtil page = new PageUtil();
		
		// 현재 페이지를 설정한다
		page.setCurrentPage(form.getCurrentPage());
		// listCount from the form sets how many entries make up one page.
		page.setListCount(form.getListCount());
		
		// 서비스중인 contents만 가져온다.
		form.setServiceType(FeedForm.SERVICE_TYPE.SERVICE.toString());
		List<CodebaseImpl> entrySearchType = new ArrayList<CodebaseImpl>();
		
		// 검색유형 코드 목록 (기본값 코드 제외)
		List codeList = this.enviewCodeBundle.getCodes("PT", "805");
		Iterator iterator;
		// If no codes are found, entrySearchType is still set, but as an empty list.
		if (codeList != null) {
			iterator = codeList.iterator();
			CodebaseImpl code;
			while (iterator.hasNext()) {
			    code = (CodebaseImpl) iterator.next();
			    
			    if(code.getCode().equals("0000000000")) continue;
			    
				entrySearchType.add(code);
			}
		}
		
		// The attribute is always present, so the view can iterate over it without a null check.
		request.setAttribute("entrySearchType", entrySearchType);

		Vector<EntryVo> entryList = rssManager.getEntryList(page, form);
		request.setAttribute("form", form);
		request.setAttribute("entryList", entryList);
		request.setAttribute("page", page);
		
		return new ModelAndView("super/rssmng/entryList");
	}
	
	/**
	 * <pre>
	 * 1. 개요 : 요청된 Entry 리스트를 구하여 <code>super/rssmng/entryList</code>
	 * 		View에 전달한다.
	 * </pre>
	 * @Method requestEntryList:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form entry 검색조건이 있는 EntryForm
	 * @return super/rssmng/entryList
	 * @throws Exception 
	 */
	public ModelAndView requestEntryList(HttpServletRequest request,
			HttpServletResponse response, EntryForm form) throws Exception {
		initData(request, response, form);
		
		PageUtil page = new PageUtil();
		
		// 현재 페이지를 설정한다
		page.setCurrentPage(form.getCurrentPage());
		page.setListCount(form.getListCount());
		
		// 요청된 contents만 가져온다.
		form.setServiceType(FeedForm.SERVICE_TYPE.REQUESTED.toString());
		
		Vector<EntryVo> entryList = rssManager.getEntryList(page, form);
		
		// requestEntryList renders the same view but supplies its search types from languagePack
		// under searchTypeList instead of entrySearchType.
		request.setAttribute("searchTypeList", languagePack.getEntrySearchType());
		request.setAttribute("form", form);
		request.setAttribute("entryList", entryList);
		request.setAttribute("page", page);
		
		return new ModelAndView("super/rssmng/entryList");
	}
	
	/**
	 * <pre>
	 * 1. 개요 : Entry 리스트를 비공개 상태로 변경한다.
	 * </pre>
	 * @Method closeEntries:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 쉼표로 구분된 Entry ID 목록이 있는 EntryForm
	 * @throws Exception 
	 */
	public void closeEntries(HttpServletRequest request,
			HttpServletResponse response, EntryForm form) throws Exception {
		initData(request, response, form);

		Vector<Long> entryPKList = new Vector<Long>();
		
		// split drops trailing empty pieces but keeps inner ones; for example, "3,,5," gives
		// ["3","","5"].
		String[] entryIds = form.getEntryIds().split(",");

		// A non-numeric id throws NumberFormatException during this loop, before any entry is
		// changed.
		for(String id : entryIds) {
			// Empty pieces from doubled commas are skipped, so "3,,5," yields the ids 3 and 5.
			if(!id.trim().equals(""))
				entryPKList.add(Long.parseLong(id.trim()));
		}

		// The status is stored as the ordinal of EntryForm.STATUS, so reordering that enum changes
		// the values written.
		rssManager.modifiyEntries(entryPKList, EntryForm.STATUS.close.ordinal());
		
		response.getWriter().write("선택된 " + entryPKList.size() + "개의 Entry가 비공개되었습니다.");
	}

	/**
	 * <pre>
	 * 1. 개요 : Entry 리스트를 공개 상태로 변경한다.
	 * </pre>
	 * @Method openEntries:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 쉼표로 구분된 Entry ID 목록이 있는 EntryForm
	 * @throws Exception 
	 */
	public void openEntries(HttpServletRequest request,
			HttpServletResponse response, EntryForm form) throws Exception {
		initData(request, response, form);

		Vector<Long> entryPKList = new Vector<Long>();
		
		// Parsing follows the same rules as in closeEntries: empty pieces are skipped and a
		// non-numeric id throws before any change.
		String[] entryIds = form.getEntryIds().split(",");

		for(String id : entryIds) {
			if(!id.trim().equals(""))
				entryPKList.add(Long.parseLong(id.trim()));
		}

		// The open status is also passed as an ordinal, so it depends on the declaration order of
		// EntryForm.STATUS.
		rssManager.modifiyEntries(entryPKList, EntryForm.STATUS.open.ordinal());
		
		response.getWriter().write("선택된 " + entryPKList.size() + "개의 Entry가 공개되었습니다.");
	}
}
