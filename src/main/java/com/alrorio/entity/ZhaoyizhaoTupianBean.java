/*
 * Holds one time slot's title and cid, plus a flag that MiaoshaTitleAdapter paints red when it
 * equals 1.
 */
package com.alrorio.entity;

/**
 * 秒杀时间段，flag为1时表示选中
 */
public class ZhaoyizhaoTupianBean {
	private String title;
	private String cid;
	private int flag = 0;
	/**
	 * Starts at 0 and has no setter, so getPosition always returns 0.
	 */
	private int position = 0;

	public ZhaoyizhaoTupianBean(String title, String cid) {
		this.title = title;
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}
	public String getCid() {
		return cid;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getPosition() {
		return position;
	}
}
