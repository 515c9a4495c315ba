/*
 * Stand-in for the portal host: the user of the request this thread serves (a guest when nobody
 * is signed in). The sign-in filter binds it for each request.
 */
package com.nortedor.enview.security;

public class EVSubject {

	private static final ThreadLocal<UserInfo> CURRENT = new ThreadLocal<UserInfo>();

	public static void bind(UserInfo userInfo) {
		CURRENT.set(userInfo);
	}

	public static UserInfo getUserInfo() {
		UserInfo userInfo = CURRENT.get();
		return userInfo == null ? UserInfo.GUEST : userInfo;
	}

	public static String getUserId() {
		return getUserInfo().getUserId();
	}
}
