/*
 * Checks MainActivity's three tabs. Clicking each radio button selects the matching tab and swaps
 * the button backgrounds, so only the chosen one uses its plain drawable and the others their
 * x-suffixed one. The back key then shows an exit confirmation, and its negative button closes the
 * dialog.
 */
package com.ixmerex.youhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Returns the drawable resource id a view's background was created from, as recorded by
	 * Robolectric's shadow.
	 */
	private static int background(MainActivity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void radioButtonsSwitchTabsAndBackgroundsAndBackAsksToExit() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TabHost tabHost = activity.getTabHost();
		for (String tag : new String[] { "Jkj", "Tejia", "Zkb" }) {
			assertNotNull(tag, shadowOf(tabHost).getSpecByTag(tag));
		}
		int[] buttons = { R.id.radio_tejia, R.id.radio_zkb, R.id.radio_jkj };
		String[] tags = { "Tejia", "Zkb", "Jkj" };
		// Row i holds the expected jkj, tejia and zkb backgrounds after clicking buttons[i]; for
		// example, after radio_zkb only zkb shows zhekou, while the others show tejiax and
		// jiukuaijiux.
		int[][] backgrounds = { { R.drawable.jiukuaijiux, R.drawable.tejia, R.drawable.zhekoux },
				{ R.drawable.jiukuaijiux, R.drawable.tejiax, R.drawable.zhekou },
				{ R.drawable.jiukuaijiu, R.drawable.tejiax, R.drawable.zhekoux } };
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) activity.findViewById(buttons[i])).performClick();
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			assertEquals(backgrounds[i][0], background(activity, R.id.radio_jkj));
			assertEquals(backgrounds[i][1], background(activity, R.id.radio_tejia));
			assertEquals(backgrounds[i][2], background(activity, R.id.radio_zkb));
		}

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出本程序吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the queued dismissal so isShowing reflects the negative click.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}
}
