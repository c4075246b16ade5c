package com.calralix.game.push;

import android.app.Activity;

/**
 * Every method here does nothing: queries report false and getClientId returns null.
 */
public class PushNotifyMgr {

	public static void init(Activity ctx) {	}
	public static boolean setSilentTime(Activity ctx, int beginHour, int duration){return false;}
	public static void stopService(Activity ctx){}
	public static boolean isPushTurnedOn(Activity ctx){return false;}
	public static void turnOnPush(Activity ctx){}
	public static void turnOffPush(Activity ctx){}
	public static String getClientId(Activity ctx){return null;}
}
