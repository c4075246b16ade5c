package com.calralix.game.push;

import android.app.Activity;

/**
 * Every method here does nothing: queries report false and getClientid returns null.
 */
public class PushNotifyMgr {

	public static void init(Activity ctx) {	}
	public static boolean setSilenctTime(Activity ctx, int beginHour, int duration){return false;}
	public static void stopService(Activity ctx){}
	public static boolean isPushTurnedOn(Activity ctx){return false;}
	public static void turnOnPush(Activity ctx){}
	public static void turnOffPush(Activity ctx){}
	public static String getClientid(Activity ctx){return null;}
}
