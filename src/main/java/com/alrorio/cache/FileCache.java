/*
 * Maps each URL to a file named by its hash code inside a cache subfolder, creating that folder on
 * construction.
 */
package com.alrorio.cache;

import android.content.Context;

import java.io.File;

/**
 * 文件缓存：每个地址对应缓存目录下的一个文件
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), "jpgw");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}
}
