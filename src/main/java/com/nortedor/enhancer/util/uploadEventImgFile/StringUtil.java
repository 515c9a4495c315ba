package com.nortedor.enhancer.util.uploadEventImgFile;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 요청 파라미터 처리를 위한 유틸리티 클래스
 */
public class StringUtil {

	/**
	 * The request parameters by name; a parameter sent several times gives its values joined with ",".
	 */
	public static Map<String, String> getParameterMap(HttpServletRequest request) {
		Map<String, String> paramMap = new HashMap<String, String>();
		for (Enumeration<?> names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			StringBuilder value = new StringBuilder();
			for (String each : request.getParameterValues(name)) {
				value.append(value.length() == 0 ? "" : ",").append(each);
			}
			paramMap.put(name, value.toString());
		}
		return paramMap;
	}

	/** True for null, empty or blank text. */
	public static boolean isNull(String value) {
		return value == null || value.trim().length() == 0;
	}
}
