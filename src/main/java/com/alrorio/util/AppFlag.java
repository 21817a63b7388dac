/*
 * Holds four screen-related sizes as process-wide static ints with getters and setters; each reads
 * 0 until some caller sets it, and nothing here checks or recomputes them.
 */
package com.alrorio.util;

public class AppFlag {

	private static int jinmingWidth;
	private static int barHeight;
	private static int phoneWidth;
	private static int phoneHeight;

	public static int getJinmingWidth() {
		return jinmingWidth;
	}

	public static void setJinmingWidth(int jinmingWidth) {
		AppFlag.jinmingWidth = jinmingWidth;
	}

	public static int getBarHeight() {
		return barHeight;
	}

	public static void setBarHeight(int barHeight) {
		AppFlag.barHeight = barHeight;
	}

	public static int getPhoneWidth() {
		return phoneWidth;
	}

	public static void setPhoneWidth(int phoneWidth) {
		AppFlag.phoneWidth = phoneWidth;
	}

	public static int getPhoneHeight() {
		return phoneHeight;
	}

	public static void setPhoneHeight(int phoneHeight) {
		AppFlag.phoneHeight = phoneHeight;
	}

}
