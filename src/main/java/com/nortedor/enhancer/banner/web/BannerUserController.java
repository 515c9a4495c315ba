/*
 * Serves two banner pages as MultiActionController handlers. rollingBanner reads the user's
 * language from the SSO user-info map, loads the matching banners through the DAO and picks a
 * student, professor or staff view by group, while bannerList only passes the language on to a
 * list view. Both resolve a skin through AppManager, fall back to the skin path "default", and
 * build view names as /banner/skin/<path>/<page>. The DAO must be injected through
 * setBannerUserDAO before rollingBanner runs.
 */
package com.nortedor.enhancer.banner.web;

import com.nortedor.enhancer.admin.app.control.AppManager;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.banner.service.BannerUserVO;
import com.nortedor.enhancer.banner.service.impl.BannerUserDAO;
import com.nortedor.enview.Enview;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.sso.EnviewSSOManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class BannerUserController extends MultiActionController implements InitializingBean {
	private final Log log = LogFactory.getLog(this.getClass());
	private SessionManager enviewSessionManager;
	private BannerUserDAO bannerUserDAO;
	
	/**
	 * Looked up from the Enview component manager when the controller is constructed, so that
	 * manager must already be available at that point.
	 */
	private AppManager appManager = (AppManager) Enview.getComponentManager().getComponent("com.nortedor.enhancer.admin.AppManager");
	
	public BannerUserDAO getBannerUserDAO() {
		return bannerUserDAO;
	}

	public void setBannerUserDAO(BannerUserDAO bannerUserDAO) {
		this.bannerUserDAO = bannerUserDAO;
	}

	/**
	 * <pre>
	 * 1. 개요 : 관리자 메뉴 : Rolling Banner 화면 
	 * 2. 처리내용 :
	 * </pre>
	 * @Method Name   : rollingBanner
	 * @param request
	 * @param response
	 * @return ModelAndView
	 * @throws Exception
	 */
	public ModelAndView rollingBanner(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// 스킨
		String pSkin = request.getParameter("skin");
		// A null skin, for a missing or unknown skin parameter, falls back to "default"; e.g. no
		// skin and a student group gives the view /banner/skin/default/banner_Stu.
		SkinVO skin = appManager.getSkin("com.nortedor.enhancer.event", pSkin);
		String skinPath = "";
		if(skin == null){
			skin = new SkinVO();
			skin.setSkinPath("default");
		}
		
		skinPath = "skin/"+skin.getSkinPath();
	
		
		ModelAndView view = new ModelAndView();
		Map userInfoMap = EnviewSSOManager.getUserInfoMap(request);
		List<BannerUserVO> bannerList = new ArrayList<BannerUserVO>();
		EnviewSSOManager.getUserId(request, response);
		// Null when there is no SSO user-info map; it is turned into text further down for the
		// group check.
		List groups = (userInfoMap != null) ? (List) userInfoMap.get("groups") : null;
		
		String flag_group = request.getParameter("flag_group");
		
		String langKnd = "ko";
		String site_name = "";
		
		try {
			// Without a user-info map langKnd stays "ko" and site_name stays empty.
			if(userInfoMap != null){
				langKnd = (String) userInfoMap.get("lang_knd");
				// Any code other than ko or en, including null or empty, becomes ko; e.g. "ja"
				// becomes "ko" and "en" is kept, so the query only ever sees ko or en.
				if(langKnd!=null&&!"".equals(langKnd)){
					if(!"ko".equals(langKnd)){
						if(!"en".equals(langKnd)){
							langKnd = "ko";
						}
					}
				}else{
					langKnd = "ko";
				}
				// May be null if the map has no site_name entry.
				site_name = (String) userInfoMap.get("site_name");
			}
				// Runs even when there is no user-info map, with LANG_KND set to ko.
				bannerList = bannerUserDAO.getBannerList(Collections.singletonMap("LANG_KND", langKnd));
				view.addObject("rollingBannerList", bannerList);
				view.addObject("site_name", site_name);
				view.addObject("langKnd", langKnd);
			
		} catch (Exception e) {
			// The failure is only printed; the method still chooses a view, so the page can render
			// without rollingBannerList or langKnd.
			e.printStackTrace();
		}

		
		//그룹구분
		String groupsText = (groups == null) ? "" : groups.toString();
		// Only characters 1 to 7 of the list's text are checked, skipping the opening bracket, so
		// just the first group counts. E.g. [GRP_STU01, GRP_PRO] gives the head "GRP_STU"; text
		// shorter than 8 characters is checked whole.
		String groupHead = (groupsText.length() >= 8) ? groupsText.substring(1, 8) : groupsText;
		// Group membership wins over the flag_group request parameter, which decides only when the
		// first group matches none of the three prefixes.
		if (groupHead.contains("GRP_STU")) {
			view.setViewName("/banner/"+skinPath+"/banner_Stu");
		} else if (groupHead.contains("GRP_PRO")) {
			view.setViewName("/banner/"+skinPath+"/banner_Pro");
		} else if (groupHead.contains("GRP_PER")) {
			view.setViewName("/banner/"+skinPath+"/banner_Per");
		} else if ("STU".equals(flag_group)) {
			view.setViewName("/banner/"+skinPath+"/banner_Stu");
		} else if ("PRO".equals(flag_group)) {
			view.setViewName("/banner/"+skinPath+"/banner_Pro");
		} else if ("PER".equals(flag_group)) {
			view.setViewName("/banner/"+skinPath+"/banner_Per");
		}  
	
		// If neither the group nor flag_group matches, no view name is set on the returned
		// ModelAndView.
		return view;
	}

	/**
	 * <pre>
	 * 1. 개요 : 배너 목록 화면 
	 * 2. 처리내용 :
	 * </pre>
	 * @Method Name   : bannerList
	 * @param request
	 * @param response
	 * @return ModelAndView
	 * @throws Exception
	 */
	public ModelAndView bannerList(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// 스킨
		String pSkin = request.getParameter("skin");
		// Same skin lookup and default fallback as in rollingBanner.
		SkinVO skin = appManager.getSkin("com.nortedor.enhancer.event", pSkin);
		String skinPath = "";
		if(skin == null){
			skin = new SkinVO();
			skin.setSkinPath("default");
		}
		
		skinPath = "skin/"+skin.getSkinPath();
	
		
		ModelAndView view = new ModelAndView();
		Map userInfoMap = EnviewSSOManager.getUserInfoMap(request);
		
		String langKnd = "ko";
		try {
			if(userInfoMap != null){
				// Unlike rollingBanner, the language is taken as given, so it may be null or any
				// code; only without a user-info map does it stay ko.
				langKnd = (String) userInfoMap.get("lang_knd");
				log.debug("#### langKnd : "+langKnd);
			}
			view.addObject("langKnd", langKnd);
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		view.setViewName("/banner/"+skinPath+"/bannerList");
	
		
		return view;
	}

	/**
	 * Performs no checks, so a missing bannerUserDAO shows up only when rollingBanner calls it.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
	}

	public String getUserDomainId() {
		// The domain must not be null here, since getDomainId is called on it directly.
		DomainInfo domain = Enview.getUserDomain();
		String domainId = domain.getDomainId();

		// A null or empty domain id is returned as "0".
		if (domainId == null || domainId.equals("")) {
			domainId = "0";
		}

		return domainId;
	}
}
