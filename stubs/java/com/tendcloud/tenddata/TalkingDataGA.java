package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK, an analytics service not had here: each call is
 * logged as one line under the tag TalkingData (see README).
 */
public class TalkingDataGA {

	public static void init(Context context, String appId, String channelId) {
		Log.i("TalkingData", "init " + appId + " " + channelId);
	}
	
	public static void onResume(Activity activity) {
		Log.i("TalkingData", "onResume " + activity.getLocalClassName());
	}
	
	public static void onPause(Activity activity) {
		Log.i("TalkingData", "onPause " + activity.getLocalClassName());
	}
}
