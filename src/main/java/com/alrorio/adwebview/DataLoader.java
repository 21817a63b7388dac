/*
 * Fetches data for a URL through an on-disk cache. getData chooses between the cached file and a
 * fresh download, and getDataFromWeb downloads into the cache file and reopens it. The file field
 * is set by getData, so getDataFromWeb must follow a getData call for the same URL. Cache lifetime
 * depends on the connection: 5 minutes on WiFi, 30 on mobile.
 */
package com.alrorio.adwebview;

import android.content.Context;

import com.alrorio.cache.FileCache;

import com.alrorio.util.ConnectInternet;
import com.alrorio.util.StreamTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataLoader {
	private Context context = null;
	private FileCache fileDataCache;
	/**
	 * Cache file for the last URL given to getData; getDataFromWeb writes into whatever file this
	 * holds.
	 */
	private File file = null;
	/** WiFi 下的缓存过期时间，5分钟 */
	public static final int CONFIG_CACHE_WIFI_TIMEOUT = 300000;
	/** 移动网络下的缓存过期时间，30分钟 */
	public static final int CONFIG_CACHE_MOBILE_TIMEOUT = 1800000;

	
	public DataLoader(Context context){
		this.context = context;
		fileDataCache = new FileCache(context);
	}
	
	
	/**
	 * 获取指定地址的数据流，使用本地缓存
	 * @param urlstr 数据地址
	 * @return 数据流，无可用数据时为 null
	 * @throws Exception 
	 */
	public InputStream getData(String urlstr) throws Exception {
		if(urlstr == null){
			return null;
		}
		
		file = fileDataCache.getFile(urlstr);
		if(ConnectInternet.isConnectInternet(context)){
			if(file.exists() && file.isFile()){
				// Age of the cached file in milliseconds; a file written 400000 ms ago is past
				// 300000 on WiFi and gets refetched, but on mobile it is under 1800000 and is
				// served.
				long cacheLive = System.currentTimeMillis() - file.lastModified();
			
				// A negative age means the file's timestamp is in the future; null is returned
				// rather than serving or refetching it.
				if(cacheLive < 0) {
					return null;
				}
				// 按当前网络类型判断缓存是否超时
				boolean timeOut = false;
				// If the connection is neither WiFi nor mobile, timeOut stays false and the cache
				// is served whatever its age.
				if(ConnectInternet.isWifiConnected(context) && cacheLive > CONFIG_CACHE_WIFI_TIMEOUT) {
					timeOut = true;
				}
				else if(ConnectInternet.isMobileConnected(context) && cacheLive > CONFIG_CACHE_MOBILE_TIMEOUT) {
					timeOut = true;
				}
				if(timeOut){
					return getDataFromWeb(urlstr) ;
				}
				else { // cache is not overdue
					return new FileInputStream(file);
				}
			}else{
				return getDataFromWeb(urlstr);
			}
		}else if (file.exists() && file.isFile()) {
			return new FileInputStream(file);
		}
		
		return null;
	}


	/**
	 * 从网络获取文件
	 * @param urlstr 数据地址
	 * @return 缓存文件的数据流
	 * @throws Exception
	 */
	public InputStream getDataFromWeb(String urlstr) throws Exception {
		URL url = new URL(urlstr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		// Only the connect timeout is set, at 6 seconds; reading has no timeout here.
		conn.setConnectTimeout(6000);
		try {
			InputStream inputStream = conn.getInputStream();
			//缓存文件
			OutputStream os = new FileOutputStream(file);
			try {
				StreamTool.copyStream(inputStream, os);
			} catch (Exception e) {
				// 下载中断时删掉不完整的缓存文件，免得以后被当成新的数据
				os.close();
				file.delete();
				throw e;
			} finally {
				inputStream.close();
			}
			os.close();
		} finally {
			conn.disconnect();
		}
		// The caller reads the saved copy from disk, since the connection is already closed by
		// this point.
		return new FileInputStream(file);
	}

}
