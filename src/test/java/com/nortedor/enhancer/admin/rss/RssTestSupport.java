package com.nortedor.enhancer.admin.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nortedor.enhancer.WebAppTestSupport;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The web app, RSS files served on localhost by the test, and the feed sync run on the program's
 * own Quartz scheduler.
 */
public abstract class RssTestSupport extends WebAppTestSupport {

	private static final Map<String, String> files = new ConcurrentHashMap<String, String>();

	private static final Semaphore syncsDone = new Semaphore(0);

	private static HttpServer server;

	private static Scheduler scheduler;

	protected static MockHttpSession admin;

	private static final StringBuilder feedIds = new StringBuilder();

	@BeforeClass
	public static synchronized void startRss() throws Exception {
		startWebApp();
		admin = signIn("admin");
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = files.get(exchange.getRequestURI().getPath());
				byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
		scheduler = (Scheduler) rootContext.getBean("rssScheduler");
		scheduler.addGlobalJobListener(new JobListenerSupport() {
			public String getName() {
				return "rssTest";
			}
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
				if (Scheduler.DEFAULT_MANUAL_TRIGGERS.equals(context.getTrigger().getGroup())) {
					syncsDone.release();
				}
			}
		});
	}

	/** Deletes the feeds the test class added, with their entries. */
	@AfterClass
	public static void deleteFeeds() throws Exception {
		call(admin, "/hancer/rss/adminFeed/deleteFeeds.hanc", "feedIds", feedIds.toString());
		feedIds.setLength(0);
	}

	protected static String unique(String name) {
		return name + " " + System.nanoTime();
	}

	/**
	 * Serves an RSS file at /name with the given item titles (links under /name/), or nothing for
	 * null. An empty title gives an item with neither title text nor link.
	 */
	protected static String serve(String name, String... items) {
		String path = "/" + name.replace(' ', '_');
		String url = "http://localhost:" + server.getAddress().getPort() + path;
		if (items == null) {
			files.remove(path);
			return url;
		}
		StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>")
			.append(name).append("</title><link>").append(url).append("/home</link><description>test</description>");
		for (String item : items) {
			rss.append("<item><title>").append(item).append("</title>");
			if (!item.isEmpty()) {
				rss.append("<link>").append(url).append('/').append(item.replace(' ', '_')).append("</link><description>About ")
					.append(item).append("</description>");
			}
			rss.append("</item>");
		}
		files.put(path, rss.append("</channel></rss>").toString());
		return url;
	}

	/** Runs the feed sync job once on the program's scheduler and waits until it is done. */
	protected static void sync() throws Exception {
		scheduler.triggerJob("rssFeedSyncJob", Scheduler.DEFAULT_GROUP);
		assertTrue("sync done", syncsDone.tryAcquire(60, TimeUnit.SECONDS));
	}

	protected static MockHttpServletResponse call(MockHttpSession session, String uri, String... params) throws Exception {
		MockHttpServletRequest request = request("POST", uri, session, params);
		MockHttpServletResponse response = send(request);
		assertEquals(uri, 200, response.getStatus());
		attributes = request;
		return response;
	}

	/** The request of the last call, holding the model the handler put there. */
	protected static MockHttpServletRequest attributes;

	protected static Object attr(String name) {
		return attributes.getAttribute(name);
	}

	/** The id of the admin's service (or, with requested, requested) feed of that name. */
	@SuppressWarnings("unchecked")
	protected static long feedId(String name, boolean requested) throws Exception {
		call(admin, "/hancer/rss/adminFeed/" + (requested ? "requestFeedList" : "feedList") + ".hanc", "domainId", "-1", "searchValue", name);
		List<FeedVo> feeds = (List<FeedVo>) attr("feedList");
		assertEquals(name, 1, feeds.size());
		feedIds.append(feeds.get(0).getId()).append(',');
		return feeds.get(0).getId();
	}
}
