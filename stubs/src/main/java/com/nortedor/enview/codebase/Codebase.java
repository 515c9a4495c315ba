/*
 * Stand-in for the portal host: one code of a code group.
 */
package com.nortedor.enview.codebase;

public interface Codebase {

	String getCode();

	String getCodeName();
}
