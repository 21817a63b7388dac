/*
 * Data holder with a name, cid, integer flag, picture address, detail link and integer
 * pic_default. Each constructor fills a different subset and leaves the rest null or 0, so which
 * fields mean anything depends on how the instance was built.
 */
package com.alrorio.adwebview;

public class ShoppingCat2 {
	
	private String name = null;
	private String cid = null;
	/**
	 * 0 unless a constructor or setFlag sets it.
	 */
	private int flag = 0;
	private String pic_url = null;
	private String detailLink = null;
	private int pic_default = 0;
	
	public ShoppingCat2(){}
	
	public ShoppingCat2(String name, String cid, int flag){
		this.name = name;
		this.cid = cid;
		this.flag = flag;
	}
	
	public ShoppingCat2(String name, String cid, int flag, String pic_url){
		this.name = name;
		this.cid = cid;
		this.flag = flag;
		this.pic_url = pic_url;
	}
	
	/**
	 * Sets pic_default in place of pic_url, which stays null.
	 */
	public ShoppingCat2(String name, String cid, int flag, int pic_default){
		this.name = name;
		this.cid = cid;
		this.flag = flag;
		this.pic_default = pic_default;
	}
	
	/**
	 * The only constructor that sets detailLink; cid stays null and flag stays 0.
	 */
	public ShoppingCat2(String name, String pic_url, String detailLink){
		this.name = name;
		this.pic_url = pic_url;
		this.detailLink = detailLink;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getDetailLink() {
		return detailLink;
	}
	public void setDetailLink(String detailLink) {
		this.detailLink = detailLink;
	}

	public int getPic_default() {
		return pic_default;
	}

	public void setPic_default(int pic_default) {
		this.pic_default = pic_default;
	}
	
}
