/*
 * Holds one list row of two products: the constructor fills the first product, and the second
 * product's fields, all suffixed 2, are filled afterwards through setters.
 */
package com.alrorio.entity;

/**
 * 列表中的一行：两个商品，第二个商品的字段带2
 */
public class ProductBean {
	/**
	 * First product, fixed at construction; prices, discount and picture URL are kept as the
	 * strings given.
	 */
	private String id;
	private String title;
	private String now_price;
	private String origin_price;
	private String discount;
	private String pic_url;
	/**
	 * Second product fields start null and change only through their setters.
	 */
	private String id2;
	private String title2;
	private String now_price2;
	private String origin_price2;
	private String discount2;
	private String pic_url2;
	/**
	 * Starts false and changes only through setIs2.
	 */
	private boolean is2;

	public ProductBean(String id, String title, String now_price,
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
	public String getOrigin_price() {
		return origin_price;
	}
	public String getDiscount() {
		return discount;
	}
	public String getPic_url() {
		return pic_url;
	}
	/**
	 * Returns null until setId2 is called.
	 */
	public String getId2() {
		return id2;
	}
	public void setId2(String id2) {
		this.id2 = id2;
	}
	public String getTitle2() {
		return title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public String getNow_price2() {
		return now_price2;
	}
	public void setNow_price2(String now_price2) {
		this.now_price2 = now_price2;
	}
	public String getOrigin_price2() {
		return origin_price2;
	}
	public void setOrigin_price2(String origin_price2) {
		this.origin_price2 = origin_price2;
	}
	public String getDiscount2() {
		return discount2;
	}
	public void setDiscount2(String discount2) {
		this.discount2 = discount2;
	}
	public String getPic_url2() {
		return pic_url2;
	}
	public void setPic_url2(String pic_url2) {
		this.pic_url2 = pic_url2;
	}
	public boolean getIs2() {
		return is2;
	}
	public void setIs2(boolean is2) {
		this.is2 = is2;
	}
}
