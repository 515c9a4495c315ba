/*
 * Checks that the factory returns the English pack for "en" and falls back to the Korean pack for
 * a code it has no pack for, such as "xx".
 */
package com.nortedor.enhancer.util.languagepack;

import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.util.languagepack.en.EnhancerLanguagePackEn;
import com.nortedor.enhancer.util.languagepack.ko.EnhancerLanguagePackKo;

import org.junit.Test;

public class EnhancerLanguagePackFactoryTest {

	@Test
	public void givesThePackOfTheCodeAndKoreanForAnUnknownOne() {
		assertTrue(EnhancerLanguagePackFactory.getLanguagePack("en") instanceof EnhancerLanguagePackEn);
		assertTrue(EnhancerLanguagePackFactory.getLanguagePack("xx") instanceof EnhancerLanguagePackKo);
	}
}
