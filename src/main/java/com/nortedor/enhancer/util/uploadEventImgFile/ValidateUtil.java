/*
 * Static helpers for trimming, defaulting and character-class checks on strings. The validate
 * overloads turn null or blank input into a given default. validateAlpha, validateNumber,
 * validateAlphaNum and validateAllowChar each test every character of a string against a fixed
 * set.
 */
package com.nortedor.enhancer.util.uploadEventImgFile;

/**
 * 데이터 형식 및 오류 체크하기 위한 유틸리티 클래스
 */
public class ValidateUtil {

	public static final char[] ENBOARDKEYS = {
	'C','H','A','N','G','E','_','M','E'
	};

	public static final String ENBOARDKEY = new String(ENBOARDKEYS);

	/**
	 * Null becomes an empty string; any other value is trimmed.
	 */
	public static String validate(String s) {
		return (s != null) ? s.trim() : "";
	}

	/**
	 * Returns r only when s is null or blank; otherwise returns s as given, without trimming.
	 */
	public static String validate(String s, String r) {
		return (s == null || s.trim().length() == 0) ? r : s;
	}

	/**
	 * Returns r when s is null or blank and def whenever s has content; s itself is never
	 * returned.
	 */
	public static String validate(String s, String r, String def) {
		return (s == null || s.trim().length() == 0) ? r : def;
	}

	public static String Alpha = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * Each character must appear in AllowChar (letters, underscore, digits); an empty string
	 * passes because the loop never runs, while null fails.
	 */
	public static boolean validateAllowChar(String s) {
		if (s == null)
			return false;
		boolean result = true;
		for (int i = 0; i < s.length(); i++) {
			if (AllowChar.indexOf(s.substring(i, i + 1)) < 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	public static String Special = "_";

	public static boolean validateAlpha(String s) {
		if (s == null)
			return false;
		boolean result = true;
		for (int i = 0; i < s.length(); i++) {
			if (Alpha.indexOf(s.substring(i, i + 1)) < 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	public static String Num = "0123456789";

	/**
	 * Only ASCII digits pass, so "-1" or "1.5" fail, and "" passes as with the other checks.
	 */
	public static boolean validateNumber(String s) {
		if (s == null)
			return false;
		boolean result = true;
		for (int i = 0; i < s.length(); i++) {
			if (Num.indexOf(s.substring(i, i + 1)) < 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	public static String AlphaNum = Alpha + Num;

	public static boolean validateAlphaNum(String s) {
		if (s == null)
			return false;
		boolean result = true;
		for (int i = 0; i < s.length(); i++) {
			if (AlphaNum.indexOf(s.substring(i, i + 1)) < 0) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Built from fields declared above it, so static initialization sets it after them; the checks
	 * read it only when called.
	 */
	public static String AllowChar = Alpha + Special + Num;

	/**
	 * 입력된 String객체가 비었는지 체크
	 * 
	 * @param str
	 *            체크할 String객체
	 * @return null또는 "" 인경우 true, 내용이 있는 경우 비었다고 판단해서 false return
	 */
	public static boolean isEmpty(String str) {
		// Unlike validate, no trim is done, so a string of spaces counts as non-empty.
		return (str == null || str.length() == 0) ? true : false;
	}
}
