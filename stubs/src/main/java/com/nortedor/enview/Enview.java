/*
 * Stand-in for the portal host (not the real host): the static entry point the project calls for
 * settings, components, the current user's domain and locale, and the web app's real path.
 */
package com.nortedor.enview;

import com.nortedor.enview.administration.PortalConfiguration;
import com.nortedor.enview.components.ComponentManager;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.domain.EnviewDomainManager;
import com.nortedor.enview.security.EVSubject;

import java.io.File;
import java.util.Locale;

public class Enview {

	private static PortalConfiguration configuration;

	private static ComponentManager componentManager;

	public static synchronized PortalConfiguration getConfiguration() {
		if (configuration == null) {
			configuration = new PortalConfiguration("enview.properties");
		}
		return configuration;
	}

	public static ComponentManager getComponentManager() {
		return componentManager;
	}

	public static void setComponentManager(ComponentManager manager) {
		componentManager = manager;
	}

	/** The signed-in user's domain on this thread; domain 0 for a guest. */
	public static DomainInfo getUserDomain() {
		EnviewDomainManager domainManager = (EnviewDomainManager) componentManager.getComponent(EnviewDomainManager.class.getName());
		return domainManager.getDomain(EVSubject.getUserInfo().getDomainId());
	}

	public static String getRealPath(String path) {
		if (componentManager != null && componentManager.getServletContext() != null) {
			return componentManager.getServletContext().getRealPath(path);
		}
		return new File("src/main/webapp", path).getAbsolutePath();
	}

	public static Locale getLocale() {
		return new Locale(EVSubject.getUserInfo().getLocale());
	}
}
