/*
 * Reads application and skin records from the HANC_APP, HANC_APP_LANG and HANC_SKIN tables through
 * JDBC and returns them as Vectors of value objects. Each paged method runs the same filtered
 * query twice. The first run is a COUNT(*) whose result goes to pageUtil.setTotal, and the second
 * is a page query ordered by id and cut by pageUtil's limit and offset. The connection comes from
 * the ConnectionContext and is never closed here; each method closes only its own ResultSet and
 * PreparedStatement.
 */
package com.nortedor.enhancer.admin.app.dao.spi;

import com.nortedor.enhancer.admin.app.dao.AbstractAppManagerDAO;
import com.nortedor.enhancer.admin.form.AppForm;
import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.admin.model.AppVO.SEARCH_TYPE;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppManagerForMysql extends AbstractAppManagerDAO {
	
	private static final Log logger = LogFactory.getLog(AppManagerForMysql.class);
	
	/**
	 * Lists every HANC_APP row, unfiltered and unpaged, filling only the code and a name derived
	 * from that code.
	 */
	@Override
	public Vector<AppVO> getAppList(ConnectionContext connCtx) throws Exception {
		
		Connection conn = null; 
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Vector<AppVO> appList = new Vector<AppVO>();
		
		try {
			conn = connCtx.getConnection();
			
			sb.append(" SELECT APP_CODE FROM HANC_APP a ");
			
			ps = conn.prepareStatement(sb.toString());
			
			rs = ps.executeQuery();
			
			while(rs.next()) {
				String appCode = rs.getString("APP_CODE");
				// Keeps the text after the last dot, so "x.y.Board" gives "Board". A code without
				// a dot gives lastIndexOf -1, so substring(0) keeps the whole code, and a null
				// APP_CODE throws a NullPointerException here.
				String appName = appCode.substring(appCode.lastIndexOf(".")+1);
				
				AppVO app = new AppVO();
				app.setAppName(appName);
				app.setAppCode(appCode);
				
				appList.add(app);
			}		
		}catch(SQLException e){
			logger.error(e.getMessage(), e);
			throw e;
		}catch(Exception e){
			logger.error(e.getMessage(), e);
			throw e;
		}finally{
			close(rs);
			close(ps);
		}
		return appList;
	}
	
	/**
	 * Stores the number of matching apps in language LANG_KND in pageUtil, then returns just the
	 * current page of them, numbered from the offset.
	 */
	@Override
	public Vector<AppVO> getAppList(ConnectionContext connCtx, AppForm appForm, PageUtil pageUtil, String LANG_KND) throws Exception {
		
		Connection conn = null; 
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int idx = 0;
		
		Vector<AppVO> appList = new Vector<AppVO>();
		
		try {
			conn = connCtx.getConnection();
			
			sb.append(" SELECT COUNT(*) FROM HANC_APP a ");
			sb.append(" JOIN HANC_APP_LANG b ON b.APP_ID = a.APP_ID ");
			sb.append(" WHERE b.LANG_KND = ? ");
			
			// A search type at or below SELECT's ordinal searches every column: one LIKE per
			// non-SELECT constant, joined by OR, with each constant name used directly as a column
			// of b. Any higher ordinal picks that one constant's column.
			if(appForm.getSearchType() <= SEARCH_TYPE.SELECT.ordinal()) {				
				sb.append(" AND ( ");
				
				for(SEARCH_TYPE st : SEARCH_TYPE.values()) {
					String str = st.toString();
					if(!str.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append("b."+str+" LIKE ?");
						if(SEARCH_TYPE.valueOf(str).ordinal() != SEARCH_TYPE.values().length-1) {
							sb.append(" OR ");
						}
					}
				}
				
				sb.append(" )");				
			}else{
				sb.append(" AND b."+ SEARCH_TYPE.values()[appForm.getSearchType()].toString() + " LIKE ? ");
			}
					
			ps = conn.prepareStatement(sb.toString());
			
			// Placeholders are bound in the order they were appended: LANG_KND first, then one
			// pattern per non-SELECT constant in enum order. This loop must therefore skip exactly
			// the constants the SQL loop skipped; with, say, three such constants the count query
			// has four parameters.
			ps.setString(++idx, LANG_KND);
			
			if(appForm.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {
				for(SEARCH_TYPE st : SEARCH_TYPE.values()) {
					String str = st.toString();
					if(!str.equals(SEARCH_TYPE.SELECT.toString())) {						
						// The surrounding % signs make LIKE a substring match, and a null search
						// value becomes the literal pattern "%null%".
						ps.setString(++idx, "%"+appForm.getSearchValue()+"%");
					}
				}
			}else{
				ps.setString(++idx, "%"+appForm.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			
			
			// If the count returns no row, pageUtil keeps whatever total it already held.
			if(rs.next())
				pageUtil.setTotal(rs.getInt(1));
			
			// The first statement and result set are closed before their variables are reassigned,
			// because the finally block only sees the second pair.
			rs.close(); ps.close(); 
			
			// The buffer and index are reset so the page query repeats the count query's WHERE
			// clause exactly, keeping total and page consistent.
			sb.setLength(0);
			idx=0;
			
			sb.append(" SELECT a.APP_ID, a.APP_CODE, a.VERSION, b.LANG_KND, b.APP_NAME, b.DESCRIPTION ");
			sb.append(" FROM HANC_APP a ");
			sb.append(" JOIN HANC_APP_LANG b ON b.APP_ID = a.APP_ID ");
			sb.append(" WHERE b.LANG_KND = ? ");
			
			if(appForm.getSearchType() <= SEARCH_TYPE.SELECT.ordinal()) {				
				sb.append(" AND ( ");
				
				for(SEARCH_TYPE st : SEARCH_TYPE.values()) {
					String str = st.toString();
					if(!str.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append("b."+str+" LIKE ?");
						if(SEARCH_TYPE.valueOf(str).ordinal() != SEARCH_TYPE.values().length-1) {
							sb.append(" OR ");
						}
					}
				}
				
				sb.append( " )");				
			}else{
				sb.append(" AND b."+ SEARCH_TYPE.values()[appForm.getSearchType()].toString() + " LIKE ? ");
			}
			
			sb.append(" ORDER BY a.APP_ID ");
			// Limit and offset are bound as the last two parameters, after the search patterns.
			sb.append(" LIMIT ? OFFSET ? ");
			
			ps = conn.prepareStatement(sb.toString());

			ps.setString(++idx, LANG_KND);
			
			if(appForm.getSearchType() <= SEARCH_TYPE.SELECT.ordinal()) {
				for(SEARCH_TYPE st : SEARCH_TYPE.values()) {
					String str = st.toString();
					if(!str.equals(SEARCH_TYPE.SELECT.toString())) {						
						ps.setString(++idx, "%"+appForm.getSearchValue()+"%");
					}
				}
			}else{
				ps.setString(++idx, "%"+appForm.getSearchValue()+"%");
			}
			
			ps.setInt(++idx, pageUtil.getLimit());
			ps.setInt(++idx, pageUtil.getOffset());
			
			rs = ps.executeQuery();
			
			// Row numbers continue from the offset, so with offset 20 the first row on the page
			// gets rownum 21.
			int rnum = pageUtil.getOffset(); 
			
			while(rs.next()) {
				AppVO app = new AppVO();
				// idx is reused here as the column index, which must follow the SELECT list order:
				// APP_ID, APP_CODE, VERSION, LANG_KND, APP_NAME, DESCRIPTION.
				idx=0;
				
				app.setRownum(++rnum);
				app.setAppId(rs.getInt(++idx));				
				app.setAppCode(rs.getString(++idx));
				app.setVersion(rs.getString(++idx));
				app.setAppLangKnd(rs.getString(++idx));
				app.setAppName(rs.getString(++idx));
				app.setDescription(rs.getString(++idx));
								
				appList.add(app);
			}		
		}catch(SQLException e){
			logger.error(e.getMessage(), e);
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			try{
				if(rs != null) rs.close();
				if(ps != null) ps.close();				
			} catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		// Reached only when both queries complete; a SQLException is logged and rethrown.
		return appList;
	}

	/**
	 * Runs the same count-then-page sequence over HANC_SKIN, restricted to appForm's app id and
	 * with no language filter. The SkinVO.SEARCH_TYPE constant names serve as unqualified
	 * HANC_SKIN column names.
	 */
	@Override
	public Vector<SkinVO> getSkinList(ConnectionContext connCtx, AppForm appForm, PageUtil pageUtil) throws Exception {
		
		Connection conn = null; 
		StringBuffer sb = new StringBuffer();
		PreparedStatement ps = null;
		ResultSet rs = null;
		int idx=0;
		
		Vector<SkinVO> skinList = new Vector<SkinVO>();
		
		try {
			conn = connCtx.getConnection();
			
			sb.append(" SELECT COUNT(*) FROM HANC_SKIN ");
			sb.append(" WHERE APP_ID = ? ");
			
			if(appForm.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {				
				sb.append(" AND ( ");
				
				for(SkinVO.SEARCH_TYPE se : SkinVO.SEARCH_TYPE.values()) {
					String str = se.toString();
					if(!str.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append(str+" LIKE ? ");
						if(SkinVO.SEARCH_TYPE.valueOf(str).ordinal() != SkinVO.SEARCH_TYPE.values().length-1) {
							sb.append(" OR ");
						}
					}
				}
				
				sb.append(")");				
			}else{
				sb.append(" AND " + SkinVO.SEARCH_TYPE.values()[appForm.getSearchType()].toString() + " LIKE ?");				
			}
					
			ps = conn.prepareStatement(sb.toString());
			
			// The app id fills the first placeholder, ahead of the search patterns.
			ps.setInt(++idx, appForm.getAppId());
			
			if(appForm.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {				
				for(SkinVO.SEARCH_TYPE s : SkinVO.SEARCH_TYPE.values()) {
					String str = s.toString();
					if(!str.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {						
						ps.setString(++idx, "%"+appForm.getSearchValue()+"%");
					}
				}
			}else{
				ps.setString(++idx, "%"+appForm.getSearchValue()+"%");
			}
			
			rs = ps.executeQuery();
			
			if(rs.next()) {
				pageUtil.setTotal(rs.getInt(1));
			}
			rs.close(); ps.close(); 
			sb.setLength(0); idx=0;
			
			sb.append(" SELECT SKIN_ID, SKIN_NAME, SKIN_PATH, IS_ALLOWED ");
			sb.append(" FROM HANC_SKIN ");
			sb.append(" WHERE APP_ID = ? ");
			
			if(appForm.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {				
				sb.append(" AND ( ");
				
				for(SkinVO.SEARCH_TYPE s : SkinVO.SEARCH_TYPE.values()) {
					String str = s.toString();
					if(!str.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {
						sb.append(str + " LIKE ? ");
						if(SkinVO.SEARCH_TYPE.valueOf(str).ordinal() != SkinVO.SEARCH_TYPE.values().length-1) {
							sb.append(" OR ");
						}
					}
				}
				
				sb.append( " )");				
			}else{
				sb.append(" AND " + SkinVO.SEARCH_TYPE.values()[appForm.getSearchType()].toString() + " LIKE ?" );				
			}
			sb.append(" ORDER BY SKIN_ID ");
			// Limit and offset are written into the SQL text here rather than bound, so only the
			// app id and search patterns are set below.
			sb.append(" LIMIT " + pageUtil.getLimit() + " OFFSET " + pageUtil.getOffset() );
			
			ps = conn.prepareStatement(sb.toString());
			ps.setInt(++idx, appForm.getAppId());
			
			if(appForm.getSearchType() <= SkinVO.SEARCH_TYPE.SELECT.ordinal()) {				
				for(SkinVO.SEARCH_TYPE s : SkinVO.SEARCH_TYPE.values()) {
					String str = s.toString();
					if(!str.equals(SkinVO.SEARCH_TYPE.SELECT.toString())) {						
						ps.setString(++idx, "%"+appForm.getSearchValue()+"%");
					}
				}
			}else{
				ps.setString(++idx, "%"+appForm.getSearchValue()+"%");				
			}
				
			rs = ps.executeQuery();
			// As with apps, offset 10 numbers the first skin on the page 11.
			int rnum = pageUtil.getOffset(); 
			
			while(rs.next()) {
				SkinVO skin = new SkinVO();
				idx=0;
				skin.setRownum(++rnum);
				skin.setSkinId(rs.getInt(++idx));
				skin.setSkinName(rs.getString(++idx));				
				skin.setSkinPath(rs.getString(++idx));
				skin.setIsAllowed(rs.getBoolean(++idx));
				
				skinList.add(skin);
			}
		}catch(SQLException e){
			logger.error(e.getMessage(),e);
			throw e;
		}catch(Exception e){
			throw e;
		}finally{
			// Errors from closing are only logged, so they cannot replace an exception already
			// leaving the try block.
			try{
				if(rs != null) rs.close();
				if(ps != null) ps.close();
			} catch(Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return skinList;
	}
}
