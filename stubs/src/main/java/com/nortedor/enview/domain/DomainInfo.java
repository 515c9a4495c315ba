/*
 * Stand-in for the portal host: a domain (site) with its name in one language.
 */
package com.nortedor.enview.domain;

import java.io.Serializable;

public class DomainInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String domainId;

	private String domainNm;

	public DomainInfo(String domainId, String domainNm) {
		this.domainId = domainId;
		this.domainNm = domainNm;
	}

	public String getDomainId() {
		return domainId;
	}

	public String getDomainNm() {
		return domainNm;
	}
}
