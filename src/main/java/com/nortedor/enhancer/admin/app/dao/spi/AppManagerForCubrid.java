package com.nortedor.enhancer.admin.app.dao.spi;

import com.nortedor.enhancer.admin.app.dao.AbstractAppManagerDAO;
import com.nortedor.enhancer.admin.form.AppForm;
import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AbstractAppManagerDAO 미 재정의 메소드에 대한 Cubrid 대응 Class
 * 모든 Application DAO SQL은 AbstractAppManagerDAO에 기본 구현하며,
 * DBMS에 따라 상이한 부분이 있을경우 재정의한다.
 * 
 *
 */
public class AppManagerForCubrid extends AbstractAppManagerDAO{
	
	private static final Log log = LogFactory.getLog(AppManagerForCubrid.class);
	
	/**
	 * Application 목록을 조회한다. - Pagination 대응
	 * <br>* Cubrid 의 ROWNUM 대응된 Data를 생성하는 함수인 ORDERBY_NUM() 활용.<br><br>
	 * @param connCtx : DB 연결참조 객체
	 * @param appForm : Application 조회 Parameter 객체
	 * @param page : 페이지 정보 객체
	 * @param langKnd : 언어구분
	 * @return Vector<AppVO> : Application 속성 객체
	 */
	@Override
	public Vector<AppVO> getAppList(ConnectionContext connCtx, AppForm appForm, PageUtil page, String langKnd) throws Exception {
		
		Connection conn = null;
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<AppVO> appList = new Vector<AppVO>();
		
		try{
			
			conn = connCtx.getConnection();
			
			// getAppList 쿼리의 총 행 수 획득
			sb.append(" SELECT COUNT(*) FROM HANC_APP a ");
			sb.append(" JOIN HANC_APP_LANG b ON b.APP_ID = a.APP_ID ");
			sb.append(" WHERE b.LANG_KND = ? ");
			// A positive search type adds a LIKE filter on the HANC_APP_LANG column named by that
			// SEARCH_TYPE ordinal; the name is spliced into the SQL text.
			if ( appForm.getSearchType() > 0 ) {
				sb.append(" AND b." + AppVO.SEARCH_TYPE.values()[appForm.getSearchType()].toString() + " LIKE ? ");
			}

			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, langKnd);
			if ( appForm.getSearchType() > 0 ) {
				// Wraps the value for a substring match: "ab" becomes "%ab%".
				ps.setString(2, "%" + appForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			
			if (rs.next())
			{
				page.setTotal(rs.getInt(1));
			}
			
			rs.close();
			ps.close();
			sb.setLength(0);
			
			// getAppList Cubrid 쿼리
			sb.append(" SELECT r1.* FROM ( ");
			sb.append(" SELECT ORDERBY_NUM() rnum, r0.* FROM ( ");
			sb.append(" SELECT a.APP_ID, a.APP_CODE, a.VERSION, b.LANG_KND, b.APP_NAME, b.DESCRIPTION ");
			sb.append(" FROM HANC_APP a ");
			sb.append(" JOIN HANC_APP_LANG b ON b.APP_ID = a.APP_ID ");
			sb.append(" WHERE b.LANG_KND = ? ");
			// Must apply the same filter as the count query, or the total and the paged rows
			// disagree.
			if ( appForm.getSearchType() > AppVO.SEARCH_TYPE.SELECT.ordinal()) {
				sb.append(" AND b." + AppVO.SEARCH_TYPE.values()[appForm.getSearchType()].toString() + " LIKE ? ");
			}
			sb.append(" ) r0 ORDER BY r0.APP_ID FOR ORDERBY_NUM()");
			// ORDERBY_NUM() numbers rows after sorting by APP_ID, and BETWEEN is inclusive: start
			// 11, end 20 returns rows 11 through 20.
			sb.append(" ) r1 WHERE r1.rnum BETWEEN " + page.getCurrentStartRow() + " AND " + page.getCurrentEndRow());
			
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, langKnd);
			if ( appForm.getSearchType() > AppVO.SEARCH_TYPE.SELECT.ordinal()) {
				ps.setString(2, "%" + appForm.getSearchValue() + "%");
			}
			rs = ps.executeQuery();
			
			while (rs.next())
			{
				AppVO app = new AppVO();
				// Column 1 is rnum, so each AppVO field is read one column later than in the inner
				// SELECT list.
				app.setRownum(rs.getInt(1));
				app.setAppId(rs.getInt(2));
				app.setAppCode(rs.getString(3));
				app.setVersion(rs.getString(4));
				app.setAppLangKnd(rs.getString(5));
				app.setAppName(rs.getString(6));
				app.setDescription(rs.getString(7));
				appList.add(app);
			}
			
		}
		catch(SQLException e)
		{
			// The SQLException is logged with its SQL and rethrown to the caller.
			System.out.println("######## SQLException!! AbstractAppManagerDAO.getAppList ########");
			System.out.println(sb.toString());
			log.error(e.getMessage(), e);
			throw e;
		}
		catch(Exception e)
		{
			throw e;
		}
		finally
		{
			try
			{
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			}
			catch(Exception e)
			{
				log.error(e.getMessage(), e);
			}
		}
		return appList;
	}
	
}
