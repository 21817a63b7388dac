package shopfeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start: does the host's part for one screen of the app against the replacement feed server, and prints what
 * the screen shows. Run on request only:
 * mvn -q test -Dtest=StartApp [-Dactivity=...] [-Dextras=key=value,...] [-Dcatalogue=file]
 * The tests use its serve, connect and settle the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	public static final String SAMPLE = "stubs/server/shopfeed/sample-catalogue.json";

	/**
	 * settle reads this, so serve must have run before settle is called.
	 */
	private static FeedServer server;

	/** Starts the replacement server on the catalogue and points the JVM's HTTP proxy at it. */
	public static FeedServer serve(String catalogue) throws Exception {
		server = new FeedServer(new File(catalogue));
		int port = server.start();
		// Only plain-HTTP connections of java.net follow these properties.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return server;
	}

	/** Marks the network connected, of the given type (ConnectivityManager.TYPE_WIFI or TYPE_MOBILE). */
	public static void connect(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Runs the main looper, a second of its clock at a time, until the app's loads are over: three rounds in a
	 * row with no request to the server and none of the app's threads alive.
	 */
	public static void settle() throws InterruptedException {
		// Each round moves the looper clock by 1.1 s. After at most 100 rounds it returns, even if
		// a load never ends. Any request or live thread sets the count of quiet rounds back to
		// zero.
		for (int round = 0, quiet = 0; round < 100 && quiet < 3; round++) {
			int requests = server.requests();
			// Gives background threads time to reach the server before the request count is
			// compared.
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
			boolean busy = server.requests() != requests || Fixtures.working();
			quiet = busy ? 0 : quiet + 1;
		}
	}

	@Test
	public void start() throws Exception {
		serve(System.getProperty("catalogue", SAMPLE));
		connect(ConnectivityManager.TYPE_WIFI);
		String name = System.getProperty("activity", "com.alrorio.jpgw.MainActivity");
		Intent it = new Intent();
		// Pairs without '=' are skipped. A value runs on past any later '=', and every extra is a
		// String.
		for (String pair : System.getProperty("extras", "").split(",")) {
			if (pair.contains("=")) {
				it.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		// setup takes the activity through create, start and resume until it is visible.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), it)
				.setup().get();
		settle();
		System.out.println("== " + name);
		print(activity.getWindow().getDecorView(), "");
		server.stop();
	}

	/**
	 * AdapterView is checked before ViewGroup so that a list prints its adapter's items, on screen
	 * or not, rather than its child views. Each list needs a resource id, or getResourceEntryName
	 * throws.
	 */
	private static void print(View view, String indent) {
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			Adapter adapter = list.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter headers = (HeaderViewListAdapter) adapter;
				for (int i = 0; i < headers.getHeadersCount(); i++) {
					print(headers.getView(i, null, list), indent);
				}
				adapter = headers.getWrappedAdapter();
			}
			int count = adapter == null ? 0 : adapter.getCount();
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " (" + count
					+ " items" + (view.isShown() ? "" : ", hidden") + "):");
			for (int i = 0; i < count; i++) {
				List<String> texts = new ArrayList<String>();
				texts(adapter.getView(i, null, list), texts);
				System.out.println(indent + "  [" + i + "] " + String.join(" | ", texts));
			}
		} else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
			// Only the page count is printed, not the pages.
			System.out.println(indent + "pager (" + ((ViewPager) view).getAdapter().getCount() + " pages)");
		} else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void texts(View view, List<String> texts) {
		// Uses getVisibility rather than isShown: rows made by getView have no parent, so isShown
		// would be false.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
