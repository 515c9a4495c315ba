/*
 * Checks admin feed creation and editing, and what sync stores for a feed: its entries, no
 * duplicates, no link-less items, and a failed status for a feed it cannot fetch. detail and
 * entries read the model through attr after admin calls. serve sets what a feed URL returns and is
 * called again to change the feed between syncs.
 */
package com.nortedor.enhancer.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.admin.rss.RssTestSupport;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.util.PageUtil;

import java.util.List;

import org.junit.Test;

public class FeedSyncJobTest extends RssTestSupport {

	private static final String ADD = "/hancer/rss/adminFeed/insertFeed.hanc";

	private static FeedForm detail(long id) throws Exception {
		call(admin, "/hancer/rss/adminFeed/detailFeed.hanc", "id", Long.toString(id));
		return (FeedForm) attr("feed");
	}

	@SuppressWarnings("unchecked")
	private static List<EntryVo> entries(long feedId) throws Exception {
		// listCount 50 puts every entry on one page; checking the size against the page total
		// makes sure none is left off.
		call(admin, "/hancer/rss/adminEntry/entryList.hanc", "feedId", Long.toString(feedId), "listCount", "50");
		assertEquals(((List<EntryVo>) attr("entryList")).size(), ((PageUtil) attr("page")).getTotal());
		return (List<EntryVo>) attr("entryList");
	}

	@Test
	public void adminAddsAndEditsAServiceFeedAndTheSyncStoresItsEntriesOpen() throws Exception {
		String name = unique("Campus news");
		String url = serve(name, "Library", "Exams", "Festival");
		// name and homepage are taken from the feed
		assertEquals("{\"status\":\"SUCCESS\",\"msg\":\"Feed가 추가되었습니다.\"}",
			call(admin, ADD, "url", url, "categoryId", "1", "domainId", "0").getContentAsString());
		long id = feedId(name, false);
		assertEquals(url + "/home", detail(id).getHomepage());

		assertTrue(call(admin, "/hancer/rss/adminFeed/updateFeed.hanc", "id", Long.toString(id), "url", url,
			"name", name + " edited", "categoryId", "1", "domainId", "0").getContentAsString().contains("SUCCESS"));
		assertEquals(name + " edited", detail(id).getName());
		// After the edit the status is still waiting; only sync moves it to Running.
		assertEquals(FeedForm.STATUS.waiting.ordinal(), detail(id).getStatus());

		sync();
		assertEquals(FeedForm.STATUS.Running.ordinal(), detail(id).getStatus());
		List<EntryVo> entries = entries(id);
		assertEquals(3, entries.size());
		for (EntryVo entry : entries) {
			// Every stored entry has status 1; the assertion message names the setting this
			// depends on.
			assertEquals("rss.service.open=true", 1, entry.getStatus());
			// Each entry's URL and content derive from its title, for example url + "/Library" and
			// "About Library".
			assertEquals(url + "/" + entry.getTitle(), entry.getUrl());
			assertEquals("About " + entry.getTitle(), entry.getContent());
		}
	}

	@Test
	public void anEntryAlreadyStoredIsNotStoredAgainWhileNewOnesAre() throws Exception {
		String name = unique("Sports");
		call(admin, ADD, "url", serve(name, "Match", "Cup"), "categoryId", "1", "domainId", "0");
		long id = feedId(name, false);
		sync();
		// Match and Cup are already stored and only Final is new, so 2 + 1 gives 3 entries.
		serve(name, "Final", "Match", "Cup");
		sync();
		assertEquals(3, entries(id).size());
	}

	@Test
	public void anItemWithoutALinkIsSkippedAndTheOthersAreStored() throws Exception {
		String name = unique("Notices");
		// The empty first item has no link and is skipped, so only two are stored.
		call(admin, ADD, "url", serve(name, "", "Library", "Exams"), "categoryId", "1", "domainId", "0");
		long id = feedId(name, false);
		sync();
		assertEquals(2, entries(id).size());
	}

	@Test
	public void aFeedThatCannotBeFetchedIsRefusedOnInsertAndMarkedFailedBySync() throws Exception {
		String name = unique("Gone");
		assertEquals("{\"status\":\"FAIL\",\"msg\":\"피드 정보를 가져올 수 없습니다. 주소를 확인하세요.\"}",
			call(admin, ADD, "name", name, "url", serve(name, (String[]) null), "categoryId", "1").getContentAsString());
		call(admin, "/hancer/rss/adminFeed/feedList.hanc", "domainId", "-1", "searchValue", name);
		// The refused insert stores nothing, so the list search by name finds no feed.
		assertEquals(0, ((List<?>) attr("feedList")).size());

		call(admin, ADD, "url", serve(name, "Only"), "categoryId", "1", "domainId", "0");
		long id = feedId(name, false);
		// The feed turns unfetchable after a successful insert, so sync marks it Failed and stores
		// no entries.
		serve(name, (String[]) null);
		sync();
		assertEquals(FeedForm.STATUS.Failed.ordinal(), detail(id).getStatus());
		assertEquals(0, entries(id).size());
	}
}
