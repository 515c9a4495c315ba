/*
 * Stand-in for the portal host's sign-in pages: serves /user/login.face (a plain form, checked by
 * EnviewSSOManager.login) and /user/logout.face, and binds the session's user to the thread of
 * every other request.
 */
package com.nortedor.enview.sso;

import com.nortedor.enview.security.EVSubject;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;

public class EnviewSSOFilter implements Filter {

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		HttpSession session = request.getSession(false);
		EVSubject.bind(session == null ? null : (UserInfo) session.getAttribute(SessionManager.USER_INFO));
		try {
			String path = request.getServletPath();
			if (path.equals("/user/logout.face")) {
				if (session != null) {
					session.invalidate();
				}
				response.sendRedirect(request.getContextPath() + "/user/login.face");
			} else if (path.equals("/user/login.face")) {
				login(request, response);
			} else {
				chain.doFilter(request, response);
			}
		} finally {
			EVSubject.bind(null);
		}
	}

	private void login(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		String message = "";
		if ("POST".equals(request.getMethod())) {
			request.setCharacterEncoding("UTF-8");
			try {
				if (EnviewSSOManager.login(request, request.getParameter("userId"), request.getParameter("password"))) {
					String destination = request.getParameter("destination");
					response.sendRedirect(destination == null || destination.length() == 0 ? request.getContextPath() + "/user/login.face" : destination);
					return;
				}
			} catch (Exception e) {
				throw new ServletException(e);
			}
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			message = "<p>Wrong user id or password.</p>";
		}
		String userId = (String) request.getSession(true).getAttribute("_enpass_id_");
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>Sign in</title></head><body>");
		if (userId != null) {
			out.println("<p>Signed in as " + StringEscapeUtils.escapeHtml(userId) + ". <a href=\"" + request.getContextPath() + "/user/logout.face\">Sign out</a></p>");
		}
		out.println(message);
		out.println("<form method=\"post\" action=\"" + request.getContextPath() + "/user/login.face\">");
		out.println("User id <input name=\"userId\"> Password <input name=\"password\" type=\"password\">");
		out.println("<input type=\"hidden\" name=\"destination\" value=\"" + StringEscapeUtils.escapeHtml(request.getParameter("destination") == null ? "" : request.getParameter("destination")) + "\">");
		out.println("<input type=\"submit\" value=\"Sign in\"></form></body></html>");
	}
}
