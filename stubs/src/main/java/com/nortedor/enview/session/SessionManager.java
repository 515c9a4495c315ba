/*
 * Stand-in for the portal host: the signed-in user and the chosen language, kept in the session.
 */
package com.nortedor.enview.session;

import com.nortedor.enview.security.UserInfo;

import javax.servlet.http.HttpServletRequest;

public class SessionManager {

	public static final String USER_INFO = "com.nortedor.enview.security.UserInfo";

	public static final String LANG_KND = "com.nortedor.enview.session.langKnd";

	public void setUserLangKind(HttpServletRequest request, String langKnd) {
		request.getSession(true).setAttribute(LANG_KND, langKnd);
		UserInfo userInfo = getUserData(request);
		if (userInfo != null) {
			userInfo.setLocale(langKnd);
		}
	}

	public UserInfo getUserData(HttpServletRequest request) {
		return (UserInfo) request.getSession(true).getAttribute(USER_INFO);
	}
}
