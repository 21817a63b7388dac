/*
 * A JkjBean under its own type, adding no fields, so JkjAdapter can show it unchanged.
 */
package com.ixmerex.entity;

/**
 * 天天特价商品，字段与九块九商品相同
 */
public class TttjBean extends JkjBean {

	public TttjBean(String id, String title, String pic_url, String now_price,
			String origin_price) {
		super(id, title, pic_url, now_price, origin_price);
	}
}
