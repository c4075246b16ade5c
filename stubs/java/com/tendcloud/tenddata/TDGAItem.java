package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Stand-in for the TalkingData game analytics SDK, an analytics service not had here: each call is
 * logged as one line under the tag TalkingData (see README).
 */
public class TDGAItem {

	public static void onPurchase(String item, int number, double price) {
		Log.i("TalkingData", "purchase " + item + " " + number + " " + price);
	}
}
