/*
 * Stand-in for the zrc.widget pull-to-refresh library (not served by Maven Central): ZrcListView draws no
 * header, so its colours are not used.
 */
package zrc.widget;

import android.content.Context;

public class SimpleHeader {

	public SimpleHeader(Context context) {
	}

	public void setTextColor(int color) {
	}

	public void setCircleColor(int color) {
	}
}
