/*
 * Base Spring MultiActionController for calendar administration pages. Each public action calls
 * initData first: it rejects requests without an SSO user, stores the user, language, login and
 * logout URLs, domain data and form as request attributes, and sets the response content type. The
 * action then returns a fixed view name. The session and domain managers come from Enview's
 * component manager in the constructor, while calendarManager is injected through its setter.
 * Subclasses can build view names with generateViewPattern.
 */
package com.nortedor.enhancer.admin.calendar.control;

import com.nortedor.enhancer.admin.calendar.form.BaseForm;
import com.nortedor.enhancer.admin.calendar.form.CalendarForm;
import com.nortedor.enhancer.calendar.exception.CalendarException;
import com.nortedor.enview.Enview;
import com.nortedor.enview.code.EnviewCodeManager;
import com.nortedor.enview.codebase.CodeBundle;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.domain.EnviewDomainManager;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.sso.EnviewSSOManager;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class CalendarBaseController extends MultiActionController {

	protected CalendarManager calendarManager;
	/**
	 * Replaced on each initData call with the code bundle for the current user's locale.
	 */
	protected CodeBundle enviewCodeBundle;
	protected SessionManager enviewSessionManager;
	protected EnviewDomainManager enviewDomainManager;
	/**
	 * Read once per controller instance; the fallback applies only when the configuration lacks
	 * the key.
	 */
	protected String loginUrl = Enview.getConfiguration().getString(
			"sso.login.destination",
			"http://localhost:8081/enview/user/login.face");
	protected String logoutUrl = Enview.getConfiguration().getString(
			"sso.logout.destination",
			"http://localhost:8081/enview/user/logout.face");

	public CalendarBaseController() {
		enviewSessionManager = (SessionManager) Enview
                .getComponentManager().getComponent(
                        "com.nortedor.enview.session.SessionManager");
        enviewDomainManager = (EnviewDomainManager)Enview.getComponentManager().getComponent("com.nortedor.enview.domain.EnviewDomainManager");
	}

	public void setCalendarManager(CalendarManager calendarManager) {
		this.calendarManager = calendarManager;
	}

	/**
	 * The form's view value is appended as a suffix, e.g. "/super/calmng/list" with view "Ajax"
	 * gives "/super/calmng/listAjax"; a null modelMap yields a view without a model.
	 */
	protected ModelAndView generateViewPattern(BaseForm form,
			String target_page, Map modelMap) {
		String view_model = target_page;
		if (form.getView() != null)
			view_model = target_page + form.getView();
		if (modelMap!=null)
			return new ModelAndView(view_model, modelMap);
		else
			return new ModelAndView(view_model);

	}



	protected void initData(HttpServletRequest request,
			HttpServletResponse response, BaseForm form, String responseMode)
			throws Exception {

		// Without an SSO user the request fails before any attribute is set; otherwise a session
		// is created if none exists.
		if (EnviewSSOManager.getUserInfo(request)==null)
			throw new CalendarException("You must be login");
		else
			request.getSession(true);

		String userName = EnviewSSOManager.getUserInfo(request).getUserName();
		String langKnd = EnviewSSOManager.getUserInfo(request).getLocale();
		request.setAttribute("userName", userName);
		request.setAttribute("loginUrl", loginUrl);
		request.setAttribute("logoutUrl", logoutUrl);
		request.setAttribute("langKnd", langKnd);

		enviewCodeBundle = EnviewCodeManager.getInstance().getBundle(langKnd);
		// A null mode defaults to html, giving "text/html;charset=UTF-8"; "xml" would give
		// "text/xml;charset=UTF-8".
		if(responseMode==null)
			responseMode = "html";
		response.setContentType("text/"+responseMode+";charset=UTF-8");
		DomainInfo domain =  Enview.getUserDomain();
		UserInfo user = EnviewSSOManager.getUserInfo(request);

		// Only admin, manager or domain manager roles get domainList, so views must handle its
		// absence for other users.
		if(EnviewSSOManager.getUserInfo(request).getHasAdminRole() ||
				EnviewSSOManager.getUserInfo(request).getHasManagerRole() ||
				EnviewSSOManager.getUserInfo(request).getHasDomainManagerRole())
			request.setAttribute("domainList", enviewDomainManager.getDomainList());

		request.setAttribute("domainInfo", domain);
		request.setAttribute("userInfo", user);
		request.setAttribute("form", form);
	}

	/**
	 * Shorthand that always leads to an HTML content type.
	 */
	protected void initData(HttpServletRequest request,
			HttpServletResponse response, BaseForm form) throws Exception {
		initData(request, response, form, null);
	}

	/**
	 * MultiActionController binds request parameters onto the CalendarForm argument; initData must
	 * run first so the view finds its attributes and anonymous users are rejected.
	 */
	public ModelAndView calmng(HttpServletRequest request,
			HttpServletResponse response, CalendarForm form)
			throws Exception {
		initData(request, response, form);
		return new ModelAndView("/super/calmng/calmng");
	}

	public ModelAndView publicCalendar(HttpServletRequest request,
			HttpServletResponse response, CalendarForm form)
			throws Exception {
		initData(request, response, form);
		return new ModelAndView("/super/calmng/public/calmng");
	}

	public ModelAndView userCalendar(HttpServletRequest request,
			HttpServletResponse response, CalendarForm form)
			throws Exception {
		initData(request, response, form);
		return new ModelAndView("/super/calmng/user/calmng");
	}
}
