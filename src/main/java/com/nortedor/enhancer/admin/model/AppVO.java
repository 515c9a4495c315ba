/*
 * Holds one app joined with one of its per-language rows as plain fields; int fields start at 0
 * and strings at null until set.
 */
package com.nortedor.enhancer.admin.model;

import java.io.Serializable;

/**
 * App record (HANC_APP with its HANC_APP_LANG row); AppForm(AppVO) copies it.
 */
public class AppVO implements Serializable {

	/** Search columns of HANC_APP_LANG; SELECT (no column) stays first. */
	public enum SEARCH_TYPE {SELECT, APP_NAME, DESCRIPTION}

	/**
	 * Fixed at 1L, so serialized copies stay readable only while the fields keep compatible types.
	 */
	private static final long serialVersionUID = 1L;

	private int rownum;

	private int appId;

	private String appIds;

	private String appCode;

	/**
	 * The version is kept as text, exactly as set.
	 */
	private String version;

	/**
	 * Language of the name and description held in appName and description; one AppVO carries one
	 * language.
	 */
	private String appLangKnd;

	private String appName;

	private String description;

	private int skinId;

	public int getRownum() {
		return rownum;
	}

	public void setRownum(int rownum) {
		this.rownum = rownum;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppIds() {
		return appIds;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAppLangKnd() {
		return appLangKnd;
	}

	public void setAppLangKnd(String appLangKnd) {
		this.appLangKnd = appLangKnd;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSkinId() {
		return skinId;
	}
}
