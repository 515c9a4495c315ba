/*
 * Serves the event board pages and AJAX calls for signed-in users and for guests. Spring picks the
 * handler by method name. Page handlers resolve a skin into a view path of the form
 * "/event/skin/<skinPath>/<page>". They merge the single sign-on user map, the request parameters
 * and today's date from the database into one map, run named statements through the event DAO, and
 * put the results in the model. Handlers that return void write a localized message or a JSON
 * object straight to the response. Editing goes through two steps: insertEventByUser fills the
 * form, and insertEvent stores uploads, the event, its targets and its attachments in one batch
 * call, then reloads the event for the next view.
 */
package com.nortedor.enhancer.event.web;

import com.nortedor.enhancer.admin.app.control.AppManager;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.event.service.EventUserListVO;
import com.nortedor.enhancer.event.service.EventUserService;
import com.nortedor.enhancer.event.service.EventUserVO;
import com.nortedor.enhancer.event.service.EventVO;
import com.nortedor.enhancer.event.service.impl.EventUserDAO;
import com.nortedor.enhancer.util.uploadEventImgFile.ImgUpload;
import com.nortedor.enhancer.util.uploadEventImgFile.StringUtil;
import com.nortedor.enview.Enview;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.idgenerator.IdGenerator;
import com.nortedor.enview.multiresource.EnviewMultiResourceManager;
import com.nortedor.enview.multiresource.MultiResourceBundle;
import com.nortedor.enview.security.EVSubject;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.sso.EnviewSSOManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * Every public method with the (request, response) signature is a handler. The two framework
 * collaborators are looked up in the constructor, while the DAO and the service arrive through
 * setters. afterPropertiesSet is empty, so nothing checks after construction that the setters were
 * called.
 */
public class EventUserController extends MultiActionController implements InitializingBean {
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	private final Log log = LogFactory.getLog(getClass());

	/**
	 * Issues integer keys from named sequences: "EVENT" and "EVENT_ATTACH" for new events and
	 * their attachment groups, and "EVENT_SCHEDULE" for calendar entries created on participation.
	 */
	private IdGenerator idGenerator = null; 

	private SessionManager enviewSessionManager;

	/**
	 * Runs every named SQL statement in this controller and holds no request state. It must be
	 * injected before the first request, or the first query throws NullPointerException.
	 */
	private EventUserDAO eventUserDAO;

	/**
	 * Used in just one place: insertEvent reloads the saved event through it.
	 */
	private EventUserService eventUserService;
	
	/**
	 * Maps the application key and the "skin" request parameter to a SkinVO. Every handler builds
	 * its view path from that SkinVO.
	 */
	private AppManager appManager;
	
	/**
	 * A field initializer, so it runs before the constructor body and reads the configuration once
	 * per controller instance. When the key is absent the value is true.
	 */
	protected boolean isUseMultiFolder = Enview.getConfiguration().getBoolean("hn.event.skin.multiFolder",true);
	            
	/**
	 * The component manager must already be started when Spring creates this bean, because both
	 * lookups happen here. A component of another type under either name would make the cast throw
	 * ClassCastException.
	 */
	public EventUserController(){
		appManager = (AppManager)Enview.getComponentManager().getComponent("com.nortedor.enhancer.admin.AppManager");  
		idGenerator = (IdGenerator) Enview.getComponentManager().getComponent("IdGenerator");
	}
	
	public EventUserDAO getEventUserDAO() {
		return eventUserDAO;
	}

	public void setEventUserDAO(EventUserDAO eventUserDAO) {
		this.eventUserDAO = eventUserDAO;
	}

	/**
	 * Any exception from the single sign-on lookup is logged at debug level and swallowed, and
	 * null is returned. Callers call get on the result at once, so a failed lookup shows up as a
	 * NullPointerException in the caller rather than here.
	 */
	private Map getUserInfo(HttpServletRequest request) {
		Map userInfoMap = null;

		try {
			userInfoMap = EnviewSSOManager.getUserInfoMap(request);
		} catch (Exception exx) {
			log.debug(exx);
		}

		return userInfoMap;
	}

	/**
	 * Builds the main board. It runs a banner list with a fixed page size, a newest-events page
	 * driven by the request, a total count, and the category and department side lists.
	 */
	public ModelAndView selectMainEventList(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId = getUserDomainId();
		String pSkin = request.getParameter("skin");
		// If no skin matches the "skin" parameter, including when the parameter is absent, a
		// SkinVO with path "default" takes its place. The view path is therefore always built.
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		// For example, a skin path "blue" gives "skin/blue", and the view
		// "/event/skin/blue/selectMainEventList".
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		// paramMap starts with the raw request parameters. It is then passed to several statements
		// in turn, so keys added for one query remain visible to the next.
		Map paramMap = StringUtil.getParameterMap(request);

		// Today's date comes from the database rather than the JVM clock. It is passed as SYS_DATE
		// to every later statement.
		String sysdate = (String) eventUserDAO.queryForObject(
				"eventUser.getSysdate", paramMap);

		Map userInfoMap = getUserInfo(request);
		// This lookup sits outside the try below, so a missing user map or language key escapes
		// the handler as an exception. A failure in the group or site lookup is caught instead.
		String langKnd = userInfoMap.get("lang_knd").toString();
		List<EventUserListVO> mainEventList = new ArrayList();
		List<EventUserListVO> newestEventList = new ArrayList();
		List cateEventList = new ArrayList();
		List deptEventList = new ArrayList();
		int totalCount = 0;

		// If any query in this block throws, the trace is printed and the remaining lists keep
		// their initial empty values. The page still renders, with partial data.
		try {
			String groupId = userInfoMap.get("groupPrincipalId").toString();
			String site_name = userInfoMap.get("site_name").toString();
			
			// mainEventList
			Map param = new HashMap();
			param.put("DOMAIN_ID", domainId);
			param.put("LANG_KND", langKnd);
			param.put("SYS_DATE", sysdate);
			param.put("GROUP_ID", groupId);
			param.put("BANER_YN", "Y");
			param.put("PAGE_NUM", "1");
			param.put("PAGE_SIZE", "7");
			param.put("limit", 7);
			param.put("offset", 0);

			mainEventList = eventUserDAO.queryForList(
					"eventUser.mainGetEvent", param);

			// newestEventList
			if (paramMap.get("PAGE_SIZE") == null
					|| "".equals(paramMap.get("PAGE_SIZE"))) {
				paramMap.put("PAGE_SIZE", "5");
				paramMap.put("limit", 5);
			}

			paramMap.put("DOMAIN_ID", domainId);
			paramMap.put("LANG_KND", langKnd);
			paramMap.put("SITE_NAME", site_name);
			paramMap.put("SYS_DATE", sysdate);
			paramMap.put("GROUP_ID", groupId);
			// An empty BANER_YN, unlike the "Y" used for the banner list, so this query is not
			// limited to banner events.
			paramMap.put("BANER_YN", "");
			paramMap.put("PAGE_NUM", "1");

			newestEventList = eventUserDAO.queryForList(
					"eventUser.getEvent", paramMap);

			// paging total count
			totalCount = ((Integer) eventUserDAO.queryForObject(
					"eventUser.getEventTotCnt", paramMap)).intValue();

			// cateEventList
			cateEventList = eventUserDAO.queryForList(
					"eventUser.getCateEvent", paramMap);

			// deptEventList
			deptEventList = eventUserDAO.queryForList(
					"eventUser.getDeptEvent", paramMap);

		} catch (Exception e) {
			e.printStackTrace();
		}

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/selectMainEventList");
		mav.addObject("mainEventList", mainEventList);
		mav.addObject("newestEventList", newestEventList);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		mav.addObject("paramMap", paramMap);
		// totalCount stays 0 when the count query failed or was never reached.
		mav.addObject("totalCount", Integer.valueOf(totalCount));
		this.log.debug("[MainEvetnSize:" + mainEventList.size()
				+ "] [NewestEventSize:" + newestEventList.size()
				+ "] [CategoryEventSize:" + cateEventList.size()
				+ "] [DeptEventSize:" + deptEventList.size() + "]");

		return mav;
	}

	/**
	 * Opens the calendar page. It fetches the user map only to read the language.
	 */
	public ModelAndView selectEventCalendar(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		Map userInfoMap = getUserInfo(request);
		// With no user map or no lang_knd, this throws before any view is chosen.
		String langKnd = userInfoMap.get("lang_knd").toString();

		ModelAndView mav = new ModelAndView();
		// Korean and every other language resolve to the same view name.
		if (langKnd.equals("ko"))
			mav.setViewName("/event/"+skinPath+"/selectEventCalendar");
		else
			mav.setViewName("/event/"+skinPath+"/selectEventCalendar");
		mav.addObject("paramMap", paramMap);

		return mav;
	}

	/**
	 * Returns the same calendar view as selectEventCalendar, but never reads the user map. It
	 * therefore does not depend on single sign-on data.
	 */
	public ModelAndView selectEventCalendar1(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/selectEventCalendar");
		mav.addObject("paramMap", paramMap);
		return mav;
	}

	/**
	 * Registers the current user for an event and adds a matching calendar entry. It responds with
	 * a localized text message, not a view.
	 */
	public void insertParticipation(HttpServletRequest request,
			HttpServletResponse response) {
		// The body is a short UTF-8 message, marked not to be cached, so each click gets a fresh
		// answer.
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");

		String msg = "";

		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		// These reads come before the try. A missing key throws NullPointerException, and no
		// message is written at all.
		String userId = userInfoMap.get("user_id").toString();
		String userNm = userInfoMap.get("nm_kor").toString();
		String groupId = userInfoMap.get("groupPrincipalId").toString();
		String pcpId = userInfoMap.get("principal_id").toString();

		String deptKor = "";
		String deptEng = "";
		// 부서 코드와 부서명을 얻기 위해
		deptKor = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameKo"));
		deptEng = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameEn"));

		if (deptKor == null || "".equals(deptKor)) {
		}
		

		// The message bundle follows the user's language, so each reply string is localized.
		MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
		try {
			Map<String, String> paramMap = StringUtil.getParameterMap(request);
			paramMap.put("LANG_KND", langKnd);
			paramMap.put("DEPT_KOR", deptKor);
			paramMap.put("DEPT_ENG", deptEng);
			paramMap.put("USER_ID", userId);
			paramMap.put("NAME", userNm);
			paramMap.put("GROUP_ID", groupId);

			// 중복 신청 검색
			int applyYn = ((Integer) eventUserDAO.queryForObject(
					"eventUser.checkAppay", paramMap)).intValue();
			if (applyYn > 0) {
				msg = enviewMessages.getString("ev.hnevent.msg.event.alreadyApply");
			} else {
				// 참가자 명단 등록
				eventUserDAO.insert("eventUser.insertPeople", paramMap);

				// 캘린더에 행사 등록
				HashMap event = (HashMap) eventUserDAO.queryForObject(
						"eventUser.scheduleEvent",
						paramMap);
				// Every successful participation takes a new number from the EVENT_SCHEDULE
				// sequence. Numbers taken before a later failure are not returned to the sequence.
				int scheduleId = this.idGenerator.getNextIntegerId("EVENT_SCHEDULE");
						
				// A principal_id that is not numeric throws NumberFormatException, which the catch
				// reports as the SQL-problem message.
				int principalId = Integer.parseInt(pcpId);
				int allDay = 0;
				int type = 1;
				String title = event.get("TITLE_KOR").toString();
				// Both the schedule's title and its content come from the Korean title, whatever
				// the user's language.
				String content = event.get("TITLE_KOR").toString();
				String url = event.get("TARGET_LINK").toString();
				// For EVENT_SEQ 42 the tag is "EVENT42". This is the same "EVENT" plus sequence
				// form that updateParticipation sends as DEL_KEY.
				String tags = "EVENT" + event.get("EVENT_SEQ").toString();
				// Date and time are joined with no separator, so the stored value is START_DATE
				// followed directly by START_TIME, in the formats the query returns.
				String startTime = event.get("START_DATE").toString()
						+ event.get("START_TIME").toString();
				String endTime = event.get("END_DATE").toString()
						+ event.get("END_TIME").toString();

				Map schedule = new HashMap();
				schedule.put("ID", Integer.valueOf(scheduleId));
				schedule.put("TITLE", title);
				schedule.put("START_TIME", startTime);
				schedule.put("END_TIME", endTime);
				schedule.put("ALLDAY", Integer.valueOf(allDay));
				schedule.put("URL", url);
				schedule.put("PRINCIPAL_ID", Integer.valueOf(principalId));
				schedule.put("TAGS", tags);
				schedule.put("CONTENT", content);
				schedule.put("TYPE", Integer.valueOf(type));

				eventUserDAO.insert("eventUser.insertSchedule",
						schedule);
				msg = enviewMessages.getString("ev.hnevent.msg.event.succApply");
			}
		} catch (Exception e) {
			// Any failure, whether in SQL, parsing or a missing column, ends in this one generic
			// message. The full stack trace goes to the error log.
			msg = enviewMessages.getString("pt.ev.errors.sql.problem");
			this.log.error(e, e);
		} finally {
			try {
				// Runs on success and on failure alike, so the client always receives a message. A
				// failure to get the writer is ignored.
				response.getWriter().print(msg);
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * Runs the deleteEvent statement for the current user. It writes "NoError" on success or a
	 * localized error message on failure.
	 */
	public void deleteEvent(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		
		// The client can recognize success by this literal, since only the failure path replaces
		// it with a localized text.
		String msg = "NoError";
		
		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		String userId = userInfoMap.get("user_id").toString();
		String userNm = userInfoMap.get("nm_kor").toString();
		String groupId = userInfoMap.get("groupPrincipalId").toString();
		
		String deptKor = "";
		String deptEng = "";
		
		// 부서 코드와 부서명을 얻기 위해
		deptKor = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameKo"));
		deptEng = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameEn"));
		
		// 부서 명이 없을 경우 직속상위부서명을 설정
		if ( deptKor == null || "".equals(deptKor) ) {
			String dept = userInfoMap.get("div1Nm").toString();
			
			deptKor = dept;
			deptEng = dept;
		}

		MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
		try {
			Map<String, String> paramMap = StringUtil.getParameterMap(request);
			paramMap.put("LANG_KND", langKnd);
			paramMap.put("DEPT_KOR", deptKor);
			paramMap.put("DEPT_ENG", deptEng);
			paramMap.put("USER_ID", userId);
			paramMap.put("NAME", userNm);
			paramMap.put("GROUP_ID", groupId);
			
			// The statement runs through update rather than delete. What it changes is defined by
			// the statement, with the user and department values as parameters.
			eventUserDAO.update("eventUser.deleteEvent", paramMap);
		}catch (Exception e) {
			msg = enviewMessages.getString("ev.hnevent.msg.event.deleteError");
			this.log.error(e, e);
		} finally {
			try {
				response.getWriter().print(msg);
			} catch (IOException e) {
			}
		}
		
	}

	/**
	 * Loads one event for the view that adds it to Google Calendar. The view is built before the
	 * try, so even when loading fails it is returned, just without paramMap or eventVO.
	 */
	public ModelAndView selectGoogleAddEvent(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId 	= getUserDomainId();
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/selectGoogleAddEvent");
		try {
			Map userInfoMap = getUserInfo(request);
			String langKnd = userInfoMap.get("lang_knd").toString();

			Map<String, String> paramMap = StringUtil.getParameterMap(request);
			paramMap.put("DOMAIN_ID", domainId);
			paramMap.put("LANG_KND", langKnd);

			// explEvent				
			EventVO eventVO = (EventVO) this.eventUserDAO.queryForObject(
					"eventUser.getExplEvent", paramMap);

			mav.addObject("paramMap", paramMap);
			mav.addObject("eventVO", eventVO);

		} catch (Exception e) {
			// Only the exception message is logged, with no stack trace.
			this.log.error(e.getMessage());
		}

		return mav;
	}

	/**
	 * Cancels the user's participation through the deletePeople statement. It writes a localized
	 * message: cancelled, or error.
	 */
	public void updateParticipation(HttpServletRequest request,
			HttpServletResponse response) {
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = null;

		String msg = "";

		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		String userId = userInfoMap.get("user_id").toString();
		String principalId = userInfoMap.get("principal_id").toString();
		
		MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
		try {
			Map<String, String> paramMap = StringUtil.getParameterMap(request);
			paramMap.put("LANG_KND", langKnd);
			paramMap.put("USER_ID", userId);
			// The key is "EVENT" followed by the raw EVENT_SEQ parameter, the same form
			// insertParticipation stores as the schedule tag. A missing parameter gives the text
			// "EVENTnull".
			paramMap.put("DEL_KEY", "EVENT"+ request.getParameter("EVENT_SEQ"));
			paramMap.put("PRINCIPAL_ID", principalId);
			
			eventUserDAO.update("eventUser.deletePeople",
					paramMap);
			
			msg = enviewMessages.getString("ev.hnevent.msg.event.cancelApply");
			out = response.getWriter();
		} catch (Exception e) {
			msg = enviewMessages.getString("ev.hnevent.msg.event.applyCancelError");
			this.log.error(e.getMessage());
		} finally {
			try {
				// The message is written from finally, so the client receives either the success
				// text or the error text.
				response.getWriter().print(msg);
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Lists events one page at a time. None of these queries is wrapped in a try, so any SQL or
	 * number-format error propagates to Spring.
	 */
	public ModelAndView selectEventList(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId = getUserDomainId();
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 

		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		String userId = userInfoMap.get("user_id").toString();
		String userNm = userInfoMap.get("nm_kor").toString();
		String groupId = userInfoMap.get("groupPrincipalId").toString();
		String site_name = userInfoMap.get("site_name").toString();
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);
		
		String sysdate = (String) eventUserDAO.queryForObject(
				"eventUser.getSysdate", paramMap);
		
		paramMap.put("LANG_KND", langKnd);
		paramMap.put("SITE_NAME", site_name);
		paramMap.put("USER_ID", userId);
		paramMap.put("NAME", userNm);
		paramMap.put("GROUP_ID", groupId);
		paramMap.put("SYS_DATE", sysdate);  
		paramMap.put("BANER_YN", "");
		// Missing or empty PAGE_NUM defaults to "1". Values supplied in the request are kept as
		// given.
		if ( paramMap.get("PAGE_NUM") == null || "".equals(paramMap.get("PAGE_NUM")) ) {
			paramMap.put("PAGE_NUM", "1");
		}
		paramMap.put("DOMAIN_ID", domainId);

		// default page size
		if ( paramMap.get("PAGE_SIZE") == null || "".equals(paramMap.get("PAGE_SIZE")) ) {
			paramMap.put("PAGE_SIZE", "5");
		}
		
		// paging parameter setting
		paramMap.put("limit"	, paramMap.get("PAGE_SIZE"));
		paramMap.put("offset"	, Integer.parseInt(paramMap.get("PAGE_SIZE")) * (Integer.parseInt(paramMap.get("PAGE_NUM"))-1) + "");

		// eventList
		List<EventUserListVO> eventList = eventUserDAO.queryForList("eventUser.getCriteriaEventList", paramMap);
		
		// paging total count
		int totalCount = ((Integer) eventUserDAO.queryForObject("eventUser.getCriteriaEventListTotCnt", paramMap)).intValue();
		
		//cateEventList
		List cateEventList = eventUserDAO.queryForList("eventUser.getCateEvent", paramMap);
		
		//deptEventList
		List deptEventList = eventUserDAO.queryForList("eventUser.getDeptEvent", paramMap);		

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/selectEventList");
		mav.addObject("eventList", eventList);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		mav.addObject("paramMap", paramMap);
		mav.addObject("totalCount", Integer.valueOf(totalCount));
		log.info("[EventList:" + eventList.size() + "] [CategoryEventSize:" + cateEventList.size() + "] [DeptEventSize:" + deptEventList.size() + "]");
		
		return mav;
	}

	/**
	 * Builds the event detail page: the event, its attachments, replies and applicants, plus the
	 * side lists.
	 */
	public ModelAndView detailEvent(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId 	= getUserDomainId();
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		String userId = userInfoMap.get("user_id").toString();
		String userNm = userInfoMap.get("nm_kor").toString();
		String groupId = userInfoMap.get("groupPrincipalId").toString();		
		String myEventUserFlag = "";

		Map<String, String> paramMap = StringUtil.getParameterMap(request);
		
		// Prints the requested EVENT_SEQ to standard output on every call, separate from the
		// logger.
		System.out.println("####################"+paramMap.get("EVENT_SEQ"));
		// SYS_DATE is fetched before the user fields are added to the map, so the date query sees
		// only request parameters.
		String sysdate = (String) eventUserDAO.queryForObject(
		"eventUser.getSysdate", paramMap);

		
		paramMap.put("LANG_KND", langKnd);
		paramMap.put("USER_ID", userId);
		paramMap.put("NAME", userNm);
		paramMap.put("GROUP_ID", groupId);
		paramMap.put("SYS_DATE", sysdate);
		paramMap.put("DOMAIN_ID", domainId);

		// cateEventList
		List cateEventList = eventUserDAO.queryForList(
				"eventUser.getCateEvent", paramMap);

		// deptEventList
		List deptEventList = eventUserDAO.queryForList(
				"eventUser.getDeptEvent", paramMap);

		// attachFileList
		List attachFileList = eventUserDAO.queryForList(
				"eventUser.getAttachFile", paramMap);

		// replyList
		List replyList = eventUserDAO.queryForList(
				"eventUser.getReply", paramMap);

		// applyList
		List applyList = eventUserDAO.queryForList("eventUser.getApply",
				paramMap);

		// explEvent
		EventVO eventVO = (EventVO) eventUserDAO.queryForObject(
				"eventUser.getExplEvent", paramMap);

		// The view gets "yes" only when the event exists and the signed-in user registered it. A
		// missing event or any other user gives "no".
		if(eventVO != null && userId.equals(eventVO.getREG_USER_ID())){
			myEventUserFlag = "yes";
		}else{
			myEventUserFlag = "no";
		}
		
		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/detailEvent");
		mav.addObject("paramMap", paramMap);
		mav.addObject("applyList", applyList);
		mav.addObject("replyList", replyList);
		mav.addObject("attachFileList", attachFileList);
		mav.addObject("explEvent", eventVO);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		mav.addObject("myEventUserFlag",myEventUserFlag);
		return mav;
	}

	/**
	 * Adds a reply and answers with JSON holding "data", the refreshed reply list, and "errorMsg".
	 * errorMsg is "NoError" on success.
	 */
	public void insertComment(HttpServletRequest request,
			HttpServletResponse response) {
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");

		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		String userId = userInfoMap.get("user_id").toString();
		String userNm = userInfoMap.get("nm_kor").toString();
		String groupId = userInfoMap.get("groupPrincipalId").toString();

		// 부서 코드와 부서명을 얻기 위해
		String deptKor = "";
		String deptEng = "";
		deptKor = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameKo"));
		deptEng = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameEn"));

		if (deptKor == null || "".equals(deptKor)) {
		}

		MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
		String msg = "NoError";
		PrintWriter out = null;
		Map<String, Object> map = new HashMap();
		try {
			Map<String, String> paramMap = StringUtil.getParameterMap(request);
			paramMap.put("LANG_KND", langKnd);
			paramMap.put("DEPT_KOR", deptKor);
			paramMap.put("DEPT_ENG", deptEng);
			paramMap.put("GROUP_ID", groupId);
			paramMap.put("NAME", userNm);
			// The author goes in as REG_USER_ID, not USER_ID as the other handlers use. The
			// insertReply statement reads that key.
			paramMap.put("REG_USER_ID", userId);

			//Comment insert
			eventUserDAO.insert("eventUser.insertReply", paramMap);
			
			//Comment detail
			List replyList = eventUserDAO.queryForList("eventUser.getReply", paramMap);					
			map.put("data", replyList);
			
			out = response.getWriter();
		} catch (Exception e) {
			msg = enviewMessages.getString("ev.hnevent.msg.event.regReplyError");
			this.log.error(e.getMessage());
			try {
				out = response.getWriter();
			} catch (IOException ex) {
				this.log.error(ex.getMessage());
			}
		} finally {
			// errorMsg is set in finally, so it is present on success and on failure. On failure
			// "data" is absent, because the exception came before it was put.
			map.put("errorMsg", msg);
			// The map becomes a JSON object: for example {"data":[...],"errorMsg":"NoError"}.
			out.print(JSONObject.fromObject(map));
			out.flush();
			out.close();
			if (out != null)
			out.close();
		}
	}

	/**
	 * Shows the map frame. The whole request parameter map goes to the view under "GPS", so
	 * coordinate parameters pass through unchanged.
	 */
	public ModelAndView detailGoogleMapEvent(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/detailGoogleMapEvent");
		mav.addObject("GPS", paramMap);

		this.log.debug("Call GoogleMap IFrame!!");

		return mav;
	}
	/**
	 * Identical to detailGoogleMapEvent: same view, same "GPS" model entry.
	 */
	public ModelAndView detailGoogleMapEvent_1(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/detailGoogleMapEvent");
		mav.addObject("GPS", paramMap);

		this.log.debug("Call GoogleMap IFrame!!");

		return mav;
	}
	
	/**
	 * Deletes a reply and writes a localized message.
	 */
	public void deleteCommentEvent(HttpServletRequest request,
			HttpServletResponse response) {
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");

		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();  
		
		MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
		String msg = "";
		try {
			Map<String, String> paramMap = StringUtil.getParameterMap(request);
			paramMap.put("LANG_KND", langKnd);
			// The signed-in user's id is added as USER_ID. The statement's row count then decides
			// the message.
			paramMap.put("USER_ID", userInfoMap.get("user_id").toString());

			// only the writer's own comment is deleted
			msg = enviewMessages.getString(eventUserDAO.delete("eventUser.deleteReply", paramMap) > 0
				? "ev.hnevent.msg.event.deleteReply" : "ev.hnevent.msg.event.deleteError");
		} catch (Exception e) {
			msg = enviewMessages.getString("ev.hnevent.msg.event.deleteError");
			this.log.error(e, e);
		} finally {
			try {
				response.getWriter().print(msg);
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Opens the recommendation mail page, passing only the request parameters to the view.
	 */
	public ModelAndView recommeMailEvent(HttpServletRequest request,
			HttpServletResponse response) throws Exception {		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/recommeMailEvent");
		mav.addObject("paramMap", paramMap);

		return mav;
	}

	/**
	 * Prepares the event form. "WRITE" gives a blank event seeded with defaults, "MODIFY" loads
	 * the stored event with its targets and attachments, and any other mode leaves eventVO null.
	 */
	public ModelAndView insertEventByUser(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId 	= getUserDomainId();
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map userInfoMap = getUserInfo(request);
		// Empty defaults, so if a read inside the next try fails, the remaining fields go into the
		// queries as empty strings.
		String langKnd = "";
		String userId = "";
		String userNm = "";
		String groupId = "";
		String site_name = "";

		String deptKor = "";
		String deptEng = "";
		// 부서 코드와 부서명을 얻기 위해
		deptKor = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameKo"));
		deptEng = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameEn"));

		if (deptKor == null || "".equals(deptKor)) {
		}

		try {
			langKnd = userInfoMap.get("lang_knd").toString();
			userId = userInfoMap.get("user_id").toString();
			userNm = userInfoMap.get("nm_kor").toString();
			groupId = userInfoMap.get("groupPrincipalId").toString();
			site_name = userInfoMap.get("site_name").toString();

			deptKor = "";
			deptEng = "";
			// 부서 코드와 부서명을 얻기 위해
			deptKor = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameKo"));
			deptEng = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameEn"));

			if (deptKor == null || "".equals(deptKor)) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		EventVO eventVO = null;
		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/insertEventByUser");

		//cateEventList
		List cateEventList = new ArrayList();

		//deptEventList
		List deptEventList = new ArrayList();

		//cateCodeList
		List cateCodeList = new ArrayList();			

		//hourCodeList
		List hourCodeList = new ArrayList();

		//minuteCodeList
		List minuteCodeList = new ArrayList();

		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		// Each lookup has its own try, so one failing list stays empty while the others still
		// load.
		try {
			//SysDate
			String sysdate = (String) eventUserDAO.queryForObject(
					"eventUser.getSysdate", paramMap);
			paramMap.put("SYS_DATE", sysdate);
			paramMap.put("SITE_NAME", site_name);
			paramMap.put("LANG_KND", langKnd);
			paramMap.put("DEPT_KOR", deptKor);
			paramMap.put("DEPT_ENG", deptEng);
			paramMap.put("USER_ID", userId);
			paramMap.put("GROUP_ID", groupId);
			paramMap.put("userType", "NORMAL");	
			paramMap.put("REG_USER_ID", userId);
			paramMap.put("DOMAIN_ID", domainId);
			
			// cateEventList
			try {
				cateEventList = eventUserDAO.queryForList("eventUser.getCateEvent", paramMap);	
			} catch (Exception e) {
				e.printStackTrace();
			}

			// deptEventList
			try {
				deptEventList = eventUserDAO.queryForList("eventUser.getDeptEvent", paramMap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// cateCodeList
			try {
				cateCodeList = eventUserDAO.queryForList("eventUser.getCateCode", paramMap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// hourCodeList
			try {
				hourCodeList = eventUserDAO.queryForList("eventUser.getEventHour", paramMap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// minuteCodeList
			try {
				minuteCodeList = eventUserDAO.queryForList("eventUser.getEventMinute", paramMap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 쓰기
			if ("WRITE".equals(paramMap.get("mngMode"))) {									
				eventVO = new EventVO();

				eventVO.setSTART_DATE(sysdate);
				eventVO.setEND_DATE(sysdate);
				eventVO.setSTART_TIME("00:00");
				eventVO.setEND_TIME("00:00");

				// 행사 기간
				eventVO.setEVENT_START_DATE(sysdate);
				eventVO.setEVENT_END_DATE(sysdate);
				eventVO.setEVENT_START_TIME("00:00");
				eventVO.setEVENT_END_TIME("00:00");

				// 부서 코드와 부서명
				eventVO.setDEPT_CODE_KOR(deptKor);
				eventVO.setDEPT_CODE_ENG(deptEng);

				// 사용자 ID 와 사용자 명
				eventVO.setREG_USER_ID(userId);
				eventVO.setREG_USER_NM(userNm);
			}
			// 수정 시
			if ("MODIFY".equals(paramMap.get("mngMode"))) {									
				eventVO = (EventVO) eventUserDAO.queryForObject("eventUser.getExplEvent", paramMap);

				// Event Target
				List  target = eventUserDAO.queryForList("eventUser.getEventTarget", paramMap);
				String eventTargetCd = "";
				String eventTargetNm = "";
				// Joins the target rows into two comma lists. Rows (D1,u1) and (D2,u2) give
				// "D1,D2" and "u1,u2". A null column adds the text "null". No targets gives two
				// empty strings.
				for (int i = 0; i < target.size(); i++) {
					if(i == (target.size()-1)){
						eventTargetCd = eventTargetCd + ((Map)target.get(i)).get("DEPT_CODE");
						eventTargetNm = eventTargetNm + ((Map)target.get(i)).get("USER_ID");
					} else {
						eventTargetCd = eventTargetCd + ((Map)target.get(i)).get("DEPT_CODE") + ",";
						eventTargetNm = eventTargetNm + ((Map)target.get(i)).get("USER_ID") + ",";
					}
				}
				Map eventTartgetList = new HashMap();
				eventTartgetList.put("eventTargetCd", eventTargetCd);
				eventTartgetList.put("eventTargetNm", eventTargetNm);

				List attachFileList = eventUserDAO.queryForList("eventUser.getAttachFile", paramMap);
				mav.addObject("attachFileList", attachFileList);
				mav.addObject("eventTartgetList", eventTartgetList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The lists and eventVO are added after the try, so the view always receives every key,
		// even when a lookup failed.
		mav.addObject("hourCodeList", hourCodeList);
		mav.addObject("minuteCodeList", minuteCodeList);
		mav.addObject("cateCodeList", cateCodeList);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		mav.addObject("eventVO", eventVO);
		mav.addObject("paramMap", paramMap);

		return mav;
	}

	/**
	 * Opens the place search popup, passing only the request parameters.
	 */
	public ModelAndView placePopUp(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/placePopUp");
		mav.addObject("paramMap", paramMap);

		return mav;
	}

	/**
	 * Searches places and answers with JSON holding "data" and "errorMsg". The message bundle is
	 * loaded only on the error path.
	 */
	public void searchPlace(HttpServletRequest request,
			HttpServletResponse response) {
		response.setContentType("application/octet-stream;charset=UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter out = null;
		Map<String, Object> map = new HashMap();
		String msg = "NoError";

		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		try {
			Map<String, String> paramMap = StringUtil.getParameterMap(request);
			paramMap.put("LANG_KND", langKnd);

			List placeList = eventUserDAO.queryForList("eventUser.getPlace",
					paramMap);

			map.put("data", placeList);
			map.put("errorMsg", msg);

			out = response.getWriter();
		} catch (Exception e) {
			// On failure only "errorMsg" is put, with the localized search error. "data" is left
			// out.
			MultiResourceBundle enviewMessages = EnviewMultiResourceManager.getInstance().getBundle(langKnd);
			msg = enviewMessages.getString("ev.hnevent.msg.event.searchPlaceError");
			map.put("errorMsg", msg);
			log.error(e.getMessage());
			try {
				out = response.getWriter();
			} catch (IOException ex) {
				log.error(ex.getMessage());
			}
		} finally {
			out.print(JSONObject.fromObject(map));
			out.flush();
			out.close();
			if (out != null)
				out.close();
		}
	}

	/**
	 * Lists target groups for a picker. The statement runs without a parameter map, so the request
	 * filters it in no way.
	 */
	public ModelAndView selectGroupList(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		// The request parameters are only passed on to the view.
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		List targetGroupList = eventUserDAO
				.queryForList("eventUser.getTargetGp");

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/selectGroupList");
		mav.addObject("targetGroupList", targetGroupList);
		mav.addObject("paramMap", paramMap);

		return mav;
	}

	/**
	 * Saves an event, new or edited. It uploads thumbnails, builds the event VO, its target list
	 * and its attachment list, and stores them all in one DAO batch call. It then reloads the
	 * event for the next view, or redirects administrators.
	 */
	public ModelAndView insertEvent(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId  = getUserDomainId();
		String adminRole = "N";
		
		// Admin rights come from the security subject, not from the request. Every admin-only
		// choice below checks adminRole.
		UserInfo userInfo = EVSubject.getUserInfo();
	    
	    if(userInfo.getHasAdminRole())
	        adminRole = "Y";
	    
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map userInfoMap = getUserInfo(request);
		String langKnd  = userInfoMap.get("lang_knd").toString();
		String userId   = userInfoMap.get("user_id").toString();
		String userNm   = userInfoMap.get("nm_kor").toString();
		String groupId  = userInfoMap.get("groupPrincipalId").toString();
		

		String deptKor = "";
		String deptEng = "";
		// 부서 코드와 부서명을 얻기 위해
		deptKor = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameKo"));
		deptEng = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameEn"));

		if (deptKor == null || "".equals(deptKor)) {
		}

		Map<String, String> param = StringUtil.getParameterMap(request);	
		// Only administrators can pick the domain with a DOMAIN_ID parameter. For others the
		// domain of the current user is used.
		if(param.get("DOMAIN_ID") != null && "Y".equals(adminRole)){
			domainId = param.get("DOMAIN_ID");
		}	
		
		String mode = param.get("mngMode");
		String userType = param.get("userType");
		// studentYn is read from the request only for administrators. Everyone else is treated as
		// "N".
		String studentYn = "Y".equals(adminRole) ? param.get("studentYn") : "N";
		
		String uploadPath = ImgUpload.getEventUploadPath(request);
		String downloadPath = ImgUpload.getEventDownloadPath();

		// The request must be multipart, or this cast throws ClassCastException before anything is
		// saved.
		MultipartHttpServletRequest mpRequest = (MultipartHttpServletRequest) request;
		Iterator fileNameIterator = mpRequest.getFileNames();
		List imgFileList = new ArrayList();		

		while (fileNameIterator.hasNext()) {
			String inputFileNm = (String) fileNameIterator.next();
			MultipartFile multiFile = mpRequest.getFile(inputFileNm);
			// Empty file inputs are skipped. Each non-empty file is uploaded, and the map
			// describing it is collected.
			if (multiFile.getSize() > 0L) {
				Thread.sleep(1L);
				Map imgFile = ImgUpload.uploadFormFile(request, multiFile, uploadPath, downloadPath, inputFileNm, true);
				imgFileList.add(imgFile);
			}
		} 	

		//	nm is 'thumb'	
		String imgPathKor = null;
		String imgNmKor = null;
		String imgPathEng = null;
		String imgNmEng = null;

		// A file whose LANG_TYPE is "thumbKor" or "thumbEng" becomes that language's thumbnail. If
		// several files share a type, the last one wins. With no such file, both path and name
		// stay null.
		for (int i = 0; i < imgFileList.size(); i++) {
			String inputFile = ((Map) imgFileList.get(i)).get("LANG_TYPE").toString();

			// ko	
			if ("thumbKor".equals(inputFile)) {
				imgPathKor = ((Map) imgFileList.get(i)).get("FULL_PATH").toString();
				imgNmKor = ((Map) imgFileList.get(i)).get("ORG_NM").toString();
			}

			// en	
			if ("thumbEng".equals(inputFile)) {
				imgPathEng = ((Map) imgFileList.get(i)).get("FULL_PATH").toString();
				imgNmEng = ((Map) imgFileList.get(i)).get("ORG_NM").toString();
			}
		}

		String eventSeq = null;
		String attachNoSeq = null;

		// A new event takes fresh keys from the EVENT and EVENT_ATTACH sequences. An edit reuses
		// the eventSeq and attachNo from the form. Any other mode leaves both null.
		if ("WRITE".equals(mode)) {
			eventSeq      = String.valueOf(idGenerator.getNextIntegerId("EVENT"));
			attachNoSeq   = String.valueOf(idGenerator.getNextIntegerId("EVENT_ATTACH"));		
		}
		if ("MODIFY".equals(mode)) {
			eventSeq = param.get("eventSeq");
			attachNoSeq = param.get("attachNo");
		}

		EventVO vo = new EventVO();
		vo.setEVENT_SEQ(eventSeq);
		vo.setCATEGORY_SEQ(param.get("cateCd"));

		//관리자가 등록하는 경우
		if (userType.equals("ADMIN")) {
			// 상단고정 여부
			vo.setPRIORTY("Y".equals(adminRole) ? param.get("priorty") : "N");

			// For example, a non-admin posting userType ADMIN has studentYn forced to "N", so the
			// event gets STATE "1" and PRIORTY "N". An admin with studentYn empty or "Y" gets
			// STATE "0".
			if ((studentYn == null) || (studentYn.equals("Y")) || studentYn.equals("")) {
				// 게시중
				vo.setSTATE("0");
			}        

			if ("N".equals(studentYn)) {
				// 게시대기
				vo.setSTATE("1");
			}		

		}

		if (userType.equals("NORMAL")) {		
			// 상단고정 여부
			vo.setPRIORTY("N");

			// Ordinary users send the state themselves. With any userType other than ADMIN or
			// NORMAL, STATE and PRIORTY are never set.
			vo.setSTATE(param.get("state"));

		}           

		vo.setDOMAIN_ID(domainId);
		vo.setTITLE_KOR(param.get("eventNmKor"));
		vo.setTITLE_ENG(param.get("eventNmEng"));

		vo.setCONTENTS_KOR(param.get("eventCnttKor"));
		vo.setCONTENTS_ENG(param.get("eventCnttEng"));

		vo.setTARGET_LINK(param.get("targetLink"));

		vo.setSTART_DATE(param.get("stdDate"));
		vo.setSTART_TIME(param.get("stdTime"));
		vo.setEND_DATE(param.get("endDate"));
		vo.setEND_TIME(param.get("endTime"));		
		
		vo.setEVENT_FEE_KOR(param.get("feeKor"));
		vo.setEVENT_FEE_ENG(param.get("feeEng"));
		
		vo.setOWNER_USER_ID(param.get("ownerName"));	
		vo.setOWNER_PHONE(param.get("ownerPhone"));
		vo.setOWNER_EMAIL(param.get("ownerEmail"));
		
		vo.setPLACE_NO(param.get("placeNo"));
		vo.setPLACE_SUB_NO(param.get("placeSubNo"));
		vo.setPLACE_NM(param.get("placeSubNm"));		
		vo.setPLACE_BUILDING_KOR(param.get("placeNameKor"));	
		vo.setPLACE_BUILDING_ENG(param.get("placeNameEng"));
		// Missing coordinates are stored as "0" rather than null.
		vo.setPLACE_LATITUDE(StringUtil.isNull(param.get("placeLat")) ? "0" : param.get("placeLat"));
		vo.setPLACE_LONGITUDE(StringUtil.isNull(param.get("placeLon")) ? "0" : param.get("placeLon"));
		
		vo.setIMAGE_PATH_KOR(imgPathKor);
		vo.setIMAGE_NM_KOR(imgNmKor);
		vo.setIMAGE_PATH_ENG(imgPathEng);
		vo.setIMAGE_NM_ENG(imgNmEng);
		
		vo.setDEPT_CODE_KOR(param.get("deptCdKor"));
		vo.setDEPT_CODE_ENG(param.get("deptCdEng"));
		
		vo.setATTACH_NO(attachNoSeq);
		vo.setGROUP_ID(groupId);
		
		// Administrators may register the event under another writer id. REG_USER_NM always comes
		// from writerNm, and UPD_USER_ID is always the current user.
		vo.setREG_USER_ID("Y".equals(adminRole) ? param.get("writerId") : userId);
		vo.setREG_USER_NM(param.get("writerNm"));
		vo.setUPD_USER_ID(userId);
		
		vo.setEVENT_START_DATE(param.get("EventStdDate"));
		vo.setEVENT_START_TIME(param.get("EventStdTime"));
		vo.setEVENT_END_DATE(param.get("EventEndDate"));
		vo.setEVENT_END_TIME(param.get("EventEndTime"));
		  
		// Event Target
		String[] targetCd = param.get("eventTargetCd").split(",");
		String[] targetNm = param.get("eventTargetNm").split(",");
		List targetList = new ArrayList();        
		try {
			// Codes drive the loop, and TARGET_SEQ starts at 1. Missing names become "": codes
			// "D1,D2,D3" with names "u1,u2" make the third target's USER_ID "".
			for (int i = 0; i < targetCd.length; i++) {
				Map targetMap = new HashMap();
				
				targetMap.put("EVENT_SEQ", eventSeq);
				targetMap.put("TARGET_SEQ", i+1);
				targetMap.put("DEPT_CODE", targetCd[i]);
				targetMap.put("USER_ID", i < targetNm.length ? targetNm[i] : "");	
				targetMap.put("STATE", "Y");
				// Target rows record writerId from the form as their creator, even for users who
				// are not administrators.
				targetMap.put("REG_USER_ID", param.get("writerId"));		
				
				targetList.add(targetMap); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// attachFileList
		String[] attachFileSize = param.get("fileSize").split("/");
		String[] attachFileName = param.get("fileName").split("/");
		String[] attachFileMask = param.get("fileMask").split("/");
		List attachFileListTemp = new ArrayList();

		// An empty fileSize splits to a single empty entry, which is treated as no attachments.
		if (attachFileSize.length < 1 || StringUtil.isNull(attachFileSize[0])) 
			attachFileSize = null;

		if ((attachFileSize != null) && (attachFileSize.length >= 1)) {
			for (int i = 0; i < attachFileSize.length; i++) {
				Map attachFileMap = new HashMap();
				attachFileMap.put("ATTACH_NO", attachNoSeq);
				attachFileMap.put("FILE_NM", attachFileName[i]);
				attachFileMap.put("FILE_SIZE", attachFileSize[i]);
				attachFileMap.put("FILE_MASK", attachFileMask[i]);
				// The stored path is the download path, a "/", and the mask name, for example
				// "<downloadPath>/abc123".
				attachFileMap.put("FILE_PATH", ImgUpload.getEventDownloadPath()+ "/" + attachFileMask[i]);
				attachFileMap.put("REG_USER_ID", param.get("writerId"));

				attachFileListTemp.add(attachFileMap);	
			}
		}

		//EVENT_SEQ insert		
		if ("WRITE".equals(mode)) {
			eventUserDAO.setEventDataBatch("WRITE", vo, attachFileListTemp, targetList);
		}
		if ("MODIFY".equals(mode)) {
			eventUserDAO.setEventDataBatch("MODIFY", vo, attachFileListTemp, targetList);
		}
		
		// SysDate
		String sysdate = (String) eventUserDAO.queryForObject(
				"eventUser.getSysdate", param);
		param.put("LANG_KND", langKnd);
		param.put("SYS_DATE", sysdate);
		param.put("EVENT_SEQ", eventSeq); 
		param.put("userType", param.get("userType"));		
		// The returned form is switched to modify mode for the event just saved, so submitting it
		// again edits instead of creating a duplicate.
		param.put("mngMode", "MODIFY");
		param.put("GROUP_ID", groupId);
		param.put("DOMAIN_ID", domainId);
		
		// cateEventList
		List cateEventList = eventUserDAO.queryForList("eventUser.getCateEvent", param);

		// deptEventList
		List deptEventList = eventUserDAO.queryForList("eventUser.getDeptEvent", param);

		// cateCodeList
		List cateCodeList = eventUserDAO.queryForList("eventUser.getCateCode", param);

		// hourCodeList
		List hourCodeList = eventUserDAO.queryForList("eventUser.getEventHour", param);

		// minuteCodeList
		List minuteCodeList = eventUserDAO.queryForList("eventUser.getEventMinute", param);

		// explEvent
		EventVO eventVO = eventUserService.getExplEvent(param);
		// Only in "DELETE" mode are the dates, department and registrant on the reloaded event
		// overwritten. If no event was found, this throws NullPointerException.
		if ("DELETE".equals(mode)) {
			eventVO.setSTART_DATE(sysdate);
			eventVO.setEND_DATE(sysdate);
			// 부서 코드와 부서명
			eventVO.setDEPT_CODE_KOR(deptKor);
			eventVO.setDEPT_CODE_ENG(deptEng);
			// 사용자 ID
			eventVO.setREG_USER_ID(userId);			
		}

		// AttachFileList
		List attachFileList = eventUserDAO.queryForList("eventUser.getAttachFile", param);

		// Event Target
		List  target = eventUserDAO.queryForList("eventUser.getEventTarget", param);
		String eventTargetCd = "";
		String eventTargetNm = "";
		// Joins the saved targets into comma lists for the form, as in insertEventByUser: rows
		// (D1,u1) and (D2,u2) give "D1,D2" and "u1,u2".
		for (int i = 0; i < target.size(); i++) {
			if(i == (target.size()-1)){
				eventTargetCd = eventTargetCd + ((Map)target.get(i)).get("DEPT_CODE");
				eventTargetNm = eventTargetNm + ((Map)target.get(i)).get("USER_ID");
			} else {
				eventTargetCd = eventTargetCd + ((Map)target.get(i)).get("DEPT_CODE") + ",";
				eventTargetNm = eventTargetNm + ((Map)target.get(i)).get("USER_ID") + ",";
			}
		}
		Map eventTartgetList = new HashMap();
		eventTartgetList.put("eventTargetCd", eventTargetCd);
		eventTartgetList.put("eventTargetNm", eventTargetNm);

		ModelAndView mav = new ModelAndView();
		// Administrators are redirected to the confirmation list, so every list loaded above is
		// discarded for them.
		if ("ADMIN".equals(param.get("userType"))) {	
			return new ModelAndView("redirect:/hancer/event/selectConfirmEvent.hanc");
		}
		// NORMAL users go back to their edit form. With any other userType, the model is filled
		// but no view name is set.
		if ("NORMAL".equals(param.get("userType"))) {	
			mav.setViewName("/event/"+skinPath+"/insertEventByUser");
		}

		mav.addObject("paramMap", param);
		mav.addObject("hourCodeList", hourCodeList);
		mav.addObject("minuteCodeList", minuteCodeList);
		mav.addObject("cateCodeList", cateCodeList);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		mav.addObject("eventVO", eventVO);
		mav.addObject("attachFileList", attachFileList);
		mav.addObject("eventTartgetList", eventTartgetList);

		this.log.debug("[SUCCESS - saveEvent!!]");

		return mav;
	} 

	//guest 페이지 - Slide Image
	public ModelAndView mainEventGuest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Runs with fixed guest settings, Korean and group "guest", so it needs no single sign-on
		// data. None of its queries is inside a try, so errors propagate.
		String domainId 	= getUserDomainId();
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
				
		Map paramMap = StringUtil.getParameterMap(request);

		String sysdate = (String) eventUserDAO.queryForObject(
				"eventUser.getSysdate", paramMap);

		String langKnd = "ko";
		String groupId = "guest";
		List<EventUserListVO> mainEventList = new ArrayList();
		List<EventUserListVO> newestEventList = new ArrayList();
		List cateEventList = new ArrayList();
		List deptEventList = new ArrayList();
		int totalCount = 0;

		// mainEventList
		Map param = new HashMap();
		param.put("LANG_KND", langKnd);
		param.put("SYS_DATE", sysdate);
		param.put("GROUP_ID", groupId);
		param.put("BANER_YN", "Y");
		param.put("PAGE_NUM", "1"); 
		param.put("PAGE_SIZE", "7");
		param.put("DOMAIN_ID", domainId);
		// limit 7 and offset 7 × (1 − 1) = 0, so the banner list is always the first seven.
		param.put("limit", Integer.parseInt((String)param.get("PAGE_SIZE")));
		param.put("offset", Integer.parseInt((String)param.get("PAGE_SIZE")) * (Integer.parseInt((String)param.get("PAGE_NUM"))-1));

		mainEventList = eventUserDAO.queryForList(
		"eventUser.mainGetEvent", param);

		// newestEventList
		if (paramMap.get("PAGE_SIZE") == null
				|| "".equals(paramMap.get("PAGE_SIZE"))) {
			paramMap.put("PAGE_SIZE", "5");
		}  		 
		paramMap.put("LANG_KND", langKnd);
		paramMap.put("SYS_DATE", sysdate);
		// ADMIN_YN "N" is passed only by the guest handlers.
		paramMap.put("ADMIN_YN", "N");
		paramMap.put("GROUP_ID", groupId);
		paramMap.put("BANER_YN", "");
		paramMap.put("PAGE_NUM", "1");
		// PAGE_NUM is forced to "1" first, so offset is always 0 and only the page size varies. A
		// PAGE_SIZE of 10 gives limit 10 and offset 0. A non-numeric size throws
		// NumberFormatException.
		paramMap.put("limit", Integer.parseInt((String)paramMap.get("PAGE_SIZE")));
		paramMap.put("offset", Integer.parseInt((String)paramMap.get("PAGE_SIZE")) * (Integer.parseInt((String)paramMap.get("PAGE_NUM"))-1));

		newestEventList = eventUserDAO.queryForList(
				"eventUser.getEvent", paramMap);

		// paging total count
		totalCount = ((Integer) eventUserDAO.queryForObject(
				"eventUser.getEventTotCnt", paramMap)).intValue();
		//cateEventList
		cateEventList = eventUserDAO.queryForList(
				"eventUser.getCateEvent", paramMap);
		//deptEventList
		deptEventList = eventUserDAO.queryForList(
				"eventUser.getDeptEvent", paramMap);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/mainEventGuest");
		mav.addObject("mainEventList", mainEventList);
		mav.addObject("newestEventList", newestEventList);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		mav.addObject("paramMap", paramMap);
		mav.addObject("totalCount", Integer.valueOf(totalCount)); 

		return mav;
	}

	/**
	 * Lists events for guests, as Korean in group "guest".
	 */
	public ModelAndView selectGuestEventList(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId 	= getUserDomainId();
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
				
		String langKnd = "ko";
		String groupId = "guest";
		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		String sysdate = (String) eventUserDAO.queryForObject(
				"eventUser.getSysdate", paramMap);

		paramMap.put("LANG_KND", langKnd);
		paramMap.put("GROUP_ID", groupId);
		paramMap.put("SYS_DATE", sysdate);
		paramMap.put("ADMIN_YN", "N");
		paramMap.put("BANER_YN", "");
		// PAGE_NUM is always "1" here, whatever page the request asked for.
		paramMap.put("PAGE_NUM", "1");
		paramMap.put("DOMAIN_ID", domainId);

		// default page size
		if ( paramMap.get("PAGE_SIZE") == null || "".equals(paramMap.get("PAGE_SIZE")) ) {
			paramMap.put("PAGE_SIZE", "5");
		}

		// eventList
		List<EventUserListVO> eventList = eventUserDAO.queryForList("eventUser.getCriteriaEventList", paramMap);
		
		// paging total count
		int totalCount = ((Integer) eventUserDAO.queryForObject("eventUser.getCriteriaEventListTotCnt", paramMap)).intValue();
		
		//cateEventList
		List cateEventList = eventUserDAO.queryForList("eventUser.getCateEvent", paramMap);
		
		//deptEventList
		List deptEventList = eventUserDAO.queryForList("eventUser.getDeptEvent", paramMap);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/selectGuestEventList");
		mav.addObject("eventList", eventList);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		mav.addObject("paramMap", paramMap);
		mav.addObject("totalCount", Integer.valueOf(totalCount));
		return mav;
	}

	/**
	 * Shows an event to guests. Unlike detailEvent, it loads no replies, no applicants and no
	 * SYS_DATE.
	 */
	public ModelAndView detailEventByGuest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String domainId 	= getUserDomainId();
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
				
		String langKnd = "ko";
		String groupId = "guest";

		Map<String, String> paramMap = StringUtil.getParameterMap(request);

		paramMap.put("LANG_KND", langKnd);
		paramMap.put("GROUP_ID", groupId);
		paramMap.put("ADMIN_YN", "N");
		paramMap.put("DOMAIN_ID", domainId);

		// cateEventList
		List cateEventList = eventUserDAO.queryForList(
				"eventUser.getCateEvent", paramMap);

		// deptEventList
		List deptEventList = eventUserDAO.queryForList(
				"eventUser.getDeptEvent", paramMap);

		// attachFileList
		List attachFileList = eventUserDAO.queryForList(
				"eventUser.getAttachFile", paramMap);

		// explEvent
		EventVO eventVO = (EventVO) eventUserDAO.queryForObject(
				"eventUser.getExplEvent", paramMap);

		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/detailEventByGuest");
		mav.addObject("paramMap", paramMap);   
		mav.addObject("attachFileList", attachFileList);
		mav.addObject("explEvent", eventVO);
		mav.addObject("cateEventList", cateEventList);
		mav.addObject("deptEventList", deptEventList);
		
		return mav;
	}

	// 사용자 포틀릿
	public ModelAndView eventPortlet(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		ModelAndView view = new ModelAndView();
		Map userInfoMap = EnviewSSOManager.getUserInfoMap(request);

		List<EventUserVO> eventPortletList = new ArrayList();
		String userId = EnviewSSOManager.getUserId(request, response);

		List groups = (userInfoMap != null) ? (List) userInfoMap.get("groups") : null;
		HashMap groupId = new HashMap();
		// A null user map stores null here. The check on userInfoMap below keeps that null from
		// being dereferenced.
		groupId.put("groupId", (userInfoMap != null) ? userInfoMap.get("groupPrincipalId") : null);
		String flag_group = request.getParameter("flag_group");
		String langKnd  = "ko";
		String site_name = "";
		String groupid = null;
		
		try {
			if (userInfoMap != null) {
				// 언어
				langKnd = (String) userInfoMap.get("lang_knd");
				if (langKnd == null || "".equals(langKnd))
					langKnd = "ko";			
				else if (("ko".equals(langKnd)) || ("en".equals(langKnd))) {
					// 언어 정상
				} else {
					langKnd = "ko";
				}
				// 사이트 이름
				site_name   = (String) userInfoMap.get("site_name");
				// 그룹
				groupid= groupId.get("groupId").toString();
				// Group "103" is queried as group "342". Every other group id passes through
				// unchanged.
				if(groupId.get("groupId").toString().equals("103")){
					groupid="342";
				}
			}
			// Without a user map, groupid stays null and langKnd stays "ko" when they reach the
			// DAO.
			eventPortletList = eventUserDAO.getEventPortletList(langKnd, groupid);
			view.addObject("eventPortletList", eventPortletList);
			view.addObject("site_name", site_name);
			view.addObject("langKnd", langKnd);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The view name is set after the try, so the portlet always renders, with or without its
		// list.
		view.setViewName("/event/"+skinPath+"/eventPortlet");

		return view;
	}

	/**
	 * Lists the events the current user has joined, using the getMyEvList statement.
	 */
	public ModelAndView myEventList(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String domainId 	= getUserDomainId();
		
		String pSkin = request.getParameter("skin");
		SkinVO skin = appManager.getSkin( "com.nortedor.enhancer.event", pSkin); 
		String skinPath = "";
		if ( skin == null ) {
			skin = new SkinVO();
			skin.setSkinPath("default"); 
		}
		skinPath = new StringBuilder("skin/").append(skin.getSkinPath()).toString(); 
		
		Map userInfoMap = getUserInfo(request);
		String langKnd = userInfoMap.get("lang_knd").toString();
		String userId = userInfoMap.get("user_id").toString();
		String userNm = userInfoMap.get("nm_kor").toString();
		String groupId = userInfoMap.get("groupPrincipalId").toString();
		String site_name = userInfoMap.get("site_name").toString();
		
		String deptKor = "";	
		String deptEng = "";
		// 부서 코드와 부서명을 얻기 위해
		deptKor = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameKo"));
		deptEng = com.nortedor.enhancer.util.StringUtil.isNullToString(userInfoMap.get("orgNameEn"));
		
		if ( deptKor == null || "".equals(deptKor) ) {
		}
		
		Map<String, String> paramMap = StringUtil.getParameterMap(request);
		
		//SysDate
		String sysdate = (String) eventUserDAO.queryForObject(
				"eventUser.getSysdate", paramMap);
		
		paramMap.put("LANG_KND", langKnd);
		paramMap.put("USER_ID", userId);
		paramMap.put("NAME", userNm);
		paramMap.put("SYS_DATE", sysdate);
		paramMap.put("SITE_NAME", site_name);		
		paramMap.put("DOMAIN_ID", domainId);
		
		// The search dates are reset to empty strings, replacing any values from the request.
		paramMap.put("SRCH_STD_DATE", "");
		paramMap.put("SRCH_END_DATE", "");
		
		List<EventUserListVO> myEvJoinList = eventUserDAO.queryForList("eventUser.getMyEvList", paramMap);		
		
		ModelAndView mav = new ModelAndView("/event/"+skinPath+"/myEventList");
		mav.addObject("myEvJoinList", myEvJoinList);
		mav.addObject("paramMap", paramMap);
		log.debug("[####MyParticipatedEvent :" +myEvJoinList.size()+"]");
		return mav;
	}

	/**
	 * Required by InitializingBean and intentionally empty. No injected dependency is checked
	 * here.
	 */
	public void afterPropertiesSet() throws Exception {
	}
	
	/**
	 * Returns the current user's domain id, with null or "" mapped to "0". If no DomainInfo is
	 * returned, the call to getDomainId throws NullPointerException.
	 */
	public String getUserDomainId() 
	{
		DomainInfo domain = Enview.getUserDomain();
		String domainId = domain.getDomainId() ;

		if(domainId == null || domainId.equals("")) {
		domainId = "0";
		}
		
		return domainId;
	}

	public EventUserService getEventUserService() {
		return eventUserService;
	}

	/**
	 * Injected by Spring. Only insertEvent reads this service, so a missing injection shows up
	 * only when an event is saved.
	 */
	public void setEventUserService(EventUserService eventUserService) {
		this.eventUserService = eventUserService;
	}

}
