/*
 * Holds a single category id string, fixed at construction.
 */
package com.ixmerex.entity;

/**
 * 分类：九块九的id是分类列表的地址，天天特价的id是分类编号
 */
public class FenleiBean {
	private String id;

	public FenleiBean(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
