/*
 * Form that carries either an application's or a skin's fields to the admin views. Each
 * constructor copies only its own subset from an AppVO or a SkinVO. All other fields keep their
 * Java defaults (0, null, false). The skin setter accepts an Integer and ignores null, while
 * toString renders the app name and version.
 */
package com.nortedor.enhancer.admin.form;

import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.common.form.EnhancerBaseForm;

import java.io.Serializable;

public class AppForm extends EnhancerBaseForm implements Serializable {

	private static final long serialVersionUID = 1L;

	public AppForm()
	{
	}

	/**
	 * Copies app fields, including the linked skinId, but leaves skinName, skinPath and isAllowed
	 * at their defaults.
	 */
	public AppForm(AppVO appVO)
	{
		this.rownum			= appVO.getRownum();
		this.appId 			= appVO.getAppId();
		this.appIds 		= appVO.getAppIds();
		this.appCode 		= appVO.getAppCode();
		this.version 		= appVO.getVersion();
		this.appLangKnd 	= appVO.getAppLangKnd();
		this.appName 		= appVO.getAppName();
		this.description 	= appVO.getDescription();
		this.skinId 		= appVO.getSkinId();
	}
	
	/**
	 * Copies only skin fields, so appName and version stay null and toString on such a form yields
	 * "null(ver.null)".
	 */
	public AppForm(SkinVO skinVO)
	{
		this.rownum			= skinVO.getRownum();
		this.skinId 		= skinVO.getSkinId();
		this.skinName 		= skinVO.getSkinName();
		this.skinPath 		= skinVO.getSkinPath();
		this.isAllowed 		= skinVO.getIsAllowed();
	}

	private int rownum;
	private int appId;
	private String appIds;
	private String appCode;
	private String version;
	private String appLangKnd;
	private String appName;
	private String description;
	private int skinId;
	private String skinIds;
	private String skinName;
	private String skinPath;
	private boolean isAllowed;
	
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

	public void setAppIds(String appIds) {
		this.appIds = appIds;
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

	/**
	 * Takes an Integer so a missing value is skipped instead of failing on unboxing. For example,
	 * if skinId is 5, then setSkinId(null) keeps 5. A form never given a value reports 0.
	 */
	public void setSkinId(Integer skinId) {
		if (skinId != null) this.skinId = skinId;
	}

	public void setSkinIds(String skinIds) {
		this.skinIds = skinIds;
	}
	
	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}
	
	public void setSkinPath(String skinPath) {
		this.skinPath = skinPath;
	}

	public void setIsAllowed(boolean isAllowed) {
		this.isAllowed = isAllowed;
	}

	public String getSkinIds() {
		return skinIds;
	}
	
	public String getSkinName() {
		return skinName;
	}

	public String getSkinPath() {
		return skinPath;
	}

	/**
	 * Named to pair with setIsAllowed, so both resolve to the same bean property "isAllowed".
	 */
	public boolean getIsAllowed() {
		return isAllowed;
	}
	
	@Override
	public String toString() {
		// String.valueOf and StringBuilder.append both turn null into "null". For example, appName
		// "Note" with version "1.2" gives "Note(ver.1.2)".
		return new StringBuilder(String.valueOf(appName)).append("(ver.").append(version).append(")").toString();
	}
}
