/*
 * Holds one product's id, title, prices, discount and picture URL as strings fixed at
 * construction; only id, title, current price and picture URL have getters.
 */
package com.alrorio.entity;

/**
 * 单个商品（猜你喜欢）
 */
public class SingleProduct {
	private String id;
	private String title;
	private String now_price;
	private String origin_price;
	private String discount;
	private String pic_url;

	public SingleProduct(String id, String title, String now_price,
			String origin_price, String discount, String pic_url) {
		this.id = id;
		this.title = title;
		this.now_price = now_price;
		this.origin_price = origin_price;
		this.discount = discount;
		this.pic_url = pic_url;
	}

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getNow_price() {
		return now_price;
	}
	public String getPic_url() {
		return pic_url;
	}
}
