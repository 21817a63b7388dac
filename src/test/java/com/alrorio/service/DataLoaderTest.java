/*
 * Checks both DataLoader classes against the same rules for the feed's file cache. On Wi-Fi a
 * cached copy is served at 4 minutes old but replaced from the feed at 6; on mobile it is served
 * at 29 minutes and replaced at 31. With no active network a file of any age is served, and a
 * missing file gives null. A second test routes HTTP through a local socket that breaks off its
 * reply. It requires that neither loader nor the image loader leaves a file in the cache
 * directory.
 */
package com.alrorio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.alrorio.cache.FileCache;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopfeed.FeedServer;
import shopfeed.StartApp;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {
	/**
	 * Milliseconds in one minute, the unit for the ages written onto the cache file.
	 */
	private static final long MINUTE = 60 * 1000;

	/**
	 * Lets one check drive both DataLoader classes, each wrapped in a lambda with this call shape.
	 */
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

	@Test
	public void aDownloadCutShortLeavesNothingInTheCache() throws Exception {
		// a feed that starts its answer and drops the connection halfway
		ServerSocket broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Answers each connection with a 200 header, a chunk header of 5 and those 5 bytes, then
		// closes without the terminating zero chunk, so the reader meets the end of the body
		// early; the loop ends when accept fails after broken.close().
		Thread feed = new Thread(() -> {
			while (true) {
				try (Socket s = broken.accept()) {
					// Consumes up to 4096 bytes of the request before writing the reply.
					s.getInputStream().read(new byte[4096]);
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\n{\"dat\r\n".getBytes());
				} catch (IOException e) {
					return;
				}
			}
		}, "broken-feed");
		feed.start();
		// Sends plain HTTP through the broken socket as a proxy, so requests for the feed's host
		// reach it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(broken.getLocalPort()));
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		Activity activity = Robolectric.setupActivity(Activity.class);
		File file = new FileCache(activity).getFile(HttpUrl.zkd_url);
		Loader[] loaders = { url -> new DataLoader(activity).getData(url),
				url -> new com.alrorio.adwebview.DataLoader(activity).getData(url) };
		for (Loader loader : loaders) {
			// Each loader must throw on the cut-off body and must not leave the cache file behind.
			assertThrows(IOException.class, () -> loader.getData(HttpUrl.zkd_url));
			assertFalse(file.exists());
		}
		new ImageLoader(activity).DisplayImage("http://img.shopfeed.example/p/1001.jpg", activity,
				new ImageView(activity), 100);
		// Waits a second for the image load before listing the cache directory, which must then
		// hold no entry at all.
		Thread.sleep(1000);
		assertEquals(0, file.getParentFile().list().length);
		broken.close();
	}

	private void check(File file, Loader loader) throws Exception {
		// Deleting first forces the opening read to come from the feed, which is why it must
		// contain the sample's text.
		file.delete();
		StartApp.connect(ConnectivityManager.TYPE_WIFI);
		assertTrue(read(loader).contains("夏日清凉专场"));
		// A 4-minute-old marker file is still served on Wi-Fi, while at 6 minutes the loader goes
		// back to the feed.
		assertEquals("cached", readCachedAged(file, loader, 4 * MINUTE));
		assertTrue(readCachedAged(file, loader, 6 * MINUTE).contains("夏日清凉专场"));

		StartApp.connect(ConnectivityManager.TYPE_MOBILE);
		// On mobile the same file lasts longer: it is served at 29 minutes and refetched at 31.
		assertEquals("cached", readCachedAged(file, loader, 29 * MINUTE));
		assertTrue(readCachedAged(file, loader, 31 * MINUTE).contains("夏日清凉专场"));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the loader falls back to the file whatever its age, here 600
		// minutes, and returns null once there is no file.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("cached", readCachedAged(file, loader, 600 * MINUTE));
		file.delete();
		assertNull(loader.getData(HttpUrl.zkd_url));
	}

	private static String readCachedAged(File file, Loader loader, long age) throws Exception {
		// Writes the marker text and backdates the modification time by age, e.g. 4 * MINUTE =
		// 240000 ms, so the result shows whether the loader used the file or the feed.
		Files.write(file.toPath(), "cached".getBytes());
		file.setLastModified(System.currentTimeMillis() - age);
		return read(loader);
	}

	private static String read(Loader loader) throws Exception {
		// Reads the whole stream as UTF-8 and closes it when done.
		try (InputStream in = loader.getData(HttpUrl.zkd_url)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
