package com.alrorio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alrorio.cache.FileCache;
import com.alrorio.util.HttpUrl;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopfeed.FeedServer;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
	private static final long MINUTE = 60 * 1000;

	interface Loader {
		InputStream getData(String url) throws Exception;
	}

	@Test
	public void cacheServesWhileFreshPerNetworkAndAloneWhenOffline() throws Exception {
		FeedServer server = StartApp.serve(StartApp.SAMPLE);
		Context context = RuntimeEnvironment.getApplication();
		File file = new FileCache(context).getFile(HttpUrl.zkd_url);
		check(file, url -> new DataLoader(context).getData(url));
		check(file, url -> new com.alrorio.adwebview.DataLoader(context).getData(url));
		server.stop();
	}

	private void check(File file, Loader loader) throws Exception {
		file.delete();
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		assertTrue(read(loader).contains("夏日清凉专场"));
		assertEquals("cached", readCachedAged(file, loader, 4 * MINUTE));
		assertTrue(readCachedAged(file, loader, 6 * MINUTE).contains("夏日清凉专场"));

		StartApp.connect(ConnectivityManager.TYPE_MOBILE);
		assertEquals("cached", readCachedAged(file, loader, 29 * MINUTE));
		assertTrue(readCachedAged(file, loader, 31 * MINUTE).contains("夏日清凉专场"));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("cached", readCachedAged(file, loader, 600 * MINUTE));
		file.delete();
		assertNull(loader.getData(HttpUrl.zkd_url));
	}

	private static String readCachedAged(File file, Loader loader, long age) throws Exception {
		Files.write(file.toPath(), "cached".getBytes());
		file.setLastModified(System.currentTimeMillis() - age);
		return read(loader);
	}

	private static String read(Loader loader) throws Exception {
		try (InputStream in = loader.getData(HttpUrl.zkd_url)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
