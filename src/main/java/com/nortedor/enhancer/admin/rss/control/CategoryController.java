package com.nortedor.enhancer.admin.rss.control;

import com.nortedor.enhancer.admin.rss.form.CategoryForm;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.util.PageUtil;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;

/**
 * @Class Name : CategoryController.java
 * @Description : 카테고리 Controller Class
 */
public class CategoryController extends RssBaseController{ 
	private final Log log = LogFactory.getLog(this.getClass ());
	
	/**
	 * <pre>
	 * 1. 개요 : 카테고리 리스트를 구하여 <code>/super/rssmng/categoryList</code>
	 * 		View에 전달한다.
	 * </pre>
	 * @Method categoryList:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 카테고리 검색조건이 있는 FORM
	 * @return /super/rssmng/categoryList
	 * @throws Exception 
	 */
	public ModelAndView categoryList(HttpServletRequest request,
			HttpServletResponse response, CategoryForm form) throws Exception {
		// initData runs before any use of the inherited domain and rssManager fields.
		initData(request, response, form);
		
		// 페이징처리를 위한 객체 생성
		PageUtil page = new PageUtil();
		// The page object goes to getCategoryList together with the form and is then handed to the
		// view.
		page.setCurrentPage(form.getCurrentPage());
		
		// The form's domainId is replaced with the current domain's id, so a domainId sent with
		// the request does not affect this list.
		form.setDomainId(domain.getDomainId());

		Vector<CategoryVo> categoryList = rssManager.getCategoryList(page, form);
		
		request.setAttribute("categoryList", categoryList);
		request.setAttribute("form", form);
		request.setAttribute("page", page);
		
		return new ModelAndView("/super/rssmng/categoryList");
	}
	
	/**
	 * <pre>
	 * 1. 개요 :  등록된 카테고리 목록을 페이지에 표시하기 위해 조회하여 AJAX형태로 전송한다.
	 * </pre>
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 카테고리 검색조건
	 * @return /super/rssmng/categoryListForAjax
	 * @throws Exception 
	 */
	public ModelAndView categoryListForAjax(HttpServletRequest request,
		HttpServletResponse response, CategoryForm form) throws Exception {
		
		initData(request, response, form);
		
		// Unlike categoryList, the form's domainId is used here exactly as it arrived.
		Vector<CategoryVo> categoryList = rssManager.getCategoryListByDomain(form);
		
		request.setAttribute("categoryList", categoryList);
		
		return new ModelAndView("/super/rssmng/categoryListForAjax");
	}
	
	/**
	 * @throws Exception 
	 * <pre>
	 * 1. 개요 : 카테고리 추가
	 * </pre>
	 * @Method insertCategory:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 카테고리 정보
	 */
	public void insertCategory(HttpServletRequest request,
			HttpServletResponse response, CategoryForm form) throws Exception {
		
		initData(request, response, form);
		
		// 카테고리 등록
		CategoryVo category = new CategoryVo();
		
		// No id is set on the new category; only parent, name, description and domain come from
		// the form.
		category.setParentId(form.getParentId());
		category.setName(form.getName());
		category.setDescription(form.getDescription());
		// The domain id is taken from the form as sent and is not replaced with the current
		// domain.
		category.setDomainId(form.getDomainId());
		
		rssManager.addCategory(category);
		// The reply is plain text written straight to the response; no view is rendered.
		response.getWriter().write("카테고리가 추가되었습니다.");  
	}
	
	/**
	 * @throws Exception 
	 * <pre>
	 * 1. 개요 : 카테고리 수정
	 * </pre>
	 * @Method updateCategory:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 카테고리 정보
	 */
	public void updateCategory(HttpServletRequest request,
			HttpServletResponse response, CategoryForm form) throws Exception {
		
		initData(request, response, form);
		
		// 카테고리 수정
		CategoryVo category = new CategoryVo();
		// Unlike insertCategory, the id is copied so that modifyCategory receives the category it
		// should change.
		category.setId(form.getId());
		category.setParentId(form.getParentId());
		category.setName(form.getName());
		category.setDescription(form.getDescription());
		category.setDomainId(form.getDomainId());

		rssManager.modifyCategory(category);
		
		response.getWriter().write("카테고리가 수정되었습니다.");  
	}
	
	/**
	 * @throws Exception 
	 * <pre>
	 * 1. 개요 : 카테고리 삭제
	 * </pre>
	 * @Method deleteCategory:
	 * @param request 요청정보가 있는 HttpServletRequest
	 * @param response 응답정보가 있는 HttpServletResponse
	 * @param form 삭제할 카테고리 ID가 있는 FORM
	 */
	public void deleteCategory(HttpServletRequest request,
			HttpServletResponse response, CategoryForm form) throws Exception {
		
		initData(request, response, form);
		
		// Only the form id is passed; no domain id goes with the delete call.
		rssManager.removeCategory(form.getId());
		
		response.getWriter().write("카테고리가 삭제되었습니다.");  
	}
}
