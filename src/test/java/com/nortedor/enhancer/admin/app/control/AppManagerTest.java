/*
 * Checks AppManager's skin lookup against the seeded database: the note app's selected skin, the
 * event app's skin found by its path, and null for a path that does not exist.
 */
package com.nortedor.enhancer.admin.app.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.admin.model.AppConstants;
import com.nortedor.enview.Enview;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppManagerTest extends WebAppTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
	}

	@Test
	public void getSkinFindsTheSelectedSkinAndNoUnknownOne() {
		// The manager is read from the Enview component manager by name, after startWebApp has
		// started the web app.
		AppManager appManager = (AppManager) Enview.getComponentManager().getComponent("com.nortedor.enhancer.admin.AppManager");
		assertEquals("default", appManager.getSkin(AppConstants.APP_NOTE_CODE).getSkinPath());
		assertEquals("default", appManager.getSkin(AppConstants.APP_EVENT_CODE, "default").getSkinPath());
		assertNull(appManager.getSkin(AppConstants.APP_EVENT_CODE, "no-such-skin"));
	}
}
