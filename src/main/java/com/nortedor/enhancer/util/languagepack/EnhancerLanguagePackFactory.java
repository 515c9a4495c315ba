/*
 * Turns a language code into a language-pack class in a subpackage and creates it by reflection.
 * Any failure to load or create that class falls back to the Korean pack.
 */
package com.nortedor.enhancer.util.languagepack;

import com.nortedor.enhancer.util.languagepack.ko.EnhancerLanguagePackKo;

import javolution.lang.Reflection;

public class EnhancerLanguagePackFactory {
	public static enum APP_NAME {
		Note, Rss, Tool
	}
	
	public static EnhancerLanguagePack getLanguagePack(String langKnd) {
		
		// Capitalize the first letter to build the class name suffix (e.g. "ko" -> "Ko")
		String lang = "";
		// If langKnd is empty, the class name comes out malformed and falls back to Korean. A null
		// langKnd throws before the try block.
		for (int i=0; i<langKnd.length(); i++) {
			char ch = langKnd.charAt(i);
			if (i==0) {
				lang += ch;
				lang = lang.toUpperCase();
			} else {
				lang += ch;
			}
		}
		
		String packageName = EnhancerLanguagePackFactory.class.getPackage().getName();
		// For example, "en" builds
		// com.nortedor.enhancer.util.languagepack.en.EnhancerLanguagePackEn.
		String className = packageName + "." + langKnd + ".EnhancerLanguagePack" + lang;
		EnhancerLanguagePack elp = null;

		try {
			Class<?> elpClass = Reflection.getClass(className);
			elp = (EnhancerLanguagePack)elpClass.newInstance();
		} catch (Exception e) {
			elp = new EnhancerLanguagePackKo();
		}
		
		return elp;
	}
}
