package com.nortedor.enhancer.admin.rss.control;

import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePack;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePackFactory;
import com.nortedor.enview.Enview;
import com.nortedor.enview.code.EnviewCodeManager;
import com.nortedor.enview.codebase.CodeBundle;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.domain.EnviewDomainManager;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.sso.EnviewSSOManager;
import com.nortedor.enview.util.EnviewLocale;
import com.nortedor.enview.util.json.JSONException;
import com.nortedor.enview.util.json.JSONObject;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * <b>Rss서비스 컨트롤러</b>
 *
 */
public class RssBaseController extends MultiActionController {

	/**
	 * RSS를 관리하기 위한 관리자로서 RSS 기능을 수행하기 위해 기본적으로 가지고 있다.
	 */
    protected RssManager rssManager;

    /**
     * 시스템이 사용하는 코드 목록을 관리
     */
    protected CodeBundle enviewCodeBundle;
    
    /**
     * session을 관리한다.
     */
    protected SessionManager enviewSessionManager;

    /**
     * 도메인을 관리한다.
     */
    protected EnviewDomainManager enviewDomainManager;
    
    /**
     * 사용자 아이디
     */
    protected String userId;

    /**
     * 사용자명
     */
    protected String userName;
    
    /**
     * 로그인 URL
     */
    protected String loginUrl = Enview.getConfiguration().getString("sso.login.destination", "http://localhost:8081/enview/user/login.face");

    /**
     * 로그아웃 URL
     */
    protected String logoutUrl = Enview.getConfiguration().getString("sso.logout.destination", "http://localhost:8081/enview/user/logout.face");

    /**
     * 사용자 언어 종류
     */
    protected String langKnd;

    /**
     * 사용자의 언어 사용 정보
     */
    protected EnhancerLanguagePack languagePack;

    /**
     * 도메인 정보
     */
    protected DomainInfo domain;

    /**
     * 사용자 정보
     */
    protected UserInfo user;
    
    /**
     * RssBaseController를  생성한다.
     */
    public RssBaseController() {
        
        enviewSessionManager    = (SessionManager)        Enview.getComponentManager().getComponent("com.nortedor.enview.session.SessionManager");
        enviewDomainManager     = (EnviewDomainManager)   Enview.getComponentManager().getComponent("com.nortedor.enview.domain.EnviewDomainManager");
    }

    /**
     * RssManager을 등록한다.
     *
     * @param rssManager 등록할 RssManager
     */
    public void setRssManager(RssManager rssManager) {
        this.rssManager = rssManager;
    }

    /**
     * 페이지의 초기 데이터를 세팅하고, 화면에서 사용되는 다국어 처리, 로그인 url 처리를 담당한다.
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form 화면에서 사용될 FORM
     * @param contentType 웹 응답시 해당 페이지의 content type을 설정한다. null을 설정할 경우 html을 기본으로 설정한다.
     * @throws Exception 예외 발생시 
     */
    protected void initData(HttpServletRequest request, HttpServletResponse response, BaseForm form, String contentType) throws Exception {
        langKnd = EnviewLocale.getLocale(request, enviewSessionManager);
        
		HttpSession session = request.getSession(true);
		userId = (String)session.getAttribute("_enpass_id_");
		userName = (String)session.getAttribute("com.nortedor.enview.login.username");

        request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);
		request.setAttribute("loginUrl", loginUrl);
		request.setAttribute("logoutUrl", logoutUrl);
        
        /*
         *  'isOnlyData' 파라메터가 1 이상이면 이미 로딩된 다국어 문자열을 다시 로딩하지 않는다.
         */
        boolean isOnlyData =false;
        if (request.getParameter("isOnlyData")!=null && !"".equals(request.getParameter("isOnlyData"))) {
            int temp = Integer.parseInt(request.getParameter("isOnlyData"));
            if ( temp >= 1) {
                isOnlyData = true;
            }
        }
        
        String requestLangKnd = request.getParameter("langKnd");
        
        if (requestLangKnd!=null && !requestLangKnd.equals("") && !requestLangKnd.equals("null")) {
            enviewSessionManager.setUserLangKind(request, requestLangKnd);
            langKnd =requestLangKnd;
        }
        
        if (languagePack==null || !isOnlyData) {
            if (langKnd==null || "".equals(langKnd)) {
                langKnd="ko";
            }
            languagePack = EnhancerLanguagePackFactory.getLanguagePack(langKnd);
            languagePack.setObjName(EnhancerLanguagePack.OBJECT_NAME.RSS.ordinal());
            languagePack.setUserId(userId);
            languagePack.setUserName(userName);
        }
        
        form.setLangKnd(langKnd);

        request.setAttribute("langKnd", langKnd);
        request.setAttribute("lang", languagePack);

        enviewCodeBundle = EnviewCodeManager.getInstance().getBundle(langKnd);
        
        if (contentType==null) contentType="html";  // html이 기본이다.

        response.setContentType("text/"+contentType+";charset=UTF-8");
        
        domain = Enview.getUserDomain();
        user = EnviewSSOManager.getUserInfo(request);
        
        form.setDomain(domain);
        form.setUser(user);
        
        if (form.getUser().getHasAdminRole() || form.getUser().getHasManagerRole() || form.getUser().getHasDomainManagerRole()) {
            request.setAttribute("domainList", enviewDomainManager.getDomainList());
        }

        request.setAttribute("domainInfo", domain);
        request.setAttribute("userInfo", user);
        
    }
    
    /**
     * 페이지의 초기 데이터를 세팅하고, 화면에서 사용되는 다국어 처리, 로그인 url 처리를 담당한다.
     * <p>contetType이 기본으로 html로 처리한다.</p>   
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param form 화면에서 사용될 Form
     * @throws Exception 예외 발생시 
    */
    protected void initData(HttpServletRequest request, HttpServletResponse response, BaseForm form) throws Exception {
        initData(request, response, form, null);
    }
    
    /**
     * RSS 관리 화면에 대한 model 및 view을 생성한다.
     */
    public ModelAndView rssmng(HttpServletRequest request, HttpServletResponse response, FeedForm form) throws Exception {
    	initData(request, response, form);
    	return new ModelAndView("super/rssmng/rssmng");
    }

    /**
     * json형식으로 처리 결과에 대한 message를 작성한다.
     * @param response json화된 데이터가 전송될 HttpServletResponse
     * @param status 성공유무 ("SUCCESS" 또는 "FAIL")
     * @param msg 처리된 결과 메시지
     * @throws JSONException json 처리시 예외가 발생하면
     * @throws IOException response에 기록시 예외가 발생하면
     */
    protected void writeJSON(HttpServletResponse response, String status, String msg) throws JSONException, IOException {
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("msg"   , msg);

        response.setContentType("text/json; charset=utf-8");
        response.getWriter().write(json.toString());
        response.flushBuffer();
    }

}
