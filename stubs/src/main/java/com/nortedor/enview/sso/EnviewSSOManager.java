/*
 * Stand-in for the portal host's sign-in (not a real single sign-on): signs a seeded user in
 * from the host tables, checking the password through the PasswordEncoder that the settings
 * name, and answers who is signed in on a request.
 */
package com.nortedor.enview.sso;

import com.nortedor.enview.Enview;
import com.nortedor.enview.security.EVSubject;
import com.nortedor.enview.security.PasswordEncoder;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.util.EnviewLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class EnviewSSOManager {

	public static final String USER_INFO_MAP = "com.nortedor.enview.sso.userInfoMap";

	/**
	 * Signs the user in on the request's session and binds it to this thread. Returns false, and
	 * changes nothing, for an unknown user or a wrong password.
	 */
	public static boolean login(HttpServletRequest request, String userId, String password) throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) Enview.getComponentManager().getComponent("dataSource"));
		List<Map<String, Object>> rows = jdbc.queryForList("SELECT UP.NM_KOR, UP.PASSWD, UP.LANG_KND, UP.ORG_NM_KOR, UP.ORG_NM_ENG, UP.DIV1_NM, SP.PRINCIPAL_ID"
			+ " FROM USERPASS UP JOIN SECURITY_PRINCIPAL SP ON SP.SHORT_PATH = UP.USER_ID AND SP.PRINCIPAL_TYPE = 'U' WHERE UP.USER_ID = ?", userId);
		PasswordEncoder encoder = (PasswordEncoder) Class.forName(Enview.getConfiguration().getString("enview.security.password.encoder")).newInstance();
		if (rows.isEmpty() || password == null || !encoder.encode(userId, password).equals(rows.get(0).get("PASSWD"))) {
			return false;
		}
		Map<String, Object> row = rows.get(0);
		Object principalId = row.get("PRINCIPAL_ID");
		String langKnd = (String) row.get("LANG_KND");
		List<String> domains = jdbc.queryForList("SELECT DOMAIN_ID FROM DOMAIN_PRINCIPAL WHERE PRINCIPAL_ID = ? ORDER BY DOMAIN_ID", String.class, principalId);
		String domainId = domains.isEmpty() ? "0" : domains.get(0);
		List<Map<String, Object>> groupRows = jdbc.queryForList("SELECT G.PRINCIPAL_ID, G.SHORT_PATH FROM SECURITY_USER_GROUP UG"
			+ " JOIN SECURITY_PRINCIPAL G ON G.PRINCIPAL_ID = UG.GROUP_ID WHERE UG.USER_ID = ? ORDER BY UG.SORT_ORDER", principalId);
		List<String> roles = jdbc.queryForList("SELECT R.SHORT_PATH FROM SECURITY_USER_ROLE UR"
			+ " JOIN SECURITY_PRINCIPAL R ON R.PRINCIPAL_ID = UR.ROLE_ID WHERE UR.USER_ID = ?", String.class, principalId);
		List<String> siteNames = jdbc.queryForList("SELECT DOMAIN_NM FROM DOMAIN_LANG WHERE DOMAIN_ID = ? AND LANG_KND = ?", String.class, domainId, langKnd);

		List<String> groups = new ArrayList<String>();
		List<Map<String, String>> roleIdList = new ArrayList<Map<String, String>>();
		for (Map<String, Object> group : groupRows) {
			groups.add((String) group.get("SHORT_PATH"));
		}
		for (String role : roles) {
			Map<String, String> roleMap = new HashMap<String, String>();
			roleMap.put("id", role);
			roleIdList.add(roleMap);
		}
		Map<String, Object> userInfoMap = new HashMap<String, Object>();
		userInfoMap.put("user_id", userId);
		userInfoMap.put("nm_kor", row.get("NM_KOR"));
		userInfoMap.put("lang_knd", langKnd);
		userInfoMap.put("principal_id", String.valueOf(principalId));
		userInfoMap.put("groupPrincipalId", groupRows.isEmpty() ? "" : String.valueOf(groupRows.get(0).get("PRINCIPAL_ID")));
		userInfoMap.put("groups", groups);
		userInfoMap.put("roleIdList", roleIdList);
		userInfoMap.put("site_name", siteNames.isEmpty() ? "" : siteNames.get(0));
		userInfoMap.put("orgNameKo", row.get("ORG_NM_KOR"));
		userInfoMap.put("orgNameEn", row.get("ORG_NM_ENG"));
		userInfoMap.put("div1Nm", row.get("DIV1_NM") == null ? "" : row.get("DIV1_NM"));

		UserInfo userInfo = new UserInfo(userId, (String) row.get("NM_KOR"), langKnd, domainId,
			roles.contains("ROLE_ADMIN"), roles.contains("ROLE_MANAGER"), roles.contains("ROLE_DOMAIN_MANAGER"));
		HttpSession session = request.getSession(true);
		session.setAttribute("_enpass_id_", userId);
		session.setAttribute("com.nortedor.enview.login.username", row.get("NM_KOR"));
		session.setAttribute(SessionManager.USER_INFO, userInfo);
		session.setAttribute(USER_INFO_MAP, userInfoMap);
		session.removeAttribute(SessionManager.LANG_KND);
		EVSubject.bind(userInfo);
		return true;
	}

	/** The signed-in user, or null when nobody is signed in. */
	public static UserInfo getUserInfo(HttpServletRequest request) throws Exception {
		HttpSession session = request.getSession(false);
		return session == null ? null : (UserInfo) session.getAttribute(SessionManager.USER_INFO);
	}

	/** The signed-in user's data, or null when nobody is signed in. */
	public static Map getUserInfoMap(HttpServletRequest request) throws Exception {
		HttpSession session = request.getSession(false);
		return session == null ? null : (Map) session.getAttribute(USER_INFO_MAP);
	}

	public static String getUserId(HttpServletRequest request, HttpServletResponse response) throws Exception {
		HttpSession session = request.getSession(false);
		return session == null ? null : (String) session.getAttribute("_enpass_id_");
	}

	public static String getLangKnd(HttpServletRequest request) throws Exception {
		return EnviewLocale.getLocale(request, (SessionManager) Enview.getComponentManager().getComponent(SessionManager.class.getName()));
	}
}
