package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK, an analytics service not had here: each call is
 * logged as one line under the tag TalkingData (see README).
 */
public class TDGAMission {

	public static void onBegin(String missionId) {
		Log.i("TalkingData", "mission begin " + missionId);
	}
	
	public static void onCompleted(String missionId) {
		Log.i("TalkingData", "mission completed " + missionId);
	}
	
	public static void onFailed(String missionId, String cause) {
		Log.i("TalkingData", "mission failed " + missionId + " " + cause);
	}
}
