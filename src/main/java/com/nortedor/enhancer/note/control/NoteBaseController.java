/*
 * Shared setup for the note controllers. The constructor reads the SSO login and logout
 * destinations, which fall back to localhost defaults, and looks up the session and domain
 * managers from Enview's component manager. The app, note and file managers are injected through
 * setters. Subclass handlers call initData first on every request: it fills the protected
 * per-request fields and copies many of them into request attributes for the views. These instance
 * fields hold the values of the most recent initData call.
 */
package com.nortedor.enhancer.note.control;

import com.nortedor.enhancer.admin.app.control.AppManager;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.common.control.EnHancerBaseController;
import com.nortedor.enhancer.note.dao.NoteException;
import com.nortedor.enhancer.tool.filemng.control.FileManager;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePack;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePackFactory;
import com.nortedor.enview.Enview;
import com.nortedor.enview.code.EnviewCodeManager;
import com.nortedor.enview.codebase.CodeBundle;
import com.nortedor.enview.domain.DomainInfo;
import com.nortedor.enview.domain.EnviewDomainManager;
import com.nortedor.enview.security.EVSubject;
import com.nortedor.enview.security.UserInfo;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.util.EnviewLocale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
* COMMENT: 쪽지 Control 공통 초기화
*/

public class NoteBaseController extends EnHancerBaseController {
	protected NoteManager					 noteManager ;
	protected FileManager           fileManager ;
	
	protected AppManager            appManager;

	protected CodeBundle            enviewCodeBundle;
	protected SessionManager				 enviewSessionManager;
	protected EnviewDomainManager	 enviewDomainManager;
	/**
	 * The fields from userId through userInfo are filled by initData and read by the subclass
	 * handlers after it has run.
	 */
	protected String								userId;
	protected String								 userName;
	protected String                loginUrl;
	protected String                logoutUrl;
	protected String                langKnd;
	protected SkinVO								 skin ;
	protected EnhancerLanguagePack   languagePack;
	
	protected DomainInfo            domainInfo;
	protected UserInfo              userInfo;
	
	public NoteBaseController(){
		super();
		
		loginUrl = Enview.getConfiguration().getString("sso.login.destination", "http://localhost:8081/enview/user/login.face");
		logoutUrl = Enview.getConfiguration().getString("sso.logout.destination", "http://localhost:8081/enview/user/logout.face");
		
		enviewSessionManager = (SessionManager)Enview.getComponentManager().getComponent("com.nortedor.enview.session.SessionManager");
		enviewDomainManager = (EnviewDomainManager)Enview.getComponentManager().getComponent("com.nortedor.enview.domain.EnviewDomainManager");
	}
	
	public void setAppManager(AppManager appManager){
		this.appManager = appManager ;
	}
	
	public void setNoteManager( NoteManager  noteManager ){
		this.noteManager = noteManager ;
	}

	public void setFileManager(FileManager fileManager) {
		this.fileManager = fileManager;
	}
	
	/**
	 * Decides the language in two steps. It starts from the locale kept by the session manager. A
	 * langKnd request parameter that is non-empty and not the literal "null" replaces it and is
	 * also stored in the session. For example, ?langKnd=en makes both the session language and
	 * langKnd "en". appManager must be set before this runs, because the skin lookup uses it.
	 */
	protected void initData( HttpServletRequest request, HttpServletResponse response, String fileType ) throws NoteException {
		langKnd =EnviewLocale.getLocale(request, enviewSessionManager); 
		HttpSession session = request.getSession(true);
		// The user id comes from the session attribute _enpass_id_. It is null when that attribute
		// is absent, and it is stored and exposed to the view as is.
		userId    = (String)session.getAttribute( "_enpass_id_" ) ;	
		userName  = (String)session.getAttribute( "com.nortedor.enview.login.username" ) ;
		
		request.setAttribute("userId", userId);
		request.setAttribute("userName", userName);
		
		request.setAttribute("loginUrl", loginUrl);
		request.setAttribute("logoutUrl", logoutUrl);
		
		String sLangKnd = request.getParameter("langKnd");
		if (sLangKnd != null && !sLangKnd.equals("") && !sLangKnd.equals("null")){
			enviewSessionManager.setUserLangKind(request, sLangKnd);
			langKnd = sLangKnd;
		}
		request.setAttribute("langKnd", langKnd);
		languagePack = EnhancerLanguagePackFactory.getLanguagePack(langKnd);
		languagePack.setUserId(userId);
		languagePack.setUserName(userName);
		// The language pack is tagged with the ordinal of the note entry of OBJECT_NAME.
		languagePack.setObjName(EnhancerLanguagePack.OBJECT_NAME.note.ordinal());

		
		enviewCodeBundle = EnviewCodeManager.getInstance().getBundle(langKnd);
		
		// A null fileType becomes html, giving "text/html;charset=UTF-8". Passing "xml" would give
		// "text/xml;charset=UTF-8".
		if( fileType == null ) {
			fileType = "html" ;
		}
		
		response.setContentType("text/" + fileType + ";charset=UTF-8");
		
		
		 skin = appManager.getSkin("com.nortedor.enhancer.note") ;
		 // When no skin is registered for the note app, a SkinVO with the skin path "default" is
		 // used.
		 if( skin == null ){
			 skin = new SkinVO() ;
			 skin.setSkinPath("default");
		 }
		
		
		domainInfo = Enview.getUserDomain();

		userInfo = EVSubject.getUserInfo();
		
		request.setAttribute("domainList", enviewDomainManager.getDomainList());

		
		request.setAttribute("domainInfo", domainInfo);
		request.setAttribute("userInfo", userInfo);
		
		session.setAttribute("appsName", "note");
		
	}
	
	
	/**
	 * Passes a null fileType, so the response is served as HTML.
	 */
	protected void initData(HttpServletRequest request,	HttpServletResponse response) throws NoteException {
		this.initData(request, response, null);
	}


	

}
