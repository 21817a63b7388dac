/*
 * Holds one product's id, title, picture URL and prices as strings fixed at construction; TttjBean
 * extends it and JkjAdapter reads it.
 */
package com.ixmerex.entity;

/**
 * 九块九商品
 */
public class JkjBean {
	private String id;
	private String title;
	private String pic_url;
	private String now_price;
	private String origin_price;

	/**
	 * The argument order puts pic_url before the prices, unlike SingleProduct.
	 */
	public JkjBean(String id, String title, String pic_url, String now_price,
			String origin_price) {
		this.id = id;
		this.title = title;
		this.pic_url = pic_url;
		this.now_price = now_price;
		this.origin_price = origin_price;
	}

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getPic_url() {
		return pic_url;
	}
	public String getNow_price() {
		return now_price;
	}
	public String getOrigin_price() {
		return origin_price;
	}
}
