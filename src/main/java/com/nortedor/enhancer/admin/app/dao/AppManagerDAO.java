package com.nortedor.enhancer.admin.app.dao;

import com.nortedor.enhancer.admin.form.AppForm;
import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.admin.model.SkinAppVO;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.components.dao.ConnectionContext;

import java.util.Vector;

/**
 * APPLICATION/스킨 관리 처리를 위한 DAO 규격을 명시하며, 
 * 처리 업무유형과 그 메소드의 역할을 아래와 같이 정의한다.
 * <br>
 * <br>
 * 
 * [ APPLICATION ]
 * <ul>
 * <li><b>getApp</b> : Application의 속성을 조회한다. 
 * <li><b>getAppList</b> : 모든 Application 목록을 조회한다.
 * <li><b>getAppList(page)</b> : Pagination 처리가 포함된 Application 목록을 조회한다.
 * <li><b>insertApp</b> : 새로운 Application을 등록한다.
 * <li><b>insertAppLang</b> : 새로운 APPLICATION 다국어 정보를 등록한다. 
 * <li><b>updateApp</b> : Application 운영정보를 수정한다.
 * <li><b>updateAppLang</b> : Application의 다국어 운영정보를 수정한다.
 * <li><b>deleteApps</b> : Application을 삭제한다.(단, 연결된 스킨 및 사용자 선택 정보 삭제 확인 필요)
 * <li><b>selectSkin</b> : Application의 스킨을 선택한다.
 * </ul>
 * 
 * [ 스킨 ]
 * <ul>
 * <li><b>getSkin</b> : 스킨의 속성을 조회한다. 
 * <li><b>getSkinList</b> : 모든 스킨정보를 조회한다.
 * <li><b>getSkinList(page)</b> : Pagination 처리가 포함된 스킨정보를 조회한다.
 * <li><b>insertSkin</b> : 새로운 스킨을 생성한다.
 * <li><b>updateSkin</b> : 스킨 운영정보를 수정한다.
 * <li><b>deleteSkins</b> : 스킨 정보를 삭제한다.(단, 연결된 사용자 선택 정보 삭제 확인 필요)
 * <li><b>removeUserAppSkin(App)</b> : 스킨에 선택된 사용자의 스킨 선택 정보를 삭제한다.
 * </ul>
 * 
 */
public interface AppManagerDAO {
	
	/**
	 * Application의 속성을 조회한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param appId : Application ID
	 * @param langKnd : 언어구분
	 * @return AppVO : Application 속성 객체 
	 * 
	 */
	public AppVO getApp(ConnectionContext connCtx, int appId, String langKnd) throws Exception;

	/**
	 * 모든 Application 목록을 조회한다.
	 * @param connCtx : DB 연결참조 객체
	 * @return Vector<AppVO> : Application 속성 객체
	 * 
	 */
	public Vector<AppVO> getAppList(ConnectionContext connCtx) throws Exception;

	/**
	 * Application 목록을 조회한다. - Pagination 대응
	 * @param connCtx : DB 연결참조 객체
	 * @param appForm : Application 조회 Parameter 객체
	 * @param page : 페이지 정보 객체
	 * @param langKnd : 언어구분
	 * @return Vector<AppVO> : Application 속성 객체
	 * 
	 */
	public Vector<AppVO> getAppList(ConnectionContext connCtx, AppForm appForm, PageUtil page, String langKnd) throws Exception;

	/**
	 * 새로운 Application을 등록한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param app : Application 운영 속성 객체
	 * 
	 */
	public void insertApp(ConnectionContext connCtx, AppVO app) throws Exception;

	/**
	 * 새로운 Application의 다국어 운영정보를 등록한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param app : Application 운영 속성 객체
	 * 
	 */
	public void insertAppLang(ConnectionContext connCtx, AppVO app) throws Exception;

	/**
	 * Application 운영 정보를 수정한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param app : Application 운영 속성 객체
	 * 
	 */
	public void updateApp(ConnectionContext connCtx, AppVO app) throws Exception;

	/**
	 * Application의 다국어 운영 정보를 수정한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param app : Application 운영 속성 객체
	 * 
	 */
	public void updateAppLang(ConnectionContext connCtx, AppVO app) throws Exception;

	/**
	 * Application을 삭제 한다.(단, 스킨과 다국어 정보도 모두 삭제)
	 * @param connCtx : DB 연결참조 객체
	 * @param app : Application 속성 객체
	 * 
	 */
	public void deleteApps(ConnectionContext connCtx, AppVO app) throws Exception;

	/**
	 * Application의 다국어 운영 정보를 삭제한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param app : Application 운영 속성 객체
	 * 
	 */
	public void deleteAppLangs(ConnectionContext connCtx, AppVO app) throws Exception;

	/**
	 * Application의 스킨을 선택한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param skinApp : 스킨/Application 매핑 정보 객체
	 * 
	 */
	public void selectSkin(ConnectionContext connCtx, SkinAppVO skinApp) throws Exception;

	/**
	 * 스킨의 속성을 조회한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param appCode : Application 코드
	 * @param userId : 사용자 ID
	 * @return SkinVO : 스킨 속성 객체
	 * 
	 */
	public SkinVO getSkinByUser(ConnectionContext connCtx, String appCode, String userId) throws Exception;

	/**
	 * 모든 스킨 목록을 조회한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param appForm : Application client - 스킨 조회 객체
	 * @return Vector<SkinVO> : 스킨 속성 객체
	 * 
	 */
	public Vector<SkinVO> getSkinList(ConnectionContext connCtx, AppForm appForm) throws Exception;

	/**
	 * 스킨 속성 목록을 조회한다.(Pagination 정보 포함)
	 * @param connCtx : DB 연결참조 객체
	 * @param appForm : Application client - 스킨 조회 객체
	 * @param page : 페이지 정보 객체
	 * @return Vector<SkinVO> : 스킨 속성 객체
	 * 
	 */
	public Vector<SkinVO> getSkinList(ConnectionContext connCtx, AppForm appForm, PageUtil page) throws Exception;

	/**
	 * 스킨의 속성을 조회한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param skinId : 스킨 ID
	 * @param langKnd : 언어구분
	 * @return SkinVO : 스킨 속성 객체
	 * 
	 */
	public SkinVO getSkin(ConnectionContext connCtx, int skinId, String langKnd) throws Exception;

	/**
	 * 스킨의 속성을 조회한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param appCode : Application 코드
	 * @param skinName : 스킨 이름
	 * @return SkinVO : 스킨 속성 객체
	 * 
	 */
	public SkinVO getSkin(ConnectionContext connCtx, String appCode, String skinName) throws Exception;

	/**
	 * 스킨의 속성을 조회한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param appCode : Application 코드
	 * @return SkinVO : 스킨 속성 객체
	 * 
	 */
	public SkinVO getSkin(ConnectionContext connCtx, String appCode) throws Exception;

	/**
	 * 새로운 Application 스킨을 생성한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param appForm : Application Client - 스킨 운영 속성 객체
	 * 
	 */
	public void insertSkin(ConnectionContext connCtx, AppForm appForm) throws Exception;

	/**
	 * Application 스킨 운영정보를 수정한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param appForm : Application Client - 스킨 운영 속성 객체
	 * 
	 */
	public void updateSkin(ConnectionContext connCtx, AppForm appForm) throws Exception;

	/**
	 * Application에 사용하는 스킨을 삭제한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param skin : 스킨 속성 객체
	 * 
	 */
	public void deleteSkins(ConnectionContext connCtx, SkinVO skin) throws Exception;

	/**
	 * Application에 사용하는 사용자의 스킨 선택 정보를 삭제한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param app : Application 속성 객체
	 * 
	 */
	public void removeUserAppSkin(ConnectionContext connCtx, AppVO app) throws Exception;

	/**
	 * 스킨에 해당하는 사용자의 스킨 선택 정보를 삭제한다.
	 * @param connCtx : DB 연결참조 객체
	 * @param skin : 스킨 속성 객체
	 * 
	 */
	public void removeUserAppSkin(ConnectionContext connCtx, SkinVO skin) throws Exception;
	
}
