/*
 * Integer codes grouped by range: 3001–3002 with a CCI prefix, 1001–1007 handler codes, 1101–1104
 * search modes, 2001–2005 web page kinds and 1301–1302 web popup states. Every value is distinct,
 * so any of them can share one switch without clashing.
 */
package com.alrorio.adwebview;

public class SomeFlagCode {
	
	public static final int CCI_RESTART = 3001;
	public static final int CCI_CANBACK = 3002;
	
	/**
	 * The 1000 block continues in 1101–1104 and 1301–1302 further down, so a new code should avoid
	 * those ranges.
	 */
	public static final int HANDLE_ERROR = 1001;
	public static final int HANDLE_PRODUCT = 1002;
	public static final int HANDLE_PAGE = 1003;
	public static final int HANDLE_SLEEP = 1004;
	public static final int HANDLE_AD = 1005;
	public static final int HANDLE_SCROLLTASK = 1006;
	public static final int HANDLE_CAT_PRODUCT = 1007;
	
	/**
	 * 灰度-只搜索
	 */
	public static final int HANDLE_SEARCH_ONLY = 1101;
	/**
	 * 灰度-搜索,按一天
	 */
	public static final int HANDLE_SEARCH_DAY = 1102;
	/**
	 * 灰度-搜索,按一周
	 */
	public static final int HANDLE_SEARCH_WEEK = 1103;
	/**
	 * 灰度-搜索,按关键字猜
	 */
	public static final int HANDLE_SEARCH_LIKE = 1104;
	
	
	/**
	 * web-优惠券详细
	 */
	public static final int WEB_PRODUCT = 2001;
	/**
	 * web-优惠券搜索
	 */
	public static final int WEB_SEARCH = 2002;
	/**
	 * These three carry no description; their values only continue the 2000 range after
	 * WEB_SEARCH.
	 */
	public static final int WEB_ADB = 2003;
	public static final int WEB_AD = 2004;
	public static final int WEB_TAOBAO = 2005;
	
	/**
	 * web弹出-睡眠
	 */
	public static final int HANDLE_WEB_SLEEP = 1301;
	/**
	 * web弹出-弹出
	 */
	public static final int HANDLE_WEB_POP = 1302;

}
