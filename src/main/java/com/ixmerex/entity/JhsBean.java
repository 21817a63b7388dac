/*
 * Holds a product's id and title, with no accessors.
 */
package com.ixmerex.entity;

/**
 * 聚划算商品
 */
public class JhsBean {
	private String id;
	private String title;

	public JhsBean(String id, String title) {
		this.id = id;
		this.title = title;
	}
}
