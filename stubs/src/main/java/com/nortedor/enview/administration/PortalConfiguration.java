/*
 * Stand-in for the portal host: the portal settings, read from the project's properties file
 * (UTF-8) with commons-configuration.
 */
package com.nortedor.enview.administration;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class PortalConfiguration extends PropertiesConfiguration {

	public PortalConfiguration(String resourceName) {
		setEncoding("UTF-8");
		setFileName(resourceName);
		try {
			load();
		} catch (ConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
