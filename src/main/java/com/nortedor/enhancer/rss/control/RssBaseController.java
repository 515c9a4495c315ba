/*
 * Shared base for the RSS controllers, whose handler methods Spring's MultiActionController
 * dispatches to. initData prepares each request: it resolves the language, reads the logged-in
 * user from the session, loads the language pack, code bundle and skin, sets the response content
 * type, and stamps the user's domain and user info onto the form. Its results are kept in instance
 * fields that subclass handlers read right afterwards, so every handler must call initData before
 * using userId, skin, languagePack or the form's domain. rssManager and appManager are injected
 * through setters; the session and domain managers are looked up by class name at construction.
 */
package com.nortedor.enhancer.rss.control;

import com.nortedor.enhancer.admin.app.control.AppManager;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.admin.rss.form.BaseForm;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePack;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePackFactory;
import com.nortedor.enview.Enview;
import com.nortedor.enview.code.EnviewCodeManager;
import com.nortedor.enview.codebase.CodeBundle;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.domain.EnviewDomainManager;
import com.nortedor.enview.security.EVSubject;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.util.EnviewLocale;
import com.nortedor.enview.util.json.JSONException;
import com.nortedor.enview.util.json.JSONObject;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class RssBaseController extends MultiActionController
{
	protected RssManager rssManager;
	protected AppManager appManager;
	protected CodeBundle enviewCodeBundle;
	protected SessionManager enviewSessionManager;	
	protected EnviewDomainManager enviewDomainManager;

	protected String userId;
	protected String userName; 
	/**
	 * Login and logout destinations come from the sso.login.destination and sso.logout.destination
	 * configuration keys, falling back to built-in defaults, and are exposed to views on every
	 * request.
	 */
	protected String loginUrl = Enview.getConfiguration().getString("sso.login.destination",  "http://localhost:8081/enview/user/login.face");
	protected String logoutUrl = Enview.getConfiguration().getString("sso.logout.destination", "http://localhost:8081/enview/user/logout.face");
	protected String langKnd;
	protected SkinVO skin;		
	protected EnhancerLanguagePack languagePack;
	protected DomainInfo domain;
	protected UserInfo user;
	
    public RssBaseController()    
	{
    	enviewSessionManager = (SessionManager) Enview.getComponentManager().getComponent("com.nortedor.enview.session.SessionManager");
    	enviewDomainManager = (EnviewDomainManager) Enview.getComponentManager().getComponent("com.nortedor.enview.domain.EnviewDomainManager");
	}

	public void setAppManager(AppManager appManager)
	{
		this.appManager = appManager;
	}
	
	public void setRssManager(RssManager rssManager)
	{
		this.rssManager = rssManager;
	}

	protected void initData(HttpServletRequest request, HttpServletResponse response, BaseForm form, String contentType) throws Exception
	{
		
		langKnd = EnviewLocale.getLocale(request, enviewSessionManager);
		
		HttpSession session = request.getSession(true);
		
		// User id and name are read from session attributes, so both are null for a session with
		// no login.
		userId = (String) session.getAttribute("_enpass_id_");
		userName= (String) session.getAttribute("com.nortedor.enview.login.username");
		
		request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);


		request.setAttribute("loginUrl", loginUrl);
		request.setAttribute("logoutUrl", logoutUrl);
		
		String requestLangKnd = request.getParameter("langKnd");
		// A langKnd parameter overrides the session locale unless it is null, empty or the literal
		// text "null", and it is also recorded through the session manager so later requests keep
		// it.
		if(requestLangKnd != null && !requestLangKnd.equals("") && !requestLangKnd.equals("null"))
		{
			enviewSessionManager.setUserLangKind(request, requestLangKnd);
			langKnd = requestLangKnd;
		}
		request.setAttribute("langKnd", langKnd);
		languagePack = EnhancerLanguagePackFactory.getLanguagePack(langKnd);
		languagePack.setUserId(userId);
		languagePack.setUserName(userName);
		languagePack.setObjName(EnhancerLanguagePack.OBJECT_NAME.RSS.ordinal());
		request.setAttribute("lang", languagePack);
		
		enviewCodeBundle = EnviewCodeManager.getInstance().getBundle(langKnd);
		
		// A null content type becomes html, so the three-argument initData yields
		// text/html;charset=UTF-8; passing "xml" would give text/xml;charset=UTF-8.
		if(contentType == null)
			contentType = "html";
		
		response.setContentType("text/"+contentType+";charset=UTF-8");
		
		skin = appManager.getSkin("com.nortedor.enhancer.rss");
		// With no skin registered for the RSS application, a SkinVO with path "default" is used,
		// so subclass view names always have a skin.
		if(skin == null)
		{
			skin = new SkinVO();
			skin.setSkinPath("default");
		}
		
		// Domain Info and user info 
		domain = Enview.getUserDomain();
		user = EVSubject.getUserInfo();
		form.setDomain(domain);
		form.setUser(user);
		// The form's domain id is always replaced with the current user's domain, overriding any
		// value bound from the request.
		form.setDomainId(domain.getDomainId());
		
		// The domain list is exposed only to users holding the admin, manager or domain manager
		// role.
		if(form.getUser().getHasAdminRole() || form.getUser().getHasManagerRole() || form.getUser().getHasDomainManagerRole())
		{
			request.setAttribute("domainList", enviewDomainManager.getDomainList());
		}
			
		request.setAttribute("domainInfo", domain);
		request.setAttribute("userInfo", user);
	}
	
	protected void initData(HttpServletRequest request, HttpServletResponse response, BaseForm form) throws Exception
	{
		initData(request, response, form, null);
	}
	
	protected void writeJSON(HttpServletResponse response, String status, String msg) throws JSONException, IOException
	{
		JSONObject json = new JSONObject();
		json.put("status",status);
		json.put("msg",msg);
		
		// Replaces any content type set by initData with JSON, and flushBuffer commits the
		// response, so headers cannot change afterwards.
		response.setContentType("application/json;charset=UTF-8"); 
		response.getWriter().write(json.toString());
		response.flushBuffer();
	}

}
