/*
 * Stand-in for the zrc.widget pull-to-refresh library (not served by Maven Central): ZrcListView draws no
 * footer, so its colour is not used.
 */
package zrc.widget;

import android.content.Context;

public class SimpleFooter {

	public SimpleFooter(Context context) {
	}

	public void setCircleColor(int color) {
	}
}
