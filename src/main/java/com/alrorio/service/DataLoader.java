/*
 * Returns an InputStream for a URL, choosing between a cached copy from FileCache and a fresh
 * download. A download is saved into that cache file and then read back from it. getData sets the
 * file field that getDataFromWeb writes to, so getDataFromWeb relies on getData being called
 * first.
 */
package com.alrorio.service;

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

public  class DataLoader {
	private FileCache fileDataCache;
	private Context context = null;
	private File file = null;
	// 定义缓存的时间
	public static final int CONFIG_CACHE_WIFI_TIMEOUT = 5 * 60 * 1000;
	public static final int CONFIG_CACHE_MOBILE_TIMEOUT = 30 * 60 * 1000;

	public DataLoader(Context context) {
		this.context = context;
		this.fileDataCache = new FileCache(context);
	}

	/**
	 * Online, an existing file is reused unless it is too old. A 10-minute-old file (600000 ms)
	 * exceeds 300000 and is fetched again on Wi-Fi, but on mobile it is under 1800000 and kept. If
	 * neither check passes, the file is used at any age. A negative age returns null. Offline, the
	 * result is the file if present, otherwise null.
	 */
	public InputStream getData(String url) throws Exception {
		InputStream in = null;
		if (null == url) {
			in = null;
		} else {
			//去看一下我们的缓存目录是否存在它 
			file = fileDataCache.getFile(url);
			//判断是否有网络
			if (ConnectInternet.isConnectInternet(context)) {
				if (file.exists() && file.isFile()) {
					//计算一下我们缓存文件与现在的系统时间的时间差
					long record = System.currentTimeMillis()
							- file.lastModified();
					//如果是负值,直接返回空，因为这个是没有意义的
					if (record < 0) {
						in = null;
						//如果是wifi环境,我们就判断是否过期,如果过期就去网络获取,如果没过期直接返回本地文件
					} else if (ConnectInternet.isWifiConnected(context)
							&& record > CONFIG_CACHE_WIFI_TIMEOUT) {
						//去网络获取
						in = getDataFromWeb(url);
					} else if (ConnectInternet.isMobileConnected(context)
							&& record > CONFIG_CACHE_MOBILE_TIMEOUT) {
						//去网络获取
						in = getDataFromWeb(url);
					} else {
						in = new FileInputStream(file);
					}
				} else {
					in = getDataFromWeb(url);
				}
			} else {
				//当没有网络时,看本地文件是否存在
				if (file.exists() && file.isFile()) {
					in = new FileInputStream(file);
				} else {
					in = null;
				}
			}
		}
		return in;
	}

	
	public InputStream getDataFromWeb(String url) throws Exception {
		URL uri = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(6 * 1000);
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				// If the copy fails, the partial file is closed, deleted and the error rethrown,
				// so a truncated download is not served later as fresh cache.
				StreamTool.copyStream(in, out);
			} catch (Exception e) {
				// 下载中断时删掉不完整的缓存文件，免得以后被当成新的数据
				out.close();
				file.delete();
				throw e;
			} finally {
				in.close();
			}
			out.close();
		} finally {
			conn.disconnect();
		}
		return new FileInputStream(file);
	}
}
