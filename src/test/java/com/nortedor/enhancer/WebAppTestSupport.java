package com.nortedor.enhancer;

import com.nortedor.enview.sso.EnviewSSOFilter;

import javax.servlet.ServletContext;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the web app as web.xml does (root context, DispatcherServlet, sign-in filter) against the
 * database of db.sh, and sends requests through it.
 */
public abstract class WebAppTestSupport {

	private static DispatcherServlet servlet;

	protected static WebApplicationContext rootContext;

	protected static synchronized void startWebApp() throws Exception {
		if (servlet != null) {
			return;
		}
		MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		servletContext.addInitParameter(ContextLoader.CONFIG_LOCATION_PARAM, "/WEB-INF/config/*-context.xml");
		rootContext = new ContextLoader().initWebApplicationContext(servletContext);
		MockServletConfig config = new MockServletConfig(servletContext, "hancer");
		config.addInitParameter("contextConfigLocation", "/WEB-INF/config/*-servlet.xml");
		servlet = new DispatcherServlet();
		servlet.init(config);
	}

	protected static ServletContext servletContext() {
		return rootContext.getServletContext();
	}

	/** A request to the web app, in the given session (null for a new one), with parameters given as name, value pairs. */
	protected static MockHttpServletRequest request(String method, String uri, MockHttpSession session, String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext(), method, uri);
		request.setServletPath(uri);
		if (session != null) {
			request.setSession(session);
		}
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	/** Sends the request through the sign-in filter and the DispatcherServlet. */
	protected static MockHttpServletResponse send(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		new MockFilterChain(servlet, new EnviewSSOFilter()).doFilter(request, response);
		return response;
	}

	/** Signs the seeded user in on /user/login.face and returns the session. */
	protected static MockHttpSession signIn(String userId) throws Exception {
		MockHttpSession session = new MockHttpSession(servletContext());
		MockHttpServletRequest request = request("POST", "/user/login.face", session);
		request.addParameter("userId", userId);
		request.addParameter("password", "pass");
		if (send(request).getStatus() != 302) {
			throw new IllegalStateException(userId + " could not sign in");
		}
		return session;
	}
}
