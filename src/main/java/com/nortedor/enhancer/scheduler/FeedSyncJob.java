/*
 * Quartz job, run through Spring's QuartzJobBean, that fetches every registered feed over HTTP
 * with the ROME fetcher and stores its new entries through RssManager. executeInternal checks the
 * hn.scheduler.rss.feedSync.run setting before calling feedSync. For each feed, feedSync retrieves
 * it, records Failed status on a fetch error, or Running when it was waiting or Failed, then turns
 * each entry not yet stored for that feed id and URL into an EntryVo. Errors are caught per feed,
 * so one bad feed does not stop the others.
 */
package com.nortedor.enhancer.scheduler;

import com.nortedor.enhancer.admin.rss.control.RssManager;
import com.nortedor.enhancer.admin.rss.form.EntryForm;
import com.nortedor.enhancer.admin.rss.form.FeedForm;
import com.nortedor.enhancer.admin.rss.model.EntryVo;
import com.nortedor.enhancer.admin.rss.model.FeedVo;
import com.nortedor.enview.Enview;
import com.sun.syndication.feed.synd.SyndContentImpl;
import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.fetcher.FeedFetcher;
import com.sun.syndication.fetcher.FetcherException;
import com.sun.syndication.fetcher.impl.HashMapFeedInfoCache;
import com.sun.syndication.fetcher.impl.HttpURLFeedFetcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class FeedSyncJob extends QuartzJobBean {
	private final Log log = LogFactory.getLog(getClass());
	/**
	 * Set by Spring through the setter; if still null, feedSync looks it up from the component
	 * manager on first use and keeps that instance.
	 */
	private RssManager rssManager;

	public void setRssManager(RssManager rssManager) {
		this.rssManager = rssManager;
	}

	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {
		// Defaults to true, so the job runs unless the setting is explicitly false.
		boolean run = Enview.getConfiguration().getBoolean("hn.scheduler.rss.feedSync.run", true);
		if (run) {
			// Feed 동기화 실행
			feedSync();
		}
	}

	private void feedSync() throws JobExecutionException {

		if (rssManager == null) {
			rssManager = (RssManager) Enview.getComponentManager().getComponent("com.nortedor.enhancer.admin.RssManager");
		}
		Vector<FeedVo> list = rssManager.getFeedList();
		// A null or empty feed list ends the run with nothing to do.
		if (list == null || list.size() == 0)
			return;

		Iterator<FeedVo> iterator = list.iterator();
		while (iterator.hasNext()) {
			FeedVo feed = iterator.next();
			FeedFetcher feedFetcher = null;
			SyndFeed syndFeed = null;
			try {
				// A new fetcher is built per feed, but all of them share the HashMapFeedInfoCache
				// singleton instance.
				feedFetcher = new HttpURLFeedFetcher(HashMapFeedInfoCache.getInstance());

				try {
					// new URL throws MalformedURLException for a bad address; retrieveFeed raises
					// the fetch and network errors caught below.
					syndFeed = feedFetcher.retrieveFeed(new URL(feed.getUrl()));
				} catch (UnknownHostException ex) {
					// FIXME
					// Host를 찾을 수 없는 오류 발생하는 경우 등과 같이
					// 예외상황에 대한 처리를 개선해야할 필요가 있다.
					feed.setStatus(FeedForm.STATUS.Failed.ordinal());
					// Each catch saves Failed status before rethrowing; the rethrow reaches the
					// outer catch, which logs it and moves on to the next feed.
					rssManager.setFeedStatus(feed);
					log.error(ex);
					throw ex;
				} catch (FetcherException fe) {
					feed.setStatus(FeedForm.STATUS.Failed.ordinal());
					rssManager.setFeedStatus(feed);
					log.error(fe);
					throw fe;
				} catch (MalformedURLException me) {
					feed.setStatus(FeedForm.STATUS.Failed.ordinal());
					rssManager.setFeedStatus(feed);
					log.error(me);
					throw me;
				} catch (Exception e) {
					// feed URL 관련 오류 발생시 멈춰버리는 것이 아니꾸 feed쓰레드만 멈추도록
					// 처리해야 하기 때문에 catch처리한다.
					feed.setStatus(FeedForm.STATUS.Failed.ordinal());
					rssManager.setFeedStatus(feed);

					// Besides logging, this catch prints the error type, feed name and feed URL to
					// standard output.
					System.out.println("-------------------------------------");
					System.out.println("Feed 스케쥴러에서 에러가 발생하였습니다.");
					System.out.println(new StringBuilder("에러유형: ").append(e.getClass().getName()).toString());
					System.out.println(new StringBuilder("Feed 명: ").append(feed.getName()).toString());
					System.out.println(new StringBuilder("Feed 주소: ").append(feed.getUrl()).toString());
					System.out.println("-------------------------------------");

					log.error(e.getMessage(), e);
					throw e;
				}

				// FIXME
				// data process 과정을 따로 method화 시키면
				// syndFeed 변수와 feedfetcher 변수 null 처리하는 부분 consistance 추가적인 변동사항 챙길 수 있을 것 같음.
				if (feed.getStatus() == FeedForm.STATUS.waiting.ordinal() || feed.getStatus() == FeedForm.STATUS.Failed.ordinal()) {
					// Only waiting or Failed feeds are switched to Running, so a feed already
					// Running is not written again on a successful fetch.
					feed.setStatus(FeedForm.STATUS.Running.ordinal());
					rssManager.setFeedStatus(feed);
				}

				List entries = syndFeed.getEntries();

				if (entries == null || entries.isEmpty()) {
					// A feed with no entries skips to the next feed; the finally block still runs
					// first.
					continue;
				}

				EntryVo entryVo = null;
				SyndEntry entry = null;
				for (int i = 0; i < entries.size(); i++) {
					entry = (SyndEntry) entries.get(i);
					Timestamp updTime = null;
					// Entry time prefers the updated date, then the published date, then the
					// current time; an entry with only a published date gets that date.
					if (entry.getUpdatedDate() != null) {
						updTime = new Timestamp(entry.getUpdatedDate().getTime());
					} else if (entry.getPublishedDate() != null) {
						updTime = new Timestamp(entry.getPublishedDate().getTime());
					} else {
						// 기사 적재 시각 설정
						updTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
					}

					String url = null;
					// The link is preferred over the URI; an entry with neither is skipped.
					if (entry.getLink() == null) {
						url = entry.getUri();
					} else {
						url = entry.getLink();
					}
					if (url == null) {
						continue;
					}
					// Trimmed before the duplicate check and storage, so two URLs that differ only
					// by surrounding whitespace count as the same entry.
					url = url.trim();

					// Entries already stored for this feed id and URL are skipped, so repeated
					// runs do not add duplicates.
					if (rssManager.isExistEntry(feed.getId(), url)) {
						continue;
					}

					String title = entry.getTitle();
					String author = entry.getAuthor();
					StringBuffer content = new StringBuffer();
					// The description wins; contents are concatenated only when the description or
					// its value is null, and with neither the content is an empty string.
					if (entry.getDescription() != null && entry.getDescription().getValue() != null) {
						content.append(entry.getDescription().getValue());
					} else if (entry.getContents() != null) {
						List entryContents = entry.getContents();
						for (int k = 0; k < entryContents.size(); k++) {
							// A content item that is not a SyndContentImpl throws
							// ClassCastException, which ends processing of this feed in the outer
							// catch.
							SyndContentImpl syndContentImpl = (SyndContentImpl) entryContents.get(k);
							content.append(syndContentImpl.getValue());
						}

					}

					entryVo = new EntryVo();
					entryVo.setFeedId(feed.getId());
					entryVo.setTitle(title);
					entryVo.setAuthor(author);
					entryVo.setUrl(url);
					entryVo.setContent(content.toString());
					// SERVICE feeds take open or close from rss.service.open; null, empty or
					// REQUESTED feeds are always open; any other service type leaves the status
					// unset here.
					if (feed.getServiceType() != null && FeedForm.SERVICE_TYPE.SERVICE.toString().equals(feed.getServiceType())) {
						boolean isServiceOpen = Enview.getConfiguration().getBoolean("rss.service.open");
						int status = 0;
						if (isServiceOpen) {
							status = EntryForm.STATUS.open.ordinal();
						} else {
							status = EntryForm.STATUS.close.ordinal();
						}
						entryVo.setStatus(status);
					} else if (feed.getServiceType() == null || "".equals(feed.getServiceType())
							|| FeedForm.SERVICE_TYPE.REQUESTED.toString().equals(feed.getServiceType())) {
						entryVo.setStatus(EntryForm.STATUS.open.ordinal());
					}
					entryVo.setUpdTime(updTime);
					// Each entry is stored as soon as it is built, not in one batch at the end of
					// the feed.
					rssManager.addEntry(entryVo);
				}
			} catch (Exception ex) {
				// Logs the error and continues with the next feed; entries passed to addEntry
				// before the failure are not undone here.
				log.error(ex);
			} finally {
				syndFeed = null;
				feedFetcher = null;
			}
		}
	}
}
