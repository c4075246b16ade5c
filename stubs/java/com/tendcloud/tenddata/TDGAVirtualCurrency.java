package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK, an analytics service not had here: each call is
 * logged as one line under the tag TalkingData (see README).
 */
public class TDGAVirtualCurrency {

	public static void onReward(double amount, String reason) {
		Log.i("TalkingData", "reward " + amount + " " + reason);
	}
}
