/*
 * Stand-in for the portal host: the failure of its JSON helper.
 */
package com.nortedor.enview.util.json;

public class JSONException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}
}
