/*
 * Stand-in for the portal host: the codes of one language, read from the CODEBASE table by
 * system code and code group, in their sort order. A group's root entry has the code
 * "0000000000".
 */
package com.nortedor.enview.codebase;

import com.nortedor.enview.Enview;
import com.nortedor.enview.codebase.impl.CodebaseImpl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class CodeBundle {

	private static final String ROOT_CODE = "0000000000";

	private final String langKnd;

	public CodeBundle(String langKnd) {
		this.langKnd = langKnd;
	}

	/** Every code of the group, its root entry included. */
	public List getCodes(String systemCode, String codeId) {
		return getCodes(systemCode, codeId, 1, true);
	}

	/** The codes of the group; the stand-in's groups have one level, and the root entry is left out unless asked for. */
	public List getCodes(String systemCode, String codeId, int level, boolean withRoot) {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) Enview.getComponentManager().getComponent("dataSource"));
		return jdbc.query("SELECT CODE, CODE_NM FROM CODEBASE WHERE SYSTEM_CODE = ? AND CODE_ID = ? AND LANG_KND = ? AND (? = 1 OR CODE <> ?) ORDER BY SORT_ORDER, CODE",
			new Object[] {systemCode, codeId, langKnd, withRoot ? 1 : 0, ROOT_CODE}, new RowMapper<CodebaseImpl>() {
				public CodebaseImpl mapRow(ResultSet rs, int row) throws SQLException {
					return new CodebaseImpl(rs.getString(1), rs.getString(2));
				}
			});
	}
}
