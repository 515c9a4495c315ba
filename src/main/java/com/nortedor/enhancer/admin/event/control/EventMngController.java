/*
 * Serves the admin event screens: the approval list, the event form, group choice, category
 * management, event deletion, the major event count and the RSS feed. Most handlers read the SSO
 * user map, copy the request parameters into a map, add user, domain and role fields, run named
 * queries through the DAO, and return a view with a model. The JSON actions decode the "data"
 * parameter with parseJson, run a batch DAO call and write a message in the user's language. The
 * DAO and service come in through setters, and the domain manager comes from the Enview component
 * manager.
 */
package com.nortedor.enhancer.admin.event.control;

import com.nortedor.enhancer.admin.event.dao.EventMngDAO;
import com.nortedor.enhancer.admin.event.model.EventMngListVO;
import com.nortedor.enhancer.admin.event.model.EventMngVO;
import com.nortedor.enhancer.admin.event.service.EventMngService;
import com.nortedor.enhancer.util.uploadEventImgFile.StringUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.domain.EnviewDomainManager;
import com.nortedor.enview.idgenerator.IdGenerator;
import com.nortedor.enview.multiresource.EnviewMultiResourceManager;
import com.nortedor.enview.multiresource.MultiResourceBundle;
import com.nortedor.enview.security.EVSubject;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.sso.EnviewSSOManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * 이벤트 관리 컨트롤러
 */
public class EventMngController extends MultiActionController{
	
	private static final Log log = LogFactory.getLog(EventMngController.class);
	/**
	 * Looked up by name from the Enview component manager when the controller is constructed.
	 */
	private IdGenerator idGenerator = null;
	private EnviewDomainManager enviewDomainManager;
	
	/**
	 * Both lookups run at construction, so the Enview component manager must be ready before this
	 * controller is built; the domain manager supplies the domainList given to several views.
	 */
	public EventMngController() {
		idGenerator = (IdGenerator) Enview.getComponentManager().getComponent("IdGenerator");
		enviewDomainManager = (EnviewDomainManager)Enview.getComponentManager().getComponent("com.nortedor.enview.domain.EnviewDomainManager");
	}
	
	private EventMngDAO eventMngDAO;
	
	/**
	 * Injects the DAO that every handler uses for its named queries; handlers call it without a
	 * null check, so it must be set before any request arrives.
	 */
	public void seteventMngDAO(EventMngDAO eventMngDAO){
		this.eventMngDAO = eventMngDAO;
	}
	
	/**
	 * Used only by insertEventMng in MODIFY mode to load the stored event; set through
	 * setEventMngService.
	 */
	private EventMngService eventMngService;

	// Enview 인증정보
	private Map getUserInfo(HttpServletRequest request) {
		
		// Callers call toString on entries of this map, so a missing key such as lang_knd ends the
		// request with a NullPointerException.
		Map userInfoMap = null;
		
		try {
			userInfoMap = EnviewSSOManager.getUserInfoMap(request);
		} catch (Exception exx) {
			// Any SSO failure is logged and rethrown as an unchecked IllegalStateException, so
			// callers never receive a null map from this path.
			log.error(exx);
			throw new IllegalStateException("Unable to get user info", exx);
		}

		return userInfoMap;
	}
	
	/**
	 * 결재 일정 리스트 조회
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView selectConfirmEvent(HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		// Starts from the logged-in user's domain, or "0" when it has none; a DOMAIN request
		// parameter can replace it further down.
		String domainId = getUserDomainId();
		
		// 관리자 권한 (Y/N)
		String adminRole = "N";
		
		Map userInfoMap = getUserInfo(request);

		String langKnd = userInfoMap.get("lang_knd").toString(); // 언어 종류(eg, KOR, JPN)
		String userId = userInfoMap.get("user_id").toString(); // 사용자 ID
		String userNm = userInfoMap.get("nm_kor").toString(); // 사용자 이름
		String groupId = userInfoMap.get("groupPrincipalId").toString(); // 사용자 그룹 ID
		
		String deptKor = ""; // 부서명(한글)
		String deptEng = ""; // 부서명(영어)
		
		UserInfo userInfo = EVSubject.getUserInfo();
		
		deptKor = (String) userInfoMap.get("orgNameKo");
		deptEng = (String) userInfoMap.get("orgNameEn");
		
		if(deptKor != null) {
			if("".equals(deptKor)) {
			}
		}

		// adminRole is passed to the queries as ADMIN_ROLE and to the view, so both can vary what
		// an admin sees.
		if (userInfo.getHasAdminRole())
			adminRole = "Y";
		
		Map paramMap = StringUtil.getParameterMap(request);
		
		// 요청된 도메인이 있으면 해당 도메인으로 조회
		if(paramMap.get("DOMAIN") != null)
			domainId = (String)paramMap.get("DOMAIN");
		
		// The database supplies today's date in yyyyMMdd form, so the default window follows the
		// database clock, not the server clock.
		String sysdate = (String)eventMngDAO.queryForObject("eventMng.getSysdate",paramMap);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date defdt = sdf.parse(sysdate);
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTime(defdt);
	    // Steps back 59 days, so from and to together span 60 days inclusive: with today as day
	    // 60, the window starts at day 1.
	    calendar.add(Calendar.DATE, -59);
	    String beforedate = sdf.format(calendar.getTime());
		
		paramMap.put("LANG_KND", langKnd);
		paramMap.put("DEPT_KOR", deptKor);
		paramMap.put("DEPT_ENG", deptEng);
		paramMap.put("USER_ID", userId);
		paramMap.put("NAME", userNm);
		paramMap.put("GROUP_ID", groupId);
		paramMap.put("DOMAIN_ID", domainId);
		paramMap.put("ADMIN_ROLE", adminRole);
		
		// When no REG_FROM is sent, the handler applies the 60-day window and the first page of
		// 10. Otherwise PAGE_SIZE and PAGE_NUM must come in the request, or parseInt fails below.
		if(paramMap.get("REG_FROM") == null || paramMap.get("REG_FROM") == "" || "".equals(paramMap.get("REG_FROM"))){
			paramMap.put("REG_FROM", beforedate);
			paramMap.put("REG_TO", sysdate);
			paramMap.put("PAGE_NUM", "1");
			paramMap.put("PAGE_SIZE", "10");
		}
		
		// Turns the page number into a row offset: PAGE_SIZE 10 and PAGE_NUM 3 give limit 10 and
		// offset 10 × 2 = 20.
		paramMap.put("limit", Integer.parseInt((String)paramMap.get("PAGE_SIZE")) );
		paramMap.put("offset", Integer.parseInt((String)paramMap.get("PAGE_SIZE")) * ( Integer.parseInt((String)paramMap.get("PAGE_NUM")) - 1 ));
		
		List approveList = eventMngDAO.queryForList("eventMng.getApproveList",paramMap);
		// The count runs on the same filters as the list, giving the view the total row count for
		// its paging.
		int totalCount = (Integer)eventMngDAO.queryForObject("eventMng.getApproveListCnt", paramMap); 
		
		List categoryList = eventMngDAO.queryForList("eventMng.getCateCode",paramMap);
		List stateList = eventMngDAO.queryForList("eventMng.getStateList",paramMap);
		List regDeptList = eventMngDAO.queryForList("eventMng.getRegDeptList",paramMap);
		
		ModelAndView mav = new ModelAndView();
		
		mav.setViewName("super/eventmng/selectConfirmEvent");
		mav.addObject("adminRole", adminRole);
		mav.addObject("approveList", approveList);
		mav.addObject("categoryList", categoryList);
		mav.addObject("stateList", stateList);
		mav.addObject("regDeptList", regDeptList);
		mav.addObject("paramMap", paramMap);
		mav.addObject("totalCount", totalCount);
		mav.addObject("domainList", enviewDomainManager.getDomainList());
		
		
		System.out.println("[ApproveList: " + approveList.size() + "] [CategoryList: " + categoryList.size() + "] [StateList: " + stateList.size() + "] [RegDeptList :" + regDeptList.size() + "]");
		
		return mav;
	}
	
	/**
	 * 일정 삭제
	 * @param request
	 * @param response
	 */
	@SuppressWarnings("unchecked")
	public void deleteConfirmEvent(HttpServletRequest request, HttpServletResponse response) {
		 // Headers are set before the writer is taken, so they apply to the message written in
		 // finally.
		 response.setContentType("application/octet-stream;charset=UTF-8");
		 response.setHeader("Cache-Control","no-cache"); 
		 
		 PrintWriter out = null;
		 String msg = "";
		
		 Map userInfoMap = getUserInfo(request);
		 String langKnd = userInfoMap.get("lang_knd").toString(); // 언어 종류(eg, KOR, JPN)
		 MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
		 
		 try {
			 // The "data" parameter is JSON; it is turned into a HashMap, and parseJson then turns
			 // its "data" array into a list of property maps for the batch delete.
			 JSONObject jsonObject = JSONObject.fromObject(request.getParameter("data"));
			 Map<String, Object> result = (Map<String, Object>)JSONObject.toBean(jsonObject, HashMap.class);
	            
	      	 Map finalResult = parseJson(result);
	      	 List delList = (List)finalResult.get("data");
		 
	      	 eventMngDAO.setEventDeleteBatch("eventMng.deleteEventMulti", delList);
		 
			 // The message bundle is chosen by the user's lang_knd, so the same key yields text in
			 // the user's language.
			 msg = enviewMessages.getString("ev.hnevent.msg.event.deletedEvent");
			 out = response.getWriter();
		 } catch(Exception e){
			 // Any failure in decoding or deleting is caught here; the writer is taken in this
			 // branch too, so the client still gets the error text.
			 msg = enviewMessages.getString("ev.hnevent.msg.event.deleteEventError");
			 log.error(e.getMessage());
			 
			 try {
				out = response.getWriter();
			 } catch (IOException e1) {
				log.error(e1.getMessage());
			 }
		 } finally {
			 // Writes whichever message was set, success or error, as the whole response body.
			 out.print(msg);
			 out.flush();
			 out.close();
			 if(out != null) {
				out.close();
			 }
		 }
	}
	
	/**
	 * 그룹 선택 
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView selectGroup(HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		// Unlike the other handlers, the domain here always comes from the logged-in user and
		// cannot be changed by a request parameter.
		String domainId = getUserDomainId();
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);
		paramMap.put("DOMAIN_ID", domainId);
		
		//대상 그룹 가져오기
		List targetGroupList = eventMngDAO.queryForList("eventMng.getTargetGp", paramMap);
		
		ModelAndView mav = new ModelAndView();
		
		mav.setViewName("super/eventmng/selectGroup");
		mav.addObject("targetGroupList", targetGroupList);
		mav.addObject("paramMap", paramMap);
		
		return mav;
	}
	
	/**
	 * 일정 등록
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView insertEventMng(HttpServletRequest request, HttpServletResponse response) throws Exception{
		String domainId = getUserDomainId();
		
		String adminRole = "N"; // 관리자 권한 (Y/N)
		
		Map userInfoMap = getUserInfo(request);
		
		 String langKnd = userInfoMap.get("lang_knd").toString(); // 언어 종류(eg, KOR, JPN)
		 String userId = userInfoMap.get("user_id").toString(); // 사용자 ID
		 String userNm = userInfoMap.get("nm_kor").toString(); // 사용자 이름
		 String groupId = userInfoMap.get("groupPrincipalId").toString(); // 사용자 그룹 ID
		 
		 String deptKor = ""; // 부서명(한글)
		 String deptEng = ""; // 부서명(영어)
		
		 // Missing organisation names become empty strings, so the form and the queries never
		 // receive null department names.
		 deptKor = (userInfoMap.get("orgNameKo") == null ? "" : (String) userInfoMap.get("orgNameKo"));
		 deptEng = (userInfoMap.get("orgNameEn") == null ? "" : (String) userInfoMap.get("orgNameEn"));
		
		 UserInfo userInfo = EVSubject.getUserInfo();
		 
		 if (userInfo.getHasAdminRole()) {
			 adminRole = "Y";
		 }
		 
		if(deptKor != null) {
			if("".equals(deptKor)) {
			}
		}
		 
		Map<String, String> paramMap = StringUtil.getParameterMap(request);
		
		// 요청된 도메인이 있으면 해당 도메인으로 처리
		if(paramMap.get("DOMAIN_ID") != null)
			domainId = (String)paramMap.get("DOMAIN_ID");
		
		//시스템 시간 가져오기
		String sysdate = (String)eventMngDAO.queryForObject("eventMng.getSysdate",paramMap);
		// The database date is stored under SYS_DATE for the code-list queries and is reused below
		// as the default date of a new event.
		paramMap.put("SYS_DATE", sysdate);
		paramMap.put("userType", "ADMIN");
		paramMap.put("LANG_KND", langKnd);
		paramMap.put("DEPT_KOR", deptKor);
		paramMap.put("DEPT_ENG", deptEng);
		paramMap.put("NAME", userNm);
		paramMap.put("GROUP_ID", groupId);
		paramMap.put("REG_USER_ID", userId);
		paramMap.put("DOMAIN_ID", domainId);
		paramMap.put("ADMIN_ROLE", adminRole);
		
		List cateCodeList = eventMngDAO.queryForList("eventMng.getCateCode", paramMap);
		List hourCodeList = eventMngDAO.queryForList("eventMng.getEventHour",paramMap);
		List minuteCodeList = eventMngDAO.queryForList("eventMng.getEventMinute",paramMap);
		
		 EventMngVO eventMngVO = null;
		
		 ModelAndView mav = new ModelAndView();
		
		 // WRITE mode builds an empty event for the form: all four dates are today, both times are
		 // 00:00, priority is N, and the current user is the registrant. With neither mode,
		 // eventMngVO stays null in the model.
		 if ("WRITE".equals(paramMap.get("mngMode"))) {
			 eventMngVO = new EventMngVO();
			 eventMngVO.setDOMAIN_ID(domainId);
			 eventMngVO.setSTART_DATE(sysdate);
			 eventMngVO.setEND_DATE(sysdate);
			 eventMngVO.setEVENT_START_DATE(sysdate);
			 eventMngVO.setEVENT_END_DATE(sysdate);
			 eventMngVO.setSTART_TIME("00:00");
			 eventMngVO.setEND_TIME("00:00");
			 eventMngVO.setPRIORTY("N");
			 eventMngVO.setDEPT_CODE_KOR(deptKor);
			 eventMngVO.setDEPT_CODE_ENG(deptEng);
			 eventMngVO.setREG_USER_ID(userId);
			 eventMngVO.setREG_USER_NM(userNm);
		 }
		 
		 if ("MODIFY".equals(paramMap.get("mngMode"))) {
			 // MODIFY mode loads the stored event and its targets and attachments; the request
			 // parameters must identify the event for these queries.
			 eventMngVO = eventMngService.getExplEvent(paramMap);
			 List target = eventMngDAO.queryForList("eventMng.getEventTarget", paramMap);
			 String eventTargetCd = "";
			 String eventTargetNm = "";
			 // 대상 목록을 쉼표로 연결
			 
			 for(int i=0;i<target.size();i++){
				 if(i==target.size()-1){
					 eventTargetCd += ((Map)target.get(i)).get("DEPT_CODE");
					 eventTargetNm += ((Map)target.get(i)).get("USER_ID");
				 }else{
					 eventTargetCd += ((Map)target.get(i)).get("DEPT_CODE") + ",";
					 eventTargetNm += ((Map)target.get(i)).get("USER_ID") + ",";
				 }
			 }
			 
			 // Holds the two joined strings, department codes and user ids, in the same order, for
			 // the form to prefill its target fields.
			 Map eventTartgetList = new HashMap();
			 
			 eventTartgetList.put("eventTargetCd", eventTargetCd);
			 eventTartgetList.put("eventTargetNm", eventTargetNm);
			 
			 List attachFileList = eventMngDAO.queryForList("eventMng.getAttachFile",paramMap);
			 
			 mav.addObject("attachFileList", attachFileList);
			 mav.addObject("eventTartgetList", eventTartgetList);
		 }
		 
		 mav.setViewName("super/eventmng/insertEventMng");
		 
		 mav.addObject("domainList", enviewDomainManager.getDomainList());
		 mav.addObject("hourCodeList", hourCodeList);
		 mav.addObject("minuteCodeList", minuteCodeList);
		 mav.addObject("cateCodeList", cateCodeList);
		 mav.addObject("eventMngVO", eventMngVO);
		 mav.addObject("paramMap", paramMap);
		 mav.addObject("adminRole",adminRole);
		 // The debug log is guarded because eventMngVO stays null unless mngMode is WRITE or
		 // MODIFY.
		 if (eventMngVO != null) {
			 log.debug(eventMngVO.getSTATE_NM() +" : "+ eventMngVO.getPRIORTY());
		 }
		 
		return mav;
	}
	
	/**
  	   * 중요 일정 건수 조회 (JSON 응답)
  	   */
  	  public void selectMainEventCnt(HttpServletRequest request, HttpServletResponse response) {  
  	   // Returns a JSON object rather than a view: cnt holds the count and msg holds "NoError" on
  	   // success.
  	   response.setContentType("application/octet-stream;charset=UTF-8");
  	   response.setHeader("Cache-Control","no-cache"); 
  	   
  	   PrintWriter out = null;
  	   Map<String, Object> map = new HashMap<String, Object>();
  	   String msg = "NoError";
  	   
  	   
  	   Map userInfoMap = getUserInfo(request);
  	 
  	  String langKnd = userInfoMap.get("lang_knd").toString(); // 언어 종류(eg, KOR, JPN)
  		MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
  	  try {
  		  Map<String, String> param = StringUtil.getParameterMap(request);
  		  // The query result is unboxed from Integer, so a null result throws; the catch then
  		  // sends a JSON object with only msg set to the error text.
  		  int majorEventCnt = (Integer) eventMngDAO.queryForObject("eventMng.getMajorEventCnt",param);
  		  
  		  map.put("cnt", majorEventCnt);
  		  
  		  map.put("msg", msg);
  		  
  	   out = response.getWriter();
  	  } catch(Exception e){
  	   msg = enviewMessages.getString("ev.hnevent.msg.event.checkRegMajorEventError");
  		   map.put("msg", msg);
	
  	   log.error(e.getMessage());
	   
  	   try {
  	    out = response.getWriter();
  	   } catch (IOException e1) {
  	    log.error(e1.getMessage());
  	   }
  	  } finally {
  	   
  	   // Serialises the map with json-lib, so the body is a JSON object holding cnt and msg, or
  	   // msg alone.
  	   out.print(JSONObject.fromObject(map));
  	   out.flush();
  	   out.close();
  	   if(out != null) {
  		   out.close();
  	   }
  	  }
  	 }
	
	/**
	 * 분류관리
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView selectCateList(HttpServletRequest request, HttpServletResponse response) throws Exception{
		 
		 String domainId = getUserDomainId();
		 
		 String adminRole = "N";
		
		 Map userInfoMap = getUserInfo(request);
		 
		 String userId = userInfoMap.get("user_id").toString(); // 사용자 ID
		 String langKnd = userInfoMap.get("lang_knd").toString(); // 언어 종류(eg, KOR, JPN)
		 
		 UserInfo userInfo = EVSubject.getUserInfo();
		 
		 if (userInfo.getHasAdminRole()) {
			 adminRole = "Y";
		 }
		 
		 // User id, language, domain and admin flag are added to the request parameters, so the
		 // category query can filter by user and role.
		 Map<String, String> paramMap = StringUtil.getParameterMap(request);
		 paramMap.put("USER_ID", userId);
		 paramMap.put("LANG_KND", langKnd);
		 paramMap.put("DOMAIN_ID", domainId);
		 paramMap.put("ADMIN_ROLE", adminRole);
	 
		 //분류 가져오기
		 List categoryList = eventMngDAO.queryForList("eventMng.getCategoryList",paramMap);
		 
		 ModelAndView mav = new ModelAndView();
		 
		 mav.addObject("categoryList",categoryList);
		 mav.addObject("adminRole", adminRole);
		 mav.addObject("domainList", enviewDomainManager.getDomainList());
		 mav.addObject("paramMap", paramMap);
		 
		 mav.setViewName("super/eventmng/selectCateList");
		 
		 log.debug(categoryList);
		 
		return mav;
	}
	
	/**
	 * 분류 수정, 입력, 삭제
	 * @param request
	 * @param response
	 */
	@SuppressWarnings("unchecked")
	public void insertCate(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("application/octet-stream;charset=UTF-8");
		// mode picks the action: "del" deletes and "save" inserts or updates. Any other value runs
		// neither branch and sends an empty message. A missing mode throws inside the try and
		// sends the error text.
		String mod = request.getParameter("mode");
		String msg = "";
		
		PrintWriter out = null;
				
		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString(); // 언어 종류(eg, KOR, JPN)
		MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
		
		try {
			
			JSONObject jsonObject = JSONObject.fromObject(request.getParameter("data"));
			Map<String, Object> result = (Map<String, Object>)JSONObject.toBean(jsonObject, HashMap.class);
            
			Map finalResult = parseJson(result);
   			
   			//삭제
   			if(mod.equals("del")){
   				List delList = (List)finalResult.get("data");
   				
   				// The whole list of category property maps goes to one update statement named for
   				// deletion.
   				eventMngDAO.update("eventMng.deleteCategory", delList);
   				msg = enviewMessages.getString("ev.hnevent.msg.event.deleteCategory");
   				
   				log.debug("[Mode: " + mod + "] [DelCategory: " + delList + "]");
   			}
   			
   			//입력 수정
   			if(mod.equals("save")){
   				List saveList = (List)finalResult.get("data");
   				
   				// Both the update and the insert statement ids go to the DAO with the list, and
   				// the DAO applies them to the rows.
   				eventMngDAO.setCategoryDataBatch("eventMng.updateCategory", "eventMng.insertCategory", saveList);
   				msg = enviewMessages.getString("ev.hnevent.msg.event.updateCategory");
   				
   				log.debug("[Mode: " + mod + "] [SveCategory: " + saveList + "]");
   			}
   			out = response.getWriter();
        } catch(Exception e){
        	// Any failure in decoding, deleting or saving sends the same update-error message,
        	// whichever mode ran.
        	msg = enviewMessages.getString("ev.hnevent.msg.event.updateCategoryError");
			log.error(e.getMessage());
			 
			try {
				out = response.getWriter();
			} catch (IOException e1) {
				log.error(e1.getMessage());
			}
		 } finally {
			 out.print(msg);
			 out.flush();
			 out.close();
			 if(out != null) {
				out.close();
			 }
		 }
	}
	
	/**
	 * 이벤트 RSS
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView eventRSS(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String domainId = getUserDomainId();
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);
		
		String sysdate = (String)eventMngDAO.queryForObject("eventMng.getSysdate",paramMap);
		// The feed query gets the database date, an empty BANER_YN and the user's domain, added on
		// top of the request parameters.
		paramMap.put("SYS_DATE", sysdate);
		paramMap.put("BANER_YN", "");
		paramMap.put("DOMAIN_ID", domainId);
		
		//-- select event rss
		List<EventMngListVO> eventList = eventMngDAO.queryForList("eventMng.getEventRssList", paramMap);
		
		ModelAndView mav = new ModelAndView();
		
		mav.setViewName("super/eventmng/eventRSS");
		
		mav.addObject("eventList", eventList);
		mav.addObject("paramMap",paramMap);
		
		return mav;
	}
	
	// 빈 페이지
	public ModelAndView blank(HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		ModelAndView mav = new ModelAndView();
		
		// Returns an empty page view with no model data.
		mav.setViewName("/event/common/blank");
		
		return mav;
	}
	

	/**
	 * Json -> Map
	 */
	@SuppressWarnings("unchecked")
	public Map parseJson(Map<String, Object> result) throws Exception {

	    
	    // Builds a new map from the decoded JSON and leaves the input map unchanged.
	    Map finalResult = new HashMap();
	    
	    Iterator names = result.keySet().iterator();
	    while(names.hasNext()){
	        //--- 최초 루프에서 받은 key name (data[],vo{...})
	        String name = (String) names.next();
	        // Entries with a null key, a null value or an empty-string value are skipped, so they
	        // are absent from the result instead of mapped to null.
	        if(name == null) continue;
	        
	        //--- 받은 value 객체 (List[], Map{...})
	        Object value = result.get(name);
	        if(value == null || "".equals(value)) continue;
	        
	        //--- 받은 value 객체가 List일 경우 
	        if(value instanceof List){
	            // Each non-null list item becomes a BeanUtils.describe property map, and null
	            // items are dropped: {"data":[x, null, y]} gives {"data":[describe(x),
	            // describe(y)]}.
	            List list = (List)value;
	            List childList = new ArrayList();
	            for(int i=0;i<list.size();i++){
	                Object item = list.get(i);
	                if(item != null){
	                    //--- 속성 Map 형식으로 변환
	                    childList.add(BeanUtils.describe(item)); 
	                }
	            }
	            finalResult.put(name, childList);
	        }else{
	            //--- 받은 value 객체가 List가 아닌경우 
	            //--- 속성 Map 형식으로 변환하여 반환
	            finalResult.put(name, BeanUtils.describe(value));
	        }
	    }
	    
	    return finalResult;
	}
	
	/**
	 * 사용자 롤 가져오기.
	 * @param userInfoMap
	 * @return
	 */
	public String[] getRoles(Map userInfoMap) {
		// Stays null if anything below throws, for example when roleIdList is missing, so callers
		// must handle a null array.
		String[] roles = null;
		 //-- 사용자가 부여받은 롤 리스트
		 
			try {
				List roleList = (List) userInfoMap.get("roleIdList");
			 
				ArrayList<String> arrayRoleIds = new ArrayList<String>();
				 
				// Each entry of roleIdList must be a Map whose "id" is a String; a wrong type
				// throws a ClassCastException, which the catch below handles.
				for (int i = 0; i < roleList.size(); i++) {
					Map roleMap = (Map) roleList.get(i);
				 
					arrayRoleIds.add((String) roleMap.get("id"));
				}
				 
				roles = new String[arrayRoleIds.size()];
				 
				// toArray fills the presized array, so the result holds the role ids in list
				// order.
				roles = (String[]) arrayRoleIds.toArray(roles);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 //-- 리턴할 문자열 배열
		 return roles;
	}
	
	/**
	 * 로그인한 사용자의 도메인 ID를 구한다.
	 * @return
	 */
	public String getUserDomainId() {
		String domainId = "";
		// Reads the domain that Enview holds for the current user.
		DomainInfo domain = Enview.getUserDomain();
		domainId = domain.getDomainId();
		
		// A null or empty domain id falls back to "0", so the queries always receive a non-empty
		// DOMAIN_ID.
		if (domainId == null || domainId.equals(""))
			domainId = "0";
		
		return domainId;
	}

	public EventMngService getEventMngService() {
		return eventMngService;
	}

	public void setEventMngService(EventMngService eventMngService) {
		this.eventMngService = eventMngService;
	}
}
