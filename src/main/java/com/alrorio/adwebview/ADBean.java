/*
 * Plain data holder for one ad entry: either an image address, link and display name with an
 * optional package name, or an integer catHas with a list of ShoppingCat1 entries. Each
 * constructor fills only its own group of fields and leaves the others at their defaults, so a
 * caller must know which constructor built an instance before reading a field.
 */
package com.alrorio.adwebview;

import java.util.List;

public class ADBean {
	
	private String adImage = null;
	private String adLink = null;
	private String adName = null;
	private String packagename = null;
	
	/**
	 * Stays -1 unless the category constructor or setCatHas sets it; the ad constructors never
	 * touch it.
	 */
	private int catHas = -1;
	private List<ShoppingCat1> shoppingCat1s = null;
	
	public ADBean(int catHas, List<ShoppingCat1> shoppingCat1s){
		this.catHas = catHas;
		this.shoppingCat1s = shoppingCat1s;
	}
	
	public ADBean(String adImage, String adLink, String adName) {
		this.adImage = adImage;
		this.adLink = adLink;
		this.adName = adName;
	}
	
	/**
	 * DataParsing.getAdBlinkData uses this form and passes the entry's packagename value as ps.
	 */
	public ADBean(String adImage, String adLink, String adName,String ps) {
		this.adImage = adImage;
		this.adLink = adLink;
		this.adName = adName;
		this.packagename = ps;
	}
	
	public String getAdImage() {
		return adImage;
	}
	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}
	public String getAdLink() {
		return adLink;
	}
	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}
	public String getAdName() {
		return adName;
	}
	public void setAdName(String adName) {
		this.adName = adName;
	}

	public int getCatHas() {
		return catHas;
	}

	public void setCatHas(int catHas) {
		this.catHas = catHas;
	}

	public List<ShoppingCat1> getShoppingCat1s() {
		return shoppingCat1s;
	}

	public void setShoppingCat1s(List<ShoppingCat1> shoppingCat1s) {
		this.shoppingCat1s = shoppingCat1s;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	
}
