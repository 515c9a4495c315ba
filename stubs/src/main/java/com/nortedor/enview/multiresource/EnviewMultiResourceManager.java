/*
 * Stand-in for the portal host: the project's message bundles (messages_<lang>.properties);
 * a language with no bundle gets the Korean one.
 */
package com.nortedor.enview.multiresource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class EnviewMultiResourceManager {

	private static final EnviewMultiResourceManager INSTANCE = new EnviewMultiResourceManager();

	private static final ResourceBundle.Control NO_FALLBACK = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	public static EnviewMultiResourceManager getInstance() {
		return INSTANCE;
	}

	public MultiResourceBundle getBundle(String langKnd) {
		try {
			return new MultiResourceBundle(ResourceBundle.getBundle("messages", new Locale(langKnd), NO_FALLBACK));
		} catch (MissingResourceException e) {
			return new MultiResourceBundle(ResourceBundle.getBundle("messages", new Locale("ko"), NO_FALLBACK));
		}
	}
}
