/*
 * Stand-in for the Umeng feedback SDK (not served by Maven Central): its feedback screen and server are not
 * rebuilt, so starting it only tells the user that feedback is not available.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
	}
}
