package com.nortedor.enhancer.common.control;

import com.nortedor.enview.util.json.JSONObject;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * Base of the controllers whose handlers answer an Ajax call.
 */
public class EnHancerBaseController extends MultiActionController {

	public EnHancerBaseController() {
		super();
	}

	/**
	 * Logs the failure of a handler and answers it as {"status":"error","msg":...}.
	 */
	protected void processExAndJSonResponse(HttpServletRequest request, HttpServletResponse response, Exception e, Object form) {
		logger.error(form, e);
		response.setContentType("application/json;charset=UTF-8");
		try {
			response.getWriter().write(new JSONObject().put("status", "error").put("msg", e.getMessage()).toString());
		} catch (IOException ioe) {
			logger.error(ioe.getMessage(), ioe);
		}
	}
}
