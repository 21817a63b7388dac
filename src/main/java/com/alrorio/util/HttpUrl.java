/*
 * Keeps the request addresses as public static strings. Most end in an empty query value, such as
 * a trailing "zid=" or "page=", so callers append an id, page, time or keyword before loading. The
 * fields are not final and can be reassigned at runtime.
 */
package com.alrorio.util;

public class HttpUrl {
	
	public static String push_url = "http://app.api.shopfeed.example/zkb/view/android_push/index.php?appid=";
	public static String sousuo_url = "http://jkjby.shopfeed.example/jkjby/view/tmzk_api.php?price=0,9999&keyword=";
	public static String zdk_data = "http://app.api.shopfeed.example/zkb/api/zhuanti.php?zid=";
	public static String zkd_url = "http://app.api.shopfeed.example/zkb/api/zhuanti.php";
	public static String xianshi_time = "http://app.api.dealhub.example/zkb/api/zhekoubao.php?model=miaosha_cate&time=";
	public static String xianshi_data = "http://app.api.dealhub.example/zkb/api/zhekoubao.php?model=miaosha_data&time=";
	public static String tttj_url = "http://app.api.pricenet.example/newapps/tttj/api/index.php?model=tttj_data&page=";
	public static String jkj_url = "http://jkjby.shopfeed.example/jkjby/view/list_api.php?cid=";
	public static String keywords_url = "http://app.api.shopfeed.example/zkb/api/hot_keyword.php";
	public static String xihuan_url = "http://app.api.shopfeed.example/zkb/api/zhekoubao.php?model=xihuan";
	public static String appid = "1";
	/**
	 * ad_url is built once from appid when the class initializes, so assigning appid later leaves
	 * ad_url holding the old value.
	 */
	public static String ad_url = "http://app.api.shopfeed.example/zkb/api/ad.php?app_id=" + appid+"&cid=0";
	public static String adBPath = "http://zhekou.pricenet.example/jkjby/view/partner/api/show.php";
}
