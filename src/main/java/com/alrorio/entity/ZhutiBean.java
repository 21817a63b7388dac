/*
 * Holds one theme's image URL, title and zid; ZkdAdapter shows the first two and passes the zid on
 * as an intent extra.
 */
package com.alrorio.entity;

/**
 * 主题
 */
public class ZhutiBean {
	private String img;
	private String title;
	private String zid;

	public ZhutiBean(String img, String title, String zid) {
		this.img = img;
		this.title = title;
		this.zid = zid;
	}

	public String getImg() {
		return img;
	}
	public String getTitle() {
		return title;
	}
	public String getZid() {
		return zid;
	}
}
