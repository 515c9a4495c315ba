/*
 * Stand-in for the portal host: a flat JSON object of string values, written in insertion order.
 */
package com.nortedor.enview.util.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public JSONObject put(String key, String value) {
		values.put(key, value);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Iterator<Map.Entry<String, String>> it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			sb.append(quote(entry.getKey())).append(':').append(entry.getValue() == null ? "null" : quote(entry.getValue()));
			if (it.hasNext()) {
				sb.append(',');
			}
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
