/*
 * Holds a list of ProductBean items together with the is_end string; the two-argument constructor
 * stores both as given, and the empty constructor leaves both null.
 */
package com.alrorio.entity;

import java.util.List;

public class TotalProductBean {
	private List<ProductBean> list;
	private String is_end;
	public List<ProductBean> getList() {
		return list;
	}
	public void setList(List<ProductBean> list) {
		this.list = list;
	}
	public String getIs_end() {
		return is_end;
	}
	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}

	public TotalProductBean(List<ProductBean> list, String is_end) {
		this.list = list;
		this.is_end = is_end;
	}
	public TotalProductBean() {
	}
}
