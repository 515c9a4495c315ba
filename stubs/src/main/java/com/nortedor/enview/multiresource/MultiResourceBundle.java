/*
 * Stand-in for the portal host: messages of one language from the project's bundles; a missing
 * key reads as the key itself.
 */
package com.nortedor.enview.multiresource;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MultiResourceBundle {

	private final ResourceBundle bundle;

	public MultiResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public String getString(String key, Object... args) {
		return MessageFormat.format(getString(key), args);
	}
}
