/*
 * Tests the RSS admin handlers for categories and entries, using what RssTestSupport provides.
 * That support class supplies the signed-in admin session and call, which keeps the last request
 * so attr can read its model. It also provides serve, which publishes a feed on a local server,
 * sync, which runs the feed job once and waits, and feedId, which also queues the feed for
 * deletion after the class. One test adds a category, checks it per domain, edits it and deletes
 * it. The other syncs a two-item feed and checks that closing an entry hides it from a student's
 * service page and reopening shows it again.
 */
package com.nortedor.enhancer.admin.rss.control;

import static org.junit.Assert.assertEquals;

import com.nortedor.enhancer.admin.rss.RssTestSupport;
import com.nortedor.enhancer.admin.rss.model.CategoryVo;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.util.PageUtil;
import com.nortedor.enview.codebase.impl.CodebaseImpl;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class RssAdminTest extends RssTestSupport {

	/**
	 * Every category handler lives under this path.
	 */
	private static final String CATEGORY = "/hancer/rss/adminCategory/";

	/**
	 * Lists the categories matching a search value and returns the list the handler put in the
	 * model.
	 */
	@SuppressWarnings("unchecked")
	private static List<CategoryVo> categories(String name) throws Exception {
		call(admin, CATEGORY + "categoryList.hanc", "searchValue", name);
		return (List<CategoryVo>) attr("categoryList");
	}

	@Test
	public void adminAddsEditsAndDeletesACategory() throws Exception {
		// The unique name makes categories(name) return this category alone, which get(0) below
		// relies on.
		String name = unique("Clubs");
		assertEquals("카테고리가 추가되었습니다.", call(admin, CATEGORY + "insertCategory.hanc",
			"name", name, "description", "student clubs", "parentId", "1", "domainId", "1").getContentAsString());
		CategoryVo category = categories(name).get(0);
		// Domain 1 is expected to appear under that domain name in the test data.
		assertEquals("본교", category.getDomainNm());
		assertEquals(1, category.getParentId());

		// The per-domain list must hold the category once under domain 1 and not at all under
		// domain 2.
		call(admin, CATEGORY + "categoryListForAjax.hanc", "domainId", "1");
		assertEquals(1, ((List<?>) attr("categoryList")).stream().filter(c -> ((CategoryVo) c).getId() == category.getId()).count());
		call(admin, CATEGORY + "categoryListForAjax.hanc", "domainId", "2");
		assertEquals(0, ((List<?>) attr("categoryList")).stream().filter(c -> ((CategoryVo) c).getId() == category.getId()).count());

		String id = Long.toString(category.getId());
		// Renames with a trailing "!" and moves the category to parent 0; the search below uses
		// the new name.
		call(admin, CATEGORY + "updateCategory.hanc", "id", id, "name", name + "!", "description", "clubs", "parentId", "0");
		assertEquals("clubs", categories(name + "!").get(0).getDescription());
		assertEquals("카테고리가 삭제되었습니다.", call(admin, CATEGORY + "deleteCategory.hanc", "id", id).getContentAsString());
		// After the delete, a search by the original name finds nothing.
		assertEquals(0, categories(name).size());
	}

	/**
	 * Reads the total from the PageUtil in the model, so the count covers every match, not only
	 * the rows on the page shown.
	 */
	private static int total(MockHttpSession session, String uri, String... params) throws Exception {
		call(session, uri, params);
		return ((PageUtil) attr("page")).getTotal();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void adminClosesAndOpensEntriesAndUsersSeeOnlyOpenOnes() throws Exception {
		String name = unique("Notices");
		String title = unique("Holiday");
		// serve returns the local URL of a feed with two items, the unique title and "Other";
		// feedId then finds the service feed and queues it for deletion.
		call(admin, "/hancer/rss/adminFeed/insertFeed.hanc", "url", serve(name, title, "Other"), "categoryId", "1", "domainId", "0");
		String feedId = Long.toString(feedId(name, false));
		// Entries exist only after the sync job has fetched the feed, so listing must wait for it.
		sync();
		call(admin, "/hancer/rss/adminEntry/entryList.hanc", "feedId", feedId, "searchValue", title);
		List<EntryVo> entries = (List<EntryVo>) attr("entryList");
		assertEquals(1, entries.size());
		List<CodebaseImpl> searchTypes = (List<CodebaseImpl>) attr("entrySearchType");
		// The two search types carry codes "0" and "1"; the later counts show "0" selects closed
		// entries and "1" open ones.
		assertEquals("0", searchTypes.get(0).getCode());
		assertEquals("1", searchTypes.get(1).getCode());
		// entryIds is a comma-separated list; a single id keeps its trailing comma.
		String entryId = entries.get(0).getId() + ",";
		MockHttpSession student = signIn("student1");
		String service = "/hancer/rss/entry/service.hanc";
		assertEquals(1, total(student, service, "searchValue", title));

		assertEquals("선택된 1개의 Entry가 비공개되었습니다.",
			call(admin, "/hancer/rss/adminEntry/closeEntries.hanc", "entryIds", entryId).getContentAsString());
		// After closing, the closed filter counts exactly that one entry of the feed.
		assertEquals(1, total(admin, "/hancer/rss/adminEntry/entryList.hanc", "feedId", feedId, "status", searchTypes.get(0).getCode()));
		// The student's service page no longer counts the closed entry.
		assertEquals(0, total(student, service, "searchValue", title));

		call(admin, "/hancer/rss/adminEntry/openEntries.hanc", "entryIds", entryId);
		assertEquals(0, total(admin, "/hancer/rss/adminEntry/entryList.hanc", "feedId", feedId, "status", "0"));
		// Once reopened, both items of the feed count as open.
		assertEquals(2, total(admin, "/hancer/rss/adminEntry/entryList.hanc", "feedId", feedId, "status", searchTypes.get(1).getCode()));
		assertEquals(1, total(student, service, "searchValue", title));
	}
}
