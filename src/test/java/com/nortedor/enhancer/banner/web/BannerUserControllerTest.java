/*
 * Checks that the rolling banner and banner list pages choose their view and their banners from
 * the signed-in user. The user's group picks the skin JSP: _Stu for student1, _Pro for prof1, _Per
 * for admin. The user's language, "ko" or "en", picks which banner titles appear. rollingBanner
 * signs in a fresh session, requires status 200 and stores the forwarded URL as a "view" attribute
 * on the request. That lets each test read the view and the model from one object.
 */
package com.nortedor.enhancer.banner.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.banner.service.BannerUserVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class BannerUserControllerTest extends WebAppTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startWebApp();
	}

	/**
	 * Each call signs in anew, so the view and language come from the given user alone.
	 */
	private static MockHttpServletRequest rollingBanner(String userId) throws Exception {
		MockHttpServletRequest request = request("GET", "/hancer/banner/rollingBanner.hanc", signIn(userId));
		MockHttpServletResponse response = send(request);
		assertEquals(200, response.getStatus());
		// The forwarded URL is kept on the request as "view", next to the model the handler set.
		request.setAttribute("view", response.getForwardedUrl());
		return request;
	}

	/**
	 * Collects the titles of rollingBannerList in list order.
	 */
	private static List<String> titles(MockHttpServletRequest request) {
		List<String> titles = new ArrayList<String>();
		for (Object banner : (List<?>) request.getAttribute("rollingBannerList")) {
			titles.add(((BannerUserVO) banner).getBannerTitle());
		}
		return titles;
	}

	@Test
	public void rollingBannerShowsTheKoreanBannersInTheStudentView() throws Exception {
		MockHttpServletRequest request = rollingBanner("student1");
		// The view is passed as the failure message, so a mismatch shows the JSP actually chosen.
		assertTrue((String) request.getAttribute("view"), ((String) request.getAttribute("view")).endsWith("/banner/skin/default/banner_Stu.jsp"));
		assertEquals("ko", request.getAttribute("langKnd"));
		// With langKnd "ko", the Korean title is shown and its English counterpart is not.
		assertTrue(titles(request).contains("학사 일정 안내"));
		assertTrue(!titles(request).contains("Academic calendar"));
	}

	@Test
	public void bannerListOpens() throws Exception {
		MockHttpServletRequest request = request("GET", "/hancer/banner/bannerList.hanc", signIn("student1"));
		MockHttpServletResponse response = send(request);
		assertTrue(response.getForwardedUrl().endsWith("/banner/skin/default/bannerList.jsp"));
		assertEquals("ko", request.getAttribute("langKnd"));
	}

	@Test
	public void theGroupPicksTheView() throws Exception {
		assertTrue(((String) rollingBanner("prof1").getAttribute("view")).endsWith("/banner_Pro.jsp"));
		assertTrue(((String) rollingBanner("admin").getAttribute("view")).endsWith("/banner_Per.jsp"));
	}

	@Test
	public void theLanguagePicksTheBanners() throws Exception {
		// jsmith's language is "en", so the banner selection flips to the English titles.
		MockHttpServletRequest request = rollingBanner("jsmith");
		assertEquals("en", request.getAttribute("langKnd"));
		assertTrue(titles(request).contains("Academic calendar"));
		assertTrue(!titles(request).contains("학사 일정 안내"));
	}
}
