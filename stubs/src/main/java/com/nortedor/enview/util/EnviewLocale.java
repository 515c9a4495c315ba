/*
 * Stand-in for the portal host: the language of a request: the one chosen in the session, else
 * the signed-in user's, else "ko".
 */
package com.nortedor.enview.util;

import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;

import javax.servlet.http.HttpServletRequest;

public class EnviewLocale {

	public static String getLocale(HttpServletRequest request, SessionManager sessionManager) {
		String langKnd = (String) request.getSession(true).getAttribute(SessionManager.LANG_KND);
		if (langKnd != null) {
			return langKnd;
		}
		UserInfo userInfo = sessionManager.getUserData(request);
		return userInfo == null ? "ko" : userInfo.getLocale();
	}
}
