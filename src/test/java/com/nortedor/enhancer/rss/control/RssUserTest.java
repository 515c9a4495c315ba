/*
 * Walks a user-requested RSS feed through request, admin approval, subscription and cancellation,
 * using the handlers and the RssTestSupport helpers. myFeed and myNews read the model a handler
 * leaves behind through attr, so each reads it straight after its own call. The feed content comes
 * from serve, and sync runs before any news are counted.
 */
package com.nortedor.enhancer.rss.control;

import static org.junit.Assert.assertEquals;

import com.nortedor.enhancer.admin.rss.RssTestSupport;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enhancer.admin.rss.model.PermittedVo;
import com.nortedor.enhancer.util.PageUtil;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class RssUserTest extends RssTestSupport {

	private static final String FEED = "/hancer/rss/feed/";

	@SuppressWarnings("unchecked")
	private static FeedVo myFeed(MockHttpSession user, String list, String name) throws Exception {
		call(user, FEED + list + ".hanc", "searchValue", name);
		List<FeedVo> feeds = (List<FeedVo>) attr("feedList");
		return feeds.isEmpty() ? null : feeds.get(0);
	}

	private static int myNews(MockHttpSession user, long feedId) throws Exception {
		call(user, "/hancer/rss/entry/myNews.hanc", "feedId", Long.toString(feedId));
		// Returns the page's total count, not just the rows on this page.
		return ((PageUtil) attr("page")).getTotal();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void userRequestsAFeedAdminAcceptsItAndSubscribersReadItsNews() throws Exception {
		MockHttpSession student = signIn("student1");
		MockHttpSession prof = signIn("prof1");
		String name = unique("Club board");
		// A feed served with null items is refused with an error message; the same name served
		// with three items is accepted.
		assertEquals("피드 정보를 가져올 수 없습니다. 주소를 확인하세요.", call(student, FEED + "addRequestFeed.hanc",
			"url", serve(name, (String[]) null)).getContentAsString().trim());
		assertEquals("Feed가 추가되었습니다.", call(student, FEED + "addRequestFeed.hanc",
			"url", serve(name, "Chess", "Choir", "Hiking"), "categoryId", "1").getContentAsString());
		FeedVo requested = myFeed(student, "myRequestList", name);
		// A new request stays pending and is absent from the user's feed list until the admin
		// accepts it.
		assertEquals(FeedVo.ALLOWED.yet.ordinal(), requested.getIsAllowed());
		assertEquals(null, myFeed(student, "myFeedList", name));

		String id = Long.toString(feedId(name, true));
		call(admin, "/hancer/rss/adminFeed/detailRequestFeed.hanc", "id", id);
		// Before the update the permitted list holds only GRP_STU.
		assertEquals("GRP_STU", ((List<PermittedVo>) attr("permittedList")).get(0).getGroupId());
		assertEquals(1, ((List<PermittedVo>) attr("permittedList")).size());
		assertEquals("김학생(student1)", ((FeedForm) attr("feed")).getRequestUserName());
		// permittedGroupIds is a comma-separated list, sent here with a trailing comma.
		call(admin, "/hancer/rss/adminFeed/updateRequestFeed.hanc", "id", id, "categoryId", "1", "permittedGroupIds", "GRP_STU,GRP_PRO,");
		assertEquals("{\"status\":\"SUCCESS\",\"msg\":\"Feed가 승인되었습니다.\"}",
			call(admin, "/hancer/rss/adminFeed/acceptFeed.hanc", "id", id).getContentAsString());
		// After acceptance the student sees the feed unsubscribed, and prof1 sees the same feed id
		// through the added group.
		assertEquals(FeedVo.SUBSCRIBE.none.ordinal(), myFeed(student, "myFeedList", name).getSubscribe());
		assertEquals(requested.getId(), myFeed(prof, "myFeedList", name).getId());
		call(student, FEED + "detailMyFeed.hanc", "id", id);
		assertEquals(1, ((FeedForm) attr("feed")).getDomainId());

		assertEquals("Feed가 구독신청 되었습니다.", call(student, FEED + "subscribe.hanc", "id", id).getContentAsString());
		assertEquals(FeedVo.SUBSCRIBE.Subscribe.ordinal(), myFeed(student, "myFeedList", name).getSubscribe());
		sync();
		// Only the subscriber gets the three items as news; prof1 is not subscribed and gets 0.
		assertEquals(3, myNews(student, requested.getId()));
		assertEquals(0, myNews(prof, requested.getId()));

		call(student, FEED + "cancelSubscribe.hanc", "id", id);
		assertEquals(0, myNews(student, requested.getId()));
		call(admin, "/hancer/rss/adminFeed/acceptCancelFeed.hanc", "id", id);
		// After the admin accepts the cancellation, prof1 no longer sees the feed.
		assertEquals(null, myFeed(prof, "myFeedList", name));

		// Only the requester can cancel the request: prof1 gets an error and the request is still
		// listed for the student.
		assertEquals("오류가 발생하였습니다.", call(prof, FEED + "cancelRequestFeed.hanc", "id", id).getContentAsString());
		assertEquals(requested.getId(), myFeed(student, "myRequestList", name).getId());
		assertEquals("Feed 추가 요청이 취소되었습니다.", call(student, FEED + "cancelRequestFeed.hanc", "id", id).getContentAsString());
		assertEquals(null, myFeed(student, "myRequestList", name));
	}
}
