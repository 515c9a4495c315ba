/*
 * Base for Spring multi-action file-manager controllers that prepares each request's shared view
 * data. The constructor reads the login and logout pages and looks up the session manager.
 * initData then copies the session user, locale, language pack, app name, skin and upload limit
 * into request attributes and the given FileManagerVo. userId, userName and langKnd are instance
 * fields that initData overwrites on every call, so subclasses must run it before reading them.
 */
package com.nortedor.enhancer.tool.filemng.control;

import com.nortedor.enhancer.admin.app.control.AppManager;
import com.nortedor.enhancer.admin.model.AppVO;
import com.nortedor.enhancer.admin.model.SkinVO;
import com.nortedor.enhancer.tool.model.FileManagerVo;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePack;
import com.nortedor.enhancer.util.languagepack.EnhancerLanguagePackFactory;
import com.nortedor.enview.Enview;
import com.nortedor.enview.session.SessionManager;
import com.nortedor.enview.util.EnviewLocale;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

public class FileBaseController extends MultiActionController {

    protected FileManager fileManager;

    protected AppManager appManager;

    protected SessionManager enviewSessionManager;

    protected String userId;

    protected String userName;

    protected String loginUrl;

    protected String logoutUrl;

    protected String langKnd;

    private EnhancerLanguagePack languagePack;

    private String userfilepath = Enview.getConfiguration().getString("hn.userfiles.dir", "/upload");

    private boolean isUploadInstallFolder = Enview.getConfiguration().getBoolean("hn.userfiles.use.self", true);

    public FileBaseController() {
        loginUrl = Enview.getConfiguration().getString("enface.login.page", "/user/login.face");
        logoutUrl = Enview.getConfiguration().getString("enface.logout.page", "/user/logout.face");
        enviewSessionManager = (SessionManager) Enview.getComponentManager().getComponent("com.nortedor.enview.session.SessionManager");
    }

    public void setFileManager(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    public void setAppManager(AppManager appManager) {
        this.appManager = appManager;
    }

    protected void initData(HttpServletRequest request, FileManagerVo fileManagerVo) throws Exception {
        langKnd = EnviewLocale.getLocale(request, enviewSessionManager);
        HttpSession session = request.getSession(true);

        // Read from session attributes. They are null when the session lacks them, and the nulls
        // are still published as request attributes.
        userId = (String) session.getAttribute("_enpass_id_");
        userName = (String) session.getAttribute("com.nortedor.enview.login.username");
        request.setAttribute("userId", userId);
        request.setAttribute("userName", userName);
        request.setAttribute("loginUrl", loginUrl);
        request.setAttribute("logoutUrl", logoutUrl);
        request.setAttribute("langKnd", langKnd);

        languagePack = EnhancerLanguagePackFactory.getLanguagePack(langKnd);
        request.setAttribute("lang", languagePack);

        Vector<AppVO> appList = appManager.getAppList();

        // A request parameter wins and is remembered in the session. Without one, the app name
        // stored by an earlier request is reused.
        String appsName = request.getParameter("appsName");
        
        //폴더유형(식별자)을 넘기지 않은 경우
        //AppsName은 세션에서 가져옴.
        if(appsName == null){
        	appsName = (String)session.getAttribute("appsName");
        }else{
        	session.setAttribute("appsName", appsName);
        }
        
        fileManagerVo.setAppsName(appsName);
        if (appsName != null) {
            // Takes the first app whose name equals appsName and stores its skin path, or
            // "default" when it has no skin. If no app matches, the session skin is left
            // unchanged.
            for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
                AppVO appVO = (AppVO) iterator.next();
                if (appsName.equals(appVO.getAppName())) {
                    SkinVO skin = appManager.getSkin(appVO.getAppCode());

                    String skinPath = null;
                    if (skin != null) {
                        skinPath = skin.getSkinPath();
                    } else {
                        skinPath = "default";
                    }

                    session.setAttribute("skin", skinPath);
                    break;
                }
            }
        } else {
            // With no app name in the request or the session, falls back to "tool" with the
            // default skin. It saves both in the session so later requests reuse them.
            appsName = "tool";
            fileManagerVo.setAppsName(appsName);
            session.setAttribute("appsName", "tool");
            session.setAttribute("skin", "default");
        }

        // The key is built from the app name, so "tool" reads hn.userfiles.tool.limit, defaulting
        // to 3 when unset.
        int limitAmount = Enview.getConfiguration().getInt("hn.userfiles." + appsName + ".limit", 3);
        session.setAttribute("limitAmouont", limitAmount);

        fileManagerVo.setLimitAmount(limitAmount);
        // The session skin can still be null here if appsName matched no app and nothing was
        // stored before, so "default" is substituted.
        fileManagerVo.setSkin(session.getAttribute("skin") == null ? "default" : (String) session.getAttribute("skin"));

        String method = request.getParameter("m");
        fileManagerVo.setMethod(method);
        request.setAttribute("form", fileManagerVo);
    }

    /**
     * Names are the current epoch milliseconds as a decimal string, for example 1700000000000
     * gives "1700000000000".
     */
    protected String createFileName() {
        long currentMilliSeconds = System.currentTimeMillis();
        return Long.toString(currentMilliSeconds);
    }
}
