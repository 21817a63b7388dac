/*
 * Loads pictures for ImageViews in the background: each request checks a file cache, downloads
 * into it on a miss, decodes at a reduced sample size, and posts the bitmap to the view on the
 * activity's UI thread.
 */
package com.alrorio.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.alrorio.cache.FileCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：先查文件缓存，没有再下载，按需要的尺寸缩小后显示
 */
public class ImageLoader {
	/**
	 * Static, so all loaders share these five worker threads.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5);
	private FileCache fileCache;
	// 记录每个ImageView最后要显示的地址，避免列表复用时显示错图
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView, int requiredSize) {
		DisplayImage(url, activity, imageView, requiredSize, 0);
	}

	public void DisplayImage(final String url, final Activity activity,
			final ImageView imageView, final int requiredSize, int stubResId) {
		// Recorded before the task is queued, so the check on the UI thread compares against the
		// newest URL requested for this view.
		imageViews.put(imageView, url);
		if (stubResId != 0) {
			imageView.setImageResource(stubResId);
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url, requiredSize);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null bitmap from a failed download or decode leaves the view showing
						// what it had.
						if (bitmap != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url, int requiredSize) {
		File f = fileCache.getFile(url);
		Bitmap bitmap = decodeFile(f, requiredSize);
		if (bitmap != null) {
			return bitmap;
		}
		File tmp = null;
		try {
			// 先下载到临时文件，完整了再改成缓存的名字：下载中断或同时下载同一张图时，缓存里不会有不完整的图片
			tmp = File.createTempFile(f.getName(), null, f.getParentFile());
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			OutputStream os = new FileOutputStream(tmp);
			try {
				InputStream is = conn.getInputStream();
				try {
					StreamTool.copyStream(is, os);
				} finally {
					is.close();
				}
			} finally {
				os.close();
				conn.disconnect();
			}
			tmp.renameTo(f);
			return decodeFile(f, requiredSize);
		} catch (Exception e) {
			// Any failure while connecting, copying or renaming yields null instead of an
			// exception.
			return null;
		} finally {
			if (tmp != null) {
				// After a successful rename the temporary path no longer exists, so this only
				// removes a leftover partial download.
				tmp.delete();
			}
		}
	}

	// 按需要的尺寸取样解码，节省内存
	private Bitmap decodeFile(File f, int requiredSize) {
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		int width = o.outWidth, height = o.outHeight;
		int scale = 1;
		// For example, a 1000 by 600 image with requiredSize 140 halves to 500 by 300, then 250 by
		// 150, then stops because 125 is below 140, giving scale 4.
		while (width / 2 >= requiredSize && height / 2 >= requiredSize) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}
}
