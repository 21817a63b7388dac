/*
 * Holds a total page count, kept as the string it was given.
 */
package com.ixmerex.entity;

/**
 * 列表的附加信息：总页数
 */
public class OtherBean {
	private String totalPage;

	public OtherBean(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getTotalPage() {
		return totalPage;
	}
}
