/*
 * Stand-in for the portal host: domains from DOMAIN_LANG, named in the current user's language.
 */
package com.nortedor.enview.domain;

import com.nortedor.enview.security.EVSubject;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class EnviewDomainManager {

	private JdbcTemplate jdbc;

	public void setDataSource(DataSource dataSource) {
		this.jdbc = new JdbcTemplate(dataSource);
	}

	public List getDomainList() {
		return jdbc.query("SELECT DOMAIN_ID, DOMAIN_NM FROM DOMAIN_LANG WHERE LANG_KND = ? ORDER BY DOMAIN_ID", new Object[] {EVSubject.getUserInfo().getLocale()}, MAPPER);
	}

	/** An unknown domain keeps its id, with the id as its name. */
	public DomainInfo getDomain(String domainId) {
		List<DomainInfo> found = jdbc.query("SELECT DOMAIN_ID, DOMAIN_NM FROM DOMAIN_LANG WHERE DOMAIN_ID = ? AND LANG_KND = ?", new Object[] {domainId, EVSubject.getUserInfo().getLocale()}, MAPPER);
		return found.isEmpty() ? new DomainInfo(domainId, domainId) : found.get(0);
	}

	private static final RowMapper<DomainInfo> MAPPER = new RowMapper<DomainInfo>() {
		public DomainInfo mapRow(java.sql.ResultSet rs, int row) throws java.sql.SQLException {
			return new DomainInfo(rs.getString(1), rs.getString(2));
		}
	};
}
