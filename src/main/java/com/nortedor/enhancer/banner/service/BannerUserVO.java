/*
 * Holds one banner row as plain string properties with getters and setters, and does no checking
 * or conversion. BannerUserImpl returns a list of these from its bannerUser.bannerLang query, and
 * BannerUserController puts that list into the view under rollingBannerList for the banner pages
 * to render.
 */
package com.nortedor.enhancer.banner.service;

public class BannerUserVO {

	/**
	 * Kept as text rather than a number, so no format is enforced here; the values are whatever
	 * the query result mapping fills in.
	 */
	private String bannerSeq;
	private String bannerTitle;
	private String bannerImageName;
	private String bannerImagePath;
	private String bannerSrc; // IMAGE SRC
	private String bannerLink; // IMAGE 링크
	/**
	 * Both this and bannerDate are strings, so date format and comparison are left to the query
	 * and the page.
	 */
	private String bannerStart; // 배너 시작일
	private String bannerDate; // 날짜구분

	public String getBannerSeq() {
		return bannerSeq;
	}

	public void setBannerSeq(String bannerSeq) {
		this.bannerSeq = bannerSeq;
	}

	public String getBannerTitle() {
		return bannerTitle;
	}

	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	public String getBannerImageName() {
		return bannerImageName;
	}

	public void setBannerImageName(String bannerImageName) {
		this.bannerImageName = bannerImageName;
	}

	public String getBannerImagePath() {
		return bannerImagePath;
	}

	public void setBannerImagePath(String bannerImagePath) {
		this.bannerImagePath = bannerImagePath;
	}

	public String getBannerSrc() {
		return bannerSrc;
	}

	public void setBannerSrc(String bannerSrc) {
		this.bannerSrc = bannerSrc;
	}

	public String getBannerLink() {
		return bannerLink;
	}

	public void setBannerLink(String bannerLink) {
		this.bannerLink = bannerLink;
	}

	public String getBannerStart() {
		return bannerStart;
	}

	public void setBannerStart(String bannerStart) {
		this.bannerStart = bannerStart;
	}

	public String getBannerDate() {
		return bannerDate;
	}

	public void setBannerDate(String bannerDate) {
		this.bannerDate = bannerDate;
	}

}
