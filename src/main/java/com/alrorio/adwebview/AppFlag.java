/*
 * Process-wide static holder for a connected-to-network flag, a MAC address string and an access
 * token. Values are read and written only through the static getters and setters and last as long
 * as the process.
 */
package com.alrorio.adwebview;

public class AppFlag {
	/**
	 * A boxed Boolean starting at false; passing null to the setter makes the getter return null.
	 */
	private static Boolean isConnectInternet = false;
	private static String macAddress = null;
	private static String access_token = null;
	
	public static Boolean getIsConnectInternet() {
		return isConnectInternet;
	}
	public static void setIsConnectInternet(Boolean isConnectInternet) {
		AppFlag.isConnectInternet = isConnectInternet;
	}
	public static String getMacAddress() {
		return macAddress;
	}
	public static void setMacAddress(String macAddress) {
		AppFlag.macAddress = macAddress;
	}
	public static String getAccess_token() {
		return access_token;
	}
	public static void setAccess_token(String access_token) {
		AppFlag.access_token = access_token;
	}
	
}
