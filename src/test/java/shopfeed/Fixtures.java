package shopfeed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share beside StartApp: variants of the sample catalogue and a finger's gestures. */
public class Fixtures {

	public interface Edit {
		void apply(JSONObject catalogue) throws Exception;
	}

	/** The sample catalogue changed by the edit, written to a temporary file. */
	public static String catalogue(Edit edit) throws Exception {
		JSONObject catalogue = new JSONObject(
				new String(Files.readAllBytes(Paths.get(StartApp.SAMPLE)), StandardCharsets.UTF_8));
		edit.apply(catalogue);
		File file = File.createTempFile("catalogue", ".json");
		// Lasts until the JVM exits, so the path stays readable for the whole run.
		file.deleteOnExit();
		Files.write(file.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	public static String pageSize(int size) throws Exception {
		// FeedServer pages by page_size, or by 10 when it is absent: a size of 3 over seven
		// products gives three pages.
		return catalogue(c -> c.put("page_size", size));
	}

	/** Drags a finger over the view by dy pixels (down when positive), from near its top. */
	public static void drag(View view, int dy) {
		long now = SystemClock.uptimeMillis();
		// An upward drag starts lower so that it ends at y 10: dy -100 goes from 110 to 10.
		int from = dy > 0 ? 10 : 10 - dy;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, from + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, from + dy, 0));
	}

	/** Lets a background load that has started finish, and runs what it hands to the main thread. */
	public static void loaded() throws InterruptedException {
		// A load that takes longer than the fixed 500 ms has not finished yet when the main thread
		// runs.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Runs the main thread until a load's thread has started, then lets that thread finish without running the main
	 * thread again: what the load hands to the main thread is still waiting there.
	 */
	public static void workerDone() throws InterruptedException {
		// Gives up after 30 rounds, three seconds of looper clock, and then sleeps anyway.
		for (int i = 0; i < 30 && !working(); i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		Thread.sleep(500);
	}

	static boolean working() {
		// Unnamed threads are called Thread-N, so any such live thread counts, not only a load's.
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().startsWith("Thread-") && t.isAlive());
	}

	/** Scrolls the list to its end, again after each load more, until it stops growing. */
	public static void scrollToEnd(ListView list) throws InterruptedException {
		int count;
		do {
			count = list.getCount();
			list.setSelection(count - 1);
			StartApp.settle();
		} while (list.getCount() > count);
	}
}
