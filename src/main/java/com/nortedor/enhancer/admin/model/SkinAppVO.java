/*
 * Links one skin to one app by their int ids; both stay 0 until set, and nothing here checks that
 * either id exists.
 */
package com.nortedor.enhancer.admin.model;

import java.io.Serializable;

/**
 * The skin chosen for an app.
 */
public class SkinAppVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int skinId;

	private int appId;

	public int getSkinId() {
		return skinId;
	}

	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}
}
