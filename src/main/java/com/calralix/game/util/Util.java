/*
 * Static helpers that read facts about the device, its locale and screen, and this package through
 * a Context, plus an MD5 hex digest. Each call queries the system again and nothing is kept
 * between calls.
 */
package com.calralix.game.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Device and package facts for the game.
 */
public class Util {

	/**
	 * Lower-case hex MD5 of the string's UTF-8 bytes.
	 */
	public static String MD5(String text) {
		StringBuilder hex = new StringBuilder();
		try {
			// The digest is computed in full before any hex is appended, so if it fails the result
			// is the empty string.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			for (byte b : digest) {
				// Masking with 0xff makes the byte unsigned, so %02x always gives two digits: byte
				// -1 becomes "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hex.toString();
	}
	
	/**
	 * The first signing certificate as text; "" when the package has none.
	 */
	public static String getSignature(Context ctx) {
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			if (info.signatures != null && info.signatures.length > 0) {
				// toCharsString turns the certificate's encoded bytes into hex characters.
				return info.signatures[0].toCharsString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also reached when the package lookup throws.
		return "";
	}
	
	public static String getCountry(Context ctx) {
		return getLocale(ctx).getCountry();
	}
	
	public static String getLanguage(Context ctx) {
		return getLocale(ctx).getLanguage();
	}
	
	private static Locale getLocale(Context ctx) {
		// Country and language come from the resources' current configuration, so each call
		// reflects the locale in effect at that moment.
		return ctx.getResources().getConfiguration().locale;
	}
	
	public static String getDeviceId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	public static String getLocalMacAddress(Context ctx) {
		WifiManager wifi = (WifiManager)ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
	
	public static String getApplicationName(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		return pm.getApplicationLabel(ctx.getApplicationInfo()).toString();
	}
	
	public static int getScreenWidth(Context ctx) {
		// Width and height are in pixels, taken from the resources' display metrics.
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Device model and OS version, for example "Pixel 8 Android 15".
	 */
	public static String getPhoneInfo() {
		return Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
