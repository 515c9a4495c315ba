/*
 * Form pairing one skin id with an application's id, code and an id string. It is plain getters
 * and setters, and the int ids read 0 until set.
 */
package com.nortedor.enhancer.admin.form;

import com.nortedor.enhancer.common.form.EnhancerBaseForm;

import java.io.Serializable;

public class SkinAppForm extends EnhancerBaseForm implements Serializable {
	private static final long serialVersionUID = 1L;

	private int skinId;

	private int appId;
	
	/**
	 * Kept as a single String, unlike the int appId. No splitting or parsing happens here.
	 */
	private String appIds;
	
	private String appCode;

	public int getSkinId() {
		return skinId;
	}

	public int getAppId() {
		return appId;
	}
	
	public String getAppIds() {
		return appIds;
	}
	
	public String getAppCode() {
		return appCode;
	}

	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}
	
	public void setAppIds(String appIds) {
		this.appIds = appIds;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

}
