/*
 * Value object for one skin row. Alongside the skin fields, it carries an appId and an isSelected
 * flag. The SEARCH_TYPE enum names the skin search options, and toString returns only the skin
 * path.
 */
package com.nortedor.enhancer.admin.model;

import com.nortedor.enhancer.common.BaseVo;

import java.io.Serializable;

public class SkinVO extends BaseVo implements Serializable{
	
	public enum SEARCH_TYPE {SELECT, SKIN_NAME, SKIN_PATH}
	
	private static final long serialVersionUID = 1L;

	/**
	 * Fields are protected, so subclasses and classes in this package can read them directly
	 * without going through the accessors.
	 */
	protected int rownum;
	
	protected int skinId;
	
	protected String skinIds;
	
	protected String skinName;
	
	protected String skinPath;
	
	protected boolean isAllowed;
	
	protected int appId;
	
	protected boolean isSelected;

	public int getSkinId() {
		return this.skinId;
	}

	public void setSkinId(int skinId) {
		this.skinId = skinId;
	}

	public String getSkinIds() {
		return this.skinIds;
	}

	public void setSkinIds(String skinIds) {
		this.skinIds = skinIds;
	}
	
	public String getSkinName() {
		return this.skinName;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}

	public String getSkinPath() {
		return this.skinPath;
	}

	public void setSkinPath(String skinPath) {
		this.skinPath = skinPath;
	}

	/**
	 * The getIs prefix pairs with setIsAllowed, so bean tools see a property "isAllowed";
	 * getIsSelected follows the same rule.
	 */
	public boolean getIsAllowed() {
		return this.isAllowed;
	}

	public void setIsAllowed(boolean isAllowed) {
		this.isAllowed = isAllowed;
	}
	
	public int getAppId() {
		return this.appId;
	}
	
	public void setAppId(int appId) {
		this.appId = appId;
	}
	
	public boolean getIsSelected() {
		return this.isSelected;
	}
	
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public int getRownum()
    {
        return rownum;
    }

    public void setRownum(int rownum)
    {
        this.rownum = rownum;
    }
	
	@Override
	public String toString() {
		// Returns skinPath as is, so this is null for a skin with no path set.
		return skinPath;
	}
	
}
