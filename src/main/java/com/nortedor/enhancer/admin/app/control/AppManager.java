package com.nortedor.enhancer.admin.app.control;

import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.admin.model.SkinVO;

import java.util.Vector;

/**
 * Apps and their skins, as the other apps look them up.
 */
public interface AppManager {

	/**
	 * Every app, with its code and its short name (the code after the last dot).
	 */
	public Vector<AppVO> getAppList();

	/**
	 * The selected skin of the app, or null when none is selected.
	 */
	public SkinVO getSkin(String appCode);

	/**
	 * The app's skin of that name, or null when there is none.
	 */
	public SkinVO getSkin(String appCode, String skinName);
}
