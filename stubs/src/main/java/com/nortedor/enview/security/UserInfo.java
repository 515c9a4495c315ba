/*
 * Stand-in for the portal host: the signed-in user (or a guest with no id), read from the host
 * tables at sign-in.
 */
package com.nortedor.enview.security;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final UserInfo GUEST = new UserInfo(null, null, "ko", "0", false, false, false);

	private String userId;

	private String userName;

	private String locale;

	private String domainId;

	private boolean hasAdminRole;

	private boolean hasManagerRole;

	private boolean hasDomainManagerRole;

	public UserInfo(String userId, String userName, String locale, String domainId, boolean hasAdminRole, boolean hasManagerRole, boolean hasDomainManagerRole) {
		this.userId = userId;
		this.userName = userName;
		this.locale = locale;
		this.domainId = domainId;
		this.hasAdminRole = hasAdminRole;
		this.hasManagerRole = hasManagerRole;
		this.hasDomainManagerRole = hasDomainManagerRole;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/** The user's language code, such as "ko". */
	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getDomainId() {
		return domainId;
	}

	public boolean getHasAdminRole() {
		return hasAdminRole;
	}

	public boolean getHasManagerRole() {
		return hasManagerRole;
	}

	public boolean getHasDomainManagerRole() {
		return hasDomainManagerRole;
	}
}
