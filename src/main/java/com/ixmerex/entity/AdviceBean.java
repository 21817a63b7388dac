/*
 * Holds a banner's picture URL and link, with no accessors.
 */
package com.ixmerex.entity;

/**
 * 广告图
 */
public class AdviceBean {
	private String pic_url;
	private String link;

	public AdviceBean(String pic_url, String link) {
		this.pic_url = pic_url;
		this.link = link;
	}
}
