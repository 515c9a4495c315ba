/*
 * Stand-in for the portal host: one row of the CODEBASE table, in one language.
 */
package com.nortedor.enview.codebase.impl;

import com.nortedor.enview.codebase.Codebase;

import java.io.Serializable;

public class CodebaseImpl implements Codebase, Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String codeName;

	public CodebaseImpl(String code, String codeName) {
		this.code = code;
		this.codeName = codeName;
	}

	public String getCode() {
		return code;
	}

	public String getCodeName() {
		return codeName;
	}
}
