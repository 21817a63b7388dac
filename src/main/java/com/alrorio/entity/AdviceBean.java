/*
 * Holds one home page banner's picture URL, title and link, exposing the picture URL and the link.
 */
package com.alrorio.entity;

/**
 * 首页广告图
 */
public class AdviceBean {
	private String pic_url;
	private String title;
	private String link;

	public AdviceBean(String pic_url, String title, String link) {
		this.pic_url = pic_url;
		this.title = title;
		this.link = link;
	}

	public String getPic_url() {
		return pic_url;
	}
	public String getLink() {
		return link;
	}
}
