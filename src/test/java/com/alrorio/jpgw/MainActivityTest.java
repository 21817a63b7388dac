/*
 * Checks the main tab screen under Robolectric. After setup it must hold five tab specs with the
 * given tags, start on the first tab, and have recorded the display width in AppFlag. Clicking a
 * radio button must then switch the current tab.
 */
package com.alrorio.jpgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TabHost;

import com.alrorio.util.AppFlag;
import com.juyouhui.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithFiveTabsAndRadioButtonsSwitchThem() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TabHost tabHost = activity.getTabHost();

		// Each tag is also the assertion message, so a missing tab names itself in the failure.
		for (String tag : new String[] { "Shouye", "Tttj", "Miaosha", "Zhuti", "Wode" }) {
			assertNotNull(tag, shadowOf(tabHost).getSpecByTag(tag));
		}
		assertEquals("Shouye", tabHost.getCurrentTabTag());
		// The width stored in AppFlag must equal the default display width once the activity is
		// set up.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), AppFlag.getPhoneWidth());

		((RadioButton) activity.findViewById(R.id.radio_miaosha)).performClick();
		assertEquals("Miaosha", tabHost.getCurrentTabTag());
		((RadioButton) activity.findViewById(R.id.radio_wode)).performClick();
		assertEquals("Wode", tabHost.getCurrentTabTag());
	}
}
